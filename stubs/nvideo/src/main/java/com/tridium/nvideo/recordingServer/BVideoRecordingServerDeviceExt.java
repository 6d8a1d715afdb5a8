// Stand-in for the host framework: the extension of a video management server that holds its recording servers.
package com.tridium.nvideo.recordingServer;

import com.tridium.videoDriver.recordingServer.BIVideoRecordingServerDeviceExt;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVideoRecordingServerDeviceExt
  extends BDeviceExt
  implements BIVideoRecordingServerDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoRecordingServerDeviceExt.class);
}
