// Stand-in for the host framework: a table widget: a model of rows and columns, a selection, a
// renderer of cells and a controller of input.
package javax.baja.ui.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

public class BTable
  extends BTransferWidget
{
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic selectionModified = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic tableModified = newTopic(0, BWidgetEvent.TYPE, null);

  public static final double ROW_HEIGHT = 18;
  public static final double COLUMN_WIDTH = 100;

  public BTable() { this(new DefaultTableModel()); }
  public BTable(TableModel model) { this(model, new TableController()); }
  public BTable(TableModel model, TableController controller) { this(model, controller, new TableSelection()); }
  public BTable(TableModel model, TableController controller, TableSelection selection)
  {
    setModel(model);
    setController(controller);
    setSelection(selection);
    setCellRenderer(new TableCellRenderer());
  }

  public TableModel getModel() { return model; }
  public void setModel(TableModel model)
  {
    this.model = model;
    model.boundTable = this;
    if (model instanceof DynamicTableModel) ((DynamicTableModel)model).getRootModel().boundTable = this;
    modelUpdated();
  }

  public TableSelection getSelection() { return selection; }
  public void setSelection(TableSelection selection)
  {
    this.selection = selection;
    selection.boundTable = this;
  }

  public TableController getController() { return controller; }
  public void setController(TableController controller) { this.controller = controller; controller.boundTable = this; }
  public TableCellRenderer getCellRenderer() { return renderer; }
  public void setCellRenderer(TableCellRenderer renderer) { this.renderer = renderer; renderer.boundTable = this; }

  public boolean getMultipleSelection() { return multiple; }
  public void setMultipleSelection(boolean multiple) { this.multiple = multiple; }

  public BFont getCellFont() { return cellFont; }
  public void setCellFont(BFont font) { cellFont = font; }
  public BBrush getGridBrush() { return BColor.lightGray.toBrush(); }

  public double getCellWidth(int col) { return COLUMN_WIDTH; }
  public double getRowHeight() { return ROW_HEIGHT; }
  public int getVisibleRowCount() { return getHeight() <= 0 ? model.getRowCount() : (int)(getHeight() / ROW_HEIGHT); }
  /**
   * This stub does nothing here, unlike the framework's table, which scrolls so that the given row
   * comes into view.
   */
  public void ensureRowIsVisible(int row) {}
  public void sizeColumnsToFit() { relayout(); }

  public BScrollBar getHscrollBar() { return hbar; }
  public BScrollBar getVscrollBar() { return vbar; }
  public boolean getVscrollBarVisible() { return getHeight() > 0 && model.getRowCount() * ROW_HEIGHT > getHeight(); }

  /** The row at a y position (below the header row), or -1. */
  public int rowAt(double y)
  {
    int r = (int)Math.floor((y + vbar.getPosition()) / ROW_HEIGHT) - 1;
    return r >= 0 && r < model.getRowCount() ? r : -1;
  }

  public int getColumnAt(double x) { return columnAt(x); }
  public int columnAt(double x)
  {
    int c = (int)Math.floor((x + hbar.getPosition()) / COLUMN_WIDTH);
    return c >= 0 && c < model.getColumnCount() ? c : -1;
  }

  /** The text a cell shows. */
  public String getCellText(int row, int col)
  {
    Object v = model.getValueAt(row, col);
    return renderer.getCellText(new TableCellRenderer.Cell(this, row, col, v, selection.isSelected(row, col), getCellWidth(col), ROW_HEIGHT));
  }

  public void sortByColumn(int col, boolean ascending)
  {
    model.sortByColumn(col, ascending);
    modelUpdated();
  }

  void modelUpdated()
  {
    if (selection != null) selection.updateTable();
    fireTableModified(new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  void selectionChanged() { fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this)); }

  public void fireTableModified(BWidgetEvent event)
  {
    relayout();
    repaint();
    fire(tableModified, event == null ? new BWidgetEvent(BWidgetEvent.MODIFIED, this) : event);
  }

  public void fireActionPerformed(BWidgetEvent event) { fire(actionPerformed, event == null ? new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this) : event); }

  public boolean isFocusTraversable() { return true; }
  public void mousePressed(BMouseEvent event) { controller.mousePressed(event); }
  public void mouseReleased(BMouseEvent event) { controller.mouseReleased(event); }
  public void mouseMoved(BMouseEvent event) { controller.mouseMoved(event); }
  public void mouseDragged(BMouseEvent event) { controller.mouseDragged(event); }
  public void mouseEntered(BMouseEvent event) { controller.mouseEntered(event); }
  public void mouseExited(BMouseEvent event) { controller.mouseExited(event); }
  public void keyPressed(BKeyEvent event) { controller.keyPressed(event); }
  public void keyReleased(BKeyEvent event) { controller.keyReleased(event); }
  public void keyTyped(BKeyEvent event) { controller.keyTyped(event); }
  public void focusGained(BFocusEvent event) { controller.focusGained(event); }
  public void focusLost(BFocusEvent event) { controller.focusLost(event); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTable.class);

  private TableModel model;
  private TableSelection selection;
  private TableController controller;
  private TableCellRenderer renderer;
  private boolean multiple = true;
  private BFont cellFont = BFont.DEFAULT;
  private final BScrollBar hbar = new BScrollBar(BOrientation.horizontal);
  private final BScrollBar vbar = new BScrollBar(BOrientation.vertical);
}
