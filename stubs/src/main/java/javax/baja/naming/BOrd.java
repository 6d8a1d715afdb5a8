// Stand-in for the host framework: an object name made of "scheme:body" queries joined by '|',
// resolved one query at a time by the ord schemes of the registry.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public final class BOrd
  extends BSimple
  implements BIDataValue
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s)
  {
    if (s == null) return NULL;
    s = s.trim();
    return s.isEmpty() || s.equals("null") ? NULL : new BOrd(s);
  }

  public static BOrd make(BOrd base, BOrd child) { return base.isNull() ? child : make(base.s + "|" + child.s); }

  public static BOrd make(BOrd base, String child) { return make(base, make(child)); }

  public static BOrd make(String base, String child) { return make(make(base), make(child)); }

  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL || s.equals("null"); }

  /** The queries of the ord; '|' inside quotes does not split. */
  public OrdQuery[] parse()
  {
    List<OrdQuery> list = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    char quote = 0;
    for (int i = 0; i <= s.length(); i++)
    {
      char c = i < s.length() ? s.charAt(i) : '|';
      if (quote != 0 && c == quote) quote = 0;
      else if (quote == 0 && (c == '\'' || c == '"')) quote = c;
      if (c == '|' && (quote == 0 || i == s.length()))
      {
        String q = cur.toString().trim();
        int colon = q.indexOf(':');
        if (colon < 0) throw new SyntaxException("Missing scheme in " + q);
        list.add(OrdQuery.make(q.substring(0, colon).trim(), q.substring(colon + 1)));
        cur.setLength(0);
      }
      else cur.append(c);
    }
    return list.toArray(new OrdQuery[0]);
  }

  public BObject get() { return resolve(null).get(); }

  public BObject get(BObject base) { return resolve(base).get(); }

  public OrdTarget resolve() { return resolve(null); }

  /** Resolves each query against the target of the one before; the first against the base. */
  public OrdTarget resolve(BObject base)
  {
    if (isNull()) throw new NullOrdException();
    OrdTarget target = new OrdTarget(null, base);
    for (OrdQuery q : parse()) target = scheme(q.getScheme()).resolve(target, q);
    return target;
  }

  private static BOrdScheme scheme(String id)
  {
    BOrdScheme scheme = schemes.get(id);
    if (scheme != null) return scheme;
    String cls = ModuleIncludes.ordScheme(id);
    if (cls == null) throw new UnresolvedException("Unknown ord scheme: " + id);
    try
    {
      Class<?> c = Class.forName(cls, true, BOrd.class.getClassLoader());
      try { scheme = (BOrdScheme)c.getField("INSTANCE").get(null); }
      catch (NoSuchFieldException e) { scheme = (BOrdScheme)c.getConstructor().newInstance(); }
    }
    catch (ReflectiveOperationException e)
    {
      throw new UnresolvedException("Cannot load ord scheme " + id + ": " + e, e);
    }
    schemes.put(id, scheme);
    return scheme;
  }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private static final Map<String, BOrdScheme> schemes = new ConcurrentHashMap<>();
  private final String s;
}
