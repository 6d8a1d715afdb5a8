package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.JciN2Message;
import com.rennovio.jcin2.messages.JciN2MessageConst;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.JciS91Response;
import com.rennovio.jcin2.messages.N2OIdentifyMessage;
import com.rennovio.jcin2.messages.S91ReadMessage;
import com.rennovio.jcin2.messages.S91ReadSingleItemExtMessage;
import com.rennovio.jcin2.messages.S91ReadSingleItemMessage;
import com.rennovio.jcin2.messages.S91WriteSingleItemExtMessage;
import com.rennovio.jcin2.messages.S91WriteSingleItemMessage;
import com.rennovio.jcin2.point.BJciS91ProxyExt;
import com.rennovio.jcin2.util.JciS91MapData;

import java.util.HashMap;
import java.util.Map;

import javax.baja.status.BStatusValue;

/**
 * The work the three System 91 devices share; their map data tell where each point lies.
 */
final class S91Support
  implements JciN2MessageConst
{
  S91Support(BJciS91Device device)
  {
    this.device = device;
  }

  /** Any reply is a good ping; an ack gives the device code, and the firmware version once. */
  boolean identify()
  {
    JciN2Response rsp = send(new N2OIdentifyMessage(device.getAddress()));
    // A null reply means no answer, so the ping fails; a nak still counts as an answer.
    if (rsp == null) return false;
    if (!rsp.isError())
    {
      // The ack's first data byte is the device code.
      int code = rsp.getIn().readByte();
      device.setDeviceCode(code);
      // The firmware version is read only while the device needs an id; clearing the flag keeps
      // later pings from asking again.
      if (device.needsId())
      {
        device.setFirmwareVersion(BJciN2Device.getDeviceFirmwareVersion(device.getN2Network(), device.getAddress(), code));
        device.setNeedsId(false);
      }
    }
    return true;
  }

  /** Reads each item of the background polled points once and hands it to its points. */
  void backgroundPoll()
  {
    // Cleared each poll so that no point gets an item from an earlier poll.
    values.clear();
    for (BJciS91ProxyExt px : device.listeners.toArray(new BJciS91ProxyExt[0]))
    {
      JciS91MapData md = px.getMapData();
      // A point without map data is neither read nor failed.
      if (md == null) continue;
      int item = md.getReadStartAddress();
      // Points that share an item (bits or fields of it) cause one read per poll; a failed read is
      // kept as null and is not retried for the next point.
      if (!values.containsKey(item))
      {
        JciN2Response rsp = send(read(md, item));
        values.put(item, rsp == null || rsp.isError() ? null : ((JciS91Response)rsp).getItem(0, md.getValueMaskSize()));
      }
      if (values.get(item) != null) device.updatePollListeners(md.getNpt(), item);
      else failItemListeners(md.getNpt(), item);
    }
  }

  /** The points of the object type whose item is the one read. */
  void updateListeners(int objectType, int item)
  {
    for (BJciS91ProxyExt px : device.listeners.toArray(new BJciS91ProxyExt[0]))
      if (px.getMapData() != null && px.getMapData().getNpt() == objectType && px.getMapData().getReadStartAddress() == item)
        px.setValueFromBackgroundPoll(values.get(item));
  }

  void failListeners(int objectType)
  {
    for (BJciS91ProxyExt px : device.listeners.toArray(new BJciS91ProxyExt[0]))
      if (px.getMapData() != null && px.getMapData().getNpt() == objectType) px.readFail("Background poll failed");
  }

  /** The points of the object type whose item failed to read. */
  private void failItemListeners(int objectType, int item)
  {
    for (BJciS91ProxyExt px : device.listeners.toArray(new BJciS91ProxyExt[0]))
      if (px.getMapData() != null && px.getMapData().getNpt() == objectType && px.getMapData().getReadStartAddress() == item)
        px.readFail("Background poll failed");
  }

  void setValue(JciN2Response resp, BJciS91ProxyExt px)
  {
    try
    {
      // A reply the map data cannot decode marks the point failed with the exception's text
      // instead of throwing.
      px.setValue(((JciS91Response)resp).getValue(px.getMapData()));
    }
    catch (RuntimeException e)
    {
      px.readFail(e.toString());
    }
  }

  /**
   * Writes a point's item: an N item as a number, a whole item as it is, a part of an item (a bit
   * or a field under the value mask) by reading the item and writing it back changed.
   */
  void write(BStatusValue value, BJciS91ProxyExt px)
  {
    JciS91MapData md = px.getMapData();
    // The item value address where the map data has one (0 or more), else the read address.
    int item = md.getItemValueAddress() >= 0 ? md.getItemValueAddress() : md.getReadStartAddress();
    int size = md.getValueMaskSize();
    int mask = md.getItemValueMask();
    // All bits of the item: size 1 gives 0xFF, size 2 gives 0xFFFF; size 4 is -1 because an int
    // shift by 32 shifts by nothing.
    int full = size == 4 ? -1 : (1 << (8 * size)) - 1;
    boolean ext = ext(md);
    int addr = device.getAddress();
    // A whole 2-byte item is an N value and is written as a real number.
    if (size == 2 && mask == full)
    {
      double d = BJciS91ProxyExt.getReal(value);
      px.sendWrite(ext ? new S91WriteSingleItemExtMessage(addr, item, S91_WRITE_ITEM_EXT, d) : new S91WriteSingleItemMessage(addr, item, d), value);
      return;
    }
    // A one-bit mask takes the point's binary value as 1 or 0; a wider field takes its number cut
    // to an int.
    int v = Integer.bitCount(mask) == 1 ? (BJciS91ProxyExt.getBinary(value) ? 1 : 0) : (int)BJciS91ProxyExt.getLong(value);
    // Part of an item: the item is read first so the bits outside the mask keep their value; a
    // failed read fails the write and nothing is sent.
    if (mask != full)
    {
      JciN2Response rsp = send(read(md, item));
      if (rsp == null || rsp.isError())
      {
        px.writeFail(rsp == null ? "Null Response" : rsp.getError());
        return;
      }
      int old = ((JciS91Response)rsp).getItem(0, size);
      // The value is shifted to the mask's lowest bit and cut by the mask: old 0x5A, mask 0x0C, v
      // 1 gives 0x52 | 0x04 = 0x56.
      v = old & ~mask | (v << Integer.numberOfTrailingZeros(mask)) & mask;
    }
    px.sendWrite(ext ? new S91WriteSingleItemExtMessage(addr, item, S91_WRITE_ITEM_EXT, v, size) : new S91WriteSingleItemMessage(addr, item, S91_WRITE_ITEM, v, size), value);
  }

  /** A read of one item with the map data's form of item address. */
  private S91ReadMessage read(JciS91MapData md, int item)
  {
    return ext(md) ? new S91ReadSingleItemExtMessage(device.getAddress(), item) : new S91ReadSingleItemMessage(device.getAddress(), item);
  }

  /** Whether the map data's reads use 2-byte item addresses. */
  private static boolean ext(JciS91MapData md)
  {
    return md.getReadCmd() == S91_READ_ITEM_EXT || md.getReadCmd() == S91_READ_BLOCK_EXT;
  }

  private JciN2Response send(JciN2Message msg)
  {
    BJciN2Network net = device.getN2Network();
    // Uses the network's response timeout and retry count; the callers treat null as no reply.
    return (JciN2Response)net.sendSync(msg, net.getResponseTimeout(), net.getRetryCount());
  }

  private final BJciS91Device device;
  /** The items of the last background poll; null for an item that was not read. */
  private final Map<Integer, Integer> values = new HashMap<>();
}
