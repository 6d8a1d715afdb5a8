// Stand-in for the host framework: the export of a numeric writable point as a BACnet analog output.
package javax.baja.bacnet.export;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetAnalogOutputDescriptor
  extends BBacnetPointDescriptor
  implements BIBacnetCovSource, BacnetWritableDescriptor
{
  public BBacnetAnalogOutputDescriptor() { super(1); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAnalogOutputDescriptor.class);
}
