package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciWT4000LibraryPoint
 * 
 */
@NiagaraType
@NiagaraProperties({
  // Each property's type and default value here must match the newProperty calls that the code
  // generator produces below; regenerate rather than edit those calls by hand.
  @NiagaraProperty
  (
    name = "ModbusRegister", type = "String", defaultValue = ""
  ),
  @NiagaraProperty
  (
   name = "RegisterByte", type = "String", defaultValue = ""
  ),
  @NiagaraProperty
  (
   name = "RegisterBit", type = "String", defaultValue = ""
  ),
  @NiagaraProperty
  (
   name = "condition1Test", type = "String", defaultValue = ""
  ),
  @NiagaraProperty
  (
   name = "condition2Test", type = "String", defaultValue = ""
  ),
  @NiagaraProperty
  (
   name = "exportTag", type = "boolean", defaultValue = "false"
  )
})

public class BJciWT4000LibraryPoint
   extends BJciLibraryPoint
{
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  //region Property "ModbusRegister"

  /**
   * Slot for the {@code ModbusRegister} property.
   * @see #getModbusRegister
   * @see #setModbusRegister
   */
  public static final Property ModbusRegister = newProperty(0, "", null);

  /**
   * Get the {@code ModbusRegister} property.
   * @see #ModbusRegister
   */
  public String getModbusRegister() { return getString(ModbusRegister); }

  /**
   * Set the {@code ModbusRegister} property.
   * @see #ModbusRegister
   */
  public void setModbusRegister(String v) { setString(ModbusRegister, v, null); }

  //endregion Property "ModbusRegister"

  //region Property "RegisterByte"

  /**
   * Slot for the {@code RegisterByte} property.
   * @see #getRegisterByte
   * @see #setRegisterByte
   */
  public static final Property RegisterByte = newProperty(0, "", null);

  /**
   * Get the {@code RegisterByte} property.
   * @see #RegisterByte
   */
  public String getRegisterByte() { return getString(RegisterByte); }

  /**
   * Set the {@code RegisterByte} property.
   * @see #RegisterByte
   */
  public void setRegisterByte(String v) { setString(RegisterByte, v, null); }

  //endregion Property "RegisterByte"

  //region Property "RegisterBit"

  /**
   * Slot for the {@code RegisterBit} property.
   * @see #getRegisterBit
   * @see #setRegisterBit
   */
  public static final Property RegisterBit = newProperty(0, "", null);

  /**
   * Get the {@code RegisterBit} property.
   * @see #RegisterBit
   */
  public String getRegisterBit() { return getString(RegisterBit); }

  /**
   * Set the {@code RegisterBit} property.
   * @see #RegisterBit
   */
  public void setRegisterBit(String v) { setString(RegisterBit, v, null); }

  //endregion Property "RegisterBit"

  //region Property "condition1Test"

  /**
   * Slot for the {@code condition1Test} property.
   * @see #getCondition1Test
   * @see #setCondition1Test
   */
  public static final Property condition1Test = newProperty(0, "", null);

  /**
   * Get the {@code condition1Test} property.
   * @see #condition1Test
   */
  public String getCondition1Test() { return getString(condition1Test); }

  /**
   * Set the {@code condition1Test} property.
   * @see #condition1Test
   */
  public void setCondition1Test(String v) { setString(condition1Test, v, null); }

  //endregion Property "condition1Test"

  //region Property "condition2Test"

  /**
   * Slot for the {@code condition2Test} property.
   * @see #getCondition2Test
   * @see #setCondition2Test
   */
  public static final Property condition2Test = newProperty(0, "", null);

  /**
   * Get the {@code condition2Test} property.
   * @see #condition2Test
   */
  public String getCondition2Test() { return getString(condition2Test); }

  /**
   * Set the {@code condition2Test} property.
   * @see #condition2Test
   */
  public void setCondition2Test(String v) { setString(condition2Test, v, null); }

  //endregion Property "condition2Test"

  //region Property "exportTag"

  /**
   * Slot for the {@code exportTag} property.
   * @see #getExportTag
   * @see #setExportTag
   */
  public static final Property exportTag = newProperty(0, false, null);

  /**
   * Get the {@code exportTag} property.
   * @see #exportTag
   */
  public boolean getExportTag() { return getBoolean(exportTag); }

  /**
   * Set the {@code exportTag} property.
   * @see #exportTag
   */
  public void setExportTag(boolean v) { setBoolean(exportTag, v, null); }

  //endregion Property "exportTag"

  //region Type

  @Override
  public Type getType() { return TYPE; }

  // TYPE is registered through Sys.loadType when the class loads, so the class must stay concrete
  // and public for the type to be created.
  public static final Type TYPE = Sys.loadType(BJciWT4000LibraryPoint.class);

  //endregion Type

  //region Constructors

  public BJciWT4000LibraryPoint(String pName, String sName, String desc, boolean importable) {
      // All four values are passed unchanged to the base library point; the six WT4000 properties
      // keep their defaults until set.
      super(pName, sName, desc, importable);
  }

  // The no-argument constructor is needed for the framework to create instances, for example when
  // loading or copying a point.
  public BJciWT4000LibraryPoint(){}

  //endregion Constructors

  //@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
