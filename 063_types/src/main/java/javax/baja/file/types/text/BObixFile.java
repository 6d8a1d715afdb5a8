package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "obix"))
/*
  Simple oBIX File
*/
public class BObixFile extends BXmlFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return BObixFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BObixFile.class);
  
////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BObixFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BObixFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Get the type icon for oBIX files.
   */
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("obix.png");
  
}
