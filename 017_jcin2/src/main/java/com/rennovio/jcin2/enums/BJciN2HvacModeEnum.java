/*
 * Defines the frozen Niagara enum of HVAC occupancy modes: occupied, unoccupied, startup and
 * shutdown, with ordinals 0 to 3 in declaration order. The static instances are the values, and
 * make converts an ordinal or a tag through the range of the occupied instance. DEFAULT is
 * occupied, matching the annotation.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2HvacModeEnum lists the HVAC modes for N2 devices.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "occupied" ),
        @Range ( "unoccupied" ),
        @Range ( "startup" ),
        @Range ( "shutdown" )
        },
  defaultValue = "occupied")
public final class BJciN2HvacModeEnum
  extends BFrozenEnum
{
  // These numbers must follow the tag order; for example, SHUTDOWN is 3 because "shutdown" is the
  // last of the four tags.
  public static final int OCCUPIED = 0;
  public static final int UNOCCUPIED = 1;
  public static final int STARTUP = 2;
  public static final int SHUTDOWN = 3;

  public static final BJciN2HvacModeEnum occupied = new BJciN2HvacModeEnum( OCCUPIED );
  public static final BJciN2HvacModeEnum unoccupied = new BJciN2HvacModeEnum( UNOCCUPIED );
  public static final BJciN2HvacModeEnum startup = new BJciN2HvacModeEnum( STARTUP );
  public static final BJciN2HvacModeEnum shutdown = new BJciN2HvacModeEnum( SHUTDOWN );

  public static BJciN2HvacModeEnum make(int ordinal)
  {
    // Resolves by number; for example, make(2) returns startup.
    return (BJciN2HvacModeEnum)occupied.getRange().get(ordinal, false);
  }

  public static BJciN2HvacModeEnum make(String tag)
  {
    // Resolves by tag; for example, make("unoccupied") returns the instance with ordinal 1.
    return (BJciN2HvacModeEnum)occupied.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the four static instances are the only values.
  private BJciN2HvacModeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is occupied ordinal.
   */
  public static final BJciN2HvacModeEnum DEFAULT = occupied;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2HvacModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
