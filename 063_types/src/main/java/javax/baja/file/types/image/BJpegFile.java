package javax.baja.file.types.image;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJpegFile is used to represent jpeg files.
 */
@NiagaraType(ext = { @FileExt(name = "jpeg"), @FileExt(name = "jpg"),
                     @FileExt(name = "jpe"), @FileExt(name = "jif"), @FileExt(name = "jfif"),
                     @FileExt(name = "jfi") })
public class BJpegFile
   extends BImageFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BJpegFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BJpegFile(BIFileStore fileStore) { super(fileStore); }

  public BJpegFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "image/jpeg"; }
}
