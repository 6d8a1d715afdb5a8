package com.tridium.rdb.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The browser device manager resolves on the rdb types (absent here: kept by their specs) with its JsInfo and the rdb build. */
class RdbUxRegistryTest
{
  @Test
  void deviceManagerResolvesOnItsTargetsWithItsJsInfo()
  {
    for (String target : List.of("rdb:RdbmsNetwork", "rdb:RdbmsFolder", "rdb:RdbmsDeviceManager"))
    {
      // For each target, its default agent must be the browser device manager.
      AgentInfo agent = NAgentList.forTargets(List.of(target)).getDefault();
      assertEquals("rdb:RdbDeviceUxManager", agent.getAgentId(), target);
      JsInfo js = ((BIJavaScript)agent.getInstance()).getJsInfo(null);
      assertEquals("module://rdb/rc/mgr/RdbDeviceUxManager.js", js.getJs().toString());
      // Dependencies are keyed by build type. The rdb build lists its minified file under nmodule
      // without ".js" and depends on the driver build, as BRdbJsBuild's constructor gives.
      assertEquals(Map.of("files", List.of("nmodule/rdb/rc/rdb.built.min"), "deps", List.of("driver:DriverJsBuild")),
        js.resolveDependencies().toJSON().get("rdb:RdbJsBuild"));
    }
  }
}
