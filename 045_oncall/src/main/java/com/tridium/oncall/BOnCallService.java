package com.tridium.oncall;

import com.tridium.oncall.util.BOnCallWorker;
import com.tridium.oncall.util.ReportUtil;

import java.util.ListIterator;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserEvent;
import javax.baja.user.BUserService;
import javax.baja.util.BIRestrictedComponent;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name="worker",
                   type="BOnCallWorker",
                   defaultValue="new BOnCallWorker()",
                   flags=4),
  @NiagaraProperty(name="auditAlarmEscalation",
                   type="boolean",
                   defaultValue="false"),
  @NiagaraProperty(name="onCallListOrdinalCount",
                   type="int",
                   defaultValue="0",
                   flags=69)
})
@NiagaraActions( {
  @NiagaraAction(name="userEvent",
                 parameterType="BUserEvent",
                 defaultValue="new BUserEvent()",
                 flags = 4),
  @NiagaraAction(name="createUserReport",
                 parameterType="BComponent",
                 defaultValue="new BComponent()",
                 flags = 2308,
                 returnType="BComponent")
})
public final class BOnCallService
   extends BAbstractService
   implements BIRestrictedComponent
{

/////////////////////////////////////////////////////////////////
// Property
/////////////////////////////////////////////////////////////////

  @Generated
  public static final Property worker = newProperty(4, new BOnCallWorker(), null);
  @Generated
  public BOnCallWorker getWorker() { return (BOnCallWorker)get(worker); }
  @Generated
  public void setWorker(BOnCallWorker v) { set(worker, v, null); }

  @Generated
  public static final Property auditAlarmEscalation = newProperty(0, false, null);
  @Generated
  public boolean getAuditAlarmEscalation() { return getBoolean(auditAlarmEscalation); }
  @Generated
  public void setAuditAlarmEscalation(boolean v) { setBoolean(auditAlarmEscalation, v, null); }

  @Generated
  public static final Property onCallListOrdinalCount = newProperty(69, 0, null);
  @Generated
  public int getOnCallListOrdinalCount() { return getInt(onCallListOrdinalCount); }
  @Generated
  public void setOnCallListOrdinalCount(int v) { setInt(onCallListOrdinalCount, v, null); }

/////////////////////////////////////////////////////////////////
// Action
/////////////////////////////////////////////////////////////////

  @Generated
  public static final Action userEvent = newAction(4,
                                                   new BUserEvent(), null);
  @Generated
  public void userEvent(BUserEvent parameter) { invoke(userEvent, parameter, null); }

/////////////////////////////////////////////////////////////////
// Summary Action
/////////////////////////////////////////////////////////////////
  
  @Generated
  public static final Action createUserReport = newAction(2308,
          new BComponent(),
          null);
  @Generated
  public BComponent createUserReport(BComponent reportRequest) { return (BComponent) invoke(createUserReport, reportRequest, null); }

/////////////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallService.class);

/////////////////////////////////////////////////////////////////
// Constructor
/////////////////////////////////////////////////////////////////

  public BOnCallService() 
  {
    setFlags(enabled, Flags.HIDDEN);
  }

/////////////////////////////////////////////////////////////////
// BAbstractService
/////////////////////////////////////////////////////////////////

  @Override
  public void serviceStarted()
      throws Exception {
    INSTANCE = this;

    BUserService userSrv = (BUserService)Sys.getService(BUserService.TYPE);

    linkTo(userSrv, BUserService.userEvent, userEvent);
  }

  @Override
  public void serviceStopped()
      throws Exception {
    INSTANCE = null;
  }

  @Override
  public Type[] getServiceTypes() {
    return new Type[] { getType() };
  }

  @Override
  public BIcon getIcon () { return icon; }
  private static final BIcon icon = 
          BIcon.make("module://onCall/res/onCallService.png");

/////////////////////////////////////////////////////////////////
// Component
/////////////////////////////////////////////////////////////////

  @Override
  public void renamed(Property property,
                      String oldName,
                      Context context)
  {
    // Service must be running to proceed further
    if (!isRunning())
      return;

    if (property.getType().is(BOnCallList.TYPE)) {
      // Keep facets of all existing on-call schedules in sync.
      callListUpdateFacetsOnAllSchedules(this.getCallListEnumRangeFacets());
    }
  }

  @Override
  public void removed(Property property,
                      BValue oldValue,
                      Context context)
  {
    // Service must be running to proceed further
    if (!isRunning())
      return;

    if (oldValue instanceof BOnCallList) {
      BOnCallList tempList = (BOnCallList)oldValue;
      // Notify all existing on-call schedules that the list was removed.
      callListRemovedOnAllSchedules(BInteger.make(tempList.getOrdinal()));
    }
  }

/////////////////////////////////////////////////////////////////
// Service access
/////////////////////////////////////////////////////////////////

  public static BOnCallService getInstance()
  {
    return INSTANCE;
  }

/////////////////////////////////////////////////////////////////
// OnCallLists
/////////////////////////////////////////////////////////////////

  public BOnCallList[] getLists() {
    return getChildren(BOnCallList.class);
  }

  public BOnCallList lookupList(int ordinal){

    BOnCallList[] lists = getChildren(BOnCallList.class);
    for (int i = 0; i < lists.length; i++) {
      if (lists[i].getOrdinal() == ordinal)
        return lists[i];
    }
    return null;
  }

  public BFacets getCallListEnumRangeFacets() {

    BOnCallList[] lists = getLists();

    int[] ordinals = new int[lists.length];
    String[] tags = new String[lists.length];

    for (int i = 0; i < lists.length; i++) {
      ordinals[i] = lists[i].getOrdinal();
      tags[i] = lists[i].getName();
    }
    return BFacets.makeEnum(BEnumRange.make(ordinals, tags));
  }

  synchronized int getNewOrdinalNumber() {
    int num = 0;
    synchronized (newOrdinalMonitor) {
      num = getOnCallListOrdinalCount();
      num = num + 1;
      setOnCallListOrdinalCount(num);
    }
    return num;
  }

/////////////////////////////////////////////////////////////////
// Actions
/////////////////////////////////////////////////////////////////

  public void doUserEvent(BUserEvent event) {

    // User removed: notify listeners on the worker thread
    if (event.getId() == 1) {
      getWorker().post(
        new Runnable() {
          public void run() {
            String userName = event.getUserName();
            synchronized (userListenerArray) {
              ListIterator<UserListener> it = userListenerArray.iterator();
              while(it.hasNext()) {
                UserListener item = it.next();
                item.userRemoved(userName);
              }
            }
          }
        }
      );
    }
    // User enabled state changed
    else if (event.getId() == 2) {
      String userName = event.getUserName();
      synchronized (userListenerArray) {
        ListIterator<UserListener> it = userListenerArray.iterator();
        while(it.hasNext()) {
          UserListener item = it.next();
          item.userEnabledChanged(userName);
        }
      }
    }
  }
  void addUserListener(UserListener listener) {

    synchronized (userListenerArray) {
      userListenerArray.add(listener);
    }
  }
  void removeUserListener(UserListener listener) {

    synchronized (userListenerArray) {
      userListenerArray.remove(listener);
    }
  }  

  /**
   * Returns array of all existing on-call recipients.
   */
  public BOnCallRecipient[] getOnCallRecipients() {

    synchronized (recipients) {
      return recipients.copy().array();
    }
  }

  /**
   * Registers an on-call recipient.
   */
  void registerOnCallRecipient(BOnCallRecipient r) {

    synchronized (recipients) {
      recipients.add(r);
    }
  }

  /**
   * Unregisters an on-call recipient.
   */
  void unregisterOnCallRecipient(BOnCallRecipient r) {

    synchronized (recipients) {
      recipients.remove(r);
    }
  }

  /**
   * Call list map has changed.  Always set the
   * on-call list facets on all existing on-call schedules.
   */
  void callListUpdateFacetsOnAllSchedules(BFacets f) {

    BOnCallRecipient[] recs = getOnCallRecipients();
    for (int i=0; i < recs.length; i++)
      recs[i].getOnCallListSchedule().setFacets(f);
  }

  /**
   * Call list has been removed, so call each on-call schedule list
   * removed action which will update schedules and the status of
   * the current on-call list.
   * @param ordinal of list that has been removed
   */
  void callListRemovedOnAllSchedules(BInteger ordinal) {

    BOnCallRecipient[] recs = getOnCallRecipients();
    for (int i=0; i < recs.length; i++)
      recs[i].getOnCallListSchedule().callListRemoved(ordinal);
  }

  /**
   * Match, clear and escalate on-call list on the schedules of all
   * recipients; each schedule checks whether the name matches.
   */
  void callListMatchClearAndEscalate(BString onCallListName) {

    BOnCallRecipient[] recs = getOnCallRecipients();
    for (int i=0; i < recs.length; i++)
      recs[i].getOnCallListSchedule().matchClearAndEscalate(onCallListName);
  }

  /**
   * Check to see if an on-call list is active elsewhere besides the one
   * specified.
   */
  boolean isScheduleActiveElseWhere(BOnCallSchedule currentSch, BStatusEnum lastOut){

    boolean active = false;

    BOnCallRecipient[] recs = getOnCallRecipients();
    int ordi = lastOut.getEnum().getOrdinal();
    for (int i=0; i < recs.length; i++) {
      BOnCallSchedule sch = recs[i].getOnCallListSchedule();
      if (sch.equals(currentSch))
        continue;
      if (sch.getOut().getValue().getOrdinal() == ordi) {
        active = true;
        break;
      }
    }
    return active;
  }  

  /**
   * Create the user report.
   */
  public BComponent doCreateUserReport(BComponent reportRequest, Context cx)
    throws Exception
  {
    return ReportUtil.createUserReport(reportRequest, cx);
  }

/////////////////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////////////////

  private static BOnCallService INSTANCE = null;
  private Object newOrdinalMonitor = new Object();
  private Array<BOnCallRecipient> recipients = new Array<>(BOnCallRecipient.class);
  private Array<UserListener> userListenerArray = new Array<>(UserListener.class);

/////////////////////////////////////////////////////////////////
// Interface UserListener 
/////////////////////////////////////////////////////////////////

  interface UserListener {
    public void userRemoved(String userName);
    public void userEnabledChanged(String userName);
  }

}
