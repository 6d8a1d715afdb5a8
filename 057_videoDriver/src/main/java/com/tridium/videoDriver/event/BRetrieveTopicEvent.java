package com.tridium.videoDriver.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRetrieveTopicEvent is a wrapper for a list of BVideoEvents as which is the storage
 * for retrieving video events.  The list of events are contained in a 
 * BVector component.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty( name = "retrieveParam", 
                    type = "BRetrieveActionParam", 
                    defaultValue = "new BRetrieveActionParam()"),
  @NiagaraProperty( name = "eventList", 
                    type = "BVector", 
                    defaultValue = "new BVector()")
})
public class BRetrieveTopicEvent extends BComponent
{
  /**
   * The parameter data from the retrieveEvents action.
   */
  public BRetrieveActionParam getRetrieveParam() { return (BRetrieveActionParam) get(retrieveParam); }
  public void setRetrieveParam(BRetrieveActionParam v) { set(retrieveParam, v, null); }
  public static final Property retrieveParam = newProperty(0, new BRetrieveActionParam(), null);
  
  /**
   * A list of retrieved video events
   */
  public BVector getEventList() { return (BVector) get(eventList); }
  public void setEventList(BVector v) { set(eventList, v, null); }
  public static final Property eventList = newProperty(0, new BVector(), null);
  
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRetrieveTopicEvent.class);

  /**
   * Get the video event list as a BVideoEvent[]
   */
  public BVideoEvent[] getEventsArray()
  {
    BVideoEvent[] videoEventsArray = 
      (BVideoEvent[]) getEventList().getChildren(BVideoEvent.class);
    return videoEventsArray;
  }
  
  /**
   * Set the video event list as a BVideoEvent[]
   */
  public void setEventsArray(BVideoEvent[] eventListArray)
  {
    BVector eventListVector = getEventList();
    eventListVector.removeAll();
    
    for(int i=0; i< eventListArray.length; i++)
    {
      eventListVector.add("e" + i, eventListArray[i]);
    }
  }
}
