package com.tridium.provisioningNiagara.license;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraEnum(
  range = {
    @Range("unknown"),
    @Range("upToDate"),
    @Range("outOfDate")
  }
)

public final class BLicenseStatus
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region /+ Fixed " ordinal" for slot "unknown" +/
  /** Ordinal value for "unknown" */
  @Generated
  public static final int UNKNOWN = 0;
//endregion /+ Fixed " ordinal" for slot "unknown" +/

//region /+ Fixed " ordinal" for slot "upToDate" +/
  /** Ordinal value for "upToDate" */
  @Generated
  public static final int UP_TO_DATE = 1;
//endregion /+ Fixed " ordinal" for slot "upToDate" +/

//region /+ Fixed " ordinal" for slot "outOfDate" +/
  /** Ordinal value for "outOfDate" */
  @Generated
  public static final int OUT_OF_DATE = 2;
//endregion /+ Fixed " ordinal" for slot "outOfDate" +/

//region /+ Fixed Slot "unknown" +/
  /** Slot for {@link #unknown} */
  @Generated
  public static final BLicenseStatus unknown = new BLicenseStatus(UNKNOWN);
//endregion /+ Fixed Slot "unknown" +/

//region /+ Fixed Slot "upToDate" +/
  /** Slot for {@link #upToDate} */
  @Generated
  public static final BLicenseStatus upToDate = new BLicenseStatus(UP_TO_DATE);
//endregion /+ Fixed Slot "upToDate" +/

//region /+ Fixed Slot "outOfDate" +/
  /** Slot for {@link #outOfDate} */
  @Generated
  public static final BLicenseStatus outOfDate = new BLicenseStatus(OUT_OF_DATE);
//endregion /+ Fixed Slot "outOfDate" +/

//region /+ Factory Method +/
  /**
   * Factory method with ordinal.
   */
  @Generated
  public static BLicenseStatus make(int ordinal)
  {
    return (BLicenseStatus)unknown.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   */
  @Generated
  public static BLicenseStatus make(String tag)
  {
    return (BLicenseStatus)unknown.getRange().get(tag);
  }
//endregion /+ Factory Method +/

//region /+ Constructor +/
  @Generated
  private BLicenseStatus(int ordinal) { super(ordinal); }
//endregion /+ Constructor +/

//region /+ Type +/
  @Generated
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLicenseStatus.class);
//endregion /+ Type +/

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Default value instance.
   */
  @Generated
  public static final BLicenseStatus DEFAULT = BLicenseStatus.unknown;


}
