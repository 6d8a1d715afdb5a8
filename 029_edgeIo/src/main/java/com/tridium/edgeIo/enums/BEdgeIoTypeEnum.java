package com.tridium.edgeIo.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdgeIoTypeEnum defines the different Types of edge I/O channels.
 *  - universal can be digital or analog input or outputs
 *  - analog can be analog input or analog output
 *  - digital can be digital input or digital output
 */
@NiagaraType
@NiagaraEnum(
  range = { 
    @Range(value = "universal", ordinal = 0),
    @Range(value = "universalOut", ordinal = 1),
    @Range(value = "universalInput", ordinal = 2),

    @Range(value = "analogOut", ordinal = 3),
    @Range(value = "analogInput", ordinal = 4),
    @Range(value = "digitalOut", ordinal = 5),
    @Range(value = "digitalInput", ordinal = 6),
  },
  defaultValue = "universal"
)
public final class BEdgeIoTypeEnum extends BFrozenEnum {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int UNIVERSAL = 0;
  @Generated
  public static final int UNIVERSAL_OUT = 1;
  @Generated
  public static final int UNIVERSAL_INPUT = 2;
  @Generated
  public static final int ANALOG_OUT = 3;
  @Generated
  public static final int ANALOG_INPUT = 4;
  @Generated
  public static final int DIGITAL_OUT = 5;
  @Generated
  public static final int DIGITAL_INPUT = 6;

  /** BEdgeIoTypeEnum constant for universal */
  @Generated
  public static final BEdgeIoTypeEnum universal = new BEdgeIoTypeEnum(UNIVERSAL);
  /** BEdgeIoTypeEnum constant for universalOut */
  @Generated
  public static final BEdgeIoTypeEnum universalOut = new BEdgeIoTypeEnum(UNIVERSAL_OUT);
  /** BEdgeIoTypeEnum constant for universalInput */
  @Generated
  public static final BEdgeIoTypeEnum universalInput = new BEdgeIoTypeEnum(UNIVERSAL_INPUT);
  /** BEdgeIoTypeEnum constant for analogOut */
  @Generated
  public static final BEdgeIoTypeEnum analogOut = new BEdgeIoTypeEnum(ANALOG_OUT);
  /** BEdgeIoTypeEnum constant for analogInput */
  @Generated
  public static final BEdgeIoTypeEnum analogInput = new BEdgeIoTypeEnum(ANALOG_INPUT);
  /** BEdgeIoTypeEnum constant for digitalOut */
  @Generated
  public static final BEdgeIoTypeEnum digitalOut = new BEdgeIoTypeEnum(DIGITAL_OUT);
  /** BEdgeIoTypeEnum constant for digitalInput */
  @Generated
  public static final BEdgeIoTypeEnum digitalInput = new BEdgeIoTypeEnum(DIGITAL_INPUT);

  /** Factory method with ordinal. */
  @Generated
  public static BEdgeIoTypeEnum make(int ordinal)
  {
    return (BEdgeIoTypeEnum)universal.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BEdgeIoTypeEnum make(String tag)
  {
    return (BEdgeIoTypeEnum)universal.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BEdgeIoTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BEdgeIoTypeEnum DEFAULT = universal;

  /**
   * @return BEdgeIoTypeEnum's type.
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoTypeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public String getShortName() {
    switch(getOrdinal()) {
      case BEdgeIoTypeEnum.UNIVERSAL: return "UN";
      case BEdgeIoTypeEnum.UNIVERSAL_OUT: return "UO";
      case BEdgeIoTypeEnum.UNIVERSAL_INPUT: return "UI";

      case BEdgeIoTypeEnum.ANALOG_OUT: return "AO";
      case BEdgeIoTypeEnum.ANALOG_INPUT: return "AI";
      case BEdgeIoTypeEnum.DIGITAL_OUT: return "DO";
      case BEdgeIoTypeEnum.DIGITAL_INPUT: return "DI";
    }

    return "UN";
  }
  public boolean isUniversal() { return getOrdinal() <= UNIVERSAL_INPUT; }
  public boolean isAnalog() { return getOrdinal() <= ANALOG_INPUT; }

}
