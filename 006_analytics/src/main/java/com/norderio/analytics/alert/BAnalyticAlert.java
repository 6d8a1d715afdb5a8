package com.norderio.analytics.alert;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.algorithm.Algorithm;
import com.norderio.analytics.algorithm.AlgorithmBlock;
import com.norderio.analytics.algorithm.BAlgorithm;
import com.norderio.analytics.algorithm.BDataSourceBlock;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.hier.BHierNode;
import com.norderio.analytics.poll.BAnalyticPoller;
import com.norderio.analytics.util.Alarms;
import com.norderio.analytics.util.BAnalyticVector;
import com.norderio.analytics.util.BConfigurableObject;
import com.norderio.analytics.util.BOptionalSimple;
import com.norderio.analytics.util.NeqlPredicate;
import com.norderio.analytics.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.util.BFormat;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.BInterval;

/**
 * Alerts monitor for a data condition on a set of nodes.
 */

@NiagaraType
@NiagaraProperties({
@NiagaraProperty(name="roots", type="BAnalyticVector", defaultValue="new BAnalyticVector()",
    facets=@Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:NodeVectorFe\"))")),
@NiagaraProperty(name="exclusions", type="BAnalyticVector", defaultValue="new BAnalyticVector()",
    facets=@Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:NodeVectorFe\"))")),
@NiagaraProperty(name="nodeFilter", type="String", defaultValue="", 
    facets=@Facet("makeTextFacets()")),
@NiagaraProperty(name="nodeCount", type="int", defaultValue="0", flags=3),
@NiagaraProperty(name="alertCount", type="int", defaultValue="0", flags=3),
@NiagaraProperty(name="data", type="String", defaultValue="", 
    facets={@Facet(name="BFacets.FIELD_EDITOR", value="BString.make(\"analytics:DataFe\")"),
            @Facet(name="BFacets.UX_FIELD_EDITOR", value="\"analytics:AnalyticDataEditor\"")}),
@NiagaraProperty(name="dataFilter", type="String", defaultValue=""),
@NiagaraProperty(name="timeRange", type="BOptionalSimple", defaultValue="new BOptionalSimple(false,BAnalyticTimeRange.today)"),
@NiagaraProperty(name="aggregation", type="BOptionalSimple", defaultValue="new BOptionalSimple(false,BCombination.first)"),
@NiagaraProperty(name="interval", type="BOptionalSimple", defaultValue="new BOptionalSimple(false,BInterval.fifteenMinutes)"),
@NiagaraProperty(name="rollup", type="BOptionalSimple", defaultValue="new BOptionalSimple(false,BCombination.first)"),
@NiagaraProperty(name="totalize", type="BOptionalSimple", defaultValue="new BOptionalSimple(false,BBoolean.TRUE)"),
@NiagaraProperty(name="alertMode", type="BAlertMode", defaultValue="BAlertMode.DEFAULT"),
@NiagaraProperty(name="cost", type="double", defaultValue="1.0"), 
@NiagaraProperty(name="poller", type="String", defaultValue="Default",
    facets=@Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:PollerFe\"))")),
@NiagaraProperty(name="ignoreStatus", type="BStatus", 
    defaultValue="BStatus.make(BStatus.DISABLED|BStatus.FAULT|BStatus.DOWN|BStatus.STALE|BStatus.NULL)"),
@NiagaraProperty(name="relatedData", type="BVector", defaultValue="new BVector()",
    facets=@Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:DataVectorFe\"))")),
@NiagaraProperty(name="description", type="String", defaultValue="", 
    facets=@Facet("makeTextFacets()")),
@NiagaraProperty(name="alarm", type="boolean", defaultValue="false"),
@NiagaraProperty(name = "alarmClass", type = "String", defaultValue = "defaultAlarmClass",
    facets = @Facet("BFacets.make(\n" +
        "BFacets.FIELD_EDITOR, BString.make(\"alarm:AlarmClassFE\")," +
        "BFacets.UX_FIELD_EDITOR, BString.make(\"alarm:AlarmClassEditor\")" +
    ")")),
