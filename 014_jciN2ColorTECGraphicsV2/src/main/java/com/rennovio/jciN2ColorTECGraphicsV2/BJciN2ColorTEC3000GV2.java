/*
 * Shared base for the TEC3000 color graphic device models: it finds template devices in the module
 * palette, hands them out by model number, and applies library tags to the device and its points.
 * Calls must run in order: loadPaletteInfo sets paletteRoot, loadMaster fills the masters from it,
 * and getTECMaster only returns what was stored. Tagging needs tds from setTagDictionaryService,
 * plus support and sysLibRoot set by a subclass.
 */
package com.rennovio.jciN2ColorTECGraphicsV2;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciSupport.ReflectUtils;
import com.rennovio.jcin2.BJciN2ODevice;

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

@NiagaraType
public abstract class BJciN2ColorTEC3000GV2
    extends BJciN2ODevice
{
    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }

  /** Type being managed by this class. */
  @SuppressWarnings("hiding")
  public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//-----------------------------------------------------------------
// Palette Select Methods
//-----------------------------------------------------------------

    public void loadPaletteInfo() {
    	try
    	{ 
    		// The module comes from the runtime class, so each subclass reads its own module's
    		// palette; on failure paletteRoot stays as it was.
    		BModule meterModule = Sys.getModuleForClass(this.getClass());
    		paletteRoot = meterModule.getNavChild("module.palette");
    	}
    	catch(Exception e)
    	{
    		System.out.println("could not open module.palette");
			e.printStackTrace();
    	}
    }
    
    public boolean loadMaster() {
    	// This is true whenever paletteRoot is set, even if no master matched, so callers still
    	// check getTECMaster for null.
    	boolean result = false;
    	if (paletteRoot != null)
    	{	
    		BINavNode[] kids = paletteRoot.getNavChildren();
    		for (int j = 0; j < kids.length; j++) {
    			BINavNode kid = kids[j];
    			BINavNode[] k = kid.getNavChildren();
    			for (int w = 0; w < k.length; w++)
    			{
    				BINavNode kk = k[w];
    				// Only second-level children named Imperial, in any letter case, are searched
    				// for templates.
    				if (kk.getNavName().equalsIgnoreCase("Imperial"))
    				{	// actual palette folder
    					BINavNode[] newkids = kk.getNavChildren();    						
    					for (int x = 0; x < newkids.length; x++)
    					{
    						BINavNode newkid = newkids[x];
    						// Templates are matched by type name; if one model appears twice, the
    						// last one wins.
    						if (ReflectUtils.isType((BObject) newkid, "JciN2ColorTEC3000GV2Model1"))
    							model1Master = (BJciN2ColorTEC3000GV2Model1)newkid;
    						if (ReflectUtils.isType((BObject) newkid, "JciN2ColorTEC3000GV2Model2"))
    							model2Master = (BJciN2ColorTEC3000GV2Model2)newkid;
    						if (ReflectUtils.isType((BObject) newkid, "JciN2ColorTEC3000GV2Model3"))
    							model3Master = (BJciN2ColorTEC3000GV2Model3)newkid;
    					}
    				}   					
    			}
    		}
    		result = true;
    	}
    	return result;
    }   

    public BJciN2ColorTEC3000GV2 getTECMaster(int kind)
    {
    	// For example 2 returns model2Master; other values, or a model that loadMaster did not
    	// find, give null.
    	switch (kind)
    	{
    	case MODEL1:
    		return model1Master;
    	case MODEL2:
    		return model2Master;
    	case MODEL3:
    		return model3Master;
    	default:
    		return null;
    	}
    }

