package com.norderio.analytics.algorithm;

import com.norderio.analytics.trend.AbstractTrendWrapper;
import com.norderio.analytics.util.Strings;
import com.norderio.analytics.util.Utils;

import java.util.Map;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
  @tag Used to debug other components.
  The <b>Debug</b> block passes values and trends unmodified
  but it allows you to introspect the output of a component by
  seeing what queries it is running.

  Initially the <b>enabled</b> property is "false".  To debug 
  a component, connect it as an input to the <b>Debug</b> block.
  Then add the <b>Debug</b> into the component graph where you 
  want to see the queries routed.  Then set <b>enabled</b> to 
  "true" to snapshot the next request.  Observe the parameters 
  and output of the snapshot in the "result" property.  If 
  "debugMode" is not "nextRequest", then once enabled a new 
  snapshot is taken for each matching request as the "result" is updated.
 */
@NiagaraType
@NiagaraProperties({

  /** The input value to debug */
  @NiagaraProperty(name="in", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** Debugging state, initially "false" */
  @NiagaraProperty(name="enabled", type="boolean", defaultValue="false", flags=8),

  /** Setting for how often to take debug snapshots */
  @NiagaraProperty(name="debugMode", type="BDebugMode", defaultValue="BDebugMode.nextRequest", flags=8),

  /** Setting for enable debug print out of trends */
  @NiagaraProperty(name="printTrendsToConsole", type="boolean", defaultValue="false", flags=8),

  /** Result of current debug snapshot */
  @NiagaraProperty(
    name="result", type="String", defaultValue="", flags=11,
    facets={ @Facet("makeTextFacets()") }),

})
@NiagaraActions({
  @NiagaraAction(name="enable"),
  @NiagaraAction(name="disable"),
})
public class BDebugBlock
  extends BOutputBlock
{

  private static BFacets makeTextFacets()
  {
    BFacets ret = BFacets.make("multiLine", BBoolean.TRUE);
    ret = BFacets.make(ret, "fieldWidth", BInteger.make(100));
    return ret;
  }


  @Generated
  public static final Property in = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getIn()
  {
    return (BBlockPin)get(in);
  }

  @Generated
  public void setIn(BBlockPin v)
  {
    set(in, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: enabled
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>enabled</code> property.
   * Debugging state, initially "false"
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(8, false, null);

  /**
   * Get the <code>enabled</code> property.
   * Debugging state, initially "false"
   * @see #enabled
   */
  @Generated
  public boolean getEnabled()
  {
    return getBoolean(enabled);
  }

  /**
   * Set the <code>enabled</code> property.
   * Debugging state, initially "false"
   * @see #enabled
   */

  @Generated
  public void setEnabled(boolean v)
  {
    setBoolean(enabled, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: debugMode
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>debugMode</code> property.
   * Setting for how often to take debug snapshots
   * @see #getDebugMode
   * @see #setDebugMode
   */
  @Generated
  public static final Property debugMode = newProperty(8, BDebugMode.nextRequest, null);

  /**
   * Get the <code>debugMode</code> property.
   * Setting for how often to take debug snapshots
   * @see #debugMode
   */
  @Generated
  public BDebugMode getDebugMode()
  {
    return (BDebugMode)get(debugMode);
  }

  /**
   * Set the <code>debugMode</code> property.
   * Setting for how often to take debug snapshots
   * @see #debugMode
   */

  @Generated
  public void setDebugMode(BDebugMode v)
  {
    set(debugMode, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: printTrendsToConsole
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>printTrendsToConsole</code> property.
   * Setting for enable debug print out of trends
   * @see #getPrintTrendsToConsole
   * @see #setPrintTrendsToConsole
   */
  @Generated
  public static final Property printTrendsToConsole = newProperty(8, false, null);

  /**
   * Get the <code>printTrendsToConsole</code> property.
   * Setting for enable debug print out of trends
   * @see #printTrendsToConsole
   */
  @Generated
  public boolean getPrintTrendsToConsole()
  {
    return getBoolean(printTrendsToConsole);
  }

  /**
   * Set the <code>printTrendsToConsole</code> property.
   * Setting for enable debug print out of trends
   * @see #printTrendsToConsole
   */

  @Generated
  public void setPrintTrendsToConsole(boolean v)
  {
    setBoolean(printTrendsToConsole, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: result
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>result</code> property.
   * Result of current debug snapshot
   * @see #getResult
   * @see #setResult
   */
  @Generated
  public static final Property result = newProperty(11, "", makeTextFacets());

  /**
   * Get the <code>result</code> property.
   * Result of current debug snapshot
   * @see #result
   */
  @Generated
  public String getResult()
  {
    return getString(result);
  }

  /**
   * Set the <code>result</code> property.
   * Result of current debug snapshot
   * @see #result
   */
  @Generated
  public void setResult(String v)
  {
    setString(result, v, null);
  }

////////////////////////////////////////////////////////////////
// Action: enable
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>enable</code> action.
   * @see #enable()
   */
  @Generated
  public static final Action enable = newAction(0, null);

  /** Invoke the <code>enable</code> action. */
  @Generated
  public void enable() { invoke(enable, null, null); }

////////////////////////////////////////////////////////////////
// Action: disable
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>disable</code> action.
   * @see #disable()
   */
  @Generated
  public static final Action disable = newAction(0, null);

  /** Invoke the <code>disable</code> action. */
  @Generated
  public void disable() { invoke(disable, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /** This is a singleton Type instance for {@link com.norderio.analytics.algorithm.BDebugBlock}. */
  @Generated
  public static final Type TYPE =  Sys.loadType(BDebugBlock.class);

////////////////////////////////////////////////////////////////
// Action Handlers
////////////////////////////////////////////////////////////////

  public void doDisable()
  {
    setEnabled(false);
  }

  public void doEnable()
  {
    setEnabled(true);
  }

////////////////////////////////////////////////////////////////
// Evaluation
////////////////////////////////////////////////////////////////

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    AnalyticTrend res = getInput(0).getTrend(cx);
    if (getEnabled() && getDebugMode().debugTrendRequests())
    {
      StringBuilder buf = new StringBuilder();
      buf.append(Utils.lex("trendRequest")).append(": "); encode(cx, buf);
      buf.append('\n');
      setResult(buf.toString());

      if (getPrintTrendsToConsole())
      {
        System.out.println("##### Analytics Debug for algorithm " + getSlotPath());
        System.out.println("##### Node " + cx.getNodeTarget());
        res = new MyTrend(res, getName());
      }

      if (getDebugMode().isNextRequest())
        setEnabled(false);
    }
    return res;
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    AnalyticValue res = getInputValue(0, cx);
    if (getEnabled() && getDebugMode().debugValueRequests())
    {
      StringBuilder buf = new StringBuilder();
      buf.append(Utils.lex("valueRequest")).append(": "); encode(cx, buf);
      buf.append("\n  [").append(Utils.lex("result")).append("] ");
      buf.append(res.toString(cx)).append('\n');
      setResult(buf.toString());

      if (getDebugMode().isNextRequest())
        setEnabled(false);
    }
    return res;
  }

////////////////////////////////////////////////////////////////
// Snapshotting
////////////////////////////////////////////////////////////////

  private void encode(AnalyticContext cx, StringBuilder buf)
  {
    buf.append(Clock.time().toString(showSeconds)).append('\n');
    Map<String, String> map = Strings.decodeQueryString(cx.toString());
    boolean first = true;
    for (Map.Entry<String, String> e : map.entrySet())
    {
      if (first) first = false;
      else buf.append("\n");
      buf.append("  ");
      buf.append(e.getKey()).append(" = ").append(e.getValue());
    }
  }

///////////////////////////////////////////////////////////
// Trend Wrapper
///////////////////////////////////////////////////////////

  private static class MyTrend
    extends AbstractTrendWrapper
  {
    public MyTrend(AnalyticTrend trend) { super(trend); }
    
    public MyTrend(AnalyticTrend trend, String name) 
    { 
      super(trend); 
      blockName = name;
    }
    String blockName;

    @Override
    protected AnalyticValue getNext()
    {
      if (!trend.hasNext()) return null;
      AnalyticValue next = trend.next();
      System.out.println(blockName + "," + BAbsTime.make(next.getTimestamp()) + "," + next.getValue());
      return next;
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final BFacets showSeconds = BFacets.make("showSeconds", BBoolean.TRUE);

}
