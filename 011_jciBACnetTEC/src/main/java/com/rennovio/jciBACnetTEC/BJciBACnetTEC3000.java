package com.rennovio.jciBACnetTEC;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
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
 * Base for the TEC3000 BACnet device models; it finds one palette master per model and tags the
 * device and its points from a parameter library.
 */
@NiagaraType
public abstract class BJciBACnetTEC3000 extends BBacnetDevice
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000.agentList(js) 1975730443 1044256206930 $*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000.agentList(docSkySpark) 0 0 $*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000.agentList(docHaystack) 0 0 $*/

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BJciBACnetTEC3000.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	
	protected BINavNode paletteRoot;
	
	public BJciBACnetTEC3000()
	{
		//default constructor no code here
	}

	   /**
	    * Looks up the module.palette node of the module this class was loaded from.
	    */
	public void loadPaletteInfo()
	{
		try 
		{
			// The palette comes from the module that loaded the runtime class, so each subclass
			// reads its own module's palette.
			BModule meterModule = Sys.getModuleForClass(getClass());
			paletteRoot = (BINavNode)meterModule.getNavChild("module.palette");
		}
		catch(Exception e)
		{
			// On failure paletteRoot keeps its previous value, and loadMaster then does nothing if
			// that value is null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Used to load up the TEC masters that have been found in the "Imperial"
	 * folders of the palette of this module.
	 */
	 public boolean loadMaster()
	 {
		boolean result = false;
	 	// Returns false only when no palette root is loaded; true does not mean that any master
	 	// was found.
	 	if (paletteRoot != null)
		{
			BINavNode[] navChildren = paletteRoot.getNavChildren();
			for (int j = 0; j<navChildren.length; j++)
			{
				BINavNode nd = navChildren[j];
				BINavNode[] kids = nd.getNavChildren();
				for (int w = 0; w<kids.length; w++)
				{
					BINavNode kid = kids[w];

					// Only children named "Imperial" (any case) that sit two levels under the
					// palette root are searched, one level deep.
					if (kid.getNavName().equalsIgnoreCase("Imperial"))
					{
						
						BINavNode[] newkids = kid.getNavChildren();
						for(int x = 0; x<newkids.length; x++)
						{
							BINavNode newkid = newkids[x];
					
							
							if (ReflectUtils.isType((BObject)newkid, "JciBACnetTEC3000Model1"))
							{
								System.out.println("have bacnet model1 TEC3000");
								// The first match of each model wins; later duplicates in other
								// folders are ignored.
								if (model1Master == null)
								{
									model1Master = (BJciBACnetTEC3000Model1)newkid;
								}
							}
							
							if (ReflectUtils.isType((BObject)newkid, "JciBACnetTEC3000Model2"))
							{
								System.out.println("have bacnet model2 TEC3000");
								if (model2Master == null)
								{
									model2Master = (BJciBACnetTEC3000Model2)newkid;
								}
							}
							
							if (ReflectUtils.isType((BObject)newkid, "JciBACnetTEC3000Model3"))
							{
								System.out.println("have bacnet model3 TEC3000");
								if (model3Master == null)
								{
									model3Master = (BJciBACnetTEC3000Model3)newkid;
								}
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
	 * Returns the palette master for the given model, or null if the model is unknown.
	 */
	public BJciBACnetTEC3000 getTECMaster(int kind)
	{
		BJciBACnetTEC3000 result = null;
		
		// Unknown kinds, and models whose master was never found, both yield null, so callers must
		// check for null.
		switch (kind)
		{
			case MODEL1:
				result = model1Master;
				break;
			case MODEL2:
				result = model2Master;
				break;
			case MODEL3:
				result = model3Master;
				break;
			default:
				result = null;
		}
		return result;
	}
	 
	 
    ///////////////////////////////////////////////////////////
    // Auto Tagging
    ///////////////////////////////////////////////////////////
    
    /**
     * @param tags - string as it was found in the parameter library
     */
    protected void setSystemTagsFromLibrary(String tags)
    {
     	String[] valueTagList;
        String[] markerTagList; 
        String tname;
        TagInfo tinfo;
        TagGroupInfo tginfo;
         
    	// Empty or null input adds no tags; both lists are parsed from the same string, one for
    	// value tags and one for markers.
    	if (tags != null && tags.length() > 0 && this!= null)
         {
         	valueTagList = support.parseTagList(tags, true);
         	markerTagList = support.parseTagList(tags, false);
         	
			if (this != null)
	    	{	   
					if (markerTagList != null && markerTagList.length > 0)
					{
						for (int i=0;i<markerTagList.length; i++)
						{			
							tname = markerTagList[i];

							if (tname != null)
							{
								// Find this tag in the dictionary and grab it for adding 
								tinfo = support.findTagInDictionary(tname, tds, null);
								if (tinfo != null)
								{
									//Add our marker tag for this entity to the entity tags.
									support.addMarkerTagToEntity(tinfo, this);
								}
								else
								{
									tginfo = support.findTagGroupInDictionary(tname, tds, null);
									if (tginfo != null)
									{
										support.addTagGroupToEntity(tginfo, this);
									}
								}
							}
			            }				
					}
							
					if (valueTagList != null && valueTagList.length > 0)
					{
						for (int i=0;i<valueTagList.length; i++)
						{
							if (valueTagList[i] != null)
							{
								// Each value entry is split into a name piece (true) and a value
								// piece (false); entries whose name is not in the dictionary are
								// skipped.
								tname = support.getTagPiece(valueTagList[i], true); 
								// Find this tag in the dictionary and grab it for adding 
								tinfo = support.findTagInDictionary(tname, tds, null);
								if (tinfo != null)
								{
									support.addValueTagToEntity(tinfo,  this, support.getTagPiece(valueTagList[i], false)); 
								}
							}
						}
					}
				}
	    	}
	}
   
////////////////////////////////////////////////////////////////
////// get the Tag Dictionary Service from server
////////////////////////////////////////////////////////////////
	protected boolean setTagDictionaryService()
	{
		boolean result = false;
		
		// The service is fetched once and kept in tds; later calls return true without a lookup.
		if (tds == null)
		{
			try 
			{
				// The lease keeps the dictionary service loaded for as long as this device holds
				// it.
				tds = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
				((BComponent)tds).lease(Integer.MAX_VALUE);
				result = true;
	
			}
			catch (ServiceNotFoundException e) 
			{
				// With no service, tds stays null and the caller skips tagging.
				System.out.println("doAddAllEquipmentTags, ERROR get Tag Dict Service: " + e.getMessage());
			}
		}
		else
		{
			result = true;
		}
		return result;
	}
	
	/**
	 * loops through the ext points found at the first level of the device and processes them
	 */
	public void processPointsForTagging()
	{
	   	// Only point extensions directly on the device are tagged; nested folders are not walked.
	   	BDeviceExt[] myexts = getDeviceExts();
		
		for (int k = 0; k< myexts.length; k++)
		{
			if (myexts[k] instanceof BPointDeviceExt)
			{
				BPointDeviceExt ex = (BPointDeviceExt)myexts[k];
				// Slots are loaded and leased first so that getPoints sees the children.
				ex.loadSlots();
				ex.lease(3);
				BControlPoint[] points = ex.getPoints();
				addTagsToBacnetPoints(points);
			}
		
		}
	}
	
	public void addTagsToBacnetPoints(BControlPoint[] points)
    {
		String tags =null;
		int instancenum;
		XElem objnode = null; 
    	String[] valueTagList;
        String[] markerTagList; 
        
    	/**** This gets the "Objects" node of the library ****/
        XElem[] nodes= sysLibRoot.elems();
        // If there is more than one "Objects" element the last one is used; if there is none,
        // objnode stays null and is passed on as null.
        for (int j = 0; j<nodes.length; j++)
        {
        	if (nodes[j].name().equals("Objects"))
        	{
        		objnode = nodes[j];
        	}
        }

		for (int k=0;k<points.length;k++)
		{
			// Every point is assumed to carry a BACnet proxy extension with an object identifier;
			// any other point fails the cast.
			BControlPoint point = points[k];
			BBacnetProxyExt proxyext = (BBacnetProxyExt)point.getProxyExt();
			BBacnetObjectIdentifier boi = (BBacnetObjectIdentifier)proxyext.getObjectId();
			instancenum = boi.getInstanceNumber();
			// The lookup key is the decimal instance number, for example instance 12 becomes "12".
			tags = checkPointWithLibraryRetry(instancenum, objnode, TEC_3000_LIBRARY);
            valueTagList = support.parseTagList(tags, true);
            markerTagList = support.parseTagList(tags, false);
            support.addTagsToPoint(markerTagList, valueTagList, tds, point, null);
		}
    }

	public String checkPointWithLibraryRetry(int instancenum, XElem objnode, int libType)
	{
		String instnum = Integer.toString(instancenum);
		String result  = new String("");
		
		result = support.checkPointWithLibraryRetry(instnum, objnode, libType);
		
		return result;
	}
	
	
	//library object id used to look up the device's own tags
	protected static final String TEC_METER_LIB_DEVICE_BACOID = "-1";
	
	// library type of the TEC 3000 parameter library
	public static final int TEC_3000_LIBRARY = 3;
	
	// constants for device instantiation 
	public static final int MODEL1 = 1;
	/**
	 * These values select a master in getTECMaster.
	 */
	public static final int MODEL2 = 2;
	public static final int MODEL3 = 3;
	
	protected BJciBACnetTEC3000Model1 model1Master;
	protected BJciBACnetTEC3000Model2 model2Master;
	protected BJciBACnetTEC3000Model3 model3Master;
	
	protected String viewOne = "Graphic";
	protected String graphicFileType = ".px";
    protected BJciLibraryTaggingSupport support;

    // auto tagging utilities
	/**
	 * Reference to tag dictionary services
	 */
	protected TagDictionaryService tds = null;

	/**
	 * variables used to access parameter library via sax processing
	 */
	protected XElem sysLibRoot = null;
	
}
