package com.tridium.uxBuilder;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.web.BWebService;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.box.BBoxChannel;
import com.tridium.box.BBoxService;
import com.tridium.box.BoxOp;
import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.sys.launcher.Launcher;

/**
 * The UxBuilderServlet (served at /UxBuilderServlet/*) of a running station: a Px file as XML and
 * as JSON, a save, the media and its validation; and the wrapper RPC through the BOX service.
 */
class UxBuilderServletTest
{
  /**
   * A publicServerPort of 0 makes the web service bind a free port, and start reads the bound port
   * back into base.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"ux\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
    + "<p n=\"WebService\" t=\"web:WebService\" h=\"3\"><p n=\"httpPort\"><p n=\"publicServerPort\" v=\"0\"/></p></p>"
    + "<p n=\"BoxService\" t=\"box:BoxService\" h=\"4\"/></p>"
    + "<p n=\"Boiler\" t=\"baja:Folder\" h=\"5\">"
    + "<p n=\"BoilerView\" t=\"baja:PxView\" h=\"6\"><p n=\"pxFile\" v=\"file:^boiler.px\"/></p>"
    + "<p n=\"SaveView\" t=\"baja:PxView\" h=\"7\"><p n=\"pxFile\" v=\"file:^saved.px\"/></p></p></p>";

  /**
   * The gauge's value of -1 produces its validation warning. The chart's js attribute gets
   * replaced by its view, and Label has no JavaScript agent. The same text goes into boiler.px and
   * saved.px, and the save test overwrites saved.px.
   */
  static final String PX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<px version=\"1.0\" media=\"uxBuilder:UxMedia\">"
    + "<import><module name=\"bajaui\"/><module name=\"uxBuilderTest\"/></import>"
    + "<content><NullWidget><TestGauge name=\"gauge\" value=\"-1\"/><TestChart name=\"chart\" js=\"module://x/old.js\"/>"
    + "<Label name=\"title\" text=\"Boiler\"/></NullWidget></content></px>";

  /**
   * These fields are static because one station serves every test; it starts once and stops once.
   */
  @TempDir static Path dir;
  static BStation station;
  static String base;

  @BeforeAll
  static void start() throws Exception
  {
    Files.writeString(dir.resolve("boiler.px"), PX);
    Files.writeString(dir.resolve("saved.px"), PX);
    Path f = dir.resolve("station.xml");
    Files.writeString(f, STATION);
    station = Launcher.start(f.toFile());
    base = "http://127.0.0.1:" + ((BWebService)Sys.getService(BWebService.TYPE)).getHttpPort().getBindingPort() + "/UxBuilderServlet/";
  }

  @AfterAll
  static void stop()
  {
    if (station != null) station.stop();
  }

  static HttpResponse<String> send(HttpRequest.Builder r) throws Exception
  {
    return HttpClient.newHttpClient().send(r.build(), HttpResponse.BodyHandlers.ofString());
  }

  static HttpRequest.Builder get(String kind, String ord, String query)
  {
    // The ord is escaped with SlotPath.escape so that it travels as one path segment after the
    // kind.
    return HttpRequest.newBuilder(URI.create(base + kind + "/" + SlotPath.escape(ord) + query));
  }

  @Test
  void pxFileIsServedAsXmlAndAsJsonWithWrappedJsViews() throws Exception
  {
    HttpResponse<String> xml = send(get("xml", "file:^boiler.px", ""));
    assertEquals(PX, xml.body());
    // Sending Last-Modified back as If-Modified-Since gets a 304 while the file is unchanged.
    String modified = xml.headers().firstValue("Last-Modified").orElseThrow();
    assertEquals(304, send(get("xml", "file:^boiler.px", "").header("If-Modified-Since", modified)).statusCode());

    // the component's px view, in edit mode
    JSONObject data = new JSONObject(send(get("data", "station:|slot:/Boiler", "?editMode=true")).body());
    // In this JSON, k holds the children, t the type and p the properties. A wrapped widget also
    // carries its px type as pxt.
    JSONArray kids = data.getJSONObject("content").getJSONArray("k");
    assertEquals("uxBuilderTest:TestGauge", kids.getJSONObject(0).getString("t"));
    JSONObject chart = kids.getJSONObject(1);
    assertEquals("uxBuilder:WebWidgetWrapper", chart.getString("t"));
    assertEquals("uxBuilderTest:TestChart", chart.getString("pxt"));
    // the chart's own js attribute gives way to its JavaScript view
    JSONArray props = chart.getJSONArray("p");
    assertEquals(1, props.length());
    assertEquals("view:uxBuilderTest:TestChartView", props.getJSONObject(0).getString("v"));
    JSONObject gauge = data.getJSONObject("typeMap").getJSONObject("uxBuilderTest:TestGauge");
    assertEquals("nmodule/uxBuilderTest/rc/Gauge", gauge.getString("js"));
    assertTrue(gauge.getBoolean("w"));
    assertFalse(data.getBoolean("pxReadonly"));

    // An unknown kind answers 404; a px file that does not exist answers 400.
    assertEquals(404, send(get("nothing", "file:^boiler.px", "")).statusCode());
    assertEquals(400, send(get("data", "file:^missing.px", "")).statusCode());
  }

