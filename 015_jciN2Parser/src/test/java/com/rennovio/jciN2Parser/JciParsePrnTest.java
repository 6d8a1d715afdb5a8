package com.rennovio.jciN2Parser;

import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciN2Parser.imports.N2ImpConst;
import com.rennovio.jciN2Parser.imports.N2Maps;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.enums.BJciN2TcModeEnum;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BJciParsePrn.main, and the PRN and VCT rules the imports rest on. */
class JciParsePrnTest
{
  /**
   * Each test gets a new folder. Files.copy refuses an existing target, so file() may be called
   * only once per name in a test.
   */
  @TempDir Path dir;

  Path file(String name) throws Exception
  {
    // A missing resource gives a null stream, and the copy then fails.
    try (InputStream in = getClass().getResourceAsStream("/n2/" + name)) { Files.copy(in, dir.resolve(name)); }
    return dir.resolve(name);
  }

  /** Parses a report into a new network (as main does); the parse result, the network's device. */
  static BJciN2Device parse(Path prn, int[] result)
  {
    BJciN2Network network = new BJciN2Network();
    BJciParsePrn parser = new BJciParsePrn();
    // The device is named "Device" with address 1, and the lookup below uses the same name.
    parser.setDeviceInfo(network, "Device", new Integer(1));
    // When setImportFile returns true the parse is not started and the result is -1. Otherwise it
    // is the startParse result: 0 when imported, -2 for an FX report.
    result[0] = parser.setImportFile(prn.toString()) ? -1 : parser.startParse();
    // This is null when no device was made, as for an FX report.
    return (BJciN2Device)network.get("Device");
  }

  @Test
  void mainListsTheReportsPoints() throws Exception
  {
    Path list = dir.resolve("ahu1.txt");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // System.out is swapped to capture main's console output. The finally block restores it so
    // that a failure does not leave later tests writing into this buffer.
    PrintStream was = System.out;
    System.setOut(new PrintStream(out, true));
    try
    {
      BJciParsePrn.main(new String[] { file("ahu1.prn").toString(), list.toString() });
    }
    finally
    {
      System.setOut(was);
    }
    List<String> lines = Files.readAllLines(list);
    // The points start at index 2, one line each, so two lines come before them. The columns are
    // fixed-width, so the spacing in the expected lines matters.
    assertEquals(10, lines.size());
    assertEquals("T   NumericPoint     AI   1    SA-T        Supply Air Temp              deg f", lines.get(2));
    assertEquals("F   BooleanWritable  BO   1    SF-C        Supply Fan Command           stop start", lines.get(6));
    assertEquals("F   NumericWritable  ADF  70   SA-SP       Supply Air Setpoint          deg f", lines.get(8));
    assertTrue(out.toString().startsWith("AHU Mixed Air AHU-1"), out.toString());
  }

  @Test
  void tcParametersAreReadThroughTheirReference() throws Exception
  {
    int[] result = new int[1];
    BJciN2Device tc = parse(file("tc1.prn"), result);
    assertEquals(0, result[0]);
    assertTrue(tc instanceof BJciTc9100Device);
    BControlPoint wsp = (BControlPoint)tc.getPoints().get("WSP");
    assertEquals("NumericWritable", wsp.getType().getTypeName());
    assertEquals(13, ((BJciN2ProxyExt)wsp.getProxyExt()).getNetworkPointAddress());
    BControlPoint mode = (BControlPoint)tc.getPoints().get("OPERSTAT");
    assertEquals("EnumWritable", mode.getType().getTypeName());
    // A BD mode item is imported as an EnumWritable over the TC mode range, not as a boolean.
    assertEquals("binaryData", ((BJciN2ProxyExt)mode.getProxyExt()).getNetworkPointType().getTag(), "BD 0 of the map");
    assertEquals(BEnumRange.make(BJciN2TcModeEnum.TYPE), mode.getFacets().get(BFacets.RANGE));
    assertNull(tc.getPoints().get("XYZ"), "a reference without a point is not imported");
  }

