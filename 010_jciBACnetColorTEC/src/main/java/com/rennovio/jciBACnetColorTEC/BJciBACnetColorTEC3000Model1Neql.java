/*
 * Model 1 variant that keeps the parent's start sequence but picks a graphic whose file name
 * carries -neql before the extension. Its createGraphics repeats the parent's steps, running the
 * file name through appendToFileName first, and adds the same Totalization view and system type
 * override.
 */
package com.rennovio.jciBACnetColorTEC;

import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This is a class to hold some shared BACnet code Object
 */
@NiagaraType
public class BJciBACnetColorTEC3000Model1Neql
  extends BJciBACnetColorTEC3000Model1
{

/*-------------------------------------------------------------------------------------------------
  *
  * CONSTANTS
  *
  *------------------------------------------------------------------------------------------------*/

  public Type getType() { return TYPE; }
  public final static Type TYPE = Sys.loadType(BJciBACnetColorTEC3000Model1Neql.class);

  @Override
  public void started() throws Exception
  {
    try
    {
      // Start runs entirely in the parent; a thrown exception is printed and not passed on.
      super.started();
    }
    catch(Exception e){ System.out.println(e.getMessage());  }
  }
  /**
   * Suffix for this model's graphic; the empty classic value leaves a file name unchanged.
   */
  protected final static String NEQL_FILE_APPEND = "neql";
  protected final static String CLASSIC_FILE_APPEND = "";

  public boolean createGraphics()
  {
    boolean result = false;
    if(getRanAddGraphic() == false)
    {
      String myName = this.getName();
      BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);
      String filename = devType + viewOne + graphicFileType;
      //add neql to the graphic name for this model
      filename = appendToFileName(filename, NEQL_FILE_APPEND);
      String typ = viewOne + graphicFileType;
      if(mi != null)
      {
        String graphtype = JciBacnetColorTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
        mi.getResourceFileInfo().setGraphicsType(graphtype);
        String pxFile = mi.copySystemPxFile(filename, myName, "G", getNavOrd(), this, null, typ);
        if(pxFile.length() > 0)
        {
          BPxView newGraphic = mi.makeView("image.png", pxFile);
          if(get(viewOne) == null)
          {
            // The flag is set only when the Graphic slot was missing and is added now.
            this.add(viewOne, newGraphic);
            this.setRanAddGraphic(true);
          }
        }
        //adds the totals view
        String pxFileTot = "file:^Graphics/TotPoints.px";
        BPxView newTot = mi.makeView("listView.png", pxFileTot);
        if(get("Totalization") == null)
          this.add("Totalization", newTot);
        mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");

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

  public String appendToFileName(String filename, String addon)
  {
    String result = filename;
    // An empty addon returns the name as given.
    if(addon.length() == 0 || addon.equals(""))
      return result;
    //add a little neql appender item
    int extLoc = filename.indexOf(".");
    if(extLoc > 0)
    {
      String ext = filename.substring(extLoc);
      result = filename.replaceAll(ext, ("-" + addon + ext));
    }
    return result;
  }
    /**
     * The same defaults as the parent, declared again in this class.
     */
    protected String devType = "TEC3000";
    protected String sysType = "FanCoil";
    protected String sysLibName = "TEC-FanCoil.xml";
}
