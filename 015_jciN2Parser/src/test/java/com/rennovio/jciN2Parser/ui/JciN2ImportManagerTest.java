package com.rennovio.jciN2Parser.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2Parser.Controller;
import com.rennovio.jciN2Parser.N2Files;
import com.rennovio.jciN2Parser.imports.N2ImpConst;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import com.tridium.workbench.shell.BNiagaraWbShell;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.util.BNameMap;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import manager parses a device's resource file (PRN, DMO, HMC, VCT, APD, CAF) into
 * its points, and its graphic. The manager's view is behind the FacExp brand check, which the
 * stand-in's licence refuses, so the tests call the code that follows the check.
 */
class JciN2ImportManagerTest
{
  @TempDir Path dir;

  static BJciDeviceMixIn mixIn(BJciN2Device dev) { return (BJciDeviceMixIn)dev.getMixIn(BJciDeviceMixIn.TYPE); }

  static String importDevice(N2Files f, String name)
  {
    BJciN2ImportManager mgr = new BJciN2ImportManager();
    mgr.setParserN2Network(f.get("/Drivers/N2"));
    BJciN2Device dev = f.get("/Drivers/N2/" + name);
    return mgr.importN2Device(dev, mixIn(dev));
  }

  /** A line a point: name, type, network point type and address, facets. */
  static String points(N2Files f, String device)
  {
    StringBuilder s = new StringBuilder();
    for (BControlPoint p : ((BComponent)f.get("/Drivers/N2/" + device + "/points")).getChildren(BControlPoint.class))
    {
      BJciN2ProxyExt px = (BJciN2ProxyExt)p.getProxyExt();
      s.append(p.getName()).append(' ').append(p.getType().getTypeName()).append(' ').append(px.getNetworkPointType().getTag())
        .append(' ').append(px.getNetworkPointAddress()).append(' ').append(p.getFacets()).append('\n');
    }
    return s.toString();
  }

  @Test
  void prnReportBecomesTheDevicesPoints() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      assertEquals("AHU-1", importDevice(f, "Ahu1"));
      assertEquals(
          "SA$2dT NumericPoint analogInput 1 units=\u00b0F\n"
        + "RA$2dH NumericPoint analogInput 2 units=%RH\n"
        + "SF$2dS BooleanPoint binaryInput 1 trueText=on,falseText=off\n"
        + "CLG$2dO NumericWritable analogOutput 1 units=%\n"
        + "SF$2dC BooleanWritable binaryOutput 1 trueText=start,falseText=stop\n"
        + "CLGSP NumericPoint analogDataFloat 1 units=\u00b0F\n"
        + "SA$2dSP NumericWritable analogDataFloat 70 units=\u00b0F\n"
        + "FANHRS NumericPoint analogDataInteger 2 units=h\n", points(f, "Ahu1"));
      BJciN2Device ahu = f.get("/Drivers/N2/Ahu1");
      assertEquals("AHU", ahu.getControllerType());
      assertEquals("AHU-1", mixIn(ahu).getSystemTypeOverride());
      assertTrue(mixIn(ahu).getParseStatus().startsWith("JciDeviceMixin.ParseStatusOK"));

