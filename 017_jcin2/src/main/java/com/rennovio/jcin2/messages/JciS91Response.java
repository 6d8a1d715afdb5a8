package com.rennovio.jcin2.messages;

import com.rennovio.jcin2.util.JciS91MapData;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;

/**
 * A System 91 reply: the items read, each in its own size (B 1 byte, N and W 2, L 4), one after
 * the other.
 */
public class JciS91Response
  extends JciN2Response
{
  public JciS91Response(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }

  /** The unsigned value of size bytes at a byte offset of the data, most significant first. */
  public int getItem(int offset, int size)
  {
    int v = 0;
    for (int i = 0; i < size; i++) v = v << 8 | dataByte(offset + i);
    return v;
  }

  /**
   * The point's value as the map data places it in this reply: a boolean for a one-bit mask, else
   * a number (an N item in tenths); overridden and fault from its status bits where the reply
   * holds them.
   */
  public BStatusValue getValue(JciS91MapData md)
  {
    int size = md.getValueMaskSize();
    int mask = md.getItemValueMask();
    int raw = getItem(md.getResponseOffsetToValue(), size);
    BStatusValue v;
    // A single-bit mask is a flag. Any other mask, including zero, gives a number.
    if (Integer.bitCount(mask) == 1)
      v = new BStatusBoolean((raw & mask) != 0);
    else
    {
      // Shifts the masked bits down to bit 0: mask 0x0F00 on raw 0x0A35 gives 10.
      int n = (raw & mask) >>> Integer.numberOfTrailingZeros(mask);
      // A full 16-bit mask is a signed N item in tenths: 0xFFF6 is -10, which reads as -1.0.
      v = new BStatusNumeric(size == 2 && mask == 0xFFFF ? (short)n / (double)S91_N_SCALE : n);
    }
    // Without a status offset, the value's own bits serve as status only when the status item
    // address is the read start address; otherwise no status bit is set.
    int status = md.getResponseOffsetToStatus() >= 0 ? getItem(md.getResponseOffsetToStatus(), md.getStatusMaskSize())
      : md.getItemStatusAddress() == md.getReadStartAddress() ? raw : 0;
    v.setStatusOverridden((status & md.getOverrideMask()) != 0);
    v.setStatusFault((status & md.getFaultMask()) != 0);
    return v;
  }
}
