package com.tridium.maxpro.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;
import com.tridium.videoDriver.ux.BIVideoStream;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The camera's browser video stream resolves on maxpro:MaxproCamera (absent here: kept by its spec) with its JsInfo. */
class MaxproUxRegistryTest
{
  @Test
  void videoStreamResolvesOnTheCameraWithItsJsInfo()
  {
    // getDefault is the agent ranked first for the camera type; the test requires it to be the
    // video stream.
    AgentInfo agent = NAgentList.forTargets(List.of("maxpro:MaxproCamera")).getDefault();
    assertEquals("maxpro:MaxproVideoStream", agent.getAgentId());
    JsInfo js = ((BIVideoStream)agent.getInstance()).getJsInfo(null);
    assertEquals("module://maxpro/rc/maxpro/MaxproVideoStream.js", js.getJs().toString());
    // The keys are copied into a list and compared with List.of, so both the dependencies and
    // their order must match.
    assertEquals(List.of("maxpro:MaxproJsBuild", "videoDriver:VideoDriverJsBuild", "maxpro:MaxproCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }
}
