// Stand-in for the host framework: secret characters, wiped when closed.
package com.tridium.nre.security;

import java.util.Arrays;

public class SecretChars
  implements AutoCloseable
{
  public SecretChars(char[] chars) { this.chars = chars; }

  /** Keeps a copy of the characters when copy is true, else the array itself. */
  public SecretChars(char[] chars, boolean copy) { this.chars = copy ? chars.clone() : chars; }

  public char[] get() { return chars; }

  public void close() { Arrays.fill(chars, '\0'); }

  private final char[] chars;
}
