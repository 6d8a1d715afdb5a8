package com.tridium.ndriver.comm.http;

import java.util.List;
import java.util.Map;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;

/**
 * HTTP helpers.
 */
public class HttpUtil
{
  /** The response headers as facets, name to value (several values joined by ", "). */
  public static BFacets responseHeaderToFacets(NHttpStream stream)
  {
    Map<String, List<String>> fields = stream.getHeaderFields();
    // HttpURLConnection files the status line under a null key, which is left out here.
    String[] keys = fields.keySet().stream().filter(k -> k != null).toArray(String[]::new);
    BObject[] values = new BObject[keys.length];
    // Two values "a" and "b" become "a, b".
    for (int i = 0; i < keys.length; i++) values[i] = BString.make(String.join(", ", fields.get(keys[i])));
    return BFacets.make(keys, values);
  }
}
