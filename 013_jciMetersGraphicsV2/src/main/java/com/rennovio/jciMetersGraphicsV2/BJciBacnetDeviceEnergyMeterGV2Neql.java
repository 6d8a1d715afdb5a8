/*
 * Gives a BACnet energy meter an alternate graphic. It reuses the parent's start-up, tagging and
 * point copying, and changes only how graphics are built. Because started() calls super.started(),
 * the parent's start calls this class's createGraphics override before its own getTags. That
 * override takes the master meter from the palette's Neql entry and looks for the graphic under a
 * file name with "-neql" added before the extension. The hidden ranAddGraphic flag set by the
 * parent still stops graphic creation once the main view has been added.
 */
package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType


public class BJciBacnetDeviceEnergyMeterGV2Neql extends com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2
{




  /**
   * Called when the component starts.
   */

  public void started() throws Exception {
    // The parent start builds the selection support, calls this class's createGraphics override
    // and then tags the points.
    try {
      super.started();
    } catch (Exception e){
      System.out.println(e.getMessage());
    }
  }


     /**
      * Returns false on every path, since result is never set.
      */
     public boolean createGraphics() {

         boolean result = false;
         if (!getRanAddGraphic()) {
             boolean haspts = hasPoints(this);
             if (!haspts) {
                 selectsupport.getInfoFromPalette();  // load meter info from the palette
                 // The Neql master of the palette (kind 4).
                 em2000Master = (BJciBacnetDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(JciMeterSelectionSupportGV2.EM2000Neql);  // get master meter in palette

                 getMyDevExt();
                 copyPointsFromMaster();

             }

             String myName = getName();
             BJciDeviceMixIn mi = (BJciDeviceMixIn) getMixIn(BJciDeviceMixIn.TYPE);
             // The lexicon text is read but not stored, so this override leaves the mixin's
             // graphics type unchanged.
             JciMeterSelectionSupportGV2.lex.getText("defaultgraphic.modern");

             String filename = devType + getMeterType() + devFunction + graphicFileType;
             // For example, "BacnetDeviceElectricMeter.px" becomes
             // "BacnetDeviceElectricMeter-neql.px".
             filename = appendToFileName(filename, NEQL_FILE_APPEND);
             String typ = viewOne + graphicFileType;
             if (mi != null) {
                 // An empty path leaves ranAddGraphic false, so the graphic is tried again on the
                 // next start.
                 String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
                 if (pxFile.length() > 0) {
                     BPxView newGraphic = mi.makeView("image.png", pxFile);
                     if (get(viewOne) == null) {
                         add(viewOne, newGraphic);
                         setRanAddGraphic(true);
                     }
                 }
                 String pxFileTot = "file:^Graphics/TotPoints.px";
                 BPxView newTot = mi.makeView("listView.png", pxFileTot);
                 if (get("Totalization") == null) {
                     add("Totalization", newTot);
                 }
                 mi.cleanUnusedPointsFromGraphic(this, myName, false, "G"); // this cleans up the single graphic for this device
                 mi.loadSlots();

                 String systype = mi.getSystemTypeOverride();
                 // When an override already exists, it is passed through toFriendly again instead
                 // of being kept as it is.
                 if (systype == null || systype.isEmpty()) {
                     BString st = BString.make(TextUtil.toFriendly(getMeterType() + devFunction));
                     mi.setSystemTypeOverride(st.toString());
                 } else {
                     mi.setSystemTypeOverride(BString.make(TextUtil.toFriendly(systype)).toString());
                 }


             }

         }
         return result;
     }

    /**
     * Adds "-" plus addon in front of the file extension, and returns the name unchanged when
     * addon is empty.
     */
    public String appendToFileName(String filename, String addon){
        String result = filename;
    if ( addon.length() == 0 || addon.equals("")) {
        return result;
    }
    else {
        // Uses the first dot, so a name with no dot, or with a dot only at index 0, comes back
        // unchanged.
        int extLoc = filename.indexOf(".");
        if (extLoc > 0) {
            String ext = filename.substring(extLoc);
            result = filename.replaceAll(ext, "-" + addon + ext);
        }
        return result;
    }

  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBacnetDeviceEnergyMeterGV2Neql.class);


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  /* the type of meter this is including electric, gas, water, etc.
   */

  protected String meterType="Electric";
  /**
   * These fields are read by this class's createGraphics, while inherited methods such as
   * getMeterType and getTags read the parent's fields of the same name.
   */
  protected String devType="BacnetDevice";
  protected  String viewOne="Graphic";  // name of the main graphic view
  protected String viewTwo="Graphic2";
  protected String devFunction="Meter";  // Files all have the word Meter in the name, not just the type of meter.
  protected String graphicFileType = ".px";
  /**
   * Suffix passed to appendToFileName; CLASSIC_FILE_APPEND is empty, so it would leave the name
   * unchanged.
   */
  protected static final String NEQL_FILE_APPEND = "neql";
  protected static final String CLASSIC_FILE_APPEND = "";
  protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
  public static final int JCI_ELEC_METER_LIBRARY = 4;
  protected String sysLibName = "JCI-Elec-Meter.xml";




}
