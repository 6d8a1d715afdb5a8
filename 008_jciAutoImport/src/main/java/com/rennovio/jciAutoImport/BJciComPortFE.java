/*
 * Workbench field editor that edits a string property through a drop-down of fixed port names,
 * COM1 to COM6 plus en0, en1 and a blank entry; loading rebuilds the list and selects the current
 * value, and saving returns the chosen entry as a BString.
 */
package com.rennovio.jciAutoImport;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BJciComPortFE extends BWbFieldEditor
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciComPortFE.class);

    public BJciComPortFE()
    {
        setContent(field);
        linkTo("la", field, BListDropDown.valueModified, setModified);
        linkTo("lb", field, BListDropDown.actionPerformed, actionPerformed);
    }

    protected void doSetReadonly(boolean readonly)
    {
        field.setDropDownEnabled(!readonly);
    }

    protected void doLoadValue(BObject value, Context cx)
    {
        // The value must be a BString; this cast sits outside the try, so any other type raises a
        // ClassCastException to the caller.
        String comm = ((BString)value).getString();

        field.getList().removeAllItems();

        try
        {
            for (int i=0; i< comms.length; ++i) {
                String name= SlotPath.unescape(comms[i]);
                field.getList().addItem(name);
                // Unlike the other editors, no active ord target is resolved before filling;
                // "COM3" selects index 2, an unknown value stays on COM1, and a blank value
                // selects the last entry.
                if (i == 0 || name.equals(comm)) field.getList().setSelectedIndex(i);
            }
        }
        catch (Exception e) {  }
    }

    protected BObject doSaveValue(BObject value, Context cx)
    {
        String comm = (String)field.getList().getSelectedItem();
        return BString.make(comm);
    }

    BListDropDown field = new BListDropDown();



String [] comms = {"COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "en0", "en1", ""};

}
