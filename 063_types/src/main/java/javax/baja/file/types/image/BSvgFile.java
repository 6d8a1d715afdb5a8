package javax.baja.file.types.image;

import javax.baja.file.BIFileStore;
import javax.baja.file.types.text.BIXmlFile;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSvgFile is used to represent svg files.
 */
@NiagaraType(ext = @FileExt(name = "svg"))
public class BSvgFile
   extends BImageFile
   implements BIXmlFile
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSvgFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BSvgFile(BIFileStore fileStore) { super(fileStore); }

  public BSvgFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "image/svg+xml"; }
}
