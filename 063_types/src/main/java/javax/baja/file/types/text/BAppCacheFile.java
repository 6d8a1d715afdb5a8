package javax.baja.file.types.text;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(ext = @FileExt(name = "appcache"))
/*
Cache manifest file associated with a set of offline HTML5 files.
 */
public final class BAppCacheFile extends BDataFile
  implements BITextFile
{

  @Generated
  public Type getType() { return BAppCacheFile.TYPE; }

  /**
   * @return The static Type instance for this Java type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BAppCacheFile.class);

////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////

  /**
   * Constructor specifying the file store.
   * @param store The file store.
   */
  public BAppCacheFile(BIFileStore store) { super(store); }
  
  /**
   * Constructor with no file store.
   */
  public BAppCacheFile() {}
  
////////////////////////////////////////////////////////////////
//BIDataFile
////////////////////////////////////////////////////////////////

  /**
   * Mime type for cache manifest files.
   */
   @Override
   public String getMimeType() { return "text/cache-manifest"; }
   
  /**
   * Get the icon for AppCache files.
   */
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("file.png");

}
