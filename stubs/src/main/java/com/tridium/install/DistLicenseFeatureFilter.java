// Stand-in for the host framework: keeps out distributions that need a licence feature the target lacks.
package com.tridium.install;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tridium.install.installable.BInstallable;
import com.tridium.platform.license.LicenseInfo;

/**
 * A feature is there when a licence file of the target platform lists it.
 */
public abstract class DistLicenseFeatureFilter
{
  protected DistLicenseFeatureFilter(String distNamePart, String feature)
  {
    this.distNamePart = distNamePart;
    this.feature = feature;
  }

  /** The licence files of the target platform. */
  public void setLicenses(List<LicenseInfo> licenses) { this.licenses = new ArrayList<>(licenses); }

  /** False for a distribution of this kind when no licence of the target lists the feature. */
  public boolean accept(BInstallable installable)
  {
    if (!installable.getInstallableName().toLowerCase().contains(distNamePart)) return true;
    for (LicenseInfo l : licenses) if (Arrays.asList(l.getFeatureNames()).contains(feature)) return true;
    return false;
  }

  private final String distNamePart, feature;
  private List<LicenseInfo> licenses = new ArrayList<>();
}
