package com.tridium.tunnel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.baja.sys.BStation;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;

/** The tunnel jobs on a station started by the launcher; the client side is this test's own. */
class TunnelServiceTest
{
  @TempDir static Path home;
  BStation station;
  final ByteArrayOutputStream console = new ByteArrayOutputStream();
  PrintStream stdout;

  @BeforeAll
  static void userHome() { System.setProperty("baja.userHome", home.toString()); }

  void start(int port) throws Exception
  {
    Path f = home.resolve("station.xml");
    Files.writeString(f, "<p t=\"baja:Station\" h=\"1\"><p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
      + "<p n=\"UserService\" t=\"baja:UserService\" h=\"3\">"
      + " <p n=\"admin\" t=\"baja:User\" h=\"10\"><p n=\"roles\" v=\"admin\"/><p n=\"authenticator\"><p n=\"password\" v=\"Secret-1\"/></p></p>"
      + " <p n=\"guest\" t=\"baja:User\" h=\"11\"><p n=\"authenticator\"><p n=\"password\" v=\"Guest-1\"/></p></p></p>"
      + "<p n=\"RoleService\" t=\"baja:RoleService\" h=\"4\"/><p n=\"AuthenticationService\" t=\"baja:AuthenticationService\" h=\"5\"/>"
      + "<p n=\"CertManagerService\" t=\"platCrypto:CertManagerService\" h=\"6\"/>"
      + "<p n=\"TunnelService\" t=\"tunnel:TunnelService\" h=\"7\"><p n=\"serverPort\" v=\"" + port + "\"/>"
      + " <p n=\"test\" t=\"tunnel:TestTunnel\" h=\"20\"/></p></p>"
      + "<p n=\"TestClient\" t=\"tunnel:TestClient\" h=\"30\"><p n=\"tunnelPassword\" v=\"Secret-1\"/></p></p>");
    stdout = System.out;
    // Tests search the captured station output, so it is redirected before Launcher.start.
    System.setOut(new PrintStream(console, true));
    station = Launcher.start(f.toFile());
  }

  @AfterEach
  void stop()
  {
    // station stays null when start threw.
    if (station != null) station.stop();
    // Restores the real System.out even if the station never started.
    if (stdout != null) System.setOut(stdout);
  }

  BTunnelService service() { return (BTunnelService)station.getServices().get("TunnelService"); }

