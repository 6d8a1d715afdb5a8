package com.tridium.videoDriver.event;

import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BVideoEvents represent event data cached within a VideoEventRecall 
 * component that was retrieved from a proxy point or device.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty( name = "eventType", 
                    type = "BVideoEventTypesEnum", 
                    defaultValue = "BVideoEventTypesEnum.nullEvent"),
  @NiagaraProperty( name = "description", 
                    type = "String", 
                    defaultValue = ""),
  @NiagaraProperty( name = "timestamp", 
                    type = "BAbsTime", 
                    defaultValue = "BAbsTime.DEFAULT",
                    facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)")
                  ),
  @NiagaraProperty( name = "isNormal", 
                    type = "boolean", 
                    defaultValue = "true"),
  @NiagaraProperty( name = "icon", 
                    type = "BIcon", 
                    defaultValue = "BIcon.std(\"alarm.png\")"),
  @NiagaraProperty( name = "metaData", 
                    type = "BFacets", 
                    defaultValue = "BFacets.NULL")
})
public class BVideoEvent extends BStruct
{
  /**
   * The type of video event.
   */
  public BVideoEventTypesEnum getEventType() { return (BVideoEventTypesEnum) get(eventType); }
  public void setEventType(BVideoEventTypesEnum v) { set(eventType, v, null); }
  public static final Property eventType = newProperty(0, BVideoEventTypesEnum.nullEvent, null);
  
  /**
   * A String description of the video event.
   */
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public static final Property description = newProperty(0, "", null);
  
