package com.norderio.analytics.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.registry.Registry;
import javax.baja.sys.Sys;
import javax.baja.web.js.BIJavaScript;

import org.junit.jupiter.api.Test;

import com.tridium.sys.registry.NAgentList;

/** The registry resolves 005's browser views, field editors and type extensions on their types. */
class AgentRegistryTest
{
  @Test
  void agentsResolveOnTheirTypes()
  {
    Registry reg = Sys.getRegistry();
    // Each pair is a type spec and an agent id that must be among that type's agents; other agents
    // on the same type are allowed.
    String[][] on = {
      // views on 006's chart and table files, report folder and report
      { "analytics:SpectrumChartFile", "analytics:SpectrumUxChart" },
      { "analytics:AnalyticTableFile", "analytics:AnalyticsBoundTable" },
      { "analytics:AnalyticReportFolder", "analytics:AnalyticUxReportListView" },
      { "analytics:AnalyticReport", "analytics:AnalyticUxReportView" },
      // field editors on 006's values and 005's own
      { "analytics:AnalyticTimeRange", "analytics:AnalyticTimeRangeFE" },
      { "analytics:OptionalStruct", "analytics:OptionalSimpleEditor" },
      { "analytics:MissingDataStrategy", "analytics:MissingDataStrategyEditor" },
      { "analytics:ColorRange", "analytics:ColorRangeFE" },
      // a menu agent on an interface
      { "analytics:IAnalyticNode", "analytics:AnalyticGroupMenuAgent" } };
    for (String[] p : on)
      assertTrue(specs(reg.getAgents(reg.getType(p[0]))).contains(p[1]), p[1] + " on " + p[0]);

    // the type extensions are on binding and value types of the workbench side (not in the build)
    assertEquals(List.of("analytics:AnalyticRollupBindingTypeExt", "analytics:AnalyticValueBindingTypeExt"),
      specs(NAgentList.forTargets(List.of("analytics:AnalyticRollupBinding"))));

    // an agent is its singleton, pointing at its script in the module
    AgentInfo chart = reg.getAgents(reg.getType("analytics:LoadDurationChartFile")).getDefault();
    // The agent's instance is the very singleton, not an equal copy.
    assertSame(BLoadDurationUxChart.INSTANCE, chart.getInstance());
    assertEquals("module://analytics/rc/chart/loadduration/LoadDurationChart.js",
      ((BIJavaScript)chart.getInstance()).getJsInfo(null).getJs().toString());
  }

  /**
   * Ids in the order the agents were given.
   */
  private static List<String> specs(Iterable<AgentInfo> agents)
  {
    List<String> l = new ArrayList<>();
    for (AgentInfo a : agents) l.add(a.getAgentId());
    return l;
  }
}
