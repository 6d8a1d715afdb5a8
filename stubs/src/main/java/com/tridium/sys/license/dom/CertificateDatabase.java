// Stand-in for the host framework: the vendor certificates known on this host, one a vendor.
package com.tridium.sys.license.dom;

import java.util.ArrayList;
import java.util.List;

public class CertificateDatabase
{
  public static final CertificateDatabase LOCAL_INSTANCE = new CertificateDatabase();

  /** Adds the certificate, in place of the vendor's earlier one. */
  public synchronized void add(VendorCertificate cert)
  {
    certs.removeIf(c -> c.getVendor().equals(cert.getVendor()));
    certs.add(cert);
  }

  public synchronized VendorCertificate[] getCertificates() { return certs.toArray(new VendorCertificate[0]); }

  private final List<VendorCertificate> certs = new ArrayList<>();
}
