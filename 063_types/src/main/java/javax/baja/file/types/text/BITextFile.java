package javax.baja.file.types.text;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for text based files
*/
public interface BITextFile 	extends BIDataFile
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  Type TYPE = Sys.loadType(BITextFile.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
