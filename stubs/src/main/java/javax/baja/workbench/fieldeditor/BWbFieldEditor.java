// Stand-in for the host framework: an editor of one value (a property or a dialog's value).
// makeFor finds the editor for a value: the "fieldEditor" facet's type, else the field editor
// registered (module-include.xml) on the value's type or a super type, else a drop down of an
// enum's range, a text editor of a simple's string form, or a sheet of one editor per property of
// a struct or component.
package javax.baja.workbench.fieldeditor;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.workbench.BWbEditor;

import com.tridium.workbench.fieldeditors.BComplexFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BSimpleFE;

public class BWbFieldEditor
  extends BWbEditor
{
  /** Fired when the user commits the editor (enter in a text field, a choice picked). */
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);

  /** The focus, key and mouse events of the editor's widgets, passed on. */
  public static final Topic focusEvent = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic keyEvent = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic mouseEvent = newTopic(0, BWidgetEvent.TYPE, null);

  public BWbFieldEditor() {}

  public void fireFocusEvent(BFocusEvent event) { fire(focusEvent, event, null); }
  public void fireKeyEvent(BKeyEvent event) { fire(keyEvent, event, null); }
  public void fireMouseEvent(BMouseEvent event) { fire(mouseEvent, event, null); }

  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, (Context)null); }

  public static BWbFieldEditor makeFor(BObject value, BFacets facets) { return makeFor(value, new FacetsContext(facets)); }

  /** The editor for the value, loaded with it. */
  public static BWbFieldEditor makeFor(BObject value, Context cx)
  {
    BWbFieldEditor fe = null;
    BFacets facets = cx == null ? BFacets.NULL : cx.getFacets();
    BObject spec = facets.get(BFacets.FIELD_EDITOR);
    if (spec != null) fe = make(spec.toString());
    if (fe == null)
      for (AgentInfo a : value.getType().getTypeInfo().getAgents())
        if ((fe = make(a.getAgentId())) != null) break;
    if (fe == null) fe = value instanceof BEnum ? new BFrozenEnumFE() : value instanceof BComplex ? new BComplexFE() : new BSimpleFE();
    fe.loadValue(value, cx);
    return fe;
  }

  private static BWbFieldEditor make(String spec)
  {
    try
    {
      BObject o = Sys.getType(spec).getInstance();
      return o instanceof BWbFieldEditor ? (BWbFieldEditor)o : null;
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  public static BValue dialog(BWidget owner, String title, BValue value) { return dialog(owner, title, value, null); }

  /**
   * Opens a dialog editing a copy of the value; returns the edited copy, or null if the dialog
   * was cancelled. The dialog returns at once: with OK, unless a test set another answer.
   */
  public static BValue dialog(BWidget owner, String title, BValue value, Context cx)
  {
    BWbFieldEditor fe = makeFor(value.newCopy(), cx);
    if (BDialog.open(owner, title, fe, BDialog.OK) != BDialog.OK) return null;
    try
    {
      return (BValue)fe.saveValue();
    }
    catch (Exception e)
    {
      BDialog.error(owner, title, e);
      return null;
    }
  }

  /** The context of a value's facets. */
  static final class FacetsContext
    implements Context
  {
    FacetsContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }
    public BFacets getFacets() { return facets; }
    private final BFacets facets;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);
}
