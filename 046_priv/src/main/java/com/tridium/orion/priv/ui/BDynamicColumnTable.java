package com.tridium.orion.priv.ui;

import com.tridium.orion.priv.dt.BDynamicTableColumn;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSubject;
import javax.baja.util.BFormat;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
public class BDynamicColumnTable extends BTable
{
  /*-
  class BDynamicColumnTable
  {
    properties
    {
    }
  }
  -*/

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDynamicColumnTable.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BDynamicColumnTable() 
  { 
    throw new UnsupportedOperationException(); 
  }

  public BDynamicColumnTable(TableModel model)
  {
    super(model);
    setController(new Controller());
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  public CommandArtifact doDelete()
  {    
    ((BDynamicTableConfig.ColumnModel)getModel()).deleteSelection();
    return null;
  }

////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  private class Controller
    extends TableController
  {

    public Controller()
    {
    }

    @Override
    protected BMenu makePopup(TableSubject subject)
    {
      BMenu menu = new BMenu();
      
      //only one row can be configured at a time, so can only
      //pop up configure menu if one row selected
      if (subject.getRows().length == 1)
        menu.add("configure", new ConfigureCommand());

      menu.add("delete", new DeleteCommand()).setAccelerator(BAccelerator.NULL);

      return menu;
    }
  }
  
////////////////////////////////////////////////////////////////
// Menu Commands
////////////////////////////////////////////////////////////////

  private class ConfigureCommand
    extends Command
  {
    public ConfigureCommand()
    {
      super(BDynamicColumnTable.this, TYPE.getModule(), "command.configureColumn");
    }
      
    @Override
    public CommandArtifact doInvoke()
    {
      BTable table = BDynamicColumnTable.this;
      
      //get selected row
      int[] selection = table.getSelection().getRows();
      BDynamicTableColumn col = (BDynamicTableColumn)table.getModel().getSubject(selection[0]);

      BWbFieldEditor aliasEd = BWbFieldEditor.makeFor(BFormat.DEFAULT);
      aliasEd.loadValue(col.getAlias());
      
      BGridPane propsPane = new BGridPane(2);
      propsPane.setColumnGap(5);
      propsPane.add("l", new BLabel("Display Name"));
      propsPane.add("f", aliasEd);

      int rc = BDialog.open(BDynamicColumnTable.this, "Edit Column", propsPane, BDialog.okCancel);
      if (rc == BDialog.cancel) return null;
      
      try {
        if (aliasEd.isModified()) col.setAlias((BFormat)aliasEd.saveValue());
      }
      catch (Exception ex) {
        BDialog.error(BDynamicColumnTable.this, "Error", "Cannot modify display name.", ex);
      }

      repaint();
      fireTableModified(null);
      return null;
    }
  }

  private class DeleteCommand
    extends Command
  {
    public DeleteCommand()
    {
      super(BDynamicColumnTable.this, BWidget.TYPE.getModule(), "commands.delete");
    }

    public CommandArtifact doInvoke()
    {
      return doDelete();
    }
  }

}
