package com.tridium.orion.priv.ui;

import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.filter.BNullFilter;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.dt.BDynamicTable;
import com.tridium.orion.priv.dt.BDynamicTableColumn;
import com.tridium.orion.priv.dt.BDynamicTableReportType;
import com.tridium.orion.priv.dt.DTPrefilteringUtil;
import com.tridium.orion.sql.SqlColumns;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.query.BExpression;
import javax.baja.query.BIQueryFilter;
import javax.baja.query.BProjectionColumn;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.options.BOptions;
import javax.baja.web.BIWebProfile;
import javax.baja.web.BWebProfileConfig;

/**
 * BDynamicTableOptions stores a subset of the DT's persistent state using the Platform's Options API.
 */
@NiagaraType
public class BDynamicTableOptions
  extends BOptions
{
  /* Generated Code - DO NOT EDIT */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDynamicTableOptions.class);

  public static BDynamicTableOptions make()
  {
    if (options == null)
    {
      if (BWidget.getApplication() == null)
      {
        options = new BDynamicTableOptions();
      }
      else
      {
        options = (BDynamicTableOptions)load(TYPE);
      }
    }
    return options;
  }

  public static String getKey(BDynamicTable dt)
  {
    return dt.getDefaultColumnsProvider().getOptionsKey(dt);
  }

////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////

  public void setColumns(BDynamicTable dt, BDynamicTableColumn[] columns, Context cx)
  {
    String propName = getKey(dt) + COLUMNS;

    // arrays cannot be properties, so we'll use a container to hold the columns
    BComponent container = new BComponent();

    boolean allHidden = true;
    for (int i = 0; i < columns.length; i++)
    {
     container.add(null, columns[i].newCopy());
     if (!columns[i].getHiddenKey())
     {
       allHidden = false;
     }
    }

    if (allHidden)
    {
      // remove stored columns if all are default (ie hidden)
      removeColumns(dt);
      return;
    }

    if (get(propName) == null)
      add(propName, container);
    else
      set(propName, container);
  }

  public BDynamicTableColumn[] getColumns(BDynamicTable dt, Context cx)
  {
    BComponent container = (BComponent)get(getKey(dt) + COLUMNS);
    if (container == null)
      return null;
    return container.getChildren(BDynamicTableColumn.class);
  }

  public void removeColumns(BDynamicTable dt)
  {
    String propName = getKey(dt) + COLUMNS;
    if (get(propName) != null)
      remove(propName);
  }

