package javax.baja.provisioningNiagara;

import javax.baja.batchJob.BJobStage;
import javax.baja.batchJob.driver.BNetworkJobStep;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The first stage of a Niagara network job: its steps run once over the network.
 */
@NiagaraType
public class BInitialStage
  extends BJobStage
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInitialStage.class);

  /**
   * Only network steps are accepted, since each step in this stage runs once for the whole
   * network.
   */
  @Override
  public boolean isChildLegal(BComponent child) { return child instanceof BNetworkJobStep; }
}
