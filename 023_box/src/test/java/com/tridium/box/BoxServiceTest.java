package com.tridium.box;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.security.PermissionException;
import javax.baja.sys.*;
import javax.baja.user.BUser;
import javax.baja.web.BWebService;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.sys.launcher.Launcher;

/**
 * BOX requests to a station's BOX service over HTTP and a web socket, and its server sessions.
 * The stand-in licence manager refuses the "box" feature, so the service is in fatal fault and
 * answers each request with that error; what follows the check is called from behind it.
 */
class BoxServiceTest
{
  /**
   * publicServerPort 0 lets the web service bind any free port; start() reads the bound port back.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
    + " <p n=\"WebService\" t=\"web:WebService\" h=\"3\"><p n=\"httpPort\"><p n=\"publicServerPort\" v=\"0\"/></p></p>"
    + " <p n=\"BoxService\" t=\"box:BoxService\" h=\"4\"/></p>"
    + "<p n=\"temp\" t=\"baja:Component\" h=\"5\"><p n=\"setpoint\" t=\"baja:Double\" v=\"21.5\"/></p></p>";

  /**
   * The answers echo the request ids: 1 for MAKE, 2 for RESOLVE of /temp.
   */
  static final String MAKE = "{\"r\":1,\"t\":\"rt\",\"c\":\"ssession\",\"k\":\"make\",\"b\":{}}";
  static final String RESOLVE = "{\"r\":2,\"t\":\"rt\",\"c\":\"ord\",\"k\":\"resolve\",\"b\":\"station:|slot:/temp\"}";

  @TempDir static Path dir;
  static BStation station;
  static BBoxService box;
  static int port;

  @BeforeAll
  static void start() throws Exception
  {
    Path f = dir.resolve("station.xml");
    Files.writeString(f, STATION);
    station = Launcher.start(f.toFile());
    box = (BBoxService)Sys.getService(BBoxService.TYPE);
    // The port actually bound is used, since the configured one is 0.
    port = ((BWebService)Sys.getService(BWebService.TYPE)).getHttpPort().getBindingPort();
  }

  @AfterAll
  static void stop()
  {
    if (station != null) station.stop();
  }

  /** The answer of the service to a frame posted to its servlet. */
  static JSONObject post(String frame) throws Exception
  {
    HttpResponse<String> r = HttpClient.newHttpClient().send(
      HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/box/")).POST(HttpRequest.BodyPublishers.ofString(frame)).build(),
      HttpResponse.BodyHandlers.ofString());
    // Error messages also come back with status 200; any other status fails with the body shown.
    assertEquals(200, r.statusCode(), r.body());
    return new JSONObject(r.body());
  }

  static JSONObject message(JSONObject answer, int i) { return answer.getJSONArray("m").getJSONObject(i); }

  /** Behind the licence check: a channel serves a request as the service hands it on. */
  static Object call(String channel, String key, Object body, Context cx) throws Exception
  {
    BoxWriter out = new BoxWriter();
    out.object().key("b");
    // The channel must accept the key. Writing the answer as "b" of an object lets any value, even
    // a bare string, be parsed back.
    assertTrue(((BBoxChannel)box.get(channel)).service(key, body, out, new BoxOp(cx, false, "127.0.0.1")));
    out.endObject();
    return new JSONObject(out.toJSONString()).get("b");
  }

  static void assertLicenceRefusal(JSONObject message)
  {
    assertEquals("e", message.getString("t"));
    assertEquals("BoxFatalFaultError", message.getString("et"));
    assertTrue(message.getJSONObject("b").getBoolean("isErr"));
  }

  @Test
  void boxRequestPostedOverHttp() throws Exception
  {
    // The "n" given in the request is echoed in the answer.
    JSONObject answer = post("{\"p\":\"box\",\"v\":\"2.4\",\"n\":7,\"m\":[" + MAKE + "]}");
    assertEquals("box", answer.getString("p"));
    assertEquals(7, answer.getLong("n"));
    JSONObject m = message(answer, 0);
    assertEquals("ssession", m.getString("c"));
    assertEquals(1, m.getLong("r"));
    assertLicenceRefusal(m);
    // The refused feature puts the service in fatal fault, and the cause names tridium:box.
    assertTrue(box.isFatalFault());
    assertTrue(box.getFaultCause().contains("tridium:box"), box.getFaultCause());

    // behind the check: the ord channel answers the value of the ord as BSON
    JSONObject bson = (JSONObject)call("ord", "resolve", "station:|slot:/temp", Context.NULL);
    JSONObject setpoint = bson.getJSONArray("p").getJSONObject(0);
    assertEquals("setpoint", setpoint.getString("n"));
    // BSON carries values as strings.
    assertEquals("21.5", setpoint.getString("v"));
  }

