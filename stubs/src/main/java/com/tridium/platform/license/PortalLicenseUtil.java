// Stand-in for the host framework: licence updates.
package com.tridium.platform.license;

import java.util.ArrayList;
import java.util.List;

import javax.baja.util.Version;

import com.tridium.sys.license.dom.CertificateDatabase;
import com.tridium.sys.license.dom.LicenseDatabase;
import com.tridium.sys.license.dom.VendorCertificate;
import com.tridium.sys.license.dom.VendorLicense;

/**
 * No licensing portal is reachable here (isApiAvailable is false); updates are found in the licence
 * and certificate databases given: newer versions for a platform's host id and vendors.
 */
public final class PortalLicenseUtil
{
  public static boolean isApiAvailable() { return false; }

  /** The licences of the database for the summaries' hosts newer than the ones they hold. */
  public static VendorLicense[] getUpdatedLicenses(BEnvLicenseSummary[] summaries, LicenseDatabase db)
  {
    List<VendorLicense> out = new ArrayList<>();
    for (BEnvLicenseSummary s : summaries)
      for (VendorLicense l : db.getLicenses())
        if (l.getHostId().equals(s.getHostId()) && newer(l.getVersion(), s.getVersion(l.getVendor()))) out.add(l);
    return out.toArray(new VendorLicense[0]);
  }

  /** The certificates of the database newer than those the summaries name for their vendors. */
  public static VendorCertificate[] getUpdatedCertificates(BCertificateSummary[] summaries, CertificateDatabase db)
  {
    List<VendorCertificate> out = new ArrayList<>();
    for (BCertificateSummary s : summaries)
      for (VendorCertificate c : db.getCertificates())
        if (c.getVendor().equals(s.getVendor()) && newer(c.getVersion(), s.getVersion())) out.add(c);
    return out.toArray(new VendorCertificate[0]);
  }

  private static boolean newer(String candidate, String held)
  {
    if (candidate == null || candidate.isEmpty()) return false;
    if (held == null || held.isEmpty()) return true;
    return new Version(candidate).compareTo(new Version(held)) > 0;
  }

  private PortalLicenseUtil() {}
}
