/*
 * Lists the M-Bus application/reset categories as a frozen enum whose ordinals are the category
 * byte values rather than positions. Values rise in steps of 0x10 from all at 0x00 to selftest at
 * 0xD0. There is no 0x70 entry, so the range has gaps. Each value has one static instance, and
 * make turns a raw byte value or a tag back into that instance through the range of DEFAULT (all).
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum represents the application/reset category usage for the M-Bus
 * specification.
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range(value = "all", ordinal= 0x00),
    @Range(value = "userData", ordinal= 0x10),
    @Range(value = "simpleBilling", ordinal= 0x20),
    @Range(value = "enhancedBilling", ordinal= 0x30),
    @Range(value = "multiTariffBilling", ordinal= 0x40),
    @Range(value = "instantaneousValues", ordinal= 0x50),
    @Range(value = "loadManagement", ordinal= 0x60),
    @Range(value = "installationAndStartup", ordinal= 0x80),
    @Range(value = "testing", ordinal= 0x90),
    @Range(value = "calibration", ordinal= 0xA0),
    @Range(value = "manufacturing", ordinal= 0xB0),
    @Range(value = "development", ordinal= 0xC0),
    @Range(value = "selftest", ordinal= 0xD0),

  }
)
public final class BMbusAppReset
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BEAN RANGE INFO ----------- +*/
  /*@ Ordinal Field Variables */
  public static final int ALL = 0x00;
  // Every ordinal has a zero low nibble, so the category sits only in the upper four bits;
  // USER_DATA is 0x10, or 16 decimal.
  public static final int USER_DATA = 0x10;
  public static final int SIMPLE_BILLING = 0x20;
  public static final int ENHANCED_BILLING = 0x30;
  public static final int MULTI_TARIFF_BILLING = 0x40;
  public static final int INSTANTANEOUS_VALUES = 0x50;
  public static final int LOAD_MANAGEMENT = 0x60;
  // INSTALLATION_AND_STARTUP follows LOAD_MANAGEMENT at 0x80, not 0x70, so there is no member for
  // 0x70.
  public static final int INSTALLATION_AND_STARTUP = 0x80;
  public static final int TESTING = 0x90;
  public static final int CALIBRATION = 0xA0;
  public static final int MANUFACTURING = 0xB0;
  public static final int DEVELOPMENT = 0xC0;
  // SELFTEST at 0xD0 (208) is the largest ordinal, so every value here fits in one unsigned byte.
  public static final int SELFTEST = 0xD0;
  /*@ EnumRange Field Variables */
  public static final BMbusAppReset all = new  BMbusAppReset(ALL);
  // Each instance wraps the matching ordinal constant above, so userData.getOrdinal() is 0x10.
  public static final BMbusAppReset userData = new  BMbusAppReset(USER_DATA);
  public static final BMbusAppReset simpleBilling = new  BMbusAppReset(SIMPLE_BILLING);
  public static final BMbusAppReset enhancedBilling = new  BMbusAppReset(ENHANCED_BILLING);
  public static final BMbusAppReset multiTariffBilling = new  BMbusAppReset(MULTI_TARIFF_BILLING);
  public static final BMbusAppReset instantaneousValues = new  BMbusAppReset(INSTANTANEOUS_VALUES);
  public static final BMbusAppReset loadManagement = new  BMbusAppReset(LOAD_MANAGEMENT);
  public static final BMbusAppReset installationAndStartup = new  BMbusAppReset(INSTALLATION_AND_STARTUP);
  public static final BMbusAppReset testing = new  BMbusAppReset(TESTING);
  public static final BMbusAppReset calibration = new  BMbusAppReset(CALIBRATION);
  public static final BMbusAppReset manufacturing = new  BMbusAppReset(MANUFACTURING);
  public static final BMbusAppReset development = new  BMbusAppReset(DEVELOPMENT);
  public static final BMbusAppReset selftest = new  BMbusAppReset(SELFTEST);
  /*+ ------------ END BEAN RANGE INFO ------------ +*/

  private  BMbusAppReset(int ordinal)
  {
    // The private constructor keeps the thirteen static members as the only instances.
    super(ordinal);
  }
    /*+ ------------ END BEAN START ----------------- +*/
  ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BMbusAppReset DEFAULT = all;

  // Lookup is by byte value, not list position: make(0x50) returns instantaneousValues, while
  // make(5) or make(0x70) matches no member of this range.
  public static final BMbusAppReset make(int ordinal) {return (BMbusAppReset)DEFAULT.getRange().get(ordinal, false); }

  // Tags are the @Range names, such as "multiTariffBilling".
  public static final BMbusAppReset make(String tag)  { return (BMbusAppReset)DEFAULT.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////

@Override
  public Type getType() { return TYPE; }

/*+ ------------ BEGIN BEAN TYPE INFO ------------ +*/
public static final Type TYPE = Sys.loadType(BMbusAppReset.class);
/*+ ------------ END BEAN TYPE INFO ------------ +*/



}
