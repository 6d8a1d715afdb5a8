/*
 * Queries every NiagaraStation under the NiagaraNetwork and wraps each station whose software
 * extension is enabled in a subscribed row. The rows appear in a sortable table that compares each
 * station's installed part with a chosen installable. While rows are gathered, a progress dialog
 * with a Cancel command is shown; cancelling stops the scan and unsubscribes the rows built so
 * far. The table's commands can select rows by status, refresh platform snapshots on a background
 * thread, or end the dialog with result 1. On result 1 the selected station names and an
 * install-by-spec step are encoded into a view query, and the shell hyperlinks to the job builder
 * view.
 */
package com.tridium.provisioningNiagara.ui.software;

import com.tridium.batchJob.ui.ViewQueryParameter;
import com.tridium.install.BDaemonPlatform;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BInstallableSpec;
import com.tridium.install.part.BPart;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.task.DaemonSessionTask;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.platform.ui.util.BBox;
import com.tridium.platform.ui.util.BCommandBoundTable;
import com.tridium.platform.ui.util.BCommandDialog;
import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.platform.ui.util.CommandBindings;
import com.tridium.platform.ui.util.CommandUtil;
import com.tridium.platform.ui.util.DialogCommand;
import com.tridium.platform.ui.util.SortableTableUtil;
import com.tridium.provisioningNiagara.BProvisioningNiagaraNetworkExt;
import com.tridium.provisioningNiagara.software.BInstallBySpecStep;
import com.tridium.provisioningNiagara.software.BSoftwareStationExt;
import com.tridium.ui.theme.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.baja.batchJob.BValueList;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.data.BIDataTable;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.ViewQuery;
import javax.baja.nre.util.TextUtil;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BString;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/**
 * StationSoftwareStatusTable lists the stations whose software is being managed and allows the user to select stations and fix their software.
 *
 */
public class StationSoftwareStatusTable
{

  ////////////////////////////////////////////////////////////////
  // Main View
  ////////////////////////////////////////////////////////////////
  
