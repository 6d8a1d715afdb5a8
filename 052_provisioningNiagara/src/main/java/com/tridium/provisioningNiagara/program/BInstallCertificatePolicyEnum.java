package com.tridium.provisioningNiagara.program;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BInstallCertificatePolicyEnum specifies the policy for handling certificates.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("installUnique"),
    @Range("replace"),
    @Range("dontInstall") },
  defaultValue = "installUnique"
)
public final class BInstallCertificatePolicyEnum extends BFrozenEnum
{
/*+ ----------------------------------------------------------------
  | BEGIN GENERATED CODE
  |~  <editor-fold defaultstate="collapsed" desc="Generated Code">
  ------------------------------------------------------------------ */

  /**
   * Ordinal constant for <code>installUnique</code> tag.
   * @see #installUnique
   */
  @Generated
  public static final int INSTALL_UNIQUE = 0;

  /**
   * Ordinal constant for <code>replace</code> tag.
   * @see #replace
   */
  @Generated
  public static final int REPLACE = 1;

  /**
   * Ordinal constant for <code>dontInstall</code> tag.
   * @see #dontInstall
   */
  @Generated
  public static final int DONT_INSTALL = 2;

  /**
   * Static constant for <code>installUnique</code> tag.
   * @see #INSTALL_UNIQUE
   */
  @Generated
  public static final BInstallCertificatePolicyEnum installUnique = new BInstallCertificatePolicyEnum(INSTALL_UNIQUE);

  /**
   * Static constant for <code>replace</code> tag.
   * @see #REPLACE
   */
  @Generated
  public static final BInstallCertificatePolicyEnum replace = new BInstallCertificatePolicyEnum(REPLACE);

  /**
   * Static constant for <code>dontInstall</code> tag.
   * @see #DONT_INSTALL
   */
  @Generated
  public static final BInstallCertificatePolicyEnum dontInstall = new BInstallCertificatePolicyEnum(DONT_INSTALL);

  /**
   * Returns the BInstallCertificatePolicyEnum instance with the specified ordinal value.
   */
  @Generated
  public static BInstallCertificatePolicyEnum make(int ordinal)
  {
    return (BInstallCertificatePolicyEnum)installUnique.getRange().get(ordinal, false);
  }

  /**
   * Returns the BInstallCertificatePolicyEnum instance with the specified string tag.
   */
  @Generated
  public static BInstallCertificatePolicyEnum make(String tag)
  {
    return (BInstallCertificatePolicyEnum)installUnique.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  @Generated
  private BInstallCertificatePolicyEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Return the default tag value.
   */
  @Generated
  public static final BInstallCertificatePolicyEnum DEFAULT = installUnique;

//</editor-fold>
/*+ ------------------------------------------------------------
  |  END GENERATED CODE
  +============================================================ */

  /**
   * Enum type
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BInstallCertificatePolicyEnum.class);
}
