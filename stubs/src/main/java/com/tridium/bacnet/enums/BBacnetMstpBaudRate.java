// Stand-in for the host framework: the baud rates of a BACnet MS/TP link.
package com.tridium.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetMstpBaudRate
  extends BFrozenEnum
{
  public static final BBacnetMstpBaudRate baud_9600 = new BBacnetMstpBaudRate(0);
  public static final BBacnetMstpBaudRate baud_19200 = new BBacnetMstpBaudRate(1);
  public static final BBacnetMstpBaudRate baud_38400 = new BBacnetMstpBaudRate(2);
  public static final BBacnetMstpBaudRate baud_76800 = new BBacnetMstpBaudRate(3);

  private BBacnetMstpBaudRate(int ordinal) { super(ordinal); }

  public static final BBacnetMstpBaudRate DEFAULT = baud_38400;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetMstpBaudRate.class);
}
