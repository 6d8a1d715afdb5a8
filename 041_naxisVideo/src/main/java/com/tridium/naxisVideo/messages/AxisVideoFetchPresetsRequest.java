/*
 * Builds the HTTP GET that asks a camera for its stored preset positions. getUri joins the fixed
 * ptz.cgi path from initUrlRequest with the parameter from getPresetsUrlParams, giving
 * "/axis-cgi/com/ptz.cgi?query=presetposcam".
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;

import javax.baja.util.Lexicon;

public class AxisVideoFetchPresetsRequest 
   extends NHttpRequest 
{
   /**
    * The address goes to the base request, while the URI built here holds only the path and query.
    */
   public AxisVideoFetchPresetsRequest( BIpAddress ipaddress, BAxisVideoCamera camera )
   {
      super( ipaddress );
      this.camera = camera;
   }
   
   public String getMethod()
   {
      return "GET"; 
   }

   @Override
   public String getUri()
   {
      // The path already ends in "?", so the parameter is appended with no extra separator.
      StringBuilder urlBuf = initUrlRequest();
      urlBuf.append(getPresetsUrlParams() );
      return urlBuf.toString();
   }
   
   private StringBuilder initUrlRequest()
   {
      StringBuilder buf = new StringBuilder("");
      buf.append("/axis-cgi/com/ptz.cgi?");
      return buf;
   }


   private String getPresetsUrlParams()
   {
      return "query=presetposcam";
   }
   
   public static final Lexicon LEX = Lexicon.make(AxisVideoFetchPresetsRequest.class);

   BAxisVideoCamera camera;
   
}
