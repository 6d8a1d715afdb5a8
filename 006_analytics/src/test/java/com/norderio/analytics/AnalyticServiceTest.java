package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMarker;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.tag.Id;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.algorithm.outlier.BOutlierHandling;
import com.norderio.analytics.data.BAnalyticDataDefinition;
import com.norderio.analytics.naming.BAnalyticTrendFlagValue;

/** The service answers value, trend and rollup ords over tagged points and their histories. */
class AnalyticServiceTest
{
  static final long T0 = LocalDate.of(2024, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
  static final long Q = 900_000L, H = 3_600_000L;
  static final String RANGE = "timeRange=timeRange:" + BAbsTime.make(T0).encodeToString() + "," + BAbsTime.make(T0 + 3 * H).encodeToString();

  @TempDir Path home;
  AnalyticsStation s;

  @BeforeEach
  void start() throws Exception
  {
    s = AnalyticsStation.start(home).behindLicenceCheck();
    s.history("Power1", T0, Q, 10, 10, 10, 10, 12, 12, 12, 12, 14, 14, 14, 14);
    s.history("Power2", T0, Q, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20);
  }

  @AfterEach
  void stop() { s.close(); }

  /** The values of the rows of a trend ord (NaN for a null row), each followed by its trend flags if it has any. */
  static List<Object> rows(BObject table)
  {
    List<Object> ret = new ArrayList<>();
    try (TableCursor<?> c = ((BITable<?>)table).cursor())
    {
      while (c.next())
      {
        BComponent row = (BComponent)c.get();
        ret.add(row.get("status").toString().contains("null") ? Double.NaN : Double.parseDouble(row.get("value").toString()));
        if (row.get("trendFlags") != null) ret.add(row.get("trendFlags").toString());
      }
    }
    return ret;
  }

  List<Object> trend(String node, String query) { return rows(s.get("station:|slot:" + node + "|analyticTrend:" + query + ";" + RANGE)); }

  /** A numeric point of the site with the tags and a history of the values (a record each 15 minutes from T0). */
  void point(String name, String tags, double... values) throws Exception
  {
    BNumericWritable p = new BNumericWritable();
    s.at("/Site").add(name, p);
    for (String t : tags.split(" "))
    {
      String[] kv = t.split("=");
      p.tags().set(Id.newId(kv[0]), kv.length > 1 ? BString.make(kv[1]) : BMarker.MARKER);
    }
    p.tags().set(Id.newId("n:history"), BString.make("/analytics/" + name));
    s.history(name, T0, Q, values);
  }

  @Test
  void answersValueTrendAndRollupOfTaggedPoints()
  {
    // the definition of hs:power sums the points below the site and averages each hour
    assertEquals(30.0, ((BStatusNumeric)s.get("station:|slot:/Site|analyticValue:data=hs:power")).getValue());
    assertEquals(List.of(30.0, 32.0, 34.0), trend("/Site", "data=hs:power;interval=hour"));
    assertEquals(List.of(20.0, 20.0, 20.0), trend("/Site", "data=hs:power;interval=hour;aggregation=max"));
    assertEquals(12, trend("/Site/Power1", "data=hs:power").size());
    BAnalyticTrendFlagValue max = (BAnalyticTrendFlagValue)s.get("station:|slot:/Site|analyticRollup:data=hs:power;interval=hour;rollup=max;" + RANGE);
    assertEquals(34.0, ((javax.baja.sys.BINumeric)max.getValue()).getNumeric());
  }

  @Test
  void filtersConvertsAndHandlesMissingDataAndOutliers() throws Exception
  {
    assertEquals(List.of(10.0, 12.0, 14.0), trend("/Site", "data=hs:power;interval=hour;dataFilter=n:floor = '1'"));
    assertEquals(List.of(30000.0, 32000.0, 34000.0), trend("/Site", "data=hs:power;interval=hour;unit=watt"));

    double n = Double.NaN;
    point("Gap", "hs:gap", 10, 10, 10, 10, n, n, n, n, 14, 14, 14, 14);
    assertEquals(List.of(10.0, n, 14.0), trend("/Site/Gap", "data=hs:gap;interval=hour;rollup=avg"));
    assertEquals(List.of(10.0, 12.0, "interpolated", 14.0), trend("/Site/Gap", "data=hs:gap;interval=hour;rollup=avg;missingData=ignorePoint,linearInterpolation"));

    BAnalyticDataDefinition def = new BAnalyticDataDefinition();
    def.setId("hs:spiky");
    BOutlierHandling outliers = def.getOutlier();
    outliers.getRawDataFilter().getHighLimit().setUnspecified(false);
    outliers.getRawDataFilter().getHighLimit().setValue(100);
    s.service.getDefinitions().add("Spiky", def);
    point("Spiky", "hs:spiky", 10, 10, 10, 1000);
    assertEquals(List.of(10.0, n, n), trend("/Site/Spiky", "data=hs:spiky;interval=hour;rollup=avg"));
  }

  @Test
  void totalizedHistoriesGiveChangesAndCovHistoriesCarryTheirValue() throws Exception
  {
    point("Meter", "hs:energy hs:hisTotalized", 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210);
    assertEquals(List.of(30.0, 40.0, 40.0), trend("/Site/Meter", "data=hs:energy;interval=hour"));
    assertEquals(List.of(100.0, 140.0, 180.0), trend("/Site/Meter", "data=hs:energy;interval=hour;totalize=false"));

    double n = Double.NaN;
    point("Occupancy", "hs:occupancy hs:hisInterpolate=cov", 5, n, n, n, n, n, n, n, 7);
    assertEquals(List.of(5.0, 5.0, "cov", 7.0), trend("/Site/Occupancy", "data=hs:occupancy;interval=hour"));
  }
}
