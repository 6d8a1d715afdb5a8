// Stand-in for the host framework: where installables are looked up.
package com.tridium.install.installable;

import javax.baja.sys.IterableCursor;

import com.tridium.install.BDependency;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

public interface InstallableRegistry
{
  /** The newest installable that meets the dependency, or null. */
  BInstallable findInstallable(BDependency dependency, DaemonSessionTaskListener listener) throws Exception;

  /**
   * The installables (all versions, or the newest of each part) whose file names match the
   * include pattern (null: all) and not the exclude pattern (null: none); '*' is a wildcard.
   */
  IterableCursor<BInstallable> getInstallables(boolean newestOnly, DaemonSessionTaskListener listener,
                                               String include, String exclude) throws Exception;
}