      assertEquals("", importDevice(f, "Ahu1"), "a device with points is not imported again");
      assertEquals(8, ((BComponent)f.get("/Drivers/N2/Ahu1/points")).getChildren(BControlPoint.class).length);
    }
  }

  @Test
  void dmoHmcAndVctFilesFillTheirDevices() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      importDevice(f, "Dx2");
      assertEquals(
          "SA$2dT NumericPoint analogInput 1 units=\u00b0F\n"
        + "SP NumericPoint analogInput 2 units=inH\u2082O\n"
        + "FLT$2dS BooleanPoint binaryInput 1 trueText=FAULT,falseText=OK\n"
        + "HTG$2dO NumericWritable analogOutput 1 units=%\n"
        + "PMP$2dC BooleanWritable binaryOutput 1 trueText=ON,falseText=OFF\n", points(f, "Dx2"));
      assertEquals("Supply Air Temperature", ((BJciN2ProxyExt)((BControlPoint)f.get("/Drivers/N2/Dx2/points/SA$2dT")).getProxyExt()).getLongName());

      importDevice(f, "Xt3");
      String xt = points(f, "Xt3");
      assertTrue(xt.startsWith("AI1 NumericPoint analogInput 1 units=\u00b0F\n"), xt);
      assertTrue(xt.contains("AO5 NumericWritable analogOutput 5 units=%\n"), "analog outputs of the second 4-point module sit in slot 1");
      assertTrue(xt.endsWith("$31DI8 BooleanPoint binaryInput 8 trueText=Close,falseText=Open\n"), xt);
      assertEquals(16, xt.split("\n").length);

      importDevice(f, "Mig4");
      assertEquals(
          "ZONE$20TEMP NumericPoint analogInput 1 units=\u00b0F\n"
        + "AI2 NumericPoint analogInput 2 units=null,min=-2147483648,max=2147483647\n"
        + "AI3 NumericPoint analogInput 3 units=null,min=-2147483648,max=2147483647\n"
        + "SUPPLY$20FAN$20$28OFF$2fON$29 BooleanPoint binaryInput 1 trueText=true,falseText=false\n"
        + "DAMPER$20POSITION NumericWritable analogOutput 1 units=%\n"
        + "SP13 NumericPoint analogDataFloat 3 units=null,precision=2\n", points(f, "Mig4"));
    }
  }

  @Test
  void hmcDigitalOutputsTakeTheirOwnStateTexts() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      Files.writeString(dir.resolve("xt2.hmc"), "; xt2.hmc\nXTM XPM-4x1\n");
      mixIn(f.get("/Drivers/N2/Xt3")).getResourceFileInfo().setResourceFile(BOrd.make(f.ord("xt2.hmc")));
      importDevice(f, "Xt3");
      String xt = points(f, "Xt3");
      assertTrue(xt.contains("$31DO1 BooleanWritable binaryOutput 1 trueText=On,falseText=Off\n"), xt);
    }
  }

  /** Saving a device's mix-in in the manager imports it and makes its graphic (the code after the brand check). */
  @Test
  void apdLibraryChoosesThePointsAndTheGraphic() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      Files.createDirectories(dir.resolve("sysPxFile"));
      Files.writeString(dir.resolve("sysPxFile/FX-VAV.px"), "<px/>");
      BJciN2Device fx = f.get("/Drivers/N2/Fx5");
      mixIn(fx).setCreateNewGraphicFile(true);
      BJciN2ImportManager mgr = new BJciN2ImportManager();
      mgr.setParserN2Network(f.get("/Drivers/N2"));
      mgr.colmixin.save(new MgrEdit(new BAbstractManager(), "Edit").addRow(fx, null), mixIn(fx), null);

      assertEquals(
          "ZN$2dT NumericPoint analogInput 1 units=\u00b0F\n"
        + "FAN$2dS BooleanPoint binaryInput 1 trueText=on,falseText=off\n"
        + "OCC$2dCMD EnumWritable analogDataInteger 2 range={occupied=0,unoccupied=1,bypass=2,standby=3}\n"
        + "CLG$2dSP NumericWritable analogDataFloat 1 units=\u00b0F\n"
        + "FLOW$2dMAX NumericWritable analogDataFloat 3 units=cfm\n", points(f, "Fx5"),
        "library names and order; HTG-SP fails its condition, UNIT-CFG is not imported, nvoLocalOnly is not on N2");
      assertEquals("VAV Cooling Only", mixIn(fx).getSystemTypeOverride());
      assertTrue(mixIn(fx).getParseStatus().contains("fxDriverDevice.noenumfile"));
      BPxView graphic = (BPxView)fx.get("Graphic");
      assertEquals("file:^px/G/Drivers/N2/Fx5/Graphic.px", graphic.getPxFile().toString());
      assertTrue(Files.isRegularFile(dir.resolve("px/G/Drivers/N2/Fx5/Graphic.px")));
    }
  }

  @Test
  void cafN2SlaveMapsObjectsToN2Points() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      assertEquals("VAV-1 Sequence", importDevice(f, "Vnd6"));
      assertEquals(
          "CLGSP NumericWritable analogDataFloat 1 units=\u00b0F\n"
        + "ZN$2dT NumericPoint analogInput 1 units=\u00b0F\n"
        + "FAN$2dCMD BooleanWritable binaryOutput 1 trueText=On,falseText=Off\n", points(f, "Vnd6"),
        "library order; the control sequence's block is writable; OCC is not imported");
      assertEquals("VND", ((BJciN2Device)f.get("/Drivers/N2/Vnd6")).getControllerType());
    }
  }

  /** A point type chosen in the review dialog comes with no units (Controller.addProxyPoints). */
  @Test
  void typeSetInTheReviewGetsItsActionMenu() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      Controller c = new Controller();
      c.setDeviceType(N2ImpConst.VND_CNTL);
      c.setDeviceName("TEC-1");
      c.setN2Device(f.get("/Drivers/N2/Ahu1"));
      c.setUpdateActionMenu(true);
      assertEquals("", c.addPointToN2Device("FAN-C", "Fan", "BooleanWritable", null, 1, 4));
      assertEquals("controller.overrideTo True", ((BNameMap)f.get("/Drivers/N2/Ahu1/points/FAN$2dC/displayNames")).get("active").getFormat());
      assertEquals("", c.addPointToN2Device("PASSWD", "Password", "NumericWritable", null, 1, 5));
      assertEquals(0, ((BControlPoint)f.get("/Drivers/N2/Ahu1/points/PASSWD")).getFacets().geti("precision", -1));
    }
  }

  @Test
  void fileOfAnotherProtocolIsRefused() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      BJciN2Device dx = f.get("/Drivers/N2/Dx2");
      mixIn(dx).getResourceFileInfo().setResourceFile(BOrd.make(f.ord("ahu1.prn")));
      assertEquals("", importDevice(f, "Dx2"));
      assertEquals("parsePRN.mismatchN2O", mixIn(dx).getParseStatus().trim());
      assertEquals(0, dx.getPoints().getChildren(BControlPoint.class).length);
    }
  }

  @Test
  void apdOfAnotherDeviceIsRefused() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      Files.writeString(dir.resolve("vma.apd"), Files.readString(dir.resolve("fx1.apd")).replace("<Device>FX14<", "<Device>VMA1400<"));
      BJciN2Device fx = f.get("/Drivers/N2/Fx5");
      mixIn(fx).getResourceFileInfo().setResourceFile(BOrd.make(f.ord("vma.apd")));
      importDevice(f, "Fx5");
      assertTrue(mixIn(fx).getParseStatus().contains("parseAPD.badDeviceType"), mixIn(fx).getParseStatus());
      assertEquals(0, fx.getPoints().getChildren(BControlPoint.class).length);
    }
  }

  @Test
  void viewLoadsNothingWithoutTheBrand() throws Exception
  {
    try (N2Files f = new N2Files(dir))
    {
      BJciN2ImportManager mgr = new BJciN2ImportManager();
      new BNiagaraWbShell().setContent(mgr);
      mgr.loadValue(f.get("/Drivers/N2"));
      assertNull(mgr.n2Network);
      assertNull(mgr.getModel().getTarget());
    }
  }
}
