package com.tridium.orion.priv.ui;

import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionType;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/**
 * BOrionTypeListView shows a list of Orion type a.k.a database tables.
 */
@NiagaraType
abstract public class BOrionTypeListView
  extends BWbView
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
    @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BOrionTypeListView.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private BOrionDatabase db;
  private BTable table;
  private Model tableModel;

////////////////////////////////////////////////////////////////
// BWbView
////////////////////////////////////////////////////////////////
  
  @Override
  public void doLoadValue(BObject value, Context cx)
  {
    table = new BTable(new Model(), new Controller());
    Lexicon lex = Lexicon.make(getType().getModule(), cx);
    setContent(BTitlePane.makePane(getTableTitle(value, cx), table, lex.getText("orion.types")));
    tableModel = new Model();
    tableModel.init(loadTypes(value, cx));
    table.setModel(tableModel);
  }
  
  abstract protected String getTableTitle(BObject target, Context cx);
  
  /**
   * Return an array of type of interest given the current context
   */
  abstract protected BOrionType[] loadTypes(BObject target, Context cx);
  
////////////////////////////////////////////////////////////////
// Table Model
////////////////////////////////////////////////////////////////
  
  private class Model
    extends TableModel
  {
    public Model()
    {
    }
        
    public void init(BOrionType[] types)
    {
      this.typeIcon = BImage.make(new BOrionType().getIcon());
      this.types = types;
    }
    
    public int getRowCount()
    {
      return types.length;
    }
    
    public BOrionType getType(int row)
    {
      return types[row];
    }
    
    public BImage getRowIcon(int row)
    {
      return typeIcon;
    }
  
    public int getColumnCount()
    {
      return 2;
    }
    
    public String getColumnName(int col)
    {
      switch(col)
      {
        case TYPE_NAME :
          return lex.getText("orion.type");
        case MODULE_NAME :
          return lex.getText("orion.module");
      }
      return "Unknown-" + col;
    }
    
    public Object getValueAt(int row, int col)
    {
      BOrionType type = types[row];
      switch(col)
      {
        case TYPE_NAME:
          return type.getOrionType().getTypeName();
        case MODULE_NAME:
          return type.getModule().getName();
      }
      return "Error-" + row + "," + col;
    }
    
    // Types shown in the table
    BOrionType[] types = new BOrionType[0];
    
    // Type icon
    BImage typeIcon;
  }
  
  /** 
   * When the user double click on the table, 
   * open the table summary view.
   */
  private class Controller
    extends TableController
  {
    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      Model model = (Model)getModel();
      BOrionType type = model.getType(row);
      BOrd hyperlinkOrd = type.getOrdInSpace();
      ((BWbShell)getShell()).hyperlink(hyperlinkOrd);
    }
  }
  
  Lexicon lex = Lexicon.make(TYPE.getModule().getModuleName());

  static final int TYPE_NAME = 0;
  static final int MODULE_NAME = 1;
}
