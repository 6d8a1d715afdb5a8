package com.tridium.naxisVideo;

import com.tridium.naxisVideo.comm.BAxisVideoEventsReceiver;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryLeaf;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryPreferences;
import com.tridium.naxisVideo.discover.dns.DnsMessage;
import com.tridium.naxisVideo.discover.dns.DnsResourceRecord;
import com.tridium.ndriver.comm.http.HttpComm;
import com.tridium.ndriver.datatypes.BHttpCommConfig;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.BVideoNetwork;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network of Axis network cameras: they are reached over HTTP, push their motion messages to
 * the events receiver, and are discovered by multicast DNS.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "httpConfig",
    type = "BHttpCommConfig",
    defaultValue = "new BHttpCommConfig()"
  ),
  @NiagaraProperty(
    name = "eventsReceiver",
    type = "BAxisVideoEventsReceiver",
    defaultValue = "new BAxisVideoEventsReceiver()"
  ),
  @NiagaraProperty(
    name = "discoveryPreferences",
    type = "BAxisCameraDiscoveryPreferences",
    defaultValue = "new BAxisCameraDiscoveryPreferences()",
    flags = Flags.HIDDEN
  )
})
@NiagaraAction(
  name = "submitDiscoveryJob",
  parameterType = "BAxisCameraDiscoveryPreferences",
  defaultValue = "new BAxisCameraDiscoveryPreferences()",
  returnType = "BOrd",
  flags = Flags.HIDDEN
)
public class BAxisVideoNetwork
  extends BVideoNetwork
  implements BINDiscoveryHost
{
  @Generated
  public static final Property httpConfig = newProperty(0, new BHttpCommConfig(), null);

  @Generated
  public BHttpCommConfig getHttpConfig() { return (BHttpCommConfig)get(httpConfig); }

  @Generated
  public void setHttpConfig(BHttpCommConfig v) { set(httpConfig, v, null); }

  @Generated
  public static final Property eventsReceiver = newProperty(0, new BAxisVideoEventsReceiver(), null);

  @Generated
  public BAxisVideoEventsReceiver getEventsReceiver() { return (BAxisVideoEventsReceiver)get(eventsReceiver); }

  @Generated
  public void setEventsReceiver(BAxisVideoEventsReceiver v) { set(eventsReceiver, v, null); }

  @Generated
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BAxisCameraDiscoveryPreferences(), null);

  @Generated
  public BAxisCameraDiscoveryPreferences getDiscoveryPreferences() { return (BAxisCameraDiscoveryPreferences)get(discoveryPreferences); }

  @Generated
  public void setDiscoveryPreferences(BAxisCameraDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  @Generated
  public static final Action submitDiscoveryJob = newAction(Flags.HIDDEN, new BAxisCameraDiscoveryPreferences(), null);

  @Generated
  public BOrd submitDiscoveryJob(BAxisCameraDiscoveryPreferences v) { return (BOrd)invoke(submitDiscoveryJob, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoNetwork.class);

////////////////////////////////////////////////////////////////
// Network
////////////////////////////////////////////////////////////////

  public Type getDeviceType()
  {
    return BAxisVideoCamera.TYPE;
  }

  public Type getDeviceFolderType()
  {
    return BAxisVideoDeviceFolder.TYPE;
  }

  /**
   * The comm that carries the cameras' HTTP requests.
   */
  public HttpComm hcomm()
  {
    return getHttpConfig().comm();
  }

////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////

  /**
   * Keeps the preferences and runs a discovery job on them; the job's ord.
   */
  public BOrd doSubmitDiscoveryJob(BAxisCameraDiscoveryPreferences prefs)
  {
    setDiscoveryPreferences((BAxisCameraDiscoveryPreferences)prefs.newCopy());
    BNDiscoveryJob job = new BNDiscoveryJob(this);
    job.setDiscoveryPreferences((BNDiscoveryPreferences)prefs.newCopy());
    return job.submit(null);
  }

  /**
   * Asks the LAN by multicast DNS for the Axis video service and makes a leaf of each camera that
   * answers within the preferences' timeout.
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    throws Exception
  {
    BAxisCameraDiscoveryPreferences p = prefs instanceof BAxisCameraDiscoveryPreferences
      ? (BAxisCameraDiscoveryPreferences)prefs : getDiscoveryPreferences();
    DnsMessage query = DnsMessage.make_PTR_RequestMessage(AXIS_VIDEO_SERVICE);
    return makeDiscoveryLeaves(query.send(p.getTimeout().getMillis()));
  }

  /**
   * One leaf per address answered: the camera's name from its service record (the instance name,
   * with its port), its MAC address from the text record and its address from the address record.
   */
  public static BAxisCameraDiscoveryLeaf[] makeDiscoveryLeaves(DnsMessage[] responses)
  {
    Map<String, BAxisCameraDiscoveryLeaf> found = new LinkedHashMap<>();
    for (DnsMessage response : responses)
    {
      String name = "AxisCamera";
      String mac = "";
      String address = null;
      int port = 443;
      List<DnsResourceRecord> records = new ArrayList<>(Arrays.asList(response.getAnswers()));
      records.addAll(Arrays.asList(response.getAdditionals()));
      for (DnsResourceRecord r : records)
      {
        byte[] d = r.getResourceData();
        if (r.getType() == DnsResourceRecord.ADDRESS_TYPE && d.length == 4)
        {
          address = (d[0] & 0xff) + "." + (d[1] & 0xff) + "." + (d[2] & 0xff) + "." + (d[3] & 0xff);
        }
        else if (r.getType() == DnsResourceRecord.SRV_TYPE && d.length >= 6)
        {
          name = r.getDomainName().split("\\._|\\.$")[0];
          port = ((d[4] & 0xff) << 8) | (d[5] & 0xff);
        }
        else if (r.getType() == DnsResourceRecord.TXT_TYPE)
        {
          for (int i = 0; i < d.length; i += 1 + (d[i] & 0xff))
          {
            String s = new String(d, i + 1, Math.min(d[i] & 0xff, d.length - i - 1), StandardCharsets.UTF_8);
            if (s.startsWith("macaddress=")) mac = s.substring(11);
          }
        }
      }
      if (address != null) found.put(address, new BAxisCameraDiscoveryLeaf(name, mac, address, port));
    }
    return found.values().toArray(new BAxisCameraDiscoveryLeaf[0]);
  }

  /** The multicast DNS service type of Axis video devices. */
  public static final String AXIS_VIDEO_SERVICE = "_axis-video._tcp.local";
}
