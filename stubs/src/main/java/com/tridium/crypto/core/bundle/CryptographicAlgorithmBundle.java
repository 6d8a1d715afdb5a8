// Stand-in for the host framework: the algorithms that stored password values are made with; a
// stored value is "<algorithm id>:<data>".
package com.tridium.crypto.core.bundle;

public class CryptographicAlgorithmBundle
{
  public CryptographicAlgorithmBundle(String hash, String hmac, String keyDerivation)
  {
    this.hash = hash;
    this.hmac = hmac;
    this.keyDerivation = keyDerivation;
  }

  /** The data of a stored value, without its algorithm id. */
  public static String extractData(String value)
  {
    int colon = value.indexOf(':');
    return colon < 0 ? value : value.substring(colon + 1);
  }

  public String getHashAlgorithm() { return hash; }
  public String getHmacAlgorithm() { return hmac; }
  public String getKeyDerivationAlgorithm() { return keyDerivation; }

  private final String hash, hmac, keyDerivation;
}
