package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * JSON file.
 *
 * 
 */
@NiagaraType(ext = @FileExt(name = "json"))
public class BJsonFile extends BTextFile
  implements BIJsonFile
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BJsonFile.class);

  ////////////////////////////////////////////////////////////////
  //Constructors
  ////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BJsonFile(BIFileStore store) { super(store); }

  /**
   * Constructor with no file store.
   */
  public BJsonFile() {}

  ////////////////////////////////////////////////////////////////
  //BIFile
  ////////////////////////////////////////////////////////////////
  /**
   * @return "application/json".
   */
  @Override
  public String getMimeType() { return "application/json"; }
}
