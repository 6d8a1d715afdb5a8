package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;

import java.util.Comparator;

import javax.baja.category.BCategoryMask;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The BJciPointSummaryManager class contains the user interface and logic to
 * list, create, open and delete the JCI point summaries.
 * 
 */
public class BJciPointSummaryManager extends BWbComponentView {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciPointSummaryManager.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Constructor
   */
  public BJciPointSummaryManager() {
    // By specifiying this flag, all events from components under this
    // manager
    // will be auto registered with the manager by the framework.
    autoRegisterForComponentEvents = true;

    // The table's model and controller are inner classes, so they read and write this view's rows
    // and selection fields directly.
    pointSummaryTable = new BTable(new Model(), new Controller());
    // Set cell renderer to control some aspects of how the table is rendered.
    pointSummaryTable.setCellRenderer(new CellRenderer());

    // Set the title for the summary.
    String tableTitle = lex.getText("jciPointSummaryManager.pointSummaryList");
    titlePane = BTitlePane.makePane(tableTitle, pointSummaryTable);

    final BGridPane buttonPane = makeButtonPane();

    final BEdgePane content = new BEdgePane();

    content.setCenter(titlePane);

    final BBorderPane bottomPane = new BBorderPane(buttonPane, 5.0, 5.0, 5.0, 5.0);
    content.setBottom(bottomPane);

    // Add our widgets to the view's content pane.
    setContent(content);

    // The view is assigned a category mask of "1" and the change is committed through
    // Context.commit.
    setCategoryMask(BCategoryMask.make("1"), Context.commit);
  }

  /**
   * Method to get toString of BJciPointSummaryManager.
   */
  public String toString(Context cx) {
    return lex.getText("jciPointSummaryManager.jciPointSummaryManager");
  }

  /**
   * Construct the button panel.
   */
  private BGridPane makeButtonPane() {
    final BInsets insets = BInsets.make(5.0, 5.0, 5.0, 5.0);
    final BGridPane buttonPane = new BGridPane();

    nonNormalPointSummaryCmd = new NonNormalPointSummary(this);
    newPointSummaryCmd = new NewPointSummary(this);
    deletePointSummaryCmd = new DeletePointSummary(this);

    final BAbstractButton bNonNormalPointSummary = BAbstractButton.make(nonNormalPointSummaryCmd);

    final BAbstractButton bNewPointSummary = BAbstractButton.make(newPointSummaryCmd);

    final BAbstractButton bDeletePointSummary = BAbstractButton.make(deletePointSummaryCmd);

    bNonNormalPointSummary.setPadding(insets);
    bNewPointSummary.setPadding(insets);
    bDeletePointSummary.setPadding(insets);

    // Add the components to the button pane.
    buttonPane.add("bNonNormalPointSummary", //$NON-NLS-1$
        bNonNormalPointSummary);
    buttonPane.add("bNewPointSummary", //$NON-NLS-1$
        bNewPointSummary);
    buttonPane.add("bDeletePointSummary", //$NON-NLS-1$
        bDeletePointSummary);

    buttonPane.setColumnCount(3);
    return buttonPane;
  }
  
  /**
   * Resolves every control point under the drivers so they are loaded.
   */
  public void doPreLoadPoints(final BObject obj, final Context cx) {
    // The BQL query returns one column, the slot path of every control point under Drivers, so
    // column 0 is read below.
    final String queryStr = "station:|slot:/Drivers|bql:select slotPath from control:ControlPoint";
    final BOrd query = BOrd.make(queryStr);
    final BITable<?> ptTable = (BITable<?>)query.resolve(obj).get();
    final TableCursor<?> cursor = ptTable.cursor();
    final Column colPointOrd = ptTable.getColumns().get(0);
    String valPointOrd = "";
    while (cursor.next())
    {
      valPointOrd = cursor.cell(colPointOrd).toString();
      
      // Each point is resolved only for the side effect of loading it; the result is discarded,
      // and any ord that fails to resolve throws and ends the loop.
      BOrd.make(valPointOrd).resolve(obj).get();
    }
  }