////////////////////////////////////////////////////////////////
// Sorting
////////////////////////////////////////////////////////////////

  public void setSortColumnIndex(BDynamicTable dt, int colIndex, Context cx)
  {
    String propName = getKey(dt) + SORT_INDEX;
    
    BInteger col = BInteger.make(colIndex);

    // clicking on same column twice inverts sorting order
    BInteger oldCol = BInteger.make(getSortColumnIndex(dt, cx));
    boolean asc = true;
    if (oldCol.equals(col))
    {
      asc = !getSortColumnAsc(dt, cx);
    }

    if (get(propName) == null)
      add(propName, col);
    else
      set(propName, col);
    
    setSortColumnAsc(dt, asc);
  }
  public int getSortColumnIndex(BDynamicTable dt, Context cx)
  {  
    BInteger col = (BInteger)get(getKey(dt) + SORT_INDEX);
    
    if (col == null)
    {
      return dt.getDefaultColumnsProvider().getDefaultSortColumnIndex(dt, cx);
    }
    else
    {
      return col.getInt();  
    }
  }
  
  private void setSortColumnAsc(BDynamicTable dt, boolean ascending)
  {
    String propName = getKey(dt) + SORT_ASC;
    
    BBoolean col = BBoolean.make(ascending);

    if (get(propName) == null)
      add(propName, col);
    else
      set(propName, col);
  }

  /**
     * Default sort ascending value depends on the column type. For tables with
     * a column of datatype BAbsTime, default sort descending is true
     */
    public boolean isDefaultAsc(BDynamicTable dt, Context cx)
    {
      int col = getSortColumnIndex(dt, cx);
      boolean asc = true;
      BDynamicTableColumn[] children = dt.getWorkingColumns(cx);
      if (col < children.length && col > -1)
      {
        BOrionTypeId orionTypeId = children[col].getFromType();
        OrionType orionType = (OrionType) orionTypeId.getTypeSpec().getResolvedType();
      
        if (orionType.getProperty(children[col].getFromProperty()).getType().
         equals(BAbsTime.TYPE))
        {
          asc = false;
        }
      }
      return asc;
    }

  public boolean getSortColumnAsc(BDynamicTable dt, Context cx)
  {
    BBoolean asc = (BBoolean)get(getKey(dt) + SORT_ASC);
    
    if (asc == null)
    {
      return true;
    }
    else
    {
      return asc.getBoolean();  
    }
  }
  
  /**
   * Returns the stored sort ascending value, inverted when the sort column
   * defaults to descending order, so table headers read the absolute value.
   */
  public boolean getSortColumnAscForIndex(BDynamicTable dt, Context cx)
  {
    boolean asc = getSortColumnAsc(dt, cx);
    if (!isDefaultAsc(dt, cx)){
      return !asc;
    } 
    else
    {
     return asc;
    }
  }


  ////////////////////////////////////////////////////////////////
  // Report Type
  ////////////////////////////////////////////////////////////////

  public void setReportType(BDynamicTable dt, BDynamicTableReportType reportType, Context cx)
  {
    String propName = getKey(dt) + REPORT_TYPE;
    if (get(propName) == null)
      add(propName, reportType);
    else
      set(propName, reportType);
  }
  public BDynamicTableReportType getReportType(BDynamicTable dt, Context cx)
  {  
    BDynamicTableReportType col = (BDynamicTableReportType)get(getKey(dt) + REPORT_TYPE);
    
    if (col == null)
    {
      return dt.getReportType();
    }
    else
    {
      return col;  
    }
  }
  public void removeReportType(BDynamicTable dt)
  {
    String propName = getKey(dt) + REPORT_TYPE;
    if (get(propName) != null)
      remove(propName);
  }

  ////////////////////////////////////////////////////////////////
  // Prefiltering
  ////////////////////////////////////////////////////////////////

  public boolean getPrefiltering(BDynamicTable dt)
  {
    return DTPrefilteringUtil.getPrefiltering(dt, this, getKey(dt) + DTPrefilteringUtil.PRE_FILTERING);
  }
  public void setPrefiltering(BDynamicTable dt, boolean prefiltering)
  {
    DTPrefilteringUtil.setPrefiltering(prefiltering, this, getKey(dt) + DTPrefilteringUtil.PRE_FILTERING);
  }
  public void removePrefiltering(BDynamicTable dt)
  {
    DTPrefilteringUtil.removePrefiltering(this, getKey(dt) + DTPrefilteringUtil.PRE_FILTERING);
  }

