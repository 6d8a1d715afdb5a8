package com.tridium.clUtilsNiagara.model;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class to support remote schedule targets managed by schedule import extensions.
 */
@NiagaraType
@NiagaraProperties(
{
    @NiagaraProperty(
        name = "remoteScheduleSourceSlot",
        type = "String",
        defaultValue = "",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "remoteScheduleTargetId",
        type = "String",
        defaultValue = "",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "remoteScheduleTargetSlot",
        type = "String",
        defaultValue = "",
        flags = Flags.READONLY
    )
})
public class BNiagaraRemoteScheduleTarget
    extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property remoteScheduleSourceSlot = newProperty(Flags.READONLY, "", null);

  @Generated
  public String getRemoteScheduleSourceSlot()
  {
    return getString(remoteScheduleSourceSlot);
  }

  @Generated
  public void setRemoteScheduleSourceSlot(String v)
  {
    setString(remoteScheduleSourceSlot, v, null);
  }

  @Generated
  public static final Property remoteScheduleTargetId = newProperty(Flags.READONLY, "", null);

  @Generated
  public String getRemoteScheduleTargetId()
  {
    return getString(remoteScheduleTargetId);
  }

  @Generated
  public void setRemoteScheduleTargetId(String v)
  {
    setString(remoteScheduleTargetId, v, null);
  }

  @Generated
  public static final Property remoteScheduleTargetSlot = newProperty(Flags.READONLY, "", null);

  @Generated
  public String getRemoteScheduleTargetSlot()
  {
    return getString(remoteScheduleTargetSlot);
  }

  @Generated
  public void setRemoteScheduleTargetSlot(String v)
  {
    setString(remoteScheduleTargetSlot, v, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraRemoteScheduleTarget.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BNiagaraRemoteScheduleTarget()
  {
  }

  public BNiagaraRemoteScheduleTarget(String sourceSlot, String targetOrd, String targetSlot)
  {
    setRemoteScheduleSourceSlot(sourceSlot);
    setRemoteScheduleTargetId(targetOrd);
    setRemoteScheduleTargetSlot(targetSlot);
  }

////////////////////////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////////////////////////

  public String getDetails()
  {
    return "src: slot=" + getRemoteScheduleSourceSlot()
          + "; tgt: id=" + getRemoteScheduleTargetId()
          + ", slot=" + getRemoteScheduleTargetSlot();
  }

}
