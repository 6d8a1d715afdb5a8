// Stand-in for the host framework: the part of the query language that the parts use:
// select [* | paths] [from type] [where predicate] [stop]; predicates with and, or, not,
// parentheses, = != <> < > <= >= and like ('*' or '%' match any text); paths of slot names,
// facet keys and no-argument getters.
package com.tridium.bql;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.baja.naming.SyntaxException;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIObject;
import javax.baja.sys.BNumber;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

public final class BqlQuery
{
  public static BqlQuery parse(String text)
  {
    BqlQuery q = new BqlQuery(text);
    q.parseQuery();
    return q;
  }

  private BqlQuery(String text)
  {
    this.text = text;
    tokens = tokenize(text);
  }

  /** True if the row is of the from type (when one is named) and meets the where predicate. */
  public boolean matches(BIObject row)
  {
    if (from != null && !row.getType().is(from)) return false;
    return where == null || truth(where.eval(row));
  }

////////////////////////////////////////////////////////////////
// Parsing
////////////////////////////////////////////////////////////////

  private void parseQuery()
  {
    expectWord("select");
    while (pos < tokens.size() && !isWord("from") && !isWord("where") && !isWord("stop")) pos++;
    if (acceptWord("from"))
    {
      String name = next();
      if (name.indexOf(':') > 0)
      {
        try { from = Sys.getType(name); }
        catch (TypeNotFoundException e) { throw new SyntaxException("Unknown type in query: " + name); }
      }
    }
    if (acceptWord("where")) where = parseOr();
    acceptWord("stop");
    if (pos < tokens.size()) throw new SyntaxException("Unexpected '" + tokens.get(pos) + "' in " + text);
  }

  private Expr parseOr()
  {
    Expr left = parseAnd();
    while (acceptWord("or"))
    {
      Expr a = left, b = parseAnd();
      left = row -> truth(a.eval(row)) || truth(b.eval(row));
    }
    return left;
  }

  private Expr parseAnd()
  {
    Expr left = parseNot();
    while (acceptWord("and"))
    {
      Expr a = left, b = parseNot();
      left = row -> truth(a.eval(row)) && truth(b.eval(row));
    }
    return left;
  }

  private Expr parseNot()
  {
    if (acceptWord("not"))
    {
      Expr e = parseNot();
      return row -> !truth(e.eval(row));
    }
    return parseCompare();
  }

  private Expr parseCompare()
  {
    Expr left = parseOperand();
    if (pos >= tokens.size()) return left;
    String op = tokens.get(pos);
    if (!List.of("=", "!=", "<>", "<", ">", "<=", ">=").contains(op) && !isWord("like")) return left;
    pos++;
    Expr right = parseOperand();
    String o = op.toLowerCase();
    return row -> compare(o, left.eval(row), right.eval(row));
  }

  private Expr parseOperand()
  {
    String t = next();
    if (t.equals("("))
    {
      Expr e = parseOr();
      expect(")");
      return e;
    }
    if (t.startsWith("'")) { String s = t.substring(1, t.length() - 1); return row -> s; }
    if (Character.isDigit(t.charAt(0)) || (t.charAt(0) == '-' && t.length() > 1))
    {
      double d = Double.parseDouble(t);
      return row -> d;
    }
    if (t.equalsIgnoreCase("true")) return row -> Boolean.TRUE;
    if (t.equalsIgnoreCase("false")) return row -> Boolean.FALSE;
    if (t.equalsIgnoreCase("null")) return row -> null;
    String[] path = t.split("\\.");
    return row -> {
      Object v = row;
      for (String name : path) v = member(v, name);
      return v;
    };
  }

////////////////////////////////////////////////////////////////
// Evaluation
////////////////////////////////////////////////////////////////

  /** A slot of a complex, a key of facets, or the result of a no-argument (or Context) getter. */
  static Object member(Object v, String name)
  {
    if (v == null) return null;
    if (v instanceof BComplex)
    {
      Property p = ((BComplex)v).getProperty(name);
      if (p != null) return ((BComplex)v).get(p);
    }
    if (v instanceof BFacets) return ((BFacets)v).get(name);
    String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String m : new String[] { name, "get" + cap, "is" + cap })
    {
      for (Method method : v.getClass().getMethods())
      {
        if (!method.getName().equals(m)) continue;
        try
        {
          if (method.getParameterCount() == 0) return method.invoke(v);
          if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Context.class) return method.invoke(v, (Object)null);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
          return null;
        }
      }
    }
    return null;
  }

  static boolean truth(Object v)
  {
    if (v instanceof Boolean) return (Boolean)v;
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    return false;
  }

  private static Object plain(Object v)
  {
    if (v instanceof BNumber) return ((BNumber)v).getDouble();
    if (v instanceof Number) return ((Number)v).doubleValue();
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    if (v instanceof BSimple)
    {
      try { return ((BSimple)v).encodeToString(); }
      catch (java.io.IOException e) { return v.toString(); }
    }
    return v;
  }

  private static boolean compare(String op, Object a, Object b)
  {
    a = plain(a);
    b = plain(b);
    if (op.equals("like"))
    {
      if (a == null || b == null) return false;
      StringBuilder re = new StringBuilder();
      for (char c : b.toString().toCharArray())
        re.append(c == '*' || c == '%' ? ".*" : Pattern.quote(String.valueOf(c)));
      return Pattern.matches(re.toString(), a.toString());
    }
    int cmp;
    if (a instanceof Double && b instanceof Double) cmp = Double.compare((Double)a, (Double)b);
    else if (a == null || b == null) cmp = a == b ? 0 : 1;
    else cmp = a.toString().compareTo(b.toString());
    switch (op)
    {
      case "=": return cmp == 0;
      case "!=": case "<>": return cmp != 0;
      case "<": return cmp < 0;
      case ">": return cmp > 0;
      case "<=": return cmp <= 0;
      default: return cmp >= 0;
    }
  }

////////////////////////////////////////////////////////////////
// Tokens
////////////////////////////////////////////////////////////////

  private static List<String> tokenize(String s)
  {
    List<String> list = new ArrayList<>();
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      int start = i;
      if (c == '\'')
      {
        i = s.indexOf('\'', i + 1);
        if (i < 0) throw new SyntaxException("Unclosed string in " + s);
        i++;
      }
      else if ("()=,*".indexOf(c) >= 0) i++;
      else if ("!<>".indexOf(c) >= 0) i += (i + 1 < s.length() && "=>".indexOf(s.charAt(i + 1)) >= 0) ? 2 : 1;
      else
      {
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_.:$-".indexOf(s.charAt(i)) >= 0)) i++;
        if (i == start) throw new SyntaxException("Unexpected '" + c + "' in " + s);
      }
      list.add(s.substring(start, i));
    }
    return list;
  }

  private String next()
  {
    if (pos >= tokens.size()) throw new SyntaxException("Unexpected end of " + text);
    return tokens.get(pos++);
  }

  private void expect(String t)
  {
    if (!next().equals(t)) throw new SyntaxException("Expected '" + t + "' in " + text);
  }

  private boolean isWord(String w) { return pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(w); }

  private boolean acceptWord(String w)
  {
    if (!isWord(w)) return false;
    pos++;
    return true;
  }

  private void expectWord(String w)
  {
    if (!acceptWord(w)) throw new SyntaxException("Expected '" + w + "' in " + text);
  }

  private interface Expr { Object eval(BIObject row); }

  private final String text;
  private final List<String> tokens;
  private int pos;
  private Type from;
  private Expr where;
}
