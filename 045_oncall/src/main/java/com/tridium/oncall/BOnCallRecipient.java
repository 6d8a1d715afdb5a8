package com.tridium.oncall;

import com.tridium.alarm.AlarmUtil;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.BStationRecipient;
import com.tridium.oncall.util.OnCallToolkit;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;

/**
 * A Recipient for On Call alarming.
 * <p>
 * A &lt;BOnCallRecipient&gt; routes Alarms to Recipients based on user-configurable oncall lists
 *
 */
@NiagaraType(
  )
@NiagaraProperties({
  @NiagaraProperty(
    name = "enabled",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(true)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "onCallList",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY | Flags.SUMMARY | Flags.TRANSIENT
  ),
  @NiagaraProperty(
    name = "onCallListSchedule",
    type = "BOnCallSchedule",
    defaultValue = "new BOnCallSchedule()"
  ),
  @NiagaraProperty(
    name = "escalationDelay",
    type = "BRelTime",
    defaultValue = "BRelTime.makeMinutes(30)"
  ),
  @NiagaraProperty(
    name = "checkEscalationDelay",
    type = "BRelTime",
    defaultValue = "BRelTime.makeMinutes(3)",
    flags = Flags.HIDDEN
  )
})
@NiagaraActions({
  @NiagaraAction(
    name = "handleAlarm",
    parameterType = "BAlarmRecord",
    defaultValue = "new BAlarmRecord()",
    flags = Flags.ASYNC | Flags.HIDDEN
  ),
  @NiagaraAction(
    name = "checkEscalation",
    flags = Flags.ASYNC | Flags.HIDDEN
  )
})
public final class BOnCallRecipient
    extends BAlarmRecipient
{
///////////////////////////////////////////////////////////////////////
// Properties
///////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>enabled</code> property.
   */
  @Generated
  public static final Property enabled = newProperty(Flags.SUMMARY, new BStatusBoolean(true), null);

  /**
   * Get the <code>enabled</code> property.
   */
  @Generated
  public BStatusBoolean getEnabled() {
    return (BStatusBoolean) get(enabled);
  }

  /**
   * Set the <code>enabled</code> property.
   */
  @Generated
  public void setEnabled(BStatusBoolean v) {
    set(enabled, v, null);
  }

  /**
   * Slot for the <code>onCallList</code> property.
   */
  @Generated
  public static final Property onCallList = newProperty(Flags.READONLY | Flags.SUMMARY | Flags.TRANSIENT, "", null);

  /**
   * Get the <code>onCallList</code> property.
   */
  @Generated
  public String getOnCallList() {
    return getString(onCallList);
  }

  /**
   * Set the <code>onCallList</code> property.
   */
  @Generated
  public void setOnCallList(String v) {
    setString(onCallList, v, null);
  }

  /**
   * Slot for the <code>onCallListSchedule</code> property.
   */
  @Generated
  public static final Property onCallListSchedule = newProperty(0, new BOnCallSchedule(), null);

  /**
   * Get the <code>onCallListSchedule</code> property.
   */
  @Generated
  public BOnCallSchedule getOnCallListSchedule() {
    return (BOnCallSchedule) get(onCallListSchedule);
  }

  /**
   * Set the <code>onCallListSchedule</code> property.
   */
  @Generated
  public void setOnCallListSchedule(BOnCallSchedule v) {
    set(onCallListSchedule, v, null);
  }

  /**
   * Slot for the <code>escalationDelay</code> property.
   */
  @Generated
  public static final Property escalationDelay = newProperty(0, BRelTime.makeMinutes(30), null);

  /**
   * Get the <code>escalationDelay</code> property.
   */
  @Generated
  public BRelTime getEscalationDelay() {
    return (BRelTime) get(escalationDelay);
  }

  /**
   * Set the <code>escalationDelay</code> property.
   */
  @Generated
  public void setEscalationDelay(BRelTime v) {
    set(escalationDelay, v, null);
  }

  /**
   * Slot for the <code>checkEscalationDelay</code> property.
   */
  @Generated
  public static final Property checkEscalationDelay = newProperty(Flags.HIDDEN, BRelTime.makeMinutes(3), null);

  /**
   * Get the <code>checkEscalationDelay</code> property.
   */
  @Generated
  public BRelTime getCheckEscalationDelay() {
    return (BRelTime) get(checkEscalationDelay);
  }

  /**
   * Set the <code>checkEscalationDelay</code> property.
   */
  @Generated
  public void setCheckEscalationDelay(BRelTime v) {
    set(checkEscalationDelay, v, null);
  }

///////////////////////////////////////////////////////////////////////
// Actions
///////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>handleAlarm</code> action.
   */
  @Generated
  public static final Action handleAlarm = newAction(Flags.ASYNC | Flags.HIDDEN, new BAlarmRecord(), null);

  /**
   * Invoke the <code>handleAlarm</code> action.
   */
  @Generated
  public void handleAlarm(BAlarmRecord v) {
    invoke(handleAlarm, v, null);
  }

  /**
   * Slot for the <code>checkEscalation</code> action.
   */
  @Generated
  public static final Action checkEscalation = newAction(Flags.ASYNC | Flags.HIDDEN, null);

  /**
   * Invoke the <code>checkEscalation</code> action.
   */
  @Generated
  public void checkEscalation() {
    invoke(checkEscalation, null, null);
  }


  /**
   * @return The static type.
   */
  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  /**
   * The static type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallRecipient.class);


  /**
   * Registers this recipient with the on call service when
   * the Alarm Recipient starts.
   */
  @Override
  public void started()
    throws Exception
  {
    BOnCallService service = BOnCallService.getInstance();
    service.registerOnCallRecipient(this);
  }

  @Override
  public void descendantsStarted()
    throws Exception
  {
    if (getEnabled().getBoolean())
    {
      synchronized (checkMon)
      {
        if (checkTicket != null)
        {
          checkTicket.cancel();
        }
        checkTicket = Clock.schedule(this, getCheckEscalationDelay(), checkEscalation, null);
      }
    }
  }

  @Override
  public void stopped()
    throws Exception
  {
    synchronized (checkMon)
    {
      if (checkTicket != null)
      {
        checkTicket.cancel();
        checkTicket = null;
      }
    }

    BOnCallService service = BOnCallService.getInstance();
    service.unregisterOnCallRecipient(this);
  }

  /**
   * @see javax.baja.sys.BComponent#post(Action, javax.baja.sys.BValue, javax.baja.sys.Context)
   */
  @Override
  public IFuture post(Action action, BValue arg, Context cx)
  {
    if ((action == checkEscalation) || (action == handleAlarm))
    {
      return BOnCallService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    }
    else
    {
      return super.post(action, arg, cx);
    }
  }

  @Override
  protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    if (targetSlot != routeAlarm)
    {
      return LinkCheck.makeValid();
    }
    if (((!(source instanceof BAlarmClass))) && (sourceSlot != BAlarmClass.alarm))
    {
      return LinkCheck.makeInvalid(Lexicon.make(Sys.getModuleForClass(getClass()), cx)
          .getText("linkCheck.notLinkedToAlarmClass"));
    }
    boolean foundOnCallRecipient = false;
    Knob[] links = source.getKnobs(BAlarmClass.alarm);
    for (int i = 0; i < links.length; i++)
    {
      Knob curLink = links[i];
      if (curLink.getTargetOrd().get(this) instanceof BOnCallRecipient)
      {
        foundOnCallRecipient = true;
        break;
      }
    }
    if (foundOnCallRecipient)
    {
      return LinkCheck.makeInvalid(Lexicon.make(Sys.getModuleForClass(getClass()), cx)
          .getText("linkCheck.onlyLinkAlarmClassToOneOnCallRecipient"));
    }
    return LinkCheck.makeValid();
  }

  @Override
  public void added(Property property, Context context)
  {
    if (isRunning())
    {
      BValue newValue = get(property);
      if (property.getType().is(BLink.TYPE))
      {
        BLink link = (BLink) newValue;
        String toSlot = link.getTargetSlotName();
        if (toSlot.equals(routeAlarm.getName()))
        {
          getOnCallListSchedule().clearAndEscalate(BString.DEFAULT);
        }
      }
    }
  }

  @Override
  public void removed(Property property, BValue value, Context context)
  {
    if (isRunning())
    {
      if (property.getType().is(BLink.TYPE))
      {
        BLink link = (BLink) value;
        BObject rawObj = link.getSourceOrd().get(this);
        if (rawObj instanceof BAlarmClass && link.getTargetSlotName().equals(routeAlarm.getName()))
        {
          getOnCallListSchedule().clearAndEscalate(BString.make(rawObj.asComplex().getName()));
        }
      }
    }
  }

  @Override
  public void changed(Property property, Context context)
  {
    if (isRunning())
    {
      if (getEnabled().getBoolean() && (checkEscalationDelay.equals(property) || enabled.equals(property)))
      {
        synchronized (checkMon)
        {
          if (checkTicket != null)
          {
            checkTicket.cancel();
          }
          checkTicket = Clock
              .schedule(this, getCheckEscalationDelay(), checkEscalation, null);
        }
      }
      else if (enabled.equals(property))
      {
        synchronized (checkMon)
        {
          if (checkTicket != null)
          {
            checkTicket.cancel();
          }
          checkTicket = null;
        }

      }
    }
  }

