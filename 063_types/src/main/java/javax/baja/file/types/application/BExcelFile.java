package javax.baja.file.types.application;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExcelFile is the base class for all Excel versions (.xls, .xlsx)
 */
@NiagaraType(ext = @FileExt(name = "xls"))
public class BExcelFile
   extends BApplicationFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExcelFile.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BExcelFile(BIFileStore fileStore) { super(fileStore); }

  public BExcelFile() {}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "application/msexcel"; }

  @Override
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("files/excel.png");
}