  /**
   * Show the view 
   * @param view The parent view.
   * @param prov The provisioning component.
   * @param installable The installable we want to add to the selected stations.
   * @param listener The Daemon Task Listener.
   * @throws Exception In case we can't be very user friendly.
   */
  @SuppressWarnings("unchecked")
  public static void show(BWbView view, BProvisioningNiagaraNetworkExt prov, BInstallable installable, DaemonSessionTaskListener listener) throws Exception
  {
    // The space is resolved from the provisioning component so each station slot path from the
    // query can be resolved against it.
    BSpace space = BOrd.toSpace(prov);

    // Rows call installable.getPart() when looking up the current part, so nothing is shown
    // without an installable that has a part.
    if (installable == null || installable.getPart() == null)
    {
      return;
    }

    // get the stations
    BIDataTable<?> data = (BIDataTable<?> ) BOrd.make("service:niagaraDriver:NiagaraNetwork|bql:" +
                                                    "select slotPath from niagaraDriver:NiagaraStation stop").get(prov);

    // now let's build the table

    // Load the list of extensions to sync
    Column slotPathCol = data.getColumns().get(0);
    // Only rows for enabled extensions are collected here; each one holds a subscription until
    // cleanup is called on it.
    List<StationStatusRow> statusRows = new ArrayList<StationStatusRow>() ;
    BLabel checkingLabel = new BLabel(lex.getText("SoftwareContainerTree.checking.dlgTitle"));
    checkingLabel.setHalign(BHalign.left);
    checkingLabel.setValign(BValign.center);
    // Cancel only sets a flag, and the loop polls it before each station, so a station already
    // being resolved finishes first.
    Cancel cancel = new Cancel(view);
    BCommandDialog dlg = BCommandDialog.make(view, 
                                             lex.getText("SoftwareContainerTree.checking.dlgTitle"),
                                             false, 
                                             new BEdgePane(null, new BBox(200,0), null, null, checkingLabel),
                                             new DialogCommand[] { cancel },
                                             BImage.make("module://icons/x32/clock.png"));
    dlg.setBoundsCenteredOnOwner();
    dlg.open();
    // The cursor is closed by try-with-resources, and the finally block closes the progress dialog
    // on normal end, on the cancel return and on an exception.
    try(TableCursor<?> c = data.cursor())
    {
      while( c.next() )
      {
        // Rows already built are subscribed, so they are unsubscribed before returning, and the
        // table is never built.
        if(cancel.isCanceled)
        {
          // release the subscriptions of the rows gathered so far
          for(StationStatusRow row : statusRows)
          {
            row.cleanup();
          }
          return;
        }
        // Each cell's slot path text becomes an ord and is resolved against the network's space.
        BNiagaraStation ns = (BNiagaraStation) BOrd.make( c.cell(slotPathCol).toString() ).get(space);
        ns.lease(1);
        // The software extension is looked up as a mix-in of the resolved station.
        BSoftwareStationExt ext = (BSoftwareStationExt) ns.getMixIn( BSoftwareStationExt.TYPE );
        checkingLabel.setText(lex.getText("SoftwareContainerTree.checking.dlgMessage", new Object[]{ext.getNiagaraStation().getDisplayName(null)}));
        // A disabled extension gets no row and therefore no subscription.
        if (ext.getEnabled())
        {
          // Constructing the row subscribes it to the extension and takes its current platform
          // snapshot, if one exists.
          StationStatusRow row = new StationStatusRow(ext, installable);
          statusRows.add(row);
        }
      }
    }
    finally
    {
      dlg.close();
    }

    CommandBindings bindings = new CommandBindings();
    StationStatusModel model = new StationStatusModel(statusRows);
    // The bindings ask CommandSupport for the final enabled state, which lets it veto commands
    // based on the selected rows.
    bindings.setSupport(new CommandSupport(model));
  
    BTable table = new BCommandBoundTable(model, new CommandBindings.TableController(bindings));
  
    Close close = new Close(view);
    // Close and snapshot are enabled only with a selection, and CommandSupport also disables them
    // when a selected row is unoperational; the select-out-of-date command is not bound and stays
    // enabled.
    bindings.addCommand(close, BCommandEnablePolicy.anySelection);
    DialogCommand ood = new SelectOutOfDateCommand(view, model);
    DialogCommand snapshot = new SnapshotCommand(view, model, listener);
    bindings.addCommand(snapshot, BCommandEnablePolicy.anySelection);
      
    table.setSelection(new CommandBindings.TableSelection(bindings));
    table.setCellRenderer(new StationStatusCellRenderer(model));
    
    BBrush backgroundColor = Theme.scrollPane().getControlBackground();
    BScrollPane scrollPane = new BScrollPane(table);
    scrollPane.setViewportBackground(backgroundColor);
    scrollPane.setBorderPolicy(BScrollBarPolicy.asNeeded);

    // The returned value comes from the command that ended the dialog.
    int build = BCommandDialog.open(view, installable.toString(), new BBorderPane( new BEdgePane(null, new BBox(550, 0), new BBox(0,250), null,
        new BBorderPane(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT), 10, 0, 4, 0)), 4, 10, 4, 10),
        new DialogCommand[] { ood, snapshot, close, DialogCommand.makeCancel(view) });
    // 1 is the value Close is constructed with, so only Close leads to building the job.
    if(  1 == build )
    {
      // handle it by adding the update
      int[] rows = table.getSelection().getRows();
      // Example result with a selection:
      // "provisioningNiagara:NiagaraNetworkJobBuilder?stations=<encoded list>;steps=<encoded
      // step>"; with no selection only the steps parameter is appended.
      StringBuilder viewQuery = new StringBuilder( "provisioningNiagara:NiagaraNetworkJobBuilder?" );
      if( rows.length > 0 )
      {
        BValueList listOfStations = null;
        // Selected indices refer to the model's current sorted order, so sorting before closing
        // changes which rows they name but not which stations were selected; the first name
        // creates the list and later names are added to it.
        for( int row : rows )
        {
          if( listOfStations == null  )
          {
            listOfStations = BValueList.make( BString.make( model.getRow( row ).getStationName() ) );
          }
          else
          {
            listOfStations = BValueList.add( listOfStations, BString.make( model.getRow( row ).getStationName() ) );
          }
        }
        if( listOfStations != null )
        {
          viewQuery.append( "stations=" );
          viewQuery.append( ViewQueryParameter.encode( listOfStations ) );
          viewQuery.append( ';' );
        }
      }
      // The step wraps a spec made from the installable, so the job builder installs that
      // installable on the listed stations.
      viewQuery.append("steps=").append( ViewQueryParameter.encode( new BInstallBySpecStep( BInstallableSpec.make(installable) ) ) );
    
      // use the viewQuery you created
      BOrd viewOrd = BOrd.make(prov.getNavOrd(), new ViewQuery(viewQuery.toString()));
      BWbShell shell = BWbShell.getWbShell(view);
      shell.hyperlink(viewOrd);
    }
    // Runs whether or not a job was built, releasing every row's subscription once the dialog has
    // closed.
    model.cleanup();
    
  }

  public static final Lexicon lex = Lexicon.make("provisioningNiagara");
  /**
   * Negative sentinel statuses that StationStatusRow.getStatus returns before it delegates to
   * SoftwareTableRow.getStatus.
   */
  private static final int STATUS_NO_SNAPSHOT = -1;
  private static final int STATUS_UNOPERATIONAL = -2;
  
  /**
   * These column indices are shared by the model, the cell renderer and the row comparator.
   */
  private static final int COL_STATION = 0;
  private static final int COL_DATE = 1;
  private static final int COL_VERSION = 2;
  private static final int COL_STATUS = 3;
  
  /**
   * Lets the enable state computed by the bindings be narrowed further, based on the rows
   * currently selected.
   */
  private static class CommandSupport implements CommandBindings.Support
  {
    public CommandSupport(StationStatusModel model)
    {
      this.model = model;
    }
    
    @Override
    public void setBoundCommandEnabled(Command command, boolean bindingBasedState)
    {
      if (bindingBasedState)
      {
        // A single unoperational row in the selection disables snapshot and Close, even if the
        // other selected rows are fine.
        if(command instanceof SnapshotCommand || command instanceof Close)
        {
          for(int r : model.getSelection().getRows())
          {
            if(model.getRow(r).getStatus() == STATUS_UNOPERATIONAL)
            {
              command.setEnabled(false);
              return;
            }
          }
        }
      }
      
      // Other commands, and these two when no unoperational row is selected, simply follow the
      // binding's state.
      command.setEnabled(bindingBasedState);
    }
    
    private final StationStatusModel model;
  }
  
  /**
   * Holds the rows in display order and re-sorts them by copying the list; rows notify it through
   * updateTable when their extension changes.
   */
  private static class StationStatusModel extends TableModel implements SortableTableUtil.Model
  {
    public StationStatusModel(List<StationStatusRow> rows)
    {
      this.rows = rows;
      for(StationStatusRow row : rows)
      {
        // Giving each row the model lets its component events and snapshot refreshes repaint the
        // table.
        row.setModel(this);
      }
      // The first sort uses an original-order override instead of the default status column,
      // ascending.
      this.sortValues(new SortableTableUtil.OriginalOrderComparator(this));
    }
    
    public void cleanup()
    {
      for(StationStatusRow row : rows)
      {
        row.cleanup();
      }
    }
    
    public int getRowCount() { return rows.size(); }
    public int getColumnCount() { return 4; }

    public String getColumnName(int col)
    {
      switch( col )
      {
        case COL_STATION: return lex.getText( "SoftwareContainerTree.stationStatus.station" );
        case COL_DATE: return lex.getText( "SoftwareContainerTree.stationStatus.date" );
        case COL_VERSION: return lex.getText( "SoftwareContainerTree.stationStatus.version" );
        case COL_STATUS: return lex.getText( "SoftwareContainerTree.stationStatus.status" );
      }
      // Any index outside the four columns throws.
      throw new ArrayIndexOutOfBoundsException();
    }
    
    public Object getValueAt(int row, int col)
    {
      switch(col)
      {
        case COL_STATION: return getRow(row).getStationDisplayName();
        // Returns the extension's last update value itself; the renderer turns it into cell text.
        case COL_DATE: return getRow(row).getExtension().getLastUpdate();
        case COL_VERSION: return getRow(row).getCurrentVersion();
        case COL_STATUS: return getRow(row).getComment();
      }
      throw new ArrayIndexOutOfBoundsException();
    }
    
    public int getStatusAt(int row) { return getRow(row).getStatus(); }
    
    public SortableTableUtil.SortableRow getSortableRow(int row)
    {
      return getRow(row);
    }
    
    public StationStatusRow getRow(int row) 
    { 
      return rows.get(row); 
    }

    public boolean isColumnSortable(int col)
    {
      return true;
    }
    
    /* (non-Javadoc)
     * @see SortableTableUtil.Model#sortByColumn(int, boolean)
     */
    public void sortByColumn(int col, boolean ascending)
    {
      // unchanged.
      if(needsSort == false && col == sortColumn && ascending == sortAscending)
      {
        return;
      }
      // Storing the new column and direction before sorting with no override makes the comparator
      // use them.
      sortColumn = col;
      sortAscending = ascending;
      sortValues(null);
    }

    protected void sortValues(Comparator<SortableTableUtil.SortableRow> sortByOverride)
    {
      needsSort = false;
      // The list is replaced by a fresh copy, so the list passed in by show is never reordered.
      rows = new ArrayList<StationStatusRow>(rows);
      
      rows.sort(new SortableTableUtil.RowComparator(this, sortByOverride));
    
      // While the constructor runs, no table is attached yet, so only the list is sorted. Later
      // sorts clear the selection, because row indices no longer point at the same stations.
      if(getTable() != null)
      {
        // clear selection
        getTable().getSelection().deselectAll();
        updateTable(true);
      }
    }
    

    public boolean isSortAscending() { return sortAscending; }
    public int getSortColumn() { return sortColumn; }

    private int sortColumn=COL_STATUS;
    private boolean sortAscending=true;
    private boolean needsSort=false;
    private List<StationStatusRow> rows;
    
  }
  
  private static class StationStatusCellRenderer extends TableCellRenderer
  {
    public StationStatusCellRenderer(StationStatusModel model)
    {
      this.model = model;
    }

    @Override
    public BBrush getForeground(Cell cell)
    {
      // Only the status column is colored: no snapshot and code 6 are blue; unoperational and
      // codes 3, 4, 7, 8 and 9 are red; other codes use the default.
      int status = model.getStatusAt(cell.row);
      if(cell.column == COL_STATUS)
      {
        switch(status)
        {
          case STATUS_NO_SNAPSHOT: return BColor.blue.toBrush();
          case STATUS_UNOPERATIONAL: return BColor.red.toBrush();
          case 6:
            return BColor.blue.toBrush();
          case 3:
          case 4:
          case 7:
          case 8:
          case 9:
            return BColor.red.toBrush();
            
          default: break;
        } 
      }
      
      return super.getForeground(cell);
    }
    
    @Override
    public BBrush getSelectionForeground(Cell cell)
    {
      int status = model.getStatusAt(cell.row);
      if(cell.column == COL_STATUS)
      {
        // When selected, only the red statuses keep their color; the blue ones fall back to the
        // normal selection foreground.
        switch(status)
        {
          case STATUS_UNOPERATIONAL:
          case 3:
          case 4:
          case 7:
          case 8:
          case 9:
            return BColor.red.toBrush();
            
          default:
            break;
        } 
      }
      return super.getSelectionForeground(cell);
    }
    
    @Override
    public double getPreferredCellWidth(Cell cell)
    {
      String s = getCellText(cell);
      // Preferred width is the text width in the table cell font plus 12 pixels of padding.
      return Theme.table().getCellFont().width(s) + 12.0;
    }
    
    @Override
    public void paintCell(Graphics g, Cell cell)
    {
      paintCellBackground(g, cell);

      // Left aligned text starts 2 pixels in.
      double x = 2.0;
      String s = getCellText(cell);
      BFont font = Theme.table().getCellFont();

      // column alignment ordinal: 1 is centered, 2 is right aligned
      switch(model.getColumnAlignment(cell.column).getOrdinal())
      {
        // Example: cell width 100 and text width 40 give x = 30 when centered, and x = 100 - 2 -
        // 40 = 58 when right aligned.
        case 1: x = (cell.width-font.width(s))/2.0; break;
        case 2: x = cell.width-2.0-font.width(s);   break;
        default: break;
      }

      g.setFont(font);
      // The baseline sits 2 pixels below the font ascent, measured from the cell top.
      g.drawString(s, x, font.getAscent() + 2.0);
    }
    
    private final StationStatusModel model;
  }

  /**
   * Wraps one station's software extension, subscribing to it so component events repaint the
   * table, and caching the platform snapshot that the version and status are derived from.
   */
  private static class StationStatusRow extends Subscriber implements SortableTableUtil.SortableRow
  {
    public StationStatusRow(BSoftwareStationExt softwareExt, BInstallable installable)
    {
      this.softwareExt = softwareExt;
      this.installable = installable;
      // Integer.MAX_VALUE is passed as the subscription depth; the subscription lasts until
      // cleanup.
      this.subscribe(softwareExt, Integer.MAX_VALUE);
      // With a null last update no snapshot is cached, so getCurrentPart returns null and the
      // version shows the "none" text.
      if(!softwareExt.getLastUpdate().isNull())
      {
        snapshot = softwareExt.getPlatformSnapshot();
      }
    }
  
    public void cleanup()
    {
      this.unsubscribeAll();
    }
    
    /**
     * Each component event repaints the whole table once a model has been set; events arriving
     * earlier are ignored.
     */
    public void event(BComponentEvent event)
    {
      if(model != null)
      {
        model.updateTable();
      }
    }
    
    public String getStationName() { return this.getStation().getStationName(); }
    public String getStationDisplayName() { return this.getStation().getDisplayName(null); }
    public BNiagaraStation getStation() { return this.softwareExt.getNiagaraStation(); }
    public BSoftwareStationExt getExtension() { return this.softwareExt; }
    
    public String getCurrentVersion() 
    {
      BPart curPart = getCurrentPart();
      return curPart == null ? lex.getText("SoftwareContainerTree.stationStatus.none") : curPart.getVersion().toString();
    }
    
    public String getComment()
    {
      int status = getStatus();
      if(status == STATUS_UNOPERATIONAL)
      {
        return lex.getText("SoftwareContainerTree.stationStatus.unoperational", new Object[] {getExtension().getStatus()});
      }
      if(status == STATUS_NO_SNAPSHOT)
      {
        return lex.getText("SoftwareContainerTree.stationStatus.unknown");
      }
      return SoftwareTableRow.statusToComment( status );
    }
  
    @Override
    public Object getRowId()
    {
      // The station name serves as the row's identity for SortableTableUtil.
      return this.getStationName();
    }

    @Override
    public int compareToRowForColumn(SortableTableUtil.SortableRow sRow, int columnId)
    {
      StationStatusRow row = ((StationStatusRow) sRow);
      switch(columnId)
      {
        // Display names are compared case-insensitively.
        case COL_STATION: return TextUtil.toLowerCase(this.getStationDisplayName()).compareTo(TextUtil.toLowerCase(row.getStationDisplayName()));
        case COL_DATE: return this.getExtension().getLastUpdate().compareTo(row.getExtension().getLastUpdate());
        case COL_VERSION:
          // A row with no current part sorts before one with a part, and two rows without parts
          // compare equal.
          if(getCurrentPart() == null)
          {
            if(row.getCurrentPart() == null)
            {
              return 0;
            }
            else
            {
              return -1;
            }

          }
          else if(row.getCurrentPart() == null)
          {
            return 1;
          }
          else
          {
            return this.getCurrentPart().getVersion().compareTo(row.getCurrentPart().getVersion());
          }
        case COL_STATUS: return compareComment(row);
      }
      throw new ArrayIndexOutOfBoundsException();
    }
    
    public int getStatus()
    {
      // Unoperational is checked first, so it wins over a missing snapshot.
      if(getExtension().isUnoperational())
      {
        return STATUS_UNOPERATIONAL;
      }
      else if(getExtension().getLastUpdate().isNull())
      {
        return STATUS_NO_SNAPSHOT;
      }
      else
      {
        return SoftwareTableRow.getStatus(installable, this.getCurrentPart());
      }
    }
    public void updateSnapshot() throws Exception
    {
      // Invoked synchronously, so the snapshot is re-read only after the action returns; this runs
      // on SnapshotCommand's thread.
      softwareExt.invokeSync(BSoftwareStationExt.takeSnapshotWithNotify, null, null);
      snapshot = getExtension().getPlatformSnapshot();
      if(model != null)
      {
        model.updateTable();
      }
    }
    
    public BPart getCurrentPart() 
    {
      if(snapshot == null)  
      {
        return null;
      }
      // Finds the part in the station's snapshot that matches the installable's part.
      return snapshot.getPart(installable.getPart());
    }
    
    public int compareComment(StationStatusRow row)
    {
      // Rows are ordered first by the rank of their status, and by lower-cased comment text only
      // when the ranks are equal.
      int statusRank1 = SoftwareTableRow.getStatusRank(this.getStatus());
      int statusRank2 = SoftwareTableRow.getStatusRank(row.getStatus());
      if(statusRank1 < statusRank2)
      {
        return -1;
      }
      else if(statusRank1 > statusRank2)
      {
        return 1;
      }
      else
      {
        return TextUtil.toLowerCase( this.getComment() ).compareTo( TextUtil.toLowerCase( row.getComment() ) );
      }
    }
  
    public void setModel(TableModel value) { this.model = value; }
    
    private final BSoftwareStationExt softwareExt;
    private final BInstallable installable;
    /**
     * Set by the StationStatusModel constructor; updates are skipped while it is null.
     */
    private TableModel model=null;
    private BDaemonPlatform snapshot = null;
  }
  
  private static class Close extends DialogCommand
  {
    /**
     * The value 1 is what show compares the dialog result against; the label is the build-job
     * text.
     */
    public Close(BWidget owner) { super(owner, 1, lex.getText("SoftwareContainerTree.stationStatus.buildJob"), null, null, null); }
  }
  
  private static class Cancel extends DialogCommand
  {
    public Cancel(BWidget owner) { super(owner, 2, UiLexicon.bajaui().getText("dialog.cancel"), null, null, null); }
    public CommandArtifact doInvoke()
    {
      isCanceled = true;
      return null;
    }
    /**
     * Public so that show's gathering loop can poll it.
     */
    public boolean isCanceled = false;
  }
  
  private static class SelectOutOfDateCommand extends DialogCommand
  {
    public SelectOutOfDateCommand(BWidget owner, StationStatusModel model)
    {
      super(owner, -1, lex.getText("SoftwareContainerTree.stationStatus.selectOod"), null, null, null);
      this.model = model;
    }

    @Override
    public CommandArtifact doInvoke() throws Exception
    {
      // Replaces the current selection with every row whose status code is 3 or 4.
      model.getSelection().deselectAll();
      for(int i = 0; i < model.getRowCount(); i++)
      {
        if(model.getStatusAt(i) == 3 || model.getStatusAt(i) == 4 )
        {
          model.getSelection().select(i);
        }
      }
      return null;
    }
    
    public StationStatusModel model;
  }
  
  private static class SnapshotCommand extends DialogCommand implements Runnable
  {
    public SnapshotCommand(BWidget owner, StationStatusModel model, DaemonSessionTaskListener listener)
    {
      super(owner, -1, lex.getText("SoftwareContainerTree.stationStatus.snapshot"), null, null, null);
      this.model = model;
      this.listener = listener;
    }
    
    @Override
    public CommandArtifact doInvoke() throws Exception
    {
      // The snapshots run on a new thread, so doInvoke returns at once.
      new Thread(this).start();
      return null;
    }

    @Override
    public void run()
    {
      // Disabled for the whole run and re-enabled in finally, even when a snapshot fails.
      setEnabled(false);
      try
      {
        // The selection is read once at the start, so selection changes during the run do not
        // affect it.
        int[] rows = model.getSelection().getRows();
        DaemonSessionTask task = new DaemonSessionTask( lex,
          "SoftwareContainerTree.stationStatus.snapshot.taskTitle", "" );
        listener.taskStarted( task );
        try
        {
          for( int row : rows )
          {
            task.setMessage( lex.getText( "SoftwareContainerTree.stationStatus.snapshot.taskMessage",
              new Object[]{model.getRow( row ).getStationDisplayName()} ) );
            listener.taskUpdated( task );
            // An exception stops the remaining rows; taskFinished still runs, and the error is
            // reported through CommandUtil.error.
            model.getRow( row ).updateSnapshot();
          }
          // A final repaint after all rows, in addition to the one each row triggers.
          model.updateTable();
        }
        finally
        {
          listener.taskFinished( task );
        }
      }
      catch(Exception e)
      {
        CommandUtil.error(this, e);
      }
      finally
      {
        setEnabled(true);
      }
    }
    
    public StationStatusModel model;
    public DaemonSessionTaskListener listener;
  }
}