  static int freePort() throws IOException
  {
    // Port 0 lets the system pick an unused port; closing the socket leaves it for the station.
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  // SCRAM login against the station's users, then the test tunnel's data both ways
  @Test
  void loginAndEcho() throws Exception
  {
    int port = freePort();
    start(port);
    try (Client c = new Client(port))
    {
      // The version 2 hello names user and tunnel only; the password enters only through SCRAM.
      c.hello(2, "admin", "test");
      // A server-final message starting with "v=" carries the server's verifier, so the login went
      // through.
      assertTrue(c.scram("admin", "Secret-1").startsWith("v="));
      assertEquals(17, c.type());
      // Ten pairs (i, i+1) come from the test tunnel, and each goes back unchanged.
      for (int i = 0; i < 10; i++)
      {
        byte[] pair = c.data();
        assertArrayEquals(new byte[] { (byte)i, (byte)(i + 1) }, pair);
        c.send(pair);
      }
      assertEquals(23, c.type());
    }
    // The station writes from its own threads, so the console is polled rather than read once.
    await(() -> console.toString().contains("done"));
    assertFalse(console.toString().contains("Failed"));
    assertEquals(0, ((BTunnel)service().get("test")).getConnections());
  }

  // Each refusal of the handshake is its message type after MAGIC; a wrong magic gets no reply.
  @Test
  void refusals() throws Exception
  {
    int port = freePort();
    start(port);
    // A wrong password and a missing permission both expect 29.
    assertEquals(29, refusal(port, 2, "admin", "wrong", "test"));       // wrong password
    assertEquals(29, refusal(port, 2, "guest", "Guest-1", "test"));     // no admin write on the tunnel
    assertEquals(31, refusal(port, 2, "admin", "Secret-1", "other"));   // unknown tunnel
    assertEquals(41, refusal(port, 1, "admin", "Secret-1", "test"));    // BTestClient's version 1 hello
    try (Client c = new Client(port))
    {
      c.hello(2, "nobody", "test");
      // Refused right after the hello, before any SCRAM exchange.
      assertEquals(47, c.type());                                       // unknown user: no tunnel login
    }
    try (Client c = new Client(port))
    {
      c.out.write(TunnelConst.MAGIC);
      c.out.write(new byte[] { 7, 2 });
      c.out.flush();
      // A first message of type 7 instead of the hello (13) is answered with 43.
      assertEquals(43, c.type());
    }
    try (Client c = new Client(port))
    {
      c.out.write(new byte[] { 'X', 'X', 'X', 'X', 13, 2 });
      c.out.flush();
      // On a wrong magic the server writes nothing and closes, so the first read sees end of
      // stream.
      assertEquals(-1, c.in.read());
    }
    // No refused attempt is left counted as a connection.
    assertEquals(0, service().getConnections());
  }

  static int refusal(int port, int version, String user, String password, String tunnel) throws Exception
  {
    try (Client c = new Client(port))
    {
      // Version 1 carries the password in the hello, so there is no SCRAM step.
      if (version == 1) c.helloV1(user, password, tunnel);
      else
      {
        c.hello(version, user, tunnel);
        c.scram(user, password);
      }
      return c.type();
    }
  }

  // BTestClient's connect on the fixed port 9973: its plain version 1 hello is refused.
  @Test
  void testClientRefused() throws Exception
  {
    // BTestClient always uses 9973, so the test is skipped rather than failed when that port is
    // taken.
    Assumptions.assumeTrue(isFree(9973), "port 9973 in use");
    start(9973);
    // The Client constructor retries until it connects, so doConnect does not run before the
    // server listens.
    new Client(9973).close();   // the service listens
    BTestClient client = (BTestClient)station.get("TestClient");
    client.doConnect();
    String out = console.toString();
    assertTrue(out.contains("requesting tunnel: test"));
    assertTrue(out.contains("doConnect exception:"), out);
    // No MSG_READY in the output shows the refusal ended the handshake.
    assertFalse(out.contains("MSG_READY"));
    assertEquals(0, service().getConnections());
  }

  static boolean isFree(int port)
  {
    try (ServerSocket s = new ServerSocket(port)) { return true; }
    catch (IOException e) { return false; }
  }

  // The security dashboard agent on tunnel:TunnelService, through the launcher's view
  @Test
  void securityDashboard() throws Exception
  {
    int port = freePort();
    start(port);
    new Client(port).close();   // the server has made the default certificate
    assertEquals("[securityStatusOK cipherSuiteGroup.enabled, securityStatusOK tlsMinProtocol.enabled, "
      + "securityStatusWarning certificate.notFound.enabled]", dashboard());
    // Changed while disabled, so every item reports Info with its .disabled key.
    run("set /Services/TunnelService enabled false");
    run("set /Services/TunnelService/certAliasAndPassword alias default");
    run("set /Services/TunnelService tlsMinProtocol tlsv1_1");
    run("set /Services/TunnelService cipherSuiteGroup supported");
    assertEquals("[securityStatusInfo cipherSuiteGroup.disabled, securityStatusInfo tlsMinProtocol.disabled, "
      + "securityStatusInfo certificate.valid.disabled, securityStatusInfo certificate.default.disabled, "
      + "securityStatusInfo certificate.globally.encrypted.disabled]", dashboard());
    // Enabled again, the same settings now report Warning; only the valid certificate stays OK.
    run("set /Services/TunnelService enabled true");
    assertEquals("[securityStatusWarning cipherSuiteGroup.enabled, securityStatusWarning tlsMinProtocol.enabled, "
      + "securityStatusOK certificate.valid.enabled, securityStatusWarning certificate.default.enabled, "
      + "securityStatusWarning certificate.globally.encrypted.enabled]", dashboard());
  }

  String run(String command)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // Each command gets a fresh Launcher and buffer, so earlier output never mixes into the
    // result.
    new Launcher(station, new PrintStream(b, true)).command(command);
    return b.toString();
  }

  /** The items of the dashboard view as "status key" (the key's prefix and ".summary" left off). */
  String dashboard()
  {
    String[] lines = run("view /Services/TunnelService").split("\n");
    // The first output line is the section header; the items follow it.
    assertTrue(lines[0].startsWith("security dashboard securityDashboard.sectionHeader"), lines[0]);
    StringBuilder sb = new StringBuilder("[");
    for (int i = 1; i < lines.length; i++)
      sb.append(i > 1 ? ", " : "").append(lines[i].trim().replaceAll(": securityDashboard\\.(\\S+)\\.summary .*", " $1"));
    return sb.append("]").toString();
  }

  static void await(Callable<Boolean> done) throws Exception
  {
    // Up to 100 polls 50 ms apart, about five seconds, then one more check so a timeout fails.
    for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
    assertTrue(done.call());
  }

