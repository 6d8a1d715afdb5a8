package javax.baja.file.types.text;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for JSON text files
*/
public interface BIJsonFile extends BITextFile
{
  @Generated
    Type TYPE = Sys.loadType(BIJsonFile.class);
}
