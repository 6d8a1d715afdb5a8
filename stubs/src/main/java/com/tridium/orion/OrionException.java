// Stand-in for the host framework: an error of the orion database layer.
package com.tridium.orion;

import javax.baja.sys.BajaRuntimeException;

public class OrionException
  extends BajaRuntimeException
{
  public OrionException(String msg) { super(msg); }

  public OrionException(String msg, Throwable cause) { super(msg, cause); }
}