  /** An outside tunnel client: TLS (any certificate), hello, SCRAM-SHA-256, framed messages. */
  static final class Client
    implements AutoCloseable
  {
    Client(int port) throws Exception
    {
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(null, new TrustManager[] { new X509TrustManager()
      {
        public void checkClientTrusted(X509Certificate[] chain, String auth) {}
        public void checkServerTrusted(X509Certificate[] chain, String auth) {}
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
      } }, null);
      SSLSocket sock = null;
      // Retries every 100 ms while the station starts listening; after about ten seconds the last
      // failure is thrown.
      for (int i = 0; sock == null; i++)
      {
        try { sock = (SSLSocket)ctx.getSocketFactory().createSocket("127.0.0.1", port); }
        catch (IOException e) { if (i > 100) throw e; Thread.sleep(100); }
      }
      // A silent server fails the test after 30 s instead of hanging it.
      sock.setSoTimeout(30_000);
      // Forcing the handshake here makes TLS failures surface in the constructor, not on the first
      // read.
      sock.startHandshake();
      s = sock;
      in = new DataInputStream(s.getInputStream());
      out = new DataOutputStream(s.getOutputStream());
    }

    void hello(int version, String user, String tunnel) throws IOException
    {
      out.write(TunnelConst.MAGIC);
      // Type 13 is the hello; the next byte is the protocol version.
      out.write(new byte[] { 13, (byte)version });
      str(user);
      str(tunnel);
      out.flush();
    }

    /** The hello as BTestClient writes it: version 1, user, clear password, tunnel. */
    void helloV1(String user, String password, String tunnel) throws IOException
    {
      out.write(TunnelConst.MAGIC);
      out.write(new byte[] { 13, 1 });
      str(user);
      str(password);
      str(tunnel);
      out.flush();
    }

    /** The client side of SCRAM-SHA-256 (RFC 5802); returns the server-final message. */
    String scram(String user, String password) throws Exception
    {
      // Client nonce from the clock; the server extends it and returns the whole nonce as r.
      String bare = "n=" + user + ",r=" + Long.toHexString(System.nanoTime());
      // "n,," is the GS2 header without channel binding or authzid; "biws" below is its Base64.
      send(("n,," + bare).getBytes(StandardCharsets.UTF_8));
      String first = new String(data(), StandardCharsets.UTF_8);
      Map<String, String> a = new HashMap<>();
      // Only the first two chars ("r=", "s=", "i=") are cut, so '=' padding in the salt survives.
      for (String part : first.split(",")) a.put(part.substring(0, 1), part.substring(2));
      // SaltedPassword: PBKDF2 with the server's salt and iteration count; 256 bits gives a
      // 32-byte key.
      byte[] salted = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(
        password.toCharArray(), Base64.getDecoder().decode(a.get("s")), Integer.parseInt(a.get("i")), 256)).getEncoded();
      byte[] clientKey = hmac(salted, "Client Key");
      String fin = "c=biws,r=" + a.get("r");
      // ClientSignature = HMAC(SHA-256(ClientKey), AuthMessage), where AuthMessage is
      // client-first-bare, server-first and client-final-without-proof joined by commas.
      byte[] sig = hmac(MessageDigest.getInstance("SHA-256").digest(clientKey), bare + "," + first + "," + fin);
      // ClientProof = ClientKey XOR ClientSignature, both 32 bytes.
      for (int i = 0; i < sig.length; i++) sig[i] ^= clientKey[i];
      send((fin + ",p=" + Base64.getEncoder().encodeToString(sig)).getBytes(StandardCharsets.UTF_8));
      return new String(data(), StandardCharsets.UTF_8);
    }

    static byte[] hmac(byte[] key, String text) throws Exception
    {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    void str(String v) throws IOException
    {
      byte[] b = v.getBytes(StandardCharsets.UTF_8);
      // Length in UTF-8 bytes, as TunnelUtils.readString reads it.
      out.writeInt(b.length);
      out.write(b);
    }

    void send(byte[] b) throws IOException
    {
      out.write(TunnelConst.MAGIC);
      // Same layout as TunnelUtils.writeAuthData.
      out.write(11);
      out.writeInt(b.length);
      out.write(b);
      out.flush();
    }

    /** The type of the next message after its MAGIC. */
    int type() throws IOException
    {
      byte[] magic = new byte[4];
      in.readFully(magic);
      assertArrayEquals(TunnelConst.MAGIC, magic);
      // read gives -1 at end of stream, turned into EOFException as readFully does for the magic.
      int t = in.read();
      if (t < 0) throw new EOFException();
      return t;
    }

    byte[] data() throws IOException
    {
      int t = type();
      assertEquals(11, t);
      byte[] b = new byte[in.readInt()];
      in.readFully(b);
      return b;
    }

    public void close() throws IOException { s.close(); }

    final SSLSocket s;
    final DataInputStream in;
    final DataOutputStream out;
  }
}
