package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMbusVifCodes enumerates the primary VIFs (EN 13757-3) a write or command can carry; the ordinal
 * is the VIF byte.
 */
@NiagaraType
@NiagaraEnum
(
  range =
  {
    @Range(value = "none", ordinal = 0x00),
    @Range(value = "volumeLitres", ordinal = 0x13),
    @Range(value = "date", ordinal = 0x6C),
    @Range(value = "dateAndTime", ordinal = 0x6D),
    @Range(value = "busAddress", ordinal = 0x7A)
  }
)
public final class BMbusVifCodes
  extends BFrozenEnum
{
  // Each value equals its @Range ordinal and is the VIF byte sent. BMbusAssignAddressJob sends
  // busAddress's ordinal, 0x7A, as a byte.
  public static final int NONE = 0x00;
  public static final int VOLUME_LITRES = 0x13;
  public static final int DATE = 0x6C;
  public static final int DATE_AND_TIME = 0x6D;
  public static final int BUS_ADDRESS = 0x7A;

  public static final BMbusVifCodes none = new BMbusVifCodes(NONE);
  public static final BMbusVifCodes volumeLitres = new BMbusVifCodes(VOLUME_LITRES);
  public static final BMbusVifCodes date = new BMbusVifCodes(DATE);
  public static final BMbusVifCodes dateAndTime = new BMbusVifCodes(DATE_AND_TIME);
  public static final BMbusVifCodes busAddress = new BMbusVifCodes(BUS_ADDRESS);

  private BMbusVifCodes(int ordinal)
  {
    super(ordinal);
  }

  // none, ordinal 0x00, is what a lookup starts from.
  public static final BMbusVifCodes DEFAULT = none;

  public static final BMbusVifCodes make(int ordinal) { return (BMbusVifCodes)DEFAULT.getRange().get(ordinal, false); }

  public static final BMbusVifCodes make(String tag) { return (BMbusVifCodes)DEFAULT.getRange().get(tag); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusVifCodes.class);
}
