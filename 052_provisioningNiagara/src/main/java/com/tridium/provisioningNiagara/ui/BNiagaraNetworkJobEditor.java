package com.tridium.provisioningNiagara.ui;

import com.tridium.batchJob.ui.BJobStageBuilder;
import com.tridium.batchJob.ui.driver.BDeviceList;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.workbench.fieldeditors.BRelTimeFE;

import javax.baja.batchJob.BJobStage;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Base BNiagaraNetworkJobEditor class for network job editor
 * UIs.  It provides the job step and station list builder panes
 * that the user uses to build a network job.
 */
  @NiagaraType
  @NiagaraActions(
    {
      @NiagaraAction(
        name = "handleListUpdated",
        parameterType = "BWidgetEvent",
        defaultValue = "new BWidgetEvent()"
      ),
      @NiagaraAction(
        name = "handleTransferWidgetFocusGained",
        parameterType = "BFocusEvent",
        defaultValue = "new BFocusEvent()"
      )
    }
  )
public abstract class BNiagaraNetworkJobEditor
  extends BWbComponentView
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobEditor(2339894520)1.0$ @*/

  //region Action "handleListUpdated"

  /**
   * Slot for the {@code handleListUpdated} action.
   * @see com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobEditor#handleListUpdated(javax.baja.ui.event.BWidgetEvent parameter)
   */
  @Generated
  public static final Action handleListUpdated = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the {@code handleListUpdated} action.
   * @see com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobEditor#handleListUpdated
   */
  @Generated
  public void handleListUpdated(BWidgetEvent parameter) { invoke(handleListUpdated, parameter, null); }

  //endregion Action "handleListUpdated"

  //region Action "handleTransferWidgetFocusGained"

  /**
   * Slot for the {@code handleTransferWidgetFocusGained} action.
   * @see com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobEditor#handleTransferWidgetFocusGained(javax.baja.ui.event.BFocusEvent parameter)
   */
  @Generated
  public static final Action handleTransferWidgetFocusGained = newAction(0, new BFocusEvent(), null);

  /**
   * Invoke the {@code handleTransferWidgetFocusGained} action.
   * @see com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobEditor#handleTransferWidgetFocusGained
   */
  @Generated
  public void handleTransferWidgetFocusGained(BFocusEvent parameter) { invoke(handleTransferWidgetFocusGained, parameter, null); }

  //endregion Action "handleTransferWidgetFocusGained"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkJobEditor.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Create a BNiagaraNetworkJobEditor.
   */
  public BNiagaraNetworkJobEditor()
  {
    BGridPane alarmPane = new BGridPane(1);
    alarmPane.setHalign(BHalign.left);
    alarmPane.add(null, alertOnStepFailureCheckBox = new BCheckBox(getLexicon().getText("NiagaraNetworkJobEditor.alertOnStepFailure")));
    alertOnStepFailureCheckBox.setSelected(((BBoolean)BNiagaraNetworkJob.alertOnStepFailure.getDefaultValue()).getBoolean());
    alarmPane.add(null,  alertOnJobSuccessCheckBox = new BCheckBox(getLexicon().getText("NiagaraNetworkJobEditor.alertOnJobSuccess")));
    alertOnJobSuccessCheckBox.setSelected(((BBoolean)BNiagaraNetworkJob.alertOnJobSuccess.getDefaultValue()).getBoolean());

    BFlowPane jobTimeoutFlow = new BFlowPane(BHalign.left);
    jobTimeoutFlow.add(null, new BLabel(getLexicon().getText("NiagaraNetworkJobEditor.jobTimeout")));
    jobTimeoutFlow.add(null, jobTimeoutRelTimeFE = new BRelTimeFE());
    alarmPane.add(null, jobTimeoutFlow);
    BasicContext feContext = new BasicContext(null, BNiagaraNetworkJob.jobTimeout.getFacets());
    jobTimeoutRelTimeFE.loadValue(BNiagaraNetworkJob.jobTimeout.getDefaultValue(), feContext);

    allJobSteps = new BJobStageBuilder(lex.getText("NiagaraNetworkJobEditor.provisioningSteps.header"), BJobStage.TYPE);
    stations = new BDeviceList(lex.getText("NiagaraNetworkJobEditor.stationList.header"));

    BSplitPane split =  new BSplitPane(allJobSteps.getContainer(), stations.getContainer());
    split.setOrientation(BOrientation.vertical);

    linkTo(null, stations, BDeviceList.listUpdated, handleListUpdated);
    linkTo(null, stations, BDeviceList.transferWidgetFocusGained, handleTransferWidgetFocusGained);
    linkTo(null, allJobSteps, BJobStageBuilder.listUpdated, handleListUpdated);
    linkTo(null, allJobSteps, BJobStageBuilder.transferWidgetFocusGained,  handleTransferWidgetFocusGained);

    setContent(new BEdgePane(alarmPane, buttons = new BButtonPane(), null,  null,
      new BBorderPane(split, 4, 0, 4, 0)));
  }

  protected abstract BNiagaraNetworkJob saveJob();

  /**
   * Override this method in the builder to handle if the state of
   * the lists change.
   */
  public void doHandleListUpdated(BWidgetEvent event) { }

  /**
   * Handle focus changes.  When focus is gained on the UI,
   * only keep the selection in the BTransferWidget that gained focus.
   *
   * @param event focus gained on a BTransferWidget
   */
  public void doHandleTransferWidgetFocusGained(BFocusEvent event)
  {
    BTransferWidget transferWidget = (BTransferWidget) event.getWidget();
    setTransferWidget(transferWidget);

    if (transferWidget != stations) stations.getSelection().deselectAll();
    if (transferWidget != allJobSteps) allJobSteps.getSelection().deselectAll();
  }

  protected BDeviceList stations;
  protected BJobStageBuilder allJobSteps;
  protected BButtonPane buttons;
  protected BCheckBox alertOnStepFailureCheckBox;
  protected  BCheckBox alertOnJobSuccessCheckBox;
  protected BRelTimeFE jobTimeoutRelTimeFE;

  public static final Lexicon lex = Lexicon.make("provisioningNiagara");
}
