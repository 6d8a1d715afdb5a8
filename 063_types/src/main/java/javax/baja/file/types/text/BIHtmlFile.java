package javax.baja.file.types.text;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
  Interface for HTML based files
*/
public interface BIHtmlFile extends BITextFile
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  Type TYPE = Sys.loadType(BIHtmlFile.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
