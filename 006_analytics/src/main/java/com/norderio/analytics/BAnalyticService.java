package com.norderio.analytics;

import com.tridium.util.ComponentTreeCursor;
import com.norderio.analytics.alert.AlertEntry;
import com.norderio.analytics.alert.BAlertFolder;
import com.norderio.analytics.alert.BAnalyticAlert;
import com.norderio.analytics.algorithm.Algorithm;
import com.norderio.analytics.algorithm.BAlgorithm;
import com.norderio.analytics.algorithm.BAlgorithmFolder;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.data.AnalyticDataPolicy;
import com.norderio.analytics.data.AnalyticDataSource;
import com.norderio.analytics.data.BAnalyticDataFolder;
import com.norderio.analytics.data.DefaultPolicy;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.data.UnitConverter;
import com.norderio.analytics.data.Values;
import com.norderio.analytics.license.BAnalyticsSubscription;
import com.norderio.analytics.license.NAFFeatureUtil;
import com.norderio.analytics.point.BAnalyticProxyExt;
import com.norderio.analytics.poll.BAnalyticPoller;
import com.norderio.analytics.poll.BPollerFolder;
import com.norderio.analytics.report.BAnalyticReportFolder;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.trend.ExitTrend;
import com.norderio.analytics.trend.IntervalTrend;
import com.norderio.analytics.util.Alarms;
import com.norderio.analytics.util.CachedTrend;
import com.norderio.analytics.util.KeyedCache;
import com.norderio.analytics.util.NeqlPredicate;
import com.norderio.analytics.util.Strings;
import com.norderio.analytics.util.ThreadPool;
import com.norderio.analytics.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.BSourceState;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.security.PermissionException;
import javax.baja.space.BComponentSpace;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMarker;
import javax.baja.sys.BModule;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeSubscriber;
import javax.baja.tag.DataPolicy;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagInfo;
import javax.baja.tag.Taggable;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.virtual.BVirtualGateway;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.DegreeDayAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BAbsStartEndTime;
import javax.bajax.analytics.data.Combiner;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.Interval;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "rtVersion", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "wbVersion", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "uxVersion", type = "String", defaultValue = "", flags = 3),
        @NiagaraProperty(name = "alertCount", type = "int", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "algorithmCount", type = "int", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "pointCount", type = "long", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "proxyExtCount", type = "int", defaultValue = "0", flags = 3),
        @NiagaraProperty(name = "caching", type = "boolean", defaultValue = "false", flags = 3),
        @NiagaraProperty(name = "cacheBuilt", type = "boolean", defaultValue = "false", flags = 3),
        @NiagaraProperty(name = "cachingStartupDelay", type = "int", defaultValue = "1"),
        @NiagaraProperty(name = "autoTagAnalyticPoint", type = "boolean", defaultValue = "false"),
        @NiagaraProperty(name = "limitAutoTagging", type = "boolean", defaultValue = "true", flags = 4),
        @NiagaraProperty(name = "testCovNeql", type = "String", defaultValue = "hs:hisInterpolate = 'cov'"),
        @NiagaraProperty(name = "testTotalizationNeql", type = "String", defaultValue = "hs:hisTotalized"),
        @NiagaraProperty(name = "useHierarchyCache", type = "boolean", defaultValue = "false", flags = 5),
        @NiagaraProperty(name = "areaTag", type = "String", defaultValue = "hs:area",
                facets = {
                        @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:DataFe\")"),
                        @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "\"analytics:AnalyticDataEditor\"")
                }),
        @NiagaraProperty(name = "oatTag", type = "String", defaultValue = "hs:outsideAirTempSensor",
                facets = {
                        @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:DataFe\")"),
                        @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "\"analytics:AnalyticDataEditor\"")
                }),
        @NiagaraProperty(name = "alerts", type = "BAlertFolder", defaultValue = "new BAlertFolder()"),
        @NiagaraProperty(name = "algorithms", type = "BAlgorithmFolder", defaultValue = "new BAlgorithmFolder()"),
        @NiagaraProperty(name = "definitions", type = "BAnalyticDataFolder", defaultValue = "new BAnalyticDataFolder()"),
        @NiagaraProperty(name = "pollers", type = "BPollerFolder", defaultValue = "new BPollerFolder()"),
        @NiagaraProperty(name = "hierCache", type = "BComponent", defaultValue = "new BComponent()", flags = 4),
        @NiagaraProperty(name = "threadPriority", type = "int", defaultValue = "4", flags = 4,
                facets = {
                        @Facet(name = "BFacets.MIN", value = "1"),
                        @Facet(name = "BFacets.MAX", value = "5")
                }
        ),
        @NiagaraProperty(name = "triggeredPollerConcurrency", type = "int", defaultValue = "2", flags = 4,
                facets = {
                        @Facet(name = "BFacets.MIN", value = "1"),
                        @Facet(name = "BFacets.MAX", value = "15")
                }
        ),
        @NiagaraProperty(name = "skipDataSourceCache", type = "boolean" , defaultValue = "false"),
        @NiagaraProperty(name = "subscriptionAlarm", type = "BAnalyticsSubscription", defaultValue = "new BAnalyticsSubscription()"),
        @NiagaraProperty(name = "debugMode", type = "boolean" , defaultValue = "false", flags = 4),
        @NiagaraProperty(name = "reports", type = "BAnalyticReportFolder", defaultValue = "new BAnalyticReportFolder()"),
        @NiagaraProperty(name = "missingDataStrategy", type = "BMissingDataStrategy", defaultValue = "new BMissingDataStrategy().enable()"),
        @NiagaraProperty(name = "chartRenderCapacity", type = "BChartRenderLimitConfiguration", defaultValue = "new BChartRenderLimitConfiguration()" , flags = 4)
})
@NiagaraActions({
        @NiagaraAction(name = "findData",
                parameterType = "BOrd",
                defaultValue = "BOrd.NULL",
                returnType = "BBlob",
                flags = 2052),
        @NiagaraAction(name = "listPollers",
                returnType = "BString",
                flags = 2052),
        @NiagaraAction(name = "refreshCache",
                flags = 16),
        @NiagaraAction(name = "stopCaching"),
        @NiagaraAction(name = "houseKeeping",
                flags = 2068),
        @NiagaraAction(name = "getStartEndTimes",
                parameterType = "BString",
                defaultValue = "BString.DEFAULT",
                returnType = "BAbsStartEndTime",
                flags = 260),
        @NiagaraAction(name = "ackAlarm",
                parameterType = "BAlarmRecord",
                defaultValue = "new BAlarmRecord()",
                returnType = "BBoolean",
                flags = 5)
})
public final class BAnalyticService extends BAbstractService
    implements AnalyticConstants, Analytics.Provider, BIAlarmSource
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    
    /* Property "rtVersion" */

    @Generated
    public static final Property rtVersion = newProperty(3, "", null);

    @Generated
    public String getRtVersion() { return getString(rtVersion); }

    @Generated
    public void setRtVersion(String v) { setString(rtVersion, v, null); }

//endregion Property "rtVersion"
    
    /* Property "wbVersion" */

    @Generated
    public static final Property wbVersion = newProperty(3, "", null);

    @Generated
    public String getWbVersion() { return getString(wbVersion); }

    @Generated
    public void setWbVersion(String v) { setString(wbVersion, v, null); }

//endregion Property "wbVersion"
    
    /* Property "uxVersion" */

    @Generated
    public static final Property uxVersion = newProperty(3, "", null);

    @Generated
    public String getUxVersion() { return getString(uxVersion); }

    @Generated
    public void setUxVersion(String v) { setString(uxVersion, v, null); }

