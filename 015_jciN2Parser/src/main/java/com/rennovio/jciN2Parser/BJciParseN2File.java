/*
 * Lets a caller give an N2 file parser its target network, device and device address, and read
 * them back; BJciParseHmc implements it.
 */
package com.rennovio.jciN2Parser;

import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;

public abstract interface BJciParseN2File
{
  public abstract int getN2DeviceAddress();

  public abstract void setN2DeviceAddress(int n2addr);

  public abstract void setN2Device(BJciN2Device dev);

  public abstract BJciN2Device getN2Device();

  public abstract void setN2Network(BJciN2Network net);

  public abstract BJciN2Network getN2Network();

  public abstract void setDeviceInfo(BJciN2Network network, String deviceName, Integer address);
}
