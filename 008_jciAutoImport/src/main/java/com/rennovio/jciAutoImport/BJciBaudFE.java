/*
 * Workbench field editor that edits a string property through a drop-down of fixed baud-rate
 * choices; loading a value rebuilds the list and selects the matching entry, and saving returns
 * the selected entry as a BString.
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

public class BJciBaudFE extends BWbFieldEditor
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciBaudFE.class);

    public BJciBaudFE()
    {
        setContent(field);
        // Link la marks the editor modified whenever the selection changes, and lb passes the
        // drop-down's actionPerformed on as the editor's own event.
        linkTo("la", field, BListDropDown.valueModified, setModified);
        linkTo("lb", field, BListDropDown.actionPerformed, actionPerformed);
    }

    protected void doSetReadonly(boolean readonly)
    {
        field.setDropDownEnabled(!readonly);
    }

    protected void doLoadValue(BObject value, Context cx)
    {
        String baud = ((BString)value).getString();

        field.getList().removeAllItems();

        try
        {
            // Resolving the active ord target comes before the loop, so if it throws, the catch
            // skips the loop and the list stays empty.
            getWbShell().getActiveOrdTarget().get();

            for (int i=0; i< bauds.length; ++i) {
                String name= SlotPath.unescape(bauds[i]);
                field.getList().addItem(name);
                // Index 0 is selected first and any later match overrides it; an empty value
                // matches the final blank entry, so it selects index 4.
                if (i == 0 || name.equals(baud)) field.getList().setSelectedIndex(i);
            }
        }
        catch (Exception e) {  }
    }

    protected BObject doSaveValue(BObject value, Context cx)
    {
        String net = (String)field.getList().getSelectedItem();
        return BString.make(net);
    }

    BListDropDown field = new BListDropDown();

String [] bauds = {"9600", "19200", "38400", "76800", ""};


}
