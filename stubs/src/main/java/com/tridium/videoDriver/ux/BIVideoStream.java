// Stand-in for the host framework: a JavaScript agent that plays a camera's video stream in the browser.
package com.tridium.videoDriver.ux;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

public interface BIVideoStream
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIVideoStream.class);
}
