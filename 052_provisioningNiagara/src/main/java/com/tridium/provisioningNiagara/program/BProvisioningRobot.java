package com.tridium.provisioningNiagara.program;

import com.tridium.program.BRobotCode;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BProvisioningRobot holds robot code and its source for provisioning jobs.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "robotCode",
    type = "BRobotCode",
    defaultValue = "new BRobotCode()",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "source",
    type = "String",
    defaultValue = "",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "checksum",
    type = "int",
    defaultValue = "0",
    flags = Flags.HIDDEN
  )
})
public class BProvisioningRobot
  extends BComponent
{
/*+ ----------------------------------------------------------------
  | BEGIN GENERATED CODE
  |~  <editor-fold defaultstate="collapsed" desc="Generated Code">
  ------------------------------------------------------------------ */

  /**
   * Slot for the {@code robotCode} property.
   * The robotCode
   * @see #getRobotCode
   * @see #setRobotCode
   */
  @Generated
  public static final Property robotCode = newProperty(Flags.HIDDEN, new BRobotCode(), null);

  /**
   * Get the {@code robotCode} property.
   * The robotCode
   * @see #robotCode
   */
  @Generated
  public BRobotCode getRobotCode() { return (BRobotCode)get(robotCode); }

  /**
   * Set the {@code robotCode} property.
   * The robotCode
   * @see #robotCode
   */
  @Generated
  public void setRobotCode(BRobotCode v) { set(robotCode, v, null); }

  /**
   * Slot for the {@code source} property.
   * The source.
   * @see #getSource
   * @see #setSource
   */
  @Generated
  public static final Property source = newProperty(Flags.HIDDEN, "", null);

  /**
   * Get the {@code source} property.
   * The source.
   * @see #source
   */
  @Generated
  public String getSource() { return getString(source); }

  /**
   * Set the {@code source} property.
   * The source.
   * @see #source
   */
  @Generated
  public void setSource(String v) { setString(source, v, null); }

  /**
   * Slot for the {@code checksum} property.
   * A checksum of the payload.
   * @see #getChecksum
   * @see #setChecksum
   */
  @Generated
  public static final Property checksum = newProperty(Flags.HIDDEN, 0, null);

  /**
   * Get the {@code checksum} property.
   * A checksum of the payload.
   * @see #checksum
   */
  @Generated
  public int getChecksum() { return getInt(checksum); }

  /**
   * Set the {@code checksum} property.
   * A checksum of the payload.
   * @see #checksum
   */
  @Generated
  public void setChecksum(int v) { setInt(checksum, v, null); }

//</editor-fold>
/*+ ------------------------------------------------------------
  |  END GENERATED CODE
  +============================================================ */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType()  { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BProvisioningRobot.class);

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

  @Override
  public final BPermissions getPermissions(Context cx)
  {
    BPermissions permissions = super.getPermissions(cx);
    if (cx != null && cx.getUser() != null && !cx.getUser().getPermissions().isSuperUser())
    {
      // non-super users get read access at most
      int mask = 0;
      if (permissions.hasOperatorRead())
      {
        mask |= 1;
      }
      if (permissions.hasAdminRead())
      {
        mask |= 0x10;
      }
      permissions = BPermissions.make(mask);
    }
    return permissions;
  }

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////

  @Override
  public BIcon getIcon()
  {
    return ICON;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final BIcon ICON = BIcon.std("script.png");
}
