package com.rennovio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

import com.tridium.sys.registry.NAgentList;

/** Each browser view resolves on its target type with the JsInfo naming its file and its build. */
class JciViewsRegistryTest
{
  @Test
  void viewsResolveOnTheirTargetsWithTheirJsInfo()
  {
    Map<String, String> views = Map.of(
      "driver:DeviceNetwork", "JciDevicesView",
      "jciFxDriver:JciPointGroup", "JciGroupsView",
      "driver:PointDeviceExt", "JciPointsView",
      "control:BooleanPoint", "JciBooleanPointDetails",
      "control:NumericPoint", "JciNumericPointDetails",
      "control:EnumPoint", "JciEnumPointDetails",
      "control:StringPoint", "JciStringPointDetails",
      "driver:DriverContainer", "JciTagView",
      "jciFxDriver:JciUserMixIn", "JciUserMixin");
    for (Map.Entry<String, String> e : views.entrySet())
    {
      String widget = "jciViews:" + e.getValue() + "Widget";
      // The agent must be offered for that exact target type, or the test fails naming the widget
      // and its target.
      AgentInfo agent = Arrays.stream(NAgentList.forTargets(List.of(e.getKey())).list())
        .filter(a -> a.getAgentId().equals(widget)).findFirst().orElseThrow(() -> new AssertionError(widget + " on " + e.getKey()));
      JsInfo js = ((BIJavaScript)agent.getInstance()).getJsInfo(null);
      assertEquals("module://jciViews/rc/" + e.getValue() + "Widget.js", js.getJs().toString());
      // The view's own build must be its only dependency.
      assertEquals(List.of("jciViews:" + e.getValue() + "JsBuild"), new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
    }
  }
}
