/*
 * Builds the HTTP GET that stores a named preset on a camera: getUri sends "setserverpresetname="
 * plus the name to the ptzconfig.cgi path rather than ptz.cgi. The name is prepared as for moving
 * to a preset: the dynamic enum's tag is slot-unescaped, URL-encoded as UTF-8, refused if it holds
 * a tilde, and cut to 31 characters.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.util.EscUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.baja.sys.BDynamicEnum;
import javax.baja.util.Lexicon;

public class AxisVideoStorePresetRequest 
   extends NHttpRequest 
{
   public AxisVideoStorePresetRequest( BIpAddress ipaddress, BAxisVideoCamera camera, BDynamicEnum presetPosition )
   {
      super( ipaddress );
      this.camera = camera;
      this.presetPosition = presetPosition;
   }
   
   public String getMethod()
   {
      return "GET";
   }

   @Override
   public String getUri()
   {
      StringBuilder urlBuf = initUrlRequest();
      urlBuf.append(getStorePresetUrlParams() );
      return urlBuf.toString();
   }
   
   private StringBuilder initUrlRequest()
   {
      StringBuilder buf = new StringBuilder("");
      buf.append("/axis-cgi/com/ptzconfig.cgi?");
      return buf;
   }

   private String getStorePresetUrlParams()
   {
      // Unescaping first means the encoder sees the plain name rather than the slot-escaped tag.
      String sPosition = EscUtil.slot.unescape(presetPosition.getTag());
      try
      {
         sPosition = URLEncoder.encode(sPosition,"UTF-8");
      } 
      catch (UnsupportedEncodingException ex)
      {
         // should never occur since UTF-8 should always be supported as a valid argument
         throw new UnsupportedOperationException(LEX.getText("UTF8EncodingNotSupported"));
      }
      // The test runs on the encoded text, so a tilde anywhere in the name, even one past the cut
      // below, is rejected.
      if (sPosition.indexOf("%7E") >=0)   // URL-encoded, a tilde is %7E
      {
         throw new IllegalArgumentException(LEX.getText("TildeNotAllowedInPresetName"));
      }
      // The cut counts encoded characters, so "Gate 2" counts as the six characters of "Gate+2",
      // and an escaped byte such as %7C counts as three.
      if (sPosition.length()>31)
      {
         sPosition = sPosition.substring(0,31);
      }
      return "setserverpresetname=" + sPosition;
   }

   public static final Lexicon LEX = Lexicon.make(AxisVideoMoveToPresetRequest.class);

   BAxisVideoCamera camera;
   BDynamicEnum presetPosition;
}
