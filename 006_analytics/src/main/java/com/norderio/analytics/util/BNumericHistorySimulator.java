package com.norderio.analytics.util;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BNumericPoint;
import javax.baja.control.trigger.BIntervalTriggerMode;
import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.history.BCapacity;
import javax.baja.history.BCollectionInterval;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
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
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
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

/**
 * BNumericHistorySimulator can be used to create historical data for testing purposes.
 */
@NiagaraType
@NiagaraProperty(
  name = "message",
  type = "String",
  defaultValue = "",
  flags = 3
)
@NiagaraProperty(
  name = "enabled",
  type = "boolean",
  defaultValue = "false"
)
/*
 This is the schedule to use for the values of the history records.
 */
@NiagaraProperty(
  name = "valueSchedule",
  type = "String",
  defaultValue = "%parent.slotPathOrd%",
  flags = 268435456
)
/*
 This is the resolved schedule to use for the values of the history records.
 */
@NiagaraProperty(
  name = "resolvedSchedule",
  type = "String",
  defaultValue = "",
  flags = 65
)
/*
 The history device to use.
 */
@NiagaraProperty(
  name = "historyDevice",
  type = "String",
  defaultValue = "^",
  flags = 268435456
)
/*
 The name of the history.
 */
@NiagaraProperty(
  name = "historyName",
  type = "String",
  defaultValue = "%parent.name%",
  flags = 268435456
)
/*
 The resolved name of the history.
 */
@NiagaraProperty(
  name = "resolvedHistory",
  type = "BHistoryId",
  defaultValue = "BHistoryId.NULL",
  flags = 65
)
/*
 When the trend records can be entered.
 */
@NiagaraProperty(
  name = "trendPeriod",
  type = "BActivePeriod",
  defaultValue = "new BBasicActivePeriod()",
  flags = 268435456
)
/*
 Number of months of history records to create.
 */
@NiagaraProperty(
  name = "months",
  type = "int",
  defaultValue = "12",
  flags = 268435456
)
/*
 Multiplier to apply for January.
 */
