// Stand-in for the host framework: the BACnet property identifiers (the standard's numbering) and their tags.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetPropertyIdentifier
  extends BFrozenEnum
{
  /** The tag of a property id; ids without a tag here keep their number. */
  public static String tag(int id)
  {
    return id >= 0 && id < TAGS.length && TAGS[id] != null ? TAGS[id] : String.valueOf(id);
  }

  /**
   * The standard numbers property ids well past weeklySchedule (123), but this table stops there,
   * so any higher id comes back as its digits rather than a tag.
   */
  private static final String[] TAGS = {
    "ackedTransitions", "ackRequired", "action", "actionText", "activeText", "activeVtSessions",
    "alarmValue", "alarmValues", "all", "allWritesSuccessful", "apduSegmentTimeout", "apduTimeout",
    "applicationSoftwareVersion", "archive", "bias", "changeOfStateCount", "changeOfStateTime",
    "notificationClass", null, "controlledVariableReference", "controlledVariableUnits",
    "controlledVariableValue", "covIncrement", "dateList", "daylightSavingsStatus", "deadband",
    "derivativeConstant", "derivativeConstantUnits", "description", "descriptionOfHalt",
    "deviceAddressBinding", "deviceType", "effectivePeriod", "elapsedActiveTime", "errorLimit",
    "eventEnable", "eventState", "eventType", "exceptionSchedule", "faultValues", "feedbackValue",
    "fileAccessMethod", "fileSize", "fileType", "firmwareRevision", "highLimit", "inactiveText",
    "inProcess", "instanceOf", "integralConstant", "integralConstantUnits", null, "limitEnable",
    "listOfGroupMembers", "listOfObjectPropertyReferences", null, "localDate", "localTime",
    "location", "lowLimit", "manipulatedVariableReference", "maximumOutput", "maxApduLengthAccepted",
    "maxInfoFrames", "maxMaster", "maxPresValue", "minimumOffTime", "minimumOnTime", "minimumOutput",
    "minPresValue", "modelName", "modificationDate", "notifyType", "numberOfApduRetries",
    "numberOfStates", "objectIdentifier", "objectList", "objectName", "objectPropertyReference",
    "objectType", "optional", "outOfService", "outputUnits", "eventParameters", "polarity",
    "presentValue", "priority", "priorityArray", "priorityForWriting", "processIdentifier",
    "programChange", "programLocation", "programState", "proportionalConstant",
    "proportionalConstantUnits", null, "protocolObjectTypesSupported", "protocolServicesSupported",
    "protocolVersion", "readOnly", "reasonForHalt", null, "recipientList", "reliability",
    "relinquishDefault", "required", "resolution", "segmentationSupported", "setpoint",
    "setpointReference", "stateText", "statusFlags", "systemStatus", "timeDelay",
    "timeOfActiveTimeReset", "timeOfStateCountReset", "timeSynchronizationRecipients", "units",
    "updateInterval", "utcOffset", "vendorIdentifier", "vendorName", "vtClassesSupported",
    "weeklySchedule"
  };

  private BBacnetPropertyIdentifier(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPropertyIdentifier.class);
}
