/*
 * Device-side point extension for N2B devices. It names the device type it belongs under and the
 * proxy extension type for points beneath it.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.BJciN2BDevice;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2BPointDeviceExt
 *
 */
@NiagaraType
public class BJciN2BPointDeviceExt 
  extends BJciN2PointDeviceExt
{
  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

//////////////////////////////////////////////////////////////////
// Type 
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2BPointDeviceExt.class);
  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/

  public Type getDeviceType() { return BJciN2BDevice.TYPE; }
  /**
   * Returns the abstract N2B base type, so any of the Boolean, enum or numeric N2B extensions
   * fits.
   */
  public Type getProxyExtType() { return BJciN2BProxyExt.TYPE; }

}
