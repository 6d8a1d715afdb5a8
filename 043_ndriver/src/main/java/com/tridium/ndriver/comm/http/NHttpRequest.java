package com.tridium.ndriver.comm.http;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.security.BUsernameAndPassword;

/**
 * An HTTP request to an address: method, uri (a path, or a whole http(s) URL) and headers. A driver
 * subclasses it for its own URIs.
 */
public class NHttpRequest
  extends NMessage
{
  public NHttpRequest(BIpAddress address)
  {
    // Defaults to GET "/".
    this(address, "GET", "/");
  }

  public NHttpRequest(BIpAddress address, String method, String uri)
  {
    setAddress(address);
    this.method = method;
    this.uri = uri;
  }

  public String getMethod()
  {
    return method;
  }

  public String getUri()
  {
    return uri;
  }

  public void addBasicAuthorization(String user, String pass)
  {
    // Replaces any earlier Authorization header and takes precedence over setUsernamePassword.
    headers.put("Authorization", basic(user, pass));
  }

  /** Credentials for Basic authorization when no Authorization header was added. */
  public void setUsernamePassword(BUsernameAndPassword credentials)
  {
    this.credentials = credentials;
  }

  /** The request headers, Authorization from the credentials included. */
  public Map<String, String> getHeaders()
  {
    // Built on a copy, so the credentials header is added on each call without changing the stored
    // headers, and changes to the returned map do not reach the request.
    Map<String, String> h = new LinkedHashMap<>(headers);
    if (credentials != null && !h.containsKey("Authorization"))
      h.put("Authorization", basic(credentials.getUsername(), credentials.getPassword().getValue()));
    return h;
  }

  private static String basic(String user, String pass)
  {
    // Example: user "u" and password "p" give "Basic dTpw".
    return "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
  }

  private final String method;
  private final String uri;
  private final Map<String, String> headers = new LinkedHashMap<>();
  private BUsernameAndPassword credentials;
}
