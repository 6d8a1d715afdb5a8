package com.tridium.haystack;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.baja.file.types.text.BCsvFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRule;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.tagdictionary.condition.BAnd;
import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BHasAncestor;
import com.tridium.tagdictionary.condition.BIsTypeCondition;

/** The Haystack 3 dictionary ("hs") imports data/tags.csv and data/equip.csv of the module. */
class HsTagDictionaryTest
{
  @TempDir Path home;
  BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /** The names of the definitions in a list. */
  static List<String> names(BComponent list)
  {
    List<String> names = new ArrayList<>();
    // Only dynamic properties are listed, in slot order.
    for (Property p : list.getDynamicPropertiesArray()) names.add(p.getName());
    return names;
  }

  @Test
  void importsItselfWhenStarted() throws Exception
  {
    station = HaystackStation.start(home);
    BHsTagDictionary hs = HaystackStation.hs(station);

    // The version comes from the module's tags.csv, imported at start-up.
    assertEquals("3.0.2 N.2", hs.getVersion());
    assertEquals(List.of("ahu", "area", "curStatus", "curVal", "equip", "id", "kind", "point", "sensor", "site", "temp", "unit"),
      names(hs.getTagDefinitions()));
    assertTrue(hs.getTagDefinitions().get("curVal") instanceof BCurValTag);
    assertTrue(hs.getRelationDefinitions().get("equipRef") instanceof BEquipRelation);
    BTagRule idRule = (BTagRule)hs.getTagRules().get("id");
    assertEquals("hs:point or hs:equip or hs:site", ((BBooleanFilter)idRule.getCondition()).getFilter());
    assertEquals("hs:equip", ((BBooleanFilter)((BTagInfo)hs.getTagDefinitions().get("ahu")).getValidity()).getFilter());

    BTagGroupInfo tempSensor = (BTagGroupInfo)hs.getTagGroupDefinitions().get("tempSensor");
    assertEquals(List.of("temp", "sensor", "point"), names(tempSensor.getTagList()));
    BAnd validity = (BAnd)tempSensor.getValidity();
    // The first child of each condition kind in the And is taken.
    assertEquals("hs:ahu", validity.getChildren(BHasAncestor.class)[0].getFilter());
    assertEquals("control:NumericPoint", validity.getChildren(BIsTypeCondition.class)[0].getTypeSpec().toString());
    BTagGroupInfo building = (BTagGroupInfo)hs.getTagGroupDefinitions().get("building");
    assertEquals(BDouble.make(500), ((BTagInfo)building.getTagList().get("area")).getDefaultValue());

    // After the start-up import, the live dictionary matches its standard copy.
    assertTrue(BHsTagDictionary.equivalent((BHsTagDictionary)hs.getStandardDictionary(), hs));
  }

  @Test
  void importDictionaryMergesTheUserFiles() throws Exception
  {
    station = HaystackStation.start(home);
    BHsTagDictionary hs = HaystackStation.hs(station);
    // The tags file adds air and removes area. The equip file removes the ahu group and adds
    // airHandler with the tags ahu, equip and air.
    Files.writeString(home.resolve("tagsMerge.csv"), "version,3.1\ntag,kind\n,\nair,Marker,,,,,,point,,,,\narea,remove\n");
    Files.writeString(home.resolve("equipMerge.csv"), "name,remove\n,\nahu,remove\nairHandler,,,,,,ahu equip air\n");
    hs.setTagsImportFile(BOrd.make("file:^tagsMerge.csv"));
    hs.setEquipImportFile(BOrd.make("file:^equipMerge.csv"));

    hs.doImportDictionary(BOrd.NULL);

    // The version starts with the file's "3.1", followed by a suffix.
    assertTrue(hs.getVersion().startsWith("3.1 "), hs.getVersion());
    assertNotNull(hs.getTagDefinitions().get("air"));
    assertNull(hs.getTagDefinitions().get("area"));
    Property ahu = hs.getTagGroupDefinitions().getProperty("ahu");
    // The removed ahu group stays as a property, only hidden.
    assertTrue(Flags.isHidden(hs.getTagGroupDefinitions(), ahu), "a group left out of the import is hidden");
    assertEquals(List.of("ahu", "equip", "air"), names(((BTagGroupInfo)hs.getTagGroupDefinitions().get("airHandler")).getTagList()));
    // building loses its area tag because area was removed, which leaves only site.
    assertEquals(List.of("site"), names(((BTagGroupInfo)hs.getTagGroupDefinitions().get("building")).getTagList()));
  }

