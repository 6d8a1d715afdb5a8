package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Modbus TCP meter variant that uses the "-neql" graphic file. It inherits the tag setup and the
 * point copy from its parent.
 */
@NiagaraType
public class BJciModbusTCPDeviceEnergyMeterGV2Neql 
extends BJciModbusTCPDeviceEnergyMeterGV2 
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciModbusTCPDeviceEnergyMeterGV2Neql.class);

////////////////////////////////////////////////////////
/// Life Cycles ////////////////////////////////////////
////////////////////////////////////////////////////////

    public void started() throws Exception {
        try {
            // This only wraps the parent's started(), which already does the tagging and calls
            // createGraphics, so the override below is the one that runs.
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
        if (!getRanAddGraphic()) {
            boolean haspts = hasPoints(this);
            if (!haspts) {
                selectsupport.getInfoFromPalette();
                // The parent's copyPointsFromMaster reads em3000Master: the Neql master (kind 5).
                em3000Master = (BJciModbusTCPDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(JciMeterSelectionSupportGV2.EM3000Neql);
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
                        this.add(viewOne, newGraphic);
                        this.setRanAddGraphic(true);
                    }

                }
                
                // Adding the Totalization view to the meter device.
                String pxFileTot = "file:^Graphics/TotPoints.px";
                BPxView newTot = mi.makeView("listView.png", pxFileTot);
                // The Totalization view is added only when the slot does not exist yet.
                if (get("Totalization") == null) {
                    this.add("Totalization", newTot);
                }

                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                // Add systemtype override to the resourceInformation. 
                mi.loadSlots();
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
    
    /**
     * This converts the filename and adds the neql appendelement
     * to the file.
     * @param filename as converted on creation
     * @param addon addition to the name NEQL
     * @return modified filename
     */
    public String appendToFileName(String filename, String addon) {
        String result = filename;
        if (addon.length() == 0 || addon.equals("")) return result;
        int extLoc = filename.indexOf(".");
        if (extLoc > 0 ) {
            String ext = filename.substring(extLoc);
            // ext is used as a regular expression, so the dot matches any character and every
            // match in the name is replaced.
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
    // Appended to the graphic filename for Neql graphics
    protected static final String NEQL_FILE_APPEND = "neql";
    protected static final String CLASSIC_FILE_APPEND = "";
    protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
    public static final int JCI_ELEC_METER_LIBRARY_MODBUS = 5;
    protected String sysLibName = "JCI-Elec-Meter.xml";
}
