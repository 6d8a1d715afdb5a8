package com.tridium.xprotect.messages;

import com.tridium.xprotect.util.XProtectTcpUtil;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * XProtectCameraPingReq provides functionality for sending a camera connect
 * request for a camera to the server.
 *
 */
public class XProtectCameraPingReq extends XProtectReq
{
//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  /**
   * Stub construction.
   */
  public XProtectCameraPingReq() { }
  
  /**
   * Camera connect request constructor.
   */
  public XProtectCameraPingReq(String camera_guid, String token, boolean alwaysJpeg)
  {
    this.camera_guid = camera_guid; //Set the camera guid.
    this.token = token;
    this.alwaysJpeg = alwaysJpeg;
  } 
  
  /**
   * Write request body to the specified output stream.
   */
  public boolean toOutputStream(OutputStream out)
  {
    // Returning false means the request is complete after one write.
    boolean shouldContinue = false;
    
    PrintWriter buf = new PrintWriter(out);
    
    // The whole body is the camera connect XML built from the guid, token and JPEG flag.
    buf.write(XProtectTcpUtil.getCameraConnectXml(camera_guid, token, alwaysJpeg));
    
    buf.flush();
    
    return shouldContinue;
  }
  
  /**
   * Request category for this request is the camera connect object.
   */
  public Object getTag()
  {
    // A shared identity object, so the ping response can be matched to this request by reference.
    return CAMERA_CONNECT_OBJ;
  }

// Fields
  public static final Object CAMERA_CONNECT_OBJ = new Object(); 
  protected String camera_guid;
  protected String token;
  /**
   * Defaults to false when the stub constructor is used.
   */
  protected boolean alwaysJpeg = false;
}
