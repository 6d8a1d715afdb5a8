package com.norderio.analytics.algorithm;

import com.tridium.util.PxUtil;

import javax.baja.agent.AgentList;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
@NiagaraProperty(
  name="result",
  type="BResultBlock",
  defaultValue="new BResultBlock()"
)
public class BLogicFolderBlock
  extends BOutputBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "result"

  /**
   * Slot for the <code>result</code> property.
   */
  @Generated
  public static final Property result = newProperty(0, new BResultBlock(), null);

  @Generated
  public BResultBlock getResult() { return (BResultBlock)get(result); }
  @Generated
  public void setResult(BResultBlock v) { set(result, v, null); }

  //endregion Property "result"

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLogicFolderBlock.class);
  
  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    // move the wiresheet views and then the Px views to the top
    list.toTop("wiresheet:WebWiresheet");
    list.toTop("wiresheet:WireSheet");
    return PxUtil.movePxViewsToTop(list);
  }
    
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Icon for component.
   */
  @Override
  public BIcon getIcon() { return icon; }
  private static BIcon icon = BIcon.std("gears.png");
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return getResult().getTrend(cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return getResult().getValue(cx);
  }  

  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    return getResult().hasTrend(cx);
  }
  
  @Override
  public boolean isAvailable(BINavNode node)
  {
    return getResult().isAvailable(node);
  }
  
}
