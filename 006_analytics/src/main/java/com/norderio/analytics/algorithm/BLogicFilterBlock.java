package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty( name="trendIn",   type="BBlockPin", defaultValue="new BBlockPin()", flags=8 ),
  @NiagaraProperty( name="in1",       type="BBlockPin", defaultValue="new BBlockPin()", flags=8 ),
  @NiagaraProperty( name="operator",  type="BBooleanOperator", defaultValue="BBooleanOperator.equal", flags=8  ),
  @NiagaraProperty( name="in2",       type="BBlockPin", defaultValue="new BBlockPin()", flags=8 ),
  @NiagaraProperty( name="mode",      type="boolean", defaultValue="true", flags=8,
                    facets=@Facet("BFacets.makeBoolean(Utils.lex(\"retainTrue\"),Utils.lex(\"retainFalse\"))") )
})

public class BLogicFilterBlock
  extends BOutputBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  // Property "trendIn"

  /**
   * Slot for the <code>trendIn</code> property.
   */
  @Generated
  public static final Property trendIn = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  @Generated
  public void setTrendIn(BBlockPin v) { set(trendIn, v, null); }

  // Property "in1"

  /**
   * Slot for the <code>in1</code> property.
   */
  @Generated
  public static final Property in1 = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getIn1() { return (BBlockPin)get(in1); }
  @Generated
  public void setIn1(BBlockPin v) { set(in1, v, null); }

  // Property "operator"

  /**
   * Slot for the <code>operator</code> property.
   * A binary boolean operation.
   */
  @Generated
  public static final Property operator = newProperty(8, BBooleanOperator.equal, null);

  @Generated
  public BBooleanOperator getOperator() { return (BBooleanOperator)get(operator); }
  @Generated
  public void setOperator(BBooleanOperator v) { set(operator, v, null); }

  // Property "in2"

  /**
   * Slot for the <code>in2</code> property.
   */
  @Generated
  public static final Property in2 = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getIn2() { return (BBlockPin)get(in2); }
  @Generated
  public void setIn2(BBlockPin v) { set(in2, v, null); }

  // Property "mode"

  /**
   * Slot for the <code>mode</code> property.
   * If set to retainTrue then all values are removed from trendIn
   * when the operator is false.  Otherwise all values from trendIn are
   * removed when the operator is true.
   */
  @Generated
  public static final Property mode = newProperty(8, true,
    BFacets.makeBoolean(Utils.lex("retainTrue"), Utils.lex("retainFalse")));

  @Generated
  public boolean getMode() { return getBoolean(mode); }
  @Generated
  public void setMode(boolean v) { setBoolean(mode, v, null); }

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLogicFilterBlock.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // if not compute trend, we use normal value via trendIn, marked with status 64
    return getInputValue(0, cx).setStatus(BStatus.NULL);
  }
  
  private class MyTrend
    extends BlockTrend
  {
    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }
    
    @Override
    protected AnalyticValue getNext()
    {
      // skip values until the operator result matches the mode
      while(true)
      {
        if (!advance()) return null;

        AnalyticValue ret = null;
        
        // get current values for in1 and in2
        AnalyticValue val0 = getValue(1);
        AnalyticValue val1 = getValue(2);
        
        // if operator true
        boolean v;
        if (getMode())
          v = getOperator().evaluate(val0, val1);
        else
          v = !getOperator().evaluate(val0, val1);
        if (v)
        {
          // use accepted value from trendIn block 0
          ret = getValue(0);
          
          // from trendIn we inherit condition status from in1 and in2
          return ret.orStatus(val0).orStatus(val1);
        }
      }
    }
  }      
}
