// Stand-in for the host framework: a job that asks its host to discover, and keeps what it found as its children.
package com.tridium.ndriver.discover;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDiscoveryJob
  extends BSimpleJob
{
  public static final Property discoveryPreferences = newProperty(0, new BNDiscoveryPreferences(), null);

  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryJob.class);

  public BNDiscoveryJob() {}

  public BNDiscoveryJob(BINDiscoveryHost host) { this.host = host; }

  public void run(Context cx) throws Exception
  {
    if (host == null) throw new IllegalStateException("No discovery host");
    BINDiscoveryObject[] found = host.getDiscoveryObjects(getDiscoveryPreferences());
    for (int i = 0; i < found.length; i++)
    {
      String base = found[i].getDiscoveryName();
      if (!SlotPath.isValidName(base)) base = SlotPath.escape(base);
      String name = base;
      for (int n = 1; getSlot(name) != null; n++) name = base + n;
      add(name, (BValue)found[i]);
      progress((i + 1) * 100 / found.length);
    }
    log().message("Found " + found.length);
  }

  private BINDiscoveryHost host;
}
