/*
 * A Workbench view on the alarm service that runs a BQL query for alarm classes against the
 * station of the shell's active ord and lists the results in a table. The table sits below two
 * footer rows: a blank separator and a row of column totals. updateTable copies the query result
 * into itable and rebuilds a chain of table models: a collection model, then a column renamer,
 * then a sortable model that hides some columns. The controller's double-click and popup handlers
 * read the toPathString cell from itable to hyperlink to an alarm class. Each reload keeps the
 * sort column and direction from the model it replaces.
 */
package com.tridium.alarm.ui;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.bql.filter.ColumnNameTableModel;
import com.tridium.workbench.util.CollectionTableModel;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.Tables;
import javax.baja.gx.BBrush;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Provides information about the state of all BAlarmClasses
 * in the station.
 */

@NiagaraType
(
  agent=@AgentOn(types={"alarm:AlarmService"})
)

@NiagaraAction
(
  name = "updateCommands",
  flags = Flags.HIDDEN
)

@SuppressWarnings("unchecked")

public class BAlarmClassSummary
  extends BWbComponentView
{
///////////////////////////////////////////////////////////////
// BAlarmClassSummary
///////////////////////////////////////////////////////////////
/*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/

  //region Action "updateCommands"
  
  /**
   * Slot for the {@code updateCommands} action.
   * @see com.tridium.alarm.ui.BAlarmClassSummary#updateCommands()
   */
  public static final Action updateCommands = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the {@code updateCommands} action.
   * @see com.tridium.alarm.ui.BAlarmClassSummary#updateCommands
   */
  public void updateCommands() { invoke(updateCommands, null, null); }
  //endregion Action "updateCommands"

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClassSummary.class);
  //endregion Type

