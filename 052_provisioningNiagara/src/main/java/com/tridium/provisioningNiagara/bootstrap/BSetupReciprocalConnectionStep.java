package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.data.BDataRow;
import com.tridium.fox.session.Fox;
import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nre.util.IPAddressUtil;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.sys.NreLib;

import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.collection.BITable;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BIService;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebService;

/**
 * BSetupReciprocalConnectionStep will attempt to update an existing reciprocal connection.
 *
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "username",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "password",
    type = "BPassword",
    defaultValue = "BPassword.DEFAULT"
  ),
  @NiagaraProperty(
    name = "address",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})
public class BSetupReciprocalConnectionStep
  extends BDeviceJobStep
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "username"

  /**
   * Slot for the {@code username} property.
   * @see #getUsername
   * @see #setUsername
   */
  @Generated
  public static final Property username = newProperty(0, BString.DEFAULT, null);

  @Generated
  public String getUsername() { return getString(username); }
  @Generated
  public void setUsername(String v) { setString(username, v, null); }

  //endregion Property "username"

  //region Property "password"

  /**
   * Slot for the {@code password} property.
   * @see #getPassword
   * @see #setPassword
   */
  @Generated
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  @Generated
  public BPassword getPassword() { return (BPassword)get(password); }
  @Generated
  public void setPassword(BPassword v) { set(password, v, null); }

  //endregion Property "password"

  //region Property "address"

  /**
   * Slot for the {@code address} property.
   * @see #getAddress
   * @see #setAddress
   */
  @Generated
  public static final Property address = newProperty(0, BOrd.NULL, null);

  @Generated
  public BOrd getAddress() { return (BOrd)get(address); }
  @Generated
  public void setAddress(BOrd v) { set(address, v, null); }

  //endregion Property "address"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSetupReciprocalConnectionStep.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Constructor

  /**
   * Constructs a BSetupReciprocalConnectionStep object with default property values.
   */
  public BSetupReciprocalConnectionStep() {}

  /**
   * Constructs a BSetupReciprocalConnectionStep object with the given property values.
   * @param username The username for the reciprocal connection's credentials
   * @param password The password for the reciprocal connection's credentials
   * @param address The IP address of the proxy station
   */
  public BSetupReciprocalConnectionStep(String username,
                                        BPassword password,
                                        BOrd address) {
    this.setUsername(username);
    this.setPassword(password);
    this.setAddress(address);

  }

  //endregion Constructor

  //region Overridden Methods

  /**
   * When the step runs, it will attempt to make a connection between the remote station
   * and the proxy station. This step will either create a reciprocal connection if one
   * does not already exist, or update an existing reciprocal connection.
   * @see BDeviceJobStep#doRun(BBatchJobService, javax.baja.batchJob.driver.BDeviceStepDetails, javax.baja.driver.BDevice, javax.baja.batchJob.driver.DeviceNetworkJobOp) doRun()
   */
  @Override
  protected void doRun(final BBatchJobService svc,
                       final BDeviceStepDetails details,
                       final BDevice device,
                       final DeviceNetworkJobOp op)
    throws Exception {
    logger.finest("Entering doRun()");

    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(device, details)) {
      logger.fine(() -> String.format("Updating reciprocal connection for station %s", device.getName()));
      // Get a connection with the device
      BFoxSession session = util.getEngagedFoxSession();

      // Get a reference to the remote station
      BStation remoteStation = (BStation) BOrd.make("station:|slot:/").get(session);

      // Gets the proxy station's name so the remote knows what to call the proxy station.
      String thisStationName = Sys.getStation().getStationName();

      // Get a list of Niagara Networks under the station
      List<BNiagaraNetwork> niagaraNetworks = getNiagaraNetworks(remoteStation);
      if (niagaraNetworks.size() == 0) {
        logger.warning(lexValue("noNiagaraNetworks"));
        details.vaFailed(lexKey("noNiagaraNetworks"));
        details.complete(BJobState.failed);
      } else {
        // Look for an existing reciprocal station
        BNiagaraStation reciprocalStation = findReciprocalStation(thisStationName, niagaraNetworks);
        // If the reciprocal station does not exist under any of the Niagara Networks
        if (reciprocalStation == null) {
          // then add a new reciprocal station to the first NiagaraNetwork found
          reciprocalStation = createReciprocalStation(details, thisStationName, niagaraNetworks);
        }
        updateReciprocalStation(reciprocalStation, session);
      }
    } catch (Exception e) {
      // Log this unexpected error to the System log and rethrow it so it gets added to the Job Details
      logger.log(Level.WARNING, lexValue("unexpectedError"), e);
      throw e;
    }
  }

  /**
   * Create a Reciprocal Station and add it to the first NiagaraNetwork in the list.
   *
   * @param details Used to log any details
   * @param stationName The name of the station
   * @param niagaraNetworks A list of niagaraNetworks
   * @return The reciprocal station that was created
   */
  private BNiagaraStation createReciprocalStation(BDeviceStepDetails details,
                                                  String stationName,
                                                  List<BNiagaraNetwork> niagaraNetworks) {
    // create reciprocal station to the first NiagaraNetwork under the remote station
    BNiagaraNetwork niagaraNetwork = niagaraNetworks.get(0);
    // make sure we're leased before adding the new station
    niagaraNetwork.lease();
    BNiagaraStation station = new BNiagaraStation();
    niagaraNetwork.add(stationName, station);
    station = (BNiagaraStation) niagaraNetwork.get(stationName);
    // We would like to display the display name if one is set, but it isn't there
    // by default. So use the display name if it is there, otherwise use the name.
    String networkName = (niagaraNetwork.getDisplayName(null) == null) ?
      niagaraNetwork.getName() : niagaraNetwork.getDisplayName(null);
    logger.info(lexValue("createdReciprocalStation", stationName, networkName));
    details.vaMessage(lexKey("createdReciprocalStation"), stationName, networkName);
    return station;
  }

  /**
   * Update the reciprocal station with the most recent information.
   *
   * @param niagaraStation The existing reciprocal station
   * @param session A fox session with the remote device
   */
  private void updateReciprocalStation(BNiagaraStation niagaraStation, BFoxSession session) {
    BPassword boundPassword = getPassword();
    //noinspection Convert2MethodRef
    BPassword unboundPassword = BPassword.make(AccessController.doPrivileged(
      (PrivilegedAction<String>) () -> boundPassword.getValue()));
    BIUserCredentials credentials = new BUsernameAndPassword(getUsername(), unboundPassword);
    niagaraStation.lease(2);
    niagaraStation.getClientConnection().setCredentials(credentials);
    niagaraStation.setEnabled(true);
    BFoxService foxService = (BFoxService) Sys.getService(BFoxService.TYPE);

    // If Fox over SSL is enabled, use that
    if (foxService.getFoxsEnabled()) {
      niagaraStation.getClientConnection().setPort(foxService.getFoxsPort().getBindingPort());
    } else {
      // Default to the regular fox port
      niagaraStation.getClientConnection().setPort(foxService.getFoxPort().getBindingPort());
    }
    niagaraStation.getClientConnection().setUseFoxs(foxService.getFoxsEnabled());

    // determine the proper websocket behavior to set
    BFoxClientWebsocketBehavior foxwssBehavior = BFoxClientWebsocketBehavior.websocketDisabled;
    Optional<BIService> webServiceOptional = Sys.findService(BWebService.TYPE);

    if (foxService.getFoxOverWebsocketEnabled() && webServiceOptional.isPresent()) {
      BWebService webService = (BWebService) webServiceOptional.get();
      if (webService.getHttpsEnabled()) {
        if (foxService.getFoxEnabled() || foxService.getFoxsEnabled()) {
          foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails;
        } else {
          foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketOnly;
        }
      }
      try {
        // older platforms will throw exception
        niagaraStation.getClientConnection().setFoxOverWebsocketPort(webService.getHttpsPort().getBindingPort());
      } catch (Throwable e) {
        // NOP
      }
    }
    try {
      // older platforms will throw exception
      niagaraStation.getClientConnection().setFoxOverWebsocket(foxwssBehavior);
    } catch (Throwable e) {
      // NOP
    }

    if (!getAddress().equivalent(BOrd.NULL) && !getAddress().equivalent(BOrd.make("ip:"))) {
      // If the address from our step properties is populated, then set that as
      // the station's address
      niagaraStation.setAddress(getAddress());
    } else if (niagaraStation.getAddress().equivalent(BOrd.NULL) ||
               niagaraStation.getAddress().equivalent(BOrd.make("ip:"))) {
      // Otherwise, we'll go get the address we use to communicate with the remote device
      // and set that as the station's address.

      // default before we find a better one
      String reciprocalIpAddress = Fox.hostAddress;
      // try to get the address this station should use
      try {
        if (session.getHost() instanceof BIpHost) {
          BIpHost ipHost = (BIpHost) session.getHost();
          if (ipHost.isNumericAddress()) {
            InetAddress remoteStationAddress =
              IPAddressUtil.numericStringToInetAddress(
                ipHost.getNumericAddress(false));
            reciprocalIpAddress = NreLib.getLocalHost(remoteStationAddress).getHostAddress();
          }
        }
        // catch all, if we error in setting address, we stick with the default
      } catch (Exception e) {
      }
      niagaraStation.setAddress(BOrd.make("ip:" + reciprocalIpAddress));
    }
  }

  /**
   * Look for an existing station with the name provided in reciprocalStationName
   * under all niagara networks.
   *
   * @param reciprocalStationName The name of the reciprocal station we are looking for
   * @param niagaraNetworks A list of existing niagara networks
   * @return A BNiagaraStation object
   */
  private BNiagaraStation findReciprocalStation(String reciprocalStationName,
                                                List<BNiagaraNetwork> niagaraNetworks) {
    BNiagaraStation station = null;

    // Go through all the networks and get a list of devices
    for (BNiagaraNetwork niagaraNetwork : niagaraNetworks) {
      for (BDevice remoteDevice : niagaraNetwork.getDevices()) {
        logger.fine(() -> String.format("Found station %s in network %s", remoteDevice.getName(), niagaraNetwork.getName()));
        if (remoteDevice.getName().equals(reciprocalStationName)) {
          station = (BNiagaraStation) remoteDevice;
          break;
        }
      }
    }
    return station;
  }

  /**
   * Attempts to get a list of NiagaraNetworks existing under the remote station
   *
   * @param remoteStation The remote station
   * @return List of NiagaraNetworks
   */
  private List<BNiagaraNetwork> getNiagaraNetworks(BStation remoteStation) {
    BITable<BDataRow> table = (BITable<BDataRow>) BOrd.make("bql:select slotPath from niagaraDriver:NiagaraNetwork").get(remoteStation);
    List<BNiagaraNetwork> networks = new ArrayList<>();

    // get the list of Niagara Networks
    for (BDataRow row : table.cursor()) {
      BString slotPath = (BString) row.cell(table.getColumns().get(0));
      logger.finest(() -> String.format("slotPath = %s", slotPath.toString()));
      BNiagaraNetwork network = (BNiagaraNetwork) BOrd.make(slotPath.toString()).get(remoteStation);
      networks.add(network);
    }
    return networks;
  }

  /**
   * Return a collection of conflicts this job step has with other devices in case multiple
   * devices are executing this step in a parallel job. You may optionally add a collection
   * of related devices upon which the current device is dependent on completing
   * before continuing on. By default, a device only conflicts with itself.
   * All devices that conflict with one another are put in a group together and are
   * run serially.
   */
  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc,
                                                    BDevice device,
                                                    Set<BDevice> allDevices,
                                                    DeviceNetworkJobOp op) {
    return Collections.singleton(device);
  }

  //endregion Overridden Methods

  //region toString

  @Override
  public String toString(Context context)
  {
    if (!getAddress().isNull())
    {
      return getLexicon().getText("SetupReciprocalConnectionStep.displayName",
                                  new Object[] {getUsername(), getAddress()});
    }
    else
    {
      return getLexicon().getText("SetupReciprocalConnectionStep.displayNameWithNullAddress",
                                  new Object[] {getUsername()});
    }
  }

  //endregion toString

  //region Misc Declarations

  private static final Logger logger = Logger.getLogger("provisioningNiagara");

  //endregion Misc Declarations
}
