package com.tridium.videoDriver.event;

import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Provides information about a point's video event type and 
 * message.  Driver developers can implement this interface 
 * on the proxy extension of the control point in order for date
 * and event values to be set in the control point's AlarmExt.
 *
 */
@NiagaraType
public interface BIVideoEventSource
  extends BInterface
{
  @Generated
  public static final Type TYPE = Sys.loadType(BIVideoEventSource.class);

  /**
   * Get the aggregated event type enum for this video event source
   */
  public BVideoEventTypesEnum getEventTypeEnum();
  
  /**
   * Video event topic.  If the device proxy simply echoes
   * events into the network, the device proxy may simply pass-through
   * this topic.
   */
  public Topic getVideoEventTopic();
}
