package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.report.BAnalyticReport;
import com.norderio.analytics.report.BAnalyticReportFolder;
import com.norderio.analytics.report.BAnalyticReportParam;
import com.norderio.analytics.report.BReportType;

/** Reports keep their configuration in JSON files under the station's ReportFiles folder. */
class ReportTest
{
  @TempDir Path home;

  @Test
  void reportsWriteAndReadTheirFiles() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      BAnalyticReportFolder reports = s.service.getReports();
      reports.createNewReport(param("Energy use", null));
      // The space in "Energy use" is escaped as $20 in the slot name, and the report lands in
      // defaultFolder.
      BAnalyticReport r = (BAnalyticReport)s.at("/Services/AnalyticService/reports/defaultFolder/Energy$20use");
      assertEquals(BReportType.ranking, r.getReportType());
      Path file = file(r);
      // The file name is the report name with the space as an underscore plus a numeric suffix,
      // such as Energy_use_<digits>.json.
      assertTrue(file.getFileName().toString().matches("Energy_use_\\d+\\.json"), file.toString());
      assertEquals(home.resolve("ReportFiles/defaultFolder"), file.getParent());
      // A new report's config starts with a timeRange of "today".
      assertTrue(r.getConfig().getString().contains("\"timeRange\":{\"value\":{\"tr\":\"today\""));

      String json = "{\"type\":[{\"value\":\"report\"}],\"timeRange\":{\"value\":{\"tr\":\"yesterday\"}}}";
      // saveConfig writes the JSON to the file verbatim, and getConfig reads back the same string.
      r.saveConfig(BString.make(json));
      assertEquals(json, Files.readString(file));
      assertEquals(json, r.getConfig().getString());

      // a copy of a report file; a name taken and a file outside ReportFiles are refused
      reports.createNewReport(param("Copy", r.getFilePath()));
      assertEquals(json, ((BAnalyticReport)s.at("/Services/AnalyticService/reports/defaultFolder/Copy")).getConfig().getString());
      // A second report with a name already taken throws.
      assertThrows(RuntimeException.class, () -> reports.createNewReport(param("Copy", null)));
      Exception x = assertThrows(RuntimeException.class, () -> reports.createNewReport(param("Other", BOrd.make("file:^station.xml"))));
      assertTrue(x.getMessage().contains("not a report file"), x.getMessage());

      BAnalyticReportParam p = param("Energy 2", null);
      // updateReport renames the same component to Energy$202. It does not make a new one.
      r.updateReport(p);
      assertSame(r, s.at("/Services/AnalyticService/reports/defaultFolder/Energy$202"));
      // Deleting removes both the slot and the JSON file on disk.
      reports.deleteReport(p);
      assertNull(s.service.getReports().getDefaultFolder().get("Energy$202"));
      assertFalse(Files.exists(file));
    }
  }

  private static BAnalyticReportParam param(String name, BOrd copyOf)
  {
    BAnalyticReportParam p = new BAnalyticReportParam();
    p.setRepName(name);
    p.setReportType(BReportType.ranking);
    if (copyOf != null) p.setFilePath(copyOf);
    return p;
  }

  private Path file(BAnalyticReport r)
  {
    String ord = r.getFilePath().toString();
    assertTrue(ord.startsWith("file:^"), ord);
    // A "file:^" ord is relative to the station home, so stripping the prefix gives the path under
    // home.
    return home.resolve(ord.substring("file:^".length()));
  }
}
