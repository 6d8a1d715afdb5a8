// Stand-in for the XProtect bridge program (XProtectBridgeService.exe): it prints the lines the driver reads as it starts, then serves the driver's SOAP calls on 127.0.0.1 from its own camera list.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Started with XPBS_WEB_PORT (0 takes a free port), XPBS_USE_TLS and XPBS_AUTH_KEY in its
 * environment, it prints "APP_GUID:..." and "running: http://127.0.0.1:port/", serves the WSDL at
 * /?wsdl and answers Logout, LoginBasic, LoginWindows (the user and password it was given),
 * GetCamerasUser, GetCamerasSystem, GetServers (one recording server, 127.0.0.1 at the port it was
 * given) and getPresets to callers whose SessionId header is the auth key. A line on its input
 * stops it. It serves no TLS: with XPBS_USE_TLS=true it writes the error type and message to its
 * error output and exits, as the bridge does when it cannot start.
 * usage: java standin.XProtectBridge user password recordingServerPort camera... (a camera: name or
 * name=preset;preset, as for standin.XProtectRecordingServer)
 */
public class XProtectBridge
{
  public static void main(String[] args) throws Exception
  {
    if (Boolean.parseBoolean(System.getenv("XPBS_USE_TLS"))) fail("NotSupportedException", "The bridge stand-in serves no TLS");
    String port = System.getenv("XPBS_WEB_PORT");
    HttpServer http = null;
    try
    {
      http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == null ? 0 : Integer.parseInt(port)), 0);
    }
    catch (BindException e)
    {
      fail("AddressAlreadyInUseException", e.getMessage());
    }
    XProtectBridge bridge = new XProtectBridge(args[0], args[1], Integer.parseInt(args[2]), Arrays.copyOfRange(args, 3, args.length),
                                               System.getenv("XPBS_AUTH_KEY"), http.getAddress().getPort());
    http.createContext("/", bridge::handle);
    http.start();
    System.out.println("APP_GUID:" + UUID.randomUUID());
    System.out.println("running: " + bridge.url);
    System.out.flush();
    for (int c = System.in.read(); c >= 0 && c != '\n'; c = System.in.read()) { }
    http.stop(0);
    System.exit(0);
  }

  private static void fail(String type, String message)
  {
    System.err.println(type);
    System.err.println(message);
    System.exit(1);
  }

  XProtectBridge(String user, String password, int recordingServerPort, String[] cameras, String key, int port)
  {
    this.user = user;
    this.password = password;
    this.recordingServerPort = recordingServerPort;
    this.cameras = cameras;
    this.key = key;
    url = "http://127.0.0.1:" + port + "/";
  }

  private void handle(HttpExchange x) throws IOException
  {
    int code = 200;
    String body;
    if (x.getRequestMethod().equals("GET")) body = wsdl();
    else
    {
      try (InputStream in = x.getRequestBody())
      {
        body = envelope(call(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().parse(in).getDocumentElement()));
      }
      catch (Fault f)
      {
        code = 500;
        body = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(f.getMessage()) + "</faultstring><detail>"
          + "<ExceptionDetail xmlns=\"http://schemas.datacontract.org/2004/07/System.ServiceModel\"><Message>" + esc(f.getMessage())
          + "</Message><Type>" + f.type + "</Type></ExceptionDetail></detail></s:Fault>");
      }
      catch (Exception e)
      {
        code = 500;
        body = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(e.toString()) + "</faultstring></s:Fault>");
      }
    }
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    x.sendResponseHeaders(code, b.length);
    x.getResponseBody().write(b);
    x.close();
  }

  /** The response element of the call in the envelope. */
  private String call(Element envelope) throws Fault
  {
    Element op = null;
    String session = null;
    for (Element part : children(envelope))
    {
      if (part.getLocalName().equals("Header"))
        for (Element h : children(part)) if (h.getLocalName().equals("SessionId")) session = h.getTextContent();
      if (part.getLocalName().equals("Body")) op = children(part)[0];
    }
    if (key != null && !key.equals(session)) throw new Fault("SecurityAccessDeniedException", "The SessionId is not the bridge's auth key");
    String name = op.getLocalName();
    switch (name)
    {
      case "Logout":
        servers.remove(param(op, "uri"));
        return result(name, null);
      case "LoginBasic":
      case "LoginWindows":
        if (!param(op, "username").equals(user) || !param(op, "password").equals(password))
          throw new Fault("InvalidCredentialsMIPException", "Invalid credentials");
        String uri = param(op, "uri");
        String serverId = UUID.nameUUIDFromBytes(uri.getBytes(StandardCharsets.UTF_8)).toString();
        servers.put(uri, serverId);
        String a = "http://schemas.datacontract.org/2004/07/XProtectBridge";
        return result(name, "<a:Token xmlns:a=\"" + a + "\">TOKEN#" + UUID.randomUUID() + "</a:Token><a:TokenTimeToLive xmlns:a=\"" + a
          + "\">3600000</a:TokenTimeToLive><a:serverid xmlns:a=\"" + a + "\">" + serverId + "</a:serverid><a:uri xmlns:a=\"" + a + "\">"
          + esc(uri) + "</a:uri>");
      case "GetCamerasUser":
      case "GetCamerasSystem":
        loggedIn(param(op, "serverId"));
        StringBuilder items = new StringBuilder("<Items xmlns=\"\"><Item><Name>" + (name.equals("GetCamerasUser") ? "Cameras" : "Recording server")
          + "</Name><FQID><FolderType>1</FolderType></FQID>");
        for (String c : cameras)
          items.append("<Item><Name>").append(esc(c.split("=")[0])).append("</Name><FQID>").append(serverId()).append("<ObjectId>")
            .append(XProtectRecordingServer.cameraId(c.split("=")[0])).append("</ObjectId><Kind>5135ba21-f1dc-4321-806a-6ce2017343c0</Kind>")
            .append("<FolderType>0</FolderType></FQID></Item>");
        return result(name, items + "</Item></Items>");
      case "GetServers":
        loggedIn(param(op, "serverId"));
        return result(name, "<Servers xmlns=\"\"><Server><Name>Recording server</Name><FQID>" + serverId() + "</FQID></Server></Servers>");
      case "getPresets":
        for (String c : cameras)
          if (XProtectRecordingServer.cameraId(c.split("=")[0]).equals(param(op, "camGuid")))
            return result(name, c.indexOf('=') < 0 ? "" : esc(c.substring(c.indexOf('=') + 1)));
        throw new Fault("ArgumentException", "No camera " + param(op, "camGuid"));
      default:
        throw new Fault("ActionNotSupportedException", "No operation " + name);
    }
  }

  private void loggedIn(String serverId) throws Fault
  {
    if (!servers.containsValue(serverId)) throw new Fault("NotLoggedInMIPException", "Not logged in to " + serverId);
  }

  private String serverId()
  {
    return "<ServerId><Type>XPCORS</Type><Hostname>127.0.0.1</Hostname><Port>" + recordingServerPort + "</Port><Id>"
      + UUID.nameUUIDFromBytes("recording server".getBytes(StandardCharsets.UTF_8)) + "</Id></ServerId>";
  }

  private static String result(String op, String content)
  {
    String r = op.equals("Logout") ? "" : "<" + op + "Result>" + content + "</" + op + "Result>";
    return "<" + op + "Response xmlns=\"http://tempuri.org/\">" + r + "</" + op + "Response>";
  }

  private static String envelope(String body)
  {
    return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body + "</s:Body></s:Envelope>";
  }

  private static String param(Element op, String name)
  {
    for (Element e : children(op)) if (e.getLocalName().equals(name)) return e.getTextContent();
    return "";
  }

  private static Element[] children(Element e)
  {
    NodeList l = e.getChildNodes();
    return java.util.stream.IntStream.range(0, l.getLength()).mapToObj(l::item).filter(n -> n.getNodeType() == Node.ELEMENT_NODE)
      .toArray(Element[]::new);
  }

  private static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Document/literal operations, each with its request and response elements. */
  private String wsdl()
  {
    StringBuilder types = new StringBuilder(), messages = new StringBuilder(), ops = new StringBuilder(), binding = new StringBuilder();
    for (String op : OPERATIONS)
    {
      types.append("<xs:element name=\"").append(op).append("\"/><xs:element name=\"").append(op).append("Response\"/>");
      messages.append("<message name=\"").append(op).append("\"><part name=\"parameters\" element=\"tns:").append(op).append("\"/></message>")
        .append("<message name=\"").append(op).append("Response\"><part name=\"parameters\" element=\"tns:").append(op).append("Response\"/></message>");
      ops.append("<operation name=\"").append(op).append("\"><input message=\"tns:").append(op).append("\"/><output message=\"tns:")
        .append(op).append("Response\"/></operation>");
      binding.append("<operation name=\"").append(op).append("\"><soap:operation soapAction=\"http://tempuri.org/IMIPService/").append(op)
        .append("\" style=\"document\"/><input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation>");
    }
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><definitions name=\"MIPService\" targetNamespace=\"http://tempuri.org/\""
      + " xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"http://tempuri.org/\""
      + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><types><xs:schema elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">"
      + types + "</xs:schema></types>" + messages + "<portType name=\"IMIPService\">" + ops + "</portType>"
      + "<binding name=\"BasicHttpBinding_IMIPService\" type=\"tns:IMIPService\"><soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
      + binding + "</binding><service name=\"MIPService\"><port name=\"BasicHttpBinding_IMIPService\" binding=\"tns:BasicHttpBinding_IMIPService\">"
      + "<soap:address location=\"" + url + "\"/></port></service></definitions>";
  }

  private static final String[] OPERATIONS = { "Logout", "LoginBasic", "LoginWindows", "GetCamerasUser", "GetCamerasSystem", "GetServers", "getPresets" };

  private static final class Fault extends Exception
  {
    Fault(String type, String message)
    {
      super(message);
      this.type = type;
    }

    final String type;
  }

  private final String user, password, key, url;
  private final int recordingServerPort;
  private final String[] cameras;
  /** The management servers logged in to: uri to server id. */
  private final Map<String, String> servers = new ConcurrentHashMap<>();
}
