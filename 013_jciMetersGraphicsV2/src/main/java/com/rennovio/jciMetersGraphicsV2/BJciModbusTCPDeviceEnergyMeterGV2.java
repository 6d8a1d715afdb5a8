/*
 * Modbus TCP energy meter that, on start, fills itself from a palette master when it has no
 * points, attaches a copied graphic and a Totalization view through the device mixin, then tags
 * itself and its Modbus points from an XML electric meter library. started builds selectsupport,
 * which createGraphics, getTags and the tagging helpers all use. getTags loads sysLibRoot, which
 * addTagsToModbusPoints and getSystemTagsFromElecMeterLib then read. The ranAddGraphic and
 * ranGetTags properties gate the two steps across restarts: ranAddGraphic is set only when a
 * graphic view is actually added, while ranGetTags is set after the first tagging attempt whatever
 * its outcome.
 */
package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.tridium.modbusCore.datatypes.BFlexAddress;
import com.tridium.modbusCore.point.BModbusProxyExt;
import com.tridium.modbusTcp.BModbusTcpDevice;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name="ranAddGraphic", type="boolean", defaultValue="false", flags = 4),
    @NiagaraProperty(name="ranGetTags", type="boolean", defaultValue="false", flags = 4)
})
public class BJciModbusTCPDeviceEnergyMeterGV2 
extends BModbusTcpDevice 
{
    // false, then create graphic and set true
    public static final Property ranAddGraphic = newProperty(4, false, null);
    public boolean getRanAddGraphic() { return getBoolean(ranAddGraphic); }
    public void setRanAddGraphic(boolean v) { setBoolean(ranAddGraphic, v, null); }

    // false, then get Tags from library, set true
    public static final Property ranGetTags = newProperty(4, false, null);
    public boolean getRanGetTags() { return getBoolean(ranGetTags); }
    public void setRanGetTags(boolean v) { setBoolean(ranGetTags, v, null); }


    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciModbusTCPDeviceEnergyMeterGV2.class);

////////////////////////////////////////////////////////
/// Life Cycles ////////////////////////////////////////
////////////////////////////////////////////////////////

    public void started() throws Exception {
        // Exceptions from the parent start are printed and swallowed, so graphics and tagging
        // still run after a failing parent start.
        try {
            super.started();
        } catch (Exception ex) { System.out.println(ex.getMessage()); }

        // selectsupport is assigned only here; createGraphics and getTags dereference it, so they
        // rely on started having run first.
        selectsupport = new JciMeterSelectionSupportGV2();
        boolean haveTDS = selectsupport.setTagDictionaryService();
        // Graphics are created before tagging, so points copied from the master on an empty device
        // are tagged from the library in the same start.
        createGraphics();
        // Tagging needs both the tag dictionary service and tag support; graphics were already
        // handled regardless of either.
        if (haveTDS) {
            boolean haveTagSupport = selectsupport.createTagSupport();
            if ( haveTagSupport) {
                getTags();
            }
        }
    }    

