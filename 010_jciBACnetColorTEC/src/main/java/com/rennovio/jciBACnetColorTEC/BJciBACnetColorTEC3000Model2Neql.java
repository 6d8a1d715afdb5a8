/*
 * Adds the neql variant of the fan coil TEC3000 graphic to a device. createGraphics builds the px
 * file name and marks it with the neql suffix through appendToFileName. It then has the device
 * mix-in copy the file, build the graphic and totalization views, prune unused points, refresh
 * slots and fill the system type override. Once the main graphic slot has been added, the
 * ranAddGraphic flag makes later calls skip all of this.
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

@NiagaraType
public class BJciBACnetColorTEC3000Model2Neql extends BJciBACnetColorTEC3000Model2
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql(2979906276)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBACnetColorTEC3000Model2Neql.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    /**
     * Called when the component is started. Errors from the parent start
     * are printed and otherwise ignored.
     */
    public void started()
      throws Exception
    {
      try
      {
        // Any exception from the parent start is printed and swallowed, so started itself returns
        // normally.
        super.started();
      } catch (Exception e)
      {
       System.out.println(e.getMessage());
      }
    }

    public boolean createGraphics()
    {
      boolean result = false;
      // The whole body is skipped once the flag is set. The flag is set only when the graphic slot
      // is added, so a failed copy or an already-filled slot lets a later call try again.
      if(!getRanAddGraphic()) {
      String myName = this.getName();

      BJciDeviceMixIn mi = (BJciDeviceMixIn)getMixIn(BJciDeviceMixIn.TYPE);


       // Create the Graphic view
       String filename = devType+viewOne+graphicFileType;

       // The suffix goes before the extension, e.g. "A.px" becomes "A-neql.px".
       filename = appendToFileName(filename,NEQL_FILE_APPEND);
       String typ = viewOne+graphicFileType;
       String slot = viewOne;
       // With no mix-in, nothing is copied, added or updated.
       if(mi != null)
        {
          // get the graphics type from the language file
          String graphtype = JciBacnetColorTEC3000SelectionSupport.lex.getText("defaultgraphic.new");
          mi.getResourceFileInfo().setGraphicsType(graphtype);
        
          String pxFile = mi.copySystemPxFile( filename, myName, "G", getNavOrd(),this,null,typ );
          // An empty path means no px file was copied, so no graphic view is made.
          if(pxFile.length() > 0)
          {
           BPxView newGraphic = mi.makeView("image.png", pxFile);
           if(this.get(slot) == null)
           {
              // add the graphic to the slot
            this.add(slot, newGraphic);
            setRanAddGraphic(true);
            }
            }

            String pxFileTot = "file:^Graphics/TotPoints.px";
            BPxView newTot = mi.makeView("listView.png", pxFileTot);
            // The totalization view is added whenever its slot is missing, even when the main
            // graphic copy failed.
            if(this.get("Totalization") == null)
              this.add("Totalization", newTot);

            
         // Delete unused points:
         mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");

           // make sure that the slots are up-to-date
        mi.loadSlots();
            mi.lease();
            String systype = mi.getSystemTypeOverride();
            // An empty override gets this class's sysType. An existing one is rewritten in
            // friendly form by TextUtil.toFriendly.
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

      // Always false, because result is never reassigned.
      return result;
    }
    public String appendToFileName(String filename, String addon) {
      String result = filename;
      if(addon.length() == 0 || addon.equals("")) return result;
      // indexOf finds the first dot, so ext runs from there to the end. With no dot, or a dot at
      // index 0, the name comes back unchanged.
      int extLoc = filename.indexOf(".");
      // should always be > 0
      if(extLoc > 0) {
        String ext = filename.substring(extLoc);
        // replaceAll reads ext as a regular expression and puts the suffix before every match.
        result = filename.replaceAll(ext,"-"+addon+ext);
      }
      return result;
    }
  /**
   * The empty classic suffix makes appendToFileName return the name unchanged.
   */
  protected static final String NEQL_FILE_APPEND = "neql";
  protected static final String CLASSIC_FILE_APPEND = "";
  
  /**
   * devType starts the px file name, and sysType fills an empty system type override.
   */
  protected String devType = "TEC3000";
  protected String sysType = "FanCoil";
  protected String sysLibName = "TEC-FanCoil.xml";
}
