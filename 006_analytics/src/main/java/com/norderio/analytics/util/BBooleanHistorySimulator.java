package com.norderio.analytics.util;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.trigger.BIntervalTriggerMode;
import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BCapacity;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BTrendRecord;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.history.ext.BActivePeriod;
import javax.baja.history.ext.BBasicActivePeriod;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

@NiagaraType
@NiagaraActions({
  @NiagaraAction(name="rebuildHistory",flags=Flags.ASYNC),
  @NiagaraAction(name="execute",flags=Flags.HIDDEN|Flags.ASYNC,override=true),
  @NiagaraAction(name="update",flags=Flags.HIDDEN|Flags.ASYNC)
})
@NiagaraProperties({
  @NiagaraProperty(name="message", type="String",  defaultValue="", flags=Flags.READONLY|Flags.TRANSIENT),
  @NiagaraProperty(name="enabled", type="boolean",  defaultValue="false", flags=0),
  @NiagaraProperty(name="valueSchedule", type="String", flags=Flags.USER_DEFINED_1,defaultValue="%parent.slotPathOrd%"),
  @NiagaraProperty(name="resolvedSchedule", type="String", flags=Flags.READONLY|Flags.DEFAULT_ON_CLONE,defaultValue=""),
  @NiagaraProperty(name="historyDevice", type="String", flags=Flags.USER_DEFINED_1,defaultValue="^"),
  @NiagaraProperty(name="historyName", type="String", flags=Flags.USER_DEFINED_1,defaultValue="%parent.name%"),
  @NiagaraProperty(name="resolvedHistory", type="BHistoryId", flags=Flags.READONLY|Flags.DEFAULT_ON_CLONE,defaultValue="BHistoryId.NULL"),
  @NiagaraProperty(name="trendPeriod", type="BActivePeriod", flags=Flags.USER_DEFINED_1,defaultValue="new BBasicActivePeriod()"),
  @NiagaraProperty(name="months", type="int", flags=Flags.USER_DEFINED_1, defaultValue="12"),
  @NiagaraProperty(name="trendInterval", type="BRelTime", flags=Flags.USER_DEFINED_1,defaultValue="BRelTime.make(15*60*1000)"),
  @NiagaraProperty(name="realTimeRate", type="BTimeTrigger", flags=0,defaultValue="new BTimeTrigger(BIntervalTriggerMode.make(BRelTime.make(30_000)))"),
  @NiagaraProperty(name="executeLink", type="BLink", flags=Flags.HIDDEN,defaultValue="new BLink(BOrd.make(\"slot:realTimeRate\"),\"fireTrigger\",\"execute\",true)"),
  @NiagaraProperty(name="randomChanceWhenTrue", type="int", flags=Flags.USER_DEFINED_1,defaultValue="20",facets=@Facet("BFacets.makeNumeric(BUnit.getUnit(\"percent\"),0,0,100)")), 
  @NiagaraProperty(name="randomChanceWhenFalse", type="int", flags=Flags.USER_DEFINED_1,defaultValue="20",facets=@Facet("BFacets.makeNumeric(BUnit.getUnit(\"percent\"),0,0,100)"))
})
public 
class BBooleanHistorySimulator
  extends BBooleanPoint
{

//////////////////////////////////////////////////////////////////////////
// Property: message
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code message} property.
   * Message.
   * @see #getMessage
   * @see #setMessage
   */
  @Generated
  public static final Property message = newProperty(Flags.READONLY|Flags.TRANSIENT, "", null);
  
  /**
   * Get the {@code message} property.
   * Message.
   * @see #message
   */
  @Generated
  public String getMessage() { return getString(message); }
  
  /**
   * Set the {@code message} property.
   * Message.
   * @see #message
   */
  @Generated
  public void setMessage(String v) { setString(message, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: enabled
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enabled} property.
   * Enabled.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, false, null);
  
  /**
   * Get the {@code enabled} property.
   * Enabled.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * Enabled.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: valueSchedule
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code valueSchedule} property.
   * ValueSchedule.
   * @see #getValueSchedule
   * @see #setValueSchedule
   */
  @Generated
  public static final Property valueSchedule = newProperty(Flags.USER_DEFINED_1, "%parent.slotPathOrd%", null);
  
  /**
   * Get the {@code valueSchedule} property.
   * ValueSchedule.
   * @see #valueSchedule
   */
  @Generated
  public String getValueSchedule() { return getString(valueSchedule); }
  
  /**
   * Set the {@code valueSchedule} property.
   * ValueSchedule.
   * @see #valueSchedule
   */
  @Generated
  public void setValueSchedule(String v) { setString(valueSchedule, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: resolvedSchedule
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resolvedSchedule} property.
   * ResolvedSchedule.
   * @see #getResolvedSchedule
   * @see #setResolvedSchedule
   */
  @Generated
  public static final Property resolvedSchedule = newProperty(Flags.READONLY|Flags.DEFAULT_ON_CLONE, "", null);
  
  /**
   * Get the {@code resolvedSchedule} property.
   * ResolvedSchedule.
   * @see #resolvedSchedule
   */
  @Generated
  public String getResolvedSchedule() { return getString(resolvedSchedule); }
  
  /**
   * Set the {@code resolvedSchedule} property.
   * ResolvedSchedule.
   * @see #resolvedSchedule
   */
  @Generated
  public void setResolvedSchedule(String v) { setString(resolvedSchedule, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: historyDevice
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code historyDevice} property.
   * HistoryDevice.
   * @see #getHistoryDevice
   * @see #setHistoryDevice
   */
  @Generated
  public static final Property historyDevice = newProperty(Flags.USER_DEFINED_1, "^", null);
  
  /**
   * Get the {@code historyDevice} property.
   * HistoryDevice.
   * @see #historyDevice
   */
  @Generated
  public String getHistoryDevice() { return getString(historyDevice); }
  
  /**
   * Set the {@code historyDevice} property.
   * HistoryDevice.
   * @see #historyDevice
   */
  @Generated
  public void setHistoryDevice(String v) { setString(historyDevice, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: historyName
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code historyName} property.
   * HistoryName.
   * @see #getHistoryName
   * @see #setHistoryName
   */
  @Generated
  public static final Property historyName = newProperty(Flags.USER_DEFINED_1, "%parent.name%", null);
  
  /**
   * Get the {@code historyName} property.
   * HistoryName.
   * @see #historyName
   */
  @Generated
  public String getHistoryName() { return getString(historyName); }
  
  /**
   * Set the {@code historyName} property.
   * HistoryName.
   * @see #historyName
   */
  @Generated
  public void setHistoryName(String v) { setString(historyName, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: resolvedHistory
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resolvedHistory} property.
   * ResolvedHistory.
   * @see #getResolvedHistory
   * @see #setResolvedHistory
   */
  @Generated
  public static final Property resolvedHistory = newProperty(Flags.READONLY|Flags.DEFAULT_ON_CLONE, BHistoryId.NULL, null);
  
  /**
   * Get the {@code resolvedHistory} property.
   * ResolvedHistory.
   * @see #resolvedHistory
   */
  @Generated
  public BHistoryId getResolvedHistory() { return (BHistoryId)get(resolvedHistory); }
  
  /**
   * Set the {@code resolvedHistory} property.
   * ResolvedHistory.
   * @see #resolvedHistory
   */
  @Generated
  public void setResolvedHistory(BHistoryId v) { set(resolvedHistory, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: trendPeriod
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trendPeriod} property.
   * TrendPeriod.
   * @see #getTrendPeriod
   * @see #setTrendPeriod
   */
  @Generated
  public static final Property trendPeriod = newProperty(Flags.USER_DEFINED_1, new BBasicActivePeriod(), null);
  
  /**
   * Get the {@code trendPeriod} property.
   * TrendPeriod.
   * @see #trendPeriod
   */
  @Generated
  public BActivePeriod getTrendPeriod() { return (BActivePeriod)get(trendPeriod); }
  
  /**
   * Set the {@code trendPeriod} property.
   * TrendPeriod.
   * @see #trendPeriod
   */
  @Generated
  public void setTrendPeriod(BActivePeriod v) { set(trendPeriod, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: months
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code months} property.
   * history is capped at this many months whenever the atSteadyState is
   * called
   * @see #getMonths
   * @see #setMonths
   */
  @Generated
  public static final Property months = newProperty(Flags.USER_DEFINED_1, 12, null);
  
  /**
   * Get the {@code months} property.
   * history is capped at this many months whenever the atSteadyState is
   * called
   * @see #months
   */
  @Generated
  public int getMonths() { return getInt(months); }
  
  /**
   * Set the {@code months} property.
   * history is capped at this many months whenever the atSteadyState is
   * called
   * @see #months
   */
  @Generated
  public void setMonths(int v) { setInt(months, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: trendInterval
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trendInterval} property.
   * TrendInterval.
   * @see #getTrendInterval
   * @see #setTrendInterval
   */
  @Generated
  public static final Property trendInterval = newProperty(Flags.USER_DEFINED_1, BRelTime.make(15*60*1000), null);
  
  /**
   * Get the {@code trendInterval} property.
   * TrendInterval.
   * @see #trendInterval
   */
  @Generated
  public BRelTime getTrendInterval() { return (BRelTime)get(trendInterval); }
  
  /**
   * Set the {@code trendInterval} property.
   * TrendInterval.
   * @see #trendInterval
   */
  @Generated
  public void setTrendInterval(BRelTime v) { set(trendInterval, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: realTimeRate
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code realTimeRate} property.
   * @see #getRealTimeRate
   * @see #setRealTimeRate
   */
  @Generated
  public static final Property realTimeRate = newProperty(0, new BTimeTrigger(BIntervalTriggerMode.make(BRelTime.make(30_000))), null);
  
  /**
   * Get the {@code realTimeRate} property.
   * @see #realTimeRate
   */
  @Generated
  public BTimeTrigger getRealTimeRate() { return (BTimeTrigger)get(realTimeRate); }
  
  /**
   * Set the {@code realTimeRate} property.
   * @see #realTimeRate
   */
  @Generated
  public void setRealTimeRate(BTimeTrigger v) { set(realTimeRate, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: executeLink
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code executeLink} property.
   * @see #getExecuteLink
   * @see #setExecuteLink
   */
  @Generated
  public static final Property executeLink = newProperty(Flags.HIDDEN, new BLink(BOrd.make("slot:realTimeRate"),"fireTrigger","execute",true), null);
  
  /**
   * Get the {@code executeLink} property.
   * @see #executeLink
   */
  @Generated
  public BLink getExecuteLink() { return (BLink)get(executeLink); }
  
  /**
   * Set the {@code executeLink} property.
   * @see #executeLink
   */
  @Generated
  public void setExecuteLink(BLink v) { set(executeLink, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: randomChanceWhenTrue
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code randomChanceWhenTrue} property.
   * RandomChanceWhenTrue.
   * @see #getRandomChanceWhenTrue
   * @see #setRandomChanceWhenTrue
   */
  @Generated
  public static final Property randomChanceWhenTrue = newProperty(Flags.USER_DEFINED_1, 20, BFacets.makeNumeric(BUnit.getUnit("percent"), 0, 0, 100));
  
  /**
   * Get the {@code randomChanceWhenTrue} property.
   * RandomChanceWhenTrue.
   * @see #randomChanceWhenTrue
   */
  @Generated
  public int getRandomChanceWhenTrue() { return getInt(randomChanceWhenTrue); }
  
  /**
   * Set the {@code randomChanceWhenTrue} property.
   * RandomChanceWhenTrue.
   * @see #randomChanceWhenTrue
   */
  @Generated
  public void setRandomChanceWhenTrue(int v) { setInt(randomChanceWhenTrue, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property: randomChanceWhenFalse
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code randomChanceWhenFalse} property.
   * RandomChanceWhenFalse.
   * @see #getRandomChanceWhenFalse
   * @see #setRandomChanceWhenFalse
   */
  @Generated
  public static final Property randomChanceWhenFalse = newProperty(Flags.USER_DEFINED_1, 20, BFacets.makeNumeric(BUnit.getUnit("percent"), 0, 0, 100));
  
  /**
   * Get the {@code randomChanceWhenFalse} property.
   * RandomChanceWhenFalse.
   * @see #randomChanceWhenFalse
   */
  @Generated
  public int getRandomChanceWhenFalse() { return getInt(randomChanceWhenFalse); }
  
  /**
   * Set the {@code randomChanceWhenFalse} property.
   * RandomChanceWhenFalse.
   * @see #randomChanceWhenFalse
   */
  @Generated
  public void setRandomChanceWhenFalse(int v) { setInt(randomChanceWhenFalse, v, null); }

//////////////////////////////////////////////////////////////////////////
// Action: rebuildHistory
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code rebuildHistory} action.
   * @see #rebuildHistory()
   */
  @Generated
  public static final Action rebuildHistory = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the {@code rebuildHistory} action.
   * @see #rebuildHistory
   */
  @Generated
  public void rebuildHistory() { invoke(rebuildHistory, null, null); }

//////////////////////////////////////////////////////////////////////////
// Action: execute
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code execute} action.
   */
  @Generated
  public static final Action execute = newAction(Flags.HIDDEN|Flags.ASYNC, null);

//////////////////////////////////////////////////////////////////////////
// Action: update
//////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code update} action.
   * @see #update()
   */
  @Generated
  public static final Action update = newAction(Flags.HIDDEN|Flags.ASYNC, null);
  
  /**
   * Invoke the {@code update} action.
   * @see #update
   */
  @Generated
  public void update() { invoke(update, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
//START GENERATED
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBooleanHistorySimulator.class);
//END GENERATED

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();

    steady = true;
    execute();
    update();
  }

  @Override
  public void changed(Property p, Context cx)
  {
    if (steady)
    {
      if ((Flags.isUserDefined1(this, p)))
        rebuildHistory();
      else if (p.equals(enabled))
      {
        update();
      }
    }
    super.changed(p, cx);
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
  
  public void doRebuildHistory(Context cx) throws Exception
  {
    if (ticket != null)
    {
      ticket.cancel();
      ticket = null;
    }
    deleteHistory(cx);
    doUpdate(cx);
  }
  
  public void doUpdate(Context cx)
  {
    synchronized (this)
    {
      if (updating) return;
      if (!isValid()) return;
      updating = true;
    }
    
    try
    {
      try (HistoryDatabaseConnection db = getDbConnection(cx))
      {
        BAbstractSchedule sch = getSchedule();
        BIHistory h = resolveHistory(cx);

        BAbsTime now = Clock.time();
        BAbsTime to = align(now, getTrendInterval());

        // get time range for the synch process
        BAbsTime start = to;
        for (int i = getMonths(); --i >= 0;)
          start = start.prevMonth();
        
        // history starting after the range start is cleared and rebuilt
        BAbsTime first = db.getFirstTimestamp(h);
        BAbsTime from = start;
        BRelTime ivl = getTrendInterval();
        if (first.isNull())
        {
          from = start;
        }
        else if (first.isAfter(start))
        {
          clearHistory(cx);
          from = start;
        }
        else
        {
          // check overlap with last timestamp
          BAbsTime last = db.getLastTimestamp(h);
          from = align(last, ivl);
          for (; !from.isAfter(last); from = from.add(ivl)) ;
        }
        
        // synchronize history starting at appropriate spot from
        for (; from.isBefore(now); from = from.add(ivl))
        {
          if (!steady) return; // abort
          if (getTrendPeriod().isActive(from))
          {
            // write historical record synchronously
            BStatusValue v = sch.getOutput(from);
            db.append(h, getHistoryRecord(from, v));
          }
        }
        
        // if not yet started, schedule for real-time updates
        if (!getMessage().equals("")) setMessage("");
        if (ticket == null)
        {
          ticket = Clock.schedulePeriodically(this, from, getTrendInterval(), update, null);
        }
      }
    }
    catch(Exception x)
    {
      setMessage(x.toString());
    }
    finally
    {
      synchronized (this)
      {
        updating = false;
      }
    }
  }

  public boolean isValid()
  {
    if (!steady) return false;
    if (!getEnabled()) return false;
    return true;
  }

  public BTrendRecord getHistoryRecord()
  {
    return new BBooleanTrendRecord();
  }


  public BTrendRecord getHistoryRecord(BAbsTime t, BStatusValue v)
  {
    if (record == null) record = getHistoryRecord();
    record.setTimestamp(t);
    record.setStatus(v.getStatus());
    record.set(record.getValueProperty(), tryRandom(v.getValueValue()));
    return record;
  }

  private static BIcon icon = BIcon.std("history.png");

  @Override
  public BIcon getIcon() { return icon; }
  
  public BAbstractSchedule getSchedule()
  {
    String s = getValueSchedule();
    if (s.equals("")) throw new IllegalStateException(Utils.lex("invalidOrd"));
    s = BFormat.format(s, this);
    BOrd o = BOrd.make(s);
    BAbstractSchedule ret = (BAbstractSchedule)o.get(this);
    if (!s.equals(getResolvedSchedule())) 
      setResolvedSchedule(s);
    return ret;
  }
  
  
  // Override the BBooleanPoint method to define the logic used to determine 
  // the output value (and status) when the point is executed.
  // Here we'll read the value from the schedule
  public void onExecute(BStatusValue out, Context cx)
  {
    if (!isValid()) return;
    try
    {
      BAbsTime now = Clock.time();
      BStatusValue val = getSchedule().getOutput(now);
      out.setStatus(val.getStatus());
      out.setValueValue(tryRandom(val.getValueValue()));
    } 
    catch (Exception x)
    {
      setMessage(x.toString());
    }
  }
  
  @Override
  public IFuture post(final Action a, final BValue arg, Context cx)
  {
    if ((a == update) || (a == rebuildHistory))
    {
      threads.enqueue(new Invocation(this, a, arg, cx));
      return null;
    }

    return super.post(a, arg, cx);
  }
  
  public BIHistory resolveHistory(Context cx) throws Exception
  {
    if (history == null)
    {
      try (HistoryDatabaseConnection db = getDbConnection(cx))
      {
        String dev = getHistoryDevice();
        dev = BFormat.format(dev, this);
        if (dev.equals("^")) dev = Sys.getStation().getStationName();
        String name = getHistoryName();
        name = BFormat.format(name, this);
        BHistoryId hid = BHistoryId.make(dev, name);
        if (!hid.equivalent(getResolvedHistory()))
        {
          if (!getResolvedHistory().isNull()) deleteHistory(cx);
          setResolvedHistory(hid);
        }
        
        BTrendRecord rec = getHistoryRecord();
        BHistoryConfig config = new BHistoryConfig(hid, rec.getType().getTypeSpec(), BCapacity.UNLIMITED);
        config.setSource(BOrdList.make(getSlotPathOrd()));
        config.setTimeZone(Clock.time().getTimeZone());
        config.add("valueFacets", getFacets());
        config.tags().merge(tags().getAll());
        if (db.exists(hid)) db.reconfigureHistory(config);
        else db.createHistory(config);
      
        history = db.getHistory(hid);
        tags().set(Id.newId("n:history"), BString.make(hid.toString(null)));
      }
    }
    return history;
  }

  @Override
  public void started() throws Exception
  {
    synchronized(BNumericHistorySimulator.class)
    {
      if (threads == null)
        threads = new ThreadPool("BooleanHistorySim", 0, 1, 4, 1000);
      instances++;
    }

    if (Sys.atSteadyState()) atSteadyState();
    super.started();
  }

  @Override
  public void stopped() throws Exception
  {
    steady = false;
    synchronized(BNumericHistorySimulator.class)
    {
      if (--instances <= 0)
      {
        instances = 0;
        if (threads != null) threads.stop();
        threads = null;
      }
    }
    super.stopped();
  }

////////////////////////////////////////////////////////////////
// Support methods
////////////////////////////////////////////////////////////////
  
  protected BAbsTime align(BAbsTime t, BRelTime i)
  {
    long millis = t.getMillis();
    long aligned = millis - (millis % i.getMillis());
    if (millis == aligned) return t;
    return BAbsTime.make(aligned);
  }

  protected void clearHistory(Context cx) throws Exception
  {
    try (HistoryDatabaseConnection db = getDbConnection(cx))
    {
      BHistoryId hid = getResolvedHistory();
      if (!db.exists(hid))
      {
        String dev = getHistoryDevice();
        dev = BFormat.format(dev, this);
        String name = getHistoryName();
        name = BFormat.format(name, this);
        hid = BHistoryId.make(dev, name);
      }
      
      if (db.exists(hid)) db.clearAllRecords(hid);
    }
  }
  
  protected void deleteHistory(Context cx) throws Exception
  {
    try (HistoryDatabaseConnection db = getDbConnection(cx))
    {
      BHistoryId hid = getResolvedHistory();
      if (!db.exists(hid))
      {
        String dev = getHistoryDevice();
        dev = BFormat.format(dev, this);
        String name = getHistoryName();
        name = BFormat.format(name, this);
        hid = BHistoryId.make(dev, name);
      }
      
      if (db.exists(hid)) db.deleteHistory(hid);
      history = null;
    }
  
  }
  
  protected HistoryDatabaseConnection getDbConnection(Context cx) 
  {
    BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    BHistoryDatabase db = service.getDatabase();
    return db.getDbConnection(cx);
  }

  protected BValue tryRandom(BValue val)
  {
    if(val.equivalent(BBoolean.TRUE)) {
      if(Math.random()*100 < getRandomChanceWhenTrue()) {
        return BBoolean.FALSE;
      }
    } else if(Math.random()*100 < this.getRandomChanceWhenFalse()) {
      return BBoolean.TRUE;
    }
    return val;
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////  

  private BIHistory history = null;
  protected BTrendRecord record = null;
  private boolean steady = false;
  private static ThreadPool threads = null;
  private static int instances = 0;
  private Clock.Ticket ticket;


////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  private volatile boolean updating = false;
  

}
