// Stand-in for the host framework: a BACnet network port: a network number and the link that
// carries it; it wraps APDUs in NPDUs and unwraps the ones that come in.
package com.tridium.bacnet.stack.network;

import java.util.Arrays;

import com.tridium.bacnet.stack.BBacnetMultiPoll;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.link.BBacnetLinkLayer;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkPort
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property networkNumber = newProperty(0, 0, null);
  public static final Property link = newProperty(0, new BBacnetLinkLayer(), null);
  public static final Property pollService = newProperty(0, new BBacnetMultiPoll(), null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public int getNetworkNumber() { return getInt(networkNumber); }
  public void setNetworkNumber(int v) { setInt(networkNumber, v, null); }
  public BBacnetLinkLayer getLink() { return (BBacnetLinkLayer)get(link); }
  public void setLink(BBacnetLinkLayer v) { set(link, v, null); }
  public BBacnetMultiPoll getPollService() { return (BBacnetMultiPoll)get(pollService); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkPort.class);

  public BNetworkPort() {}

  public BNetworkPort(BBacnetLinkLayer link) { setLink(link); }

  public BBacnetStack getStack()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BBacnetStack)) p = p.getParent();
    return (BBacnetStack)p;
  }

  /** Sends an APDU to a device on this port's network (the stand-in does not route). */
  public void sendApdu(byte[] apdu, BBacnetAddress dest, boolean expectingReply) throws BacnetException
  {
    if (!getEnabled()) throw new BacnetException("Network port " + getName() + " is disabled");
    byte[] npdu = new byte[2 + apdu.length];
    npdu[0] = 1;
    npdu[1] = (byte)(expectingReply ? 0x04 : 0);
    System.arraycopy(apdu, 0, npdu, 2, apdu.length);
    getLink().send(npdu, dest);
  }

  /** An NPDU from the link: network layer messages are dropped, an APDU goes to the stack. */
  public void receive(byte[] npdu, byte[] sourceMac)
  {
    if (npdu.length < 2 || npdu[0] != 1 || getStack() == null) return;
    int ctl = npdu[1] & 0xFF, p = 2;
    int net = getNetworkNumber();
    byte[] mac = sourceMac;
    try
    {
      if ((ctl & 0x20) != 0) p += 3 + (npdu[p + 2] & 0xFF);    // DNET, DLEN, DADR
      if ((ctl & 0x08) != 0)    // SNET, SLEN, SADR
      {
        net = ((npdu[p] & 0xFF) << 8) | (npdu[p + 1] & 0xFF);
        int len = npdu[p + 2] & 0xFF;
        mac = Arrays.copyOfRange(npdu, p + 3, p + 3 + len);
        p += 3 + len;
      }
      if ((ctl & 0x20) != 0) p++;    // hop count
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return;
    }
    if ((ctl & 0x80) != 0 || p >= npdu.length) return;
    BBacnetAddress source = new BBacnetAddress();
    source.setNetworkNumber(net);
    source.setMacAddress(BBacnetOctetString.make(mac));
    getStack().receiveApdu(Arrays.copyOfRange(npdu, p, npdu.length), source);
  }
}
