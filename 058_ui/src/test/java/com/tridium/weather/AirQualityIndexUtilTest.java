package com.tridium.weather;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The EPA breakpoints of ozone and PM2.5. */
class AirQualityIndexUtilTest
{
  @Test
  void ozoneBreakpoints()
  {
    // A negative concentration gives 0.
    assertEquals(0, AirQualityIndexUtil.ozoneConcentrationToAqi(-0.01));
    assertEquals(50, AirQualityIndexUtil.ozoneConcentrationToAqi(0.0549));   // truncated to 0.054
    assertEquals(51, AirQualityIndexUtil.ozoneConcentrationToAqi(0.055));
    assertEquals(100, AirQualityIndexUtil.ozoneConcentrationToAqi(0.070));
    assertEquals(200, AirQualityIndexUtil.ozoneConcentrationToAqi(0.105));
    assertEquals(300, AirQualityIndexUtil.ozoneConcentrationToAqi(0.300));   // above the 8-hour table, below 1-hour 301
    assertEquals(301, AirQualityIndexUtil.ozoneConcentrationToAqi(0.405));
    assertEquals(500, AirQualityIndexUtil.ozoneConcentrationToAqi(0.9));
  }

  @Test
  void particulateBreakpoints()
  {
    // 12.09 truncates to 12.0, the top of the first row.
    assertEquals(50, AirQualityIndexUtil.particulateConcentrationToAqi(12.09));
    assertEquals(51, AirQualityIndexUtil.particulateConcentrationToAqi(12.1));
    assertEquals(101, AirQualityIndexUtil.particulateConcentrationToAqi(35.5));
    assertEquals(200, AirQualityIndexUtil.particulateConcentrationToAqi(150.4));
    assertEquals(400, AirQualityIndexUtil.particulateConcentrationToAqi(350.4));
    // Above the last breakpoint the index is capped at 500.
    assertEquals(500, AirQualityIndexUtil.particulateConcentrationToAqi(600));
  }
}
