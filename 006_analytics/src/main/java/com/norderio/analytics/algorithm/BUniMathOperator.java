package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("abs"),
    @Range("acos"),
    @Range("asin"),
    @Range("ceil"),
    @Range("cos"),
    @Range("exp"),
    @Range("floor"),
    @Range("log"),
    @Range("negate"),
    @Range("round"),
    @Range("sin"),
    @Range("sqrt"),
    @Range("tan"),
    @Range("toDegrees"),
    @Range("toRadians")
  }
)
public final class BUniMathOperator extends BFrozenEnum {

  //region 0 generated
  
  @Generated
  public static final int ABS = 0;
  @Generated
  public static final int ACOS = 1;
  @Generated
  public static final int ASIN = 2;
  @Generated
  public static final int CEIL = 3;
  @Generated
  public static final int COS = 4;
  @Generated
  public static final int EXP = 5;
  @Generated
  public static final int FLOOR = 6;
  @Generated
  public static final int LOG = 7;
  @Generated
  public static final int NEGATE = 8;
  @Generated
  public static final int ROUND = 9;
  @Generated
  public static final int SIN = 10;
  @Generated
  public static final int SQRT = 11;
  @Generated
  public static final int TAN = 12;
  @Generated
  public static final int TO_DEGREES = 13;
  @Generated
  public static final int TO_RADIANS = 14;

  @Generated
  public static final BUniMathOperator abs = new BUniMathOperator(ABS);
  @Generated
  public static final BUniMathOperator acos = new BUniMathOperator(ACOS);
  @Generated
  public static final BUniMathOperator asin = new BUniMathOperator(ASIN);
  @Generated
  public static final BUniMathOperator ceil = new BUniMathOperator(CEIL);
  @Generated
  public static final BUniMathOperator cos = new BUniMathOperator(COS);
  @Generated
  public static final BUniMathOperator exp = new BUniMathOperator(EXP);
  @Generated
  public static final BUniMathOperator floor = new BUniMathOperator(FLOOR);
  @Generated
  public static final BUniMathOperator log = new BUniMathOperator(LOG);
  @Generated
  public static final BUniMathOperator negate = new BUniMathOperator(NEGATE);
  @Generated
  public static final BUniMathOperator round = new BUniMathOperator(ROUND);
  @Generated
  public static final BUniMathOperator sin = new BUniMathOperator(SIN);
  @Generated
  public static final BUniMathOperator sqrt = new BUniMathOperator(SQRT);
  @Generated
  public static final BUniMathOperator tan = new BUniMathOperator(TAN);
  @Generated
  public static final BUniMathOperator toDegrees = new BUniMathOperator(TO_DEGREES);
  @Generated
  public static final BUniMathOperator toRadians = new BUniMathOperator(TO_RADIANS);
  
  @Generated
  public static BUniMathOperator make(int ordinal) {
    return (BUniMathOperator) abs.getRange().get(ordinal, false);
  }
  
  @Generated
  public static BUniMathOperator make(String tag) {
    return (BUniMathOperator) abs.getRange().get(tag);
  }
  
  @Generated
  private BUniMathOperator(int ordinal) {
    super(ordinal);
  }
  
  
  @Generated
  public static final BUniMathOperator DEFAULT = abs;
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUniMathOperator.class);
  
  //endregion 0 generated
  
  public double evaluate(double val) {
    double res = val;
    switch (getOrdinal()) {
      case ABS: res = Math.abs(val); break;
      case ACOS: res = Math.acos(val); break;
      case ASIN: res = Math.asin(val); break;
      case CEIL: res = Math.ceil(val); break;
      case COS: res = Math.cos(val); break;
      case EXP: res = Math.exp(val); break;
      case FLOOR: res = Math.floor(val); break;
      case LOG: res = Math.log(val); break;
      case NEGATE: res = -val; break;
      case ROUND: res = Math.rint(val); break;
      case SIN: res = Math.sin(val); break;
      case SQRT: res = Math.sqrt(val); break;
      case TAN: res = Math.tan(val); break;
      case TO_DEGREES: res = Math.toDegrees(val); break;
      case TO_RADIANS: res = Math.toRadians(val); break;
      default:
        break;
      }
    return res;
  }
}
