// Stand-in for the host framework: writes JSON text to a writer as it is built:
// object().key("a").value(1).endObject(); array().value(x).endArray(). Keys and nesting are checked.
package com.tridium.json;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

public class JSONWriter
{
  public JSONWriter(Writer out) { this.out = out; }

  public JSONWriter object() { open('{', 'o'); return this; }
  public JSONWriter endObject() { close('o', '}'); return this; }
  public JSONWriter array() { open('[', 'a'); return this; }
  public JSONWriter endArray() { close('a', ']'); return this; }

  public JSONWriter key(String key)
  {
    if (key == null) throw new JSONException("Null key");
    if (stack.isEmpty() || stack.peek() != 'o' || expectValue) throw new JSONException("Misplaced key " + key);
    if (comma) write(",");
    write(JSONObject.quote(key) + ":");
    expectValue = true;
    return this;
  }

  public JSONWriter value(Object v) { return append(JSONObject.valueToString(v)); }
  public JSONWriter value(boolean v) { return append(String.valueOf(v)); }
  public JSONWriter value(long v) { return append(String.valueOf(v)); }
  public JSONWriter value(double v) { return append(JSONObject.valueToString(v)); }

  private JSONWriter append(String text)
  {
    beforeValue();
    write(text);
    comma = true;
    return this;
  }

  private void beforeValue()
  {
    if (stack.isEmpty()) { if (done) throw new JSONException("Value after the end of the JSON text"); return; }
    if (stack.peek() == 'o')
    {
      if (!expectValue) throw new JSONException("Missing key before a value");
      expectValue = false;
    }
    else if (comma) write(",");
  }

  private void open(char c, char mode)
  {
    beforeValue();
    write(String.valueOf(c));
    stack.push(mode);
    comma = false;
  }

  private void close(char mode, char c)
  {
    if (stack.isEmpty() || stack.peek() != mode || expectValue) throw new JSONException("Misplaced " + c);
    stack.pop();
    write(String.valueOf(c));
    comma = true;
    if (stack.isEmpty())
    {
      done = true;
      flush();
    }
  }

  public void write(String s)
  {
    try { out.write(s); }
    catch (IOException e) { throw new JSONException(e); }
  }

  public void flush()
  {
    try { out.flush(); }
    catch (IOException e) { throw new JSONException(e); }
  }

  public void close()
  {
    try { out.close(); }
    catch (IOException e) { throw new JSONException(e); }
  }

  protected final Writer out;
  private final Deque<Character> stack = new ArrayDeque<>();
  private boolean comma;
  private boolean expectValue;
  private boolean done;
}
