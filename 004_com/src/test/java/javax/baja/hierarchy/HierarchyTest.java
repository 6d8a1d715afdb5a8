package javax.baja.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.hierarchy.fox.BFoxHierarchySpace;
import com.tridium.sys.launcher.Launcher;
import javax.baja.security.BUsernameAndPassword;

/** Grouping by tag values, on this station and through the fox hierarchy channel. */
class HierarchyTest
{
  /**
   * One admin user, fox on port 19411, and one hierarchy ByFloor grouping by floor (ascending)
   * then equip (descending). Pump has a floor but no equip; Meter has an equip but no floor.
   */
  static final String STATION =
      "<p t=\"baja:Station\"><p n=\"stationName\" v=\"t\"/><p n=\"Services\" t=\"baja:ServiceContainer\">"
    + " <p n=\"UserService\" t=\"baja:UserService\"><p n=\"admin\" t=\"baja:User\"><p n=\"roles\" v=\"admin\"/>"
    + "  <p n=\"authenticator\"><p n=\"password\" v=\"Secret-123\"/></p></p></p>"
    + " <p n=\"AuthenticationService\" t=\"baja:AuthenticationService\"/>"
    + " <p n=\"FoxService\" t=\"fox:FoxService\"><p n=\"foxPort\"><p n=\"publicServerPort\" v=\"19411\"/></p></p>"
    + " <p n=\"HierarchyService\" t=\"hierarchy:HierarchyService\"><p n=\"ByFloor\" t=\"baja:Component\">"
    + "  <p n=\"floors\" t=\"hierarchy:GroupLevelDef\"><p n=\"groupBy\" v=\"n:floor\"/></p>"
    + "  <p n=\"equips\" t=\"hierarchy:GroupLevelDef\"><p n=\"groupBy\" v=\"n:equip\"/><p n=\"sort\" v=\"descending\"/></p>"
    + " </p></p></p><p n=\"Building\" t=\"baja:Folder\">"
    + point("AHU1", "2", "ahu") + point("VAV1", "1", "vav") + point("VAV2", "2", "vav") + point("AHU2", "2", "ahu")
    + point("Pump", "B", null) + point("Meter", null, "meter") + "</p></p>";

  /**
   * A null value leaves the tag out; n$3afloor is the escaped slot name of the tag n:floor.
   */
  static String point(String name, String floor, String equip)
  {
    return "<p n=\"" + name + "\" t=\"baja:Component\">"
      + (floor == null ? "" : "<p n=\"n$3afloor\" t=\"baja:String\" v=\"" + floor + "\"/>")
      + (equip == null ? "" : "<p n=\"n$3aequip\" t=\"baja:String\" v=\"" + equip + "\"/>") + "</p>";
  }

  static BStation station;

  /**
   * All tests share one station, so a test that changes a level restores it in a finally block.
   */
  @BeforeAll
  static void start(@TempDir Path dir) throws Exception
  {
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), STATION);
    station = Launcher.start(f);
  }

  @AfterAll
  static void stop() { station.stop(); }

  static List<String> names(BINavNode n)
  {
    List<String> list = new ArrayList<>();
    for (BINavNode k : n.getNavChildren()) list.add(k.getNavDisplayName(null));
    return list;
  }

  static BGroupLevelDef level(String name) { return (BGroupLevelDef)BOrd.make("station:|slot:/Services/HierarchyService/ByFloor/" + name).get(); }

  @Test
  void groupsByTagValueWithinTheParentGroup()
  {
    // a group per floor that has equipment (ascending), then per equip kind on that floor (descending)
    assertEquals(List.of("1", "2"), names((BINavNode)BOrd.make("hierarchy:/ByFloor").get()));
    // $31 is the escaped slot name "1"; floor 1 holds only VAV1.
    assertEquals(List.of("vav"), names((BINavNode)BOrd.make("hierarchy:/ByFloor/$31").get()));
    // Floor 2's two ahus fall into one group, and equip groups sort descending.
    assertEquals(List.of("vav", "ahu"), names((BINavNode)BOrd.make("hierarchy:/ByFloor/$32").get()));
  }

  @Test
  void emptyGroupsAndInvalidLevels()
  {
    BINavNode byFloor = (BINavNode)BOrd.make("hierarchy:/ByFloor").get();
    try
    {
      // Including empty groups adds floor B, whose only point has no equip; Meter never shows,
      // having no floor.
      level("floors").setIncludeEmptyGroups(true);
      assertEquals(List.of("1", "2", "B"), names(byFloor));
      level("floors").setIncludeEmptyGroups(false);
      // An empty groupBy on the lower level leaves no groups at all, not even floors.
      level("equips").setGroupBy("");
      assertEquals(List.of(), names(byFloor));
    }
    finally
    {
      // Restores the shared station whatever the asserts did.
      level("floors").setIncludeEmptyGroups(false);
      level("equips").setGroupBy("n:equip");
    }
  }

  @Test
  void remoteClientGetsElementsThroughTheFoxChannel() throws Exception
  {
    // Connects to this station on its own fox port, as a remote client would.
    BFoxSession session = BFoxSession.make("t", null, 19411, false);
    session.setCredentials(new BUsernameAndPassword("admin", "Secret-123"));
    session.connect();
    try
    {
      BHierarchySpace space = (BHierarchySpace)session.getNavChild("hierarchy");
      assertTrue(space instanceof BFoxHierarchySpace);
      BLevelElem floor2 = (BLevelElem)space.getNavChild("ByFloor").getNavChild("$32");
      // Each group element carries the query that selects its members.
      assertEquals("n:floor = '2'", floor2.getContextParams().gets("query", ""));
      assertEquals(List.of("vav", "ahu"), names(floor2));
    }
    finally
    {
      session.disconnect();
    }
  }
}