  @Test
  void postedJsonIsSavedToThePxFileOfTheView() throws Exception
  {
    String ord = "station:|slot:/Boiler|view:SaveView";
    String json = "{\"content\":{\"t\":\"bajaui:NullWidget\",\"p\":[],\"k\":["
      + "{\"t\":\"bajaui:Label\",\"n\":\"title\",\"p\":[{\"n\":\"text\",\"v\":{\"t\":\"baja:String\",\"v\":\"Boiler 2\"}}],\"k\":[]}]},"
      + "\"layers\":[{\"n\":\"alarms\",\"status\":\"hidden\"}]}";
    // Layers posted with the content are saved as layer elements of the px file.
    assertEquals(200, send(get("data", ord, "").POST(HttpRequest.BodyPublishers.ofString(json))).statusCode());
    String saved = Files.readString(dir.resolve("saved.px"));
    assertTrue(saved.contains("media=\"uxBuilder:UxMedia\""), saved);
    assertTrue(saved.contains("<Label name=\"title\" text=\"Boiler 2\"/>"), saved);
    assertTrue(saved.contains("<layer name=\"alarms\" status=\"hidden\"/>"), saved);

    // a value of a wrong type is refused and the file is left as it was
    String bad = json.replace("baja:String", "baja:Nope");
    assertEquals(400, send(get("data", ord, "").POST(HttpRequest.BodyPublishers.ofString(bad))).statusCode());
    assertEquals(saved, Files.readString(dir.resolve("saved.px")));
  }

  @Test
  void mediaWarnsOnWidgetsWithoutJsAgentAndWalksThePxViews() throws Exception
  {
    // Label is reported as unsupported. The gauge and chart are supported, but the gauge still
    // warns because its value is negative.
    JSONObject media = new JSONObject(send(get("media", "file:^boiler.px", "?showValidationWarnings=true")).body());
    assertEquals("uxBuilder:UxMedia", media.getString("mediaType"));
    assertTrue(media.getBoolean("isPxFile"));
    String warnings = media.getString("validationWarnings");
    assertTrue(warnings.contains("bajaui:Label: not supported\nvalidateMedia.unsupportedType"), warnings);
    assertTrue(warnings.contains("negative gauge"), warnings);
    assertFalse(warnings.contains("TestGauge: not supported") || warnings.contains("TestChart: not supported"), warnings);

    // audition: the px views of the station, then its px files; the next after BoilerView is SaveView
    JSONObject audition = new JSONObject(send(get("media", "station:|slot:/Boiler|view:BoilerView", "?auditionMode=true&applyIncrement=true&next=true")).body());
    assertEquals("station:|slot:/Boiler|view:SaveView", audition.getString("nextOrd"));
    assertEquals(1, audition.getInt("auditionIndex"));
  }

  @Test
  void wrapperRpcAnswersThroughTheBoxService() throws Exception
  {
    // the box service refuses every message for its licence; the "sys" channel is called behind it
    BBoxChannel sys = (BBoxChannel)((BBoxService)Sys.getService(BBoxService.TYPE)).get("sys");
    // Only the chart has a JavaScript view type to report; the other widgets answer an empty
    // object.
    assertEquals("{\"uxTypeSpec\":\"uxBuilderTest:TestChartView\"}", rpc(sys, "uxBuilderTest:TestChart"));
    assertEquals("{}", rpc(sys, "uxBuilderTest:TestGauge"));
    assertEquals("{}", rpc(sys, "bajaui:Label"));
  }

  static String rpc(BBoxChannel sys, String typeSpec) throws Exception
  {
    JSONObject body = new JSONObject().put("type", "uxBuilder:PxUxRpc").put("method", "getWebWidgetWrapperInfo")
      .put("args", new JSONArray().put(typeSpec));
    BoxWriter out = new BoxWriter();
    // The channel writes its answer as the value of key b inside an open object. The object is
    // closed after the call, and b is read back.
    out.object().key("b");
    // service returns true when the channel handled the rpc method.
    assertTrue(sys.service("rpc", body, out, new BoxOp(Context.NULL, false, "127.0.0.1")));
    out.endObject();
    return new JSONObject(out.toJSONString()).get("b").toString();
  }
}
