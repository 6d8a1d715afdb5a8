package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.fox.sys.BLearnStation;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types = "niagaraDriver:NiagaraStation"))
@NiagaraProperty(
  name = "targetHostId",
  type = "BString",
  defaultValue = "BString.DEFAULT"
)
public class BDeviceBootstrapExt
  extends BDeviceExt
  implements BIMixIn
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "targetHostId"

  /**
   * Slot for the {@code targetHostId} property.
   * @see #getTargetHostId
   * @see #setTargetHostId
   */
  @Generated
  public static final Property targetHostId = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code targetHostId} property.
   * @see #targetHostId
   */
  @Generated
  public String getTargetHostId() { return getString(targetHostId); }

  /**
   * Set the {@code targetHostId} property.
   * @see #targetHostId
   */
  @Generated
  public void setTargetHostId(String v) { setString(targetHostId, v, null); }

  //endregion Property "targetHostId"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDeviceBootstrapExt.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getDisplayNameInParent(Context cx)
  {
    return getType().getDisplayName(cx);
  }

  public static final BLearnStation LEARN_STATION_NONE = new BLearnStation("NONE");
}
