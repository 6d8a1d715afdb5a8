package com.tridium.platform.ui.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;

/**
 * BButtonPane provides a GridPane presenting a uniform set of
 * BButtons  for a list of Command objects
 */

@NiagaraType
@NiagaraProperty(
  name = "buttonStyle",
  type = "BButtonStyle",
  defaultValue = "BButtonStyle.normal"
)

public class BButtonPane extends BGridPane
{

/*+ ------------------------------------------------------------------------ +*
 *+                       Generated Code                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">

////////////////////////////////////////////////////////////////
// Property "buttonStyle"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code buttonStyle} property.
   * @see #getButtonStyle
   * @see #setButtonStyle
   */
  @Generated()
  public static final Property buttonStyle = newProperty(0, BButtonStyle.normal, null);


  /**
   * Get the {@code buttonStyle} property.
   * @see #buttonStyle
   */
  @Generated()
  public BButtonStyle getButtonStyle() { return (BButtonStyle)get(buttonStyle); }

  /**
   * Set the {@code buttonStyle} property.
   * @see #buttonStyle
   */
  @Generated()
  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated()
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BButtonPane.class);

  //</editor-fold>
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Constructors                                      +*
 *+- ----------------------------------------------------------------------- +*/

//region 

  /**
   * Constructs and empty BButtonPane
   */
  public BButtonPane() 
  {
    super(0);
    setUniformColumnWidth(true);
    setColumnAlign(BHalign.fill);
  }
   
  /**
   * Constructs a pane presenting normal BButtons for the specified
   * Command objects, with labels and icons
   * 
   * @param commands Array of Command objects
   */
  public BButtonPane(Command[] commands)
  {
    this(BButtonStyle.normal, commands, true, true);
  }

  /**
  * Constructs a pane presenting normal BButtons for the specified
  * Command objects 
  * 
  * @param commands Array of Command objects
  * @param useLabel specifies whether buttons should use the command label
  * @param useIcon specifies whether buttons should use the command icon
  */
  public BButtonPane(Command[] commands, boolean useLabel, boolean useIcon)
  {
    this(BButtonStyle.normal, commands, useLabel, useIcon);
  }

  /**
  * Constructs a pane presenting BButtons of the specified style for the 
  * specified Command objects 
  * 
  * @param buttonStyle BButtonStyle of buttons
  * @param commands Array of Command objects
  * @param useLabel specifies whether buttons should use the command label
  * @param useIcon specifies whether buttons should use the command icon
  */
  public BButtonPane(BButtonStyle buttonStyle, Command[] commands,
    boolean useLabel, boolean useIcon)
  {
    this();
    setButtonStyle(buttonStyle);
    for(int i=0; i<commands.length; ++i)
      add(commands[i], useLabel, useIcon);
  }
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Public Methods                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
//  <editor-fold defaultstate="collapsed" desc=" Public Methods ">

  /** 
   * Appends a command to the button pane, using the command's icon
   * and label in the construction of the button. When executed, the 
   * button will fire command.invoke()
   */
  public void add(Command command)  
  {
    add(command, true, true);
  }

  /** 
   * Appends a command to the button pane. When executed, the 
   * button will fire command.invoke()
   * 
   * @param command Command for the BButton
   * @param useLabel specifies whether the button should use the command's label
   * @param useIcon specifies whether the button should use the command's icon
   */
  public void add(Command command, boolean useLabel, boolean useIcon )
  {
    setColumnCount(getColumnCount() + 1);
    BAbstractButton button = 
      BAbstractButton.make(command, useLabel, useIcon);
    if(getButtonStyle() != BButtonStyle.normal)
    {
      button.setButtonStyle(getButtonStyle()); // set button style
    }
    add(null, button);
  }

  /**
   * Appends a BWidget to the button pane 
   */
  public void add(BWidget toAdd)  
  {
    setColumnCount(getColumnCount() + 1);
    add(null, toAdd);
  }

  /** 
   * Appends BWbShell Refresh and Save buttons for the BWidget
   */
  public void addWorkbenchButtons(BWidget owner)
  {
    BWbShell shell = BWbShell.getWbShell(owner);
    if (shell != null)
    {
      add(shell.getRefreshCommand(), true, true);  // refresh
      add(shell.getSaveCommand(), true, true);     // save
    }
  }
    
  /**
   * Returns a new BButton pane with workbench refresh and save buttons,
   * or null if the owner is not providing workbench services
   * for a workbench plugin
   */
  public static BButtonPane makeWorkbenchButtonPane(BWidget owner)
  {
    BWbShell shell = BWbShell.getWbShell(owner);
    return (shell == null)
      ? null
      : new BButtonPane
      (
        new Command[] {shell.getRefreshCommand(), shell.getSaveCommand()},
        true, 
        true
      );
  }
  
//</editor-fold>
  
//endregion


}
