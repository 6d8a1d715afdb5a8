// Stand-in for the host framework: a LonTalk message in the comm stack's buffer form.
package com.tridium.lonworks.loncomm;

import java.util.Arrays;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BLocal;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.lonworks.enums.BLonRepeatTimer;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.io.AppBuffer;

import com.tridium.lonworks.enums.BLonCompletionCode;

/**
 * The bytes: 0 0x10 | queue (2/3 transaction, 4/5 no transaction, odd priority, 6 response or
 * completion), 1 the length of what follows, 2 priority bit 0x80 and tag (low 4 bits), 3 response
 * bit 0x01 and service type (bits 1-2), 4 the length of code and data, 5-11 the destination (address
 * type and up to 6 bytes), 12-13 the source subnet and node, 14 reserved, 15 timer (high 4 bits) and
 * retry count (low 4 bits), 16 the message code, 17 on the data.
 */
public class NAppBuffer
  implements AppBuffer
{
  public static final int HEADER = 16;

  public static NAppBuffer makeAppBuffer()
  {
    NAppBuffer b = new NAppBuffer(new byte[HEADER + 1]);
    b.buf[4] = 1;
    b.setQueue(2);
    b.buf[15] = (byte)((BLonRepeatTimer.DEFAULT.getOrdinal() << 4) | 3);
    return b;
  }

  /** A buffer of a copy of the bytes (at least up to the code). */
  public static NAppBuffer makeAppBuffer(byte[] bytes)
  {
    if (bytes.length < HEADER + 1) bytes = Arrays.copyOf(bytes, HEADER + 1);
    NAppBuffer b = new NAppBuffer(bytes.clone());
    b.buf[1] = (byte)(b.buf.length - 2);
    return b;
  }

  private NAppBuffer(byte[] buf) { this.buf = buf; }

  public byte[] getReadBuffer() { return buf; }
  public int getWriteBufferLen() { return buf.length; }
  public byte[] toNetworkBytes() { return buf.clone(); }

  public int getQueue() { return buf[0] & 0x0f; }
  public void setQueue(int q) { buf[0] = (byte)(0x10 | (q & 0x0f)); }

  public int getTag() { return buf[2] & 0x0f; }
  public void setTag(int tag) { buf[2] = (byte)((buf[2] & 0xf0) | (tag & 0x0f)); }

  public boolean isPriority() { return (buf[2] & 0x80) != 0; }
  public void setPriority(boolean p)
  {
    buf[2] = (byte)(p ? buf[2] | 0x80 : buf[2] & 0x7f);
    if (getQueue() >= 2 && getQueue() <= 5) setQueue((getQueue() & ~1) | (p ? 1 : 0));
  }

  public boolean isResponse() { return (buf[3] & 0x01) != 0; }
  public boolean isResp() { return isResponse(); }
  public void setResp(boolean r) { buf[3] = (byte)(r ? buf[3] | 1 : buf[3] & ~1); }

  public BLonServiceType getServiceType() { return BLonServiceType.make((buf[3] >> 1) & 3); }
  public void setServiceType(BLonServiceType t) { buf[3] = (byte)((buf[3] & ~6) | (t.getOrdinal() << 1)); }

  /** Messages outside a transaction (responses) go to the non-transaction queues. */
  public void setNoTransaction(boolean b) { setQueue((b ? 4 : 2) + (isPriority() ? 1 : 0)); }

  public LonAddress getDestAddress()
  {
    switch (buf[5] & 0xff)
    {
      case LonAddress.SUBNET_NODE: return BSubnetNode.make(buf[6] & 0xff, buf[7] & 0xff);
      case LonAddress.NEURON_ID: return BNeuronId.make(Arrays.copyOfRange(buf, 6, 12));
      case LonAddress.LOCAL: return BLocal.DEFAULT;
      default: return null;
    }
  }

  public void setDestAddress(LonAddress a)
  {
    Arrays.fill(buf, 5, 12, (byte)0);
    byte[] b = a.toAddressBytes();
    System.arraycopy(b, 0, buf, 5, Math.min(b.length, 7));
  }

  public BSubnetNode getSourceAddress() { return BSubnetNode.make(buf[12] & 0xff, buf[13] & 0xff); }

  public void setSourceAddress(BSubnetNode sn)
  {
    buf[12] = (byte)sn.getSubnetId();
    buf[13] = (byte)sn.getNodeId();
  }

  public int getRetryCount() { return buf[15] & 0x0f; }

  public BLonRepeatTimer getTransmitTimer() { return BLonRepeatTimer.make((buf[15] >> 4) & 0x0f); }
  public BLonRepeatTimer getRepeatTimer() { return getTransmitTimer(); }

  public int getMessageCode() { return buf[HEADER] & 0xff; }

  public byte[] getData() { return Arrays.copyOfRange(buf, HEADER + 1, buf.length); }

  public void setMessage(LonMessage m)
  {
    byte[] data = m.getData();
    byte[] nb = Arrays.copyOf(buf, HEADER + 1 + data.length);
    nb[HEADER] = (byte)m.getMessageCode();
    System.arraycopy(data, 0, nb, HEADER + 1, data.length);
    nb[4] = (byte)(data.length + 1);
    nb[1] = (byte)(nb.length - 2);
    buf = nb;
  }

  public LonMessage getMessage() { return new LonMessage(getMessageCode(), getData()); }

  /** Set on completions that the link layer makes; null on messages and responses. */
  public BLonCompletionCode getComplCode() { return complCode; }
  public void setComplCode(BLonCompletionCode c) { complCode = c; }

  public String toString()
  {
    return (isResponse() ? "response" : getServiceType().getTag()) + " tag " + getTag() + " to " + getDestAddress()
      + " from " + getSourceAddress() + " code 0x" + Integer.toHexString(getMessageCode());
  }

  /** The failure of a completion, when the link layer gives one. */
  public LonException exception;

  private byte[] buf;
  private BLonCompletionCode complCode;
}
