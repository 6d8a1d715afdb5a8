package com.rennovio.jciBACnetColorTEC;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;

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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 * Model 3 (rooftop) device: copies points from a master device, adds library tags and creates its
 * graphic.
 */
@NiagaraType
@NiagaraProperties(
{
  // Both flags are stored on the component, so tagging and graphic setup run only once, not on
  // every restart.
  @NiagaraProperty(
    name = "ranAddGraphic",
    type = "boolean",
    defaultValue = "false",
    flags = 4,
    facets = {}
  ),
  @NiagaraProperty(
    name = "ranGetTags",
    type = "boolean",
    defaultValue = "false",
    flags = 4,
    facets = {}
  )
})
public class BJciBACnetColorTEC3000Model3 extends BJciBACnetColorTEC3000
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3(226078709)3.0$ @*/

  //region Property "ranAddGraphic"

  /**
   * Slot for the {@code ranAddGraphic} property.
   * @see #getRanAddGraphic
   * @see #setRanAddGraphic
   */
  public static final Property ranAddGraphic = newProperty(4, false, null);

  /**
   * Get the {@code ranAddGraphic} property.
   * @see #ranAddGraphic
   */
  public boolean getRanAddGraphic() { return getBoolean(ranAddGraphic); }

  /**
   * Set the {@code ranAddGraphic} property.
   * @see #ranAddGraphic
   */
  public void setRanAddGraphic(boolean v) { setBoolean(ranAddGraphic, v, null); }

  //endregion Property "ranAddGraphic"

  //region Property "ranGetTags"

  /**
   * Slot for the {@code ranGetTags} property.
   * @see #getRanGetTags
   * @see #setRanGetTags
   */
  public static final Property ranGetTags = newProperty(4, false, null);

  /**
   * Get the {@code ranGetTags} property.
   * @see #ranGetTags
   */
  public boolean getRanGetTags() { return getBoolean(ranGetTags); }

  /**
   * Set the {@code ranGetTags} property.
   * @see #ranGetTags
   */
  public void setRanGetTags(boolean v) { setBoolean(ranGetTags, v, null); }

  //endregion Property "ranGetTags"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBACnetColorTEC3000Model3.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    /**
     * Called when the component is started. Sets up points, tags and the
     * graphic for the device.
     */
    public void started()
      throws Exception
    {
      try
      {
        // Problems in the parent start are printed and swallowed so that point, tag and graphic
        // setup still run.
        super.started();
      } catch (Exception e)
      {
       System.out.println(e.getMessage());
      }
      
      // set the tag type to be a Dictionary Service
      setTagDictionaryService();
      //set master
      if(this.getPoints().getPoints().length <=0 ){
        // Points are built only when the device has none, so a restart never duplicates them. The
        // palette and master are loaded first because createPoints reads the master.
        loadPaletteInfo();
        loadMaster();
        this.createPoints();
      }
      // Tagging runs only when the tag dictionary service was found; with no service, support is
      // set to null and getTags does nothing.
      if(tds != null)
        {
          this.support = new BJciLibraryTaggingSupport();
          getTags();
        }
        else
        {
          System.out.println("tds is null");
          this.support = null;
        }
        // Runs after tagging whatever the tagging result.
        this.createGraphics();
    }

    // Copies every point of the Model 3 master into this device under its escaped display name.
    // Returns true only when a master exists; with no master nothing is added.
    public boolean createPoints()
  {
    boolean result = false;
    BJciBACnetColorTEC3000Model3 master = (BJciBACnetColorTEC3000Model3)this.getTECMaster(MODEL3);
    BValue copymaster = null;
      // copy each of the master's points into this device
      if(master != null)
      {
        //this is a Model 3 rooftop
        copymaster = master.newCopy();
        BBacnetPointDeviceExt masterpts = ((BBacnetDevice)copymaster).getPoints();
        BControlPoint[] points = masterpts.getPoints();
        for (int i = 0; i < points.length; i++)
        {
          BControlPoint pt = points[i];
                BBacnetPointDeviceExt mypts = this.getPoints();
                // Display names can hold characters that are not allowed in slot names, so they
                // are escaped first.
                String name = SlotPath.escape(pt.getDisplayName(null));
                mypts.add(name, pt.newCopy());
        }
        result = true;
      }
    
    return result;
  }

  


    // Copies the TEC3000 system Px file for this device and adds it as the view slot. It also adds
    // a Totalization list view, prunes unused graphic points and applies the system type override.
    // Always returns false.
    public boolean createGraphics()
    {
      boolean result = false;
      if(!getRanAddGraphic()) {
      String myName = this.getName();

      BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);


       // Create the Graphic view
       String filename = devType+viewOne+graphicFileType;
       String typ = viewOne+graphicFileType;
       String slot = viewOne;
       if(mi != null)
        {
          // get the graphics type from the language file
          String graphtype = JciBacnetColorTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
          // The graphics type has to be set before copySystemPxFile, which reads the mix-in's
          // resource file info.
          mi.getResourceFileInfo().setGraphicsType(graphtype);
          String pxFile = mi.copySystemPxFile( filename, myName, "G", getNavOrd(),this,null,typ );
          if(pxFile.length() > 0)
          {
           BPxView newGraphic = mi.makeView("image.png", pxFile);
           // The view is only added, and the flag only set, when the slot is empty, so an existing
           // graphic is kept.
           if(this.get(slot) == null)
           {
              // add the graphic to the slot
            this.add(slot, newGraphic);
            setRanAddGraphic(true);
            }
            }

            String pxFileTot = "file:^Graphics/TotPoints.px";
            BPxView newTot = mi.makeView("listView.png", pxFileTot);
            if(this.get("Totalization") == null)
              this.add("Totalization", newTot);

            
         // Delete unused points:
         mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");

           // make sure that the slots are up-to-date
        mi.loadSlots();
            String systype = mi.getSystemTypeOverride();
            // An empty override falls back to sysType; an existing override is only reformatted
            // with toFriendly.
            if(systype == null || systype.equals(""))
              {
              BString st = BString.make(sysType);
              mi.setSystemTypeOverride(st.toString());
            }
            else
            {
              systype = TextUtil.toFriendly(systype);
              mi.setSystemTypeOverride(BString.make(systype).toString());
            }
            
      }
    }
      
    return result;
    }
    
    // Looks up device-level tags in the "Objects" node of the opened library, with up to 3
    // retries. Returns null when support or the library is missing. If several "Objects" nodes
    // exist, the last one is used.
    public String getSystemTagsFromTECLib()
  {
    XElem objnode = null;
    String tags = null;
        // Instance "-1" selects the device entry, not one point.
        String instancenum = "-1";

    if(this.support != null && sysLibRoot != null)
    {
      XElem[] nodes = sysLibRoot.elems();

      // find the Objects node
      for (int j = 0; j < nodes.length; j++)
      {
        if(nodes[j].name().equals("Objects")){
           objnode = nodes[j];
        }
      }
      tags = support.checkDevicePointWithLibraryRetry(instancenum,objnode,TEC_3000_LIBRARY);
    }
    
    return tags;
  }
  
  // Opens the library, applies device tags, then tags points, then releases the library. The flag
  // is set even when opening fails, so no retry happens on a later start. Always returns false.
  public boolean getTags() {
    boolean result = false;
    // first check if this method has been called before
           if(!getRanGetTags() && this.support != null )
           {
              sysLibRoot = support.openLibrary(sysLibName, getNavOrd());
        if(sysLibRoot == null)
        {
          System.out.println("lib not opened successfully");
        }
        else
        {
          String devTags = support.cleanTagList(getSystemTagsFromTECLib());
          this.setSystemTagsFromLibrary(devTags);
          // this does the point tag additions
          processPointsForTagging();
          support.cleanUp();
        }
              this.setRanGetTags(true);
            }
        return result;
  }

  // These fields hide the parent's fields of the same name; code in this class reads these values.
  protected String devType = "TEC3000";
  protected String sysType = "RoofTop";
  protected String sysLibName = "TEC-RoofTop.xml";
}
