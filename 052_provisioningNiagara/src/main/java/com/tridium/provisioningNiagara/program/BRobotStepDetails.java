package com.tridium.provisioningNiagara.program;

import com.tridium.nd.BNiagaraStation;
import com.tridium.program.BRobotResult;

import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRobotStepDetails stores information for each job step.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "robotOrd",
    type="BOrd",
    defaultValue = "BOrd.NULL",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "robotResult",
    type = "BRobotResult",
    defaultValue = "new BRobotResult()",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "robotSource",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  )
})
public class BRobotStepDetails
  extends BDeviceStepDetails
{
/*+ ----------------------------------------------------------------
  | BEGIN BDeviceStepDetails GENERATED CODE FOR USER PROPERTIES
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

  /**
   * Slot for the {@code robotResult} property.
   * @see #getRobotResult
   * @see #setRobotResult
   */
  @Generated
  public static final Property robotResult = newProperty(Flags.READONLY, new BRobotResult(), null);

  /**
   * Get the {@code robotResult} property.
   * @see #robotResult
   */
  @Generated
  public BRobotResult getRobotResult() { return (BRobotResult)get(robotResult); }

  /**
   * Set the {@code robotResult} property.
   * @see #robotResult
   */
  @Generated
  public void setRobotResult(BRobotResult v) { set(robotResult, v, null); }

  /**
   * Slot for the {@code robotSource} property.
   * @see #getRobotSource
   * @see #setRobotSource
   */
  @Generated
  public static final Property robotSource = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code robotSource} property.
   * @see #robotSource
   */
  @Generated
  public String getRobotSource() { return getString(robotSource); }

  /**
   * Set the {@code robotSource} property.
   * @see #robotSource
   */
  @Generated
  public void setRobotSource(String v) { setString(robotSource, v, null); }

//</editor-fold>
/*+ ------------------------------------------------------------
  |  END BDeviceStepDetails GENERATED CODE
  +============================================================ */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRobotStepDetails.class);

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BRobotStepDetails() {} //default constructor for use in loading type

  public BRobotStepDetails(BNiagaraStation station, BRobotJobStep jobStep)
  {
    super(station, jobStep);

    setRobotOrd(jobStep.getRobotOrd());
    BProvisioningRobot robot = jobStep.getRobot(station);
    setRobotSource(robot.getSource());
  } 
}
