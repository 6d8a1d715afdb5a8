package com.tridium.ndriver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.NCommException;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.comm.tcp.TcpLinkLayer;
import com.tridium.ndriver.datatypes.BCommConfig;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.datatypes.BSerialCommConfig;
import com.tridium.ndriver.datatypes.BTcpCommConfig;

/** The TCP and serial link layers, run as a driver runs them: a comm config started in a station. */
class NDriverCommTest
{
  /** A text message; a text starting with "re " answers the request of the text after it. */
  static class Text
    extends NMessage
  {
    Text(String text) { this.text = text; }

    public boolean toOutputStream(OutputStream out) throws Exception
    {
      out.write(text.getBytes(StandardCharsets.UTF_8));
      return false;
    }

    /**
     * "re ping" has the tag "ping", the same as the request "ping".
     */
    public Object getTag() { return text.startsWith("re ") ? text.substring(3) : text; }

    public boolean isResponse() { return text.startsWith("re "); }

    /**
     * 500 ms per try keeps a failing request to about 1 s over its two tries.
     */
    public int getResponseTimeOut() { return 500; }

    final String text;
  }

  /**
   * Each received frame becomes one Text.
   */
  static final IMessageFactory TEXTS = lm -> new Text(new String(lm.getByteArray(), 0, lm.getLength(), StandardCharsets.UTF_8));

  static class TcpConfig
    extends BTcpCommConfig
  {
    protected IMessageFactory makeMessageFactory() { return TEXTS; }
  }

  static class SerialConfig
    extends BSerialCommConfig
  {
    protected IMessageFactory makeMessageFactory() { return TEXTS; }
  }

  BStation station;
  final BlockingQueue<NMessage> unsolicited = new LinkedBlockingQueue<>();

  <T extends BCommConfig> T run(T cfg)
  {
    // Set before the station starts, so no early frame reaches a missing listener.
    cfg.setDefaultListener(unsolicited::add);
    station = new BStation();
    BComponent net = new BComponent();
    // Held by a parent component, which gives getResourcePrefix its module.
    station.add("net", net);
    net.add("comm", cfg);
    station.start();
    return cfg;
  }

  @AfterEach
  void stop()
  {
    if (station != null) station.stop();
  }

  /** A device that answers each frame it reads with "re " + the frame; it counts the frames. */
  static class Device
    extends Thread
  {
    Device(boolean answer) throws Exception
    {
      this.answer = answer;
      setDaemon(true);
      start();
    }

    public void run()
    {
      try
      {
        while (true)
        {
          Socket s = server.accept();
          // Queued so a test can count sessions and write on a device-side socket.
          accepted.add(s);
          Thread t = new Thread(() -> serve(s));
          t.setDaemon(true);
          t.start();
        }
      }
      catch (Exception closed) {}
    }

    void serve(Socket s)
    {
      try (InputStream in = s.getInputStream())
      {
        byte[] b = new byte[100];
        int n;
        // One read is taken as one frame. The tests send short frames with pauses between them.
        while ((n = in.read(b)) > 0)
        {
          String text = new String(b, 0, n, StandardCharsets.UTF_8);
          frames.add(text);
          if (answer) s.getOutputStream().write(("re " + text).getBytes(StandardCharsets.UTF_8));
        }
      }
      catch (Exception closed) {}
    }

    /**
     * Port 0 lets the system choose a free port.
     */
    final ServerSocket server = new ServerSocket(0);
    final BlockingQueue<Socket> accepted = new LinkedBlockingQueue<>();
    final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
    final boolean answer;
  }

  // (a) client sessions per address, frames to NComm, responses paired, listening when serverEnabled, terminations reported
  @Test
  void tcpLinkLayer() throws Exception
  {
    Device device = new Device(true);
    TcpConfig cfg = run(new TcpConfig());
    TcpLinkLayer link = (TcpLinkLayer)cfg.comm().getLinkLayer();
    BlockingQueue<String> ended = new LinkedBlockingQueue<>();
    link.registerTcpEvenListener((addr, server) -> ended.add(addr + " " + server));

    Text req = new Text("ping");
    req.setAddress(new BIpAddress("127.0.0.1", device.server.getLocalPort()));
    assertEquals("re ping", ((Text)cfg.comm().sendRequest(req)).text);
    req = new Text("pong");
    req.setAddress(new BIpAddress("127.0.0.1", device.server.getLocalPort()));
    assertEquals("re pong", ((Text)cfg.comm().sendRequest(req)).text);
    // Both requests went to one address, so the client session was reused.
    assertEquals(1, device.accepted.size(), "one session per address");

    // the device closes: the client session ends and is reported
    device.accepted.take().close();
    // "false" marks a client session, opened by the link.
    assertEquals("127.0.0.1:" + device.server.getLocalPort() + " false", ended.poll(5, TimeUnit.SECONDS));

    // serverEnabled with a port: the link listens; a frame from a peer reaches the listener
    int port;
    // Finds a free port and releases it for the link to bind.
    try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
    cfg.setAddress(new BIpAddress("127.0.0.1", port));
    cfg.setServerEnabled(true);
    int peerPort;
    try (Socket peer = new Socket("127.0.0.1", port))
    {
      peerPort = peer.getLocalPort();
      peer.getOutputStream().write("hello".getBytes(StandardCharsets.UTF_8));
      NMessage msg = unsolicited.poll(5, TimeUnit.SECONDS);
      assertEquals("hello", ((Text)msg).text);
      // An unsolicited message carries the peer's own port as its address.
      assertEquals("127.0.0.1:" + peerPort, msg.getAddress().toString());
    }
    // The peer closed at the end of the try, which ends a server session, reported as "true".
    assertEquals("127.0.0.1:" + peerPort + " true", ended.poll(5, TimeUnit.SECONDS));

    // serverEnabled off: the link stops listening (once the accept thread has let go)
    cfg.setServerEnabled(false);
    boolean refused = false;
    // Up to 50 tries of about 20 ms, because the listener closes after the change, not at once.
    for (int i = 0; i < 50 && !refused; i++)
    {
      try (Socket s = new Socket("127.0.0.1", port)) { Thread.sleep(20); }
      catch (java.net.ConnectException e) { refused = true; }
    }
    assertTrue(refused);
    device.server.close();
  }

