// Stand-in for the host framework: makes RSA key pairs of a size.
package com.tridium.crypto.core.cert;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class NRsaKeyPairGenerator
{
  public NRsaKeyPairGenerator(int keySize) { this.keySize = keySize; }

  public KeyPair generateKeyPair() throws NoSuchAlgorithmException
  {
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(keySize);
    return g.generateKeyPair();
  }

  public int getKeySize() { return keySize; }

  private final int keySize;
}
