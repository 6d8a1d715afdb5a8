package com.tridium.alarm.ui.portal;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.ui.BAlarmConsoleUIChannel;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.collection.BITable;
import javax.baja.fox.BFoxProxySession;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.gx.BBrush;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.CancelledAuthenticationException;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizard;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/**
 * BAlarmPortal is the View that displays the alarm console
 * portal.
 */
@NiagaraType(agent = @AgentOn(types = "alarm:AlarmPortalTool"))
public class BAlarmPortal extends BWbView
  implements BFoxProxySession.NotifyListener, BWbShell.ActivityListener
{

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmPortal.class);

  public BAlarmPortal()
    throws Exception
  {
    acMonitor.setController(new MonitorController());
    acMonitor.setModel(new MonitorModel());
    acMonitor.setCellRenderer(new MonitorCellRenderer());
    // only a single row may be selected at a time
    acMonitor.setSelection(new TableSelection()
    {
      public void select(int anchor, int lead, boolean append)
      {
        super.select(lead, true);
      }

      public void select(int[] rows)
      {
        super.select(rows[0], true);
      }

      public void select(int row, boolean isDoubleClick)
      {
        super.select(row, true);
      }
    });

    BSplitPane splitPane = new BSplitPane(BOrientation.vertical, 20);
    splitPane.setWidget1(BTitlePane.makePane(lexicon.getText("portal.alarmConsoleMonitor"), acMonitor, "Consoles"));
    splitPane.setWidget2(console = new BPortalAlarmConsole());
    BEdgePane contentPane = new BEdgePane();
    contentPane.setCenter(splitPane);
    setContent(contentPane);
  }

  /**
   * @see javax.baja.workbench.view.BWbView#doLoadValue(javax.baja.sys.BObject, javax.baja.sys.Context)
   */

  public void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    tool = (BAlarmPortalTool)value;
    trayIconEnabled = new ToggleCommand(getWbShell(), lexicon.module, "commands.trayIconEnabled")
    {
      public CommandArtifact doInvoke()
      {
        tool.options.setTrayIconEnabled(isSelected());
        tool.updateTrayIcon(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm());
        return null;
      }
    };
    trayIconEnabled.setSelected(tool.options.getTrayIconEnabled());
    
    alarmPopupEnabled = new ToggleCommand(getWbShell(), lexicon.module, "commands.alarmPopupEnabled")
    {
      public CommandArtifact doInvoke()
      {
        tool.options.setAlarmPopupEnabled(isSelected());
        alarmPopupAlwaysOnTop.setEnabled(isSelected());
        alarmPopupUncloseable.setEnabled(isSelected());
        if (isSelected())
          tool.showAlarmDialog(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm(), console.getMostRecentRecord());
        else
        	tool.closeAlarmDialog();
        return null;
      }
    };
    alarmPopupEnabled.setSelected(tool.options.getAlarmPopupEnabled());
    
    alarmPopupAlwaysOnTop = new ToggleCommand(getWbShell(), lexicon.module, "commands.alarmPopupAlwaysOnTop")
    {
      public CommandArtifact doInvoke()
      {
        tool.options.setAlarmPopupAlwaysOnTop(isSelected());
        if (tool.alarmDialog != null)
          tool.alarmDialog.setAlwaysOnTop(isSelected());
        tool.showAlarmDialog(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm(), null);
        return null;
      }
    };
    alarmPopupAlwaysOnTop.setEnabled(alarmPopupEnabled.isSelected());
    alarmPopupAlwaysOnTop.setSelected(tool.options.getAlarmPopupAlwaysOnTop());
    
    alarmPopupUncloseable = new ToggleCommand(getWbShell(), lexicon.module, "commands.alarmPopupUncloseable")
    {
      public CommandArtifact doInvoke()
      {
        tool.options.setAlarmPopupUncloseable(isSelected());
        if (tool.alarmDialog != null)
          tool.alarmDialog.setUncloseable(isSelected());
        tool.showAlarmDialog(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm(), null);
        return null;
      }
    };
    alarmPopupUncloseable.setEnabled(alarmPopupEnabled.isSelected());
    alarmPopupUncloseable.setSelected(tool.options.getAlarmPopupUncloseable());
    
    addCommand = new Command(getWbShell(), lexicon.module, "commands.add")
    {
      public CommandArtifact doInvoke()
      {
        addConsoleRecipient();
        return null;
      }
    };

    BConsoleRecordList list = tool.options.getConsoleList();
    for(int i = 0; i < list.size(); ++i)
    {
      BConsoleRecord rec = (BConsoleRecord)list.get(i);
      ((MonitorModel)acMonitor.getModel()).addConsoleRecord(rec);
    }
    tool.viewActivated();
    new LoadThread().start();
  }


  /**
   * Receive BFoxProxySession notifications.
   */

  public boolean onNotify(BFoxProxySession session)
  {
    return getWbShell().notifyTimeout(this, session);
  }


  /**
   * @see javax.baja.workbench.BWbShell.ActivityListener#activity()
   */

  public void activity()
  {
    if (!isVisible()) return;

    BConsoleRecordList list = tool.options.getConsoleList();
    for(int i = 0; i < list.size(); ++i)
    {
      BConsoleRecord rec = (BConsoleRecord)list.get(i);
      BConsoleRecipient recip = tool.getRecipientForRecord(rec);
      if (recip != null)
      {
        if (recip.getSession() instanceof BFoxProxySession)
        {
          ((BFoxProxySession)recip.getSession()).userActivity();
        }
      }
    }
  }

  class LoadThread extends Thread
  {
    public void run()
    {
      console.loadValue(tool);
      tool.connect(BAlarmPortal.this);

      try
      {
        BNiagaraWbShell shell = (BNiagaraWbShell)getWbShell();
        shell.pane.update(shell.tab());
      }
      catch(Exception e) {}

      int acked = console.getAckedAlarmCount();
      int unacked = console.getUnackedAlarmCount();
      tool.showAlarmDialog(acked, unacked, console.sourcesInAlarm(), null);
    }
  }


  /**
   * @see javax.baja.workbench.view.BWbView#activated()
   */

  public void activated()
  {
    getWbShell().addActivityListener(this);
  }


  /**
   * @see javax.baja.workbench.view.BWbView#deactivated()
   */

  public void deactivated()
  {
    getWbShell().removeActivityListener(this);
    BConsoleRecordList list = tool.options.getConsoleList();
    for(int i = 0; i < list.size(); ++i)
    {
      BConsoleRecord rec = (BConsoleRecord)list.get(i);
      BConsoleRecipient recip = tool.getRecipientForRecord(rec);
      if (recip != null)
      {
        if (recip.getSession() instanceof BFoxProxySession)
        {
          ((BFoxProxySession)recip.getSession()).removeNotifyListener(this);
        }
      }
    }
    tool.viewDeactivated();
    super.deactivated();
    if (subscriber != null)
    {
      subscriber.unsubscribeAll();
    }
  }

  public BIMenu[] getViewMenus()
  {
    BMenu[] menus = console.getViewMenus();
    menus[0].add("portalSep", new BSeparator());
    menus[0].add("addConsole", addCommand);

    menus[0].add("portalSep2", new BSeparator());
    menus[0].add("trayIconEnabled", trayIconEnabled);
    menus[0].add("alarmPopupEnabled", alarmPopupEnabled);
    menus[0].add("alarmPopupAlwaysOnTop", alarmPopupAlwaysOnTop);
    menus[0].add("alarmPopupUncloseable", alarmPopupUncloseable);
    
    return menus;
  }


  public BToolBar getViewToolBar()
  {
    BToolBar toolBar = new BToolBar();
    toolBar.addButton("addConsole", addCommand);
    return toolBar;
  }


  private void addConsoleRecipient()
  {
    BConsoleRecordList list = tool.options.getConsoleList();
    int sizeBefore = list.size();

    AddConsoleWizard wizard = new AddConsoleWizard(list);
    BWizard.open(getWbShell(), wizard);
    list = wizard.getConsoleRecordList();

    int addedRows = list.size() - sizeBefore;
    if (addedRows > 0)
    {
      tool.options.setConsoleList(list);
      tool.options.save();
      for(int i = addedRows; i > 0; i--)
      {
        BConsoleRecord rec = (BConsoleRecord)list.get((list.size() - i));
        ((MonitorModel)acMonitor.getModel()).addConsoleRecord(rec);
        connect(rec, (list.size() - i));
      }
      acMonitor.sizeColumnsToFit();
      acMonitor.getModel().updateTable();
    }
  }


  /**
   * Connect to a destination.  Update the portal with alarm
   * information from the destination.
   */

  void connect(BConsoleRecord rec, int currentRow)
  {
    BAbsTime sinceTime = null;
    sinceTime = (BAbsTime)acMonitor.getModel().getValueAt(currentRow, 6);
    ConnectThread th = new ConnectThread(rec, currentRow, sinceTime);
    th.start();
  }

  class ConnectThread extends Thread
  {
    BConsoleRecord rec;
    int currentRow;
    BAbsTime sinceTime;

    ConnectThread(BConsoleRecord rec, int currentRow, BAbsTime sinceTime)
    {
      super("alarm: Portal Reconnect");
      this.rec = rec;
      this.currentRow = currentRow;
      this.sinceTime = sinceTime;
    }

    public void run()
    {
      try
      {
        BConsoleRecipient recip;
        tool.connectToServer(BAlarmPortal.this, rec);
        recip = tool.getRecipientForRecord(rec);

        if (subscriber == null)
        {
          subscriber = new ConsoleRecipientSubscriber();
        }
        subscriber.subscribe(recip);

        BOrd newOrd = BAlarmPortalTool.computeOrdFromRecord(rec);
        String queryOrdStr = console.channel(recip).getInitialAlarmQuery(console, recip, newOrd).toString();

        // Initial Load from remote console
        boolean firstConnect = sinceTime.isNull();
        BOrd queryOrd;
        if (firstConnect)
        {
          queryOrd = BOrd.make(queryOrdStr);
        }
        else
        {
          queryOrd = BOrd.make(queryOrdStr + " and timestamp >= AbsTime '" + sinceTime.encodeToString() + "'");
        }
        BITable<BAlarmRecord> collection = (BITable<BAlarmRecord>)queryOrd.get(recip);

        ((MonitorModel)acMonitor.getModel()).set(currentRow, 6, BAbsTime.now());

        Cursor<BAlarmRecord> cur = collection.cursor();
        BPortalAlarmConsole.SourceModCursor recs = null;
        int i = 0;
        recs = new BPortalAlarmConsole.SourceModCursor(newOrd, cur);
        while(recs.next())
        {
          BAlarmRecord alarm = (BAlarmRecord)recs.get();
          console.doProcessAlarm(alarm);
          ++i;
        }
        rec.setInitialLoadComplete(true);
        console.init();

        if ((recip != null) && (recip.getSession() instanceof BFoxProxySession))
            {
              ((BFoxProxySession)recip.getSession()).addNotifyListener(BAlarmPortal.this);
            }
      }
      catch(IllegalFoxwssConsoleRecordException ex)
      {
        BDialog.error(BAlarmPortal.this, UiLexicon.bajaui().getText("dialog.error"), lexicon.getText("portal.illegalDuplicateFoxwssConnection"));
      }
      catch(Exception e)
      {
        log.log(Level.SEVERE, "Cannot connect to: " + BAlarmPortalTool.computeOrdStringFromRecord(rec) + " : ", e);
      }      
    }
  }

  private class ConsoleRecipientSubscriber extends Subscriber
  {
    public void event(BComponentEvent event)
    {
    }
  }


  //////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////

  public static final UiLexicon lexicon = UiLexicon.makeUiLexicon(BAlarmPortal.class);
  public static final Logger log = Logger.getLogger("alarm");

  private ConsoleRecipientSubscriber subscriber;
  BGridPane controlPane;

  BAlarmPortalTool tool;
  BPortalAlarmConsole console;
  BTable acMonitor = new BTable();

  ToggleCommand trayIconEnabled;
  ToggleCommand alarmPopupEnabled;
  ToggleCommand alarmPopupAlwaysOnTop;
  ToggleCommand alarmPopupUncloseable;
  Command addCommand;

  BButton startButton;
  BButton stopButton;
  BCheckBox autoStart;


  //////////////////////////////////////////////////////////////////
  // MonitorModel
  //////////////////////////////////////////////////////////////////

  class MonitorModel extends DefaultTableModel
  {
    public MonitorModel()
    {
      super(new String[] {
        lexicon.getText("portal.station"),
        lexicon.getText("portal.port"),
        lexicon.getText("auth.foxs"),
        lexicon.getText("portal.scheme"),
        lexicon.getText("portal.consoleOrd"),
        lexicon.getText("portal.status"),
        lexicon.getText("portal.lastConnectTime"),
        lexicon.getText("portal.lastDisconnectTime")
      });
      entries = new ArrayList<BConsoleRecord>();
    }


    public void addConsoleRecord(BConsoleRecord cr)
    {
      entries.add(cr);
      Object[] args = { cr.getHostOrd(), cr.getPort(), BBoolean.make(cr.getUseFoxs()), cr.getSessionScheme(), cr.getConsoleOrd(), lexicon.getText("portal.notConnected"), BAbsTime.NULL, BAbsTime.NULL };
      addRow(null, args);

    }


    public void removeConsoleRecordAt(int row)
    {
      removeRow(row);
      BConsoleRecord rec = entries.remove(row);
      if (rec != null)
      {
        BConsoleRecipient recip = (BConsoleRecipient)tool.recipients.get(BAlarmPortalTool.computeOrdStringFromRecord(rec));
        if (recip != null)
        {
          if (subscriber != null)
          {
            subscriber.unsubscribe(recip);
          }
        }
      }
    }


    public BConsoleRecord getConsoleEntry(int row)
    {
      return entries.get(row);
    }



    public Object getValueAt(int row, int col)
    {
      if (row < entries.size())
      {
        BConsoleRecord entry = (BConsoleRecord)entries.get(row);
        if (entry != null)
        {
          switch(col)
          {
            case 0: return entry.getHostOrd();
            case 1: return entry.getPort();
            case 2: return BBoolean.make(entry.getUseFoxs());
            case 3: return entry.getSessionScheme();
            case 4: return entry.getConsoleOrd();
          }
        }
      }
      if( col == 5 ) // Status column
      {
        BOrd hostOrd = (BOrd)getTable().getModel().getValueAt(row, 0);
        Integer port = (Integer) getTable().getModel().getValueAt(row, 1);
        BBoolean useFoxs = (BBoolean) getTable().getModel().getValueAt(row, 2);
        String scheme = (String)getTable().getModel().getValueAt(row, 3);
        BOrd consoleOrd = (BOrd) getTable().getModel().getValueAt(row, 4);
        String key = BAlarmPortalTool.computeOrdStringFromRecordParts(hostOrd, port, useFoxs.getBoolean(), scheme, consoleOrd);
        BConsoleRecipient recip = (BConsoleRecipient)tool.recipients.get(key);
        if(recip == null)
        {
          if(BAlarmPortal.this.tool.duplicateFoxwssRecipientExists(hostOrd, consoleOrd, BAlarmPortalTool.computeAdjustedSessionScheme(useFoxs.getBoolean(), scheme)))
          {
            return lexicon.getText("portal.notConnected.duplicateFoxwss");
          }
          else if(Boolean.TRUE.equals(BAlarmPortal.this.tool.consoleUsesFoxwss.get(key)) && !"foxwss".equals(scheme))
          {
            return lexicon.getText("portal.notConnected.foxwssRedirect");
          }
          return lexicon.getText("portal.notConnected");
        }
        else
        {
          Boolean wc = wasConnectedList.get(recip);
          boolean wasConnected = (wc != null) ? ((Boolean)wc).booleanValue() : false;
          boolean connected = recip != null && recip.isMounted();

          if (wasConnected && !connected)
          {
            set(row, 7, BAbsTime.now());
          }
          else if (!wasConnected && connected)
          {
            BConsoleRecord rec = ((MonitorModel)getTable().getModel()).getConsoleEntry(row);
            connect(rec, row);
            set(row, 6, BAbsTime.now());
          }
          wasConnectedList.put(recip, connected);

          if (connected)
          {
            // check to see whether the connection is being
            // automatically re-established over "foxwss"
            if(recip.getSession() instanceof BFoxSession)
            {
              BFoxSession foxSession = (BFoxSession)recip.getSession();
              if(foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS && !"foxwss".equals(BAlarmPortalTool.computeAdjustedSessionScheme(useFoxs.getBoolean(), scheme)))
              {
                return lexicon.getText("portal.connected.foxwssRedirect");
              }
            }
            return lexicon.getText("portal.connected");
          }
          else
          {
            if(Boolean.TRUE.equals(BAlarmPortal.this.tool.consoleUsesFoxwss.get(key)) && !"foxwss".equals(scheme))
            {
              return lexicon.getText("portal.notConnected.foxwssRedirect");
            }
            return lexicon.getText("portal.notConnected");
          }
        }
      }
      return super.getValueAt(row, col);
    }


    ArrayList<BConsoleRecord> entries;
    Hashtable<BConsoleRecipient, Boolean> wasConnectedList = new Hashtable<BConsoleRecipient, Boolean>();
  }


  //////////////////////////////////////////////////////////////////
  // MonitorController
  //////////////////////////////////////////////////////////////////

  class MonitorController extends TableController
  {
    public void cellPopup(final BMouseEvent event, int row, int col) {
      Command connectCommand = new Command(getWbShell(), lexicon.module, "commands.connect")
      {
        public CommandArtifact doInvoke()
        {
          connectConsole();
          return null;
        }
      };

      Command connectNewCommand = new Command(getWbShell(), lexicon.module, "commands.connectNewUser")
      {
        public CommandArtifact doInvoke()
        {
          int currentRow = getTable().getSelection().getRow();
          BConsoleRecord rec = (BConsoleRecord)((MonitorModel)getTable().getModel()).getConsoleEntry(currentRow);

          BConsoleRecipient recip = (BConsoleRecipient) tool.recipients.get(BAlarmPortalTool.computeOrdStringFromRecord(rec));
          BFoxSession foxSession = null;
          if (recip != null && recip.getSession() instanceof BFoxSession)
          {
            foxSession = (BFoxSession) recip.getSession();
          }
          if(foxSession == null)
          {
            BOrd hostOrd = rec.getHostOrd();

            FoxConnectionTypeEnum foxConnType = rec.getUseFoxs() ? FoxConnectionTypeEnum.FOXS_OR_FOXWSS : FoxConnectionTypeEnum.FOX_OR_FOXWSS;
            int websocketPort = -1;
            if("foxwss".equals(rec.getSessionScheme()))
            {
              foxConnType = FoxConnectionTypeEnum.FOXWSS;
              websocketPort = rec.getPort();
            }
            
            foxSession = BFoxSession.make(null, (BHost)hostOrd.get(), rec.getPort(), foxConnType, websocketPort);
          }
          AuthUtil.removeSavedUser(REALM_PREFIX + foxSession.getAuthenticationRealmName());
          AuthUtil.removeCredentials(REALM_PREFIX + foxSession.getAuthenticationRealmName());

          if (foxSession.isConnected())
          {
            foxSession.disconnect();
          }

          connectConsole();
          return null;
        }
      };

      Command disconnectCommand = new Command(getWbShell(), lexicon.module, "commands.disconnect")
      {
        public CommandArtifact doInvoke()
        {
          try
          {
            int currentRow = getTable().getSelection().getRow();
            BConsoleRecord entry = (BConsoleRecord)((MonitorModel)getTable().getModel()).getConsoleEntry(currentRow);
            BConsoleRecipient recip = (BConsoleRecipient)tool.recipients.get(BAlarmPortalTool.computeOrdStringFromRecord(entry));
            if (recip != null)
            {
              if (recip.getSession() != null)
              {
                recip.getSession().disconnect();
              }
            }
            ((MonitorModel)getTable().getModel()).set(currentRow, 6, BAbsTime.now());
          }
          catch(Exception e)
          {
            log.severe("Cannot disconnect: " + e);
          }
          return null;
        }
      };

      Command removeCommand = new Command(getWbShell(), lexicon.module, "commands.remove")
      {
        public CommandArtifact doInvoke()
        {
          deleteConsoleRecipient();
          return null;
        }
      };


      Command conCmd = null;
      String statusVal = getTable().getModel().getValueAt(row, 5).toString();
      if( !statusVal.equals(lexicon.getText("portal.connected")) &&
          !statusVal.equals(lexicon.getText("portal.connected.foxwssRedirect")))
        conCmd = connectCommand;
      else
        conCmd = disconnectCommand;
      
      BMenu menu = new BMenu();
      menu.add("connect", conCmd);
      menu.add("connectNew", connectNewCommand);
      menu.add("sep", new BSeparator());
      menu.add("remove", removeCommand);
      menu.open(getTable(), event.getX(), event.getY());
    }


    protected void backgroundPopup(BMouseEvent event)
    {
      BMenu menu = new BMenu();
      menu.add("add", addCommand);
      menu.open(getTable(), event.getX(), event.getY());
    }


    /**
     * Delete selected consoles
     */

    private void deleteConsoleRecipient()
    {
      int[] rows = getTable().getSelection().getRows();
      rows = sort(rows);
      BConsoleRecord[] recs = new BConsoleRecord[rows.length];

      for(int i = rows.length - 1; i >= 0; --i)
      {
        recs[i] = (BConsoleRecord)((MonitorModel)getTable().getModel()).getConsoleEntry(rows[i]);
        String key = BAlarmPortalTool.computeOrdStringFromRecord(recs[i]);
        BConsoleRecipient recip = (BConsoleRecipient)tool.recipients.remove(key);
        tool.consoleUsesFoxwss.remove(key);
        if(recip != null)
        {
          tool.recipToRecord.remove(recip);
        }
        if (recip != null)
        {
          if (recip.getSession() != null)
          {
            if (recip.getSession() instanceof BFoxProxySession)
            {
              ((BFoxProxySession)recip.getSession()).removeNotifyListener(BAlarmPortal.this);
            }
            recip.getSession().disconnect();
          }
        }
        console.removeAlarmsFrom(recs[i]);
      }
      BConsoleRecordList list = tool.options.getConsoleList();
      for(int i = rows.length -1; i >= 0; i--)
      {
        list = BConsoleRecordList.remove(list, rows[i]);
        ((MonitorModel)getTable().getModel()).removeConsoleRecordAt(rows[i]);
      }
      tool.options.setConsoleList(list);
      tool.options.save();
      getTable().getModel().updateTable();
      getTable().sizeColumnsToFit();
      tool.showAlarmDialog(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm(), null);
    }


    /**
     * Connect to the selected console.
     */

    private void connectConsole()
    {
      int currentRow = getTable().getSelection().getRow();
      BAbsTime sinceTime = (BAbsTime)getTable().getModel().getValueAt(currentRow, 6);

      BConsoleRecord rec = (BConsoleRecord)((MonitorModel)getTable().getModel()).getConsoleEntry(currentRow);
      try
      {
        if (null == tool.connectToServer(BAlarmPortal.this, rec))
        {
          String unableToConnectToHostMessage = "Unable to establish a connection to host: " + rec.getHostOrd().toString();
          if (log.isLoggable(Level.SEVERE))
            log.severe(unableToConnectToHostMessage);
          throw new BajaRuntimeException(unableToConnectToHostMessage);
        }

        BConsoleRecipient recip = (BConsoleRecipient)tool.getRecipientForRecord(rec);
        if (recip == null)
        {
          String unableToGetConsoleRecip = "Unable to get Console Recipient for record: " + rec.getConsoleOrd().toString();
          if (log.isLoggable(Level.SEVERE))
            log.severe(unableToGetConsoleRecip);
          throw new BajaRuntimeException(unableToGetConsoleRecip);
        }

        BOrd newOrd = BAlarmPortalTool.computeOrdFromRecord(rec);

        BAlarmConsoleUIChannel alarmConsoleChannel = console.channel(recip);
        if (alarmConsoleChannel == null)
        {
          String unableToGetAlarmConsoleUiChannel = "Unable to get Alarm Console UI Channel for given recipient: " + recip;
          if (log.isLoggable(Level.SEVERE))
            log.severe(unableToGetAlarmConsoleUiChannel);
          throw new BajaRuntimeException(unableToGetAlarmConsoleUiChannel);
        }

        String queryOrdStr = alarmConsoleChannel.getInitialAlarmQuery(console, recip, newOrd);
        BOrd queryOrd;
        if (sinceTime.isNull())
          queryOrd = BOrd.make(queryOrdStr);
        else
          queryOrd = BOrd.make(queryOrdStr + " and timestamp >= AbsTime '" + sinceTime.encodeToString() + "'");
        BITable<BAlarmRecord> collection = (BITable<BAlarmRecord>)queryOrd.get(recip);

        ((MonitorModel)getTable().getModel()).set(currentRow, 6, BAbsTime.now());

        try(Cursor<BAlarmRecord> cur = collection.cursor())
        {
          BPortalAlarmConsole.SourceModCursor recs = null;
          recs = new BPortalAlarmConsole.SourceModCursor(newOrd, cur);
          while(recs.next())
          {
            BAlarmRecord alarm = (BAlarmRecord)recs.get();
            console.processAlarm(alarm);
          }
        }
      }
      catch(CancelledAuthenticationException e)
      {
      }
      catch(IllegalFoxwssConsoleRecordException ex)
      {
        BDialog.error(BAlarmPortal.this, UiLexicon.bajaui().getText("dialog.error"), lexicon.getText("portal.illegalDuplicateFoxwssConnection"));
      }
      catch(Exception e)
      {
        BDialog.error(BAlarmPortal.this, lexicon.getText("portal.connectFailed"),
                      lexicon.getText("messages.connectionError", new Object[]{rec.getHostOrd()}), e);
      }
    }

    /**
     * Sorts the array of rows in ascending order
     */
    private int[] sort(int[] rows)
    {
      for(int i = rows.length-1; i >= 0; i--)
      {
        for(int j = 1; j <= i; j++)
        {
          if(rows[j-1] > rows[j])
          {
            int temp = rows[j-1];
            rows[j-1] = rows[j];
            rows[j] = temp;
          }
        }
      }
      return rows;
    }
  }

  public static final String REALM_PREFIX = "[alarmPortal]";
  //////////////////////////////////////////////////////////////////
  // MonitorCellRenderer
  //////////////////////////////////////////////////////////////////

  class MonitorCellRenderer extends TableCellRenderer
  {
    int i = -1;

    public BBrush getBackground(Cell cell)
    {
      BOrd hostOrd = (BOrd)getTable().getModel().getValueAt(cell.row, 0);
      Integer port = (Integer) getTable().getModel().getValueAt(cell.row, 1);
      BBoolean useFoxs = (BBoolean) getTable().getModel().getValueAt(cell.row, 2);
      String scheme = (String) getTable().getModel().getValueAt(cell.row, 3);
      BOrd consoleOrd = (BOrd) getTable().getModel().getValueAt(cell.row, 4);
      BConsoleRecipient recip = (BConsoleRecipient) tool.recipients.get(BAlarmPortalTool.computeOrdStringFromRecordParts(hostOrd, port, useFoxs.getBoolean(), scheme, consoleOrd));
      boolean connected = recip != null && recip.isMounted();
      if (!connected)
      {
        if (console != null && tool != null)
        {
          tool.updateTrayIcon(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm());
          tool.showAlarmDialog(console.getAckedAlarmCount(), console.getUnackedAlarmCount(), console.sourcesInAlarm(), null);
        }
        return BBrush.makeSolid(BStatus.downBg);
      }
      return null;
    }
  }


}
