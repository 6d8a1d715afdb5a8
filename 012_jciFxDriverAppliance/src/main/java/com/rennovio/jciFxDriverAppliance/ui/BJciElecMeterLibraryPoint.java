/*
 * Electricity-meter library point that adds one string slot, ModbusDataAddress, to everything the
 * FEC library point carries. The slot defaults to empty. Both constructors pass straight to the
 * parent.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty
(
  name = "ModbusDataAddress",
  type = "String",
  defaultValue = ""
)
public class BJciElecMeterLibraryPoint extends BJciFXFECLibraryPoint
{
                                                              
  // Flags 0 and the empty default match the declared NiagaraProperty.
  public static final Property ModbusDataAddress = newProperty(0, "", null);

  public String getModbusDataAddress() { return getString(ModbusDataAddress); }

  // The null context writes the slot without passing caller context.
  public void setModbusDataAddress(String id) { setString(ModbusDataAddress, id, null); }

  // The name, description and importable flag are handled entirely by the parent constructors.
  public BJciElecMeterLibraryPoint(String pName, String sName, String desc, boolean importable) 
  {
	 super(pName, sName, desc, importable);
  }
  
  public BJciElecMeterLibraryPoint()
  {
	super();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciElecMeterLibraryPoint.class);
}
