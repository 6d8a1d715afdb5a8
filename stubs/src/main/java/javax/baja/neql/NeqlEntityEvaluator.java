// Stand-in for the host framework: NEQL, the tag query language, as a test on entities. A query
// is a predicate of tag ids, each alone (the entity has the tag) or compared with a literal
// (hs:kind = 'Number', hs:maxVal > 10), joined with and, or, not and parentheses.
package javax.baja.neql;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;

public final class NeqlEntityEvaluator
{
  /** The predicate of a query; throws IllegalArgumentException on a syntax error. */
  public static Predicate<Entity> makePredicate(String neql)
  {
    NeqlEntityEvaluator p = new NeqlEntityEvaluator(neql);
    Predicate<Entity> pred = p.or();
    if (p.pos < p.tokens.size()) throw new IllegalArgumentException("Unexpected '" + p.tokens.get(p.pos) + "' in NEQL: " + neql);
    return pred;
  }

  private NeqlEntityEvaluator(String neql)
  {
    this.neql = neql;
    tokens = tokenize(neql);
  }

  private Predicate<Entity> or()
  {
    Predicate<Entity> p = and();
    while (accept("or")) p = p.or(and());
    return p;
  }

  private Predicate<Entity> and()
  {
    Predicate<Entity> p = not();
    while (accept("and")) p = p.and(not());
    return p;
  }

  private Predicate<Entity> not()
  {
    if (accept("not")) return not().negate();
    if (accept("("))
    {
      Predicate<Entity> p = or();
      if (!accept(")")) throw error("missing ')'");
      return p;
    }
    String tok = next();
    if (!Character.isLetter(tok.charAt(0))) throw error("tag expected at '" + tok + "'");
    Id id = Id.newId(tok);
    if (pos < tokens.size() && OPS.contains(tokens.get(pos)))
    {
      String op = next();
      Object literal = literal(next());
      return e -> compare(e.tags().get(id), op, literal);
    }
    return e -> e.tags().contains(id);
  }

  private static boolean compare(Optional<BIDataValue> value, String op, Object literal)
  {
    if (!value.isPresent()) return op.equals("!=");
    BIDataValue v = value.get();
    int c;
    if (literal instanceof Double && v instanceof BNumber) c = Double.compare(((BNumber)v).getDouble(), (Double)literal);
    else if (literal instanceof Boolean && v instanceof BBoolean) c = Boolean.compare(((BBoolean)v).getBoolean(), (Boolean)literal);
    else if (v instanceof BEnum) c = ((BEnum)v).getTag().compareTo(text(literal));
    else c = v.toString().compareTo(text(literal));
    switch (op)
    {
      case "=": return c == 0;
      case "!=": return c != 0;
      case "<": return c < 0;
      case "<=": return c <= 0;
      case ">": return c > 0;
      default: return c >= 0;
    }
  }

  /** A literal as text; a whole number without its ".0". */
  private static String text(Object literal)
  {
    if (literal instanceof Double && (Double)literal == Math.rint((Double)literal)) return String.valueOf(((Double)literal).longValue());
    return String.valueOf(literal);
  }

  private Object literal(String tok)
  {
    if (tok.startsWith("'") || tok.startsWith("\"")) return tok.substring(1, tok.length() - 1);
    if (tok.equalsIgnoreCase("true") || tok.equalsIgnoreCase("false")) return Boolean.valueOf(tok);
    try { return Double.valueOf(tok); }
    catch (NumberFormatException e) { return tok; }
  }

  private boolean accept(String word)
  {
    if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) { pos++; return true; }
    return false;
  }

  private String next()
  {
    if (pos >= tokens.size()) throw error("unexpected end");
    return tokens.get(pos++);
  }

  private IllegalArgumentException error(String what) { return new IllegalArgumentException("NEQL " + what + ": " + neql); }

  private static List<String> tokenize(String s)
  {
    List<String> list = new ArrayList<>();
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      int start = i;
      if (c == '\'' || c == '"')
      {
        i = s.indexOf(c, i + 1);
        if (i < 0) throw new IllegalArgumentException("NEQL unclosed string: " + s);
        i++;
      }
      else if (c == '(' || c == ')') i++;
      else if ("=!<>".indexOf(c) >= 0) i += (i + 1 < s.length() && s.charAt(i + 1) == '=') ? 2 : 1;
      else while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "()=!<>'\"".indexOf(s.charAt(i)) < 0) i++;
      list.add(s.substring(start, i));
    }
    return list;
  }

  private static final List<String> OPS = List.of("=", "!=", "<", "<=", ">", ">=");

  private final String neql;
  private final List<String> tokens;
  private int pos;
}
