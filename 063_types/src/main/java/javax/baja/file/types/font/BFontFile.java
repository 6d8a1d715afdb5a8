package javax.baja.file.types.font;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFontFile is the base class for all font files.
 */
@NiagaraType
public class BFontFile
   extends BDataFile
   implements BIFontFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFontFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BFontFile(BIFileStore fileStore) { super(fileStore); }

  public BFontFile() {}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
