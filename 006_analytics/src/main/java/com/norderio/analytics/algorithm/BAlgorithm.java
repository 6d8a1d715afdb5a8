package com.norderio.analytics.algorithm;

import com.tridium.util.PxUtil;
import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.AnalyticDataPolicy;
import com.norderio.analytics.data.NumericValue;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.util.BConfigurableObject;
import com.norderio.analytics.util.Utils;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.baja.agent.AgentList;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.time.BInterval;

/**
 * An algorithm computes its values and trends through its result block. It
 * registers itself with the analytic service under its data id, and its
 * aggregation and rollup properties define the default combinations used
 * when its results are combined.
 * 
 */
@NiagaraType
@NiagaraProperties({
  // The result block is what actually yields values and trends; getTrend, getValue, hasTrend and
  // isAvailable all delegate to it.
  @NiagaraProperty(name = "result", type = "BResultBlock", defaultValue = "new BResultBlock()"),
  @NiagaraProperty(name = "facets", type = "BFacets", defaultValue = "BFacets.NULL"),
  @NiagaraProperty(name = "makesTrends",
      type = "boolean",
      defaultValue = "true"),
  @NiagaraProperty(name = "aggregation",
      type = "BCombination",
      defaultValue = "BCombination.first"),
  @NiagaraProperty(name = "rollup",
      type = "BCombination",
      defaultValue = "BCombination.first"),
  @NiagaraProperty(name = "minInterval", type = "BInterval", defaultValue = "BInterval.none"),
  @NiagaraProperty(name = "maxInterval", type = "BInterval", defaultValue = "BInterval.none"), })
