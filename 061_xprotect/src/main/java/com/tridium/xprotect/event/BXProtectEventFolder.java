package com.tridium.xprotect.event;

import com.tridium.nvideo.event.BVideoEventFolder;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectEventFolder is a folder for xProtect event proxy points.
 *
 */
@NiagaraType
public class BXProtectEventFolder
  extends BVideoEventFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectEventFolder.class);
  
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
