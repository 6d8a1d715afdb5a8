// Stand-in for the host framework: the extension of a control point that collects its value into
// a history of the station's history database, named by historyName (a format on the extension,
// "%parent.name%" by default) under the station's name. Subclasses say when a record is taken.
package javax.baja.history.ext;

import javax.baja.control.BPointExtension;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.BOrdList;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;

public abstract class BHistoryExt
  extends BPointExtension
{
  public static final Property enabled = newProperty(0, false, null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property activePeriod = newProperty(0, new BBasicActivePeriod(), null);
  public static final Property historyName = newProperty(0, BFormat.make("%parent.name%"), null);
  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);
  public static final Property lastRecord = newProperty(Flags.READONLY | Flags.TRANSIENT, new BHistoryRecord(), null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BActivePeriod getActivePeriod() { return (BActivePeriod)get(activePeriod); }
  public void setActivePeriod(BActivePeriod v) { set(activePeriod, v, null); }
  public BFormat getHistoryName() { return (BFormat)get(historyName); }
  public void setHistoryName(BFormat v) { set(historyName, v, null); }
  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }
  public void setHistoryConfig(BHistoryConfig v) { set(historyConfig, v, null); }
  public BHistoryRecord getLastRecord() { return (BHistoryRecord)get(lastRecord); }

  /** A new, empty record of the kind this extension collects. */
  public abstract BTrendRecord makeRecord();

  public void started() throws Exception
  {
    super.started();
    if (getEnabled()) open();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && (p == enabled || p == historyName) && getEnabled()) open();
    if (p == enabled && !getEnabled()) setStatus(BStatus.disabled);
  }

  /** Creates the history, or gives the existing one this extension's config. */
  void open()
  {
    try (HistoryDatabaseConnection conn = connection())
    {
      String station = Sys.getStation() == null ? "station" : Sys.getStation().getStationName();
      BHistoryConfig config = getHistoryConfig();
      config.setId(BHistoryId.make(station, getHistoryName().format(this, null)));
      config.setRecordType(BTypeSpec.make(makeRecord().getType()));
      if (getParent() instanceof javax.baja.sys.BComponent) config.setSource(BOrdList.make(((javax.baja.sys.BComponent)getParent()).getHandleOrd()));
      if (conn.exists(config.getId())) conn.reconfigureHistory(config);
      else conn.createHistory(config);
      setStatus(BStatus.ok);
      setFaultCause("");
    }
    catch (Exception e)
    {
      setStatus(BStatus.fault);
      setFaultCause(String.valueOf(e.getMessage()));
    }
  }

  /** Appends a record of the value, if enabled and in the active period; returns it, or null. */
  public BTrendRecord collect(BStatusValue value)
  {
    if (!getEnabled() || value == null || !isRunning()) return null;
    BAbsTime now = BAbsTime.now();
    if (!getActivePeriod().isActive(now)) return null;
    try (HistoryDatabaseConnection conn = connection())
    {
      BIHistory history = conn.getHistory(getHistoryConfig().getId());
      if (history == null)
      {
        open();
        history = conn.getHistory(getHistoryConfig().getId());
      }
      BTrendRecord r = makeRecord();
      r.set(now, recordValue(value), value.getStatus());
      conn.append(history, r);
      set(lastRecord, r.newCopy(true));
      return r;
    }
    catch (Exception e)
    {
      setStatus(BStatus.fault);
      setFaultCause(String.valueOf(e.getMessage()));
      return null;
    }
  }

  /** The value a record holds for the point's value. */
  BValue recordValue(BStatusValue value) { return value.getValueValue(); }

  /** The out value of the point this extends, or null. */
  BStatusValue pointValue()
  {
    BComplex point = getParent();
    BValue out = point == null ? null : point.get("out");
    return out instanceof BStatusValue ? (BStatusValue)out : null;
  }

  private static HistoryDatabaseConnection connection()
  {
    return ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getDbConnection(null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryExt.class);
}
