package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.naming.BAnalyticsStatusValue;

/**
 * The ord schemes beside analyticValue, analyticTrend and analyticRollup each give
 * their kind of result. A record a day: Power1 5, 10 and Power2 15, 20 on the day before T0 and T0.
 */
class OrdSchemeTest
{
  static final long T0 = AnalyticServiceTest.T0, H = AnalyticServiceTest.H, DAY = 24 * H;
  static final String HOUR = ";interval=hour;timeRange=" + range(T0, H), DAYS = ";timeRange=" + range(T0, 3 * DAY);

  @TempDir Path home;
  AnalyticsStation s;

  static String range(long start, long length) { return "timeRange:" + BAbsTime.make(start).encodeToString() + "," + BAbsTime.make(start + length).encodeToString(); }

  @BeforeEach
  void start() throws Exception
  {
    s = AnalyticsStation.start(home).behindLicenceCheck();
    s.history("Power1", T0 - DAY, DAY, 5, 10);
    s.history("Power2", T0 - DAY, DAY, 15, 20);
  }

  @AfterEach
  void stop() { s.close(); }

  BObject get(String query) { return s.get("station:|slot:/Site|" + query); }

  /** Each row of a trend table: its value columns, comma separated. */
  static List<String> rows(BObject table, String... columns)
  {
    List<String> ret = new ArrayList<>();
    try (TableCursor<?> c = ((BITable<?>)table).cursor())
    {
      while (c.next())
      {
        List<String> values = new ArrayList<>();
        for (String col : columns) values.add(((BComponent)c.get()).get(col).toString());
        ret.add(String.join(",", values));
      }
    }
    return ret;
  }

  @Test
  void eachSchemeGivesItsResult() throws Exception
  {
    BAnalyticsStatusValue web = (BAnalyticsStatusValue)get("webAnalyticsRollup:data=hs:power;rollup=max;seriesName=Plant" + HOUR);
    assertEquals("30.0 Plant kW station:|slot:/Site", web.getValueValue() + " " + web.getSeriesName() + " " + web.getUnit().getSymbol() + " " + web.getOrd());

    String multi = "multiOrd=[{node=slot:/Site/Power1},{node=slot:/Site/Power2}];data=hs:power";
    assertEquals(List.of("10.0,20.0"), rows(get("analyticMultiTrend:" + multi + HOUR), "value1", "value2"));
    assertEquals(List.of("30.0"), rows(get("analyticMultiTrend:" + multi + ";aggMode=true;agg=sum" + HOUR), "value"));
    assertEquals(List.of("10.0,20.0"), rows(get("analyticMultiRollup:" + multi + ";rollup=max;timeRange=" + range(T0 - DAY, 2 * DAY)), "value1", "value2"));

    // the baseline (the day before) first, then the time range asked for
    assertEquals(List.of("20.0", "30.0"), rows(get("analyticBaselineTrend:data=hs:power;baselineTimeRange=" + range(T0 - DAY, H) + HOUR), "value"));

    assertEquals("Site", get("toString:").toString());
  }

  @Test
  void degreeDaysOfTheOutsideAirTemperature() throws Exception
  {
    BNumericWritable oat = new BNumericWritable();
    oat.setFacets(BFacets.make(BFacets.UNITS, BUnit.getUnit("celsius")));
    s.at("/Site").add("Oat", oat);
    oat.tags().set(Id.newId("hs:outsideAirTempSensor"), BMarker.MARKER);
    oat.tags().set(Id.newId("n:history"), BString.make("/analytics/Oat"));
    // daily means 10, 20 and 15 degrees celsius
    s.history("Oat", T0, 6 * H, 6, 8, 12, 14, 18, 20, 22, 20, 15, 15, 15, 15);

    BObject table = get("analyticDegreeDayTrend:baseTempUnit=celsius" + DAYS);
    assertEquals(List.of("8.0", "0.0", "3.0"), rows(table, "value"));
    assertEquals(BUnit.getUnit("degree days celsius"), ((BITable<?>)table).getColumns().get("value").getFacets().get("units"));
    assertEquals(List.of("0.0", "2.0", "0.0"), rows(get("analyticDegreeDayTrend:baseTempUnit=celsius;degreeDayType=cooling" + DAYS), "value"));
    assertEquals(List.of("15", "0", "6"), rows(get("analyticDegreeDayTrend:baseTempUnit=fahrenheit" + DAYS), "value").stream().map(v -> String.valueOf(Math.round(Double.parseDouble(v)))).toList());
    // a longer interval adds up the days
    assertEquals(List.of("11.0"), rows(get("analyticDegreeDayTrend:baseTempUnit=celsius;interval=month" + DAYS), "value"));
  }
}
