package com.tridium.exporttags;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrController.IMgrCommand;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.exporttags.category.BCategoryFilterExt;
import com.tridium.exporttags.category.BCategoryFilterTestJob;
import com.tridium.exporttags.tags.px.BPxViewTag;
import com.tridium.exporttags.tags.px.BPxViewTagValidationJob;
import com.tridium.exporttags.tags.px.BSubstitutePxView;
import com.tridium.exporttags.util.BJobNotification;
import com.tridium.nd.BNiagaraStation;
import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * A subordinate station (sub) exports the Px views of its Plant folder to its supervisor (sup), a
 * second station of this process reached over its fox service.
 */
class ExportTagsTest
{
  /**
   * Each station's home is a folder under dir, as in dir/sup and dir/sub.
   */
  @TempDir static Path dir;
  static BStation sup, sub;

  @BeforeAll
  static void start() throws Exception
  {
    // Free ports are found by binding port 0. Both station files get both ports.
    int supPort = freePort(), subPort = freePort();
    // The image's known bytes are compared later with the supervisor's copy.
    Files.write(Files.createDirectories(dir.resolve("sub/px/img")).resolve("logo.png"), new byte[] { 1, 2, 3 });
    Files.copy(ExportTagsTest.class.getResourceAsStream("/px/plant.px"), dir.resolve("sub/px/plant.px"));
    Files.copy(ExportTagsTest.class.getResourceAsStream("/px/detail.px"), dir.resolve("sub/px/detail.px"));
    sup = Launcher.start(station("sup", supPort, subPort));
    sub = Launcher.start(station("sub", supPort, subPort));   // started last: the station this process serves
  }

  @AfterAll
  static void stop()
  {
    // The stations stop in reverse order of starting.
    sub.stop();
    sup.stop();
  }

  static int freePort() throws Exception
  {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  static File station(String name, int supPort, int subPort) throws Exception
  {
    Path f = Files.createDirectories(dir.resolve(name)).resolve(name + ".xml");
    String xml = new String(ExportTagsTest.class.getResourceAsStream("/" + name + ".xml").readAllBytes());
    // The SUPPORT and SUBPORT placeholders in the station files become the chosen ports.
    Files.writeString(f, xml.replace("SUPPORT", "" + supPort).replace("SUBPORT", "" + subPort));
    return f.toFile();
  }

  static <T> T get(BStation station, String path)
  {
    @SuppressWarnings("unchecked") T t = (T)BOrd.make("slot:" + path).get(station);
    return t;
  }

  /** Invokes an action of a component of sub and waits for the job of the type it submits. */
  static BJob run(String path, String action, Type jobType) throws Exception
  {
    BComponent c = get(sub, path);
    // The job count is taken before invoking, so the new job is the one at index before. This
    // relies on the job service listing jobs in submission order.
    int before = jobs(jobType).size();
    c.invoke(c.getAction(action), null, null);
    BJob job = jobs(jobType).get(before);
    // join waits up to ten seconds for the job to finish and reports whether it did.
    assertTrue(job.join(10000));
    return job;
  }

  static List<BJob> jobs(Type type)
  {
    List<BJob> list = new ArrayList<>();
    for (BJob j : BJobService.getService().getChildren(BJob.class)) if (j.getType() == type) list.add(j);
    return list;
  }

  static String log(BJob job)
  {
    StringBuilder sb = new StringBuilder();
    // Each log line is cut up to the first "[word] " so that assertions compare only the message
    // text.
    for (JobLogItem i : job.log().getItems()) sb.append(i.toString().replaceFirst("^.+? \\[\\w+\\] ", "")).append('\n');
    return sb.toString();
  }

  /**
   * This is sup's entry for sub, where joined targets go when stationSlotPath is empty.
   */
  static BNiagaraStation entry() { return get(sup, "/Drivers/NiagaraNetwork/sub"); }

////////////////////////////////////////////////////////////////
// (a) join
////////////////////////////////////////////////////////////////

  @Test
  void joinPutsASubstituteViewWithRewrittenOrdsAndItsFilesInTheSupervisor() throws Exception
  {
    BJob job = run("/Plant/OverviewTag", "join", BExportTagJoinJob.TYPE);
    assertEquals(BJobState.success, job.getJobState(), log(job));
    assertTrue(log(job).contains("Completed with 0 failures"), log(job));
    assertTrue(entry().getVirtualsEnabled());

    BSubstitutePxView view = (BSubstitutePxView)entry().get("Overview");
    assertEquals("file:^nstations/sub/px/plant.px", view.getPxFile().toString());
    assertEquals("slot:/Plant|view:Overview", view.getSourceSlotPathOrd().toString());
    assertEquals(2, view.getOrderNumber());
    // Each line maps an ord on sub to its ord in sup. Components go through the entry's virtuals,
    // files go into nstations/sub, and histories go to history:@.
    assertEquals("station:|slot:/Plant/Fan=" + entry().getHandleOrd() + "|slot:virtual|slot:Plant/Fan\n"
      + "file:^px/img/logo.png=file:^nstations/sub/px/img/logo.png\n"
      + "history:^Power=history:@Power\n", view.getSubstituteOrds().encodeToString());

    // the file import copied the px file and its media from sub's home into sup's
    assertNotNull(entry().getFiles().get("Plant_Overview_Import"));
    File supHome = dir.resolve("sup").toFile();
    assertEquals(Files.readString(dir.resolve("sub/px/plant.px")), Files.readString(new File(supHome, "nstations/sub/px/plant.px").toPath()));
    assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(supHome, "nstations/sub/px/img/logo.png").toPath()));