  /**
   * Command for opening the non-normal point summary
   */
  class NonNormalPointSummary extends Command {
    NonNormalPointSummary(final BWidget owner) {
      super(owner, lex.getText("jciPointSummaryManager.buttonNonNormalPointSummary")); //$NON-NLS-1$
    }

    public CommandArtifact doInvoke() throws Exception {
      return doNonNormal();
    }
  }

  /**
   * Method to open the Non Normal Point Summary, creating it first if it does not exist
   */
  public CommandArtifact doNonNormal() throws Exception {
    // All three button handlers resolve the app relative to the active ord target, so they need a
    // shell with an active target or they fail here.
    final BComponent base = (BComponent) getWbShell().getActiveOrdTarget().get();
    
    final BJciApplianceApp app = (BJciApplianceApp) fxAppOrd.resolve(base).get();
    
    // Get the driver container
    final BOrd driverContainerOrd = BOrd.make("station:|slot:/Drivers");
    final BDriverContainer driverContainer = (BDriverContainer) driverContainerOrd.resolve(base).get();
    // Points are leased and preloaded before the summary opens, which can take time on a station
    // with many points.
    driverContainer.lease();
    doPreLoadPoints(driverContainer, null);
    
    final BWbShell shell = getWbShell();
    if (shell != null) {
      // The non-normal summary lives under a localized name, so its ord is built from the lexicon
      // rather than a fixed slot name.
      BOrd nonNormalOrd = BOrd.make("station:|slot:/fxApp/pointSummaryFolder/"+lex.getText("JciPointSummary.nonNormalSummaryName"));
      try
      {
        // A failed resolve is taken as proof that the summary does not exist yet; it is then
        // created and the same ord is opened again.
        nonNormalOrd.resolve(base);
        shell.hyperlink(nonNormalOrd);
      } catch (BajaRuntimeException bre){
        BJciPointSummary newPointSummary = new BJciPointSummary();
        app.getPointSummaryFolder().add(lex.getText("JciPointSummary.nonNormalSummaryName"), newPointSummary);
        shell.hyperlink(nonNormalOrd);
      }
    }

    return null;
  }

  /**
   * Command for creating a new point summary
   */
  class NewPointSummary extends Command {
    NewPointSummary(final BWidget owner) {
      super(owner, lex.getText("jciPointSummaryManager.buttonNewPointSummary")); //$NON-NLS-1$
    }

    public CommandArtifact doInvoke() throws Exception {
      return doNew();
    }
  }

