// Stand-in for the host framework: HTTP cache headers of served files.
package com.tridium.web;

import javax.baja.file.BIFile;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class HttpHeaderUtil
{
  /** False when the request's If-Modified-Since is at or after the file's last change (whole seconds). */
  public static boolean isModifiedSince(HttpServletRequest req, BIFile file)
  {
    long since = req.getDateHeader("If-Modified-Since");
    return since < 0 || file.getStore().getLastModified() / 1000 > since / 1000;
  }

  public static void setLastModified(HttpServletResponse resp, BIFile file)
  {
    resp.setDateHeader("Last-Modified", file.getStore().getLastModified());
  }

  /** Lets clients cache a response for some seconds, then revalidate it. */
  public static void cacheAndRevalidateAfter(HttpServletResponse resp, int seconds)
  {
    resp.setHeader("Cache-Control", "max-age=" + seconds + ", must-revalidate");
  }

  private HttpHeaderUtil() {}
}
