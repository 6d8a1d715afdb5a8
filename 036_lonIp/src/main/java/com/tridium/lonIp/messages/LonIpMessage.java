package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.datatypes.BTimeStamp;
import com.tridium.lonIp.link.LonIpAddress;

import java.net.InetAddress;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * A LON/IP channel packet. The network form is a 20-byte big-endian header, an optional extended
 * header, then the body of the packet type:
 * <pre>
 *  0-1  length of the whole packet     2  version (1)      3  packet type
 *  4    extended header length in 32-bit words             5  flags
 *  6-7  vendor code    8-11 session id    12-15 sequence number    16-19 time stamp (ms)
 * </pre>
 * The extended NAT header (3 words) holds the sender's NAT address, its own address and the port
 * it wants replies on.
 */
public abstract class LonIpMessage
{
  public static final int HEADER_LENGTH = 20;
  private static final int NAT_LENGTH = 12;

  /**
   * The packet at the start of the bytes, made into the class of its type (a generic message for
   * an unknown type).
   */
  public static LonIpMessage make(byte[] bytes)
  {
    // A buffer that cannot hold the 20-byte header is refused before any field is read.
    if (bytes.length < HEADER_LENGTH) throw new IllegalArgumentException("LON/IP packet shorter than its header");
    LonInputStream hdr = new LonInputStream(bytes, 0, HEADER_LENGTH);
    try
    {
      int length = hdr.readUnsigned16();
      // The version byte is read but not checked.
      hdr.readUnsigned8();
      int type = hdr.readUnsigned8();
      // The header gives the extended length in 32-bit words: 3 words is 12 bytes.
      int ext = hdr.readUnsigned8() * 4;
      // Flags are ignored. The time stamp at 16-19 is never read.
      hdr.readUnsigned8();

      LonIpMessage msg;
      switch (type)
      {
        case 1: msg = new DataMessage(); break;
        case 3: case 113: msg = new DeviceRegistration(type); break;
        case 4: msg = new ChannelMembership(); break;
        case 6: msg = new SendList(); break;
        case 7: msg = new Acknowledge(); break;
        case 8: msg = new ChannelRouting(); break;
        case 96: case 99: case 100: case 102: case 104: msg = new RequestMessage(type); break;
        case 112: msg = new StatisticsResp(); break;
        default: msg = new Generic(type); break;
      }
      msg.packetLength = length;
      msg.vendorCode = hdr.readUnsigned16();
      msg.sessionId = hdr.readByteArray(4);
      // Sequence numbers above 0x7fffffff become negative ints. toNetworkBytes masks them back to
      // unsigned.
      msg.sequenceNumber = (int)hdr.readUnsigned32();

      // An extended header shorter than 12 bytes is not decoded, but it is still skipped before
      // the body.
      if (ext >= NAT_LENGTH)
      {
        LonInputStream nat = new LonInputStream(bytes, HEADER_LENGTH, ext);
        msg.hasExtendedNat = true;
        msg.natAdr = BIpAddress.fromInputStream(nat);
        msg.ipAdr = BIpAddress.fromInputStream(nat);
        // The two trailing pad bytes of the NAT header are left unread.
        msg.ipPort = nat.readUnsigned16();
      }
      // The body runs to the header's length, so bytes past it are ignored. For example, a length
      // of 40 with no extended header leaves a 20-byte body.
      int body = HEADER_LENGTH + ext;
      msg.fromInputStream(new LonInputStream(bytes, body, length - body));
      return msg;
    }
    catch (LonException e)
    {
      // Decoding errors leave as IllegalArgumentException, the same as a short buffer.
      throw new IllegalArgumentException("Bad LON/IP packet: " + e.getMessage(), e);
    }
  }

