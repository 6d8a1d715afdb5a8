/*
 * Workbench field editor that picks a device model from a fixed drop-down list and stores it as a
 * string. Each entry pairs a model with a protocol in parentheses, so the saved string carries
 * both, e.g. "VMA (N2B)". Loading clears and refills the list and selects the entry equal to the
 * current value, and saving returns the selected entry as a BString.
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

public class BJciN2DeviceTypeFE extends BWbFieldEditor
    {
        public Type getType() { return TYPE; }
        public static final Type TYPE = Sys.loadType(BJciN2DeviceTypeFE.class);

        public BJciN2DeviceTypeFE()
        {
            setContent(field);
            // Selection changes mark the editor modified through link la; lb forwards the
            // drop-down's actionPerformed so the editor's own action fires.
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
                // Resolved before the loop: if it throws, nothing is added and the drop-down stays
                // empty.
                getWbShell().getActiveOrdTarget().get();

                for (int i=0; i< n2types.length; ++i) {
                    String name= SlotPath.unescape(n2types[i]);
                    field.getList().addItem(name);
                    // Matching is on exact text, so a value must include its protocol suffix: "TEC
                    // (N2Open)" selects index 5, while "TEC" alone matches nothing and the blank
                    // entry at index 0 stays selected.
                    if (i == 0 || name.equals(net)) field.getList().setSelectedIndex(i);
                }
            }
            catch (Exception e) {  }
        }

        protected BObject doSaveValue(BObject value, Context cx)
        {
            String n2type = (String)field.getList().getSelectedItem();
            return BString.make(n2type);
        }

        BListDropDown field = new BListDropDown();

/**
 * The same model appears under several protocols, e.g. TEC3000Model1FloatFC under N2Open and MSTP;
 * these are distinct entries and produce distinct saved values.
 */
String [] n2types = {"", "VND (N2Open)", "PCV (N2Open)", "FX (N2Open)", "MIG (N2Open)",
                          "TEC (N2Open)", "UNT (N2Open)", "VAV (N2Open)",
                          "VMA (N2B)", "DX (DX9100)", "TC (TC9100)",
                          "XTM (XT9100)", "EM1000 (Modbus Async)",
                           "EM2000 (BACnet IP)", "EM3000 (Modbus TCP)",
                           "WT4000 (BACnet IP)", "TEC3000Model1FloatFC (N2Open)",
                            "TEC3000Model2PropFC (N2Open)", "TEC3000Model3RTHP (N2Open)",
                            "TEC3000Model1FloatFC (MSTP)", "TEC3000Model2PropFC (MSTP)",
                            "TEC3000Model3RTHP (MSTP)", "ColorTEC3000Model1FloatFC (N2Open)",
                            "ColorTEC3000Model2PropFC (N2Open)", "ColorTEC3000Model3RTHP (N2Open)",
                            "ColorTEC3000Model1FloatFC (MSTP)", "ColorTEC3000Model2PropFC (MSTP)",
                            "ColorTEC3000Model3RTHP (MSTP)"};


    }
