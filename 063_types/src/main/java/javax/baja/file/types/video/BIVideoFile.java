package javax.baja.file.types.video;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for video files
*/
public interface BIVideoFile extends BIDataFile
{
  @Generated
    Type TYPE = Sys.loadType(BIVideoFile.class);
}
