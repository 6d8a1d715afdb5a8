package com.tridium.alarmOrion.transactions;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarmOrion.BOrionAlarmService;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Queue;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "queueSize",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  ),
  @NiagaraProperty(
    name = "processRate",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"per minute\"), BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  ),
  @NiagaraProperty(
    name = "peekProcessRate",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"per minute\"), BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  ),
  @NiagaraProperty(
    name = "enqueueRate",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"per minute\"), BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  ),
  @NiagaraProperty(
    name = "peekEnqueueRate",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"per minute\"), BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  ),
  @NiagaraProperty(
    name = "alarmCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.PRECISION, BInteger.make(0))"),
    flags = 11
  )
})
@NiagaraActions({
  @NiagaraAction(
      name = "update",
      flags = 4
  ),
  @NiagaraAction(
      name = "transactionEnqueued",
      flags = 4
  ),
  @NiagaraAction(
      name = "transactionProcessed",
      flags = 4,
      parameterType = "BComponent",
      defaultValue = "new BComponent()"
  ),
  @NiagaraAction(
      name = "reset"
  )
})
public class BOrionAlarmTransactionStatistics
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "queueSize"

  /**
   * Slot for the {@code queueSize} property.
   * @see #getQueueSize
   * @see #setQueueSize
   */
  @Generated
  public static final Property queueSize = newProperty(11, 0, BFacets.make(BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public int getQueueSize() { return getInt(queueSize); }
  
  /**
   * @see #getQueueSize
   */
  @Generated
  public void setQueueSize(int v) { setInt(queueSize, v, null); }
  
  //endregion Property "queueSize"

  //region Property "processRate"

  /**
   * Slot for the {@code processRate} property.
   * @see #getProcessRate
   * @see #setProcessRate
   */
  @Generated
  public static final Property processRate = newProperty(11, 0.0,
    BFacets.make(BFacets.UNITS, BUnit.getUnit("per minute"), BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public double getProcessRate() { return getDouble(processRate); }
  
  /**
   * @see #getProcessRate
   */
  @Generated
  public void setProcessRate(double v) { setDouble(processRate, v, null); }
  
  //endregion Property "processRate"

  //region Property "peekProcessRate"

  /**
   * Slot for the {@code peekProcessRate} property.
   * @see #getPeekProcessRate
   * @see #setPeekProcessRate
   */
  @Generated
  public static final Property peekProcessRate = newProperty(11, 0.0,
    BFacets.make(BFacets.UNITS, BUnit.getUnit("per minute"), BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public double getPeekProcessRate() { return getDouble(peekProcessRate); }
  
  /**
   * @see #getPeekProcessRate
   */
  @Generated
  public void setPeekProcessRate(double v) { setDouble(peekProcessRate, v, null); }
  
  //endregion Property "peekProcessRate"

  //region Property "enqueueRate"

  /**
   * Slot for the {@code enqueueRate} property.
   * @see #getEnqueueRate
   * @see #setEnqueueRate
   */
  @Generated
  public static final Property enqueueRate = newProperty(11, 0.0,
    BFacets.make(BFacets.UNITS, BUnit.getUnit("per minute"), BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public double getEnqueueRate() { return getDouble(enqueueRate); }
  
  /**
   * @see #getEnqueueRate
   */
  @Generated
  public void setEnqueueRate(double v) { setDouble(enqueueRate, v, null); }
  
  //endregion Property "enqueueRate"

  //region Property "peekEnqueueRate"

  /**
   * Slot for the {@code peekEnqueueRate} property.
   * @see #getPeekEnqueueRate
   * @see #setPeekEnqueueRate
   */
  @Generated
  public static final Property peekEnqueueRate = newProperty(11, 0.0,
    BFacets.make(BFacets.UNITS, BUnit.getUnit("per minute"), BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public double getPeekEnqueueRate() { return getDouble(peekEnqueueRate); }
  
  /**
   * @see #getPeekEnqueueRate
   */
  @Generated
  public void setPeekEnqueueRate(double v) { setDouble(peekEnqueueRate, v, null); }
  
  //endregion Property "peekEnqueueRate"

  //region Property "alarmCount"

  /**
   * Slot for the {@code alarmCount} property.
   * @see #getAlarmCount
   * @see #setAlarmCount
   */
  @Generated
  public static final Property alarmCount = newProperty(11, 0, BFacets.make(BFacets.PRECISION, BInteger.make(0)));

  @Generated
  public int getAlarmCount() { return getInt(alarmCount); }
  
  /**
   * @see #getAlarmCount
   */
  @Generated
  public void setAlarmCount(int v) { setInt(alarmCount, v, null); }
  
  //endregion Property "alarmCount"

  //region Action "update"

  /**
   * Slot for the {@code update} action.
   * @see #update()
   */
  @Generated
  public static final Action update = newAction(4, null);

  @Generated
  public void update() { invoke(update, null, null); }

  //endregion Action "update"

  //region Action "transactionEnqueued"

  /**
   * Slot for the {@code transactionEnqueued} action.
   * @see #transactionEnqueued()
   */
  @Generated
  public static final Action transactionEnqueued = newAction(4, null);

  @Generated
  public void transactionEnqueued() { invoke(transactionEnqueued, null, null); }

  //endregion Action "transactionEnqueued"

  //region Action "transactionProcessed"

  /**
   * Slot for the {@code transactionProcessed} action.
   * @see #transactionProcessed(BComponent parameter)
   */
  @Generated
  public static final Action transactionProcessed = newAction(4, new BComponent(), null);

  @Generated
  public void transactionProcessed(BComponent parameter) { invoke(transactionProcessed, parameter, null); }

  //endregion Action "transactionProcessed"

  //region Action "reset"

  /**
   * Slot for the {@code reset} action.
   * @see #reset()
   */
  @Generated
  public static final Action reset = newAction(0, null);

  @Generated
  public void reset() { invoke(reset, null, null); }

  //endregion Action "reset"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOrionAlarmTransactionStatistics.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  ////////////////////////////////////////////////////////////////
  // BComponent
  ////////////////////////////////////////////////////////////////

  @Override 
  public void started() {
    this.ticket = Clock.schedulePeriodically(this, updateRate, update, null);
  }

  @Override
  public void stopped() {
    if (ticket == null || ticket.isExpired()) { return; }

    ticket.cancel();
  }

  @Override
  public boolean isParentLegal(BComponent parent) {
    return parent.getType().is(BOrionAlarmService.TYPE) && parent.getChildren(getClass()).length == 0;
  }

  @Override 
  public BIcon getIcon() {
    BValue dynamic = get("icon");

    if (dynamic instanceof BIcon) {
      return (BIcon) dynamic;
    }

    return icon;
  }

  ////////////////////////////////////////////////////////////////
  // Doers
  ////////////////////////////////////////////////////////////////

  public void doReset() {
    // remove all transient dynamic properties
    Property[] properties = getDynamicPropertiesArray();
    for (int i = 0; i < properties.length; i++) {
      if (Flags.isTransient(this, properties[i])) {
        remove(properties[i]);
      }
    }

    // reset counts
    enqueuedCount = 0;
    processedCount = 0;

    // force update of tally
    update();
  }

  public void doTransactionEnqueued() {
    enqueuedCount++;
  }

  public void doTransactionProcessed(BComponent data) {
    String className = ((BString) data.get("className")).toString();
    long processTime = ((BRelTime) data.get("processTime")).getMillis();
    String countSlot = className + "Count";
    String avgSlot = className + "Avg";
    String totalSlot = className + "Total";

    processedCount++;
    // update parameter count by using a run-time property
    BDouble count = (BDouble) get(countSlot);
    if (count == null) {
      add(countSlot, count = BDouble.DEFAULT, FLAGS, BFacets.make(BFacets.PRECISION, BInteger.make(0)), null);
    }
    // update parameter average by using a run-time property
    BRelTime avg = (BRelTime) get(avgSlot);
    if (avg == null) {
      add(avgSlot, avg = BRelTime.DEFAULT, FLAGS, BFacets.make(BFacets.SHOW_MILLISECONDS, true), null);
    }
    // update parameter total by using a run-time property
    BRelTime total = (BRelTime) get(totalSlot);
    if (total == null) {
      add(totalSlot, total = BRelTime.DEFAULT, FLAGS, BFacets.make(BFacets.SHOW_MILLISECONDS, true), null);
    }

    // calc count, avg, and total
    count   = BDouble.make(count.getDouble() + 1);
    total   = BRelTime.make(total.getMillis() + processTime);
    avg     = BRelTime.make(total.getMillis() / count.getLong());

    // set values
    set(countSlot, count);
    set(avgSlot, avg);
    set(totalSlot, total);
  }

  public void doUpdate() {
    BOrionAlarmService alarmService = (BOrionAlarmService) Sys.getService(BOrionAlarmService.TYPE);

    // current processing queue size
    setQueueSize(((Queue) alarmService.fw(601)).size());

    // alarm count tally
    try (AlarmDbConnection dbConn = alarmService.getAlarmDb().getDbConnection(null)) {
      setAlarmCount(dbConn.getRecordCount());
    }

    // set per-minute process rate from the count of this update period, track the peak and reset
    setProcessRate(processedCount * (60 / updateRate.getSeconds()));
    setPeekProcessRate(Math.max(getPeekProcessRate(), getProcessRate()));
    processedCount = 0;

    // set per-minute enqueue rate from the count of this update period, track the peak and reset
    setEnqueueRate(enqueuedCount * (60 / updateRate.getSeconds()));
    setPeekEnqueueRate(Math.max(getPeekEnqueueRate(), getEnqueueRate()));
    enqueuedCount = 0;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private int processedCount = 0;
  private int enqueuedCount = 0;
  private Clock.Ticket ticket;

  private static final BRelTime updateRate = BRelTime.makeSeconds(10);
  private static final BIcon icon = BIcon.make(BIcon.std("charts/line.png"), BIcon.std("badges/alarm.png"));
  private static final int FLAGS = 11;
}
