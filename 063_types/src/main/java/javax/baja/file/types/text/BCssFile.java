package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * CSS file.
 * 
 */
@NiagaraType(ext = @FileExt(name = "css"))
public class BCssFile extends BTextFile
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BCssFile.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BCssFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BCssFile() {}
  
////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  

  /**
   * Mime type for CSS files.
   */
  @Override
  public String getMimeType() { return "text/css"; }
}
