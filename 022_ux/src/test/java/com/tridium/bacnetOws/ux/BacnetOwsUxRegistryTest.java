package com.tridium.bacnetOws.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.tridium.bacnetOws.BBacnetOwsNetwork;
import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The browser device manager is registered, from this part's module-include.xml, on the OWS types of 021's. */
class BacnetOwsUxRegistryTest
{
  @Test
  @SuppressWarnings("unchecked")
  void uxManagerResolvesOnItsTargetsWithItsJsInfo()
  {
    for (String target : List.of("bacnetOws:BacnetOwsNetwork", "bacnetOws:BacnetOwsDeviceFolder", "bacnetOws:BacnetOwsDeviceManager"))
    {
      // For each of the three targets, the default agent must be the OWS browser manager.
      AgentInfo agent = NAgentList.forTargets(List.of(target)).getDefault();
      assertEquals("bacnetOws:BacnetOwsDeviceUxManager", agent.getAgentId(), target);
      JsInfo js = ((BIJavaScript)agent.getInstance()).getJsInfo(null);
      assertEquals("module://bacnetOws/rc/wb/mgr/BacnetOwsDeviceUxManager.js", js.getJs().toString());
      // The dependency JSON is keyed by build type. The cast is unchecked because toJSON returns
      // untyped values.
      Map<String, Object> build = (Map<String, Object>)js.resolveDependencies().toJSON().get("bacnetOws:BacnetOwsJsBuild");
      assertEquals(List.of("nmodule/bacnetOws/rc/bacnetOws.built.min"), build.get("files"));
      assertEquals(List.of("driver:DriverJsBuild", "bacnet:BacnetJsBuild"), build.get("deps"));
    }

    // the network's own agent list keeps the OWS manager and drops the generic BACnet one
    List<String> ids = new ArrayList<>();
    // A new, unstarted network is enough to check which agents it offers.
    for (AgentInfo a : new BBacnetOwsNetwork().getAgents(null)) ids.add(a.getAgentId());
    assertTrue(ids.contains("bacnetOws:BacnetOwsDeviceUxManager"), ids.toString());
    assertFalse(ids.contains("bacnet:BacnetDeviceManager"), ids.toString());
  }
}
