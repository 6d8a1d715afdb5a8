package com.tridium.videoDriver.security;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the parameters of a WWW-Authenticate header, e.g.
 * {@code Digest realm="cams", nonce="abc", qop="auth"}, into a map of name to unquoted value.
 */
public final class AuthHeaderParser
{
  private AuthHeaderParser() {}

  /**
   * An empty header gives an empty map. If a name appears twice, the later value wins. Quoted
   * values may contain commas.
   */
  public static Map<String, String> parseWWWAuthHeader(String header)
  {
    Map<String, String> params = new HashMap<>();
    String s = header.trim();
    int sp = s.indexOf(' ');
    // the scheme (Digest, Basic) comes first, unless the header holds only parameters
    if (sp > 0 && s.indexOf('=') > sp) s = s.substring(sp + 1);
    int i = 0;
    while (i < s.length())
    {
      int eq = s.indexOf('=', i);
      if (eq < 0) break;
      String name = s.substring(i, eq).trim();
      StringBuilder value = new StringBuilder();
      int j = eq + 1;
      if (j < s.length() && s.charAt(j) == '"')
      {
        for (j++; j < s.length() && s.charAt(j) != '"'; j++)
        {
          // A backslash is removed and the character after it is kept as it stands.
          if (s.charAt(j) == '\\' && j + 1 < s.length()) j++;
          value.append(s.charAt(j));
        }
        // Moves to the comma after the closing quote. With no comma, this was the last parameter.
        j = s.indexOf(',', j);
      }
      else
      {
        int comma = s.indexOf(',', j);
        value.append(s.substring(j, comma < 0 ? s.length() : comma).trim());
        j = comma;
      }
      params.put(name, value.toString());
      if (j < 0) break;
      i = j + 1;
    }
    return params;
  }
}
