package javax.baja.file.types.text;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Javascript file.
 *
 */
@NiagaraType(ext = @FileExt(name = "js"))
public class BJavascriptFile extends BDataFile
  implements BITextFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BJavascriptFile.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BJavascriptFile(BIFileStore store) { super(store); }

  /**
   * Constructor with no file store.
   */
  public BJavascriptFile() {}

////////////////////////////////////////////////////////////////
//BIFile
////////////////////////////////////////////////////////////////

  /**
   * Mime type for javascript files.
   */
  @Override
  public String getMimeType() { return "text/javascript"; }

  /**
   * Get the icon for javascript files.
   */
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("file.png");

}
