// Stand-in for the host framework: an object name made of "scheme:body" queries joined by '|',
// resolved one query at a time by the ord schemes of the registry.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.data.BIDataValue;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public final class BOrd
  extends BSimple
  implements BIDataValue, Comparable<Object>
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

  public static BOrd make(BOrd base, OrdQuery q) { return make(base, make(q)); }

  public static BOrd make(OrdQuery q) { return make(q.getScheme() + ":" + q.getBody()); }

  /** The ord of the queries, in order. */
  public static BOrd make(OrdQuery[] qs)
  {
    BOrd o = NULL;
    for (OrdQuery q : qs) o = make(o, q);
    return o;
  }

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
        String scheme = q.substring(0, colon).trim();
        list.add(scheme.equals("view") ? new ViewQuery(q.substring(colon + 1)) : query(scheme, q.substring(colon + 1)));
        cur.setLength(0);
      }
      else cur.append(c);
    }
    return list.toArray(new OrdQuery[0]);
  }

  public BObject get() { return resolve(null).get(); }

  public BObject get(BObject base) { return resolve(base).get(); }

  public OrdTarget resolve() { return resolve(null, null); }

  public OrdTarget resolve(BObject base) { return resolve(base, null); }

  /**
   * Resolves each query against the target of the one before; the first against the base. A view
   * query names the view of the target and is kept on it.
   */
  public OrdTarget resolve(BObject base, Context cx)
  {
    if (isNull()) throw new NullOrdException();
    OrdTarget target = new OrdTarget(null, base);
    target.cx = cx;
    ViewQuery view = null;
    for (OrdQuery q : parse())
    {
      if (q instanceof ViewQuery) { view = (ViewQuery)q; continue; }
      OrdTarget next = scheme(q.getScheme()).resolve(target, q);
      if (next != target) next.cx = cx;
      target = next;
    }
    target.ord = this;
    target.viewQuery = view;
    return target;
  }

  public BObject get(BObject base, Context cx) { return resolve(base, cx).get(); }

////////////////////////////////////////////////////////////////
// Ord arithmetic
////////////////////////////////////////////////////////////////

  private static final List<String> HOST_SCHEMES = List.of("local", "ip");
  private static final List<String> SESSION_SCHEMES = List.of("fox", "foxs", "foxwss", "foxws", "platform", "platforms", "http", "https");

  private static BOrd join(List<OrdQuery> qs)
  {
    StringBuilder sb = new StringBuilder();
    for (OrdQuery q : qs) sb.append(sb.length() == 0 ? "" : "|").append(q.getScheme()).append(':').append(q.getBody());
    return make(sb.toString());
  }

  private BOrd dropLeading(List<String> schemes)
  {
    if (isNull()) return this;
    List<OrdQuery> qs = new ArrayList<>(List.of(parse()));
    while (qs.size() > 1 && schemes.contains(qs.get(0).getScheme())) qs.remove(0);
    return join(qs);
  }

  /** The ord without its host part (local:, ip:...). */
  public BOrd relativizeToHost() { return dropLeading(HOST_SCHEMES); }

  /** The ord without its host and session parts (local:, ip:, fox:...). */
  public BOrd relativizeToSession()
  {
    List<String> both = new ArrayList<>(HOST_SCHEMES);
    both.addAll(SESSION_SCHEMES);
    return dropLeading(both);
  }

  /**
   * The ord in its shortest form: the queries before the last host query go, as do those before
   * the last station: (or h:) query of the same session, and slot paths that follow each other are
   * joined into one.
   */
  public BOrd normalize()
  {
    if (isNull()) return this;
    List<OrdQuery> out = new ArrayList<>();
    for (OrdQuery q : parse())
    {
      String s = q.getScheme();
      if (HOST_SCHEMES.contains(s)) out.clear();
      else if (s.equals("station") || s.equals("h"))
      {
        for (int i = out.size() - 1; i >= 0; i--)
        {
          String p = out.get(i).getScheme();
          if (HOST_SCHEMES.contains(p) || SESSION_SCHEMES.contains(p)) break;
          out.remove(i);
        }
      }
      else if (s.equals("slot") && !out.isEmpty() && out.get(out.size() - 1).getScheme().equals("slot"))
      {
        String prev = out.remove(out.size() - 1).getBody();
        String body = q.getBody();
        if (!body.startsWith("/")) body = prev.isEmpty() ? body : prev.endsWith("/") ? prev + body : prev + "/" + body;
        q = OrdQuery.make("slot", body);
      }
      out.add(q);
    }
    return join(out);
  }

  /** The ord of the parent: the last slot path one name shorter (or the ord without its last query). */
  public BOrd getParent()
  {
    if (isNull()) return this;
    List<OrdQuery> qs = new ArrayList<>(List.of(parse()));
    OrdQuery last = qs.remove(qs.size() - 1);
    if (last.getScheme().equals("slot"))
    {
      String body = last.getBody();
      if (body.endsWith("/") && body.length() > 1) body = body.substring(0, body.length() - 1);
      int slash = body.lastIndexOf('/');
      if (slash > 0) qs.add(OrdQuery.make("slot", body.substring(0, slash)));
      else if (slash == 0 && body.length() > 1) qs.add(OrdQuery.make("slot", "/"));
    }
    return qs.isEmpty() ? NULL : join(qs);
  }

  /** The session an object is reached through: the first session among its nav ancestors, else this machine. */
  public static BISession toSession(BObject obj)
  {
    for (BINavNode n = obj instanceof BINavNode ? (BINavNode)obj : null; n != null; n = n.getNavParent())
      if (n instanceof BISession) return (BISession)n;
    return BLocalHost.INSTANCE;
  }

  /** The space an object is in: a space itself, a component's space, or a file's space. */
  public static BSpace toSpace(BObject obj)
  {
    if (obj instanceof BSpace) return (BSpace)obj;
    if (obj instanceof BComponent) return ((BComponent)obj).getComponentSpace();
    if (obj instanceof javax.baja.file.BIFile) return ((javax.baja.file.BIFile)obj).getFileSpace();
    if (obj instanceof javax.baja.sys.BComplex) return toSpace(((javax.baja.sys.BComplex)obj).getParentComponent());
    return null;
  }

  /** The query of a registered scheme as the scheme parses it (fox: gives a FoxQuery), else a plain one. */
  private static OrdQuery query(String id, String body)
  {
    try
    {
      if (schemes.containsKey(id) || ModuleIncludes.ordScheme(id) != null)
      {
        OrdQuery q = scheme(id).parse(body);
        if (q != null && id.equals(q.getScheme())) return q;
      }
    }
    catch (RuntimeException e)
    {
      // a scheme that cannot be loaded: the plain query
    }
    return OrdQuery.make(id, body);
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
  public int compareTo(Object o) { return s.compareTo(((BOrd)o).s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private static final Map<String, BOrdScheme> schemes = new ConcurrentHashMap<>();
  private final String s;
}