  @Test
  void makeImportFilesWritesCommentedTemplatesOnce() throws Exception
  {
    station = HaystackStation.start(home);
    BHsTagDictionary hs = HaystackStation.hs(station);

    hs.doMakeImportFiles(BOrd.make("file:^"));

    List<String> tags = Files.readAllLines(home.resolve("tagsMerge.csv"));
    // The templates start with the dictionary's current version.
    assertTrue(tags.get(0).startsWith("version,3.0.2 N.2"));
    // Existing entries are written commented out with "## ", and the smart tags section is marked
    // with "** ".
    assertTrue(tags.contains("## curVal,Str,haystack:CurValTag,,control:ControlPoint,,,,,,,"));
    assertTrue(tags.contains("** smart tags"));
    assertTrue(Files.readAllLines(home.resolve("equipMerge.csv")).contains("## ahu,,,,,,ahu equip"));
    // A second call throws because the files already exist.
    assertThrows(RuntimeException.class, () -> hs.doMakeImportFiles(BOrd.make("file:^")));
  }

  @Test
  void badFilesAndLinesAreLeftOut() throws Exception
  {
    station = HaystackStation.start(home);
    Files.writeString(home.resolve("noVersion.csv"), "tag,kind\n,\nsite,Marker\n");
    // The "x" line is too short and "Foo" is no kind, so only site is imported.
    Files.writeString(home.resolve("tags.csv"), "version,9\ntag,kind\n,\nx\nfoo,Foo\nsite,Marker\n");
    // The short line is dropped entirely. grp is kept, but it loses the unknown tag nope.
    Files.writeString(home.resolve("equip.csv"), "name,remove\n,\nshort,,,\ngrp,,,,,,site nope\n");

    BHsTagDictionary db = new BHsTagDictionary();
    // A file with no version line faults the dictionary and imports no tag.
    HsImportUtil.importTags(db, csv("noVersion.csv"), new HashMap<>());
    assertTrue(db.getStatus().isFault());
    assertFalse(db.getTagDefinitions().iterator().hasNext());

    db = new BHsTagDictionary();
    HsImportUtil.importTags(db, csv("tags.csv"), new HashMap<>());
    HsImportUtil.importEquip(db, csv("equip.csv"), new HashMap<>());
    assertEquals(List.of("site"), names(db.getTagDefinitions()));
    assertNull(db.getTagGroupDefinitions().get("short"));
    assertEquals(List.of("site"), names(((BTagGroupInfo)db.getTagGroupDefinitions().get("grp")).getTagList()));
  }

  @Test
  void aGroupNumberTagWithoutAValueKeepsTheGroup() throws Exception
  {
    station = HaystackStation.start(home);
    Files.writeString(home.resolve("tags.csv"), "version,9\ntag,kind\n,\nsite,Marker\narea,Number\n");
    Files.writeString(home.resolve("equip.csv"), "name,remove\n,\ncampus,,,,,,site area\n");

    BHsTagDictionary db = new BHsTagDictionary();
    HsImportUtil.importTags(db, csv("tags.csv"), new HashMap<>());
    // A Number tag with no default value still joins the group and does not drop it.
    HsImportUtil.importEquip(db, csv("equip.csv"), new HashMap<>());
    BTagGroupInfo campus = (BTagGroupInfo)db.getTagGroupDefinitions().get("campus");
    assertNotNull(campus);
    assertEquals(List.of("site", "area"), names(campus.getTagList()));
  }

  /**
   * Resolves the file in the station's home folder.
   */
  BCsvFile csv(String name) { return (BCsvFile)BOrd.make("file:^" + name).get(station); }
}
