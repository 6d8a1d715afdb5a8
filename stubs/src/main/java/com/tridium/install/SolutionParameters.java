// Stand-in for the host framework: how an install scenario is solved.
package com.tridium.install;

import java.util.ArrayList;
import java.util.List;

import com.tridium.install.installable.BInstallable;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

/**
 * The task listener and the filters on what may be installed.
 */
public class SolutionParameters
{
  public SolutionParameters(DaemonSessionTaskListener listener) { this(listener, true, "default"); }

  /** The solution always takes the newest installable that fits; the profile names no other rule here. */
  public SolutionParameters(DaemonSessionTaskListener listener, boolean preferNewest, String profile) { this.listener = listener; }

  public DaemonSessionTaskListener getListener() { return listener; }

  public void addFilter(DistLicenseFeatureFilter filter) { filters.add(filter); }

  public boolean accept(BInstallable installable)
  {
    for (DistLicenseFeatureFilter f : filters) if (!f.accept(installable)) return false;
    return true;
  }

  private final DaemonSessionTaskListener listener;
  private final List<DistLicenseFeatureFilter> filters = new ArrayList<>();
}