@NiagaraProperty(
  name = "janMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for February.
 */
@NiagaraProperty(
  name = "febMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for March.
 */
@NiagaraProperty(
  name = "marMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for April.
 */
@NiagaraProperty(
  name = "aprMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for May.
 */
@NiagaraProperty(
  name = "mayMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for June.
 */
@NiagaraProperty(
  name = "junMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for July.
 */
@NiagaraProperty(
  name = "julMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for August.
 */
@NiagaraProperty(
  name = "augMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for September.
 */
@NiagaraProperty(
  name = "sepMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for October.
 */
@NiagaraProperty(
  name = "octMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for November.
 */
@NiagaraProperty(
  name = "novMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for December.
 */
@NiagaraProperty(
  name = "decMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for even years.
 */
@NiagaraProperty(
  name = "evenYearMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Multiplier to apply for odd years.
 */
@NiagaraProperty(
  name = "oddYearMultiplier",
  type = "double",
  defaultValue = "1.0",
  flags = 268435456
)
/*
 Create a totalized history using the schedule value as the +/- change.
 */
@NiagaraProperty(
  name = "totalized",
  type = "boolean",
  defaultValue = "false",
  flags = 268435456
)
/*
 How often a trend record is written.
 */
@NiagaraProperty(
  name = "trendInterval",
  type = "BRelTime",
  defaultValue = "BRelTime.make(15 * 60 * 1000L)",
  flags = 268435456
)
/*
 Update rate at steady state.
 */
@NiagaraProperty(
  name = "realTimeRate",
  type = "BTimeTrigger",
  defaultValue = "new BTimeTrigger(BIntervalTriggerMode.make(BRelTime.make(30 * 1000L)))"
)
/*
 Point trigger that calls execute()
 */
@NiagaraProperty(
  name = "executeLink",
  type = "BLink",
  defaultValue = "new BLink(BOrd.make(\"slot:realTimeRate\"),\"fireTrigger\",\"execute\",true)",
  flags = 4
)
@NiagaraProperty(
  name = "randomChance",
  type = "int",
  defaultValue = "20",
  facets = @Facet("BFacets.makeNumeric(BUnit.getUnit(\"percent\"),0,0,100)"),
  flags = 268435456
)
@NiagaraProperty(
  name = "randomAmount",
  type = "int",
  defaultValue = "5",
  facets = @Facet("BFacets.makeNumeric(BUnit.getUnit(\"percent\"),0,0,100)"),
  flags = 268435456
)
@NiagaraActions(
  {
    @NiagaraAction(
      name = "rebuildHistory",
      flags = 16
    ),
    @NiagaraAction(
      name = "execute",
      flags = 20,
      override = true
    ),
    @NiagaraAction(
      name = "update",
      flags = 20
    )
  }
)
public class BNumericHistorySimulator extends BNumericPoint
{
  @Generated
  public static final Property message = newProperty(3, "", null);

  @Generated
  public String getMessage() { return getString(message); }

  @Generated
  public void setMessage(String v) { setString(message, v, null); }

  @Generated
  public static final Property enabled = newProperty(0, false, null);

  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }

  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  @Generated
  public static final Property valueSchedule = newProperty(268435456, "%parent.slotPathOrd%", null);

  @Generated
  public String getValueSchedule() { return getString(valueSchedule); }

  @Generated
  public void setValueSchedule(String v) { setString(valueSchedule, v, null); }

  @Generated
  public static final Property resolvedSchedule = newProperty(65, "", null);

  @Generated
  public String getResolvedSchedule() { return getString(resolvedSchedule); }

  @Generated
  public void setResolvedSchedule(String v) { setString(resolvedSchedule, v, null); }

  @Generated
  public static final Property historyDevice = newProperty(268435456, "^", null);

  @Generated
  public String getHistoryDevice() { return getString(historyDevice); }

  @Generated
  public void setHistoryDevice(String v) { setString(historyDevice, v, null); }

  @Generated
  public static final Property historyName = newProperty(268435456, "%parent.name%", null);

  @Generated
  public String getHistoryName() { return getString(historyName); }

  @Generated
  public void setHistoryName(String v) { setString(historyName, v, null); }

  @Generated
  public static final Property resolvedHistory = newProperty(65, BHistoryId.NULL, null);

  @Generated
  public BHistoryId getResolvedHistory() { return (BHistoryId) get(resolvedHistory); }

  @Generated
  public void setResolvedHistory(BHistoryId v) { set(resolvedHistory, v, null); }

  @Generated
  public static final Property trendPeriod = newProperty(268435456, new BBasicActivePeriod(), null);

  @Generated
  public BActivePeriod getTrendPeriod() { return (BActivePeriod) get(trendPeriod); }

  @Generated
  public void setTrendPeriod(BActivePeriod v) { set(trendPeriod, v, null); }

  @Generated
  public static final Property months = newProperty(268435456, 12, null);

  @Generated
  public int getMonths() { return getInt(months); }

  @Generated
  public void setMonths(int v) { setInt(months, v, null); }

  @Generated
  public static final Property janMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getJanMultiplier() { return getDouble(janMultiplier); }

  @Generated
  public void setJanMultiplier(double v) { setDouble(janMultiplier, v, null); }

  @Generated
  public static final Property febMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getFebMultiplier() { return getDouble(febMultiplier); }

  @Generated
  public void setFebMultiplier(double v) { setDouble(febMultiplier, v, null); }

  @Generated
  public static final Property marMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getMarMultiplier() { return getDouble(marMultiplier); }

  @Generated
  public void setMarMultiplier(double v) { setDouble(marMultiplier, v, null); }

  @Generated
  public static final Property aprMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getAprMultiplier() { return getDouble(aprMultiplier); }

  @Generated
  public void setAprMultiplier(double v) { setDouble(aprMultiplier, v, null); }

  @Generated
  public static final Property mayMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getMayMultiplier() { return getDouble(mayMultiplier); }

  @Generated
  public void setMayMultiplier(double v) { setDouble(mayMultiplier, v, null); }

  @Generated
  public static final Property junMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getJunMultiplier() { return getDouble(junMultiplier); }

  @Generated
  public void setJunMultiplier(double v) { setDouble(junMultiplier, v, null); }

  @Generated
  public static final Property julMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getJulMultiplier() { return getDouble(julMultiplier); }

  @Generated
  public void setJulMultiplier(double v) { setDouble(julMultiplier, v, null); }

  @Generated
  public static final Property augMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getAugMultiplier() { return getDouble(augMultiplier); }

  @Generated
  public void setAugMultiplier(double v) { setDouble(augMultiplier, v, null); }

  @Generated
  public static final Property sepMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getSepMultiplier() { return getDouble(sepMultiplier); }

  @Generated
  public void setSepMultiplier(double v) { setDouble(sepMultiplier, v, null); }

  @Generated
  public static final Property octMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getOctMultiplier() { return getDouble(octMultiplier); }

  @Generated
  public void setOctMultiplier(double v) { setDouble(octMultiplier, v, null); }

  @Generated
  public static final Property novMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getNovMultiplier() { return getDouble(novMultiplier); }

  @Generated
  public void setNovMultiplier(double v) { setDouble(novMultiplier, v, null); }

  @Generated
  public static final Property decMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getDecMultiplier() { return getDouble(decMultiplier); }

  @Generated
  public void setDecMultiplier(double v) { setDouble(decMultiplier, v, null); }

  @Generated
  public static final Property evenYearMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getEvenYearMultiplier() { return getDouble(evenYearMultiplier); }

  @Generated
  public void setEvenYearMultiplier(double v) { setDouble(evenYearMultiplier, v, null); }

  @Generated
  public static final Property oddYearMultiplier = newProperty(268435456, 1.0, null);

  @Generated
  public double getOddYearMultiplier() { return getDouble(oddYearMultiplier); }

  @Generated
  public void setOddYearMultiplier(double v) { setDouble(oddYearMultiplier, v, null); }

  @Generated
  public static final Property totalized = newProperty(268435456, false, null);

  @Generated
  public boolean getTotalized() { return getBoolean(totalized); }

  @Generated
  public void setTotalized(boolean v) { setBoolean(totalized, v, null); }

  @Generated
  public static final Property trendInterval = newProperty(268435456, BRelTime.make(900000L), null);

  @Generated
  public BRelTime getTrendInterval() { return (BRelTime) get(trendInterval); }

  @Generated
  public void setTrendInterval(BRelTime v) { set(trendInterval, v, null); }

  @Generated
  public static final Property realTimeRate = newProperty(0,
    new BTimeTrigger(BIntervalTriggerMode.make(BRelTime.make(30000L))), null);

  @Generated
  public BTimeTrigger getRealTimeRate() { return (BTimeTrigger) get(realTimeRate); }

  @Generated
  public void setRealTimeRate(BTimeTrigger v) { set(realTimeRate, v, null); }

  @Generated
  public static final Property executeLink = newProperty(4,
    new BLink(BOrd.make("slot:realTimeRate"), "fireTrigger", "execute", true), null);

  @Generated
  public BLink getExecuteLink() { return (BLink) get(executeLink); }

  @Generated
  public void setExecuteLink(BLink v) { set(executeLink, v, null); }

  @Generated
  public static final Property randomChance = newProperty(268435456, 20,
    BFacets.makeNumeric(BUnit.getUnit("percent"), 0, 0.0, 100.0));

  @Generated
  public int getRandomChance() { return getInt(randomChance); }

  @Generated
  public void setRandomChance(int v) { setInt(randomChance, v, null); }

  @Generated
  public static final Property randomAmount = newProperty(268435456, 5,
    BFacets.makeNumeric(BUnit.getUnit("percent"), 0, 0.0, 100.0));

  @Generated
  public int getRandomAmount() { return getInt(randomAmount); }

  @Generated
  public void setRandomAmount(int v) { setInt(randomAmount, v, null); }

  @Generated
  public static final Action rebuildHistory = newAction(16, null);

  @Generated
  public void rebuildHistory() { invoke(rebuildHistory, null, null); }

  @Generated
  public static final Action execute = newAction(20, null);

  @Generated
  public static final Action update = newAction(20, null);

  @Generated
  public void update() { invoke(update, null, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNumericHistorySimulator.class);

  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();
    try
    {
      // restore the last written value so totalized output continues from it
      BIHistory h = resolveHistory(null);
      try (HistoryDatabaseConnection db = getDbConnection(null))
      {
        BAbsTime last = db.getLastTimestamp(h);
        if (!last.isNull())
        {
          BITable<BHistoryRecord> c = db.timeQuery(h, last, null);
          try (TableCursor<BHistoryRecord> cursor = c.cursor())
          {
            while (cursor.next())
            {
              BNumericTrendRecord rec = (BNumericTrendRecord) cursor.get();
              lastRecord = rec.getValue();
            }
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    steady = true;
    execute();
    update();
  }

  @Override
  public void changed(Property p, Context c)
  {
    if (steady)
    {
      // properties flagged user defined 1 affect the generated records
      if (Flags.isUserDefined1(this, p))
        rebuildHistory();
      else if (p.equals(enabled))
        update();
    }
    super.changed(p, c);
  }

  public void doRebuildHistory(Context cx) throws Exception
  {
    if (ticket != null)
    {
      ticket.cancel();
      ticket = null;
    }
    deleteHistory(cx);
    lastRecord = 0.0;
    doUpdate(cx);
  }

  /**
   * Fills the history with simulated records. The first history timestamp
   * is examined. If the history is empty, or starts after the configured
   * number of months ago, records are simulated for the whole period.
   * Otherwise simulation continues from the interval after the last record.
   * Afterwards the update is scheduled to repeat every trend interval.
   */
  public void doUpdate(Context cx)
  {
    synchronized(this)
    {
      if (updating)
        return;
      if (!isValid())
          return;
      updating = true;
    }
    
    try
    {
      try (HistoryDatabaseConnection db = getDbConnection(cx))
      {
        BAbstractSchedule sch = getSchedule();
        BIHistory h = resolveHistory(cx);
        BAbsTime now = Clock.time();
        BAbsTime from;
        BAbsTime to = align(now, getTrendInterval());
          
        // simulate the last N months of data.
        BAbsTime start = to;
        for(int i = getMonths(); --i>=0;) start = start.prevMonth();
        BAbsTime first = db.getFirstTimestamp(h);
        from = start;

        BRelTime ivl = getTrendInterval();
        
        if (first.isNull())
        {
          // no records yet, use the start date.
          from = start;
        }
        else if (first.isAfter(start))
        {
          // the history starts later than the requested period -
          // clear it and rebuild from the start date.
          clearHistory(cx);
          from = start;
        }
        else
        {
          // align to next interval
          BAbsTime last = db.getLastTimestamp(h);
          from = align(last, ivl);
          while(! from.isAfter(last))
            from = from.add(ivl);
        }
        
        // now we add any missing interval, in the future, just do it
        // as time passes.
        boolean totalized = getTotalized();
        while(from.isBefore(now))
        {
          if (! steady)
            return;
            
          if (getTrendPeriod().isActive(from))
          {
            BStatusValue v = (BStatusValue) sch.getOutput(from).newCopy(true);
            double d = applyMultipliers(from, v.getValueValue());
            if (totalized)
            {
              lastRecord += d;
              d = lastRecord;
            }
            v.setValueValue(BDouble.make(d));
            db.append(h, getHistoryRecord(from, v));
          }
          from = from.add(ivl);
        }
        
        if (!getMessage().equals(""))
          setMessage("");
        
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
      synchronized(this)
      {
        updating = false;
      }
    }
  } 

  /**
   * Check the preconditions for updating.
   */
  public boolean isValid()
  {
    if (!steady)
      return false;
    if (!getEnabled())
      return false;
    return true;
  }
  
  /**
   * Create a default trend record.
   */    
  public BTrendRecord getHistoryRecord()
  {
    return new BNumericTrendRecord();
  }

  /**
   * Create a trend record.
   */    
  public BTrendRecord getHistoryRecord(BAbsTime t, BStatusValue v)
  {
    if (record == null)
      record = getHistoryRecord();
            
    record.setTimestamp(t);
    record.setStatus(v.getStatus());
    
    Property prop = record.getValueProperty();
    record.set(prop, v.getValueValue());
    
    return record;
  }
  
  private static BIcon icon = BIcon.std("history.png");
  public BIcon getIcon() { return icon; }    
  
  
  public BAbstractSchedule getSchedule()
  {
    String s = getValueSchedule();
    if (s.equals(""))
      throw new IllegalStateException(Utils.lex("invalidOrd"));

    s = BFormat.format(s, this);
    BAbstractSchedule ret = (BAbstractSchedule) BOrd.make(s).get(this);
    if (!s.equals(getResolvedSchedule()))
    {
      setResolvedSchedule(s);    
    }
    return ret;
  }
  
  
  /**
   * Compute the current output from the schedule and the multipliers.
   */
  public void onExecute(BStatusValue out, Context cx)
  {   
    if (!isValid()) return;
    
    try
    {
      BAbsTime now = Clock.time();
      BStatusValue val = getSchedule().getOutput(now);
      out.setStatus(val.getStatus());
      double d = applyMultipliers(Clock.time(), val.getValueValue());
      if (getTotalized())
        d += lastRecord;
      out.setValueValue(BDouble.make(d));
    }
    catch(Exception x)
    {
      setMessage(x.toString());
    }
  }
  
  public IFuture post(Action a, BValue arg, Context cx)
  {
    if (a == update || a == rebuildHistory)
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
        // "^" means the local station
        if (dev.equals("^"))        
          dev = Sys.getStation().getStationName();

        String name = getHistoryName();
        name = BFormat.format(name, this);
        BHistoryId hid = BHistoryId.make(dev, name);
        
        if (!hid.equivalent(getResolvedHistory()))
        {
          if (!getResolvedHistory().isNull())
            deleteHistory(cx);
            
          setResolvedHistory(hid);
        }

        BTrendRecord rec = getHistoryRecord();

        BHistoryConfig config = new BHistoryConfig(hid, rec.getType().getTypeSpec(), BCapacity.UNLIMITED);
        config.setSource(BOrdList.make(getSlotPathOrd()));
        config.setTimeZone(Clock.time().getTimeZone());
        config.add("valueFacets", getFacets());
        config.tags().merge(tags().getAll());
        
        config.setInterval(BCollectionInterval.make(getTrendInterval()) );
    
        if (db.exists(hid))
          db.reconfigureHistory(config);
        else
        {
          lastRecord = 0;
          db.createHistory(config);
        }
        
        history = db.getHistory(hid);
        tags().set(Id.newId("n:history"), BString.make(hid.toString(null)));
      }
    }
    
    return history;
  }
  
  public void started() throws Exception
  {
    synchronized(BNumericHistorySimulator.class)
    {
      instances++;
      if (threads == null)
        threads = new ThreadPool("NumericHistorySim", 0, 1, 4, 1000);         
    }
    if (Sys.atSteadyState())
      atSteadyState();
  
    super.started();
  }
  
  public void stopped() throws Exception
  {
    steady = false;
    synchronized(BNumericHistorySimulator.class)
    {
      if (--instances <= 0)
      {
        instances = 0;
        if (threads != null)
          threads.stop();
        threads = null;
      }
    }
    super.stopped();
  }
  

  //////////////////////////////////////////////////////////////////////////
  // Implementation
  //////////////////////////////////////////////////////////////////////////

  protected BAbsTime align(BAbsTime t, BRelTime i)
  {
    long millis = t.getMillis();
    long aligned = millis - millis % i.getMillis();
    if (millis == aligned) return t;
    return BAbsTime.make(aligned);
  }
  
  
  protected double applyMultipliers(BAbsTime date, BValue v)
  {
    double val = ((BDouble)v).getDouble();
    
    // Apply multiplier based on month
    switch(date.getMonth().getOrdinal())
    {
      case 0:  val *= getJanMultiplier(); break;
      case 1:  val *= getFebMultiplier(); break;
      case 2:  val *= getMarMultiplier(); break;
      case 3:  val *= getAprMultiplier(); break;
      case 4:  val *= getMayMultiplier(); break;
      case 5:  val *= getJunMultiplier(); break;
      case 6:  val *= getJulMultiplier(); break;
      case 7:  val *= getAugMultiplier(); break;
      case 8:  val *= getSepMultiplier(); break;
      case 9:  val *= getOctMultiplier(); break;
      case 10: val *= getNovMultiplier(); break;
      default: val *= getDecMultiplier(); break;
    }
    
    // Apply multiplier based on even or odd year
    if (date.getYear() % 2 == 0)
      val *= getEvenYearMultiplier();
    else val *= getOddYearMultiplier();
    
    return tryRandom(val);
  }
  
  protected void clearHistory(Context cx)
    throws Exception
  {
    try (HistoryDatabaseConnection db = getDbConnection(cx))
    {
      BHistoryId hid = getResolvedHistory();
      if (! db.exists(hid))
      {
        String dev = getHistoryDevice();
        dev = BFormat.format(dev, this);
        String name = getHistoryName();
        name = BFormat.format(name, this);
        hid = BHistoryId.make(dev, name);
      }
      
      if (db.exists(hid))
        db.clearAllRecords(hid);
    }
  }

  protected void deleteHistory(Context cx)
    throws Exception
  {
    try (HistoryDatabaseConnection db = getDbConnection(cx))
    {
      BHistoryId hid = getResolvedHistory();
      if (! db.exists(hid))
      {
        String dev = getHistoryDevice();
        dev = BFormat.format(dev, this);
        String name = getHistoryName();
        name = BFormat.format(name, this);
        hid = BHistoryId.make(dev, name);
      }
      
      if (db.exists(hid))
        db.deleteHistory(hid);
        
      history = null;
    }
  }

  protected HistoryDatabaseConnection getDbConnection(Context cx)
  {
    BHistoryService service = (BHistoryService) Sys.getService(BHistoryService.TYPE);
    BHistoryDatabase db = service.getDatabase();
    return db.getDbConnection(cx);  
  }


  protected double tryRandom(double val)
  {
    if (Math.random() * 100.0 > getRandomChance()) 
    {
      return val;
    }
    double pct = getRandomAmount() / 100.0;
    double adder = val * pct * Math.random();
    if (Math.random() < 0.55555) 
    {
      return val + adder;
    }
    return val - adder;
  }  
  
  private BIHistory history = null;
  private double lastRecord = 0.0;
  protected BTrendRecord record = null;
  private boolean steady = false;
  private static ThreadPool threads = null;
  private static int instances = 0;
  private Clock.Ticket ticket;
  private volatile boolean updating = false;
}
