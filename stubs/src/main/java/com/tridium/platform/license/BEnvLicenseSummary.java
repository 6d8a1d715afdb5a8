// Stand-in for the host framework: the licences of a platform.
package com.tridium.platform.license;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.license.dom.VendorLicense;

/**
 * Its host id, brand, and each vendor's licence version (encoded "vendor=version;...").
 */
public class BEnvLicenseSummary
  extends BStruct
{
  public static final Property hostId = newProperty(0, "", null);
  public static final Property brand = newProperty(0, "", null);
  public static final Property vendorVersions = newProperty(0, "", null);

  public String getHostId() { return getString(hostId); }
  public String getVendorVersions() { return getString(vendorVersions); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnvLicenseSummary.class);

  public BEnvLicenseSummary() {}

  public BEnvLicenseSummary(String hostId, String brand)
  {
    setString(BEnvLicenseSummary.hostId, hostId == null ? "" : hostId, null);
    setString(BEnvLicenseSummary.brand, brand == null ? "" : brand, null);
  }

  /** Notes the vendor and version of a licence of the platform. */
  public void updateVendorInfo(VendorLicense license)
  {
    Map<String, String> m = versions();
    m.put(license.getVendor(), license.getVersion());
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, String> e : m.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append(';');
    setString(vendorVersions, s.toString(), null);
  }

  public String[] getVendors() { return versions().keySet().toArray(new String[0]); }

  /** The version of the vendor's licence, or null. */
  public String getVersion(String vendor) { return versions().get(vendor); }

  private Map<String, String> versions()
  {
    Map<String, String> m = new LinkedHashMap<>();
    for (String s : getVendorVersions().split(";"))
      if (s.contains("=")) m.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    return m;
  }
}
