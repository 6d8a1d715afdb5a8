package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.BooleanValue;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
 * Block which outputs one of two values depending on whether or not input is
 * within range. If input is below lowLimitIn or above highLimitIn, outputs the
 * value of falseIn. Otherwise it outputs the value of trueIn.
 *
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name="testIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="highLimitIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="lowLimitIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="trueIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="falseIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
})
public class BRangeSwitchBlock 
  extends BOutputBlock
{
  
  @Override
  public boolean isInputRequired(int idx) {  return idx < 3;  }
  
  @Override
  public AnalyticValue getInputDefault(int idx, AnalyticContext cx)
  {
    if (idx == 3)
    {
      return new BooleanValue(System.currentTimeMillis(),true,0);
    }
    return new BooleanValue(System.currentTimeMillis(),false,0);
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this,cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    
    AnalyticValue in = getInput(0).getValue(cx);
    AnalyticValue high =  getInput(1).getValue(cx);
    double inVal = in.toNumeric();
    if (inVal > high.toNumeric())
      return  getInputValue(4,cx).orStatus(in).orStatus(high);
    AnalyticValue low =  getInput(2).getValue(cx);
    if (inVal < low.toNumeric())
      return  getInputValue(4,cx).orStatus(in).orStatus(low);
    
    return getInputValue(3,cx).orStatus(in).orStatus(high).orStatus(low);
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
      if (!advance())
        return null;
      AnalyticValue in = getValue(0);
      AnalyticValue high =  getValue(1);
      double inVal = in.toNumeric();
      if (inVal > high.toNumeric())
        return  getValue(4).orStatus(in).orStatus(high);
      AnalyticValue low =  getValue(2);
      if (inVal < low.toNumeric())
        return  getValue(4).orStatus(in).orStatus(low);
      
      return getValue(3).orStatus(in).orStatus(high).orStatus(low);
    }
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "testIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code testIn} property.
   * @see #getTestIn
   * @see #setTestIn
   */
  @Generated
  public static final Property testIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code testIn} property.
   * @see #testIn
   */
  @Generated
  public BBlockPin getTestIn() { return (BBlockPin)get(testIn); }
  
  /**
   * Set the {@code testIn} property.
   * @see #testIn
   */
  @Generated
  public void setTestIn(BBlockPin v) { set(testIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "highLimitIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code highLimitIn} property.
   * @see #getHighLimitIn
   * @see #setHighLimitIn
   */
  @Generated
  public static final Property highLimitIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code highLimitIn} property.
   * @see #highLimitIn
   */
  @Generated
  public BBlockPin getHighLimitIn() { return (BBlockPin)get(highLimitIn); }
  
  /**
   * Set the {@code highLimitIn} property.
   * @see #highLimitIn
   */
  @Generated
  public void setHighLimitIn(BBlockPin v) { set(highLimitIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lowLimitIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lowLimitIn} property.
   * @see #getLowLimitIn
   * @see #setLowLimitIn
   */
  @Generated
  public static final Property lowLimitIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code lowLimitIn} property.
   * @see #lowLimitIn
   */
  @Generated
  public BBlockPin getLowLimitIn() { return (BBlockPin)get(lowLimitIn); }
  
  /**
   * Set the {@code lowLimitIn} property.
   * @see #lowLimitIn
   */
  @Generated
  public void setLowLimitIn(BBlockPin v) { set(lowLimitIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "trueIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code trueIn} property.
   * @see #getTrueIn
   * @see #setTrueIn
   */
  @Generated
  public static final Property trueIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code trueIn} property.
   * @see #trueIn
   */
  @Generated
  public BBlockPin getTrueIn() { return (BBlockPin)get(trueIn); }
  
  /**
   * Set the {@code trueIn} property.
   * @see #trueIn
   */
  @Generated
  public void setTrueIn(BBlockPin v) { set(trueIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "falseIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code falseIn} property.
   * @see #getFalseIn
   * @see #setFalseIn
   */
  @Generated
  public static final Property falseIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code falseIn} property.
   * @see #falseIn
   */
  @Generated
  public BBlockPin getFalseIn() { return (BBlockPin)get(falseIn); }
  
  /**
   * Set the {@code falseIn} property.
   * @see #falseIn
   */
  @Generated
  public void setFalseIn(BBlockPin v) { set(falseIn, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BRangeSwitchBlock.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