  @Test
  void boxRequestOverWebSocket() throws Exception
  {
    BlockingQueue<String> in = new LinkedBlockingQueue<>();
    WebSocket ws = webSocket("http://127.0.0.1:" + port, in);
    try
    {
      ws.sendText("{\"p\":\"box\",\"v\":\"2.4\",\"m\":[" + MAKE + "]}", true).get(5, TimeUnit.SECONDS);
      assertLicenceRefusal(message(new JSONObject(in.poll(5, TimeUnit.SECONDS)), 0));

      // an envelope of fragments for a server session (made behind the check) is put together,
      // handled, and answered as an envelope of the same id
      String id = (String)call("ssession", "make", new JSONObject(), Context.NULL);
      String frame = "{\"p\":\"box\",\"v\":\"2.4\",\"ssid\":\"" + id + "\",\"m\":[" + RESOLVE + "]}";
      // Fragment 1 of envelope 5 is sent before fragment 0, so the two are reassembled out of
      // order. The frame is split at character 20.
      ws.sendText("F;2.4;" + id + ";5;2;1;r;" + frame.substring(20), true).get(5, TimeUnit.SECONDS);
      ws.sendText("F;2.4;" + id + ";5;2;0;r;" + frame.substring(0, 20), true).get(5, TimeUnit.SECONDS);
      String fragment = in.poll(5, TimeUnit.SECONDS);
      // The answer is one fragment of the same envelope id, with kind "r".
      assertTrue(fragment.startsWith("F;2.4;" + id + ";5;1;0;r;"), fragment);
      // The payload is taken from the first brace on.
      assertLicenceRefusal(message(new JSONObject(fragment.substring(fragment.indexOf('{'))), 0));
    }
    finally
    {
      ws.sendClose(WebSocket.NORMAL_CLOSURE, "");
    }

    // a page of another origin may not use a BOX web socket
    BlockingQueue<String> other = new LinkedBlockingQueue<>();
    // Another port is another origin; the server closes such sockets with code 1011.
    webSocket("http://127.0.0.1:" + (port + 1), other);
    assertEquals("closed 1011", other.poll(5, TimeUnit.SECONDS));
  }

  static WebSocket webSocket(String origin, BlockingQueue<String> in) throws Exception
  {
    return HttpClient.newHttpClient().newWebSocketBuilder().header("Origin", origin)
      .buildAsync(URI.create("ws://127.0.0.1:" + port + "/wsbox/"), new WebSocket.Listener()
      {
        // Only binary messages are queued: with the bajaScript switch off, answers come as binary.
        public CompletionStage<?> onBinary(WebSocket w, ByteBuffer data, boolean last)
        {
          in.add(StandardCharsets.UTF_8.decode(data).toString());
          // Each message has to be requested before the next one is delivered.
          w.request(1);
          return null;
        }

        public CompletionStage<?> onClose(WebSocket w, int code, String reason)
        {
          in.add("closed " + code);
          return null;
        }
      }).get(5, TimeUnit.SECONDS);
  }

  @Test
  void serverSessionsRenewAndExpire() throws Exception
  {
    String id = (String)call("ssession", "make", new JSONObject(), Context.NULL);
    BServerSession session = box.getSsession().getServerSession(id, null);
    // The service's session count always matches the sessions held as children.
    assertEquals(box.getSsession().getChildren(BServerSession.class).length, box.getSessionCount());
    // With nothing waiting, pollChanges answers an empty array and still stamps the poll time.
    assertEquals(new JSONArray(), call("ssession", "pollChanges", new JSONObject().put("ssid", id), Context.NULL));
    assertFalse(session.getLastPollChanges().isNull());

    // a frame naming the session renews it: it expires 3 s (in the tests) after the renew, not the make
    Thread.sleep(1000);
    long renew = System.currentTimeMillis();
    post("{\"p\":\"box\",\"ssid\":\"" + id + "\",\"m\":[" + RESOLVE + "]}");
    assertSame(session, box.getSsession().getServerSession(id, null));

    // The wait is capped at 15 s, so the test ends even if the session never goes.
    long end = renew + 15000;
    while (session.getParent() != null && System.currentTimeMillis() < end) Thread.sleep(50);
    // The session was removed no sooner than 3 s after the renew.
    assertTrue(System.currentTimeMillis() >= renew + 3000);
    assertThrows(ServerSessionException.class, () -> box.getSsession().getServerSession(id, null));
    assertEquals(box.getSsession().getChildren(BServerSession.class).length, box.getSessionCount());
  }