  // requests go to their own sessions, a response goes to the request of its tag, others to the listener
  @Test
  void sessionsAndPairing() throws Exception
  {
    Device device = new Device(false);
    TcpConfig cfg = run(new TcpConfig());
    TcpLinkLayer link = (TcpLinkLayer)cfg.comm().getLinkLayer();
    BIpAddress a = new BIpAddress("127.0.0.1", device.server.getLocalPort());
    // Same ip and port. Each copy then gets its own session id, and so its own connection.
    BIpAddress b = (BIpAddress)a.newCopy();
    a.setSessionId(link.createSession(a));
    b.setSessionId(link.createSession(b));
    Text ta = new Text("A");
    ta.setAddress(a);
    cfg.comm().sendMessage(ta);
    Text tb = new Text("B");
    tb.setAddress(b);
    cfg.comm().sendMessage(tb);
    // The first accepted connection is a's and is not needed.
    device.accepted.poll(5, TimeUnit.SECONDS);
    Socket sb = device.accepted.poll(5, TimeUnit.SECONDS);
    assertNotNull(sb, "a connection per session");
    assertEquals(2, waitFrames(device, 2));

    // "re x" comes on session b: it answers the request "x" to b, not the one to a, which times
    // out after its 1 + retryCount tries; "news" answers nothing and goes to the listener
    Text xa = new Text("x");
    xa.setAddress(a);
    Text xb = new Text("x");
    xb.setAddress(b);
    BlockingQueue<Exception> failed = new LinkedBlockingQueue<>();
    Thread onA = new Thread(() -> {
      try { cfg.comm().sendRequest(xa); }
      catch (Exception e) { failed.add(e); }
    });
    onA.start();
    // Gives xa time to register and send before xb.
    Thread.sleep(50);
    new Thread(() -> {
      try
      {
        // "news" comes about 200 ms and "re x" about 300 ms after this point, both within xb's
        // first 500 ms try.
        Thread.sleep(200);
        sb.getOutputStream().write("news".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(100);
        sb.getOutputStream().write("re x".getBytes(StandardCharsets.UTF_8));
      }
      catch (Exception e) {}
    }).start();
    // xa has the same tag, ip and port, but its session id differs, so only xb gets "re x".
    assertEquals("re x", ((Text)cfg.comm().sendRequest(xb)).text);
    assertEquals("news", ((Text)unsolicited.poll(5, TimeUnit.SECONDS)).text);
    onA.join(5000);
    // This device never answers on a, so xa fails after two 500 ms tries.
    assertTrue(failed.poll() instanceof NCommException);
    assertEquals(5, waitFrames(device, 5), "A, B, x twice to a, x once to b");
    device.server.close();
  }

  static int waitFrames(Device device, int n) throws InterruptedException
  {
    // Waits up to 250 × 20 ms = 5 s, then 100 ms more so that any extra frame also shows.
    for (int i = 0; i < 250 && device.frames.size() < n; i++) Thread.sleep(20);
    Thread.sleep(100);
    return device.frames.size();
  }

  // (b) the serial config's link layer over the serial stand-in: frames out no closer than interMessageDelay, frames in to NComm
  @Test
  void serialLinkLayer() throws Exception
  {
    Device device = new Device(true);
    SerialConfig cfg = new SerialConfig();
    cfg.setPortName("COM1");
    cfg.setInterMessageDelay(BRelTime.make(300));
    cfg.add("loopbackPort", BInteger.make(device.server.getLocalPort()));
    run(cfg);

    long t0 = System.currentTimeMillis();
    assertEquals("re one", ((Text)cfg.comm().sendRequest(new Text("one"))).text);
    assertEquals("re two", ((Text)cfg.comm().sendRequest(new Text("two"))).text);
    // The second frame waits out the 300 ms delay after the first.
    assertTrue(System.currentTimeMillis() - t0 >= 300, "interMessageDelay between frames");
    assertEquals("one", device.frames.poll());
    assertEquals("two", device.frames.poll());
    device.server.close();
  }
}
