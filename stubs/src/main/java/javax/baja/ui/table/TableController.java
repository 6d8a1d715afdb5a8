// Stand-in for the host framework: the input handling of a table: a press selects the row, a
// double click fires actionPerformed, a popup trigger makes the popup menu of the selected rows.
package javax.baja.ui.table;

import javax.baja.ui.BMenu;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

public class TableController
{
  public BTable getTable() { return boundTable; }
  public TableModel getModel() { return boundTable.getModel(); }
  public TableSelection getSelection() { return boundTable.getSelection(); }

  public void mousePressed(BMouseEvent event)
  {
    int row = boundTable.rowAt(event.getY()), col = boundTable.columnAt(event.getX());
    mouseOverColumn = col;
    if (event.getY() >= 0 && event.getY() < BTable.ROW_HEIGHT && col >= 0 && !event.isPopupTrigger()) { headerPressed(event, col); return; }
    if (row < 0) { if (event.isPopupTrigger()) backgroundPopup(event); return; }
    cellPressed(event, row, col);
  }

  public void mouseReleased(BMouseEvent event)
  {
    int row = boundTable.rowAt(event.getY()), col = boundTable.columnAt(event.getX());
    mouseOverColumn = col;
    if (row < 0) { if (event.isPopupTrigger()) backgroundPopup(event); return; }
    cellReleased(event, row, col);
    if (event.isPopupTrigger()) cellPopup(event, row, col);
    else if (event.getClickCount() == 2) cellDoubleClicked(event, row, col);
  }

  public void mouseMoved(BMouseEvent event) { mouseOverColumn = boundTable.columnAt(event.getX()); }

  /** A drag on the header row goes to headerDragged with the column under the mouse. */
  public void mouseDragged(BMouseEvent event)
  {
    int col = boundTable.columnAt(event.getX());
    if (event.getY() >= 0 && event.getY() < BTable.ROW_HEIGHT && col >= 0) headerDragged(event, col);
  }

  public void headerDragged(BMouseEvent event, int col) {}

  /** The column the mouse was last over (moved, pressed or released), -1 before that. */
  public int getMouseOverColumn() { return mouseOverColumn; }

  /** The column that typed text searches: the first one, -1 without columns. */
  public int getTextSearchColumn() { return boundTable.getModel().getColumnCount() > 0 ? 0 : -1; }
  public void mouseEntered(BMouseEvent event) {}
  public void mouseExited(BMouseEvent event) {}

  /** Selects the row: added to the selection with control, else alone. */
  protected void cellPressed(BMouseEvent event, int row, int col)
  {
    TableSelection s = boundTable.getSelection();
    if (event.isControlDown() && boundTable.getMultipleSelection())
    {
      if (s.isSelected(row)) s.deselect(row); else s.select(row);
    }
    else if (event.isShiftDown() && boundTable.getMultipleSelection() && s.getRowAnchor() >= 0) s.select(s.getRowAnchor(), row);
    else if (!(event.isPopupTrigger() && s.isSelected(row)))
    {
      s.deselectAll();
      s.select(row);
    }
  }

  /** A press on a column's header sorts the rows by it: ascending, or turned round on the column sorted last. */
  protected void headerPressed(BMouseEvent event, int col)
  {
    TableModel m = boundTable.getModel();
    if (!m.isColumnSortable(col)) return;
    boundTable.sortByColumn(col, m.getLastSortColumn() != col || !m.getLastSortAscending());
  }

  protected void cellReleased(BMouseEvent event, int row, int col) {}
  protected void cellEntered(BMouseEvent event, int row, int col) {}
  protected void cellExited(BMouseEvent event, int row, int col) {}

  protected void cellDoubleClicked(BMouseEvent event, int row, int col) { boundTable.fireActionPerformed(new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, boundTable)); }

  /** Makes the popup menu of the selected rows (nothing is shown on a screen). */
  protected void cellPopup(BMouseEvent event, int row, int col) { popup(event, row, col); }

  protected void popup(BMouseEvent event, int row, int col) { lastPopup = makePopup(boundTable.getSelection().getRowSubject()); }

  protected void backgroundPopup(BMouseEvent event) { lastPopup = makePopup(new TableSubject(boundTable, new int[0], -1)); }

  protected BMenu makePopup(TableSubject subject) { return null; }

  /** A menu that shows or hides the columns of a dynamic model. */
  protected BMenu makeOptionsMenu() { return new BMenu(); }

  /** The menu the last popup made. */
  public BMenu getLastPopup() { return lastPopup; }

  /** Up and down move the selected row; enter fires actionPerformed. */
  public void keyPressed(BKeyEvent event)
  {
    TableSelection s = boundTable.getSelection();
    int n = boundTable.getModel().getRowCount();
    int row = s.getRow();
    if (event.getKeyCode() == 38 && row > 0) { s.deselectAll(); s.select(row - 1); }
    else if (event.getKeyCode() == 40 && row + 1 < n) { s.deselectAll(); s.select(row + 1); }
    else if (event.getKeyCode() == '\n' && row >= 0) boundTable.fireActionPerformed(new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, boundTable));
  }

  public void keyReleased(BKeyEvent event) {}
  public void keyTyped(BKeyEvent event) {}
  public void focusGained(BFocusEvent event) {}
  public void focusLost(BFocusEvent event) {}

  BTable boundTable;
  private BMenu lastPopup;
  private int mouseOverColumn = -1;
}
