package com.tridium.platform.ui.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.Command;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;

/**
 * BCommandBoundTable extends BTable to provide toolbar buttons for the
*  table that reflect its command bindings
 * BCommandBoundTable and its controller and selection classes
 * enable and disable commands based on the state of the table
 */
@NiagaraType
public class BCommandBoundTable
  extends BTable
{
/*+ ------------------------------------------------------------------------ +*
 *+                       Generated Code                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated()
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BCommandBoundTable.class);

  //</editor-fold>
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Constructors                                      +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
//<editor-fold defaultstate="collapsed" desc=" Constructors ">

/**
 * Constructs a command-bound table
 */
public BCommandBoundTable(TableModel pModel, CommandBindings.TableController pController)
  {
    super(pModel, pController);
    setSelection(new CommandBindings.TableSelection(pController.getCommandBindings()));
  }

/**
 * Constructs a command-bound table
 */
public BCommandBoundTable(TableModel pModel)
  {
    this(pModel, new CommandBindings.TableController());
  }

/**
 * Constructs a command-bound table
 */
public BCommandBoundTable()
{
  this(new DefaultTableModel(), new CommandBindings.TableController());
}

//</editor-fold>

//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Public Methods                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
//  <editor-fold defaultstate="collapsed" desc=" Public Methods ">

  /** Sets the double-click command for the table */
  public void setDoubleClickCommand(Command command)  
  {
    getCommandBindings().setDoubleClickCommand(command);
  }
  
  /** Adds the command to the table, with the specified policy for 
    * when the command is to be enabled */
  public void addCommand(Command command, BCommandEnablePolicy policy)  
  {
    getCommandBindings().addCommand(command, policy);
  }
  
  /** Sets the command support for the table */
  public void setCommandSupport(CommandBindings.Support value)  
  {
    getCommandBindings().setSupport(value);
  }
    
  /** Gets the command support for the table */
  public CommandBindings.Support getCommandSupport()  
  {
    return getCommandBindings().getSupport();
  }

  /** @return an array of all registered commands */
  public Command[] getCommands()  
  {
    return getCommandBindings().getCommands();
  }
  
  /** Sets the enable states of registered commands per their enable policies */
  public void setCommandEnabledStates()  
  {
    getCBTSelection().setCommandEnabledStates();
  }
  
  /** Gets the CommandBindings object for this table */
  public CommandBindings getCommandBindings()  
  {
    return getCBTSelection().getCommandBindings();
  }
    
  /** Gets the CBTSelection object for this table */
  public CommandBindings.TableSelection getCBTSelection()  
  {
    return (CommandBindings.TableSelection)getSelection();
  }

  // override super to support custom controller
  
  public void setController(TableController controller)
  {
    if (controller instanceof CommandBindings.TableController)
      super.setController(controller);
  }
  
  // override to insure custom TableSelection is not destroyed.
  
  public void setSelection(TableSelection selection)
  {
    if (selection instanceof CommandBindings.TableSelection)
      super.setSelection(selection);
  }

//</editor-fold>

//endregion
}
