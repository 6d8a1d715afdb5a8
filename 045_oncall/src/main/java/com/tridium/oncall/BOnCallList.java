package com.tridium.oncall;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.BStationRecipient;
import com.tridium.alarm.user.BIUserAlarmRecipient;
import com.tridium.history.audit.BAuditHistoryService;
import com.tridium.oncall.util.OnCallToolkit;

import java.util.HashSet;
import java.util.Set;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.IFilter;
import javax.baja.nre.util.SortUtil;
import javax.baja.security.AuditEvent;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BOnCallList represents a single On Call List. Once a list is built it can be rotated
 * as needed to provide a series of on call contacts
 *
 */

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = 67),
        @NiagaraProperty(name = "active", type = "boolean", defaultValue = "false", flags = 67, facets = @Facet("BFacets.make(BFacets.TRUE_TEXT, BString.make(\"%lexicon(onCall:active)%\"), BFacets.FALSE_TEXT, BString.make(\"%lexicon(onCall:inactive)%\"))")),
        @NiagaraProperty(name = "lastFaultCause", type = "String", defaultValue = "", flags = 67),
        @NiagaraProperty(name = "ordinal", type = "int", defaultValue = "-1", flags = 65),
})

@NiagaraActions({
        @NiagaraAction(name ="reorderContacts", flags = 20),
        @NiagaraAction(name ="rotate", flags = 24)
})
public final class BOnCallList
    extends BComponent 
    implements BIStatus
{

//region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  @Generated
  public static final Property status = newProperty(67, BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see #status
   */
  @Generated
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see #status
   */
  @Generated
  public void setStatus(BStatus v) { set(status, v, null); }

//endregion Property "status"

//region Property "active"

  /**
   * Slot for the {@code active} property.
   * @see #getActive
   * @see #setActive
   */
  @Generated
  public static final Property active = newProperty(67, false, BFacets.make("trueText", BString.make("%lexicon(onCall:active)%"), "falseText", BString.make("%lexicon(onCall:inactive)%")));
  
  /**
   * Get the {@code active} property.
   * @see #active
   */
  @Generated
  public boolean getActive() { return getBoolean(active); }
  
  /**
   * Set the {@code active} property.
   * @see #active
   */
  @Generated
  public void setActive(boolean v) { setBoolean(active, v, null); }

//endregion Property "active"

//region Property "lastFaultCause"

  /**
   * Slot for the {@code lastFaultCause} property.
   * @see #getLastFaultCause
   * @see #setLastFaultCause
   */
  @Generated
  public static final Property lastFaultCause = newProperty(67, "", null);
  
  /**
   * Get the {@code lastFaultCause} property.
   * @see #lastFaultCause
   */
  @Generated
  public String getLastFaultCause() { return getString(lastFaultCause); }
  
  /**
   * Set the {@code lastFaultCause} property.
   * @see #lastFaultCause
   */
  @Generated
  public void setLastFaultCause(String v) { setString(lastFaultCause, v, null); }

//endregion Property "lastFaultCause"

//region Property "ordinal"

  /**
   * Slot for the {@code ordinal} property.
   * @see #getOrdinal
   * @see #setOrdinal
   */
  @Generated
  public static final Property ordinal = newProperty(65, -1, null);
  
  /**
   * Get the {@code ordinal} property.
   * @see #ordinal
   */
  @Generated
  public int getOrdinal() { return getInt(ordinal); }
  
  /**
   * Set the {@code ordinal} property.
   * @see #ordinal
   */
  @Generated
  public void setOrdinal(int v) { setInt(ordinal, v, null); }

//endregion Property "ordinal"

//region Action "reorderContacts"

  /**
   * Slot for the {@code reorderContacts} action.
   * @see #reorderContacts()
   */
  @Generated
  public static final Action reorderContacts = newAction(20, null);
  
  /**
   * Invoke the {@code reorderContacts} action.
   * @see #reorderContacts
   */
  @Generated
  public void reorderContacts() { invoke(reorderContacts, null, null); }

//endregion Action "reorderContacts"

//region Action "rotate"

  /**
   * Slot for the {@code rotate} action.
   * @see #rotate()
   */
  @Generated
  public static final Action rotate = newAction(24, null);
  
  /**
   * Invoke the {@code rotate} action.
   * @see #rotate
   */
  @Generated
  public void rotate() { invoke(rotate, null, null); }

//endregion Action "rotate"

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallList.class);

//endregion Type
  
  /**
   * The <code>started</code> method requires the <code>BOnCallService</code> to be
   * available, assigns an ordinal if none is set yet and updates the status.
   */
  public void started()
    throws Exception
  {
    BOnCallService service = BOnCallService.getInstance();
    if (service == null)
      throw new Exception("Could not find OnCallService");

    if (getOrdinal() == -1)
      setOrdinal(BOnCallService.getInstance().getNewOrdinalNumber());
  
    updateStatus();
  
    //update call list enum range facets found on all on-call schedules to include this new list
    BOnCallService.getInstance().callListUpdateFacetsOnAllSchedules(service.getCallListEnumRangeFacets());
  }
  
  public void stopped()
    throws Exception
  {
    synchronized (reorderMon)
    {
      if (reorderTicket != null)
      {
        reorderTicket.cancel();
        reorderTicket = null;
      }
    }
  }    
  
  public boolean isParentLegal(BComponent parent)
  {
    //On Call Lists must be kept under the On Call Service at the top level
    return parent instanceof BOnCallService;
  }
  
  public BIcon getIcon()
  {
    return icon;
  }
  
  public void added(Property property, Context context)
  {
    if (isRunning() && property.getType().is(BOnCallContact.TYPE))
    {
      updateStatus();
      //properly update marker at the end of the list, keep this from firing a reorder but get the marker
      BOnCallContact c = ((BOnCallContact)get(property));
      c.updateRotationMarker(false);
      
      startReorderTimer();
    }
  }
  
  public void removed(Property property, BValue oldValue, Context context)
  {
    if (isRunning() && property.getType().is(BOnCallContact.TYPE))
    {
      updateStatus();
      startReorderTimer();
    }
  }
  
  public void renamed(Property property, String oldName, Context context)
  {
    if (isRunning() && property.getType().is(BOnCallContact.TYPE))
      startReorderTimer();
  }

  public void reordered(Context cx)
  {
    if (isRunning() && cx != reorderContext)
      reorderContacts();
  }
  
  /**
   * Override post to run some actions through OnCallService worker thread
   */
  public IFuture post(Action action, BValue argument, Context cx)
  {
    if (action == reorderContacts || action == rotate)
    {
      return BOnCallService.getInstance().getWorker().post(new Invocation(this, action, argument, cx));
    }
    else
    {
      return super.post(action, argument, cx);    
    }
  }
  
  public BStatusEnum getOrdinalStatusEnum()
  {
    return new BStatusEnum(BDynamicEnum.make(getOrdinal()));
  }
  
  /**
   * Routes the alarm to the first available contact in the list and 
   * updates the AlarmData with the time stamp and user assigned.
   * 
   * @param record the alarm record to route
   * @param recipient the recipient that matched this alarm record
   */
  void routeAlarm(BAlarmRecord record, BOnCallRecipient recipient)
  {
    doRouteAlarm(record, findNextContacts(-1), recipient);
  }
  
  /**
   * Perform the work of figuring out who needs to receive an alarm
   * and make sure that is recorded in the alarm record
   * @param record alarm record thats happening
   * @param contacts the contacts receiving the alarms
   * @param recipient the recipient that handled this alarm
   */
  private void doRouteAlarm(BAlarmRecord record, BOnCallContact[] contacts, BOnCallRecipient recipient)
  {
    //if the station is going into fatal fault, just bail
    if (BOnCallService.getInstance().isFatalFault()) return;
    
    //if list is not active, return, this list is not applicable for this time
    if (!getActive()) return;
    
    //if no one is to get alarm, return
    if (contacts.length <= 0) return;
    
    StringBuilder contactBuff = new StringBuilder();

    try
    {
      BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);

      try (AlarmDbConnection conn = alarmService.getAlarmDb().getDbConnection(null))
      {
        //ensure record still valid and not already acked
        record = conn.getRecord(record.getUuid());
        if (record == null)
          return;
        
        if (record.isAcknowledged())
          return;

        StringBuilder userBuff = new StringBuilder();
        int i;
        for (i = 0; i < contacts.length; i++)
        {
          if (i > 0) userBuff.append(", ");
          userBuff.append(contacts[i].getCurrentUserName());
        }
        
        for (i = 0; i < contacts.length; i++)
        {
          if (i > 0) contactBuff.append(", ");
          contactBuff.append(contacts[i].getName());
        }
        
        String[] keys = new String[]{ON_CALL_RECIPIENT, ON_CALL_LIST, ON_CALL_START_TIME, ON_CALL_USER, ON_CALL_CONTACT, ON_CALL_PRIORITY};
        BIDataValue[] values = new BIDataValue[]{BString.make(recipient.getName()), BString.make(getName()), BAbsTime.now(), 
                                                 BString.make(userBuff.toString()), BString.make(contactBuff.toString()),
                                                 BInteger.make(contacts[0].getPriority())};
        BFacets newFacets = BFacets.make(keys, values);
        record.setAlarmData(BFacets.make(record.getAlarmData(), newFacets));
        
        record.setLastUpdate(BAbsTime.now());
        conn.update(record);
        
        if (OnCallToolkit.log.isTraceOn())
        {
          StringBuilder buff = new StringBuilder();
          buff.append("Route alarm: ");
          buff.append(record.getUuid().encodeToString());
          buff.append(" ");
          buff.append(newFacets.toDebugString());
          OnCallToolkit.log.trace(buff.toString());
        }
      }

      if (BOnCallService.getInstance().getAuditAlarmEscalation())
      {
        BAuditHistoryService auditSrv = (BAuditHistoryService)Sys.getService(BAuditHistoryService.TYPE);
        auditSrv.audit(new AuditEvent(
          /*operation*/   "Escalated",
          /*id*/          record.getUuid().encodeToString(),
          /*target*/      record.getSource().toString(),
          /*targetType*/  "",
          /*slotPath*/    String.valueOf(contacts[0].getPriority()),
          /*description*/ contactBuff.toString()
        ));
      }
    }
    catch (Exception e)
    {
      OnCallToolkit.log.error("Routing new alarm", e);
      return;
    }
    
    //check for console/station
    BConsoleRecipient[] consoleRecipients = recipient.getLinkedConsoleRecipients();
    for (int i = 0; i < consoleRecipients.length; i++)
    {
      consoleRecipients[i].routeAlarm(record);
    }
    
    BStationRecipient[] StationRecipients = recipient.getLinkedStationRecipients();
    for (int i = 0; i < StationRecipients.length; i++)
    {
      StationRecipients[i].routeAlarm(record);
    }
    
    for (int i = 0; i < contacts.length; i++)
    {
      BIUserAlarmRecipient rec = contacts[i].getCurrentUserAlarmRecipient();
      BUser currentUser = contacts[i].getCurrentUser();
      if (rec != null && currentUser != null && currentUser.isMounted())
      {
        if (currentUser.getEmail() == null || currentUser.getEmail().equals(""))
        {
          OnCallToolkit.log.warning("OnCall user <" + currentUser.getName() + "> does not have an email address configured");
        }
        rec.handleAlarmForUser(currentUser, record);
      }
      else
      {
        OnCallToolkit.log.error("Routing alarm to On Call Contact with no valid Alarm Recipient: " + contacts[i].getName());
      }
    }
  }
  
  /**
   * Escalates all unacked alarm records for this recipient if the escalation 
   * delay has elapsed.
   * @param recipient the on call recipient to check records for
   */
  void checkEscalation(BOnCallRecipient recipient)
  {
    //if the station is going into fatal fault, just bail
    if (BOnCallService.getInstance().isFatalFault()) return;
    
    if (OnCallToolkit.log.isTraceOn()) OnCallToolkit.log.trace("Checking escalation");
    String alarmPredicate = recipient.buildAlarmClassPredicate();
    String alarmQuery = alarmPredicate + " and not isAcknowledged";
    BITable<?> coll = (BITable<?>)BOrd.make(alarmQuery).get(this);
    Array<BAlarmRecord> recArray = new Array<>(BAlarmRecord.class);
    try (TableCursor cursor = coll.cursor())
    {
      while (cursor.next())
      {
        recArray.add((BAlarmRecord)((BObject)cursor.get()).asValue().newCopy());
      }
    }
    BAlarmRecord[] recs = recArray.trim();

    for (int i = 0; i < recs.length; i++)
    {
      if (recipient.accept(recs[i]))
      {
        if (!recs[i].getAlarmData().gets(ON_CALL_LIST, "").equals(getName()))
        {
          if (OnCallToolkit.log.isTraceOn())
          {
            //ignore any failure while tracing the uuid
            try
            {
              OnCallToolkit.log.trace("Rerouting alarm: " + recs[i].getUuid().encodeToString());
            }
            catch (Exception e) {}
          }
          routeAlarm(recs[i], recipient);
          continue;
        }
        
        BAbsTime startTime = (BAbsTime)recs[i].getAlarmData().get(ON_CALL_START_TIME);
        if (startTime != null)
        {
          BAbsTime endTime = startTime.add(recipient.getEscalationDelay());
          if (endTime.equals(BAbsTime.now()) || endTime.isAfter(BAbsTime.now()))
            continue;
        }
        
        int onCallPriority = recs[i].getAlarmData().geti(ON_CALL_PRIORITY, -1);
        
        BOnCallContact[] nextContacts = findNextContacts(onCallPriority);
        if (OnCallToolkit.log.isTraceOn())
        {
          try
          {
            OnCallToolkit.log.trace("Escalating alarm : " + recs[i].getUuid().encodeToString());
          }
          catch (Exception e) {}
        }
        doRouteAlarm(recs[i], nextContacts, recipient);
      }
    }
  }
  
  /**
   * Finds all contacts with the next available priority.  If there
   * is more than one contact with the same priority they will all be returned.
   * @param currentPriority Find the next highest priority contact relative
   * to this priority.
   * @return an array of the contacts at the next priority
   */
  private BOnCallContact[] findNextContacts(int currentPriority)
  {
    BOnCallContact[] contacts = getChildren(BOnCallContact.class);
    
    Array<BOnCallContact> foundContacts = new Array<>(BOnCallContact.class);
    
    int higherPriority = -1;
    
    for (int i = 0; i < contacts.length; i++)
    {
      if (contacts[i].getStatus().isOk())
      {
        if (higherPriority > -1)
        {
          if (contacts[i].getPriority() == higherPriority)
          {
            foundContacts.add(contacts[i]);
          }
          else  if (contacts[i].getPriority() > higherPriority)
          {
            break;
          }
        }
        else  if (contacts[i].getPriority() > currentPriority)
        {
          higherPriority = contacts[i].getPriority();
          foundContacts.add(contacts[i]);
        }
      }
    }
    return foundContacts.trim();
  }
  
  public void doReorderContacts()
  {
    if (OnCallToolkit.log.isTraceOn())
      OnCallToolkit.log.trace("Reordering Contacts");
    
    BOnCallContact[] contacts = sort(getChildren(BOnCallContact.class));
    
    Property[] dynamicProps = getDynamicPropertiesArray();
    Property[] reorderedProps = new Property[dynamicProps.length];
    int contactNum = 0;
    for (int i = 0; i < dynamicProps.length; i++)
    {
      if (dynamicProps[i].getType().equals(BOnCallContact.TYPE))
      {
        reorderedProps[i] = contacts[contactNum].getPropertyInParent();
        contactNum++;
      }
      else
      {
        reorderedProps[i] = dynamicProps[i];
      }
    }
    reorder(reorderedProps, reorderContext);
    
    BOnCallService.getInstance().callListMatchClearAndEscalate(BString.make(getName()));
  }
  
  void startReorderTimer()
  {
    synchronized (reorderMon)
    {
      if (reorderTicket != null)
        reorderTicket.cancel();
      
      reorderTicket = Clock.schedule(this, BRelTime.make(1000), reorderContacts, null);
    }
  }
  
  private BOnCallContact[] sort(BOnCallContact[] contacts)
  {
    if (contacts.length == 0) return contacts;
    
    PriorityComparable[] pComps = PriorityComparable.makeArray(contacts);
    SortUtil.sort(pComps);
    
    Array<Integer> psArray = new Array<>(Integer.class);
    int lastP = -1;
    for (int i = 0; i < pComps.length; i++)
    {
      if (lastP != -1)
      {
        if (pComps[i].c.getPriority() != lastP)
          psArray.add(pComps[i].c.getPriority());
      }
      else
      {
        psArray.add(pComps[i].c.getPriority());
      }
      lastP = pComps[i].c.getPriority();
    }
    Integer[] ps = psArray.trim();
    
    Array<BOnCallContact> contactArray = new Array<>(BOnCallContact.class);
    for (int i = 0; i < pComps.length; i++)
    {
      contactArray.add(pComps[i].c);
    }
    
    Array<BOnCallContact> newContactArray = new Array<>(BOnCallContact.class);
    for (int i = 0; i < ps.length; i++)
    {
      final int currentPriority = ps[i];
      Array<BOnCallContact> filteredContactArray = contactArray.filter(new IFilter()
      {
        public boolean accept(Object obj)
        {
          BOnCallContact c = (BOnCallContact)obj;
          return c.getPriority() == currentPriority;
        }
      });
      
      RotationMarkerComparable[] rotComps = RotationMarkerComparable.makeArray(filteredContactArray.trim());
      SortUtil.sort(rotComps);
      for (int j = 0; j < rotComps.length; j++)
      {
        newContactArray.add(rotComps[j].c);
      }
    }
    
    return newContactArray.trim();
  }
  
  /**
   * Wrapper class to hold the contact to allow for an easy
   * plug in to SortUtil
   * @exclude
   */
  private static class RotationMarkerComparable implements Comparable<Object>
  {
    private RotationMarkerComparable(BOnCallContact c)
    {
      this.c = c;
    }
    
    private static RotationMarkerComparable[] makeArray(BOnCallContact[] contacts)
    {
      RotationMarkerComparable[] cs = new RotationMarkerComparable[contacts.length];
      for (int i = 0; i < cs.length; i++)
      {
        cs[i] = new RotationMarkerComparable(contacts[i]);
      }
      return cs;
    }
    
    /**
     * Compare the contacts by rotation marker to determine the argument's
     * sort order relative to this object.
     * @return 0 if both markers are equal, 1 if the other marker is lower, -1 otherwise
     */
    public int compareTo(Object other)
    {
      //null always sorts before this contact
      if (other == null)
        return 1;
      
      if (other instanceof RotationMarkerComparable)
      {
        BOnCallContact contact = ((RotationMarkerComparable)other).c;
        
        if (contact.getRotationMarker() == c.getRotationMarker())
          return 0;
        else   if (contact.getRotationMarker() < c.getRotationMarker())
          return 1;
        else
          return -1;
      }
      else
      {
        return 1;
      }
    }
    
    private BOnCallContact c;
  }
  
  /**
   * Wrapper class to hold the contact to allow for an easy
   * plug in to SortUtil
   * @exclude
   */
  private static class PriorityComparable implements Comparable<Object>
  {
    private PriorityComparable(BOnCallContact c)
    {
      this.c = c;
    }
    
    private static PriorityComparable[] makeArray(BOnCallContact[] contacts)
    {
      PriorityComparable[] cs = new PriorityComparable[contacts.length];
      for (int i = 0; i < cs.length; i++)
      {
        cs[i] = new PriorityComparable(contacts[i]);
      }
      return cs;
    }
    
    /**
     * Compare the contacts by priority to determine the argument's
     * sort order relative to this object.
     * @return 0 if both priorities are equal, 1 if the other priority is lower, -1 otherwise
     */
    public int compareTo(Object other)
    {
      //null always sorts before this contact
      if (other == null)
        return 1;
      
      if (other instanceof PriorityComparable)
      {
        BOnCallContact contact = ((PriorityComparable)other).c;
        
        if (contact.getPriority() == c.getPriority())
          return 0;
        else   if (contact.getPriority() < c.getPriority())
          return 1;
        else
          return -1;
      }
      else
      {
        return 1;
      }
    }
    
    private BOnCallContact c;
  }
  
  void updateStatus()
  {
    BOnCallContact[] contacts = getChildren(BOnCallContact.class);
    boolean fault = false;
    
    for (int i = 0; i < contacts.length; i++)
    {
      if (!fault && contacts[i].getStatus().isFault())
      {
        fault = true;
        setStatus(BStatus.makeFault(getStatus(), true));
        setLastFaultCause(contacts[i].getName() + ": " + contacts[i].getLastFaultCause());
      }

      contacts[i].updateDisabledStatus();
    }
    setStatus(BStatus.makeFault(getStatus(), fault));
  }
  
  /**
   * Rotate the priorities and rotation markers of the contacts by one position
   */
  public void doRotate()
    throws Exception
  {
    if (this.isRunning())
    {
      BOnCallContact[] contacts = getChildren(BOnCallContact.class);
      if (contacts.length == 0)
        return;
      
      int p = contacts[0].getPriority();
      int r = contacts[0].getRotationMarker();
      for (int i = contacts.length - 1; i >= 0; i--) 
      {
        int tP = p;
        int tR = r;
        p = contacts[i].getPriority();
        r = contacts[i].getRotationMarker();
        contacts[i].setRotationMarker(tR);
        contacts[i].setInt(BOnCallContact.priority, tP, BOnCallContact.ROTATE_CONTEXT);
      }      
      
      reorderContacts();
    }
  }
  
  /**
   * Return a simple list of the priorities of the enabled contacts with a user matching
   * the passed user.
   * @param userOrd the ord of the user to find contact(s) for
   * @return a simple comma delimited list of the priorities
   */
  public String getPriorityList(BOrd userOrd)
  {
    BOnCallContact[] contacts = getChildren(BOnCallContact.class);
    Set<Integer> set = new HashSet<>();
    for (int i = 0; i < contacts.length; i++)
    {
      if (contacts[i].getUser().equals(userOrd) && !contacts[i].getStatus().isDisabled())
        set.add(contacts[i].getPriority());
    }
    
    StringBuilder buff = new StringBuilder();
    Object[] objs = set.toArray();
    for (int i = 0; i < objs.length; i++)
    {
      if (i > 0)
        buff.append(",");
      buff.append(objs[i].toString());
    }
    
    return buff.toString();
  }

  public void spy(SpyWriter out)
    throws Exception
  {
    if (isRunning())
    {
      //Spy all alarm records with the OnCall list name in alarm data and display in
      //a custom widget
      StringBuilder buff = new StringBuilder();
      buff.append("alarm:|bql:select from openAlarms where not isAcknowledged and alarmData.");
      buff.append(ON_CALL_LIST);
      buff.append(" = '");
      buff.append(getName());
      buff.append("'");
      BITable<?> coll = (BITable<?>)BOrd.make(buff.toString()).get(this);
      out.startTable(true);
      out.w("<tr>")
        .th("On Call Recipient")
        .th("On Call Contact")
        .th("On Call Priority")
        .th("Start Time")
        .th("End Time")
        .th("Remaining")
        .th("Source")
        .th("State")
        .th("Uuid")
      .w("</tr>\n");

      try (TableCursor cursor = coll.cursor())
      {
        while (cursor.next())
        {
          BAlarmRecord record = (BAlarmRecord)cursor.get();
          String recipientName = record.getAlarmData().gets(ON_CALL_RECIPIENT, "");
          if (recipientName.length() <= 0) continue;

          BITable<?> collRec = (BITable<?>)BOrd.make("service:alarm:AlarmService|bql:select from onCall:OnCallRecipient where name = '" + recipientName + "'").get(this);
          try (TableCursor<?> cur = collRec.cursor())
          {
            if (cur.next())
            {
              BOnCallRecipient r = (BOnCallRecipient)cur.get();
              BAbsTime startTime = (BAbsTime)record.getAlarmData().get(ON_CALL_START_TIME);
              BAbsTime endTime = null;
            if (startTime != null)
              endTime = startTime.add(r.getEscalationDelay());

              if (endTime != null && (endTime.equals(BAbsTime.now()) || endTime.isAfter(BAbsTime.now())))
              {
                BRelTime remaining = BAbsTime.now().delta(endTime);
                out.w("<tr>");
                out.td(record.getAlarmData().gets(ON_CALL_RECIPIENT, ""));
                out.td(record.getAlarmData().gets(ON_CALL_CONTACT, ""));
                out.td(String.valueOf(record.getAlarmData().geti(ON_CALL_PRIORITY, -1)));
                out.td(startTime.toTimeString(null));
                out.td(endTime.toTimeString(null));
                out.td(remaining);
                out.td(record.getSource());
                out.td(record.getSourceState());
                out.td(record.getUuid());
                out.w("</tr>\n");
              }
              else
              {
                out.w("<tr>");
                out.td(record.getAlarmData().gets(ON_CALL_RECIPIENT, ""));
                out.td(record.getAlarmData().gets(ON_CALL_CONTACT, ""));
                out.td(String.valueOf(record.getAlarmData().geti(ON_CALL_PRIORITY, -1)));
                out.td("Expired");
                out.td("Expired");
                out.td("Expired");
                out.td(record.getSource());
                out.td(record.getSourceState());
                out.td(record.getUuid());
                out.w("</tr>\n");
              }
            }
          }
        }
      }
      out.endTable();
      out.w("<br />");
    }
    super.spy(out);
  }

  static final String ON_CALL_RECIPIENT = "OnCallRecipient";
  static final String ON_CALL_CONTACT = "OnCallContact";
  static final String ON_CALL_USER = "OnCallUser";
  static final String ON_CALL_START_TIME = "OnCallStartTime";
  static final String ON_CALL_LIST = "OnCallList";
  static final String ON_CALL_PRIORITY = "OnCallListPriority";

  private static final BIcon icon = BIcon.make("module://onCall/res/onCallList.png");

  private static final Context reorderContext = new BasicContext();
  
  private Object reorderMon = new Object();
  private Clock.Ticket reorderTicket = null;
}
