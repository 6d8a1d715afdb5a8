// Stand-in for the host framework: evaluates query expressions against objects in memory.
package com.tridium.bql.expression;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import javax.baja.query.BExpression;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public class ExprEngine
{
  public ExprEngine(Context cx) { this.cx = cx; }

  public BObject evaluate(BExpression expr, BObject target, Context cx)
  {
    return expr.evaluate(target, cx == null ? this.cx : cx);
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  /** A slot of a complex, a key of facets, or the result of a no-argument (or Context) getter. */
  public static Object member(Object v, String name, Context cx)
  {
    if (v == null) return null;
    if (v instanceof BComplex)
    {
      Property p = ((BComplex)v).getProperty(name);
      if (p != null) return ((BComplex)v).get(p);
    }
    if (v instanceof BFacets && ((BFacets)v).get(name) != null) return ((BFacets)v).get(name);
    String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String m : new String[] { name, "get" + cap, "is" + cap })
    {
      for (Method method : v.getClass().getMethods())
      {
        if (!method.getName().equals(m)) continue;
        try
        {
          if (method.getParameterCount() == 0) return method.invoke(v);
          if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Context.class) return method.invoke(v, cx);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
          return null;
        }
      }
    }
    return null;
  }

  /** A Java value as a baja object (texts, numbers and booleans wrapped; others as their text). */
  public static BObject toBObject(Object v)
  {
    if (v == null || v instanceof BObject) return (BObject)v;
    if (v instanceof Boolean) return BBoolean.make((Boolean)v);
    if (v instanceof Integer || v instanceof Short || v instanceof Byte) return BInteger.make(((Number)v).intValue());
    if (v instanceof Long) return BLong.make((Long)v);
    if (v instanceof Float) return BFloat.make((Float)v);
    if (v instanceof Number) return BDouble.make(((Number)v).doubleValue());
    return BString.make(v.toString());
  }

  public static boolean truth(Object v)
  {
    if (v instanceof Boolean) return (Boolean)v;
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    return false;
  }

  public static String text(Object v)
  {
    if (v instanceof BSimple)
    {
      try { return ((BSimple)v).encodeToString(); }
      catch (IOException e) { return v.toString(); }
    }
    return String.valueOf(v);
  }

  private static Object plain(Object v, Object other)
  {
    if (v instanceof BAbsTime) return (double)((BAbsTime)v).getMillis();
    if ((v instanceof String || v instanceof BString) && other instanceof BAbsTime)
    {
      try { return (double)((BAbsTime)BAbsTime.DEFAULT.decodeFromString(v.toString())).getMillis(); }
      catch (IOException e) { return v; }
    }
    if (v instanceof BEnum) return other instanceof BNumber || other instanceof Number ? (Object)(double)((BEnum)v).getOrdinal() : ((BEnum)v).getTag();
    if (v instanceof BNumber) return ((BNumber)v).getDouble();
    if (v instanceof Number) return ((Number)v).doubleValue();
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    if (v instanceof BString) return v.toString();
    if (v instanceof BSimple) return text(v);
    return v;
  }

  /** Compares two values with an operator: = != <> < > <= >= like ('*' or '%' match any text). */
  public static boolean compare(String op, Object a, Object b)
  {
    Object pa = plain(a, b), pb = plain(b, a);
    if (op.equals("like"))
    {
      if (pa == null || pb == null) return false;
      StringBuilder re = new StringBuilder();
      for (char c : pb.toString().toCharArray())
        re.append(c == '*' || c == '%' ? ".*" : Pattern.quote(String.valueOf(c)));
      return Pattern.matches(re.toString(), pa.toString());
    }
    int cmp;
    if (pa instanceof Double && pb instanceof Double) cmp = Double.compare((Double)pa, (Double)pb);
    else if (pa == null || pb == null) cmp = pa == pb ? 0 : 1;
    else cmp = pa.toString().compareTo(pb.toString());
    switch (op)
    {
      case "=": return cmp == 0;
      case "!=": case "<>": return cmp != 0;
      case "<": return cmp < 0;
      case ">": return cmp > 0;
      case "<=": return cmp <= 0;
      case ">=": return cmp >= 0;
      default: throw new UnsupportedOperationException("Unknown operator " + op);
    }
  }

  private final Context cx;
}
