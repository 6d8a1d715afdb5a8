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
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BLink;
import javax.baja.sys.BMarker;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.tag.Id;
import javax.baja.util.BTimeRange;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.time.BInterval;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.algorithm.*;
import com.norderio.analytics.util.BOptionalSimple;
import com.norderio.analytics.util.BOptionalStruct;

/**
 * An algorithm of wired blocks answers its data id alg:Alg at /Site (trend rows an hour of
 * the first three hours of T0; Power1 10, 12, 14, Power2 20); the blocks by kind.
 */
class AlgorithmTest
{
  static final long T0 = AnalyticServiceTest.T0, Q = AnalyticServiceTest.Q, H = AnalyticServiceTest.H;

  @TempDir Path home;
  AnalyticsStation s;
  BAlgorithm alg;

  @BeforeEach
  void start() throws Exception
  {
    s = AnalyticsStation.start(home).behindLicenceCheck();
    s.history("Power1", T0, Q, 10, 10, 10, 10, 12, 12, 12, 12, 14, 14, 14, 14);
    s.history("Power2", T0, Q, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20);
    alg = new BAlgorithm();
    s.service.getAlgorithms().add("Alg", alg);
    block("P", source("hs:power"));
    block("P1", source("hs:power")).setDataFilter(new BOptionalSimple(true, BString.make("n:floor = '1'")));
    block("P2", source("hs:power")).setDataFilter(new BOptionalSimple(true, BString.make("n:floor = '2'")));
    for (int n : new int[] { 0, 2, 5, 11, 13 }) block("N" + n, num(n));
    block("T", new BBooleanConstantBlock()).setValue(new BStatusBoolean(true));
    block("F", new BBooleanConstantBlock()).setValue(new BStatusBoolean(false));
  }

  @AfterEach
  void stop() { s.close(); }

  /** Adds a block to the algorithm, each "pin=block" wiring that block's out into the pin. */
  <T extends BComponent> T block(String name, T b, String... wires)
  {
    alg.add(name, b);
    for (String w : wires)
    {
      BComponent from = (BComponent)alg.get(w.split("=")[1]);
      b.linkTo(from, from.getSlot("out"), b.getSlot(w.split("=")[0]));
    }
    return b;
  }

  static BDataSourceBlock source(String data)
  {
    BDataSourceBlock b = new BDataSourceBlock();
    b.setData(data);
    return b;
  }

  static BNumericConstantBlock num(double v)
  {
    BNumericConstantBlock b = new BNumericConstantBlock();
    b.setValue(new BStatusNumeric(v));
    return b;
  }

  static BStringConstantBlock str(String v)
  {
    BStringConstantBlock b = new BStringConstantBlock();
    b.setValue(new BStatusString(v));
    return b;
  }

  /** Wires the block into the result and asks the ord of the algorithm at /Site. */
  Object ask(String block, String scheme)
  {
    BResultBlock r = alg.getResult();
    for (BLink l : r.getLinks()) r.remove(l);
    BComponent from = (BComponent)alg.get(block);
    r.linkTo(from, from.getSlot("out"), r.getSlot("in"));
    return s.get("station:|slot:/Site|" + scheme + ":data=alg:Alg;interval=hour;" + AnalyticServiceTest.RANGE);
  }

  String value(String block) { return ask(block, "analyticValue").toString(); }

  /** The values of the trend rows ("null" for a null status), each after its minute from T0 if times is true. */
  List<String> trend(String block, boolean times)
  {
    List<String> ret = new ArrayList<>();
    try (TableCursor<?> c = ((BITable<?>)ask(block, "analyticTrend")).cursor())
    {
      while (c.next())
      {
        BComponent row = (BComponent)c.get();
        String v = row.get("status").toString().contains("null") ? "null" : row.get("value").toString();
        ret.add(times ? (((BAbsTime)row.get("timestamp")).getMillis() - T0) / 60_000 + ":" + v : v);
      }
    }
    return ret;
  }

  List<String> trend(String block) { return trend(block, false); }

