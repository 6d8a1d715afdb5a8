package javax.baja.file.types.application;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BApplicationFile is the base class for all application files.
 */
@NiagaraType
public class BApplicationFile
   extends BDataFile
   implements BIApplicationFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BApplicationFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BApplicationFile(BIFileStore fileStore) { super(fileStore); }

  public BApplicationFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "application/*"; }

  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("file.png");
}
