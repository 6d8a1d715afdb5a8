// Stand-in for the host framework: a component file that cannot be read.
package com.tridium.file.types.bog;

import javax.baja.sys.BajaRuntimeException;

public class CannotLoadBogException
  extends BajaRuntimeException
{
  public CannotLoadBogException(String file, Throwable cause) { super("Cannot load " + file + ": " + cause, cause); }
}
