package com.tridium.edgeIo.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdgeIoModeEnum defines the different Modes of edge I/O channels.
 */
@NiagaraType
@NiagaraEnum(
  range = { 
    @Range(value = "voltageInput", ordinal = 0),
    @Range(value = "currentInput", ordinal = 1),
    @Range(value = "resistanceInput", ordinal = 2),
    @Range(value = "dryContactInput", ordinal = 3),
    @Range(value = "pulseInput", ordinal = 4),

    @Range(value = "voltageOutput", ordinal = 128),
    @Range(value = "currentOutput", ordinal = 129),
    @Range(value = "dryContactOutput", ordinal = 130)

  },
  defaultValue = "voltageInput"
)
public final class BEdgeIoModeEnum extends BFrozenEnum {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int VOLTAGE_INPUT = 0;
  @Generated
  public static final int CURRENT_INPUT = 1;
  @Generated
  public static final int RESISTANCE_INPUT = 2;
  @Generated
  public static final int DRY_CONTACT_INPUT = 3;
  @Generated
  public static final int PULSE_INPUT = 4;
  @Generated
  public static final int VOLTAGE_OUTPUT = 128;
  @Generated
  public static final int CURRENT_OUTPUT = 129;
  @Generated
  public static final int DRY_CONTACT_OUTPUT = 130;

  /** BEdgeIoModeEnum constant for voltageInput */
  @Generated
  public static final BEdgeIoModeEnum voltageInput = new BEdgeIoModeEnum(VOLTAGE_INPUT);
  /** BEdgeIoModeEnum constant for currentInput */
  @Generated
  public static final BEdgeIoModeEnum currentInput = new BEdgeIoModeEnum(CURRENT_INPUT);
  /** BEdgeIoModeEnum constant for resistanceInput */
  @Generated
  public static final BEdgeIoModeEnum resistanceInput = new BEdgeIoModeEnum(RESISTANCE_INPUT);
  /** BEdgeIoModeEnum constant for dryContactInput */
  @Generated
  public static final BEdgeIoModeEnum dryContactInput = new BEdgeIoModeEnum(DRY_CONTACT_INPUT);
  /** BEdgeIoModeEnum constant for pulseInput */
  @Generated
  public static final BEdgeIoModeEnum pulseInput = new BEdgeIoModeEnum(PULSE_INPUT);
  /** BEdgeIoModeEnum constant for voltageOutput */
  @Generated
  public static final BEdgeIoModeEnum voltageOutput = new BEdgeIoModeEnum(VOLTAGE_OUTPUT);
  /** BEdgeIoModeEnum constant for currentOutput */
  @Generated
  public static final BEdgeIoModeEnum currentOutput = new BEdgeIoModeEnum(CURRENT_OUTPUT);
  /** BEdgeIoModeEnum constant for dryContactOutput */
  @Generated
  public static final BEdgeIoModeEnum dryContactOutput = new BEdgeIoModeEnum(DRY_CONTACT_OUTPUT);

  /** Factory method with ordinal. */
  @Generated
  public static BEdgeIoModeEnum make(int ordinal)
  {
    return (BEdgeIoModeEnum)voltageInput.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BEdgeIoModeEnum make(String tag)
  {
    return (BEdgeIoModeEnum)voltageInput.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BEdgeIoModeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BEdgeIoModeEnum DEFAULT = voltageInput;

  /**
   * @return BEdgeIoModeEnum's type.
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoModeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
