package javax.baja.file.types.image;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIImageFile is the interface mixin for image files.
 */
@NiagaraType
public interface BIImageFile
   extends BIDataFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIImageFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
