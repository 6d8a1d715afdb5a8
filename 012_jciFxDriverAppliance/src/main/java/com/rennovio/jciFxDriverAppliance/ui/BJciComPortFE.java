/*
 * Field editor that lets the user pick a serial port name from a drop-down. Loading a value
 * rebuilds the list from the fixed comms array and selects the entry that matches the value's
 * string. Saving returns the selected entry as a BString.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BJciComPortFE extends BWbFieldEditor {

	  public BJciComPortFE() 
	  {
	    setContent(field);
	    // Changing the value marks the editor modified, and a drop-down action is passed on to
	    // this editor's actionPerformed.
	    linkTo("la",field, BListDropDown.valueModified, setModified);
	    linkTo("lb",field, BListDropDown.actionPerformed, actionPerformed);
	  }
	  
	  protected void setEditable(boolean edit) 
	  { 
		  field.setDropDownEnabled(edit); 
	  }
	  
	  protected void doLoadValue(BObject value, Context cx)
	  {
		  doLoadValue(value.toString());
	  }
	  
	  protected void doLoadValue(String value)
	  {
		  String comm = value;

	
		  // The list is cleared first so repeated loads do not duplicate entries.
		  field.getList().removeAllItems();
		  
		  try
		  {
		    // The first entry is selected by default once it has been added.
		    for(int i = 0; i < comms.length; i++) 
		    {
		      String name = SlotPath.unescape(comms[i]);
		      field.getList().addItem(name);

		      // Index 0 is selected first, then a later match overrides it. For "COM3", index 0 is
		      // selected and then index 2. With no match, COM1 stays selected.
		      if (i == 0 || name.equals(comm)) field.getList().setSelectedIndex(i);
		    }
		  }
		  catch(Exception e)
		  {
		
		  }
		}
	  
	  protected BObject doSaveValue(BObject value, Context cx)
	  {
		// Items are always added as Strings, so this cast holds.
		String comm = (String)field.getList().getSelectedItem();
		return BString.make(comm);
	  }
	  
	  public String getSelectedValue()
	  {
		  String com1 = "COM1";
		  try
		  {
			  com1 = (String)field.getList().getSelectedItem();
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
		  return com1;
	  }
	  
	  
	  BListDropDown field = new BListDropDown();
	  /**
	   * Array order is the display order, and index 0 is the default selection.
	   */
	  String comms[] = {"COM1", "COM2", "COM3", "COM4", "COM5", "COM6", ""};
	  public Type getType() { return TYPE; }
	  public static final Type TYPE = Sys.loadType(BJciComPortFE.class);
}
