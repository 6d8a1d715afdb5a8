package javax.baja.file.types.application;

import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExcelXFile is used to represent xlsx files.
 */
@NiagaraType(ext = @FileExt(name = "xlsx"))
public class BExcelXFile
   extends BExcelFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExcelXFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; }
}
