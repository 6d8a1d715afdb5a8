package com.tridium.search.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.Sys;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/**
 * The search page resolves on the stand-in's search:SearchService, and the results widget on this
 * part's search:SearchWidget: the module's two module-include.xml files resolve together.
 */
class SearchUxRegistryTest
{
  @Test
  void searchWidgetsResolveOnTheirTargetsWithTheirJsInfo()
  {
    AgentInfo page = agent("search:SearchService");
    assertEquals("search:SearchWidget", page.getAgentId());
    JsInfo js = ((BIJavaScript)page.getInstance()).getJsInfo(null);
    assertEquals("module://search/rc/SearchWidget.js", js.getJs().toString());
    // The order of the dependency keys is checked, not only which keys are present.
    assertEquals(List.of("search:SearchJsBuild", "webEditors:WebEditorsJsBuild", "bql:BqlJsBuild", "search:SearchCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));

    // The results widget is the default agent of the page's own type, search:SearchWidget.
    AgentInfo results = agent(page.getAgentId());
    assertEquals("search:DefaultSearchResultsWidget", results.getAgentId());
    assertEquals("module://search/rc/DefaultSearchResultsWidget.js", ((BIJavaScript)results.getInstance()).getJsInfo(null).getJs().toString());
  }

  /**
   * The default agent registered on the type with this spec.
   */
  static AgentInfo agent(String spec) { return Sys.getRegistry().getAgents(Sys.getRegistry().getType(spec)).getDefault(); }
}