    // the supervisor's copies get the mask of the first category filter the station matches
    BCategoryService cs = get(sup, "/Services/CategoryService");
    // Mask 6 comes from the Subs filter, the first filter that sub matches, as the category filter
    // test logs.
    assertEquals(BCategoryMask.make("6"), cs.getOrdMap().getCategoryMask(BOrd.make("file:^nstations/sub/px/plant.px")));
    assertEquals(BCategoryMask.make("6"), cs.getOrdMap().getCategoryMask(BOrd.make("file:^nstations/sub/px/img/logo.png")));
  }

  @Test
  void viewsTakeTheirOrderNumbersAheadOfTheOtherSlotsAndBadOrdsAreCounted() throws Exception
  {
    // Detail is joined before Overview on purpose, so the slot order below has to come from order
    // numbers rather than join order.
    BJob detail = run("/Plant/DetailTag", "join", BExportTagJoinJob.TYPE);
    run("/Plant/OverviewTag", "join", BExportTagJoinJob.TYPE);
    assertEquals(BJobState.success, detail.getJobState());
    // The job still succeeds with a bad ord. The unresolved ord is only counted among the
    // failures.
    assertTrue(log(detail).contains("Could not resolve station:|slot:/Plant/Pump"), log(detail));
    assertTrue(log(detail).contains("Completed with 1 failures"), log(detail));

    List<String> names = new ArrayList<>();
    for (Property p : entry().getDynamicPropertiesArray()) names.add(p.getName());
    // The views come ahead of the entry's other dynamic slot, notes.
    assertEquals(List.of("Detail", "Overview", "notes"), names);
  }

  @Test
  void joinMakesTheFoldersOfTheSlotPathAndFaultsWithoutASupervisor() throws Exception
  {
    BComponent plant = get(sub, "/Plant");
    BPxViewTag tag = new BPxViewTag();
    tag.setPxView("Overview");
    tag.setCreateFileImport(false);
    tag.setSupervisorStation("sup");
    // sup has no Graphics folder beforehand, so the join must make both folders.
    tag.setStationSlotPath("Graphics/Sub");
    plant.add("FolderTag", tag);
    try
    {
      BJob job = run("/Plant/FolderTag", "join", BExportTagJoinJob.TYPE);
      assertTrue(get(sup, "/Graphics/Sub/Overview") instanceof BSubstitutePxView, log(job));

      // No entry named nowhere exists, so the job fails and the status becomes fault.
      tag.setSupervisorStation("nowhere");
      job = run("/Plant/FolderTag", "join", BExportTagJoinJob.TYPE);
      assertEquals(BJobState.failed, job.getJobState());
      assertTrue(log(job).contains("No station nowhere in the Niagara network"), log(job));
      assertEquals("{fault}", tag.getStatus().toString());

      // A disabled tag fails before any lookup, and its status is disabled rather than fault.
      tag.setEnabled(false);
      assertEquals(BJobState.failed, run("/Plant/FolderTag", "join", BExportTagJoinJob.TYPE).getJobState());
      assertEquals("{disabled}", tag.getStatus().toString());
    }
    finally
    {
      // The tag is removed so that the other tests see only the two tags from the station file.
      plant.remove("FolderTag");
    }
  }

