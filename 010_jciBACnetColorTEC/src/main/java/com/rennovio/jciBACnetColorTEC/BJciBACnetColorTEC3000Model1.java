/*
 * Model 1 TEC 3000 device that, on start, fills itself from the palette template when it has no
 * points, tags itself and its points from the TEC-FanCoil library, and adds its graphic views.
 * started runs the steps in a fixed order: tag service lookup, point copy, tagging through
 * getTags, then createGraphics, so copied points exist before they are tagged. Two hidden boolean
 * properties record that tagging and the main graphic were done. Because they are properties, they
 * are saved with the device and stop that work from running again.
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
 *  This is a class to hold some shared BACnet code Object
 */

@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty(name = "ranAddGraphic", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
    @NiagaraProperty(name = "ranGetTags", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN)

  }
)
public class BJciBACnetColorTEC3000Model1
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
  public final static Type TYPE = Sys.loadType(BJciBACnetColorTEC3000Model1.class);

  @Override
  public void started() throws Exception
  {
    //call the master class to run all of the tasks not
    //specific to this model
    try
    {
      // A failure in the base start is only printed, so the model steps below still run.
      super.started();
    }
    catch(Exception e){ System.out.println(e.getMessage());  }

    //run the model specific tasks
    //set tag dictionary service
    setTagDictionaryService();
    // Points are copied from the template only when the device has none, so a device that already
    // holds points keeps them on every restart.
    if(getPoints().getPoints().length <= 0)
    {
      System.out.println("no points");
      // Order matters: the palette must be found before loadMaster, and the master before
      // createPoints.
      loadPaletteInfo();
      loadMaster();
      createPoints();
    }
    // support is made only when the tag dictionary was found; while it is null, getTags returns at
    // once.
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
    // 1 is MODEL1, so this is the Model1 template from the palette's Imperial folder; with none,
    // nothing is copied and false is returned.
    BJciBACnetColorTEC3000Model1 master = (BJciBACnetColorTEC3000Model1)getTECMaster(1);
    BValue copymaster = null;
    if(master != null)
    {
      // The master is copied first and each of its points copied again, so the palette template
      // itself is never added to this device.
      copymaster = master.newCopy();
      BBacnetPointDeviceExt masterpts = (BBacnetPointDeviceExt)((BBacnetDevice)copymaster).getPoints();
      BControlPoint [] points = masterpts.getPoints();
      for(int i =0; i < points.length; i++)
      {
        BControlPoint pt = points[i];
        BBacnetPointDeviceExt mypts = this.getPoints();
        // Slot names come from the escaped display name, for example Zone Temp becomes
        // Zone$20Temp.
        String name = SlotPath.escape(pt.getDisplayName(null));
        mypts.add(name, pt.newCopy());
      }
      result = true;
    }
    return result;
  }

  public boolean getTags()
  {
    boolean result = false;
    //add tags once
    if(getRanGetTags() == false && support != null)
    {
      // The library file is opened relative to this device's ord; if it does not open, no tags are
      // added, but the flag below is still set, so tagging is not tried again.
      sysLibRoot = support.openLibrary(sysLibName, getNavOrd());
      if(sysLibRoot != null)
      {
        // Device tags come first, then the points' tags; cleanUp runs last, after both have used
        // the library.
        String devTags = support.cleanTagList(getSystemTagsFromTECLib());
        setSystemTagsFromLibrary(devTags);
        this.processPointsForTagging();
        support.cleanUp();
      }
      setRanGetTags(true);
    }
    return result;
  }

  public String getSystemTagsFromTECLib()
  {
    XElem objnode = null;
    String tags = null;
    // The device entry is looked up under instance number -1 inside the library's Objects element;
    // the result is null when support or the library is missing.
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
      // For example TEC3000 + Graphic + .px gives TEC3000Graphic.px as the source file, while typ
      // is just Graphic.px.
      String filename = devType + viewOne + graphicFileType;
      String typ = viewOne + graphicFileType;
      if(mi != null)
      {
        String graphtype = JciBacnetColorTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
        mi.getResourceFileInfo().setGraphicsType(graphtype);
        // An empty path means no px file was copied, and then no Graphic view is added.
        String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
        if(pxFile.length() > 0)
        {
          BPxView newGraphic = mi.makeView("image.png", pxFile);
          // The flag is set only when the Graphic view is newly added here; if that slot already
          // exists the flag stays false and this runs again on the next start.
          if(get(viewOne) == null)
          {
            add(viewOne, newGraphic);
            setRanAddGraphic(true);
          }
        }
        //adds the totals view
        String pxFileTot = "file:^Graphics/TotPoints.px";
        BPxView newTot = mi.makeView("listView.png", pxFileTot);
        // The Totalization view is added when missing whenever the Graphic flag is still false,
        // including when no Graphic view was made.
        if(get("Totalization") == null)
          add("Totalization", newTot);
        mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");

        // With no override set, the class default FanCoil is stored; otherwise the existing value
        // is stored again in the friendly form made by TextUtil.toFriendly.
        mi.loadSlots();
        String systype = mi.getSystemTypeOverride();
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

  // Read by createGraphics and getTags for the graphic file prefix, the default system type and
  // the tag library name.
  protected String devType = "TEC3000";
  protected String sysType = "FanCoil";
  protected String sysLibName = "TEC-FanCoil.xml";
}
