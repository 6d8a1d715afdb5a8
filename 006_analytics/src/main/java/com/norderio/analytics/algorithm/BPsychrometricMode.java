package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
(
  range={@Range(value="dewpointTemp",ordinal=0),
         @Range(value="enthalpy",ordinal=1),
         @Range(value="saturationPressure",ordinal=2),
         @Range(value="vaporPressure",ordinal=3),
         @Range(value="wetbulbTemp",ordinal=4)}
)
public final class BPsychrometricMode
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * Ordinal value when dewpointTemp
   */
  @Generated
  public static final int DEWPOINT_TEMP = 0;

  /**
   * Ordinal value when enthalpy
   */
  @Generated
  public static final int ENTHALPY = 1;

  /**
   * Ordinal value when saturationPressure
   */
  @Generated
  public static final int SATURATION_PRESSURE = 2;

  /**
   * Ordinal value when vaporPressure
   */
  @Generated
  public static final int VAPOR_PRESSURE = 3;

  /**
   * Ordinal value when wetbulbTemp
   */
  @Generated
  public static final int WETBULB_TEMP = 4;

  /**
   * Singleton instance for dewpointTemp.
   */
  @Generated
  public static final BPsychrometricMode dewpointTemp = new BPsychrometricMode(DEWPOINT_TEMP);

  /**
   * Singleton instance for enthalpy.
   */
  @Generated
  public static final BPsychrometricMode enthalpy = new BPsychrometricMode(ENTHALPY);

  /**
   * Singleton instance for saturationPressure.
   */
  @Generated
  public static final BPsychrometricMode saturationPressure = new BPsychrometricMode(SATURATION_PRESSURE);

  /**
   * Singleton instance for vaporPressure.
   */
  @Generated
  public static final BPsychrometricMode vaporPressure = new BPsychrometricMode(VAPOR_PRESSURE);

  /**
   * Singleton instance for wetbulbTemp.
   */
  @Generated
  public static final BPsychrometricMode wetbulbTemp = new BPsychrometricMode(WETBULB_TEMP);

  /**
   * Factory method with ordinal.
   */
  @Generated
  public static BPsychrometricMode make(int ordinal)
  {
    return (BPsychrometricMode)dewpointTemp.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag name.
   */
  @Generated
  public static BPsychrometricMode make(String tag)
  {
    return (BPsychrometricMode)dewpointTemp.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  @Generated
  private BPsychrometricMode(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Default instance.
   */
  @Generated
  public static final BPsychrometricMode DEFAULT = dewpointTemp;

  /**
   * Get the type.
   */
  @Generated
  @Override
  public Type getType() { return TYPE; }

  /**
   * Type for this class.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BPsychrometricMode.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
