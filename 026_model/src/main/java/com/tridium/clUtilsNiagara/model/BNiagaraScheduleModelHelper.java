package com.tridium.clUtilsNiagara.model;

import com.tridium.clUtils.model.BModelHelper;
import com.tridium.clUtils.util.TagUtil;
import com.tridium.data.BDataRow;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.schedule.BNiagaraScheduleExport;
import com.tridium.nd.schedule.BNiagaraScheduleImportExt;
import com.tridium.sys.station.BStationScheme;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BIUserCredentials;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Helper class used to populate the ontology model with schedule data, namely
 * schedule targets.
 * <p>
 * To encode schedule targets, must traverse across a fox connection to the
 * remote station. This class provides convenience methods for that flow,
 * handling the logic for finding the appropriate schedule ext in the remote
 * station and traversing the model across the connection.
 */
@NiagaraType
public class BNiagaraScheduleModelHelper
    extends BModelHelper
    implements BFoxClientConnection.Interest
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraScheduleModelHelper.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final String OUT_SLOT_NAME                        = "out";
  public static final String LINK_TYPE                            = "remoteNiagaraScheduleTarget";
  public static final String SOURCE_SLOT                          = "remoteScheduleSourceSlot";
  public static final String TARGET_ID                            = "remoteScheduleTargetId";
  public static final String TARGET_SLOT                          = "remoteScheduleTargetSlot";
  public static final String POINT_ID_QUERY                       = "bql:select * from control:ControlPoint where proxyExt.pointId = '%s'";

////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////

  protected void registerSelf()
  {
    TypeInfo[] typeInfos = Sys.getRegistry().getConcreteTypes(BNiagaraScheduleImportExt.TYPE.getTypeInfo());
    for (TypeInfo typeInfo : typeInfos) {
      BModelHelper.registerHelper(typeInfo.getTypeClassName(), this);
    }
    typeInfos = Sys.getRegistry().getConcreteTypes(BNiagaraScheduleExport.TYPE.getTypeInfo());
    for (TypeInfo typeInfo : typeInfos) {
      BModelHelper.registerHelper(typeInfo.getTypeClassName(), this);
    }
  }

  /**
   * Encode additional links for the schedule targets of a schedule import
   * ext or a schedule export. The targets are read from the remote station
   * through a fox session to the ext's device.
   *
   * @param encoder the encoder
   * @param component the parent component
   * @see #LINK_TYPE
   */
  public void encodeLinks(ValueDocEncoder encoder, BComponent component)
  {
    log.finer(() -> String.format("Niagara schedule model helper encoding additional links on %s", component.getSlotPath()));

    if (component instanceof BNiagaraScheduleImportExt)
    {
      BNiagaraScheduleImportExt comp = (BNiagaraScheduleImportExt) component;
      encodeScheduleImportTargets(encoder, (BNiagaraStation)comp.getDevice(), comp.getSupervisorId());
    }
    else if (component instanceof BNiagaraScheduleExport)
    {
      BNiagaraScheduleExport comp = (BNiagaraScheduleExport) component;
      encodeScheduleExportTargets(encoder, (BNiagaraStation)comp.getDevice(), comp.getSupervisorId());
    }
  }


////////////////////////////////////////////////////////////////
// Private methods - Utility
////////////////////////////////////////////////////////////////

  /**
   * Opens and engages a fox session to the given station using the
   * credentials of its client connection.
   * @param station target station to get session to
   * @return fox session
   * @throws Exception if the station is down, disabled or in fault, or the
   *         session cannot be made or engaged
   */
  private BFoxSession getSession(BNiagaraStation station)
      throws Exception
  {
    BIpHost host = (BIpHost)station.getRemoteHost();
    BFoxSession session;
    if (station.isDown() || station.isDisabled() || station.isFault() || ((session = BFoxSession.make(station.getName(), host, station.getFoxPort(), station.getClientConnection().getUseFoxs())) == null))
    {
      throw new IllegalStateException("Cannot establish fox session to remote station " + station.getName());
    }
    final BIUserCredentials credentials = station.getClientConnection().getCredentials();
    session.setCredentials(credentials);
    session.getConnection().setCredentials(credentials);
    // the connection acts as its own authentication client
    session.getConnection().setAuthenticationClient(session.getConnection());
    session.engageNoRetry(this.toString());

    return session;
  }

