package com.tridium.ndriver.datatypes;

import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.serial.SerialLinkLayer;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BBaudRate;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty
  (
    name = "portName",
    type = "String",
    defaultValue = "BSerialCommConfig.noPort",
    flags = 64
  ),
  @NiagaraProperty
  (
    name = "baudRate",
    type = "BBaudRate",
    defaultValue = "BSerialBaudRate.baud9600"
  ),
  @NiagaraProperty
  (
    name = "dataBits",
    type = "BSerialDataBits",
    defaultValue = "BSerialDataBits.dataBits8"
  ),
  @NiagaraProperty
  (
    name = "stopBits",
    type = "BSerialStopBits",
    defaultValue = "BSerialStopBits.stopBit1"
  ),
  @NiagaraProperty
  (
    name = "parity",
    type = "BSerialParity",
    defaultValue = "BSerialParity.none"
  ),
  @NiagaraProperty
  (
    name = "flowControlMode",
    type = "BSerialFlowControlMode",
    defaultValue = "BSerialFlowControlMode.none"
  ),
  @NiagaraProperty
  (
    name = "receiveTimeout",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.MIN,BInteger.make(0),BFacets.MAX,BInteger.make(20000),BFacets.UNITS,UnitDatabase.getUnit(\"millisecond\"))")
  ),
  @NiagaraProperty
  (
    name = "interMessageDelay",
    type = "BRelTime",
    defaultValue = "BRelTime.make(0)",
    facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.SECOND)")
  )
})
public class BSerialCommConfig
  extends BCommConfig
{
  
  public static final String noPort = "none";
  
  public BSerialCommConfig() {}
  
  @Deprecated
  public BSerialCommConfig(ICommListener defaultListener)
  {
    setDefaultListener(defaultListener);
  }
  
  @Override
  public ILinkLayer makeLinkLayer(NComm comm)
  {
    return new SerialLinkLayer(comm, this);
  }
  
  @Override
  public String getResourcePrefix()
  {
    return super.getResourcePrefix() + "." + "Serial";
  }
  
  

  
  @Generated
  public static final Property portName = newProperty(64, "none", null);
  
  @Generated
  public String getPortName() { return getString(portName); }
  
  @Generated
  public void setPortName(String v) { setString(portName, v, null); }

  
  @Generated
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  
  @Generated
  public BBaudRate getBaudRate() { return (BBaudRate)get(baudRate); }
  
  @Generated
  public void setBaudRate(BBaudRate v) { set(baudRate, v, null); }

  
  @Generated
  public static final Property dataBits = newProperty(0, BSerialDataBits.dataBits8, null);
  
  @Generated
  public BSerialDataBits getDataBits() { return (BSerialDataBits)get(dataBits); }
  
  @Generated
  public void setDataBits(BSerialDataBits v) { set(dataBits, v, null); }

  
  @Generated
  public static final Property stopBits = newProperty(0, BSerialStopBits.stopBit1, null);
  
  @Generated
  public BSerialStopBits getStopBits() { return (BSerialStopBits)get(stopBits); }
  
  @Generated
  public void setStopBits(BSerialStopBits v) { set(stopBits, v, null); }

  
  @Generated
  public static final Property parity = newProperty(0, BSerialParity.none, null);
  
  @Generated
  public BSerialParity getParity() { return (BSerialParity)get(parity); }
  
  @Generated
  public void setParity(BSerialParity v) { set(parity, v, null); }

  
  @Generated
  public static final Property flowControlMode = newProperty(0, BSerialFlowControlMode.none, null);
  
  @Generated
  public BSerialFlowControlMode getFlowControlMode() { return (BSerialFlowControlMode)get(flowControlMode); }
  
  @Generated
  public void setFlowControlMode(BSerialFlowControlMode v) { set(flowControlMode, v, null); }

  
  @Generated
  public static final Property receiveTimeout = newProperty(0, 0, BFacets.make("min", BInteger.make(0), "max", BInteger.make( 20000 ), "units", UnitDatabase.getUnit("millisecond")));
  
  @Generated
  public int getReceiveTimeout() { return getInt(receiveTimeout); }
  
  @Generated
  public void setReceiveTimeout(int v) { setInt(receiveTimeout, v, null); }

  
  @Generated
  public static final Property interMessageDelay = newProperty(0, BRelTime.make( 0L ), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make( 0L ), "max", BRelTime.SECOND));
  
  @Generated
  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }
  
  @Generated
  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }

  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialCommConfig.class);
}