  /**
   * The timestamp of the video event
   */
  public BAbsTime getTimestamp() { return (BAbsTime) get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  public static final Property timestamp = newProperty(0, BAbsTime.DEFAULT, 
      BFacets.make("showMilliseconds", BBoolean.TRUE));
  
  /**
   * True for normal events, false for offnormal events.
   */
  public boolean getIsNormal() { return getBoolean(isNormal); }
  public void setIsNormal(boolean v) { setBoolean(isNormal, v, null); }
  public static final Property isNormal = newProperty(0, true, null);
  
  /**
   * The presentation icon.
   */
  public BIcon getIcon() { return (BIcon) get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  public static final Property icon = newProperty(0, BIcon.std("alarm.png"), null);
  
  /**
   * BFacets of additional meta data.
   */
  public BFacets getMetaData() { return (BFacets) get(metaData); }
  public void setMetaData(BFacets v) { set(metaData, v, null); }
  public static final Property metaData = newProperty(0, BFacets.NULL, null);
  
  @Override
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BVideoEvent.class);

  //
  // Facet meta data key names.  The event type, description and timestamp
  // are included with the alarm meta data 
  //
  public static final String FACET_VIDEO_EVENT_TYPE = "videoEventType";
  public static final String FACET_VIDEO_EVENT_DESCRIPTION = "videoEventDescription";
  public static final String FACET_VIDEO_EVENT_TIMESTAMP = "videoEventTimestamp";
  
  //
  // Static video event constructors
  // 
  /**
   * Make a normal video event of the null event type.
   */
  public static BVideoEvent makeNoEvent()
  {
    BVideoEvent noEvent = new BVideoEvent();
    noEvent.setEventType(BVideoEventTypesEnum.nullEvent);
    noEvent.setDescription(BVideoEventTypesEnum.nullEvent.getDisplayTag(null));
    noEvent.setIsNormal(true);
    return noEvent;
  }
  
  /**
   * Make a Video motion started alarm
   */
  public static BVideoEvent makeMotionStarted()
  {
    BVideoEvent motionStartedEvent = new BVideoEvent();
    motionStartedEvent.setEventType(BVideoEventTypesEnum.motionStarted);
    motionStartedEvent.setDescription(BVideoEventTypesEnum.motionStarted.getDisplayTag(null));
    motionStartedEvent.setIsNormal(false);
    return motionStartedEvent;
  }
  
  /**
   * Make a Video motion stopped alarm
   */
  public static BVideoEvent makeMotionStopped()
  {
    BVideoEvent motionStoppedEvent = new BVideoEvent();
    motionStoppedEvent.setEventType(BVideoEventTypesEnum.motionStopped);
    motionStoppedEvent.setDescription(BVideoEventTypesEnum.motionStopped.getDisplayTag(null));
    motionStoppedEvent.setIsNormal(true);
    return motionStoppedEvent;
  }

  /**
   * Make a video.eventExpired event
   */
  public static BVideoEvent makeEventExpired()
  {
    BVideoEvent expiredEvent = new BVideoEvent();
    expiredEvent.setEventType(BVideoEventTypesEnum.eventExpired);
    expiredEvent.setDescription(BVideoEventTypesEnum.eventExpired.getDisplayTag(null));
    expiredEvent.setIsNormal(true);
    return expiredEvent;
  }

  /**
   * Make an "empty" video event that is set to be normal.
   */
  public static BVideoEvent makeNormalEvent()
  {
    BVideoEvent normalEvent = new BVideoEvent();
    normalEvent.setIsNormal(true);
    return normalEvent;
  }
  
  /**
   * Make an "empty" video event that is set to be offnormal.
   */
  public static BVideoEvent makeOffNormalEvent()
  {
    BVideoEvent offNormalEvent = new BVideoEvent();
    offNormalEvent.setIsNormal(false);
    return offNormalEvent;
  }

  /**
   * Custom override of toString for displaying video events in an
   * easier to read format.
   */
  public String toString(Context context)
  {
    BFacets eventTimeStampToStringFacets = EVENT_TIME_STAMP_TO_STRING_FACETS;
    
    if(context instanceof BFacets)
      eventTimeStampToStringFacets = BFacets.make(eventTimeStampToStringFacets, (BFacets)context);
    
    return 
      this.getEventType().toString(context)
      + " <-> "
      + this.getTimestamp().toString(eventTimeStampToStringFacets)
      + " <-> "
      + this.getDescription();
  }
  
  /**
   * Update the Alarm Exts of the parent control point of the given proxy.
   */
  public void updateProxyAlarmExt(BProxyExt proxy, BOrd noLongerUsed)
  {
    BControlPoint ctrlPt = proxy.getParentPoint();
    
    BPointExtension[] ctrlPtExts = ctrlPt.getExtensions();
    for(int i=0; i < ctrlPtExts.length; i++)
    {
      //update all the AlarmExts
      if(ctrlPtExts[i] instanceof BAlarmSourceExt)
        updateAlarmExt((BAlarmSourceExt)ctrlPtExts[i], BOrd.NULL);
    }
  }
  
  /**
   * Update the parent's AlarmExt with the video event meta data.
   * Concrete subclasses can override this to update further AlarmExt details.
   */
  protected void updateAlarmExt(BAlarmSourceExt proxyAlarmExt, BOrd eventHyperlinkOrd)
  {
    updateAlarmExtMetaData(proxyAlarmExt);
  }
  
  /**
   * Update the event hyperlink ord 
   */
  protected void updateAlarmExtHyperlinkOrd(BAlarmSourceExt proxyAlarmExt, BOrd eventHyperlinkOrd)
  {
    if(eventHyperlinkOrd != null && !(eventHyperlinkOrd.equals(BOrd.NULL)))
    {
      //only set the AlarmExt hyperlink if it is null
      BOrd currentHyperlinkOrd = proxyAlarmExt.getHyperlinkOrd();
      if(currentHyperlinkOrd.equals(BOrd.NULL))
      {
        proxyAlarmExt.setHyperlinkOrd(eventHyperlinkOrd);
      }
    }
  }
  
  /**
   * Update the AlarmExt MetaData with the video event information.
   * Add in the video event details such as the event type, description
   * and timestamp into the newly generated alarm
   */
  protected void updateAlarmExtMetaData(BAlarmSourceExt proxyAlarmExt)
  {
    BFacets alarmMetaData = proxyAlarmExt.getMetaData();
    BFacets videoEventMetaData = makeMetaData();
    BFacets updatedAlarmMetaData = BFacets.make(alarmMetaData, videoEventMetaData);
    
    proxyAlarmExt.setMetaData(updatedAlarmMetaData);
  }
  
  /**
   * Make the meta data which describes the video event
   */
  protected BFacets makeMetaData()
  {
    String[] keys;
    BIDataValue[] values;
    
    if(this.getTimestamp().isNull())
    { 
      keys = new String[]
          {
            FACET_VIDEO_EVENT_TYPE, 
            FACET_VIDEO_EVENT_DESCRIPTION,
            FACET_VIDEO_EVENT_TIMESTAMP,
          };
        
      values = new BIDataValue[]
           {
            BDynamicEnum.make(this.getEventType()),
            BString.make(this.getDescription()),
            BAbsTime.NULL
           };
    }
    else
    {
      keys = new String[]
          {
            FACET_VIDEO_EVENT_TYPE, 
            FACET_VIDEO_EVENT_DESCRIPTION,
            FACET_VIDEO_EVENT_TIMESTAMP
          };
        
      values = new BIDataValue[]
           {
            BDynamicEnum.make(this.getEventType()),
            BString.make(this.getDescription()),
            this.getTimestamp()
           };
    }
    
    BFacets retVal = BFacets.make(keys, values);
    
    //add the extra meta data to the metadata
    retVal = BFacets.make(retVal , this.getMetaData());
        
    return retVal;
  }
  
  //
  // Facets used for toString on event timestamps
  //
  public static final BFacets EVENT_TIME_STAMP_TO_STRING_FACETS = 
     BFacets.make("showSeconds", BBoolean.TRUE, 
         "showMilliseconds", BBoolean.TRUE,
         "showTimeZone", BBoolean.TRUE);
}