//endregion Property "uxVersion"
    
    /* Property "alertCount" */

    @Generated
    public static final Property alertCount = newProperty(3, 0, null);

    @Generated
    public int getAlertCount() { return getInt(alertCount); }

    @Generated
    public void setAlertCount(int v) { setInt(alertCount, v, null); }

//endregion Property "alertCount"
    
    /* Property "algorithmCount" */

    @Generated
    public static final Property algorithmCount = newProperty(3, 0, null);

    @Generated
    public int getAlgorithmCount() { return getInt(algorithmCount); }

    @Generated
    public void setAlgorithmCount(int v) { setInt(algorithmCount, v, null); }

//endregion Property "algorithmCount"
    
    /* Property "pointCount" */

    @Generated
    public static final Property pointCount = newProperty(3, 0L, null);

    @Generated
    public long getPointCount() { return getLong(pointCount); }

    @Generated
    public void setPointCount(long v) { setLong(pointCount, v, null); }

//endregion Property "pointCount"
    
    /* Property "proxyExtCount" */

    @Generated
    public static final Property proxyExtCount = newProperty(3, 0, null);

    @Generated
    public int getProxyExtCount() { return getInt(proxyExtCount); }

    @Generated
    public void setProxyExtCount(int v) { setInt(proxyExtCount, v, null); }

//endregion Property "proxyExtCount"
    
    /* Property "caching" */

    @Generated
    public static final Property caching = newProperty(3, false, null);

    @Generated
    public boolean getCaching() { return getBoolean(caching); }

    @Generated
    public void setCaching(boolean v) { setBoolean(caching, v, null); }

//endregion Property "caching"
    
    /* Property "cacheBuilt" */

    @Generated
    public static final Property cacheBuilt = newProperty(3, false, null);

    @Generated
    public boolean getCacheBuilt() { return getBoolean(cacheBuilt); }

    @Generated
    public void setCacheBuilt(boolean v) { setBoolean(cacheBuilt, v, null); }

//endregion Property "cacheBuilt"
    
    /* Property "cachingStartupDelay" */

    @Generated
    public static final Property cachingStartupDelay = newProperty(0, 1, null);

    @Generated
    public int getCachingStartupDelay() { return getInt(cachingStartupDelay); }

    @Generated
    public void setCachingStartupDelay(int v) { setInt(cachingStartupDelay, v, null); }

//endregion Property "cachingStartupDelay"
    
    /* Property "autoTagAnalyticPoint" */

    @Generated
    public static final Property autoTagAnalyticPoint = newProperty(0, false, null);

    @Generated
    public boolean getAutoTagAnalyticPoint() { return getBoolean(autoTagAnalyticPoint); }

    @Generated
    public void setAutoTagAnalyticPoint(boolean v) { setBoolean(autoTagAnalyticPoint, v, null); }

//endregion Property "autoTagAnalyticPoint"
    
    /* Property "limitAutoTagging" */

    @Generated
    public static final Property limitAutoTagging = newProperty(4, true, null);

    @Generated
    public boolean getLimitAutoTagging() { return getBoolean(limitAutoTagging); }

    @Generated
    public void setLimitAutoTagging(boolean v) { setBoolean(limitAutoTagging, v, null); }

//endregion Property "limitAutoTagging"
    
    /* Property "testCovNeql" */

    @Generated
    public static final Property testCovNeql = newProperty(0, "hs:hisInterpolate = 'cov'", null);

    @Generated
    public String getTestCovNeql() { return getString(testCovNeql); }

    @Generated
    public void setTestCovNeql(String v) { setString(testCovNeql, v, null); }

//endregion Property "testCovNeql"
    
    /* Property "testTotalizationNeql" */

    @Generated
    public static final Property testTotalizationNeql = newProperty(0, "hs:hisTotalized", null);

    @Generated
    public String getTestTotalizationNeql() { return getString(testTotalizationNeql); }

    @Generated
    public void setTestTotalizationNeql(String v) { setString(testTotalizationNeql, v, null); }

//endregion Property "testTotalizationNeql"
    
    /* Property "useHierarchyCache" */

    @Generated
    public static final Property useHierarchyCache = newProperty(5, false, null);

    @Generated
    public boolean getUseHierarchyCache() { return getBoolean(useHierarchyCache); }

    @Generated
    public void setUseHierarchyCache(boolean v) { setBoolean(useHierarchyCache, v, null); }

//endregion Property "useHierarchyCache"
    
    /* Property "areaTag" */

    @Generated
    public static final Property areaTag = newProperty(0, "hs:area", BFacets.make(BFacets.make("fieldEditor", BString.make("analytics:DataFe"))
        , BFacets.make("uxFieldEditor", "analytics:AnalyticDataEditor")));

    @Generated
    public String getAreaTag() { return getString(areaTag); }

    @Generated
    public void setAreaTag(String v) { setString(areaTag, v, null); }

//endregion Property "areaTag"
    
    /* Property "oatTag" */

    @Generated
    public static final Property oatTag = newProperty(0, "hs:outsideAirTempSensor", BFacets.make(BFacets.make("fieldEditor", BString.make("analytics:DataFe"))
        , BFacets.make("uxFieldEditor", "analytics:AnalyticDataEditor")));

    @Generated
    public String getOatTag() { return getString(oatTag); }

    @Generated
    public void setOatTag(String v) { setString(oatTag, v, null); }

//endregion Property "oatTag"
    
    /* Property "alerts" */

    @Generated
    public static final Property alerts = newProperty(0, new BAlertFolder(), null);

    @Generated
    public BAlertFolder getAlerts() { return (BAlertFolder)get(alerts); }

    @Generated
    public void setAlerts(BAlertFolder v) { set(alerts, v, null); }

//endregion Property "alerts"
    
    /* Property "algorithms" */

    @Generated
    public static final Property algorithms = newProperty(0, new BAlgorithmFolder(), null);

    @Generated
    public BAlgorithmFolder getAlgorithms() { return (BAlgorithmFolder)get(algorithms); }

    @Generated
    public void setAlgorithms(BAlgorithmFolder v) { set(algorithms, v, null); }

//endregion Property "algorithms"
    
    /* Property "definitions" */

    @Generated
    public static final Property definitions = newProperty(0, new BAnalyticDataFolder(), null);

    @Generated
    public BAnalyticDataFolder getDefinitions() { return (BAnalyticDataFolder)get(definitions); }

    @Generated
    public void setDefinitions(BAnalyticDataFolder v) { set(definitions, v, null); }

//endregion Property "definitions"
    
    /* Property "pollers" */

    @Generated
    public static final Property pollers = newProperty(0, new BPollerFolder(), null);

    @Generated
    public BPollerFolder getPollers() { return (BPollerFolder)get(pollers); }

    @Generated
    public void setPollers(BPollerFolder v) { set(pollers, v, null); }

//endregion Property "pollers"
    
    /* Property "hierCache" */

    @Generated
    public static final Property hierCache = newProperty(4, new BComponent(), null);

    @Generated
    public BComponent getHierCache() { return (BComponent)get(hierCache); }

    @Generated
    public void setHierCache(BComponent v) { set(hierCache, v, null); }

//endregion Property "hierCache"
    
    /* Property "threadPriority" */

    @Generated
    public static final Property threadPriority = newProperty(4, 4, BFacets.make(BFacets.make("min", 1), 
        BFacets.make("max", 5)));

    @Generated
    public int getThreadPriority() { return getInt(threadPriority); }

    @Generated
    public void setThreadPriority(int v) { setInt(threadPriority, v, null); }

