// Stand-in for the absent jciSupport module: the failure to read the point-extension prototypes.
package com.rennovio.jciSupport;

public class JciPtExtPrototypeException
  extends Exception
{
  public JciPtExtPrototypeException(String msg, Throwable cause) { super(msg, cause); }
}
