package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.batchJob.driver.BIPrivilegedDeviceJobStep;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.nd.BNiagaraStation;
import com.tridium.provisioningNiagara.BPlatformConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Logger;

import javax.baja.batchJob.driver.BNetworkJobStep;
import javax.baja.batchJob.driver.BNetworkStepDetails;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BAbstractDiscoveryStep extends BNetworkJobStep implements BIPrivilegedDeviceJobStep
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAbstractDiscoveryStep.class);

  protected <T> void updateConnectionInfo(BNetworkStepDetails details, BDevice[] devices, Collection<T> discoveredDevices,
                                      Function<T, DeviceInfo> deviceInfoAdapter)
  {
    Map<String, DeviceInfo> devicesByName = new HashMap<>();
    Map<String, DeviceInfo> devicesByHostId = new HashMap<>();

    indexDiscoveredDevices(details, discoveredDevices, deviceInfoAdapter, devicesByName, devicesByHostId);

    boolean missingStation = false;
    for (BDevice device: devices)
    {
      if (!updateStation(details, devicesByName, devicesByHostId, (BNiagaraStation) device))
      {
        missingStation = true;
      }
    }

    if (missingStation)
    {
      details.complete(BJobState.failed);
    }
    else
    {
      details.success();
    }
  }

  private <T> void indexDiscoveredDevices(BNetworkStepDetails details, Collection<T> devices,
                                        Function<T, DeviceInfo> deviceAdapter,
                                        Map<String, DeviceInfo> devicesByName,
                                        Map<String, DeviceInfo> devicesByHostId)
  {
    for (T device: devices)
    {
      logger.fine(device.toString());

      DeviceInfo deviceInfo = deviceAdapter.apply(device);
      int port = (!deviceInfo.getFoxEnabled() && !deviceInfo.getFoxsEnabled() && deviceInfo.getFoxwssEnabled()) ? deviceInfo.getFoxwssPort() : deviceInfo.getFoxPort();
      logResult(details::vaMessage, logger::info, "AbstractDiscoveryStep.discoveredDevice",
        deviceInfo.getStationName(), deviceInfo.getHostName(), Integer.toString(port), deviceInfo.getHostId());

      if (!deviceInfo.getStationName().equals(""))
      {
        devicesByName.put(deviceInfo.getStationName(), deviceInfo);
      }
      if (!deviceInfo.getHostId().equals(""))
      {
        devicesByHostId.put(deviceInfo.getHostId(), deviceInfo);
      }
    }
  }

  private boolean updateStation(BNetworkStepDetails details,
                             Map<String, DeviceInfo> devicesByName,
                             Map<String, DeviceInfo> devicesByHostId,
                             BNiagaraStation station)
  {
    logger.finest(() -> String.format("Processing station: %s", station.getStationName()));

    BDeviceBootstrapExt bootstrapDeviceExt = (BDeviceBootstrapExt) station.getMixIn(BDeviceBootstrapExt.TYPE);

    DeviceInfo deviceInfo = null;

    if (!"".equals(bootstrapDeviceExt.getTargetHostId().trim()))
    {
      logger.finest(() -> String.format("Looking for match for host id: %s", bootstrapDeviceExt.getTargetHostId()));
      deviceInfo = devicesByHostId.get(bootstrapDeviceExt.getTargetHostId());

      if (deviceInfo != null)
      {
        logResult(details::vaSuccess, logger::info, "AbstractDiscoveryStep.hostIdMatchFound",
          station.getStationName(), deviceInfo.getStationName(), bootstrapDeviceExt.getTargetHostId());
      }
    }
    else
    {
      logger.finest(() -> String.format("Station %s has no host id set", station.getStationName()));
    }

    if (deviceInfo == null)
    {
      logger.finest(() -> String.format("Looking for match for station name: %s", station.getStationName()));
      deviceInfo = devicesByName.get(station.getStationName());

      if (deviceInfo != null)
      {
        logResult(details::vaSuccess, logger::info, "AbstractDiscoveryStep.nameMatchFound",
          station.getStationName(), deviceInfo.getHostId());
      }
    }

    if (deviceInfo == null)
    {
      logResult(details::vaFailed, logger::info, "AbstractDiscoveryStep.noMatchFound", station.getStationName());
    }
    else
    {
      updateConnection(details, station, deviceInfo);
    }

    return deviceInfo != null;
  }

  private void updateConnection(BNetworkStepDetails details, BNiagaraStation station, DeviceInfo deviceInfo)
  {
    logger.fine(() -> String.format("Updating connection info for station %s", station.getStationName()));

    BFoxClientConnection connection = station.getClientConnection();

    updateIfChanged(details, station.getStationName(), "Station Port",         connection::setPort,        connection.getPort(),        deviceInfo.getFoxPort());

    BOrd address = BOrd.make("ip:" + deviceInfo.getHostName());
    updateIfChanged(details, station.getStationName(), "Address", station::setAddress, station.getAddress(), address);
    updateIfChanged(details, station.getStationName(), "Use Foxs",             connection::setUseFoxs,     connection.getUseFoxs(),     deviceInfo.getUseFoxs());

    // Pick the Fox over Websocket behavior: disabled if the device has no foxwss, websocket only if fox and foxs are both off
    BFoxClientWebsocketBehavior newBehavior = BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails;
    if (!deviceInfo.getFoxwssEnabled())
    {
      newBehavior = BFoxClientWebsocketBehavior.websocketDisabled;
    }
    else if (!deviceInfo.getFoxEnabled() && !deviceInfo.getFoxsEnabled())
    {
      newBehavior = BFoxClientWebsocketBehavior.useWebsocketOnly;
    }

    // Not every Fox client connection supports Fox over Websocket, so failures here are ignored.
    try
    {
      updateIfChanged(details, station.getStationName(), "Station Fox Over WebSocket Behavior", connection::setFoxOverWebsocket, connection.getFoxOverWebsocket(), newBehavior);
    }
    catch (Throwable ignored)
    {

    }

    // and the fox over websocket port, if supported
    try
    {
      int foxwssPort = deviceInfo.getFoxwssPort();
      if (foxwssPort <= 0)
      {
        foxwssPort = 443;
      }
      updateIfChanged(details, station.getStationName(), "Station Fox Over WebSocket Port", connection::setFoxOverWebsocketPort, connection.getFoxOverWebsocketPort(), foxwssPort);
    }
    catch (Throwable ignored)
    {

    }

    BPlatformConnection platformConnection = (BPlatformConnection) station.getMixIn(BPlatformConnection.TYPE);
    if (platformConnection != null)
    {
      updateIfChanged(details, station.getStationName(), "Use Secure Platform Connection", platformConnection::setSecure, platformConnection.getSecure(),   deviceInfo.getUsePlatforms());
      updateIfChanged(details, station.getStationName(), "Platform Connection Port",       platformConnection::setPort,   platformConnection.getPort(),     deviceInfo.getPlatformPort());
    }
    else
    {
      logger.warning(() -> String.format("No platform connection was found for station %s. Unable to update platform connection settings.",
        station.getStationName()));
    }
  }

  private <T> void updateIfChanged(BNetworkStepDetails details, String stationName, String propertyName, Consumer<T> setter, T currentValue, T newValue)
  {
    if (newValue != null && !currentValue.equals(newValue))
    {
      setter.accept(newValue);

      logResult(details::vaSuccess, logger::info, "AbstractDiscoveryStep.connectionUpdated",
        stationName, propertyName, currentValue.toString(), newValue.toString());
    }
  }

  protected void logResult(BiConsumer<String, String[]> detailsFunction, Consumer<Supplier<String>> logFunction, String lexKey, String... args)
  {
    logFunction.accept(() -> getLexicon().getText(lexKey, (Object[]) args));
    detailsFunction.accept(lexKey, args);
  }

  private static final Logger logger = Logger.getLogger(BAbstractDiscoveryStep.class.getName());
}
