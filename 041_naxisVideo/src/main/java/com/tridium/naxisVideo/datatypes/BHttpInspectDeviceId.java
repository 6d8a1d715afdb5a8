package com.tridium.naxisVideo.datatypes;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.datatypes.BVideoDeviceId;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "url",
  type = "String",
  defaultValue = "-",
  facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)")  
)
public class BHttpInspectDeviceId
  extends BVideoDeviceId
{
//region BHttpInspectDeviceId
/*+ ------------ BEGIN BAjax GENERATED CODE ------------ +*/
// +/ Automatic Code Generation. DO NOT EDIT. /+

  /**
    * Slot for the {@code url} property.
    */
  @Generated
  public static final Property url = newProperty(0, "-", SfUtil.incl(SfUtil.MGR_EDIT));

  /**
    * Get the {@code url} property.
    * @see #url
    */
  @Generated
  public String getUrl() { return getString(url); }

  /**
    * Set the {@code url} property.
    * @see #url
    */
  @Generated
  public void setUrl(String v) { setString(url, v, null); }

//endregion
  
//region BHttpInspectDeviceId
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BHttpInspectDeviceId.class);

//endregion  
  
  
}
