// Stand-in for an Axis network camera's HTTP interface: on 127.0.0.1 it streams motion JPEG, moves by ptz.cgi, stores presets by ptzconfig.cgi, and sends motion messages over TCP to subscribed event servers.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * GET /axis-cgi/mjpg/video.cgi?resolution=WxH&compression=0..100&fps=n: multipart JPEG frames until
 * the client closes. /axis-cgi/com/ptz.cgi?continuouspantiltmove=p,t | continuouszoommove=z (moves
 * the position by that step) | gotoserverpresetname=n | query=presetposcam | query=position;
 * /axis-cgi/com/ptzconfig.cgi?setserverpresetname=n stores the position under n.
 * /axis-cgi/motion/events.cgi?port=&window=&start=&stop=: while that request stays open, motion
 * sends start (and its end stop) to the requester at port. With a user, requests need Basic auth.
 * usage: java standin.AxisCamera [port, 8080] [user password]; then type motion or still.
 */
public class AxisCamera
{
  public static void main(String[] args) throws Exception
  {
    AxisCamera c = new AxisCamera(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
      args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
    c.log = true;
    System.out.println("Axis camera on 127.0.0.1:" + c.getPort() + " (type motion or still)");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine())
      if (line.trim().equals("motion") || line.trim().equals("still")) c.motion(line.trim().equals("motion"));
    Thread.currentThread().join();
  }

