// Stand-in for the host framework: a text pattern with %script% parts filled in from an object.
// A script is a path of names separated by '.', each a slot of a complex or a getter of the object
// reached so far (name, displayName, parent, type, or getXxx()/isXxx()), or lexicon(module:key).
// "%%" is a literal '%'.
package javax.baja.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat
  extends BSimple
  implements BIDataValue
{
  public static final BFormat DEFAULT = new BFormat("");
  public static final BFormat NULL = DEFAULT;

  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }

  public static String format(String pattern, Object obj) { return make(pattern).format(obj, null); }

  public static String format(String pattern, Object obj, Context cx) { return make(pattern).format(obj, cx); }

  /** A pattern that formats to the given text: each '%' doubled. */
  public static String getEncodedPattern(Object text) { return String.valueOf(text).replace("%", "%%"); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }

  public boolean isNull() { return pattern.isEmpty(); }

  /** The literal texts (Strings) and scripts (ReflectCall, LexiconCall) of the pattern, in order. */
  public Object[] parse()
  {
    List<Object> parts = new ArrayList<>();
    StringBuilder text = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      char c = pattern.charAt(i);
      if (c != '%') { text.append(c); i++; continue; }
      if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '%') { text.append('%'); i += 2; continue; }
      int end = pattern.indexOf('%', i + 1);
      if (end < 0) throw new IllegalArgumentException("Unclosed script in format: " + pattern);
      if (text.length() > 0) parts.add(text.toString());
      text.setLength(0);
      String script = pattern.substring(i + 1, end);
      parts.add(script.startsWith("lexicon(") && script.endsWith(")") ? new LexiconCall(script) : new ReflectCall(script));
      i = end + 1;
    }
    if (text.length() > 0) parts.add(text.toString());
    return parts.toArray();
  }

  public String format(Object obj) { return format(obj, null); }

  public String format(Object obj, Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Object part : parse())
    {
      if (part instanceof Call) sb.append(((Call)part).eval(obj, cx, null));
      else sb.append(part);
    }
    return sb.toString();
  }

  public String encodeToString() { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString() { return pattern; }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  /** A script of a pattern. */
  public abstract static class Call
  {
    Call(String script) { this.script = script; }

    /** The text of the script for the object; "%script%" where it cannot be evaluated. */
    public abstract Object eval(Object obj, Context cx, Object unused);

    public boolean getEvalFailed() { return failed; }

    public String toString() { return script; }

    final String script;
    boolean failed;
  }

  /** lexicon(module:key): the module's text for the key. */
  public static class LexiconCall
    extends Call
  {
    LexiconCall(String script) { super(script); }

    public Object eval(Object obj, Context cx, Object unused)
    {
      String body = script.substring("lexicon(".length(), script.length() - 1);
      int colon = body.indexOf(':');
      if (colon < 0) { failed = true; return "%" + script + "%"; }
      return Lexicon.make(body.substring(0, colon)).getText(body.substring(colon + 1));
    }
  }

  /** A path of slot names and getters from the object. */
  public static class ReflectCall
    extends Call
  {
    ReflectCall(String script) { super(script); }

    public Object eval(Object obj, Context cx, Object unused)
    {
      failed = false;
      Object cur = obj;
      for (String name : script.split("\\."))
      {
        name = name.trim();
        if (name.endsWith("()")) name = name.substring(0, name.length() - 2);
        Object next = step(cur, name, cx);
        if (next == NONE)
        {
          failed = true;
          return "%" + script + "%";
        }
        cur = next;
      }
      if (cur instanceof BObject) return ((BObject)cur).toString(cx);
      return String.valueOf(cur);
    }

    private static Object step(Object cur, String name, Context cx)
    {
      if (cur == null) return NONE;
      if (cur instanceof BComplex)
      {
        BComplex c = (BComplex)cur;
        Property p = c.getProperty(name);
        if (p != null) return c.get(p);
        if (name.equals("parent")) return c.getParent();
        if (name.equals("displayName")) return c.getDisplayName(cx);
      }
      for (String m : new String[] { name, "get" + cap(name), "is" + cap(name) })
      {
        Method method = find(cur.getClass(), m);
        if (method == null) continue;
        try
        {
          return method.getParameterCount() == 0 ? method.invoke(cur) : method.invoke(cur, cx);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
          return NONE;
        }
      }
      return NONE;
    }

    private static Method find(Class<?> cls, String name)
    {
      for (Method m : cls.getMethods())
      {
        if (!m.getName().equals(name) || m.getReturnType() == void.class) continue;
        if (m.getParameterCount() == 0) return m;
        if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == Context.class) return m;
      }
      return null;
    }

    private static String cap(String s) { return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }

    private static final Object NONE = new Object();
  }

  private final String pattern;
}
