/*
 * Adapts alarm records to a table for the alarm console: subclasses supply records by row index,
 * and a shared ConsoleColumns supplies the columns that turn each record into a cell value. The
 * constructor registers the model with its columns and close() removes it, while columnsModified()
 * redraws the table. getValueAt formats times by the console options' time zone setting and
 * flattens line breaks, getRowIcon picks an icon from the source and ack states, and export copies
 * the visible table into a BDataTable.
 */
package com.tridium.alarm.ui;

import com.tridium.data.BDataRow;
import com.tridium.data.BDataTable;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.collection.BITable;
import javax.baja.data.BIDataValue;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableModel;
import javax.baja.util.BFormat;

public abstract class ConsoleTableModel
  extends TableModel
{
  /**
   * Registering with the shared columns must be paired with close(), which unregisters this model.
   */
  public ConsoleTableModel(ConsoleColumns columns)
  {
    this.columns = columns;
    this.columns.addModel(this);
  }
  
  public void init(BIAlarmServiceView alarmServiceView, Context cx)
  {
    columns.init(alarmServiceView, cx);
  }
  
  public abstract BAlarmRecord getRecord(int rowIndex);
  /**
   * The BOrdList overloads ignore src and fall back to the row-only forms unless a subclass
   * overrides them.
   */
  public BAlarmRecord getRecord(BOrdList src, int rowIndex)
  {
    return getRecord(rowIndex);
  }
  
  public abstract int getAlarmCount();
  
  public int getAlarmCount(BOrdList src)
  {
    return getAlarmCount();
  }
  
  public abstract int getSourceCount();
  
  public ConsoleColumns getColumns()
  {
    return columns;
  }
  
  public int getColumnCount()
  {
    return columns.getColumnCount();
  }
  
  public String getColumnName(int index)
  {
    return columns.getColumn(index).getName();
  }
  
  public void addDataColumn(String name, String expr)
  {
    columns.addDataColumn(name, expr);
  }
  
  public void removeDataColumn(String name)
  {
    columns.removeDataColumn(name);
  }
  
  public void columnsModified()
  {
    updateTable();
  }
  
  public Object getSubject(int rowIndex)
  {
    return getRecord(rowIndex);
  }
  
  /**
   * The column computes the raw value from the record; only times, strings and facets are
   * reformatted here, and any other value is returned unchanged.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    ConsoleColumns.Column column = columns.getColumn(columnIndex);
    BAlarmRecord rec = getRecord(rowIndex);
    Object value = column.getValue(rec);
    if (value instanceof BAbsTime)
    {
      if (options.getTimeZoneDisplay() == BTimeZoneDisplay.source)
      {
        // Source mode formats with the record's alarm data facets merged with TIME_FACETS; console
        // mode forces the local time zone instead.
        return ((BAbsTime)value).toString(BFacets.make(rec.getAlarmData(), TIME_FACETS));
      }
      else // timeZoneDisplay == BTimeZoneDisplay.console
      {
        return ((BAbsTime)value).toString(
          BFacets.make(TIME_FACETS, "TimeZone", BTimeZone.getLocal()));
      }
    }
    else if (value instanceof BString || value instanceof String)
    {
      // This replaces the two-character text backslash-n, not a real newline character.
      return TextUtil.replace(value.toString(), "\\n", " ");
    }
    else if (value instanceof BFacets)
    {
      // A facets value is treated as a BFormat pattern evaluated against the record.
      return BFormat.make(value.toString()).format(rec).replace('\n', ' ');
    }
    else if (value instanceof String)
    {
      return TextUtil.replace(value.toString(), "\\n", " ");
    }
    else
    {
      return value;
    }
  }

  /**
   * Alert is tested before the general cases, so alert and unacked gives orange rather than red.
   * Other cases: alert and acked gives white, acked and not normal keeps the plain alarm icon,
   * normal and unacked gives green, unacked and not normal gives red, acked and normal gives
   * white.
   */
  public BImage getRowIcon(int index)
  {
    BAlarmRecord alarm = getRecord(index);
    BImage img;
    img = alarmImg;
    
    BSourceState sourceState = alarm.getSourceState();
    BAckState ackState = alarm.getAckState();
    if (sourceState == BSourceState.alert && ackState != BAckState.acked){
      img = orangeAlarmImg;
    } else if (sourceState == BSourceState.alert && ackState == BAckState.acked){
      img = whiteAlarmImg;
    } else if (ackState == BAckState.acked && sourceState != BSourceState.normal){
      img = alarmImg;
    } else if (sourceState == BSourceState.normal && ackState != BAckState.acked){
      img = greenAlarmImg;
    } else if (ackState != BAckState.acked && sourceState != BSourceState.normal){
      img = redAlarmImg;
    } else if (ackState == BAckState.acked && sourceState == BSourceState.normal){
      img = whiteAlarmImg;
    }
    // Any "notes" entry in the alarm data adds a note badge over the chosen icon.
    if(alarm.getAlarmData().get("notes") != null){
      return BImage.make(BIcon.make(BIcon.make(img.getOrdList()), BIcon.std("badges/note.png")));
    } else {
      return img;
    }
    
  }
  
  public void close()
  {
    columns.removeModel(this);
  }
  
  /**
   * Reads names and counts from the table's current model, which may hide or reorder columns, and
   * escapes each display name so it is a valid slot name.
   */
  public BITable<BDataRow> export()
  {
    int colCount = getTable().getModel().getColumnCount();
    int rowCount = getTable().getModel().getRowCount();

    BDataTable t = new BDataTable();
    for(int c=0; c<colCount; c++)
    {
      String displayName = getTable().getModel().getColumnName(c);
      String name = SlotPath.escape(displayName);
      Type type =  javax.baja.data.BIDataValue.TYPE;

      t.addColumn(name, displayName, type, 0, BFacets.NULL);
    }
    
    t.startRows();
    for(int r=0; r<rowCount; r++)
    {
      t.startRow();
      for(int c=0; c<colCount; c++)
      {
        int col = c;
        // export(r, c) indexes ConsoleColumns, so a view column must be mapped back to its root
        // index first.
        if (getTable().getModel() instanceof DynamicTableModel)
          col = ((DynamicTableModel)getTable().getModel()).toRootColumnIndex(c);
        
        t.set(export(r, col).toDataValue(), BFacets.NULL);
      }
      t.endRow();
    }
    t.endRows();
    return (BITable)t;
  }
  
  /**
   * Data columns are exported as strings after the dollar-sign correction and an attempted
   * unescape; all others use the default export.
   */
  public BObject export(int r, int c)
  {
    ConsoleColumns.Column col = getColumns().getColumn(c);
    if (col instanceof ConsoleColumns.DataColumn)
    {
      String s = getValueAt(r, c).toString();
      return BString.make(tryUnescape(hexCorrection(s)));
    }
    return super.export(r, c);
  }
  
  /**
   * Newlines become spaces. When the "at " and ".java:" piece counts match and the text ends in a
   * stack frame, each '$' becomes "$24" so the later unescape restores it. Example: "at
   * a.B$C.run(B.java:12)" gives 2 pieces each, so it becomes "at a.B$24C.run(B.java:12)".
   */
  private String hexCorrection(String stack)
  {
    String pattern = ".*java:[0-9]+\\)$"; // text ending in a stack frame such as (Foo.java:###)
    String decoded = stack;
    decoded = decoded.replaceAll("\n", " ").trim();
    int p1 = stack.split("at ").length;
    int p2 = stack.split(".java:").length;
    if (p1 == p2)
    {
      if (decoded.matches(pattern))
      {
        decoded = decoded.replaceAll("\\$", "\\$24");
      }
    }
    return decoded;
  }
  
  /**
   * Text that is not valid escaped form is kept unchanged.
   */
  private String tryUnescape(String source)
  {
    try
    {
      source = SlotPath.unescape(source);
    }
    catch (IllegalArgumentException | StringIndexOutOfBoundsException ex) { }
    return source;
  }

  public boolean isColumnSortable(int col)
  {
    return true;
  }

  public void setInitialSort(int col, boolean asc)
  {
    sortCol = col;
    sortAsc = asc;
  }
  
  public int getLastSortColumn()
  {
    return sortCol;
  }
  
  public boolean getLastSortAscending()
  {
    return sortAsc;
  }
  
  private static BImage alarmImg = BImage.make("module://icons/x16/alarm.png");
  private static BImage redAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmRed.png");
  private static BImage greenAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmGreen.png");
  private static BImage orangeAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmOrange.png");
  private static BImage whiteAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmWhite.png");

  public BAlarmConsoleOptions options = BAlarmConsoleOptions.getDefault();
  
  private ConsoleColumns columns;
  /**
   * Default sort is column 5, descending, until setInitialSort changes it.
   */
  private int sortCol = 5;
  private boolean sortAsc = false;
  
  public static final BFacets TIME_FACETS = BFacets.make("showSeconds", true);
}
