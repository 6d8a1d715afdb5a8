package com.tridium.uxBuilder;

import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true", flags = 1073741824, override = true),
  @NiagaraProperty(name = "js", type = "BOrd", defaultValue = "BOrd.NULL"),
  @NiagaraProperty(name = "preferredSize", type = "BSize", defaultValue = "BSize.NULL")
})
public class BWebWidgetWrapper extends BWidget {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.uxBuilder.BWebWidgetWrapper(3122002876)1.0$ @*/

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   */
  @Generated
  public static final Property enabled = newProperty(1073741824, true, null);

  //endregion Property "enabled"

  //region Property "js"

  /**
   * Slot for the {@code js} property.
   * @see #getJs
   * @see #setJs
   */
  @Generated
  public static final Property js = newProperty(0, BOrd.NULL, null);

  /**
   * Get the {@code js} property.
   * @see #js
   */
  @Generated public BOrd getJs() { return (BOrd)get(js); }

  /**
   * Set the {@code js} property.
   * @see #js
   */
  @Generated public void setJs(BOrd v) { set(js, v, null); }

  //endregion Property "js"

  //region Property "preferredSize"

  /**
   * Slot for the {@code preferredSize} property.
   * @see #getPreferredSize
   * @see #setPreferredSize
   */
  @Generated
  public static final Property preferredSize = newProperty(0, BSize.NULL, null);

  /**
   * Get the {@code preferredSize} property.
   * @see #preferredSize
   */
  @Generated public BSize getPreferredSize() { return (BSize)get(preferredSize); }

  /**
   * Set the {@code preferredSize} property.
   * @see #preferredSize
   */
  @Generated public void setPreferredSize(BSize v) { set(preferredSize, v, null); }

  //endregion Property "preferredSize"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebWidgetWrapper.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
