/*
 * Defines a fixed six-value Niagara enum of sequence choices, from coolingOnly at ordinal 0
 * through coolHeat4PipeWithReheat at ordinal 5, defaulting to coolingOnly. Values are the shared
 * static instances, and the make overloads find them in the range by ordinal or by tag without
 * creating new ones.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Adding a choice means extending this annotation, an int constant and an instance field together,
 * with the same ordinal in all three, so that 0 to 5 stays gapless.
 */
@NiagaraType
@NiagaraEnum(
  range = { @Range(value = "coolingOnly", ordinal = 0), @Range(value = "heatingOnly", ordinal = 1), @Range(value = "coolingWithReheat", ordinal = 2), @Range(value = "heatingWithReheat", ordinal = 3), @Range(value = "coolHeat4Pipe", ordinal = 4), @Range(value = "coolHeat4PipeWithReheat", ordinal = 5) },
  defaultValue = "coolingOnly"
)
public final class BJciN2TecSeqEnum extends BFrozenEnum
{
  // Use these for switch cases on getOrdinal(); for example, ordinal 4 selects COOL_HEAT_4PIPE.
  public static final int COOLING_ONLY = 0;
  public static final int HEATING_ONLY = 1;
  public static final int COOLING_WITH_REHEAT = 2;
  public static final int HEATING_WITH_REHEAT = 3;
  public static final int COOL_HEAT_4PIPE = 4;
  public static final int COOL_HEAT_4PIPE_WITH_REHEAT = 5;

  // Enum range definition
  public static final BJciN2TecSeqEnum coolingOnly = new BJciN2TecSeqEnum(COOLING_ONLY);
  public static final BJciN2TecSeqEnum heatingOnly = new BJciN2TecSeqEnum(HEATING_ONLY);
  public static final BJciN2TecSeqEnum coolingWithReheat = new BJciN2TecSeqEnum(COOLING_WITH_REHEAT);
  public static final BJciN2TecSeqEnum heatingWithReheat = new BJciN2TecSeqEnum(HEATING_WITH_REHEAT);
  public static final BJciN2TecSeqEnum coolHeat4Pipe = new BJciN2TecSeqEnum(COOL_HEAT_4PIPE);
  public static final BJciN2TecSeqEnum coolHeat4PipeWithReheat = new BJciN2TecSeqEnum(COOL_HEAT_4PIPE_WITH_REHEAT);

  // Factory methods
  public static BJciN2TecSeqEnum make(int ordinal)
  {
    // make(5) returns coolHeat4PipeWithReheat, the same object as the static field, so identity
    // comparison works.
    return (BJciN2TecSeqEnum)coolingOnly.getRange().get(ordinal, false);
  }

  public static BJciN2TecSeqEnum make(String tag)
  {
    // The tag spelling must match the annotation; for example, "coolingWithReheat" gives ordinal
    // 2.
    return (BJciN2TecSeqEnum)coolingOnly.getRange().get(tag);
  }

  /////////////////////////////////////////////////////////////////////////
  // Constructor
  /////////////////////////////////////////////////////////////////////////

  private BJciN2TecSeqEnum(int ordinal)
  {
    super(ordinal);
  }

  /////////////////////////////////////////////////////////////////////////
  // BEnum
  /////////////////////////////////////////////////////////////////////////

  public static final BJciN2TecSeqEnum DEFAULT = coolingOnly;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2TecSeqEnum.class);
}
