// Stand-in for the host framework: the BACnet/IP link: BVLC unicast frames over a UDP socket bound
// to udpPort (0 for any free port), sent to the IP address and port in a device's MAC address.
package com.tridium.bacnet.stack.link.ip;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import com.tridium.bacnet.stack.link.BBacnetLinkLayer;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetIpLinkLayer
  extends BBacnetLinkLayer
{
  public static final Property adapter = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property udpPort = newProperty(0, 0xBAC0, null);

  public BEnum getAdapter() { return (BEnum)get(adapter); }
  public void setAdapter(BEnum v) { set(adapter, v, null); }
  public int getUdpPort() { return getInt(udpPort); }
  public void setUdpPort(int v) { setInt(udpPort, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetIpLinkLayer.class);

  /** Sends the NPDU in an Original-Unicast-NPDU frame to the IP address and port of the MAC. */
  public void send(byte[] npdu, BBacnetAddress dest) throws BacnetException
  {
    byte[] mac = dest.getMacAddress().getBytes();
    if (mac.length != 6) throw new BacnetException("Not a BACnet/IP address: " + dest);
    byte[] frame = new byte[4 + npdu.length];
    // This stub only ever sends Original-Unicast-NPDU frames, whereas the host BACnet/IP link also
    // sends broadcasts.
    frame[0] = (byte)0x81;
    frame[1] = 0x0A;
    frame[2] = (byte)(frame.length >> 8);
    frame[3] = (byte)frame.length;
    System.arraycopy(npdu, 0, frame, 4, npdu.length);
    try
    {
      InetAddress ip = InetAddress.getByAddress(Arrays.copyOf(mac, 4));
      socket().send(new DatagramPacket(frame, frame.length, ip, ((mac[4] & 0xFF) << 8) | (mac[5] & 0xFF)));
    }
    catch (IOException e)
    {
      throw new BacnetException("Cannot send to " + dest + ": " + e, e);
    }
  }

  /** The socket, opened on first use, with its receiving thread. */
  private synchronized DatagramSocket socket() throws IOException
  {
    if (socket == null || socket.isClosed())
    {
      DatagramSocket s = new DatagramSocket(getUdpPort());
      socket = s;
      Thread t = new Thread(() -> receiveLoop(s), "BacnetIp:" + s.getLocalPort());
      t.setDaemon(true);
      t.start();
    }
    return socket;
  }

  private void receiveLoop(DatagramSocket s)
  {
    byte[] buf = new byte[1500];
    while (!s.isClosed())
    {
      DatagramPacket p = new DatagramPacket(buf, buf.length);
      try { s.receive(p); }
      catch (IOException e) { return; }
      byte[] f = Arrays.copyOf(p.getData(), p.getLength());
      if (f.length < 4 || (f[0] & 0xFF) != 0x81) continue;
      byte[] mac = Arrays.copyOf(p.getAddress().getAddress(), 6);
      mac[4] = (byte)(p.getPort() >> 8);
      mac[5] = (byte)p.getPort();
      int start = 4;
      if (f[1] == 0x04 && f.length >= 10)    // Forwarded-NPDU: the original source comes first
      {
        mac = Arrays.copyOfRange(f, 4, 10);
        start = 10;
      }
      else if (f[1] != 0x0A && f[1] != 0x0B) continue;
      receive(Arrays.copyOfRange(f, start, f.length), mac);
    }
  }

  private synchronized void close()
  {
    if (socket != null) socket.close();
    socket = null;
  }

  public void stopped() throws Exception { close(); }

  public void changed(Property p, Context cx)
  {
    if (p == udpPort) close();
  }

  private DatagramSocket socket;
}
