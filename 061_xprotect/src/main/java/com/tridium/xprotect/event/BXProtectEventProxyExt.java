package com.tridium.xprotect.event;

import com.tridium.nvideo.event.BVideoEventProxyExt;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.xprotect.datatypes.BXProtectEventTypesEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy of an XProtect camera event point: which XProtect event the point stands for.
 */
@NiagaraType
@NiagaraProperty(
  name = "xprotectEventTypeEnum",
  type = "BXProtectEventTypesEnum",
  defaultValue = "BXProtectEventTypesEnum.motionDetected"
)
public class BXProtectEventProxyExt
  extends BVideoEventProxyExt
{
  @Generated
  public static final Property xprotectEventTypeEnum = newProperty(0, BXProtectEventTypesEnum.motionDetected, null);
  @Generated
  public BXProtectEventTypesEnum getXprotectEventTypeEnum() { return (BXProtectEventTypesEnum)get(xprotectEventTypeEnum); }
  @Generated
  public void setXprotectEventTypeEnum(BXProtectEventTypesEnum v) { set(xprotectEventTypeEnum, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectEventProxyExt.class);

  public Type getDeviceExtType()
  {
    return BXProtectEventCameraExt.TYPE;
  }

  /**
   * The video event type of the XProtect event: motion started, a camera fault, or (restored) a
   * custom event.
   */
  public BVideoEventTypesEnum getEventTypeEnum()
  {
    switch (getXprotectEventTypeEnum().getOrdinal())
    {
      case BXProtectEventTypesEnum.MOTION_DETECTED: return BVideoEventTypesEnum.motionStarted;
      case BXProtectEventTypesEnum.CAMERA_FAIL: return BVideoEventTypesEnum.fault;
      default: return BVideoEventTypesEnum.customEvent;
    }
  }

  /**
   * The XProtect server detects its events itself: there is nothing to switch on the camera.
   */
  protected void implEnableDetection(boolean on)
  {
  }

  public boolean write(Context cx)
  {
    throw new BajaRuntimeException("BXProtectEventProxyExt " + getDisplayName(cx) + " is not writeable");
  }
}
