package com.tridium.haystack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelation;
import javax.baja.sys.BStation;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRule;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.tagdictionary.BNiagaraTagDictionary;
import com.tridium.tagdictionary.condition.BBooleanFilter;

/** The Haystack 4 dictionary ("h4") imports defs.json and protos.json from a folder. */
class Haystack4TagDictionaryTest
{
  @TempDir Path home;
  BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /**
   * The cast fails unless the rule's condition is a BBooleanFilter.
   */
  static String filter(BTagRule rule) { return ((BBooleanFilter)rule.getCondition()).getFilter(); }

  @Test
  void importsTheModuleDefsWhenStarted() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);

    // h4 waits for the import started with the station, so the version is set here.
    assertEquals("4.0", h4.getVersion());
    // The order is asserted: names lists the dynamic properties in slot order.
    assertEquals(List.of("ahu", "air", "area", "cmd", "curVal", "entity", "equip", "equipRef", "geoPlace", "id", "kind", "point",
      "pointFunction", "sensor", "site", "siteRef", "sp", "space", "temp", "unit"), HsTagDictionaryTest.names(h4.getTagDefinitions()));
    BDynamicEnum choice = (BDynamicEnum)((BTagInfo)h4.getTagDefinitions().get("pointFunction")).getDefaultValue();
    // The choice's range holds the pointFunction values at ordinals 0 to 2.
    assertEquals(List.of("cmd", "sensor", "sp"), List.of(choice.getRange().getTag(0), choice.getRange().getTag(1), choice.getRange().getTag(2)));
    assertEquals(List.of("ahuEquip", "airTempSensorPoint", "tempSensorPoint"), HsTagDictionaryTest.names(h4.getTagGroupDefinitions()));
    assertNotNull(h4.getRelationDefinitions().get("equipRef"));
    assertNull(h4.getRelationDefinitions().get("id"));

    BTagRule unit = (BTagRule)h4.getTagRules().get("unit");
    assertEquals("h4:point", filter(unit));
    assertTrue(unit.getTagList().get("unit") instanceof BUnitTag);
    assertTrue(((BTagRule)h4.getTagRules().get("id")).getTagList().get("id") instanceof BHaystack4IdTag);
    assertEquals("h4:ahu", filter((BTagRule)h4.getTagRules().get("equip")));
    // A choice value gets its own rule, named after the tag and the value.
    assertEquals("h4:pointFunction = \"sensor\"", filter((BTagRule)h4.getTagRules().get("pointFunction_sensor")));
    assertTrue(h4.getNeqlizeExcludedTags().contains("h4:pointFunction"));
  }

  @Test
  void importFromAFolderIsRefusedWhileARemovedTagGroupIsInUse() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);
    Path defs = Files.createDirectories(home.resolve("defs"));
    // This adds a vav def (an equip) ahead of ahu, and the proto swap turns "ahu equip" into "vav
    // equip", so the import would drop ahuEquip.
    Files.writeString(defs.resolve("defs.json"), module("defs.json").replace("{\"def\":{\"val\":\"ahu\"}",
      "{\"def\":{\"val\":\"vav\"},\"is\":[{\"val\":\"equip\"}],\"lib\":{\"val\":\"lib:phIoT\"}},\n{\"def\":{\"val\":\"ahu\"}"));
    Files.writeString(defs.resolve("protos.json"), module("protos.json").replace("ahu equip", "vav equip"));
    BComponent ahu = HaystackStation.at(station, "/Building/AHU1");
    // This relation puts ahuEquip in use, so the import must be refused and the group kept.
    ahu.add("g", new BRelation(BNiagaraTagDictionary.TAG_GROUP_RELATION, ((BComponent)h4.getTagGroupDefinitions().get("ahuEquip")).getHandleOrd()));

    LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class, () -> h4.doImportDictionary(BOrd.make("file:^defs")));
    assertEquals("importHaystack4.tagGroupsInUse", e.getLexiconKey());
    assertNotNull(h4.getTagGroupDefinitions().get("ahuEquip"));

    // With the relation gone, the same folder imports.
    ahu.remove("g");
    h4.doImportDictionary(BOrd.make("file:^defs"));
    assertNotNull(h4.getTagDefinitions().get("vav"));
    assertNotNull(h4.getTagGroupDefinitions().get("vavEquip"));
    assertNull(h4.getTagGroupDefinitions().get("ahuEquip"));
    // The equip rule now joins both sub-types with "or".
    assertEquals("h4:ahu or h4:vav", filter((BTagRule)h4.getTagRules().get("equip")));
  }

  @Test
  void foldersWithoutTheFilesOrColumnsAreRefused() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);
    Path defs = Files.createDirectories(home.resolve("defs"));
    Files.writeString(defs.resolve("defs.json"), module("defs.json"));
    // defs.json alone is refused, because protos.json is not there yet.
    assertEquals("importHaystack4.unresolvedFile", refusal(h4, "file:^defs"));

    Files.writeString(defs.resolve("protos.json"), module("protos.json"));
    // Renaming the tagOn entry leaves defs.json unparseable as defs.
    Files.writeString(defs.resolve("defs.json"), module("defs.json").replace("{\"name\":\"tagOn\"}", "{\"name\":\"other\"}"));
    assertEquals("importHaystack4.parseDefJson", refusal(h4, "file:^defs"));
    // The version is still the one from start-up.
    assertEquals("4.0", h4.getVersion(), "a refused import leaves the dictionary as it was");
  }

  static String refusal(BHaystack4TagDictionary h4, String folder)
  {
    return assertThrows(LocalizableRuntimeException.class, () -> h4.doImportDictionary(BOrd.make(folder))).getLexiconKey();
  }

  static String module(String name) throws Exception
  {
    try (InputStream in = Haystack4Importer.class.getResourceAsStream("data/haystack-4-defs/" + name)) { return new String(in.readAllBytes(), "UTF-8"); }
  }
}
