package javax.baja.file.types.application;

import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPowerPointXFile is used to represent pptx files.
 */
@NiagaraType(ext = @FileExt(name = "pptx"))
public class BPowerPointXFile
   extends BPowerPointFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPowerPointXFile.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getMimeType() { return "application/vnd.openxmlformats-officedocument.presentationml.presentation"; }
}
