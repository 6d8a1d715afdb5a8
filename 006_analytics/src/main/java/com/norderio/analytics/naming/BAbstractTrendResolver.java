package com.norderio.analytics.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.data.AbstractAnalyticValue;

/**
 * The answer of a trend ord: a table with a row for each value of the trend (its timestamp, its
 * value columns, its status and trend flags). The trend is read when the table is first walked.
 */
@NiagaraType
public abstract class BAbstractTrendResolver
  extends BObject
  implements BITable<BComponent>
{
  protected BAbstractTrendResolver() {}

  protected BAbstractTrendResolver(AnalyticTrend trend, AnalyticContext cx)
  {
    this.trend = trend;
    this.cx = cx;
  }

  /** The names of the value columns. */
  protected abstract String[] getValueColumns();

  /** The facets of a value column. */
  protected abstract BFacets getColumnFacets(int index);

  /** The values of a trend value for the value columns. */
  protected abstract AnalyticValue[] split(AnalyticValue v);

  /**
   * The trend is read on the first call only and then closed; later cursors walk the same stored
   * rows.
   */
  public synchronized TableCursor<BComponent> cursor()
  {
    if (rows == null) rows = readRows();
    // This local copy gives the anonymous cursor an effectively final variable.
    List<BComponent> list = rows;
    return new TableCursor<BComponent>()
    {
      // The index starts at -1, so the first call to next moves to row 0; calling get before next
      // throws.
      public boolean next() { return ++i < list.size(); }
      public BComponent get() { return list.get(i); }
      public BITable<BComponent> getTable() { return BAbstractTrendResolver.this; }
      private int i = -1;
    };
  }

  private List<BComponent> readRows()
  {
    List<BComponent> ret = new ArrayList<>();
    // Without a trend the table is empty.
    if (trend == null) return ret;
    String[] names = getValueColumns();
    try
    {
      while (trend.hasNext())
      {
        AnalyticValue v = trend.next();
        BComponent row = new BComponent();
        row.add("timestamp", BAbsTime.make(v.getTimestamp()));
        AnalyticValue[] values = split(v);
        // When the names and values differ in length, the extra entries of the longer array are
        // dropped.
        for (int i = 0; i < names.length && i < values.length; i++) row.add(names[i], values[i].toValue());
        row.add("status", BStatus.make(v.getStatus()));
        // A trendFlags slot is added only when the flags are not null, and getColumns lists no
        // such column.
        if (v instanceof AbstractAnalyticValue && !((AbstractAnalyticValue)v).getTrendFlags().isNull())
          row.add("trendFlags", ((AbstractAnalyticValue)v).getTrendFlags());
        ret.add(row);
      }
    }
    finally
    {
      // The trend is closed even when reading it throws.
      trend.close();
    }
    return ret;
  }

  public ColumnList getColumns()
  {
    String[] values = getValueColumns();
    List<Column> cols = new ArrayList<>();
    cols.add(column("timestamp", BAbsTime.TYPE, BFacets.NULL));
    // Value columns have no type; their facets come from the subclass, by index.
    for (int i = 0; i < values.length; i++) cols.add(column(values[i], null, getColumnFacets(i)));
    cols.add(column("status", BStatus.TYPE, BFacets.NULL));
    return new ColumnList()
    {
      public int size() { return cols.size(); }
      public Column get(int index) { return cols.get(index); }
      public Column get(String name)
      {
        for (Column c : cols) if (c.getName().equals(name)) return c;
        return null;
      }
      public Column[] list() { return cols.toArray(new Column[0]); }
    };
  }

  /**
   * The table uses the facets of the first value column.
   */
  public BFacets getTableFacets() { return getColumnFacets(0); }

  private static Column column(String name, Type type, BFacets facets)
  {
    return new Column()
    {
      public String getName() { return name; }
      public String getDisplayName(Context cx) { return name; }
      public Type getType() { return type; }
      public int getFlags() { return 0; }
      public BFacets getFacets() { return facets; }
    };
  }

  /**
   * Without a context the text is just "trend of ".
   */
  public String toString(Context context) { return "trend of " + (cx == null ? "" : cx.getData() + " at " + cx.getNode()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractTrendResolver.class);

  protected AnalyticTrend trend;
  protected AnalyticContext cx;
  private List<BComponent> rows;
}
