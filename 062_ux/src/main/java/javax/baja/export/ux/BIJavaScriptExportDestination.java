package javax.baja.export.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

@NiagaraType
public interface BIJavaScriptExportDestination
  extends BIJavaScript
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
/**
 * Type of BIJavaScriptExportDestination.
 */
@Generated
Type TYPE = Sys.loadType(BIJavaScriptExportDestination.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
