// Stand-in for the host framework: the JSON writer handed out for fast output.
package com.tridium.json.quick;

import java.io.Writer;

import com.tridium.json.JSONWriter;

public class QuickJSONWriter
  extends JSONWriter
{
  public static JSONWriter make(Writer out) { return new QuickJSONWriter(out); }

  public QuickJSONWriter(Writer out) { super(out); }
}
