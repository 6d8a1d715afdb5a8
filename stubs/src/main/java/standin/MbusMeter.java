// Stand-in for M-Bus meters (EN 13757-2/-3) on one bus behind a level converter: on 127.0.0.1 they answer the mbus driver's frames from the registers each meter keeps.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The bus is a TCP port (a gateway's, or the serial stand-in's loopbackPort); each connection is a
 * master. Frames: short (10 C A CS 16), control and long (68 L L 68 C A CI data CS 16). A meter
 * answers at its primary address, at 254 (any meter) and at 253 once selected: SND_NKE (C 40) with
 * E5 (at 253 it is deselected); SND_UD (C 43/53/73) with E5: CI 52 selects by secondary address
 * (identification number BCD with F wildcards, manufacturer, version, medium, FF wildcards,
 * optionally 0C 78 and the fabrication number), CI 51 writes data records (VIF 7A: the primary
 * address, 6D: the clock, else the register of that VIF and storage number), CI 50 is an
 * application reset, CI B8-BF set the baud rate; REQ_UD2 (C 5B/7B) with RSP_UD (CI 72, variable
 * data built from its registers, least significant byte first; more telegrams marked by DIF 1F,
 * the next sent when the FCB toggles), REQ_UD1 with RSP_UD holding its error flags (FD 17),
 * REQ_SKE with RSP_SKE. Where more than one meter answers, the level converter sends its collision
 * byte A2 instead. Answers leave after 30 ms.
 * usage: java standin.MbusMeter [tcpPort, 0: a free one] [address:identNumber ...]; then commands:
 * set address vif(hex) value | show | quit
 */
