package com.tridium.xprotect.messages;

import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.camera.BXProtectCameraDeviceId;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * XProtectCameraInitiateRecordingReq provides functionality for informing a Milestone 
 * camera client to send a request to the server to start or stop a recording on the requested
 * camera.
 *
 */
public class XProtectCameraInitiateRecordingReq extends XProtectReq
{
//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  /**
   * Milestone camera initiate recording command constructor.
   */
  public XProtectCameraInitiateRecordingReq(BXProtectCamera camera)
  {
    super();
    
    this.camera = camera;
  } 
  
  /**
   * Request category for this request is the "InitiateRecording" tag.
   */
  public Object getTag()
  {
    return "InitiateRecording";
  }
  
  /**
   * Write request body to the specified output stream.
   */
  public boolean toOutputStream(OutputStream out)
  {
    // Returning false reports that no further writing is needed after this body.
    boolean shouldContinue = false;
    
    PrintWriter buf = new PrintWriter(out);
    
    // The command is a single unterminated line: the fixed prefix, the camera id from the device
    // id, then a start or stop suffix chosen by the flag; the camera's device id must be a
    // BXProtectCameraDeviceId or the cast fails.
    buf.write("NiagaraAX_Camera" + ((BXProtectCameraDeviceId)camera.getVideoDeviceId()).getCameraId() + (getStartRecording() ? "_StartRecording" : "_StopRecording"));  
    
    buf.flush();
    
    return shouldContinue;
  }
  
  public boolean getStartRecording() { return isStartRecording; }
  public void setStartRecording(boolean val) { isStartRecording = val; }
  
// Fields
  public boolean isStartRecording = false;
  /**
   * Camera whose id is written into the command; set only by the constructor.
   */
  BXProtectCamera camera;
}
