package com.rennovio.jciTagView;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tridium.box.BBoxService;
import com.tridium.box.BoxOp;
import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.sys.launcher.Launcher;

/**
 * The tag view's RPCs as a BOX client calls them. The stand-in licence manager refuses the box
 * feature, so the calls go to the sys channel from behind that check.
 */
class JciTagRpcTest
{
  static BStation station;

  @BeforeAll
  static void start() throws Exception
  {
    station = Launcher.start(new File(JciTagRpcTest.class.getResource("/tag-station.xml").toURI()));
  }

  @AfterAll
  static void stop() { station.stop(); }

  static JSONArray rpc(String method) throws Exception
  {
    BBoxService box = (BBoxService)Sys.getService(BBoxService.TYPE);
    // This precondition must hold: the box service is in fatal fault, so the sys channel is called
    // directly.
    assertTrue(box.isFatalFault(), "the box licence is refused");
    BoxWriter out = new BoxWriter();
    // The answer is written as the value of key "b" in a wrapping object, so it can be parsed back
    // and read as a plain string.
    out.object().key("b");
    // The one argument is the station root ord.
    JSONObject body = new JSONObject().put("type", "jciViews:JciTagRpc").put("method", method).put("args", new JSONArray().put("station:|slot:/"));
    // service returns true only when it handled the rpc call.
    assertTrue(box.getSys().service("rpc", body, out, new BoxOp(Context.NULL, false, "127.0.0.1")));
    out.endObject();
    String answer = new JSONObject(out.toJSONString()).getString("b");
    // An empty answer means the method returned nothing, and it maps to null.
    return answer.isEmpty() ? null : new JSONArray(answer);
  }

  @Test
  void tagDataListsTheFxTagsOfDevicesWithPoints() throws Exception
  {
    // The tag dictionary is loaded before getTagData, and the load answers with nothing.
    assertNull(rpc("loadFXTagDictionary"));
    JSONArray devices = rpc("getTagData");
    assertEquals(1, devices.length(), "the device without points is left out");
    JSONObject meter = devices.getJSONObject(0);
    assertEquals("Meter1", meter.getString("deviceName"));
    assertEquals("", meter.getString("deviceTagGroups"));
    assertEquals("fx:meter", meter.getString("deviceDirectTags"));
    assertEquals(2, meter.getInt("numberPoints"));
    assertEquals("AmpsA,ZoneTemp", meter.getString("pointNames"));
    // Entries follow the pointNames order and are comma separated. ZoneTemp has no tag group, so
    // its entry is empty.
    assertEquals("fx:pwrCurrentLnA (fx:elec fx:current fx:sensor fx:point fx:phase fx:circuit) ,", meter.getString("pointTagGroups"));
    assertEquals("fx:phase=A,fx:zone", meter.getString("pointDirectTags"), "fx:cur is skipped, a marker has no value");
  }

  @Test
  void brandCheckAnswersFalse() throws Exception
  {
    assertEquals("false", rpc("isFxBrandLicensed").getJSONObject(0).getString("FXBranded"));
  }
}
