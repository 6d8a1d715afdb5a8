// Stand-in for the host framework: an X.509 certificate as a value (encoded as Base64 DER).
package javax.baja.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BX509Certificate
  extends BSimple
{
  public static BX509Certificate make(X509Certificate cert) { return new BX509Certificate(cert); }

  private BX509Certificate(X509Certificate cert) { this.cert = cert; }

  /** The certificate, or null for the default value. */
  public X509Certificate getX509Certificate() { return cert; }

  public String encodeToString() throws IOException
  {
    if (cert == null) return "";
    try { return Base64.getEncoder().encodeToString(cert.getEncoded()); }
    catch (CertificateEncodingException e) { throw new IOException(e.toString(), e); }
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.isEmpty()) return DEFAULT;
    try { return make((X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(s)))); }
    catch (CertificateException | IllegalArgumentException e) { throw new IOException("Invalid certificate: " + e, e); }
  }

  public boolean equals(Object o) { return o instanceof BX509Certificate && (cert == null ? ((BX509Certificate)o).cert == null : cert.equals(((BX509Certificate)o).cert)); }
  public int hashCode() { return cert == null ? 0 : cert.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return cert == null ? "" : cert.getSubjectX500Principal().getName(); }

  public static final BX509Certificate DEFAULT = new BX509Certificate(null);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BX509Certificate.class);

  private final X509Certificate cert;
}