////////////////////////////////////////////////////////
/// Graphics and Tag Support  //////////////////////////
////////////////////////////////////////////////////////

    public String getMeterType() { return meterType; }
    // The meter type feeds both the graphic filename and the system type override built in
    // createGraphics.
    public void setMeterType(String s) { meterType = s; }
    
    /**
     * Indirect call to copy the pxfile etc for this device.
     * Calls copySystemPxFile in the BJciDeviceMixIn.
     */
    public boolean createGraphics() {
        boolean result = false;
        if (!getRanAddGraphic()) {
            // Only an empty device is filled from the master, so points already on the device are
            // never duplicated or overwritten.
            boolean haspts = hasPoints(this);
            if (!haspts) {
                selectsupport.getInfoFromPalette();
                // copyPointsFromMaster reads em3000Master, so it must be set before that call.
                em3000Master = (BJciModbusTCPDeviceEnergyMeterGV2) selectsupport.getMeterMaster(2);
                // Sets myDeviceExt; if the device has no point extension, copyPointsFromMaster
                // adds nothing.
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

            // With the defaults this gives "ModbusDeviceElectricMeter.px".
            String filename = devType + getMeterType() + devFunction + graphicFileType;
            String typ = viewOne + graphicFileType;
            if (mi != null) {
                // An empty returned path means no matching graphic was found.
                String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
              // Only add the view if we actually found an existing graphic from copySystemPxFile()
                if (pxFile.length() > 0) {
                    BPxView newGraphic = mi.makeView("image.png", pxFile);
                    // If a view slot already exists, ranAddGraphic stays false and the whole
                    // method repeats on the next start.
                    if (get(viewOne) == null) {
                        this.add(viewOne, newGraphic);
                        this.setRanAddGraphic(true);
                    }

                }
                
                // Adding the Totalization view to the meter device.
                String pxFileTot = "file:^Graphics/TotPoints.px";
                BPxView newTot = mi.makeView("listView.png", pxFileTot);
                // Like the main view, it is only added when the slot does not exist yet, since this
                // runs again on every pass while ranAddGraphic is false.
                if (get("Totalization") == null) {
                    this.add("Totalization", newTot);
                }

                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                // Add systemtype override to the resourceInformation. 
                mi.loadSlots();
                // An existing non-empty override is kept; otherwise, with the defaults,
                // "ElectricMeter" is passed through TextUtil.toFriendly and stored.
                if ("".equals(mi.getSystemTypeOverride())
                        || mi.getSystemTypeOverride() == null) {
                    BString st = BString.make(TextUtil.toFriendly(getMeterType() + devFunction));
                    mi.setSystemTypeOverride(st.toString());
                }

                // True whenever the mixin exists, even when no graphic file was found.
                result = true;
            }
        }
        // False when graphics already ran or the device has no mixin.
        return result;
    }


    /**This method checks the point device extensions of the device. It returns
     * true if points are already attached to the device.
     * 
     * @param d
     * @return 
     */
    public boolean hasPoints(BDevice d) {
        boolean result = false;
        int ptcnt = 0;
        // Each point extension overwrites ptcnt, so only the last one in the list decides the
        // result.
        BDeviceExt[] exts = d.getDeviceExts();
        for (int i = 0; i < exts.length; i++) {
            BDeviceExt ext = exts[i];
            if (ext instanceof BPointDeviceExt) {
                BPointDeviceExt deviceExt = (BPointDeviceExt) ext;
                ptcnt = deviceExt.getPoints().length;
            }
        }
        if (ptcnt > 0) {
            result = true;
        }
        return result;
    }
    
    // Keeps the last point extension found in myDeviceExt and returns true when there was at least
    // one.
    public boolean getMyDevExt() {
        boolean result = false;
        BDeviceExt[] exts = this.getDeviceExts();
        for (int i = 0; i < exts.length; i++) {
            BDeviceExt ext = exts[i];
            if (ext instanceof BPointDeviceExt) {
                BPointDeviceExt deviceExt = (BPointDeviceExt) ext;
                myDeviceExt = deviceExt;
                result = true;

            }

        }

        return result;
    }
    
    public void copyPointsFromMaster() {
        // As in hasPoints, the last point extension of the master is the one copied from.
        BDeviceExt[] masterExts = em3000Master.getDeviceExts();
        BPointDeviceExt masterDeviceExt = null;

        for (int i = 0; i < masterExts.length; i++) {
            BDeviceExt ext = masterExts[i];
            if (ext instanceof BPointDeviceExt) {
                masterDeviceExt = (BPointDeviceExt) ext;
            }

        }
        // Nothing is copied unless both sides have a point extension.
        if (masterDeviceExt != null && myDeviceExt!= null) {
            BControlPoint[] points = masterDeviceExt.getPoints();
            for ( int i=0; i< points.length; i++) {
                BControlPoint pt = points[i];
                String name = pt.getName();
                // Each point is added as a new copy under the master's point name, so the master
                // itself is left unchanged.
                myDeviceExt.add(name, pt.newCopy());
            }
        }
    }
    
    // Always returns false; callers learn nothing from the result.
    public boolean getTags() {
        boolean result = false;
        if (!getRanGetTags()) {
            // The library is opened by file name relative to this device's nav ord.
            sysLibRoot = selectsupport.getSupport().openLibrary( sysLibName, getNavOrd());
            if(sysLibRoot == null) {
                System.out.println("lib not opened successfully");
            } else {
                // The device-level entry is looked up first, cleaned, and applied to the device
                // before any point is tagged.
                String devTags = selectsupport.getSupport().
                        cleanTagList(this.getSystemTagsFromElecMeterLib());
                selectsupport.setSystemTagsFromLibrary(devTags, this);
                processPointsForTagging();
                // cleanUp runs only after both device and point tagging used the opened library.
                selectsupport.getSupport().cleanUp();
            }
           // Set even when the library failed to open, so a failed open is not retried on later
           // starts.
           setRanGetTags(true);
        }
        return result;
    }

    public void processPointsForTagging() {
        BDeviceExt[] exts = this.getDeviceExts();
        for (int k = 0; k < exts.length; k++) {
           if (exts[k] instanceof BPointDeviceExt) {
                BPointDeviceExt ex = (BPointDeviceExt)exts[k];
                // Make sure the control point nodes are loaded
                ex.loadSlots(); 
                ex.lease(3);
                BControlPoint[] points = ex.getPoints();
                this.addTagsToModbusPoints(points);

            }
        }
    }
    
    public void addTagsToModbusPoints(BControlPoint[] points) {
        XElem objnode = null;
        // The last element named "Objects" wins; if there is none, objnode stays null and is
        // passed on as is.
        XElem[] nodes = sysLibRoot.elems();
        for(int j = 0; j < nodes.length; j++) {
            if(nodes[j].name().equals("Objects")) {
                objnode = nodes[j];
            }
        }
        for(int k = 0; k < points.length; k++) {
            BControlPoint point = points[k];
            // Points without a Modbus proxy extension are skipped.
            if (!(point.getProxyExt() instanceof BModbusProxyExt)) continue;
            BModbusProxyExt proxyext = (BModbusProxyExt)point.getProxyExt();
            BFlexAddress addr = (BFlexAddress)proxyext.getDataAddress();
            // The library is looked up by the proxy's data address string.
            String strAddr = (String)addr.getAddress();
            String tags = selectsupport.checkPointWithLibraryRetry(strAddr, objnode,
                    JCI_ELEC_METER_LIBRARY_MODBUS);
            // The same tag string is parsed twice, once for value tags and once for marker tags,
            // and both lists are added to the point.
            String[] valueTagList = selectsupport.getSupport().parseTagList(tags, true);
            String[] markerTagList = selectsupport.getSupport().parseTagList(tags,false);
            selectsupport.getSupport().addTagsToPoint(markerTagList,
                    valueTagList, selectsupport.tds, point, null);
        }
    }

    //we need this one for the tags for modbus device
    public String getSystemTagsFromElecMeterLib() {
        XElem objnode = null;
        String tags = null;
        // The device-level library entry is looked up under this constant instead of a point
        // address.
        String instancenum = TEC_METER_LIB_DEVICE_BACOID;
        XElem[] nodes = sysLibRoot.elems();
        for(int j = 0; j < nodes.length; j++) {
            if(nodes[j].name().equals("Objects")) {
                objnode = nodes[j];
            }
        }
        // Uses the same "Objects" node and library kind as the point lookup in
        // addTagsToModbusPoints.
        tags = selectsupport.getSupport().checkDevicePointWithLibraryRetry(instancenum, objnode,
                    JCI_ELEC_METER_LIBRARY_MODBUS);
        return tags;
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
    protected BINavNode paletteRoot;
    // Palette master whose points are copied into an empty device; set by createGraphics.
    protected BJciModbusTCPDeviceEnergyMeterGV2 em3000Master;

    // Point extension that receives copied points; null until getMyDevExt finds one.
    protected BPointDeviceExt myDeviceExt;
    protected JciMeterSelectionSupportGV2 selectsupport;
    protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
    // Library kind passed to every device and point lookup.
    public static final int JCI_ELEC_METER_LIBRARY_MODBUS = 5;
    protected String sysLibName = "JCI-Elec-Meter.xml";
    // Root of the opened library; null until getTags opens it, and read by both tag lookups.
    XElem sysLibRoot;
}
