// Stand-in for the host framework: a licence file of a platform, read.
package com.tridium.platform.license;

import javax.baja.file.BIFile;

import com.tridium.sys.license.dom.VendorLicense;

public class LicenseInfo
  implements IFileInfo
{
  public LicenseInfo(BIFile file) throws Exception
  {
    this.fileName = file.getFileName();
    this.license = VendorLicense.make(file);
  }

  public String getFileName() { return fileName; }
  public String[] getFeatureNames() { return license.getFeatureNames(); }

  public String toString() { return license.getVendor() + " " + license.getVersion() + " (" + fileName + ")"; }

  private final String fileName;
  private final VendorLicense license;
}
