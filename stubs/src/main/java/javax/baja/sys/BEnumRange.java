// Stand-in for the host framework: the ordinals and tags of an enumeration; either the instances
// of a frozen enum class or a list of ordinal/tag pairs.
package javax.baja.sys;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;

public final class BEnumRange
  extends BSimple
  implements BIDataValue
{
  public static final BEnumRange NULL = new BEnumRange(null, new LinkedHashMap<>());
  public static final BEnumRange DEFAULT = NULL;

  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    Map<Integer, String> m = new LinkedHashMap<>();
    for (int i = 0; i < ordinals.length; i++) m.put(ordinals[i], tags[i]);
    return new BEnumRange(null, m);
  }

  public static BEnumRange make(String[] tags)
  {
    int[] ordinals = new int[tags.length];
    for (int i = 0; i < tags.length; i++) ordinals[i] = i;
    return make(ordinals, tags);
  }

  /** The range of a frozen enum type: its static instances, each tagged with its field name. */
  public static BEnumRange make(Type frozen)
  {
    Class<?> cls = frozen.getTypeClass();
    BEnumRange cached = frozenRanges.get(cls);
    if (cached != null) return cached;
    {
      boolean complete = true;
      Map<Integer, String> m = new LinkedHashMap<>();
      Map<Integer, BFrozenEnum> inst = new LinkedHashMap<>();
      for (Field f : cls.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
        try
        {
          f.setAccessible(true);
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          if (e == null) complete = false;
          else if (!inst.containsKey(e.getOrdinal()))
          {
            inst.put(e.getOrdinal(), e);
            m.put(e.getOrdinal(), f.getName());
          }
        }
        catch (ReflectiveOperationException ignore) {}
      }
      BEnumRange r = new BEnumRange(frozen, m);
      r.instances = inst;
      if (complete) frozenRanges.put(cls, r);    // not while the class is still initialising
      return r;
    }
  }

  /** The range of a frozen enum type with more ordinals and tags added (as dynamic values). */
  public static BEnumRange make(Type frozen, int[] ordinals, String[] tags)
  {
    BEnumRange f = make(frozen);
    Map<Integer, String> m = new LinkedHashMap<>(f.tags);
    for (int i = 0; i < ordinals.length; i++) m.put(ordinals[i], tags[i]);
    BEnumRange r = new BEnumRange(frozen, m);
    r.instances = f.instances;
    return r;
  }

  private BEnumRange(Type frozen, Map<Integer, String> tags)
  {
    this.frozen = frozen;
    this.tags = tags;
  }

  public boolean isNull() { return frozen == null && tags.isEmpty(); }

  public int[] getOrdinals()
  {
    int[] o = new int[tags.size()];
    int i = 0;
    for (int k : tags.keySet()) o[i++] = k;
    return o;
  }

  public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }
  public boolean isTag(String tag) { return tags.containsValue(tag); }

  public String getTag(int ordinal)
  {
    String t = tags.get(ordinal);
    return t == null ? String.valueOf(ordinal) : t;
  }

  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public int tagToOrdinal(String tag)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return e.getKey();
    throw new BajaRuntimeException("Not a tag of the range: " + tag);
  }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  /** The enum of an ordinal; outside a frozen range, a dynamic enum only if allowed, else null. */
  public BEnum get(int ordinal, boolean dynamicFallback)
  {
    if (instances != null && instances.containsKey(ordinal)) return instances.get(ordinal);
    if (frozen != null && !dynamicFallback) return null;
    return BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  /**
   * "{tag=ordinal,...}" for a dynamic range; the type spec of a frozen one, followed by its added
   * ordinals in braces if it has any.
   */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<Integer, String> e : tags.entrySet())
    {
      if (instances != null && instances.containsKey(e.getKey())) continue;
      if (sb.length() > 1) sb.append(',');
      sb.append(e.getValue()).append('=').append(e.getKey());
    }
    sb.append('}');
    if (frozen == null) return sb.toString();
    return sb.length() == 2 ? frozen.toString() : frozen + sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    int brace = s.indexOf('{');
    if (brace < 0) return make(Sys.getType(s));
    if (!s.endsWith("}")) throw new IOException("Invalid range: " + s);
    if (brace > 0)
    {
      BEnumRange extra = (BEnumRange)decodeFromString(s.substring(brace));
      return make(Sys.getType(s.substring(0, brace)), extra.getOrdinals(), java.util.Arrays.stream(extra.getOrdinals()).mapToObj(extra::getTag).toArray(String[]::new));
    }
    Map<Integer, String> m = new LinkedHashMap<>();
    String body = s.substring(1, s.length() - 1).trim();
    if (!body.isEmpty())
    {
      for (String pair : body.split(","))
      {
        int eq = pair.lastIndexOf('=');
        if (eq < 0) throw new IOException("Invalid range: " + s);
        m.put(Integer.parseInt(pair.substring(eq + 1).trim()), pair.substring(0, eq).trim());
      }
    }
    return new BEnumRange(null, m);
  }

  public boolean equals(Object o)
  {
    return o instanceof BEnumRange && ((BEnumRange)o).tags.equals(tags) && java.util.Objects.equals(((BEnumRange)o).frozen, frozen);
  }

  public int hashCode() { return tags.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private static final Map<Class<?>, BEnumRange> frozenRanges = new java.util.concurrent.ConcurrentHashMap<>();
  private final Type frozen;
  private final Map<Integer, String> tags;
  private Map<Integer, BFrozenEnum> instances;
}