//endregion Property "threadPriority"
    
    /* Property "triggeredPollerConcurrency" */

    @Generated
    public static final Property triggeredPollerConcurrency = newProperty(4, 2, BFacets.make(BFacets.make("min", 1), 
        BFacets.make("max", 15)));

    @Generated
    public int getTriggeredPollerConcurrency() { return getInt(triggeredPollerConcurrency); }

    @Generated
    public void setTriggeredPollerConcurrency(int v) { setInt(triggeredPollerConcurrency, v, null); }

//endregion Property "triggeredPollerConcurrency"
    
    /* Property "skipDataSourceCache" */

    @Generated
    public static final Property skipDataSourceCache = newProperty(0, false, null);

    @Generated
    public boolean getSkipDataSourceCache() { return getBoolean(skipDataSourceCache); }

    @Generated
    public void setSkipDataSourceCache(boolean v) { setBoolean(skipDataSourceCache, v, null); }

//endregion Property "skipDataSourceCache"
    
    /* Property "subscriptionAlarm" */

    @Generated
    public static final Property subscriptionAlarm = newProperty(0, new BAnalyticsSubscription(), null);

    @Generated
    public BAnalyticsSubscription getSubscriptionAlarm() { return (BAnalyticsSubscription)get(subscriptionAlarm); }

    @Generated
    public void setSubscriptionAlarm(BAnalyticsSubscription v) { set(subscriptionAlarm, v, null); }

//endregion Property "subscriptionAlarm"
    
    /* Property "debugMode" */

    @Generated
    public static final Property debugMode = newProperty(4, false, null);

    @Generated
    public boolean getDebugMode() { return getBoolean(debugMode); }

    @Generated
    public void setDebugMode(boolean v) { setBoolean(debugMode, v, null); }

//endregion Property "debugMode"
    
    /* Property "reports" */

    @Generated
    public static final Property reports = newProperty(0, new BAnalyticReportFolder(), null);

    @Generated
    public BAnalyticReportFolder getReports() { return (BAnalyticReportFolder)get(reports); }

    @Generated
    public void setReports(BAnalyticReportFolder v) { set(reports, v, null); }

//endregion Property "reports"
    
    /* Property "missingDataStrategy" */

    @Generated
    public static final Property missingDataStrategy = newProperty(0, new BMissingDataStrategy().enable(), null);

    @Generated
    public BMissingDataStrategy getMissingDataStrategy() { return (BMissingDataStrategy)get(missingDataStrategy); }

    @Generated
    public void setMissingDataStrategy(BMissingDataStrategy v) { set(missingDataStrategy, v, null); }

//endregion Property "missingDataStrategy"
    
    /* Property "chartRenderCapacity" */

    @Generated
    public static final Property chartRenderCapacity = newProperty(4, new BChartRenderLimitConfiguration(), null);

    @Generated
    public BChartRenderLimitConfiguration getChartRenderCapacity() { return (BChartRenderLimitConfiguration)get(chartRenderCapacity); }

    @Generated
    public void setChartRenderCapacity(BChartRenderLimitConfiguration v) { set(chartRenderCapacity, v, null); }

//endregion Property "chartRenderCapacity"
    
    /* Action "findData" */

    @Generated
    public static final Action findData = newAction(2052, BOrd.NULL, null);

    @Generated
    public BBlob findData(BOrd parameter) { return (BBlob)invoke(findData, parameter, null); }

//endregion Action "findData"
    
    /* Action "listPollers" */

    @Generated
    public static final Action listPollers = newAction(2052, null);

    @Generated
    public BString listPollers() { return (BString)invoke(listPollers, null, null); }

//endregion Action "listPollers"
    
    /* Action "refreshCache" */

    @Generated
    public static final Action refreshCache = newAction(16, null);

    @Generated
    public void refreshCache() { invoke(refreshCache, null, null); }

//endregion Action "refreshCache"
    
    /* Action "stopCaching" */

    @Generated
    public static final Action stopCaching = newAction(0, null);

    @Generated
    public void stopCaching() { invoke(stopCaching, null, null); }

//endregion Action "stopCaching"
    
    /* Action "houseKeeping" */

    @Generated
    public static final Action houseKeeping = newAction(2068, null);

    @Generated
    public void houseKeeping() { invoke(houseKeeping, null, null); }

//endregion Action "houseKeeping"
    
    /* Action "getStartEndTimes" */

    @Generated
    public static final Action getStartEndTimes = newAction(260, BString.DEFAULT, null);

    @Generated
    public BAbsStartEndTime getStartEndTimes(BString parameter) { return (BAbsStartEndTime)invoke(getStartEndTimes, parameter, null); }

//endregion Action "getStartEndTimes"

    /* Action "ackAlarm" */

    @Generated
    public static final Action ackAlarm = newAction(5, new BAlarmRecord(), null);

    @Generated
    public BBoolean ackAlarm(BAlarmRecord parameter) { return (BBoolean)invoke(ackAlarm, parameter, null); }

