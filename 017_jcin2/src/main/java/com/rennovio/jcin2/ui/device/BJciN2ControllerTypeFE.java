/*
 * Lets a property be edited by picking one controller type name from a drop-down whose entries
 * come from lexicon text. Loading a value fills the list and selects the entry whose text equals
 * the value's string form. Saving decodes the selected entry's text back into the edited simple
 * value's own type.
 */
package com.rennovio.jcin2.ui.device;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BJciN2ControllerTypeFE extends BWbFieldEditor
{
	
	public Type getType() 
      {
          return TYPE;
      }
      
      public static final Type TYPE = Sys.loadType(BJciN2ControllerTypeFE.class);
      
  /**
   * The drop-down is the whole editor. Linking its valueModified to setModified marks the editor
   * dirty when the user picks another entry, and actionPerformed is forwarded as well.
   */
  public BJciN2ControllerTypeFE()
  {
    this.setContent(field);
    linkTo("la", field, BListDropDown.valueModified, setModified);
    linkTo("lb", field, BListDropDown.actionPerformed, actionPerformed);
  }
  
  protected void doSetReadonly(boolean b)
  {
    field.setDropDownEnabled(!b);
  }
  
  protected void doLoadValue(BObject value, Context cx) 
  {
    String sys = value.toString();
    System.out.println("JciN2ControllerTypeFE Load  value = "+sys.toString());
    
    if (field != null)
    {
      Item cur = (Item)field.getSelectedItem();
      // If the current selection already shows the value, the list is left as it is; otherwise it
      // is emptied and rebuilt, so entries do not pile up across loads.
      if (cur != null && sys.equals(cur.displayName)) return;
      field.getList().removeAllItems();
    } 
    items = null;

    try
    {
    items = list();
    Item match = null;
    for (int i=0; i<items.length; i++)
    {
      Item item = items[i];
      if (item.displayName.equals(sys))
        match = item;
      field.getList().addItem(item);
    }
    // When no entry's text equals the value, nothing is selected.
    if (match != null)
      field.setSelectedItem(match);
    }
    catch(Exception e) { ; }
  }
  
  protected BObject doSaveValue(BObject value, Context cx)
  {
    Item item = (Item)field.getSelectedItem();
    try {
    	// With nothing selected, item is null, so this print throws, the catch logs it and null is
    	// returned.
    	System.out.println("JciN2ControllerTypeFE Save  value = "+value.toDebugString()+", item = "+item.toDebugString());
      if(item.name=="") return null;
      // decodeFromString on the edited value's own type turns the chosen text into a new value of
      // that type.
      return value.asSimple().decodeFromString(item.displayName);
    } catch(Exception e) {
    	System.out.println("ERROR in JciN2ControllerTypeFE doSaveValue");
    	e.printStackTrace();
    	
    }
    return null;
  }
  
	static class Item
  {
    Item(String sysName, String displayName)
    {
      this.name = sysName;
      this.displayName = displayName;
    }

    public String toString() { return displayName; }

    public String toDebugString() { return name+"/"+displayName;  }

    String name;
    String displayName;

  }
	

  
  /**
   * Each entry uses the same lexicon text as both name and display name, in NEW_TYPES order.
   */
  public Item[] list() throws Exception
  {
	  Item[] myitems = new Item[NEW_TYPES.length];
		    
    try
    {
    	for (int i=0; i<NEW_TYPES.length; i++)
        {
         String name = NEW_TYPES[i];
         myitems[i] = new Item(name, name);
        }
    }
    catch(Exception e)
    {
    	System.out.println("ERROR: JciN2ControllerTypeFE"+e);
    }
	  return myitems;
  }
  
  BListDropDown field = new BListDropDown();
  Item[] items;
  
  /**
   * Declared above NEW_TYPES because static fields initialize in textual order and that array
   * reads its text through lex.
   */
  static final UiLexicon lex = UiLexicon.makeUiLexicon(BJciN2ControllerTypeFE.class);
  // controller type names offered in the drop-down
  private static final String[] NEW_TYPES =
  {
		lex.getText("mgrTypeInfo.unt"),
		lex.getText("mgrTypeInfo.vav"),
		lex.getText("mgrTypeInfo.ahu"),
		lex.getText("mgrTypeInfo.fx"),
		lex.getText("mgrTypeInfo.vnd"),
		lex.getText("mgrTypeInfo.mig"),
		lex.getText("mgrTypeInfo.phx"),
		lex.getText("mgrTypeInfo.vma"),
		lex.getText("mgrTypeInfo.dx"),
		lex.getText("mgrTypeInfo.tc")
  };

}
