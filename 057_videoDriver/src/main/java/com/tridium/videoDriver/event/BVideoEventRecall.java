package com.tridium.videoDriver.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraTopics;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * A component class that is meant to aggregate the retrieval event data from
 * video servers.  An instance of this component should go under a proxy point
 * intended for video data retrieval.
 * 
 * This is implemented as a BVector component intended to provide storage for events 
 * which are retrieved by invoking the action, retrieveEvents, on this component.  When
 * the retrieve is complete, the retrieveOk topic is fired which contains the vector
 * of retrieved events.  This component does not have inherent filtering for events, and 
 * each event which has been retrieved is temporarily stored until retrieveOk topic is 
 * fired.
 *
 */
@NiagaraType
@NiagaraAction( name = "retrieveEvents", 
                parameterType = "BRetrieveActionParam", 
                defaultValue = "new BRetrieveActionParam()",
                flags = 16)
@NiagaraTopics({
  @NiagaraTopic( name = "retrieveOk", 
                 eventType = "BRetrieveTopicEvent" ),
  @NiagaraTopic( name = "retrieveFailed", 
                 eventType = "BRetrieveActionParam" )
})
public class BVideoEventRecall extends BVector
{
  /**
   * Action used to retrieved event records from a video server.  The parameters
   * are described in BRetrieveActionParam description.
   */
  public void retrieveEvents(BRetrieveActionParam parameter) { invoke(retrieveEvents, parameter, null); }
  public static final Action retrieveEvents = newAction(16, new BRetrieveActionParam(), null);
  
  public void doRetrieveEvents(BRetrieveActionParam param)
  {
    return;
  }
  
  /**
   * Topic that is fired when video events have been successfully retrieved from the video 
   * server.  The successful retrieval of video events will stuff the event data into the 
   * BVector instance contained inside the BRetrieveTopicEvent object.
   */
  public void fireRetrieveOk(BRetrieveTopicEvent event) { fire(retrieveOk, event, null); }
  public static final Topic retrieveOk = newTopic(0, null);
  
  /**
   * Topic that is fired when event retrieval has failed.  The send parameter is a
   * BRetrieveActionParam structure that contains information about the error.
   */
  public void fireRetrieveFailed(BRetrieveActionParam event) { fire(retrieveFailed, event, null); }
  public static final Topic retrieveFailed = newTopic(0, null);
  
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoEventRecall.class);
  
  ///////////////////////////////////////////////////////////////////
  // Event Retrieve management methods
  ///////////////////////////////////////////////////////////////////

  /**
   * Called after the doRetrieveEvents has been performed, providing 
   * access to the event list.  This will provide a mechanism to fire 
   * an event to the user, and to iterate over the list of retrieved 
   * events.
   * 
   * @param eventList - a BVideoEvent[] of events that have been retrieved.
   * @param retrieveActionParam - contains information about the retrieve params
   *                              using this during the fire to maintain context.
   */
  public void eventListRetrieved(BVideoEvent[] eventList, BRetrieveActionParam retrieveActionParam)
  {
    BRetrieveTopicEvent retrieveTopicEvent = new BRetrieveTopicEvent();
    retrieveTopicEvent.setRetrieveParam(retrieveActionParam);

    BVector eventVector = retrieveTopicEvent.getEventList();
    for(int i=0; i< eventList.length; i++)
    {
      eventVector.add("e" + i, eventList[i]);
    }
    
    fireRetrieveOk(retrieveTopicEvent);
  }
}
