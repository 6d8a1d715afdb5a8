package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Handlebars template file.
 * 
 */
@NiagaraType(ext = @FileExt(name = "hbs"))
public class BHbsFile extends BTextFile
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BHbsFile.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BHbsFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BHbsFile() {}
}
