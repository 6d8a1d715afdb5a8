// Stand-in for the host framework: a set of named bits; subclasses give the names and the instances.
package javax.baja.sys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BBitString
  extends BSimple
{
  /** The ordinals that name the bits. */
  public abstract int[] getOrdinals();

  public abstract boolean isOrdinal(int ordinal);

  public abstract String getTag(int ordinal);

  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public abstract int tagToOrdinal(String tag);

  public abstract boolean getBit(int ordinal);

  /** An instance with the given bits set. */
  public abstract BBitString getInstance(int[] setOrdinals);

  public boolean isNull()
  {
    for (int o : getOrdinals()) if (getBit(o)) return false;
    return true;
  }

  public String getEmptyTag() { return "null"; }

  /** The tags of the set bits, separated by '|'. */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int o : getOrdinals())
    {
      if (!getBit(o)) continue;
      if (sb.length() > 0) sb.append('|');
      sb.append(getTag(o));
    }
    return sb.length() == 0 ? getEmptyTag() : sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    List<Integer> set = new ArrayList<>();
    s = s.trim();
    if (!s.isEmpty() && !s.equals(getEmptyTag()))
    {
      for (String tag : s.split("\\|"))
      {
        try { set.add(tagToOrdinal(tag.trim())); }
        catch (RuntimeException e) { throw new IOException("Invalid bits: " + s); }
      }
    }
    int[] a = new int[set.size()];
    for (int i = 0; i < a.length; i++) a[i] = set.get(i);
    return getInstance(a);
  }

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (int o : getOrdinals())
    {
      if (!getBit(o)) continue;
      if (sb.length() > 0) sb.append(", ");
      sb.append(getDisplayTag(o, cx));
    }
    return sb.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBitString.class);
}
