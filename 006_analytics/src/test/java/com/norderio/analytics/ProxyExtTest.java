package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BMarker;
import javax.baja.sys.BString;
import javax.baja.tag.Id;
import javax.bajax.analytics.time.BAnalyticTimeRange;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.point.BAnalyticProxyExt;
import com.norderio.analytics.util.BOptionalSimple;

/** An analytic proxy extension writes the value it computes into its parent point. */
class ProxyExtTest
{
  @TempDir Path home;

  /** A poll of the point's extension: the run that its poll action queues, done here at once. */
  static double poll(BNumericPoint point)
  {
    ((BAnalyticProxyExt)point.getProxyExt()).run();
    return point.getOut().getValue();
  }

  @Test
  void pollWritesTheValueOrRollupIntoThePoint() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home).behindLicenceCheck())
    {
      BNumericPoint avg = (BNumericPoint)s.at("/Site/AvgPower");
      assertEquals(30.0, poll(avg));
      assertTrue(avg.getOut().getStatus().isOk());

      // a meter whose readings rise by 10 each 15 minutes: with totalize, the rollup is its consumption
      long t0 = AnalyticServiceTest.T0, q = AnalyticServiceTest.Q;
      BNumericWritable meter = new BNumericWritable();
      s.at("/Site").add("Meter", meter);
      meter.tags().set(Id.newId("hs:energy"), BMarker.MARKER);
      meter.tags().set(Id.newId("hs:hisTotalized"), BMarker.MARKER);
      meter.tags().set(Id.newId("n:history"), BString.make("/analytics/Meter"));
      s.history("Meter", t0, q, 100, 110, 120, 130, 140, 150, 160, 170, 180);
      BAnalyticProxyExt ext = (BAnalyticProxyExt)avg.getProxyExt();
      ext.setData("hs:energy");
      ext.setTimeRange(new BOptionalSimple(true, BAnalyticTimeRange.make(BAbsTime.make(t0), BAbsTime.make(t0 + 2 * 3_600_000L))));
      ext.setInterval(new BOptionalSimple(true, javax.bajax.analytics.time.BInterval.hour));
      ext.setRollup(new BOptionalSimple(true, javax.bajax.analytics.data.BCombination.sum));
      ext.setTotalize(new BOptionalSimple(true, BBoolean.TRUE));
      assertEquals(70.0, poll(avg));   // 170 - 100; the readings summed would be 1080
    }
  }
}