  /**
   * Method to create a new Point Summary
   */
  public CommandArtifact doNew() throws Exception {
    final BComponent base = (BComponent) getWbShell().getActiveOrdTarget().get();
    final BJciApplianceApp app = (BJciApplianceApp) fxAppOrd.resolve(base).get();
    pointSummaryHandler = new BJciPointSummaryHandler(app);
    
    // Get all devices networks
    final BOrd driverContainerOrd = BOrd.make("station:|slot:/Drivers");
    final BDriverContainer driverContainer = (BDriverContainer) driverContainerOrd.resolve(base).get();
    driverContainer.lease();
    doPreLoadPoints(driverContainer, null);
    final BDeviceNetwork[] networks = (BDeviceNetwork[]) driverContainer.getChildren(BDeviceNetwork.class);
    
    // retrieve available columns check to see if there are any columns availible.
    final BJciPointSummaryMaker pointSummaryMaker = new BJciPointSummaryMaker(networks, pointSummaryHandler);
    final BList newPointSummaryList = pointSummaryMaker.createNewPointSummary();
    
    // When the maker offers no columns, no name is asked for and the table is just reloaded.
    if(newPointSummaryList.getItemCount()>0)
    {
      boolean pointSummaryBreak = false;
      while(!pointSummaryBreak)
      {
        // The loop keeps prompting until a unique non-blank name is entered or the prompt is
        // cancelled.
        String enteredName = BDialog.prompt(null, "Please enter the point summary name", "", 40);
        // The name is escaped before every check, so the reserved-name, blank and duplicate tests
        // all compare slot names.
        String pointSummaryName = (enteredName == null) ? null : SlotPath.escape(enteredName);
  
        //need to check for null; null means the user hit cancel
        if (pointSummaryName == null)
        {
          pointSummaryBreak = true;
        }
        //the name is reserved for the non-normal point summary
        else if(pointSummaryName.equalsIgnoreCase(lex.getText("JciPointSummary.nonNormalSummaryName")))
        {
          BDialog.error(null, "Reserved Name", "This name is reserved, please choose another.");
        }
        else if(!pointSummaryName.equals(""))
        {
          // A non-null result means a child with this slot name already exists; the cast expects
          // it to be a point summary.
          BJciPointSummary pointSummary = (BJciPointSummary)(app.getPointSummaryFolder().get(pointSummaryName));
          //found a name that doesn't exist
          if(pointSummary == null)
          {
            pointSummaryBreak = true;
            
            BJciPointSummary newPointSummary = new BJciPointSummary();
            //Do mapping of columns
            BFolder columnFolder = newPointSummary.getColumnFolder();
            String columnName, columnNameFormatted;
            for(int i = 0; i < newPointSummaryList.getItemCount(); i++)
            {
              columnName = newPointSummaryList.getItem(i).toString();
              // Column display names may hold characters not allowed in slot names, so the slot
              // name is escaped and the readable text is kept as the value.
              columnNameFormatted = SlotPath.escape(columnName);
              columnFolder.add(columnNameFormatted, BString.make(columnName));
              // Flag value 1 is set on each column slot; the same value is applied to the default
              // row slot below.
              columnFolder.setFlags(columnFolder.getSlot(columnNameFormatted), 1);
            }
            
            //Do mapping of rows
            BFolder rowFolder = newPointSummary.getRowFolder();
            // Every new summary starts with a single "All Devices" row.
            rowFolder.add(SlotPath.escape("All Devices"), BString.make("All Devices"));
            rowFolder.setFlags(rowFolder.getSlot(SlotPath.escape("All Devices")), 1);
            
            // The summary is added only after its columns and row are filled in.
            app.getPointSummaryFolder().add(pointSummaryName, newPointSummary);
          }
          else
          {
            BDialog.error(null, "A point summary with that name already exists.  Please give this point summary a unique name.");
          }
        }
        else //blank string
        {
          BDialog.error(null, "Point Summary name can't be blank.  Please give point summary a name.");
        }
      }
    }
    doLoadValue(null, null);
    return null;
  }

  /**
   * Command for deleting an item from the table's selection
   */
  class DeletePointSummary extends Command {
    DeletePointSummary(final BWidget owner) {
      super(owner, lex.getText("jciPointSummaryManager.buttonDeletePointSummary")); //$NON-NLS-1$
    }

    public CommandArtifact doInvoke() throws Exception {
      return doDelete();
    }
  }

  /**
   * Method to delete the selected item from the table
   */
  public CommandArtifact doDelete() throws Exception {
    final BComponent base = (BComponent) getWbShell().getActiveOrdTarget().get();
    final BJciApplianceApp app = (BJciApplianceApp) fxAppOrd.resolve(base).get();

    final Model model = (Model) pointSummaryTable.getModel();
    final int[] rowIndices = model.getSelection().getRows();
    
    for (int i = 0; i < rowIndices.length; i++) {
      // Names shown in the table are unescaped, so they are escaped again here to find the slot to
      // remove.
      app.getPointSummaryFolder().remove(SlotPath.escape(model.getValueAt(rowIndices[i], 0).toString()));
    }
    // The table is rebuilt after removal so the deleted rows drop out of the rows array used for
    // display and selection.
    doLoadValue(null, null);
    return null;
  }
    
