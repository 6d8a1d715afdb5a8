package javax.baja.file.types.video;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "avi"))
/**
 *  AVI video file.
 */
public class BAviFile extends BVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BAviFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BAviFile.class);

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BAviFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BAviFile() {}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  
  
  /**
   * Mime type for AVI files.
   */
  @Override
  public String getMimeType() { return "video/avi"; }
}
