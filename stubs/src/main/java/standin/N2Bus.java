// Stand-in for an N2 bus and its controllers (N2 Open, N2B, System 91): on 127.0.0.1 it answers the jcin2 driver's ASCII-hex frames from the values its controllers keep.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The serial line is a TCP connection (the serial stand-in's loopbackPort). A request is
 * '>' + hex bytes (address, command, data) + checksum + CR; a controller at the address answers
 * 'A' + hex data + checksum + CR, or 'N' + error code + checksum + CR; no controller, no answer.
 * The checksum is the sum of the characters after the first one, modulo 256. Commands: identify
 * (0x03), version (0x05), time synch (0x06); N2 Open read (0x01), write (0x02) and change-of-state
 * ping (0x04) of its objects, types 1 to 7 with addresses 1 to 8 (0-based on the wire); N2B ping
 * (0x10), read (0x11), read with signup (0x12), write (0x13: a value, a setpoint or a release),
 * COS ack (0x14), clean (0x15) and cancel signup (0x16); System 91 reads (0x80, 0x84, 0xA8, 0xAC)
 * and writes (0xC0, 0xC4) of items (2 bytes each unless written or set in another size). A
 * controller that was reset naks everything with code 0 until identified.
 * usage: java standin.N2Bus [tcpPort, 0: a free one] [address:deviceCode ...]; then commands:
 * set address type pointAddress value | item address item size value | reset address | show | quit
 */
public class N2Bus
{
  public static void main(String[] args) throws Exception
  {
    N2Bus bus = new N2Bus(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    for (int i = 1; i < args.length; i++)
    {
      String[] a = args[i].split(":");
      bus.add(Integer.decode(a[0]), Integer.decode(a[1]));
    }
    bus.start();
    System.out.println("N2 bus on 127.0.0.1:" + bus.getPort());
    BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = r.readLine()) != null && !line.trim().equals("quit"); )
    {
      String[] t = line.trim().split("\\s+");
      try
      {
        if (t[0].equals("set")) bus.set(Integer.decode(t[1]), Integer.parseInt(t[2]), Integer.parseInt(t[3]), Double.parseDouble(t[4]));
        else if (t[0].equals("item")) bus.setItem(Integer.decode(t[1]), Integer.decode(t[2]), Integer.parseInt(t[3]), Integer.decode(t[4]));
        else if (t[0].equals("reset")) bus.reset(Integer.decode(t[1]));
        else if (t[0].equals("show")) System.out.print(bus);
        else if (!t[0].isEmpty()) System.out.println("error: unknown command " + t[0]);
      }
      catch (RuntimeException e)
      {
        System.out.println("error: " + e);
      }
    }
    bus.close();
  }

  /** Listens on 127.0.0.1 (port 0: a free one). */
  public N2Bus(int port) throws IOException
  {
    server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return server.getLocalPort(); }

  /** Answers on a daemon thread, one connection (the line) at a time. */
  public N2Bus start()
  {
    Thread t = new Thread(this::serve, "N2Bus:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() throws IOException { server.close(); }

  /** A controller: N2B for device code 0x77, System 91 for the TC, DX and XT codes, else N2 Open. */
  public synchronized void add(int address, int code)
  {
    controllers.put(address, new Controller(address, code));
  }

  /** A value changes in the field. */
  public synchronized void set(int address, int type, int npa, double value)
  {
    Controller c = controller(address);
    c.change(c.object(type, npa), value);
  }

  public synchronized double get(int address, int type, int npa) { return controller(address).object(type, npa)[VALUE]; }

  /** The status bits of an object (0x02: overridden by a write). */
  public synchronized int getStatus(int address, int type, int npa) { return (int)controller(address).object(type, npa)[STATUS]; }

  public synchronized void setItem(int address, int item, int size, int value) { controller(address).items.put(item, new int[] { size, value }); }

  public synchronized int getItem(int address, int item) { return controller(address).item(item)[1]; }

  /** The controller loses its state of identification, as after a power failure. */
  public synchronized void reset(int address) { controller(address).reset = true; }

  /** The time the last time synch set, or "". */
  public synchronized String getTime(int address) { return controller(address).time; }

  public synchronized String toString()
  {
    StringBuilder s = new StringBuilder();
    for (Controller c : controllers.values())
    {
      s.append("controller ").append(c.address).append(" code 0x").append(Integer.toHexString(c.code)).append(c.reset ? " (reset)" : "").append(" time ").append(c.time).append('\n');
      for (Map.Entry<Integer, double[]> o : c.objects.entrySet())
        if (o.getValue()[VALUE] != 0 || o.getValue()[STATUS] != 0)
          s.append("  ").append(o.getKey() >> 8).append(':').append(o.getKey() & 0xFF).append(" = ").append(o.getValue()[VALUE]).append(" status ").append((int)o.getValue()[STATUS]).append(c.signups.contains(o.getKey()) ? " signed up" : "").append('\n');
      for (Map.Entry<Integer, int[]> i : c.items.entrySet())
        s.append("  item ").append(i.getKey()).append(" = ").append(i.getValue()[1]).append('\n');
    }
    return s.toString();
  }

  private Controller controller(int address)
  {
    Controller c = controllers.get(address);
    if (c == null) throw new IllegalArgumentException("no controller at " + address);
    return c;
  }

////////////////////////////////////////////////////////////////
// Line
////////////////////////////////////////////////////////////////

  private void serve()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        StringBuilder f = null;
        for (int ch; (ch = in.read()) >= 0; )
        {
          if (ch == '>') f = new StringBuilder();
          else if (f != null && ch == '\r')
          {
            byte[] reply = answer(f.toString());
            f = null;
            if (reply != null)
            {
              out.write(reply);
              out.flush();
            }
          }
          else if (f != null) f.append((char)ch);
        }
      }
      catch (IOException e)
      {
        if (!server.isClosed()) System.err.println("N2Bus: " + e);
      }
    }
  }

  /** The answer to a request frame (without '>' and CR); null for none. */
  private synchronized byte[] answer(String frame)
  {
    int n = frame.length() - 2;
    if (n < 4 || n % 2 != 0 || Integer.parseInt(frame.substring(n), 16) != sum(frame.substring(0, n))) return null;
    int[] b = new int[n / 2];
    for (int i = 0; i < b.length; i++) b[i] = Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
    Controller c = controllers.get(b[0]);
    if (c == null) return null;
    try
    {
      return c.answer(b);
    }
    catch (RuntimeException e)    // a request too short for its command
    {
      return nak(2);
    }
  }

  private static int sum(String chars)
  {
    int sum = 0;
    for (int i = 0; i < chars.length(); i++) sum += chars.charAt(i);
    return sum & 0xFF;
  }

  private static byte[] reply(char first, String data)
  {
    String body = data + String.format("%02X", sum(data)) + '\r';
    return (first + body).getBytes();
  }

  private static byte[] nak(int code) { return reply('N', String.format("%02X", code)); }

  /** Hex bytes of a reply. */
  private static final class Out
  {
    Out put(long v, int bytes)
    {
      for (int i = bytes - 1; i >= 0; i--) s.append(String.format("%02X", (v >> (8 * i)) & 0xFF));
      return this;
    }

    Out b(int v) { return put(v, 1); }

    byte[] ack() { return reply('A', s.toString()); }

    final StringBuilder s = new StringBuilder();
  }

  private static int get(int[] b, int p, int bytes)
  {
    int v = 0;
    for (int i = 0; i < bytes; i++) v = v << 8 | b[p + i];
    return v;
  }