////////////////////////////////////////////////////////////////
// (b) validate
////////////////////////////////////////////////////////////////

  @Test
  void validateResolvesEveryOrdAndFailsOnTheBadOnes() throws Exception
  {
    BJob ok = run("/Plant/OverviewTag", "validate", BPxViewTagValidationJob.TYPE);
    assertEquals(BJobState.success, ok.getJobState(), log(ok));
    assertEquals("Resolved station:|slot:/Plant/Fan\nResolved file file:^px/img/logo.png\nResolved history history:^Power\n", log(ok));

    BJob bad = run("/Plant/DetailTag", "validate", BPxViewTagValidationJob.TYPE);
    assertEquals(BJobState.failed, bad.getJobState());
    // Validation goes on after a bad ord, so the log lists both the resolved and the unresolved
    // ords.
    assertTrue(log(bad).startsWith("Resolved station:|slot:/Plant/Power\nUnable to resolve station:|slot:/Plant/Pump ("), log(bad));
    assertTrue(log(bad).contains("1 ords failed validation"), log(bad));

    // in the workbench, the job notification's handler (its agent) opens a tracker of the job's log
    BJobNotification n = new BJobNotification(bad.getAbsoluteOrd());
    javax.baja.workbench.util.BNotificationHandler handler = (javax.baja.workbench.util.BNotificationHandler)n.getAgents().getDefault().getInstance();
    handler.handle(new BNiagaraWbShell(), n, new BasicContext(BFacets.makePickle(BFacets.NULL, get(sub, "/Plant"))));
    // The tracker shows every log item of the finished job.
    assertEquals(bad.log().getItems().length, trackerLog().getItemCount());
    assertTrue(trackerLog().getItemText(1).contains("Unable to resolve station:|slot:/Plant/Pump"));
  }

  static BList trackerLog()
  {
    // The tracker's dialog puts its log list in the edge pane's centre.
    return (BList)((BEdgePane)((BDialog)BWidgetShell.getLastOpened()).getContent()).getCenter();
  }

////////////////////////////////////////////////////////////////
// (c) managers
////////////////////////////////////////////////////////////////

  static IMgrCommand command(BAbstractManager m, String label)
  {
    for (IMgrCommand c : m.getController().getCommands())
      if (((MgrController.MgrCommand)c).getLabel().equals(label)) return c;
    throw new AssertionError("no command " + label);
  }

  @Test
  void categoryFilterManagerTestsTheSelectedFiltersOnTheStations() throws Exception
  {
    BCategoryFilterExt ext = get(sup, "/Drivers/NiagaraNetwork/CategoryFilters");
    BAbstractManager m = (BAbstractManager)ext.getAgents().getDefault().getInstance();
    m.loadValue(ext);
    // The CategoryFilters extension holds three filters.
    assertEquals(3, m.getModel().getTable().getModel().getRowCount());
    assertEquals("Category 2 ,Category 3", m.getModel().getTable().getCellText(1, 2));

    // Rows 0 and 1 are selected, so only those two filters are tested.
    m.getModel().getTable().getSelection().select(0, 1, false);
    m.getController().updateCommands();
    Sys.serveAs(sup, () -> command(m, "Test").invoke());   // the workbench is connected to sup
    // Index 0 is used, so this must be the first test job in sup's job service.
    BJob job = ((BComponent)get(sup, "/Services/JobService")).getChildren(BCategoryFilterTestJob.class)[0];
    assertTrue(job.join(10000));
    assertEquals(BJobState.success, job.getJobState());
    // Remote does not match sub. Subs matches it and gives mask 6.
    assertEquals("Remote: station sub does not match\nSubs: station sub matches, category mask 6\n", log(job));
    // The command opened a tracker that shows the job's two log lines.
    assertEquals(2, trackerLog().getItemCount());

    // a filter that is not property=pattern fails the test
    ((com.tridium.exporttags.category.BCategoryFilter)ext.get("All")).setStationInfoPropertyFilters("stationName");
    // Matching on "stationName" throws, so the failure is counted and the job fails.
    BOrd badOrd = Sys.serveAs(sup, () -> ext.submitCategoryFilterTest(BOrdList.make(new BOrd[] { ext.get("All").asComponent().getHandleOrd() })));
    BJob bad = (BJob)badOrd.get(ext);
    assertTrue(bad.join(10000));
    assertEquals(BJobState.failed, bad.getJobState());
  }

  @Test
  void summaryManagerListsTheExportTagsAndSetsTheirSupervisor() throws Exception
  {
    BSubordinateExportTagNetworkExt ext = get(sub, "/Drivers/NiagaraNetwork/ExportTags");
    BAbstractManager m = (BAbstractManager)ext.getAgents().getDefault().getInstance();
    m.loadValue(ext);
    List<String> rows = new ArrayList<>();
    for (int r = 0; r < m.getModel().getTable().getModel().getRowCount(); r++)
      if (m.getModel().getTable().getComponentAt(r) instanceof BNiagaraExportTag) rows.add(m.getModel().getTable().getCellText(r, 0));
    // Only the export tag rows are kept, in their order in the station.
    assertEquals(List.of("OverviewTag", "DetailTag"), rows);

    BPxViewTag tag = get(sub, "/Plant/DetailTag");
    // The value is cleared so that the action must set it. The extension in sub is set to "sup".
    tag.setSupervisorStation("");
    command(m, "Set All Supervisor Station Names").invoke();
    assertEquals("sup", tag.getSupervisorStation());
  }
}
