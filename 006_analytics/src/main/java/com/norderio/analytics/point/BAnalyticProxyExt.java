package com.norderio.analytics.point;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.hier.BHierNode;
import com.norderio.analytics.poll.AnalyticConfigurable;
import com.norderio.analytics.poll.BAnalyticPoller;
import com.norderio.analytics.util.BOptionalSimple;
import com.norderio.analytics.util.Utils;

import java.util.logging.Level;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.BInterval;
import javax.bajax.analytics.time.Interval;
import javax.bajax.analytics.time.TimeRange;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name="enabled", type="boolean", defaultValue="true"),
  @NiagaraProperty(name="status", type="BStatus", defaultValue="BStatus.ok", flags=11),
  @NiagaraProperty(name="faultCause", type="String", defaultValue="", flags=11),

  @NiagaraProperty(name="node", type="String", defaultValue="slot:../..", facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:NodeFe\")")),
  @NiagaraProperty(name="data", type="String", defaultValue="", facets = {@Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:DataFe\")"),
    @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "\"analytics:AnalyticDataEditor\"") }),
  @NiagaraProperty(name="dataFilter", type="String", defaultValue=""),

  @NiagaraProperty(name = "timeRange", type = "BOptionalSimple", defaultValue = "new BOptionalSimple(false,BAnalyticTimeRange.today)"),
  @NiagaraProperty(name = "rollup", type = "BOptionalSimple", defaultValue = "new BOptionalSimple(false,BCombination.first)"),
  @NiagaraProperty(name = "interval", type = "BOptionalSimple", defaultValue = "new BOptionalSimple(false,BInterval.fifteenMinutes)"),
  @NiagaraProperty(name = "aggregation", type = "BOptionalSimple", defaultValue = "new BOptionalSimple(false,BCombination.first)"),
  @NiagaraProperty(name = "totalize", type = "BOptionalSimple", defaultValue = "new BOptionalSimple(false,BBoolean.TRUE)"),
  @NiagaraProperty(name = "nodeCount", type = "int", defaultValue = "0", flags = 3),
  @NiagaraProperty(name="poller", type="String", defaultValue="Default", facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:PollerFe\")")),
  @NiagaraProperty(name = "lastPoll", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = 3, facets = {@Facet(name = "BFacets.SHOW_TIME_ZONE", value = "BBoolean.FALSE"),
    @Facet(name = "BFacets.SHOW_SECONDS", value = "BBoolean.TRUE"),
  }),
  @NiagaraProperty(name = "missingDataStrategy", type = "BMissingDataStrategy", defaultValue = "new BMissingDataStrategy()")
})
@NiagaraAction(name = "poll")
public class BAnalyticProxyExt extends BAbstractProxyExt implements AnalyticConfigurable, AnalyticConstants
{

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property enabled = newProperty(0, true, null);
  @Override
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled,v,null); }

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property status = newProperty(11, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Property "faultCause"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property faultCause = newProperty(11, "", null);
  public String getFaultCause() { return getString(faultCause); }

  public void setFaultCause(String v) { setString(faultCause, v, null); }

////////////////////////////////////////////////////////////////
// Property "node"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property node = newProperty(0, "slot:../..",
    BFacets.make("fieldEditor", BString.make("analytics:NodeFe")));
  public String getNode() { return getString(node); }
  public void setNode(String v) { setString(node,v,null); }

////////////////////////////////////////////////////////////////
// Property "data"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property data = newProperty(0, "",
    BFacets.make(BFacets.make("fieldEditor", BString.make("analytics:DataFe")),
      BFacets.make("uxFieldEditor", "analytics:AnalyticDataEditor")));
  public String getData() { return getString(data); }
  public void setData(String v) { setString(data,v,null); }

////////////////////////////////////////////////////////////////
// Property "dataFilter"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property dataFilter = newProperty(0, "", null);
  public String getDataFilter() { return getString(dataFilter); }
  public void setDataFilter(String v) { setString(dataFilter,v,null); }

////////////////////////////////////////////////////////////////
// Property "timeRange"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property timeRange = newProperty(0, new BOptionalSimple(false, BAnalyticTimeRange.today), null);
  public BOptionalSimple getTimeRange() {
    return (BOptionalSimple) get(timeRange);
  }

  public void setTimeRange(BOptionalSimple v) {
    set(timeRange, v, null);
  }

