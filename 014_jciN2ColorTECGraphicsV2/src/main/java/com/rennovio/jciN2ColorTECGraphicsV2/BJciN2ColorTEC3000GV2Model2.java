/*
 * Model 2 TEC3000 fan coil device, built like Model1 but using the Model2 palette template and the
 * M2 graphic file. On start it copies template points into an empty device, tags the device and
 * its points from the TEC-FanCoil library when the tag dictionary service exists, then adds the
 * graphic views. Two boolean properties keep graphics and tagging from repeating.
 */
package com.rennovio.jciN2ColorTECGraphicsV2;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2ColorTECGraphicsV2.utilities.JciN2ColorTEC3000SelectionSupportGV2;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;

import javax.baja.agent.BPxView;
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
@NiagaraProperties({
  // These are checked by createGraphics and getTags; once one is true, the matching method skips
  // its work.
  @NiagaraProperty(
    name = "ranAddGraphic",
    type = "boolean",
    defaultValue = "false",flags=4
  ),
  @NiagaraProperty(
    name = "ranGetTags",
    type = "boolean",
    defaultValue = "false",flags=4
  )
})
public class BJciN2ColorTEC3000GV2Model2
    extends BJciN2ColorTEC3000GV2
{
//-----------------------------------------------------------------
// Properties
//-----------------------------------------------------------------
    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //-----------------------------------------------------------------
  // Property "ranAddGraphic"
  //-----------------------------------------------------------------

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

  //-----------------------------------------------------------------
  // Property "ranGetTags"
  //-----------------------------------------------------------------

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

  //-----------------------------------------------------------------
  // Type
  //-----------------------------------------------------------------

  @Override
public Type getType() { return TYPE; }

  /** Type being managed by this class. */
  @SuppressWarnings("hiding")
  public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2Model2.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    protected String strModel = "M2";
    // These are declared here because the base class has no such fields; they feed the px file
    // name and the library choice.
    protected java.lang.String devType = "TEC3000";
    protected java.lang.String sysType = "FanCoil";
    protected java.lang.String sysLibName = "TEC-FanCoil.xml";
  
       

   public void started() throws Exception
   {
   	// A failing parent start is only printed, so the setup below always runs.
   	try { super.started(); }
   	catch (Exception e) { System.out.println(e.getMessage()); }

  	// This must come before the tds check below, which decides whether tag support is created.
  	setTagDictionaryService();
  	
    // Only a device without points gets the template's points; palette loading must precede
    // loadMaster, and loadMaster must precede createPoints.
    if (getPoints().getPoints().length <= 0)
    {
   		loadPaletteInfo();
   		loadMaster();
   		createPoints();
    }
   	if (tds != null)
   	{
   	  	support = new BJciLibraryTaggingSupport();
   		getTags();
   	}
   	else
   	{
   		// With no dictionary service, support is cleared and getTags does nothing.
   		support = null;
   		System.out.println("tds is null");

   	}
   	createGraphics();
   }

   public boolean createPoints()
   {
   	boolean result = false;
   	// This is null if the palette has no Model2 template; then nothing is added and false is
   	// returned.
   	BJciN2ColorTEC3000GV2Model2 master = (BJciN2ColorTEC3000GV2Model2) getTECMaster(MODEL2);
   	BValue copymaster = null;
   	if (master != null)
   	{
   		// Points come from a copy, leaving the palette template unchanged.
   		copymaster = master.newCopy();
   		BJciN2PointDeviceExt masterpts = ((BJciN2Device) copymaster).getPoints();
   		BControlPoint[] points = masterpts.getPoints();
   		for (int i = 0; i < points.length; i++)
   		{
   			BControlPoint pt = points[i];
				BJciN2PointDeviceExt mypts = (BJciN2PointDeviceExt) getPoints();
				// Escaping turns display names into legal slot names.
				String name = SlotPath.escape(pt.getDisplayName(null));
				mypts.add(name,pt.newCopy());
    		}
       	result = true;
   	}

   	return result;
   }

   public boolean createGraphics()
   {
   	boolean result = false;
   	if (!getRanAddGraphic())
   	{	
   		String myName = getName();
   		// Without the mixin nothing is built and ranAddGraphic stays false, so a later call
   		// retries.
   		BJciDeviceMixIn mi = (BJciDeviceMixIn) getMixIn(BJciDeviceMixIn.TYPE);

   		// This yields TEC3000GraphicM2.px for the system graphic, and typ is Graphic.px.
   		String filename = devType + viewOne + strModel;
   		filename += ".px";    
   		String typ = viewOne + graphicFileType;
   		if (mi != null) {
   			String graphtype = JciN2ColorTEC3000SelectionSupportGV2.lex.getText("defaultgraphic.modern");
				mi.getResourceFileInfo().setGraphicsType(graphtype);
				String pxFile = mi.copySystemPxFile(filename, myName, "G",
		    						   getNavOrd(), this, null, typ);
				// An empty path means the copy failed, so no Graphic view is added.
				if (pxFile.length() > 0)
		    	{
					BPxView newGraphic = mi.makeView("image.png",pxFile);
					// The flag is set only when this call adds the Graphic slot.
					if (get(viewOne) == null)
					{
						add(viewOne,newGraphic);
			        	setRanAddGraphic(true);
					}
		        }
		    	String pxFileTot = "file:^Graphics/TotPoints.px"; 
		    	BPxView newTot = mi.makeView("listView.png",pxFileTot);
		    	// Totalization is added independently of the graphic copy, if not already present.
		    	if (get("Totalization") == null)
		    	{
		    		add("Totalization",newTot);
		    	}
		        mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
				mi.loadSlots();
				String systype = mi.getSystemTypeOverride();
				// An existing system type override is kept in friendly form; otherwise FanCoil is
				// written.
				if (systype != null && !systype.equals("")) {
					mi.setSystemTypeOverride(BString.make(TextUtil.toFriendly(systype)).toString());
				} else {
					BString st = BString.make(sysType);
					mi.setSystemTypeOverride(st.toString());
				}
			}
   	}
   	return result;
   }

   public String getSystemTagsFromTECLib()
	{
		XElem objnode = null;
		String tags = null;
		String name = TEC_METER_LIB_DEVICE_NAME;
		// This depends on getTags having opened sysLibRoot; the last Objects element found is
		// searched for the Device entry.
		XElem[] nodes = sysLibRoot.elems();
		for (int j = 0; j < nodes.length; j++)
		{	if (nodes[j].name().equals("Objects"))
			{
				objnode = nodes[j];
			}
		}
		tags = checkPointWithLibraryRetry(name, objnode, true);
		return tags;
	}

    public boolean getTags()
    {
    	boolean result = false;
    	// Unlike Model1, the flag is set only when support exists, so a start without the
    	// dictionary service leaves tagging to be tried again.
    	if (!getRanGetTags() && support != null)
    	{
		    sysLibRoot = support.openLibrary(sysLibName, getNavOrd());
		    if (sysLibRoot == null)
		    {
		    	// A failed library open still sets the flag below, so tagging is not retried.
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
}
