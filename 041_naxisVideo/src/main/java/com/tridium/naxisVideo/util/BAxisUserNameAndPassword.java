package com.tridium.naxisVideo.util;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * AxisUserNameAndPassword
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "username",
    type = "String",
    defaultValue = "",
    facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)"),
    override = true
  ),
  @NiagaraProperty(
    name = "password",
    type = "BPassword",
    defaultValue = "BPassword.make(\"\")",
    facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)"),
    override = true
  )
})
public class BAxisUserNameAndPassword
  extends BUsernameAndPassword
{
  @Generated
  public static final Property username = newProperty(0, "", SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

  @Generated
  public static final Property password = newProperty(0, BPassword.make(""), SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisUserNameAndPassword.class);

}
