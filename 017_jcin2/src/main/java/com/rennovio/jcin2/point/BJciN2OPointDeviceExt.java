package com.rennovio.jcin2.point;

import com.rennovio.jcin2.BJciN2ODevice;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2OPointDeviceExt is the point device extension for N2Open devices.
 */
@NiagaraType
public class BJciN2OPointDeviceExt
    extends BJciN2PointDeviceExt
{

/*-
  class BJciN2OPointDeviceExt
  {
    properties
    {
    }
    actions
    {
    }
    topics
    {
    }
  }
-*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.rennovio.jcin2.point.BJciN2OPointDeviceExt(3966262433)1.0$ @*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2OPointDeviceExt.class);

/*+ ----------- END BEGIN BAJA AUTO GENERATED CODE -------------- +*/


  public Type getDeviceType()
  {
    // Only N2Open devices are accepted as the device type for this point extension.
    return BJciN2ODevice.TYPE;
  }

  /**
   * New proxy points created under this extension use the N2Open proxy type; the Boolean, Enum and
   * Numeric types extend it.
   */
  public Type getProxyExtType()
  {
    return BJciN2OProxyExt.TYPE;
  }

}
