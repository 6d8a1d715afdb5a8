package com.tridium.orion.priv.ui;

import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.BOrionType;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.BRef;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.dt.BDynamicTable;
import com.tridium.orion.priv.dt.BDynamicTableColumn;
import com.tridium.util.ObjectUtil;

import java.util.HashMap;

import javax.baja.gx.BInsets;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListController;
import javax.baja.ui.list.ListRenderer;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

@NiagaraType (
  agent=@AgentOn(
    types={"orion:DynamicTable"},
    requiredPermissions="R"
  )
)
@NiagaraActions (
  {
    @NiagaraAction(name="rowTypeChanged",     flags=Flags.HIDDEN),
    @NiagaraAction(name="fromTypeChanged",    flags=Flags.HIDDEN),
    @NiagaraAction(name="fromPropChanged",    flags=Flags.HIDDEN),
    @NiagaraAction(name="linkedPropChanged",  flags=Flags.HIDDEN),
    @NiagaraAction(name="handleSetModified",  flags=Flags.HIDDEN)
  }
)
public class BDynamicTableConfig extends BWbComponentView
{

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////
  
  //region Action "rowTypeChanged"

  /**
   * Slot for the <code>rowTypeChanged</code> action.
   * @see #rowTypeChanged()
   */
  @Generated
  public static final Action rowTypeChanged = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the <code>rowTypeChanged</code> action.
   * @see #rowTypeChanged
   */
  @Generated
  public void rowTypeChanged() { invoke(rowTypeChanged, null, null); }
  //endregion Action "rowTypeChanged"
  
  //region Action "fromTypeChanged"

  /**
   * Slot for the <code>fromTypeChanged</code> action.
   * @see #fromTypeChanged()
   */
  @Generated
  public static final Action fromTypeChanged = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the <code>fromTypeChanged</code> action.
   * @see #fromTypeChanged
   */
  @Generated
  public void fromTypeChanged() { invoke(fromTypeChanged, null, null); }
  //endregion Action "fromTypeChanged"
  
  //region Action "fromPropChanged"

  /**
   * Slot for the <code>fromPropChanged</code> action.
   * @see #fromPropChanged()
   */
  @Generated
  public static final Action fromPropChanged = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the <code>fromPropChanged</code> action.
   * @see #fromPropChanged
   */
  @Generated
  public void fromPropChanged() { invoke(fromPropChanged, null, null); }
  //endregion Action "fromPropChanged"
  
  //region Action "linkedPropChanged"

  /**
   * Slot for the <code>linkedPropChanged</code> action.
   * @see #linkedPropChanged()
   */
  @Generated
  public static final Action linkedPropChanged = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the <code>linkedPropChanged</code> action.
   * @see #linkedPropChanged
   */
  @Generated
  public void linkedPropChanged() { invoke(linkedPropChanged, null, null); }
  //endregion Action "linkedPropChanged"
  
  //region Action "handleSetModified"

  /**
   * Slot for the <code>handleSetModified</code> action.
   * @see #handleSetModified()
   */
  @Generated
  public static final Action handleSetModified = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the <code>handleSetModified</code> action.
   * @see #handleSetModified
   */
  @Generated
  public void handleSetModified() { invoke(handleSetModified, null, null); }
  //endregion Action "handleSetModified"
  
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDynamicTableConfig.class);
  //endregion Type
 
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  public static final int PNAME = 0;
  public static final int ALIAS = 1;
  public static final int ON    = 2;

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private boolean saveToOptions;
  private BOrionDatabase db;
  
  private BSplitPane split;
  private BDynamicColumnTable columnTable;
  private ColumnModel columnModel;
  private BListDropDown rowTypeChoice;
  private BList fromList;
  private BList fromPropList;
  private BList linkedPropList;
  private BLink setModifiedLink;
 
  private Command addCmd;
  private Command defaultColumns;

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

 public BDynamicTableConfig()
 {
 }

