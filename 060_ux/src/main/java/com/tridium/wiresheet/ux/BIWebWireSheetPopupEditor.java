package com.tridium.wiresheet.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIWebOnly;
import javax.baja.web.js.BIJavaScript;

/**
 * BIWebWireSheetPopupEditor indicates a JavaScript object can be used as a wiresheet popup view editor.
 */
@NiagaraType
public interface BIWebWireSheetPopupEditor
  extends BIJavaScript, BIWebOnly
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  @Generated
  public static final Type TYPE = Sys.loadType(BIWebWireSheetPopupEditor.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
