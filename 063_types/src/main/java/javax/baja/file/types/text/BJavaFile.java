package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Java source file.
 *
 */
@NiagaraType(ext = @FileExt(name = "java"))
public class BJavaFile extends BTextFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BJavaFile.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BJavaFile(BIFileStore store) { super(store); }

  /**
   * Constructor with no file store.
   */
  public BJavaFile() {}

  /**
   * Get the icon for the JAVA files.
   */
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("files/java.png");

}
