/*
 * Builds the XML ptz method call for one pan/tilt action. toOutputStream writes the text from
 * getRequestData, which fetches the next request id from BXProtectCamera on each call and embeds
 * the direction word chosen by getMilestonePtzCommand. Speed is dropped in that mapping: the fast,
 * medium and slow variants of a direction all send the same word. For example, panLeftTiltUpMedium
 * becomes "upleft".
 */
package com.tridium.xprotect.messages;

import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.xprotect.camera.BXProtectCamera;

import java.io.OutputStream;
import java.io.PrintWriter;

import org.owasp.encoder.Encode;

public class XProtectPanTiltReq
  extends XProtectReq
{


  public XProtectPanTiltReq( BVideoPanTiltEnum panTiltAction )
  {
    this.panTiltAction = panTiltAction;
  }


  public boolean toOutputStream( OutputStream out )
  {
    PrintWriter buf = new PrintWriter( out );
    // The text is built before anything is written, so an unsupported action throws with no bytes
    // sent to the stream.
    String requestData = getRequestData();
    buf.write( requestData );
    buf.flush();
    return false;
  }


  /**
   * Each call asks BXProtectCamera for the next request id rather than reusing one stored in this
   * request.
   */
  public String getRequestData()
  {
    return
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<methodcall>"
      + "<requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>"
      + "<methodname>ptz</methodname>"
      + "<ptzcommand>" + Encode.forXmlContent( getMilestonePtzCommand() ) + "</ptzcommand>"
      + "</methodcall>" + "\r\n\r\n";

  }


  public BVideoPanTiltEnum getPanTiltAction()
  {
    return panTiltAction;
  }

  /**
   * Convert from the entries of {@link BVideoPanTiltEnum} to the strings which Milestone expects
   * for the ptz command.
   */
  private String getMilestonePtzCommand()
  {
    BVideoPanTiltEnum panTiltEnum = getPanTiltAction();
    // Constants are compared by identity. Branch order doesn't matter because each of the 24
    // listed constants appears in exactly one group.
    if
      ( ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltDownFast )
      || ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltDownMedium )
      || ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltDownSlow ) )
    {
      return "downleft";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.tiltDownFast )
        || ( panTiltEnum == BVideoPanTiltEnum.tiltDownMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.tiltDownSlow ) )
    {
      return "down";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.panRightTiltDownFast )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightTiltDownMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightTiltDownSlow ) )
    {
      return "downright";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.panLeftFast )
        || ( panTiltEnum == BVideoPanTiltEnum.panLeftMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.panLeftSlow ) )
    {
      return "left";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.panRightFast )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightSlow ) )
    {
      return "right";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltUpFast )
        || ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltUpMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.panLeftTiltUpSlow ) )
    {
      return "upleft";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.tiltUpFast )
        || ( panTiltEnum == BVideoPanTiltEnum.tiltUpMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.tiltUpSlow ) )
    {
      return "up";
    }
    else if
      ( ( panTiltEnum == BVideoPanTiltEnum.panRightTiltUpFast )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightTiltUpMedium )
        || ( panTiltEnum == BVideoPanTiltEnum.panRightTiltUpSlow ) )
    {
      return "upright";
    }
    else
    {
      // Reached for any value outside the listed constants, including null, since every comparison
      // with null is false.
      throw new IllegalStateException( "Unsupported panTiltEnum: " + panTiltEnum );
    }
  }


  public Object getTag()
  {
    // This per-class marker object identifies the request kind, separate from MOVE_TO_PRESET.
    return Pan_Tilt_OBJECT;
  }


  public static final Object Pan_Tilt_OBJECT = new Object();
  BVideoPanTiltEnum panTiltAction;
}
