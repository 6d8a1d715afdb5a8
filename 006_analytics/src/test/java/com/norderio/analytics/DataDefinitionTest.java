package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import javax.baja.tag.Id;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.algorithm.missingdata.BInterpolationAlgorithm;
import com.norderio.analytics.data.BAnalyticDataDefinition;
import javax.bajax.analytics.data.BCombination;

/** Data definitions register the policy of their tag with the service; requests follow it. */
class DataDefinitionTest
{
  @TempDir Path home;

  @Test
  void definitionsRegisterTheirIdOnceAndFaultOtherwise() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      BAnalyticDataDefinition power = (BAnalyticDataDefinition)s.at("/Services/AnalyticService/definitions/Power");
      assertSame(power, s.service.getDataPolicy(Id.newId("hs:power"), false));
      assertEquals(BCombination.sum, s.service.getDataPolicy(Id.newId("hs:power"), false).getDefaultAggregation());
      assertEquals(BCombination.first, s.service.getDataPolicy(Id.newId("hs:other"), true).getDefaultAggregation());

      BAnalyticDataDefinition twin = new BAnalyticDataDefinition();
      twin.setId("hs:power");
      s.service.getDefinitions().add("Twin", twin);
      assertTrue(twin.getStatus().isFault());
      assertEquals("duplicateOf /Services/AnalyticService/definitions/Power", twin.getFaultCause());

      twin.setId("");
      assertEquals("invalidId", twin.getFaultCause());

      power.setId("hs:energy");
      assertNull(s.service.getDataPolicy(Id.newId("hs:power"), false));
      twin.setId("hs:power");
      assertTrue(twin.getStatus().isOk());
      assertSame(twin, s.service.getDataPolicy(Id.newId("hs:power"), false));

      // an id that another definition took while this one had none stays that one's
      twin.setId("");
      power.setId("hs:power");
      twin.setId("hs:other");
      assertSame(power, s.service.getDataPolicy(Id.newId("hs:power"), false));
    }
  }

  @Test
  void requestsFollowTheMissingDataStrategyOfTheDefinition() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home).behindLicenceCheck())
    {
      long t0 = AnalyticServiceTest.T0, q = AnalyticServiceTest.Q;
      double n = Double.NaN;
      s.history("Power1", t0, q, 10, 10, 10, 10, n, n, n, n, 14, 14, 14, 14);
      String ord = "station:|slot:/Site/Power1|analyticTrend:data=hs:power;interval=hour;" + AnalyticServiceTest.RANGE;
      assertEquals(List.of(10.0, n, 14.0), AnalyticServiceTest.rows(s.get(ord)));

      BAnalyticDataDefinition power = (BAnalyticDataDefinition)s.at("/Services/AnalyticService/definitions/Power");
      power.getMissingDataStrategy().setEnabled(true);
      power.getMissingDataStrategy().setInterpolationAlgorithm(BInterpolationAlgorithm.linearInterpolation);
      assertEquals(List.of(10.0, 12.0, "interpolated", 14.0), AnalyticServiceTest.rows(s.get(ord)));
    }
  }
}
