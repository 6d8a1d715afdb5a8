// Stand-in for the host framework: an extension of a certificate or certification request.
package javax.baja.nre.security;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface IX509Extension
{
  ASN1ObjectIdentifier getOid();

  boolean isCritical();

  /** The DER encoding of the extension's value. */
  byte[] getValue();
}