/*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/
    public BAlarmClassSummary()
    {
      // The controller and renderer both depend on the two footer rows that
      // AlarmClassSummaryTableModel adds.
      table.setController(new Controller());
      table.setCellRenderer(new CellRenderer());
      setContent(BTitlePane.makePane(TYPE.getDisplayName(null), table,
                                     lex.getText("alarm.alarmClasses")));
      // A dynamic link, so every selection change in the table invokes the hidden updateCommands
      // action.
      add("selectionLink", new BLink(table, BTable.selectionModified, updateCommands));
      
      // Maps each column index of the query result to a lexicon key, and updateTable passes it
      // with lex to ColumnNameTableModel; indexes 0 to 7 follow the order of ATTRS, and
      // toPathString at index 8 has no entry.
      nameMap = new IntHashMap();
      nameMap.put(0, "alarmClass.name");
      nameMap.put(1, "alarmClass.totalAlarmCount");
      nameMap.put(2, "alarmClass.openAlarmCount");
      nameMap.put(3, "alarmClass.inAlarmCount");
      nameMap.put(4, "alarmClass.unackedAlarmCount");
      nameMap.put(5, "alarmClass.timeOfLastAlarm");
      nameMap.put(6, "alarmClass.ackRequired");
      nameMap.put(7, "alarmClass.priority");
    }

    // Each load queries the station again instead of reading the passed value, then tells the
    // table its whole model changed.
    protected void doLoadValue(BObject value, Context cx) throws Exception
    {
      updateTable();
      table.fireTableModified(null);
    }
    
    private void updateTable()
    {
      // The query ord starts with "station:", so joining it to the active ord runs it in the
      // station that the shell is looking at.
      BOrd authority = (((BWbShell)getShell()).getActiveOrd());      
      BOrd bqlOrd = BOrd.make(authority, query()).normalize();
      // Slurping turns the result into a random-access table, so the handlers below can read any
      // row by index long after the query has finished.
      itable = Tables.slurp((BITable)bqlOrd.resolve().get());


      // The sort state is read before the model is replaced; a sortCol of -1 means the old model
      // was never sorted by a column, and then no sort is applied again.
      boolean prevSorted = false;
      int sortCol = -1;
      boolean sortAsc = true;
      if (table.getModel() instanceof AlarmClassSummaryTableModel)
      {
        prevSorted = true;
        sortCol = ((AlarmClassSummaryTableModel)table.getModel()).sortCol;
        sortAsc = ((AlarmClassSummaryTableModel)table.getModel()).sortAsc;

      }
      collectionModel = new CollectionTableModel(itable, (Context)getCurrentContext());
      ColumnNameTableModel renameModel = new ColumnNameTableModel(collectionModel, nameMap, lex);
      AlarmClassSummaryTableModel hideModel = new AlarmClassSummaryTableModel(renameModel, DISPLAY);
      // Indexes 1 and 6 are totalAlarmCount and ackRequired in ATTRS order; DISPLAY lists columns
      // 0 to 5 as shown.
      hideModel.setColumnShowable(1, false);
      hideModel.setColumnShowable(6, false);
      if (prevSorted && sortCol != -1)
      {
        hideModel.sortByColumn(sortCol, sortAsc);

      }
      table.setModel(hideModel);
      table.relayout();
    }


    // Joins ATTRS with ", " to build "station:|slot:/|bql:select displayName, totalAlarmCount, … ,
    // toPathString from alarm:AlarmClass".
    private String query()
    {
      StringBuilder s = new StringBuilder(128);
      s.append("station:|slot:/|bql:select ");
      for (int i = 0; i < ATTRS.length; ++i)
      {
        if (i != 0) s.append(", ");
        s.append(ATTRS[i]);
      }
      s.append(" from alarm:AlarmClass");
      return s.toString();
    }

    public void doUpdateCommands() 
    {

    }

    private class Controller
      extends TableController
    {
      protected void cellDoubleClicked(BMouseEvent event, int row, int column)
      {
        //test for the last two summary footer rows
        if (row >= getTable().getModel().getRowCount() - 2) return;
        ColumnList columns = itable.getColumns();
        BOrd targetOrd = null;

        String path = itable.get(row).cell(columns.get("toPathString")).toString();
        BOrd authority = (((BWbShell)getShell()).getActiveOrd());
        // The path read from itable is rooted at the station, so it is resolved as a slot ord
        // against the active ord.
        targetOrd = BOrd.make(authority, "slot:" + path).normalize();

        if (targetOrd != null)
         ((BWbShell)getShell()).hyperlink(targetOrd);
      }

      protected void cellPopup(BMouseEvent event, int row, int column)
      {
        //test for the last two summary footer rows
        if (row >= getTable().getModel().getRowCount() - 2) return;

        ColumnList columns = itable.getColumns();
        String path = itable.get(row).cell(columns.get("toPathString")).toString();
        BOrd authority = (((BWbShell)getShell()).getActiveOrd());
        BOrd targetOrd = BOrd.make(authority, "slot:" + path).normalize();
        BComponent target = (BComponent)targetOrd.get();

        BMenu menu = new BMenu();

        // The popup offers a single command, which links to the alarm class in the clicked row.
        menu.add(null, new GotoPoint(row, itable));


        menu.open(getTable(), event.getX(), event.getY());
      }

    }

    public abstract class Goto
      extends Command
    {
      /**
       * key is a lexicon key in the module that holds this view, and it gives the command's label.
       */
      public Goto(String key, int row, BITable<? extends BIObject> itable)
      {
        super(BAlarmClassSummary.this, Sys.getModuleForClass(BAlarmClassSummary.class), key);
        this.row = row;
        this.itable = itable;
      }

      public abstract BOrd getTargetOrd();

      public CommandArtifact doInvoke()
      {
        BOrd targetOrd = getTargetOrd();
        // A null target makes the command do nothing and return no artifact.
        if (targetOrd == null) return null;
        BOrd authority = (((BWbShell)BAlarmClassSummary.this.getShell()).getActiveOrd());
        BOrd hyperlinkOrd = BOrd.make(authority, targetOrd).normalize();
        ((BWbShell)getShell()).hyperlink(hyperlinkOrd);
        return null;
      }

      int row;
      BITable<? extends BIObject> itable;
    }

    public class GotoPoint
      extends Goto
    {
      public GotoPoint(int row, BITable<? extends BIObject> itable)
      {
        super("alarmClass.goto.alarmClass", row, itable);
      }

      public BOrd getTargetOrd()
      {
        // The path is read from the view's itable field rather than the table passed to the
        // constructor, so it comes from the latest query at the moment the command runs.
        return BOrd.make("slot:" + BAlarmClassSummary.this.itable.get(row).cell(BAlarmClassSummary.this.itable.getColumns().get("toPathString")).toString());
      }
    }

    public class AlarmClassSummaryTableModel
      extends DynamicTableModel
    {
      public AlarmClassSummaryTableModel(TableModel root, int[] showColumns)
      {
        super(root, showColumns);
      }

      public AlarmClassSummaryTableModel(TableModel root)
      {
        super(root);
      }

      /**
       * The sort column and direction are stored so that updateTable can apply them again after
       * the next reload.
       */
      public void sortByColumn(int col, boolean ascending)
      {
        sortCol = col;
        sortAsc = ascending;
        super.sortByColumn(col, ascending);
      }

      public Object getValueAt(int row, int col)
      {
        // Rows below the root model's count are data; the row at that count is the blank
        // separator, and the row after it is the totals row.
        if (row < super.getRowCount())
          return super.getValueAt(row, col);

        if (row == super.getRowCount())
          return "";

        switch (col)
        {
          case 0:
           return lex.getText("alarmClass.total");

          case 1:
          case 2:
          case 3:
          case 4:
           // Columns 1 to 4 are summed over the data rows, and every cell in those columns must be
           // an integer string or parseInt throws; with counts "2", "0" and "5" the total is "7".
           int total = 0;
           for (int i = 0; i < super.getRowCount(); i++)
           {
             total += Integer.parseInt((String)getValueAt(i, col));
           }
           return "" + total;

         default:
           return "";
        }
      }

      public int getRowCount()
      {
        // Always two more than the root, even when the query returns no alarm classes; then row 0
        // is blank and row 1 holds zero totals.
        return super.getRowCount() + 2;
      }

      /**
       * Public so that updateTable can read the previous model's sort before replacing it.
       */
      public int sortCol = -1;
      public boolean sortAsc = true;
    }

    private class CellRenderer
      extends TableCellRenderer
    {
      public BBrush getBackground(Cell cell)
      {
        // Only the blank separator row gets the theme's grid brush; null leaves every other cell
        // with its default background.
        if (cell.row == getTable().getModel().getRowCount() - 2)
        {
          return Theme.table().getGridBrush();
        }
        return null;
      }
    }

  // The position of each name here is its column index in the query result, which nameMap and
  // DISPLAY depend on.
  private static final String[] ATTRS =
    { "displayName", "totalAlarmCount", "openAlarmCount", "inAlarmCount",
      "unackedAlarmCount", "timeOfLastAlarm", "ackRequired", "priority", "toPathString" };
  private static final int[] DISPLAY =
    { 0, 1, 2, 3, 4, 5 };
  
  private static Lexicon lex = Lexicon.make("alarm");
  
  private BTable table = new BTable();
  
  // Replaced on every updateTable, and shared by the controller and the Goto commands for reading
  // toPathString by row.
  private BIRandomAccessTable<? extends BIObject> itable;
  private CollectionTableModel collectionModel;
  private ToggleCommand enableToOffnormal;
  private ToggleCommand enableToFault;
  private Command editAlarmClass;

  private IntHashMap nameMap;
}