/**
 * The value of {@code alarmData} is a {@link javax.baja.sys.BFacets facets} object, 
 * where the slot names correspond to AlarmSourceInfo property names.
 */
@NiagaraProperty(name = "alarmData", type = "BFacets", defaultValue="BFacets.NULL"),
@NiagaraProperty(name="alarmMessage", type="String", defaultValue="", 
    facets=@Facet("BFacets.make(BFacets.FIELD_WIDTH,BInteger.make(100))")),
@NiagaraProperty(name="sourceName", type="BFormat", defaultValue="BFormat.make(\"%node.navName%_%alert.name%\")"),
@NiagaraProperty(name="missingDataStrategy", type="BMissingDataStrategy", defaultValue="new BMissingDataStrategy()")
})
@NiagaraActions({
@NiagaraAction(name = "ackAlarm", parameterType = "BAlarmRecord", defaultValue = "new BAlarmRecord()", returnType = "BBoolean", flags = 4),
@NiagaraAction(name="findRelatedData", flags=16),
@NiagaraAction(name="invalidateTargets", flags=20),
@NiagaraAction(name="listNodes", returnType="BComponent", flags=4),
@NiagaraAction(name="resyncPoller", flags=20)
})
public class BAnalyticAlert 
  extends BConfigurableObject
  implements BIAlarmSource
{
  public BBoolean doAckAlarm(BAlarmRecord rec, Context cx) {
    Alarms.ackAlarm(rec, cx);
    return Alarms.save(rec);
  }
  
//region Properties

//region Roots

  /** Slot for the {@code roots} property. All nodes at or below these roots are targeted. */
  @Generated
  public static final Property roots = newProperty(0, new BAnalyticVector(), BFacets.make("fieldEditor", BString.make("analytics:NodeVectorFe")));

  /**
   * Get the {@code roots} property.
   * @see #roots
   */
  public BAnalyticVector getRoots() { return (BAnalyticVector) get(roots); }

  /**
   * Set the {@code roots} property.
   * @see #roots
   */
  public void setRoots(BAnalyticVector v) { set(roots, v, null); }

//endregion Roots

//region Exclusions

  /** Slot for the {@code exclusions} property. These nodes and the nodes below them are not targeted by this alert. */
  @Generated
  public static final Property exclusions = newProperty(0, new BAnalyticVector(), BFacets.make("fieldEditor", BString.make("analytics:NodeVectorFe")));

  /**
   * Get the {@code exclusions} property.
   * @see #exclusions
   */
  public BAnalyticVector getExclusions() { return (BAnalyticVector) get(exclusions); }

  /**
   * Set the {@code exclusions} property.
   * @see #exclusions
   */
  public void setExclusions(BAnalyticVector v) { set(exclusions, v, null); }

//endregion Exclusions

//region Node Filter

  /** Slot for the {@code nodeFilter} property. Optional query used to eliminate nodes. */
  @Generated
  public static final Property nodeFilter = newProperty(0, "", makeTextFacets());
  /**
   * Get the {@code nodeFilter} property.
   * @see #nodeFilter
   */
  public String getNodeFilter() { return getString(nodeFilter); }
  /**
   * Set the {@code nodeFilter} property.
   * @see #nodeFilter
   */
  public void setNodeFilter(String v) { setString(nodeFilter, v, null); }

//endregion Node Filter

//region Node Count

  /** Slot for the {@code nodeCount} property. */
  @Generated
  public static final Property nodeCount = newProperty(3, 0, null);

  /**
   * Get the {@code nodeCount} property.
   * @see #nodeCount
   */
  public int getNodeCount() { return getInt(nodeCount); }

  /**
   * Set the {@code nodeCount} property.
   * @see #nodeCount
   */
  public void setNodeCount(int v) { setInt(nodeCount, v, null); }

//endregion Node Count

//region Alert Count

  /** Slot for the {@code alertCount} property. */
  @Generated
  public static final Property alertCount = newProperty(3, 0, null);

  /**
   * Get the {@code alertCount} property.
   * @see #alertCount
   */
  public int getAlertCount() { return getInt(alertCount); }

  /**
   * Set the {@code alertCount} property.
   * @see #alertCount
   */
  public void setAlertCount(int v) { setInt(alertCount, v, null); }

//endregion Alert Count

//region Data

  /** Slot for the {@code data} property. Id of the monitored data. */
  @Generated
  public static final Property data = newProperty(0, "", BFacets.make(BFacets.make("fieldEditor", BString.make("analytics:DataFe")), BFacets.make("uxFieldEditor","analytics:AnalyticDataEditor")));
  /**
   * Get the {@code data} property.
   * @see #data
   */
  public String getData() { return getString(data); }
  /**
   * Set the {@code data} property.
   * @see #data
   */
  public void setData(String v) { setString(data, v, null); }

//endregion Data

//region Data Filter

  /** Slot for the {@code dataFilter} property. */
  @Generated
  public static final Property dataFilter = newProperty(0, "", null);
  /**
   * Get the {@code dataFilter} property.
   * @see #dataFilter
   */
  public String getDataFilter() { return getString(dataFilter); }
  /**
   * Set the {@code dataFilter} property.
   * @see #dataFilter
   */
  public void setDataFilter(String v) { setString(dataFilter, v, null); }

//endregion Data Filter

//region Time Range

  /** Slot for the {@code timeRange} property. Optional time range. */
  @Generated
  public static final Property timeRange = newProperty(0, new BOptionalSimple(false, BAnalyticTimeRange.today), null);
  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  public BOptionalSimple getTimeRange() { return (BOptionalSimple) get(timeRange); }
  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  public void setTimeRange(BOptionalSimple v) { set(timeRange, v, null); }

//endregion Time Range

//region Aggregation

  /** Slot for the {@code aggregation} property. Optional combination to produce the source timeseries. */
  @Generated
  public static final Property aggregation = newProperty(0, new BOptionalSimple(false, BCombination.first), null);
  /**
   * Get the {@code aggregation} property.
   * @see #aggregation
   */
  public BOptionalSimple getAggregation() { return (BOptionalSimple) get(aggregation); }
  /**
   * Set the {@code aggregation} property.
   * @see #aggregation
   */
  public void setAggregation(BOptionalSimple v) { set(aggregation, v, null); }

//endregion Aggregation

//region Interval

  /** Slot for the {@code interval} property. Optional interval used to cut source data. */
  @Generated
  public static final Property interval = newProperty(0, new BOptionalSimple(false, BInterval.fifteenMinutes), null);
  /**
   * Get the {@code interval} property.
   * @see #interval
   */
  public BOptionalSimple getInterval() { return (BOptionalSimple) get(interval); }
  /**
   * Set the {@code interval} property.
   * @see #interval
   */
  public void setInterval(BOptionalSimple v) { set(interval, v, null); }

//endregion Interval

//region Rollup

  /** Slot for the {@code rollup} property. Optional rollup combination to move a long time range into interval-sized chunks. */
  @Generated
  public static final Property rollup = newProperty(0, new BOptionalSimple(false, BCombination.first), null);
  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  public BOptionalSimple getRollup() { return (BOptionalSimple) get(rollup); }
  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  public void setRollup(BOptionalSimple v) { set(rollup, v, null); }

//endregion Rollup

//region Totalize

  /** Slot for the {@code totalize} property. Optional totalize flag. */
  @Generated
  public static final Property totalize = newProperty(0, new BOptionalSimple(false, BBoolean.TRUE), null);
  /**
   * Get the {@code totalize} property.
   * @see #totalize
   */
  public BOptionalSimple getTotalize() { return (BOptionalSimple) get(totalize); }
  /**
   * Set the {@code totalize} property.
   * @see #totalize
   */
  public void setTotalize(BOptionalSimple v) { set(totalize, v, null); }

//endregion Totalize

//region Alert Mode

  /** Slot for the {@code alertMode} property. */
  @Generated
  public static final Property alertMode = newProperty(0, BAlertMode.DEFAULT, null);
  /**
   * Get the {@code alertMode} property.
   * @see #alertMode
   */
  public BAlertMode getAlertMode() { return (BAlertMode) get(alertMode); }
  /**
   * Set the {@code alertMode} property.
   * @see #alertMode
   */
  public void setAlertMode(BAlertMode v) { set(alertMode, v, null); }

//endregion Alert Mode

//region Cost

  /** Slot for the {@code cost} property. */
  @Generated
  public static final Property cost = newProperty(0, 1.0, null);
  /**
   * Get the {@code cost} property.
   * @see #cost
   */
  public double getCost() { return getDouble(cost); }
  /**
   * Set the {@code cost} property.
   * @see #cost
   */
  public void setCost(double v) { setDouble(cost, v, null); }

//endregion Cost

//region Poller

  /** Slot for the {@code poller} property. */
  @Generated
  public static final Property poller = newProperty(0, "Default", BFacets.make("fieldEditor", BString.make("analytics:PollerFe")));
  /**
   * Get the {@code poller} property.
   * @see #poller
   */
  public String getPoller() { return getString(poller); }
  /**
   * Set the {@code poller} property.
   * @see #poller
   */
  public void setPoller(String v) { setString(poller, v, null); }

//endregion Poller

//region Ignore Status

  /** Slot for the {@code ignoreStatus} property. */
  @Generated
  public static final Property ignoreStatus = newProperty(0, BStatus.make(BStatus.DISABLED |
      BStatus.FAULT |
      BStatus.DOWN |
      BStatus.STALE |
      BStatus.NULL
      ), null);
  /**
   * Get the {@code ignoreStatus} property.
   * @see #ignoreStatus
   */
  public BStatus getIgnoreStatus() { return (BStatus) get(ignoreStatus); }
  /**
   * Set the {@code ignoreStatus} property.
   * @see #ignoreStatus
   */
  public void setIgnoreStatus(BStatus v) { set(ignoreStatus, v, null); }

//endregion Ignore Status

//region Related Data

  /** Slot for the {@code relatedData} property. Ids of the data that the monitored data is built from. */
  @Generated
  public static final Property relatedData = newProperty(0, new BVector(), BFacets.make("fieldEditor", BString.make("analytics:DataVectorFe")));
  /**
   * Get the {@code relatedData} property.
   * @see #relatedData
   */
  public BVector getRelatedData() { return (BVector) get(relatedData); }
  /**
   * Set the {@code relatedData} property.
   * @see #relatedData
   */
  public void setRelatedData(BVector v) { set(relatedData, v, null); }

//endregion Related Data

//region Description

  /** Slot for the {@code description} property. */
  @Generated
  public static final Property description = newProperty(0, "", makeTextFacets());
  /**
   * Get the {@code description} property.
   * @see #description
   */
  public String getDescription() { return getString(description); }
  /**
   * Set the {@code description} property.
   * @see #description
   */
  public void setDescription(String v) { setString(description, v, null); }

//endregion Description

//region Alarm

  /** Slot for the {@code alarm} property. */
  @Generated
  public static final Property alarm = newProperty(0, false, null);
  /**
   * Get the {@code alarm} property.
   * @see #alarm
   */
  public boolean getAlarm() { return getBoolean(alarm); }
  /**
   * Set the {@code alarm} property.
   * @see #alarm
   */
  public void setAlarm(boolean v) { setBoolean(alarm, v, null); }

//endregion Alarm

//region Alarm Class

  /** Slot for the {@code alarmClass} property. */
  @Generated
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", BFacets.make("fieldEditor", BString.make("alarm:AlarmClassFE"), "uxFieldEditor", BString.make("alarm:AlarmClassEditor")));

  /**
   * Get the {@code alarmClass} property.
   * @see #alarmClass
   */
  public String getAlarmClass() { return getString(alarmClass); }

  /**
   * Set the {@code alarmClass} property.
   * @see #alarmClass
   */
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }

