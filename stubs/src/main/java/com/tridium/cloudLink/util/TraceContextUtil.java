// Stand-in for the cloudLink module: W3C trace context headers ("traceparent") for cloud requests.
package com.tridium.cloudLink.util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class TraceContextUtil
{
  /** New request headers holding a new trace context. */
  public static Map<String, Object> makeHttpTraceHeaders(Logger log, String description)
  {
    Map<String, Object> headers = new HashMap<>();
    addHttpTraceHeaders(headers, log, description);
    return headers;
  }

  /** Adds a new trace context (a random trace id and span id) to the headers and logs it. */
  public static void addHttpTraceHeaders(Map<String, Object> headers, Logger log, String description)
  {
    String traceParent = "00-" + hex(16) + "-" + hex(8) + "-01";
    headers.put("traceparent", traceParent);
    log.fine(() -> description + " traceparent " + traceParent);
  }

  private static String hex(int bytes)
  {
    byte[] b = new byte[bytes];
    RANDOM.nextBytes(b);
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(String.format("%02x", x));
    return s.toString();
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  private TraceContextUtil() {}
}
