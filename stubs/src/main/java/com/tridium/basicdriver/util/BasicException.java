// Stand-in for the host framework: a failure of a basic network's communication.
package com.tridium.basicdriver.util;

public class BasicException
  extends RuntimeException
{
  public BasicException(String msg) { super(msg); }

  public BasicException(String msg, Throwable cause) { super(msg, cause); }
}
