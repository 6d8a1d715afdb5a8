package com.tridium.haystack;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.units.UnitDatabase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The hs smart tags and implied relations answer tag queries on the points and equipment of the test station. */
class SmartTagsTest
{
  @TempDir Path home;
  BStation station;

  @BeforeEach
  void start() throws Exception { station = HaystackStation.start(home); }

  @AfterEach
  void stop() { station.stop(); }

  /**
   * Tags are looked up in the hs namespace only.
   */
  Optional<BIDataValue> tag(String point, String name) { return HaystackStation.at(station, "/Building/AHU1/" + point).tags().get(Id.newId("hs", name)); }

  /** The names of the components an NEQL query finds. */
  List<String> neql(String query)
  {
    List<String> names = new ArrayList<>();
    // The cursor is closed by the try, and every row must be a component.
    try (TableCursor<?> c = ((BITable<?>)BOrd.make("neql:" + query).get(station)).cursor())
    {
      while (c.next()) names.add(((BComponent)c.get()).getName());
    }
    return names;
  }

  /** The relations of an id, "->" outbound or "<-" inbound, with the endpoint's name. */
  List<String> relations(String path, String id)
  {
    List<String> list = new ArrayList<>();
    for (Relation r : HaystackStation.at(station, path).relations().getAll(Id.newId(id), 3))
      list.add((r.isInbound() ? "<-" : "->") + ((BComponent)r.getEndpoint()).getName());
    // The list is sorted by natural order, so the relation order does not matter.
    list.sort(null);
    return list;
  }

  @Test
  void pointsAnswerTagQueries()
  {
    assertEquals(Optional.of(BDouble.make(72.5)), tag("DischargeTemp", "curVal"));
    assertEquals(Optional.of(BString.make("Number")), tag("DischargeTemp", "kind"));
    assertEquals(Optional.of(UnitDatabase.getUnit("fahrenheit")), tag("DischargeTemp", "unit"));
    assertEquals(Optional.of(BString.make("ok")), tag("DischargeTemp", "curStatus"));
    assertEquals(Optional.of(HaystackStation.at(station, "/Building/AHU1/DischargeTemp").getHandleOrd()), tag("DischargeTemp", "id"));
    assertEquals(Optional.of(BBoolean.TRUE), tag("FanCmd", "curVal"));
    assertEquals(Optional.of(BString.make("Bool")), tag("FanCmd", "kind"));
    assertEquals(Optional.of(BString.make("on")), tag("Mode", "curVal"));
    assertEquals(Optional.of(BString.make("Str")), tag("Mode", "kind"));
    // Mode is not numeric, so no unit is implied.
    assertFalse(tag("Mode", "unit").isPresent(), "unit is implied on numeric points only");

    assertEquals(List.of("DischargeTemp"), neql("hs:curVal = 72.5 and hs:kind = \"Number\""));
    // The order of the query's results is asserted as well.
    assertEquals(List.of("Building", "AHU1"), neql("hs:id and not hs:point"));
  }

  @Test
  void equipAndSiteRelationsAreImplied()
  {
    assertEquals(List.of("->AHU1"), relations("/Building/AHU1/DischargeTemp", "hs:equipRef"));
    assertEquals(List.of("->Building"), relations("/Building/AHU1/DischargeTemp", "hs:siteRef"));
    assertEquals(List.of(), relations("/Building/AHU1/Mode", "hs:equipRef"), "a point with no proxy has no implied equip");
    // FanCmd's own equipRef is not doubled by the implied one.
    assertEquals(List.of("->AHU1"), relations("/Building/AHU1/FanCmd", "hs:equipRef"), "its own relation, once");
    assertEquals(List.of("<-CoilWaterTemp", "<-DischargeTemp", "<-FanCmd", "<-ReturnTemp"), relations("/Building/AHU1", "hs:equipRef"));
    // Inbound siteRef covers the equipment as well as the points.
    assertEquals(List.of("<-AHU1", "<-CoilWaterTemp", "<-DischargeTemp", "<-FanCmd", "<-ReturnTemp"), relations("/Building", "hs:siteRef"));
  }
}