  /** The packet in network form, with the header (and extended header) in front of the body. */
  public byte[] toNetworkBytes()
  {
    LonOutputStream body = new LonOutputStream();
    toOutputStream(body);
    int ext = hasExtendedNat ? NAT_LENGTH : 0;
    // The length is recomputed on every call. An 8-byte body gives 28 without NAT and 40 with it.
    packetLength = HEADER_LENGTH + ext + body.size();

    LonOutputStream out = new LonOutputStream();
    out.writeUnsigned16(packetLength);
    out.writeUnsigned8(1);
    out.writeUnsigned8(packetType);
    out.writeUnsigned8(ext / 4);
    out.writeUnsigned8(0);
    out.writeUnsigned16(vendorCode);
    out.writeByteArray(sessionId);
    out.writeUnsigned32(sequenceNumber & 0xffffffffL);
    // The time stamp is taken when the bytes are built, not when the message was made.
    BTimeStamp.make().toOutputStream(out);
    if (hasExtendedNat)
    {
      natAdr.toOutputStream(out);
      ipAdr.toOutputStream(out);
      out.writeUnsigned16(ipPort);
      // Pads the NAT header to 12 bytes, which is 3 words.
      out.writeUnsigned16(0);
    }
    out.writeByteArray(body.toByteArray());
    return out.toByteArray();
  }

  public abstract void fromInputStream(LonInputStream in) throws LonException;

  public abstract void toOutputStream(LonOutputStream out);

  public boolean isDataMessage() { return packetType == 1; }

  /**
   * Adds the extended NAT header: this node's NAT address and own address, and the port replies
   * go to (the configuration server port for the server, else the channel port).
   */
  public void addExtendedNat(BIpLonNetworkConfig cfg, boolean server)
  {
    hasExtendedNat = true;
    natAdr = cfg.getNatIpAddress();
    ipAdr = cfg.getMyIpAddress();
    ipPort = server ? cfg.getLonIpConfigServerPort().getPublicServerPort() : cfg.getRcvPort();
  }

  /**
   * After a send to the whole destination list: while retries are left and no response came,
   * waits the repeat time and says to send again.
   */
  public synchronized boolean retry()
  {
    if (retries <= 0 || responded) return false;
    retries--;
    try
    {
      // At least 1 ms, because wait(0) would block until notified rather than time out.
      wait(Math.max(1, repeatTime));
    }
    catch (InterruptedException e)
    {
      // The interrupt flag is restored and retrying stops.
      Thread.currentThread().interrupt();
      return false;
    }
    // A response may have arrived during the wait, and then no resend is needed.
    return !responded;
  }

  /** The response came: no more retries. */
  public synchronized void responseReceived()
  {
    responded = true;
    // Wakes a retry that is waiting, so it returns false at once.
    notifyAll();
  }

  public InetAddress getSrcAddress() { return srcAddress; }
  public void setSrcAddress(InetAddress a) { srcAddress = a; }
  public int getSrcPort() { return srcPort; }
  public void setSrcPort(int p) { srcPort = p; }

  public String toString() { return "type=" + packetType + " length=" + packetLength + " seq=" + sequenceNumber; }

  /** A packet of a type this node does not handle; its body is kept as is. */
  static final class Generic
    extends LonIpMessage
  {
    Generic(int type) { packetType = type; }

    /**
     * The whole body is kept, so toOutputStream writes it back unchanged.
     */
    public void fromInputStream(LonInputStream in) throws LonException { body = in.readByteArray(in.available()); }

    public void toOutputStream(LonOutputStream out) { out.writeByteArray(body); }

    private byte[] body = new byte[0];
  }

  public int packetType;
  public int packetLength;
  public int sequenceNumber;
  public int vendorCode;
  public byte[] sessionId = new byte[4];

  /** The destinations, for a send through the link layer. */
  public LonIpAddress sendList;
  /**
   * Counted down by retry(). At 0 or below, no further sends are made.
   */
  public int retries;
  /** Milliseconds between retries. */
  public int repeatTime;

  public boolean hasExtendedNat;
  public BIpAddress natAdr = BIpAddress.DEFAULT;
  public BIpAddress ipAdr = BIpAddress.DEFAULT;
  public int ipPort;

  private InetAddress srcAddress;
  private int srcPort;
  private boolean responded;
}
