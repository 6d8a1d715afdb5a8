// Stand-in for the host framework: the extension of a video server that holds its cameras (in camera folders too) and discovers them.
package com.tridium.nvideo.camera;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.BVideoDeviceFolder;
import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.videoDriver.camera.BIVideoCameraDeviceExt;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BCameraDeviceExt
  extends BDeviceExt
  implements BINDiscoveryHost, BIVideoCameraDeviceExt
{
  public static final Property discoveryPreferences = newProperty(0, new BNDiscoveryPreferences(), null);
  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCameraDeviceExt.class);

  /** The cameras of the extension, those in camera folders included. */
  public BIVideoCamera[] getAllCameras()
  {
    List<BIVideoCamera> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BIVideoCamera[0]);
  }

  private static void collect(BComponent c, List<BIVideoCamera> list)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BIVideoCamera) list.add((BIVideoCamera)kid);
      else if (kid instanceof BVideoDeviceFolder) collect(kid, list);
    }
  }
}
