package javax.baja.file.types.video;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "ogv"))
/**
 *  Ogg video file
 */
public class BOggVideoFile extends BVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BOggVideoFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BOggVideoFile.class);

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BOggVideoFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BOggVideoFile() {}

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  
  /**
   * Mime type for Ogg video files.
   */
  @Override
  public String getMimeType() { return "video/ogg"; }
}
