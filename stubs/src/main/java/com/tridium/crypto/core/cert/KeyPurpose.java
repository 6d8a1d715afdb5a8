// Stand-in for the host framework: what a certificate's key is for; the value is the ordinal.
package com.tridium.crypto.core.cert;

public enum KeyPurpose
{
  SERVER_CERT,
  CLIENT_CERT,
  CA_CERT,
  CODE_SIGNING_CERT;

  public int getValue() { return ordinal(); }
}
