package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BAlgorithmBlock;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Block used to indicate the final result; it delegates to its single input.
 *
 */
@NiagaraType
@NiagaraProperty(name="in",flags=8,type="BBlockPin",defaultValue="new BBlockPin()")
public class BResultBlock 
  extends BAlgorithmBlock
{
  @Override
  public AlgorithmBlock getInput(int idx)  { return getInputBlocks()[idx];  }

  @Override
  public int getInputCount() { return 1; }

  @Override
  public AnalyticValue getInputDefault(int idx, AnalyticContext cx) { throw new IllegalArgumentException(Utils.lex("inputRequired")+": " + idx); }
  
  @Override
  public boolean isInputRequired(int idx)  { return true;  }
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    AlgorithmBlock input = getInputBlocks()[0];
    if (input == null)
      return null;
    return input.getTrend(cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    AlgorithmBlock input = getInputBlocks()[0];
    if (input == null)
      return null;
    return input.getValue(cx);
  }  
  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    AlgorithmBlock input = getInputBlocks()[0];
    if (input == null)
      return false;
    return input.hasTrend(cx);
  }  

  @Override
  public boolean isAvailable(BINavNode node)
  {
    AlgorithmBlock input = getInputBlocks()[0];
    if (input == null)
      return false;
    return input.isAvailable(node);
  }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "in"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  @Generated
  public static final Property in = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code in} property.
   * @see #in
   */
  @Generated
  public BBlockPin getIn() { return (BBlockPin)get(in); }
  
  /**
   * Set the {@code in} property.
   * @see #in
   */
  @Generated
  public void setIn(BBlockPin v) { set(in, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BResultBlock.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
