package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 * Variant of the Modbus async energy meter that picks the "-neql" graphic file and copies its
 * points from the palette's Neql master (kind 3) when the device is empty.
 */
@NiagaraType
public class BJciModbusAsyncDeviceEnergyMeterGV2Neql 
extends BJciModbusAsyncDeviceEnergyMeterGV2 
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciModbusAsyncDeviceEnergyMeterGV2Neql.class);

////////////////////////////////////////////////////////
/// Life Cycles ////////////////////////////////////////
////////////////////////////////////////////////////////

    public void started() throws Exception {
        try {
            // Any startup failure in the parent is only printed, so this device still counts as
            // started even if tags or graphics were not set up.
            super.started();
        } catch (Exception ex) { System.out.println(ex.getMessage()); }
    }    

////////////////////////////////////////////////////////
/// Graphics and Tag Support  //////////////////////////
////////////////////////////////////////////////////////

    /**
     * Indirect call to copy the pxfile etc for this device.
     * Calls copySystemPxFile in the BJciDeviceMixIn.
     */
    public boolean createGraphics() {
        boolean result = false;
        // The ranAddGraphic flag is only set once a graphic view has been added, so this runs
        // again on every start until a graphic file is found.
        if (!getRanAddGraphic()) {
            boolean haspts = hasPoints(this);
            // Points are copied from the palette master only into an empty device, so points the
            // user already has are never duplicated or overwritten.
            if (!haspts) {
                selectsupport.getInfoFromPalette();
                // The Neql master of the palette (kind 3).
                em1000Master = (BJciModbusAsyncDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(JciMeterSelectionSupportGV2.EM1000Neql);
                getMyDevExt();
                copyPointsFromMaster();
            }
            String myName = getName();
            BJciDeviceMixIn mi = (BJciDeviceMixIn) getMixIn(BJciDeviceMixIn.TYPE);
            // Set the graphic type to modern.
            String graphtype = JciMeterSelectionSupportGV2.lex.getText("defaultgraphic.modern");
            if (mi != null) {
                mi.getResourceFileInfo().setGraphicsType(graphtype);
            }
            String filename = devType + getMeterType() + devFunction + graphicFileType;
            // Changing the file names based on classic or modern graphics. 
            filename = appendToFileName(filename, NEQL_FILE_APPEND);
            String typ = viewOne + graphicFileType;
            if (mi != null) {
                String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
                // Only add the view if we actually found an existing graphic from copySystemPxFile()
                if (pxFile.length() > 0) {
                    BPxView newGraphic = mi.makeView("image.png", pxFile);
                    if (get(viewOne) == null) {
                        add(viewOne, newGraphic);
                        setRanAddGraphic(true);
                    }
                }
                // Adding the Totalization view to the meter device.
                String pxFileTot = "file:^Graphics/TotPoints.px";
                BPxView newTot = mi.makeView("listView.png", pxFileTot);
                // This runs on every pass until ranAddGraphic is set, whether or not a graphic
                // was found, and adds the view only when no "Totalization" slot exists yet.
                if (get("Totalization") == null) {
                    add("Totalization", newTot);
                }
                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                // Add systemtype override to the resourceInformation. 
                mi.loadSlots();
                // Only fills in a system type when none is set, so a user override is kept. With
                // the defaults this is the friendly form of "ElectricMeter".
                if ("".equals(mi.getSystemTypeOverride()) 
                        || mi.getSystemTypeOverride() == null) {
                    BString st = BString.make(TextUtil.toFriendly(getMeterType() + devFunction));
                    mi.setSystemTypeOverride(st.toString());
                }
                
                result = true;
            }        
        }
        return result;       
    }
    
    // Appends the Neql name tag to the graphic filename 
    public String appendToFileName(String filename, String addon) {
        String result = filename;
        // An empty addon leaves the name unchanged, so a classic name gets no suffix.
        if (addon.length() == 0 || addon.equals("")) return result;
        int extLoc = filename.indexOf(".");
        if (extLoc > 0 ) {
            String ext = filename.substring(extLoc);
            // replaceAll treats ext as a regular expression. The dot in ".px" matches any
            // character, and every match is replaced, not only the trailing extension.
            result = filename.replaceAll(ext, "-" + addon + ext);
        }
        return result;
    }

////////////////////////////////////////////////////////
/// Attributes /////////////////////////////////////////
////////////////////////////////////////////////////////
    
    protected String meterType = "Electric";
    protected String devType = "ModbusDevice";
    protected String viewOne = "Graphic";
    protected String viewTwo = "Graphic2";
    protected String devFunction = "Meter";
    protected String graphicFileType = ".px";
    protected static final String NEQL_FILE_APPEND = "neql";
    protected static final String CLASSIC_FILE_APPEND = "";
    protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
    public static final int JCI_ELEC_METER_LIBRARY_MODBUS = 5;
    protected String sysLibName = "JCI-Elec-Meter.xml";
    XElem sysLibRoot;
}