public class BAlgorithm extends BConfigurableObject
    implements Algorithm, AnalyticDataPolicy
{

  /*+-------------------------------------------------------------------------*
   * RESULT PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code result} property. */
  public static final Property result = newProperty(0, new BResultBlock(), null);

  /**
   * Get the {@code result} property.
   * 
   * @see #result
   */
  public BResultBlock getResult()
  {
    return (BResultBlock)get(result);
  }

  /**
   * Set the {@code result} property.
   * 
   * @see #result
   */
  public void setResult(BResultBlock v)
  {
    set(result, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * FACETS PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code facets} property. */
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  /**
   * Get the {@code facets} property.
   * 
   * @see #facets
   */
  @Override
  public BFacets getFacets()
  {
    return (BFacets)get(facets);
  }

  /**
   * Set the {@code facets} property.
   * 
   * @see #facets
   */
  public void setFacets(BFacets v)
  {
    set(facets, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * MAKESTRENDS PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code makesTrends} property. */
  public static final Property makesTrends = newProperty(0, true, null);

  /**
   * Get the {@code makesTrends} property.
   * 
   * @see #makesTrends
   */
  public boolean getMakesTrends()
  {
    return getBoolean(makesTrends);
  }

  /**
   * Set the {@code makesTrends} property.
   * 
   * @see #makesTrends
   */
  public void setMakesTrends(boolean v)
  {
    setBoolean(makesTrends, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * AGGREGATION PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code aggregation} property. */
  public static final Property aggregation = newProperty(0, BCombination.first, null);

  /**
   * Get the {@code aggregation} property.
   * 
   * @see #aggregation
   */
  public BCombination getAggregation()
  {
    return (BCombination)get(aggregation);
  }

  /**
   * Set the {@code aggregation} property.
   * 
   * @see #aggregation
   */
  public void setAggregation(BCombination v)
  {
    set(aggregation, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * ROLLUP PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code rollup} property. */
  public static final Property rollup = newProperty(0, BCombination.first, null);

  /**
   * Get the {@code rollup} property.
   * 
   * @see #rollup
   */
  public BCombination getRollup()
  {
    return (BCombination)get(rollup);
  }

  /**
   * Set the {@code rollup} property.
   * 
   * @see #rollup
   */
  public void setRollup(BCombination v)
  {
    set(rollup, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * MININTERVAL PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code minInterval} property. */
  public static final Property minInterval = newProperty(0, BInterval.none, null);

  /**
   * Get the {@code minInterval} property.
   * 
   * @see #minInterval
   */
  public BInterval getMinInterval()
  {
    return (BInterval)get(minInterval);
  }

  /**
   * Set the {@code minInterval} property.
   * 
   * @see #minInterval
   */
  public void setMinInterval(BInterval v)
  {
    set(minInterval, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * MAXINTERVAL PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code maxInterval} property. */
  public static final Property maxInterval = newProperty(0, BInterval.none, null);

  /**
   * Get the {@code maxInterval} property.
   * 
   * @see #maxInterval
   */
  public BInterval getMaxInterval()
  {
    return (BInterval)get(maxInterval);
  }

  /**
   * Set the {@code maxInterval} property.
   * 
   * @see #maxInterval
   */
  public void setMaxInterval(BInterval v)
  {
    set(maxInterval, v, null);
  }

  // region Type

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BAlgorithm.class);

  // endregion Type

  // region Code

  @Override
  public AgentList getAgents(Context cx)
  {
    // Wire sheet views are moved up first and Px views are then put above them, so a Px view stays
    // the default view where one exists.
    AgentList list = super.getAgents(cx);
    list.toTop("wiresheet:WebWiresheet");
    list.toTop("wiresheet:WireSheet");
    return PxUtil.movePxViewsToTop(list);
  }

  // The id is made lazily from the current name and cached. updateConfig clears the cache so that
  // a rename gives a new id.
  @Override
  public Id getDataId()
  {
    // compareAndSet makes sure only the first of several racing threads fixes the id, and later
    // calls return that same one.
    refId.compareAndSet(null, Id.newId("alg", getName()));
    return refId.get();
  }

  // The aggregation and rollup properties both default to first.
  @Override
  public BCombination getDefaultAggregation()
  {
    return getAggregation();
  }

  @Override
  public BCombination getDefaultRollup()
  {
    return getRollup();
  }

  // Every algorithm shares the single icon kept in Utils.
  @Override
  public BIcon getIcon()
  {
    return Utils.iconAlgorithm;
  }

  /**
   * Return the trend of the result block, with the context's interval kept
   * within minInterval and maxInterval. An empty trend is returned when the
   * service is not steady, trends are not made or the algorithm is disabled.
   * 
   * @param cx
   *          the context
   * @return the Trend for this algorithm when it is evaluated in the given
   *         context
   */
  public AnalyticTrend getTrend(AnalyticContext cx)
  {

    // Unlike getValue, this also returns an empty trend when makesTrends is off.
    if (!BAnalyticService.getInstance().isSteady() || !getMakesTrends() || !getEnabled())
      return new EmptyTrend(cx);

    // Only one bound is applied. A context interval below minInterval is raised to it, and one
    // above maxInterval is lowered. The context is wrapped so the caller's own context is never
    // changed, and none turns a bound off.
    if (getMinInterval() != BInterval.none && cx.getInterval(true).getOrdinal() < getMinInterval().getOrdinal())
    {
      cx = new AnalyticContextWrapper(cx);
      cx.setInterval(getMinInterval());
    }
    else if (getMaxInterval() != BInterval.none
        && cx.getInterval(true).getOrdinal() > getMaxInterval().getOrdinal())
    {
      cx = new AnalyticContextWrapper(cx);
      cx.setInterval(getMaxInterval());
    }

    return getResult().getTrend(cx);
  }

  // Returns 0.0 with status bits 64 while the service is not steady or the algorithm is disabled.
  // makesTrends has no effect here.
  public AnalyticValue getValue(AnalyticContext cx)
  {
    if (!BAnalyticService.getInstance().isSteady() || !getEnabled())
      return new NumericValue(0.0, 64);

    // The interval is clamped the same way as in getTrend, on a wrapped copy.
    if (getMinInterval() != BInterval.none && cx.getInterval(true).getOrdinal() < getMinInterval().getOrdinal())
    {
      cx = new AnalyticContextWrapper(cx);
      cx.setInterval(getMinInterval());
    }
    else if (getMaxInterval() != BInterval.none
        && cx.getInterval(true).getOrdinal() > getMaxInterval().getOrdinal())
    {
      cx = new AnalyticContextWrapper(cx);
      cx.setInterval(getMaxInterval());
    }

    return getResult().getValue(cx);
  }

  /**
   * Return true if this algorithm will produce a Trend
   * 
   * @param cx
   *          the context
   * @return true to indicate this algorithm will produce a Trend in the given
   *         context
   */
  public boolean hasTrend(AnalyticContext cx)
  {
    if (!getEnabled())
    {
      return false;
    }

    if (!getMakesTrends())
    {
      return false;
    }

    return getResult().hasTrend(cx);
  }

  // A parent is only checked while the algorithm is running, so it is accepted freely during load
  // or decoding. Once running it must sit in a BAlgorithmFolder.
  public boolean isParentLegal(BComponent parent)
  {
    if (!isRunning())
    {
      return true;
    }
    return (parent instanceof BAlgorithmFolder);
  }

  /**
   * Tell whether this algorithm can produce data starting from this navNode.
   * Nodes already being checked on the current thread are rejected to
   * prevent loops.
   */
  public boolean isAvailable(BINavNode node)
  {
    if (!getEnabled())
    {
      return false;
    }

    // Each thread keeps its own set of nodes under check, so only a recursion on the same thread
    // is counted as a loop.
    if (preventLoops.get() == null)
    {
      // setup thread local variable
      preventLoops.set(new HashSet<>());
    }
    else if (preventLoops.get().contains(node))
    {
      // node is already being checked on this thread so return
      return false;
    }

    // The set is removed again once it is empty, so no per-thread state stays behind after the
    // outermost call.
    HashSet<BINavNode> noloops = preventLoops.get();

    try
    {
      // mark this node so you don't try to evaluate it again
      noloops.add(node);

      // now check if the result block can create the data object
      return getResult().isAvailable(node);
    }
    finally
    {
      // unmark this node when you are done
      noloops.remove(node);

      // cleanup thread local to avoid memory leaks
      if (noloops.size() == 0)
        preventLoops.set(null);
    }
  }

  // The data id is registered before the steady-state hook runs, and both happen before
  // super.started().
  public void started() throws Exception
  {
    updateConfig();
    if (Sys.atSteadyState())
    {
      atSteadyState();
    }
    super.started();
  }

  // The service lookup may give null during shutdown, so it is checked first. registeredId is
  // cleared in every case so a later start registers again.
  public void stopped() throws Exception
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    if ((svc != null) && (registeredId != null))
    {
      svc.unregisterAlgorithm(registeredId, this);
    }
    registeredId = null;
    super.stopped();
  }

  /**
   * Clear the config fault flag in our status and faultCause.
   */
  protected void configOk()
  {
    // Setters are only called when the value actually differs, which avoids needless change
    // events.
    if (!getStatus().isOk())
    {
      setStatus(BStatus.ok);
    }
    if (getFaultCause().length() > 0)
    {
      setFaultCause("");
    }
  }

  /**
   * Set the config fault flag in our status and faultCause.
   */
  protected void configFail(String reason)
  {
    // The log is written only when the cause changes, so repeated failures with the same reason
    // are logged once.
    if (getStatus().isOk())
    {
      setStatus(BStatus.fault);
    }
    if (!getFaultCause().equals(reason))
    {
      Utils.log().severe(() -> toPathString() + ": " + reason);
      setFaultCause(reason);
    }
  }

  // Synchronized so that a concurrent rename and start cannot register twice or unregister the
  // wrong id. Any old id is dropped and the cache cleared before a new id is made from the current
  // name. When another algorithm already holds the id this one is faulted and is left
  // unregistered.
  @Override
  protected synchronized void updateConfig()
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    if (registeredId != null)
    {
      svc.unregisterAlgorithm(registeredId, this);
      registeredId = null;
    }
    refId.set(null);
    Id tmp = getDataId();
    if (svc.registerAlgorithm(tmp, this))
    {
      registeredId = tmp;
      configOk();
    }
    else
    {
      configFail(Utils.lex("duplicateDataId"));
    }
  }

  // Holds the cached data id that getDataId builds.
  private volatile AtomicReference<Id> refId = new AtomicReference<>();

  private ThreadLocal<HashSet<BINavNode>> preventLoops = new ThreadLocal<>();

  // The id under which the service actually holds this algorithm, or null when none is registered.
  private volatile Id registeredId;

}
