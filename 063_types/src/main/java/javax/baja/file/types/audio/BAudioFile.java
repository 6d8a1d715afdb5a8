package javax.baja.file.types.audio;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAudioFile is the base class for all audio files.
 */
@NiagaraType
public class BAudioFile
   extends BDataFile
   implements BIAudioFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAudioFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BAudioFile(BIFileStore fileStore) { super(fileStore); }

  public BAudioFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "audio/*"; }

  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("audio.png");
}