////////////////////////////////////////////////////////////////
// Private methods - local
////////////////////////////////////////////////////////////////

  /**
   * Import side - Get the schedule targets for the schedule that the schedule
   * ext uses. The supervisor id (import side) matches the export id (supervisor
   * side)
   *
   * @param encoder the encoder
   * @param station contains the device, which contains the schedule
   * @param supervisorId the id of a BNiagaraScheduleExport component
   */
  private void encodeScheduleImportTargets(ValueDocEncoder encoder, BNiagaraStation station, String supervisorId)
  {
    BFoxSession session = null;

    try
    {
      //  the session is closed in the finally block
      session = getSession(station);
      BOrd remoteSupervisorOrd = BOrd.make(
          BOrd.make(session.getAbsoluteOrd(), BStationScheme.INSTANCE.parse(null)),   //-- base ord
          supervisorId);                                                               //-- supervisor ord
      final BObject obj = remoteSupervisorOrd.resolve(session).get();
      if (obj instanceof BComponent )
      {
        encodeRemoteTargets(encoder, station, obj.asComponent());
      }
    }
    catch (Exception e)
    {
      log.log(Level.FINE, log.isLoggable(Level.FINEST) ? e : null,
          () -> String.format("Cannot encode Niagara schedule targets for schedule import: supervisorId %s from remote station %s", supervisorId, station));
      return;
    }
    finally
    {
      if (session != null)
      {
        session.close();
      }
    }
  }

