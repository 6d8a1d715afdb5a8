/*
 * Defines the frozen Niagara enum of HVAC equipment types. Unlike the other enums here, its
 * ordinals are set explicitly and run from 1 for heatOnly to 5 for heatCool. The static instances
 * are the values, and make converts an ordinal or a tag through the range of heatOnly. No value
 * has ordinal 0, so code that treats 0 as the default does not apply to this enum; its default,
 * heatOnly, is ordinal 1.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2EquipmentTypeEnum are used in defining the equipment type of HVAC equipment.
 * Ordinals start at 1.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( value = "heatOnly", ordinal = 1 ),
        @Range ( value = "coolOnly", ordinal = 2 ),
        @Range ( value = "singleOutput", ordinal = 3 ),
        @Range ( value = "splitRange", ordinal = 4 ),
        @Range ( value = "heatCool", ordinal = 5 )
        },
  defaultValue = "heatOnly")
public final class BJciN2EquipmentTypeEnum
  extends BFrozenEnum
{
  // Each int must equal the explicit ordinal in its @Range entry, not the tag's position; for
  // example, SPLIT_RANGE is 4, matching ordinal = 4.
  public static final int HEAT_ONLY = 1;
  public static final int COOL_ONLY = 2;
  public static final int SINGLE_OUTPUT = 3;
  public static final int SPLIT_RANGE = 4;
  public static final int HEAT_COOL = 5;


  public static final BJciN2EquipmentTypeEnum heatOnly = new BJciN2EquipmentTypeEnum( HEAT_ONLY );
  public static final BJciN2EquipmentTypeEnum coolOnly = new BJciN2EquipmentTypeEnum( COOL_ONLY );
  public static final BJciN2EquipmentTypeEnum singleOutput = new BJciN2EquipmentTypeEnum( SINGLE_OUTPUT );
  public static final BJciN2EquipmentTypeEnum splitRange = new BJciN2EquipmentTypeEnum( SPLIT_RANGE );
  public static final BJciN2EquipmentTypeEnum heatCool = new BJciN2EquipmentTypeEnum( HEAT_COOL );

  public static BJciN2EquipmentTypeEnum make(int ordinal)
  {
    // Resolves by the explicit ordinal; for example, make(5) gives heatCool and make(1) gives
    // heatOnly.
    return (BJciN2EquipmentTypeEnum)heatOnly.getRange().get(ordinal, false);
  }

  public static BJciN2EquipmentTypeEnum make(String tag)
  {
    // Resolves by tag; for example, make("coolOnly") returns the instance with ordinal 2.
    return (BJciN2EquipmentTypeEnum)heatOnly.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the five instances above are the only values.
  private BJciN2EquipmentTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is heatOnly ordinal.
   */
  public static final BJciN2EquipmentTypeEnum DEFAULT = heatOnly;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2EquipmentTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
