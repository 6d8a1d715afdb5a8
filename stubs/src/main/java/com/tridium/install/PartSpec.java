// Stand-in for the host framework: what names a part whatever its version.
package com.tridium.install;

/**
 * Its type ("module", "nre", "os", "jvm", "brand", "dist") and name.
 */
public final class PartSpec
  implements Comparable<PartSpec>
{
  public static PartSpec make(String type, String name) { return new PartSpec(type, name); }

  private PartSpec(String type, String name)
  {
    this.type = type;
    this.name = name;
  }

  public String getPartName() { return name; }

  public int compareTo(PartSpec o)
  {
    int c = name.compareTo(o.name);
    return c != 0 ? c : type.compareTo(o.type);
  }

  public boolean equals(Object o) { return o instanceof PartSpec && compareTo((PartSpec)o) == 0; }
  public int hashCode() { return name.hashCode() * 31 + type.hashCode(); }
  public String toString() { return type + ":" + name; }

  private final String type, name;
}
