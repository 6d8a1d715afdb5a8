/*
 * A frozen Niagara enum of eight comparison operators over analytic values, with explicit ordinals
 * 0 through 7. evaluate routes by ordinal: equal and notEqual use valueEquals, and/or combine the
 * operands' toBoolean results through booleans, and the four ordering operators compare toNumeric
 * results through numerics. symbol gives a short text form of each operator.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Supported boolean operators used by the {@link BBiSwitchBlock} block.
 * A boolean operator compares two values and returns a single
 * boolean value.
 *
 */
@NiagaraEnum(range = {
        @Range(value = "equal", ordinal = BBooleanOperator.EQUAL),
        @Range(value = "greaterThan", ordinal = BBooleanOperator.GREATER_THAN),
        @Range(value = "greaterThanEqualTo", ordinal = BBooleanOperator.GREATER_THAN_EQUAL_TO),
        @Range(value = "lessThan", ordinal = BBooleanOperator.LESS_THAN),
        @Range(value = "lessThanEqualTo", ordinal = BBooleanOperator.LESS_THAN_EQUAL_TO),
        @Range(value = "notEqual", ordinal = BBooleanOperator.NOT_EQUAL),
        @Range(value = "and", ordinal = BBooleanOperator.AND),
        @Range(value = "or", ordinal = BBooleanOperator.OR)
    })
    @NiagaraType
    public final class BBooleanOperator extends BFrozenEnum
{

  public static final int EQUAL                  = 0;
  public static final int GREATER_THAN           = 1;
  public static final int GREATER_THAN_EQUAL_TO  = 2;
  public static final int LESS_THAN              = 3;
  public static final int LESS_THAN_EQUAL_TO     = 4;
  public static final int NOT_EQUAL              = 5;
  public static final int AND                    = 6;
  public static final int OR                     = 7;

  public static final BBooleanOperator equal                  = new BBooleanOperator(EQUAL);
  public static final BBooleanOperator greaterThan            = new BBooleanOperator(GREATER_THAN);
  public static final BBooleanOperator greaterThanEqualTo     = new BBooleanOperator(GREATER_THAN_EQUAL_TO);
  public static final BBooleanOperator lessThan               = new BBooleanOperator(LESS_THAN);
  public static final BBooleanOperator lessThanEqualTo        = new BBooleanOperator(LESS_THAN_EQUAL_TO);
  public static final BBooleanOperator notEqual               = new BBooleanOperator(NOT_EQUAL);
  public static final BBooleanOperator and                    = new BBooleanOperator(AND);
  public static final BBooleanOperator or                     = new BBooleanOperator(OR);

  public static BBooleanOperator make(int ordinal) { return (BBooleanOperator)equal.getRange().get(ordinal, false); }
  public static BBooleanOperator make(String tag)  { return (BBooleanOperator)equal.getRange().get(tag); }

  private BBooleanOperator(int ordinal)  { super(ordinal); }
  
  public static final BBooleanOperator DEFAULT = equal;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanOperator.class);

  /**
   * Compare the first value and the second value using this operator.
   */
  public boolean evaluate(AnalyticValue first, AnalyticValue second)
  {
    switch (getOrdinal())
    {
      // Equality is delegated to the values' own valueEquals rather than to their numeric forms.
      case EQUAL:     return first.valueEquals(second);
      case NOT_EQUAL: return !(first.valueEquals(second));
      // and/or share one call, and booleans picks the connective from this instance's ordinal.
      case AND:       return booleans(first.toBoolean(), second.toBoolean());
      case OR:        return booleans(first.toBoolean(), second.toBoolean());
    }
    // Only greaterThan, greaterThanEqualTo, lessThan and lessThanEqualTo reach this line, because
    // the other four return above.
    return numerics(first.toNumeric(), second.toNumeric());
  }

  /**
   * A symbol for the operator.
   */
  public String symbol()
  {
    switch (getOrdinal())
    {
      case EQUAL:        return "==";
      case GREATER_THAN: return ">";
      case GREATER_THAN_EQUAL_TO: return ">=";
      case LESS_THAN: return "<";
      case LESS_THAN_EQUAL_TO: return "<=";
      case NOT_EQUAL: return "!=";
      // and/or use single-character forms.
      case AND: return "&";
      case OR: return "|";
    }
    return "???";
  }

  private boolean booleans(boolean first, boolean second)
  {
    switch (getOrdinal())
    {
      case AND: return first && second;
      case OR:  return first || second;
    }
    // evaluate calls this only for and/or, so this line is not reached from there.
    return false;
  }

  // This is true only when neither operand is a finite number.
  private boolean bothInvalid(double first, double second)
  {
    return isInvalid(first) && isInvalid(second);
  }
  private boolean isInvalid(double val)
  {
    // NaN and both infinities count as invalid.
    if (Double.isNaN(val)) return true;
    if (Double.isInfinite(val)) return true;
    return false;
  }

  private boolean numerics(double first, double second)
  {
    switch (getOrdinal())
    {
      // The strict comparisons get no special case, so any NaN operand makes them false.
      case GREATER_THAN: return first >  second;
      case LESS_THAN:    return first <  second;
      // Java makes any comparison with NaN false, so when the direct test fails, two invalid
      // operands are treated as equal and the inclusive test passes. NaN <= NaN and +Infinity <=
      // -Infinity both come out true, while 1 <= NaN stays false.
      case LESS_THAN_EQUAL_TO: return first <= second? true : bothInvalid(first, second);   
    }
    // The default branch serves greaterThanEqualTo, the only ordinal left, with the same rule for
    // invalid pairs as lessThanEqualTo.
    return first >= second? true : bothInvalid(first, second);    //  GREATER_THAN_EQUAL_TO
  }

}
