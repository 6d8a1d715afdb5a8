package com.tridium.email.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

/**
 *  BEmailCssResource is the CSS resource of the email UX module.
 */
@NiagaraType
@NiagaraSingleton
public class BEmailCssResource
  extends BCssResource
{
  /**
   * Create a {@code BEmailCssResource} referencing email.css.
   */
  private BEmailCssResource()
  {
    super(new BOrd[] { BOrd.make("module://email/rc/email.css") });
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailCssResource.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Generated
  public static final BEmailCssResource INSTANCE = new BEmailCssResource();
}
