/*
 * Workbench field editor named by the fieldEditor facet on the space component's spaceType
 * property. It lists fixed space types in a drop-down, selects the one equal to the stored string
 * on load, and returns the selected entry as a BString on save.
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

public class BJciSpaceTypeFE extends BWbFieldEditor
{
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BJciSpaceTypeFE.class);

public BJciSpaceTypeFE()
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
        String space = ((BString)value).getString();

        field.getList().removeAllItems();

        try
        {
        // If resolving the active ord target throws, the loop never runs and the drop-down has no
        // items.
        getWbShell().getActiveOrdTarget().get();

        for (int i=0; i< spacetypes.length; ++i) {
        String name= SlotPath.unescape(spacetypes[i]);
        field.getList().addItem(name);
        if (i == 0) field.getList().setSelectedIndex(0);
        // Together the two checks act like one combined test: index 0 is the default and a later
        // exact match replaces it. With no blank entry, an empty value leaves "Annex" selected, so
        // a save without a new choice stores "Annex"; "Floor" selects index 12.
        if (name.equals(space)) field.getList().setSelectedIndex(i);
        }
        }
        catch (Exception e) {  }
        }

protected BObject doSaveValue(BObject value, Context cx)
        {
        String spaceType= (String)field.getList().getSelectedItem();
        return BString.make(spaceType);
        }

BListDropDown field = new BListDropDown();

String [] spacetypes = {"Annex", "Apartment", "Area",  "Atrium", "Auditorium",
        "Basement", "Building", "Campus",
        "Courtyard", "Dormitory", "Facility",
        "Factory",  "Floor", "Lobby",
        "Mezzanine", "Parking", "Penthouse",
        "Room", "Site",  "Space",
        "Subbasement", "Theatre", "Wing",
        "Zone"
        };




}
