package com.norderio.analytics.report.ux.configuration;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
        name = "nodePath",
        type = "BOrd",
        defaultValue = "BOrd.DEFAULT"
)
public class BAnalyticNode
        extends BComponent
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "nodePath"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code nodePath} property.
   * @see #getNodePath
   * @see #setNodePath
   */
  @Generated
  public static final Property nodePath = newProperty(0, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code nodePath} property.
   * @see #nodePath
   */
  @Generated
  public BOrd getNodePath() { return (BOrd)get(nodePath); }
  
  /**
   * Set the {@code nodePath} property.
   * @see #nodePath
   */
  @Generated
  public void setNodePath(BOrd v) { set(nodePath, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticNode.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
}
