/*
 * A frozen Niagara enum of nine two-operand arithmetic operators, where each instance's ordinal
 * selects both its localized display name in toString and the formula evaluate applies to two
 * doubles. The int constants are listed in the same order as the range tags, so the switch cases,
 * the singleton instances and the tags line up. make resolves an ordinal or a tag through the
 * range that every instance shares.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Supported BiMath operators.
 * A bi math operator evaluates two operands and returns a single value.
 *
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("add"),
  @Range("subtract"),
  @Range("multiply"),
  @Range("divide"),
  @Range("modulo"),
  @Range("exponent"),
  @Range("min"),
  @Range("max"),
  @Range("avg"),
})
public final class BBiMathOperator extends BFrozenEnum
{

  public static final int ADD            = 0;
  public static final int SUBTRACT       = 1;
  public static final int MULTIPLY       = 2;
  public static final int DIVIDE         = 3;
  public static final int MODULO         = 4;
  public static final int EXPONENT       = 5;
  public static final int MIN            = 6;
  public static final int MAX            = 7;
  public static final int AVG            = 8;

  public static final BBiMathOperator add = new BBiMathOperator(ADD);
  public static final BBiMathOperator subtract = new BBiMathOperator(SUBTRACT);
  public static final BBiMathOperator multiply = new BBiMathOperator(MULTIPLY);
  public static final BBiMathOperator divide = new BBiMathOperator(DIVIDE);
  public static final BBiMathOperator modulo = new BBiMathOperator(MODULO);
  public static final BBiMathOperator exponent = new BBiMathOperator(EXPONENT);
  public static final BBiMathOperator min = new BBiMathOperator(MIN);
  public static final BBiMathOperator max = new BBiMathOperator(MAX);
  public static final BBiMathOperator avg = new BBiMathOperator(AVG);

  // Both lookups go through the shared enum range, so add serves only as a handle to that range.
  public static BBiMathOperator make(int ordinal) { return (BBiMathOperator)add.getRange().get(ordinal, false); }
  public static BBiMathOperator make(String tag)  { return (BBiMathOperator)add.getRange().get(tag); }

  private BBiMathOperator(int ordinal)  { super(ordinal); }
  
  public static final BBiMathOperator DEFAULT = add;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBiMathOperator.class);

  /**
   * A display name for the operator.
   */
  @Override
  public String toString(Context cx)
  {
    switch (getOrdinal())
    {
      case ADD:      return Utils.lex("add");
      case SUBTRACT: return Utils.lex("subtract");
      case MULTIPLY: return Utils.lex("multiply");
      case DIVIDE:   return Utils.lex("divide");
      // The lexicon key here is block.mod rather than the modulo tag, unlike every other case.
      case MODULO:   return Utils.lex("block.mod");
      case EXPONENT: return Utils.lex("exponent");
      case MIN:      return Utils.lex("min");
      case MAX:      return Utils.lex("max");
      case AVG:      return Utils.lex("avg");
    }
    return super.toString(cx); 
  }
  
  /**
   * Evaluate the first operand and the second operand using this operator.
   */
  public double evaluate(double first, double second)
  {
    switch (getOrdinal())
    {
      case ADD:      return first + second;
      case SUBTRACT: return first - second;
      case MULTIPLY: return first * second;
      // Division follows IEEE double rules and throws nothing: 1/0 gives Infinity and 0/0 gives
      // NaN.
      case DIVIDE:   return first / second;
      // Java's remainder keeps the sign of the first operand, so -7 % 3 gives -1, and any
      // remainder by zero gives NaN.
      case MODULO:   return first % second;
      // For example, pow(2, 3) gives 8, while a negative base with a fractional exponent, as in
      // pow(-8, 1.0/3), gives NaN.
      case EXPONENT: return Math.pow(first, second);
      case MIN:      return Math.min(first, second);
      case MAX:      return Math.max(first, second);
      // The halving is done in double arithmetic, so operands 3 and 4 give 3.5 rather than a
      // truncated 3.
      case AVG:      return (first+second)/2.0;
    }
    // Every declared ordinal returns above, so NaN comes back only for an ordinal without a case.
    return Double.NaN;
  }

}