////////////////////////////////////////////////////////////////
// Filtering
////////////////////////////////////////////////////////////////

  public BFilterSet getFilterSet(BDynamicTable dt)
  {
    return (BFilterSet)get(getKey(dt) + FILTER);
  }

  public void setFilterSet(BDynamicTable dt, BFilterSet filterSet)
  {
    String propName = getKey(dt) + FILTER;
    if (get(propName) == null)
      add(propName, filterSet);
    else
      set(propName, filterSet);
  }

  public void removeFilterSet(BDynamicTable dt)
  {
    String propName = getKey(dt) + FILTER;
    if (get(propName) != null)
      remove(propName);
  }

  /** 
   * Resets the timestamps of current ABSTIME filters.
   */
  public static void updateFilterSet(BFilterSet filterSet)
  {
    if (filterSet == null)
    {
      return;
    }

    BFilterEntry[] entries = filterSet.getChildren(BFilterEntry.class);
    for (int i = 0; i < entries.length; i++)
    {
      BIQueryFilter filter = entries[i].toQueryFilter();
      if (filter instanceof BAbsTimeFilter)
      {
        ((BAbsTimeFilter) filter).init(null);
      }
    }
  }

  public static boolean isFilterSetValid(BDynamicTable dt, BFilterSet filterSet, Context cx)
  {
    if (filterSet == null)
    {
      return true;
    }

    BDynamicTableColumn[] columns = dt.getWorkingColumns(cx);
    for (int i = 0; i < columns.length; i++)
    {
      String fieldName = getFilterName(columns[i]);
      if (filterSet.get(SlotPath.escape(fieldName)) == null)
      {
        return false;
      }
    }

    BFilterEntry[] entries = filterSet.getChildren(BFilterEntry.class);
    for (int i = 0; i < entries.length; i++)
    {
      if (dt.get(entries[i].getName()) == null)
      {
        return false;
      }
    }

    return true;
  }

  public static String getFilterName(BDynamicTableColumn column)
  {
    return "" + column.getFromType().getModuleName() + "_" + column.getFromType().getTypeName() + "." + column.getColumnName();
  }

  /**
   * Rebuilds a BFilterSet based on a working set of columns. If no entry is found in 
   * the filterSet for a visible column then a new entry is put in, using the column's
   * default filter or else the default query filter agent for the column's value.
   * If an extra entry is found then it is removed from the filterSet.
   * If the filterSet is null, then a new one is created and returned.
   *
   * @param dt the BDynamicTable
   * @param filterSet the filterSet to rebuild
   * @param cx Context
   * @return BFilterSet the rebuilt filterSet
   */
  public static synchronized BFilterSet rebuildFilterSet(BDynamicTable dt, BFilterSet filterSet, Context cx)
  {
    if (filterSet == null)
    {
      filterSet = new BFilterSet();
    }

    // iterate the columns and create entries in filter set
    BDynamicTableColumn[] columns = dt.getWorkingColumns(cx);

    BOrionDatabase db = dt.getOrionDatabase();
    for (int i = 0; i < columns.length; i++)
    {
      BDynamicTableColumn col = columns[i];

      if (col.getHiddenKey())
      {
        continue;
      }

      String fieldName = getFilterName(col);

      if (filterSet.get(SlotPath.escape(fieldName)) == null)
      {
        BObject value = null;

        // use the column's property value to determine which filters apply
        Property prop = col.makeDynamicProperty(db);  
        value = prop.getDefaultValue();
        // get agent info for type
        AgentList agents = value.getAgents().filter(AgentFilter.and(AgentFilter.is(BIQueryFilter.TYPE), new ProfileFilter(cx)));
        if (agents.size() == 0)
        {
          // no filters found for type, then skip
          continue;
        }

        int flags = 0;
        BIQueryFilter filter = null;

        boolean active = false;
        boolean activeReadonly = false;
        // use default filter if defined
        if (col.getDefaultFilter().getType().equals(BNullFilter.TYPE))
        {
          // otherwise create the filter of the default agent
          filter = (BIQueryFilter)agents.getDefault().getInstance();
        }
        else
        {
          filter = (BIQueryFilter)col.getDefaultFilter().newCopy();
          if(Flags.isUserDefined1(col, BDynamicTableColumn.defaultFilter))
          {
            active = false;
          }
          else
          {
            active = true;
          }
        }
        // userDefined2 on the default filter makes the entry's active state read-only
        if (Flags.isUserDefined2(col, BDynamicTableColumn.defaultFilter))
        { 
          activeReadonly = true;
        }

        // init the filter to the initial property value
        filter.init(value);

        BProjectionColumn projectionColumn = SqlColumns.make(col.getFromType().getTypeSpec(), col.getFromProperty());
        // put the entry in the filter set
        BFilterEntry entry = new BFilterEntry(active, col.getAlias().format(dt, cx), filter,
          (BExpression) projectionColumn.getColumnExpression().newCopy());

        if (activeReadonly)
        {
          entry.setFlags(BFilterEntry.active, 1);
        }         
        filterSet.add(SlotPath.escape(fieldName), entry, 0, prop.getFacets(), null);
      }
    }

    // now remove any extra filter entries
    BFilterEntry[] entries = filterSet.getChildren(BFilterEntry.class);

    for (int i = 0; i < entries.length; i++)
    {
      String name = entries[i].getName();
      name = SlotPath.unescape(name);
      boolean found = false;
      for (int j = 0; j < columns.length; j++)
      {
        if (columns[j].getColumnName().equals(TextUtil.split(name, '.')[1]))
        {
          found = true;
        }
      }
      if (!found)
      {
        filterSet.remove(entries[i].getPropertyInParent());
      }
    }

    return filterSet;
  }

  public static class ProfileFilter extends AgentFilter
  {
    public ProfileFilter(Context cx)
    {
      if (cx != null && cx.getUser() != null)
      {
        BWebProfileConfig config = (BWebProfileConfig) cx.getUser().getMixIn(BWebProfileConfig.TYPE);
        this.profile = (BIWebProfile) config.getTypeSpec().getInstance();
      }
    }

    public boolean include(AgentInfo agent)
    {
      if (this.profile == null)
      {
        return true;
      }

      if (agent.getAppName() != null)
      {
        String[] profileAppNames = this.profile.getAppNames();
        for (int i = 0; i < profileAppNames.length; i++)
        {
          if (profileAppNames[i].equals(agent.getAppName()))
          {
            return true;
          }
        }
        return false;
      }
      return true;
    }
    BIWebProfile profile;
  }

  private static String SORT_ASC    = "SortAsc";
  private static String SORT_INDEX  = "SortIndex";
  private static String FILTER      = "Filter";
  private static String COLUMNS     = "Columns";
  private static String REPORT_TYPE = "ReportType";
  
  private static BDynamicTableOptions options;
}
