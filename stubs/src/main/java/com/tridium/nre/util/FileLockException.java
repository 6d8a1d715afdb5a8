// Stand-in for the host framework: a file is locked by another process.
package com.tridium.nre.util;

public class FileLockException
  extends RuntimeException
{
  public FileLockException(String msg) { super(msg); }
}
