package com.tridium.alarm.ui;

import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.bql.filter.BFilterSetEditor;
import com.tridium.workbench.fieldeditors.BDynamicTimeRangeFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BArchiveAlarmProvider;
import javax.baja.bql.BIBqlFilter;
import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.data.BIDataValue;
import javax.baja.file.types.text.BPxFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableController;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BUuid;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * View for quering and displaying alarmDb entries.  Inputs can
 * be the BAlarmDatabase, BAlarmService or BArchiveAlarmProvider
 *
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "alarm:AlarmService", "alarm:AlarmDatabase", "alarm:ArchiveAlarmProvider" },
    requiredPermissions = "r"
  )
)
@NiagaraProperties({
  @NiagaraProperty(
    name = "defaultTimeRange",
    type = "BDynamicTimeRange",
    defaultValue = "BDynamicTimeRange.DEFAULT"
  ),
  @NiagaraProperty(
    name = "timeZoneDisplay",
    type = "BTimeZoneDisplay",
    defaultValue = "BTimeZoneDisplay.console"
  )
})
@NiagaraAction(
 name = "query",
 flags = 16
)
public class BAlarmDbView extends BWbComponentView implements BIAlarmServiceView
{
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

 /*@ $com.tridium.alarm.ui.BAlarmDbView(2979906276)1.0$ @*/
/* Generated Properties Begin */

  /**
   * Slot for the {@code defaultTimeRange} property.
   * @see #getDefaultTimeRange
   * @see #setDefaultTimeRange
   */
  @Generated
  public static final Property defaultTimeRange = newProperty(0, BDynamicTimeRange.DEFAULT, null);
  
  /**
   * Get the {@code defaultTimeRange} property.
   * @see #defaultTimeRange
   */
  @Generated
  public BDynamicTimeRange getDefaultTimeRange() { return (BDynamicTimeRange)get(defaultTimeRange); }
  
  /**
   * Set the {@code defaultTimeRange} property.
   * @see #defaultTimeRange
   */
  @Generated
  public void setDefaultTimeRange(BDynamicTimeRange v) { set(defaultTimeRange, v, null); }

  /**
   * Slot for the {@code timeZoneDisplay} property.
   * @see #getTimeZoneDisplay
   * @see #setTimeZoneDisplay
   */
  @Generated
  public static final Property timeZoneDisplay = newProperty(0, BTimeZoneDisplay.console, null);
  
  /**
   * Get the {@code timeZoneDisplay} property.
   * @see #timeZoneDisplay
   */
  @Generated
  public BTimeZoneDisplay getTimeZoneDisplay() { return (BTimeZoneDisplay)get(timeZoneDisplay); }
  
  /**
   * Set the {@code timeZoneDisplay} property.
   * @see #timeZoneDisplay
   */
  @Generated
  public void setTimeZoneDisplay(BTimeZoneDisplay v) { set(timeZoneDisplay, v, null); }

/* Generated Properties End */

/*@ $com.tridium.alarm.ui.BAlarmDbView(2125354037)1.0$ @*/
/* Generated Actions Begin */

  /**
   * Slot for the {@code query} action.
   * @see #query()
   */
  @Generated
  public static final Action query = newAction(16, null);
  
  /**
   * Invoke the {@code query} action.
   * @see #query
   */
  @Generated
  public void query() { invoke(query, null, null); }

/* Generated Actions End */

/* Generated Type Begin */

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmDbView.class);

