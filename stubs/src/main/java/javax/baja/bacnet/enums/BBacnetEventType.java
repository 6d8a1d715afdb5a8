// Stand-in for the host framework: the BACnet event types (the standard's numbering).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetEventType
  extends BFrozenEnum
{
  public static final BBacnetEventType changeOfBitstring = new BBacnetEventType(0);
  public static final BBacnetEventType changeOfState = new BBacnetEventType(1);
  public static final BBacnetEventType changeOfValue = new BBacnetEventType(2);
  public static final BBacnetEventType commandFailure = new BBacnetEventType(3);
  public static final BBacnetEventType floatingLimit = new BBacnetEventType(4);
  public static final BBacnetEventType outOfRange = new BBacnetEventType(5);
  public static final BBacnetEventType complexEventType = new BBacnetEventType(6);
  public static final BBacnetEventType changeOfLifeSafety = new BBacnetEventType(8);
  public static final BBacnetEventType extended = new BBacnetEventType(9);
  public static final BBacnetEventType bufferReady = new BBacnetEventType(10);
  public static final BBacnetEventType unsignedRange = new BBacnetEventType(11);
  public static final BBacnetEventType accessEvent = new BBacnetEventType(13);
  public static final BBacnetEventType doubleOutOfRange = new BBacnetEventType(14);
  public static final BBacnetEventType signedOutOfRange = new BBacnetEventType(15);
  public static final BBacnetEventType unsignedOutOfRange = new BBacnetEventType(16);
  public static final BBacnetEventType changeOfCharacterstring = new BBacnetEventType(17);
  public static final BBacnetEventType changeOfStatusFlags = new BBacnetEventType(18);
  public static final BBacnetEventType changeOfReliability = new BBacnetEventType(19);
  public static final BBacnetEventType none = new BBacnetEventType(20);
  public static final BBacnetEventType changeOfDiscreteValue = new BBacnetEventType(21);
  public static final BBacnetEventType changeOfTimer = new BBacnetEventType(22);

  private BBacnetEventType(int ordinal) { super(ordinal); }

  public static final BBacnetEventType DEFAULT = changeOfBitstring;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEventType.class);
}
