package com.norderio.analytics.algorithm;

import com.norderio.analytics.trend.ConstantTrend;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
@NiagaraProperty( 
  name="format", 
  type="String", 
  defaultValue="%.%", 
  flags=8 
)
public class BNodeToStringBlock extends BOutputBlock
{  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "format"

  /**
   * Slot for the <code>format</code> property.
   */
  @Generated
  public static final Property format = newProperty(8, "%.%", null);

  @Generated
  public String getFormat() { return getString(format); }
  @Generated
  public void setFormat(String v) { setString(format, v, null); }

  //endregion Property "format"

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNodeToStringBlock.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new ConstantTrend(make(cx), cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return make(cx);
  }
  
  /**
   * Format the context node with the format property, or use the
   * node's own string when the format is empty.
   */
  protected AnalyticValue make(AnalyticContext cx)
  {
    String s = getFormat();
    if (s.length() == 0)
      s = cx.getNode().toString(null);
    else
      s = BFormat.format(s, cx.getNode(), cx);
    return AnalyticValue.makeString().setValue(s);
  }  

  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    return false;
  }
  
  @Override
  public boolean isAvailable(BINavNode node)
  {
    return true;
  }
}
