package com.tridium.nss.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The security dashboard and its manager agent resolve on the nss types (absent here: kept by their specs) with their JsInfo. */
class NssUxRegistryTest
{
  @Test
  void dashboardAgentsResolveOnTheirTargetsWithTheirJsInfo()
  {
    // All three nss targets share one default agent, the dashboard view, so one expected string
    // covers them.
    for (String target : List.of("nss:SecurityService", "nss:IStationSecurityDashboard", "nss:ISystemSecurityDashboard"))
      assertEquals("nss:SecurityDashboardView module://nss/rc/fe/SecurityDashboard.js", agent(target), target);
    assertEquals("nss:UxSecurityDashboardMgrAgent module://nss/rc/fe/securityDashboardMgrAgent.js", agent("nss:SecurityDashboardDeviceExt"));
    JsInfo js = BSecurityDashboardView.INSTANCE.getJsInfo(null);
    // Key order is compared, so the dependencies must resolve in this order and not only as this
    // set.
    assertEquals(List.of("nss:NssJsBuild", "webEditors:WebEditorsJsBuild", "webChart:WebChartJsBuild", "nss:NssCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }

  /** The default agent on the target: its id and the file of its JsInfo. */
  static String agent(String target)
  {
    // Only the default agent is checked; other agents registered on the target are ignored.
    AgentInfo a = NAgentList.forTargets(List.of(target)).getDefault();
    // Agent id and JS file are joined by a space so one string compares both.
    return a.getAgentId() + " " + ((BIJavaScript)a.getInstance()).getJsInfo(null).getJs();
  }
}
