// Stand-in for the host framework: a widget with a list that drops down; picking an item fires
// valueModified and actionPerformed.
package javax.baja.ui;

import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

public abstract class BDropDown
  extends BWidget
{
  public static final Topic valueModified = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);

  protected BDropDown()
  {
    add("list", list = new BList());
    linkTo(null, list, BList.selectionModified, listSelected);
  }

  /** Linked from the list's selectionModified: the picked item becomes the value. */
  public static final Action listSelected = newAction(Flags.HIDDEN, new BWidgetEvent(), null);
  public void listSelected(BWidgetEvent event) { invoke(listSelected, event); }
  public void doListSelected(BWidgetEvent event)
  {
    if (quiet) return;
    itemPicked();
    fireValueModified();
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  /** Opens the list (nothing shows on a screen). */
  public static final Action openDropDown = newAction(Flags.HIDDEN, null);
  public void openDropDown() { invoke(openDropDown, null); }
  public void doOpenDropDown() {}

  /** A list item was picked. */
  protected void itemPicked() {}

  public BList getList() { return list; }

  public boolean isDropDownEnabled() { return dropDownEnabled; }
  public void setDropDownEnabled(boolean v) { dropDownEnabled = v; }

  public void fireValueModified() { fire(valueModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this)); }

  /** Runs a change of the list without the events of a pick. */
  protected void quietly(Runnable r)
  {
    boolean q = quiet;
    quiet = true;
    try { r.run(); } finally { quiet = q; }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDropDown.class);

  private final BList list;
  private boolean dropDownEnabled = true;
  private boolean quiet;
}
