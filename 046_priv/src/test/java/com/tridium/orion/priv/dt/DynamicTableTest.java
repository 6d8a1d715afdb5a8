package com.tridium.orion.priv.dt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BStation;
import javax.baja.util.BTypeSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionSession;
import com.tridium.orion.priv.OrionStation;
import com.tridium.orion.priv.ui.BDynamicTableOptions;
import com.tridium.orion.sql.BPage;

/**
 * Dynamic tables over the OrionStation data, read the way their view's model presents them.
 */
class DynamicTableTest
{
  @TempDir Path dir;
  private BStation station;
  private OrionSession session;

  @BeforeEach
  void start() throws Exception
  {
    station = OrionStation.start(dir);
    session = ((BDynamicTable)station.get("Rooms")).getOrionDatabase().createSession(null);
  }

  @AfterEach
  void stop()
  {
    session.close();
    station.stop();
  }

  /** The rows of a table's query as its view's model shows them, one string a row. */
  private List<String> rows(BDynamicTable dt, int sortCol, boolean asc, BFilterSet filters) throws Exception
  {
    // One page of MAX_RESULT_SIZE rows, so the small test data comes back whole.
    OrionCursor c = dt.resolve(session, sortCol, asc, new BPage(0, BDynamicTable.MAX_RESULT_SIZE), filters, null);
    DynamicTableResultModel m = new DynamicTableResultModel(c.getOrionType(), dt.getWorkingColumns(null), null, dt, null);
    m.calculateResults(dt, c.getOrionType(), c, BDynamicTable.MAX_RESULT_SIZE, null);
    List<String> rows = new ArrayList<>();
    for (int r = 0; r < m.getRowCount(); r++)
    {
      StringBuilder s = new StringBuilder();
      // Cells are joined by single spaces, so a time cell's own spaces look like column breaks in
      // the string.
      for (int col = 0; col < m.getColumnCount(); col++) s.append(col == 0 ? "" : " ").append(m.getValueAt(r, col));
      rows.add(s.toString());
    }
    return rows;
  }

  @Test
  void roomsJoinTheirBuildingAndAreFilteredByTheOpenedTime() throws Exception
  {
    BDynamicTable rooms = (BDynamicTable)station.get("Rooms");
    BFilterSet filters = BDynamicTableOptions.rebuildFilterSet(rooms, null, null);
    // Filter entries are keyed by the escaped slot name of "type_Name.property"; the dot must be
    // escaped.
    BFilterEntry opened = (BFilterEntry)filters.get(SlotPath.escape("orionTest_Room.opened"));
    BAbsTimeFilter range = (BAbsTimeFilter)opened.getFilter();
    // The fixed range covers the opened times of N2 and S1 but not N1, and it takes effect only
    // once the entry is active.
    range.init(BDynamicTimeRange.makeFixed(BAbsTime.make(2025, BMonth.february, 1), BAbsTime.make(2025, BMonth.april, 1)));
    opened.setActive(true);

    // Column 1 (name), descending. Each row shows the id, then the building's title joined through
    // the reference.
    assertEquals(List.of("3 S1 South 40.0 2025-03-10 00:00:00 UTC", "2 N2 North 30.0 2025-02-10 00:00:00 UTC"), rows(rooms, 1, false, filters));
  }

  @Test
  void roomsOfABuildingJoinOneRowPerBuildingOrCoalesceInAFullReport() throws Exception
  {
    BDynamicTable buildings = (BDynamicTable)station.get("Buildings");
    BOrionTypeId room = BOrionTypeId.make(BTypeSpec.make("orionTest:Room")), building = BOrionTypeId.make(BTypeSpec.make("orionTest:Building"));
    buildings.add("title", new BDynamicTableColumn("title", "Title", building, "title", BTypeDependency.NULL));
    // Rooms are joined where room.building equals building.id.
    buildings.add("room", new BDynamicTableColumn("room", "Room", room, "name", BTypeDependency.make(room, "building", building, "id")));
    BDynamicTableColumn id = new BDynamicTableColumn("id", "Id", building, "id", BTypeDependency.NULL);
    // Hidden, so rows show only the title and room columns.
    id.setHiddenKey(true);
    buildings.add("id", id);
    BFilterSet none = BDynamicTableOptions.rebuildFilterSet(buildings, null, null);

    // optimized: a subquery picks the first room of each building
    assertEquals(List.of("North N1", "South S1"), rows(buildings, 0, true, none));
    // A full report coalesces all rooms of a building into one cell, joined by "; ".
    buildings.setReportType(BDynamicTableReportType.fullReport);
    assertEquals(List.of("North N1; N2", "South S1"), rows(buildings, 0, true, none));
    // With coalescing off, each room gives its own row and the building repeats.
    buildings.setCoalesce(false);
    assertEquals(List.of("North N1", "North N2", "South S1"), rows(buildings, 0, true, none));
  }
}
