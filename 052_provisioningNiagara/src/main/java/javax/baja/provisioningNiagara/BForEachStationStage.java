package javax.baja.provisioningNiagara;

import javax.baja.batchJob.BJobStage;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The stage of a Niagara network job whose steps run on each station.
 */
@NiagaraType
public class BForEachStationStage
  extends BJobStage
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BForEachStationStage.class);

  /**
   * Only device steps are accepted, since each step in this stage runs on every station.
   */
  @Override
  public boolean isChildLegal(BComponent child) { return child instanceof BDeviceJobStep; }
}
