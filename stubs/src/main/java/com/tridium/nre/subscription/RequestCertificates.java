// Stand-in for the licence vendor's certificate service: it always refuses (no licence server is
// reached from here).
package com.tridium.nre.subscription;

public class RequestCertificates
{
  public String getCertificateVersion() { return "1"; }

  public EntitlementApi.EntitlementStatus getCertificatesApi(String nreId, String[] vendors, String version, boolean force)
  {
    return new EntitlementApi.EntitlementStatus(EntitlementApi.EntitlementState.FAILURE, 403, "No licence server");
  }
}