  @Test
  void wiredBlocksComputeTheAlgorithmsDataId() throws Exception
  {
    // site power per area, where the floor 1 point is above 11 kW, the largest of the hours
    block("Area", new BValueTagDataSourceBlock()).setData("hs:area");
    block("Div", new BBiMathBlock(), "in1=P", "in2=Area").setOperator(BBiMathOperator.divide);
    block("Switch", new BRangeSwitchBlock(), "testIn=P1", "highLimitIn=N13", "lowLimitIn=N11", "trueIn=Div", "falseIn=N0");
    block("Filter", new BInvalidValueFilterBlock(), "trendIn=Switch");
    BRollupBlock max = block("Max", new BRollupBlock(), "trendIn=Filter");
    max.setRollup(BCombination.max);
    max.setUseRequestTimeRange(true);
    assertEquals(List.of("0.0", "0.064", "0.0"), trend("Filter"));
    assertEquals("0.064 {ok}", value("Max"));
    assertSame(alg, s.service.getAlgorithm(Id.newId("alg:Alg")));

    // a required input left unwired: the algorithm is not available at the node, no data
    block("Half", new BBiMathBlock(), "in1=P");
    assertEquals(List.of(), trend("Half"));
  }

  @Test
  void renamedAlgorithmRegistersItsNewName()
  {
    // a duplicate of alg:Alg in a sub folder faults until it is renamed
    BAlgorithmFolder sub = new BAlgorithmFolder();
    s.service.getAlgorithms().add("Sub", sub);
    BAlgorithm twin = new BAlgorithm();
    sub.add("Alg", twin);
    assertEquals("duplicateDataId", twin.getFaultCause());
    sub.rename(sub.getProperty("Alg"), "Twin");
    assertEquals("", twin.getFaultCause());
    assertSame(twin, s.service.getAlgorithm(Id.newId("alg:Twin")));

    // removed, then added again under another name
    s.service.getAlgorithms().remove("Alg");
    s.service.getAlgorithms().add("Other", alg);
    assertSame(alg, s.service.getAlgorithm(Id.newId("alg:Other")));
    assertNull(s.service.getAlgorithm(Id.newId("alg:Alg")));
  }

  @Test
  void sourcesAndConstants()
  {
    block("Area", new BValueTagDataSourceBlock()).setData("hs:area");
    block("S", str("kW"));
    block("E", new BEnumConstantBlock());
    block("Node", new BNodeToStringBlock());
    block("Count", new BIntervalCountBlock());
    assertEquals(List.of("30.0", "32.0", "34.0"), trend("P"));
    assertEquals(List.of("10.0", "12.0", "14.0"), trend("P1"));
    assertEquals(List.of("500.0 {ok}", "5.0 {ok}", "true {ok}", "kW {ok}", "0 {ok}", "Site {ok}"),
      List.of(value("Area"), value("N5"), value("T"), value("S"), value("E"), value("Node")));
    assertEquals(List.of("3.0", "3.0", "3.0"), trend("Count"));
  }

  @Test
  void math()
  {
    block("Neg", new BUniMathBlock(), "in=P").setOperator(BUniMathOperator.negate);
    block("Div0", new BBiMathBlock(), "in1=P1", "in2=N0").setOperator(BBiMathOperator.divide);
    block("Not", new BNotBlock(), "in=T");
    block("N70", num(70));
    block("N50", num(50));
    block("Enthalpy", new BPsychrometricBlock(), "temperatureIn=N70", "humidityIn=N50");
    block("Demand", new BConsumptionToDemandBlock(), "trendIn=P1");
    block("Energy", new BDemandToConsumptionBlock(), "trendIn=P1");
    assertEquals(List.of("-30.0", "-32.0", "-34.0"), trend("Neg"));
    assertEquals(List.of("null", "null", "null"), trend("Div0"));
    assertEquals("false {ok}", value("Not"));
    assertEquals(25.30, Double.parseDouble(value("Enthalpy").split(" ")[0]), 0.01);
    // each interval from a row to the next, stamped at its start
    assertEquals(List.of("0:12.0", "60:14.0"), trend("Demand", true));
    assertEquals(List.of("0:12.0", "60:14.0"), trend("Energy", true));
  }

