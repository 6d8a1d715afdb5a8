// Stand-in for the host framework: finds the stations a Niagara network can reach: here, every
// other station of this process with a running fox service; each becomes a learned station child.
package com.tridium.nd;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BLearnStation;

public class BStationDiscoveryJob
  extends BSimpleJob
{
  public BStationDiscoveryJob() {}

  public BStationDiscoveryJob(BNiagaraNetwork network) { this.network = network; }

  public void run(Context cx) throws Exception
  {
    Object own = network == null ? Sys.getStation() : network.getRootComponent();
    int n = 0;
    for (BFoxService fox : BFoxService.listRunning())
    {
      if (!(fox.getRootComponent() instanceof BStation) || fox.getRootComponent() == own) continue;
      BStation station = (BStation)fox.getRootComponent();
      boolean secure = fox.getFoxsEnabled() && (fox.getFoxsOnly() || !fox.getFoxEnabled());
      BLearnStation learned = new BLearnStation(station.getStationName());
      learned.setString(BLearnStation.hostName, "localhost", null);
      learned.setString(BLearnStation.hostAddress, "127.0.0.1", null);
      learned.setString(BLearnStation.hostId, station.getStationName(), null);
      learned.setString(BLearnStation.scheme, secure ? "foxs" : "fox", null);
      learned.setInt(BLearnStation.foxPort, (secure ? fox.getFoxsPort() : fox.getFoxPort()).getBindingPort(), null);
      add("station" + (++n), learned);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationDiscoveryJob.class);

  private BNiagaraNetwork network;
}
