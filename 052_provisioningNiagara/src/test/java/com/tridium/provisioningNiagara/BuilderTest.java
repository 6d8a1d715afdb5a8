package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.batchJob.ui.ViewQueryParameter;
import com.tridium.provisioningNiagara.certificate.BExportCsrJobStep;
import com.tridium.provisioningNiagara.time.BSetTimeJobStep;
import com.tridium.provisioningNiagara.ui.certificate.BExportCsrDialog;
import com.tridium.provisioningNiagara.ui.certificate.BExportCsrFactory;
import com.tridium.provisioningNiagara.ui.certificate.BFileNameFormat;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.util.ArrayList;
import java.util.List;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BValueList;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.event.BWidgetEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The job builder opened with stations and steps in its ord, and submitting; a step's dialog. */
class BuilderTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception { s = new Stations("build1").behindLicenceCheck(); }

  @AfterAll
  static void stop() { s.close(); }

  @Test
  void builderSubmitsTheJob() throws Exception
  {
    // A week back: 86400000L ms a day × 7 = 604,800,000 ms. That is far enough from now that the
    // clock check below passes only if the step set the host's time.
    BAbsTime when = BAbsTime.make(BAbsTime.now().getMillis() - 86400000L * 7, BTimeZone.UTC);
    // The builder view's query carries the station names and the step, each encoded as a view
    // query parameter. "build1" is the host these Stations were made for.
    String query = "provisioningNiagara:NiagaraNetworkJobBuilder?stations=" + ViewQueryParameter.encode(BValueList.make(BString.make("build1")))
      + ";steps=" + ViewQueryParameter.encode(new BSetTimeJobStep(when, BTimeZone.UTC));
    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(BOrd.make("station:|slot:/Drivers/NiagaraNetwork/ProvisioningNiagaraNetworkExt|view:" + query));
    // The submit button is found by its text, searched depth-first through the view the hyperlink
    // opened.
    button(shell.getContent(), "NiagaraNetworkJobBuilder.submit.label").getCommand().invoke();

    // The submitted job is the first BNiagaraNetworkJob child of the provisioning station's batch
    // job service.
    BNiagaraNetworkJob job = ((BComponent)s.sup.getServices().get("BatchJobService")).getChildren(BNiagaraNetworkJob.class)[0];
    assertTrue(job.join(60000));
    assertEquals(BJobState.success, job.getJobState());
    // A set-time step counts as a station step: it lands in the for-each-station stage, and the
    // initial stage stays empty.
    assertEquals(1, job.getForEachStationStage().getSteps().length);
    assertEquals(0, job.getInitialStage().getSteps().length);
    // The host's clock must be within one minute of the chosen time.
    assertTrue(Math.abs(s.daemon().getTime().getMillis() - when.getMillis()) < 60000);
    // After submitting, the shell shows the job's view instead of the builder.
    assertEquals("provisioningNiagara:NiagaraNetworkJobView", shell.getContent().getType().toString());
  }

  /** The factory's dialog shows the step; OK makes the step from the fields, and refuses an empty alias. */
  @Test
  void exportCsrDialog() throws Exception
  {
    BNiagaraWbShell shell = new BNiagaraWbShell();
    // editStep answers null here, but it leaves the dialog open. The dialog's first text field
    // shows the step's alias.
    assertNull(BExportCsrFactory.INSTANCE.editStep(shell, null, null, new BExportCsrJobStep(BFileNameFormat.stationName, "server", null), null));
    assertEquals("server", texts(BWidgetShell.getLastOpened()).get(0));

    BExportCsrDialog dialog = new BExportCsrDialog(shell);
    // With the alias field still empty, OK gives no result.
    dialog.okButtonPressed(new BWidgetEvent());
    assertNull(dialog.getResult());
    field(dialog).setText("web");
    dialog.okButtonPressed(new BWidgetEvent());
    assertEquals("web", ((BExportCsrJobStep)dialog.getResult()).getCertAliasAndPassword().getAlias());
  }

  /**
   * Depth-first search for a button whose text equals the given string; null when none matches.
   */
  private static BButton button(BWidget w, String text)
  {
    if (w instanceof BButton && text.equals(((BButton)w).getText())) return (BButton)w;
    for (BWidget k : w.getChildWidgets())
    {
      BButton b = button(k, text);
      if (b != null) return b;
    }
    return null;
  }

  /**
   * The first text field found depth-first; null when there is none.
   */
  private static BTextField field(BWidget w)
  {
    if (w instanceof BTextField) return (BTextField)w;
    for (BWidget k : w.getChildWidgets())
    {
      BTextField f = field(k);
      if (f != null) return f;
    }
    return null;
  }

  /**
   * Holds at most one entry, the text of the first text field.
   */
  private static List<String> texts(BWidget w)
  {
    List<String> list = new ArrayList<>();
    BTextField f = field(w);
    if (f != null) list.add(f.getText());
    return list;
  }
}
