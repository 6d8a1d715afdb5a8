// Stand-in for the host framework: reads JSON values (objects, arrays, strings, numbers, true,
// false, null) from text.
package com.tridium.json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class JSONTokener
{
  public JSONTokener(Reader in) { this.in = in; }

  public JSONTokener(String s) { this(new StringReader(s)); }

  public JSONTokener(java.io.InputStream in) { this(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)); }

  private int read()
  {
    if (peeked != -2)
    {
      int c = peeked;
      peeked = -2;
      return c;
    }
    try { return in.read(); }
    catch (IOException e) { throw new JSONException("Cannot read JSON: " + e, e); }
  }

  private int peek()
  {
    if (peeked == -2) peeked = read();
    return peeked;
  }

  /** The next character that is not white space, or 0 at the end. */
  public char nextClean()
  {
    int c;
    do { c = read(); } while (c >= 0 && Character.isWhitespace(c));
    return c < 0 ? 0 : (char)c;
  }

  public JSONException syntaxError(String msg) { return new JSONException(msg); }

  /** The next value: JSONObject, JSONArray, String, Boolean, Integer, Long, Double or JSONObject.NULL. */
  public Object nextValue()
  {
    char c = nextClean();
    switch (c)
    {
      case '{': return readObject();
      case '[': return readArray();
      case '"': case '\'': return nextString(c);
      case 0: throw syntaxError("Unexpected end of JSON");
      default: return literal(c);
    }
  }

  private JSONObject readObject()
  {
    JSONObject o = new JSONObject();
    char c = nextClean();
    if (c == '}') return o;
    while (true)
    {
      if (c != '"' && c != '\'') throw syntaxError("Expected a key but found '" + c + "'");
      String key = nextString(c);
      if (nextClean() != ':') throw syntaxError("Expected ':' after key " + key);
      o.put(key, nextValue());
      c = nextClean();
      if (c == '}') return o;
      if (c != ',') throw syntaxError("Expected ',' or '}' but found '" + c + "'");
      c = nextClean();
    }
  }

  private JSONArray readArray()
  {
    JSONArray a = new JSONArray();
    char c = nextClean();
    if (c == ']') return a;
    peeked = c;
    while (true)
    {
      a.put(nextValue());
      c = nextClean();
      if (c == ']') return a;
      if (c != ',') throw syntaxError("Expected ',' or ']' but found '" + c + "'");
    }
  }

  /** The rest of a string whose opening quote was read. */
  public String nextString(char quote)
  {
    StringBuilder sb = new StringBuilder();
    while (true)
    {
      int c = read();
      if (c < 0 || c == '\n' || c == '\r') throw syntaxError("Unterminated string");
      if (c == quote) return sb.toString();
      if (c != '\\') { sb.append((char)c); continue; }
      c = read();
      switch (c)
      {
        case 'b': sb.append('\b'); break;
        case 't': sb.append('\t'); break;
        case 'n': sb.append('\n'); break;
        case 'f': sb.append('\f'); break;
        case 'r': sb.append('\r'); break;
        case 'u':
          char[] hex = new char[4];
          for (int i = 0; i < 4; i++) hex[i] = (char)read();
          try { sb.append((char)Integer.parseInt(new String(hex), 16)); }
          catch (NumberFormatException e) { throw syntaxError("Invalid escape \\u" + new String(hex)); }
          break;
        case '"': case '\'': case '\\': case '/': sb.append((char)c); break;
        default: throw syntaxError("Invalid escape \\" + (char)c);
      }
    }
  }

  private Object literal(char first)
  {
    StringBuilder sb = new StringBuilder().append(first);
    while (true)
    {
      int c = peek();
      if (c < 0 || ",:]}/\\\"[{;=#".indexOf(c) >= 0 || Character.isWhitespace(c)) break;
      sb.append((char)read());
    }
    String s = sb.toString();
    if (s.equals("true")) return Boolean.TRUE;
    if (s.equals("false")) return Boolean.FALSE;
    if (s.equals("null")) return JSONObject.NULL;
    try
    {
      if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
      {
        long l = Long.parseLong(s);
        return l == (int)l ? (Object)(int)l : (Object)l;
      }
      return Double.parseDouble(s);
    }
    catch (NumberFormatException e)
    {
      throw syntaxError("Invalid JSON value: " + s);
    }
  }

  private final Reader in;
  private int peeked = -2;
}
