// Stand-in for the host framework: the JSON writer of BOX messages. Made without a writer it keeps
// its text, which can then be written as a value of another writer.
package com.tridium.box.json;

import java.io.StringWriter;
import java.io.Writer;

import com.tridium.json.JSONString;
import com.tridium.json.JSONWriter;

public class BoxWriter
  extends JSONWriter
  implements JSONString
{
  public BoxWriter() { super(new StringWriter()); }

  public BoxWriter(Writer out) { super(out); }

  /** The text written so far (of a writer made without a writer). */
  public String toJSONString() { return out.toString(); }
}
