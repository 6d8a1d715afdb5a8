package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.AnalyticBoolean;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
public class BNotBlock
  extends BFunctionBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNotBlock.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public AnalyticValue apply(AnalyticValue val)
  {
    boolean res = !val.toBoolean();
    if (val instanceof AnalyticBoolean)
      ((AnalyticBoolean)val).setValue(res);
    else
      val.setValue(BBoolean.make(res));
    return val;
  }
}
