package com.rennovio.jciAutoTagging.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;
import javax.baja.ui.file.BFileChooser;
import javax.baja.workbench.BWbShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciAutoTagging.TaggingStation;

/**
 * The auto tag dialog, run through its commands on a station with a fan coil and a meter; the
 * library files are the module's, the fan coil's in jciStandards/sysLib of the host home.
 */
class JciTaggingDialogTest
{
  @TempDir Path home;
  BStation station;
  BWbShell shell;
  String oldHome;

  @BeforeEach
  void start() throws Exception
  {
    // The fan coil's library goes under jciStandards/sysLib, where the dialog looks by default.
    // The meter's goes at the home root, so its default path does not exist and it must be picked
    // with Browse.
    Path sysLib = Files.createDirectories(home.resolve("jciStandards/sysLib"));
    TaggingStation.copy("/sysLib/TEC-FanCoil.xml", sysLib.resolve("TEC-FanCoil.xml"));
    TaggingStation.copy("/sysLib/JCI-Elec-Meter.xml", home.resolve("JCI-Elec-Meter.xml"));
    // setProperty returns the previous value, or null if there was none, so stop can restore it or
    // clear it for the next test.
    oldHome = System.setProperty("niagara.home", home.toString());
    station = TaggingStation.start(home);
    shell = new BWbShell();
    shell.hyperlink(BOrd.make("station:|slot:/Drivers/BacnetNetwork"));
  }

  @AfterEach
  void stop()
  {
    station.stop();
    // Clears the canned chooser answer so it cannot answer a Browse in another test.
    BFileChooser.setAnswer(null);
    if (oldHome == null) System.clearProperty("niagara.home"); else System.setProperty("niagara.home", oldHome);
  }

  BComponent at(String path) { return TaggingStation.at(station, path); }

  boolean tagged(String path, String tag) { return TaggingStation.tagged(at(path), tag); }

  String group(String path) { return TaggingStation.group(at(path)); }

  @Test
  void tagsEachPickedDeviceAndItsPointsFromItsLibrary() throws Exception
  {
    BJciTaggingDialog dialog = new BJciTaggingDialog(shell, "Auto tag", true);
    assertEquals(2, dialog.table.getModel().getRowCount(), "the device without points is not listed");
    assertEquals("TEC3000FanCoil", dialog.table.getModel().getValueAt(0, BJciTaggingDialog.COL_DEVICE_SYSTEM_TYPE));
    assertTrue(dialog.table.getModel().getValueAt(1, BJciTaggingDialog.COL_TAG_LIBRARY).toString().endsWith("/jciStandards/sysLib/JCI-Elec-Meter.xml"));

    // the meter's library is picked with Browse, and it is tagged by point name instead of by object id
    dialog.table.getSelection().select(1);
    // The chooser returns this answer without opening, so Browse sets the selected meter row's
    // library to the root copy.
    BFileChooser.setAnswer(BOrd.make("local:|file:/" + home.resolve("JCI-Elec-Meter.xml")));
    dialog.btnLibOpen.getCommand().invoke();
    dialog.tagAssignmentMechanismDropDown.getList().setSelectedIndex(BJciTaggingDialog.TAG_ASSOC_BY_NAME);
    dialog.bSelAll.getCommand().invoke();
    // The row is kept before Add Tags because closing the dialog sets devicerows to null.
    BJciTaggingDialog.Row meter = dialog.devicerows.get(1);
    dialog.bAddTags.getCommand().invoke();

    assertTrue(tagged("Tec1", "equip"));
    assertEquals(Optional.of(BDouble.make(500)), at("Tec1").tags().get(Id.newId("h4", "area")));
    assertTrue(tagged("Tec1/points/ZoneTemp", "temp") && tagged("Tec1/points/ZoneTemp", "sensor"), "object id 1");
    assertEquals("h4:airTempSensorPoint", group("Tec1/points/DischargeTemp"), "object id 2");
    assertFalse(tagged("Tec1/points/Fan", "sensor"), "object id 7 is not in the library");
    assertTrue(tagged("Meter1", "equip"));
    assertTrue(tagged("Meter1/points/kWh", "sensor"), "by name, though its object id is not in the library");
    assertEquals(3, meter.deviceTagCount, "tags counted for the report");
    assertNull(dialog.devicerows, "Add Tags closes the dialog");
  }

  @Test
  void removesTheTagsOfThePickedDictionary() throws Exception
  {
    BJciTaggingDialog dialog = new BJciTaggingDialog(shell, "Auto tag", true);
    dialog.bSelAll.getCommand().invoke();
    dialog.bAddTags.getCommand().invoke();

    // A new dialog, because Add Tags closed the first one.
    dialog = new BJciTaggingDialog(shell, "Auto tag", true);
    // hasTags is worked out for the selected dictionary only, and so far the device holds only h4
    // tags.
    assertFalse(dialog.devicerows.get(0).hasTags, "no tags of the default namespace (fx)");
    dialog.tagDictionaryDropDown.getList().setSelectedItem("Haystack4=h4");
    assertTrue(dialog.devicerows.get(0).hasTags);
    dialog.bSelAll.getCommand().invoke();
    dialog.bRemoveTags.getCommand().invoke();

    assertFalse(tagged("Tec1", "equip") || tagged("Tec1/points/ZoneTemp", "temp"));
    // An empty group shows that the point's group tag went along with the other tags.
    assertEquals("", group("Tec1/points/DischargeTemp"));
  }
}
