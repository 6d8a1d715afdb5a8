// Stand-in for the host framework: an entry of a key or trust store: an alias with its certificate
// chain (the entry's own certificate first).
package javax.baja.nre.security;

import java.security.cert.X509Certificate;

import com.tridium.crypto.core.cert.NX509Certificate;

public interface IX509CertificateEntry
{
  String getAlias();

  X509Certificate[] getCertificates();

  default NX509Certificate getCertificate(int index) { return NX509Certificate.make(getCertificates()[index]); }
}