  /** Serves on 127.0.0.1 at the port (0: a free port); user null: no authentication. */
  public AxisCamera(int port, String user, String password) throws IOException
  {
    auth = user == null ? null : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::serve, "AxisCamera");
    t.setDaemon(true);
    t.start();
  }

  public int getPort() { return server.getLocalPort(); }

  public void stop() throws IOException { server.close(); }

  /** "pan,tilt,zoom". */
  public synchronized String getPosition() { return pan + "," + tilt + "," + zoom; }

  /** The motion windows subscribed to. */
  public List<String> getSubscriptions()
  {
    List<String> l = new ArrayList<>();
    for (Map<String, String> s : subscriptions) l.add(s.get("window"));
    return l;
  }

  /** Motion starts (or stops): each subscriber gets its start (or stop) message. */
  public void motion(boolean started)
  {
    for (Map<String, String> s : subscriptions)
    {
      String text = s.get(started ? "start" : "stop");
      try (Socket socket = new Socket(s.get("host"), Integer.parseInt(s.get("port"))))
      {
        socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        print("sent \"" + text + "\" to " + s.get("host") + ":" + s.get("port"));
      }
      catch (IOException e)
      {
        print("cannot send to " + s.get("host") + ":" + s.get("port") + ": " + e);
      }
    }
  }

  private void serve()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket s = server.accept();
        Thread t = new Thread(() -> handle(s), "AxisCamera.request");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        if (!server.isClosed()) e.printStackTrace();
      }
    }
  }

  private void handle(Socket s)
  {
    try (Socket socket = s)
    {
      InputStream in = socket.getInputStream();
      String[] request = line(in).split(" ");
      String a = null;
      for (String h = line(in); !h.isEmpty(); h = line(in))
        if (h.regionMatches(true, 0, "Authorization:", 0, 14)) a = h.substring(14).trim();
      String target = request[1];
      int q = target.indexOf('?');
      String path = q < 0 ? target : target.substring(0, q);
      Map<String, String> p = new LinkedHashMap<>();
      if (q >= 0)
        for (String pair : target.substring(q + 1).split("&"))
        {
          int eq = pair.indexOf('=');
          if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      OutputStream out = socket.getOutputStream();
      print(request[0] + " " + target);
      if (auth != null && !auth.equals(a))
        send(out, "401 Unauthorized", "WWW-Authenticate: Basic realm=\"AXIS\"\r\n", "Unauthorized");
      else if (path.equals("/axis-cgi/mjpg/video.cgi"))
        stream(out, p);
      else if (path.equals("/axis-cgi/com/ptz.cgi") || path.equals("/axis-cgi/com/ptzconfig.cgi"))
        ptz(out, p);
      else if (path.equals("/axis-cgi/motion/events.cgi"))
        subscribe(socket, p);
      else
        send(out, "404 Not Found", "", "Not found");
    }
    catch (Exception e)
    {
      // the client went away
    }
  }

  private void ptz(OutputStream out, Map<String, String> p) throws IOException
  {
    String body;
    synchronized (this)
    {
      if (p.containsKey("continuouspantiltmove"))
      {
        String[] v = p.get("continuouspantiltmove").split(",");
        pan += Integer.parseInt(v[0].trim());
        tilt += Integer.parseInt(v[1].trim());
        body = "";
      }
      else if (p.containsKey("continuouszoommove"))
      {
        // Likewise, zoom changes once by the step here instead of moving continuously at that
        // speed as on a real Axis camera.
        zoom += Integer.parseInt(p.get("continuouszoommove").trim());
        body = "";
      }
      else if (p.containsKey("setserverpresetname"))
      {
        presets.put(p.get("setserverpresetname"), new int[] { pan, tilt, zoom });
        body = "";
      }
      else if (p.containsKey("gotoserverpresetname"))
      {
        int[] v = presets.get(p.get("gotoserverpresetname"));
        if (v == null)
        {
          send(out, "400 Bad Request", "", "Error: no preset " + p.get("gotoserverpresetname"));
          return;
        }
        pan = v[0];
        tilt = v[1];
        zoom = v[2];
        body = "";
      }
      else if ("presetposcam".equals(p.get("query")))
      {
        StringBuilder sb = new StringBuilder("Preset Positions for camera 1\r\n");
        int n = 1;
        for (String name : presets.keySet()) sb.append("presetposno").append(n++).append('=').append(name).append("\r\n");
        body = sb.toString();
      }
      else if ("position".equals(p.get("query")))
        body = "pan=" + pan + "\r\ntilt=" + tilt + "\r\nzoom=" + zoom + "\r\n";
      else
      {
        send(out, "400 Bad Request", "", "Error: unknown request");
        return;
      }
      print("  position " + getPosition() + ", presets " + presets.keySet());
    }
    send(out, "200 OK", "", body);
  }

  /** Multipart JPEG at the requested size, quality (100 - compression) and frame rate. */
  private void stream(OutputStream out, Map<String, String> p) throws Exception
  {
    String[] res = p.getOrDefault("resolution", "320x240").split("x");
    int w = Integer.parseInt(res[0]), h = Integer.parseInt(res[1]);
    float quality = (100 - Integer.parseInt(p.getOrDefault("compression", "30"))) / 100f;
    long delay = 1000 / Math.max(1, Integer.parseInt(p.getOrDefault("fps", "4")));
    out.write("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=myboundary\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
    for (int frame = 0; ; frame++)
    {
      BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(new Color((frame * 40) % 256, 128, 255 - (frame * 40) % 256));
      g.fillRect(0, 0, w, h);
      g.setColor(Color.white);
      g.drawString("frame " + frame + " ptz " + getPosition(), 4, Math.min(h, 16));
      g.dispose();
      byte[] jpeg = jpeg(image, quality);
      out.write(("--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
      out.write(jpeg);
      out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
      out.flush();
      Thread.sleep(delay);
    }
  }

  private static byte[] jpeg(BufferedImage image, float quality) throws IOException
  {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    param.setCompressionQuality(Math.max(0.05f, Math.min(1f, quality)));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(bytes))
    {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), param);
    }
    writer.dispose();
    return bytes.toByteArray();
  }

  /** Keeps the subscription while the request's connection is open. */
  private void subscribe(Socket socket, Map<String, String> p) throws IOException
  {
    p.put("host", socket.getInetAddress().getHostAddress());
    OutputStream out = socket.getOutputStream();
    out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\nsubscribed\r\n".getBytes(StandardCharsets.ISO_8859_1));
    out.flush();
    subscriptions.add(p);
    print("subscribed " + p);
    try
    {
      while (socket.getInputStream().read() >= 0) { /* wait for the close */ }
    }
    finally
    {
      subscriptions.remove(p);
      print("unsubscribed window " + p.get("window"));
    }
  }

  private static String line(InputStream in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') sb.append((char)c);
    return sb.toString();
  }

  private static void send(OutputStream out, String status, String headers, String body) throws IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Type: text/plain\r\nContent-Length: " + b.length
      + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(b);
    out.flush();
  }

  private void print(String s)
  {
    if (log) System.out.println(s);
  }

  private final ServerSocket server;
  private final String auth;
  private final Map<String, int[]> presets = new LinkedHashMap<>();
  private final List<Map<String, String>> subscriptions = new CopyOnWriteArrayList<>();
  private int pan, tilt, zoom = 1;
  private volatile boolean log;
}
