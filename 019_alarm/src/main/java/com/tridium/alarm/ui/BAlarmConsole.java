package com.tridium.alarm.ui;

import com.tridium.alarm.AlarmActionEnum;
import com.tridium.alarm.BAlarmConsoleChannel;
import com.tridium.alarm.BAlarmFilterSet;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.UiEnv;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.bql.filter.BFilterSetEditor;
import com.tridium.workbench.fieldeditors.BDynamicTimeRangeFE;
import com.tridium.workbench.fieldeditors.gx.BColorFE;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmInstructions;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.bql.BIBqlFilter;
import javax.baja.collection.BITable;
import javax.baja.data.BIDataValue;
import javax.baja.file.BAbstractFile;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.IRectGeom;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.NullOrdException;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.ModuleException;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BAlarmConsole defines an operator workspace view  
 *
 */
@NiagaraType (
  agent = @AgentOn(types = {"alarm:ConsoleRecipient"}, requiredPermissions = "r")
)

@NiagaraProperties
({
  @NiagaraProperty(
    name = "title", 
    type = "String", 
    defaultValue = "(UiLexicon.makeUiLexicon(BAlarmConsole.class)).getText(\"alarm.openAlarmSources\")"
  ),
  @NiagaraProperty(
    name = "showTitle",
    type = "boolean",
    defaultValue = "BBoolean.TRUE"
  )
})
@NiagaraActions
({
  @NiagaraAction(
    name = "processAlarm",
    parameterType = "BAlarmRecord",
    defaultValue = "new BAlarmRecord()"
  ),
  @NiagaraAction(
    name = "timeRangeModified"
  )
})
public class BAlarmConsole
       extends BWbComponentView
       implements IAudioPlayer.MediaPlayerListener, BIExportableTableView, BIAlarmServiceView
{                                                      
/*+ ------------------------------------------------------------
    BEGIN AUTO GENERATED 
    DO NOT EDIT CODE BELOW THIS LINE!
 ------------------------------------------------------------ */

  /*
     Property "title"
  */
  @Generated()
  public static final Property title = newProperty(0, UiLexicon.makeUiLexicon(BAlarmConsole.class).getText("alarm.openAlarmSources"), null);
  @Generated()
  public String getTitle() { return getString(title); }
  @Generated()
  public void setTitle(String v) { setString(title, v, null); }
        
  /*
     Property "showTitle"
  */
  @Generated()
  public static final Property showTitle = newProperty(0, BBoolean.TRUE, null);
  @Generated()
  public boolean getShowTitle() { return getBoolean(showTitle); }
  @Generated()
  public void setShowTitle(boolean v) { setBoolean(showTitle, v, null); }
        
  /*
     Action "processAlarm"
  */
  @Generated()
  public static final Action processAlarm = newAction(0, new BAlarmRecord(), null);
  @Generated()
  public void processAlarm(BAlarmRecord parameter) { invoke(processAlarm, parameter, null); }
        
  /*
     Action "timeRangeModified"
  */
  @Generated()
  public static final Action timeRangeModified = newAction(0, null);
  @Generated()
  public void timeRangeModified() { invoke(timeRangeModified, null, null); }
        
  /*
     Type
  */
  @Generated()
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BAlarmConsole.class);
      