  /**
   * Method to populate the table.
   */
  public void doLoadValue(final BObject obj, final Context cx) {

    // Outside the FacExp brand the table is left untouched and the shell is never put into the
    // busy state.
    if (!BFxService.isFacExpBrand(getWbShell().getActiveOrd())) {
      System.out.println("BJciPointSummaryManager DID NOT find FacExp Brand!");
      return;
    }

    // Busy is exited only at the end; an exception between here and there leaves the shell busy.
    getWbShell().enterBusy();
    final BComponent base = (BComponent) getWbShell().getActiveOrdTarget().get();
    final BJciApplianceApp app = (BJciApplianceApp) fxAppOrd.resolve(base).get();
    app.lease();
    
    // Get the point summaries in existence
    final BJciPointSummary[] pointSummaries =  (BJciPointSummary[])app.getPointSummaryFolder().getChildren(BJciPointSummary.class);

    final Array rows = new Array(Row.class);
    //Iterate through each Point summary and make a row
    for(int i = 0; i < pointSummaries.length; i++) {
      pointSummaries[i].lease(1);
      // The non-normal summary is opened from its own button and is therefore left out of the
      // list.
      if(!pointSummaries[i].getName().equals(lex.getText("JciPointSummary.nonNormalSummaryName"))) {
        String columnString = "";
        final BString[] columns = (BString[]) pointSummaries[i].getColumnFolder().getChildren(BString.class);
        for(int j = 0; j < columns.length; j++) {
          // Column values are joined with ", " and no trailing separator, for example "Name,
          // Value, Status".
          if(j == columns.length-1) {
            columnString = columnString +(columns[j].toString());
          }
          else {
            columnString = columnString+(columns[j].toString())+", ";
          }
        }
        final Row arow = new Row(columnString, pointSummaries[i].getNavOrd(), pointSummaries[i].getName());
        rows.add(arow);
      }
    }
    // rows replaces the whole list at once, so the model never sees a partly filled array.
    pointSummaryCount = rows.size();
    this.rows = rows;
    // Update model and repaint
    pointSummaryTable.getModel().updateTable(true);
    pointSummaryTable.repaint();
    
    // After each load the first row becomes the selected summary, even though the table selection
    // itself is not changed.
    if(rows.size() != 0) {
      Row r = (Row)rows.get(0);
      //initialize selected component objects from the first row
      setScheduleComponentObjects(r.navOrd);
    }
    getWbShell().exitBusy();
  }
  
