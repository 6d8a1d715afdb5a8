// Stand-in for the host framework: the editable list of the steps of a job stage being built.
package com.tridium.batchJob.ui;

import javax.baja.batchJob.BJobStage;
import javax.baja.batchJob.BJobStep;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListModel;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.transfer.BTransferWidget;

/**
 * Its container shows a header above the list.
 */
public class BJobStageBuilder
  extends BTransferWidget
{
  public static final Property list = newProperty(0, new BList(), null);
  public static final Topic listUpdated = newTopic(0, BWidgetEvent.TYPE, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobStageBuilder.class);

  public BJobStageBuilder() { this("", BJobStage.TYPE); }

  public BJobStageBuilder(String header, Type stageType)
  {
    this.header = header;
    this.stageType = stageType;
    setDeleteEnabled(true);
  }

  /** The list under a header label. */
  public BWidget getContainer()
  {
    if (container == null) container = new BEdgePane(new BLabel(header), null, null, null, this);
    return container;
  }

  public BList getList() { return (BList)get(list); }
  public ListModel getModel() { return getList().getModel(); }
  public ListSelection getSelection() { return getList().getSelection(); }

  /** Starts an empty stage for the job's target. */
  public void load(BObject job, BObject target)
  {
    getList().removeAllItems();
    fire(listUpdated, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  public void addJobStep(BJobStep step)
  {
    getList().addItem(step);
    fire(listUpdated, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  /** Adds a copy of each step the stage accepts, in list order. */
  public void saveToStage(BJobStage stage)
  {
    for (int i = 0; i < getModel().getItemCount(); i++)
    {
      BJobStep step = (BJobStep)((BJobStep)getModel().getItem(i)).newCopy();
      if (stage.getType().is(stageType) && stage.isChildLegal(step)) stage.add(null, step);
    }
  }

  public CommandArtifact doDelete() throws Exception
  {
    getList().removeSelectedItems();
    fire(listUpdated, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
    return null;
  }

  private final String header;
  private final Type stageType;
  private BWidget container;
}
