package com.tridium.provisioningNiagara.program;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.install.BDependency;
import com.tridium.install.BRemoteDaemonPlatform;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.program.BProgramService;
import com.tridium.program.BRobotCode;
import com.tridium.program.BRobotResult;
import com.tridium.provisioningNiagara.BPlatformConnection;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.io.BIEncodable;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BRobotJobStep runs a provisioning robot on each station.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "robotOrd",
  type="BOrd",
  defaultValue = "BOrd.NULL",
  flags = Flags.READONLY
)
public class BRobotJobStep
  extends BDeviceJobStep
  implements BIEncodable
{
/*+ ----------------------------------------------------------------
  | BEGIN BDeviceJobStep GENERATED CODE FOR USER PROPERTIES
  |~  <editor-fold defaultstate="collapsed" desc="Generated Code">
  ------------------------------------------------------------------ */

  /**
   * Slot for the {@code robotOrd} property.
   * @see #getRobotOrd
   * @see #setRobotOrd
   */
  @Generated
  public static final Property robotOrd = newProperty(Flags.READONLY, BOrd.NULL, null);

  /**
   * Get the {@code robotOrd} property.
   * @see #robotOrd
   */
  @Generated
  public BOrd getRobotOrd() { return (BOrd)get(robotOrd); }

  /**
   * Set the {@code robotOrd} property.
   * @see #robotOrd
   */
  @Generated
  public void setRobotOrd(BOrd v) { set(robotOrd, v, null); }

//</editor-fold>
/*+ ------------------------------------------------------------
  |  END BDeviceJobStep GENERATED CODE
  +============================================================ */
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRobotJobStep.class);
  
/**
 * Default constructor.
 */
  public BRobotJobStep() {} //default constructor for use in decoding

/**
 * Convenience constructor.
 */
  public BRobotJobStep(BProvisioningRobot robot)
  {
    setRobotOrd(robot.getOrdInSpace());
  }

////////////////////////////////////////////////////////////////
// BDeviceJobStep
////////////////////////////////////////////////////////////////

  protected BDeviceStepDetails makeDetails(BDevice device)
  {
    BNiagaraStation station = (BNiagaraStation)device;
    BRobotStepDetails result = new BRobotStepDetails(station, this);
    add(SlotPath.escape(station.getStationName()), result, 4);
    return result;
  }


  protected void doRun(BBatchJobService svc, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op)
    throws Exception
  {
    BPlatformConnection platformConn = (BPlatformConnection) device.getMixIn(BPlatformConnection.TYPE);

    if (platformConn.isUnoperational())
    {
      details.failed("provisioningNiagara", "AbstractSoftwareStep.platformConnUnoperational",
        new String[] {
          device.getDisplayName(null),
          BFormat.getEncodedPattern(platformConn.getStatus())
        }
      );
      details.complete(BJobState.failed);
      return;
    }

    BDaemonSession daemonSession = platformConn.getDaemonSession();
    if (daemonSession == null)
    {
      details.failed("provisioningNiagara", "AbstractSoftwareStep.platformConnUnavailable", new String[] {device.getDisplayName(null)});
      details.complete(BJobState.failed);
      return;
    }
    if(!daemonSession.getHostProperties().isNiagara4())
    {
      details.failed("provisioningNiagara", "RobotJobStep.axStation",
        new String[] {device.getDisplayName(null)}
      );
      details.complete(BJobState.failed);
      return;
    }

    BRobotCode code = getRobot(svc).getRobotCode();
    BRemoteDaemonPlatform platform = BRemoteDaemonPlatform.make(daemonSession, null, false);
    platform.checkSession();
    for(String moduleName : code.parseDependencies())
    {
      if(!platform.meets(BDependency.forModule(moduleName)))
      {
        details.failed("provisioningNiagara", "RobotJobStep.unmetDependency",
          new String[]{device.getDisplayName(null), moduleName });
        details.complete(BJobState.failed);
        return;
      }
    }

    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(device, details))
    {
      BFoxSession session = util.getEngagedFoxSession();
      BProgramService programService = (BProgramService)BOrd.make("service:program:ProgramService").get(session);
      programService.lease(1);  // lease the program service before running the robot

      BRobotResult result = programService.runRobot(code);
      ((BRobotStepDetails)details).setRobotResult(result);
      if(!result.getSuccess()) 
      {
        details.failed("program", result.getFailCause());
        details.complete(BJobState.failed);
      }
    }
  }

  protected BProvisioningRobot getRobot(BObject base)
  {
    return (BProvisioningRobot)getRobotOrd().get(base);
  }

  @Override
  public BIcon getIcon()
  {
    return ICON;
  }

  @Override
  public String toString(Context cx)
  {
    return getLexicon().getText("RobotJobStep.display");
  }

////////////////////////////////////////////////////////////////
// BIEncodable
////////////////////////////////////////////////////////////////

  public void encode(DataOutput out)
    throws IOException
  {
    getRobotOrd().encode(out);
  }

  public BObject decode(DataInput in)
    throws IOException
  {
    BRobotJobStep result = new BRobotJobStep();
    result.setRobotOrd((BOrd)BOrd.DEFAULT.decode(in));
    return result;
  }

  @Override
  public String encodeToString()
    throws IOException
  {
    return getRobotOrd().encodeToString();
  }

  @Override
  public BObject decodeFromString(String s)
    throws IOException
  {
    BRobotJobStep result = new BRobotJobStep();
    result.setRobotOrd((BOrd)BOrd.DEFAULT.decodeFromString(s));
    return result;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final BIcon ICON = BIcon.std("script.png");
}