public class MbusMeter
{
  public static void main(String[] args) throws Exception
  {
    MbusMeter bus = new MbusMeter(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    for (int i = 1; i < args.length; i++)
    {
      String[] a = args[i].split(":");
      bus.add(Integer.parseInt(a[0]), a[1]);
    }
    bus.start();
    System.out.println("M-Bus meters on 127.0.0.1:" + bus.getPort());
    BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = r.readLine()) != null && !line.trim().equals("quit"); )
    {
      String[] t = line.trim().split("\\s+");
      try
      {
        if (t[0].equals("set")) bus.get(Integer.parseInt(t[1])).set(Integer.parseInt(t[2], 16), 0, Double.parseDouble(t[3]));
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
  public MbusMeter(int port) throws IOException
  {
    server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return server.getLocalPort(); }

  /** Serves each connection on a daemon thread. */
  public MbusMeter start()
  {
    Thread t = new Thread(() -> {
      while (!server.isClosed())
      {
        try
        {
          Socket s = server.accept();
          Thread c = new Thread(() -> serve(s), "MbusMeter:" + s.getPort());
          c.setDaemon(true);
          c.start();
        }
        catch (IOException e)
        {
          return;
        }
      }
    }, "MbusMeter:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() throws IOException
  {
    server.close();
    synchronized (sockets)
    {
      for (Socket s : sockets) s.close();
    }
  }

  /** A meter with the default registers: volume, clock, flow temperature and two stored volumes with their dates. */
  public synchronized Meter add(int primaryAddress, String identNumber)
  {
    Meter m = new Meter(primaryAddress, identNumber);
    meters.add(m);
    return m;
  }

  public synchronized Meter get(int primaryAddress)
  {
    for (Meter m : meters) if (m.address == primaryAddress) return m;
    throw new IllegalArgumentException("No meter at " + primaryAddress);
  }

  public synchronized String toString()
  {
    StringBuilder s = new StringBuilder();
    for (Meter m : meters) s.append(m).append('\n');
    return s.toString();
  }

////////////////////////////////////////////////////////////////
// Bus
////////////////////////////////////////////////////////////////

  private void serve(Socket s)
  {
    synchronized (sockets) { sockets.add(s); }
    try (Socket sock = s)
    {
      sock.setTcpNoDelay(true);
      InputStream in = sock.getInputStream();
      OutputStream out = sock.getOutputStream();
      for (int[] f; (f = readFrame(in)) != null; )
      {
        byte[] answer = answer(f);
        if (answer == null) continue;
        Thread.sleep(REPLY_DELAY);
        out.write(answer);
        out.flush();
      }
    }
    catch (IOException | InterruptedException e)
    {
      // the master went
    }
    synchronized (sockets) { sockets.remove(s); }
  }

  /** The next frame with a good checksum as {C, A, CI or -1, data...}; null at the end. */
  private static int[] readFrame(InputStream in) throws IOException
  {
    while (true)
    {
      int b = in.read();
      if (b < 0) return null;
      if (b == 0x10)
      {
        int c = in.read(), a = in.read(), cs = in.read(), stop = in.read();
        if (stop < 0) return null;
        if (((c + a) & 0xFF) == cs && stop == 0x16) return new int[] { c, a, -1 };
      }
      else if (b == 0x68)
      {
        int l = in.read(), l2 = in.read(), start = in.read();
        if (start < 0) return null;
        if (l != l2 || start != 0x68 || l < 3) continue;
        int[] f = new int[l];
        int sum = 0;
        for (int i = 0; i < l; i++)
        {
          f[i] = in.read();
          if (f[i] < 0) return null;
          sum += f[i];
        }
        int cs = in.read(), stop = in.read();
        if (stop < 0) return null;
        if ((sum & 0xFF) == cs && stop == 0x16) return f;
      }
    }
  }

  /** The bus's answer to a frame: one meter's, the collision byte where several answer, else null. */
  private synchronized byte[] answer(int[] f)
  {
    int c = f[0], a = f[1], ci = f[2];
    int[] data = new int[Math.max(0, f.length - 3)];
    System.arraycopy(f, 3, data, 0, data.length);
    List<byte[]> answers = new ArrayList<>();
    if ((c & 0x0F) == 0x03 && ci == 0x52 && a == 0xFD)
    {
      int selected = 0;
      for (Meter m : meters) if (m.select(data)) selected++;
      if (selected > 0) answers.add(new byte[] { (byte)0xE5 });
      if (selected > 1) answers.add(new byte[] { (byte)0xE5 });
    }
    else
    {
      for (Meter m : new ArrayList<>(meters))
      {
        // A frame to 255 reaches no meter here unless one has 255 as its primary address, whereas
        // under EN 13757-2 every meter takes in a frame to 255 and only holds back its reply; the
        // check below only drops the answer.
        if (a == m.address || a == 0xFE || (a == 0xFD && m.selected))
        {
          byte[] r = m.handle(c, a, ci, data);
          if (r != null) answers.add(r);
        }
      }
    }
    if (answers.isEmpty() || a == 0xFF) return null;
    return answers.size() == 1 ? answers.get(0) : new byte[] { (byte)COLLISION };
  }

////////////////////////////////////////////////////////////////
// Meter
////////////////////////////////////////////////////////////////

  /** A meter and the registers it reports. */
  public final class Meter
  {
    Meter(int address, String identNumber)
    {
      this.address = address;
      this.ident = identNumber;
      LocalDate month = LocalDate.now().withDayOfMonth(1);
      records.add(new Record(new int[] { 0x0C, 0x78 }, Long.parseLong(identNumber)));
      records.add(new Record(new int[] { 0x0C, 0x13 }, 12345));
      records.add(new Record(new int[] { 0x04, 0x6D }, 0));
      records.add(new Record(new int[] { 0x02, 0x5B }, 55));
      records.add(new Record(new int[] { 0x4C, 0x13 }, 12000));
      records.add(new Record(new int[] { 0x42, 0x6C }, millis(month.atStartOfDay())));
      records.add(new Record(new int[] { 0x8C, 0x01, 0x13 }, 11000));
      records.add(new Record(new int[] { 0x82, 0x01, 0x6C }, millis(month.minusMonths(1).atStartOfDay())));
    }

    public int getAddress() { synchronized (MbusMeter.this) { return address; } }
    public int getBaudRate() { synchronized (MbusMeter.this) { return baud; } }
    public boolean isSelected() { synchronized (MbusMeter.this) { return selected; } }

    /** The secondary address as the driver shows it: identification number, manufacturer, version, medium in hex. */
    public String getSecondaryAddress() { return ident + hex(man & 0xFF) + hex(man >> 8) + hex(version) + hex(medium); }

    /** The value of the register with the VIF (extension bit aside) and storage number, as sent (unscaled). */
    public double get(int vif, int storage)
    {
      synchronized (MbusMeter.this)
      {
        return find(vif, storage).value;
      }
    }

    public void set(int vif, int storage, double value)
    {
      synchronized (MbusMeter.this)
      {
        find(vif, storage).value = value;
      }
    }

    /** The clock's offset from this machine's time, set by a write of the date and time. */
    public long getClockOffset() { synchronized (MbusMeter.this) { return clockOffset; } }

    /** The error flags REQ_UD1 reports; also the meter's status byte. */
    public void setAlarm(int flags) { synchronized (MbusMeter.this) { alarm = flags; } }

    /** Records per telegram (0: all in one). */
    public void setRecordsPerTelegram(int n) { synchronized (MbusMeter.this) { perTelegram = n; } }

    /** What the meter was asked, in order: SND_NKE, SND_UD 51, APL_RESET 00, BAUD 9600, REQ_UD2, REQ_UD1, REQ_SKE. */
    public List<String> getRequests() { synchronized (MbusMeter.this) { return new ArrayList<>(requests); } }

    public String toString()
    {
      synchronized (MbusMeter.this)
      {
        StringBuilder s = new StringBuilder("meter " + address + " " + getSecondaryAddress() + " " + baud + " baud" + (selected ? " selected" : ""));
        for (Record r : records) s.append("\n  ").append(r);
        return s.toString();
      }
    }

    private Record find(int vif, int storage)
    {
      for (Record r : records) if (r.vif() == (vif & 0x7F) && r.storage() == storage) return r;
      throw new IllegalArgumentException("No register with VIF " + hex(vif) + " storage " + storage);
    }

    /** Selection (CI 52): selected where the mask matches, else deselected. */
    boolean select(int[] d)
    {
      if (d.length < 8) return selected = false;
      boolean match = digits(new int[] { d[3], d[2], d[1], d[0] }, ident)
        && ((d[4] | d[5] << 8) == 0xFFFF || (d[4] | d[5] << 8) == man)
        && (d[6] == 0xFF || d[6] == version) && (d[7] == 0xFF || d[7] == medium);
      if (match && d.length >= 14 && d[8] == 0x0C && d[9] == 0x78)
        match = digits(new int[] { d[13], d[12], d[11], d[10] }, String.format("%08d", (long)find(0x78, 0).value));
      if (match) requests.add("SELECT");
      return selected = match;
    }

    /** The answer to a frame addressed to this meter; null for none. */
    byte[] handle(int c, int a, int ci, int[] data)
    {
      switch (c & 0x0F)
      {
        case 0x00:
          requests.add("SND_NKE");
          telegram = -1;
          lastFcb = -1;
          if (a == 0xFD) selected = false;
          return ACK;
        case 0x03:
          return sndUd(ci, data);
        case 0x09:
          requests.add("REQ_SKE");
          return shortFrame(0x0B, address);
        case 0x0A:
          requests.add("REQ_UD1");
          return rspUd(List.of(new Record(new int[] { 0x01, 0xFD, 0x17 }, alarm)), false);
        case 0x0B:
        {
          requests.add("REQ_UD2");
          boolean fcv = (c & 0x10) != 0;
          int fcb = (c >> 5) & 1;
          if (!(fcv && fcb == lastFcb && telegram >= 0)) telegram = telegram >= 0 && more(telegram) ? telegram + 1 : 0;
          lastFcb = fcv ? fcb : -1;
          int n = perTelegram <= 0 ? records.size() : perTelegram;
          return rspUd(records.subList(telegram * n, Math.min(records.size(), (telegram + 1) * n)), more(telegram));
        }
        default:
          return null;
      }
    }

    private boolean more(int t)
    {
      return perTelegram > 0 && (t + 1) * perTelegram < records.size();
    }

    private byte[] sndUd(int ci, int[] data)
    {
      if (ci == 0x50)
      {
        requests.add("APL_RESET " + (data.length > 0 ? hex(data[0]) : ""));
        telegram = -1;
      }
      else if (ci >= 0xB8 && ci <= 0xBF)
      {
        baud = 300 << (ci - 0xB8);
        requests.add("BAUD " + baud);
      }
      else if (ci == 0x51)
      {
        requests.add("SND_UD 51");
        write(data);
      }
      else
      {
        requests.add("SND_UD " + hex(ci));
      }
      return ACK;
    }

    /** Applies the data records of a write. */
    private void write(int[] d)
    {
      int i = 0;
      while (i < d.length)
      {
        int dif = d[i++];
        if (dif == 0x2F) continue;
        if ((dif & 0x0F) == 0x0F) return;
        int storage = (dif >> 6) & 1;
        for (int x = dif, shift = 1; (x & 0x80) != 0 && i < d.length; shift += 4)
        {
          x = d[i++];
          storage |= (x & 0x0F) << shift;
        }
        if (i >= d.length) return;
        int vif = d[i++];
        for (int x = vif; (x & 0x80) != 0 && i < d.length; ) x = d[i++];
        int len = length(dif & 0x0F);
        if (len < 0 || i + len > d.length) return;
        int[] field = new int[len];
        System.arraycopy(d, i, field, 0, len);
        i += len;
        double value = decode(dif & 0x0F, vif & 0x7F, field);
        if ((vif & 0x7F) == 0x7A) address = (int)value;
        else if ((vif & 0x7F) == 0x6D) clockOffset = (long)value - System.currentTimeMillis();
        else find(vif, storage).value = value;
      }
    }

    /** RSP_UD: the variable data structure (CI 72) with the records, DIF 1F where more follow. */
    private byte[] rspUd(List<Record> list, boolean moreFollows)
    {
      List<Integer> b = new ArrayList<>();
      long id = Long.parseLong(ident, 16);
      for (int i = 0; i < 4; i++) b.add((int)(id >> (8 * i)) & 0xFF);
      b.add(man & 0xFF);
      b.add(man >> 8);
      b.add(version);
      b.add(medium);
      b.add(access++ & 0xFF);
      b.add(alarm & 0xFF);
      b.add(0);
      b.add(0);
      for (Record r : list) r.encode(b);
      if (moreFollows) b.add(0x1F);
      int[] frame = new int[b.size() + 9];
      frame[0] = 0x68;
      frame[1] = frame[2] = b.size() + 3;
      frame[3] = 0x68;
      frame[4] = 0x08;
      frame[5] = address;
      frame[6] = 0x72;
      for (int i = 0; i < b.size(); i++) frame[7 + i] = b.get(i);
      int sum = 0;
      for (int i = 4; i < frame.length - 2; i++) sum += frame[i];
      frame[frame.length - 2] = sum & 0xFF;
      frame[frame.length - 1] = 0x16;
      byte[] out = new byte[frame.length];
      for (int i = 0; i < out.length; i++) out[i] = (byte)frame[i];
      return out;
    }

    /** A register: its DIF, DIFEs and VIF, and its value (a date's milliseconds; 0 for the clock at VIF 6D). */
    private final class Record
    {
      Record(int[] head, double value)
      {
        this.head = head;
        this.value = value;
      }

      int coding() { return head[0] & 0x0F; }
      int vif()
      {
        int i = 0;
        while ((head[i] & 0x80) != 0) i++;
        return head[i + 1] & 0x7F;
      }

      /** The clock: the date and time register of storage 0, reporting this machine's time plus the offset set. */
      boolean clock() { return vif() == 0x6D && storage() == 0; }

      int storage()
      {
        int s = (head[0] >> 6) & 1;
        for (int i = 1, shift = 1; (head[i - 1] & 0x80) != 0; i++, shift += 4) s |= (head[i] & 0x0F) << shift;
        return s;
      }

      void encode(List<Integer> b)
      {
        for (int h : head) b.add(h);
        double v = clock() ? System.currentTimeMillis() + clockOffset : value;
        int len = length(coding());
        long bits;
        if (vif() == 0x6C || vif() == 0x6D)
        {
          LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli((long)v), ZoneId.systemDefault());
          int y = t.getYear() % 100;
          int dayByte = t.getDayOfMonth() | ((y & 0x07) << 5), monthByte = t.getMonthValue() | ((y & 0x78) << 1);
          bits = len == 2 ? (dayByte | monthByte << 8) : (t.getMinute() | t.getHour() << 8 | dayByte << 16 | (long)monthByte << 24);
        }
        else if (coding() == 0x05) bits = Float.floatToIntBits((float)v) & 0xFFFFFFFFL;
        else if (coding() >= 0x09) bits = Long.parseLong(String.valueOf((long)Math.abs(v)), 16);
        else bits = (long)v;
        for (int i = 0; i < len; i++) b.add((int)(bits >> (8 * i)) & 0xFF);
      }

      public String toString()
      {
        StringBuilder s = new StringBuilder();
        for (int h : head) s.append(hex(h)).append(' ');
        return s + "= " + (clock() ? "clock" : vif() == 0x6C ? Instant.ofEpochMilli((long)value).toString() : String.valueOf(value));
      }

      final int[] head;
      double value;
    }

    int address;
    final String ident;
    final int man = ((('T' - 64) << 10) | (('S' - 64) << 5) | ('T' - 64));
    final int version = 1;
    final int medium = 0x07;
    int baud = 2400;
    boolean selected;
    private int alarm;
    private int access;
    private int telegram = -1;
    private int lastFcb = -1;
    private int perTelegram;
    private long clockOffset;
    private final List<Record> records = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
  }

////////////////////////////////////////////////////////////////
// Codings
////////////////////////////////////////////////////////////////

  /** The data length of a DIF coding; -1 for variable or special. */
  private static int length(int coding)
  {
    int[] lengths = { 0, 1, 2, 3, 4, 4, 6, 8, 0, 1, 2, 3, 4, -1, 6, -1 };
    return lengths[coding];
  }

  /** A written field's value: dates (VIF 6C/6D) as milliseconds, BCD, reals and integers as numbers. */
  private static double decode(int coding, int vif, int[] f)
  {
    long raw = 0;
    for (int i = f.length - 1; i >= 0; i--) raw = (raw << 8) | f[i];
    if (vif == 0x6D && f.length == 4)
    {
      int y = ((f[2] & 0xE0) >> 5) | ((f[3] & 0xF0) >> 1);
      return millis(LocalDateTime.of(2000 + y, Math.max(1, f[3] & 0x0F), Math.max(1, f[2] & 0x1F), f[1] & 0x1F, f[0] & 0x3F));
    }
    if (coding == 0x05) return Float.intBitsToFloat((int)raw);
    if (coding >= 0x09) return Long.parseLong(Long.toHexString(raw));
    int bits = f.length * 8;
    if (bits > 0 && bits < 64 && (raw & (1L << (bits - 1))) != 0) raw -= 1L << bits;
    return raw;
  }

  /** True where the identification number matches the BCD mask (F: any digit). */
  private static boolean digits(int[] maskBytesHighFirst, String ident)
  {
    for (int i = 0; i < 8; i++)
    {
      int nibble = (maskBytesHighFirst[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 0x0F;
      if (nibble != 0x0F && Character.digit(ident.charAt(i), 16) != nibble) return false;
    }
    return true;
  }

  private static byte[] shortFrame(int c, int a)
  {
    return new byte[] { 0x10, (byte)c, (byte)a, (byte)(c + a), 0x16 };
  }

  private static long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

  private static String hex(int b) { return String.format("%02X", b & 0xFF); }

  private static final byte[] ACK = { (byte)0xE5 };
  private static final int COLLISION = 0xA2;
  private static final long REPLY_DELAY = 30;

  private final ServerSocket server;
  private final List<Meter> meters = new ArrayList<>();
  private final List<Socket> sockets = new ArrayList<>();
}
