package com.tridium.orion.priv.dt;

import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.filter.BNullFilter;
import com.tridium.orion.BIOrionAssociation;
import com.tridium.orion.BIOrionDatabaseObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.BOrionType;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.db.sql.SelectVisitor;
import com.tridium.orion.priv.model.DynamicOrionType;
import com.tridium.orion.priv.ui.BDynamicTableOptions;
import com.tridium.orion.priv.util.CountingUtil;
import com.tridium.orion.sql.BISqlQueryFilter;
import com.tridium.orion.sql.BJoin;
import com.tridium.orion.sql.BPage;
import com.tridium.orion.sql.BSqlExtent;
import com.tridium.orion.sql.BSqlQuery;
import com.tridium.orion.sql.SqlColumns;
import com.tridium.query.BOrderByCol;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.IFilter;
import javax.baja.query.BExpression;
import javax.baja.query.BOrdering;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BQuery;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.BTypeSpec;

/**
 * BDynamicTable stores a flat tables of columns. Each column specifies a property or through a many-one reference, a
 * set of properties to pull back and display as a column in the table. 
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(
  name = "icon",
  type = "BIcon",
  defaultValue = "BIcon.make(\"module://icons/x16/widgets/table.png\")"
),
@NiagaraProperty(
  name = "rowType",
  type = "BOrionTypeId",
  defaultValue = "BOrionTypeId.DEFAULT"
),
@NiagaraProperty(
  name = "dbOrd",
  type = "BOrd",
  defaultValue = "BOrd.NULL",
  facets = @Facet("BFacets.make(BFacets.TARGET_TYPE, \"orion:OrionDatabase\")")
),
@NiagaraProperty(
  name = "appOrd",
  type = "BOrd",
  defaultValue = "BOrd.NULL",
  facets = @Facet("BFacets.make(BFacets.TARGET_TYPE, \"orion:IOrionApp\")")
),
@NiagaraProperty(
  name = "reportType",
  type = "BDynamicTableReportType",
  defaultValue = "BDynamicTableReportType.optimized"
),
@NiagaraProperty(
  name = "coalesce",
  type = "boolean",
  defaultValue = "true",
  flags = Flags.HIDDEN 
),
@NiagaraProperty(
  name = "countResult",
  type = "boolean",
  defaultValue = "false",
  flags = Flags.HIDDEN
)
})
public class BDynamicTable extends BComponent implements BIOrionDatabaseObject
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////////////
// Property "icon"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "icon"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getIcon
   * @see com.tridium.orion.priv.dt.BDynamicTable#setIcon
   */
  @Generated
  public static final Property icon = newProperty(0, BIcon.make("module://icons/x16/widgets/table.png"), null);
    
  /**
   * Get the property "icon".
   * @see com.tridium.orion.priv.dt.BDynamicTable#icon
   */
  @Generated
  public BIcon getIcon() { return (BIcon)get(icon); }
    
  /**
   * Set the property "icon".
   * @see com.tridium.orion.priv.dt.BDynamicTable#icon
   */
  @Generated
  public void setIcon(BIcon v) { set(icon, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "rowType"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "rowType"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getRowType
   * @see com.tridium.orion.priv.dt.BDynamicTable#setRowType
   */
  @Generated
  public static final Property rowType = newProperty(0, BOrionTypeId.DEFAULT, null);
    
  /**
   * Get the property "rowType".
   * @see com.tridium.orion.priv.dt.BDynamicTable#rowType
   */
  @Generated
  public BOrionTypeId getRowType() { return (BOrionTypeId)get(rowType); }
    
  /**
   * Set the property "rowType".
   * @see com.tridium.orion.priv.dt.BDynamicTable#rowType
   */
  @Generated
  public void setRowType(BOrionTypeId v) { set(rowType, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "dbOrd"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "dbOrd"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getDbOrd
   * @see com.tridium.orion.priv.dt.BDynamicTable#setDbOrd
   */
  @Generated
  public static final Property dbOrd = newProperty(0, BOrd.NULL, BFacets.make("targetType", "orion:OrionDatabase"));
    
  /**
   * Get the property "dbOrd".
   * @see com.tridium.orion.priv.dt.BDynamicTable#dbOrd
   */
  @Generated
  public BOrd getDbOrd() { return (BOrd)get(dbOrd); }
    
  /**
   * Set the property "dbOrd".
   * @see com.tridium.orion.priv.dt.BDynamicTable#dbOrd
   */
  @Generated
  public void setDbOrd(BOrd v) { set(dbOrd, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "appOrd"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "appOrd"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getAppOrd
   * @see com.tridium.orion.priv.dt.BDynamicTable#setAppOrd
   */
  @Generated
  public static final Property appOrd = newProperty(0, BOrd.NULL, BFacets.make("targetType", "orion:IOrionApp"));
    
  /**
   * Get the property "appOrd".
   * @see com.tridium.orion.priv.dt.BDynamicTable#appOrd
   */
  @Generated
  public BOrd getAppOrd() { return (BOrd)get(appOrd); }
    
  /**
   * Set the property "appOrd".
   * @see com.tridium.orion.priv.dt.BDynamicTable#appOrd
   */
  @Generated
  public void setAppOrd(BOrd v) { set(appOrd, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "reportType"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "reportType"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getReportType
   * @see com.tridium.orion.priv.dt.BDynamicTable#setReportType
   */
  @Generated
  public static final Property reportType = newProperty(0, BDynamicTableReportType.optimized, null);
    
  /**
   * Get the property "reportType".
   * @see com.tridium.orion.priv.dt.BDynamicTable#reportType
   */
  @Generated
  public BDynamicTableReportType getReportType() { return (BDynamicTableReportType)get(reportType); }
    
  /**
   * Set the property "reportType".
   * @see com.tridium.orion.priv.dt.BDynamicTable#reportType
   */
  @Generated
  public void setReportType(BDynamicTableReportType v) { set(reportType, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "coalesce"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "coalesce"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getCoalesce
   * @see com.tridium.orion.priv.dt.BDynamicTable#setCoalesce
   */
  @Generated
  public static final Property coalesce = newProperty(Flags.HIDDEN, true, null);
    
  /**
   * Get the property "coalesce".
   * @see com.tridium.orion.priv.dt.BDynamicTable#coalesce
   */
  @Generated
  public boolean getCoalesce() { return getBoolean(coalesce); }
    
  /**
   * Set the property "coalesce".
   * @see com.tridium.orion.priv.dt.BDynamicTable#coalesce
   */
  @Generated
  public void setCoalesce(boolean v) { setBoolean(coalesce, v, null); }

//////////////////////////////////////////////////////////////////////////
// Property "countResult"
//////////////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the property "countResult"
   * @see com.tridium.orion.priv.dt.BDynamicTable#getCountResult
   * @see com.tridium.orion.priv.dt.BDynamicTable#setCountResult
   */
  @Generated
  public static final Property countResult = newProperty(Flags.HIDDEN, false, null);
    
  /**
   * Get the property "countResult".
   * @see com.tridium.orion.priv.dt.BDynamicTable#countResult
   */
  @Generated
  public boolean getCountResult() { return getBoolean(countResult); }
    
  /**
   * Set the property "countResult".
   * @see com.tridium.orion.priv.dt.BDynamicTable#countResult
   */
  @Generated
  public void setCountResult(boolean v) { setBoolean(countResult, v, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDynamicTable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
  public void started()
    throws Exception
  {
    if (Sys.isStationStarted())
    {
      checkReportTypeAvailability();
    }
  }
  
  public void stationStarted()
    throws Exception
  {
    checkReportTypeAvailability();
  }
  
  public void checkReportTypeAvailability()
  {
    // Check if the rdbms supports pagination
    if (!SelectVisitor.dbSupportsPagination(getOrionDatabase().getRdbms()))
    {
      if (getReportType() != BDynamicTableReportType.fullReport)
      {
        // If the user has not selected full report, set it for them
        set(reportType, BDynamicTableReportType.fullReport);
      }
      
      if(!Flags.isReadonly(this, reportType))
      {
        // Make the property read only since it is programatically determined
        setFlags(reportType, getFlags(reportType) | Flags.READONLY);
      }
    }
    else if (Flags.isReadonly(this, reportType))
    {
      // The user can change the reportType
      setFlags(reportType, getFlags(reportType) & ~Flags.READONLY);
      
      // Set the default to optimized
      setReportType(BDynamicTableReportType.optimized);
    }
  }
  
  public void changed(Property p, Context cx)
  {
    if (!isRunning()) { return; }

    if(p.equals(dbOrd) || p.equals(reportType))
    {
      checkReportTypeAvailability();
    }
    
    super.changed(p, cx);
  }
  
  public BINavNode[] getNavChildren()
  {
    Array a = new Array(super.getNavChildren());

    a = a.filter(
      new IFilter()
      {
        public boolean accept(Object obj)
        {
          // Filter out columns and filters from being child objects
          return !(obj instanceof BDynamicTableColumn) && !(obj instanceof BISqlQueryFilter);
        }
      }
    );
      
    // Return the trimmed array
    return (BINavNode[])a.trim();
  }

////////////////////////////////////////////////////////////////
// BIOrionDatabaseObject Implementation
////////////////////////////////////////////////////////////////
  
  private BObject resolveBase = this;
  public BObject getResolveBase() { return resolveBase; }
  public void setResolveBase(BObject resolveBase) { this.resolveBase = resolveBase; }
  
  public BOrionDatabase getOrionDatabase() 
  {
    return getOrionDatabase(getResolveBase());
  }

  public BOrionDatabase getOrionDatabase(BObject base)
  {
    if (!getDbOrd().isNull()) 
    {
      return (BOrionDatabase)getDbOrd().get(base);
    }
    if (!getAppOrd().isNull())
    {
      BOrionSpace orion = (BOrionSpace)BOrd.make("orion:").get(base);
      BOrionDatabase db = orion.getOrionDatabaseForApp(getAppOrd());

      if (db == null ) { throw new OrionException("Database not available."); }

      return db;
    }
    throw new OrionException("Database not configured.");
  }

  public OrionType makeDynamicRowType()
  {
    BOrionDatabase db = getOrionDatabase();
    
    Array dprops = new Array(Property.class);
    for (SlotCursor c = getProperties(); c.next(BDynamicTableColumn.class); ) 
    {
      BDynamicTableColumn col = (BDynamicTableColumn)c.get();

      dprops.add(col.makeDynamicProperty(db));
    }
    return DynamicOrionType.makeTemporary((Property[])dprops.trim());
  }

  public BDynamicTableColumn[] getColumns()
  {
    SlotCursor c = getProperties();
    Array cols = new Array(BDynamicTableColumn.class);
    while (c.next(BDynamicTableColumn.class)) { cols.add(c.get()); }
    return (BDynamicTableColumn[])cols.trim();
  }
  
  public BDynamicTableColumn[] getVisibleColumns(Context cx)
  {
    // Get the columns in accordance with stored options
    BDynamicTableColumn[] columns = getWorkingColumns(cx);
    
    // Now only return the columns that aren't hidden
    Array cols = new Array(BDynamicTableColumn.class);      
    for (int i = 0; i < columns.length; ++i) 
    {
      if(!columns[i].getHiddenKey()) { cols.add(columns[i]); }
    }
    return (BDynamicTableColumn[])cols.trim();
  }

  /**
   * Get a new BDynamicTableOptions for the application this component is being viewed in.
   * NOTE: we return null is we aren't in an application context, something we have to check for elsewhere.
   */
  public BDynamicTableOptions getOptions(Context cx)
  {      
    // Check if we have an application before we try to access it!
    BDynamicTableOptions options = null;
    if(BWidget.getApplication() != null)
    {
      options = BDynamicTableOptions.make();
    }
    return options;
  }
  
  public BDynamicTableColumn[] getWorkingColumns(Context cx)
  {
    BDynamicTableOptions options = getOptions(cx);
    
    BDynamicTableColumn[] columns = null;
    
    // Get the working columns if the options are optioned properly
    if(options != null) { columns = options.getColumns(this, cx); }
    
    // If we have columns from the options, then filter them and return
    if(columns != null) { return filterColumns(columns, cx); }

    // Otherwise ensure we have columns to return (which we will filter anyway)
    columns = getColumns();
    
    // If there are no columns, get the default list
    if(columns.length == 0) { columns = getDefaultColumns(); }
    
    // Filter the columns before we return
    return filterColumns(columns, cx);
  }
  
  public BDynamicTableColumn[] getDefaultColumns()
  {
    BOrionTypeId rowType = getRowType();
    
    if(rowType.equals(BOrionTypeId.DEFAULT))
    {
      return new BDynamicTableColumn[0];
    }

    return getDefaultColumnsProvider().getDefaultColumns(this);
  }
  
  public BDynamicTableColumn[] filterColumns(BDynamicTableColumn[] columns, Context cx)
  {
    if(cx == null) { return columns; }
  
    Array a = new Array(BDynamicTableColumn.class);
    
    BOrionDatabase db = getOrionDatabase();
    
    for (int i = 0; i < columns.length; ++i) 
    {
      if( hasPermissionForColumn(columns[i], db, cx) )
      {
        a.add(columns[i]);
      }
    }
    
    return (BDynamicTableColumn[]) a.trim();
  }
  
  public static boolean hasPermissionForColumn(BDynamicTableColumn column, BOrionDatabase db, Context cx)
  {
    column.lease();
    
    OrionType type = (OrionType)column.getFromType().getTypeSpec().getResolvedType();
    
    BOrionType bType = db.getType(type);
    
    if(bType != null)
    {
      return bType.getPermissions(cx).hasOperatorRead();
    }
    
    return false;
  }
  
  
  public boolean hasDefaultFilters(Context cx)
  {
    BDynamicTableColumn[] working = getWorkingColumns(cx);
    
    for (int i = 0; i < working.length; ++i) 
    {
      if (!working[i].getDefaultFilter().getType().equals(BNullFilter.TYPE))
      {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Get the columns provider: the last provider child, else the agent
   * registered on the row type, else the shared default provider.
   */
  public BDynamicTableColumnsProvider getDefaultColumnsProvider()
  {
    BOrionTypeId rowType = getRowType();
    
    // Check for any specific props
    BDynamicTableColumnsProvider[] providers = getChildren(BDynamicTableColumnsProvider.class);

    // apply the last default
    if( providers.length > 0 )
    {
      return providers[ providers.length -1 ];
    }

    // try to find the agent on the row type
    BTypeSpec typeSpec = rowType.getTypeSpec();
    Type type = null;
    try 
    { 
      type = typeSpec.getResolvedType(); 
    }
    catch(Exception e) 
    { 
      return defaultColumnsProvider; 
    }
    
    AgentList list = Sys.getRegistry()
      .getAgents( type.getTypeInfo() )
      .filter( AgentFilter.is(BDynamicTableColumnsProvider.TYPE) );

    if ( list.size() == 0 ) 
    { 
      return defaultColumnsProvider; 
    }

    return (BDynamicTableColumnsProvider)list.getDefault().getInstance();
  }
   
  /**
   * Check whether the given columns are equivalent to the default columns.
   */
  public boolean isDefaultColumnsArray(BDynamicTableColumn[] cols)
  {        
    BDynamicTableColumn[] defaultColumns = getDefaultColumns();
  
    // Ensure lengths match
    if (cols.length != defaultColumns.length) { return false; }
    
    for (int i = 0; i < cols.length; ++i)
    {
      if (!cols[i].equivalent(defaultColumns[i])) { return false; }
    }
    
    return true;
  }
  
  /**
   * Set the column set for this dynamic table.
   */
  public void setColumns(BDynamicTableColumn[] cols)
  {
    getDefaultColumnsProvider().setColumns(this, cols);
  }
  
  /**
   * Returns whether this database supports paginated Query
   * operations.
   */
  public boolean supportsPaginatedQuery(Context cx)
  {
    return SelectVisitor.dbSupportsPagination(getOrionDatabase().getRdbms());
  }
  
  public BDynamicTableReportType getWorkingReportType(Context cx)
  {
    BDynamicTableOptions options = getOptions(cx);

    if(options == null)
    {
      return getReportType();
    }

    return options.getReportType(this, cx);
  }
  
  public OrionCursor resolve(OrionSession ses, int sortCol, boolean asc, BPage page, BFilterSet filterSets, Context cx)
    throws Exception
  {
    BQuery query = getQuery(sortCol, asc, page, filterSets, cx);
    return resolve(ses, query);
  }
  
  public OrionCursor resolve(OrionSession ses, BQuery query)
    throws Exception
  {
    if(getCountResult())
    {
      int count = CountingUtil.getCount((BQuery) query.newCopy(), ses);
      if(count >= MAX_RESULT_SIZE)
      {
        throw new OutOfMemoryError("Query too large (Exceeded " + MAX_RESULT_SIZE + " rows)");
      }
    }
    
    OrionCursor cursor = ses.select(query);
    
    return cursor;
  }

  // Build the query without a page
  public BQuery getQuery(int sortCol, boolean asc, BFilterSet filterSet, Context cx) 
    throws Exception
  {
    return getQuery(sortCol, asc, null, filterSet, cx);
  }
  
  public BQuery getQuery(int sortCol, boolean asc, BPage page, BFilterSet filterSet, Context cx) 
    throws Exception
  {
    // If you are not a coalesced Dynamic Table, you should always use the non-coalesced query 
    // but if the dbms supports pagination we should use the coalesced query for optimal 
    // performance since we know the page we will be querying on.  But if our dbms does not 
    // support pagination, don't use the coalesced query since getting the full result set and 
    // then trying to paginate it will give performance worse than using the nonCoalesced query.  
    // Net, if the dbms supports pagination use the coalesced query and otherwise use the 
    // nonCoalesed query
    if( (!getCoalesce() && page != null) ||
        !supportsPaginatedQuery(cx) || 
        getWorkingReportType(cx) != BDynamicTableReportType.optimized )
    {
      BSqlQuery query = (BSqlQuery)getQueryNonCoalesced(sortCol, asc, filterSet, cx);
      query.page(page); 
      return query;
    }
    
    BOrionDatabase db = getOrionDatabase();

    BOrionTypeId rowType = getRowType();

    // Get the key column for the base row type for our orderBy by logic
    Property firstRowKeyProperty = ((OrionType)rowType.getTypeSpec().getResolvedType()).getKey()[0];
    
    BSqlQuery q = new BSqlQuery();

    BProjection projection = new BProjection();
    
    BDynamicTableColumn[] columns = getWorkingColumns(cx);
    boolean first = true;
    
    int columnCount = 0;
    for (int i = 0; i < columns.length; ++i) 
    {
      BDynamicTableColumn col = columns[i];
      
      BProjectionColumn projectionColumn = SqlColumns.make(col.getFromType().getTypeSpec(), col.getFromProperty());
      projection.add( projectionColumn );

      if (sortCol == columnCount)
      {
        // This is a sort on the column, so add it here
        BOrderByCol ordBy = new BOrderByCol( (BExpression)projectionColumn.getColumnExpression().newCopy() );
        
        if (!asc) { ordBy.desc(); }
        
        q.orderBy(BOrdering.make(ordBy));
      }

      columnCount++;
    }
    
    // Apply the page to the query before the joins
    if(page != null) {
      q.page(page);
    }
    
    Array joins = new Array(BTypeDependency.class);
    Array linkedJoins = new Array(BTypeDependency.class);
    // used to link the linked join dependency necessary for a correct
    // inner join type clause. The linked dependency is the via property that you 
    // use to access the tabular property using an inner join. 
    HashMap<BTypeDependency,BTypeDependency> hashJoins = 
      new HashMap<BTypeDependency,BTypeDependency>();

    Array columnsArray = new Array(columns);
    columnsArray = columnsArray.sort(new ColumnComparator());
    
    // gather up all the joins based off all the columns
    for (int i = 0; i < columnsArray.size(); ++i) 
    {
      BDynamicTableColumn col = (BDynamicTableColumn)columnsArray.get(i);
      
      // check for linkages --> we want our first leg join to include a linked join
      // Since we do it that way anyhow to get to the toColumn
      BTypeDependency linkedD = col.getLinkedDependency();
      if(!isNull(linkedD))
      {
        if (!joins.contains(linkedD) && !linkedJoins.contains(linkedD)) 
        {
          linkedJoins.add(linkedD);
        }          
      }
      
      BTypeDependency d = col.getDependency();
      if (isNull(d)) { continue; }
      
      if (!joins.contains(d) && !linkedJoins.contains(d)) 
      {
        // if no linked dependency exists and to type differes from parent type, then
        // just plain old join.
        if(isNull(linkedD) &&
          d.getToTypeId().equals(rowType) && 
          !firstRowKeyProperty.getName().equals(d.getToProperty()))
        {
          joins.add(d);
        }
        else if(!isNull(linkedD) &&
                linkedD.getToTypeId().equals(rowType) &&                 
                firstRowKeyProperty.getName().equals(linkedD.getToProperty()))
        {
          // swap the joins since the to type of the link is the parent type.
          // this will result into a nested query from the inner join otherwise
          linkedJoins.remove(linkedD);
          linkedJoins.add(d);
          
          // since we swapped our joins append our linkedD as the linked dependency.
          hashJoins.put(d, linkedD);
        }
        else if (isNull(linkedD) &&
                 d.getToTypeId().equals(rowType) && 
                 firstRowKeyProperty.getName().equals(d.getToProperty()) &&
                 d.getFromTypeId().getTypeSpec().getResolvedType().is(BIOrionAssociation.TYPE))          
        {
          // If we have a match to parent join Id and a source from Orion association,
          // Then we need to self join the dependency so an inner join generates
          // correct query.
          hashJoins.put(d, d);
          linkedJoins.add(d);
        }
        else
        {
          linkedJoins.add(d);
        }          
      }
    }
    
    // Setup the select part
    q.select(projection);
    
    BSqlExtent fromExtent = new BSqlExtent(rowType.getTypeSpec());
    // Determine if we need another alias for the from extent
    if(joins.size() > 0 || linkedJoins.size() > 0) {
      fromExtent.alias("P");
    }
    q.from( fromExtent );
    
    // Setup the filters
    if(filterSet != null && filterSet.anyActive())
    {
      q.where( filterSet.getQueryPredicate() );
    }
    
    int joinCount = 0;
    
    // Setup the inner join linked dependency for aliasing the join properly.
    Iterator x = linkedJoins.iterator();
    while (x.hasNext()) 
    {
      ++joinCount;
      BTypeDependency d = (BTypeDependency) x.next();
      BTypeDependency linkedD = hashJoins.get(d);
  
      OrionType fromType = db.getType(d.getFromTypeId());
      OrionType toType = db.getType(d.getToTypeId());

      DynamicTableUtil.join(
        q,
        BJoin.leftOuterJoin,
        fromType,fromType.getProperty(d.getFromProperty()),
        toType,toType.getProperty(d.getToProperty()),
        filterSet,
        joinCount, linkedD,
        db);
      
      // if a linked dependency exists remain incremented the join.
      if(!isNull(linkedD))
      {
        ++joinCount;
      }       
    }
    
    // Setup the join for all the existing dynamic columns
    x = joins.iterator();
    while (x.hasNext()) 
    {
      ++joinCount;
      BTypeDependency d = (BTypeDependency)x.next();

      OrionType fromType = db.getType(d.getFromTypeId());
      OrionType toType = db.getType(d.getToTypeId());
      q.join( 
        BJoin.leftOuterJoin,
        toType,
        toType.getProperty(d.getToProperty()),
        fromType,
        fromType.getProperty(d.getFromProperty())
      );
    }
    
    // Get out filter children and have them apply themselves to the query
    BISqlQueryFilter[] queryFilters = getChildren(BISqlQueryFilter.class);
    for (int i = 0; i < queryFilters.length; ++i) 
    {
      q = queryFilters[i].filter(q, db, cx);
    }
    
    return q;
  }  
  
  public static boolean isNull(BTypeDependency d)
  {
    return d == null || d.isNull() || d.isSelf();
  }
  
  public BQuery getQueryNonCoalesced(int sortCol, boolean asc, BFilterSet filterSet, Context cx) 
    throws Exception
  {
    BOrionDatabase db = getOrionDatabase();

    BOrionTypeId rowType = getRowType();
    
    BSqlQuery q = new BSqlQuery();

    BProjection projection = new BProjection();
    
    BDynamicTableColumn[] columns = getWorkingColumns(cx);
    boolean first = true;
    
    int columnCount = 0;
    Array joins = new Array(BTypeDependency.class);
    for (int i = 0; i < columns.length; ++i) 
    {
      BDynamicTableColumn col = columns[i];
      
      BProjectionColumn projectionColumn = SqlColumns.make(col.getFromType().getTypeSpec(), col.getFromProperty());
      projection.add( projectionColumn );

      if (sortCol == columnCount)
      {
        // This is a sort on the column, so add it here
        BOrderByCol ordBy = new BOrderByCol( (BExpression)projectionColumn.getColumnExpression().newCopy() );
        
        if (!asc) { ordBy.desc(); }
        
        q.orderBy(BOrdering.make(ordBy));
      }
      
      BTypeDependency d = col.getLinkedDependency();
      if (!d.isSelf() && !d.isNull() && !joins.contains(d)) { joins.add(d); }

      d = col.getDependency();
      if (!d.isSelf() && !d.isNull() && !joins.contains(d)) { joins.add(d); }

      columnCount++;
    }
    
    
    // Setup the select part
    q.select(projection);
    
    q.from( new BSqlExtent(rowType.getTypeSpec()) );
    
    // Setup the join for all the existing dynamic columns
    Iterator x = joins.iterator();
    while (x.hasNext()) 
    {
      BTypeDependency d = (BTypeDependency)x.next();
      OrionType fromType = db.getType(d.getFromTypeId());
      OrionType toType = db.getType(d.getToTypeId());
      q.join( 
        BJoin.leftOuterJoin,
        toType,
        toType.getProperty(d.getToProperty()),
        fromType,
        fromType.getProperty(d.getFromProperty())
      );
    }
    
    // Setup the filters
    if(filterSet != null && filterSet.anyActive())
    {
      q.where( filterSet.getQueryPredicate() );
    }
    
    // Get out filter children and have them apply themselves to the query
    BISqlQueryFilter[] queryFilters = getChildren(BISqlQueryFilter.class);
    for (int i = 0; i < queryFilters.length; ++i) 
    {
      q = queryFilters[i].filter(q, db, cx);
    }
    
    return q;
  }  
  

  public static class ColumnComparator 
    implements Comparator<BDynamicTableColumn>
  {
    public int compare(BDynamicTableColumn c1, BDynamicTableColumn c2)
    {
      
      if(hasLink(c1) && !hasLink(c2)) { return -1; }
      else if(!hasLink(c1) & hasLink(c2)) { return 1; } 
      else { return 0; }
    }
    
    public int hashCode()
    {
      return System.identityHashCode(this);
    }
    
    public boolean equals(Object obj)
    {
      return false;
    }
    
    public boolean hasLink(BDynamicTableColumn c)
    {
      return !c.getLinkedDependency().equals(BTypeDependency.NULL);
    }
  }
  
  
  protected static BDynamicTableColumnsProvider defaultColumnsProvider = new BDynamicTableColumnsProvider();
  
  public static final int MAX_RESULT_SIZE = Integer.getInteger("niagara.dynamicTable.maxResultSize", 20000);
}
