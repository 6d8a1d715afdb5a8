package com.rennovio.jcischedmgr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.agent.AgentInfo;

import javax.baja.naming.BOrd;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTriggerSchedule;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import com.tridium.box.BBoxService;
import com.tridium.box.BoxOp;
import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.sys.launcher.Launcher;
import com.tridium.sys.registry.NAgentList;

/**
 * The schedule and link managers (browser views on the link folder) and their RPCs as a BOX client calls them. The stand-in licence manager
 * refuses the box feature, so the calls go to the sys channel from behind that check.
 */
class JciSchedMgrRpcTest
{
  static BStation station;
  static BJciLinkFolder links;

  @BeforeAll
  static void start() throws Exception
  {
    station = Launcher.start(new File(JciSchedMgrRpcTest.class.getResource("/sched-station.xml").toURI()));
    links = (BJciLinkFolder)BOrd.make("slot:/fxApp/linkFolder").get(station);
  }

  @AfterAll
  static void stop() { station.stop(); }

  static void rpc(String method, String... args) throws Exception
  {
    BBoxService box = (BBoxService)Sys.getService(BBoxService.TYPE);
    assertTrue(box.isFatalFault(), "the box licence is refused");
    JSONObject body = new JSONObject().put("type", "jciSchedMgr:JciSchedMgrRpc").put("method", method).put("args", new JSONArray(List.of(args)));
    assertTrue(box.getSys().service("rpc", body, new BoxWriter(), new BoxOp(Context.NULL, false, "127.0.0.1")));
  }

  @Test
  void addSchedAddsEachKindWithItsFacets() throws Exception
  {
    rpc("addSched", "Occupancy", "Boolean", "trueText=Occupied,falseText=Unoccupied");
    BFacets f = ((BBooleanSchedule)links.get("Occupancy")).getFacets();
    assertEquals("Occupied", f.gets(BFacets.TRUE_TEXT, null));
    assertEquals("Unoccupied", f.gets(BFacets.FALSE_TEXT, null));

    rpc("addSched", "Mode", "Enumeration", "range={Off=0,Heat=1,Cool=3}");
    assertEquals("{Off=0,Heat=1,Cool=3}", ((BEnumSchedule)links.get("Mode")).getFacets().get(BFacets.RANGE).toString());

    rpc("addSched", "Setpoint", "Numeric", "min=10,max=30,precision=1,unit=celsius");
    f = ((BNumericSchedule)links.get("Setpoint")).getFacets();
    assertEquals("celsius", f.get(BFacets.UNITS).toString());
    assertEquals(1, f.geti(BFacets.PRECISION, 0));
    assertEquals(10.0, f.getd(BFacets.MIN, 0), 0);
    assertEquals(30.0, f.getd(BFacets.MAX, 0), 0);

    rpc("addSched", "Holidays", "Calendar", "");
    rpc("addSched", "Sweep", "Trigger", "");
    assertInstanceOf(BCalendarSchedule.class, links.get("Holidays"));
    assertInstanceOf(BTriggerSchedule.class, links.get("Sweep"));

    // a second schedule of the same name is refused, the first stays
    rpc("addSched", "Occupancy", "Boolean", "trueText=On,falseText=Off");
    assertEquals("Occupied", ((BBooleanSchedule)links.get("Occupancy")).getFacets().gets(BFacets.TRUE_TEXT, null));
  }

  @Test
  void addLinkSourceAddsAnEnabledLink() throws Exception
  {
    rpc("addLinkSource", "ZoneTempLink", "out", "local:|station:|slot:/ZoneTemp", "control:NumericPoint");
    BJciLink link = (BJciLink)links.get("ZoneTempLink");
    assertEquals("station:|slot:/ZoneTemp", link.get(BJciLink.sourceOrd).toString(), "the local host is stripped");
    assertEquals("out", link.getSourceSlotName());
    assertEquals("control:NumericPoint", link.getString(BJciLink.sourceType));
    assertTrue(link.getEnabled());
  }

  @Test
  void managersResolveOnTheLinkFolderWithTheirJsInfo()
  {
    List<String> agents = Arrays.stream(NAgentList.forTargets(List.of("jciFxDriver:JciLinkFolder")).list()).map(AgentInfo::getAgentId).toList();
    assertTrue(agents.containsAll(List.of("jciSchedMgr:JciSchedMgr", "jciSchedMgr:JciLinkMgr")), agents.toString());
    JsInfo js = BJciSchedMgr.INSTANCE.getJsInfo(null);
    assertEquals("module://jciSchedMgr/rc/JciSchedMgr.js", js.getJs().toString());
    assertEquals(List.of("jciSchedMgr:JciSchedMgrJsBuild"), new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
    js = BJciLinkMgr.INSTANCE.getJsInfo(null);
    assertEquals("module://jciSchedMgr/rc/JciLinkMgr.js", js.getJs().toString());
    assertEquals(List.of("jciSchedMgr:JciLinkMgrJsBuild"), new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }
}