////////////////////////////////////////////////////////////////
// Database
////////////////////////////////////////////////////////////////
 
  protected BOrionDatabase getDb()
  {
    if (db == null)
    {
      BDynamicTable table = (BDynamicTable)getCurrentValue();
      if (!table.getDbOrd().isNull())
      {
        db = (BOrionDatabase)table.getDbOrd().get(table);
      }
      else if (!table.getAppOrd().isNull())
      {
        BOrionSpace orion = (BOrionSpace)BOrd.make("orion:").get(table);
        db = orion.getOrionDatabaseForApp(table.getAppOrd());
        if (db == null) throw new OrionException("Database not available.");
      }
      else
      {
        throw new OrionException("Database not configured.");
      }
    }
    return db;
  }

////////////////////////////////////////////////////////////////
// BView support
////////////////////////////////////////////////////////////////
  
  public void doLoadValue(BObject value, Context cx)
  {
    // now gui time
    BDynamicTable dtable = (BDynamicTable)value;

    split = new BSplitPane(BOrientation.vertical, 50d);

    columnTable = makeColumnTable(dtable, cx);
    setTransferWidget(columnTable);
    linkTo(columnTable, BTable.tableModified, setModified);

    BTitlePane propertyPane = BTitlePane.makePane("Columns", columnTable, "columns");
    split.setWidget1(propertyPane);

    BEdgePane builder = new BEdgePane();

    BGridPane rowTypeHeader = new BGridPane(2);
    rowTypeHeader.setHalign(BHalign.left);
    rowTypeHeader.add("label", new BLabel("Row Type"));
    rowTypeChoice = buildRowTypeChoice(dtable, cx);
    linkTo(rowTypeChoice, BListDropDown.valueModified, rowTypeChanged);
    linkTo(rowTypeChoice, BListDropDown.valueModified, setModified);
    rowTypeHeader.add("choice", rowTypeChoice);
    builder.setTop(new BBorderPane(rowTypeHeader, BInsets.make(4, 4, 4, 2)));

    BEqualPane propSelector = new BEqualPane();

    fromList = buildFromList();
    propSelector.add("from", new BTitlePane("From", fromList));
    linkTo(fromList, BList.selectionModified, fromTypeChanged);

    fromPropList = buildFromPropList();
    propSelector.add("fromProps", new BTitlePane("Property", fromPropList));
    linkTo(fromPropList, BList.selectionModified, fromPropChanged);

    linkedPropList = buildLinkedPropList();
    propSelector.add("linkedProps", new BTitlePane("Linked Property", linkedPropList));
    linkTo(linkedPropList, BList.selectionModified, linkedPropChanged);

    setModifiedLink = linkTo(this, setModified, handleSetModified);

 
    builder.setCenter(propSelector);
    BGridPane buttons = new BGridPane(2);
    BButton addButton = new BButton(addCmd = new AddColumn(), true, true);
    buttons.add("add", addButton);
    BButton defaultColumnsButton = new BButton(defaultColumns = new DefaultColumnsCommand(), true, true);
    buttons.add("defaultColumns", defaultColumnsButton);
    builder.setBottom(new BBorderPane(buttons, BInsets.make(4, 4, 4, 4)));

    split.setWidget2(builder);

    setContent(split);
 
    rowTypeChanged();
    BDynamicTableOptions options = BDynamicTableOptions.make();
    saveToOptions = options.getColumns((BDynamicTable)getCurrentValue(), getCurrentContext()) != null;
  }

  public BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BDynamicTable result = (BDynamicTable)value;
   
    getDb();
    
    Context tx = cx;

    BOrionTypeId rowType = ((OrionType)rowTypeChoice.getSelectedItem()).getOrionTypeId();
    result.set(BDynamicTable.rowType, rowType, tx);

    BDynamicTableColumn[] newColumns = columnModel.getColumns();
    
    if (saveToOptions && isSuperUser(getCurrentContext()))
    {
      Lexicon lex = Lexicon.make(BDynamicTableConfig.class);
      // 12: yes and no buttons
      int result2 = BDialog.confirm(this, "",
                                       new BLabel(lex.getText("saveColumnsForAllUsersQuestion")),
                                       12);
      // 4: answered yes, so the columns are stored on the table for all users
      if (result2 == 4) saveToOptions = false;
    }

    BDynamicTableOptions options = BDynamicTableOptions.make();

    if (saveToOptions)
    {
      BDynamicTable copy = (BDynamicTable) result.newCopy();
      copy.setColumns(newColumns);
      newColumns = copy.getColumns();

      if (newColumns.length > 0)
      {
        options.setColumns(result, newColumns, getCurrentContext());
      }
      else
      {
        options.removeColumns(result);
      }
    }
    else
    {
      result.setColumns(newColumns);
      options.removeColumns(result);
    }
    
    return result;
  }

