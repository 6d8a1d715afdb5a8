package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectItemHierarchy
 *
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "userDefined"), @Range(value = "systemDefined"), @Range(value = "flatList") })
public final class BXProtectItemHierarchy extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Enum Range
  
  @Generated
  public static final int USER_DEFINED = 0;
  @Generated
  public static final int SYSTEM_DEFINED = 1;
  @Generated
  public static final int FLAT_LIST = 2;
  
  @Generated
  public static final BXProtectItemHierarchy userDefined = new BXProtectItemHierarchy(USER_DEFINED); 
  @Generated
  public static final BXProtectItemHierarchy systemDefined = new BXProtectItemHierarchy(SYSTEM_DEFINED); 
  @Generated
  public static final BXProtectItemHierarchy flatList = new BXProtectItemHierarchy(FLAT_LIST); 
  
  @Generated
  public static BXProtectItemHierarchy make(int ordinal)
  {
    return (BXProtectItemHierarchy)userDefined.getRange().get(ordinal, false);
  }
  
  @Generated
  public static BXProtectItemHierarchy make(String tag)
  {
    return (BXProtectItemHierarchy)userDefined.getRange().get(tag);
  }
  
  @Generated
  private BXProtectItemHierarchy(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BXProtectItemHierarchy DEFAULT = BXProtectItemHierarchy.userDefined;
  
  //endregion Enum Range
  
  //region Type

  @Override 
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectItemHierarchy.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
