package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
@NiagaraProperty(name = "operator", type = "BUniMathOperator", defaultValue = "BUniMathOperator.abs", flags = 8)
public class BUniMathBlock extends BFunctionBlock {
  //region 0 generated
  //region Property "operator"
  
  /**
   * Slot for the {@code operator} property.
   * @see com.norderio.analytics.algorithm.BUniMathBlock#getOperator
   * @see com.norderio.analytics.algorithm.BUniMathBlock#setOperator
   */
  @Generated
  public static final Property operator = newProperty(8, BUniMathOperator.abs, null);
  
  /**
   * Get the {@code operator} property.
   * @see com.norderio.analytics.algorithm.BUniMathBlock#operator
   */
  @Generated
  public BUniMathOperator getOperator() { return (BUniMathOperator)get(operator); }
  
  /**
   * Set the {@code operator} property.
   * @see com.norderio.analytics.algorithm.BUniMathBlock#operator
   */
  @Generated
  public void setOperator(BUniMathOperator v) { set(operator, v, null); }
  
  //endregion Property "operator"
  
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUniMathBlock.class);
  
  //endregion Type
  //endregion generated
  
  @Override
  public AnalyticValue apply(AnalyticValue val) {
    double v = val.toNumeric();
    double result = getOperator().evaluate(v);
    if (Double.isNaN(result) || Double.isInfinite(result)) {
      // flag the value as faulted
      val.setStatus(val.getStatus() | BStatus.NULL);
    }
    if (val instanceof AnalyticNumeric) {
      ((AnalyticNumeric)val).setValue(result);
    }else {
      val.setValue(BDouble.make(result));
    }
    
    return val;
  }
}
