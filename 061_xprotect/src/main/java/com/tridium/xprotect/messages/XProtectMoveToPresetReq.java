/*
 * Builds the XML method call that moves a camera to a named preset. toOutputStream writes one
 * request with the next request id from BXProtectCamera and ends it with CR LF CR LF, the same
 * terminator XProtectTcpLinkMessage looks for when reading.
 */
package com.tridium.xprotect.messages;

import com.tridium.util.EscUtil;
import com.tridium.xprotect.camera.BXProtectCamera;

import java.io.OutputStream;
import java.io.PrintWriter;

import javax.baja.sys.BDynamicEnum;

import org.owasp.encoder.Encode;

public class XProtectMoveToPresetReq
  extends XProtectReq
{

  public XProtectMoveToPresetReq( BDynamicEnum presetPosition )
  {
    this.presetPosition = presetPosition;
  }

  public Object getTag()
  {
    return MOVE_TO_PRESET;
  }

  public boolean toOutputStream( OutputStream out )
  {
    BDynamicEnum presetPosition = this.presetPosition;
    // The enum tag holds a slot-escaped name; unescaping restores the preset name, which is
    // XML-encoded again before insertion.
    String presetName = EscUtil.slot.unescape( presetPosition.getTag() );
    PrintWriter buf = new PrintWriter( out );
    buf.write(
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<methodcall>"
      + "<requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>"
      + "<methodname>preset</methodname>"
      + "<presetname>" + Encode.forXmlContent( presetName ) + "</presetname>"
      + "</methodcall>" + "\r\n\r\n" );
    buf.flush();
    return false;
  }

  public static final Object MOVE_TO_PRESET = new Object();
  BDynamicEnum presetPosition;
}
