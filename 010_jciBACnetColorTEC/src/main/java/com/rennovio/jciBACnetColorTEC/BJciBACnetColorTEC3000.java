/*
 * Shared base for the TEC 3000 BACnet device types: it finds this module's palette, picks template
 * devices from it, and tags a device and its points from an XML library. Subclasses call
 * loadPaletteInfo before loadMaster, because loadMaster reads paletteRoot, and then use
 * getTECMaster to copy points. Tagging needs three things set first: tds from
 * setTagDictionaryService, support, and sysLibRoot. setSystemTagsFromLibrary tags the device
 * itself. processPointsForTagging walks each point extension and hands its points to
 * addTagsToBacnetPoints. All of this state lives in protected fields that the subclasses fill in
 * from started.
 */
package com.rennovio.jciBACnetColorTEC;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.xml.XElem;

/**
 *  This is an abstract class to hold some shared BACnet code Object
 */
@NiagaraType
public abstract class BJciBACnetColorTEC3000
  extends BBacnetDevice
{

  public Type getType() { return TYPE; }
  public final static Type TYPE = Sys.loadType(BJciBACnetColorTEC3000.class);

    /**
    * load the palette info for the building blocks
    *
    */
  public void loadPaletteInfo()
  {
    try
    {
      // getClass gives the runtime subclass, so the palette comes from whichever module holds the
      // concrete device type.
      BModule meterModule = Sys.getModuleForClass(getClass());
      paletteRoot = meterModule.getNavChild("module.palette");
    }
    catch(Exception e)
    {
      // A failed lookup is only printed, and paletteRoot keeps its earlier value, often null, so
      // loadMaster then returns false.
      e.printStackTrace();
    }
  }

  /**
   * load the master object info so we can copy from this when the user adds a new one
   */
  public boolean loadMaster()
  {
    boolean result = false;
    // Returns true whenever the palette was found, even if no master of any model turned up;
    // getTECMaster then gives null for that model.
    if(paletteRoot != null)
    {
      // Walks three levels: the palette's children, their children named Imperial in any letter
      // case, and the children of those, which are checked against the three model type names.
      BINavNode [] kids=paletteRoot.getNavChildren();
      for(int j=0; j<kids.length; j++)
      {
        BINavNode kid = kids[j];
        BINavNode [] k=kid.getNavChildren();
        for(int w=0; w<k.length; w++)
        {
          BINavNode kk = k[w];
          if(kk.getNavName().equalsIgnoreCase("Imperial"))
          {
            //masters are matched by type name, keeping the first one found
            BINavNode [] newkids = kk.getNavChildren();
            for(int x=0; x<newkids.length; x++)
            {
              BINavNode newkid = newkids[x];
              if(ReflectUtils.isType((BObject)newkid,("JciBACnetColorTEC3000Model1")))
              {
                if(model1Master == null)
                  model1Master = (BJciBACnetColorTEC3000Model1)newkid;
              }
              if(ReflectUtils.isType((BObject)newkid,("JciBACnetColorTEC3000Model2")))
              {
                if(model2Master == null)
                  model2Master = (BJciBACnetColorTEC3000Model2)newkid;
              }
              if(ReflectUtils.isType((BObject)newkid,("JciBACnetColorTEC3000Model3")))
              {
                if(model3Master == null)
                  model3Master = (BJciBACnetColorTEC3000Model3)newkid;
              }
            }
          }
        }
      }
      result = true;
    }
    return result;
  }

  /**
   * Maps MODEL1 to MODEL3 onto the cached masters; any other number, or a model that loadMaster
   * did not find, gives null.
   */
  public BJciBACnetColorTEC3000 getTECMaster(int modelnum)
  {
    switch(modelnum)
    {
      case MODEL1:
      { return model1Master; }
      case MODEL2:
      { return model2Master; }
      case MODEL3:
      { return model3Master; }
      default:
      { return null; }
    }
  }

  protected void setSystemTagsFromLibrary(String tags)
  {
    // Nothing happens for a null or empty list or before support is created; tds should already be
    // set by setTagDictionaryService, since every dictionary lookup passes it.
    if (tags != null && tags.length() > 0 && this != null && support != null)
    {
      // The same string is parsed twice: true yields the value entries, false the marker entries.
      String valueTagList[] = support.parseTagList(tags, true);
      String markerTagList[] = support.parseTagList(tags, false);
      BINavNode meterParent =(BINavNode)this;
      if(meterParent != null)
      {
        if(markerTagList != null && markerTagList.length > 0)
        {
          for(int i = 0; i < markerTagList.length; i++)
          { //add the marker tags to the meter
            String tname = markerTagList[i];
            if(tname != null)
            {
              // A marker name is tried as a single tag first and only then as a tag group; a name
              // found as neither is skipped.
              TagInfo tinfo = support.findTagInDictionary(tname,tds,null);
              if(tinfo != null)
              {
                support.addMarkerTagToEntity(tinfo, this);
              }
              else
              {
                TagGroupInfo tginfo = support.findTagGroupInDictionary(tname,tds,null);
                if(tginfo!=null)
                {
                  support.addTagGroupToEntity(tginfo, this);
                }
              }
            }
          }
        }
        if(valueTagList != null && valueTagList.length > 0)
        {
          for(int i = 0; i < valueTagList.length; i++)
          {   //add the value tags for the meter
                if(valueTagList[i] != null)
                {
                  String pieces = valueTagList[i];
                  // Each value entry holds a name and a value; getTagPiece with true gives the
                  // name used for the lookup, with false the value written onto the device.
                  String tname = support.getTagPiece(pieces, true);
                  TagInfo tinfo = support.findTagInDictionary(tname,tds,null);
                  if(tinfo != null)
                  {
                    support.addValueTagToEntity(tinfo, this, support.getTagPiece(pieces, false));
                  }
                }
            }
        }
      }
    }
  }

  protected boolean setTagDictionaryService()
  {
    boolean result = false;
    // The service is looked up once and cached in tds, and later calls just report true.
    if(tds == null)
    {
      try
      {
        // The lease with Integer.MAX_VALUE as depth keeps the service and its subtree loaded for
        // the dictionary lookups that follow.
        tds = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
        ((BComponent)tds).lease(Integer.MAX_VALUE);
        result = true;
      }
      catch (ServiceNotFoundException e)
      {
        // On failure tds stays null and false is returned; the subclasses then set support to null
        // and skip tagging.
        System.out.println("doAddAllEquipmentTags, ERROR get Tag Dict Service: " +
                           e.getMessage());
      }
    }
    else
      result = true;

    return result;
  }


/**
 * process points for tagging they are in an odd place for bacnet
 */
public void processPointsForTagging()
{
  //process the points for tagging
	BDeviceExt[] exts=this.getDeviceExts();
	// Points sit under the device's point extension rather than directly under the device, so each
	// extension is checked and only point extensions are used.
	for (int k=0; k<exts.length; k++ )
	{
		if( exts[k] instanceof BPointDeviceExt)
		{
			BPointDeviceExt ex = (BPointDeviceExt)exts[k];
      // Slots are loaded and the extension leased to depth 3 before getPoints, so the point
      // children are present when they are read.
      ex.loadSlots();
      ex.lease(3);
			BControlPoint[] points=ex.getPoints();
      addTagsToBacnetPoints(points);
		}
	}
}

public void addTagsToBacnetPoints(BControlPoint [] points)
{
  XElem objnode = null;
  // Needs support and an opened library in sysLibRoot; otherwise no point is tagged.
  if(support != null && sysLibRoot != null)
  {
    XElem [] nodes = sysLibRoot.elems();
    for(int j=0; j<nodes.length; j++)
    {
      // If several children are named Objects the last one wins; with none, objnode stays null and
      // is still passed on.
      if(nodes[j].name().equals("Objects"))
        objnode = nodes[j];
    }
    for(int k=0; k<points.length; k++)
    {
      BControlPoint point = points[k];
      String ptname = point.getDisplayName(null);
      // Each point is matched to a library entry by its display name, and the returned tag string
      // is split into marker and value lists as for the device.
      String tags = support.checkPointWithLibraryRetry(ptname, objnode, true);
      String valueTagList[] = support.parseTagList(tags, true);
      String markerTagList[] = support.parseTagList(tags, false);
      support.addTagsToPoint(markerTagList, valueTagList, tds, point, null);
    }
  }
}


    /**
   * look up the library entry for the given instance number
   * return markers and values string
   */
public String checkPointWithLibraryRetry(int instancenum, XElem objnode, int libType)
{
  // The instance number becomes its decimal text, for example 5 becomes "5", before the lookup;
  // support must already be set, since it is used without a check.
  String instnum = Integer.toString(instancenum);
  String result = "";
    result = support.checkPointWithLibraryRetry(instnum, objnode, libType);

  return result;
}


  //protected variables
  protected BINavNode paletteRoot;

  /**
   * Template devices found by loadMaster, one per model, each null until found.
   */
  protected BJciBACnetColorTEC3000Model1 model1Master;
  protected BJciBACnetColorTEC3000Model2 model2Master;
  protected BJciBACnetColorTEC3000Model3 model3Master;

  /**
   * Created in a subclass's started only when the tag dictionary service was found, otherwise set
   * to null.
   */
  protected BJciLibraryTaggingSupport support;

  /**
   * Model numbers accepted by getTECMaster.
   */
  public static final int MODEL1 = 1;
  public static final int MODEL2 = 2;
  public static final int MODEL3 = 3;

    /**
     * Slot name of the main graphic view and the middle part of the px file name, as in TEC3000 +
     * Graphic + .px.
     */
    protected String viewOne = "Graphic";
    protected String graphicFileType = ".px";
    protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";

  /**
   * Library type code the subclasses pass with device-level lookups.
   */
  public static final int TEC_3000_LIBRARY = 3;

  /**
   * Filled by setTagDictionaryService and passed to every tag lookup.
   */
  protected TagDictionaryService tds = null;
  /**
   * Root element of the XML tag library, opened by a subclass's getTags and read by the lookup
   * methods.
   */
  protected XElem sysLibRoot = null;
}
