// Stand-in for the host framework: the proxy of a BACnet property read as a numeric point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNumericProxyExt
  extends BBacnetProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNumericProxyExt.class);
}
