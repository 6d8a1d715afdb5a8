// Stand-in for the host framework: a JSON syntax error, or a missing or mistyped member.
package com.tridium.json;

public class JSONException
  extends RuntimeException
{
  public JSONException(String msg) { super(msg); }
  public JSONException(String msg, Throwable cause) { super(msg, cause); }
  public JSONException(Throwable cause) { super(cause); }
}