//-----------------------------------------------------------------
// Tagging Methods
//-----------------------------------------------------------------
    
    protected void setSystemTagsFromLibrary(String tags) {

		if (tags != null && tags.length() > 0 && this != null && support != null) {
			
			// The same string is parsed twice: true gives the name/value tags and false gives the
			// marker tags.
			String[] valueTagList = support.parseTagList(tags, true);
			String[] markerTagList = support.parseTagList(tags, false);

			if (this != null) {
				// markers
				if (markerTagList != null && markerTagList.length > 0) {
					for (int i = 0; i < markerTagList.length; i++) {
						String tname = markerTagList[i];
						if (tname != null) {
							
							// A marker is tried first as a single tag, then as a tag group; names
							// found as neither are skipped.
							TagInfo tinfo = support.findTagInDictionary(tname, tds, null);
							if (tinfo != null) {
								support.addMarkerTagToEntity(tinfo, this);
							}
							else
							{
								TagGroupInfo tginfo = support.findTagGroupInDictionary(tname, tds, null);
								if (tginfo != null)
								{
									support.addTagGroupToEntity(tginfo, this);
								}
							}
						}
					}
				}

				// values

				if (valueTagList != null && valueTagList.length > 0) {
					for (int i = 0; i < valueTagList.length; i++) {

						if (valueTagList[i] != null) {
							// The entry is split into its name piece (true) and value piece
							// (false); names the dictionary does not know are not added.
							String tname = support.getTagPiece(valueTagList[i], true);
							
							TagInfo tinfo = support.findTagInDictionary(tname, tds, null);
							if (tinfo != null)
								support.addValueTagToEntity(tinfo, this, support.getTagPiece(valueTagList[i], false));
						}
					}
				}
			}
		}
	}

    protected boolean setTagDictionaryService() {
		boolean result = false;
		// The service is fetched once and cached; later calls just return true.
		if (tds == null) {
			try {
				tds = (BTagDictionaryService) Sys.getService(BTagDictionaryService.TYPE);
				((BComponent) tds).lease(Integer.MAX_VALUE);
				result = true;
			} catch (ServiceNotFoundException e) {
				// Without the service tds stays null and false is returned, so the subclasses skip
				// tagging.
				System.out.println("doAddAllEquipmentTags, ERROR get Tag Dict Service: " + e.getMessage());
			}
		}
		else
		{
			result = true;
		}
		return result;
	}
    
    public void processPointsForTagging()
    {
    	BDeviceExt[] exts = getDeviceExts();
    	for (int k = 0; k < exts.length; k++)
    	{
    		if (exts[k] instanceof BPointDeviceExt) {
    			BPointDeviceExt ex = (BPointDeviceExt) exts[k];
    			// Loading and leasing the extension makes sure its points are in memory before
    			// getPoints reads them.
    			ex.loadSlots();
    			ex.lease(3);

    			BControlPoint[] points = ex.getPoints();

    			addTagsToN2Points(points);
    		}
    	}
    }
    
    public void addTagsToN2Points(BControlPoint[] points)
    {
    	XElem objnode = null;

		// Does nothing until support exists and a library has been opened into sysLibRoot.
		if (support != null && sysLibRoot != null) {
			XElem[] nodes = sysLibRoot.elems();
			// The loop never breaks, so the last Objects element wins; with none, objnode is
			// passed on as null.
			for (int j = 0; j < nodes.length; j++) {
				if (nodes[j].name().equals("Objects")) {
					objnode = nodes[j];
				}
			}
			for (int k = 0; k < points.length; k++) {
				BControlPoint point = points[k];
				String ptname = point.getDisplayName(null);
				// Points are matched to library entries by their display name.
				String tags = support.checkPointWithLibraryRetry(ptname, objnode, true);
				String[] valueTagList = support.parseTagList(tags, true);
				String[] markerTagList = support.parseTagList(tags, false);
				support.addTagsToPoint(markerTagList, valueTagList, tds, point, null);
			}
		}
    }
    
    public String checkPointWithLibraryRetry(String name, XElem objnode, boolean usename)
    {
    	String result = "";
    	// Without support the result is an empty string, not null.
    	if (support != null)
    		result = support.checkPointWithLibraryRetry(name, objnode, usename);
    	return result;
    }
    
//-----------------------------------------------------------------
// Common Data Members
//-----------------------------------------------------------------    
    
    protected BINavNode paletteRoot;

    /**
     * Set by the subclasses' started only when tds was found; while it is null the tagging methods
     * here do nothing.
     */
    protected BJciLibraryTaggingSupport support;
        
    /**
     * Palette templates copied by createPoints; each is null until loadMaster matches one.
     */
    protected BJciN2ColorTEC3000GV2Model1 model1Master;        
    protected BJciN2ColorTEC3000GV2Model2 model2Master;
    protected BJciN2ColorTEC3000GV2Model3 model3Master;
    
    /**
     * Serves both as the slot name of the added graphic view and as part of the px file name.
     */
    protected String viewOne = "Graphic";
    protected String graphicFileType = ".px";
    
    protected static final String TEC_METER_LIB_DEVICE_NAME = "Device";
    
    protected TagDictionaryService tds = null;
    
    /**
     * Root of the opened tag library; it is set by the subclasses' getTags.
     */
    protected XElem sysLibRoot = null;

    public static final int MODEL1 = 1;
    public static final int MODEL2 = 2;
    public static final int MODEL3 = 3;
    
    public static final int TEC_3000_LIBRARY = 3;
   
}