//endregion Alarm Class

//region Alarm Data

  /** Slot for the {@code alarmData} property.
      The value of alarmData is a Facets object, where the slot names correspond to AlarmSourceInfo property
      names. */
  @Generated
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);

  /**
   * Get the {@code alarmData} property.
   * @see #alarmData
   */
  public BFacets getAlarmData() { return (BFacets) get(alarmData); }

  /**
   * Set the {@code alarmData} property.
   * @see #alarmData
   */
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }

//endregion Alarm Data

//region Alarm Message

  /** Slot for the {@code alarmMessage} property. */
  @Generated
  public static final Property alarmMessage = newProperty(0, "", BFacets.make("fieldWidth", BInteger.make(100)));
  /**
   * Get the {@code alarmMessage} property.
   * @see #alarmMessage
   */
  public String getAlarmMessage() { return getString(alarmMessage); }
  /**
   * Set the {@code alarmMessage} property.
   * @see #alarmMessage
   */
  public void setAlarmMessage(String v) { setString(alarmMessage, v, null); }

//endregion Alarm Message

//region Source Name

  /** Slot for the {@code sourceName} property. */
  @Generated
  public static final Property sourceName = newProperty(0, BFormat.make("%node.navName%_%alert.name%"), null);
  /**
   * Get the {@code sourceName} property.
   * @see #sourceName
   */
  public BFormat getSourceName() { return (BFormat) get(sourceName); }
  /**
   * Set the {@code sourceName} property.
   * @see #sourceName
   */
  public void setSourceName(BFormat v) { set(sourceName, v, null); }