//endregion Action "ackAlarm"

    /* Type */
    @Override
    @Generated
    public Type getType() { return TYPE; }
    
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticService.class);
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    private static BFacets makeTextFacets()
    {
        BFacets ret = BFacets.make("multiLine", BBoolean.TRUE);
        ret = BFacets.make(ret, "fieldWidth", BInteger.make(100));
        return ret;
    }

    @Override
    public final void atSteadyState() throws Exception
    {
        if(instance == this)
        {
            if(!getEnabled())
            {
                Utils.log().log(Level.INFO, Utils.lex("cachingWithServiceDisabled"));
                return;
            }

            steady = true;
            Check chk = new Check("Analytics-check");
            chk.start();
            Utils.log().log(Level.INFO, Utils.lex("cachingTriggered"), new Object[]{getCachingStartupDelay()});

            executor.schedule(() -> {refreshCache();}, getCachingStartupDelay(), TimeUnit.MINUTES);
            subscriber = new EventTypeSubscriber(Sys.getStation().getComponentSpace());
            subscriber.subscribe(BControlPoint.TYPE, null);

            getSubscriptionAlarm().setDateOfExpiration(BAbsTime.make(NAFFeatureUtil.getExpiry()));
        }

        super.atSteadyState();
    }


    public BBoolean doAckAlarm(BAlarmRecord record)
    {
        if(!isRunning() || alarmSupport == null) return BBoolean.FALSE;
        BBoolean res = BBoolean.FALSE;
        try
        {
            res = BBoolean.make(alarmSupport.ackAlarm(record));
            if(res.getBoolean())
            {
                // clear the unacked alarm bit
                alarmBits = alarmBits & (~0x80);
                setStatus(BStatus.make(this.getStatus(), BStatus.UNACKED_ALARM, false));
            }
        }catch(Exception e){}
        return res;
    }

    private final class Check extends Thread
    {
        public Check(String tName)
        {
            this.setName(tName);
            setPriority(getThreadPriority());
            setDaemon(true);
        }

        public void run()
        {
            while(BAnalyticService.this.isRunning())
            {
                try
                {
                    doHouseKeeping();
                    Thread.sleep(10000L);
                }
                catch(Exception e) {}
            }
        }
    }

    public void serviceStarted() throws Exception
    {
        alarmSupport = new AlarmSupport(this, getSubscriptionAlarm().getAlarmSourceInfo());
    }

    @Override
    public void updateStatus()
    {
        super.updateStatus();
        if(alarmSupport == null) { return; }

        BStatus status = getStatus();

        // 0x08 is the alarm bit, 0x80 the unacked alarm bit
        if (alarmState == AlarmState.FAULT
                && (alarmSupport.getLastFault() == null || !alarmSupport.getLastFault().isAlarm()))
        {
            alarmBits = 0x08;
            if (alarmSupport.isAckRequired(BSourceState.fault))
            {
                alarmBits |= 0x80;
            }
            try
            {
                alarmSupport.newFaultAlarm(BFacets.DEFAULT);
            }
            catch (Exception e)
            {
                Utils.log().log(Level.SEVERE, "Unable to create fault alarm", e);
            }
            lastUpdatedTime = Clock.millis();
        }
        else if(alarmState == AlarmState.ALERT && isUpdateDue())
        {
            alarmBits = 0x08;
            long expiry = NAFFeatureUtil.getExpiry();
            String message = Utils.lex("subscription.expiring", new String[]
                    {BAbsTime.make(expiry).toDateString(null)});
            BFacets alarmData = BFacets.make("msgText", BString.make(message));

            if (alarmSupport.isAckRequired(BSourceState.alert))
            {
                alarmBits |= 0x80;
            }

            try
            {
                alarmSupport.newAlert(alarmData);
            }
            catch (Exception e)
            {
                Utils.log().log(Level.SEVERE, "Unable to create fault alarm", e);
            }
            lastUpdatedTime = Clock.millis();
        }
        else if(alarmState == AlarmState.NONE && !status.isFault() &&
                ((alarmSupport.getLastAlert() != null && alarmSupport.getLastAlert().isAlarm()) ||
                (alarmSupport.getLastFault() != null && alarmSupport.getLastFault().isAlarm()) ||
                (alarmSupport.getLastOffnormal() != null && alarmSupport.getLastOffnormal().isAlarm())))
        {
            // an alarm is still outstanding, return it to normal
            alarmBits = 0x0000;
            if(alarmSupport.isAckRequired(BSourceState.normal))
            {
                alarmBits |= 0x80;
            }
            try
            {
                alarmSupport.toNormal((Context)null);
            }
            catch (Exception e)
            {
                Utils.log().log(Level.SEVERE, "Unable to create fault alarm", e);
            }
            lastUpdatedTime = 0L;
        }

        setStatus(BStatus.make(status.getBits()|alarmBits));
    }

    @Override
    public void changed(Property p, Context cx)
    {
        if(isRunning())
        {
            if(p.equals(testCovNeql)) { testCov = null; }
            else if(p.equals(testTotalizationNeql)) { testTotalization = null; }
        }
        super.changed(p, cx);
    }

    public BBlob doFindData(final BOrd node) throws Exception
    {
        HashSet<Id> ids = null;
        if((node != null) && !node.isNull())
        {
            try
            {
                BINavNode nn = (BINavNode)node.get(this);
                ids = getAvailableData(nn);
            }
            catch(Exception x)
            {
                x.printStackTrace();
            }
        }

        if(ids == null)
        {
            ids = new HashSet<Id>();
            getAllTags(ids);
            getAllAlgorithms(ids);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(20000);
        GZIPOutputStream gzos = new GZIPOutputStream(baos);
        DataOutputStream out = new DataOutputStream(gzos);
        out.writeInt(ids.size());

        for(Id i : ids)
        {
            out.writeUTF(i.getQName());
        }

        out.close();

        return BBlob.make(baos.toByteArray());
    }

    // RPC entry point for Box: returns all available analytic data ids, sorted.
    @NiagaraRpc(permissions = "i", transports = {@Transport(type = TransportType.box)})
    public List<String> getTagDataForBox(Map<?,?> map, Context ctx)
    {
        BBlob blob = this.findData(BOrd.NULL);
        List<String> data = new ArrayList<String>();

        ByteArrayInputStream bin = new ByteArrayInputStream(blob.copyBytes());
        GZIPInputStream gin = null;
        try
        {
            gin = new GZIPInputStream(bin);
            DataInputStream in = new DataInputStream(gin);
            int size = in.readInt();

            while(--size >= 0)
            {
                String s = in.readUTF();
                data.add(s);
            }
            in.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        Collections.sort(data);

        return data;
    }

    public BString doListPollers()
    {
        ArrayList<String> pollers = new ArrayList<String>();
        synchronized(pollerMap)
        {
            pollers.addAll(pollerMap.keySet());
        }
        return BString.make(Strings.encodeCsvRow(pollers));
    }

    public void doRefreshCache()
    {
        if(!getEnabled())
        {
            Utils.log().log(Level.INFO, Utils.lex("cachingWithServiceDisabled"));
            return;
        }

        if (!isCaching.compareAndSet(false, true))
        {
            Utils.log().log(Level.WARNING, Utils.lex("cachingInProgress"));
            return;
        }
        setCaching(true);

        try
        {
            Utils.log().log(Level.INFO, Utils.lex("cachingStarted"));
            long start = System.currentTimeMillis();

            setCacheBuilt(false);
            cachesBuilt = false;
            clearCache();

            validate(true);
            AlertEntry.loadOpenAlarms();

            final ComponentTreeCursor alertCursor = new ComponentTreeCursor(getAlerts(), null);
            while (!stopCachingRequested.get() && alertCursor.next(BAnalyticAlert.class))
            {
                final BAnalyticAlert alert = (BAnalyticAlert) alertCursor.get();
                alert.findTargets();
            }

            final BITable<BAnalyticProxyExt> table = (BITable<BAnalyticProxyExt>) BOrd
                    .make("station:|slot:/|bql:select * from analytics:AnalyticProxyExt where enabled = 'true'")
                    .get(Sys.getStation());

            final TableCursor<BAnalyticProxyExt> tc = table.cursor();
            while (!stopCachingRequested.get() && tc.next())
            {
                final BAnalyticProxyExt ext = (BAnalyticProxyExt) tc.get();
                ext.findTargets();
            }

            tc.close();
            AlertEntry.clearRemainingAlarms();

            if (stopCachingRequested.get())
            {
                // stop cache request received, cache not completed
                clearCache();
                Utils.log()
                        .log(Level.WARNING, Utils.lex("cachingInterrupted"), (System.currentTimeMillis() - start) / 1000);
            }
            else
            {
                cachesBuilt = true;
                setCacheBuilt(true);

                // check again so that we get the warnings
                validate(true);

                if (Utils.log().isLoggable(Level.FINEST))
                {
                    String reqLogs = RequestContext.reqMessagesAsString();
                    if (reqLogs != null && !reqLogs.isEmpty())
                    {
                        Utils.log().log(Level.FINEST, Utils.lex("err.dataNotAvailable") + reqLogs);
                    }
                }

                Utils.log()
                        .log(Level.INFO, Utils.lex("cachingFinished"), (System.currentTimeMillis() - start) / 1000);
            }
        }
        finally
        {
            isCaching.set(false);
            setCaching(false);
            // reset any stop request if previous cache is ended now, so that new cache can run without stop
            stopCachingRequested.set(false);

            RequestContext.resetRequestLocals();
        }
    }

    private void clearCache()
    {
        tagService = null;
        NodeInfo.clear();
        requestCache.clear();

        ComponentTreeCursor cur = new ComponentTreeCursor(getAlerts(), null);
        while(cur.next(BAnalyticAlert.class))
        {
            BAnalyticAlert alert = (BAnalyticAlert)cur.get();
            alert.clearTargets();
        }
    }

    public void doStopCaching()
    {
        if(!getEnabled())
        {
            Utils.log().log(Level.INFO, Utils.lex("cachingWithServiceDisabled"));
            return;
        }

        if (isCaching.get())
        {
            Utils.log().log(Level.INFO, Utils.lex("requestStopCaching"));
            stopCachingRequested.set(true);
        }
        else
        {
            Utils.log().log(Level.WARNING, Utils.lex("requestStopCachingIgnored"));
        }
    }

    public final void doHouseKeeping()
    {
        requestCache.clean();
        validate(false);
    }

    public final BAbsStartEndTime doGetStartEndTimes(BString parameter, Context context)
    {
        BAnalyticTimeRange timeRange;
        String asString = parameter.getString();
        asString = SlotPath.unescape(asString);
        timeRange = BAnalyticTimeRange.make(asString);

        BAbsStartEndTime startEndTime = new BAbsStartEndTime();
        startEndTime.setStartTime(BAbsTime.make(timeRange.getStart()));
        startEndTime.setEndTime(BAbsTime.make(timeRange.getEnd()));

        if (context != null)
        {
            BUser currentUser = context.getUser();
            BString timeFormat = (BString) currentUser.getFacets().get( "timeFormat" );

            if (timeFormat == null || "".equals(timeFormat.getString().trim()))
            {
                startEndTime.setFormat("D MMM YY HH:mm");
            }
            else
            {
                startEndTime.setFormat(timeFormat.getString());
            }
        }

        long now = BAbsTime.now().getMillis();

        startEndTime.setCurrent(now);
        return startEndTime;
    }

    public void enqueue(Runnable arg)
    {
        threads.enqueue(arg);
    }

    public void enqueuePoller(Runnable arg)
    {
        pollerThreads.execute(arg);
    }

    //region ------------ API ------------

    public Algorithm getAlgorithm(Id id)
    {
        synchronized(algoMap)
        {
            if(id == null) { return null; }
            return algoMap.get(id);
        }
    }

    public HashSet<Id> getAvailableData(BINavNode node)
    {
        HashSet<Id> ret = new HashSet<Id>();
        getAvailableTags(node, ret);
        getAvailableAlgorithms(node, ret);
        return ret;
    }

    public Predicate<Entity> getCovTest()
    {
        if(testCov == null)
        {
            testCov = new NeqlPredicate(getTestCovNeql());
        }
        return testCov;
    }

    public AnalyticDataPolicy getDataPolicy(Id id, boolean create)
    {
        AnalyticDataPolicy ret;
        synchronized(policyMap)
        {
            if(id == null) { return null; }
            ret = policyMap.get(id);
            if(ret != null) { return ret; }
        }
        if(id.hasDictionary() && id.getDictionary().equals("alg"))
        {
            synchronized(algoMap)
            {
                ret = algoMap.get(id);
                if(ret != null) return ret;
            }
        }

        try
        {
            if(tagService == null)
            {
                tagService = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
            }

            Optional<DataPolicy> odp = tagService.getDataPolicyForTag(id);
            if(odp.isPresent())
            {
                DataPolicy dp = odp.get();
                if(dp instanceof AnalyticDataPolicy)
                {
                    return (AnalyticDataPolicy)dp;
                }
                else if(create && dp instanceof BComponent)
                {
                    BComponent comp = (BComponent)dp;
                    BFacets f = (BFacets)comp.get("defFacets");
                    if(f == null)
                    {
                        f = (BFacets)comp.get("facets");
                    }
                    if(f != null)
                    {
                        ret = new DefaultPolicy(id, f);
                    }
                }
            }
        }
        catch(Exception x)
        {
            x.printStackTrace();
        }

        if(create && ret == null)
        {
            return new DefaultPolicy(id);
        }

        return ret;
    }

    @Override
    public BIcon getIcon() { return icon; }

    public static BAnalyticService getInstance() { return instance; }

    public BAnalyticPoller getPoller(String name)
    {
        if(!steady) { return null; }
        BAnalyticPoller poller;
        synchronized(pollerMap)
        {
            poller = pollerMap.get(name);
        }
        return poller;
    }

    @Override
    public AnalyticValue getRollup(AnalyticContext cx)
    {
        try {
            if (!getInstance().isSteady()) {
                return Values.make(cx).setStatus(BStatus.NULL);
            }

            RequestContext.getReqAnalyticContext().set(cx);

            BUnit origUnit = cx.getUnit(false);
            cx.setUnit(null);
            AnalyticValue ret = null;
            OrdTarget ot = cx.getNodeTarget();

            // all this does is ensure that the caller has rights to do what is being requested...
            if (!ot.canRead()) {
                throw new PermissionException(Utils.lex("cannotRead") + ": " + ot.getOrd().toString(null));
            }

            String requestId = null;

            if (cx.getUseCache()) {
                requestId = "r_" + cx.toString();
                ret = (AnalyticValue) requestCache.get(requestId);

                if (ret != null) {
                    return convert(ret, origUnit, cx);
                }
            }

            BINavNode node = cx.getNode();
            NodeInfo info = NodeInfo.get(node, true);
            AnalyticDataSource source = info.getAnalyticDataSource(cx.getData(), true, cx);

            dataAvailabilityExceptionHandling(source, cx);

            long time = Clock.nanoTicks();
            AnalyticTrend trend = null;

            if (source != null) {
                trend = source.getTrend(cx);
            }

            trend = new ExitTrend(trend, cx);
            Combiner roll = cx.getRollup(true).makeCombiner();
            trend.forEachRemaining(roll);
            ret = roll.getValue();

            if (requestId != null) {
                time = time - Clock.nanoTicks();

                if (time > 200000000L) {
                    time = time * 10L;
                    time = Math.max(time, 30000000000L);
                    requestCache.put(requestId, ret, time);
                }
            }

            return convert(ret, origUnit, cx);
        }
        finally{
            RequestContext.resetRequestLocals();
        }
    }

    public Type[] getServiceTypes()
    {
        return new Type[]{TYPE};
    }

    public Predicate<Entity> getTotalizationTest()
    {
        if(testTotalization == null)
        {
            testTotalization = new NeqlPredicate(getTestTotalizationNeql());
        }
        return testTotalization;
    }

    @Override
    public AnalyticTrend getTrend(AnalyticContext cx)
    {
        try {
            if (!getInstance().isSteady()) {
                return new EmptyTrend(cx);
            }

            RequestContext.getReqAnalyticContext().set(cx);

            BUnit origUnit = cx.getUnit(false);
            cx.setUnit(null);
            AnalyticTrend ret = getTrendInternal(cx);
            if (cx instanceof DegreeDayAnalyticContext.DegreeDayAnalyticContextWrapper) ret = ((DegreeDayAnalyticContext.DegreeDayAnalyticContextWrapper)cx).degreeDays(ret);

            if (cx instanceof AnalyticContextWrapper) {
                AnalyticContextWrapper wrapperCx = (AnalyticContextWrapper) cx;

                if (wrapperCx.getInner() != null && wrapperCx.getInterval(false) != wrapperCx.getInner().getInterval(false)) {
                    ret = new IntervalTrend(ret, wrapperCx.getInner());
                }
            }

            return new ExitTrend(ret, cx.setUnit(origUnit));
        }
        finally{
            RequestContext.resetRequestLocals();
        }
    }

    @Override
    public CompletableFuture<Optional<AnalyticTrend>> getTrendAsync(final AnalyticContext cx)
    {
        return CompletableFuture.supplyAsync(() ->
        {
            try
            {
                return Optional.of(this.getTrend(cx));
            }
            catch (Exception e)
            {
                return Optional.empty();
            }
        });
    }

    @Override
    public CompletableFuture<Optional<AnalyticValue>> getRollupAsync(final AnalyticContext cx)
    {
        return CompletableFuture.supplyAsync(() ->
        {
            try
            {
                return Optional.of(this.getRollup(cx));
            }
            catch (Exception e)
            {
                return Optional.empty();
            }
        });
    }

    private AnalyticTrend getTrendInternal(AnalyticContext cx)
    {
        AnalyticTrend ret = null;

        OrdTarget ot = cx.getNodeTarget();

        // all this does is ensure that the caller has rights to do what is being requested...
        if(!ot.canRead())
        {
            throw new PermissionException(Utils.lex("cannotRead") + ": " + ot.getOrd().toString(null));
        }

        String requestId = null;

        if(cx.getUseCache())
        {
            requestId = "t_" + cx.toString();
            CachedTrend tmp = (CachedTrend)requestCache.get(requestId);
            if(tmp != null)
            {
                return tmp.newTrend();
            }
        }

        BINavNode node = cx.getNode();
        NodeInfo info = NodeInfo.get(node, true);

        AnalyticDataSource source = info.getAnalyticDataSource(cx.getData(), true, cx);
        dataAvailabilityExceptionHandling(source, cx);

        long time = Clock.nanoTicks();
        if(source != null)
        {
            ret = source.getTrend(cx.newCopy());
        }
        else
        {
            ret = new EmptyTrend(cx.newCopy());
        }

        if(requestId != null)
        {
            time = time - Clock.nanoTicks();
            if(time > 200000000L)
            {
                Interval ivl = ret.getContext().getInterval(true);
                int rowCount = ivl.count(cx.getStartTime(), cx.getEndTime());
                if((rowCount > 0) && (rowCount <= 500))
                {
                    time = time * 10L;
                    time = Math.max(time, 30000000000L);
                    CachedTrend tmp = CachedTrend.make(ret);
                    requestCache.put(requestId, tmp, time);
                    ret = tmp.newTrend();
                }
            }
        }
        return ret;
    }

    @Override
    public AnalyticValue getValue(AnalyticContext cx)
    {
        try {
            if (!getInstance().isSteady()) {
                return Values.make(cx).setStatus(BStatus.NULL);
            }

            RequestContext.getReqAnalyticContext().set(cx);

            BUnit origUnit = cx.getUnit(false);
            cx.setUnit(null);
            AnalyticValue ret = null;
            OrdTarget ot = cx.getNodeTarget();

            // all this does is ensure that the caller has rights to do what is being requested...
            if (!ot.canRead()) {
                throw new PermissionException(Utils.lex("cannotRead") + ": " + ot.getOrd().toString(null));
            }

            String requestId = null;

            if (cx.getUseCache()) {
                requestId = "v_" + cx.toString();
                ret = (AnalyticValue) requestCache.get(requestId);

                if (ret != null) {
                    return convert(ret, origUnit, cx);
                }
            }

            BINavNode node = cx.getNode();
            NodeInfo info = NodeInfo.get(node, true);
            AnalyticDataSource source = info.getAnalyticDataSource(cx.getData(), true, cx);

            dataAvailabilityExceptionHandling(source, cx);

            long time = Clock.nanoTicks();

            if (source != null) {
                ret = source.getValue(cx);
            } else {
                ret = AnalyticValue.makeString();
            }

            if (requestId != null) {
                time = time - Clock.nanoTicks();

                if (time > 200000000L) {
                    time = time * 10L;
                    time = Math.max(time, 5000000000L);

                    requestCache.put(requestId, ret, time);
                }
            }

            return convert(ret, origUnit, cx);
        }
        finally{
            RequestContext.resetRequestLocals();
        }
    }

    public static final void dataAvailabilityExceptionHandling(AnalyticDataSource source, AnalyticContext cx)
    {
        String msg = null;
        if(Utils.log().isLoggable(Level.FINEST) || (source == null && Utils.log().isLoggable(Level.FINER))) {
            msg = RequestContext.reqMessagesAsString();
        }
        if(source == null)
        {
            String nodeName = null;
            String username = null;
            String dataStr = null;

            if(cx.getNode() != null && cx.getNode().getNavOrd() != null)
            {
                nodeName = cx.getNode().getNavOrd().toString();
            }

            if(cx.getUser() != null)
            {
                username = cx.getUser().getUsername();
            }

            if(cx.getData() != null)
            {
                dataStr = cx.getData().getQName();
            }
            String debugTrace = Utils.prepareDebugMessage(RequestContext.getReqOrigin().get(), dataStr, nodeName, null, username);
            if(msg != null && !msg.isEmpty()){
                debugTrace = debugTrace + msg;
            }
            Utils.log().warning(Utils.lex("err.dataNotAvailable") + debugTrace);
        }
    }

    public final boolean isSteady()
    {
        return steady && cachesBuilt && getEnabled();
    }

    public IFuture post(Action a, BValue arg, Context cx)
    {
        if(isRunning())
        {
            enqueue(new Invocation(this, a, arg, cx));
        }
        return null;
    }

    private final void initThreadPools()
    {
        if(threads == null)
        {
            threads = new ThreadPool(ASERVICE_TPOOL_NAME, 1, 10, getThreadPriority(), 2000);
        }

        if(pollerThreads == null)
        {
            BlockingQueue<Runnable> pollerThreadQueue = new ArrayBlockingQueue<Runnable>(triggeredPoolCapacity());
            pollerThreads = new ThreadPoolExecutor(1, getTriggeredPollerConcurrency(),
                    30L, TimeUnit.SECONDS,
                    pollerThreadQueue,
                    new SimpleThreadFactory(POLLER_TPOOL_NAME),
                    new SimpleDiscardPolicy(triggeredPoolCapacity(), POLLER_TPOOL_NAME));


        }
    }

    @Override
    public final void started() throws Exception
    {
        aPointLimitGL = aPointLimit = NAFFeatureUtil.getLimit("point.limit");
        setupMarkerATag();
        initThreadPools();
        synchronized(BAnalyticService.class)
        {
            if(instance != null && instance != this)
            {
                configFail("Duplicate service: " + instance.toPathString());
                return;
            }

            requestCache = new KeyedCache<String, Object>(10000);
            instance = this;
            configOk();
            Analytics.setProvider(this);
        }

        try
        {
            BModule mod = Sys.getModuleForClass(BAnalyticService.class);
            Version v = mod.getVendorVersion(RuntimeProfile.rt);
            setRtVersion(v.toString());
            v = mod.getVendorVersion(RuntimeProfile.wb);
            setWbVersion(v.toString());
            v = mod.getVendorVersion(RuntimeProfile.ux);
            setUxVersion(v.toString());
        }
        catch(Exception e) {}

        if(Sys.atSteadyState()) { atSteadyState(); }

        super.started();
    }


    private void setupMarkerATag() {
        try {
            Optional<TagDictionary> aOTagDictionary;
            TagDictionaryService tagDictionaryService = Sys.getStation().getTagDictionaryService();
            if (tagDictionaryService == null)
            {
                Utils.log().warning(Utils.lex("tagDictServMissing"));
                return;
            }
            aOTagDictionary = Sys.getStation().getTagDictionaryService().getTagDictionary("a");
            TagDictionary aTagDictionary;
            if (!aOTagDictionary.isPresent()) {
                Utils.log().warning(Utils.lex("aTagDictMissing"));
                aTagDictionary = new BTagDictionary("a");
                ((BComponent) Sys.getStation().getTagDictionaryService()).add("analytics", (BTagDictionary) aTagDictionary);
                Utils.log().info(Utils.lex("aTagDictCreated"));
            } else {
                aTagDictionary = aOTagDictionary.get();
            }

            boolean found = false;
            Iterator<TagInfo> infoIter = aTagDictionary.getTags();
            while (infoIter.hasNext()) {
                TagInfo tagInfo = infoIter.next();
                if (tagInfo.getTagId().equals(Id.newId("a", "a"))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Utils.log().info(Utils.lex("aTagMissing"));
                ((BTagDictionary) aTagDictionary).getTagDefinitions().add("a", new BSimpleTagInfo(BMarker.MARKER));
            }
        } catch (Exception e) {
            Utils.log().warning(Utils.lex("aTagCreationError"));
        }
    }

    public boolean registerAlgorithm(Id id, Algorithm arg)
    {
        if(id == null || arg == null) { return false; }
        synchronized(algoMap)
        {
            Algorithm cur = algoMap.get(id);
            if(cur != null)
            {
                if(cur != arg) { return false; }
            }
            else
            {
                algoMap.put(id, arg);
            }
        }
        registerDataPolicy(id, arg);
        return true;
    }

    public void registerDataPolicy(Id id, AnalyticDataPolicy policy)
    {
        synchronized(policyMap)
        {
            if(id == null) { return; }
            policyMap.put(id, policy);
        }
    }

    public void registerPoller(String name, BAnalyticPoller poller)
    {
        synchronized(pollerMap)
        {
            pollerMap.put(name, poller);
        }
    }

    @Override
    public void stopped() throws Exception
    {
        if(instance == this)
        {
            instance = null;
            Analytics.setProvider(null);
        }

        doStopCaching();
        if(executor != null)
            executor.shutdownNow();

        if(pollerThreads != null)
            pollerThreads.shutdownNow();
        pollerThreads = null;

        if(threads != null)
            threads.stop();
        threads = null;
        if(requestCache != null)
            requestCache.clear();

        if(subscriber != null) {
            subscriber.unsubscribe(BControlPoint.TYPE, null);
            subscriber = null;
        }

        requestCache = null;
        steady = false;
        Alarms.closeConnection();
        super.stopped();
    }

    public boolean unregisterAlgorithm(Id id, Algorithm arg)
    {
        if(id == null || arg == null) { return false; }
        synchronized(algoMap)
        {
            Algorithm cur = algoMap.get(id);
            if(cur != null)
            {
                if(cur != arg) { return false; }
                algoMap.remove(id);
            }
        }
        unregisterDataPolicy(id);
        return true;
    }

    public void unregisterDataPolicy(Id id)
    {
        if(id == null) { return; }

        synchronized(policyMap)
        {
            policyMap.remove(id);
        }
    }

    public void unregisterPoller(String name)
    {
        if(name == null) { return; }

        synchronized(pollerMap)
        {
            pollerMap.remove(name);
        }
    }

    protected void getAllAlgorithms(HashSet<Id> ids)
    {
        HashSet<Algorithm> tmp = new HashSet<Algorithm>(algoMap.size());
        synchronized(algorithms)
        {
            tmp.addAll(algoMap.values());
        }
        for(Algorithm a : tmp)
        {
            ids.add(a.getDataId());
        }
    }

    protected void getAvailableAlgorithms(BINavNode node, HashSet<Id> ids)
    {
        HashSet<Algorithm> tmp = new HashSet<Algorithm>(algoMap.size());
        synchronized(algorithms)
        {
            tmp.addAll(algoMap.values());
        }
        NodeInfo info = NodeInfo.get(node, true);

        for(Algorithm a : tmp)
        {
            AnalyticDataSource src = info.getAnalyticDataSource(a.getDataId(), true, null);
            if(src != null)
            {
                ids.add(a.getDataId());
            }
        }
    }

    protected void getAllTags(HashSet<Id> ids)
    {
        TagDictionaryService svc = (TagDictionaryService)BOrd.make("service:tagdictionary:TagDictionaryService").get(this);

        for(TagDictionary td : svc.getTagDictionaries())
        {
            if(td.getEnabled())
            {
                td.getTags().forEachRemaining
                        (
                                p -> ids.add(p.getTagId())
                        );

                td.getTagGroups().forEachRemaining
                        (
                                p -> ids.add(p.getGroupId())
                        );
            }
        }
    }

    protected void getAvailableTags(BINavNode node, HashSet<Id> ids)
    {
        BINavNode actual = Utils.getProxyTarget(node);
        if(actual instanceof Taggable)
        {
            Tags tags = ((Taggable)actual).tags();
            if(!tags.isEmpty())
            {
                for(Tag t : tags)
                {
                    ids.add(t.getId());
                }
            }
        }

        if(node.hasNavChildren())
        {
            BINavNode[] kids = node.getNavChildren();
            int i = kids.length;
            while(--i >= 0)
            {
                getAvailableTags(kids[i], ids);
            }
        }
    }

    public final boolean isValidNodeType(BINavNode node)
    {
        if(node == null || node instanceof BVirtualGateway || node instanceof BMissingDataStrategy)
        {
            return false;
        }
        return true;
    }


    private AnalyticValue convert(AnalyticValue val, BUnit to, AnalyticContext cx)
    {
        BUnit from = cx.getUnit(true);
        to = UnitConverter.getConversionUnit(from, to, cx);

        if(to != null)
        {
            val = UnitConverter.convert(val, from, to);
            cx.setUnit(to);
        }
        else
            cx.setUnit(from);
        return val;
    }

    private boolean isUpdateDue()
    {
        return lastUpdatedTime == 0 || (lastUpdatedTime + 86400000L) < Clock.millis();
    }

    private boolean withinNotificationRange()
    {
        long expiry = NAFFeatureUtil.getExpiry();
        return expiry < (Clock.millis() + ((long)getSubscriptionAlarm().getAlarmBeforeDays() * 86400000L));
    }

    private final void validate(boolean force)
    {
        final long now = System.currentTimeMillis();
        if(!force && ((now - lastCheck) < 3600000L)) { return; }

        if(!checking.compareAndSet(false, true))
        {
            Utils.log().finest(Utils.lex("checkingInProgress"));
            return;
        }

        try
        {
            lastCheck = now;

            if(isFatalFault())
            {
                steady = false;
                configFail(Utils.lex("unlicensed"));
                return;
            }

            if(!NAFFeatureUtil.isSubscriptionActive())
            {
                steady = false;

                String msg = Utils.lex("subscription.expired");
                alarmState = AlarmState.FAULT;
                configFatal(msg);
                Utils.log().severe(msg);
                return;
            }
            else
            {
                if(getSubscriptionAlarm().getAlarmExpiryReminder() && withinNotificationRange())
                {
                    alarmState = AlarmState.ALERT;
                }
                else if(!getSubscriptionAlarm().getAlarmExpiryReminder() || !withinNotificationRange())
                {
                    alarmState = AlarmState.NONE;
                }
            }

            ComponentTreeCursor cur = new ComponentTreeCursor(getAlerts(), null);
            int alertCount = 0;

            BAnalyticAlert alert = null;
            while(cur.next(BAnalyticAlert.class))
            {
                alert = (BAnalyticAlert)cur.get();
                if(alert.getEnabled())
                    alertCount++;
            }

            setAlertCount(alertCount);

            Thread.yield();
            int algoCount = 0;
            for(Algorithm algo : algoMap.values())
            {
                if((algo instanceof BAlgorithm) && ((BAlgorithm)algo).getEnabled())
                {
                    algoCount++;
                }
            }
            setAlgorithmCount(algoCount);

            Thread.yield();
            int proxyExtCount = 0;
            {
                BITable<?> table = (BITable<?>)BOrd
                        .make("station:|slot:/|bql:select count(*) from analytics:AnalyticProxyExt where enabled = 'true'")
                        .get(Sys.getStation());

                final TableCursor<?> tc = table.cursor();
                if (tc.next())
                {
                    final ColumnList columns = table.getColumns();
                    final Column valueColumn = columns.get(0);
                    proxyExtCount = (int) (((BINumeric) tc.cell(valueColumn)).getNumeric());
                }
                tc.close();
            }
            setProxyExtCount(proxyExtCount);

            long ptCount = 0;
            {
                String slotName = SlotPath.escape("a:a");
                BITable<?> table = (BITable<?>)BOrd
                        .make("station:|slot:/|bql:select count(*) from control:ControlPoint where slotExists('" + slotName + "') = true")
                        .get(Sys.getStation());

                final TableCursor<?> tc = table.cursor();
                if (tc.next())
                {
                    final ColumnList columns = table.getColumns();
                    final Column valueColumn = columns.get(0);
                    ptCount = (long) (((BINumeric) tc.cell(valueColumn)).getNumeric());
                }
                tc.close();
            }
            aPointCount.set(ptCount);
            setPointCount(ptCount);
            aPointCountGL.set(ptCount);

            long algoLimit = NAFFeatureUtil.getLimit("algorithm.limit");
            if(algoCount > algoLimit)
            {
                String msg = MessageFormat.format(Utils.lex("algoLimitExceeded"), algoCount, algoLimit);
                configFail(msg);
                steady = false;
                Utils.log().severe(msg);
                return;
            }

            long alertLimit = NAFFeatureUtil.getLimit("alert.limit");
            if(alertCount > alertLimit)
            {
                String msg = MessageFormat.format(Utils.lex("alertLimitExceeded"), alertCount, alertLimit);
                configFail(msg);
                steady = false;
                Utils.log().severe(msg);
                return;
            }

            long proxyExtLimit = NAFFeatureUtil.getLimit("proxyext.limit");
            if(proxyExtCount > proxyExtLimit)
            {
                String msg = MessageFormat.format(Utils.lex("proxyLimitExceeded"), proxyExtCount, proxyExtLimit);
                configFail(msg);
                steady = false;
                Utils.log().severe(msg);
                return;
            }

            long pointLimit = NAFFeatureUtil.getLimit("point.limit");
            if(ptCount > pointLimit)
            {
                String msg = MessageFormat.format(Utils.lex("pointLimitExceeded"), ptCount, pointLimit);
                configFail(msg);
                steady = false;
                Utils.log().severe(msg);
                return;
            }

            steady = Sys.atSteadyState();
            configOk();
        }
        catch(Exception e)
        {
            Utils.log().severe(Utils.lex("unknownExceptionCheck") + ": " + e.getLocalizedMessage());
            steady = false;
        }
        finally
        {
            checking.set(false);
        }
    }

    private final boolean pointLimitCheck()
    {
        long ptCount = aPointCount.get();
        if(ptCount > aPointLimit) {
            String msg = MessageFormat.format(Utils.lex("pointLimitExceeded"), ptCount, aPointLimit);
            configFail(msg);
            Utils.log().log(Level.SEVERE, msg);
            return false;
        }
        return true;
    }

    private final void aPointAdded()
    {
        aPointCount.incrementAndGet();
        setPointCount(aPointCount.get());
        pointLimitCheck();
    }

    public static final AtomicLong aPointCountGL = new AtomicLong(0);

    @Override
    public String getDisplayName(Slot slot, Context cx)
    {
        if(testTotalizationNeql.getName().equals(slot.getName()))
            return lex.get("AnalyticService.testTotalizationNeql");
        return super.getDisplayName(slot, cx);
    }

    private Lexicon lex = Lexicon.make(BAnalyticService.class);
    private AlarmSupport alarmSupport;

    private HashMap<Id, Algorithm> algoMap = new HashMap<Id, Algorithm>();

    private volatile AlarmState alarmState;
    private volatile int alarmBits;
    private boolean cachesBuilt = true;
    private AtomicBoolean isCaching = new AtomicBoolean(false);
    private AtomicBoolean stopCachingRequested = new AtomicBoolean(false);
    private volatile long lastUpdatedTime;
    private static BIcon icon = BIcon.std("calculator.png");
    private static BAnalyticService instance;
    private volatile long lastCheck;

    private HashMap<Id, AnalyticDataPolicy> policyMap = new HashMap<Id, AnalyticDataPolicy>();
    private HashMap<String, BAnalyticPoller> pollerMap = new HashMap<String, BAnalyticPoller>();

    private KeyedCache<String, Object> requestCache; // keyed by request id to AnalyticValue or CachedTrend

    private boolean steady = false;

    private enum AlarmState
    {
        NONE,
        ALERT,
        FAULT
    }

    private static volatile BTagDictionaryService tagService;

    private Predicate<Entity> testCov;
    private Predicate<Entity> testTotalization;
    private ThreadPool threads = null;
    private ExecutorService pollerThreads = null;
    private static final String POLLER_TPOOL_NAME = "triggered-poller";
    private static final String ASERVICE_TPOOL_NAME = "Analytics";

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1); // for static scheduled tasks
    private final AtomicBoolean checking = new AtomicBoolean(false);
    private TypeSubscriber subscriber = null;

    private final AtomicLong aPointCount = new AtomicLong(0);
    private long aPointLimit = 0;
    public static long aPointLimitGL = 0;


    public static final String DEFAULT_REQUEST_ORIGIN = "user request";

    public static final class RequestContext{
        private static final ThreadLocal<AnalyticContext> reqContext =
                new ThreadLocal<AnalyticContext>(){
                    @Override
                    protected AnalyticContext initialValue() {
                        return null;
                    }
                };

        private static final ThreadLocal<String> reqOrigin =
                new ThreadLocal<String>(){
                    @Override
                    protected String initialValue() {
                        return DEFAULT_REQUEST_ORIGIN;
                    }
                };

        private static final ThreadLocal<List<String>> reqMessages =
                new ThreadLocal<List<String>>(){
                    @Override
                    protected List<String> initialValue() {
                        return new LinkedList<String>();
                    }
                };

        public static final ThreadLocal<AnalyticContext> getReqAnalyticContext(){
            return reqContext;
        }

        public static final ThreadLocal<String> getReqOrigin(){
            return reqOrigin;
        }

        public static final ThreadLocal<List<String>> getReqMessages(){
            return reqMessages;
        }

        public static final void resetRequestLocals(){
            RequestContext.getReqOrigin().set(DEFAULT_REQUEST_ORIGIN);
            RequestContext.getReqMessages().get().clear();
            RequestContext.getReqAnalyticContext().set(null);
        }

        private static final String reqMessagesAsString(){
            return String.join("\n", getReqMessages().get());
        }
    }

    private final class EventTypeSubscriber extends TypeSubscriber
    {
        private final BComponentEventMask mask = BComponentEventMask.make(10);

        BComponentEventMask getEvents(){ return mask; }

        public EventTypeSubscriber(BComponentSpace space){
            super(space);
            setMask(mask);
        }

        public final void event(BComponentEvent componentEvent) {
            if(getEvents().includes(componentEvent.getId()))
            {
                Slot s = componentEvent.getSlot();
                if(s != null && s.getName().equals("a$3aa")) {
                    aPointAdded();
                }
            }
        }
    }

    private final int triggeredPoolCapacity(){
        return getTriggeredPollerConcurrency()*2+5;
    }

    private final class SimpleThreadFactory implements ThreadFactory {
        String tName;

        public SimpleThreadFactory(String tName){
            this.tName = tName;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, tName);
            t.setDaemon(true);
            t.setPriority(getThreadPriority());
            return t;
        }
    }

    public final class SimpleDiscardPolicy implements RejectedExecutionHandler {
        int triggeredPoolCapacity;
        String poolName;

        public SimpleDiscardPolicy(int triggeredPoolCapacity, String poolName)
        {
            this.triggeredPoolCapacity = triggeredPoolCapacity;
            this.poolName = poolName;
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e)
        {
            Utils.log().log(Level.WARNING,
                    Utils.lex("queueFull"),
                    new Object[]{poolName, triggeredPoolCapacity, r});
        }
    }
}