  @Test
  void shortFormTakesUnitsFromTheLongNamesAndFxReportIsRefused() throws Exception
  {
    int[] result = new int[1];
    BJciN2Device vav = parse(file("short.prn"), result);
    assertEquals(0, result[0]);
    // The slot name of MA-T escapes the dash as $2d. The whole facets string is compared, so any
    // extra facet fails the test.
    assertEquals("units=\u00b0F", ((BControlPoint)vav.getPoints().get("MA$2dT")).getFacets().toString());
    assertEquals("units=%RH", ((BControlPoint)vav.getPoints().get("OA$2dH")).getFacets().toString());

    Path fx = dir.resolve("fx.prn");
    // Only the device name line is changed. Its spacing must match the report exactly, or nothing
    // is replaced and an AHU report is parsed.
    Files.writeString(fx, Files.readString(file("ahu1.prn")).replace("Device Name          : AHU", "Device Name          : FX14"));
    // An FX report makes no device.
    assertNull(parse(fx, result));
    assertEquals(-2, result[0], "a report of an FX device is imported from its APD file");
  }

  @Test
  void lineWithoutColumnsTakesTheShortNameBeforeTheLongName() throws Exception
  {
    Path prn = dir.resolve("labels.prn");
    String report = Files.readString(file("ahu1.prn"));
    // The report header is kept, and all the point sections are replaced by one AI line that has
    // labels and no columns.
    Files.writeString(prn, report.substring(0, report.indexOf("ANALOG INPUTS")) + "ANALOG INPUTS\n"
      + "------------------------------------------------------------\n"
      + " AI    1        SHORT NAME: SA-T        LONG NAME: Supply Air Temp\n");
    int[] result = new int[1];
    BJciN2Device ahu = parse(prn, result);
    assertEquals(0, result[0]);
    // The slot takes its name from SA-T, the short name.
    assertNotNull(ahu.getPoints().get("SA$2dT"));
  }

  @Test
  void vctNamesChooseUnitsAndEveryLookupEntryHasOne()
  {
    // These checks cover presence only, not whether the unit suits the text.
    for (int i = 0; i < N2ImpConst.VCT_UNIT_LOOKUP.length; i++) assertNotNull(N2Maps.NAME_INDEX_TO_UNITS.get(i), N2ImpConst.VCT_UNIT_LOOKUP[i]);
    for (int i = 0; i < N2ImpConst.VCT_ENUMSET_LOOKUP.length; i++) assertNotNull(N2Maps.NAME_INDEX_TO_ENUM_SET.get(i), N2ImpConst.VCT_ENUMSET_LOOKUP[i]);
    for (int i = 0; i < N2ImpConst.VCT_ADI_UNIT_LOOKUP.length; i++) assertNotNull(N2Maps.NAME_INDEX_TO_ADI_UNITS.get(i), N2ImpConst.VCT_ADI_UNIT_LOOKUP[i]);

    // "KWH" holds both "kw" and "kwh", and the test expects the earlier table entry, kW.
    DataTypeEnum kw = N2ParseUtil.buildUnitsFromPoint("Chiller KWH", N2ImpConst.NPT_AI);
    assertEquals("kW", kw.sEnum, "the first entry of the table that the name holds wins");
    DataTypeEnum open = N2ParseUtil.buildUnitsFromPoint("Damper Percent Open", N2ImpConst.NPT_AO);
    assertEquals(N2ImpConst.PERCENT_OPEN, open.enumVal);
    assertEquals("", open.sEnum, "an id past the unit texts has no text");
    assertEquals(N2ImpConst.HOUR, N2ParseUtil.buildUnitsFromPoint("Pump Runtime", N2ImpConst.NPT_ADI).enumVal);
    assertEquals(N2ImpConst.CLEAN_DIRTY_ENUM_SET, N2ParseUtil.buildUnitsFromPoint("Filter Status", N2ImpConst.NPT_BI).enumVal);
    assertEquals(N2ImpConst.NO_UNITS, N2ParseUtil.buildUnitsFromPoint("Zone 3", N2ImpConst.NPT_AI).enumVal);
  }
}
