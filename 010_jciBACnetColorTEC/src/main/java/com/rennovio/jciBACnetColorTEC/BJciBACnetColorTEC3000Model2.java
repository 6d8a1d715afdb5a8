/*
 * Model 2 TEC 3000 device with the same start sequence as Model 1. It looks up the tag dictionary,
 * copies points from the Model2 palette template when the device has none, tags the device and its
 * points from the TEC-FanCoil library, then adds the graphic views. The hidden boolean properties
 * ranGetTags and ranAddGraphic are stored with the device. They keep tagging and the main graphic
 * from running again on later starts.
 */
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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
* class to hold the BACnet object model 2 device
 */

@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty(name = "ranAddGraphic", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
    @NiagaraProperty(name = "ranGetTags", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN)

  }
)
public class BJciBACnetColorTEC3000Model2
  extends BJciBACnetColorTEC3000
{

/*-------------------------------------------------------------------------------------------------
  *
  * PROPERTIES
  *
  *------------------------------------------------------------------------------------------------*/
  /*-------------------------------------------------------------------------------------------------
  * ranAddGraphic
  *-------------------------------------------------------------------------------------------------*/
  /**
   * Functional "true" means graphics added already
   */
  public final static Property ranAddGraphic =	newProperty(Flags.HIDDEN, false, null);
  public boolean getRanAddGraphic() { return getBoolean(ranAddGraphic) ;    }
  public void setRanAddGraphic(boolean v) { setBoolean(ranAddGraphic, v, null);    }

  /*-------------------------------------------------------------------------------------------------
  * ranGetTags
  *-------------------------------------------------------------------------------------------------*/
  /**
   * Functional "true" means tags have finished loading
   */
  public final static Property ranGetTags =	newProperty(Flags.HIDDEN, false, null);
  public boolean getRanGetTags() { return getBoolean(ranGetTags) ;    }
  public void setRanGetTags(boolean v) { setBoolean(ranGetTags, v, null);    }

/*-------------------------------------------------------------------------------------------------
  *
  * CONSTANTS
  *
  *------------------------------------------------------------------------------------------------*/

  public Type getType() { return TYPE; }
  public final static Type TYPE = Sys.loadType(BJciBACnetColorTEC3000Model2.class);

  @Override
  public void started() throws Exception
  {
    //call the master class to run all of the tasks not
    //specific to this model
    try
    {
      // Errors from the base start are printed, and the model steps still run.
      super.started();
    }
    catch(Exception e){ System.out.println(e.getMessage());  }

    //run the model specific tasks
    //set tag dictionary service
    setTagDictionaryService();
    // Copying runs only for a device with no points, so existing points are never doubled or
    // replaced.
    if(getPoints().getPoints().length <= 0)
    {
      // Palette, then master, then points: each step reads what the previous one stored.
      loadPaletteInfo();
      loadMaster();
      createPoints();
    }
    // Without the tag dictionary there is no support object, so getTags does nothing, but
    // createGraphics still runs.
    if(tds != null)
    {
      support = new BJciLibraryTaggingSupport();
      //add tags to the points and the device
      this.getTags();
    }
    else
    {
      System.out.println("tds is null");
      support = null;
    }
    //create graphic
    createGraphics();

  }

  /**
   * copy the points over to this device from the palette entry
   *
   */
  public boolean createPoints()
  {
    boolean result = false;
    // 2 is MODEL2; a missing Model2 template leaves the device without points and returns false.
    BJciBACnetColorTEC3000Model2 master = (BJciBACnetColorTEC3000Model2)getTECMaster(2);
    BValue copymaster = null;
    if(master != null)
    {
      // Points are taken from a copy of the master, so the palette template is left untouched.
      copymaster = master.newCopy();
      BBacnetPointDeviceExt masterpts = (BBacnetPointDeviceExt)((BBacnetDevice)copymaster).getPoints();
      BControlPoint [] points = masterpts.getPoints();
      for(int i =0; i < points.length; i++)
      {
        BControlPoint pt = points[i];
        BBacnetPointDeviceExt mypts = this.getPoints();
        // Each point's slot name is its display name escaped for use in a slot path.
        String name = SlotPath.escape(pt.getDisplayName(null));
        mypts.add(name, pt.newCopy());
      }
      result = true;
    }
    return result;
  }

   /**
   * Create a graphic for the device and make it the default view
   */
  public boolean createGraphics()
  {
    boolean result = false;
    if(getRanAddGraphic() == false)
    {
      String myName = this.getName();
      BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);
      // For example TEC3000 + Graphic + .px gives the source file TEC3000Graphic.px, and typ is
      // Graphic.px.
      String filename = devType + viewOne + graphicFileType;
      String typ = viewOne + graphicFileType;
      if(mi != null)
      {
        String graphtype = JciBacnetColorTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
        mi.getResourceFileInfo().setGraphicsType(graphtype);
        String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
        // No Graphic view is added when the copy gives an empty path.
        if(pxFile.length() > 0)
        {
          BPxView newGraphic = mi.makeView("image.png", pxFile);
          // The flag is set only when the Graphic view is added now, so an existing Graphic slot
          // leaves it false for the next start.
          if(get(viewOne) == null)
          {
            this.add(viewOne, newGraphic);
            this.setRanAddGraphic(true);
          }
        }
        //adds the totals view
        String pxFileTot = "file:^Graphics/TotPoints.px";
        BPxView newTot = mi.makeView("listView.png", pxFileTot);
        // Totalization is added whenever it is missing, whether or not the Graphic view was made.
        if(get("Totalization") == null)
          this.add("Totalization", newTot);
        mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");

        mi.loadSlots();
        // Here the mix-in is also leased before its system type override is read.
        mi.lease();
        String systype = mi.getSystemTypeOverride();
        // For an empty override the default FanCoil is stored; otherwise the current value is
        // stored in friendly form.
        if(systype == null || systype.equals(""))
        {
          //set the default systype override from this devices type
          BString st = BString.make(sysType);
          mi.setSystemTypeOverride(st.toString());
        }
        else
        {
          mi.setSystemTypeOverride(BString.make(TextUtil.toFriendly(systype)).toString());
        }

      }
    }
    return result;
  }

  public String getSystemTagsFromTECLib()
  {
    XElem objnode = null;
    String tags = null;
    // -1 selects the device-level entry rather than a point; it is looked up with TEC_3000_LIBRARY
    // under the last child named Objects.
    String instancenum = "-1";
    if(support != null && sysLibRoot != null)
    {
      XElem [] nodes = sysLibRoot.elems();
      for(int j=0; j<nodes.length; j++)
      {
        if(nodes[j].name().equals("Objects"))
          objnode = nodes[j];
      }
      tags = support.checkDevicePointWithLibraryRetry(instancenum, objnode, TEC_3000_LIBRARY);
    }
    return tags;
  }

  public boolean getTags()
  {
    boolean result = false;
    //add tags once
    if(getRanGetTags() == false && support != null)
    {
      // Opened relative to the device's ord; failure is only printed.
      sysLibRoot = support.openLibrary(sysLibName, getNavOrd());
      if(sysLibRoot == null)
      {
        System.out.println("lib not opened successfully");
      }
      else
      {
        // Device tags are applied before point tags, and cleanUp comes last.
        String devTags = support.cleanTagList(getSystemTagsFromTECLib());
        setSystemTagsFromLibrary(devTags);
        this.processPointsForTagging();
        support.cleanUp();
      }
      // Set even when the library failed to open, so a later start does not try again.
      setRanGetTags(true);
    }
    return result;
  }

  // Defaults for the graphic file prefix, the system type override and the tag library file.
  protected String devType = "TEC3000";
  protected String sysType = "FanCoil";
  protected String sysLibName = "TEC-FanCoil.xml";

}
