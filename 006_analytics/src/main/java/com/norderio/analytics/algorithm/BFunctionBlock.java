/*
 * Applies a single-argument function to input pin 0, either to one value or over a trend. getValue
 * and getTrend first pass the context through prepareContext, then ask getValueFunction or
 * getTrendFunction for the function. Both getters return the block itself, and its apply throws,
 * so a subclass must override apply or the getter for each kind of request it serves.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.trend.FunctionTrend;
import com.norderio.analytics.util.Utils;

import java.util.function.Function;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Implements unary algorithmic mapping of function to input-value or input-trend.
 *
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "in",
  type = "BBlockPin",
  defaultValue = "new BBlockPin()",
  flags = Flags.SUMMARY
)
public abstract class BFunctionBlock
  extends BOutputBlock
  implements Function<AnalyticValue, AnalyticValue>
{

  public static final Property in = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getIn() { return (BBlockPin)get(in); }
  public void setIn(BBlockPin v) { set(in, v, null); }

 /*+ ---------------------------------------------------------------- +*/
/*+ default function fails; subclasses must override it or the function getters.*/
/*+ ---------------------------------------------------------------- +*/

  @Override
  public AnalyticValue apply(AnalyticValue arg)
  {
    // Reached when a subclass overrides neither apply nor the getter that handed out this block.
    throw new IllegalStateException(Utils.lex("programmerError"));
  }

  /*+ ---------------------------------------------------------------- +*/
 /*+ create function for trend processing. During trend processing, the function
   * is reused so caching is fine.
   */
/*+ ---------------------------------------------------------------- +*/
  public Function<AnalyticValue, AnalyticValue> getTrendFunction(AnalyticTrend trend)
  {
    return this;
  }
  public Function<AnalyticValue, AnalyticValue> getValueFunction(AnalyticContext cx)
  {
    return this;
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    cx = prepareContext(cx);
    // The prepared context is used both to choose the function and to read input 0's value.
    return getValueFunction(cx).apply(getInput(0).getValue(cx));
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    AnalyticTrend trend = getInput(0).getTrend(prepareContext(cx));
    // The function is chosen after the input trend exists, so a getTrendFunction override can
    // inspect that trend; FunctionTrend receives both the function and the input trend.
    return new FunctionTrend(getTrendFunction(trend), trend);
  }

  protected AnalyticContext prepareContext(AnalyticContext arg)
  {
    // Returns the context unchanged; a subclass can override this to adjust the context before any
    // input is read.
    return arg;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFunctionBlock.class);
}
