// Stand-in for the host framework: the rows of a manager: the components under the loaded folder
// whose types the manager includes, shown in its table through its columns. It makes the new
// components of the New and Add commands and adds them to the folder.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.baja.agent.AgentInfo;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.TableModel;


public class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

////////////////////////////////////////////////////////////////
// What the manager declares
////////////////////////////////////////////////////////////////

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type() }; }

  protected String makeTableTitle() { return manager.getType().getDisplayName(null); }

  protected BMgrTable makeTable() { return new BMgrTable(this); }

  /** How deep below the folder the manager hears changes. */
  public int getSubscribeDepth() { return 1; }

  /** The types of the components that are rows. */
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }

  /** The types the New command offers. */
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  /** The type of the folders the New Folder command makes, or null for none. */
  public Type getFolderType() { return null; }

  /** Whether a child of the folder is a row. */
  public boolean accept(BComponent component)
  {
    for (Type t : getIncludeTypes()) if (component.getType().is(t)) return true;
    return false;
  }

  /** A new component of a type, for the New and Add commands. */
  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  /** Adds the rows' new components to the folder, under the names in their Name cells. */
  public CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception
  {
    BComponent container = getTarget();
    MgrColumn[] cols = getColumns();
    for (MgrEditRow row : rows)
    {
      if (row.getTarget().getParent() != null) continue;
      String name = null;
      for (int i = 0; i < cols.length; i++)
        if (cols[i] instanceof MgrColumn.Name && row.getCell(i) != null) name = row.getCell(i).toString();
      if (name == null || name.isEmpty()) name = row.getTarget().getType().getTypeName();
      if (!SlotPath.isValidName(name)) name = SlotPath.escape(name);
      String unique = name;
      for (int n = 1; container.getSlot(unique) != null; n++) unique = name + n;
      container.add(unique, row.getTarget(), 0, cx);
    }
    reload();
    return null;
  }

  /** The columns with those of the mix-in manager agents registered on the type appended. */
  protected MgrColumn[] appendMixInColumns(MgrColumn[] cols, Type type)
  {
    List<MgrColumn> all = new ArrayList<>(Arrays.asList(cols));
    for (AgentInfo a : type.getTypeInfo().getAgents())
    {
      BObject agent;
      try { agent = a.getInstance(); }
      catch (RuntimeException e) { continue; }
      if (agent instanceof BMixinMgrAgent) all.addAll(Arrays.asList(((BMixinMgrAgent)agent).getColumns()));
    }
    return all.toArray(new MgrColumn[0]);
  }

////////////////////////////////////////////////////////////////
// Rows
////////////////////////////////////////////////////////////////

  public MgrColumn[] getColumns()
  {
    if (columns == null)
    {
      columns = makeColumns();
      if (columns == null) columns = new MgrColumn[0];
      for (MgrColumn c : columns) c.model = this;
    }
    return columns;
  }

  public BMgrTable getTable()
  {
    if (table == null) table = makeTable();
    return table;
  }

  /** The loaded folder. */
  public BComponent getTarget() { return target; }

  /** Loads the rows of a folder. */
  public void load(BComponent target)
  {
    this.target = target;
    reload();
  }

  /** Lists the rows again: the accepted children of the folder (of all its descendants when the
   *  controller lists descendants). */
  public void reload()
  {
    List<BComponent> list = new ArrayList<>();
    if (target != null) collect(target, list, manager.getController().isAllDescendants());
    rows = list;
    getTable().getModel().updateTable();
    manager.getController().updateCommands();
  }

  private void collect(BComponent parent, List<BComponent> list, boolean deep)
  {
    for (BComponent c : parent.getChildComponents())
    {
      if (accept(c)) list.add(c);
      if (deep) collect(c, list, true);
    }
  }

  /** The table model of the rows: the columns not flagged unseen. */
  TableModel makeTableModel() { return new RowsModel(this::getColumns, () -> rows); }

  /** Rows of objects shown through columns; shared by the manager's and the learn table. */
  static class RowsModel
    extends TableModel
  {
    RowsModel(Supplier<MgrColumn[]> columns, Supplier<List<?>> rows)
    {
      this.columns = columns;
      this.rows = rows;
    }

    MgrColumn[] visible()
    {
      List<MgrColumn> v = new ArrayList<>();
      for (MgrColumn c : columns()) if (!c.isUnseen()) v.add(c);
      return v.toArray(new MgrColumn[0]);
    }

    MgrColumn[] columns() { return columns.get(); }

    public int getRowCount() { return rows.get().size(); }
    public int getColumnCount() { return visible().length; }
    public String getColumnName(int col) { return visible()[col].getDisplayName(null); }
    public Object getSubject(int row) { return rows.get().get(row); }

    public Object getValueAt(int row, int col)
    {
      Object r = rows.get().get(row);
      MgrColumn c = visible()[col];
      return c.toDisplayString(r, c.get(r), null);
    }

    public boolean isColumnSortable(int col) { return true; }

    @SuppressWarnings("unchecked")
    public void sortByColumn(int col, boolean ascending)
    {
      MgrColumn c = visible()[col];
      ((List<Object>)rows.get()).sort((a, b) ->
      {
        Object ka = c.toSortKey(a), kb = c.toSortKey(b);
        int r = ka instanceof Comparable && kb != null && ka.getClass() == kb.getClass() ? ((Comparable<Object>)ka).compareTo(kb) : String.valueOf(ka).compareTo(String.valueOf(kb));
        return ascending ? r : -r;
      });
      super.sortByColumn(col, ascending);
    }

    private final Supplier<MgrColumn[]> columns;
    private final Supplier<List<?>> rows;
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BMgrTable table;
  private BComponent target;
  private List<BComponent> rows = new ArrayList<>();
}
