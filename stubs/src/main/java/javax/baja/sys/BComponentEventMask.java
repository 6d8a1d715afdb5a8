// Stand-in for the host framework: a set of component event ids (BComponentEvent ids).
package javax.baja.sys;

import java.io.IOException;

public final class BComponentEventMask
  extends BSimple
{
  public static final BComponentEventMask EMPTY = new BComponentEventMask(0);
  public static final BComponentEventMask ALL = new BComponentEventMask(-1);
  public static final BComponentEventMask DEFAULT = EMPTY;

  /** A mask of the bits: bit n stands for event id n. */
  public static BComponentEventMask make(int bits) { return bits == 0 ? EMPTY : new BComponentEventMask(bits); }

  public static BComponentEventMask make(int[] ids)
  {
    int bits = 0;
    for (int id : ids) bits |= 1 << id;
    return make(bits);
  }

  private BComponentEventMask(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean includes(int id) { return (bits & (1 << id)) != 0; }
  public boolean includes(BComponentEvent e) { return includes(e.getId()); }

  /** The names of the included events, separated by '|'. */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    String[] names = BComponentEvent.getIdStrings();
    for (int i = 0; i < names.length; i++)
    {
      if (!includes(i)) continue;
      if (sb.length() > 0) sb.append('|');
      sb.append(names[i]);
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    int b = 0;
    java.util.List<String> names = java.util.Arrays.asList(BComponentEvent.getIdStrings());
    for (String n : s.trim().split("\\|"))
    {
      if (n.trim().isEmpty()) continue;
      int i = names.indexOf(n.trim());
      if (i < 0) throw new IOException("Invalid event mask: " + s);
      b |= 1 << i;
    }
    return make(b);
  }

  public boolean equals(Object o) { return o instanceof BComponentEventMask && ((BComponentEventMask)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEventMask.class);

  private final int bits;
}