  /**
   * Updates selected point summary component vars based on the given ord.
   * 
   * @param selectedOrd
   */
  public void setScheduleComponentObjects(BOrd selectedOrd) {
    // Both fields are cleared first, so an empty ord or a failed resolve leaves nothing selected.
    selectedComp = null;
    selectedParentComp = null;
    // init selected component and its parent based on the given ord
    if (selectedOrd.toString().length() > 0) {
      BObject obj = null;
      try {
        if (getWbShell() != null) {
          final BObject base = getWbShell().getActiveOrdTarget().get();
          obj = selectedOrd.resolve(base).get();
          selectedComp = (BComponent) obj;
          // The parent is resolved from the ord's parent path rather than read from the component.
          obj = selectedOrd.getParent().resolve(base).get();
          selectedParentComp = (BComponent) obj;
        }
      } catch (final RuntimeException e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Used to control the rendering of the table. In our case, it is used to change the table color based on whether
   * or not the rows are selected.
   */
  class CellRenderer extends TableCellRenderer {

    /**
     * Foreground color of an unselected cell
     */
    @Override
    public BBrush getForeground(final TableCellRenderer.Cell cell) {
      final BBrush fg = super.getForeground(cell);

      return fg;
    }

    /**
     * Background color of an unselected cell
     */
    @Override
    public BBrush getBackground(final TableCellRenderer.Cell cell) {
      final BBrush bg = super.getBackground(cell);
      return bg;
    }

    /**
     * Foreground color of a selected cell
     */
    public BBrush getSelectionForeground(final TableCellRenderer.Cell cell) {
      final BColor c = BColor.white;
      if (c != null) {
        return c.toBrush();
      }
      return getForeground(cell);
    }

    /**
     * Background color of a selected cell
     */
    public BBrush getSelectionBackground(final TableCellRenderer.Cell cell) {
      final BColor c = BColor.darkSlateBlue;
      if (c != null) {
        return c.toBrush();
      }
      return getBackground(cell);
    }
  }

  class Controller extends TableController {
    /**
     * When the user clicks on a cell, record the selected row's ord and component
     */
    @Override
    public void cellPressed(final BMouseEvent event, final int row, final int col) {
      // The default handling runs first so the table selection is updated before the row is read.
      super.cellPressed(event, row, col);
      final Row r = (Row) rows.get(row);
      // Set the selected ord of the table
      selectedOrd = r.navOrd;
      setScheduleComponentObjects(r.navOrd);
    }

    /**
     * If the user double clicks on a row then open the corresponding point summary view
     */
    public void cellDoubleClicked(final BMouseEvent event, final int row, final int col) {
      final Row r = (Row) rows.get(row);
      final BWbShell shell = getWbShell();
      // Make sure the shell is not null and launch view
      if ((r.navOrd != null) && (shell != null)) {
        // The ord is relativized to the host so that it opens against the current connection.
        shell.hyperlink(new HyperlinkInfo(r.navOrd.relativizeToHost(), event));
      }
    }

    /**
     * When the up or down arrow key is pressed, set the table's selected object.
     */
    @Override
    public void keyPressed(final BKeyEvent event) {
      super.keyPressed(event);
      final int code = event.getKeyCode();
      // 38 = up arrow, 40 = down arrow
      if ((code == 38) || (code == 40)) {
        final BTable table = getTable();
        final TableSelection sel = table.getSelection();
        final int row = sel.getRow();
        // The row index is read after the default handling, so it is the row that the key press
        // moved to.
        final Row r = (Row) rows.get(row);
        selectedOrd = r.navOrd;
        selectedComp = null;
        BObject obj = null;
        try {
          if (getWbShell() != null) {
            final BObject base = getWbShell().getActiveOrdTarget().get();
            obj = r.navOrd.resolve(base).get();
            selectedComp = (BComponent) obj;
          }
        } catch (final RuntimeException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * class to handle table model and its data.
   */
  class Model extends TableModel {
    /**
     * Determine if the table model has any rows
     */
    @Override
    public int getRowCount() {
      int cnt = 0;
      if (rows != null) {
        cnt = rows.size();
      }
      return (cnt);
    }

    /**
     * Determine how many columns the table model has
     */
    @Override
    public int getColumnCount() {
      return POINTSUMMARYCOLUMNCOUNT;
    }

    /**
     * Return a specific columns name based on its position
     */
    public String getColumnName(final int col) {
      switch (col) {
        case COL_NAME:
          return (lex.getText("jciPointSummaryManager.columnName")); //$NON-NLS-1$
        case COL_NAVORD:
          return (lex.getText("jciPointSummaryManager.columnNavOrd")); //$NON-NLS-1$
        case COL_COLS:
          return (lex.getText("jciPointSummaryManager.columnColumns")); //$NON-NLS-1$
      }
      // Any column index outside the three known ones gets "???" as a placeholder header.
      return ("???");
    }

    /**
     * Method to return what data should be put in the specific cell
     */
    @Override
    public Object getValueAt(final int row, final int col) {
      final Row r = (Row) rows.get(row);
      switch (col) {
        case COL_NAME:
          // Names are stored escaped and shown unescaped; doDelete relies on escaping this text
          // back to the slot name.
          return SlotPath.unescape(r.name);
        case COL_NAVORD:
          return r.navOrd.toString();
        case COL_COLS:
          return r.columns;
      }
      return ("???");
    }

    /*
     * Returns the boolean value if the column can be sorted.
     */
    public boolean isColumnSortable(final int col) {
      switch (col) {
        case COL_NAME:
        case COL_NAVORD:
          return true;
        case COL_COLS:
          return false;
      }

      return false;
    }

    /**
     * Sort the table for a specific column
     */
    public void sortByColumn(final int col, final boolean ascending) {
      if (isColumnSortable(col)) {
        switch (col) {
          case COL_NAME:
            if (ascending) {
              // Sorting replaces rows with a reordered array, so the row indexes used by the
              // controller follow the new order.
              rows = rows.sort(sortNameComparatorAscending);
            } else {
              rows = rows.sort(sortNameComparatorDecending);
            }
            break;
          case COL_NAVORD:
            if (ascending) {
              rows = rows.sort(sortOrdComparatorAscending);
            } else {
              rows = rows.sort(sortOrdComparatorDecending);
            }
        }
        // Update model and repaint
        pointSummaryTable.getModel().updateTable(true);
        pointSummaryTable.repaint();
      }
    }
  }

  /**
   * Implementation for comparator to sort objects ascending order
   */
  final static Comparator<Object> sortNameComparatorAscending = new Comparator<Object>() {
    @Override
    public int compare(final Object pt_a, final Object pt_b) {
      final String nameA = ((Row) pt_a).name;
      final String nameB = ((Row) pt_b).name;
      // The comparison uses escaped names and is case-sensitive, so uppercase names sort before
      // lowercase ones.
      final int comparevalue = nameA.compareTo(nameB);
      return (comparevalue);
    }
  };

  final static Comparator<Object> sortNameComparatorDecending = new Comparator<Object>() {
    @Override
    public int compare(final Object pt_a, final Object pt_b) {
      final String nameA = ((Row) pt_a).name;
      final String nameB = ((Row) pt_b).name;
      final int comparevalue = nameB.compareTo(nameA);
      return (comparevalue);
    }
  };

  final static Comparator<Object> sortOrdComparatorAscending = new Comparator<Object>() {
    @Override
    public int compare(final Object pt_a, final Object pt_b) {
      // Ords are compared by their string form, not by any ord structure.
      final String nameA = ((Row) pt_a).navOrd.toString();
      final String nameB = ((Row) pt_b).navOrd.toString();
      final int comparevalue = nameA.compareTo(nameB);
      return (comparevalue);
    }
  };

  final static Comparator<Object> sortOrdComparatorDecending = new Comparator<Object>() {
    @Override
    public int compare(final Object pt_a, final Object pt_b) {
      final String nameA = ((Row) pt_a).navOrd.toString();
      final String nameB = ((Row) pt_b).navOrd.toString();
      final int comparevalue = nameB.compareTo(nameA);
      return (comparevalue);
    }
  };

  // Position values for each of the columns
  final static int COL_NAME = 0;
  final static int COL_NAVORD = 1;
  final static int COL_COLS = 2;

  // Total number of columns in point summary table
  final static int POINTSUMMARYCOLUMNCOUNT = 3;

  BTable pointSummaryTable; // our table
  BTitlePane titlePane; // The panel to contain the table

  int pointSummaryCount;

  // Helper class to keep track of what is in a table
  class Row {
    String columns; // store the name of the columns
    BOrd navOrd; // store the nav ord
    String name; // store the point summary name

    Row(final String columns, final BOrd navOrd, final String name) {
      this.columns = columns;
      this.navOrd = navOrd;
      this.name = name;
    }
  }

  // The current selected ord 
  BOrd selectedOrd = BOrd.NULL;
  // The current selected point summary
  BComponent selectedComp = null;
  // The current selected point summary's parent container
  BComponent selectedParentComp = null; 

  /**
   * The array starts empty, so the model reports zero rows until the first load.
   */
  Array rows = new Array(Row.class);
  private Command nonNormalPointSummaryCmd;
  private Command newPointSummaryCmd;
  private Command deletePointSummaryCmd;
  /**
   * Every action looks up the app at this fixed station path.
   */
  final BOrd fxAppOrd = BOrd.make("station:|slot:/fxApp");
  /**
   * The handler is static, so all instances of this view share the handler from the most recent
   * doNew.
   */
  private static BJciPointSummaryHandler pointSummaryHandler;
  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointSummaryManager.class); //$NON-NLS-1$
}
