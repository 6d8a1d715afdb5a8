package javax.baja.file.types.application;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIApplicationFile is the interface mixin for application files.
 */
@NiagaraType
public interface BIApplicationFile
   extends BIDataFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIApplicationFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
