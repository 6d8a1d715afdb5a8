package com.tridium.oncall;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.BStationRecipient;
import com.tridium.oncall.util.OnCallToolkit;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BOnCallSchedule is the enum schedule of an on-call recipient. Its output
 * ordinal selects which on-call list of the on-call service is active
 * for that recipient during the scheduled time period.
 *
 * @see BOnCallRecipient
 *
 */
@NiagaraType
@NiagaraActions( {
      @NiagaraAction(name="activateCallList", flags=20),
      @NiagaraAction(name="callListRemoved",
                     parameterType="BInteger",
                     defaultValue="BInteger.DEFAULT",
                     flags=20),
      @NiagaraAction(name="matchClearAndEscalate",
                     parameterType="BString",
                     defaultValue="BString.DEFAULT",
                     flags=20),
      @NiagaraAction(name="clearAndEscalate",
                     parameterType="BString",
                     defaultValue="BString.DEFAULT",
                     flags=20)
})
public final class BOnCallSchedule
   extends BEnumSchedule
{
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
  /**
   * Activates the call list selected by the schedule output. Calls
   * doActivateCallList method on the worker thread.
   */
  @Generated
  public static final Action activateCallList = newAction(20, null);
  /**
   * Activates a call list. Calls doActivateCallList method
   * on the worker thread.
   */
  @Generated
  public void activateCallList() { invoke(activateCallList, null, null); }

  /**
   * Call list has been removed, so update schedules and status of the current
   * on-call list.  Calls doCallListRemoved method on the worker thread.
   * @param parameter ordinal of list that has been removed.
   */
  @Generated
  public static final Action callListRemoved = newAction(20, BInteger.DEFAULT, null);
  /**
   * Call list has been removed, so update schedules and status of the current
   * on-call list.  Calls doCallListRemoved method on the worker thread.
   * @param parameter ordinal of list that has been removed.
   */
  @Generated
  public void callListRemoved(BInteger parameter) { invoke(callListRemoved, parameter, null); }

  /**
   * Match, clear and escalate on-call list.
   */
  @Generated
  public static final Action matchClearAndEscalate = newAction(20, BString.DEFAULT, null);
  /**
   * Match, clear and escalate on-call list.
   */
  @Generated
  public void matchClearAndEscalate(BString parameter) { invoke(matchClearAndEscalate, parameter, null); }

  /**
   * Clear any active alarms and escalate if set to do so.
   */
  @Generated
  public static final Action clearAndEscalate = newAction(20, BString.DEFAULT, null);
  /**
   * Clear any active alarms and escalate if set to do so.
   */
  @Generated
  public void clearAndEscalate(BString parameter) { invoke(clearAndEscalate, parameter, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallSchedule.class);

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BOnCallSchedule()
  {
    // Hide the facets slot; its enum range is kept in sync with the
    // on-call lists of the on-call service
    setFlags(facets, getFlags(facets) | Flags.HIDDEN);
  }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Component started.  Applies the call list facets and activates
   * the current call list.
   */
  @Override
  public void started() throws Exception {
    super.started();

    BOnCallService atService = BOnCallService.getInstance();
    if (atService == null) {
      throw new Exception("Could not find OnCallService");
    }

    // Get current schedule facets from OnCallService and apply to this BSchedule
    setFacets(BOnCallService.getInstance().getCallListEnumRangeFacets());

    // Initialize output
    activateCallList();
  }

  @Override
  public void changed(Property prop, Context cx) {
    super.changed(prop,cx);

    // Component must be running to proceed.
    if (!isRunning())
      return;

    if (prop == out) {
      activateCallList();
    } else if (prop == schedule) {
      // Keep facets in sync with the on-call lists of the service.
      setFacets(BOnCallService.getInstance().getCallListEnumRangeFacets());
    }
  }

  /**
   * The on-call actions are posted on the service's worker thread.
   */
  public IFuture post(Action action, BValue argument, Context cx) {
    if (action == activateCallList || action == callListRemoved || action == matchClearAndEscalate || action == clearAndEscalate) {
      return BOnCallService.getInstance().getWorker().post(new Invocation(this, action, argument, cx));
    } else {
      return super.post(action, argument, cx);
    }
  }

////////////////////////////////////////////////////////////////
// Slot
////////////////////////////////////////////////////////////////

  public boolean isParentLegal(BComponent c) {return c instanceof BOnCallRecipient;}

////////////////////////////////////////////////////////////////
// Other
////////////////////////////////////////////////////////////////

  void routeAlarm(BAlarmRecord record, BOnCallRecipient rec) {
    if (currentList == null || !currentList.isMounted())
      return;
    currentList.routeAlarm(record, rec);
  }

  void checkEscalation(BOnCallRecipient rec) {
    if (currentList == null || !currentList.isMounted())
      return;
    currentList.checkEscalation(rec);
  }

  /**
   * Called by {@link #activateCallList} on the worker thread.
   */
  public void doActivateCallList() throws Exception {
    if (OnCallToolkit.log.isTraceOn())
      OnCallToolkit.log.trace("Activating call list");

    BOnCallService atService = BOnCallService.getInstance();
    if (atService == null) {
      throw new Exception("Could not find OnCallService");
    }

    // If schedule output is still the same as before, check escalation,
    // refresh the list name and get out.  There is no need to do anything else.
    if (lastOut != null && !lastOut.isNull() && currentList != null && currentList.isMounted()) {
      if (lastOut.getEnum().getOrdinal() == getOut().getEnum().getOrdinal()) {
        checkEscalation(getOnCallRecipient());
        getOnCallRecipient().setOnCallList(currentList.getName());
        return;
      }
      // Update status of the previous on-call list; it stays active if
      // another on-call schedule still selects it.
      currentList.setActive(atService.isScheduleActiveElseWhere(this, lastOut));
      currentList.updateStatus();
      if (OnCallToolkit.log.isTraceOn())
        OnCallToolkit.log.trace("Activating call list: Old On Call List: " + currentList.getName() +
                        " " + currentList.getStatus().toString());
    }

    // Copy output
    lastOut = (BStatusEnum)getOut().newCopy();

    // Did a call list become active?
    if (!lastOut.isNull()) {
      currentList = atService.lookupList(lastOut.getEnum().getOrdinal());
      if (currentList != null) {
        // Update status of on-call list that has now become
        // the current one
        currentList.setActive(true);
        currentList.updateStatus();
        getOnCallRecipient().setOnCallList(currentList.getName());
        if (OnCallToolkit.log.isTraceOn())
          OnCallToolkit.log.trace("Activating call list: New On Call List: " + currentList.getName() +
                       " " + currentList.getStatus().toString());
        doClearAndEscalate(BString.DEFAULT);
      }
      else {
        // No list matches the output ordinal: clear the current list
        // and the on-call data of unacknowledged alarms
        lastOut = null;
        currentList = null;
        getOnCallRecipient().setOnCallList("");
        doClearAndEscalate(BString.DEFAULT);
      }
    } else {
      lastOut = null;
      currentList = null;
      getOnCallRecipient().setOnCallList("");
      doClearAndEscalate(BString.DEFAULT);
    }
  }

  /**
   * Call list has been removed, so remove the schedules whose effective value
   * is the removed ordinal, set the on-call list facets on this on-call
   * schedule and activate the current call list again.
   * @param ordinal of list that has been removed.
   */
  public void doCallListRemoved(BInteger ordinal)
    throws Exception
  {
    if (OnCallToolkit.log.isTraceOn())
      OnCallToolkit.log.trace("On Call List Removed: " + getOnCallRecipient().getName() + ": " + ordinal);

    BITable<?> coll = (BITable<?>)
          BOrd.make("bql:select from schedule:AbstractSchedule where effectiveValue.value.ordinal=" + ordinal.encodeToString()).get(this);
    try (TableCursor<?> cur = coll.cursor())
    {
      BComponent sch = null;
      while (cur.next())
      {
        sch = (BComponent) cur.get();
        // Remove the schedule from its parent
        sch.getParent().asComponent().remove(sch);
      }
    }

    BOnCallService atService = BOnCallService.getInstance();
    if (atService == null) {
      throw new Exception("Could not find OnCallService");
    }

    // Get current schedule facets from OnCallService and apply to this BSchedule
    setFacets(BOnCallService.getInstance().getCallListEnumRangeFacets());

    // It doesn't matter if current list is or is not affected, run current
    // doActivateCallList method.  If current list is not affected, all it
    // does is check escalation and return.
    activateCallList();
  }

  /**
   * Match, clear and escalate on-call list when its name matches a name we are looking for.
   */
  public void doMatchClearAndEscalate(BString onCallListName)
    throws Exception
  {
    // Match or no name has been specified?
    if (onCallListName.getString().length() > 0 &&
        currentList != null && currentList.isMounted() &&
        !currentList.getName().equals(onCallListName.getString())) {
      return;
    }
    if (OnCallToolkit.log.isTraceOn())
      OnCallToolkit.log.trace("Match, clear and escalate alarm: " + onCallListName);
    doClearAndEscalate(BString.DEFAULT);
  }

  /**
   * Clear any active alarms and escalate if set to do so.
   */
  public void doClearAndEscalate(BString extraAlarmClassName)
    throws Exception
  {
    // Get all records for alarm classes this recipient is interested in
    // and not already acknowledged
    String alarmPredicate = getOnCallRecipient().buildAlarmClassPredicate(extraAlarmClassName.getString());
    String alarmQuery = alarmPredicate + " and not isAcknowledged";

    BITable<?> coll = (BITable<?>)(BOrd.make(alarmQuery)).get(this);
    BAlarmService alarmSrv = (BAlarmService)Sys.getService(BAlarmService.TYPE);

    // Copy the matching records
    Array<BAlarmRecord> recArray = new Array<>(BAlarmRecord.class);
    try (TableCursor<?> cursor = coll.cursor())
    {
      while (cursor.next())
      {
        BAlarmRecord rec = (BAlarmRecord)((BObject)cursor.get()).asValue().newCopy();
        recArray.add(rec);
      }
    }

    BConsoleRecipient[] consoleRecipients = null;
    BStationRecipient[] stationRecipients = null;

    BAlarmRecord[] records = recArray.trim();
    try (AlarmDbConnection conn = alarmSrv.getAlarmDb().getDbConnection(null))
    {
      for (int i = 0; i < records.length; i++) {
        // Make sure this record belongs to this recipient
        // before clearing
        if (getOnCallRecipient().accept(records[i])) {
          String[] keys = new String[] {"OnCallRecipient", "OnCallList", "OnCallStartTime", "OnCallUser",
                "OnCallContact", "OnCallListPriority"};
          BIDataValue[] values = new BIDataValue[] {BString.DEFAULT, BString.DEFAULT, BAbsTime.NULL,
                BString.DEFAULT, BString.DEFAULT, BInteger.make(-1)};
          BFacets newFacets = BFacets.make(keys, values);
          records[i].setAlarmData(BFacets.make(records[i].getAlarmData(), newFacets));
          records[i].setLastUpdate(BAbsTime.now());
          // Store the cleared on-call data before routing the record
          conn.update(records[i]);
          if (OnCallToolkit.log.isTraceOn())
            OnCallToolkit.log.trace("Clear and escalate alarm: " + records[i].getUuid().encodeToString());
          // Route the record to the linked console and station recipients
          if (consoleRecipients == null) {
            consoleRecipients = getOnCallRecipient().getLinkedConsoleRecipients();
          }
          for (int j = 0; j < consoleRecipients.length; j++) {
            consoleRecipients[j].routeAlarm(records[i]);
          }
          if (stationRecipients == null) {
            stationRecipients = getOnCallRecipient().getLinkedStationRecipients();
          }
          for (int j = 0; j < stationRecipients.length; j++) {
            stationRecipients[j].routeAlarm(records[i]);
          }
        }
      }
    }
    checkEscalation(getOnCallRecipient());
  }

////////////////////////////////////////////////////////////////
// Getters / Setters
////////////////////////////////////////////////////////////////

  public BOnCallRecipient getOnCallRecipient() { return (BOnCallRecipient) getParent(); }

/////////////////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////////////////

  private BStatusEnum lastOut = null;
  private BOnCallList currentList = null;

}
