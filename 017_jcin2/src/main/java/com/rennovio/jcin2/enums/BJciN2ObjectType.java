/*
 * Defines a frozen Niagara enum of thirteen N2 object types, from unconfigured to
 * programmableModuleAccumulator. Ordinals 0 to 12 come from each tag's position in the annotation
 * range, and the int constants mirror them. There is one shared instance per ordinal, which make
 * returns from an ordinal or a tag. hasSetpoint works on a raw int ordinal and picks out the
 * object types it treats as having a set point, so callers do not need an instance.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumerate the N2 objectTypes.
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("unconfigured"),
  @Range("analogInput"),
  @Range("binaryInput"),
  @Range("analogOutput"),
  @Range("binaryOutput"),
  @Range("analogDataFloat"),
  @Range("analogDataInteger"),
  @Range("binaryData"),
  @Range("logicResult"),
  @Range("programmableModuleConstant"),
  @Range("programmableModuleOutput"),
  @Range("programmableModuleLogic"),
  @Range("programmableModuleAccumulator")
},
    defaultValue = "unconfigured"
)
public final class BJciN2ObjectType extends BFrozenEnum {

  // The annotation range gives no explicit ordinals, so these ints must equal each tag's position
  // in that list. Inserting a tag mid-list would shift every later ordinal and silently break
  // these constants and the cases in hasSetpoint.
  public static final int UNCONFIGURED = 0;
  public static final int ANALOG_INPUT = 1;
  public static final int BINARY_INPUT = 2;
  public static final int ANALOG_OUTPUT = 3;
  public static final int BINARY_OUTPUT = 4;
  public static final int ANALOG_DATA_FLOAT = 5;
  public static final int ANALOG_DATA_INTEGER = 6;
  public static final int BINARY_DATA = 7;
  public static final int LOGIC_RESULT = 8;
  public static final int PROGRAMMABLE_MODULE_CONSTANT = 9;
  public static final int PROGRAMMABLE_MODULE_OUTPUT = 10;
  public static final int PROGRAMMABLE_MODULE_LOGIC = 11;
  public static final int PROGRAMMABLE_MODULE_ACCUMULATOR = 12;

  // Each instance is built once, when the class loads. The make methods resolve to these same
  // objects, so one per ordinal exists.
  public static final BJciN2ObjectType unconfigured = new BJciN2ObjectType(UNCONFIGURED);
  public static final BJciN2ObjectType analogInput = new BJciN2ObjectType(ANALOG_INPUT);
  public static final BJciN2ObjectType binaryInput = new BJciN2ObjectType(BINARY_INPUT);
  public static final BJciN2ObjectType analogOutput = new BJciN2ObjectType(ANALOG_OUTPUT);
  public static final BJciN2ObjectType binaryOutput = new BJciN2ObjectType(BINARY_OUTPUT);
  public static final BJciN2ObjectType analogDataFloat = new BJciN2ObjectType(ANALOG_DATA_FLOAT);
  public static final BJciN2ObjectType analogDataInteger = new BJciN2ObjectType(ANALOG_DATA_INTEGER);
  public static final BJciN2ObjectType binaryData = new BJciN2ObjectType(BINARY_DATA);
  public static final BJciN2ObjectType logicResult = new BJciN2ObjectType(LOGIC_RESULT);
  public static final BJciN2ObjectType programmableModuleConstant = new BJciN2ObjectType(PROGRAMMABLE_MODULE_CONSTANT);
  public static final BJciN2ObjectType programmableModuleOutput = new BJciN2ObjectType(PROGRAMMABLE_MODULE_OUTPUT);
  public static final BJciN2ObjectType programmableModuleLogic = new BJciN2ObjectType(PROGRAMMABLE_MODULE_LOGIC);
  public static final BJciN2ObjectType programmableModuleAccumulator = new BJciN2ObjectType(PROGRAMMABLE_MODULE_ACCUMULATOR);

  // Looks the ordinal up in the range shared by all instances. Any constant's range would serve;
  // unconfigured is simply the first. For example, make(5) yields analogDataFloat.
  public static BJciN2ObjectType make(int ordinal) {
    return (BJciN2ObjectType) unconfigured.getRange().get(ordinal, false);
  }

  // The tag must match the annotation's spelling exactly, for example "binaryData", which gives
  // ordinal 7.
  public static BJciN2ObjectType make(String tag) {
    return (BJciN2ObjectType) unconfigured.getRange().get(tag);
  }

  private BJciN2ObjectType(int ordinal) {
    super(ordinal);
  }

  // Must stay below unconfigured, because static fields initialise in text order. Declared
  // earlier, it would hold null.
  public static final BJciN2ObjectType DEFAULT = unconfigured;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2ObjectType.class);


  // Takes an int ordinal rather than an instance. Ordinals 5, 6, 7, 9, 11 and 12 give true. Every
  // other int falls through to false, for example 8 (logicResult), 10 (programmableModuleOutput),
  // 0, or a value outside 0 to 12.
  public static boolean hasSetpoint(int npt) {
    // The six true cases fall through to one shared return. Supporting another type means adding
    // its case label here.
    switch (npt) {
      case ANALOG_DATA_FLOAT:
      case ANALOG_DATA_INTEGER:
      case BINARY_DATA:
      case PROGRAMMABLE_MODULE_CONSTANT:
      case PROGRAMMABLE_MODULE_LOGIC:
      case PROGRAMMABLE_MODULE_ACCUMULATOR:
          return true;
    }

    return false;
  }
}
