// Stand-in for the host framework: the input handling of a list: clicks select items, a double
// click reports the item.
package javax.baja.ui.list;

import javax.baja.ui.event.BMouseEvent;

public class ListController
{
  public BList getList() { return boundList; }

  public void mousePressed(BMouseEvent event) {}

  public void mouseReleased(BMouseEvent event)
  {
    if (boundList == null) return;
    int index = boundList.itemAt(event.getY());
    if (index < 0) return;
    if (event.getClickCount() == 2) itemDoubleClicked(event, index);
    else
    {
      if (!event.isControlDown() || !boundList.getSelection().multipleSelect) boundList.getSelection().deselectAll();
      boundList.getSelection().select(index);
    }
  }

  protected void itemDoubleClicked(BMouseEvent event, int index) { boundList.fireActionPerformed(); }

  BList boundList;
}
