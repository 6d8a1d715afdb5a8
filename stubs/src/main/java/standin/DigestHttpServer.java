// Stand-in for a camera's or video server's HTTP interface: on 127.0.0.1 it answers a GET with a 401 Digest (MD5, qop auth) challenge, and a request that answers the challenge with its user's password with a token.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The token it answers is the MD5 of the user name, the nonce and the path, so it differs for each
 * challenge. usage: java standin.DigestHttpServer [port, 8080] [user, admin] [password, admin]
 */
public class DigestHttpServer
{
  public static void main(String[] args) throws Exception
  {
    DigestHttpServer s = new DigestHttpServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
      args.length > 1 ? args[1] : "admin", args.length > 2 ? args[2] : "admin");
    System.out.println("HTTP digest server on 127.0.0.1:" + s.getPort());
    Thread.currentThread().join();
  }

  /** Serves on 127.0.0.1 at the port (0: a free port), one request a connection. */
  public DigestHttpServer(int port, String user, String password) throws IOException
  {
    this.user = user;
    this.password = password;
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::serve, "DigestHttpServer");
    t.setDaemon(true);
    t.start();
  }

  public int getPort() { return server.getLocalPort(); }

  public void stop() throws IOException { server.close(); }

  private void serve()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = in.readLine().split(" ");
        String auth = null;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
          if (line.regionMatches(true, 0, "Authorization:", 0, 14)) auth = line.substring(14).trim();
        answer(s.getOutputStream(), request[0], request[1], auth);
      }
      catch (Exception e)
      {
        if (!server.isClosed()) e.printStackTrace();
      }
    }
  }

  private void answer(OutputStream out, String method, String path, String auth) throws IOException
  {
    Map<String, String> p = auth != null && auth.startsWith("Digest ") ? params(auth.substring(7)) : null;
    if (p != null && nonces.contains(p.get("nonce")) && user.equals(p.get("username")) && path.equals(p.get("uri")))
    {
      String ha1 = md5(user + ":" + REALM + ":" + password);
      String ha2 = md5(method + ":" + path);
      String expected = md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2);
      if (expected.equals(p.get("response")) && "auth".equals(p.get("qop")))
      {
        send(out, "200 OK", "", md5(user + ":" + p.get("nonce") + ":" + path));
        return;
      }
    }
    byte[] b = new byte[16];
    random.nextBytes(b);
    StringBuilder nonce = new StringBuilder();
    for (byte v : b) nonce.append(String.format("%02x", v));
    nonces.add(nonce.toString());
    send(out, "401 Unauthorized", "WWW-Authenticate: Digest realm=\"" + REALM + "\", qop=\"auth\", algorithm=MD5, nonce=\"" + nonce + "\"\r\n", "Unauthorized");
  }

  private static void send(OutputStream out, String status, String headers, String body) throws IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n")
      .getBytes(StandardCharsets.ISO_8859_1));
    out.write(b);
    out.flush();
  }

  private static Map<String, String> params(String s)
  {
    Map<String, String> m = new HashMap<>();
    Matcher r = PARAM.matcher(s);
    while (r.find()) m.put(r.group(1), r.group(2) != null ? r.group(2) : r.group(3));
    return m;
  }

  private static String md5(String s)
  {
    try
    {
      StringBuilder sb = new StringBuilder();
      for (byte v : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", v));
      return sb.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static final String REALM = "video";
  private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");
  private final SecureRandom random = new SecureRandom();
  private final Set<String> nonces = ConcurrentHashMap.newKeySet();
  private final ServerSocket server;
  private final String user;
  private final String password;
}
