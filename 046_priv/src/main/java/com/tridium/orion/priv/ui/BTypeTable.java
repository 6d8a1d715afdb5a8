package com.tridium.orion.priv.ui;

import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionType;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.workbench.BWbShell;

@NiagaraType
public class BTypeTable
  extends BTable
{
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTypeTable.class);

  //endregion Type

  public BTypeTable()
  {
    throw new UnsupportedOperationException();
  }

  public BTypeTable(BTypeTableView view, BOrionType btype)
  {
    super(new Model(btype), new Controller());
    setSelection(new Selection());
    this.view = view;
  }

  public void updateCommands()
  {
    setDeleteEnabled(!getSelection().isEmpty());
  }
  
  public CommandArtifact doDelete()
  {
    view.deleteObjects();
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////

  static class Model
    extends TableModel
  {
    public Model(BOrionType btype)
    {
      this.btype = btype;
      load();
    }

    public BIOrionObject getObject(int row)
    {
      return rows[row];
    }

    @Override
    public Object getSubject(int row)
    {
      return rows[row];
    }

    public void load()
    {
      OrionType type = btype.getOrionType();
      cols = type.getPersistentProperties();
      
      OrionSession session = btype.getOrionDatabase().createSession(null);
      try
      {
        OrionCursor cursor = session.scan(type);
        Array<BIOrionObject> temp = new Array<BIOrionObject>(BIOrionObject.class, 64);
        while (cursor.next())
          temp.add((BIOrionObject)cursor.get());
        rows = temp.trim();
      }
      finally { session.close(); }
      
      updateTable();
    }

    public int getColumnCount()
    {
      return cols.length;
    }

    public String getColumnName(int index)
    {
      return cols[index].getName();
    }

    public int getRowCount()
    {
      return rows.length;
    }

    public Object getValueAt(int row, int col)
    {
      BIOrionObject obj = rows[row];
      return obj.get(cols[col]);
    }

    private BOrionType btype;
    private Property[] cols = new Property[0];
    private BIOrionObject[] rows = new BIOrionObject[0];
  }

  ////////////////////////////////////////////////////////////////
  // Controller
  ////////////////////////////////////////////////////////////////
  
  static class Controller
    extends TableController
  {
    public void cellDoubleClicked(BMouseEvent evt, int row, int col)
    {
      BIOrionObject obj = ((Model)getModel()).getObject(row);
      BOrd ord = obj.getNavOrd();
      if (!ord.isNull())
        ((BWbShell)getTable().getShell()).hyperlink(ord);
    }  
  }
  
  ////////////////////////////////////////////////////////////////
  // TableSelection
  ////////////////////////////////////////////////////////////////
  
  static class Selection
    extends TableSelection
  {
    @Override
    public void updateTable()
    {
      super.updateTable();
      ((BTypeTable)getTable()).updateCommands();
    }
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private BTypeTableView view;
  
}
