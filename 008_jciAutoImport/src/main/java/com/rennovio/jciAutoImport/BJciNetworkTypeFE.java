/*
 * Workbench field editor that edits a string property through a drop-down of fixed network
 * protocol names; loading rebuilds the list and selects the current value, and saving returns the
 * selected entry as a BString.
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

public class BJciNetworkTypeFE extends BWbFieldEditor
{
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BJciNetworkTypeFE.class);

public BJciNetworkTypeFE()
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
        String net = ((BString)value).getString();

        field.getList().removeAllItems();

        try
        {
        // Runs before the list is filled, so a failure to resolve the active ord target leaves the
        // drop-down empty.
        getWbShell().getActiveOrdTarget().get();

        for (int i=0; i< networks.length; ++i) {
        String name= SlotPath.unescape(networks[i]);
        field.getList().addItem(name);
        // There is no blank entry: an empty or unknown value leaves "N2" at index 0 selected, so a
        // save then stores "N2"; "Modbus TCP" selects index 7.
        if (i == 0 || name.equals(net)) field.getList().setSelectedIndex(i);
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

String [] networks = {"N2", "BACnet MSTP", "BACnet IP", "BACnet SC", "BACnet SC HUB", "Modbus Async", "Modbus Async Slave","Modbus TCP", "Modbus TCP Gateway"};



}
