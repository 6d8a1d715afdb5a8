/*
 * Workbench field editor that offers equipment types in a drop-down and stores the chosen entry as
 * a string. Each load clears and refills the list from the fixed array and selects the current
 * value, and each save reads back the selected entry.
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

public class BJciEquipmentTypeFE extends BWbFieldEditor
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciEquipmentTypeFE.class);

    public BJciEquipmentTypeFE()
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
        String equip = ((BString)value).getString();

        field.getList().removeAllItems();

        try
        {
            // If resolving the active ord target throws, the catch skips the loop and the
            // drop-down is left with no items.
            getWbShell().getActiveOrdTarget().get();

            for (int i=0; i< equiptypes.length; ++i) {
                String name= SlotPath.unescape(equiptypes[i]);
                field.getList().addItem(name);
                // The blank first entry is both the default and the match for an empty value;
                // "VavBox" selects index 13, and an unrecognised value falls back to the blank
                // entry.
                if (i == 0 || name.equals(equip)) field.getList().setSelectedIndex(i);
            }
        }
        catch (Exception e) {  }
    }

    protected BObject doSaveValue(BObject value, Context cx)
    {
        String equipType = (String)field.getList().getSelectedItem();
        return BString.make(equipType);
    }

    BListDropDown field = new BListDropDown();



String [] equiptypes = {"", "Ahu", "Boiler",  "Chiller", "CRAC",
                        "ElectricMeter", "FanCoilUnit", "FumeHood",
                        "HeatPump", "RooftopUnit", "SimplePlant",
                        "StatGateway","UnitVentilator", "VavBox"
                       };

}
