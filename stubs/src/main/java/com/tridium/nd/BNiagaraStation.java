// Stand-in for the host framework: a remote station in the Niagara network: its address, the fox
// client connection (port, credentials) it is reached through, and its file and schedule exts.
package com.tridium.nd;

import javax.baja.naming.BHost;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrd;
import javax.baja.nd.BINiagaraStation;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.driver.BDevice;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxService;
import com.tridium.nd.file.BNiagaraFileDeviceExt;
import com.tridium.nd.schedule.BNiagaraScheduleDeviceExt;

public class BNiagaraStation
  extends BDevice
  implements BINiagaraStation
{
  public static final Property address = newProperty(0, BOrd.make("ip:127.0.0.1"), null);
  public static final Property stationName = newProperty(0, "", null);
  public static final Property clientConnection = newProperty(0, new BFoxClientConnection(), null);
  public static final Property virtualsEnabled = newProperty(0, false, null);
  public static final Property bootstrap = newProperty(0, false, null);
  public static final Property files = newProperty(0, new BNiagaraFileDeviceExt(), null);
  public static final Property schedules = newProperty(0, new BNiagaraScheduleDeviceExt(), null);

  public BOrd getAddress() { return (BOrd)get(address); }
  public void setAddress(BOrd v) { set(address, v, null); }
  /** The remote station's name; the slot name until it is learned. */
  public String getStationName() { return getString(stationName).isEmpty() ? getName() : getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }
  public BFoxClientConnection getClientConnection() { return (BFoxClientConnection)get(clientConnection); }
  public boolean getVirtualsEnabled() { return getBoolean(virtualsEnabled); }
  public void setVirtualsEnabled(boolean v) { setBoolean(virtualsEnabled, v, null); }
  public boolean getBootstrap() { return getBoolean(bootstrap); }
  public void setBootstrap(boolean v) { setBoolean(bootstrap, v, null); }
  public BNiagaraFileDeviceExt getFiles() { return (BNiagaraFileDeviceExt)get(files); }
  public BNiagaraScheduleDeviceExt getSchedules() { return (BNiagaraScheduleDeviceExt)get(schedules); }

  /** The host of the address. */
  public BHost getRemoteHost() { return new BIpHost(getAddress().toString().replaceFirst("^ip:", "")); }

  public int getFoxPort() { return getClientConnection().getPort(); }

  /** Gives a session's connection this station's connection settings and credentials. */
  public void configureFoxClientConnection(BFoxClientConnection c)
  {
    BFoxClientConnection mine = getClientConnection();
    c.setPort(mine.getPort());
    c.setUseFoxs(mine.getUseFoxs());
    c.setFoxOverWebsocket(mine.getFoxOverWebsocket());
    c.setFoxOverWebsocketPort(mine.getFoxOverWebsocketPort());
    c.setCredentials(mine.getCredentials());
  }

  /** The station in this process that the connection reaches, or null when none listens. */
  public BStation getRemoteStation()
  {
    BFoxService fox = BFoxService.lookup(getFoxPort());
    return fox == null || !(fox.getRootComponent() instanceof BStation) ? null : (BStation)fox.getRootComponent();
  }

  /** Up when a running station listens on the connection's port. */
  public void doPing()
  {
    if (getRemoteStation() != null) pingOk();
    else pingFail("No station listens on fox port " + getFoxPort());
  }

  public Type getNetworkType() { return BNiagaraNetwork.TYPE; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}
