package com.rennovio.jciAutoTagging;

import static com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport.TEC_3000_LIBRARY;
import static com.rennovio.jciAutoTagging.TaggingStation.group;
import static com.rennovio.jciAutoTagging.TaggingStation.tagged;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.tag.Id;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tagging from a library in the station's sysLib folder, as the self-configuring devices do it. */
class JciLibraryTaggingSupportTest
{
  @TempDir Path home;
  BStation station;
  TagDictionaryService tds;
  BJciLibraryTaggingSupport support = new BJciLibraryTaggingSupport();

  @BeforeEach
  void start() throws Exception
  {
    // The library is copied into the home's sysLib before start, and openLibrary later finds it
    // there by name.
    TaggingStation.copy("/sysLib/TEC-FanCoil.xml", Files.createDirectories(home.resolve("sysLib")).resolve("TEC-FanCoil.xml"));
    station = TaggingStation.start(home);
    tds = (TagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
  }

  @AfterEach
  void stop() { station.stop(); }

  BComponent at(String path) { return TaggingStation.at(station, path); }

  void tagPoint(BControlPoint point, String tags)
  {
    // parseTagList with false gives the markers, and with true gives the name=value tags.
    support.addTagsToPoint(support.parseTagList(tags, false), support.parseTagList(tags, true), tds, point, null);
  }

  @Test
  void tagsTheDeviceAndItsPointsByObjectIdAndByName()
  {
    BComponent tec = at("Tec1");
    XElem objects = support.openLibrary("TEC-FanCoil.xml", tec.getNavOrd()).elem("Objects");

    // The device lookup joins the tags of every match, and cleanTagList trims that list to
    // h4:equip;h4:area=500.
    String deviceTags = support.cleanTagList(support.checkDevicePointWithLibraryRetry("-1", objects, TEC_3000_LIBRARY));
    assertEquals("h4:equip;h4:area=500", deviceTags);
    support.addMarkerTagToEntity(support.findTagInDictionary(support.parseTagList(deviceTags, false)[0], tds, null), tec);
    String area = support.parseTagList(deviceTags, true)[0];
    // getTagPiece splits "h4:area=500" into the name (true) and the value (false). The value is
    // stored as a number.
    support.addValueTagToEntity(support.findTagInDictionary(support.getTagPiece(area, true), tds, null), tec, support.getTagPiece(area, false));
    for (String name : new String[] { "ZoneTemp", "DischargeTemp", "Fan" })
    {
      BControlPoint point = (BControlPoint)at("Tec1/points/" + name);
      int id = ((BBacnetProxyExt)point.getProxyExt()).getObjectId().getInstanceNumber();
      // Points are looked up by their BACnet object instance number.
      tagPoint(point, support.checkPointWithLibraryRetry(String.valueOf(id), objects, TEC_3000_LIBRARY));
    }
    BControlPoint kWh = (BControlPoint)at("Meter1/points/kWh");
    // With true the lookup also checks names, so "zn-t" finds an object whose name differs only in
    // case.
    tagPoint(kWh, support.checkPointWithLibraryRetry("zn-t", objects, true));

    assertTrue(tagged(tec, "equip"));
    assertEquals(Optional.of(BDouble.make(500)), tec.tags().get(Id.newId("h4", "area")));
    assertTrue(tagged(at("Tec1/points/ZoneTemp"), "temp") && tagged(at("Tec1/points/ZoneTemp"), "sensor"));
    assertEquals("h4:airTempSensorPoint", group(at("Tec1/points/DischargeTemp")), "a name that is no tag is a tag group");
    assertFalse(tagged(at("Tec1/points/Fan"), "sensor"));
    assertTrue(tagged(kWh, "temp"), "names match ignoring case");
  }

  @Test
  void libraryLookupRules()
  {
    String a = "BACoid='5' ModbusDataAddress='4000A' FXName='ZN-T' Tags=";
    XElem objects = XParser.make("<SysLibrary><Objects><Object " + a + "''/><Object " + a + "'a'/><Object " + a + "'b'/>"
      + "</Objects></SysLibrary>").parse().elem("Objects");
    assertEquals("a", support.checkPointWithLibraryRetry("5", objects, TEC_3000_LIBRARY), "the first match with tags");
    assertEquals(";;a;b", support.checkDevicePointWithLibraryRetry("5", objects, TEC_3000_LIBRARY), "every match");
    assertEquals("", support.checkPointWithLibraryRetry("5", objects, 99), "an unknown library type");
    // The Modbus library matches the data address ignoring case, so "4000a" finds "4000A".
    assertEquals("a", support.checkPointWithLibraryRetry("4000a", objects, BJciLibraryTaggingSupport.JCI_ELEC_METER_LIBRARY_MODBUS));
    assertEquals("", support.checkPointWithLibraryRetry("ZN-T", objects, false), "no name check");

    // Both arrays are always three long and padded with null. Entries without "=" are markers and
    // keep their order. Entries with "=" are value tags.
    assertArrayEquals(new String[] { "a", "c", null }, support.parseTagList("a;b=1;c", false));
    assertArrayEquals(new String[] { "b=1", null, null }, support.parseTagList("a;b=1;c", true));
    // A piece without "=" has no value part, so asking for it gives null.
    assertNull(support.getTagPiece("b", false));
  }

  @Test
  void tagsAreKeptAndRemovedByDictionary()
  {
    BComponent tec = at("Tec1");
    BControlPoint point = (BControlPoint)at("Tec1/points/DischargeTemp");
    tagPoint(point, "h4:temp;h4:airTempSensorPoint");
    support.addValueTagToEntity(support.findTagInDictionary("h4:area", tds, null), tec, "500");
    support.addValueTagToEntity(support.findTagInDictionary("h4:area", tds, null), tec, "100");
    assertEquals(Optional.of(BDouble.make(500)), tec.tags().get(Id.newId("h4", "area")), "a tag on the entity is kept");
    assertNull(support.findTagInDictionary("h4:temp", tds, "hs"), "another dictionary is not searched");

    // The tags are in h4, so removing by "hs" removes nothing. Each remove returns how many it
    // took off.
    assertEquals(0, support.removeTagsFromEntity(point, "hs") + support.removeTagGroupRelationsFromEntity(point, "hs"));
    assertTrue(support.hasTagsOrTagGroups(point, "h4"));
    assertEquals(1, support.removeTagsFromEntity(point, "h4"));
    assertEquals(1, support.removeTagGroupRelationsFromEntity(point, "h4"));
    assertFalse(support.hasTagsOrTagGroups(point, "h4"));
  }
}
