/*
 * Model 1 variant that builds its main graphic from the neql px file instead of the plain one;
 * start-up, points and tagging all come from Model1.
 */
package com.rennovio.jciN2ColorTECGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2ColorTECGraphicsV2.utilities.JciN2ColorTEC3000SelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BJciN2ColorTEC3000GV2Model1Neql
    extends BJciN2ColorTEC3000GV2Model1
{
    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //-----------------------------------------------------------------
  // Type
  //-----------------------------------------------------------------

  @Override
public Type getType() { return TYPE; }

  /** Type being managed by this class. */
  @SuppressWarnings("hiding")
  public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2Model1Neql.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    protected String devType = "TEC3000";
    /**
     * These fields hide Model1's fields of the same names. createGraphics here reads them, while
     * inherited methods such as getTags read Model1's copies, which hold the same values.
     */
    protected String sysType = "FanCoil";
    protected String sysLibName = "TEC-FanCoil.xml";
    protected static final String NEQL_FILE_APPEND = "neql";
    protected static final String CLASSIC_FILE_APPEND = "";
    

      public void started() throws Exception
      {
      	// Model1's started calls createGraphics, which resolves to the override below, so the neql
      	// file is used.
      	try { super.started(); }
      	catch (Exception e) { System.out.println(e.getMessage()); }
      }

public boolean createGraphics() {
		boolean result = false;
		if (!getRanAddGraphic()) {
			String myName = getName();
			BJciDeviceMixIn mi = (BJciDeviceMixIn) getMixIn(BJciDeviceMixIn.TYPE);

			String filename = devType + viewOne + strModel;
			filename += ".px";    
			// TEC3000GraphicM1.px becomes TEC3000GraphicM1-neql.px.
			filename = appendToFileName(filename, NEQL_FILE_APPEND);
			String typ = viewOne + graphicFileType;
			if (mi != null) {
				String graphtype = JciN2ColorTEC3000SelectionSupportGV2.lex.getText("defaultgraphic.modern");
				mi.getResourceFileInfo().setGraphicsType(graphtype);
				String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, 
					null, typ);
				if (pxFile.length() > 0) {
					BPxView newGraphic = mi.makeView("image.png", pxFile);
					// As in Model1, the flag is set only when this call adds the Graphic slot.
					if (get(viewOne) == null) {
						add(viewOne, newGraphic);
						setRanAddGraphic(true);
					}
				}
				String pxFileTot = "file:^Graphics/TotPoints.px"; 
				BPxView newTot = mi.makeView("listView.png", pxFileTot);
				if (get("Totalization") == null) {
					add("Totalization", newTot);
				}
				mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
				mi.loadSlots();
				String systype = mi.getSystemTypeOverride();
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

	
    public String appendToFileName(String filename, String addon)
    {
    	String result = filename;
    	// With an empty addon the name is returned as given.
    	if (addon.length() != 0 && !addon.equals(""))
    	{
    		// The first dot marks the extension; a name with no dot, or one starting with a dot,
    		// is returned unchanged.
    		int extLoc = filename.indexOf(".");
    		if (extLoc > 0)
    		{
    			String ext = filename.substring(extLoc);
    			// The extension is replaced by a dash, the addon and the extension, so .px with
    			// neql becomes -neql.px.
    			result = filename.replaceAll(ext, "-" + addon + ext);
    		}    		
    	}
    	return result;
    }
}
