package javax.baja.file.types.video;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "webm"))
/**
 *  WebM video file
 */
public class BWebMFile extends BVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BWebMFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BWebMFile.class);
  
////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BWebMFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BWebMFile() {}

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  

  /**
   * Mime type for WebM files.
   */
  @Override
  public String getMimeType() { return "video/webm"; }
}
