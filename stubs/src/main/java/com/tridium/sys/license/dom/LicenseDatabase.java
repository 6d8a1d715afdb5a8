// Stand-in for the host framework: the licence files known on this host, one a vendor. The licence
// manager does not read it: no feature is licensed here.
package com.tridium.sys.license.dom;

import java.util.ArrayList;
import java.util.List;

public class LicenseDatabase
{
  public static final LicenseDatabase LOCAL_INSTANCE = new LicenseDatabase();

  /** Adds the licence, in place of the vendor's earlier one. */
  public synchronized void add(VendorLicense license)
  {
    licenses.removeIf(l -> l.getVendor().equals(license.getVendor()));
    licenses.add(license);
  }

  public synchronized VendorLicense[] getLicenses() { return licenses.toArray(new VendorLicense[0]); }

  public synchronized VendorLicense get(String vendor)
  {
    for (VendorLicense l : licenses) if (l.getVendor().equals(vendor)) return l;
    return null;
  }

  private final List<VendorLicense> licenses = new ArrayList<>();
}
