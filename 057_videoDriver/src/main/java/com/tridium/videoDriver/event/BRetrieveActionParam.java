package com.tridium.videoDriver.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BRetrieveActionParam contains the parameters for the BVideoEventRecall.retrieveEvents 
 * action.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty( name = "timeIndex", 
                    type = "BAbsTime", 
                    defaultValue = "BAbsTime.NULL"),
  @NiagaraProperty( name = "numEvents", 
                    type = "int", 
                    defaultValue = "0"),
  @NiagaraProperty( name = "clientSessionId", 
                    type = "String", 
                    defaultValue = "String.valueOf(Integer.MIN_VALUE)"),
  @NiagaraProperty( name = "faultCause", 
                    type = "BFormat", 
                    defaultValue = "BFormat.DEFAULT")
})
public class BRetrieveActionParam extends BStruct
{
  /**
   * Time index used to select the events to retrieve.
   */
  public BAbsTime getTimeIndex() { return (BAbsTime) get(timeIndex); }
  public void setTimeIndex(BAbsTime v) { set(timeIndex, v, null); }
  public static final Property timeIndex = newProperty(0, BAbsTime.NULL, null);

  /**
   * The number of events to retrieve
   */
  public int getNumEvents() { return getInt(numEvents); }
  public void setNumEvents(int v) { setInt(numEvents, v, null); }
  public static final Property numEvents = newProperty(0, 0, null);
  
  /**
   * Client session Id 
   */
  public String getClientSessionId() { return getString(clientSessionId); }
  public void setClientSessionId(String v) { setString(clientSessionId, v, null); }
  public static final Property clientSessionId = newProperty(0, String.valueOf(Integer.MIN_VALUE), null);
  
  /**
   * If the retrieve failed, when the BVideoEventRecall.retrieveFailed topic is fired,
   * this parameter will contain a description of why failure occurred.
   */
  public BFormat getFaultCause() { return (BFormat) get(faultCause); }
  public void setFaultCause(BFormat v) { set(faultCause, v, null); }
  public static final Property faultCause = newProperty(0, BFormat.DEFAULT, null);
  
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRetrieveActionParam.class);
}
