package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.file.BFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** File > LON Diagnostic writes the station's LON network as an .fxd file. */
class LonDiagnosticTest
{
  @TempDir Path dir;
  BStation station;

  /**
   * Also resets the static chooser answer. The station is null if station() failed before the
   * launch returned.
   */
  @AfterEach
  void stop() { BFileChooser.setAnswer(null); if (station != null) station.stop(); }

  void station(String devices) throws Exception
  {
    Path file = dir.resolve("station.xml");
    // The devices go inside the Lon network, next to its lonNetmgmt and domainId. The station name
    // plant1 also names the .fxd.
    Files.writeString(file, "<p t='baja:Station'><p n='stationName' v='plant1'/><p n='Drivers' t='driver:DriverContainer'>"
      + "<p n='Lon' t='lonworks:LonNetwork'><p n='lonNetmgmt'><p n='domainId' v='2a'/></p>" + devices + "</p></p></p>");
    station = Launcher.start(file.toFile());
  }

  /** A VAV with its NVs, an unused NV and a configuration property. */
  static final String VAV = "<p n='Vav$201' t='lonworks:DynamicDevice'><p n='xmlFile' v='file:^vav.xml'/>"
    + "<p n='deviceData'><p n='neuronId' v='01a2b3c4d5e6'/><p n='addressCount' v='2'/></p>"
    + "<p n='nviSpaceTemp' t='lonworks:NetworkVariable'>"
    + "<p n='nvProps'><p n='nvIndex' v='3'/><p n='snvtType' v='105'/><p n='polled' v='true'/></p>"
    + "<p n='nvConfigData'><p n='selector' v='16380'/><p n='addrIndex' v='1'/></p></p>"
    + "<p n='unusedNv' t='lonworks:NetworkVariable'/>"
    + "<p n='nciMinFlow' t='lonworks:ConfigParameter'><p n='configProps'><p n='configIndex' v='4'/><p n='length' v='2'/></p></p>"
    + "</p>";

  /** An FX controller with no xmlFile: its resource file is the one of its device mix-in. */
  static final String FX = "<p n='$32nd$20Floor' t='lonworks:DynamicDevice'>"
    + "<p n='JciDeviceMixIn' t='jciFxDriver:JciDeviceMixIn'><p n='resourceFileInfo'><p n='resourceFile' v='file:^caf/fx16.caf'/></p></p></p>";

  /** The user picks File > LON Diagnostic and answers the save chooser; the file written, or null. */
  Element diagnose(String answer) throws Exception
  {
    // A null answer acts as a cancelled chooser.
    BFileChooser.setAnswer(answer == null ? null : BOrd.make(answer));
    BJciApplianceProfile p = new BJciApplianceProfile(new BNiagaraWbShell());
    BMenu file = (BMenu)((BMenuBar)p.makeMenuBar()).getMenu("file");
    ((BAbstractButton)file.get("londiagnostic")).getCommand().invoke();
    // The diagnostic is always looked for as plant1.fxd, whatever path was answered.
    Path fxd = dir.resolve("plant1.fxd");
    // A missing or empty file both count as not written.
    if (!Files.exists(fxd) || Files.size(fxd) == 0) return null;
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fxd.toFile()).getDocumentElement();
  }

  static String text(Element e, String path)
  {
    // getElementsByTagName searches all descendants, so each step takes the first match at any
    // depth. A missing name throws NullPointerException.
    for (String name : path.split("/")) e = (Element)e.getElementsByTagName(name).item(0);
    return e.getTextContent();
  }

  @Test
  void diagnosticFileDescribesTheDynamicDevices() throws Exception
  {
    station(VAV + FX);
    Element fxd = diagnose("file:" + dir.resolve("plant1.fxd"));
    assertEquals("FX40_LON_Diagnostics", fxd.getTagName());
    assertEquals("plant1", text(fxd, "Station_Name"));
    assertEquals("2", text(fxd, "LON_Device_Count"));
    assertEquals("2a", text(fxd, "domainId"));

    Element vav = (Element)fxd.getElementsByTagName("Vav1").item(0);
    assertEquals("file:^vav.xml", text(vav, "ResourceFile"));
    assertEquals("01a2b3c4d5e6", text(vav, "neuronId"));
    assertEquals("0000000000", text(vav, "AddressTable/entry1"));
    assertEquals(0, vav.getElementsByTagName("entry2").getLength(), "entries up to addressCount");
    assertEquals("1", text(vav, "nvCount"), "the unused NV is left out");
    assertEquals(0, vav.getElementsByTagName("unusedNv").getLength());
    assertEquals("105", text(vav, "nviSpaceTemp/snvtType"));
    assertEquals("16380", text(vav, "nviSpaceTemp/selector"));
    assertEquals("1", text(vav, "nviSpaceTemp/addressIndex"));
    assertEquals("4", text(vav, "nciMinFlow/configIndex"));
    assertEquals("2", text(vav, "nciMinFlow/length"));

    assertEquals("file:^caf/fx16.caf", text(fxd, "x2ndFloor/ResourceFile"), "a digit-led name gets an x, the mix-in gives the file");
    assertEquals("0", text(fxd, "x2ndFloor/nvCount"));
  }

  @Test
  void nothingIsWrittenForAnotherExtensionOrACancelledChooser() throws Exception
  {
    station(VAV);
    // Cancelling writes no .fxd at all.
    assertNull(diagnose(null));
    assertNull(diagnose("file:" + dir.resolve("plant1.xml")));
    assertEquals(0, Files.size(dir.resolve("plant1.xml")), "the chooser made the file, the diagnostic is not written in it");
  }
}
