package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.file.BIFile;
import javax.baja.sys.BObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saved chart and table files are file types of their extensions, JSON. */
class ChartFileTest
{
  @TempDir Path home;

  @Test
  void chartFilesAreRegisteredFileTypes() throws Exception
  {
    String[][] types = { { "achart", "SpectrumChartFile" }, { "aggchart", "AggregationChartFile" }, { "apchart", "AvgProfileChartFile" },
      { "atable", "AnalyticTableFile" }, { "awchart", "AnalyticWebChartFile" }, { "eqopchart", "EquipOpChartFile" },
      { "ldchart", "LoadDurationChartFile" }, { "rcchart", "RelativeContributionChartFile" }, { "rnkchart", "RankingChartFile" } };
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      for (String[] t : types)
      {
        Files.writeString(home.resolve("saved." + t[0]), "{}");
        BObject f = s.get("file:^saved." + t[0]);
        assertEquals("analytics:" + t[1], f.getType().toString());
        assertEquals("application/json", ((BIFile)f).getMimeType());
      }
    }
  }
}
