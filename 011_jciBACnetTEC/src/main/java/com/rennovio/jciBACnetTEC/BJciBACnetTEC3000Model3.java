package com.rennovio.jciBACnetTEC;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciBACnetTEC.utilities.JciBacnetTEC3000SelectionSupport;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.appliance.BJCIOptions;

import javax.baja.agent.BPxView;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 *
 * BACnet TEC 3000 device model.
 * 
 *  Model 3    : Roof Top
 *  
 *  ranAddGraphic boolean (hidden) property to hold the status of adding a graphic
 *  ranGetTags   boolean (hidden) property to hold the status of getting the tags from a library file
 *  
 */
@NiagaraType
@NiagaraProperties(
{
    @NiagaraProperty(name="ranAddGraphic", type="boolean", defaultValue="false",flags = Flags.HIDDEN),
    @NiagaraProperty(name="ranGetTags", type="boolean", defaultValue="false",flags = Flags.HIDDEN)
})

public class BJciBACnetTEC3000Model3 extends BJciBACnetTEC3000
{
  public static final Property ranAddGraphic = newProperty(Flags.HIDDEN, false,null); 
  public boolean getRanAddGraphic(){
    return getBoolean(ranAddGraphic); 
  }
  public void setRanAddGraphic(boolean v){ 
    setBoolean(ranAddGraphic, v, null); 
  }

  public static final Property ranGetTags = newProperty(Flags.HIDDEN, false,null); 
  public boolean getRanGetTags(){
    return getBoolean(ranGetTags); 
  }
  public void setRanGetTags(boolean v){ 
    setBoolean(ranGetTags, v, null); 
  }
  
  /* ----------------------------------------------------------------
   * Constructor
   * ---------------------------------------------------------------- */
 
  public BJciBACnetTEC3000Model3() { 
  }

  @Override
  public Type getType() { 
    return TYPE; 
  }
  
  public static final Type TYPE = Sys.loadType(BJciBACnetTEC3000Model3.class);
  
  /**
   * Override to create the points from the palette master when the device has none,
   * to add a graphic to this device if it does not already have one,
   * and to initialize tagging and get the tags.
   * Exceptions from the super class start are only printed.
   */
  @Override
  public void started() throws Exception
  {
    try
    {
      // A failure in the super class start is printed and ignored, so points, tags and graphics
      // are still attempted.
      super.started();
    }
    catch (Exception e)
    {  
      System.out.println(e.getMessage());
    }
    System.out.println("in tec3000 model 3 started method");
    setTagDictionaryService();
    // Points are only built from the master when the device has none, so a restart keeps any
    // existing points.
    if (getPoints().getPoints().length <= 0 )
    {
      System.out.println("no points");
      loadPaletteInfo();
      loadMaster();
      createPoints();
    }
    // Tagging needs tds, which setTagDictionaryService sets just above. When tagging on import is
    // off, support is null and getTags does nothing.
    if (tds != null)
    {
      boolean tagPts = BJCIOptions.make().getTagOnImport();
      if (tagPts)
      {
        support = new BJciLibraryTaggingSupport();
      }
      else
      {
        support = null;
      }
      getTags();
    }
    else
    {
      System.out.println("tds is null");
    }
    createGraphics();
  }
  

    
  public boolean createPoints()
  {
    boolean result = false;
    // MODEL3 maps to model3Master, the Model 3 (roof top) master; a null master makes the method
    // return false.
    BJciBACnetTEC3000Model3 master = (BJciBACnetTEC3000Model3)getTECMaster(MODEL3);
    BValue copymaster = null;
    if (master != null)
    {
      // The points are read from a copy of the master, and each point is copied again before it is
      // added, so the palette master itself is never changed.
      copymaster = master.newCopy();
      BBacnetPointDeviceExt masterpts = ((BBacnetDevice)copymaster).getPoints();
      
      BControlPoint[] points = masterpts.getPoints();
      System.out.println("number of points is "+ points.length);
      for (int i = 0; i < points.length; i++)
      {
        //get an instance of the control point
        BControlPoint pt = points[i];
        BBacnetPointDeviceExt mypts = this.getPoints();
        // Slot names come from display names escaped by SlotPath. Two points whose escaped names
        // match would collide in add.
        String name = SlotPath.escape(pt.getDisplayName(null));
        mypts.add(name, pt.newCopy());
      }
      result = true;
    }
    return result;
  }
  
