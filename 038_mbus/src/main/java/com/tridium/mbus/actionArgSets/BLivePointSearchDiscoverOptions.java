package com.tridium.mbus.actionArgSets;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Options for a live point search discovery.
 */
@NiagaraType
@NiagaraProperty(
  name = "maxSequentialReads",
  type = "int",
  defaultValue = "10"
)
public class BLivePointSearchDiscoverOptions extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property maxSequentialReads = newProperty(0, 10, null);

  @Generated
  public int getMaxSequentialReads() { return getInt(maxSequentialReads); }

  @Generated
  public void setMaxSequentialReads(int v) { setInt(maxSequentialReads, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = 
    Sys.loadType(BLivePointSearchDiscoverOptions.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
