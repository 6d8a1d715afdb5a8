package com.rennovio.jcin2.messages;

import com.rennovio.jcin2.point.BJciS91ProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;

/**
 * Writes a point's value, or its setpoint: its data is the network point address, the kind (0 a
 * value, 1 a setpoint, 2 a release: a value of null status) and the value as N2BReadResponse
 * holds it.
 */
public class N2BWriteMessage
  extends JciN2Message
{
  public N2BWriteMessage(int address, int npt, int npa, BStatusValue value)
  {
    this(address, npt, npa, value, false);
  }

  public N2BWriteMessage(int address, int npt, int npa, BValue value, boolean setpoint)
  {
    super(address, N2B_WRITE, npt);
    this.npa = npa;
    this.value = BJciS91ProxyExt.getReal(value);
    // A setpoint takes priority over a release; without it, a value of null status becomes a
    // release (2).
    kind = setpoint ? 1 : value instanceof BStatusValue && ((BStatusValue)value).getStatus().isNull() ? 2 : 0;
  }

  void writeBytes(JciN2OutputStream out)
  {
    out.writeByte(npa);
    out.writeByte(kind);
    // The subcommand is the network point type and fixes the value's form; other types send no
    // value.
    switch (subcommand)
    {
      case 1: case 3: case 5: out.writeFloat(value); break;
      // Enums are truncated to an int.
      case 2: case 4: case 6: out.writeInt((int)value); break;
      // A boolean sends 1 for any nonzero value.
      case 7: out.writeByte(value != 0 ? 1 : 0); break;
    }
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2BWriteResponse(rcvdMsg);
  }

  private final int npa;
  private final double value;
  private final int kind;
}