////////////////////////////////////////////////////////////////
// Property "rollup"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property rollup = newProperty(0, new BOptionalSimple(false, BCombination.first), null);
  public BOptionalSimple getRollup() {
    return (BOptionalSimple) get(rollup);
  }

  public void setRollup(BOptionalSimple v) {
    set(rollup, v, null);
  }

////////////////////////////////////////////////////////////////
// Property "interval"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property interval = newProperty(0, new BOptionalSimple(false, BInterval.fifteenMinutes), null);
  public BOptionalSimple getInterval() {
    return (BOptionalSimple) get(interval);
  }

  public void setInterval(BOptionalSimple v) {
    set(interval, v, null);
  }

////////////////////////////////////////////////////////////////
// Property "aggregation"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property aggregation = newProperty(0, new BOptionalSimple(false, BCombination.first), null);
  public BOptionalSimple getAggregation() {
    return (BOptionalSimple) get(aggregation);
  }

  public void setAggregation(BOptionalSimple v) {
    set(aggregation, v, null);
  }

////////////////////////////////////////////////////////////////
// Property "totalize"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property totalize = newProperty(0, new BOptionalSimple(false, BBoolean.TRUE), null);
  public BOptionalSimple getTotalize() {
    return (BOptionalSimple) get(totalize);
  }

  public void setTotalize(BOptionalSimple v) {
    set(totalize, v, null);
  }

////////////////////////////////////////////////////////////////
// Property "nodeCount"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property nodeCount = newProperty(3, 0, null);
  public int getNodeCount() { return getInt(nodeCount); }
  public void setNodeCount(int v) { setInt(nodeCount,v,null); }

////////////////////////////////////////////////////////////////
// Property "poller"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property poller = newProperty(0, "Default",
    BFacets.make("fieldEditor", BString.make("analytics:PollerFe")));
  public String getPoller() { return getString(poller); }
  public void setPoller(String v) { setString(poller,v,null); }

////////////////////////////////////////////////////////////////
// Property "lastPoll"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property lastPoll = newProperty(3, BAbsTime.NULL,
    BFacets.make(BFacets.make("showTimeZone", BBoolean.FALSE), BFacets.make("showSeconds", BBoolean.TRUE)));
  public BAbsTime getLastPoll() { return (BAbsTime) get(lastPoll); }
  public void setLastPoll(BAbsTime v) { set(lastPoll, v, null); }

////////////////////////////////////////////////////////////////
// Property "missingDataStrategy"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property missingDataStrategy = newProperty(0, new BMissingDataStrategy(), null);
  public BMissingDataStrategy getMissingDataStrategy() { return (BMissingDataStrategy) get(missingDataStrategy); }
  public void setMissingDataStrategy(BMissingDataStrategy v) { set(missingDataStrategy, v, null); }

