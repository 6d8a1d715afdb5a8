package javax.baja.wiresheet;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The wire sheet view of a component: its child components as boxes and their links as wires,
 * drawn by a BWireSheetPane, its content.
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:Component")
)
public class BWireSheet
  extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWireSheet.class);

  protected void doLoadValue(BObject value, Context cx)
  {
    // The registry offers this view only on baja:Component, so the cast holds for every value
    // loaded; each load replaces the content with a new pane.
    setContent(new BWireSheetPane((BComponent)value));
  }
}
