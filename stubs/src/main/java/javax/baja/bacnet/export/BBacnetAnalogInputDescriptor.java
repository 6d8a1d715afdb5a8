// Stand-in for the host framework: the export of a numeric point as a BACnet analog input (read only).
package javax.baja.bacnet.export;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetAnalogInputDescriptor
  extends BBacnetPointDescriptor
  implements BIBacnetCovSource
{
  public BBacnetAnalogInputDescriptor() { super(0); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAnalogInputDescriptor.class);
}