////////////////////////////////////////////////////////////////
// Action "poll"
////////////////////////////////////////////////////////////////

  @Generated
  public static final Action poll = newAction(0, null);
  public void poll() { invoke(poll, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticProxyExt.class);

  @Override
  public void atSteadyState() throws Exception
  {
    syncWithPoller();
    updateConfig();
    super.atSteadyState();
  }

  @Override
  public void changed(Property property, Context context) {
    if (isRunning()) {
      if (property.equals(enabled) || property.equals(data) || property.equals(node)) {
        id = null;
        updateConfig();
      }

      if (property.equals(poller)) {
        syncWithPoller();
        updateConfig();
      }
    }
    super.changed(property, context);
  }

  public void doPoll() { BAnalyticService.getInstance().enqueue(this); }

  public Id getDataId()
  {
    if (id == null) id = Id.newId(getData());

    return id;
  }

  @Override
  public void onExecute(BStatusValue working, Context cx)
  {
    if (!getParentPoint().isWritablePoint())  updateValue(working);

    super.onExecute(working, cx);
  }

  @Override
  public void pointFacetsChanged()
  {
    BControlPoint pt = (BControlPoint) getParent();
    BFacets facets = pt.getFacets();
    unit = (BUnit) facets.get(BFacets.UNITS);
    super.pointFacetsChanged();
  }

  @Override
  public void run()
  {
    if (!getEnabled()) return;

    if (!(isOperational())) {
      updateConfig();
      if (!isOperational()) return;
    }

    AnalyticContext cx = new AnalyticContext();
    final BINavNode navNode = ((BINavNode) BOrd.make(getNode()).get(this));
    if (navNode instanceof BHierNode) {
      BOrd hierarchyOrd = ((BLevelElem) ((BHierNode) navNode).getHierarchyNode()).getHierarchyOrd();
      lease();
      setNode(hierarchyOrd.encodeToString());
    }

    cx.setNode(getNavNode(false));
    cx.setData(getDataId());
    TimeRange tr = null;
    Interval inter = null;
    if (getTimeRange().getHasValue()) {
      tr = (TimeRange) getTimeRange().getValue();
      cx.setTimeRange(tr);
    }

    if (getInterval().getHasValue()) {
      inter = (Interval) getInterval().getValue();
      cx.setInterval(inter);
    }

    if (getAggregation().getHasValue()) {
      cx.setAggregation((Combination) (getAggregation().getValue()));
    }

    if (getRollup().getHasValue()) {
      cx.setRollup((Combination) (getRollup().getValue()));
    }

    if (getDataFilter().length() > 0) {
      cx.setDataFilter(getDataFilter());
    }

    if (getTotalize().getHasValue()) {
      cx.setHisTotEnabled(((BBoolean) getTotalize().getValue()).getBoolean());
    }

    cx.setUnit(unit);
    BMissingDataStrategy missingStrategy = getMissingDataStrategy();
    if (missingStrategy.getEnabled() == true) {
      cx.setMissingDataStrategy(missingStrategy);
    }

    boolean equal = true;
    if (Utils.log().isLoggable(Level.FINER)) {
      BAnalyticService.RequestContext.getReqAnalyticContext().set(cx);
      BAnalyticService.RequestContext.getReqOrigin().set("AnalyticProxyExt:" + getParentComponent().getNavOrd());
    }
    final AnalyticValue val;

    if (tr == null) {
      val = Analytics.getValue(cx);
    } else {
      val = Analytics.getRollup(cx);
    }

    if (cache == null) {
      cache = val.newCopy();
      equal = false;
    } else {
      equal = cache.statusValueEquals(val);
      cache.copy(val);
    }

    setLastPoll(Clock.time());
    if (!equal) {
      final BControlPoint pt = getParentPoint();
      if (pt.isWritablePoint()) {
        final BStatusValue sv = (BStatusValue) pt.get("in16");
        updateValue(sv);
      } else {
        executePoint();
      }
    }
  }

  @Override
  public void started() throws Exception
  {
    BControlPoint pt = (BControlPoint) getParent();
    // value kinds: 0 boolean, 1 enum, 2 numeric, 3 string
    if (pt instanceof BNumericPoint)
    {
      valueType = 2;
    }
    else if (pt instanceof BBooleanPoint)
    {
      valueType = 0;
    }
    else if (pt instanceof BEnumPoint)
    {
      valueType = 1;
    }
    else
    {
      valueType = 3;
    }

    BFacets facets = pt.getFacets();
    unit = (BUnit) facets.get(BFacets.UNITS);
    super.started();
    if (Sys.atSteadyState()) {
      atSteadyState();
    }
  }

  @Override
  public void stopped() throws Exception
  {
    syncWithPoller();
    super.stopped();
  }

  protected void configOk()
  {
    updateConfig(0, null);
  }

  protected void configFault(String reason)
  {
    updateConfig(BStatus.FAULT, reason);
  }

  protected boolean isOperational()
  {
    if ((getStatus().getBits() & inoperational) != 0) return false;
    try {
      return BAnalyticService.getInstance().isOperational();
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void updateConfig()
  {
    StringBuilder faultCauses = new StringBuilder();

    int bits = getEnabled() ? 0 : BStatus.DISABLED;

    if (!getEnabled()) bits = BStatus.DISABLED;

    BAnalyticService service = BAnalyticService.getInstance();
    if (service.getPoller(getPoller()) == null) {
      bits |= BStatus.FAULT;
      if (service.isFatalFault()) {
        faultCauses.append(Utils.lex("subscription.expired"));
      } else {
        faultCauses.append(Utils.lex("invalidPoller"));
      }
    }

    if (getData().length() == 0) {
      faultCauses.append(" | ").append(Utils.lex("missingDataId"));
      bits |= BStatus.FAULT;
    }
    try {
      navNode = getNavNode(true);
    } catch (Exception x) {
      faultCauses.append(" | ").append(Utils.lex("invalidNode"));
      bits |= BStatus.FAULT;
    }

    updateConfig(bits, faultCauses.toString());
  }

  public void findTargets()
  {
    try {
      nodeCountTemp = 0;
      final BINavNode tempNode = getNavNode(false);
      if (tempNode instanceof BINavNode) {
        if(Utils.log().isLoggable(Level.FINER)) {
          BAnalyticService.RequestContext.getReqAnalyticContext().set(new AnalyticContext().setNode(tempNode));
          BAnalyticService.RequestContext.getReqOrigin().set("analyticProxyExt:" + getName());
        }
        tryMonitor(tempNode);

        setNodeCount(nodeCountTemp);
      }
    } catch (Exception ignore) {
      Utils.log().fine(ignore.getMessage());
    }
  }

//==============================================================
// Guts
//==============================================================

  protected void updateConfig(int bits, String faultCause)
  {
    if (getStatus().getBits() != bits) setStatus(BStatus.make(bits));

    if (faultCause == null || faultCause.length() == 0) {
      if (getFaultCause().length() > 0) {
        setFaultCause("");
      }
    } else {
      if (!getFaultCause().equals(faultCause)) {
        setFaultCause(faultCause);
        if ((bits & BStatus.FAULT) != 0) {
          Utils.log().severe(() -> toPathString() + ": " + faultCause);
        }
      }
    }
  }

  private void syncWithPoller()
  {
    if (lastPoller != null) {
      lastPoller.unregister(this);
      lastPoller = null;
    }

    if (isRunning()) {
      BAnalyticPoller poller = BAnalyticService.getInstance().getPoller(getPoller());
      if (poller != null) {
        poller.register(this);
      }
      lastPoller = poller;
    }
  }

  private void updateValue(BStatusValue working)
  {
    int status = getStatus().getBits();
    if (isOperational() && cache != null) {
      switch (valueType) {
        case 2: {
          double d = cache.toNumeric();
          if (!Utils.isEqualTo(d, ((BStatusNumeric) working).getValue())) {
            working.setValueValue(BDouble.make(d));
          }
          break;
        }
        case 0: {
          boolean b = cache.toBoolean();
          if (b != ((BStatusBoolean) working).getValue()) {
            working.setValueValue(BBoolean.make(b));
          }
          break;
        }
        case 1: {
          int i = cache.toEnum();
          if (i != ((BStatusEnum) working).getValue().getOrdinal()) {
            working.setValueValue(BDynamicEnum.make(i));
          }
          break;
        }
        default: {
          String s = cache.toString();
          if (!s.equals(((BStatusString) working).getValue())) {
            working.setValueValue(BString.make(s));
          }
          break;
        }
      }
      status |= cache.getStatus();
    }
    if (status != working.getStatus().getBits()) working.setStatus(BStatus.make(status));
  }

  private BINavNode getNavNode(boolean update)
  {
    if (this.navNode == null || update) {
      this.navNode = Utils.resolveNode(BOrd.make(getNode()).resolve(this));
    }
    return this.navNode;
  }

  private void tryMonitor(BINavNode node)
  {
    BINavNode orig = node;
    node = Utils.getProxyTarget(node);

    if (!BAnalyticService.getInstance().isValidNodeType(node))
      return;

    NodeInfo info = NodeInfo.get(orig, true);
    if (info != null && info.isAnalyticDataSourceNotNull(getDataId(), true)) {
      nodeCountTemp++;
    }

    BINavNode[] kids = orig.getNavChildren();
    if (kids != null && kids.length > 0) {
      for (BINavNode kid : kids) {
        tryMonitor(kid);
      }
    }
  }

  // status bits that make the extension inoperational
  private static int inoperational = 87;
  private AnalyticValue cache;
  private Id id;
  private BAnalyticPoller lastPoller;
  private BUnit unit;
  private int valueType;
  private int nodeCountTemp = 0;
  private BINavNode navNode;

}
