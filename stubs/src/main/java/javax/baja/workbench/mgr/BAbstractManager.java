// Stand-in for the host framework: a view that manages the components under a folder: its model
// lists them in a table, its controller's commands make, edit and remove them, its learn (if
// any) shows what a discovery job found. The content: the learn table (in learn mode), the
// table, and the action bar of the commands.
package javax.baja.workbench.mgr;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.view.BWbComponentView;

import com.tridium.workbench.job.BJobBar;

public class BAbstractManager
  extends BWbComponentView
{
  public BAbstractManager() {}

  protected MgrModel makeModel() { return new MgrModel(this); }
  protected MgrController makeController() { return new MgrController(this); }
  /** The learn of a manager that discovers; null for none. */
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return new MgrState(); }
  /** The tag dictionary of the tag commands; null for none (no tag commands are offered here). */
  protected MgrTagDictionary makeTagDictionary() { return null; }

  /** The loaded folder. */
  public BComponent getTarget() { return getModel().getTarget(); }

  public MgrModel getModel() { init(); return model; }
  public MgrController getController() { init(); return controller; }
  public MgrLearn getLearn() { init(); return learn; }

  /** Makes the model, controller and learn once, after the subclass is constructed. */
  private void init()
  {
    if (model != null) return;
    model = makeModel();
    controller = makeController();
    learn = makeLearn();
  }

  /** The bar that follows the discovery job, below the learn table. */
  public BJobBar getJobBar() { return jobBar; }

  /** Loads the rows of the folder and lays out the table, learn table and action bar. */
  public void doLoadValue(BObject value, Context cx)
  {
    init();
    BComponent target = (BComponent)value;
    if (getContent() instanceof BNullWidget)
    {
      BEdgePane pane = new BEdgePane();
      pane.setTop(new BLabel(model.makeTableTitle()));
      pane.setCenter(model.getTable());
      pane.setBottom(controller.makeActionBar());
      setContent(pane);
    }
    model.load(target);
    registerForComponentEvents(target, model.getSubscribeDepth());
    MgrState state = states.get(key(target));
    if (state != null) state.restoreForOrd(this);
    layoutLearn();
  }

  /** Shows the learn table above the table in learn mode. */
  void layoutLearn()
  {
    if (!(getContent() instanceof BEdgePane) || learn == null) return;
    BEdgePane pane = (BEdgePane)getContent();
    if (learnPane == null)
    {
      learnPane = new BEdgePane();
      learnPane.setCenter(learn.getTable());
      learnPane.setBottom(jobBar);
    }
    boolean on = controller.learnMode.isSelected();
    if (on && pane.getTop() != learnPane) pane.setTop(learnPane);
    else if (!on && pane.getTop() == learnPane) pane.setTop(new BLabel(model.makeTableTitle()));
  }

  /** Keeps the state of the folder for the next load of it. */
  public void deactivated()
  {
    BComponent target = model == null ? null : model.getTarget();
    if (target == null) return;
    MgrState state = makeState();
    state.saveForOrd(this);
    states.put(key(target), state);
  }

  private String key(BComponent target) { return getType() + " " + target.getNavOrd(); }

  /** A change under the folder lists the rows again. */
  public void handleComponentEvent(BComponentEvent event)
  {
    if (model != null && event.getId() != BComponentEvent.TOPIC_FIRED) model.reload();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  private static final Map<String, MgrState> states = new HashMap<>();
  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private final BJobBar jobBar = new BJobBar();
  private BEdgePane learnPane;
}
