package com.tridium.xprotect.messages;

import com.tridium.videoDriver.event.BRetrieveActionParam;
import com.tridium.xprotect.camera.BXProtectCamera;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * XProtectEventRefreshReq provides functionality for requesting event/alarm recording from a
 * Milestone camera.
 *
 */
public class XProtectEventRefreshReq extends XProtectReq
{
//////////////////////////////////////////////////////////////////////////
// Request
//////////////////////////////////////////////////////////////////////////

  /** 
   * Request category for this request is the event refresh object.
   */
  public Object getTag()
  {
    return EVENT_REFRESH_OBJ;
  }
  
  /**
   * Write the request.
   */
  public boolean toOutputStream(OutputStream out)
  {
    PrintWriter buf = new PrintWriter(out);
    // Each call takes a new request id. A negative count still sends its magnitude, since the sign
    // only picks newest or oldest when parsing. The timespan is 31,536,000,000 ms, which is 365
    // days.
    buf.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
              "<methodcall>" +
              "<requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>" +
              "<methodname>alarms</methodname>" + 
              "<centertime>" + getRetrieveActionParam().getTimeIndex().getMillis() + "</centertime>" +
              "<numalarms>" + Math.abs(getRetrieveActionParam().getNumEvents()) + "</numalarms>" +
              "<timespan>31536000000</timespan>" +
              "</methodcall>\r\n\r\n");
    // The CRLF pair written above ends the message, and flushing pushes it out before the send
    // returns.
    buf.flush();
    
    // Returning false means the request is complete after one write.
    return false;
  }

  /**
   * Return the BRetrieveActionParam object contained in this request.
   * @return the BRetrieveActionParam for this action
   */
  public BRetrieveActionParam getRetrieveActionParam()
  {
    return retrieveActionParam;
  }
  
  /**
   * Set the BRetrieveActionParam object contained in this request.
   * 
   * @param retrieveActionParam the BRetrieveActionParam to use to 
   *                            retrieve events.
   */
  public void setRetrieveActionParam(BRetrieveActionParam retrieveActionParam)
  {
    this.retrieveActionParam = retrieveActionParam;
  }

// Fields
  public static final Object EVENT_REFRESH_OBJ = new Object(); 
  /**
   * Must be set before toOutputStream, which reads its time index and event count.
   */
  protected BRetrieveActionParam retrieveActionParam;
}
