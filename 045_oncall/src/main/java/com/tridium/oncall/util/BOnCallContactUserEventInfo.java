package com.tridium.oncall.util;

import com.tridium.oncall.BOnCallList;
import com.tridium.oncall.BOnCallRecipient;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
/*
 onCallRecipient: The on call recipient
 */
@NiagaraProperty(
  name = "onCallRecipient",
  type = "String",
  defaultValue = ""
),
/*
 onCallList: The on call list
 */
@NiagaraProperty(
  name = "onCallList",
  type = "String",
  defaultValue = ""
),
/*
 priority: The priority
 */
@NiagaraProperty(
  name = "priority",
  type = "String",
  defaultValue = ""
),
/*
 start: The start time (includes day)
 */
@NiagaraProperty(
  name = "start",
  type = "BAbsTime",
  defaultValue = "BAbsTime.NULL"
),
/*
 end: The end time (includes day)
 */
@NiagaraProperty(
  name = "end",
  type = "BAbsTime",
  defaultValue = "BAbsTime.NULL"
)
})
public final class BOnCallContactUserEventInfo
  extends BStruct
  implements Comparable<Object>
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "onCallRecipient"
////////////////////////////////////////////////////////////////

  /*
   onCallRecipient: The on call recipient
   */
  @Generated
  public static final Property onCallRecipient = newProperty(0, "", null);

  /*
   onCallRecipient: The on call recipient
   */
  @Generated
  public String getOnCallRecipient() { return getString(onCallRecipient); }
  
  /*
   onCallRecipient: The on call recipient
   */
  @Generated
  public void setOnCallRecipient(String v) { setString(onCallRecipient, v, null); }

////////////////////////////////////////////////////////////////
// Property "onCallList"
////////////////////////////////////////////////////////////////

  /*
   onCallList: The on call list
   */
  @Generated
  public static final Property onCallList = newProperty(0, "", null);

  /*
   onCallList: The on call list
   */
  @Generated
  public String getOnCallList() { return getString(onCallList); }
  
  /*
   onCallList: The on call list
   */
  @Generated
  public void setOnCallList(String v) { setString(onCallList, v, null); }

////////////////////////////////////////////////////////////////
// Property "priority"
////////////////////////////////////////////////////////////////

  /*
   priority: The priority
   */
  @Generated
  public static final Property priority = newProperty(0, "", null);

  /*
   priority: The priority
   */
  @Generated
  public String getPriority() { return getString(priority); }
  
  /*
   priority: The priority
   */
  @Generated
  public void setPriority(String v) { setString(priority, v, null); }

////////////////////////////////////////////////////////////////
// Property "start"
////////////////////////////////////////////////////////////////

  /*
   start: The start time (includes day)
   */
  @Generated
  public static final Property start = newProperty(0, BAbsTime.NULL, null);

  /*
   start: The start time (includes day)
   */
  @Generated
  public BAbsTime getStart() { return (BAbsTime)get(start); }
  
  /*
   start: The start time (includes day)
   */
  @Generated
  public void setStart(BAbsTime v) { set(start, v, null); }

////////////////////////////////////////////////////////////////
// Property "end"
////////////////////////////////////////////////////////////////

  /*
   end: The end time (includes day)
   */
  @Generated
  public static final Property end = newProperty(0, BAbsTime.NULL, null);

  /*
   end: The end time (includes day)
   */
  @Generated
  public BAbsTime getEnd() { return (BAbsTime)get(end); }
  
  /*
   end: The end time (includes day)
   */
  @Generated
  public void setEnd(BAbsTime v) { set(end, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallContactUserEventInfo.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BOnCallContactUserEventInfo()
  {
  }
  
  /*-
   constructor: help create the event
   */
  public BOnCallContactUserEventInfo(BOnCallRecipient rec, BOnCallList list, String priority, 
      BAbsTime start, BAbsTime end, Context cx)
  {
    setOnCallRecipient(rec.getDisplayName(cx));
    setOnCallList(list.getDisplayName(cx));
    setPriority(priority);
    setStart(start);
    setEnd(end);
  }
  
  /*-
   compareTo: orders events by start time; events whose
   start times are equal compare as equal.
   */
  public int compareTo(Object obj)
  {
    BOnCallContactUserEventInfo event = (BOnCallContactUserEventInfo)obj;
    if (this.getStart().equals(event.getStart()))
      return 0;
    if (this.getStart().isBefore(event.getStart()))
      return -1;
    return 1;
  }
  
  public String toDebugString() {
	  StringBuilder buff = new StringBuilder();
	  buff.append("Event rec: "); buff.append(this.getOnCallRecipient() );
	  buff.append(" list -> "); buff.append(this.getOnCallList());
	  buff.append(" start -> "); buff.append(this.getStart().toString());
	  buff.append(" end -> "); buff.append(this.getEnd().toString());
	  return buff.toString();
  }
}
