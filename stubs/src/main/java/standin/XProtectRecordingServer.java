// Stand-in for an XProtect recording server: on 127.0.0.1 it answers the XML methodcalls (connect, live, goto, stop, ptz, preset, alarms) and the recording commands over TCP, and sends JPEG frames.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A connection names its camera by connect (cameraid, connectparam id=..&amp;connectiontoken=..);
 * the other methodcalls act on that camera. live sends frames (Current: now) at the attributes'
 * FrameRate (full 10/s, medium 5/s, low 2/s) until stop; goto sends the recorded frame at a time
 * (there is one every 200 ms); ptz moves (pan, tilt, zoom steps of 1; home goes to 0,0,0); preset
 * goes to a preset (the i-th of the camera's list is at pan 10*i); alarms lists the recordings
 * around centertime. NiagaraAX_Camera&lt;id&gt;_StartRecording records a camera for 10 s, or up to
 * its _StopRecording.
 * usage: java standin.XProtectRecordingServer port camera... (a camera: name or name=preset;preset)
 */
public class XProtectRecordingServer
{
  public static void main(String[] args) throws Exception
  {
    XProtectRecordingServer s = new XProtectRecordingServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    System.out.println("XProtect recording server on 127.0.0.1:" + s.getPort());
    Thread.currentThread().join();
  }

  public XProtectRecordingServer(int port, String... cameras) throws IOException
  {
    for (String spec : cameras)
    {
      Camera c = new Camera(spec);
      this.cameras.put(c.id, c);
    }
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::accept, "XProtectRecordingServer");
    t.setDaemon(true);
    t.start();
  }

  /** The id of the camera of a name, as the bridge stand-in gives it. */
  public static String cameraId(String name) { return UUID.nameUUIDFromBytes(("camera:" + name).getBytes(StandardCharsets.UTF_8)).toString(); }

  public int getPort() { return server.getLocalPort(); }

  /** Pan, tilt and zoom of the camera of a name: "pan,tilt,zoom". */
  public String getPosition(String name) { Camera c = cameras.get(cameraId(name)); return c.pan + "," + c.tilt + "," + c.zoom; }

  /** The recordings of the camera of a name: start and end times. */
  public List<long[]> getRecordings(String name) { return cameras.get(cameraId(name)).recordings; }

  public void stop() throws IOException
  {
    server.close();
    for (Socket s : connections) s.close();
  }

  private void accept()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket s = server.accept();
        connections.add(s);
        Thread t = new Thread(() -> serve(s), "XProtectRecordingServer.Connection");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        // closed
      }
    }
  }

  private void serve(Socket s)
  {
    Connection c = new Connection(s);
    try (InputStream in = new BufferedInputStream(s.getInputStream()))
    {
      for (String msg; (msg = next(in)) != null; )
      {
        if (msg.startsWith("NiagaraAX_Camera")) record(msg);
        else c.methodcall(DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(msg.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
      }
    }
    catch (Exception e)
    {
      // the connection ends
    }
    finally
    {
      c.live = false;
      connections.remove(s);
      try { s.close(); } catch (IOException e) { }
    }
  }

  /** The next message: XML ended by a blank line, or a recording command. */
  private static String next(InputStream in) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int x; (x = in.read()) >= 0; )
    {
      if (b.size() == 0 && (x == '\r' || x == '\n')) continue;
      b.write(x);
      String s = b.toString(StandardCharsets.UTF_8);
      if (s.endsWith("\r\n\r\n") || s.startsWith("NiagaraAX_Camera") && (s.endsWith("_StartRecording") || s.endsWith("_StopRecording")))
        return s.trim();
    }
    return null;
  }

  private void record(String command)
  {
    boolean start = command.endsWith("_StartRecording");
    String id = command.substring("NiagaraAX_Camera".length(), command.length() - (start ? "_StartRecording" : "_StopRecording").length());
    Camera c = cameras.get(id);
    if (c == null) return;
    synchronized (c)
    {
      long now = System.currentTimeMillis();
      long[] last = c.recordings.isEmpty() ? null : c.recordings.get(c.recordings.size() - 1);
      boolean open = last != null && last[1] > now;
      if (start && !open) c.recordings.add(new long[] { now, now + 10000 });
      else if (!start && open) last[1] = now;
    }
  }

  private static String text(Element e, String tag)
  {
    NodeList l = e.getElementsByTagName(tag);
    return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
  }

  private static String response(String requestId, String method, String body)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><methodresponse><requestid>" + requestId + "</requestid><methodname>"
      + method + "</methodname>" + body + "</methodresponse>\r\n\r\n";
  }

  private final class Connection
  {
    Connection(Socket s) { socket = s; }

    void methodcall(Element call) throws Exception
    {
      String id = text(call, "requestid");
      String method = text(call, "methodname");
      if (method.equals("connect"))
      {
        Map<String, String> param = new LinkedHashMap<>();
        for (String p : text(call, "connectparam").split("&")) if (p.indexOf('=') > 0) param.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        Camera c = cameras.get(text(call, "cameraid"));
        boolean ok = c != null && c.id.equals(param.get("id")) && !param.getOrDefault("connectiontoken", "").isEmpty();
        if (ok) camera = c;
        send(response(id, method, "<connected>" + (ok ? "yes" : "no") + "</connected><alwaysstdjpeg>" + text(call, "alwaysstdjpeg") + "</alwaysstdjpeg>"));
        return;
      }
      if (camera == null)
      {
        send(response(id, method, "<error>not connected</error>"));
        return;
      }
      switch (method)
      {
        case "live":
          Element a = (Element)call.getElementsByTagName("attributes").item(0);
          String rate = a == null ? "full" : a.getAttribute("FrameRate");
          long period = rate.equals("low") ? 500 : rate.equals("medium") ? 200 : 100;
          live = true;
          Thread t = new Thread(() -> {
            try
            {
              while (live)
              {
                long now = System.currentTimeMillis();
                frame(id, now, now + period, now - period);
                Thread.sleep(period);
              }
            }
            catch (Exception e)
            {
              // the connection ended
            }
          }, "XProtectRecordingServer.Live");
          t.setDaemon(true);
          t.start();
          break;
        case "goto":
          long at = Long.parseLong(text(call, "time")) / 200 * 200;
          frame(id, at, at + 200, at - 200);
          break;
        case "stop":
          live = false;
          break;
        case "ptz":
          camera.move(text(call, "ptzcommand"));
          send(response(id, method, "<result>ok</result>"));
          break;
        case "preset":
          int i = camera.presets.indexOf(text(call, "presetname"));
          if (i >= 0) camera.moveTo(10 * (i + 1), 0, 0);
          send(response(id, method, "<result>" + (i >= 0 ? "ok" : "unknown preset") + "</result>"));
          break;
        case "alarms":
          send(response(id, method, "<alarms>" + alarms(Long.parseLong(text(call, "centertime")),
            Integer.parseInt(text(call, "numalarms")), Long.parseLong(text(call, "timespan"))) + "</alarms>"));
          break;
        default:
          send(response(id, method, "<error>unknown method</error>"));
      }
    }

    /** The camera's recordings that start within the span of the center time, the nearest first. */
    private String alarms(long center, int max, long span)
    {
      StringBuilder sb = new StringBuilder();
      List<long[]> found = new ArrayList<>();
      synchronized (camera)
      {
        for (long[] r : camera.recordings) if (Math.abs(r[0] - center) <= span) found.add(r);
      }
      found.sort(Comparator.comparingLong(r -> Math.abs(r[0] - center)));
      for (long[] r : found.subList(0, Math.min(max, found.size())))
        sb.append("<alarm startTime=\"").append(r[0]).append("\" alarmTime=\"").append(r[0]).append("\" endTime=\"").append(r[1]).append("\"/>");
      return sb.toString();
    }

    /** A frame: its header lines, a blank line and the JPEG (the camera's colour, a bar for the second). */
    private void frame(String requestId, long current, long next, long prev) throws IOException
    {
      BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(camera.color);
      g.fillRect(0, 0, 64, 48);
      g.setColor(Color.white);
      g.fillRect(0, 40, (int)(current / 1000 % 60) + 1, 8);
      g.dispose();
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      ImageIO.write(img, "jpg", jpeg);
      String head = "ImageResponse\r\nRequestId: " + requestId + "\r\nContent-type: image/jpeg\r\nContent-length: " + jpeg.size()
        + "\r\nCurrent: " + current + "\r\nNext: " + next + "\r\nPrev: " + prev + "\r\n\r\n";
      synchronized (socket)
      {
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        jpeg.writeTo(out);
        out.flush();
      }
    }

    private void send(String text) throws IOException
    {
      synchronized (socket)
      {
        socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        socket.getOutputStream().flush();
      }
    }

    final Socket socket;
    Camera camera;
    volatile boolean live;
  }

  private static final class Camera
  {
    Camera(String spec)
    {
      int eq = spec.indexOf('=');
      String name = eq < 0 ? spec : spec.substring(0, eq);
      id = cameraId(name);
      if (eq >= 0) presets.addAll(Arrays.asList(spec.substring(eq + 1).split(";")));
      color = new Color(name.hashCode() & 0xffffff);
    }

    synchronized void move(String command)
    {
      if (command.equals("home")) moveTo(0, 0, 0);
      else if (command.equals("zoomin")) zoom++;
      else if (command.equals("zoomout")) zoom--;
      else
      {
        if (command.startsWith("up")) tilt++;
        if (command.startsWith("down")) tilt--;
        if (command.endsWith("left")) pan--;
        if (command.endsWith("right")) pan++;
      }
    }

    synchronized void moveTo(int pan, int tilt, int zoom)
    {
      this.pan = pan;
      this.tilt = tilt;
      this.zoom = zoom;
    }

    final String id;
    final List<String> presets = new ArrayList<>();
    final List<long[]> recordings = new ArrayList<>();
    final Color color;
    int pan, tilt, zoom;
  }

  private final ServerSocket server;
  private final Map<String, Camera> cameras = new LinkedHashMap<>();
  private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
}
