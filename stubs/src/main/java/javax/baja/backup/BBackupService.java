// Stand-in for the host framework: the station's backup service; here it holds the settings of
// what a backup leaves out.
package javax.baja.backup;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBackupService
  extends BAbstractService
{
  public static final Property excludeFiles = newProperty(0, "", null);
  public static final Property excludeDirectories = newProperty(0, BOrdList.NULL, null);

  public String getExcludeFiles() { return getString(excludeFiles); }
  public void setExcludeFiles(String v) { setString(excludeFiles, v, null); }
  public BOrdList getExcludeDirectories() { return (BOrdList)get(excludeDirectories); }
  public void setExcludeDirectories(BOrdList v) { set(excludeDirectories, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBackupService.class);
}
