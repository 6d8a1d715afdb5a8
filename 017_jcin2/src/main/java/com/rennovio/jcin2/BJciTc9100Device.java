package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.point.BJciS91ProxyExt;
import com.rennovio.jcin2.util.JciS91MapData;
import com.rennovio.jcin2.util.JciTc9100MapData;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A TC-9100 System 91 controller (device codes 0x01, 0x06, 0x11, 0x16, 0x76). JciTc9100MapData tells where each of its points lies.
 */
@NiagaraType
public class BJciTc9100Device
  extends BJciS91Device
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciTc9100Device.class);

  /**
   * Only these five codes are a TC-9100; identify stores whatever code the device sends, so
   * another device type gives false here.
   */
  public boolean isDeviceCodeValid()
  {
    switch (getDeviceCode())
    {
      case 0x01:
      case 0x06:
      case 0x11:
      case 0x16:
      case 0x76:
        return true;
      default:
        return false;
    }
  }

  /** A point the map data can place. */
  public boolean isValidPointForDeviceType(int objectType, int objectNumber)
  {
    // A point to which the TC-9100 map data gives no value mask size (NONE) has no item here and
    // is refused.
    return new JciTc9100MapData(objectType, objectNumber).getValueMaskSize() != JciS91MapData.NONE;
  }

  /**
   * The System 91 work is the same for all three devices and is done in S91Support.
   */
  protected boolean identify() { return s91.identify(); }

  public void backgroundPoll() { s91.backgroundPoll(); }

  /** Updates the background polled points of the object type from the item (objectNumber) read. */
  protected void updatePollListeners(int objectType, int objectNumber) { s91.updateListeners(objectType, objectNumber); }

  /**
   * Fails every background polled point of the object type, whatever its item.
   */
  protected void failPollListeners(int objectType) { s91.failListeners(objectType); }

  public void setValue(JciN2Response resp, BJciS91ProxyExt proxyExt) { s91.setValue(resp, proxyExt); }

  public void write(BStatusValue devExtValue, BJciS91ProxyExt proxyExt) { s91.write(devExtValue, proxyExt); }

  /**
   * One per device: it keeps the items of this device's last background poll.
   */
  private final S91Support s91 = new S91Support(this);
}
