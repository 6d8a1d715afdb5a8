package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.status.BStatusValue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.license.NAFFeatureUtil;
import com.norderio.analytics.point.BAnalyticProxyExt;

/** The host licence refuses the analytics feature; the service faults, raises its alarm and answers nothing. */
class LicenceTest
{
  @TempDir Path home;

  @Test
  void refusedLicenceFaultsTheServiceRaisesItsAlarmAndStopsTheEngine() throws Exception
  {
    assertFalse(NAFFeatureUtil.isSubscriptionActive());
    assertEquals(0L, NAFFeatureUtil.getLimit("point.limit"));
    assertEquals(0L, NAFFeatureUtil.getExpiry());

    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      assertTrue(s.service.getStatus().isFault());
      assertTrue(s.service.isFatalFault());
      assertFalse(s.service.isSteady());

      List<BAlarmRecord> alarms = ((BAlarmService)s.at("/Services/AlarmService")).getAlarmDb().copies();
      assertEquals(1, alarms.size());
      assertEquals(BSourceState.fault, alarms.get(0).getSourceState());
      assertEquals(s.service.getHandleOrd().toString(), alarms.get(0).getSource().toString().replace("station:|", ""));

      assertTrue(((BStatusValue)s.get("station:|slot:/Site|analyticValue:data=hs:power")).getStatus().isNull());
      // its check at steady state may come before the licence is refused; a poll of it checks again
      BAnalyticProxyExt ext = (BAnalyticProxyExt)s.at("/Site/AvgPower/proxyExt");
      ext.run();
      assertTrue(ext.getStatus().isFault());
      assertTrue(ext.getFaultCause().contains("subscription.expired"));
    }
  }
}
