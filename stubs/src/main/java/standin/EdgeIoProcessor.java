// Stand-in for an edge controller's I/O co-processor: on 127.0.0.1 it keeps its points' states and answers the edgeIo driver's messages.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;

/**
 * A message is a frame: type (1 byte), payload length (1 byte), payload (big-endian), the payload
 * starting with the point id (2 bytes) for point messages. Types: 1 init analog and 2 init digital
 * (+ mode, 1 byte), 3 and 4 stop, 5 analog value (float), 6 digital value (1 byte), 7 driver
 * parameters (poll delay 2, comm loss defaults 1, comm loss timeout 2, debug level 1), 8 count
 * (8 bytes), 9 heartbeat. A heartbeat is answered by a heartbeat; an init starts the point in its
 * mode and answers its value; a value from the station is kept and answered (the read-back); a
 * stop ends the point's reports. A value set here (a field change) is reported if the point runs.
 * usage: java standin.EdgeIoProcessor [tcpPort, default 47950; 0: a free one]; then commands:
 * set pointIdHex value | show | quit
 */
public class EdgeIoProcessor
{
  public static void main(String[] args) throws Exception
  {
    EdgeIoProcessor p = new EdgeIoProcessor(args.length > 0 ? Integer.parseInt(args[0]) : 47950).start();
    System.out.println("EdgeIo co-processor on 127.0.0.1:" + p.getPort());
    BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = r.readLine()) != null && !line.trim().equals("quit"); )
    {
      String[] t = line.trim().split("\\s+");
      try
      {
        if (t[0].equals("set")) p.set(Integer.parseInt(t[1], 16), t[2]);
        else if (t[0].equals("show")) System.out.print(p);
        else if (!t[0].isEmpty()) System.out.println("error: unknown command " + t[0]);
      }
      catch (RuntimeException | IOException e)
      {
        System.out.println("error: " + e);
      }
    }
    p.close();
  }

  /** Listens on 127.0.0.1 (port 0: a free one). */
  public EdgeIoProcessor(int port) throws IOException
  {
    server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return server.getLocalPort(); }

  /** Answers on a daemon thread, one connection (the driver) at a time. */
  public EdgeIoProcessor start()
  {
    Thread t = new Thread(this::serve, "EdgeIoProcessor:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() throws IOException { server.close(); }

  /** A field change: true/false for a digital point, a whole number for a count, else a number. */
  public synchronized void set(int id, String value) throws IOException
  {
    Point p = point(id);
    if (p.kind == 6) p.digital = Boolean.parseBoolean(value);
    else if (p.kind == 8) p.count = Long.parseLong(value);
    else p.analog = Float.parseFloat(value);
    if (p.running) report(id, p, p.kind);
  }

  public synchronized String toString()
  {
    StringBuilder sb = new StringBuilder("heartbeats " + heartbeats + ", driver params pollDelay=" + pollDelay
      + " enableCommLossDefaults=" + commLossDefaults + " commLossTimeout=" + commLossTimeout + " debugLevel=" + debugLevel + "\n");
    for (Map.Entry<Integer, Point> e : points.entrySet())
    {
      Point p = e.getValue();
      sb.append("point ").append(Integer.toHexString(e.getKey())).append(" mode ").append(p.mode)
        .append(p.running ? " running" : " stopped").append(" analog ").append(p.analog)
        .append(" digital ").append(p.digital).append(" count ").append(p.count).append('\n');
    }
    return sb.toString();
  }

  private void serve()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        DataInputStream in = new DataInputStream(s.getInputStream());
        synchronized (this) { out = s.getOutputStream(); }
        while (true)
        {
          int type = in.read();
          if (type < 0) break;
          byte[] payload = new byte[in.readUnsignedByte()];
          in.readFully(payload);
          answer(type, new DataInputStream(new ByteArrayInputStream(payload)));
        }
      }
      catch (IOException e)
      {
        if (!server.isClosed()) System.out.println("EdgeIo co-processor: " + e);
      }
      synchronized (this) { out = null; }
    }
  }

  private synchronized void answer(int type, DataInputStream in) throws IOException
  {
    if (type == 9) { heartbeats++; send(9, new byte[0]); return; }
    if (type == 7)
    {
      pollDelay = in.readUnsignedShort();
      commLossDefaults = in.readBoolean();
      commLossTimeout = in.readUnsignedShort();
      debugLevel = in.readUnsignedByte();
      return;
    }
    int id = in.readUnsignedShort();
    Point p = point(id);
    switch (type)
    {
      case 1: case 2:
        p.mode = in.readUnsignedByte();
        p.kind = type == 2 ? 6 : p.mode == 4 ? 8 : 5;
        p.running = true;
        report(id, p, p.kind);
        return;
      case 3: case 4: p.running = false; return;
      case 5: p.analog = in.readFloat(); break;
      case 6: p.digital = in.readBoolean(); break;
      case 8: p.count = in.readLong(); break;
      default: System.out.println("EdgeIo co-processor: unknown message type " + type); return;
    }
    report(id, p, type);
  }

  private void report(int id, Point p, int type) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    d.writeShort(id);
    if (type == 5) d.writeFloat(p.analog);
    else if (type == 6) d.writeBoolean(p.digital);
    else d.writeLong(p.count);
    send(type, b.toByteArray());
  }

  private void send(int type, byte[] payload) throws IOException
  {
    if (out == null) return;
    byte[] frame = new byte[payload.length + 2];
    frame[0] = (byte)type;
    frame[1] = (byte)payload.length;
    System.arraycopy(payload, 0, frame, 2, payload.length);
    out.write(frame);
    out.flush();
  }

  private Point point(int id) { return points.computeIfAbsent(id, k -> new Point()); }

  private static final class Point
  {
    int mode = -1;
    int kind = 5;
    boolean running;
    float analog;
    boolean digital;
    long count;
  }

  private final ServerSocket server;
  private final Map<Integer, Point> points = new TreeMap<>();
  private OutputStream out;
  private int heartbeats, pollDelay, commLossTimeout, debugLevel;
  private boolean commLossDefaults;
}
