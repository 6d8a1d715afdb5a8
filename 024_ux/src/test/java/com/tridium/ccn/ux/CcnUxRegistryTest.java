package com.tridium.ccn.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** Each browser manager resolves on a ccn type (absent here: kept by its spec) with the JsInfo naming its file and build. */
class CcnUxRegistryTest
{
  @Test
  void managersResolveOnTheirTargetsWithTheirJsInfo()
  {
    // Target type to manager name; the agent id and script path below are both built from the
    // name.
    Map<String, String> managers = Map.of(
      "ccn:CcnNetwork", "CcnDeviceUxManager",
      "ccn:CcnAlarmHistoryManager", "CcnAlarmHistoryUxManager",
      "ccn:CcnDataTable", "CcnDataPointsListUxManager",
      "ccn:CcnPocTable", "CcnDataTableUxManager",
      "ccn:CcnFidTable", "CcnFidPointListUxManager",
      "ccn:CcnPicTable", "CcnPointListUxManager",
      "ccn:CcnPointDeviceExt", "CcnTableUxManager",
      "ccn:CcnTimeScheduleManager", "CcnTimeScheduleUxManager");
    for (Map.Entry<String, String> e : managers.entrySet())
    {
      // The manager must be the default agent for its target alone.
      AgentInfo agent = NAgentList.forTargets(List.of(e.getKey())).getDefault();
      assertEquals("ccn:" + e.getValue(), agent.getAgentId(), e.getKey());
      JsInfo js = ((BIJavaScript)agent.getInstance()).getJsInfo(null);
      assertEquals("module://ccn/rc/wb/mgr/" + e.getValue() + ".js", js.getJs().toString());
      // Compared as a list, so the dependency order must match too.
      assertEquals(List.of("ccn:CcnJSBuild", "driver:DriverJsBuild", "ccn:CcnCssResource"),
        new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
    }
  }
}
