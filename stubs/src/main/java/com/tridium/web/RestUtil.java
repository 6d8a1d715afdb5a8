// Stand-in for the host framework: the path and content negotiation of a REST-style servlet request.
// The path is the request's path info (the part after the servlet's own path), split at '/'.
package com.tridium.web;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RestUtil
{
  public RestUtil(HttpServletRequest req, HttpServletResponse resp)
  {
    this.req = req;
    this.resp = resp;
    path = req.getPathInfo() == null ? "" : req.getPathInfo();
    segments = path.replaceFirst("^/", "").split("/", -1);
  }

  /** The path segment at an index (0 is the first after the servlet path), or null. */
  public String get(int index) { return index < segments.length ? segments[index] : null; }

  public boolean matches(Pattern pattern) { return pattern.matcher(path).matches(); }

  /** Whether the client accepts JSON: no Accept header, or one naming JSON or a wildcard. */
  public boolean acceptJson()
  {
    String a = req.getHeader("Accept");
    return a == null || a.contains("application/json") || a.contains("*/*") || a.contains("application/*");
  }

  /** The JSON answer the client accepts, or null when it accepts none. */
  public Accept getJsonAccept() { return acceptJson() ? new Accept("application/json") : null; }

  /** Starts a 200 answer of a content type. */
  public void respond(Accept accept, String contentType)
  {
    resp.setStatus(HttpServletResponse.SC_OK);
    resp.setContentType(contentType);
  }

  /** A content type the client accepts. */
  public static final class Accept
  {
    Accept(String mimeType) { this.mimeType = mimeType; }

    public String getMimeType() { return mimeType; }

    private final String mimeType;
  }

  private final HttpServletRequest req;
  private final HttpServletResponse resp;
  private final String path;
  private final String[] segments;
}
