package javax.baja.file.types.text;

import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Java Network Launch Protocol (JNLP) file.  This file may be 
 * opened from the web browser or uploaded to the web browser and 
 * run using platform-specific JNLP application extensions 
 * which are usually installed by default on standard browsers.  
 * 
 */
@NiagaraType(ext = @FileExt(name = "jnlp"))
public final class BJnlpFile extends BXmlFile
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BJnlpFile.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final String mimeType = "application/x-java-jnlp-file";

  ///////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   *
   * @param store The file store.
   */
  public BJnlpFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BJnlpFile() {}
  
  ///////////////////////////////////////////////////////////////
  // BIFile
  ////////////////////////////////////////////////////////////////

  @Override
  public String getMimeType()
  {
    return mimeType;
  }
}
