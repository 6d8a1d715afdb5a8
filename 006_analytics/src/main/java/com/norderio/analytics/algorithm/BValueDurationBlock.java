package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.data.Values;
import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "trendIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = 8),
  @NiagaraProperty(name = "mode", type = "BEnum", defaultValue = "BDynamicEnum.make((int)MILLIS_MINUTE)",  facets = {
    @Facet("BFacets.makeEnum(MODE)")
  }, flags = 8),
  @NiagaraProperty(name = "searchLimit", type = "BRelTime", defaultValue = "BRelTime.HOUR", flags = 8),
  @NiagaraProperty(name = "makesTrends", type = "boolean", defaultValue = "false", flags = 8)
})
/**
 * Measures the elapsed time, in units of the selected mode, during which
 * the input value has not changed.
 * 
 */
public class BValueDurationBlock extends BOutputBlock implements AnalyticConstants {

  // declared before the mode property, whose facets are built from it
  public static final BEnumRange MODE = BEnumRange.make(new int[] { 
      1,  //millis
      1000,  //seconds
      60000,  //minutes
      3600000,  //hours
    },
  new String[] {
      Utils.lex("millis"),
      Utils.lex("seconds"),
      Utils.lex("minutes"),
      Utils.lex("hours"),
    }
  );

  //region 0.0 Generated
  //region Property "trendIn"
  
  /**
   * Slot for the {@code trendIn} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#getTrendIn
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#setTrendIn
   */
  @Generated
  public static final Property trendIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code trendIn} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#trendIn
   */
  @Generated
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  
  /**
   * Set the {@code trendIn} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#trendIn
   */
  @Generated
  public void setTrendIn(BBlockPin v) { set(trendIn, v, null); }
  
  //endregion Property "trendIn"
  
  //region Property "mode"
  
  /**
   * Slot for the {@code mode} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#getMode
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#setMode
   */
  @Generated
  public static final Property mode = newProperty(8, BDynamicEnum.make(60000), BFacets.makeEnum(MODE));
  
  /**
   * Get the {@code mode} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#mode
   */
  @Generated
  public BEnum getMode() { return (BEnum)get(mode); }
  
  /**
   * Set the {@code mode} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#mode
   */
  @Generated
  public void setMode(BEnum v) { set(mode, v, null); }
  
  //endregion Property "mode"
  
  //region Property "searchLimit"
  
  /**
   * Slot for the {@code searchLimit} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#getSearchLimit
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#setSearchLimit
   */
  @Generated
  public static final Property searchLimit = newProperty(8, BRelTime.HOUR, null);
  
  /**
   * Get the {@code searchLimit} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#searchLimit
   */
  @Generated
  public BRelTime getSearchLimit() { return (BRelTime)get(searchLimit); }
  
  /**
   * Set the {@code searchLimit} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#searchLimit
   */
  @Generated
  public void setSearchLimit(BRelTime v) { set(searchLimit, v, null); }
  
  //endregion Property "searchLimit"

  //region Property "makesTrends"
  
  /**
   * Slot for the {@code makesTrends} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#getMakesTrends
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#setMakesTrends
   */
  @Generated
  public static final Property makesTrends = newProperty(8, false, null);
  
  /**
   * Get the {@code makesTrends} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#makesTrends
   */
  @Generated
  public boolean getMakesTrends() { return getBoolean(makesTrends); }
  
  /**
   * Set the {@code makesTrends} property.
   * @see com.norderio.analytics.algorithm.BValueDurationBlock#makesTrends
   */
  @Generated
  public void setMakesTrends(boolean v) { setBoolean(makesTrends, v, null); }
  
  //endregion Property "makesTrends"
  
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BValueDurationBlock.class);
  
  //endregion Type
  //endregion 0.0 Generated
  //region 1.0 Trend Impl
  
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx) {
    final AnalyticValue current = getInput(0).getValue(cx);
    AnalyticTrend trend = getInput(0).getTrend(prepareContext(cx));
    try {
      cx = trend.getContext();
      long end = cx.getEndTime();
      long lastTs = cx.getStartTime();
      //
      //Find the timestamp from which the rows have matched the current value.
      //
      boolean wasEqual = false;
      while (trend.hasNext()) {
        AnalyticValue row = trend.next();
        //
        //Stop at endtime.
        //
        if ((end > 0) && (row.getTimestamp() > end)) {
          break;
        }
        boolean areEqual = row.statusValueEquals(current); 
        if (areEqual) {
          if (!wasEqual) {
            lastTs = row.getTimestamp();        
          }
        }else {
          lastTs = row.getTimestamp();        
        }
        
        wasEqual = areEqual;
        //
        //Or stop when we hit the end time exactly.
        //
        if (row.getTimestamp() == end) {
          break;
        } 
      }
      double res = end - lastTs;
      res /= (double)getMode().getOrdinal();
      
      if (current instanceof AnalyticNumeric) {
        AnalyticNumeric ret = (AnalyticNumeric)current;
        ret.setValue(res);
        return ret;
      }
      return Values.makeNumeric(res)
          .setTimestamp(current.getTimestamp())
          .setStatus(current.getStatus());
    } finally {
      if (trend != null) {
        trend.close();
      }
    }
  }
  /* (non-Javadoc)
   * @see javax.bajax.analytics.algorithm.BOutputBlock#getTrend(javax.bajax.analytics.AnalyticContext)
   */
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx) {
     return new MyTrend(this, cx);
  } 
  
  @Override
  public boolean hasTrend(AnalyticContext cx) {
    if (!getMakesTrends()) return false;
    return super.hasTrend(cx);
  }
  //endregion 1.0 Trend Impl
  //region 2.0 Trend Impl and History Support
  private static class MyTrend extends BlockTrend {

    public MyTrend(BValueDurationBlock block, AnalyticContext cx) {
      super(block, cx);
      mode = block.getMode().getOrdinal();
    }
    
    AnalyticNumeric cache = null;
    AnalyticValue current = null;
    double mode;

    @Override
    protected AnalyticValue getNext() {
      if (!advance()) {
        return null;
      }
      if (current == null) {
        current = getValue(0).newCopy();
        cache = Values.makeNumeric(0.0);
        cache.setStatus(current.getStatus());
        cache.setTimestamp(current.getTimestamp());
        return cache;
      }
      if (!current.statusValueEquals(getValue(0))) {
        current = getValue(0).newCopy();
        cache.setValue(0.0);
        cache.setStatus(current.getStatus());
        cache.setTimestamp(current.getTimestamp());
        return cache;
      }
      long ts = getValue(0).getTimestamp();
      cache.setTimestamp(ts);
      double res = ts - current.getTimestamp();
      res /= mode;
      cache.setValue(res);
      return cache;
    }
  }
  
  //endregion 2.0 Trend Impl and History Support
  
  //region 3.0 Utils/Other
  private AnalyticContext prepareContext(AnalyticContext cx) {
    AnalyticContextWrapper w = new AnalyticContextWrapper(cx);
    BAbsTime now = Clock.time();
    BAbsTime start = now.subtract(getSearchLimit());
    w.setTimeRange(BAnalyticTimeRange.make(start,now));
    return w;
  }
  //endregion 3.0 Utils/Other
}
