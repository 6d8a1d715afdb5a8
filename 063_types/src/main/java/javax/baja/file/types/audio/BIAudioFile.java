package javax.baja.file.types.audio;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIAudioFile is the interface mixin for audio files.
 */
@NiagaraType
public interface BIAudioFile
   extends BIDataFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIAudioFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
