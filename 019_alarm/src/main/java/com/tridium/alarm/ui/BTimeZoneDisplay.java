package com.tridium.alarm.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Values for how time zone is displayed
 * 
 * 
 * 
 */
@NiagaraType
@NiagaraEnum(
  range = { 
    @Range("console"),
    @Range("source")
  }
)
public final class BTimeZoneDisplay 
  extends BFrozenEnum
{
  @Generated
  /*@ $com.tridium.alarm.ui.BTimeZoneDisplay(2979906276) 0,console $*/
  public static final int CONSOLE = 0;
  @Generated
  /*@ $com.tridium.alarm.ui.BTimeZoneDisplay(3499519182) 1,source $*/
  public static final int SOURCE = 1;

  @Generated
  public static final BTimeZoneDisplay console = new BTimeZoneDisplay(CONSOLE);
  @Generated
  public static final BTimeZoneDisplay source = new BTimeZoneDisplay(SOURCE);

  @Generated
  public static BTimeZoneDisplay make(int ordinal)
  {
    return (BTimeZoneDisplay)console.getRange().get(ordinal, false);
  }
  
  @Generated
  public static BTimeZoneDisplay make(String tag)
  {
    return (BTimeZoneDisplay)console.getRange().get(tag);
  }

  @Generated
  private BTimeZoneDisplay(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BTimeZoneDisplay DEFAULT=console;
  
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BTimeZoneDisplay.class);
}
