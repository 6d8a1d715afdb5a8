package com.tridium.tagdictionary.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.ui.BDialog;
import javax.baja.ui.file.BFileChooser;
import javax.baja.workbench.mgr.MgrController;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The tag dictionary manager on the station's tag dictionary service. */
class TagDictionaryManagerTest
{
  /**
   * One dictionary, Site (namespace site), whose group tempSensor holds temp, sensor and kind with
   * default Number. SupplyTemp has all three tags with the group's kind value, ReturnTemp has all
   * three with another kind value, and Fan has only temp. The report test relies on these three
   * cases.
   */
  static final String STATION = "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\">"
    + "<p n=\"TagDictionaryService\" t=\"tagdictionary:TagDictionaryService\">"
    + "<p n=\"Site\" t=\"tagdictionary:TagDictionary\"><p n=\"namespace\" v=\"site\"/><p n=\"version\" v=\"1.0\"/>"
    + "<p n=\"tagDefinitions\"><p n=\"temp\" t=\"tagdictionary:SimpleTagInfo\"/><p n=\"sensor\" t=\"tagdictionary:SimpleTagInfo\"/>"
    + "<p n=\"kind\" t=\"tagdictionary:SimpleTagInfo\"><p n=\"defaultValue\" t=\"baja:String\" v=\"Number\"/></p></p>"
    + "<p n=\"tagGroupDefinitions\"><p n=\"tempSensor\" t=\"tagdictionary:TagGroupInfo\"><p n=\"tagList\">"
    + "<p n=\"temp\" t=\"tagdictionary:SimpleTagInfo\"/><p n=\"sensor\" t=\"tagdictionary:SimpleTagInfo\"/>"
    + "<p n=\"kind\" t=\"tagdictionary:SimpleTagInfo\"><p n=\"defaultValue\" t=\"baja:String\" v=\"Number\"/></p>"
    + "</p></p></p></p></p></p>"
    + "<p n=\"Plant\" t=\"baja:Folder\">"
    + "<p n=\"SupplyTemp\" t=\"baja:Component\"><p n=\"site$3atemp\" t=\"baja:Marker\" v=\"marker\"/>"
    + "<p n=\"site$3asensor\" t=\"baja:Marker\" v=\"marker\"/><p n=\"site$3akind\" t=\"baja:String\" v=\"Number\"/></p>"
    + "<p n=\"ReturnTemp\" t=\"baja:Component\"><p n=\"site$3atemp\" t=\"baja:Marker\" v=\"marker\"/>"
    + "<p n=\"site$3asensor\" t=\"baja:Marker\" v=\"marker\"/><p n=\"site$3akind\" t=\"baja:String\" v=\"Str\"/></p>"
    + "<p n=\"Fan\" t=\"baja:Component\"><p n=\"site$3atemp\" t=\"baja:Marker\" v=\"marker\"/></p>"
    + "</p></p>";

  /**
   * Each test gets a new directory, station file and station, so dictionaries added or tags
   * removed by one test never reach the next.
   */
  @TempDir Path home;
  BStation station;
  BTagDictionaryService service;
  BTagDictionaryManager manager;

  @BeforeEach
  void start() throws Exception
  {
    Path file = home.resolve("station.xml");
    Files.writeString(file, STATION);
    station = Launcher.start(file.toFile());
    service = (BTagDictionaryService)BOrd.make("slot:/Services/TagDictionaryService").get(station);
    // the manager as the registry finds it on the service, in a workbench window
    manager = (BTagDictionaryManager)Sys.getType(ModuleIncludes.agentsOn("tagdictionary:TagDictionaryService").get(0)).getInstance();
    new BNiagaraWbShell().setContent(manager);
    manager.loadValue(service);
  }

  @AfterEach
  void stop()
  {
    // The dialog and file chooser answers are static, so they are reset here. Otherwise a YES or a
    // file left by one test would answer the next test's prompts.
    BDialog.setAnswer(0);
    BFileChooser.setAnswer(null);
    station.stop();
  }

  BComponent comp(String path) { return (BComponent)BOrd.make("slot:" + path).get(station); }

  MgrController.IMgrCommand command(String label)
  {
    // Commands are looked up by label. An unknown label fails the test rather than returning null.
    for (MgrController.IMgrCommand c : manager.getController().getCommands()) if (c.getLabel().equals(label)) return c;
    throw new AssertionError("no command " + label);
  }

  void select(String name)
  {
    // Selects the row of the named component. A name not in the table selects nothing.
    for (int r = 0; r < manager.getModel().getTable().getModel().getRowCount(); r++)
      if (manager.getModel().getTable().getComponentAt(r).getName().equals(name)) manager.getModel().getTable().getSelection().select(r, false);
  }

