package com.tridium.naxisVideo.ux;

import com.tridium.videoDriver.ux.BIVideoStream;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

/**
 * Axis video stream handler
 *
 */
@NiagaraType(
  agent = @AgentOn( types = "naxisVideo:AxisVideoCamera" )
)
@NiagaraSingleton
public class BNAxisVideoStream
  extends BSingleton
  implements BIVideoStream
{

////////////////////////////////////////////////////////////////
// Module
////////////////////////////////////////////////////////////////

  @Generated
  public static final BNAxisVideoStream INSTANCE = new BNAxisVideoStream();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNAxisVideoStream.class);

  protected BNAxisVideoStream() {}

  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
    BOrd.make("module://naxisVideo/rc/naxisVideo/NAxisVideoStream.js"), BNAxisVideoJsBuild.TYPE );
}
