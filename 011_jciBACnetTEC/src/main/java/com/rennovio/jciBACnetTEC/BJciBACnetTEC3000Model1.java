/*
 * Prepares a model 1 TEC3000 BACnet device each time it starts. An empty device gets its points
 * copied from the model 1 master found in the module palette. Then, if the tag dictionary service
 * exists and tag-on-import is on, the device and its points are tagged from a parameter library.
 * Last, the Px graphic, the totalization view and the system type override are set up. The
 * persisted flags ranGetTags and ranAddGraphic stop tagging and graphic setup from repeating on
 * later starts.
 */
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

@NiagaraType

@NiagaraProperties
({
	
	@NiagaraProperty
	(
	  name = "ranAddGraphic",
	  type = "boolean",
	  flags = 4,
	  defaultValue = "false"
	),

	@NiagaraProperty
	(
	  name = "ranGetTags",
	  type = "boolean",
	  flags = 4,
	  defaultValue = "false"
	)
	
})

public class BJciBACnetTEC3000Model1 extends BJciBACnetTEC3000
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1.ranAddGraphic(js) 1677122414 4194308 boolean $*/
	public static final Property ranAddGraphic = newProperty(4, false, null);
	
	/**
	 * Get the ranAddGraphic property.
	 * @see #ranAddGraphic
	 */
	public boolean getRanAddGraphic() { return getBoolean(ranAddGraphic); }
	
	/**
	 * Set the ranAddGraphic property.
	 * @see #ranAddGraphic
	 */
	public void setRanAddGraphic(boolean v) { setBoolean(ranAddGraphic, v, null); }

	// Property "ranGetTags"
	public static final Property ranGetTags = newProperty(4, false, null);
	// Set by getTags after its first attempt even when the library fails to open, so a failed open
	// is not retried.
	public boolean getRanGetTags() { return getBoolean(ranGetTags); }
	public void setRanGetTags(boolean v) { setBoolean(ranGetTags, v, null); }

	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1.agentList(js) 1975730443 1044256206930 $*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1.agentList(docSkySpark) 0 0 $*/
	/*@ $com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1.agentList(docHaystack) 0 0 $*/

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BJciBACnetTEC3000Model1.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	@Override
	public void started() 
      throws Exception
    {
		// A failure in the base BACnet device start is only printed, so the steps below still run.
		try
		{
		  super.started();
		}  
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		System.out.println("in tec3000 model 1 started method");

		// Fetches and leases the tag dictionary service into tds once; tds stays null when the
		// service is missing, which skips tagging below.
		setTagDictionaryService();
			
			// Copying only into an empty point extension keeps a restart from duplicating points
			// the device already has.
			if (getPoints().getPoints().length <= 0)
			{
				System.out.println("no points");
				// loadPaletteInfo sets the palette root that loadMaster walks, and loadMaster
				// fills in the master that createPoints reads, so this order is required.
				loadPaletteInfo();
				loadMaster();
				createPoints();
			}
			if (tds != null)
			{
				boolean tagPts = BJCIOptions.make().getTagOnImport();
				if (tagPts)
				{
					support = new BJciLibraryTaggingSupport();
				}
				else
				{
					// With support null, getTags does nothing and leaves ranGetTags false, so
					// tagging can still run on a later start once the option is on.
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


	// Copies each point of the model 1 palette master into this device under its display name,
	// escaped for use as a slot name. Returns false when no master was found, otherwise true even
	// for zero points.
	public boolean createPoints()
	{
		boolean result = false;
		
			BJciBACnetTEC3000Model1 master = (BJciBACnetTEC3000Model1)getTECMaster(MODEL1);
		BValue copymaster = null;

		if (master != null)
		{
			copymaster = master.newCopy();
			BBacnetPointDeviceExt masterpts = (BBacnetPointDeviceExt)((BBacnetDevice)copymaster).getPoints();
			
			BControlPoint[] points = (BControlPoint[])masterpts.getPoints();
		
			System.out.println("number of points is " + points.length);
			
			for (int i=0; i<points.length; i++)
			{
				BControlPoint pt = points[i];
				
				BBacnetPointDeviceExt mypts = (BBacnetPointDeviceExt)this.getPoints();
			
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
		
		if (getRanGetTags() == false && support != null)
		{
			// sysLibRoot must be set here before getSystemTagsFromTECLib and
			// processPointsForTagging read it.
			sysLibRoot = support.openLibrary(sysLibName, getNavOrd());
			if (sysLibRoot == null)
			{
				System.out.println("lib not opened successfully");
			}
			else
			{
				String devTags = support.cleanTagList(getSystemTagsFromTECLib());

				setSystemTagsFromLibrary(devTags);
				processPointsForTagging();
				support.cleanUp();
			}
			setRanGetTags(true);
		}

		return result;
	}
	
	////////////////////////////////////////////////////////////////
	////// get "this" tag list from Sys/Bacnet device library
	////////////////////////////////////////////////////////////////
	public String getSystemTagsFromTECLib()
    {
		String tags = null;
		XElem objnode = null;
    	// The device's own tags sit in the library's Objects node under object id "-1" rather than
    	// under a point instance number.
    	String instancenum = TEC_METER_LIB_DEVICE_BACOID;
    	/**** This gets the "Objects" node of the library ****/
        if (support != null && sysLibRoot != null)
		{
    		XElem[] nodes= sysLibRoot.elems();
	        for (int j = 0; j<nodes.length; j++)
    	    {
        		// With several Objects elements the last one wins; with none, objnode stays null
        		// and is still passed on.
        		if (nodes[j].name().equals("Objects"))
        		{
        			objnode = nodes[j];
        		}
        	}

			tags = support.checkDevicePointWithLibraryRetry(instancenum, objnode, TEC_3000_LIBRARY);
		}
		return tags;
	}
	
	 // With devType "TEC3000", viewOne "Graphic" and graphicFileType ".px", the system file copied
	 // is "TEC3000Graphic.px". The Graphic and Totalization views are added only when those slots
	 // are absent.
	 public boolean createGraphics()
	 {
		boolean result = false;

			// ranAddGraphic is set only when the graphic view is added, so this graphic setup
			// runs again on every later start until that happens.
			if (getRanAddGraphic() == false)
			{
				String myName = this.getName();

				BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);
				String filename = devType + viewOne + graphicFileType;
				String graphtype = JciBacnetTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
				String typ = null;
				typ = viewOne + graphicFileType;
				// Without the device mix-in nothing below runs and the flag stays false.
				if (mi != null)
				{
					mi.getResourceFileInfo().setGraphicsType(graphtype);			
					String pxFile = mi.copySystemPxFile(filename,myName,"G",getNavOrd(),this, null, typ);

					 /** To view the graphic */
					if (pxFile.length() > 0)
					{
						BPxView newGraphic = mi.makeView("image.png", pxFile);
						if (this.get(viewOne) == null)
						{
			       			
							this.add(viewOne, newGraphic);
							this.setRanAddGraphic(true);
						}
					} 
					
					/** Now totalization views */
			        filename = null;
	        		filename = "file:^Graphics/TotPoints.px";
	     	
				       BPxView newTot = mi.makeView("listView.png", filename);
       						if (this.get("Totalization") == null)
       						{
       							this.add("Totalization", newTot);
       						}
       			
					mi.cleanUnusedPointsFromGraphic(this,myName,false,"G");
					mi.loadSlots();
		        	String systype = mi.getSystemTypeOverride();
		        	
		        	// An empty override gets sysType as given, "FanCoil"; an existing one is
		        	// rewritten in its TextUtil.toFriendly form.
		        	if ((systype == null) || (systype.equals("")))
		        	{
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
	
	////////////////////////////////////////////////////////////////////
	//types that must be set by subclass corrs to TEC device type
	////////////////////////////////////////////////////////////////////
	protected String devType = "TEC3000";
	protected String sysType = "FanCoil";
	protected String sysLibName = "TEC-FanCoil.xml";

}
