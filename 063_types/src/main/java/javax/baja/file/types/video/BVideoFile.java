package javax.baja.file.types.video;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Generic video file
*/
public class BVideoFile extends BDataFile
  implements BIVideoFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoFile.class);
    
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   *
   * @param store The file store.
   */
  public BVideoFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BVideoFile() {}
  
////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////

  /**
   * Mime type for generic video files.
   */
   @Override
   public String getMimeType() { return "video/*"; }

  /**
   * Get the icon for Video files.
   */
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("video.png");

}
