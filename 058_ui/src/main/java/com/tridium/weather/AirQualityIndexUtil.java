package com.tridium.weather;

/**
 * AirQualityIndexUtil converts pollutant concentrations to the EPA Air Quality Index (0 to 500)
 * by linear interpolation between the breakpoints of the index:
 * I = (Ihi - Ilo) / (Chi - Clo) * (C - Clo) + Ilo, rounded to the nearest integer.
 */
public final class AirQualityIndexUtil
{
  private AirQualityIndexUtil() {}

  /** Index breakpoints, each row {Ilo, Ihi}. */
  private static final int[][] INDEX = { {0, 50}, {51, 100}, {101, 150}, {151, 200}, {201, 300}, {301, 400}, {401, 500} };

  /**
   * Ozone in ppm, truncated to 3 decimals: the 8-hour breakpoints up to 0.200 ppm (300), then the
   * 1-hour breakpoints of 301 to 500 (0.405 to 0.604 ppm); what lies between stays at 300.
   */
  private static final double[][] OZONE = {
    {0.000, 0.054}, {0.055, 0.070}, {0.071, 0.085}, {0.086, 0.105}, {0.106, 0.200}, {0.405, 0.504}, {0.505, 0.604} };

  /** PM2.5 (24-hour) in micrograms per cubic metre, truncated to 1 decimal. */
  private static final double[][] PM2_5 = {
    {0.0, 12.0}, {12.1, 35.4}, {35.5, 55.4}, {55.5, 150.4}, {150.5, 250.4}, {250.5, 350.4}, {350.5, 500.4} };

  /** The index of an ozone concentration in ppm. */
  public static int ozoneConcentrationToAqi(double ppm)
  {
    // Truncated, not rounded: 0.0549 ppm counts as 0.054, which is index 50.
    double c = truncate(ppm, 1000);
    // The tables skip 0.200 to 0.405 ppm. A value in that gap, such as 0.300, stays at 300.
    if (c > OZONE[4][1] && c < OZONE[5][0])
      return INDEX[4][1];
    return toAqi(c, OZONE);
  }

  /** The index of a PM2.5 concentration in micrograms per cubic metre. */
  public static int particulateConcentrationToAqi(double ugPerM3)
  {
    return toAqi(truncate(ugPerM3, 10), PM2_5);
  }

  private static double truncate(double c, int scale)
  {
    // Negative values count as 0. The 1e-9 keeps a product just below a whole number, from
    // floating point, from being floored one step down.
    return c <= 0 ? 0 : Math.floor(c * scale + 1e-9) / scale;
  }

  /** The row whose upper breakpoint the concentration does not pass; 500 above the table. */
  private static int toAqi(double c, double[][] table)
  {
    for (int i = 0; i < table.length; i++)
      if (c <= table[i][1])
        return interpolate(Math.max(c, table[i][0]), table[i], INDEX[i]);
    return INDEX[INDEX.length - 1][1];
  }

  private static int interpolate(double c, double[] conc, int[] index)
  {
    // For example PM2.5 40.2 in row 35.5 to 55.4 gives 49 / 19.9 * 4.7 + 101 = 112.6, which rounds
    // to 113.
    return (int)Math.round((index[1] - index[0]) / (conc[1] - conc[0]) * (c - conc[0]) + index[0]);
  }
}
