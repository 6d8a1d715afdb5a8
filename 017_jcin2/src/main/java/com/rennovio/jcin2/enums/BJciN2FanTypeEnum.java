/*
 * Defines the frozen Niagara enum of fan types: noFan, seriesFan, parallelFan and parallelFlowFan,
 * with ordinals 0 to 3 in declaration order. Callers use the static instances or convert an
 * ordinal or a tag through make. DEFAULT is noFan, which matches the annotation's defaultValue.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * HVAC fan types.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "noFan" ),
        @Range ( "seriesFan" ),
        @Range ( "parallelFan" ),
        @Range ( "parallelFlowFan" )
        },
  defaultValue = "noFan")
public final class BJciN2FanTypeEnum
  extends BFrozenEnum
{
  // Each int must match its tag's position; for example, PARALLEL_FLOW_FAN is 3 because its tag is
  // fourth.
  public static final int NO_FAN = 0;
  public static final int SERIES_FAN = 1;
  public static final int PARALLEL_FAN = 2;
  public static final int PARALLEL_FLOW_FAN = 3;

  public static final BJciN2FanTypeEnum noFan = new BJciN2FanTypeEnum( NO_FAN );
  public static final BJciN2FanTypeEnum seriesFan = new BJciN2FanTypeEnum( SERIES_FAN );
  public static final BJciN2FanTypeEnum parallelFan = new BJciN2FanTypeEnum( PARALLEL_FAN );
  public static final BJciN2FanTypeEnum parallelFlowFan = new BJciN2FanTypeEnum( PARALLEL_FLOW_FAN );

  public static BJciN2FanTypeEnum make(int ordinal)
  {
    // Resolves by number; for example, make(1) gives seriesFan.
    return (BJciN2FanTypeEnum)noFan.getRange().get(ordinal, false);
  }

  public static BJciN2FanTypeEnum make(String tag)
  {
    // Resolves by tag; for example, make("parallelFan") gives the instance with ordinal 2.
    return (BJciN2FanTypeEnum)noFan.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the four instances above are the only values.
  private BJciN2FanTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is noFan ordinal.
   */
  public static final BJciN2FanTypeEnum DEFAULT = noFan;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2FanTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
