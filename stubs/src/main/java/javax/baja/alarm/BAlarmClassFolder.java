// Stand-in for the host framework: a folder of alarm classes under the alarm service.
package javax.baja.alarm;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BAlarmClassFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClassFolder.class);
}