  @Test
  void viewListsTheDictionariesAndNewMakesASmartOne() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The launcher's view command prints the service's view as text. The lines are matched
    // verbatim, so changing column order or spacing breaks these assertions.
    new Launcher(station, new PrintStream(out, true, StandardCharsets.UTF_8)).command("view /Services/TagDictionaryService");
    String text = out.toString(StandardCharsets.UTF_8);
    assertTrue(text.contains("view tagdictionary:TagDictionaryManager on tagdictionary:TagDictionaryService"), text);
    assertTrue(text.contains("| Site | Tag Dictionary | {ok} | 1.0 | site |  |"), text);
    // Import starts disabled because no row is selected yet.
    assertTrue(text.contains("bajaui:Button text=Import enabled=false"), text);

    command("New").invoke();
    BSmartTagDictionary made = service.getChildren(BSmartTagDictionary.class)[1];    // [0] is the niagara one
    assertSame(BSmartTagDictionary.TYPE, made.getType());
    // Before New the table has two rows, niagara and Site; the new smart dictionary makes three.
    assertEquals(3, manager.getModel().getTable().getModel().getRowCount());
  }

  @Test
  void importAndExportFollowTheSelection()
  {
    assertFalse(command("Import").isEnabled());
    select("Site");
    assertTrue(command("Import").isEnabled());
    assertTrue(command("Export").isEnabled());
  }

  @Test
  void exportThenImportRoundTripsCsvAndJson() throws Exception
  {
    for (String ext : new String[] { "csv", "json" })
    {
      // Only the extension differs, so the same steps check both CSV and JSON.
      BOrd file = BOrd.make("file:" + home.resolve("site." + ext));
      select("Site");
      BFileChooser.setAnswer(file);
      command("Export").invoke();
      assertTrue(Files.readString(home.resolve("site." + ext)).contains("tempSensor"));
      // Exporting also records the file as the dictionary's import ord.
      assertEquals(file, ((BTagDictionary)comp("/Services/TagDictionaryService/Site")).getImportDictionaryOrd());

      // The import goes into a fresh dictionary of the same namespace. The table is reloaded so
      // the new row can be selected.
      BTagDictionary copy = new BTagDictionary("site");
      service.add("Copy" + ext, copy);
      manager.getModel().reload();
      select("Copy" + ext);
      BDialog.setAnswer(BDialog.NO);            // the overwrite question answered No: nothing is read
      command("Import").invoke();
      assertNull(copy.getTagGroupDefinitions().get("tempSensor"));

      BDialog.setAnswer(BDialog.YES);
      command("Import").invoke();
      BTagGroupInfo group = (BTagGroupInfo)copy.getTagGroupDefinitions().get("tempSensor");
      // If the group is missing, the dictionary's fault cause explains why the import failed.
      assertNotNull(group, copy.getFaultCause());
      assertEquals("Number", ((BSimpleTagInfo)group.getTagList().get("kind")).getDefaultValue().toString());
      assertEquals("1.0", copy.getVersion());
      assertEquals(file, copy.getImportDictionaryOrd());
      // Reset so this pass's YES does not answer the next pass's prompts.
      BDialog.setAnswer(0);
    }
  }

  @Test
  void tagGroupReportRelatesTheChosenGroupsAndDropsTheTagsTheyHold()
  {
    BDialog.setAnswer(BDialog.CANCEL);        // the selection dialog cancelled: nothing changes
    command("Tag Group Report").invoke();
    // The cancel case is checked on SupplyTemp, which is the component that OK relates.
    assertEquals(0, comp("/Plant/SupplyTemp").getComponentRelations().length);

    // OK relates the group only to components that carry all of its tags. It removes the tags the
    // group now supplies, and it removes kind only where the value matches the group's value.
    BDialog.setAnswer(BDialog.OK);
    command("Tag Group Report").invoke();
    BComponent group = comp("/Services/TagDictionaryService/Site/tagGroupDefinitions/tempSensor");
    for (String name : new String[] { "SupplyTemp", "ReturnTemp" })
    {
      BRelation[] r = comp("/Plant/" + name).getComponentRelations();
      assertEquals(1, r.length, name);
      assertEquals("n:tagGroup", r[0].getId().toString());
      assertSame(group, r[0].getEndpoint());
      assertNull(comp("/Plant/" + name).get("site$3atemp"));
      assertNull(comp("/Plant/" + name).get("site$3asensor"));
    }
    assertNull(comp("/Plant/SupplyTemp").get("site$3akind"));           // the group's value: redundant
    assertEquals("Str", comp("/Plant/ReturnTemp").get("site$3akind").toString());   // another value stays
    assertNotNull(comp("/Plant/Fan").get("site$3atemp"));               // not all the group's tags
    assertEquals(0, comp("/Plant/Fan").getComponentRelations().length);
    assertTrue(comp("/Plant/SupplyTemp").tags().get(javax.baja.tag.Id.newId("site", "temp")).isPresent());   // now implied
  }
}
