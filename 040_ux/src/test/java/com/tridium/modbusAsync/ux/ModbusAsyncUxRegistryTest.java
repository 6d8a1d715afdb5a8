package com.tridium.modbusAsync.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The browser device manager resolves on the modbusAsync network types (absent here: kept by their specs) with its JsInfo. */
class ModbusAsyncUxRegistryTest
{
  @Test
  void deviceManagerResolvesOnItsTargetsWithItsJsInfo()
  {
    for (String target : List.of("modbusAsync:ModbusAsyncNetwork", "modbusAsync:ModbusAsyncDeviceManager", "modbusAsync:ModbusAsyncDeviceFolder"))
    {
      // The default agent must be the ux manager for each network type.
      AgentInfo agent = NAgentList.forTargets(List.of(target)).getDefault();
      assertEquals("modbusAsync:ModbusAsyncDeviceUxManager", agent.getAgentId(), target);
      // A null context is enough to get the JsInfo.
      JsInfo js = ((BIJavaScript)agent.getInstance()).getJsInfo(null);
      assertEquals("module://modbusAsync/rc/mgr/ModbusAsyncDeviceUxManager.js", js.getJs().toString());
      // Compared as a list, so the order of the build dependencies is checked as well as their
      // set.
      assertEquals(List.of("modbusAsync:ModbusAsyncJsBuild", "driver:DriverJsBuild", "modbusCore:ModbusCoreJsBuild"),
        new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
    }
  }
}