//endregion Source Name

//region missingDataStrategy

  /** Slot for the {@code missingDataStrategy} property. */
  @Generated
  public static final Property missingDataStrategy = newProperty(0, new BMissingDataStrategy(), null);
  /**
   * Get the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  public BMissingDataStrategy getMissingDataStrategy() { return (BMissingDataStrategy) get(missingDataStrategy); }
  /**
   * Set the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  public void setMissingDataStrategy(BMissingDataStrategy v) { set(missingDataStrategy, v, null); }

//endregion missingDataStrategy

//endregion Properties

//region Actions

//region Ackalarm

  /** Slot for the {@code ackAlarm} action. */
  @Generated
  public static final Action ackAlarm = newAction(4, new BAlarmRecord(), null);
  /**
   * Invoke the {@code ackAlarm} action.
   * @see #ackAlarm
   */
  public BBoolean ackAlarm(BAlarmRecord parameter) { return (BBoolean) invoke(ackAlarm, parameter, null); }

//endregion Ackalarm

//region Find Related Data

  /** Slot for the {@code findRelatedData} action. */
  @Generated
  public static final Action findRelatedData = newAction(16, null);
  /**
   * Invoke the {@code findRelatedData} action.
   * @see #findRelatedData
   */
  public void findRelatedData() { invoke(findRelatedData, null, null); }

