// Stand-in for the host framework: the proxy of a BACnet property read as a enum point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetEnumProxyExt
  extends BBacnetProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEnumProxyExt.class);
}
