package com.tridium.naxisVideo.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;
import com.tridium.videoDriver.ux.BIVideoStream;

import javax.baja.agent.AgentInfo;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The Axis camera's browser video stream resolves on naxisVideo:AxisVideoCamera with its JsInfo. */
class NAxisVideoUxRegistryTest
{
  @Test
  void videoStreamResolvesOnTheCameraWithItsJsInfo()
  {
    // getDefault() is the agent picked first for the camera type.
    AgentInfo agent = NAgentList.forTargets(List.of("naxisVideo:AxisVideoCamera")).getDefault();
    assertEquals("naxisVideo:NAxisVideoStream", agent.getAgentId());
    JsInfo js = ((BIVideoStream)agent.getInstance()).getJsInfo(null);
    assertEquals("module://naxisVideo/rc/naxisVideo/NAxisVideoStream.js", js.getJs().toString());
    // A List is compared in order, so the dependencies must resolve in exactly this order.
    assertEquals(List.of("naxisVideo:NAxisVideoJsBuild", "videoDriver:VideoDriverJsBuild", "naxisVideo:NAxisVideoCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }
}
