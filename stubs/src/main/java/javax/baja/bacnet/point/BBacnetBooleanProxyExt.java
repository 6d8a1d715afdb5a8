// Stand-in for the host framework: the proxy of a BACnet property read as a boolean point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetBooleanProxyExt
  extends BBacnetProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetBooleanProxyExt.class);
}
