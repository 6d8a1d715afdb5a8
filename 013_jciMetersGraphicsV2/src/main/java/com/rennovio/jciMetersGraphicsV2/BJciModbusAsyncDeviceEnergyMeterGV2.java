/*
 * Builds and tags a Modbus energy meter device. On start it creates a selection-support helper and
 * connects it to the tag dictionary service, then creates graphics, then tags points. Graphic
 * creation copies points from the palette's master meter into a device that has none. It then
 * copies the system px file, adds the Graphic and Totalization views, prunes unused points and
 * sets the system type. Tagging opens the meter library, tags the device from its "-1" entry and
 * tags each Modbus point by its data address. selectsupport, em1000Master, myDeviceExt and
 * sysLibRoot are shared state, and each must be set by an earlier step before a later one reads
 * it.
 */
package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.tridium.modbusAsync.BModbusAsyncDevice;
import com.tridium.modbusCore.datatypes.BFlexAddress;
import com.tridium.modbusCore.point.BModbusProxyExt;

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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

@NiagaraType
@NiagaraProperties
        ({
                // These hidden flags persist with the component, so graphic creation and tagging
                // are not repeated on later starts once they have been set.
                @NiagaraProperty( name = "ranAddGraphic", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
                @NiagaraProperty( name = "ranGetTags", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN)
        })


public class BJciModbusAsyncDeviceEnergyMeterGV2 extends BModbusAsyncDevice
{


  public boolean getRanAddGraphic() {return getBoolean(ranAddGraphic);}
  public void setRanAddGraphic(boolean v) {setBoolean(ranAddGraphic, v, null);}
  public static final Property ranAddGraphic = newProperty(Flags.HIDDEN, false, null);


  public boolean getRanGetTags() {return getBoolean(ranGetTags);}
  public void setRanGetTags(boolean v) {setBoolean(ranGetTags, v, null);}
  public static final Property ranGetTags = newProperty(Flags.HIDDEN, false, null);


  /**
   * Called when the component starts: sets up tag support, tags the points
   * from the library and creates the graphics.
   */

  public void started() throws Exception {
    // An exception from the base start is printed and swallowed, so setup still runs.
    try {
      super.started();
    } catch (Exception e){
      System.out.println(e.getMessage());
    }

    // A new helper is made on each start; createGraphics, getTags and the tag methods all read it,
    // so it must exist before they are called.
    selectsupport = new com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2();
    boolean haveTDS = selectsupport.setTagDictionaryService();
    // Graphics are created before tagging, so points copied from the master on an empty device
    // are tagged from the library in the same start.
    createGraphics();

    // Tagging needs both the tag dictionary service and tag support; if either is missing,
    // ranGetTags stays false and tagging is attempted again on the next start.
    if (haveTDS ){
      boolean haveTagSupport = selectsupport.createTagSupport();
      if (haveTagSupport) {
        getTags();

      }

    }


  }

  /**
   * Get the meterType property.
   * Meter Type is combined with the device type and function to build the graphic file name,
   * for example ModbusDeviceElectricMeter.px
   * @see #meterType
   */


  public String getMeterType() {

    // Defaults to "Electric" and is used in the graphic file name and the system type.
    return meterType;
  }


  public void setMeterType(String s) { this.meterType = s;}

  // ptcnt is overwritten for each point extension, so the result depends on the last one found; a
  // device with no point extension returns false.
  public boolean hasPoints(BDevice d){
    boolean result = false;
    int ptcnt = 0;
    BDeviceExt[ ] exts = d.getDeviceExts();
    for (int i=0; i<exts.length; i++) {
      BDeviceExt ext = exts[i];
      if (ext instanceof BPointDeviceExt) {
        BPointDeviceExt deviceExt = (BPointDeviceExt) ext;
        ptcnt=deviceExt.getPoints().length;


      }
    }
    if (ptcnt > 0) result = true;
    return result;
  }

  // Stores the last point extension found in myDeviceExt, which copyPointsFromMaster adds to, and
  // reports whether any point extension was found.
  public boolean getMyDevExt(){
    boolean result = false;
    BDeviceExt[ ] exts = getDeviceExts();
    for (int i=0; i<exts.length; i++) {
      BDeviceExt ext = exts[i];
      if (ext instanceof BPointDeviceExt) {
        BPointDeviceExt deviceExt = (BPointDeviceExt) ext;
        result = true;
        this.myDeviceExt = deviceExt;
      }
    }
    return result;
  }

  // Needs em1000Master and myDeviceExt set first; if either device has no point extension, nothing
  // is copied.
  public void copyPointsFromMaster(){
    BDeviceExt[ ] masterExts = em1000Master.getDeviceExts();
    BPointDeviceExt masterDeviceExt = null;
    for (int i=0; i<masterExts.length; i++) {
      BDeviceExt ext = masterExts[i];
      if (ext instanceof BPointDeviceExt) {
        masterDeviceExt = (BPointDeviceExt) ext;
      }
    }
    if (masterDeviceExt !=null && this.myDeviceExt !=null){
      BControlPoint[] points = masterDeviceExt.getPoints();
      for (int i=0; i<points.length; i++){
        BControlPoint pt = points[i];
        String name = pt.getName();
        // Each master point is added as a new copy under the same name, so the palette master
        // keeps its own points.
        this.myDeviceExt.add(name, pt.newCopy());

      }
    }
  }

  // Returns true only when the graphic has not been added yet and the device has the mixin.
  public boolean createGraphics() {
      boolean result = false;
      if (!getRanAddGraphic()) {
          // Only a device with no points gets the master's points, so points already on the device
          // are kept.
          boolean haspts = hasPoints(this);
          if (!haspts) {
              selectsupport.getInfoFromPalette();  // load meter info from the palette
              // Kind 0 selects the Modbus master from the palette information loaded just before.
              em1000Master = (com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2) selectsupport.getMeterMaster(0);  // get master meter in palette

              getMyDevExt();
              copyPointsFromMaster();

          }

          String myName = getName();
          BJciDeviceMixIn mi = (BJciDeviceMixIn) getMixIn(BJciDeviceMixIn.TYPE);
          String graphtype = com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2.lex.getText("defaultgraphic.modern");
          if (mi != null) {
              mi.getResourceFileInfo().setGraphicsType(graphtype);
          }
          // For example, "ModbusDevice" + "Electric" + "Meter" + ".px" gives
          // "ModbusDeviceElectricMeter.px".
          String filename = devType + getMeterType() + devFunction + graphicFileType;
          String typ = viewOne + graphicFileType;
          if (mi != null) {
              // An empty path means no graphic view is added and ranAddGraphic stays false, so
              // this step runs again on the next start.
              String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
              if (pxFile.length() > 0) {
                  BPxView newGraphic = mi.makeView("image.png", pxFile);
                  // If a Graphic slot already exists, it is kept and the flag is not set here.
                  if (get(viewOne) == null) {
                      add(viewOne, newGraphic);
                      this.setRanAddGraphic(true);
                  }
              }

              String pxFileTot = "file:^Graphics/TotPoints.px";
              BPxView newTot = mi.makeView("listView.png", pxFileTot);
              // Totalization is added whenever it is missing, whether or not the main graphic was
              // added.
              if (get("Totalization") == null) {
                  add("Totalization", newTot);
              }

              mi.cleanUnusedPointsFromGraphic(this, myName, false, "G"); // this cleans up the single graphic for this device
              mi.loadSlots();


              // An override that is already set is left untouched; only a null or empty one is
              // filled in.
              if (mi.getSystemTypeOverride() == null || mi.getSystemTypeOverride().isEmpty()) {
                  BString st = BString.make(TextUtil.toFriendly(getMeterType() + devFunction));
                  mi.setSystemTypeOverride(st.toString());

              }
              result = true;
          }
      }
      return result;
  }

  // Runs at most once per component and always returns false.
  public boolean getTags() {
      boolean result = false;
      if (!getRanGetTags()) {
          // The opened library root is kept in sysLibRoot, because the device and point lookups
          // below read it.
          sysLibRoot = selectsupport.getSupport().openLibrary(sysLibName, getNavOrd());
          if (sysLibRoot == null) {
              System.out.println("lib not opened successfully");
          } else {
              String devTags = selectsupport.getSupport().cleanTagList(getSystemTagsFromElecMeterLib()); // Attempt to get system tags
              selectsupport.setSystemTagsFromLibrary(devTags, this);
              processPointsForTagging();  // calls object tagging functions
              selectsupport.getSupport().cleanUp();
          }
          // The flag is set even when the library failed to open, so tagging is not retried.
          setRanGetTags(true);
      }
      return result;
  }


  public void processPointsForTagging(){
    BDeviceExt[ ] exts = getDeviceExts();
    for (int k=0; k<exts.length; k++)
    {
      if (exts[k] instanceof BPointDeviceExt)
      {
        BPointDeviceExt ex = (BPointDeviceExt) exts[k];
        // The extension is loaded and leased before getPoints so its child points are available to
        // read.
        ex.loadSlots();
        ex.lease(3);
        BControlPoint[] points = ex.getPoints();
        addTagsToModbusPoints(points);   // checks library and sets or ignores points
      }
    }
  }

  public void addTagsToModbusPoints(BControlPoint[] points)
  {
    XElem objnode = null;
    XElem[] nodes = sysLibRoot.elems();

    // If more than one child is named "Objects", the last one wins; if there is none, objnode
    // stays null.
    for (int j = 0; j < nodes.length; j++)
    {
      if (nodes[j].name().equals("Objects"))
      {
        objnode = nodes[j];
      }
    }
    for (int k = 0; k < points.length; k++)   // loop through device points
    {
      BControlPoint point = points[k];
      // Points without a Modbus proxy extension are skipped.
      if (!(point.getProxyExt() instanceof BModbusProxyExt)) continue;
      BModbusProxyExt proxyext = (BModbusProxyExt)point.getProxyExt();
      BFlexAddress addr = proxyext.getDataAddress();
      String strAddr = addr.getAddress();
      // The data address string is the lookup key, searched in library kind 5.
      String tags = selectsupport.checkPointWithLibraryRetry(strAddr, objnode, JCI_ELEC_METER_LIBRARY_MODBUS);


      // The same tag string is parsed twice, once for value tags and once for marker tags.
      String[] valueTagList = selectsupport.getSupport().parseTagList(tags, true);  // value tags
      String[] markerTagList = selectsupport.getSupport().parseTagList(tags, false); // marker tags

      selectsupport.getSupport().addTagsToPoint(markerTagList, valueTagList, selectsupport.tds, point, null); // last parameter is null for no printout of tags as added

    }
  }



  public String getSystemTagsFromElecMeterLib()
  {
    XElem objnode = null;
    String tags = null;
    // "-1" is the key of the library's device-level entry, the same value as
    // TEC_METER_LIB_DEVICE_BACOID.
    String instancenum = "-1";

    XElem[] nodes = sysLibRoot.elems();

    for (int j = 0; j < nodes.length; j++)
    {
      if (nodes[j].name().equals("Objects"))
      {
        objnode = nodes[j];
      }
    }
    tags = selectsupport.getSupport().checkDevicePointWithLibraryRetry(instancenum, objnode, JCI_ELEC_METER_LIBRARY_MODBUS);
    return tags;

  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciModbusAsyncDeviceEnergyMeterGV2.class);


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  /* the type of meter this is including electric, gas, water, etc.
   */

  protected String meterType="Electric";
  // Used as the first part of the graphic file name.
  protected String devType="ModbusDevice";
  protected String viewOne="Graphic";  // name of the main graphic view
  protected String viewTwo="Graphic2";
  protected String devFunction="Meter";  // Files all have the word Meter in the name, not just the type of meter.
  protected String graphicFileType = ".px";
  protected BINavNode paletteRoot;
  // Set only when an empty device copies points from the palette master.
  protected BJciModbusAsyncDeviceEnergyMeterGV2 em1000Master;
  protected BPointDeviceExt myDeviceExt;
  protected JciMeterSelectionSupportGV2 selectsupport;
  protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
  // Library kind passed to both the device lookup and the point lookups.
  public static final int JCI_ELEC_METER_LIBRARY_MODBUS = 5;
  // Library file opened by getTags, relative to this device's nav ord.
  protected String sysLibName = "JCI-Elec-Meter.xml";
  protected XElem sysLibRoot;




}
