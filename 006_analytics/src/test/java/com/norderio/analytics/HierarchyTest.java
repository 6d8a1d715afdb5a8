package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.hier.BHierNode;
import com.norderio.analytics.hier.BHierOrdScheme;

/** hier: mirrors the station's hierarchies in nodes kept under the service's hierCache. */
class HierarchyTest
{
  @TempDir Path home;

  @Test
  void hierSchemeMirrorsTheHierarchy() throws Exception
  {
    BHierOrdScheme.clearCache();
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      BHierNode byFloor = (BHierNode)s.get("hier:/ByFloor");
      assertTrue(byFloor.hasKids().getBoolean());
      List<String> kids = new ArrayList<>();
      for (BINavNode n : byFloor.getNavChildren()) kids.add(n.getNavOrd().toString());
      assertEquals(List.of("hier:/ByFloor/$31", "hier:/ByFloor/$32"), kids);

      BHierNode floor1 = (BHierNode)s.get("hier:/ByFloor/$31");
      assertSame(floor1, s.get("hier:/ByFloor/$31"));
      assertEquals("/Services/AnalyticService/hierCache/hierarchy/ByFloor/$31", floor1.toPathString());
      assertEquals("hierarchy:/ByFloor/$31", floor1.getHierarchyNode().getNavOrd().toString());
      assertFalse(floor1.hasKids().getBoolean());
    }
    finally
    {
      BHierOrdScheme.clearCache();
    }
  }
}
