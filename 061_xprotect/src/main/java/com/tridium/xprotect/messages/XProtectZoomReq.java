/*
 * Turns a zoom action into a ptz method-call XML message and writes it to an output stream. The
 * three zoom-in speeds map to "zoomin", the three zoom-out speeds to "zoomout", reset maps to
 * "home", and any other value throws IllegalStateException.
 */
package com.tridium.xprotect.messages;

import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.xprotect.camera.BXProtectCamera;

import java.io.OutputStream;
import java.io.PrintWriter;

import org.owasp.encoder.Encode;

/**
 * Use this class to tunnel a video command over the Milestone TCP connection.
 */
public class XProtectZoomReq extends XProtectReq
{
  public XProtectZoomReq(BVideoZoomEnum zoomAction)
  {
    this.zoomAction = zoomAction;
  }
  public Object getTag() { return "Zoom"; }

  /**
   * Writes the message to the output stream.
   */
  public boolean toOutputStream(OutputStream out)
  {
    PrintWriter buf = new PrintWriter(out);

    // getRequestData draws a fresh request id on each call, so writing the same request twice
    // sends two different ids.
    buf.write(getRequestData());

    buf.flush();
    return false;
  }

  public String getRequestData()
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<methodcall>"
      + "<requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>"
      + "<methodname>ptz</methodname>"
      + "<ptzcommand>" + Encode.forXmlContent(getMilestonePtzCommand()) + "</ptzcommand>"
      + "</methodcall>\r\n\r\n";
  }

  /**
   * Speed is dropped: fast, medium and slow send the same command.
   */
  private String getMilestonePtzCommand()
  {
    BVideoZoomEnum zoomEnum = zoomAction;
    if (zoomEnum == BVideoZoomEnum.zoomInFast ||
        zoomEnum == BVideoZoomEnum.zoomInMedium ||
        zoomEnum == BVideoZoomEnum.zoomInSlow)
      return "zoomin";
    else if (zoomEnum == BVideoZoomEnum.zoomOutFast ||
        zoomEnum == BVideoZoomEnum.zoomOutMedium ||
        zoomEnum == BVideoZoomEnum.zoomOutSlow)
      return "zoomout";
    else if (zoomEnum == BVideoZoomEnum.reset)
      return "home";
    else
      throw new IllegalStateException("Unsupported zoomEnum: " + zoomEnum);
  }

  /**
   * Set only by the constructor.
   */
  BVideoZoomEnum zoomAction;
}
