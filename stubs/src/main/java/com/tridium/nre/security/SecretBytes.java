// Stand-in for the host framework: secret bytes, wiped when closed.
package com.tridium.nre.security;

import java.util.Arrays;

public class SecretBytes
  implements AutoCloseable
{
  public SecretBytes(byte[] bytes) { this.bytes = bytes; }

  public byte[] get() { return bytes; }

  public void close() { Arrays.fill(bytes, (byte)0); }

  private final byte[] bytes;
}
