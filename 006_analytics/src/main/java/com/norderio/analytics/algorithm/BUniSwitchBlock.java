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

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "testIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "trueIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "falseIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8)
})
/**
 * The universal switch block.  Switches based on the state of the testIn.
 * If testIn is true then returns the value trueIn otherwise returns
 * the value on falseIn.
 * 
 */
public class BUniSwitchBlock extends BOutputBlock {
  //region 0 generated
  //region Property "testIn"
  
  /**
   * Slot for the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#getTestIn
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#setTestIn
   */
  @Generated
  public static final Property testIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#testIn
   */
  @Generated
  public BBlockPin getTestIn() { return (BBlockPin)get(testIn); }
  
  /**
   * Set the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#testIn
   */
  @Generated
  public void setTestIn(BBlockPin v) { set(testIn, v, null); }
  
  //endregion Property "testIn"
  
  //region Property "trueIn"
  
  /**
   * Slot for the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#getTrueIn
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#setTrueIn
   */
  @Generated
  public static final Property trueIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#trueIn
   */
  @Generated
  public BBlockPin getTrueIn() { return (BBlockPin)get(trueIn); }
  
  /**
   * Set the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#trueIn
   */
  @Generated
  public void setTrueIn(BBlockPin v) { set(trueIn, v, null); }
  
  //endregion Property "trueIn"
  
  //region Property "falseIn"
  
  /**
   * Slot for the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#getFalseIn
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#setFalseIn
   */
  @Generated
  public static final Property falseIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#falseIn
   */
  @Generated
  public BBlockPin getFalseIn() { return (BBlockPin)get(falseIn); }
  
  /**
   * Set the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BUniSwitchBlock#falseIn
   */
  @Generated
  public void setFalseIn(BBlockPin v) { set(falseIn, v, null); }
  
  //endregion Property "falseIn"
  
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUniSwitchBlock.class);
  
  //endregion Type
  //endregion generated
  
  @Override
  public AnalyticValue getInputDefault(final int slot, AnalyticContext cx) {
    if (slot == 1) {
      return new BooleanValue(System.currentTimeMillis(), true, 0);
    }
    return new BooleanValue(System.currentTimeMillis(), false, 0);
  }
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx) {
    return new MyTrend(this, cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx) {
    AnalyticValue val = getInputValue(0, cx);
    AnalyticValue ret = null;
    if (val.toBoolean()) {
      ret = getInputValue(1, cx);
    }else {
      ret = getInputValue(2, cx);
    }
    return ret.orStatus(val);
  }
  
  @Override
  public boolean isInputRequired(int idx) {
    return idx == 0;
  }
  
  private static class MyTrend extends BlockTrend {

    public MyTrend(AlgorithmBlock block, AnalyticContext cx) {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext() {
      if (!advance()) {
        return null;
      }
      AnalyticValue val = getValue(0);
      AnalyticValue ret = null;
      if (val.toBoolean()) {
        ret = getValue(1);
      }else {
        ret = getValue(2);
      }
      ret.setTimestamp(val.getTimestamp());
      ret.setStatus(val.getStatus() | ret.getStatus());
      return ret;
    }   
  }
  
}
