/*
 * Chooses, per value or per trend row, between two inputs according to whether the required test
 * input on pin 0 is valid. A valid test selects pin 1 and ORs the test's status into the result.
 * An invalid test selects pin 2 unchanged. getValue and the trend's getNext apply the same rule.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.BooleanValue;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
 * BInvalidValueSwitchBlock takes the value of the valid pin when the test input
 * is valid and otherwise the value of the invalid pin.
 *
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "testIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "validIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "invalidIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  )
})
public class BInvalidValueSwitchBlock
  extends BOutputBlock
{

  public static final Property testIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getTestIn() { return (BBlockPin)get(testIn); }
  public void setTestIn(BBlockPin v) { set(testIn, v, null); }

  public static final Property validIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getValidIn() { return (BBlockPin)get(validIn); }
  public void setValidIn(BBlockPin v) { set(validIn, v, null); }

  public static final Property invalidIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getInvalidIn() { return (BBlockPin)get(invalidIn); }
  public void setInvalidIn(BBlockPin v) { set(invalidIn, v, null); }

 /*+ ---------------------------------------------------------------- +*/
/*+ Input[1] defaults to true, the others to false */
/*+ ---------------------------------------------------------------- +*/

  @Override
  public AnalyticValue getInputDefault(int idx,AnalyticContext cx)
  {
    // Defaults are new boolean values stamped with the current wall-clock time and status 0, so
    // pin 1 yields true and pins 0 and 2 yield false.
    if(idx == 1) return new BooleanValue(System.currentTimeMillis(), true, 0);
    return new BooleanValue(System.currentTimeMillis(), false, 0);
  }
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    AnalyticValue in = getInput(0).getValue(cx);
    // If the test value is valid and pin 1 reads 42, the result is 42 with the test status OR-ed
    // into pin 1's status; a test that is not valid returns pin 2's value with no status merge.
    if(in.isValid()) return getInputValue(1,  cx).orStatus(in);
    return getInputValue(2,  cx);
  }

  @Override
  public boolean isInputRequired(int idx)
  {
    // Only the test pin is required, so validIn and invalidIn may be left unlinked.
    return idx == 0;
  }
  private static class MyTrend
    extends BlockTrend
  {

    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext()
    {
      if(!advance()) return null;
      AnalyticValue in = getValue(0);
      // Same choice per aligned row: row 0 decides between rows 1 and 2, and when advance finds no
      // more rows the trend ends with null.
      if(in.isValid()) return getValue(1).orStatus(in);
      return getValue(2);
    }
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BInvalidValueSwitchBlock.class);
}