  public boolean createGraphics()
  {
    boolean result = false;
    // ranAddGraphic becomes true only when a new graphic is added under viewOne. Until then every
    // start runs this block again, including the Totalization view, which is added only if missing.
    if (!getRanAddGraphic())
    {
      String myName = this.getName();
      BJciDeviceMixIn mi = (BJciDeviceMixIn)this.getMixIn(BJciDeviceMixIn.TYPE);
      String filename = this.devType + viewOne + graphicFileType;
      System.out.println("filename is "+ filename);
      String graphtype = JciBacnetTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
      String typ = viewOne + graphicFileType;
      if (mi != null)
      {
        mi.getResourceFileInfo().setGraphicsType(graphtype);
        String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
        // An empty result from copySystemPxFile means no px file was made, so no view is built.
        if (pxFile.length() > 0)
        {
          BPxView newGraphic = mi.makeView("image.png", pxFile);

          // An existing viewOne slot is kept, and in that case the flag stays false.
          if (get(viewOne) == null)
          {
            add(viewOne, newGraphic);
            setRanAddGraphic(true);
          }
        }
        String pxFileTot = "file:^Graphics/TotPoints.px";
        BPxView newTot = mi.makeView("listView.png", pxFileTot);
        if (get("Totalization") == null)
        {
          add("Totalization", newTot);
        }
        mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
        mi.loadSlots();
        String systype = mi.getSystemTypeOverride();
        // A non-empty override is kept but rewritten in friendly form. Otherwise the model's
        // sysType, RoofTop, is used.
        if (systype != null && !systype.equals(""))
        {
          mi.setSystemTypeOverride(BString.make(TextUtil.toFriendly(systype)).toString());
        }
        else
        {
          BString st = BString.make(sysType);
          mi.setSystemTypeOverride(st.toString())  ;
        } 
      }
    }
    // Always returns false.
    return result;
  } 
  
  public String getSystemTagsFromTECLib()
  {
    XElem objnode = null;
    String tags = null;
    String instancenum = "-1";
    
    // When there are several "Objects" elements, the last one wins. If there is none, objnode
    // stays null and is still passed on. The instance number "-1" and 3 retries are passed as they
    // stand.
    if (support != null && sysLibRoot != null)
    {
      XElem[] nodes = sysLibRoot.elems();
      for (int j = 0; j < nodes.length; j++)
      {
        if (nodes[j].name().equals("Objects"))
        {
          objnode = nodes[j];
        }
      }
      tags = support.checkDevicePointWithLibraryRetry(instancenum, objnode, TEC_3000_LIBRARY);
    }
    return tags;
  }
  
  /**
   * Get the system type tags from the library and tag the points.
   * If the library cannot be opened, no tags are set.
   */
  public boolean getTags()
  {
    boolean result = false;
    // ranGetTags is set even when the library fails to open, so tagging is tried only once per
    // device and is not retried on later starts.
    if (!getRanGetTags() && (support != null))
    {
      sysLibRoot = support.openLibrary(sysLibName, this.getNavOrd());
      if (sysLibRoot == null)
      {
        System.out.println("lib not opened successfully");
      }
      else
      {
        System.out.println("lib opened successfully");
        String devTags = support.cleanTagList(getSystemTagsFromTECLib());
        System.out.println("Found device tags " + devTags);
        setSystemTagsFromLibrary(devTags);
        processPointsForTagging();
        support.cleanUp();
      }
      setRanGetTags(true);
    }
    // Always returns false.
    return result;
  }
  
  // devType and viewOne plus graphicFileType form the system px file name. sysLibName is the tag
  // library file opened in getTags.
  protected String devType = "TEC3000";
  protected String sysType = "RoofTop";
  protected String sysLibName = "TEC-RoofTop.xml";
}
