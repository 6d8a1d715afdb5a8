package com.rennovio.jciTagDictionary;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BTagDictionaryService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** The fx dictionary loads itself from the module CSV, and exports and imports its defaults. */
class JciTagDictionaryTest
{
  /**
   * The station file and every CSV the dictionary reads or writes lie in this directory, so each
   * test starts without any of them.
   */
  @TempDir Path home;
  BStation station;
  BJciTagDictionary fx;

  @BeforeEach
  void start() throws Exception
  {
    Path file = home.resolve("station.xml");
    // The service holds both dictionaries: the export test needs Haystack4 beside Fx, and Fx is
    // looked up by this slot path.
    Files.writeString(file, "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"TagDictionaryService\" t=\"tagdictionary:TagDictionaryService\">"
      + "<p n=\"Haystack4\" t=\"haystack:Haystack4TagDictionary\"/><p n=\"Fx\" t=\"jciTagDictionary:JciTagDictionary\"/>"
      + "</p></p></p>");
    station = Launcher.start(file.toFile());
    fx = (BJciTagDictionary)BOrd.make("slot:/Services/TagDictionaryService/Fx").get(station);
  }

  @AfterEach
  void stop() { station.stop(); }

  String defaultOf(String group, String tag)
  {
    // Reads the default value from a group's tag list; String.valueOf turns a null default into
    // "null", so an assert shows it as text.
    return String.valueOf(((BSimpleTagInfo)BOrd.make("slot:tagGroupDefinitions/" + group + "/tagList/" + tag).get(fx)).getDefaultValue());
  }

  @Test
  void startedImportsTheModuleCsvAndTheDefaults()
  {
    assertNotNull(fx.getTagDefinitions().get("phase"));
    assertNotNull(fx.getRelationDefinitions().get("meterRef"));
    assertNotNull(fx.getTagRules().get("elecPoint"));
    assertEquals("B", defaultOf("pwrCurrentLnB", "phase"));
    assertEquals("2", defaultOf("pwrCurrentLnB", "circuit"));
    // Starting also makes fx the service's default namespace.
    assertEquals("fx", ((BTagDictionaryService)fx.getParent()).getDefaultNamespace());
    assertFalse(fx.getTrace());
  }

  @Test
  void defaultsRoundTripThroughTheStationFile() throws Exception
  {
    // Exported twice, yet each line appears once: a second export replaces the file instead of
    // adding to it.
    fx.exportTagGroupValueTags();
    fx.exportTagGroupValueTags();
    Path file = home.resolve("jciTagDictDefaults.csv");
    List<String> lines = Files.readAllLines(file);
    // Lines starting with # are comments; the others give group, tag, type and value, in this
    // order.
    assertEquals(List.of("pwrCurrentLnA,phase,String,A", "pwrCurrentLnA,circuit,Integer,1", "pwrCurrentLnB,phase,String,B",
      "pwrCurrentLnB,circuit,Integer,2", "pwrVoltLnA,phase,String,A"), lines.stream().filter(l -> !l.startsWith("#")).toList());

    // the station's file wins over the module's
    Files.writeString(file, Files.readString(file).replace("pwrCurrentLnB,phase,String,B", "pwrCurrentLnB,phase,String,N"));
    // The import takes the edited station file, so N replaces B while the other defaults keep
    // their values.
    fx.importTagGroupValueTags();
    assertEquals("N", defaultOf("pwrCurrentLnB", "phase"));
    assertEquals("A", defaultOf("pwrVoltLnA", "phase"));
  }

  @Test
  void defaultLinesApplyOnlyToAKnownGroupAndTagOfTheirType() throws Exception
  {
    // A commented line, a type that differs from the tag's and an unknown group are skipped; tag
    // name and type match regardless of case, so the last line sets B.
    Files.writeString(home.resolve("jciTagDictDefaults.csv"), "#pwrVoltLnA,phase,String,C\r\n"
      + "pwrCurrentLnA,phase,Integer,7\r\nnoSuchGroup,phase,String,Q\r\npwrVoltLnA,PHASE,string,B\r\n");
    // True when every line parsed, even though some were skipped.
    assertTrue(fx.loadImportFile(""));
    assertEquals("A", defaultOf("pwrCurrentLnA", "phase"));
    assertEquals("B", defaultOf("pwrVoltLnA", "phase"));

    // a value that does not parse ends the import: the lines after it are not applied
    Files.writeString(home.resolve("jciTagDictDefaults.csv"), "pwrCurrentLnA,circuit,Integer,x\r\npwrCurrentLnB,phase,String,Z\r\n");
    // False on the value x; pwrCurrentLnB keeps B because its line comes after.
    assertFalse(fx.loadImportFile(""));
    assertEquals("B", defaultOf("pwrCurrentLnB", "phase"));
  }

  @Test
  void exportsFxPlusHaystackFourOnce() throws Exception
  {
    // h4 imports its definitions on a thread of its own when it starts; its version is set once they are in
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)fx.getParent().asComponent().get("Haystack4");
    // Waits at most 400 × 25 ms = 10 s for h4 to leave its Undefined version.
    for (int i = 0; i < 400 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    fx.exportTagDictionaryPlusHaystack();
    List<String> csv = Files.readAllLines(home.resolve("jciTagDictionary.csv"));
    // The third line is the column header.
    assertEquals("Section,Rule Name,Group Name,Tag name,Type,Smart Type,hasTags,hasAncestor,isType,hasRelation,hasRelationFilter,Units", csv.get(2));
    assertTrue(csv.contains(",,,circuit,Integer,,,,,,,"));
    assertTrue(csv.contains(",,,area,Double,,,,,,,square foot"), "h4 tag with the default units");
    assertEquals(1, csv.stream().filter(",,,temp,Marker,,,,,,,fahrenheit"::equals).count(), "a tag of both is written once");
    assertTrue(csv.contains(",,pwrCurrentLnA,elec,,,,,control:NumericPoint,,,"));
    assertTrue(csv.contains(",,ahuEquip,ahu,,,,,,,,"));
    assertTrue(csv.contains(",meter,,meter,,,fx:elec and fx:current,,,meterRef,,"));
    assertTrue(csv.contains(",equip,,equip,,,fx:ahu,,,,,"), "h4 filters are written in fx");

    // without an h4 dictionary only fx is written
    fx.getParent().asComponent().remove("Haystack4");
    // Exporting again rewrites the file with fx's rows only.
    fx.exportTagDictionaryPlusHaystack();
    csv = Files.readAllLines(home.resolve("jciTagDictionary.csv"));
    assertFalse(csv.contains(",,ahuEquip,ahu,,,,,,,,"));
    assertTrue(csv.contains(",,pwrCurrentLnA,elec,,,,,control:NumericPoint,,,"));
  }
}
