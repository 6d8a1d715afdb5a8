// Stand-in for the host framework: decrypts secrets encrypted with the host's AES key.
package com.tridium.nre.security;

@FunctionalInterface
public interface AESDecryptFunction
{
  /** The clear bytes of cipher bytes with their IV, for a JCE transformation ("AES/CBC/PKCS5Padding"). */
  SecretBytes decrypt(byte[] cipher, byte[] iv, String transformation) throws Exception;
}
