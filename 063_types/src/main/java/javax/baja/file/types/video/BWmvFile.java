package javax.baja.file.types.video;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "wmv"))
/**
 *  WMV video file
 */
public class BWmvFile extends BVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BWmvFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BWmvFile.class);
  
////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BWmvFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BWmvFile() {}

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  

  /**
   * Mime type for WMV files.
   */
  @Override
  public String getMimeType() { return "video/x-ms-wmv"; }
}
