/*
 * Builds the HTTP GET that moves a camera to a named preset: getUri appends
 * "gotoserverpresetname=" and the prepared name to the ptz.cgi path. The name is the dynamic
 * enum's tag, slot-unescaped and then URL-encoded as UTF-8.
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

public class AxisVideoMoveToPresetRequest 
   extends NHttpRequest 
{
   public AxisVideoMoveToPresetRequest( BIpAddress ipaddress, BAxisVideoCamera camera, BDynamicEnum presetPosition )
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
      urlBuf.append(getMoveToPresetUrlParams() );
      return urlBuf.toString();
   }
   
   private StringBuilder initUrlRequest()
   {
      StringBuilder buf = new StringBuilder("");
      buf.append("/axis-cgi/com/ptz.cgi?");
      return buf;
   }

   private String getMoveToPresetUrlParams()
   {
      // Unescaping comes first so that the encoder works on the plain name and not on the
      // slot-escaped form of the tag.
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
      // The check looks for the encoded form of a tilde, so a tilde anywhere in the name is
      // refused, even one past the 31-character cut, and getUri throws instead of returning a URI.
      if (sPosition.indexOf("%7E") >=0)   // URL-encoded, a tilde is %7E
      {
         throw new IllegalArgumentException(LEX.getText("TildeNotAllowedInPresetName"));
      }
      // Length is measured after encoding, so "Front Door" counts as the ten characters of
      // "Front+Door", and each byte escaped as %XX counts as three.
      if (sPosition.length()>31)
      {
         sPosition = sPosition.substring(0,31);
      }
      return "gotoserverpresetname=" + sPosition;
   }

   public static final Lexicon LEX = Lexicon.make(AxisVideoMoveToPresetRequest.class);
   BAxisVideoCamera camera;
   BDynamicEnum presetPosition;
}
