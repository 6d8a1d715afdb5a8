package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.time.TimeBinding;
import com.norderio.analytics.util.BAnalyticsRpc;
import com.tridium.json.JSONObject;
import javax.bajax.analytics.data.BAbsStartEndTime;

/** The lookup actions and RPCs of the editors. */
class LookupTest
{
  @TempDir Path home;

  static List<String> ids(BBlob blob) throws Exception
  {
    List<String> ret = new ArrayList<>();
    try (DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(blob.copyBytes()))))
    {
      for (int n = in.readInt(); n > 0; n--) ret.add(in.readUTF());
    }
    return ret;
  }

  @Test
  void findsDataPollersAndTimes() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      List<String> below = ids(s.service.findData(BOrd.make("slot:/Site")));
      assertTrue(below.containsAll(List.of("hs:power", "hs:site", "hs:area", "n:floor")), below.toString());
      assertFalse(below.contains("a:a"));
      assertEquals(List.of("a:a"), ids(s.service.findData(BOrd.NULL)));   // the tags of the dictionaries: the service's own
      assertEquals(List.of("a:a"), s.service.getTagDataForBox(null, null));

      assertEquals("Default", s.service.listPollers().getString());

      BAbsStartEndTime today = s.service.getStartEndTimes(BString.make("today"));
      long midnight = TimeBinding.alignDay(System.currentTimeMillis());
      assertEquals(midnight, today.getStartTime().getMillis());
      assertEquals(TimeBinding.addDays(1, midnight), today.getEndTime().getMillis());
    }
  }

  @Test
  void rpcsConvertTimeRanges()
  {
    long start = 1_700_000_000_000L, end = 1_700_086_400_000L;
    String enc = BAnalyticsRpc.getAnalyticTimeRangeEncoding(start, end, null);
    JSONObject json = BAnalyticsRpc.getStartEndTime(enc, null);
    assertEquals(start, ((Number)json.get("startTime")).longValue());
    assertEquals(end, ((Number)json.get("endTime")).longValue());
    JSONObject open = BAnalyticsRpc.getStartEndTime(BAnalyticsRpc.getAnalyticTimeRangeEncoding(start, 0, null), null);
    assertEquals(BAbsTime.END_OF_TIME.getMillis(), ((Number)open.get("endTime")).longValue());
    assertThrows(IllegalArgumentException.class, () -> BAnalyticsRpc.getStartEndTime("fortnight", null));
  }
}