////////////////////////////////////////////////////////////////
// Action supprt
////////////////////////////////////////////////////////////////

  public void doHandleSetModified(Context cx)
  {
    saveToOptions = true;
  }

  class NameContainer
    implements ObjectUtil.NameContainer
  {
    public void put(String name)
    {
      map.put(name, name);
    }
    public boolean contains(String name)
    {
      return map.get(name) != null;
    }
    private HashMap<String, String> map = new HashMap<String, String>();
  }

  public boolean isSuperUser(Context cx)
  {
    BUser user = cx != null ? cx.getUser() : null;
    if (user != null) return user.getPermissions().isSuperUser();

    if (cx instanceof BFacets)
    {
      BFacets facets = (BFacets)cx;
      String username = facets.gets("username", null);
      BISession isession =  getCurrentValueSession();
      try
      {
        BUserService userService = (BUserService)BOrd.make("station:|service:baja:UserService").get((BObject)isession);
        userService.loadSlots();
        user = userService.getUser(username);
        user.loadSlots();
        return user.getPermissions().isSuperUser();
      }
      catch(Exception e)
      {
        return false;
      }
    }
    else if (cx == null)
    {
      return false;
    }

    return false;
  }

////////////////////////////////////////////////////////////////
// Column Commands
////////////////////////////////////////////////////////////////

  private class DefaultColumnsCommand
    extends Command
  {
    public DefaultColumnsCommand()
    {
      super(BDynamicTableConfig.this, TYPE.getModule(), "command.defaultColumns");
    }

    public CommandArtifact doInvoke()
    {
      final BDynamicTable table = (BDynamicTable)getCurrentValue();
      if(isSuperUser(getCurrentContext()))
      {
        columnModel.defaultColumns();
      }
      else
      {
        BDynamicTableOptions options = BDynamicTableOptions.make();
        options.removeColumns(table);
        BDynamicTableConfig.this.loadValue(table, getCurrentContext());
      }

      saveToOptions = false;

      ((BWbShell)getShell()).getSaveCommand().invoke();
      BDynamicTableConfig.this.loadValue(table, getCurrentContext());

      return null;
    }
  }

  public void addColumn() { addCmd.invoke(); }

  private class AddColumn
    extends Command
  {
    public AddColumn()
    {
      super(BDynamicTableConfig.this, TYPE.getModule(), "command.addColumn");
    }

    public CommandArtifact doInvoke()
    {
      BTypeDependency from = (BTypeDependency)fromList.getSelectedItem();
      Property fromTypeProp = (Property)fromPropList.getSelectedItem();
      Property linkedProp = (Property)linkedPropList.getSelectedItem();

      if (from == null || fromTypeProp == null) return null;

      String columnName = linkedProp == null ? fromTypeProp.getName() : linkedProp.getName();
      String displayName = TextUtil.toFriendly(columnName);
      BDynamicTableColumn col = null;
      if (linkedProp == null)
      {
        BOrionTypeId fromType = from.getFromTypeId();
        col = new BDynamicTableColumn(columnName,
                                      displayName,
                                      fromType,
                                      fromTypeProp.getName(),
                                      from.getFromProperty().length() == 0 ? BTypeDependency.NULL : from);
      }
      else
      {
        BOrionTypeId refTypeId = ((BRef)fromTypeProp.getDefaultValue()).getTargetOrionTypeId();
        OrionType refType = getDb().getType(refTypeId);

        BTypeDependency d =
              BTypeDependency.make(refTypeId,
                                   refType.getKey()[0].getName(),
                                   from.getFromTypeId(),
                                   fromTypeProp.getName());

        col = new BDynamicTableColumn(columnName,
                                      displayName,
                                      refTypeId,
                                      linkedProp.getName(),
                                      d,
                                      from.getFromProperty().length() == 0 ? BTypeDependency.NULL : from);
      }

      if (!columnModel.exists(col))
      {
        columnModel.addColumn(col);
      }
      else if (col.isRowKey())
      {
        columnModel.ensureVisible(col);
      }

      return null;
    }
  }
 