/*+ ------------------------------------------------------------
    END AUTO GENERATED 
 ------------------------------------------------------------ */

  public BAlarmConsole()
  {
    sourceTable = new BTable();
    sourceTable.setController(getController());
    sourceTable.setCellRenderer(new AlarmTableCellRenderer());

    // initialize options
    options = getDefaultOptions();

    // setup source/instructions split pane view
    BGridPane instructionsPane = new BGridPane(1);
    instructionsPane.setStretchRow(0);
    instructionsPane.setStretchColumn(0);
    instructionsPane.setHalign(BHalign.fill);
    instructionsPane.setColumnAlign(BHalign.fill);
    instructionsPane.setValign(BValign.fill);
    instructionsPane.setRowAlign(BValign.fill);
    instructions = new BList();
    instructionsPane.add(null, new BTitlePane(lexicon.getText("alarm.instructions"), instructions));

    timeRangeEd = new BDynamicTimeRangeFE();

    ackCommand = new Command(this, lexicon.module, "commands.acknowledge")
    {
      public CommandArtifact doInvoke()
      {
        acknowledgeAlarms(getSelectedAlarmsDeep(sourceTable));
        return null;
      }
    };
    ackCommand.setEnabled(false);

    ackRecentCommand = new Command(this, lexicon.module, "commands.acknowledgeRecent")
    {
      public CommandArtifact doInvoke()
      {
        acknowledgeAlarms(getSelectedAlarms(sourceTable));
        return null;
      }
    };
    ackRecentCommand.setEnabled(false);
    silenceCommand = new Command(this, lexicon.module, "commands.silence")
    {
      public CommandArtifact doInvoke()
      {
        alarmSilenceSelected();
        return null;
      }
    };
    silenceCommand.setEnabled(false);
    urlCommand = new Command(this, lexicon.module, "commands.hyperlink")
    {
      public CommandArtifact doInvoke()
      {
        int row = sourceTable.getSelection().getRow();
        if (row != -1)
          hyperlink(sourceModel.getRecord(row));
        return null;
      }
    };
    urlCommand.setEnabled(false);
    notesCommand = new Command(this, lexicon.module, "commands.notes")
    {
      public CommandArtifact doInvoke()
      {
        BAlarmRecord[] records = getSelectedAlarmsDeep(sourceTable);
        showNotes(BAlarmConsole.this, records);
        return null;
      }
    };
    notesCommand.setEnabled(false);
    detailsCommand = new Command(this, lexicon.module, "commands.details")
    {
      public CommandArtifact doInvoke()
      {
        showDetailsDialog(sourceTable, sourceTable.getSelection().getRow());
        return null;
      }
    };
    detailsCommand.setEnabled(false);
    filterCmd = new Command(this, lexicon.module, "commands.filter")
    {
      public CommandArtifact doInvoke()
      {
        configFilters();
        return null;
      }
    };
    showVideoCmd = new Command(this, lexicon.module, "commands.showVideo")
    {
      public CommandArtifact doInvoke()
      {
        try
        {
          Class videoAlmConsoleExt = Sys.loadClass("videoDriver", "com.tridium.videoDriver.ui.alarm.AlarmConsoleExt");
          if (videoAlmConsoleExt == null)
          {
            throw new LocalizableRuntimeException("alarm", "VideoDriverModuleNotFound");
          }
          // Calls AlarmConsoleExt.doShowVideo(console, record) reflectively
          Method doShowVideoMethod = videoAlmConsoleExt.getMethod("doShowVideo",
              new Class[] { BAlarmConsole.class, BAlarmRecord.class });
          if (doShowVideoMethod != null)
          {
            int selectedRow = sourceTable.getSelection().getRow();
            ConsoleTableModel model = (ConsoleTableModel)((DynamicTableModel)sourceTable.getModel()).getRootModel();
            BAlarmRecord selectedRecord = model.getRecord(selectedRow);
            doShowVideoMethod.invoke(videoAlmConsoleExt, BAlarmConsole.this, selectedRecord);
          }
          else
          {
            System.out.println("The 'doShowVideo' method was not found on class " +
                "AlarmConsoleExt in videoDriver.jar. Please have my program fixed");
          }
        }
        catch (ClassNotFoundException cnfe)
        {
          throw new LocalizableRuntimeException("alarm", "VideoDriverModuleNotFound", cnfe);
        }
        catch (NoSuchMethodException nsme)
        {
          throw new LocalizableRuntimeException("alarm", "VideoDriverModuleNotFound", nsme);
        }
        catch (IllegalAccessException iae)
        {
          throw new LocalizableRuntimeException("alarm", "VideoDriverModuleNotFound", iae);
        }
        catch (InvocationTargetException ite)
        {
          throw new LocalizableRuntimeException("alarm", "VideoDriverModuleNotFound", ite);
        }
        return null;
      }
    };
    showVideoCmd.setEnabled(false);
    soundOnCommand = new ToggleCommand(this, lexicon.module, "commands.soundOn")
    {
      public CommandArtifact doInvoke()
      {
        options.setSoundsEnabled(isSelected());
        options.save();
        return null;
      }
    };
    soundOnCommand.setSelected(options.getSoundsEnabled());
    continuousAlarmCommand = new ToggleCommand(this, lexicon.module, "commands.continuousAlarm")
    {
      public CommandArtifact doInvoke()
      {
        options.setContinuousAlarm(isSelected());
        options.save();
        return null;
      }
    };
    continuousAlarmCommand.setSelected(options.getContinuousAlarm());
    continuousAlarmCommand.setEnabled(soundOnCommand.isSelected());
    alarmClassMappingCommand = new Command(this, lexicon.module, "commands.alarmClassMapping")
    {
      public CommandArtifact doInvoke()
      {
        BAlarmClassMapping acMap = options.getAlarmClassMapping();
        BAlarmClassMappingFE fe = new BAlarmClassMappingFE();
        BAlarmConsole.this.add("temp", fe);
        fe.loadValue(acMap);

        BOptionDialog dialog = new BOptionDialog(
            BAlarmConsole.this, "AlarmClassMapper", fe.createPopup(),
            3, null, null);
        dialog.setBoundsCenteredOnOwner();
        IRectGeom cur = dialog.getScreenBounds();
        dialog.setScreenBounds(cur.x(), cur.y(), (double)500, (double)400);
        dialog.open();

        int retVal = dialog.getResult();
        if (retVal == 1)
        {
          try
          {
            acMap = (BAlarmClassMapping)fe.doSaveValue(acMap, null);
            options.setAlarmClassMapping(acMap);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        BAlarmConsole.this.remove(fe);
        return null;
      }
    };
    priorityColorsCommand = new Command(this, lexicon.module, "commands.priorityColors")
    {
      public CommandArtifact doInvoke()
      {
        BColor lowColor = options.getLowPriorityColor();
        BColor midColor = options.getMidPriorityColor();
        BColor highColor = options.getHighPriorityColor();
        BColorFE lowFE = new BColorFE();
        lowFE.loadValue(lowColor);
        BColorFE midFE = new BColorFE();
        midFE.loadValue(midColor);
        BColorFE highFE = new BColorFE();
        highFE.loadValue(highColor);
        BGridPane pane = new BGridPane(2);
        pane.add("l1", new BLabel("Low Priority Color"));
        pane.add("f1", lowFE);
        pane.add("l2", new BLabel("Mid Priority Color"));
        pane.add("f2", midFE);
        pane.add("l3", new BLabel("High Priority Color"));
        pane.add("f3", highFE);

        int retVal = BDialog.open(BAlarmConsole.this, lexicon.getText("commands.priorityColors.label"), pane, 3, null);
        if (retVal == 1)
        {
          try
          {
            lowColor = (BColor)lowFE.saveValue(lowColor, null);
            midColor = (BColor)midFE.saveValue(midColor, null);
            highColor = (BColor)highFE.saveValue(highColor, null);
            options.setLowPriorityColor(lowColor);
            options.setMidPriorityColor(midColor);
            options.setHighPriorityColor(highColor);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          // reset the cached priority colors
          ((AlarmTableCellRenderer)sourceTable.getCellRenderer()).resetPriorityColors();
          repaint();
        }
        return null;
      }
    };
    addColumnCommand = new Command(this, lexicon.module, "commands.addColumn")
    {
      public CommandArtifact doInvoke()
      {
        BGridPane pane = new BGridPane(2);
        pane.add("lbl", new BLabel("AlarmData."));
        BTextDropDown dataFacet = new BTextDropDown();
        Field[] alarmFields = BAlarmRecord.class.getDeclaredFields();
        Array<String> facetValues = new Array<String>(String.class);
        for (Field alarmField : alarmFields)
        {
          try
          {
            if (alarmField.get(null) instanceof String)
            {
              facetValues.add((String)alarmField.get(null));
            }
          }
          catch (IllegalAccessException iae) { }
        }
        String[] facetValuesStr = facetValues.trim();
        SortUtil.sort(facetValuesStr, facetValuesStr, new Comparator<Object>() {
          public int compare(Object arg0, Object arg1)
          {
            return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
          }
        });
        for (String aFacetValuesStr : facetValuesStr)
        {
          dataFacet.getList().addItem(aFacetValuesStr);
        }
        pane.add("dataFacet", dataFacet);
        int retVal = BDialog.open(BAlarmConsole.this, lexicon.getText("commands.addColumn.label"), pane, 3, null);
        if (retVal == 1)
        {
          try
          {
            String value = dataFacet.getText();
            columns.addDataColumn(null, value);
            for (int i = 0 ; i < 2; i++)
            {
              DynamicTableModel model;
              if (i == 0)
              {
                model = (DynamicTableModel)sourceTable.getModel();
              }
              else if (alarmTable != null)
              {
                model = (DynamicTableModel)alarmTable.getModel();
              }
              else
              {
                break;
              }
              model.setColumnShowable(columns.getColumnCount() - 1, true);
              model.setShowColumn(columns.getColumnCount() - 1, true);
              model.updateTable();
            }

            options.getAlarmDataCols().add(SlotPath.escape(value), BString.make(value));
            options.save();
          }
          catch (Exception e) { e.printStackTrace(); }
        }
        return null;
      }
    };
    removeColumnCommand = new Command(this, lexicon.module, "commands.removeColumn")
    {
      public CommandArtifact doInvoke()
      {
        BGridPane pane = new BGridPane(2);
        pane.add("lbl", new BLabel("AlarmData."));
        BString[] addCols = options.getAlarmDataCols().getChildren(BString.class);
        BListDropDown tf = new BListDropDown();
        for (BString addCol : addCols)
        {
          tf.getList().addItem(addCol.toString());
        }
        pane.add("tf", tf);
        int retVal = BDialog.open(BAlarmConsole.this, lexicon.getText("commands.removeColumn.label"), pane, 3, null);
        if (retVal == 1)
        {
          String removeKey = tf.getSelectedItem().toString();
          int rootIndex = columns.dataColumnIndex(removeKey);
          if (rootIndex == -1)
            return null;
          for (int t = 0; t < 2; t ++)
          {
            DynamicTableModel model;
            if (t == 0)
            {
              model = (DynamicTableModel)sourceTable.getModel();
            }
            else if (alarmTable != null)
            {
              model = (DynamicTableModel)alarmTable.getModel();
            }
            else
            {
              break;
            }
            boolean[] showing = new boolean[columns.getColumnCount()];
            for (int i = 0; i < showing.length; i++)
            {
              showing[i] = model.showColumn(i);
            }
            for (int i = rootIndex; i < showing.length - 1; i++)
            {
              showing[i] = showing[i + 1];
            }
            showing[showing.length - 1] = false;
            for (int i = 0; i < showing.length; i++)
            {
              model.setShowColumn(i, showing[i]);
            }
          }
          columns.removeDataColumn(removeKey);
          options.getAlarmDataCols().remove(SlotPath.escape(removeKey));
          options.save();
          sourceModel.updateTable();
        }
        return null;
      }
    };

    // force clear command
    forceClear = new Command(this, lexicon.module, "commands.forceClear")
    {
      public CommandArtifact doInvoke()
      {
        BAlarmRecord[] records = getSelectedAlarmsDeep(sourceTable);
        for (int i = 0; i < records.length; i++)
        {
          BAlarmRecord rec = (BAlarmRecord) records[i].newCopy();
          rec.setSourceState(BSourceState.normal);
          rec.setAckState(BAckState.acked);
          rec.addAlarmFacet("forceCleared", BString.make(getUsername(rec)));
          if (rec.getAckTime().equals(BAbsTime.NULL))
          {
            rec.setAckTime(BAbsTime.now());
          }
          if (rec.getNormalTime().equals(BAbsTime.NULL))
          {
            rec.setNormalTime(BAbsTime.now());
          }
          try
          {
            sendUpdatedAlarm(rec, AlarmActionEnum.FORCE_CLEARED);
            getAlarmService().auditForceClear(rec);
            removeAlarm(rec);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        return null;
      }
    };

    forceClear.setEnabled(false);

    // setup columns
    columns = getConsoleColumns();    // get columns from descendants
    BString[] dataCols = options.getAlarmDataCols().getChildren(BString.class);
    for (BString dataCol : dataCols)
    {
      columns.addDataColumn(null, dataCol.toString());
    }

    // setup source table model
    sourceModel = makeSourceTableModel(columns, recipient, null);
    options.setSortColumn(0); //overriding last used sort column (no default sort field)
    options.setSortAscending(false);
    sourceModel.setInitialSort(options.getSortColumn(), options.getSortAscending());

    // load source table values
    String str = options.getDisplayColumns();
    StringTokenizer tok = new StringTokenizer(str, ",");
    Array<Integer> arr = new Array<Integer>(Integer.class);
    while (tok.hasMoreTokens())
    {
      String st = tok.nextToken();
      arr.add(Integer.valueOf(st));
    }
    int[] cols = new int[arr.size()];
    for (int i = 0; i < arr.size(); i++)
      cols[i] = arr.get(i).intValue();
    sourceTable.setModel(new DynamicTableModel(sourceModel, cols));

    // build main alarm view
    BEdgePane listPane = new BEdgePane();
    listPane.setTop(timeRangeEd);
    listPane.setBottom(new BBorderPane(makeToolBar()));
    listPane.setCenter(alarmTitlePane = BAlarmTitlePane.makePane(getTitle(), sourceTable));
    BTitlePane listTitlePane = new BTitlePane(getTypeDisplayName(ctx), listPane);

    // check if we need source/instructions split pane
    if (options.getViewInstructions())
    {
      double divPos = options.getInstructionsDividerPosition();
      contentPane = new BSplitPane(BOrientation.vertical, divPos);
      contentPane.setWidget1(listTitlePane);
      contentPane.setWidget2(instructionsPane);
      setContent(contentPane);
    }
    else
      setContent(listTitlePane);
  }

  public BTable getExportTable() { return sourceTable; }

  public BToolBar getViewToolBar()
  {
    BToolBar tb = new BToolBar();
    tb.addButton("filter", filterCmd);
    return tb;
  }

  public void changed(Property property, Context context)
  {
    if (property.equals(title) && alarmTitlePane != null)
      alarmTitlePane.setTitle(getTitle());
    if (property.equals(showTitle) && alarmTitlePane != null)
      alarmTitlePane.setTitleVisible(getShowTitle());
  }

  public void stopped() throws Exception
  {
    super.stopped();
    if (channel() != null)
    {
      channel().unregister(recipient);
      channel().unregister(this);
    }
    if (soundPlayer != null)
    {
      soundPlayer.stop();
      soundPlayer.removeListener(this);
    }
    if (contentPane != null)
      options.setInstructionsDividerPosition(contentPane.getDividerPosition());
    DynamicTableModel dtm = (DynamicTableModel)sourceTable.getModel();
    StringBuilder colStr = new StringBuilder();
    for (int i = 0; i < dtm.getRootColumnCount(); i++)
    {
      if (dtm.showColumn(i))
        colStr.append(i + ",");
    }
    if (dtm.getRootColumnCount() > 0)
    {
      options.setDisplayColumns(colStr.toString());
    }
    options.setSortColumn(sourceModel.getLastSortColumn());
    options.setSortAscending(sourceModel.getLastSortAscending());
    options.save();
  }

  public BAlarmConsoleOptions getDefaultOptions()
  {
    return BAlarmConsoleOptions.getDefault();
  }

  public ConsoleColumns getConsoleColumns()
  {
    return new ConsoleColumns();
  }

  protected Controller getController() { return new Controller(); }

  protected SourceTableModel makeSourceTableModel(ConsoleColumns columns, BConsoleRecipient recip, Context context)
  {
    return new SourceTableModel(columns, recip, context);
  }




  public void doLoadValue(BObject value, Context cx) throws Exception
  {
    recipient = (BConsoleRecipient)value;
    ctx = cx;
    sourceTable.setMultipleSelection(true);

    BWidgetShell shell = getWbShell();
    if (shell == null)
      shell = getShell();

    // time zone display commands
    sourceTimeCommand = new ToggleCommand(this, lexicon.module, "commands.sourceTimeZone");
    consoleTimeCommand = new ToggleCommand(this, lexicon.module, "commands.consoleTimeZone");
    BTimeZoneDisplay tzDisplay = options.getTimeZoneDisplay();
    RadioGroup radioGroup = new RadioGroup();
    radioGroup.add(sourceTimeCommand);
    radioGroup.add(consoleTimeCommand);
    if (tzDisplay == BTimeZoneDisplay.console)
      consoleTimeCommand.setSelected(true);
    else
      sourceTimeCommand.setSelected(true);

    // setup default time rage
    timeRangeEd.loadValue(timeRange = recipient.getDefaultTimeRange());

    // Set the filter button color if there are active filters
    BFilterSet filters = options.getAlarmFilters();
    BFilterEntry[] entries = filters.getChildren(BFilterEntry.class);
    boolean filtered = false;
    for (int i = 0; i < entries.length; i++)
    {
      if (entries[i].getActive())
      {
        filtered = true;
        break;
      }
    }
    if (filtered)
    {
      filterBtn.setImage(BImage.make(lexicon.getText("commands.filtered.icon")));
      filterBtn.setForeground(BBrush.makeSolid(BColor.red));
    }
    linkTo("rangeLink", timeRangeEd, BWbFieldEditor.setModified, timeRangeModified);

    if (shell instanceof BWbShell)
    {
      new LoadThread().start();
    }
  }

  public class LoadThread
    extends Thread
  {
    public LoadThread()
    {
      super("AlarmConsole:LoadThread");
    }
    public void run()
    {
      // Load the console
      load();
    }
  }

  public BGridPane makeToolBar()
  {
    int cmdCount = 4;
    if (AWT_ENV)
    {
      cmdCount++;
    }
    if (isVideoDriverAvailable())
    {
      cmdCount++;
    }
    BGridPane toolBar = new BGridPane(cmdCount);
    toolBar.setColumnAlign(BHalign.fill);
    toolBar.setUniformColumnWidth(true);
    BButton ackBtn = new BButton(ackCommand, true, true);
    toolBar.add("ack", ackBtn);
    BButton hypBtn = new BButton(urlCommand, true, true);
    toolBar.add("hyp", hypBtn);
    BButton notesBtn = new BButton(notesCommand, true, true);
    toolBar.add("notes", notesBtn);
    if (AWT_ENV)
    {
      BButton silBtn = new BButton(silenceCommand, true, true);
      toolBar.add("sil", silBtn);
    }
    filterBtn = new BButton(filterCmd, true, true);
    toolBar.add("filter", filterBtn);
    if (isVideoDriverAvailable())
    {
      BButton showVideoBtn = new BButton(showVideoCmd, true, true);
      toolBar.add("showVideo", showVideoBtn);
    }
    return toolBar;
  }

  public BMenu[] getViewMenus()
  {
    BMenu menu = lexicon.buildMenu("menu.alarm.label");
    menu.add("acknowledge", ackCommand);
    menu.add("hyperlink", urlCommand);
    menu.add("notes", notesCommand);
    menu.add("details", detailsCommand);
    if (AWT_ENV)
    {
      menu.add("silence", silenceCommand);
    }
    menu.add("sep0", new BSeparator());
    if (getRecipientForAlarm(null) == null ||
      getRecipientForAlarm(null).getPermissions(ctx).hasAdminWrite() ||
      getRecipientForAlarm(null).getPermissions(ctx).hasAdminInvoke())
    {
      menu.add("forceClear", forceClear);
      menu.add("sep1", new BSeparator());
    }
    menu.add("soundOn", soundOnCommand);
    menu.add("continuousAlarm", continuousAlarmCommand);
    menu.add("acMap", alarmClassMappingCommand);
    menu.add("pColors", priorityColorsCommand);
    menu.add("sep2", new BSeparator());
    menu.add("sourceTime", sourceTimeCommand);
    menu.add("consoleTime", consoleTimeCommand);
    menu.add("sep3", new BSeparator());
    menu.add("addCol", addColumnCommand);
    menu.add("removeCol", removeColumnCommand);
    return new BMenu[] { menu };
  }

  public void doProcessAlarm(BAlarmRecord alarm)
  {
    if (logger.isLoggable(Level.FINE))
      logger.fine("BAlarmConsole.doProcess(): " + recipient.getName() + " got alarm: " + alarm.getTimestamp() + " : " + alarm.getSourceState());

    if (!alarm.isOpen())
    {
      // alarm is no longer open (clear source - remove from table)
      removeAlarm(alarm);
    }
    else
    {
      BAbsTime currentTime = BAbsTime.now();
      BAbsTime filterStartTime = timeRange.getStartTime(currentTime);
      BAbsTime filterEndTime = timeRange.getEndTime(currentTime);
      
      // if filtered (row filter), remove alarm
      if (!options.getAlarmFilters().accept(alarm) ||
        (!filterStartTime.isNull() &&
          !filterStartTime.isBefore(alarm.getTimestamp())) ||
        (!filterEndTime.isNull() &&
        !timeRange.getEndTime(currentTime).isAfter(alarm.getTimestamp())))
      {
        removeAlarm(alarm);
      }
      else
      {
        updateAlarm(alarm, true);
      }
    }

    // Apply sort object
    options.setSortColumn(sourceModel.getLastSortColumn());
    options.setSortAscending(sourceModel.getLastSortAscending());
    sourceModel.sortByColumn(sourceModel.getLastSortColumn(), sourceModel.getLastSortAscending());
    ((Controller)sourceTable.getController()).enableCommands();

  }

  public void doTimeRangeModified() throws Exception
  {
    timeRange = (BDynamicTimeRange)timeRangeEd.saveValue();
    BWidgetShell shell = getWbShell();
    if (shell == null)
      shell = getShell();
    if (shell instanceof BWbShell)
    {
      new LoadThread().start();
    }
    else
    {
      load();
    }
  }

  public void acknowledgeAlarms(BAlarmRecord[] records)
  {
    synchronized (dataMutex)
    {
      if (options.getNotesRequiredOnAck())
      {
        BTextDropDown dropDown = new BTextDropDown(false);
        BEdgePane outerPane = new BEdgePane();

        String previousNotes = lexicon.getText("alarm.multipleAlarmNotes");
        if (records.length == 1)
        {
          if (records[0].getAlarmData().get("notes") != null)
          {
            previousNotes = records[0].getAlarmData().get("notes").toString();
          }
          else
          {
            previousNotes = "";
          }
        }
        BTextEditorPane previousPane = new BTextEditorPane(previousNotes.toString(), 12, 80, false);

        outerPane.setTop(previousPane);
        BList genericMsgList = dropDown.getList();
        BVector v = options.getAlarmAckResponses();

        BString[] entries = v.getChildren(BString.class);
        for (int i = 0; i < entries.length; i++)
          genericMsgList.addItem(BFormat.make(entries[i].toString()).format(this));

        BEdgePane pane = new BEdgePane();
        if (genericMsgList.getItemCount() > 0)
          pane.setTop(dropDown);
        BTextEditorPane text = new BTextEditorPane("", 8, 80, true);
        pane.setCenter(text);
        outerPane.setCenter(pane);
        text.getEditor().requestFocus();
        int retVal = BDialog.open(this, lexicon.getText("commands.notes.label"), new BBorderPane(outerPane), 3);
        if (retVal == 2)
          return;
        String newNotes = text.getText();
        if (genericMsgList.getItemCount() > 0)
        {
          newNotes = dropDown.getText() + '\n' + text.getText();
        }

        for (BAlarmRecord record : records)
        {
          BFacets alarmData = record.getAlarmData();
          HashMap<String,BIDataValue> map = new HashMap<String,BIDataValue>();
          String[] keys = alarmData.list();
          for (String key : keys)
          {
            if (!key.equals("notes"))
            {
              BIDataValue value = (BIDataValue)alarmData.get(key);
              map.put(key, value);
            }
          }

          // Get exsiting notes and place new notes at the
          // top of the notes field
          String oldNotes = "";
          if (alarmData.get("notes") != null)
          {
            oldNotes = alarmData.get("notes").toString();
          }
          
          StringBuilder notes = new StringBuilder();
          notes.append("## " + BAbsTime.now() + " - " + getUsername(record) + " ##\n");
          notes.append(newNotes);
          notes.append("\n\n");
          notes.append(oldNotes);
          map.put("notes", BString.make(notes.toString()));

          BFacets f = BFacets.make(map);
          record.setAlarmData(f);
        }
      }

      ackAlarms(records);
      if (records.length > 1)
      {
        sourceTable.getSelection().deselectAll();
      }
    }
  }

  public void alarmSilenceSelected()
  {
    if (soundPlayer != null)
    {
      soundPlayer.stop();
    }
    mediaPlayerStopped();
  }

  public void mediaPlayerStopped() { silenceCommand.setEnabled(false); }

  public void showError(String message, Throwable t)
  {
    BDialog.error(this, "Error", message, t);
  }

  public void showNotes(BWidget owner, BAlarmRecord[] records)
  {
    if (records.length == 0)
    {
      return;
    }
    
    // If its just one record
    // get the notes.
    // if multiples notes. Set notes to multiple alarms selected
    String notes = "";
    if (records.length == 1)
    {
      try
      {
        notes = ((BString)records[0].getAlarmData().getFacet("notes")).getString();
      }
      catch (Exception e) { }
    }
    else
    {
      notes = lexicon.getText("alarm.multipleAlarmNotes");
    }

    BNotesDialog dlg = new BNotesDialog(this, notes, getUsername(records[0]), canModifySelectedAlarms());

    dlg.setBoundsCenteredOnOwner();
    dlg.open();

    String newNotes = dlg.getNewNotes();

    for (int i = 0; i < records.length; i++)
    {
      if (newNotes != null)
      {
        try
        {
          notes = newNotes + ((BString)records[i].getAlarmData().getFacet("notes")).getString();
        }
        catch (Exception e) { notes = newNotes; }

        BFacets alarmData = records[i].getAlarmData();
        HashMap<String,BIDataValue> map = new HashMap<String,BIDataValue>();
        String[] keys = alarmData.list();
        for (String key : keys)
        {
          if (!key.equals("notes"))
          {
            BIDataValue value = (BIDataValue)alarmData.get(key);
            map.put(key, value);
          }
        }
        map.put("notes", BString.make(notes));
        BFacets f = BFacets.make(map);
        records[i].setAlarmData(f);
        try
        {
          sendUpdatedAlarm(records[i], AlarmActionEnum.NOTES);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  protected String getUsername(BAlarmRecord alarm)
  {
    BFoxSession session = (BFoxSession)getCurrentValueSession();
    BFoxClientConnection conn = session.getConnection();
    return conn.getFoxSession().getUsername();
  }

  protected boolean canModifySelectedAlarms()
  {
    return canModifySelectedAlarms(sourceModel.getSelection());
  }

  /** The model of the table that the selection belongs to: the alarm table's or the source table's. */
  protected ConsoleTableModel getSelectedModel(TableSelection sel)
  {
    BTable selTable = (alarmTable != null && sel == alarmTable.getSelection()) ? alarmTable : sourceTable;
    return (ConsoleTableModel)((DynamicTableModel)selTable.getModel()).getRootModel();
  }

  protected boolean canModifySelectedAlarms(TableSelection sel)
  {
    if (sel == null || sel.isEmpty())
      return false;
    int[] selIndex = sel.getRows();

    // check operator write permission on the alarm class of each selected record
    ConsoleTableModel model = getSelectedModel(sel);
    BAlarmService service = getAlarmService();
    for (int i = 0; i < selIndex.length; i++)
    {
      BAlarmRecord record = model.getRecord(selIndex[i]);

      // Look up the alarm class
      BAlarmClass alarmClass = service.lookupAlarmClass(record.getAlarmClass());

      if (alarmClass == null)
      {
        // Check the default alarm class
        if (!service.getDefaultAlarmClass().getPermissions(ctx).hasOperatorWrite())
          return false;
      }
      else if (!alarmClass.getPermissions(ctx).hasOperatorWrite())
        return false;
    }

    return true;
  }
  
  protected void loadComplete()
  {
    exitBusy();
    exitBusy();
  }

  public void load()
  {
    synchronized (dataMutex)
    {
      enterBusy();
      try
      {
        StringBuilder ordText = new StringBuilder(channel().getInitialAlarmQuery(this, recipient).toString());

        // Add row filters
        BFilterSet filters = options.getAlarmFilters();
        StringBuilder predicate = new StringBuilder(64);
        String filterQual = filters.getPredicate();
        if (filterQual != null && !filterQual.isEmpty())
        {
          if (predicate.length() != 0)
            predicate.append(" and ");
          predicate.append(filterQual);
        }
        if (predicate.length() != 0)
        {
          ordText.append(" and ").append(predicate);
        }

        BDynamicTimeRange timeRange = (BDynamicTimeRange)timeRangeEd.saveValue();
        if (!timeRange.equals(BDynamicTimeRange.DEFAULT))
        {
          BAbsTimeFilter timeFilter = new BAbsTimeFilter();
          timeFilter.initFromDynamicTimeRange(timeRange);
          String timeRangePredicate = timeFilter.getPredicate(BAlarmRecord.timestamp.getName());
          ordText.append(" and ").append(timeRangePredicate);
        }

        // Add sort column
        String sortColumnName;
        if (options.getSortColumn() < sourceModel.getColumns().getColumnCount())
        {
          sortColumnName = sourceModel.getColumns().getColumn(options.getSortColumn()).getQueryName();
        }
        else
        {
          sortColumnName = sourceModel.getColumns().getColumn(0).getQueryName();
        }
        ordText.append(" order by ");
        if (!"timestamp".equalsIgnoreCase(sortColumnName))
        {
          // First sort by timestamp desc, the select column
          ordText.append("timestamp desc, " + sortColumnName);
        }
        else
        {
          ordText.append(sortColumnName);
        }
        if (options.getSortAscending())
          ordText.append(" asc");
        else
          ordText.append(" desc");
  
        if (logger.isLoggable(Level.FINE)) logger.fine(ordText.toString());

        // Get the source.
        BOrd ord = BOrd.make(getCurrentValueSession().getAbsoluteOrd(), BOrd.make(ordText.toString()));
        BITable<BAlarmRecord> result = (BITable<BAlarmRecord>)ord.resolve(getCurrentValue()).get();
        try (Cursor<BAlarmRecord> recs = result.cursor())
        {
          sourceModel.clear();
          boolean firstAlarmLoaded = false;
          recipient.lease();
          while (recs.next())
          {
            BAlarmRecord alarm = recs.get();
            if (!recipient.accept(alarm))
              continue;

            if (!firstAlarmLoaded)
            {
              if (alarm.isOpen())
              {
                sourceModel.update(alarm);
                sourceTable.sizeColumnsToFit();
                firstAlarmLoaded = true;
              }
            }
            else
            {
              // filter out normal and acked alarms
              if (alarm.getSourceState() != BSourceState.normal || (!alarm.isAcknowledged() && alarm.getAckRequired()))
              {
                sourceModel.update(alarm, false);
              }
            }
          }

          // Apply sort object
          sourceModel.sortByColumn(sourceModel.getLastSortColumn(), sourceModel.getLastSortAscending());

          // UPDATE the view of the model
          sourceModel.updateTable();
          sourceTable.sizeColumnsToFit();
        }

        // Sound alarms
        for (int i = 0; i < sourceModel.getRowCount(); i++)
        {
          if (sourceModel.getRecord(i).isAlarm())
            soundAlarmFor(sourceModel.getRecord(i));
        }
      }
      catch (Exception e) { e.printStackTrace(); }
      finally
      {
        exitBusy();
        loadComplete();

        sourceModel.init(this, ctx);
        sourceTable.sizeColumnsToFit();
        sourceModel.getTable().fireTableModified(null);
      }
    }
  }

  public void configFilters()
  {
    if (sourceTable == null)
      return;

    SlotCursor<Property> c = options.getAlarmFilters().getProperties();
    if (!c.next(BFilterEntry.class))
      options.setAlarmFilters(buildFilterSet());

    BFilterSetEditor setEditor = new BFilterSetEditor();
    setEditor.loadValue(options.getAlarmFilters());
    BBorderPane borderPane = new BBorderPane(setEditor,10,10,10,10);

    int retVal = BDialog.open(this, "Filters", borderPane, 3);
    if (retVal == 2) return;

    try
    {
      // if array entries or filters changed, then may need to
      // update the request
      if (setEditor.isModified())
      {
        // Save the filters and set the button color
        BFilterSet filters = (BFilterSet)setEditor.saveValue();
        options.setAlarmFilters(filters);
        BFilterEntry[] entries = filters.getChildren(BFilterEntry.class);
        boolean filtered = false;
        for (int i = 0; i < entries.length; i++)
        {
          if (entries[i].getActive())
          {
            filtered = true;
            break;
          }
        }
        if (filtered)
        {
          filterBtn.setImage(BImage.make(lexicon.getText("commands.filtered.icon")));
          filterBtn.setForeground(BBrush.makeSolid(BColor.red));
        }
        else
        {
          filterBtn.setImage(BImage.make(lexicon.getText("commands.filter.icon")));
          filterBtn.setForeground(BBrush.NULL);
        }
      }

      // reload
      BWidgetShell shell = getWbShell();
      if (shell == null)
        shell = getShell();
      if (shell instanceof BWbShell)
      {
        new LoadThread().start();
      }
      else
      {
        load();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Build the default filter
   */
  private BFilterSet buildFilterSet()
  {
    BAlarmRecord rec = new BAlarmRecord(BUuid.DEFAULT);
    BAlarmFilterSet set = new BAlarmFilterSet();
    Property[] props = rec.getPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      // skip the timestamp filter
      if (props[i].equals(BAlarmRecord.timestamp))
        continue;
      
      BObject value = rec.get(props[i]);
      AgentList agents = value.getAgents().filter(AgentFilter.is(BIBqlFilter.TYPE));
      if (agents.size() == 0) continue;
      BIBqlFilter filter = null;
      filter = (BIBqlFilter) agents.getDefault().getInstance();
      filter.init(value);

      BFilterEntry entry = new BFilterEntry(false, props[i].getDefaultDisplayName(getCurrentContext()), filter);
      set.add(props[i].getName(), entry, 0, rec.getSlotFacets(props[i]), null);
    }
    return set;
  }

  public void updateAlarm(BAlarmRecord alarm, boolean soundAlarm)
  {
    if (logger.isLoggable(Level.FINE)) logger.fine("BAlarmConsole.alarmCreated(): update alarm: uuid = " + alarm.getUuid() + ", priority = " + alarm.getPriority());

    BAbsTime currentTime = BAbsTime.now();
    BAbsTime filterStartTime = timeRange.getStartTime(currentTime);
    BAbsTime filterEndTime = timeRange.getEndTime(currentTime);
    
    // if filtered (row filter), do nothing
    if (options.getAlarmFilters().accept(alarm) &&
        (filterStartTime.isNull() ||
          filterStartTime.isBefore(alarm.getTimestamp())) &&
        (filterEndTime.isNull() || filterEndTime.isAfter(alarm.getTimestamp())))
    {
      sourceModel.update(alarm);
      sourceTable.sizeColumnsToFit();
    }
    if (soundAlarm && alarm.isAlarm())
    {
      soundAlarmFor(alarm);
    }
    else if (soundAlarm)
    {
      silenceAlarm(alarm);
    }
  }

  public void removeAlarm(BAlarmRecord alarm)
  {
    sourceModel.remove(alarm);
    silenceAlarm(alarm);
    if (detailsDlg != null && detailsDlg.alarm.getUuid().equals(alarm.getUuid()))
    {
      detailsDlg.alarmCleared();
    }
  }

  protected void viewAll()
  {
    int row = sourceModel.getSelection().getRow();
    if (row == -1) return;
    BAlarmRecord rec = sourceModel.getRecord(row);
    BOrdList source = rec.getSource();
    alarmTable = new BTable();
    alarmTable.setController(getController());
    alarmTable.setCellRenderer(new AlarmTableCellRenderer());

    AlarmTableModel model = sourceModel.getModelForSource(source);

    DynamicTableModel dynModel = new DynamicTableModel(model);
    DynamicTableModel srcDyn = (DynamicTableModel)sourceTable.getModel();
    int count = columns.getColumnCount();
    for (int i = 0; i < count; i++)
    {
      dynModel.setShowColumn(i, srcDyn.showColumn(i));
      dynModel.setColumnShowable(i, srcDyn.isColumnShowable(i));
    }
    alarmTable.setModel(dynModel);
    alarmReport = new BAlarmReportDialog(this, source.toString(), alarmTable);
    IRectGeom size = UiEnv.get().getScreenBounds(this);
    double x = size.x() + (size.width() - (size.width() / 1.3)) / 2;
    double y = size.y() + (size.height() - (size.height() / 2)) / 2;
    alarmReport.setPreferredSize(size.width() / 1.3, size.height() / 2);
    alarmReport.setScreenBounds(x, y, size.width() / 1.3, size.height() / 2);
    alarmReport.setVisible(true);
    alarmReport.open();
    model.close();
    alarmTable = null;
  }

  public BAlarmRecord[] getSelectedAlarms(BTable table)
  {
    synchronized (dataMutex)
    {
      ConsoleTableModel model = (ConsoleTableModel)((DynamicTableModel)table.getModel()).getRootModel();
      int[] selection = table.getSelection().getRows();
      BAlarmRecord[] alarms = new BAlarmRecord[selection.length];
      synchronized (model)
      {
        for (int i = 0; i < selection.length; i++)
        {
          alarms[i] = model.getRecord(selection[i]);
        }
      }
      return alarms; 
    }
  }

  public BAlarmRecord[] getSelectedAlarmsDeep(BTable table)
  {
    ConsoleTableModel consoleModel = (ConsoleTableModel)((DynamicTableModel)table.getModel()).getRootModel();
    if (!(consoleModel instanceof SourceTableModel))
      return getSelectedAlarms(table);
    SourceTableModel model = (SourceTableModel)consoleModel;
    int[] selection = table.getSelection().getRows();
    Array<BAlarmRecord> alarms = new Array<BAlarmRecord>(BAlarmRecord.class);
    synchronized (model)
    {
      for (int i = 0; i < selection.length; i++)
      {
        int count = model.getRecordCount(selection[i]);
        for (int j = 0; j < count; j++)
        {
          alarms.add(model.getRecordAt(selection[i], j));
        }
      }
    }
    return (BAlarmRecord[])alarms.trim();
  }

  public BAlarmService getAlarmService()
  {
    if (alarmService == null)
    {
      BOrd authority = getCurrentValueSession().getAbsoluteOrd();
      try
      {
        BOrd serviceOrd = BOrd.make(authority, "service:alarm:AlarmService");
        alarmService = (BAlarmService) serviceOrd.resolve().get();
      }
      catch (Exception e)
      {
        logger.log(Level.WARNING, "Unable to Audit Force Clear: Cannot find alarm Service", e);
      }
    }
    return alarmService;
  }



  protected void ackAlarms(BAlarmRecord[] alarms)
  {
    try
    {
      Array<BAlarmRecord> recs = new Array<BAlarmRecord>(BAlarmRecord.class);
      for (BAlarmRecord alarm : alarms)
      {
        if (!alarm.isAcknowledged())
        {
          BAlarmRecord rec = (BAlarmRecord)alarm.newCopy();
          rec.setUser(getUsername(rec));
          rec.setAckTime(BAbsTime.now());
          rec.setAckState(BAckState.ackPending);
          sourceModel.update(rec);
          recs.add(rec);
        }
      }
      channel().ackAlarms(recipient, recs.trim());
      sourceTable.sizeColumnsToFit();
      sourceTable.fireTableModified(null);
      if (alarmTable != null)
        alarmTable.fireTableModified(null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void soundAlarmFor(BAlarmRecord alarm)
  {
    if (!options.getSoundsEnabled()) return;
    try
    {
      // if the alarm specifies a sound file in the alarmData, then use that
      // otherwise lookup an alarmClassDef using the alarmData alarmClass field
      // which if non-null will specify an alarm sound, otherwise use
      // soundAlarm(alarm) to default sound file in console options
      BOrd sfOrd = BOrd.NULL;
      try
      {
        if (alarm.getAlarmData().get("soundFile") != null)
          sfOrd = BOrd.make(BOrd.toSpace(getRecipientForAlarm(alarm)).getNavOrd(), alarm.getAlarmData().get("soundFile").toString());
      }
      catch (NullOrdException noe) { }

      if (sfOrd == null || sfOrd.isNull())
      {
        // check alarmClassDef
        BAlarmClassDef acDef = null;
        if (options != null)
        {
          BAlarmClassMapping mapping = options.getAlarmClassMapping();
          if (mapping != null)
          {
            acDef = mapping.getAlarmClassDefFor(alarm.getAlarmClass());
            if (acDef != null)
              sfOrd = acDef.getAlarmSound();
          }
        }
      }
      if (sfOrd != null && !sfOrd.isNull())
      {
        soundAlarm(alarm.getSource(), sfOrd);
      }
      else
      {
        soundAlarm(alarm);
      }
    }
    catch (Exception e)
    {
      logger.log(Level.INFO, "Cannot Sound Alarm: ", e);
    }
  }

  public void soundAlarm(BAlarmRecord alarm) throws Exception
  {
    if (!options.getDefaultSoundFile().isNull())
    {
      if (options.getDefaultSoundFile().relativizeToHost().equals(BLocalHost.INSTANCE.getAbsoluteOrd()))
        soundAlarm(alarm.getSource(), options.getDefaultSoundFile());
      else
        if (!BOrd.toSpace(getRecipientForAlarm(alarm)).getNavOrd().isNull())
        {
          soundAlarm(alarm.getSource(), BOrd.make(BOrd.toSpace(getRecipientForAlarm(alarm)).getNavOrd(),
            options.getDefaultSoundFile().toString()));
        }
    }
  }

  public void soundAlarm(BOrdList source, BOrd soundFileOrd)
  {
    try
    {
      if (!options.getSoundsEnabled())
      {
        return;
      }

      if (soundFileOrd.isNull())
        return;

      if (AWT_ENV)
      {
        BAbstractFile soundFile = sounds.get(soundFileOrd);
        if (soundFile == null)
        {
          soundFile = (BAbstractFile)soundFileOrd.get();
          sounds.put(soundFileOrd, soundFile);
        }
  
        if (soundPlayer == null)
        {
          try
          {
            if (UiEnv.get().isMicroEdition())
            {
              soundPlayer = (IAudioPlayer)Class.forName("com.tridium.alarm.ui.audio.SoundPlayer").getDeclaredConstructor().newInstance();
            }
            else
            {
              soundPlayer = (IAudioPlayer)Class.forName("com.tridium.alarm.ui.audio.MediaPlayer").getDeclaredConstructor().newInstance();
            }
            soundPlayer.addMediaObject(source, soundFile);
            soundPlayer.addListener(this);
          }
          catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
          {
            logger.warning("Cannot instantiate AudioPlayer: " + e.getMessage());
          }
        }
        if (soundPlayer != null)
        {
          if (soundPlayer.addMediaObject(source, soundFile))
          {
            soundPlayer.play(options.getContinuousAlarm(), options.getContinuousAlarmDelay());
          }
          silenceCommand.setEnabled(true);
        }
      }
    }
    catch (Exception e)
    {
      logger.warning("Cannot sound alarm: MediaPlayer exception: " + e);
    }
  }

  public void silenceAlarm(BAlarmRecord alarm)
  {
    if (soundPlayer != null)
    {
      soundPlayer.removeMediaObject(alarm.getSource());
    }
    if (soundPlayer != null && !soundPlayer.hasMediaObjects())
    {
      silenceCommand.setEnabled(false);
    }
  }

  public void showDetailsDialog(BTable sourceTable, int row)
  {
    ConsoleTableModel tm = (ConsoleTableModel)((DynamicTableModel)sourceTable.getModel()).getRootModel();
    detailsDlg = new BAlarmDetailsDialog(this, options.getTimeZoneDisplay(), tm.getRecord(row), tm, ctx);
    detailsDlg.setBoundsCenteredOnOwner();
    detailsDlg.open();
  }

  /** Attempt to hyperlink to the alarm watch BOrd defined in the alarm record.
   * @param target the alarm record to hyperlink from
   */
  protected void hyperlink(BAlarmRecord target)
  {
    // If we have a workbench, hyperlink to the watch
    BWbShell shell = getWbShell();
    if (shell != null)
    {
      BOrd hyperlink = BOrd.NULL;
      if (target.getAlarmData().get("hyperlinkOrd") != null)
      {
        hyperlink = BOrd.make(target.getAlarmData().get("hyperlinkOrd").toString());
      }

      // if targetOrd not defined get default URL from alarmClassDef
      if (hyperlink == null || hyperlink.isNull())
      {
        BAlarmClassMapping mapping = options.getAlarmClassMapping();
        BAlarmClassDef acDef = mapping.getAlarmClassDefFor(target.getAlarmClass());
        hyperlink = acDef.getAlarmUrl();
      }
      if (!hyperlink.isNull())
      {
        shell.hyperlink(hyperlink);

        // close any open alarm details dialog
        if (detailsDlg != null)
          detailsDlg.close();

        // close any open alarm report dialog
        if (alarmReport != null)
          alarmReport.close();
      }
    }
  }

  protected BConsoleRecipient getRecipientForAlarm(BAlarmRecord alarm)
  {
    return recipient;
  }

  public BAlarmService getAlarmService(BAlarmRecord rec)
  {
    return getAlarmService();
  }

  protected void sendUpdatedAlarm(BAlarmRecord alarm, AlarmActionEnum alarmAction) throws Exception
  {
    channel().updateAlarm(alarm, alarmAction);
  }

  public BAlarmConsoleUIChannel channel()
  {
    return channel(recipient);
  }

  public BAlarmConsoleUIChannel channel(BConsoleRecipient recipient)
  {
    BAlarmConsoleUIChannel alarmUiChannel;
    try
    {
      if (recipient.getComponentSpace() == null)
        throw new BajaRuntimeException("Console recipient component space is null.");
      BFoxSession session = (BFoxSession)recipient.getSession();
      if (session == null)
        throw new BajaRuntimeException("Console recipient session is null.");
      BFoxConnection connection = session.getConnection();
      if (connection == null)
        throw new BajaRuntimeException("Console recipient connection is null.");
      synchronized(BAlarmConsoleChannel.CHANNEL_MUTEX)
      {
        alarmUiChannel = getAlarmUiChannel(connection);
      }
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Exception getting the alarmui channel for recipient " + recipient.getName(), e);
      alarmUiChannel = null;
    }
    return alarmUiChannel;
  }

  public static BAlarmConsoleUIChannel getAlarmUiChannel(BFoxConnection connection)
  {
    BAlarmConsoleChannel channel = (BAlarmConsoleChannel)connection.getChannels().get("alarmui");
    if (!(channel instanceof BAlarmConsoleUIChannel))
    {
      if (channel != null)
      {
        connection.getChannels().remove("alarmui");
      }

      channel = (BAlarmConsoleChannel)connection.getChannels().get("alarmui", BAlarmConsoleUIChannel.TYPE);
    }

    return (BAlarmConsoleUIChannel) channel;
  }

  static boolean isVideoDriverAvailable()
  {
    BModule videoDriverModule = null;
    try
    {
      videoDriverModule = Sys.loadModule("videoDriver");
    }
    catch (ModuleNotFoundException mnfe)
    {
      videoDriverModule = null;
    }
    catch (ModuleException me)
    {
      videoDriverModule = null;
    }
    return (videoDriverModule != null);
  }

  class RadioGroup extends ToggleCommandGroup<ToggleCommand>
  {
    protected void selected(ToggleCommand command)
    {
      super.selected(command);
      if (command == sourceTimeCommand)
      {
        options.setTimeZoneDisplay(BTimeZoneDisplay.source);
      }
      else
      {
        options.setTimeZoneDisplay(BTimeZoneDisplay.console);
      }
      sourceTable.fireTableModified(null);
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Controller
  //////////////////////////////////////////////////////////////////////////

  protected class Controller
    extends TableController
  {    
    public void keyReleased(BKeyEvent event)
    {
      super.keyReleased(event);
      enableCommands();
    }
  
    public void mouseReleased(BMouseEvent event)
    {
      super.mouseReleased(event);
      enableCommands();
    }
  
    void enableCommands()
    {
      TableSelection sel = getTable().getSelection();
      boolean canModifySelectedAlarms = sel.getRows().length > 0 && canModifySelectedAlarms(sel);
      ackCommand.setEnabled(canModifySelectedAlarms);
      ackRecentCommand.setEnabled(canModifySelectedAlarms);      
      forceClear.setEnabled(canModifySelectedAlarms);

      // single selection: enable the per-record commands
      if (sel.getRows().length == 1)
      {
        ConsoleTableModel tm = (ConsoleTableModel)((DynamicTableModel)getTable().getModel()).getRootModel();
        BAlarmRecord alarm = tm.getRecord(sel.getRow());

        // set videoDriver showVideoCmd enabled if "cameraOrd" has a valid value
        String alarmSourceExtCamera = alarm.getAlarmData().gets("cameraOrd", null);
        if (alarmSourceExtCamera != null)
        {
          BOrd videoCameraOrd = BOrd.make(alarmSourceExtCamera);
          if (!videoCameraOrd.equals(BOrd.NULL))
          {
            showVideoCmd.setEnabled(true);
          }
          else
          {
            showVideoCmd.setEnabled(false);
          }
        }
        else
        {
          showVideoCmd.setEnabled(false);
        }
           
          
        BString str = (BString)alarm.getAlarmData().get("hyperlinkOrd");
        BOrd hyperlink = BOrd.NULL;
        if (str != null)
        {
          hyperlink = BOrd.make(str.toString());
        }

        // if targetOrd not defined get default URL from alarmClassDef
        if (hyperlink == null || hyperlink.isNull())
        {
          BAlarmClassMapping mapping = options.getAlarmClassMapping();
          BAlarmClassDef acDef = mapping.getAlarmClassDefFor(alarm.getAlarmClass());
          if (acDef != null)
            hyperlink = acDef.getAlarmUrl();
        }

        if (hyperlink == null || hyperlink.isNull())
        {
          urlCommand.setEnabled(false);
        }
        else
        {
          urlCommand.setEnabled(true);
        }
        notesCommand.setEnabled(true);
        detailsCommand.setEnabled(true);

        //check for instructions
        instructions.removeAllItems();
        if (alarm.getAlarmData().get("instructions") != null)
        {
          BAlarmInstructions bInstrs = BAlarmInstructions.make(alarm.getAlarmData().get("instructions").toString());
          if (bInstrs != null)
          {
            for (int i = 0; i < bInstrs.size(); i++)
            {
              instructions.addItem((i + 1) + ". " + bInstrs.get(i).format(this));
            }
          }
        }
      }
      else
      {
        urlCommand.setEnabled(false);
        notesCommand.setEnabled(false);
        showVideoCmd.setEnabled(false);
        detailsCommand.setEnabled(false);
        instructions.removeAllItems();
      }
    }
  
    protected void cellReleased(BMouseEvent event, int row, int column)
    {
      super.cellReleased(event, row, column);
      if (event.getClickCount() == 2)
        if (getTable() == sourceTable)
          viewAll();
        else
          showDetailsDialog(getTable(), row);
    }

    protected void cellPopup(BMouseEvent event, int x, int y)
    {
      TableSelection sel = getTable().getSelection();
      BAlarmRecord selAlarm = getSelectedAlarm(sel);
      BTable sourceTable = getTable();
      BMenu menu = new BMenu();

      menu.add("ack", ackCommand);
      menu.add("ackAll", ackRecentCommand);
      menu.add("url", urlCommand);
      menu.add("notes", notesCommand);
      menu.add("details", detailsCommand);

      if (getRecipientForAlarm(selAlarm) == null ||
        getRecipientForAlarm(selAlarm).getPermissions(ctx).hasAdminInvoke() ||
        getRecipientForAlarm(selAlarm).getPermissions(ctx).hasAdminWrite())
      {
        menu.add("forceClear", forceClear);
      }

      menu.open(sourceTable, event.getX(), event.getY());
    }

    private BAlarmRecord getSelectedAlarm(TableSelection sel)
    {
      BAlarmRecord alarm = null;
      if (sel.getRows().length == 1)
      {
        ConsoleTableModel tm = (ConsoleTableModel)((DynamicTableModel)getTable().getModel()).getRootModel();
        alarm = tm.getRecord(sel.getRow());
      }
      return alarm;
    }

    protected void cellEntered(BMouseEvent event, int row, int column)
    {
      ConsoleTableModel tm = (ConsoleTableModel)((DynamicTableModel)getTable().getModel()).getRootModel();
      if (tm instanceof SourceTableModel)
      {
        int count = ((SourceTableModel)tm).getRecordCount(row);
        BWidgetShell shell = getShell();
        if (shell != null) shell.showStatus(count + " Alarm(s)");
      }
    }

    protected void cellExited(BMouseEvent event, int row, int column)
    {
      BWidgetShell shell = getShell();
      if (shell != null) shell.showStatus(null);
    }

    public BMenu makeOptionsMenu()
    {
      BMenu menu = super.makeOptionsMenu();
      menu.add("acSep", new BSeparator());
      menu.add("addColumn", addColumnCommand);
      menu.add("removeColumn", removeColumnCommand);
      return menu;
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Renderer
  //////////////////////////////////////////////////////////////////////////

  public class AlarmTableCellRenderer
    extends TableCellRenderer
  {
    public void resetPriorityColors()
    {
      priorityColors.clear();
    }

    public double getPreferredCellWidth(Cell cell)
    {
      if ((getTable() != null) && (getTable().getModel() != null))
      {
        if (cell.column == 0)
          return super.getPreferredCellWidth(cell) + 18 + 18 + 18;
        return super.getPreferredCellWidth(cell);
      }
      return 0;
    }

    public void paintCell(Graphics g, Cell cell)
    {
      TableModel model = getTable().getModel();
      paintCellBackground(g, cell);
      double x = 2;
      double y = (cell.height - 16) / 2;
      if (cell.column == 0)
      {
        BAlarmRecord rec;
        try 
        {
          ConsoleTableModel am = (ConsoleTableModel)((DynamicTableModel)getTable().getModel()).getRootModel();
          rec = am.getRecord(cell.row);
        }
        catch (Exception e)
        {
          return;
        }
        if (rec == null) return;
  
        // calculate alarm class def for this record
        String alarmClassName = rec.getAlarmClass();
        BAlarmClassMapping mapping = options.getAlarmClassMapping();
        BAlarmClassDef acDef = mapping.getAlarmClassDefFor(alarmClassName);
  
        BImage acIcon = null;
        try
        {
          if (rec.getAlarmData().get("icon") != null &&
             BOrd.make(rec.getAlarmData().get("icon").toString()) != BOrd.NULL)
          {
             acIcon = BImage.make(BOrd.make(BOrd.toSpace(getRecipientForAlarm(rec)).getNavOrd(),
               rec.getAlarmData().get("icon").toString()));
          }
          else if (acDef != null && acDef.getAlarmIcon() != BOrd.NULL)
          {
            acIcon = BImage.make(acDef.getAlarmIcon());
          }
        }
        catch (Exception e) { }

        if (acIcon != null)
        {
          y = (cell.height - acIcon.getHeight()) / 2;
          g.drawImage(acIcon, x, y);
        }
        x += 18;

        // Actual lnk
        BOrd lnk = BOrd.NULL;
        if (rec.getAlarmData().get("hyperlinkOrd") != null && !BOrd.make(rec.getAlarmData().get("hyperlinkOrd").toString()).isNull())
          lnk = BOrd.make(rec.getAlarmData().get("hyperlinkOrd").toString());
        else if (acDef != null)
          lnk = acDef.getAlarmUrl();
        if (lnk != null && !lnk.isNull() && lnkImg != null)
        {
          y = (cell.height - lnkImg.getHeight()) / 2;
          g.drawImage(lnkImg, x, y);
        }        
        x += 18;

        //if alarm record containes "cameraOrd" in alarm data
        String alarmSourceExtCamera = rec.getAlarmData().gets("cameraOrd", null);
        if (alarmSourceExtCamera != null && !BOrd.make(alarmSourceExtCamera).isNull())
        {
          String cameraImagePath = lexicon.getText("commands.showVideo.icon");
          BImage cameraIcon = BImage.make(cameraImagePath);
          y = (cell.height - cameraIcon.getHeight()) / 2;
          g.drawImage(cameraIcon, x, y);
        }
        x += 18; //always add 18 to x since we want the col to be aligned no matter what icons are added

        BImage icon = model.getRowIcon(cell.row);
        if (icon != null)
        {
          y = (cell.height - icon.getHeight()) / 2;
          g.drawImage(icon, x, y);
          x += 18;
        }
      }
      String s = getCellText(cell);
      BFont font = Theme.table().getCellFont();
      switch (model.getColumnAlignment(cell.column).getOrdinal())
      {
        case 1: // center
          x = (cell.width - font.width(s)) / 2;
          break;
        case 2: // right
          x = cell.width - 2 - font.width(s);
          break;
      }                    
      g.setFont(Theme.table().getCellFont());
      g.drawString(s, x, (cell.height + font.getAscent() - font.getDescent()) / 2);
    }

    public BBrush getBackground(Cell cell)
    {
      try
      {
        DynamicTableModel dtm = (DynamicTableModel)getTable().getModel();
        BAlarmRecord rec = ((ConsoleTableModel)dtm.getRootModel()).getRecord(cell.row);
        int priority = 0;
        if (rec != null)
        {
          priority = rec.getPriority();
        }
        BColor color = (BColor) priorityColors.get(priority);
        if (color != null)
          return BBrush.makeSolid(color);
        color = solveSpectrum(priority, options.getLowPriorityColor(), options.getMidPriorityColor(), options.getHighPriorityColor());
        priorityColors.put(priority, color);
        return BBrush.makeSolid(color);
      }
      catch (Exception e)
      {
        return super.getBackground(cell);
      }
    }

    private BColor solveSpectrum(int priority, BColor lowColor, BColor midColor, BColor highColor)
    {
      // linear interpolation between the high, mid and low colors around priority 128
      int valRange = 128;
      float mid = valRange;
      float value = priority;
      float delta = valRange;
      int red, green;
      int blue, alpha;
      float m;
      float b;
      if (value > mid)
      {
        if (value > (mid + delta))
        {
          // use low color
          return lowColor;
        }
        m = ((lowColor.getRed() - midColor.getRed()) / delta);
        b = midColor.getRed() - (m * mid);
        red = (int)((m * value) + b);

        m = ((lowColor.getGreen() - midColor.getGreen()) / delta);
        b = midColor.getGreen() - (m * mid);
        green = (int)((m * value) + b);

        m = ((lowColor.getBlue() - midColor.getBlue()) / delta);
        b = midColor.getBlue() - (m * mid);
        blue = (int)((m * value) + b);

        m = ((lowColor.getAlpha() - midColor.getAlpha()) / delta);
        b = midColor.getAlpha() - (m * mid);
        alpha = (int)((m * value) + b);
      }
      else
      {
        if (value < (mid - delta))
        {
          // use high color
          return highColor;
        }
        m = ((midColor.getRed() - highColor.getRed()) / delta);
        b = midColor.getRed() - (m * mid);
        red = (int)((m * value) + b);

        m = ((midColor.getGreen() - highColor.getGreen()) / delta);
        b = midColor.getGreen() - (m * mid);
        green = (int)((m * value) + b);

        m = ((midColor.getBlue() - highColor.getBlue()) / delta);
        b = midColor.getBlue() - (m * mid);
        blue = (int)((m * value) + b);

        m = ((midColor.getAlpha() - highColor.getAlpha()) / delta);
        b = midColor.getAlpha() - (m * mid);
        alpha = (int)((m * value) + b);
      }
      return BColor.make(red, green, blue, alpha);
    }

    IntHashMap priorityColors = new IntHashMap();
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private static final boolean AWT_ENV = UiEnv.get() != null;
  private static IAudioPlayer soundPlayer;
  public static final Logger logger = Logger.getLogger("alarm");
  Map<BOrd, BAbstractFile> sounds = new HashMap<BOrd, BAbstractFile>();
  protected Command ackCommand;
  protected Command ackRecentCommand;
  private final Command silenceCommand;
  private final Command urlCommand;
  protected Command notesCommand;
  private final Command showVideoCmd;
  private final ToggleCommand soundOnCommand;
  private final ToggleCommand continuousAlarmCommand;
  private final Command filterCmd;
  private final Command alarmClassMappingCommand;
  private final Command priorityColorsCommand;
  protected Command addColumnCommand;
  protected Command removeColumnCommand;
  protected Command detailsCommand;
  protected Command forceClear;
  private ToggleCommand sourceTimeCommand;
  private ToggleCommand consoleTimeCommand;
  protected BTable sourceTable;
  protected SourceTableModel sourceModel;
  protected BTable alarmTable;
  protected BList instructions;
  protected BSplitPane contentPane;
  protected BButton filterBtn;
  protected BConsoleRecipient recipient;
  protected BAlarmService alarmService;
  private final ConsoleColumns columns;

  BAlarmTitlePane alarmTitlePane;
  protected BDynamicTimeRangeFE timeRangeEd;
  protected BDynamicTimeRange timeRange;
  protected BAlarmDetailsDialog detailsDlg;
  protected BAlarmReportDialog alarmReport;
  protected Context ctx;
  public BAlarmConsoleOptions options;
  public static final UiLexicon lexicon;
  public final BImage lnkImg = BImage.make(lexicon.get("commands.hyperlink.icon"));
  Object dataMutex = new Object();

  static {
    if (AWT_ENV)
    {
      try
      {
        if (UiEnv.get().isMicroEdition())
        {
          soundPlayer = (IAudioPlayer)Class.forName("com.tridium.alarm.ui.audio.SoundPlayer").getDeclaredConstructor().newInstance();
        }
        else
        {
          soundPlayer = (IAudioPlayer)Class.forName("com.tridium.alarm.ui.audio.MediaPlayer").getDeclaredConstructor().newInstance();
        }
      }
      catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | InvocationTargetException | IllegalAccessException e)
      {
        logger.warning("Cannot instantiate AudioPlayer: " + e.getMessage());
      }
    }
    lexicon = UiLexicon.makeUiLexicon(BAlarmConsole.class);
  } 

}
