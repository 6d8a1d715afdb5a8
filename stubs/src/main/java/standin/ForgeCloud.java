// Stand-in for the cloud's device REST API (HTTPS with client certificates) that cloudLink's forge requests talk to.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NSigningParameters;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.crypto.core.cert.NX509CertificateEntry;
import com.tridium.crypto.core.io.CoreCertStore;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.nre.security.SecurityInitializer;

/**
 * On 127.0.0.1 (certificate for "localhost"), with a CA made at start that signs its server
 * certificate and the devices' certificates. A device gets a device code and registration key
 * (bootstrap), is claimed by its registration key (claim(), or a line on the main's input), then
 * gets its GUID and access token (token), a certificate for its CSR (enroll), registers its system
 * with that certificate, and asks its status, its connections and a renewed certificate with it.
 * usage: java standin.ForgeCloud [port, 8443]; it adds its CA to the user trust store of
 * baja.userHome, then claims the registration keys typed on its input.
 */
public class ForgeCloud
{
  public static void main(String[] args) throws Exception
  {
    ForgeCloud cloud = new ForgeCloud(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
    CoreCertStore trust = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider()).getUserTrustStore();
    trust.setCertificateEntry("forgecloud", cloud.getCaCertificate());
    trust.save();
    System.out.println("Forge cloud on localhost:" + cloud.getPort() + "; its CA is in the user trust store; type a registration key to claim");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine())
      System.out.println(cloud.claim(line.trim()) ? "claimed " + line.trim() : "unknown registration key " + line.trim());
    Thread.currentThread().join();
  }

  /** Serves on 127.0.0.1 at the port (0: a free port). */
  public ForgeCloud(int port) throws Exception
  {
    Date from = new Date(System.currentTimeMillis() - 60000), to = new Date(from.getTime() + 365L * 86400000);
    KeyPair caKeys = new NRsaKeyPairGenerator(2048).generateKeyPair(), serverKeys = new NRsaKeyPairGenerator(2048).generateKeyPair();
    ca = new NX509CertificateBuilder(new NCertificateParameters("ca", CA_DN, CA_DN, from, to, 2048, KeyPurpose.CA_CERT, null, null, null, null, 0)).build(caKeys);
    caKey = caKeys.getPrivate();
    X509Certificate serverCert = new NX509CertificateBuilder(new NCertificateParameters("server", CA_DN, "CN=localhost", from, to, 2048,
      KeyPurpose.SERVER_CERT, "localhost", null, null, null, 0)).build(serverKeys, caKey);
    char[] pw = "standin".toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12"), trusted = KeyStore.getInstance("PKCS12");
    keys.load(null, pw);
    keys.setKeyEntry("server", serverKeys.getPrivate(), pw, new X509Certificate[] { serverCert, ca });
    trusted.load(null, pw);
    trusted.setCertificateEntry("ca", ca);
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, pw);
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(trusted);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ctx)
    {
      public void configure(HttpsParameters p)
      {
        SSLParameters s = ctx.getDefaultSSLParameters();
        s.setWantClientAuth(true);
        p.setSSLParameters(s);
      }
    });
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() { return server.getAddress().getPort(); }

  /** The CA that signs the server's and the devices' certificates. */
  public X509Certificate getCaCertificate() { return ca; }

  /** Claims the device of a registration key (as its owner does on the cloud): it gets its GUID and API key. */
  public boolean claim(String registrationKey)
  {
    for (Device d : devices.values())
      if (d.registrationKey.equals(registrationKey) && d.guid == null)
      {
        d.guid = UUID.randomUUID().toString();
        d.apiKey = random();
        return true;
      }
    return false;
  }

  public void stop() { server.stop(0); }

  private void handle(HttpExchange x) throws IOException
  {
    String[] r;
    try
    {
      r = answer(x, x.getRequestURI().getPath(), new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      r = error(400, e.toString());
    }
    byte[] b = r[2].getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", r[1]);
    x.sendResponseHeaders(Integer.parseInt(r[0]), b.length == 0 ? -1 : b.length);
    try (OutputStream out = x.getResponseBody()) { out.write(b); }
  }

  /** { status, content type, body } for a request. */
  private String[] answer(HttpExchange x, String path, String body) throws Exception
  {
    boolean post = x.getRequestMethod().equals("POST");
    Matcher m;
    if (post && path.equals("/v2/device/authorization"))
    {
      Device d = new Device();
      d.systemType = new JSONObject(body).getString("client_id");
      d.deviceCode = random();
      d.registrationKey = random().substring(0, 8).toUpperCase();
      devices.put(d.deviceCode, d);
      // No device code or access token ever expires here, though expires_in is sent; in the OAuth
      // device flow a server refuses a device code after expires_in seconds.
      return reply(201, JSON, new JSONObject().put("device_code", d.deviceCode).put("registration_key", d.registrationKey).put("expires_in", 600));
    }
    if (post && path.equals("/v2/device/auth/token"))
    {
      Map<String, String> grant = new HashMap<>();
      for (String pair : new JSONObject(body).getString("grant_type").split("&"))
        grant.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
      Device d = devices.get(grant.getOrDefault("device_code", ""));
      if (!DEVICE_GRANT.equals(grant.get("grant_type")) || d == null || !d.systemType.equals(grant.get("client_id"))) return error(400, "invalid_grant");
      if (d.guid == null) return reply(202, JSON, new JSONObject().put("error", "authorization_pending"));
      d.accessToken = random();
      return reply(200, JSON, new JSONObject().put("access_token", d.accessToken).put("expires_in", 3600).put("device_id", d.guid).put("kong_api_key", d.apiKey));
    }
    if (post && (m = ENROLL.matcher(path)).matches())
    {
      Device d = devices.values().stream().filter(v -> m.group(1).equals(v.guid)).findFirst().orElse(null);
      if (d == null || d.accessToken == null || !("Bearer " + d.accessToken).equals(x.getRequestHeaders().getFirst("Authorization"))) return error(401, "invalid token");
      JSONObject j = new JSONObject(body);
      d.systemId = j.getString("system_number");
      return issue(NPKCS10CertificationRequest.make(j.getString("csr").getBytes(StandardCharsets.US_ASCII)));
    }
    X509Certificate client = clientCertificate(x);
    if (client == null) return error(401, "client certificate required");
    String key = Base64.getEncoder().encodeToString(client.getPublicKey().getEncoded());
    if (post && path.equals("/api/v1/forge-adapter/device/register"))
    {
      JSONObject j = new JSONObject(body);
      for (String k : new String[] { "systemOwnershipCode", "systemId", "systemPublicKey", "systemType" })
        if (j.getString(k).isEmpty()) return error(400, k + " is empty");
      if (!j.getString("systemPublicKey").equals(key)) return error(403, "systemPublicKey is not the client certificate's key");
      systems.put(j.getString("systemId"), j);
      return reply(200, JSON, new JSONObject().put("systemId", j.getString("systemId")).put("status", "Registered"));
    }
    if (!post && path.startsWith(STATUS))
    {
      String id = path.substring(STATUS.length());
      JSONObject s = systems.get(id);
      boolean mine = s != null && s.getString("systemPublicKey").equals(key);
      return reply(mine ? 200 : 404, JSON, new JSONObject().put("systemId", id).put("status", mine ? "Registered" : "NotRegistered"));
    }
    JSONObject system = systems.values().stream().filter(s -> s.getString("systemPublicKey").equals(key)).findFirst().orElse(null);
    if (post && path.equals("/api/v2/systems/connections"))
    {
      if (system == null) return error(403, "system not registered");
      JSONArray a = new JSONArray();
      for (String type : new String[] { "IotHub", "Telemetry" })
        a.put(new JSONObject().put("ServerType", type).put("UserName", system.getString("systemId")).put("Password", random())
          .put("Path", "localhost:" + getPort() + "/" + type.toLowerCase() + "/" + system.getString("systemId")));
      return new String[] { "200", JSON + "; charset=utf-8", a.toString() };
    }
    if (post && path.equals("/.well-known/est/forgeedge/simplereenroll"))
    {
      if (!"application/pkcs10".equals(x.getRequestHeaders().getFirst("Content-Type"))) return error(415, "application/pkcs10 expected");
      NPKCS10CertificationRequest csr = NPKCS10CertificationRequest.make(Base64.getMimeDecoder().decode(body));
      if (!csr.getSubjectDN().equals(client.getSubjectX500Principal())) return error(400, "subject differs from the client certificate's");
      return issue(csr);
    }
    return error(404, "no such resource " + path);
  }

  /** The CA's certificate for the request, in PEM. */
  private String[] issue(NPKCS10CertificationRequest csr) throws Exception
  {
    Date now = new Date();
    X509Certificate cert = CertUtils.signCertificate(csr, NX509CertificateEntry.make("ca", new X509Certificate[] { ca }, caKey),
      NSigningParameters.make(now, new Date(now.getTime() + 365L * 86400000))).getX509Certificate();
    return new String[] { "200", "application/x-pem-file", CertUtils.toPem("CERTIFICATE", cert.getEncoded()) };
  }

  private static X509Certificate clientCertificate(HttpExchange x)
  {
    try { return (X509Certificate)((HttpsExchange)x).getSSLSession().getPeerCertificates()[0]; }
    catch (SSLPeerUnverifiedException e) { return null; }
  }

  private static String[] reply(int status, String type, JSONObject body) { return new String[] { String.valueOf(status), type, body.toString() }; }

  private static String[] error(int status, String message) { return reply(status, JSON, new JSONObject().put("error", message)); }

  private static String random()
  {
    byte[] b = new byte[16];
    RANDOM.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  private static final class Device
  {
    String systemType, deviceCode, registrationKey, guid, apiKey, accessToken, systemId;
  }

  private static final String CA_DN = "CN=Forge Cloud Stand-in CA";
  private static final String JSON = "application/json";
  private static final String DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";
  private static final String STATUS = "/api/v1/forge-adapter/device/status/";
  private static final Pattern ENROLL = Pattern.compile("/v2/device/([^/]+)/enroll");
  private static final SecureRandom RANDOM = new SecureRandom();

  private final HttpsServer server;
  private final X509Certificate ca;
  private final PrivateKey caKey;
  private final Map<String, Device> devices = new ConcurrentHashMap<>();
  private final Map<String, JSONObject> systems = new ConcurrentHashMap<>();
}
