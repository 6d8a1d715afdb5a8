package com.tridium.weather.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWeatherIconSize determines the pixel dimensions of weather icon images.
 *
 * @see BCurrentWeatherView
 * @see BForecastView
 * @see BMoonView
 */
@NiagaraType
@NiagaraEnum(range = { @Range("x32"), @Range("x64") })
public final class BWeatherIconSize extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /** Ordinal value for {@code x32}. */
  @Generated
  public static final int X_32 = 0;

  /** Ordinal value for {@code x64}. */
  @Generated
  public static final int X_64 = 1;

  /** BWeatherIconSize constant for {@code x32}. */
  @Generated
  public static final BWeatherIconSize x32 = new BWeatherIconSize(X_32);

  /** BWeatherIconSize constant for {@code x64}. */
  @Generated
  public static final BWeatherIconSize x64 = new BWeatherIconSize(X_64);

  /** Factory method with ordinal. */
  @Generated
  public static BWeatherIconSize make(int ordinal)
  {
    return (BWeatherIconSize)x32.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BWeatherIconSize make(String tag)
  {
    return (BWeatherIconSize)x32.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BWeatherIconSize(int ordinal) { super(ordinal); }

  @Generated
  public static final BWeatherIconSize DEFAULT = x32;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWeatherIconSize.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
