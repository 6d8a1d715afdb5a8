// Stand-in for the host framework: panes under tabs, one of them selected.
package javax.baja.ui.pane;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

public class BTabbedPane
  extends BPane
{
  public static final Topic selectionModified = newTopic(0, BWidgetEvent.TYPE, null);

  public BTabbedPane() {}

  public void addPane(String title, BWidget pane) { addPane(new BLabel(title), pane); }
  public void addPane(BLabel tab, BWidget pane)
  {
    add(null, pane);
    tabs.add(tab);
    if (selected < 0) selected = 0;
  }

  /** A label pane's label is its tab. */
  public void addPane(BLabelPane pane) { addPane(new BLabel(pane.getLabel().getText()), pane); }

  public void removePane(BWidget pane)
  {
    int i = indexOf(pane);
    if (i < 0) return;
    remove(pane);
    tabs.remove(i);
    if (selected >= tabs.size()) selected = tabs.size() - 1;
  }

  public void removePane(int index) { removePane(getPane(index)); }

  public int getPaneCount() { return tabs.size(); }
  public BWidget getPane(int index) { return getChildWidgets()[index]; }
  public BLabel getTab(int index) { return tabs.get(index); }
  public String getTabText(int index) { return tabs.get(index).getText(); }
  public int indexOf(BWidget pane)
  {
    BWidget[] kids = getChildWidgets();
    for (int i = 0; i < kids.length; i++) if (kids[i] == pane) return i;
    return -1;
  }

  public int getSelectedIndex() { return selected; }
  public BWidget getSelectedPane() { return selected < 0 ? null : getPane(selected); }
  public void setSelectedIndex(int index)
  {
    selected = index;
    fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this));
  }
  public void setSelectedPane(BWidget pane) { setSelectedIndex(indexOf(pane)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  private final List<BLabel> tabs = new ArrayList<>();
  private int selected = -1;
}
