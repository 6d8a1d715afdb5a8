// Stand-in for the host framework: the text, colours and painting of each cell of a table.
package javax.baja.ui.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;

public class TableCellRenderer
{
  /** A cell to render. */
  public static class Cell
  {
    public Cell(BTable table, int row, int column, Object value, boolean selected, double width, double height)
    {
      this.table = table;
      this.row = row;
      this.column = column;
      this.value = value;
      this.selected = selected;
      this.width = width;
      this.height = height;
    }

    public final BTable table;
    public final int row;
    public final int column;
    public final Object value;
    public final boolean selected;
    public double width;
    public double height;
  }

  public BTable getTable() { return boundTable; }

  public String getCellText(Cell cell)
  {
    Object v = cell.value;
    if (v == null) return "";
    if (v instanceof BObject) return ((BObject)v).toString(null);
    return v.toString();
  }

  public BFont getFont(Cell cell) { return boundTable == null ? BFont.DEFAULT : boundTable.getCellFont(); }
  public BBrush getForeground(Cell cell) { return BColor.black.toBrush(); }
  public BBrush getBackground(Cell cell) { return BColor.white.toBrush(); }
  public BBrush getSelectionForeground(Cell cell) { return BColor.white.toBrush(); }
  public BBrush getSelectionBackground(Cell cell) { return BColor.darkSlateBlue.toBrush(); }

  public double getPreferredCellWidth(Cell cell) { return getFont(cell).width(getCellText(cell)) + 8; }

  /** Paints the background and the text of the cell. */
  public void paintCell(Graphics g, Cell cell)
  {
    paintCellBackground(g, cell);
    g.setBrush(cell.selected ? getSelectionForeground(cell) : getForeground(cell));
    BFont font = getFont(cell);
    g.setFont(font);
    g.drawString(getCellText(cell), 4, (cell.height + font.getAscent() - font.getDescent()) / 2);
  }

  /** Paints the background of the cell. */
  public void paintCellBackground(Graphics g, Cell cell)
  {
    g.setBrush(cell.selected ? getSelectionBackground(cell) : getBackground(cell));
    g.fillRect(0, 0, cell.width, cell.height);
  }

  BTable boundTable;
}