  @Test
  void switches()
  {
    block("Bi", new BBiSwitchBlock(), "in1=P1", "in2=N11", "trueIn=P1", "falseIn=P2").setOperator(BBooleanOperator.greaterThan);
    block("Uni", new BUniSwitchBlock(), "testIn=F", "trueIn=P1", "falseIn=P2");
    block("Cov", new BCovSwitchBlock(), "testIn=P1", "trueIn=T", "falseIn=F");
    block("Dead", new BDeadbandSwitchBlock(), "testIn=P1", "baselineIn=N11", "deadbandIn=N2", "trueIn=P1", "falseIn=N5");
    block("Div0", new BBiMathBlock(), "in1=P1", "in2=N0").setOperator(BBiMathOperator.divide);
    block("Invalid", new BInvalidValueSwitchBlock(), "testIn=Div0", "validIn=Div0", "invalidIn=N5");
    block("Range", new BRangeSwitchBlock(), "testIn=P1", "highLimitIn=N13", "lowLimitIn=N11", "trueIn=P1", "falseIn=N5");
    block("N12", num(12));
    block("Transition", new BTransitionSwitchBlock(), "testIn=P1", "targetIn=N12", "trueIn=T", "falseIn=F");
    assertEquals(List.of("20.0", "12.0", "14.0"), trend("Bi"));
    assertEquals(List.of("20.0", "20.0", "20.0"), trend("Uni"));
    assertEquals(List.of("false", "true", "true"), trend("Cov"));
    assertEquals(List.of("10.0", "12.0", "5.0"), trend("Dead"));
    assertEquals(List.of("5.0", "5.0", "5.0"), trend("Invalid"));
    assertEquals(List.of("5.0", "12.0", "5.0"), trend("Range"));
    assertEquals(List.of("false", "true", "false"), trend("Transition"));
  }

  @Test
  void filters()
  {
    block("Dead", new BDeadbandFilterBlock(), "trendIn=P1", "baselineIn=N11", "deadbandIn=N2");
    block("Div0", new BBiMathBlock(), "in1=P1", "in2=N0").setOperator(BBiMathOperator.divide);
    block("Invalid", new BInvalidValueFilterBlock(), "trendIn=Div0");
    block("Logic", new BLogicFilterBlock(), "trendIn=P2", "in1=P1", "in2=N11").setOperator(BBooleanOperator.greaterThan);
    block("Range", new BRangeFilterBlock(), "trendIn=P1", "highLimitIn=N13", "lowLimitIn=N11");
    block("Time", new BTimeFilterBlock(), "in=P1").setTimeRange1(new BOptionalStruct(true, new BTimeRange(BTime.make(0, 30, 0), BTime.make(1, 30, 0))));
    block("Intersection", new BIntersectionBlock(), "timestampIn=P1", "valueIn=P2");
    assertEquals(List.of("14.0"), trend("Dead"));
    assertEquals(List.of(), trend("Invalid"));
    assertEquals(List.of("20.0", "20.0"), trend("Logic"));
    assertEquals(List.of("12.0"), trend("Range"));
    assertEquals(List.of("60:12.0"), trend("Time", true));
    assertEquals(List.of("20.0", "20.0", "20.0"), trend("Intersection"));
    assertEquals("{null}", value("Range").replaceAll(".* ", ""));

    // a band of 20 % around a baseline below zero: -11 +/- 2.2
    block("Neg", new BUniMathBlock(), "in=P1").setOperator(BUniMathOperator.negate);
    block("Nm11", num(-11));
    block("N20", num(20));
    block("Below0", new BDeadbandFilterBlock(), "trendIn=Neg", "baselineIn=Nm11", "deadbandIn=N20").setDeadbandMode(false);
    assertEquals(List.of("-14.0"), trend("Below0"));
  }