////////////////////////////////////////////////////////////////
// Private methods - remote
////////////////////////////////////////////////////////////////

  /**
   * Supervisor side - Get the schedule targets for the schedule via the remote
   * import ext host. The supervisor id (supervisor side) matches the import id
   * (import side)
   *
   * @param encoder the encoder
   * @param station contains the device, which contains the schedule
   * @param supervisorId the id of a BNiagaraScheduleExport component
   */
  private void encodeScheduleExportTargets(ValueDocEncoder encoder, BNiagaraStation station, String supervisorId)
  {
    BFoxSession session = null;

    try
    {
      //  the session is closed in the finally block
      session = getSession(station);

      final BOrd remoteNiagaraNetworkOrd = BOrd.make(session.getAbsoluteOrd(), "service:niagaraDriver:NiagaraNetwork");
      final BNiagaraNetwork remoteNiagaraNetwork = remoteNiagaraNetworkOrd.get(session).as(BNiagaraNetwork.class);
      remoteNiagaraNetwork.lease();

      final BOrd localStationOrdInRemoteNetwork = getLocalStationOrdInRemoteNetwork(session, remoteNiagaraNetwork);
      if (localStationOrdInRemoteNetwork != null)
      {
        final BNiagaraStation localStationInRemoteNetwork = localStationOrdInRemoteNetwork.get(session).as(BNiagaraStation.class);
        localStationInRemoteNetwork.lease();
        localStationInRemoteNetwork.getSchedules().lease(2);

        final BNiagaraScheduleImportExt remoteImportFromLocalExport = getRemoteImportExt(session, localStationOrdInRemoteNetwork, supervisorId);
        if (remoteImportFromLocalExport != null )
        {
          encodeRemoteTargets(encoder, station, remoteImportFromLocalExport.getParent().asComponent());
        }
      }
    }
    catch (Exception e)
    {
      log.log(Level.FINE, log.isLoggable(Level.FINER) ? e : null,
          () -> String.format("Cannot encode Niagara schedule targets for schedule export: supervisorId %s to remote station %s", supervisorId, station));
      return;
    }
    finally
    {
      if (session != null)
      {
        session.close();
      }
    }
  }

  /**
   * Navigate via the connected remote NiagaraNetwork to the NiagaraStation
   * which represents the current local station.
   * <p>
   * The remote NiagaraNetwork ord is via a connection to the remote station,
   * NOT a proxy.
   *
   * @param session fox session to the remote station
   * @param remoteNiagaraNetwork the NiagaraNetwork of the remote station
   * @return ord of the entry for this station, or null if there is none
   */
  private static BOrd getLocalStationOrdInRemoteNetwork(BFoxSession session,
      BNiagaraNetwork remoteNiagaraNetwork)
  {
    BOrd localStationOrdInRemote = null;

    final String localStationInRemoteStation_queryStr = String.format("bql:select slotPath from niagaraDriver:NiagaraStation where name = '%s'", Sys.getStation().getStationName());
    final BOrd localStationInRemoteNetwork_queryOrd = BOrd.make(remoteNiagaraNetwork.getOrdInSession(), localStationInRemoteStation_queryStr);
    final BObject locStnInRemStn_queryResult = localStationInRemoteNetwork_queryOrd.get(session);
    if (locStnInRemStn_queryResult instanceof BITable)
    {
      BITable<?> table = (BITable<?>)locStnInRemStn_queryResult;
      try (TableCursor<?> cursor = table.cursor())
      {
        if (cursor.next())
        {
          BIObject slotPathObj = ((BDataRow)cursor.get()).cell(table.getColumns().get(0));
          localStationOrdInRemote = BOrd.make(
                                      BOrd.make(session.getAbsoluteOrd(), BStationScheme.INSTANCE.parse(null)),
                                      slotPathObj.toString());
          log.finer("Found NiagaraStation entry for this station in remote NiagaraNetwork: " + localStationOrdInRemote);
        }
        else
        {
          log.finer("No remote NiagaraStation entry for this station in remote NiagaraNetwork");
        }
      }
    }
    return localStationOrdInRemote;
  }

  /**
   * Scans through the remote (therefore from the NiagaraStation which
   * represents this station!) the NiagaraScheduleImportExt's to determine
   * which ext has a matching supervisorId. This is the ext we care about on
   * the remote station.
   *
   * @param session fox session to the remote station
   * @param localStationOrdInRemoteNetwork ord of the entry for this station in the remote network
   * @param supervisorId the supervisor id to match
   * @return the matching import ext, or null if there is none
   */
  private static BNiagaraScheduleImportExt getRemoteImportExt(BFoxSession session,
      BOrd localStationOrdInRemoteNetwork, String supervisorId)
  {
    BNiagaraScheduleImportExt remoteImportExt = null;
    final String remoteImportExt_queryStr = "bql:select slotPath from niagaraDriver:NiagaraScheduleImportExt";
    final BOrd remoteImportExt_queryOrd = BOrd.make(localStationOrdInRemoteNetwork, remoteImportExt_queryStr);
    final BObject remoteImportExt_queryResult = remoteImportExt_queryOrd.get(session);
    if (remoteImportExt_queryResult instanceof BITable)
    {
      BITable<?> table = (BITable<?>)remoteImportExt_queryResult;
      try (TableCursor<?> cursor = table.cursor())
      {
        while (cursor.next())
        {
          BIObject slotPathObj = ((BDataRow)cursor.get()).cell(table.getColumns().get(0));
          BOrd remoteImportExtOrd = BOrd.make(localStationOrdInRemoteNetwork, slotPathObj.toString());
          BNiagaraScheduleImportExt importExt = (BNiagaraScheduleImportExt)remoteImportExtOrd.get(session);
          if (importExt.getSupervisorId().equals(supervisorId))
          {
            remoteImportExt = importExt;
            log.finer(() -> String.format("Found schedule import ext for supervisorId %s in remote station: %s", supervisorId, remoteImportExtOrd));
            break;
          }
        }
        if (remoteImportExt == null)
        {
          log.finer(() -> String.format("No remote schedule import ext found for supervisor id %s", supervisorId));
        }
      }
    }
    return remoteImportExt;
  }