////////////////////////////////////////////////////////////////
// Column Table Management
////////////////////////////////////////////////////////////////

  private BDynamicColumnTable makeColumnTable(BDynamicTable dtable, Context cx)
  {
    columnModel = new ColumnModel();

    BDynamicTableColumn[] columns = dtable.getWorkingColumns(cx);
    for(BDynamicTableColumn col: columns)
    {
      columnModel.addColumn((BDynamicTableColumn)col.newCopy());
    }

    BDynamicColumnTable t = new BDynamicColumnTable(columnModel);
    t.setSelection(new ColumnSelection());
    return t;
  }

  class ColumnModel
    extends TableModel
  {
    public void addColumn(BDynamicTableColumn newColumn)
    {
      BDynamicTable dt = (BDynamicTable)getCurrentValue();
      if (!newColumn.getHiddenKey() &&
          BDynamicTable.hasPermissionForColumn(newColumn, dt.getOrionDatabase(), getCurrentContext()))
      {
        visibleColumns.add(newColumn);
      }
      allColumns.add(newColumn);
      updateTable();
    }

    public void ensureVisible(BDynamicTableColumn newColumn)
    {
      BDynamicTable dt = (BDynamicTable)getCurrentValue();
      BDynamicTableColumn c = getExisting(newColumn);
      if (c.getHiddenKey() ||
          !BDynamicTable.hasPermissionForColumn(newColumn, dt.getOrionDatabase(), getCurrentContext()))
      {
        visibleColumns.remove(c);
        c.setHiddenKey(false);
        visibleColumns.add(c);
        updateTable();
      }
    }

    public BDynamicTableColumn getExisting(BDynamicTableColumn column)
    {
      for(int i=0; i<allColumns.size(); i++)
      {
        BDynamicTableColumn existing = allColumns.get(i);
        if (column.getFromType().equals(existing.getFromType()) &&
            column.getFromProperty().equals(existing.getFromProperty()))
        {
          return existing;
        }
      }
      return null;
    }

    public boolean exists(BDynamicTableColumn column)
    {
      return getExisting(column) != null;
    }

    public void defaultColumns()
    {
      visibleColumns.clear();
      allColumns.clear();

      ((OrionType)rowTypeChoice.getSelectedItem()).getOrionTypeId();
      BDynamicTable table = (BDynamicTable)getCurrentValue();

      BDynamicTableColumn[] columns = table.getDefaultColumns();
      for(BDynamicTableColumn col: columns)
      {
        addColumn(col);
      }
      
      updateTable();
    }

    public void deleteSelection()
    {
      int[] selection = getSelection().getRows();
      BDynamicTableColumn[] toDelete = new BDynamicTableColumn[selection.length];
      for(int i=0; i<selection.length; i++)
      {
        toDelete[i] = (BDynamicTableColumn)getSubject(selection[i]);
      }
      for(int i=0; i<toDelete.length; ++i)
      {
        visibleColumns.remove(toDelete[i]);
        if (!toDelete[i].isRowKey())
        {
          allColumns.remove(toDelete[i]);
        }
        else
        {
          allColumns.remove(toDelete[i]);
          toDelete[i].setHiddenKey(true);
          allColumns.add(toDelete[i]);
        }
        BDynamicTableConfig.this.setModified();
      }
      getSelection().deselectAll();
    }

    @Override
    public Object getSubject(int row)
    {
      return visibleColumns.get(row);
    }

    public BDynamicTableColumn[] getColumns() { return allColumns.trim(); }

    public int getColumnCount() { return 3; }
    public String getColumnName(int col)
    {
      switch(col)
      {
        case 0: return "Name";
        case 1: return "Display Name";
        case 2: return "From Type";
        default: return "Error-"+col;
      }
    }
    public int getRowCount() { return visibleColumns.size(); }
    public Object getValueAt(int row, int col)
    {
      BDynamicTableColumn c = visibleColumns.get(row);
      switch(col)
      {
        case 0: return c.getColumnName();
        case 1: return c.getAlias();
        case 2: return c.getFromType();
        default: return "Error-"+row+"x"+col;
      }
    }
    private Array<BDynamicTableColumn> visibleColumns = new Array<BDynamicTableColumn>(BDynamicTableColumn.class);
    private Array<BDynamicTableColumn> allColumns = new Array<BDynamicTableColumn>(BDynamicTableColumn.class);

  }

  private class ColumnSelection
    extends TableSelection
  {
    /**
     * Update the table controls based on this TableSelection's state.
     */
    @Override
    public void updateTable()
    {
      getTable().setDeleteEnabled(!isEmpty());
      super.updateTable();
    }
  }

