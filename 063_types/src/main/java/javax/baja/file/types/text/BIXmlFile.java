package javax.baja.file.types.text;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for XML based files
*/
public interface BIXmlFile extends BITextFile
{
  @Generated
    Type TYPE = Sys.loadType(BIXmlFile.class);
}
