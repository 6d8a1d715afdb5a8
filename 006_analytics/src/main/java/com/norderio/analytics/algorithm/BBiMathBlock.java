package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.AbstractAnalyticValue;
import com.norderio.analytics.history.BInterpolationTrendFlags;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Applies a binary math operator to the values of two input pins.
 * 
 */
@NiagaraType
@NiagaraProperties({
  // All three pins and the operator use flag value 8.
  @NiagaraProperty(name = "in1",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = 8),
  @NiagaraProperty(name = "operator",
      type = "BBiMathOperator",
      defaultValue = "BBiMathOperator.add",
      flags = 8),
  @NiagaraProperty(name = "in2",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = 8), })
@NiagaraAction(name = "configureOperator",
    parameterType = "BBiMathOperator",
    defaultValue = "BBiMathOperator.add")
public class BBiMathBlock extends BOutputBlock
{

  /*+-------------------------------------------------------------------------*
   * IN1 PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code in1} property. */
  public static final Property in1 = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code in1} property.
   * 
   * @see #in1
   */
  public BBlockPin getIn1()
  {
    return (BBlockPin)get(in1);
  }

  /**
   * Set the {@code in1} property.
   * 
   * @see #in1
   */
  public void setIn1(BBlockPin v)
  {
    set(in1, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * OPERATOR PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code operator} property. */
  public static final Property operator = newProperty(8, BBiMathOperator.add, null);

  /**
   * Get the {@code operator} property.
   * 
   * @see #operator
   */
  public BBiMathOperator getOperator()
  {
    return (BBiMathOperator)get(operator);
  }

  /**
   * Set the {@code operator} property.
   * 
   * @see #operator
   */
  public void setOperator(BBiMathOperator v)
  {
    set(operator, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * IN2 PROPERTY
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code in2} property. */
  public static final Property in2 = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code in2} property.
   * 
   * @see #in2
   */
  public BBlockPin getIn2()
  {
    return (BBlockPin)get(in2);
  }

  /**
   * Set the {@code in2} property.
   * 
   * @see #in2
   */
  public void setIn2(BBlockPin v)
  {
    set(in2, v, null);
  }

  /*+-------------------------------------------------------------------------*
   * CONFIGUREOPERATOR ACTION
   *-------------------------------------------------------------------------+*/

  /** Slot for the {@code configureOperator} action. */
  public static final Action configureOperator = newAction(0, BBiMathOperator.add, null);

  /**
   * Invoke the {@code configureOperator} action.
   * 
   * @see #configureOperator
   */
  public void configureOperator(BBiMathOperator parameter)
  {
    invoke(configureOperator, parameter, null);
  }

  // region Type

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BBiMathBlock.class);

  // endregion Type

  // region Code

  public void doConfigureOperator(BBiMathOperator op)
  {
    setOperator(op);
  }

  // The action dialog starts with the operator currently set, not the fixed add default.
  @Override
  public BValue getActionParameterDefault(Action action)
  {
    if (action == configureOperator)
      return get(operator);
    return super.getActionParameterDefault(action);
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // Pin 0 feeds in1 and pin 1 feeds in2. The order matters for operators that are not
    // commutative.
    AnalyticValue in1 = getInputValue(0, cx), in2 = getInputValue(1, cx);
    return eval(in1, in2);
  }

  private AnalyticValue eval(AnalyticValue in1, AnalyticValue in2)
  {
    // The in1 object itself is changed and returned as the result, so whatever in1 held beforehand
    // is overwritten.
    AnalyticValue ret = in1;
    double result = getOperator().evaluate(in1.toNumeric(), in2.toNumeric());
    // Status bits from both inputs are ORed together, so any fault on either input carries
    // through.
    int sts = in1.getStatus() | in2.getStatus();
    // a result that is not a finite number gets the 0x40 status bit
    if (Double.isNaN(result) || Double.isInfinite(result))
      sts |= 0x40;
    // A numeric value is set directly, while any other kind is given a boxed BDouble.
    if (ret instanceof AnalyticNumeric)
      ((AnalyticNumeric)ret).setValue(result);
    else
      ret.setValue(BDouble.make(result));
    ret.setStatus(sts);

    // The cast of in2 assumes it is also an AbstractAnalyticValue whenever in1 is one.
    // Interpolation flags from both inputs are merged.
    if (ret instanceof AbstractAnalyticValue)
    {
      AbstractAnalyticValue val1 = (AbstractAnalyticValue)in1;
      AbstractAnalyticValue val2 = (AbstractAnalyticValue)in2;
      int trendFlags = val1.getTrendFlags().getBits() | val2.getTrendFlags().getBits();

      ((AbstractAnalyticValue)ret).setTrendFlags(BInterpolationTrendFlags.make(trendFlags));
    }

    return ret;
  }

  private class MyTrend extends BlockTrend
  {

    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext()
    {
      // The trend ends when the underlying trends stop advancing.
      if (!advance())
        return null;

      // Pins 0 and 1 are combined in the same order as in getValue.
      return BBiMathBlock.this.eval(getValue(0), getValue(1));
    }

  }

  // endregion Code

}
