package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.data.BooleanValue;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "testIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "targetIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "trueIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "falseIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "valueSearchLimit", type = "BRelTime", defaultValue = "BRelTime.HOUR", flags = 8)
})
/**
 * A switch block that outputs a value based on whether or not the Target Pin
 * transitions to the State of the Test pin prior to testing.
 * 
 * @see BUniSwitchBlock.
 * 
 */
public class BTransitionSwitchBlock extends BOutputBlock {
  //region 0 Generated
  //region Property "testIn"
  
  /**
   * Slot for the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#getTestIn
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#setTestIn
   */
  @Generated
  public static final Property testIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#testIn
   */
  @Generated
  public BBlockPin getTestIn() { return (BBlockPin)get(testIn); }
  
  /**
   * Set the {@code testIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#testIn
   */
  @Generated
  public void setTestIn(BBlockPin v) { set(testIn, v, null); }
  
  //endregion Property "testIn"
  
  //region Property "targetIn"
  
  /**
   * Slot for the {@code targetIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#getTargetIn
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#setTargetIn
   */
  @Generated
  public static final Property targetIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code targetIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#targetIn
   */
  @Generated
  public BBlockPin getTargetIn() { return (BBlockPin)get(targetIn); }
  
  /**
   * Set the {@code targetIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#targetIn
   */
  @Generated
  public void setTargetIn(BBlockPin v) { set(targetIn, v, null); }
  
  //endregion Property "targetIn"
  
  //region Property "trueIn"
  
  /**
   * Slot for the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#getTrueIn
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#setTrueIn
   */
  @Generated
  public static final Property trueIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#trueIn
   */
  @Generated
  public BBlockPin getTrueIn() { return (BBlockPin)get(trueIn); }
  
  /**
   * Set the {@code trueIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#trueIn
   */
  @Generated
  public void setTrueIn(BBlockPin v) { set(trueIn, v, null); }
  
  //endregion Property "trueIn"
  
  //region Property "falseIn"
  
  /**
   * Slot for the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#getFalseIn
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#setFalseIn
   */
  @Generated
  public static final Property falseIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#falseIn
   */
  @Generated
  public BBlockPin getFalseIn() { return (BBlockPin)get(falseIn); }
  
  /**
   * Set the {@code falseIn} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#falseIn
   */
  @Generated
  public void setFalseIn(BBlockPin v) { set(falseIn, v, null); }
  
  //endregion Property "falseIn"
  
  //region Property "valueSearchLimit"
  
  /**
   * Slot for the {@code valueSearchLimit} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#getValueSearchLimit
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#setValueSearchLimit
   */
  @Generated
  public static final Property valueSearchLimit = newProperty(8, BRelTime.HOUR, null);
  
  /**
   * Get the {@code valueSearchLimit} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#valueSearchLimit
   */
  @Generated
  public BRelTime getValueSearchLimit() { return (BRelTime)get(valueSearchLimit); }
  
  /**
   * Set the {@code valueSearchLimit} property.
   * @see com.norderio.analytics.algorithm.BTransitionSwitchBlock#valueSearchLimit
   */
  @Generated
  public void setValueSearchLimit(BRelTime v) { set(valueSearchLimit, v, null); }
  
  //endregion Property "valueSearchLimit"
  
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTransitionSwitchBlock.class);
  
  //endregion Type
  //endregion Generated

  @Override
  public AnalyticValue getInputDefault(final int slot, AnalyticContext cx) {
    if (slot == 2) {
      return new BooleanValue(System.currentTimeMillis(), true, 0);
    }
    return new BooleanValue(System.currentTimeMillis(), false, 0);
  }
  //region 1 Trend/Value Impl
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx) {
    return new MyTrend(this, cx);
  }
  
  /* (non-Javadoc)
   * @see javax.bajax.analytics.algorithm.BOutputBlock#getValue(javax.bajax.analytics.AnalyticContext)
   */
  @Override
  public AnalyticValue getValue(AnalyticContext cx) {
    //
    //get the values needed
    //    
    AnalyticValue current = getInput(0).getValue(cx);
    AnalyticValue target = getInput(1).getValue(cx);
    if (!current.statusValueEquals(target)) {
      return getInputValue(3, cx).orStatus(current).orStatus(target);
    }
    AnalyticTrend trend = getInput(0).getTrend(prepareContext(cx));
    try {
      long end = trend.getContext().getEndTime();
      //iterate the results keeping the last row up to the end time.
      AnalyticValue last = null;
      AnalyticValue tmp = null;
      while (trend.hasNext()) {
        tmp = trend.next();
        //
        //Stop at endtime.
        //
        if ((end > 0) && (tmp.getTimestamp() > end)) {
          break;
        }
        if (last == null) {
          last = tmp.newCopy();
          continue;
        }
        last.copy(tmp);
      }
      if (last == null) {
        return getInputValue(3, cx).orStatus(current).orStatus(target);
      }
      if (current.statusValueEquals(last)) {
        return getInputValue(3, cx).orStatus(current).orStatus(target);
      }
      
      return getInputValue(2, cx).orStatus(current).orStatus(target);
    } finally {
      if (trend != null) {
        trend.close();
      }
    }
  }
  
  @Override
  public boolean isInputRequired(int idx) {
    return idx <= 1;
  }
  //endregion Trend/Value Impl
  
  //region 2 Trend Impl and History Support
  private static class MyTrend extends BlockTrend {
    
    public MyTrend(AlgorithmBlock block, AnalyticContext cx) {
      super(block, cx);
    }
    
    private AnalyticValue last;
    
    @Override
    protected AnalyticValue getNext() {
      if (!advance()) {
        return null;
      }
      AnalyticValue cur = getValue(0);
      if (last == null) {
        last = cur.newCopy();
      }
      AnalyticValue ret = null;
      //test for a transition...
      if (!cur.statusValueEquals(last)) {
        if (cur.statusValueEquals(getValue(1))) {
          ret = getValue(2);
        }
        
      }
      //no transition, then send value from input 3, else send the results.
      if (ret == null) {
        ret = getValue(3);
      }
      last.copy(cur);
      return ret.orStatus(cur);
    }
  }
  //endregion Trend Impl and History Support
  //region 3 Utils/Other

  private AnalyticContext prepareContext(AnalyticContext cx) {
    AnalyticContextWrapper w = new AnalyticContextWrapper(cx);
    BAbsTime now = Clock.time();
    BAbsTime start = now.subtract(getValueSearchLimit());
    w.setTimeRange(BAnalyticTimeRange.make(start,now));
    return w;
  }
  //endregion Utils/Other
}
