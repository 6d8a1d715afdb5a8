package com.tridium.alarm.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * The columns of the alarm tables: the fields of an alarm record (a field the record does not
 * hold is read from its alarm data), then one column for each alarm data key the user added.
 * The models of a console share its columns, so a data column added or removed shows in each.
 */
public class ConsoleColumns
{
  public ConsoleColumns()
  {
    // One column per field in FIELDS order, so the index of a field column is also its index in
    // FIELDS.
    for (String field : FIELDS) columns.add(new Column(field, TextUtil.toFriendly(field)));
  }

  /** Keeps the view that finds the alarm service of a record, and the context of the names. */
  public void init(BIAlarmServiceView alarmServiceView, Context cx)
  {
    this.alarmServiceView = alarmServiceView;
    this.cx = cx;
  }

  public int getColumnCount() { return columns.size(); }

  public Column getColumn(int index) { return columns.get(index); }

  /** Adds a column for an alarm data key; its name is the key's friendly form when none is given. */
  public void addDataColumn(String name, String expr)
  {
    // Data columns always go after the field columns, and every model sharing these columns is
    // told.
    columns.add(new DataColumn(name == null ? TextUtil.toFriendly(expr) : name, expr));
    modified();
  }

  /** Removes the data column of a key (or of a name). */
  public void removeDataColumn(String name)
  {
    int i = dataColumnIndex(name);
    if (i < 0) return;
    columns.remove(i);
    modified();
  }

  /** The index of the data column of a key (or of a name), or -1. */
  public int dataColumnIndex(String name)
  {
    for (int i = 0; i < columns.size(); i++)
    {
      Column c = columns.get(i);
      // Only data columns match, by key or by display name, so a field column can never be removed
      // this way.
      if (c instanceof DataColumn && (((DataColumn)c).expr.equals(name) || c.name.equals(name))) return i;
    }
    return -1;
  }

  /** Orders two records by the column's values: times and numbers by value, the rest by text. */
  int compare(int column, BAlarmRecord a, BAlarmRecord b)
  {
    Object x = getColumn(column).getValue(a);
    Object y = getColumn(column).getValue(b);
    if (x instanceof BAbsTime && y instanceof BAbsTime) return Long.compare(((BAbsTime)x).getMillis(), ((BAbsTime)y).getMillis());
    if (x instanceof BNumber && y instanceof BNumber) return Double.compare(((BNumber)x).getDouble(), ((BNumber)y).getDouble());
    // Mixed or other types compare as text, ignoring case. A missing value is the empty string, so
    // it sorts before any text.
    return x.toString().compareToIgnoreCase(y.toString());
  }

  void addModel(ConsoleTableModel model) { models.add(model); }

  void removeModel(ConsoleTableModel model) { models.remove(model); }

  private void modified()
  {
    // Walks a copy, so a model may add or remove itself during columnsModified without breaking
    // the loop.
    for (ConsoleTableModel m : models.toArray(new ConsoleTableModel[0])) m.columnsModified();
  }

  /** A column showing one field of the alarm record. */
  public class Column
  {
    Column(String field, String name)
    {
      this.field = field;
      this.name = name;
    }

    public String getName() { return name; }

    /** The name of the column in a BQL query of alarm records. */
    public String getQueryName() { return field; }

    /**
     * The field of the record, or the alarm data value of that name; the alarm class shows the
     * display name of the class in the record's alarm service when the service has it.
     */
    public Object getValue(BAlarmRecord rec)
    {
      Property p = rec.getProperty(field);
      // Without a service view, a service or a known class, alarmClass falls through to the
      // record's own value.
      if (p == BAlarmRecord.alarmClass && alarmServiceView != null)
      {
        BAlarmService service = alarmServiceView.getAlarmService(rec);
        BAlarmClass alarmClass = service == null ? null : service.lookupAlarmClass(rec.getAlarmClass());
        if (alarmClass != null) return alarmClass.getDisplayName(cx);
      }
      // A name that is neither a field nor a data key gives the empty string, never null.
      Object v = p != null ? rec.get(p) : rec.getAlarmData().get(field);
      return v == null ? "" : v;
    }

    final String field;
    final String name;
  }

  /** A column showing the value of one alarm data key. */
  public class DataColumn
    extends Column
  {
    DataColumn(String name, String expr)
    {
      // The key also serves as the field, but getValue is overridden so only the alarm data is
      // read.
      super(expr, name);
      this.expr = expr;
    }

    /**
     * Data columns query inside alarmData; the key msgText gives alarmData.msgText.
     */
    public String getQueryName() { return "alarmData." + expr; }

    public Object getValue(BAlarmRecord rec)
    {
      BObject v = rec.getAlarmData().get(expr);
      // Strings come back as plain text. Other values keep their type, so compare orders numbers
      // and times by value.
      return v == null ? "" : v instanceof BString ? v.toString() : v;
    }

    final String expr;
  }

  /** The record's fields, in the order of the columns' indexes (display columns, sort column). */
  static final String[] FIELDS =
  {
    "timestamp", "uuid", "sourceState", "ackState", "ackRequired", "source", "alarmClass", "priority",
    "normalTime", "ackTime", "user", "alarmData", "alarmTransition", "lastUpdate"
  };

  private final List<Column> columns = new ArrayList<>();
  private final List<ConsoleTableModel> models = new ArrayList<>();
  private BIAlarmServiceView alarmServiceView;
  private Context cx;
}
