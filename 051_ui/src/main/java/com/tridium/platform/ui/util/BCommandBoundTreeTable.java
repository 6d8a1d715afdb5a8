package com.tridium.platform.ui.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.Command;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableModel;

/**
 * BCommandBoundTreeTable extends BTreeTable to provide toolbar buttons for the
*  table that reflect its command bindings
 * BCommandBoundTreeTable and its controller and selection classes
 * enable and disable commands based on the state of the table
 */
@NiagaraType
public class BCommandBoundTreeTable
  extends BTreeTable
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
  public static final Type TYPE = Sys.loadType(BCommandBoundTreeTable.class);

  //</editor-fold>
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Constructors                                      +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
/**
 * Not supported; a tree table model is required
 */
public BCommandBoundTreeTable()
  {
    throw new UnsupportedOperationException();
  }

/**
 * Constructs a command-bound tree table
 */
public BCommandBoundTreeTable(TreeTableModel pModel, CommandBindings.TreeTableController pController)
  {
    super(pModel, pController);
    setSelection(new CommandBindings.TreeTableSelection(pController.getCommandBindings()));
  }

/**
 * Constructs a command-bound tree table
 */
public BCommandBoundTreeTable(TreeTableModel pModel)
  {
    this(pModel, new CommandBindings.TreeTableController());
  }

  //</editor-fold>
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Public Methods                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
//  <editor-fold defaultstate="collapsed" desc=" Public Methods ">

  /** Sets the double-click command for the tree table*/
  public void setDoubleClickCommand(Command command)  
  {
    getCommandBindings().setDoubleClickCommand(command);
  }
  
  /** Adds the command to the tree table, with the specified policy for 
   when the command is to be enabled */
  public void addCommand(Command command, BCommandEnablePolicy policy)  
  {
    getCommandBindings().addCommand(command, policy);
  }
  
  /** Sets the command support for the tree table */
  public void setCommandSupport(CommandBindings.Support value)  
  {
    getCommandBindings().setSupport(value);
  }
    
  /** Gets the command support for the tree table */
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
  
  /** Gets the CommandBindings object for this tree table */
  public CommandBindings getCommandBindings()  
  {
    return getCBTSelection().getCommandBindings();
  }
    
  /** Gets the CBTSelection object for this tree table */
  public CommandBindings.TreeTableSelection getCBTSelection()  
  {
    return (CommandBindings.TreeTableSelection)getSelection();
  }

  /**
   * Set the controller for the BCommandBoundTreeTable.
   * Valid only for TreeTableController objects, and ignored otherwise.
   */
  public void setController(TableController controller)
  {
    if (controller instanceof CommandBindings.TreeTableController)
      super.setController(controller);
  }
  
  /**
   * Set the selection for the BCommandBoundTreeTable.
   * Valid only for TreeTableSelection objects, and ignored otherwise.
   */
  public void setSelection(TableSelection selection)
  {
    if (selection instanceof CommandBindings.TreeTableSelection)
      super.setSelection(selection);
  }

//</editor-fold>
  
//endregion

}
