// Stand-in for the host framework: an error a remote station reports with a lexicon message.
package com.tridium.fox.sys;

import javax.baja.sys.BajaRuntimeException;

public class LocalizableServerException
  extends BajaRuntimeException
{
  public LocalizableServerException(String msg) { super(msg); }
}
