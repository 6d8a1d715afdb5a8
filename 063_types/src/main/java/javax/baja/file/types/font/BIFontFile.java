package javax.baja.file.types.font;

import javax.baja.file.BIDataFile;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIFontFile is used to mix in font type files.
 */
@NiagaraType
public interface BIFontFile
   extends BIDataFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIFontFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
