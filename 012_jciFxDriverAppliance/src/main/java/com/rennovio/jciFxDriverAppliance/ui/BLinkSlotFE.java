/*
 * A Workbench field editor that shows slot choices in a drop-down list and turns the chosen entry
 * back into the edited value. Loading a value rebuilds the list from slotsList and selects the
 * entry whose slot name matches the value's string form, ignoring case. Saving decodes the
 * selected slot name through the edited value's own simple type. The items array is filled by
 * doLoadValue and then read by getLinkSlotList and getSelectedLink, so a value must be loaded
 * before those two are called.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BLinkSlotFE extends BWbFieldEditor {
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BLinkSlotFE.class);

	public BLinkSlotFE() {
		setContent(field);
		// Picking an entry fires valueModified, which is routed to setModified so the editor
		// reports itself as changed. actionPerformed is forwarded to the editor's own action.
		linkTo("la",field, BListDropDown.valueModified, setModified);
		linkTo("lb", field, BListDropDown.actionPerformed, actionPerformed);
	}

	protected void doSetReadonly(boolean readonly) {
		field.setDropDownEnabled(!readonly);
	}

	protected void doLoadValue(BObject value, Context cx) {
		String slot = value.toString();

		// If the entry already selected has exactly the same slot name, the list is left as it is,
		// so reloading the same value keeps the current selection.
		if(field != null) {
			Item cur = (Item)field.getSelectedItem();
			if ( (cur != null) && (slot.equals(cur.slotName)) )
				return;
		}

		// The list and items are cleared before rebuilding, so an exception in slotsList leaves an
		// empty list rather than entries from the previous load.
		field.getList().removeAllItems();
		items = null;

		try {
			items = slotsList();
			//now lets see if it matches anything
			Item match = null;
			for(int i=0; i<items.length; i++) {
				if(items[i] == null)
					continue;
				Item item = items[i];
				// The match ignores case, so a value of "IN5" selects the "in5" entry. An empty
				// value matches the final entry, whose slot name is empty.
				if(item.slotName.equalsIgnoreCase(slot))
					match = item;
				field.getList().addItem(item);
			}
			if(match != null) {
				field.setSelectedItem(match);
			}
		}catch(Exception e) {
			System.out.println("LinkSlotFE Match Exception = " + e.getMessage());
			e.printStackTrace();
		}
	}

	protected BObject doSaveValue(BObject value, Context cx) {
		Item item = (Item)field.getSelectedItem();

		try {
			// The final entry has an empty slot name and saves as null. If nothing is selected,
			// item is null, and the resulting exception is caught below, so null is returned as
			// well.
			if(item.slotName == "")
				return null;
			else {
				return value.asSimple().decodeFromString(item.slotName);
			}
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String[] getLinkSlotList(){
		String[] sl;
		int len = items.length;
		sl = new String[len];
		for (int i = 0; i < sl.length; i++)
			sl[i] = items[i].slotName;

		return sl;
	}

	public String getSelectedLink() {
		String linkStr = "";

		try {
			int sel = field.getSelectedIndex();
			// A selected index matches the items index because every element of items is non-null,
			// so no entry is skipped while the list is built. With no selection (-1), the empty
			// slot name of the final entry is returned.
			if(sel > -1)
				linkStr = items[sel].slotName;
			else
				linkStr = items[items.length-1].slotName; //last element is 'other' with an empty slot name
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return linkStr;
	}

	public Item[] slotsList() throws Exception {
		// Thirteen named slots fill indices 0 to 12, and index 13 holds the entry with an empty
		// slot name. slotCount has to stay equal to the number of assignments here.
		Item myitems[] = new Item[slotCount];

		myitems[0] =  new Item("in2", lex.getText("linkSlotFE.in2"));
		myitems[1] = new Item("in3", lex.getText("linkSlotFE.in3"));
		myitems[2] = new Item("in4", lex.getText("linkSlotFE.in4"));
		myitems[3] = new Item("in5", lex.getText("linkSlotFE.in5"));
		myitems[4] =  new Item("in7", lex.getText("linkSlotFE.in7"));
		myitems[5] = new Item("in9", lex.getText("linkSlotFE.in9"));
		myitems[6] = new Item("in10", lex.getText("linkSlotFE.in10"));
		myitems[7] =  new Item("in11", lex.getText("linkSlotFE.in11"));
		myitems[8] = new Item("in12", lex.getText("linkSlotFE.in12"));
		myitems[9] = new Item("in13", lex.getText("linkSlotFE.in13"));
		myitems[10] =  new Item("in14", lex.getText("linkSlotFE.in14"));
		myitems[11] = new Item("in15", lex.getText("linkSlotFE.in15"));
		myitems[12] = new Item("in16", lex.getText("linkSlotFE.in16"));
		myitems[13] = new Item("", lex.getText("linkSlotFE.other"));

		return myitems;
	}	

	//----------------------------------------------------------------
	// Item
	//----------------------------------------------------------------  
	static class Item
	{
		Item(String slotName, String displayName)
		{
			this.slotName = slotName;
			this.displayName = displayName;
		}

		/**
		 * The drop-down shows the localized display name, while slotName is the value that is
		 * saved.
		 */
		public String toString() { return displayName; }
		public String toDebugString() { return slotName + "/" + displayName; }

		String slotName;
		String displayName;
	}

	//----------------------------------------------------------------
	// Attributes
	//----------------------------------------------------------------  

	BListDropDown field = new BListDropDown();
	Item[] items;
	final static int slotCount = 14;
	private static UiLexicon lex = UiLexicon.makeUiLexicon(BLinkSlotFE.class);
}
