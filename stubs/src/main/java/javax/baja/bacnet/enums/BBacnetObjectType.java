// Stand-in for the host framework: the BACnet object types (the standard's numbering).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectType
  extends BFrozenEnum
{
  public static final int DEVICE = 8;

  public static final BBacnetObjectType analogInput = new BBacnetObjectType(0);
  public static final BBacnetObjectType analogOutput = new BBacnetObjectType(1);
  public static final BBacnetObjectType analogValue = new BBacnetObjectType(2);
  public static final BBacnetObjectType binaryInput = new BBacnetObjectType(3);
  public static final BBacnetObjectType binaryOutput = new BBacnetObjectType(4);
  public static final BBacnetObjectType binaryValue = new BBacnetObjectType(5);
  public static final BBacnetObjectType calendar = new BBacnetObjectType(6);
  public static final BBacnetObjectType command = new BBacnetObjectType(7);
  public static final BBacnetObjectType device = new BBacnetObjectType(8);
  public static final BBacnetObjectType eventEnrollment = new BBacnetObjectType(9);
  public static final BBacnetObjectType file = new BBacnetObjectType(10);
  public static final BBacnetObjectType group = new BBacnetObjectType(11);
  public static final BBacnetObjectType loop = new BBacnetObjectType(12);
  public static final BBacnetObjectType multiStateInput = new BBacnetObjectType(13);
  public static final BBacnetObjectType multiStateOutput = new BBacnetObjectType(14);
  public static final BBacnetObjectType notificationClass = new BBacnetObjectType(15);
  public static final BBacnetObjectType program = new BBacnetObjectType(16);
  public static final BBacnetObjectType schedule = new BBacnetObjectType(17);
  public static final BBacnetObjectType averaging = new BBacnetObjectType(18);
  public static final BBacnetObjectType multiStateValue = new BBacnetObjectType(19);
  public static final BBacnetObjectType trendLog = new BBacnetObjectType(20);
  public static final BBacnetObjectType lifeSafetyPoint = new BBacnetObjectType(21);
  public static final BBacnetObjectType lifeSafetyZone = new BBacnetObjectType(22);
  public static final BBacnetObjectType accumulator = new BBacnetObjectType(23);
  public static final BBacnetObjectType pulseConverter = new BBacnetObjectType(24);
  public static final BBacnetObjectType eventLog = new BBacnetObjectType(25);
  public static final BBacnetObjectType globalGroup = new BBacnetObjectType(26);
  public static final BBacnetObjectType trendLogMultiple = new BBacnetObjectType(27);
  public static final BBacnetObjectType loadControl = new BBacnetObjectType(28);
  public static final BBacnetObjectType structuredView = new BBacnetObjectType(29);
  public static final BBacnetObjectType accessDoor = new BBacnetObjectType(30);
  public static final BBacnetObjectType timer = new BBacnetObjectType(31);
  public static final BBacnetObjectType accessCredential = new BBacnetObjectType(32);
  public static final BBacnetObjectType accessPoint = new BBacnetObjectType(33);
  public static final BBacnetObjectType accessRights = new BBacnetObjectType(34);
  public static final BBacnetObjectType accessUser = new BBacnetObjectType(35);
  public static final BBacnetObjectType accessZone = new BBacnetObjectType(36);
  public static final BBacnetObjectType credentialDataInput = new BBacnetObjectType(37);
  public static final BBacnetObjectType networkSecurity = new BBacnetObjectType(38);
  public static final BBacnetObjectType bitstringValue = new BBacnetObjectType(39);
  public static final BBacnetObjectType characterstringValue = new BBacnetObjectType(40);
  public static final BBacnetObjectType datePatternValue = new BBacnetObjectType(41);
  public static final BBacnetObjectType dateValue = new BBacnetObjectType(42);
  public static final BBacnetObjectType datetimePatternValue = new BBacnetObjectType(43);
  public static final BBacnetObjectType datetimeValue = new BBacnetObjectType(44);
  public static final BBacnetObjectType integerValue = new BBacnetObjectType(45);
  public static final BBacnetObjectType largeAnalogValue = new BBacnetObjectType(46);
  public static final BBacnetObjectType octetstringValue = new BBacnetObjectType(47);
  public static final BBacnetObjectType positiveIntegerValue = new BBacnetObjectType(48);
  public static final BBacnetObjectType timePatternValue = new BBacnetObjectType(49);
  public static final BBacnetObjectType timeValue = new BBacnetObjectType(50);
  public static final BBacnetObjectType notificationForwarder = new BBacnetObjectType(51);
  public static final BBacnetObjectType alertEnrollment = new BBacnetObjectType(52);
  public static final BBacnetObjectType channel = new BBacnetObjectType(53);
  public static final BBacnetObjectType lightingOutput = new BBacnetObjectType(54);
  public static final BBacnetObjectType binaryLightingOutput = new BBacnetObjectType(55);
  /**
   * The standard also numbers object types after networkPort (56), and this stub lists none of
   * them.
   */
  public static final BBacnetObjectType networkPort = new BBacnetObjectType(56);

  public static BBacnetObjectType make(int ordinal) { return (BBacnetObjectType)analogInput.getRange().get(ordinal, false); }
  public static BBacnetObjectType make(String tag) { return (BBacnetObjectType)analogInput.getRange().get(tag); }

  /** The tag of a type number; proprietary and unknown types keep their number. */
  public static String tag(int id)
  {
    BBacnetObjectType t = make(id);
    return t == null ? String.valueOf(id) : t.getTag();
  }

  /** The type number of a tag or of a number in text. */
  public static int ordinal(String tag)
  {
    try { return Integer.parseInt(tag.trim()); }
    catch (NumberFormatException e) { return make(tag.trim()).getOrdinal(); }
  }

  private BBacnetObjectType(int ordinal) { super(ordinal); }

  public static final BBacnetObjectType DEFAULT = analogInput;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetObjectType.class);
}