//endregion Find Related Data

//region Invalidate Targets

  /** Slot for the {@code invalidateTargets} action. */
  @Generated
  public static final Action invalidateTargets = newAction(20, null);
  /**
   * Invoke the {@code invalidateTargets} action.
   * @see #invalidateTargets
   */
  public void invalidateTargets() { invoke(invalidateTargets, null, null); }

//endregion Invalidate Targets

//region List Nodes

  /** Slot for the {@code listNodes} action. */
  @Generated
  public static final Action listNodes = newAction(4, null);
  /**
   * Invoke the {@code listNodes} action.
   * @see #listNodes
   */
  public BComponent listNodes() { return (BComponent) invoke(listNodes, null, null); }

//endregion List Nodes

//region Resync Poller

  /** Slot for the {@code resyncPoller} action. */
  @Generated
  public static final Action resyncPoller = newAction(20, null);
  /**
   * Invoke the {@code resyncPoller} action.
   * @see #resyncPoller
   */
  public void resyncPoller() { invoke(resyncPoller, null, null); }

//endregion Resync Poller

//endregion Actions

//region Type 

  @Override
  @Generated
    public Type getType() { return TYPE; }
  /** Static Type instance. */
  @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticAlert.class);
  
//endregion Type
  
  // ************************************************************************
  // BComponent
  // ************************************************************************
  
  @Override
  public void changed(Property prop, Context c) {
    if (isRunning()) {
      if (prop.equals(enabled)) {
        
        if (!getEnabled()) {
          invalidateTargets();
        }
        
      } else if (prop.equals(data)) {
         
        dataId = null;
        invalidateTargets();
        
      } else if (prop.equals(exclusions) || prop.equals(roots)) {
        
        invalidateTargets();
        
      } else if (prop.equals(nodeFilter)) {
        
        nodePredicate = null;
        invalidateTargets();
        
      } else if (prop.equals(poller)) {
        
        resyncPoller();
        
      } else {
        super.changed(prop, c);
      }
    }
  }
  
  // ************************************************************************
  // Actions
  // ************************************************************************
  
  /**
   * Collects the source id and all ids it depends on, following the chain:
   * algorithm.data -> algorithm -> input -> algorithm.data ...
   */
  public void doFindRelatedData() {
    Id id = getDataId();
    if (id == null) return;
    
    HashSet<Id> data = new HashSet<Id>();
    data.add(id);
    
    SlotCursor<Property> cur = getRelatedData().getProperties();
    while (cur.next()) {
      data.add(Id.newId(cur.get().toString(null)));
    }
    
    findRelatedData(id, data);
    
    ArrayList<Id> tmp = new ArrayList<Id>();
    tmp.addAll(data);
    Collections.sort(tmp);
    
    BVector v = new BVector();
    for (Id i : tmp) {
      v.add(null, BString.make(i.toString()));
    }
    
    setRelatedData(v);
  }
  
  public void doInvalidateTargets() {
    stale = true;
    clearTargets();
    updateConfig();
  }
  
  public BComponent doListNodes() {
    BComponent ret = new BComponent();
    
    synchronized (entries) {
      for (BINavNode node : entries.keySet()) {
        ret.add(null, Utils.getNodeOrd(node));
      }
    }
    
    return ret;
  }
  
  public void doResyncPoller() {
    leavePoller();
    enterPoller();
  }
  
  // ************************************************************************
  // Package Interface
  // ************************************************************************

  public ArrayList<AlertEntry> getEntries(Context cx) {
  
    ArrayList<AlertEntry> ret = new ArrayList<>();
    
    if (getPermissions(cx).hasOperatorRead()) {
    
      synchronized (entries) {
          
        Map<BINavNode, AlertEntry> entriesFiltered = entries.entrySet().stream()
            .filter(p -> Utils.hasOperatorRead(p.getKey(), cx))
            .collect(Collectors.toMap(p -> p.getKey(), p -> p.getValue()));
        
        ret.addAll(entriesFiltered.values()); 
      }
    }
    
    return ret;
  }
  
  /**
   * Resolves the target nodes and registers their entries with the poller.
   */
  public void findTargets() {
    stale = false;
    updateConfig();
    
    if (isOperational()) {
      findAllNodes();
    
      int count = 0;
    
      synchronized (entries) {
        count = entries.size();
      }
    
      setNodeCount(count);
    
      if (count > 0) {
        enterPoller();
      }
    }
  }
  
  /**
   * Returns the id.
   * @return data used to monitor sources.
   */
  public Id getDataId() {
    if (dataId == null) {
      dataId = Id.newId(getData());
    }
    return dataId; 
  }
  
  @Override
  public BIcon getIcon() { return Utils.iconAlert; }
  
  // ************************************************************************
  // Lifecycle
  // ************************************************************************
  
  @Override
  public void stopped() throws Exception {
    clearTargets();
    super.stopped();
  }
  
  // ************************************************************************
  // Utils
  // ************************************************************************
  
  @Override
  protected void updateConfig() {
	    
	    int bits = 0;
	    
	    if (!getEnabled()) {
	      bits |= 1;
	    }
	    
	    if (stale) {
	      bits |= 0x10;
	    }
	    
	    if (getData().length() == 0) {
	      updateConfig(bits | 2, Utils.lex("missingDataId"));
	      return;
	    }
	    
	    try {
	      getNodePredicate().test(this);
	    } catch (Exception x) {
	      updateConfig(bits | 2, Utils.lex("invalidNodeFilter"));
	      return;
	    }
	    
	    if (BAnalyticService.getInstance().getPoller(getPoller()) == null) {
	      updateConfig(bits | 2, Utils.lex("invalidPoller"));
	      return;
	    }
	    
	    if (getRoots().getSlotCount() == 0) {
	      updateConfig(bits | 2, Utils.lex("missingRoots"));
	      return;
	    }
	    
	    updateConfig(bits, null);
	  }
  
  void plusAlertCount() {
    setAlertCount(getAlertCount() + 1);
  }
  
  void minusAlertCount() {
    setAlertCount(getAlertCount() - 1);
  }
  
  public void clearTargets() {
    leavePoller();
    
    synchronized (entries) {
      entries.clear();
    }
    
    setNodeCount(0);
    setAlertCount(0);
  }
  
  private void createEntryFor(NodeInfo info) {
    
    synchronized (entries) {
      final boolean entryDoesNotExist = !entries.keySet().stream()
          .anyMatch(key -> key.getNavOrd().equals(info.getNode().getNavOrd()));
      if (entryDoesNotExist) {
        AlertEntry entry = new AlertEntry(this, info);
        info.putEntry(this,entry);
        entries.put(info.getNode(), entry);
      }
    }
  }
  
  private void findAllNodes() {
    SlotCursor<Property> cur = getExclusions().getProperties();
    TreeSet<BOrd> exclude = new TreeSet<BOrd>();
    
    while (cur.next()) {
      try {
        BINavNode o = Utils.resolveNode(BOrd.make(cur.get().toString(null)).resolve(this));
        exclude.add(Utils.getNodeOrd(o));
        updateOrdListCopy(getExclusions(), cur.property(), o);
      } catch (Exception x) {
        continue;
      }
    }
    
    cur = getRoots().getProperties();
    while (cur.next()) {
      try {
        BINavNode o = Utils.resolveNode(BOrd.make(cur.get().toString(null)).resolve(this));
        
        if (Utils.log().isLoggable(Level.FINER)) {
          BAnalyticService.RequestContext.getReqAnalyticContext().set(new AnalyticContext().setNode(o));
          BAnalyticService.RequestContext.getReqOrigin().set("alert:" + getName());
        }
        tryMonitor(o, exclude);
        updateOrdListCopy(getRoots(), cur.property(), o);
      } catch (Exception x) {
        continue;
      }
    }
  }

  private void updateOrdListCopy(BAnalyticVector vector, Property prop, BINavNode o) {
    if (o instanceof BHierNode) {
      vector.lease();
      BOrd hierarchyOrd = ((BLevelElem)((BHierNode)o).getHierarchyNode()).getHierarchyOrd();
      // remove expression ord
      vector.remove(prop);
      vector.add(null, hierarchyOrd);
    }
  }
  
  private void findRelatedData(AlgorithmBlock block, HashSet<Id> relatedData) {
    if (block == null) return;
    
    if (block instanceof BDataSourceBlock) {
      Id id = ((BDataSourceBlock)block).getDataId();
      if (id != null) {
        relatedData.add(id);
        findRelatedData(id, relatedData);
      }
    }
    
    int len = block.getInputCount();
    for (int i = 0; i < len; i++) {
      findRelatedData(block.getInput(i), relatedData);
    }
  }
  
  private void findRelatedData(Id id, HashSet<Id> relatedData) {
    Algorithm alg = BAnalyticService.getInstance().getAlgorithm(id);
    if (alg instanceof BAlgorithm) {
      BAlgorithm balg = (BAlgorithm)alg;
      findRelatedData(balg.getResult(), relatedData);
    }
  }
  
  private void enterPoller() {
    if (!isOperational()) return;
    BAnalyticPoller poller = BAnalyticService.getInstance().getPoller(getPoller());
    lastPoller = poller;
    
    if (poller == null) return;
    
    synchronized (entries) {
      entries.values().forEach(e -> poller.register(e));
    }
  }
  
  public String getNodeFilterTrimmed(){
	  String str = getNodeFilter();
	  return str.trim(); 
  }
  
  private Predicate<Entity> getNodePredicate() {
    if (nodePredicate == null) {
      String str = getNodeFilterTrimmed();
      if (str.length() == 0) {
        nodePredicate = includeAll;
      } else {
        nodePredicate = new NeqlPredicate(str);
      }
    }
    
    return nodePredicate;
  }
  
  private void leavePoller() {
    if (lastPoller == null) return;
    BAnalyticPoller poller = lastPoller;
    synchronized (entries) {
      entries.values().forEach(e -> poller.unregister(e));
    }
    
    lastPoller = null;
  }
  
  private static BFacets makeTextFacets() {
    BFacets ret = BFacets.make("multiLine", BBoolean.TRUE);
    ret = BFacets.make(ret, "fieldWidth", BInteger.make(100));
    return ret;
  }
  private void tryMonitor(BINavNode node, TreeSet<BOrd> exclude) {
    BINavNode orig = node;
    node = Utils.getProxyTarget(node);
    
    if (!BAnalyticService.getInstance().isValidNodeType(node)) return;
    if (exclude.contains(Utils.getNodeOrd(orig))) return;
    if (node != orig && exclude.contains(Utils.getNodeOrd(node))) return;
    
    boolean passFilter = true;
    if (node instanceof Entity) {
      passFilter &= getNodePredicate().test((Entity)node);
    } else if (getNodeFilterTrimmed().length() > 0) {
      passFilter = false;
    }
    if (node != orig && orig instanceof Entity) {
      passFilter &= getNodePredicate().test((Entity)orig);
    }
    
    if (passFilter && node instanceof BINavNode) {
      NodeInfo info = NodeInfo.get(orig, true);
      if ((info != null) && (info.getEntry(this) == null)) {
          boolean isNotNullAnalyticDataSource = info.isAnalyticDataSourceNotNull(getDataId(),true);
          if (isNotNullAnalyticDataSource) {
            createEntryFor(info);
          } else {
            if (Utils.log().isLoggable(Level.FINER)) {
                String debugTrace = prepareLogMessage(orig, getDataId());
                if (debugTrace != null && !debugTrace.isEmpty()) {
                  BAnalyticService.RequestContext.getReqMessages().get().add(debugTrace);
                }
            }
          }
      }
    }
    
    BINavNode[] kids = orig.getNavChildren();
    if (kids != null && kids.length > 0) {
      int len = kids.length;
      for (int i = 0; i < len; i++) {
        tryMonitor(kids[i], exclude);
      }
    }
  }
  
  private static String prepareLogMessage(BINavNode node, Id id) {
    String nodeName = null;
    String dataStr = null;
    String algName = null;
    String aSource = null;
    if ((node != null) && (node.getNavOrd() != null)) {
      nodeName = node.getNavOrd().toString();
    }
    if (id != null) {
      dataStr = id.getQName();
    }

    if (BAnalyticService.RequestContext.getReqOrigin() != null) {
      aSource = BAnalyticService.RequestContext.getReqOrigin().get();
    }
    AnalyticContext oCx = BAnalyticService.RequestContext.getReqAnalyticContext().get(); 
    if (oCx != null && oCx.getNode() != null && oCx.getNode().equals(node)) {
      return Utils.prepareDebugMessage(aSource, dataStr, nodeName, algName, null);
    } 

    return null;
  }
  
  private static class IncludeAll
    implements Predicate<Entity>
  {
    @Override
    public boolean test(Entity e) {
      return true;
    }
  }

  private static Predicate<Entity> includeAll = new IncludeAll();
  
  private Id dataId;
  
  private HashMap<BINavNode, AlertEntry> entries = new HashMap<>();

  private Predicate<Entity> nodePredicate;
  
  private BAnalyticPoller lastPoller;

  private boolean stale;
}