////////////////////////////////////////////////////////////////
// Private methods - utility
////////////////////////////////////////////////////////////////

  /**
   * Resolve the remote schedule targets set on the schedule ext and encode
   * the data back to the model. The component parameter is the component on
   * the remote side whose out slot links lead to the schedule targets.
   * <p>
   * Unresolvable targets are logged and skipped. This method writes to the
   * export document.
   *
   * @param encoder the encoder
   * @param station the station against which the local proxy point query is resolved
   * @param comp the remote component that hosts the out slot with schedule targets
   */
  private static void encodeRemoteTargets(ValueDocEncoder encoder, BNiagaraStation station, BComponent comp)
  {
    comp.lease();
    //  the schedule targets are the knobs on the out slot
    final Slot outSlot = comp.getSlot(OUT_SLOT_NAME);
    if (outSlot != null)
    {
      final Knob[] knobs = comp.getKnobs(outSlot);
      Arrays.stream(knobs).forEach((Knob knob) ->
      {
        try
        {
          BComponent targetComp = (BComponent)knob.getTargetOrd().get(comp);
          BControlPoint localProxyPoint = null;
          if (targetComp != null)
          {
            //  find the local proxy point whose point id is the target's slot path
            final String query = String.format(POINT_ID_QUERY, targetComp.getSlotPath());
            final BObject obj = BOrd.make(query).get(station);
            if (obj instanceof BITable)
            {
              BITable<?> table = (BITable<?>)obj;
              try (TableCursor<?> cursor = table.cursor())
              {
                if (cursor.next())
                {
                  localProxyPoint = (BControlPoint)cursor.get();
                }
              }
            }

            BNiagaraRemoteScheduleTarget linkStr
              = new BNiagaraRemoteScheduleTarget(knob.getSourceSlotName(),
                                                 targetComp.getSlotPathOrd().encodeToString(),
                                                 knob.getTargetSlotName()
                                                );
            encodeLink(encoder, linkStr, localProxyPoint);
          }
          else
          {
            log.fine(() -> String.format("Target component from ord %s is null; skipping encoding to model", knob.getTargetOrd()));
          }
        }
        catch (UnresolvedException unresolved)
        {
          log.fine(() -> String.format("Cannot resolve remote schedule target ord %s; skipping encoding to model", knob.getTargetOrd()));
        }
      });
    }
  }

////////////////////////////////////////////////////////////////
// Private methods - Encode
////////////////////////////////////////////////////////////////

  private static void encodeLink(ValueDocEncoder encoder, BNiagaraRemoteScheduleTarget scheduleTarget, BComponent targetComp)
  {
    try
    {
      encoder.start("p");
      encoder.attr("linkType", LINK_TYPE);
      try
      {
        if (targetComp != null && TagUtil.hasCloudId(targetComp))
        {
          TagUtil.getCloudId(targetComp).ifPresent(v -> {
            try
            {
              encoder.attr("cloudId", String.valueOf(v));
            }
            catch (IOException e)
            {
              log.log(Level.FINER, e, () -> String.format("Unable to encode cloudId tag for remote schedule target %s; target component %s", scheduleTarget.getDetails(), targetComp.getSlotPath()));
            }
          });
        }
        encoder.attr("remoteScheduleSourceSlot",        scheduleTarget.getRemoteScheduleSourceSlot());
        encoder.attr("remoteScheduleTargetId",          scheduleTarget.getRemoteScheduleTargetId());
        encoder.attr("remoteScheduleTargetSlot",        scheduleTarget.getRemoteScheduleTargetSlot());
      }
      finally
      {
        encoder.end("p");
      }
    }
    catch (IOException e)
    {
      log.finer("Unable to encode external link: " + scheduleTarget.toString());
    }
  }

}
