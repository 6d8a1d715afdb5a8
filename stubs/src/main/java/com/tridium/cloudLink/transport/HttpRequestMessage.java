// Stand-in for the cloudLink module: an HTTP(S) request to the cloud, sent by send() over TLS made
// with the host's stores: the server is trusted through the user and system trust stores, and the
// certificate of the message's alias (from the key store) is the client certificate.
package com.tridium.cloudLink.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.baja.security.BCertificateAliasAndPassword;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.tridium.crypto.core.io.CoreCertStore;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;

public class HttpRequestMessage
  implements IMessage
{
  public enum HttpMethod { GET, POST, PUT, DELETE }

  private HttpRequestMessage(HttpRequestMessageBuilder b)
  {
    method = b.method;
    url = b.url;
    headers = b.headers;
    mimeType = b.mimeType;
    body = b.body;
    certAliasAndPassword = b.certAliasAndPassword;
  }

  public HttpMethod getMethod() { return method; }
  public URL getUrl() { return url; }

  /** Sends the request and reads the whole reply. */
  public HttpResponseMessage send() throws Exception
  {
    HttpURLConnection c = (HttpURLConnection)url.openConnection();
    if (c instanceof HttpsURLConnection) ((HttpsURLConnection)c).setSSLSocketFactory(tls().getSocketFactory());
    c.setRequestMethod(method.name());
    headers.forEach((k, v) -> c.setRequestProperty(k, String.valueOf(v)));
    if (mimeType != null) c.setRequestProperty("Content-Type", mimeType);
    if (body != null)
    {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
    }
    return new HttpResponseMessage(c);
  }

  private SSLContext tls() throws Exception
  {
    CoreCryptoManager crypto = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    KeyStore trusted = KeyStore.getInstance("PKCS12");
    trusted.load(null, null);
    for (CoreCertStore store : new CoreCertStore[] { crypto.getUserTrustStore(), crypto.getSystemTrustStore() })
      for (String alias : store.getAliases()) trusted.setCertificateEntry(trusted.size() + alias, store.getCertificate(alias));
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(trusted);
    KeyManagerFactory kmf = null;
    if (certAliasAndPassword != null)
    {
      String alias = certAliasAndPassword.getAlias();
      char[] keyPassword = certAliasAndPassword.getPassword().isDefault() ? null : certAliasAndPassword.getPassword().getValue().toCharArray();
      PrivateKey key = crypto.getKeyStore().getPrivateKey(alias, keyPassword);
      X509Certificate cert = crypto.getKeyStore().getCertificate(alias);
      if (key == null || cert == null) throw new IOException("No client certificate and key for " + alias);
      char[] pw = "tls".toCharArray();
      KeyStore client = KeyStore.getInstance("PKCS12");
      client.load(null, pw);
      client.setKeyEntry(alias, key, pw, new X509Certificate[] { cert });
      kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(client, pw);
    }
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    return ctx;
  }

  private final HttpMethod method;
  private final URL url;
  private final Map<String, Object> headers;
  private final String mimeType;
  private final String body;
  private final BCertificateAliasAndPassword certAliasAndPassword;

  public static class HttpRequestMessageBuilder
  {
    public HttpRequestMessageBuilder(HttpMethod method, URL url, Map<String, Object> headers)
    {
      this.method = method;
      this.url = url;
      this.headers = headers == null ? new HashMap<>() : headers;
    }

    /** The content type of the body. */
    public HttpRequestMessageBuilder mimeType(String mimeType) { this.mimeType = mimeType; return this; }

    public HttpRequestMessageBuilder body(String body) { this.body = body; return this; }

    /** The key store alias (and its key's password) of the client certificate. */
    public HttpRequestMessageBuilder certificateAliasAndPassword(BCertificateAliasAndPassword certAliasAndPassword)
    {
      this.certAliasAndPassword = certAliasAndPassword;
      return this;
    }

    public HttpRequestMessage build() { return new HttpRequestMessage(this); }

    private final HttpMethod method;
    private final URL url;
    private final Map<String, Object> headers;
    private String mimeType;
    private String body;
    private BCertificateAliasAndPassword certAliasAndPassword;
  }
}
