// Stand-in for a LON/IP device: a member of a LON/IP channel on 127.0.0.1 that answers the channel's
// configuration, routing and status requests and the LonTalk requests to its node from its own state.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

import com.tridium.lonworks.loncomm.NAppBuffer;
import com.tridium.lonworks.util.LonByteArrayUtil;

/**
 * Channel packets (a 20-byte header: length, version, type, extended header words, flags, vendor,
 * session, sequence, time stamp): a device configuration request (99) gets its registration (113),
 * a channel routing request (104) its routing (8), a status request (96) its statistics (112); a
 * device configuration from a server (113) sets its name and configuration time, and is
 * acknowledged like membership, send lists and routings; other requests are acknowledged as not
 * supported. LonTalk data (type 1) to its subnet/node or neuron id: query status (0x51), query id
 * (0x61) and read memory (0x6d) are answered, network variable updates (0x80-0xbf) are kept. Replies
 * go to the sender's address and port.
 * usage: java standin.LonIpDevice [udpPort, 1628] [subnet/node, 1/5] [name]
 */
public class LonIpDevice
{
  public static void main(String[] args) throws Exception
  {
    LonIpDevice d = new LonIpDevice(args.length > 0 ? Integer.parseInt(args[0]) : 1628,
      args.length > 1 ? (BSubnetNode)BSubnetNode.DEFAULT.decodeFromString(args[1]) : BSubnetNode.make(1, 5),
      args.length > 2 ? args[2] : "standin");
    System.out.println("LON/IP device " + d.name + " on 127.0.0.1:" + d.getPort() + ", subnet/node " + d.subnetNode + ", neuron id " + d.neuronId);
    d.run();
  }

  /** Binds the UDP port on 127.0.0.1 (0: a free port); the neuron id is random. */
  public LonIpDevice(int port, BSubnetNode subnetNode, String name) throws IOException
  {
    socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
    this.subnetNode = subnetNode;
    this.name = name;
    byte[] nid = new byte[6];
    new Random().nextBytes(nid);
    neuronId = BNeuronId.make(nid);
    // Read memory answers from this fixed table, where offset i holds byte i, and ignores the
    // address mode in the first data byte, which a real Neuron uses to choose a memory area.
    for (int i = 0; i < memory.length; i++) memory[i] = (byte)i;
  }

  public int getPort() { return socket.getLocalPort(); }
  public BNeuronId getNeuronId() { return neuronId; }
  public BSubnetNode getSubnetNode() { return subnetNode; }
  public synchronized String getName() { return name; }

  /** The network variable updates received: "selector value" in hex, oldest first. */
  public List<String> getNvUpdates() { return nvUpdates; }

  /** Answers until closed. */
  public void run()
  {
    byte[] buf = new byte[1600];
    while (!socket.isClosed())
    {
      DatagramPacket p = new DatagramPacket(buf, buf.length);
      try
      {
        socket.receive(p);
        synchronized (this)
        {
          received++;
          receivedBytes += p.getLength();
        }
        handle(java.util.Arrays.copyOf(buf, p.getLength()), p.getSocketAddress());
      }
      catch (IOException e)
      {
        if (!socket.isClosed()) System.err.println("LonIpDevice: " + e);
      }
      catch (LonException | RuntimeException e)
      {
        System.err.println("LonIpDevice: bad packet from " + p.getSocketAddress() + ": " + e);
      }
    }
  }