/* Generated Type End */
  
  
  public ConsoleColumns getConsoleColumns() 
  { 
    if (model != null)
    {
      return model.getColumns(); 
    }
    
    ConsoleColumns columns = new ConsoleColumns();
    BString[] dataCols = (BString[])BAlarmConsoleOptions.getDefault().getAlarmDataCols().getChildren(BString.class );
    for (BString col : dataCols) 
    {
      columns.addDataColumn(null, col.toString() );
    }
    
    return columns;
  
  }
  
  public int[] getDefaultColumns() 
  { 
    String displayColumns = BAlarmConsoleOptions.getDefault().getDisplayColumns();
    StringTokenizer tok = new StringTokenizer(displayColumns, ",");
    Array<Integer> arr = new Array<>(Integer.class);
    while (tok.hasMoreTokens())
    {
      String token = tok.nextToken();
      arr.add(Integer.valueOf(token) );
    }

    int[] cols = new int[arr.size()];
    for (int i = 0; i < arr.size(); i++) {
      cols[i] = arr.get(i).intValue();
    }
    return cols;
  } 

  public int getSortColumn()
  {
    return BAlarmConsoleOptions.getDefault().getSortColumn();
  }

  public boolean getSortDirection()
  {
    return BAlarmConsoleOptions.getDefault().getSortAscending();
  }
  
  public BTable getTable() 
  { 
    return table; 
  }

  @Override
  public BAlarmService getAlarmService(BAlarmRecord rec) 
  { 
    return alarmService; 
  }
  
  public void doLoadValue(BObject value, Context cx)
  { 
    filterSet = buildFilterSet();
    if (value instanceof BAlarmService)
    {
      alarmService = (BAlarmService)value;
      alarmDb = (BAlarmDatabase)BOrd.make(alarmService.getAbsoluteOrd(), BOrd.make("alarm:")).get();
    }
    else if (value instanceof BAlarmDatabase)
    {
      alarmDb = (BAlarmDatabase)value;
      alarmService =getAlarmService();
    } 
    else if (value instanceof BArchiveAlarmProvider)
    { 
      alarmService =  getAlarmService();
      
      try {
        alarmDb = (BAlarmDatabase)BOrd.make("alarm:archive").get(alarmService);
      } catch(UnresolvedException e) {
        BStatus providerStatus = ((BArchiveAlarmProvider)value).getStatus();
        throw new LocalizableRuntimeException("alarm", "alarmArchive.notFound" , 
              new Object[] { providerStatus.toString(cx) }, e);
      }
    }
    context = cx;
    model = new AlarmDbTableModel(getConsoleColumns()); 
    model.init(this, cx); 

    table = new BTable(
      new DynamicTableModel( model, getDefaultColumns()), 
      new Controller()); 
    table.setMultipleSelection(false);
    
    model.options.setTimeZoneDisplay(getTimeZoneDisplay());
    
    filterCmd = new Command(this, lex.module, "commands.filter")
    {
      public CommandArtifact doInvoke()
      {
        configFilters();
        query();
        return null;
      }
    };

    notesCmd = new Command(this, lex.module, "commands.notes")
    {
      public CommandArtifact doInvoke()
      {
        //TODO - work for single and multiple selection
        int row = table.getSelection().getRow();
        if (row != -1) { 
          BAlarmRecord rec = model.getRecord(row);
          showNotes(rec);
        }
        return null;
      }
    };

    tzCmd = new Command(this, lex.module, "commands.timeZoneDisplay")
    {
      public CommandArtifact doInvoke()
      { 
        BFrozenEnumFE tzEd = new BFrozenEnumFE();
        tzEd.loadValue(getTimeZoneDisplay());
        int retVal = BDialog.open(BAlarmDbView.this, lex.getText("commands.timeZoneDisplay.label"), tzEd, BDialog.OK_CANCEL);
        
        if (retVal == BDialog.CANCEL)
        {
          return null;
        } 
        try
        {
          BTimeZoneDisplay tz = (BTimeZoneDisplay)tzEd.saveValue();
          setTimeZoneDisplay(tz);
          model.options.setTimeZoneDisplay(tz);
          model.options.save();
          BAlarmDbView.this.repaint();
        } catch (Exception e) {
          BDialog.error(BAlarmDbView.this, "Cannot Save", e.getMessage(), e);
        }
        return null;
      }
    };

    addColumnCommand = new Command(this, lex.module, "commands.addColumn")
    {
      public CommandArtifact doInvoke()
      { 
        BGridPane pane = new BGridPane(2);
        pane.add("lbl", new BLabel("AlarmData."));
        BTextField tf = new BTextField(""); 
        pane.add("tf", tf);
        
        int retVal = BDialog.open(BAlarmDbView.this, lex.getText("commands.addColumn.label"), pane, BDialog.OK_CANCEL, null);
        if (retVal == BDialog.OK)
        {
          try
          { 
            getConsoleColumns().addDataColumn(null, tf.getText());
            
            for (int i=0; i< 2;i++)
            {
              DynamicTableModel tm = (DynamicTableModel)table.getModel();
              tm.setColumnShowable(getConsoleColumns().getColumnCount() - 1, true);
              tm.setShowColumn(getConsoleColumns().getColumnCount() - 1, true);
              tm.updateTable();
           }
            
            model.options.getAlarmDataCols().add(SlotPath.escape(tf.getText()), BString.make(tf.getText()));
            model.options.save();
            
          } 
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
        return null;
      }
    };

    removeColumnCommand = new Command(this, lex.module, "commands.removeColumn")
    {
      public CommandArtifact doInvoke()
      {
        BGridPane pane = new BGridPane(2);
        pane.add("lbl", new BLabel("AlarmData."));
        ArrayList<String> arr = new ArrayList<String>();
        BString[] addCols = (BString[])model.options.getAlarmDataCols().getChildren(BString.class );

        for (BString addCol : addCols)
        { 
          arr.add(addCol.toString());
        }
        BTextDropDown tf = new BTextDropDown(arr, 20, false); 
        pane.add("tf", tf);
        
        int retVal = BDialog.open(BAlarmDbView.this, lex.getText("commands.removeColumn.label"), pane, BDialog.OK_CANCEL, null);
        if (retVal == BDialog.OK)
        {
          String removeKey = tf.getText();
          int rootIndex = getConsoleColumns().dataColumnIndex(removeKey);
          if (rootIndex == -1)
          {  
            return null;
          }
          
          for (int t = 0; t < 1; t++)
          { 
            // Keep track of which columns are showing
            DynamicTableModel tm = (DynamicTableModel)table.getModel();
            boolean[] showing = new boolean[getConsoleColumns().getColumnCount()];
            for (int i=0;i<showing.length;i++)
            { 
              showing[i] = tm.showColumn(i);
            }
            
            // Shift down
            for (int i=rootIndex; i < showing.length - 1; i++)
            { 
              showing[i] = showing[i+1]; 
            }
            showing[showing.length-1] = false;
            
            // Now update the model
            for (int i=0; i < showing.length; i++)
            { 
              tm.setShowColumn(i, showing[i]); 
            }
          }
          getConsoleColumns().removeDataColumn(removeKey);
          model.options.getAlarmDataCols().remove(SlotPath.escape(tf.getText()));
          model.options.save();
          model.updateTable();
          
        }
        return null;
      }
    };
    
    // Set up the time range editor
    BGridPane queryPane = new BGridPane(3);
    queryPane.setHalign(BHalign.left);
    
    timeRangeEd = new BDynamicTimeRangeFE();
    timeRangeEd.loadValue(BDynamicTimeRange.TODAY);
    queryPane.add("timeRangeQuery", timeRangeEd);

    BDynamicTimeRange defRange = getDefaultTimeRange();
    if (!defRange.equals(BDynamicTimeRange.DEFAULT))
    {			
      timeRangeEd.loadValue(defRange, cx);
    }

    linkTo("rangeLink", timeRangeEd, BWbFieldEditor.setModified, query);
    
    // Done and add all panes
    BEdgePane pane = new BEdgePane();
    pane.setTop(new BBorderPane(queryPane));
    pane.setCenter(BTitlePane.makePane(lex.getText("alarm.alarmHistory" ), table, lex.getText("alarm.alarms" ))); 
    
    this.setContent(pane); 

    // On a px page query directly, otherwise invoke the query action
    if (onPxPage(cx))
    {
      doQuery();
    }
    else
    {
      query();
    }

  }
				   
  private boolean onPxPage(Context cx)
  {
    if (cx != null && cx.getBase() != null)
    {
      OrdTarget target = (OrdTarget)cx.getBase().getBase();
      BObject obj= (BObject)target.get();
      if (obj instanceof BPxFile)
        return true;
      else
        return false;
    }
    
    return false;
  }
  
  public BToolBar getViewToolBar()
  {
    BToolBar tb = new BToolBar();
    tb.addButton("filter", filterCmd);
    tb.addButton("notes",  notesCmd);
    tb.addButton("timezone",  tzCmd);
  
    return tb;
  }

  public void stopped() throws Exception
  {
    super.stopped();

    DynamicTableModel dtm = (DynamicTableModel)table.getModel();
    
    // Set up which columns are showing
    StringBuilder colStr = new StringBuilder();
    for (int i=0; i < dtm.getRootColumnCount(); i++)
    {
      if (dtm.showColumn(i))
      {
        colStr.append(i + ",");
      }
    }

    if (dtm.getRootColumnCount() > 0)
    {
      model.options.setDisplayColumns(colStr.toString());
    } 
  
    model.options.setSortColumn(model.getLastSortColumn() );
    model.options.setSortAscending(model.getLastSortAscending() );

    if (model != null)
    {
      model.options.save();
    }

  }
    
  public void doQuery()
  {
    enterBusy();
    try
    {
      StringBuilder ordText = new StringBuilder("select * ");
      
      if (filterSet != null) 
      {
        StringBuilder predicate = new StringBuilder(64);
        String filterQual = filterSet.getPredicate();
        if (filterQual != null && filterQual.length() > 0) 
        {
          if (predicate.length() != 0) 
          {
            predicate.append(" and ");
          }
          predicate.append(filterQual);
        }
        
        BDynamicTimeRange timeRange = (BDynamicTimeRange)timeRangeEd.saveValue();
        if (!timeRange.equals(BDynamicTimeRange.DEFAULT))
        {
          BAbsTimeFilter timeFilter = new BAbsTimeFilter();
          timeFilter.initFromDynamicTimeRange(timeRange);
          String timeRangePredicate = timeFilter.getPredicate(BAlarmRecord.timestamp.getName() );
          
          if (predicate.length() != 0) 
          {
            predicate.append(" and ");
          }
          predicate.append(timeRangePredicate.toString());
        }
        
        if (predicate.length() != 0) 
        {
          ordText.append(" where ").append(predicate.toString());
        }
      } 
    
      try (AlarmDbConnection conn = alarmDb.getDbConnection(null))
      { 
        Cursor<BAlarmRecord> recs;
        try
        {
          recs = conn.doBqlQuery(BqlQuery.make(ordText.toString()));
        }
        catch (Exception bqlEx)
        {
          // do an Ord query
          BOrd ord = BOrd.make(((BWbShell)getShell()).getActiveOrd(), BOrd.make(alarmDb.getOrdInSession(), "bql:" +ordText.toString()));
          BITable<BAlarmRecord> result = (BITable)ord.resolve(this.getCurrentValue()).get();
          recs = result.cursor();
        }
        
        model.clear();
        if (recs != null)
        {
          try {
            while (recs.next())
            {
              BAlarmRecord record = (BAlarmRecord) recs.get().newCopy();
              if (filterSet.accept(record)) // Apply remote and local filters
              {
                model.add(record);
              }
            }
          }
          finally
          {
            recs.close();
          }
        }
      }
      model.sortByColumn(getSortColumn(), getSortDirection());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      exitBusy();
      table.sizeColumnsToFit();
    }
    table.fireTableModified(null);
  }
  
  public BAlarmService getAlarmService()
  {
    if (alarmService == null)
    {
      BOrd authority = ((BWbShell)getShell()).getActiveOrd();
      try {
        BOrd serviceOrd = BOrd.make(authority, "service:alarm:AlarmService");
        alarmService = (BAlarmService)serviceOrd.resolve().get();
      }
      catch(Exception e)
      {}
    }
    return alarmService;
  }
  

  public void configFilters()
  {
    BFilterSetEditor setEditor = new BFilterSetEditor();
    setEditor.loadValue(filterSet);
    BBorderPane borderPane = new BBorderPane(setEditor);
    if (BDialog.open(this, "Filters", borderPane, BDialog.OK_CANCEL) == 2)
      return;
    try
    {
      if (setEditor.isModified())
      {
        filterSet = (BFilterSet) setEditor.saveValue();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
  }  
  
  private BFilterSet buildFilterSet()
  {
    BAlarmRecord rec = new BAlarmRecord(BUuid.DEFAULT);
    BFilterSet set = new BFilterSet();
    Property[] props = rec.getPropertiesArray();
    for(int i=0; i<props.length; i++)
    {
      if (props[i].equals(BAlarmRecord.timestamp)) 
      {
        continue;
      }
      BObject value = rec.get(props[i]);
      AgentList agents = value.getAgents().filter(AgentFilter.is(BIBqlFilter.TYPE));
      if (agents.size() == 0) 
      {
        continue;
      }
      BIBqlFilter filter = (BIBqlFilter)agents.getDefault().getInstance();
      filter.init(value);
      BFilterEntry entry = new BFilterEntry(false, props[i].getDefaultDisplayName(getCurrentContext()), filter);
      set.add(props[i].getName(), entry, 0, rec.getSlotFacets(props[i]), null);
    }
    
    return set;
  }

  public void showDetailsDialog(BAlarmRecord alarm) 
  {
    BAlarmDetailsDialog detailsDlg = new BAlarmDetailsDialog(this, 
        getAlarmService(),
        getTimeZoneDisplay(),  
        alarm, 
        (ConsoleTableModel)((DynamicTableModel)table.getModel()).getRootModel(), 
        context,
        getUsername(alarm), 
        alarmDb.getDbConnection(null)); 
    detailsDlg.setBoundsCenteredOnOwner();
    detailsDlg.open();
  }

  public void showNotes(BAlarmRecord record)
  { 
    String notes = "";
    try
    {
      notes = ((BString)record.getAlarmData().getFacet("notes")).getString();
    }
    catch(Exception e)
    {
    }
    BNotesDialog dlg =  new BNotesDialog(this, notes, getUsername(record), true);
    dlg.setBoundsCenteredOnOwner();
    dlg.open(); 
   
    String newText = dlg.getNewNotes();
    if (newText != null)
    { 
      notes = newText + notes;
      BFacets alarmData = record.getAlarmData();
      HashMap<String, BIDataValue> map = new HashMap<String, BIDataValue>();
      
      String[] keys = alarmData.list();
      for (String key : keys)
      {  
        if (key.equals("notes")) continue;
        BIDataValue value = (BIDataValue)alarmData.get(key);
        map.put(key,  value);
      } 
      
      map.put("notes", BString.make(notes));
      BFacets f = BFacets.make(map);
      
      record.setAlarmData(f);
      try {
        try (AlarmDbConnection conn = alarmDb.getDbConnection(null))
        {
          conn.update(record);
        }
      } catch(Exception e) { 
        e.printStackTrace();
      }
    }
  }
 
  protected String getUsername(BAlarmRecord alarm) 
  { 
    BFoxSession session = (BFoxSession)getCurrentValueSession();
    BFoxClientConnection conn = session.getConnection(); 
    return conn.getFoxSession().getUsername();
  }
    
  public BDynamicTimeRange getRange() throws Exception 
  {
    return (BDynamicTimeRange)timeRangeEd.saveValue();
  }   

  class Controller extends TableController
  {
    @Override
    protected void cellReleased(BMouseEvent event, int row, int column)
    {
      super.cellReleased(event, row, column);
     
      if (event.getClickCount() == 2)
      { 
        showDetailsDialog(BAlarmDbView.this.model.getRecord(row));
       }
    }
    
    // Extend the default options menu with "add column" and "remove column"
    public BMenu makeOptionsMenu()
    { 
      BMenu menu = super.makeOptionsMenu();
      
      menu.add("acSep", new BSeparator());
      menu.add("addColumn", addColumnCommand);
      menu.add("removeColumn", removeColumnCommand);
      return menu;
    }
  }

  private static UiLexicon lex = UiLexicon.makeUiLexicon(BAlarmDbView.class);  
  public static final BFacets TIME_FACETS = BFacets.make("showSeconds", true);
  
  BTable table; 
  AlarmDbTableModel model;
  BAlarmDatabase alarmDb;
  BAlarmService alarmService;
  Context context;
  private BFilterSet filterSet;

  private BDynamicTimeRangeFE timeRangeEd;
  
  private Command filterCmd;
  private Command notesCmd;
  private Command tzCmd;
  private Command addColumnCommand;
  private Command removeColumnCommand;
}
