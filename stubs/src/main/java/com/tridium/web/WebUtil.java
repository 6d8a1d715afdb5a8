// Stand-in for the host framework: helpers of servlets.
package com.tridium.web;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.function.Function;

import javax.baja.sys.Context;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.io.EofException;

public final class WebUtil
{
  /** A request parameter converted, or the default when the parameter is absent. */
  public static <T> T getParameter(HttpServletRequest req, String name, Function<String, T> convert, T def)
  {
    String s = req.getParameter(name);
    return s == null ? def : convert.apply(s);
  }

  /** Whether an exception (or its cause) is the client closing the connection. */
  public static boolean isAbortException(Throwable e)
  {
    for (Throwable t = e; t != null; t = t.getCause())
      if (t instanceof EofException || t instanceof ClosedChannelException) return true;
    return false;
  }

  /** Answers an error code with the exception's class name only, never its message or trace. */
  public static void sendSafeErrorToUser(HttpServletResponse resp, int code, Exception e, Context cx)
    throws IOException
  {
    if (!resp.isCommitted()) resp.sendError(code, e.getClass().getSimpleName());
  }

  private WebUtil() {}
}
