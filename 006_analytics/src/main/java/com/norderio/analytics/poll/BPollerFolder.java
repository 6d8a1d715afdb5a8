package com.norderio.analytics.poll;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty
(
  name = "Default",
  type = "BCyclicPoller",
  defaultValue = "new BCyclicPoller(BRelTime.make(300000))"
)
public class BPollerFolder extends BComponent
{
  ////////////////////////////////////////////////////////////////
  // Default
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code Default} property.
   * @see #getDefault
   * @see #setDefault
   */
  @Generated
  public static final Property Default = newProperty(0, new BCyclicPoller(BRelTime.make(300000L)), null);
  
  /**
   * Get the {@code Default} property.
   * @see #Default
   */
  @Generated
  public BCyclicPoller getDefault() { return (BCyclicPoller)get(Default); }
  
  /**
   * Set the {@code Default} property.
   * @see #Default
   */
  @Generated
  public void setDefault(BCyclicPoller v) { set(Default, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BPollerFolder.class);

  //endregion Type
  
  private static BIcon icon = BIcon.make(BIcon.std("folder.png"), BIcon.std("badges/clock.png") ); 
  @Override public BIcon getIcon() { return icon; }
  
  @Override
  public void renamed(Property p, String old, Context cx)
  {
    BObject o = get(p) ;
    if( o instanceof com.norderio.analytics.poll.BAnalyticPoller )
    {
      ((com.norderio.analytics.poll.BAnalyticPoller) o).syncWithService() ;
    }
  }

}
