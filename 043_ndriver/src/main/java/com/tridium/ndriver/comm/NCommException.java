package com.tridium.ndriver.comm;

/**
 * A message could not be sent or was not answered.
 */
public class NCommException
  extends Exception
{
  public NCommException(String msg)
  {
    super(msg);
  }

  /**
   * Keeps the cause, such as the last IOException of an HTTP open.
   */
  public NCommException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
