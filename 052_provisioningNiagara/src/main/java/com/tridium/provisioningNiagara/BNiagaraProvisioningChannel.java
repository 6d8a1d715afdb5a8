package com.tridium.provisioningNiagara;

import com.tridium.fox.message.FoxTuple;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.sys.BFoxChannel;
import com.tridium.install.BDependency;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.BFilesystemAttributes;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.station.BStationProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.FilePath;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.ICancelHint;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The "niagaraProv" fox channel between a workbench and the station that provisions: the station
 * answers with the software it can install and runs the station commands of its station proxies
 * (by the remote station's name).
 */
@NiagaraType
public class BNiagaraProvisioningChannel
  extends BFoxChannel
{
  /**
   * The name is the channel's key: this side and the station side must use the same string for
   * requests to reach process.
   */
  public BNiagaraProvisioningChannel() { super("niagaraProv"); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraProvisioningChannel.class);

////////////////////////////////////////////////////////////////
// Client side
////////////////////////////////////////////////////////////////

  /** The newest installable of the station's software that meets the dependency, or null. */
  public BInstallable findInstallable(BDependency dependency) throws Exception
  {
    FoxRequest req = makeRequest("findInstallable");
    req.add("dependency", dependency.encodeToString());
    // The station adds at most one installable for this command, so the first of the list is the
    // answer.
    List<BInstallable> list = installables(sendSync(req));
    return list.isEmpty() ? null : list.get(0);
  }

  /** The installables of the station's software, filtered as the registry's getInstallables does. */
  public List<BInstallable> getInstallables(boolean newestOnly, String include, String exclude) throws Exception
  {
    FoxRequest req = makeRequest("getInstallables");
    req.add("newestOnly", newestOnly);
    // Include and exclude are sent only when given; the station reads a missing one as null.
    if (include != null) req.add("include", include);
    if (exclude != null) req.add("exclude", exclude);
    return installables(sendSync(req));
  }

  public BFilesystemAttributes getFilesystemAttributes(String stationName, FilePath path) throws Exception
  {
    FoxRequest req = stationRequest("filesystemAttributes", stationName);
    req.add("path", path.toString());
    // The attributes travel as one value-doc string under "value" and are decoded back here.
    return (BFilesystemAttributes)ValueDocDecoder.decodeFromString(sendSync(req).getString("value"));
  }

  public InputStream getStationOutput(String stationName, boolean follow, boolean updatesOnly) throws Exception
  {
    FoxRequest req = stationRequest("stationOutput", stationName);
    req.add("follow", follow);
    req.add("updatesOnly", updatesOnly);
    // The stream holds only the text the station read in one go, sent as a string and turned back
    // into UTF-8 bytes.
    return new ByteArrayInputStream(sendSync(req).getString("value").getBytes(StandardCharsets.UTF_8));
  }

  /** The cancel hint and listener stay on this side: the station runs the command to its end. */
  public void startStation(String stationName, ICancelHint cancelHint, DaemonSessionTaskListener listener) throws Exception
  {
    // A failure on the station comes back as the exception of sendSync.
    sendSync(stationRequest("startStation", stationName));
  }

  public void stopStation(String stationName, ICancelHint cancelHint, DaemonSessionTaskListener listener) throws Exception
  {
    sendSync(stationRequest("stopStation", stationName));
  }

  public void saveStation(String stationName, ICancelHint cancelHint, DaemonSessionTaskListener listener) throws Exception
  {
    sendSync(stationRequest("saveStation", stationName));
  }

  public void killStation(String stationName, ICancelHint cancelHint, DaemonSessionTaskListener listener) throws Exception
  {
    sendSync(stationRequest("killStation", stationName));
  }

  private FoxRequest stationRequest(String command, String stationName)
  {
    // Every station command carries the remote station's name under "station"; the station side
    // looks its proxy up by it.
    FoxRequest req = makeRequest(command);
    req.add("station", stationName);
    return req;
  }

  private static List<BInstallable> installables(FoxResponse res) throws Exception
  {
    List<BInstallable> list = new ArrayList<>();
    // Each installable is its own "installable" tuple holding an encoded value doc; the order is
    // the station's.
    for (FoxTuple t : res.list("installable")) list.add((BInstallable)ValueDocDecoder.decodeFromString(String.valueOf(t.getValue())));
    return list;
  }

////////////////////////////////////////////////////////////////
// Station side
////////////////////////////////////////////////////////////////

  @Override
  public FoxResponse process(FoxRequest req) throws Throwable
  {
    FoxResponse res = new FoxResponse();
    LocalInstallableRegistry registry = LocalInstallableRegistry.getInstance();
    // The first switch takes the commands that need no station; the others fall through to the
    // station lookup.
    switch (req.command)
    {
      case "findInstallable":
        // With no installable meeting the dependency, the response has no "installable" tuple and
        // the client gets null.
        BInstallable found = registry.findInstallable((BDependency)BDependency.DEFAULT.decodeFromString(req.getString("dependency")), null);
        if (found != null) res.add("installable", ValueDocEncoder.encodeToString(found));
        return res;
      case "getInstallables":
        for (BInstallable i : registry.getInstallables(req.getBoolean("newestOnly", false), null,
          req.getString("include", null), req.getString("exclude", null)))
          res.add("installable", ValueDocEncoder.encodeToString(i));
        return res;
      default:
    }
    // Commands from here on act on a station proxy; an unknown station name throws
    // IllegalArgumentException.
    BStationProxy proxy = stationProxy(req.getString("station"));
    switch (req.command)
    {
      case "filesystemAttributes":
        res.add("value", ValueDocEncoder.encodeToString(proxy.getFilesystemAttributes(new FilePath(req.getString("path")))));
        break;
      case "stationOutput":
        try (InputStream in = proxy.getStationOutput(false, req.getBoolean("updatesOnly", false)))
        {
          // An absent output stream is sent as an empty string; the stream is closed by the try
          // block.
          res.add("value", in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        break;
      // The station-side commands run with no cancel hint or listener.
      case "startStation": proxy.startStation(null, null); break;
      case "stopStation": proxy.stopStation(null, null); break;
      case "saveStation": proxy.saveStation(null, null); break;
      case "killStation": proxy.killStation(null, null); break;
      default: return super.process(req);
    }
    return res;
  }

  /** The station proxy of the station of this name in the Niagara network. */
  private static BStationProxy stationProxy(String stationName)
  {
    BNiagaraStation station = ((BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE)).getNiagaraStation(stationName);
    // The name must match a station in the Niagara network service.
    if (station == null) throw new IllegalArgumentException("No station " + stationName);
    return (BStationProxy)station.getMixIn(BStationProxy.TYPE);
  }
}
