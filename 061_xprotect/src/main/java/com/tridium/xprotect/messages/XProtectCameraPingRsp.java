package com.tridium.xprotect.messages;

import com.tridium.xprotect.util.XProtectTcpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.baja.xml.XElem;

/**
 * XProtectCameraPingRsp provides functionality for parsing the result
 * returned from a camera connect request on a Milestone server.
 * <p>
 * The response is a methodresponse element whose connected and
 * alwaysstdjpeg children are read.
 *
 */
public class XProtectCameraPingRsp extends XProtectRsp
{
//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  /**
   * Construct form a socket input.
   */
  public XProtectCameraPingRsp(InputStream ins) 
  {
    in  = ins;
  }

  /**
   * Read the XML response body.
   */
  public synchronized void fromInputStream(InputStream in) throws Exception
  {
    // Rewinds so the whole buffered reply is read from the start; the stream must support mark and
    // reset.
    in.reset();
    // Sizing by available() assumes the full reply is already buffered; a partial read leaves the
    // rest zero-filled.
    byte b[] = new byte[in.available()];
    ByteArrayInputStream bais = null;
    try {
      in.read(b);
      bais = new ByteArrayInputStream(b);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Rewinds again so the same bytes can be read later.
    in.reset();
    
    try {
        XElem methodResponseElem = XProtectTcpUtil.getElem(bais, "methodresponse");    
        
        String connectedString   = XProtectTcpUtil.getText(methodResponseElem, "connected");
        String alwaysJpeg = XProtectTcpUtil.getText(methodResponseElem, "alwaysstdjpeg");

        // Any reply other than exactly "yes" is a refusal; the message quotes the text received.
        if (!connectedString.equals("yes"))
        {
            throw new Exception("Milestone Camera Connection Was Denied: \"" + connectedString + "\"");
        }

        if (alwaysJpeg.equals("no"))
        {

        }
    
    } catch (Exception e) { throw new Exception("Error Parsing Milestone Camera Connection Response", e); }
    
  }

  /**
   * Optimization returns the camera connect request object.
   */
  public Object getTag()
  {
    // Returns the same object as the ping request tag so the two are paired by identity.
    return XProtectCameraPingReq.CAMERA_CONNECT_OBJ;
  }
  
// Fields
  public InputStream in = null;
}
