package com.tridium.bacnetOws.datatypes;

import com.tridium.bacnet.datatypes.BPriorityFilter;
import com.tridium.bacnet.datatypes.BRequestConfig;
import com.tridium.bacnet.enums.BAcknowledgmentFilter;
import com.tridium.bacnet.enums.BEventStateFilter;
import com.tridium.bacnetOws.BBacnetOwsNetwork;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetRecipientProcess;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class captures all the params needed to call a BACnetGetEnrollmentSummary service
 */
@Deprecated
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty
  (
    name = "deviceAddress",
    type = "BBacnetAddress",
    defaultValue = "BBacnetAddress.DEFAULT",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "acknowledgment",
    type = "BAcknowledgmentFilter",
    defaultValue = "BAcknowledgmentFilter.all"
  ),
  @NiagaraProperty (
    name = "enrollment",
    type = "BBacnetRecipientProcess",
    defaultValue = "new BBacnetRecipientProcess()"
  ),
  @NiagaraProperty (
    name = "eventState",
    type = "BEventStateFilter",
    defaultValue = "BEventStateFilter.all"
  ),
  @NiagaraProperty (
    name = "eventType",
    type = "BEnum",
    defaultValue = "BDynamicEnum.make(-1, BEnumRange.make(BBacnetEventType.TYPE, new int[] { -1 }, new String[] { \"all\" }))"
  ),
  @NiagaraProperty
  (
    name = "priority",
    type = "BPriorityFilter",
    defaultValue = "new BPriorityFilter()"
  ),
  @NiagaraProperty
  (
    name = "notificationClass",
    type = "long",
    defaultValue = "-1"
  )
})
public class BGetESummConfig
  extends            BRequestConfig
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "deviceAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code deviceAddress} property.
   * @see #getDeviceAddress
   * @see #setDeviceAddress
   */
  @Generated
  public static final Property deviceAddress = newProperty(Flags.HIDDEN, BBacnetAddress.DEFAULT, null);
  
  /**
   * Get the {@code deviceAddress} property.
   * @see #deviceAddress
   */
  @Generated
  public BBacnetAddress getDeviceAddress() { return (BBacnetAddress)get(deviceAddress); }
  
  /**
   * Set the {@code deviceAddress} property.
   * @see #deviceAddress
   */
  @Generated
  public void setDeviceAddress(BBacnetAddress v) { set(deviceAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "acknowledgment"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code acknowledgment} property.
   * @see #getAcknowledgment
   * @see #setAcknowledgment
   */
  @Generated
  public static final Property acknowledgment = newProperty(0, BAcknowledgmentFilter.all, null);
  
  /**
   * Get the {@code acknowledgment} property.
   * @see #acknowledgment
   */
  @Generated
  public BAcknowledgmentFilter getAcknowledgment() { return (BAcknowledgmentFilter)get(acknowledgment); }
  
  /**
   * Set the {@code acknowledgment} property.
   * @see #acknowledgment
   */
  @Generated
  public void setAcknowledgment(BAcknowledgmentFilter v) { set(acknowledgment, v, null); }

////////////////////////////////////////////////////////////////
// Property "enrollment"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enrollment} property.
   * @see #getEnrollment
   * @see #setEnrollment
   */
  @Generated
  public static final Property enrollment = newProperty(0, new BBacnetRecipientProcess(), null);
  
  /**
   * Get the {@code enrollment} property.
   * @see #enrollment
   */
  @Generated
  public BBacnetRecipientProcess getEnrollment() { return (BBacnetRecipientProcess)get(enrollment); }
  
  /**
   * Set the {@code enrollment} property.
   * @see #enrollment
   */
  @Generated
  public void setEnrollment(BBacnetRecipientProcess v) { set(enrollment, v, null); }

////////////////////////////////////////////////////////////////
// Property "eventState"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code eventState} property.
   * @see #getEventState
   * @see #setEventState
   */
  @Generated
  public static final Property eventState = newProperty(0, BEventStateFilter.all, null);
  
  /**
   * Get the {@code eventState} property.
   * @see #eventState
   */
  @Generated
  public BEventStateFilter getEventState() { return (BEventStateFilter)get(eventState); }
  
  /**
   * Set the {@code eventState} property.
   * @see #eventState
   */
  @Generated
  public void setEventState(BEventStateFilter v) { set(eventState, v, null); }

////////////////////////////////////////////////////////////////
// Property "eventType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code eventType} property.
   * @see #getEventType
   * @see #setEventType
   */
  @Generated
  public static final Property eventType = newProperty(0, BDynamicEnum.make(-1, BEnumRange.make(BBacnetEventType.TYPE, new int[] { -1 }, new String[] { "all" })), null);
  
  /**
   * Get the {@code eventType} property.
   * @see #eventType
   */
  @Generated
  public BEnum getEventType() { return (BEnum)get(eventType); }
  
  /**
   * Set the {@code eventType} property.
   * @see #eventType
   */
  @Generated
  public void setEventType(BEnum v) { set(eventType, v, null); }

////////////////////////////////////////////////////////////////
// Property "priority"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code priority} property.
   * @see #getPriority
   * @see #setPriority
   */
  @Generated
  public static final Property priority = newProperty(0, new BPriorityFilter(), null);
  
  /**
   * Get the {@code priority} property.
   * @see #priority
   */
  @Generated
  public BPriorityFilter getPriority() { return (BPriorityFilter)get(priority); }
  
  /**
   * Set the {@code priority} property.
   * @see #priority
   */
  @Generated
  public void setPriority(BPriorityFilter v) { set(priority, v, null); }

////////////////////////////////////////////////////////////////
// Property "notificationClass"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code notificationClass} property.
   * @see #getNotificationClass
   * @see #setNotificationClass
   */
  @Generated
  public static final Property notificationClass = newProperty(0, -1L, null);
  
  /**
   * Get the {@code notificationClass} property.
   * @see #notificationClass
   */
  @Generated
  public long getNotificationClass() { return getLong(notificationClass); }
  
  /**
   * Set the {@code notificationClass} property.
   * @see #notificationClass
   */
  @Generated
  public void setNotificationClass(long v) { setLong(notificationClass, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGetESummConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    if(cx==BBacnetOwsNetwork.jobContext)
    {
      sb.append("ack:")
      .append(getAcknowledgment());
      
      if(isEnrollmentUsed()) sb.append("; enrollment:").append(getEnrollment());
      if(isEventStateUsed()) sb.append("; eventState:").append(getEventState());
      if(isEventTypeUsed()) sb.append("; eventTypeFilter:").append(getEventType());
      if(isPriorityUsed()) sb.append("; priorityFilter:").append(getPriority());
      if(isNotificationClassUsed()) sb.append("; notificationClassFilter:").append(getNotificationClass());
    }
    else
    {
      sb.append("\n  ackFilter:" + getAcknowledgment());
      if(isEnrollmentUsed()) sb.append("\n  enrollmentFilter:").append(getEnrollment());
      if(isEventStateUsed()) sb.append("\n  eventStateFilter:").append(getEventState());
      if(isEventTypeUsed()) sb.append("\n  eventTypeFilter:").append(getEventType());
      if(isPriorityUsed()) sb.append("\n  priorityFilter:").append(getPriority());
      if(isNotificationClassUsed()) sb.append("\n  notificationClassFilter:").append(getNotificationClass());
    }
    return sb.toString();
  }
  
  /**
   * Check if Enrollment property is set or still default
   */
  public boolean isEnrollmentUsed()
  {
    return !enrollment.isEquivalentToDefaultValue(getEnrollment());
  }
  /**
   * Check if EventState property is set or still default
   */
  public boolean isEventStateUsed()
  {
    return !eventState.isEquivalentToDefaultValue(getEventState());
  }
  /**
   * Check if Event Type  property is set to other than ANY or still set to default, ANY
   */
  public boolean isEventTypeUsed()
  {
    return !eventType.isEquivalentToDefaultValue(getEventType());
  }

  /**
   * Check if Priority property is set or still default
   */
  public boolean isPriorityUsed()
  {
    return !priority.isEquivalentToDefaultValue(getPriority());
  }

  /**
   * NotificationClass property is set to other than ALL or still set to default, ALL
   */
  public boolean isNotificationClassUsed()
  {
    return !notificationClass.isEquivalentToDefaultValue(get(notificationClass));
  }

   
  /**
   * Return BAcknowledgmentFilter 
   */
  public BAcknowledgmentFilter getAcknowledgmentFilter()
  {
    return getAcknowledgment();
  }
  
  /**
   * Return null if using default or the value specified for enrollment
   */
  public BBacnetRecipientProcess getEnrollmentFilter()
  {
    return isEnrollmentUsed()?getEnrollment():null;
  }
 
  /**
   * Return null if using default or the value specified for event state
   */
  public BEventStateFilter getEventStateFilter()
  {
    return isEventStateUsed()?getEventState():null;
  }
 
  /**
   * Return null if using default (ALL) or the value specified for event type
   */ 
  public BEnum getEventTypeFilter()
  {
    return isEventTypeUsed()?getEventType():null;
  }

  /**
   * Return null if using default or the value specified for priority
   */
  public BPriorityFilter getPriorityFilter()
  {
    return isPriorityUsed()?getPriority():null;
  }

  /**
   * Return -1 (which means all) if using default or the value specified for notificationClass
   */
  public long getNotificationClassFilter()
  {
    return isNotificationClassUsed()?getNotificationClass():-1;
  }
   
}
