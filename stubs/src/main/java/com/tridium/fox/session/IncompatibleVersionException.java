// Stand-in for the host framework: a remote station whose fox version cannot be talked to.
package com.tridium.fox.session;

import javax.baja.sys.BajaRuntimeException;

public class IncompatibleVersionException
  extends BajaRuntimeException
{
  public IncompatibleVersionException(String msg) { super(msg); }
}
