package com.tridium.orion.priv;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BStation;

import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.OrionSession;
import com.tridium.sys.launcher.Launcher;

/**
 * Test input: a station with an orion database of two buildings (North in Oslo: rooms N1, N2;
 * South in Rome: S1), a dynamic table of rooms and one of buildings.
 */
public final class OrionStation
{
  /**
   * Overwrites station.xml in dir. Both dynamic tables reach the database through the station ord
   * of /Db.
   */
  public static BStation start(Path dir) throws Exception
  {
    Files.writeString(dir.resolve("station.xml"), "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"OrionService\" t=\"orion:OrionService\"/></p><p n=\"Db\" t=\"orion:OrionDatabase\"/>"
      + "<p n=\"Rooms\" t=\"orion:DynamicTable\"><p n=\"rowType\" v=\"orionTest:Room\"/><p n=\"dbOrd\" v=\"station:|slot:/Db\"/></p>"
      + "<p n=\"Buildings\" t=\"orion:DynamicTable\"><p n=\"rowType\" v=\"orionTest:Building\"/><p n=\"dbOrd\" v=\"station:|slot:/Db\"/></p></p>");
    BStation station = Launcher.start(dir.resolve("station.xml").toFile());
    // The session is closed in finally even if an insert fails.
    OrionSession s = ((BOrionDatabase)station.get("Db")).createSession(null);
    try
    {
      // Insert order fixes the ids tests rely on: North 1, South 2; N1 1, N2 2, S1 3.
      BBuilding north = BBuilding.make("North", "Oslo"), south = BBuilding.make("South", "Rome");
      s.insert(north);
      s.insert(south);
      // Opened times are midnight, shown as "00:00:00 UTC" in the table rows.
      s.insert(BRoom.make("N1", north, 20, BAbsTime.make(2025, BMonth.january, 10)));
      s.insert(BRoom.make("N2", north, 30, BAbsTime.make(2025, BMonth.february, 10)));
      s.insert(BRoom.make("S1", south, 40, BAbsTime.make(2025, BMonth.march, 10)));
    }
    finally
    {
      s.close();
    }
    return station;
  }

  private OrionStation() {}
}
