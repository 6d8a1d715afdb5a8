// Stand-in for the host framework: parses a query expression: or, and, not, parentheses,
// comparisons (= != <> < > <= >= like), quoted strings, numbers, true/false/null, paths and
// function calls such as count(*) and slotExists('name').
package com.tridium.bql.compiler;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SyntaxException;
import javax.baja.query.BExpression;
import javax.baja.query.util.Exprs;
import javax.baja.query.util.Predicates;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;

import com.tridium.bql.expression.BOpExpr;
import com.tridium.bql.expression.BSimpleExpr;

public class ExprParser
{
  /** The whole text of the tokenizer as one expression. */
  public BExpression parse(BqlTokenizer t)
  {
    BExpression e = parseExpression(t);
    if (t.hasNext()) throw new SyntaxException("Unexpected '" + t.peek() + "' in " + t.getText());
    return e;
  }

  /** One expression from the tokenizer's position, up to the first token that cannot continue it. */
  public BExpression parseExpression(BqlTokenizer t)
  {
    BExpression left = parseAnd(t);
    while (t.accept("or")) left = Predicates.or(left, parseAnd(t));
    return left;
  }

  private BExpression parseAnd(BqlTokenizer t)
  {
    BExpression left = parseNot(t);
    while (t.accept("and")) left = Predicates.and(left, parseNot(t));
    return left;
  }

  private BExpression parseNot(BqlTokenizer t)
  {
    if (t.accept("not")) return Predicates.not(parseNot(t));
    return parseCompare(t);
  }

  private BExpression parseCompare(BqlTokenizer t)
  {
    BExpression left = parseOperand(t);
    String op = t.peek();
    if (op == null || !(OPS.contains(op) || op.equalsIgnoreCase("like"))) return left;
    t.next();
    return BOpExpr.make(op.toLowerCase(), left, parseOperand(t));
  }

  private BExpression parseOperand(BqlTokenizer t)
  {
    String s = t.next();
    if (s.equals("("))
    {
      BExpression e = parseExpression(t);
      t.expect(")");
      return e;
    }
    if (s.startsWith("'")) return BSimpleExpr.make(BString.make(s.substring(1, s.length() - 1)));
    if (Character.isDigit(s.charAt(0)) || (s.charAt(0) == '-' && s.length() > 1))
    {
      try { return BSimpleExpr.make(s.matches("-?\\d+") ? BInteger.make(Integer.parseInt(s)) : BDouble.make(Double.parseDouble(s))); }
      catch (NumberFormatException e) { throw new SyntaxException("Bad number '" + s + "' in " + t.getText()); }
    }
    if (s.equalsIgnoreCase("true")) return BSimpleExpr.make(BBoolean.TRUE);
    if (s.equalsIgnoreCase("false")) return BSimpleExpr.make(BBoolean.FALSE);
    if (s.equalsIgnoreCase("null")) return BSimpleExpr.make(null);
    if (!Character.isLetter(s.charAt(0)) && s.charAt(0) != '_' && s.charAt(0) != '$')
      throw new SyntaxException("Unexpected '" + s + "' in " + t.getText());
    if (t.accept("("))
    {
      List<BExpression> args = new ArrayList<>();
      if (!t.accept(")"))
      {
        do
        {
          if (t.accept("*")) continue;
          args.add(parseExpression(t));
        }
        while (t.accept(","));
        t.expect(")");
      }
      return Exprs.call(s, args.toArray(new BExpression[0]));
    }
    return Exprs.path(s);
  }

  private static final List<String> OPS = List.of("=", "!=", "<>", "<", ">", "<=", ">=");
}
