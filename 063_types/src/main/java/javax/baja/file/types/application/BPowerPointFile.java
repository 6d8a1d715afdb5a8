package javax.baja.file.types.application;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPowerPointFile is used to represent PowerPoint (ppt) files.
 */
@NiagaraType(ext = @FileExt(name = "ppt"))
public class BPowerPointFile
   extends BApplicationFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPowerPointFile.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BPowerPointFile(BIFileStore fileStore) { super(fileStore); }

  public BPowerPointFile() {}

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "application/vnd.ms-powerpoint"; }

  @Override
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("files/powerpoint.png");
}
