// Stand-in for the host framework: an object that writes its own JSON text.
package com.tridium.json;

public interface JSONString
{
  String toJSONString();
}