////////////////////////////////////////////////////////////////
// Row Type Management
////////////////////////////////////////////////////////////////

  private BListDropDown buildRowTypeChoice(BDynamicTable dtable, Context cx)
  {
    BOrionDatabase db = getDb();
    BOrionType[] types = db.getTypes();

    BOrionTypeId rowTypeId = dtable.getRowType();

    BListDropDown typeChoice = new BListDropDown();

    if (Flags.isReadonly(dtable, BDynamicTable.rowType)) typeChoice.setEnabled(false);

    BList typeList = typeChoice.getList();

    for(int i=0; i<types.length; ++i)
    {
      typeList.addItem(types[i].getOrionType());
      if (!rowTypeId.isNull() && types[i].getOrionTypeId().equals(rowTypeId))
      {
        typeChoice.setSelectedIndex(i);
      }
    }

    return typeChoice;
  }

  public void doRowTypeChanged()
  {
    updateFromList((OrionType)rowTypeChoice.getSelectedItem());
  }

////////////////////////////////////////////////////////////////
// From List Management
////////////////////////////////////////////////////////////////

  private BList buildFromList()
  {
    BList fromList = new BList();
    fromList.setRenderer(
      new ListRenderer()
      {
        public String getItemText(ListRenderer.Item item)
        {
          if(item.value instanceof BTypeDependency)
          {
            return ((BTypeDependency)item.value).getFromDisplay();
          }
          return super.getItemText(item);
        }
      });
    return fromList;
  }

  private void updateFromList(OrionType rowType)
  {
    fromList.removeAllItems();
    fromList.getSelection().deselectAll();

    if (rowType == null) return;

    fromList.addItem(BTypeDependency.make(rowType.getOrionTypeId(), "", BOrionTypeId.NULL, ""));

    BOrionDatabase db = getDb();
    BTypeDependency[] dependencies = db.getDependentTypes(rowType);
    for(int i=0; i<dependencies.length; ++i)
    {
      OrionType orionType =
        (OrionType)dependencies[i].getFromTypeId().getTypeSpec().getResolvedType();

      if (hasPermissionForOrionType(orionType, db, getCurrentContext()))
        fromList.addItem(dependencies[i]);
    }
  }

  public void doFromTypeChanged()
  {
    updateFromPropList(fromList.getSelectedItem());
  }

  public static boolean hasPermissionForOrionType(OrionType orionType,
                                                  BOrionDatabase db,
                                                  Context cx)
  {
    BOrionType bOrionType = db.getType(orionType);
    return (bOrionType != null && bOrionType.getPermissions(cx).hasOperatorRead());
  }

  private BList buildFromPropList()
  {
    BList fromPropList = new BList();
    fromPropList.setController(new LController());
    fromPropList.setRenderer(
      new ListRenderer()
      {
        public String getItemText(ListRenderer.Item item)
        {
          return ((Property)item.value).getName();
        }
      });
    return fromPropList;
  }

  private void updateFromPropList(Object selection)
  {
    fromPropList.removeAllItems();
    fromPropList.getSelection().deselectAll();

    if(selection == null) return;

    BOrionDatabase db = getDb();

    OrionType fromType = null;
    BTypeDependency dependency = null;
    if(selection instanceof OrionType)
    {
      fromType = (OrionType)selection;
    }
    else
    {
      dependency = (BTypeDependency)selection;
      fromType = db.getType(dependency.getFromTypeId());
    }
    Property[] props = fromType.getProperties();
    for(int i=0; i<props.length; i++)
    {
      if (dependency != null && props[i].getName().equals(dependency.getFromProperty())) continue;
      if (props[i].getType().is(BBlob.TYPE)) continue;

      if (props[i].getType().is(BRef.TYPE))
      {
        BRef ref = (BRef)props[i].getDefaultValue();
        OrionType orionType = (OrionType)ref.getTargetOrionTypeId().getTypeSpec().getResolvedType();
        if (!hasPermissionForOrionType(orionType, db, getCurrentContext())) continue;
      }
      
      fromPropList.addItem(props[i]);
    }
  }

  public void doFromPropChanged()
  {
    Property fromProp = (Property)fromPropList.getSelectedItem();
    if (fromProp != null && fromProp.getType() == BRef.TYPE)
    {
      BRef def = (BRef)fromProp.getDefaultValue();
      BOrionDatabase db = getDb();
      OrionType targetType = db.getType(def.getTargetOrionTypeId());
      updateLinkedPropList(targetType);
    }
    else
    {
      updateLinkedPropList(null);
    }
  }

