package com.rennovio.jciAutoImport;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Drop-down editor for a schedule type, offering the kinds addSchedules makes.
 */
public class BJciScheduleTypeFE extends BWbFieldEditor
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciScheduleTypeFE.class);

    /**
     * The drop-down is the editor's content. Its value change marks the editor modified, and its
     * action is passed on as the editor's action.
     */
    public BJciScheduleTypeFE()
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
        // The value must be a BString. Any other type throws ClassCastException.
        String schedType = ((BString)value).getString();

        // Clearing first stops items from piling up when a value is loaded more than once.
        field.getList().removeAllItems();

        // The stored value is matched ignoring case, as addSchedules reads it; no match keeps
        // "boolean", the property default.
        for (int i=0; i< schedtypes.length; ++i) {
            field.getList().addItem(schedtypes[i]);
            // Index 0 is selected first, then replaced by a case-insensitive match. For example,
            // "Enum" selects "enum".
            if (i == 0 || schedtypes[i].equalsIgnoreCase(schedType)) field.getList().setSelectedIndex(i);
        }
    }

    protected BObject doSaveValue(BObject value, Context cx)
    {
        // The list entry is saved, not the loaded text, so "Enum" is saved as "enum".
        String schedType = (String)field.getList().getSelectedItem();
        return BString.make(schedType);
    }

    BListDropDown field = new BListDropDown();

    /**
     * Index 0 is the fallback selection, so the order matters.
     */
    String [] schedtypes = {"boolean", "numeric", "enum"};
}
