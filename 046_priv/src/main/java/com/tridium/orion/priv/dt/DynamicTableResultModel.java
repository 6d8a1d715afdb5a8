/*
 * Holds the rows and columns of a dynamic table's query result and exposes them to a table view.
 * Rows come either from the constructor or from calculateResults, which reads an Orion cursor. For
 * paginated queries that are not full reports, calculateResults copies rows straight through;
 * otherwise it hands off to coalesce, which merges rows sharing the same row-type key into one row
 * whose differing values are joined with "; ". The table and context kept here are used later to
 * format column names and cells and to re-read a row from the database.
 */
package com.tridium.orion.priv.dt;

import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionScheme;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.sql.PropertyValue;

import java.util.LinkedHashMap;

import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.ui.table.TableModel;

/**
 * The DynamicTableResultModel class contains the results for a dynamic
 * table, and rules for displaying the results.
 */
public class DynamicTableResultModel
  extends TableModel
{
  public DynamicTableResultModel()
  {
    cols = new BDynamicTableColumn[0];
    rows = new BIOrionObject[0];
  }
  
  /**
   * props comes from rowType in declaration order, and getValueAt indexes it by column number.
   * colsCount counts only columns whose hidden key flag is false; for example, three columns with
   * one hidden give a count of 2.
   */
  public DynamicTableResultModel(OrionType rowType, BDynamicTableColumn[] cols, BIOrionObject[] rows, BDynamicTable dt, Context cx)
  {
    this.rowType = rowType;
    this.props = rowType.getProperties();
    this.cols = cols;
    this.rows = rows;
    this.dt = dt;
    this.cx = cx;
    
    // count number of visible columns
    int count = 0;
    for (int i=0; i<cols.length; i++)
    {
      if (!cols[i].getHiddenKey())
      {
        count++;
      }
    }
    colsCount = count;
  }
  
  public int getRowCount()
  {
    return rows.length;
  }
  
  public int getColumnCount()
  {
    return colsCount;
  }
  
  public String getColumnName(int col)
  {
    return cols[col].getAlias().format(dt,cx);
  }
  
  /**
   * Compares by column name rather than identity and returns the first matching index, or -1 when
   * no column has that name.
   */
  public int getColumnIndex(BDynamicTableColumn col)
  {
    for (int i=0; i<cols.length; i++)
    {
      if (cols[i].getColumnName().equals(col.getColumnName()))
      {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Builds the key of the table's stored row type from the values cached in the row, then reads a
   * fresh object through a new session. The session is closed in the finally block even when the
   * read throws.
   */
  public BIOrionObject getResolvedSubject(int row)
  {
    BOrionDatabase db = dt.getOrionDatabase();
    OrionSession session = db.createSession(cx);
    try
    {
      OrionType dynamicRowType = db.getType(dt.getRowType());
      Property[] key = dynamicRowType.getKey();
      PropertyValue[] keyValue = new PropertyValue[key.length];
      for (int i=0; i < key.length; i++)
      {
        keyValue[i] = new PropertyValue(key[i],
          rows[row].get(key[i]));
      }
    
      return session.read(dynamicRowType, keyValue);
    }
    finally
    {
      session.close();
    }
  }
  
  @Override
  public Object getSubject(int row)
  {
    return rows[row];
  }
  
  /**
   * Formats the value in a context that carries the property's slot facets, so the cell text
   * follows that property's display settings.
   */
  public Object getValueAt(int row, int col)
  {
    BIOrionObject obj = rows[row];
    Property prop = props[col];
    return obj.get(prop).toString(new BasicContext(cx,obj.getSlotFacets(prop)));
  }

  public boolean isColumnSortable(int col)
  {
    return true;
  }

  public void sortByColumn(int col, boolean ascending)
  {
  }

  public void setManualSort(boolean manualSort)
  {
    this.manualSort = manualSort;
  }

  public void calculateResults(BDynamicTable dt, OrionType dynamicRowType,
                               OrionCursor cursor, Context cx)
  {
    // Passing -1 turns off the row limit, because a limit is only applied when maxRows is above
    // zero.
    calculateResults(dt, dynamicRowType, cursor, -1, cx);
  }

  public void calculateResults(BDynamicTable dt, OrionType dynamicRowType,
                               OrionCursor cursor, int maxRows, Context cx)
  {
    //Paginated results that are not full reports are collected without coalescing.
    if (dt.supportsPaginatedQuery(cx) && (dt.getWorkingReportType(cx) != BDynamicTableReportType.fullReport))
    {
      Array<BIOrionObject> results = new Array<>(BIOrionObject.class);
      // With maxRows 2, count reaches 1 and then 2, and the third pass stops the loop, leaving two
      // rows. This path never sets reachedMax.
      boolean checkThreshold = (maxRows > 0);
      int count = 0;
      while (cursor.next() && (!checkThreshold || (count < maxRows)))
      {
        if (checkThreshold) {count++;}
        BIOrionObject current = (BIOrionObject)cursor.get();
        results.add(current);
      }
      rows = results.trim();
      return;
    }

    coalesce(dt, dynamicRowType, cursor, maxRows, cx);
  }

  public void coalesce(BDynamicTable dt, OrionType dynamicRowType,
                       OrionCursor cursor, int maxRows, Context cx)
  {
    // Rows are grouped by the key of the table's stored row type, not by the key of
    // dynamicRowType.
    Property[] keys = dt.getOrionDatabase().getType(dt.getRowType()).getKey();

    Property[] props = dynamicRowType.getProperties();

    Array<Property> canCoalesceProps = new Array<> (Property.class);

    BDynamicTableColumn[] cols = dt.getWorkingColumns(cx);

    // Working column i is paired with property i of dynamicRowType, so both arrays are expected to
    // be in the same order.
    for (int i = 0; i < cols.length; i++)
    {
      if (cols[i].canCoalesce(dt.getRowType()))
        canCoalesceProps.add(props[i]);
    }

    props = canCoalesceProps.trim();

    LinkedHashMap<String, BIOrionObject> map = new LinkedHashMap<>();
    Array<BIOrionObject> results = new Array<>(BIOrionObject.class);

    boolean coalesce = dt.getCoalesce();
    // Coalescing happens only when the table enables it and at least one column can be merged.
    coalesce &= props.length > 0;

    boolean checkThreshold = (maxRows > 0);
    int count = 0;
    // The limit counts cursor rows, not merged rows. With maxRows 2 and three rows, the third row
    // ends the read with the rows gathered so far and sets reachedMax to true.
    while (cursor.next())
    {
      if (checkThreshold)
      {
        if (count < maxRows)
        {
          count++;
        }
        else if (coalesce)
        {
          rows = map.values().toArray(new BIOrionObject[0]);
          reachedMax = true;
          return;
        }
        else
        {
          rows = results.trim();
          reachedMax = true;
          return;
        }
      }

      BIOrionObject current = (BIOrionObject)cursor.get();
      if (!coalesce)
      {
        results.add(current);
      }
      else
      {
        // Rows with equal encoded keys share one map entry, and the LinkedHashMap keeps rows in
        // the order each key was first seen.
        String handle = BOrionScheme.encodePropertiesToString(current, keys);
        Object entry = map.get(handle);
        if (entry == null)
        {
          map.put(handle, current);
        }
        else
        {
          BIOrionObject existing = (BIOrionObject)entry;
          for (int j = 0; j < props.length; j++)
          {
            if (!existing.get(props[j]).equals(current.get(props[j])))
            {
              // An existing string that already contains "; " is treated as a list of earlier
              // merged values.
              if (existing.get(props[j]) instanceof BString && existing.get(props[j]).toString().indexOf("; ") > -1)
              {
                String[] split = TextUtil.split(existing.get(props[j]).toString(), ';');
                // Splitting on ';' leaves the leading space on each piece, so the marker piece
                // reads " ...". Once the list holds more than COALESCE_LIMIT pieces, "; ..." is
                // appended a single time and later values are dropped.
                if (split.length > COALESCE_LIMIT)
                {
                  if (split[split.length - 1].equals(" ...") == false)
                  {
                    existing.set(props[j], BString.make("" + existing.get(props[j]) + "; ..."));
                  }
                }
                else
                {
                  boolean foundSplit = false;
                  String currentValue = current.get(props[j]).toString();
                  for (int k=0; k<split.length; k++)
                  {
                    //We need to trim each split since values are coalesced on "; " so the ";" will be split on but the space after it will remain.
                    if (split[k].trim().equals(currentValue))
                    {
                      foundSplit = true;
                    }
                  }
                  // Values already in the list are skipped: with "a; b", merging "b" leaves it
                  // unchanged, while merging "c" gives "a; b; c".
                  if (!foundSplit)
                  {
                    existing.set(props[j], BString.make(""+existing.get(props[j]) + "; " + currentValue));
                  }
                }
              }
              else
              {
                // This is the first merge of two plain values; for example, "a" and "b" become the
                // string "a; b", whatever the property's original type.
                existing.set(props[j], BString.make(""+existing.get(props[j]) + "; " + current.get(props[j])));
              }
            }      
          }
          // existing has been changed in place, and putting it again under the same key keeps its
          // original position in the LinkedHashMap.
          map.put(handle, existing);
        }
      }
    }
    if (coalesce)
      rows = map.values().toArray(new BIOrionObject[0]);
    else
      rows = results.trim();
  }
  
  /**
   * Returns the table passed in when any column is not hidden. When every column is hidden, it
   * returns a copy whose column properties are replaced by the default columns, added as
   * transient.
   */
  public static BDynamicTable ensureVisibleColumns(BDynamicTable table)
  {
    BDynamicTableColumn[] columns = table.getColumns();
    
    boolean allHidden = true;
    for (int i = 0; i < columns.length; i++)
    {
      if (!columns[i].getHiddenKey())
      {
        allHidden = false;
        return table;
      }
    }
    
    BDynamicTable copy = (BDynamicTable) table.newCopy();
    Property[] copyProps = copy.getDynamicPropertiesArray();
    for (int i = 0; i < copyProps.length; i++)
    {
      if (copyProps[i].getType().is(BDynamicTableColumn.TYPE))
        copy.remove(copyProps[i]);
    }
    copy.setResolveBase(table.getResolveBase());
  
    BDynamicTableColumn[] defaultColumns = table.getDefaultColumns();
    for (int i = 0; i < defaultColumns.length; i++)
    {
      copy.add(defaultColumns[i].getColumnName(), defaultColumns[i].newCopy(),
          Flags.TRANSIENT);
    }
    
    return copy;
  }
  
  public boolean getReachedMax()
  {
    return this.reachedMax;
  }
  
  /**
   * Only coalesce sets this flag, when rows remain after maxRows have been read.
   */
  protected boolean reachedMax = false;
  protected boolean manualSort = false;
  protected OrionType rowType;
  protected Property[] props;
  protected BDynamicTableColumn[] cols;
  protected BIOrionObject[] rows;
  protected int colsCount;
  
  protected BDynamicTable dt;
  
  protected Context cx;
  
  /**
   * Read from a system property and defaults to 20 when the property is unset.
   */
  public static final int COALESCE_LIMIT = Integer.getInteger("niagara.dynamicTable.coalesceLimit", 20);

}
