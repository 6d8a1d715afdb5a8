package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum for supported device authentication methods.
 *
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "windows"), @Range(value = "basic") })
public final class BXProtectAuthType extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Enum Range

  @Generated
  public static final int WINDOWS = 0;
  @Generated
  public static final int BASIC = 1;
  
  @Generated
  public static final BXProtectAuthType windows = new BXProtectAuthType(WINDOWS); 
  @Generated
  public static final BXProtectAuthType basic = new BXProtectAuthType(BASIC); 
  
  @Generated
  public static BXProtectAuthType make(int ordinal)
  {
    return (BXProtectAuthType)windows.getRange().get(ordinal, false);
  }
  
  @Generated
  public static BXProtectAuthType make(String tag)
  {
    return (BXProtectAuthType)windows.getRange().get(tag);
  }
    
  @Generated
  private BXProtectAuthType(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BXProtectAuthType DEFAULT = BXProtectAuthType.windows;
  
  //endregion Enum Range
  
  //region Type
  @Override 
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectAuthType.class);

  //endregion
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