////////////////////////////////////////////////////////////////
// Controllers
////////////////////////////////////////////////////////////////

  private static final int VALUE = 0, STATUS = 1, COUNT = 2;

  private final class Controller
  {
    Controller(int address, int code)
    {
      this.address = address;
      this.code = code;
      n2b = code == 0x77;
      s91 = List.of(0x01, 0x06, 0x11, 0x16, 0x76, 0x05, 0x15, 0x75, 0x85, 0x08, 0x18, 0x28).contains(code) && code != 0x05;
      for (int type = 1; type <= 7; type++)
        for (int npa = 1; npa <= 8; npa++) objects.put(type << 8 | npa, new double[3]);
    }

    double[] object(int type, int npa)
    {
      double[] o = objects.get(type << 8 | npa);
      if (o == null) throw new IllegalArgumentException("no object " + type + ":" + npa);
      return o;
    }

    void change(double[] o, double value)
    {
      if (o[VALUE] != value) o[COUNT]++;
      o[VALUE] = value;
      for (Map.Entry<Integer, double[]> e : objects.entrySet()) if (e.getValue() == o) changed.add(e.getKey());
    }

    int[] item(int item) { return items.getOrDefault(item, new int[] { 2, 0 }); }

    /** The status byte and value of an object as a read gives them. */
    void value(Out out, int type, double[] o)
    {
      boolean binary = !n2b && (type == 2 || type == 4);
      out.b((int)o[STATUS] | (binary && o[VALUE] != 0 ? 0x40 : 0));
      if (type == 1 || type == 3 || type == 5) out.put(Float.floatToIntBits((float)o[VALUE]), 4);
      else if (type == 6 || n2b && (type == 2 || type == 4)) out.put((long)o[VALUE], 4);
      else if (type == 7) out.b((int)o[VALUE]);
    }

    /** A written value: float for 1, 3, 5, int for 6 (N2B also 2, 4), else a byte. */
    double written(int[] b, int p, int type)
    {
      if (type == 1 || type == 3 || type == 5) return Float.intBitsToFloat(get(b, p, 4));
      if (type == 6 || n2b && (type == 2 || type == 4)) return get(b, p, 4);
      return b[p];
    }

    byte[] answer(int[] b)
    {
      int cmd = b[1];
      if (reset && cmd != 0x03) return nak(0);
      if (cmd >= 0x80) return s91 ? s91(b) : nak(1);
      int sub = b[2];
      Out out = new Out();
      if (cmd == 0x03)
      {
        reset = false;
        out.b(code);
      }
      else if (cmd == 0x05)
      {
        if (code == 16) return reply('A', "v1.02.3");
        for (char ch : "1023".toCharArray()) out.b(ch);
      }
      else if (cmd == 0x06)
        time = String.format("%04d-%02d-%02d %02d:%02d:%02d", get(b, 3, 2), b[5], b[6], b[8], b[9], b[10]);
      else if (n2b ? cmd < 0x10 : cmd >= 0x10 || s91) return nak(1);
      else if (cmd == 0x01)
      {
        double[] o = object(sub, b[3] + 1);
        if (b[4] == 1) value(out, sub, o);
        else out.b((int)o[STATUS]).b(b[4]).put((long)o[COUNT], 4);
      }
      else if (cmd == 0x02)
      {
        double[] o = object(sub, b[3] + 1);
        change(o, written(b, sub < 5 ? 5 : 4, sub));
        if (sub < 5) o[STATUS] = (int)o[STATUS] | 0x02;
      }
      else if (cmd == 0x04)
      {
        if (sub == 1) changed.removeAll(reported);
        reported = new ArrayList<>(changed);
        for (int key : reported)
        {
          out.b(key >> 8).b((key & 0xFF) - 1);
          value(out, key >> 8, objects.get(key));
        }
      }
      else if (cmd == 0x10)
      {
        if (cos.isEmpty())
        {
          for (int key : changed) if (signups.contains(key)) cos.add(key);
          if (!cos.isEmpty()) invokeId = (invokeId + 1) & 0xFF;
        }
        if (!cos.isEmpty())
        {
          out.b(invokeId);
          for (int key : cos)
          {
            out.b(key >> 8).b(key & 0xFF);
            value(out, key >> 8, objects.get(key));
          }
        }
      }
      else if (cmd == 0x11 || cmd == 0x12)
      {
        value(out, sub, object(sub, b[3]));
        if (cmd == 0x12) signups.add(sub << 8 | b[3]);
      }
      else if (cmd == 0x13)    // kind 0: a value (overrides), 1: a setpoint, 2: a release of the override
      {
        double[] o = object(sub, b[3]);
        if (b[4] != 2) change(o, written(b, 5, sub));
        if (b[4] != 1) o[STATUS] = b[4] == 0 ? (int)o[STATUS] | 0x02 : (int)o[STATUS] & ~0x02;
      }
      else if (cmd == 0x14)
      {
        if (b[3] == invokeId)
        {
          changed.removeAll(cos);
          cos.clear();
        }
      }
      else if (cmd == 0x15)
      {
        signups.clear();
        cos.clear();
        changed.clear();
      }
      else if (cmd == 0x16) signups.remove(sub << 8 | b[3]);
      else return nak(1);
      return out.ack();
    }

    /** A System 91 request: item (2 bytes for 0x84, 0xAC, 0xC4), count - 1 or value, blocksum. */
    byte[] s91(int[] b)
    {
      int cmd = b[1];
      boolean ext = (cmd & 0x04) != 0;
      int item = ext ? get(b, 2, 2) : b[2];
      int p = ext ? 4 : 3;
      int last = b.length - 1;
      if (get(b, last, 1) != (sum(b, last) & 0xFF)) return nak(3);
      Out out = new Out();
      switch (cmd & ~0x04)
      {
        case 0x80:
          out.put(item(item)[1], item(item)[0]);
          break;
        case 0xA8:
          for (int i = 0; i <= b[p]; i++) out.put(item(item + i)[1], item(item + i)[0]);
          break;
        case 0xC0:
          if (last - p < 1) return nak(2);
          items.put(item, new int[] { last - p, get(b, p, last - p) });
          break;
        default:
          return nak(1);
      }
      return out.ack();
    }

    private int sum(int[] b, int n)
    {
      int s = 0;
      for (int i = 0; i < n; i++) s += b[i];
      return s;
    }

    final int address;
    final int code;
    final boolean n2b;
    final boolean s91;
    boolean reset;
    String time = "";
    /** type << 8 | point address: value, status, count of changes. */
    final Map<Integer, double[]> objects = new TreeMap<>();
    final Set<Integer> changed = new LinkedHashSet<>();
    List<Integer> reported = new ArrayList<>();
    final Set<Integer> signups = new LinkedHashSet<>();
    final Set<Integer> cos = new LinkedHashSet<>();
    int invokeId;
    /** item: size, value */
    final Map<Integer, int[]> items = new TreeMap<>();
  }

  private final ServerSocket server;
  private final Map<Integer, Controller> controllers = new TreeMap<>();
}