  /** Runs on a daemon thread. */
  public LonIpDevice start()
  {
    Thread t = new Thread(this::run, "LonIpDevice:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() { socket.close(); }

  /** Sends a LonTalk request to a node through the station at the address; returns its response. */
  public LonMessage request(SocketAddress station, LonAddress dest, LonMessage req) throws Exception
  {
    NAppBuffer b = NAppBuffer.makeAppBuffer();
    b.setServiceType(BLonServiceType.request);
    b.setDestAddress(dest);
    b.setSourceAddress(subnetNode);
    b.setMessage(req);
    synchronized (this)
    {
      tag = (tag + 1) & 0x0f;
      b.setTag(tag);
      response = null;
      sendData(b, station, 1);
      long end = System.currentTimeMillis() + 3000;
      while (response == null && System.currentTimeMillis() < end) wait(100);
      if (response == null) throw new LonException("No response");
      return response.getMessage();
    }
  }

////////////////////////////////////////////////////////////////
// Channel packets
////////////////////////////////////////////////////////////////

  private void handle(byte[] pkt, SocketAddress from) throws IOException, LonException
  {
    LonInputStream h = new LonInputStream(pkt, 0, 20);
    int length = h.readUnsigned16();
    h.readUnsigned8();
    int type = h.readUnsigned8();
    int body = 20 + h.readUnsigned8() * 4;
    h.readUnsigned8();
    h.readUnsigned16();
    h.readByteArray(4);
    long seq = h.readUnsigned32();
    LonInputStream in = new LonInputStream(pkt, body, length - body);
    switch (type)
    {
      case 1: data(NAppBuffer.makeAppBuffer(in.readByteArray(in.available())), from, seq); break;
      case 7: break;
      case 96:
        reply(112, statistics(), from, seq);
        if ((requestFlags(pkt, body) & 1) != 0) clearStatistics();
        break;
      case 99: reply(113, registration(), from, seq); break;
      case 104: reply(8, routing(), from, seq); break;
      case 113:
        configured(in);
        ack(0, pkt, body, from, seq);
        break;
      case 4: case 6: case 8: ack(0, pkt, body, from, seq); break;
      default: ack(5, pkt, body, from, seq); break;
    }
  }

  private static int requestFlags(byte[] pkt, int body) { return pkt.length > body + 6 ? pkt[body + 6] & 0xff : 0; }

  /** The request id of a request (96-104), else 0. */
  private static int requestId(byte[] pkt, int body)
  {
    int type = pkt[3] & 0xff;
    return type >= 96 && type <= 104 && pkt.length > body + 5 ? ((pkt[body + 4] & 0xff) << 8) | (pkt[body + 5] & 0xff) : 0;
  }

  private void ack(int ackType, byte[] pkt, int body, SocketAddress from, long seq) throws IOException
  {
    LonOutputStream o = new LonOutputStream();
    o.writeUnsigned32(now());
    o.writeUnsigned8(ackType);
    o.writeUnsigned8(0);
    o.writeUnsigned16(requestId(pkt, body));
    reply(7, o, from, seq);
  }

  private synchronized void configured(LonInputStream in) throws LonException
  {
    configTime = in.readUnsigned32();
    in.readByteArray(12);
    in.readByteArray(8);
    in.readByteArray(6);
    int mc = in.readUnsigned8();
    in.readUnsigned8();
    in.readByteArray(mc * 6);
    in.readByteArray(6);
    name = in.readString();
  }

  private synchronized LonOutputStream registration()
  {
    LonOutputStream o = new LonOutputStream();
    o.writeUnsigned32(configTime);
    o.writeUnsigned8(1);   // UDP
    o.writeUnsigned8(0);   // configured router
    o.writeUnsigned8(0);   // no channel flags
    o.writeUnsigned8(2);   // a node on the IP channel
    o.writeUnsigned16(getPort());
    o.writeUnsigned16(0);
    o.writeByteArray(LOOPBACK);
    o.writeUnsigned32(configTime);
    o.writeUnsigned32(0);
    o.writeByteArray(new byte[4]);
    o.writeUnsigned16(0);
    o.writeUnsigned8(0);
    o.writeUnsigned8(0);
    o.writeByteArray(neuronId.getByteArray());
    o.writeString(name);
    return o;
  }

  private LonOutputStream routing()
  {
    LonOutputStream o = new LonOutputStream();
    o.writeUnsigned32(configTime);
    o.writeUnsigned16(getPort());
    o.writeUnsigned8(1);
    o.writeUnsigned8(0);
    o.writeByteArray(LOOPBACK);
    o.writeUnsigned8(0);
    o.writeUnsigned8(2);
    o.writeUnsigned8(1);   // one neuron id, one subnet/node record, one domain record
    o.writeUnsigned8(1);
    o.writeUnsigned8(1);
    o.writeUnsigned8(0);
    o.writeByteArray(neuronId.getByteArray());
    o.writeUnsigned8(subnetNode.getSubnetId());
    o.writeUnsigned8(subnetNode.getNodeId());
    o.writeUnsigned8(0);
    o.writeUnsigned8(0);
    o.writeUnsigned8(0);   // the zero-length domain
    o.writeByteArray(new byte[7]);
    byte[] subnets = new byte[32];
    subnets[0] = 1;
    subnets[subnetNode.getSubnetId() / 8] |= (byte)(1 << (subnetNode.getSubnetId() % 8));
    o.writeByteArray(subnets);
    o.writeByteArray(new byte[32]);
    return o;
  }

  private synchronized LonOutputStream statistics()
  {
    LonOutputStream o = new LonOutputStream();
    o.writeUnsigned32((System.currentTimeMillis() - cleared) / 1000);
    o.writeUnsigned32(cleared / 1000 + NTP_OFFSET);
    o.writeUnsigned32(1);
    o.writeUnsigned32(sent);
    o.writeUnsigned32(sentBytes);
    o.writeUnsigned32(dataSent);
    o.writeUnsigned32(received);
    o.writeUnsigned32(receivedBytes);
    o.writeUnsigned32(dataReceived);
    return o;
  }

  private synchronized void clearStatistics()
  {
    cleared = System.currentTimeMillis();
    sent = received = dataSent = dataReceived = sentBytes = receivedBytes = 0;
  }

  private synchronized void reply(int type, LonOutputStream body, SocketAddress to, long seq) throws IOException
  {
    byte[] b = body.toByteArray();
    LonOutputStream o = new LonOutputStream();
    o.writeUnsigned16(20 + b.length);
    o.writeUnsigned8(1);
    o.writeUnsigned8(type);
    o.writeUnsigned16(0);
    o.writeUnsigned16(0);
    o.writeUnsigned32(0);
    o.writeUnsigned32(seq);
    o.writeUnsigned32(System.currentTimeMillis());
    o.writeByteArray(b);
    byte[] pkt = o.toByteArray();
    socket.send(new DatagramPacket(pkt, pkt.length, to));
    sent++;
    sentBytes += pkt.length;
    if (type == 1) dataSent++;
  }

////////////////////////////////////////////////////////////////
// LonTalk
////////////////////////////////////////////////////////////////

  private void data(NAppBuffer b, SocketAddress from, long seq) throws IOException
  {
    synchronized (this) { dataReceived++; }
    LonAddress dest = b.getDestAddress();
    if (dest == null || !(dest.equals(subnetNode) || dest.equals(neuronId))) return;
    if (b.isResponse())
    {
      synchronized (this)
      {
        if (b.getTag() == tag && response == null)
        {
          response = b;
          notifyAll();
        }
      }
      return;
    }
    int code = b.getMessageCode();
    byte[] d = b.getData();
    // Query status answers fifteen zero bytes, unlike a real node, which reports its error
    // counters, reset cause and state.
    byte[] resp;
    if (code >= 0x80 && code < 0xc0 && d.length > 0)
    {
      // An update to any selector is kept and acknowledged, unlike a real node, which acts only on
      // network variables it has.
      int selector = ((code & 0x3f) << 8) | (d[0] & 0xff);
      byte[] value = java.util.Arrays.copyOfRange(d, 1, d.length);
      nvUpdates.add(Integer.toHexString(selector) + " " + LonByteArrayUtil.toString(value).replace(" ", ""));
      System.out.println("nv update " + Integer.toHexString(selector) + " = " + LonByteArrayUtil.toString(value));
      resp = new byte[0];
    }
    else if (code == 0x51) resp = new byte[15];
    else if (code == 0x61)
    {
      // The neuron id comes first; the program id that a real node returns in the last eight bytes
      // stays zero here.
      resp = new byte[14];
      System.arraycopy(neuronId.getByteArray(), 0, resp, 0, 6);
    }
    else if (code == 0x6d && d.length >= 4 && ((d[1] & 0xff) << 8 | (d[2] & 0xff)) + (d[3] & 0xff) <= memory.length)
      resp = java.util.Arrays.copyOfRange(memory, (d[1] & 0xff) << 8 | (d[2] & 0xff), ((d[1] & 0xff) << 8 | (d[2] & 0xff)) + (d[3] & 0xff));
    else resp = null;
    if (b.getServiceType() != BLonServiceType.request) return;
    int rc = resp == null ? code & 0x1f : code < 0x60 ? (code & 0x0f) | 0x30 : (code & 0x1f) | 0x20;
    NAppBuffer r = NAppBuffer.makeAppBuffer();
    r.setTag(b.getTag());
    r.setServiceType(BLonServiceType.request);
    r.setResp(true);
    r.setNoTransaction(true);
    r.setDestAddress(b.getSourceAddress());
    r.setSourceAddress(subnetNode);
    r.setMessage(new LonMessage(rc, resp == null ? new byte[0] : resp));
    sendData(r, from, seq);
  }

  private void sendData(NAppBuffer b, SocketAddress to, long seq) throws IOException
  {
    LonOutputStream o = new LonOutputStream();
    o.writeByteArray(b.toNetworkBytes());
    reply(1, o, to, seq);
  }

  private static long now() { return System.currentTimeMillis() / 1000 + NTP_OFFSET; }

  /** The address of the station for a request, as a socket address. */
  public static SocketAddress station(int port) { return new InetSocketAddress(InetAddress.getLoopbackAddress(), port); }

  private static final long NTP_OFFSET = 2208988800L;
  private static final byte[] LOOPBACK = { 127, 0, 0, 1 };

  private final DatagramSocket socket;
  private final BSubnetNode subnetNode;
  private final BNeuronId neuronId;
  private final byte[] memory = new byte[256];
  private final List<String> nvUpdates = Collections.synchronizedList(new ArrayList<>());
  private String name;
  private long configTime = now();
  private long cleared = System.currentTimeMillis();
  private long sent, received, dataSent, dataReceived, sentBytes, receivedBytes;
  private int tag;
  private NAppBuffer response;
}
