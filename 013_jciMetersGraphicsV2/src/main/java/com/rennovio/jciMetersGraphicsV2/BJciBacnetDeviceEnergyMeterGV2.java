package com.rennovio.jciMetersGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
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
                @NiagaraProperty( name = "ranAddGraphic", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
                @NiagaraProperty( name = "ranGetTags", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN)
        })


public class BJciBacnetDeviceEnergyMeterGV2 extends BBacnetDevice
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
    // A failure in the base start is only printed, so tagging and graphics still run after it.
    try {
      super.started();
    } catch (Exception e){
      System.out.println(e.getMessage());
    }
    selectsupport = new com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2();
    boolean haveTDS = selectsupport.setTagDictionaryService();   // make sure libraries loaded, etc.

     // Runs before tagging, so points copied here from the palette master are tagged from the
     // library in the same start.
     createGraphics();

    // Tagging needs both the tag dictionary service and tag support; without either, tags are
    // skipped but graphics are still created.
    if (haveTDS ){
      boolean haveTagSupport = selectsupport.createTagSupport(); // get tag support object
      if (haveTagSupport) {
        getTags();
      }
    }

  }

  /**
   * Get the meterType property.
   * Meter Type is combined with the device type and function to build the graphic file name,
   * for example BacnetDeviceElectricMeter.px
   * @see #meterType
   */


  public String getMeterType() {

    return meterType;
  }


  public void setMeterType(String s) { this.meterType = s;}

  // Only the count from the last point extension found is kept, so an earlier extension with
  // points does not make this true.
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

  // Keeps the last point extension found in myDeviceExt; returns false and leaves myDeviceExt as
  // it was when there is none.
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

  // Needs em2000Master set first; with no point extension on either side nothing is copied. Points
  // are added under their master names, so a name already present here would collide.
  public void copyPointsFromMaster(){
    BDeviceExt[ ] masterExts = em2000Master.getDeviceExts();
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
        this.myDeviceExt.add(name, pt.newCopy());

      }
    }
  }
  // Runs once per device: ranGetTags is set even when the library fails to open, so a failed open
  // is not retried. Always returns false.
  public boolean getTags()
  {
    boolean result = false;
    if (!getRanGetTags()) {
      sysLibRoot = selectsupport.getSupport().openLibrary(sysLibName, getNavOrd());
      if (sysLibRoot==null) {
        System.out.println("lib not opened successfully");
      }
      else {
        // Device-level tags are looked up under the library device id "-1" before the points are
        // tagged.
        String devTags = selectsupport.getSupport().cleanTagList(getSystemTagsFromElecMeterLib()); // Attempt to get system tags
        selectsupport.setSystemTagsFromLibrary(devTags, this);
        processPointsForTagging();  // calls object tagging functions
        // Called only after a successful open, after all points are tagged.
        selectsupport.getSupport().cleanUp();
      }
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
        // Slots are loaded and the extension leased before reading points so the point list is
        // populated.
        ex.loadSlots();
        ex.lease(3);
        BControlPoint[] points = ex.getPoints();
        addTagsToBacnetPoints(points);   // checks library and sets or ignores points
      }

    }
  }

  public void addTagsToBacnetPoints(BControlPoint[] points)
  {
    XElem objnode = null;
    // If there are several "Objects" elements the last one is used; with none, objnode stays null
    // and is passed on as null.
    XElem[] nodes = sysLibRoot.elems();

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
      // Points without a BACnet proxy extension are skipped.
      if (!(point.getProxyExt() instanceof BBacnetProxyExt)) continue;
      BBacnetProxyExt proxyext = (BBacnetProxyExt)point.getProxyExt();
      BBacnetObjectIdentifier boi = proxyext.getObjectId();
      int instancenum = boi.getInstanceNumber();
      // Points are matched to the library by BACnet object instance number.
      String tags = selectsupport.checkPointWithLibraryRetry(instancenum, objnode, JCI_ELEC_METER_LIBRARY);


      // The same tag string is parsed twice: once for value tags, once for marker tags.
      String[] valueTagList = selectsupport.getSupport().parseTagList(tags, true);  // value tags
      String[] markerTagList = selectsupport.getSupport().parseTagList(tags, false); // marker tags

      selectsupport.getSupport().addTagsToPoint(markerTagList, valueTagList, selectsupport.tds, point, null); // last parameter is null for no printout of tags as added

    }
  }



  public String getSystemTagsFromElecMeterLib()
  {
    XElem objnode = null;
    String tags = null;
    String instancenum = "-1";

    XElem[] nodes = sysLibRoot.elems();

    for (int j = 0; j < nodes.length; j++)
    {
      if (nodes[j].name().equals("Objects"))
      {
        objnode = nodes[j];
      }
    }
    tags = selectsupport.getSupport().checkDevicePointWithLibraryRetry(instancenum, objnode, JCI_ELEC_METER_LIBRARY);
    return tags;

  }


  // Does the whole job only while ranAddGraphic is false, and always returns false.
  public  boolean createGraphics() {
    boolean result = false;
    if (!getRanAddGraphic()) {
      boolean haspts = hasPoints(this);
      // A device with no points gets a copy of the master meter's points from the palette, taken
      // at index 1 and cast to this class.
      if (!haspts) {
        selectsupport.getInfoFromPalette();  // load meter info from the palette
        em2000Master = (BJciBacnetDeviceEnergyMeterGV2) selectsupport.getMeterMaster(1);  // get master meter in palette

        getMyDevExt();
        copyPointsFromMaster();

      }

      String myName = getName();
      BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);
        String graphtype = com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2.lex.getText("defaultgraphic.modern");
        if (mi != null) {
            mi.getResourceFileInfo().setGraphicsType(graphtype);
        }
        // With the defaults this gives "BacnetDevice" + "Electric" + "Meter" + ".px" =
        // "BacnetDeviceElectricMeter.px".
        String filename = devType + getMeterType() + devFunction + graphicFileType;
        System.out.println("filename is " + filename );
        String typ = viewOne + graphicFileType;
        if (mi != null) {
            String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
            // ranAddGraphic is set only when a px file came back and the "Graphic" slot was empty,
            // so other outcomes repeat this on the next start.
            if (pxFile.length() > 0) {
                BPxView newGraphic = mi.makeView("image.png", pxFile);
                if (get(viewOne) == null) {
                    add(viewOne, newGraphic);
                    this.setRanAddGraphic(true);
                }
            }
            String pxFileTot = "file:^Graphics/TotPoints.px";
            BPxView newTot = mi.makeView("listView.png", pxFileTot);
            // Added on a pass that reaches here with a mixin when the slot is not yet present, even
            // when the main graphic was not added.
            if (get("Totalization") == null) {
                add("Totalization", newTot);
            }
            System.out.println("about to call clean");
            mi.cleanUnusedPointsFromGraphic(this, myName, false, "G"); // this cleans up the single graphic for this device
            mi.loadSlots();
            String systype = mi.getSystemTypeOverride();
            // With no override set, "Electric" + "Meter" is turned into a friendly name; an
            // existing override is passed through the friendly conversion again.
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



  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBacnetDeviceEnergyMeterGV2.class);


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  /* the type of meter this is including electric, gas, water, etc.
   */

  protected String meterType="Electric";
  protected String devType="BacnetDevice";
  protected String viewOne="Graphic";  // name of the main graphic view
  protected String viewTwo="Graphic2";
  protected String devFunction="Meter";  // Files all have the word Meter in the name, not just the type of meter.
  protected String graphicFileType = ".px";
  protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
  public static final int JCI_ELEC_METER_LIBRARY = 4;

  // Kept for the naming scheme; meters use neither value.
  protected String graphicTypeOrig = "Name"; /// Not used for meters
  protected String graphicTypeNeql = "Tags"; /// Not used for meters
  protected String sysLibName = "JCI-Elec-Meter.xml";
  protected BINavNode paletteRoot;
  protected BJciBacnetDeviceEnergyMeterGV2 em2000Master;
  protected BPointDeviceExt myDeviceExt;
  protected JciMeterSelectionSupportGV2 selectsupport;
  protected XElem sysLibRoot;






}
