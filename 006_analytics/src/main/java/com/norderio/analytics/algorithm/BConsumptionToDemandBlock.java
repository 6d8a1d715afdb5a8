/*
 * Turns an input into a per-hour rate by scaling a value by 3,600,000 over the elapsed
 * milliseconds. getValue reads the input's current value, then scans the input's trend over the
 * hour before that value's timestamp to find an earlier reference sample. getTrend returns an
 * inner trend that converts consecutive rows in pairs.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.data.Values;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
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

/**
 * Converts a consumption value or trend into a demand value. Ex:
 * when connected to a meter totalizer, converts kWh into kW.
 *
 */
@NiagaraProperty(name = "trendIn", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = Flags.SUMMARY)
@NiagaraType
public class BConsumptionToDemandBlock extends BOutputBlock implements AnalyticConstants {

  public static final Property trendIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  public void setTrendIn(BBlockPin v) { set(trendIn, v, null); }

  @Override
  public AnalyticValue getValue(AnalyticContext cx) {
    
    AnalyticValue current = getInput(0).getValue(cx);

    //query to see if we have any values/statuses at all
    cx = new AnalyticContextWrapper(cx);
    BAbsTime now = BAbsTime.make(current.getTimestamp());
    BAbsTime start = now.subtract(BRelTime.HOUR);
    cx.setTimeRange(BAnalyticTimeRange.make(start, now));

    AnalyticTrend trend = getInput(0).getTrend(cx);
    try {
      long end = cx.getEndTime();

      AnalyticValue last = null;
      AnalyticValue row = null;
      
      double currentValue = current.toNumeric();

      // The first row is always kept, and later rows replace it only when valid. The reference is
      // therefore the latest valid row, or the first row if no later one is valid. A row past the
      // range end stops the scan.
      while (trend.hasNext()) {
        row = trend.next();

        if (row.getTimestamp() > end) {
          break;
        }

        //first query result
        if (last == null) {
          last = row.newCopy();
        } else {
          if (row.isValid()) {
            last = row.newCopy();
          }
        }

      }

      //didn't get anything on the trend query
      if (last == null) {
        return current.setStatus(BStatus.NULL);
      }
      
      long time = current.getTimestamp() - last.getTimestamp();
      if (time <= 0) {
        // A reference at or after the current time, for example one with the same timestamp as the
        // current value, gives no usable interval, so the result is flagged null.
        return current.setStatus(BStatus.NULL);
      }
      
      //HisTot enabled means we should not subtract the last value (previous hour)
      if (trend.isTotalize() && !cx.getHisTotEnabled()) {
        // For a totalizing trend the delta since the reference is used: 10 kWh now and 9.5 kWh
        // thirty minutes earlier give 0.5 × (3,600,000 / 1,800,000) = 1 kW.
        currentValue -= last.toNumeric();
      }

      double val = currentValue * (3600000.0 / time);


      //output value
      if (current instanceof AnalyticNumeric) {
        // This changes the input's value in place, keeping its timestamp and status.
        AnalyticNumeric ret = (AnalyticNumeric) current;
        ret.setValue(val);
        return ret;
      } else {
        return Values.makeNumeric(val)
          .setTimestamp(current.getTimestamp())
          .setStatus(current.getStatus()); 
      }
      
    } finally {
      if (trend != null) {
        trend.close();
      }
    }

  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx) {
    return new MyTrend(this, cx);
  }

  @SuppressWarnings("unused")
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsumptionToDemandBlock.class);

  private static class MyTrend extends BlockTrend {

    public MyTrend(BConsumptionToDemandBlock block, AnalyticContext cx) {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext() {
      // Each row after the first yields the rate over the interval since the previous row, using
      // the row's own value with nothing subtracted. Rows with no forward time step are skipped
      // without moving the reference.
      while (advance()) {

        AnalyticValue row = getValue(0);

        if (last == null) {
          // The first row only primes the reference and produces no output.
          last = row.newCopy();
          cache = AnalyticValue.makeNumeric();
          continue;
        }
        
        long time = row.getTimestamp() - last.getTimestamp();
        
        if (time > 0) {
          
          double val = row.toNumeric() * (3600000.0 / time);

          // For example, a row of 0.25 fifteen minutes after the previous one gives 1.0, stamped
          // with the previous row's time and status.
          cache.setValue(val)
            .setTimestamp(last.getTimestamp())
            .setStatus(last.getStatus());

          // Later code reads only the reference's timestamp and status, so its value is not
          // refreshed.
          last.copyTimestamp(row).copyStatus(row);

          // Every call returns the same cache instance and overwrites it on the next call, so a
          // consumer must copy any row it wants to keep.
          return cache;
        }
        
      }
      return null;
    }

    AnalyticNumeric cache = null;
    AnalyticValue last = null;
  }

}
