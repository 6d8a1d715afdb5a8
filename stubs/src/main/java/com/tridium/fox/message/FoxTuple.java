// Stand-in for the host framework: one named value of a fox message (text, number, flag or a
// nested message).
package com.tridium.fox.message;

public class FoxTuple
{
  public FoxTuple(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }

  public Object getValue() { return value; }

  public String toString() { return name + "=" + value; }

  String name;
  Object value;
}