  @Test
  void timeAndRollups() throws Exception
  {
    BNumericWritable run = new BNumericWritable();
    run.set(BNumericWritable.fallback, new BStatusNumeric(0));
    s.at("/Site").add("Run", run);
    run.tags().set(Id.newId("hs:run"), BMarker.MARKER);
    run.tags().set(Id.newId("n:history"), BString.make("/analytics/Run"));
    s.history("Run", T0, Q, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1);
    block("R", source("hs:run")).setRollup(new BOptionalSimple(true, BCombination.last));

    BRollupBlock max = block("Max", new BRollupBlock(), "trendIn=P1");
    max.setRollup(BCombination.max);
    max.setUseRequestTimeRange(true);
    BSlidingWindowBlock window = block("Window", new BSlidingWindowBlock(), "trendIn=P1");
    window.setRollup(BCombination.sum);
    window.setWindow(BRelTime.make(2 * H));
    block("Day", new BDayBuilderBlock(), "trendIn=P1");
    block("Runtime", new BRuntimeBlock(), "trendIn=R");
    block("Duration", new BValueDurationBlock(), "trendIn=R").setMakesTrends(true);
    BTimeRangeOffsetBlock back = block("HourBefore", new BTimeRangeOffsetBlock(), "in=P1");
    back.setTimeUnit(BTimeUnit.hours);
    BTimestampOffsetBlock forth = block("Shifted", new BTimestampOffsetBlock(), "in=HourBefore");
    forth.setTimeUnit(BTimeUnit.hours);
    BRequestOverridesBlock half = block("HalfHours", new BRequestOverridesBlock(), "in=P1");
    half.setInterval(new BOptionalSimple(true, BInterval.thirtyMinutes));

    assertEquals("14.0 {ok}", value("Max"));
    assertEquals(List.of("0:10.0", "60:22.0", "120:26.0"), trend("Window", true));
    long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    assertEquals((today - T0) / 60_000 + 60 + ":12.0", trend("Day", true).get(1));
    assertEquals(List.of("60:0.0", "120:60.0"), trend("Runtime", true));
    assertEquals(List.of("0.0", "0.0", "60.0"), trend("Duration"));
    assertEquals(List.of("0:null", "60:10.0", "120:12.0"), trend("Shifted", true));
    assertEquals(List.of("10.0", "10.0", "12.0", "12.0", "14.0", "14.0"), trend("HalfHours"));
  }

  @Test
  void textAndMaps()
  {
    block("S", str("kW at site"));
    block("Old", str("site"));
    block("New", str("plant"));
    block("Concat", new BStringConcatBlock(), "prefixIn=S", "suffixIn=Old");
    block("Replace", new BStringReplaceBlock(), "sourceIn=S", "oldTextIn=Old", "newTextIn=New");
    block("Text", new BValueToStringBlock(), "in=P1");
    BValueMapBlock map = block("Map", new BValueMapBlock(), "in=P1");
    map.getDefaultEntry().setValue(BString.make("mid"));
    for (double k : new double[] { 10, 14 })
    {
      BValueMapEntry e = new BValueMapEntry();
      e.setKey(BDouble.make(k));
      e.setValue(BString.make(k == 10 ? "low" : "high"));
      map.add(null, e);
    }
    assertEquals("kW at sitesite {ok}", value("Concat"));
    assertEquals("kW at plant {ok}", value("Replace"));
    assertEquals(List.of("10.0", "12.0", "14.0"), trend("Text"));
    assertEquals(List.of("low", "12.0", "high"), trend("Map"));
    map.setUnmappedMode(BValueMapMode.useDefault);
    assertEquals(List.of("low", "mid", "high"), trend("Map"));
    map.setUnmappedMode(BValueMapMode.filterOut);
    assertEquals(List.of("low", "high"), trend("Map"));
  }

  @Test
  void foldersAndDebug()
  {
    BLogicFolderBlock folder = block("Folder", new BLogicFolderBlock());
    BUniMathBlock neg = new BUniMathBlock();
    neg.setOperator(BUniMathOperator.negate);
    folder.add("Neg", neg);
    BNumericConstantBlock seven = num(7);
    folder.add("Seven", seven);
    neg.linkTo(seven, seven.getSlot("out"), neg.getSlot("in"));
    folder.getResult().linkTo(neg, neg.getSlot("out"), folder.getResult().getSlot("in"));
    BDebugBlock debug = block("Debug", new BDebugBlock(), "in=P1");
    debug.setEnabled(true);
    assertEquals("-7.0 {ok}", value("Folder"));
    assertEquals(List.of("10.0", "12.0", "14.0"), trend("Debug"));
    assertTrue(debug.getResult().contains("data = alg:Alg"), debug.getResult());
    assertFalse(debug.getEnabled());
  }
}
