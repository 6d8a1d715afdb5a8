package javax.baja.export.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * BExportJsBuild is an instance of a javascript BJsBuild definition for
 * the export module. Internally it points to the export.built.min.js file.
 *
 */
@NiagaraType
@NiagaraSingleton
public final class BExportJsBuild
  extends BJsBuild
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////
  
  /**
   * Singleton instance of BExportJsBuild.
   */
  @Generated
  public static final BExportJsBuild INSTANCE = new BExportJsBuild();
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
@Override @Generated
public Type getType() { return TYPE; }
 
/**
 * Type of BExportJsBuild.
 * @see #getType
 */
@Generated
public static final Type TYPE = Sys.loadType(BExportJsBuild.class);
 
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BExportJsBuild()
  {
    super("export", BOrd.make("module://export/rc/export.built.min.js"));
  }
}
