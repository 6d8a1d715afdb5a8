package javax.baja.file.types.log;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for log based files
*/
public interface BILogFile extends BIDataFile
{
  @Generated
  Type TYPE = Sys.loadType(BILogFile.class);
}
