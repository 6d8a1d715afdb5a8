package com.tridium.provisioningNiagara.time;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of time step methods.  Ie the source of the time to inject into the target
 */
@NiagaraType

@NiagaraEnum(
  range =
  {
    @Range(value = "supervisor", ordinal = BTimeStepEnum.SUPERVISOR),
    @Range(value = "selected", ordinal = BTimeStepEnum.SELECTED),
    @Range(value = "ntp", ordinal = BTimeStepEnum.NTP)
  }
)
public final class BTimeStepEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int SUPERVISOR = 0;
  @Generated
  public static final int SELECTED = 1;
  @Generated
  public static final int NTP = 2;

  @Generated
  public static final BTimeStepEnum supervisor = new BTimeStepEnum(SUPERVISOR);
  @Generated
  public static final BTimeStepEnum selected = new BTimeStepEnum(SELECTED);
  @Generated
  public static final BTimeStepEnum ntp = new BTimeStepEnum(NTP);

  @Generated
  public static BTimeStepEnum make(int ordinal)
  {
    return (BTimeStepEnum)supervisor.getRange().get(ordinal, false);
  }

  @Generated
  public static BTimeStepEnum make(String tag)
  {
    return (BTimeStepEnum)supervisor.getRange().get(tag);
  }

  @Generated
  private BTimeStepEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BTimeStepEnum DEFAULT = supervisor;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTimeStepEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
