// Stand-in for the host framework: the border drawn around a pane: "none", "solid", "inset"...
package javax.baja.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBorder
  extends BSimple
{
  public static BBorder make(String s) { return s == null || s.trim().isEmpty() ? none : new BBorder(s.trim()); }

  private BBorder(String s) { this.s = s; }

  public boolean isNull() { return s.equals("none"); }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BBorder && ((BBorder)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  public static final BBorder none = new BBorder("none");
  public static final BBorder solid = new BBorder("solid");
  public static final BBorder inset = new BBorder("inset");
  public static final BBorder outset = new BBorder("outset");
  public static final BBorder DEFAULT = none;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);

  private final String s;
}
