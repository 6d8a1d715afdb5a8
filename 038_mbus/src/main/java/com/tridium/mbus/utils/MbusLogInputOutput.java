/*
 * Exposes one shared static Baja log; instances cannot be created.
 */
package com.tridium.mbus.utils;

import javax.baja.log.Log;

public final class MbusLogInputOutput
{
  private MbusLogInputOutput()
  {

  }

  public static final Log log = Log.getLog("MbusLogInputOutput");
}