////////////////////////////////////////////////////////////////
// To List Management
////////////////////////////////////////////////////////////////

  private BList buildLinkedPropList()
  {
    BList linkedPropList = new BList();
    linkedPropList.setController(new LController());
    linkedPropList.setRenderer(
      new ListRenderer()
      {
        public String getItemText(ListRenderer.Item item)
        {
          return ((Property)item.value).getName();
        }
      });
    return linkedPropList;
  }

  private void updateLinkedPropList(OrionType fromPropType)
  {
    linkedPropList.removeAllItems();
    linkedPropList.getSelection().deselectAll();

    if(fromPropType == null) return;
    
    Property[] props = fromPropType.getProperties();
    
    for(int i=0; i<props.length; i++)
    {
      if (props[i].getType().is(BBlob.TYPE)) continue;

      if (props[i].getType().is(BRef.TYPE))
      {
        BRef ref = (BRef)props[i].getDefaultValue();
        OrionType orionType = (OrionType)ref.getTargetOrionTypeId().getTypeSpec().getResolvedType();
        if (!hasPermissionForOrionType(orionType, db, getCurrentContext())) continue;
      }

      linkedPropList.addItem(props[i]);
    }
  }

  public void doLinkedPropChanged()
  {
    // do nothing
  }

////////////////////////////////////////////////////////////////
// LController
////////////////////////////////////////////////////////////////

  private class LController
    extends ListController
  {
    protected void itemDoubleClicked(BMouseEvent event, int index)
    {
      addColumn();
    }
  }

}
