// Stand-in for the host framework: the ndriver toolkit's point device extension, which discovers its device's points in a discovery job.
package com.tridium.ndriver;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

public abstract class BNPointDeviceExt
  extends BPointDeviceExt
  implements BINDiscoveryHost
{
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BNDiscoveryPreferences(), null);
  public static final Action submitDiscoveryJob = newAction(Flags.HIDDEN, new BNDiscoveryPreferences(), null);

  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }
  public BOrd submitDiscoveryJob(BNDiscoveryPreferences v) { return (BOrd)invoke(submitDiscoveryJob, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNPointDeviceExt.class);

  /** Keeps the preferences and runs a discovery job on them; the job's ord. */
  public BOrd doSubmitDiscoveryJob(BNDiscoveryPreferences prefs)
  {
    setDiscoveryPreferences((BNDiscoveryPreferences)prefs.newCopy());
    BNDiscoveryJob job = new BNDiscoveryJob(this);
    job.setDiscoveryPreferences((BNDiscoveryPreferences)prefs.newCopy());
    return job.submit(null);
  }
}
