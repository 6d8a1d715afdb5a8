package com.tridium.wiresheet.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BComponent;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The web wire sheet resolves on every component and on wiresheet:WireSheet, the text block editor on baja:WsTextBlock. */
class WiresheetUxRegistryTest
{
  @Test
  void wiresheetAgentsResolveOnTheirTargetsWithTheirJsInfo()
  {
    List<String> ids = new ArrayList<>();
    // A bare BComponent offers the web wire sheet, so it applies to every component.
    for (AgentInfo a : new BComponent().getAgents()) ids.add(a.getAgentId());
    assertTrue(ids.contains("wiresheet:WebWiresheet"), ids.toString());

    AgentInfo sheet = NAgentList.forTargets(List.of("wiresheet:WireSheet")).getDefault();
    assertEquals("wiresheet:WebWiresheet", sheet.getAgentId());
    JsInfo js = ((BIJavaScript)sheet.getInstance()).getJsInfo(null);
    assertEquals("module://wiresheet/rc/wb/WebWiresheet.js", js.getJs().toString());
    // The list keeps the order of the resolved dependencies, so the assertion also fixes their
    // load order.
    assertEquals(List.of("wiresheet:WiresheetJsBuild", "webEditors:WebEditorsJsBuild", "gx:GxJsBuild", "gx:GxCssResource", "wiresheet:WiresheetCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));

    AgentInfo pe = NAgentList.forTargets(List.of("baja:WsTextBlock")).getDefault();
    assertEquals("wiresheet:UxWsTextBlockPE", pe.getAgentId());
    // The text block editor is reached through the popup editor interface rather than
    // BIJavaScript.
    assertEquals("module://wiresheet/rc/pe/WsTextBlockPE.js", ((BIWebWireSheetPopupEditor)pe.getInstance()).getJsInfo(null).getJs().toString());
  }
}