  @Test
  void framesNeedAServerSessionExceptToMakeOne() throws Exception
  {
    JSONObject m = message(post("{\"p\":\"box\",\"m\":[" + RESOLVE + "]}"), 0);
    assertEquals("BoxError", m.getString("et"));
    assertEquals("No server session given", m.getJSONObject("b").getString("m"));

    // With an unknown ssid the resolve, message 1, fails and names the id.
    m = message(post("{\"p\":\"box\",\"ssid\":\"gone\",\"m\":[" + MAKE + "," + RESOLVE + "]}"), 1);
    assertEquals("No server session: gone", m.getJSONObject("b").getString("m"));

  }

  @Test
  void channelsServeTheirKeys() throws Exception
  {
    JSONObject type = (JSONObject)call("reg", "type", "box:BoxService", Context.NULL);
    assertFalse(type.getBoolean("a"));
    // The super type chain runs up through baja:Component.
    assertTrue(type.getJSONArray("s").toList().contains("baja:Component"), type.toString());
    assertEquals("baja:Unit", ((JSONObject)call("unit", "get", "h", Context.NULL)).getString("t"));
    JSONObject zone = (JSONObject)call("timeZone", "get", "Etc/GMT-2", Context.NULL);
    // Etc/GMT-2 is UTC+2, since tz inverts the sign: 2 × 3600 × 1000 = 7,200,000 ms. It is a fixed
    // zone, so there is no daylight saving.
    assertEquals(7_200_000, zone.getLong("offset"));
    assertFalse(zone.getBoolean("dst"));

    // The answer is the free name that the copy was given under the station.
    String copy = (String)call("transfer", "copy", new JSONObject().put("from", "station:|slot:/temp").put("to", "station:|slot:/"), Context.NULL);
    assertEquals(21.5, ((BDouble)((BComponent)station.get(copy)).get("setpoint")).getDouble());
    // The copy is removed so that later tests see the station unchanged.
    station.remove(copy);

    // A key the channel does not serve gives false.
    assertFalse(box.getTimeZone().service("list", "", new BoxWriter(), new BoxOp(Context.NULL, false, "")));
  }

  /** A component offering methods to RPC clients. */
  public static final class BRpcTarget
    extends BComponent
  {
    @NiagaraRpc(permissions = "unrestricted", transports = @Transport(type = TransportType.box))
    public String repeat(String s, int times, Context cx) { return s.repeat(times) + (cx instanceof BoxOp); }

    @NiagaraRpc(permissions = "rw", transports = @Transport(type = TransportType.box))
    public BDouble half(BDouble d) { return BDouble.make(d.getDouble() / 2); }

    @NiagaraRpc(permissions = "unrestricted", transports = @Transport(type = TransportType.fox))
    public String foxOnly() { return "fox"; }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRpcTarget.class);
  }

  @Test
  void rpcCallsBoxMethodsWithTheirPermissions() throws Exception
  {
    // The target is added only once, since the tests share one station.
    if (station.get("rpc") == null) station.add("rpc", new BRpcTarget());
    JSONObject body = new JSONObject().put("ord", "station:|slot:/rpc");

    // "ab" twice, then true, because the Context parameter got the op.
    assertEquals("abab" + true, call("sys", "rpc", body.put("method", "repeat").put("args", new JSONArray().put("ab").put(2)), Context.NULL));

    body.put("method", "half").put("args", new JSONArray().put(new JSONObject("{\"t\":\"baja:Double\",\"v\":\"3\"}")));
    // 3 / 2 comes back as the BSON value "1.5".
    assertEquals("1.5", ((JSONObject)call("sys", "rpc", body, Context.NULL)).getString("v"));
    // A bare user lacks the rw permissions that half asks for on the component.
    assertThrows(PermissionException.class, () -> call("sys", "rpc", body, new BasicContext(new BUser())));

    body.put("method", "foxOnly").put("args", new JSONArray());
    // A method offered only over fox is not a BOX RPC, so no method matches.
    assertThrows(NoSuchMethodException.class, () -> call("sys", "rpc", body, Context.NULL));
  }
}
