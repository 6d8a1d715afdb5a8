/*
 * Picks one of two inputs by comparing two other inputs with a configurable BBooleanOperator.
 * Inputs are addressed by index: 0 and 1 are compared, 2 is returned when the comparison holds and
 * 3 when it fails. getValue answers for a single point in time and short-circuits for and/or.
 * getTrend hands out an inner BlockTrend that reads all four inputs on each row and applies the
 * same choice. The operator property is read on every evaluation, so changing it, directly or
 * through configureOperator, affects the next value or row.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.AbstractAnalyticValue;
import com.norderio.analytics.data.BooleanValue;
import com.norderio.analytics.history.BInterpolationTrendFlags;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A switch block will return either the trueIn value or the falseIn value
 * depending on the truth of a comparison between two other inputs.
 *
 */
@NiagaraProperties({
  @NiagaraProperty(
    name = "in1",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "operator",
    type = "BBooleanOperator",
    defaultValue = "BBooleanOperator.equal",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "in2",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "trueIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "falseIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  )
})
@NiagaraAction(
  name = "configureOperator",
  parameterType = "BBooleanOperator",
  defaultValue = "BBooleanOperator.equal"
)
@NiagaraType
public class BBiSwitchBlock extends BOutputBlock
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final Property in1 = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  @SuppressWarnings("unused")
  public BBlockPin getIn1() { return (BBlockPin) get(in1); }
  @SuppressWarnings("unused")
  public void setIn1(BBlockPin v) { set(in1, v, null); }

  public static final Property in2 = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  @SuppressWarnings("unused")
  public BBlockPin getIn2() { return (BBlockPin) get(in2); }
  @SuppressWarnings("unused")
  public void setIn2(BBlockPin v) { set(in2, v, null); }

  public static final Property trueIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  @SuppressWarnings("unused")
  public BBlockPin getTrueIn() { return (BBlockPin) get(trueIn); }
  @SuppressWarnings("unused")
  public void setTrueIn(BBlockPin v) { set(trueIn, v, null); }

  public static final Property falseIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  @SuppressWarnings("unused")
  public BBlockPin getFalseIn() { return (BBlockPin) get(falseIn); }
  @SuppressWarnings("unused")
  public void setFalseIn(BBlockPin v) { set(falseIn, v, null); }

  public static final Property operator = newProperty(Flags.SUMMARY, BBooleanOperator.equal, null);
  @SuppressWarnings("unused")
  public BBooleanOperator getOperator() { return (BBooleanOperator) get(operator); }
  // This is the handler for the configureOperator action, and it stores the chosen operator in the
  // operator property.
  public void doConfigureOperator(BBooleanOperator op) { setOperator(op); }
  @SuppressWarnings("unused")
  public void setOperator(BBooleanOperator v) { set(operator, v, null); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public static final Action configureOperator = newAction(0, BBooleanOperator.equal, null);
  // By the Niagara action convention, invoke dispatches to doConfigureOperator.
  public void configureOperator(BBooleanOperator parameter) { invoke(configureOperator, parameter, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBiSwitchBlock.class);

  /* ------------------------------------------------------------
   *  Overrides
   * ------------------------------------------------------------ */

  /**
   * What's the default value to use when editing the configureOperator action parameter.
   * @param action The action whose parameter is being edited.
   * @return the default value.
   */
  public BValue getActionParameterDefault(final Action action)
  {
    // Prefills the action's parameter editor with the operator now configured instead of the
    // declared default, equal.
    return action == configureOperator ? get(operator) : super.getActionParameterDefault(action);
  }

  /**
   * Return the default constant value to use for the specified input if no value was wired to
   * the input.
   *
   * @param idx Input index.
   * @param cx The current analytic context
   * @return The default constant value.
   */
  @Override
  public AnalyticValue getInputDefault(int idx, AnalyticContext cx) {
    // isInputRequired marks inputs 0 and 1 as required, so the defaults that matter are true for
    // input 2 and false for input 3. With both left unwired, the block outputs true when the
    // comparison holds and false otherwise. Each default is stamped with the current wall-clock
    // time and status 0.
    if (idx == 2) {
      return new BooleanValue(System.currentTimeMillis(), true, 0);
    } else {
      return new BooleanValue(System.currentTimeMillis(), false, 0);
    }
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx) {
    return new MyTrend(this, cx);
  }

  @Override 
  public AnalyticValue getValue(AnalyticContext cx) {

    //first try val 0
    AnalyticValue val0 = getInputValue(0, cx);
    BBooleanOperator op = getOperator();
    AnalyticValue ret = null;
    // For or, a true first input already decides the result. Input 1 is never read, and input 2 is
    // returned with input 0's timestamp and with both statuses ORed together.
    if (op == BBooleanOperator.or) {
      if (val0.toBoolean()) {
        ret = getInputValue(2, cx);
        ret.setTimestamp(val0.getTimestamp());
        ret.setStatus(val0.getStatus() | ret.getStatus());
        return ret;
      }
    } else if (op == BBooleanOperator.and) {
      // Likewise for and, a false first input decides the result, and input 3 is returned the same
      // way.
      if (!val0.toBoolean()) {
        ret = getInputValue(3, cx);
        ret.setTimestamp(val0.getTimestamp());
        ret.setStatus(val0.getStatus() | ret.getStatus());
        return ret;
      }
    }

    // This point is reached for every other operator, and for and/or when the first input did not
    // decide; for and/or the outcome then depends only on the second input's truth.
    AnalyticValue val1 = getInputValue(1, cx);

    if (getOperator().evaluate(val0, val1)) {
      ret = getInputValue(2, cx);
    } else {
      ret = getInputValue(3, cx);
    }

    return ret.orStatus(val0).orStatus(val1);
  }

  @Override
  public boolean isInputRequired(int idx) {
    // Only the compared inputs 0 and 1 are required, while 2 and 3 may be left unwired and fall
    // back to getInputDefault.
    return idx < 2;
  }

////////////////////////////////////////////////////////////////
// Inner Classes
////////////////////////////////////////////////////////////////

  private class MyTrend extends BlockTrend {

    public MyTrend(AlgorithmBlock block, AnalyticContext cx) {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext() {
      // advance returns false once the inputs run out, and returning null then ends the trend.
      if (!advance()) {
        return null;
      }

      AnalyticValue ret = null;
      AnalyticValue val0 = getValue(0);
      AnalyticValue val1 = getValue(1);

      // Unlike getValue, this path has no and/or short-circuit, so both compared inputs are read
      // on every row.
      if (BBiSwitchBlock.this.getOperator().evaluate(val0, val1)) {
        ret = getValue(2);
      } else {
        ret = getValue(3);
      }

      //or in the selected input's status
      ret.setStatus(val0.getStatus() | val1.getStatus() | ret.getStatus());

      // The casts assume that whenever the selected value is an AbstractAnalyticValue, both
      // compared values are too. The selected value's own trend flags are replaced by the union of
      // the two compared inputs' flags, not merged with them.
      if (ret instanceof AbstractAnalyticValue) {
        AbstractAnalyticValue aVal0 = (AbstractAnalyticValue) val0;
        AbstractAnalyticValue aVal1 = (AbstractAnalyticValue) val1;

        int trendFlags = 
          aVal0.getTrendFlags().getBits() 
          | aVal1.getTrendFlags().getBits();

        ((AbstractAnalyticValue) ret).setTrendFlags(
            BInterpolationTrendFlags.make(trendFlags));
      }
      // Each row takes the timestamp of input 0, whichever input was selected.
      ret.setTimestamp(val0.getTimestamp());
      return ret;
    }
  }

}
