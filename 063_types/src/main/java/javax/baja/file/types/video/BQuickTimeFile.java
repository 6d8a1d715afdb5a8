package javax.baja.file.types.video;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = {@FileExt(name = "mov"), @FileExt(name = "qt")})
/**
 *  QuickTime video file.
 */
public class BQuickTimeFile extends BVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BQuickTimeFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BQuickTimeFile.class);

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BQuickTimeFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BQuickTimeFile() {}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////  

  /**
   * Mime type for QuickTime files.
   */
  @Override
  public String getMimeType() { return "video/quicktime"; }
  
}
