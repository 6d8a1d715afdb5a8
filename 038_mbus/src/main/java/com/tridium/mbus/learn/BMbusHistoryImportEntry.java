package com.tridium.mbus.learn;

import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.history.BMbusHistoryImport;

import javax.baja.driver.point.conv.BLinearConversion;
import javax.baja.history.BHistoryId;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

// Learn table entry describing an M-Bus history import
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "mbusUnit",
    type = "BMbusUnit",
    defaultValue = "BMbusUnit.none"
  ),
  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "orthogonalDescription",
    type = "BMbusOrthogonalDescription",
    defaultValue = "BMbusOrthogonalDescription.none"
  ),
  @NiagaraProperty(
    name = "function",
    type = "BMbusFunction",
    defaultValue = "BMbusFunction.instantaneous"
  ),
  @NiagaraProperty(
    name = "exponent",
    type = "int",
    defaultValue = "1"
  ),
  @NiagaraProperty(
    name = "numberType",
    type = "BMbusNumberType",
    defaultValue = "BMbusNumberType.notKnown",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "deviceMode",
    type = "int",
    defaultValue = "0",
    flags = Flags.ASYNC,
    facets =
    {
      @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
    }
  ),
  @NiagaraProperty(
    name = "historyId",
    type = "BHistoryId",
    defaultValue = "BHistoryId.NULL"
  ),
  @NiagaraProperty(
    name = "recordNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "messageSlotNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "storageNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "cycleNumber",
    type = "int",
    defaultValue = "0",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "facets",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
  ),
  @NiagaraProperty(
    name = "conversion",
    type = "BLinearConversion",
    defaultValue = "BLinearConversion.DEFAULT",
    facets = 
    {
      @Facet("BFacets.make(BFacets.FIELD_EDITOR, \"driver:LinearConversionFE\")"),
    }
  ),
  @NiagaraProperty(
    name = "manuSpecDefElementOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})
public final class BMbusHistoryImportEntry extends BComponent
{
  // <editor-fold defaultstate="collapsed" desc=" Properties ">

  @Generated
  public static final Property mbusUnit = newProperty(0, BMbusUnit.none, null);

  @Generated
  public BMbusUnit getMbusUnit()
  {
    return (BMbusUnit)get(mbusUnit);
  }
  @Generated
  public void setMbusUnit(BMbusUnit v)
  {
    set(mbusUnit, v, null);
  }
  

  @Generated
  public static final Property description = newProperty(0, "", null);

  @Generated
  public String getDescription()
  {
    return getString(description);
  }
  @Generated
  public void setDescription(String v)
  {
    setString(description, v, null);
  }
  

  @Generated
  public static final Property orthogonalDescription = newProperty(0, BMbusOrthogonalDescription.none, null);

  @Generated
  public BMbusOrthogonalDescription getOrthogonalDescription()
  {
    return (BMbusOrthogonalDescription)get(orthogonalDescription);
  }
  @Generated
  public void setOrthogonalDescription(BMbusOrthogonalDescription v)
  {
    set(orthogonalDescription, v, null);
  }
  

  @Generated
  public static final Property function = newProperty(0, BMbusFunction.instantaneous, null);

  @Generated
  public BMbusFunction getFunction()
  {
    return (BMbusFunction)get(function);
  }
  @Generated
  public void setFunction(BMbusFunction v)
  {
    set(function, v, null);
  }
  

  @Generated
  public static final Property exponent = newProperty(0, 1, null);

  @Generated
  public int getExponent()
  {
    return getInt(exponent);
  }
  @Generated
  public void setExponent(int v)
  {
    setInt(exponent, v, null);
  }
  

  @Generated
  public static final Property numberType = newProperty(Flags.HIDDEN, BMbusNumberType.notKnown, null);

  @Generated
  public BMbusNumberType getNumberType()
  {
    return (BMbusNumberType)get(numberType);
  }
  @Generated
  public void setNumberType(BMbusNumberType v)
  {
    set(numberType, v, null);
  }
  

  @Generated
  public static final Property deviceMode = newProperty(Flags.ASYNC, 0, BFacets.make("fieldWidth", BInteger.make(2)));

  @Generated
  public int getDeviceMode()
  {
    return getInt(deviceMode);
  }
  @Generated
  public void setDeviceMode(int v)
  {
    setInt(deviceMode, v, null);
  }
  

  @Generated
  public static final Property historyId = newProperty(0, BHistoryId.NULL, null);

  @Generated
  public BHistoryId getHistoryId()
  {
    return (BHistoryId)get(historyId);
  }
  @Generated
  public void setHistoryId(BHistoryId v)
  {
    set(historyId, v, null);
  }
  

  @Generated
  public static final Property recordNumber = newProperty(0, 0, null);

  @Generated
  public int getRecordNumber()
  {
    return getInt(recordNumber);
  }
  @Generated
  public void setRecordNumber(int v)
  {
    setInt(recordNumber, v, null);
  }
  

  @Generated
  public static final Property messageSlotNumber = newProperty(0, 0, null);

  @Generated
  public int getMessageSlotNumber()
  {
    return getInt(messageSlotNumber);
  }
  @Generated
  public void setMessageSlotNumber(int v)
  {
    setInt(messageSlotNumber, v, null);
  }
  

  @Generated
  public static final Property storageNumber = newProperty(0, 0, null);

  @Generated
  public int getStorageNumber()
  {
    return getInt(storageNumber);
  }
  @Generated
  public void setStorageNumber(int v)
  {
    setInt(storageNumber, v, null);
  }
  

  @Generated
  public static final Property cycleNumber = newProperty(Flags.HIDDEN, 0, null);

  @Generated
  public int getCycleNumber()
  {
    return getInt(cycleNumber);
  }
  @Generated
  public void setCycleNumber(int v)
  {
    setInt(cycleNumber, v, null);
  }
  

  @Generated
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);

  @Generated
  public BFacets getFacets()
  {
    return (BFacets)get(facets);
  }
  @Generated
  public void setFacets(BFacets v)
  {
    set(facets, v, null);
  }
  

  @Generated
  public static final Property conversion = newProperty(0, BLinearConversion.DEFAULT,
      BFacets.make("fieldEditor", "driver:LinearConversionFE"));

  @Generated
  public BLinearConversion getConversion()
  {
    return (BLinearConversion)get(conversion);
  }
  @Generated
  public void setConversion(BLinearConversion v)
  {
    set(conversion, v, null);
  }
  

  @Generated
  public static final Property manuSpecDefElementOrd = newProperty(0, BOrd.NULL, null);

  @Generated
  public BOrd getManuSpecDefElementOrd()
  {
    return (BOrd)get(manuSpecDefElementOrd);
  }
  @Generated
  public void setManuSpecDefElementOrd(BOrd v)
  {
    set(manuSpecDefElementOrd, v, null);
  }
  

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusHistoryImportEntry.class);

  // </editor-fold>
  
  public boolean is(BComponent component)
  {
    if (component instanceof BMbusHistoryImport)
    {
      BMbusHistoryImport importComp = (BMbusHistoryImport)component;
      if (importComp.getMbusUnit().equals(this.getMbusUnit()) &&
          importComp.getOrthogonalDescription().equals(this.getOrthogonalDescription()) &&
          importComp.getFunction().equals(this.getFunction()) &&
          importComp.getExponent() == this.getExponent() &&
          importComp.getDeviceMode() == this.getDeviceMode() &&
          importComp.getDescription().equals(this.getDescription()))
        return true;
    }
    return false;
  }
}