///////////////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////////////

  public void doHandleAlarm(BAlarmRecord record)
  {
    BStatusBoolean enabled = getEnabled();
    if (enabled.getStatus().isNull())
    {
      return;
    }
    else if (enabled.getValue() == false)
    {
      return;
    }
    if (BOnCallService.getInstance().isFatalFault())
    {
      return;
    }

    if (record.isAcknowledged())
    {
      return;
    }

    getOnCallListSchedule().routeAlarm(record, this);
  }

  /**
   * Retrieve a list of all linked BConsoleRecipients on this recipient
   */
  BConsoleRecipient[] getLinkedConsoleRecipients()
  {
    return (BConsoleRecipient[]) getLinkedComponents(BConsoleRecipient.TYPE);
  }

  /**
   * Retrieve a list of all linked BStationRecipients on this recipient
   */
  BStationRecipient[] getLinkedStationRecipients()
  {
    return (BStationRecipient[]) getLinkedComponents(BStationRecipient.TYPE);
  }

  /**
   * Retrieves a list of all linked components of a particular type. This is used internally
   * to retrieve linked Console and Station Recipients.
   *
   * @param type The type of component to look for
   */
  private Object[] getLinkedComponents(Type type)
  {
    Array result = new Array(type.getTypeClass());
    BLink[] list = getLinks(routeAlarm);
    for (int curLink = 0; curLink < list.length; curLink++)
    {
      if (list[curLink].getSourceComponent() instanceof BAlarmClass)
      {
        BAlarmClass curAlarmClass = (BAlarmClass) list[curLink].getSourceComponent();
        for (Knob k : curAlarmClass.getKnobs(BAlarmClass.alarm))
        {
          if (k.getTargetComponent().getType().is(type))
          {
            result.add(k.getTargetComponent());
          }
        }
      }
    }

    return result.trim();
  }

  public void doCheckEscalation()
  {
    BStatusBoolean enabled = getEnabled();
    if (enabled.getStatus().isNull())
    {
      return;
    }
    else if (enabled.getValue() == false)
    {
      return;
    }
    if (!BOnCallService.getInstance().isFatalFault())
    {
      try
      {
        getOnCallListSchedule().checkEscalation(this);
      }
      catch (Exception ex)
      {
        OnCallToolkit.log.error("Checking escalation", ex);
      }
      finally
      {
        synchronized (checkMon)
        {
          if (checkTicket != null)
          {
            checkTicket.cancel();
          }
          checkTicket = Clock.schedule(this, getCheckEscalationDelay(), checkEscalation, null);
        }
      }
    }
  }

  /**
   * Build an alarm class predicate
   */
  String buildAlarmClassPredicate()
  {
    return buildAlarmClassPredicate("");
  }

  /**
   * Build an alarm class predicate
   */
  String buildAlarmClassPredicate(String extraAlarmClass)
  {
    String alarmClasses = AlarmUtil.make((BAlarmService) Sys.getService(BAlarmService.TYPE))
        .getInitialAlarmQuery(this);

    StringBuilder predicate = new StringBuilder(alarmClasses);
    // append the passed in extraAlarmClass if one exists
    if (!extraAlarmClass.isEmpty())
    {
      predicate.append(" or (alarmClass='");
      predicate.append(extraAlarmClass);
      predicate.append("')");
    }

    return predicate.toString();
  }

  @Override
  public void spy(SpyWriter out)
      throws Exception
  {
    if (isRunning())
    {
      out.startTable(true);

      out.w("<tr>")
          .th("On Call List")
          .th("On Call Contact")
          .th("On Call Priority")
          .th("Start Time")
          .th("End Time")
          .th("Remaining")
          .th("Source")
          .th("State")
          .th("Uuid")
          .w("</tr>\n");

      String alarmPredicate = buildAlarmClassPredicate();
      String alarmQuery = alarmPredicate + "and not isAcknowledged";
      BOrd filterOrd = BOrd.make(alarmQuery);
      BITable<?> coll = (BITable<?>) filterOrd.get(this);
      try (Cursor<?> cursor = coll.cursor())
      {
        while (cursor.next())
        {
          BAlarmRecord rec = (BAlarmRecord) cursor.get();
          BAbsTime start = (BAbsTime) rec.getAlarmData().get("OnCallStartTime");
          BAbsTime end = null;
          if (start != null)
          {
            end = start.add(getEscalationDelay());
          }
          if (end != null && (end.equals(BAbsTime.now()) || end.isAfter(BAbsTime.now())))
          {
            BRelTime remaining = BAbsTime.now().delta(end);
            out.w("<tr>");
            out.td(rec.getAlarmData().gets("OnCallList", ""));
            out.td(rec.getAlarmData().gets("OnCallContact", ""));
            out.td(String.valueOf(rec.getAlarmData().geti("OnCallListPriority", -1)));
            out.td(start.toTimeString(null));
            out.td(end.toTimeString(null));
            out.td(remaining);
            out.td(rec.getSource());
            out.td(rec.getSourceState());
            out.td(rec.getUuid());
            out.w("</tr>\n");
          }
          else
          {
            out.w("<tr>");
            out.td(rec.getAlarmData().gets("OnCallList", ""));
            out.td(rec.getAlarmData().gets("OnCallContact", ""));
            out.td(String.valueOf(rec.getAlarmData().geti("OnCallListPriority", -1)));
            out.td("Expired");
            out.td("Expired");
            out.td("Expired");
            out.td(rec.getSource());
            out.td(rec.getSourceState());
            out.td(rec.getUuid());
            out.w("</tr>\n");
          }
        }
      }

      out.endTable();
      out.w("<br />");
    }

    super.spy(out);
  }

///////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////

  private final Object checkMon = new Object();
  private Clock.Ticket checkTicket = null;


}
