package com.tridium.event.recipients;

import com.tridium.event.BEventChannel;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "remoteStation",
  type = "String",
  defaultValue = "",
  facets = {
    @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"event:RemoteStationFE\"))")
  }
)
@SuppressWarnings("unused")
public class BStationRecipient
  extends BEventRecipient
{
  @Generated
  public static final Property remoteStation = newProperty(0, "",
    BFacets.make(BFacets.FIELD_EDITOR, BString.make("event:RemoteStationFE")));

  @Generated
  public String getRemoteStation()
  {
    return getString(remoteStation);
  }

  @Generated
  public void setRemoteStation(String v)
  {
    setString(remoteStation, v, null);
  }

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BStationRecipient.class);
  
//////////////////////////////////////////////////////////////////////////
// Constructors
//////////////////////////////////////////////////////////////////////////

  public static BStationRecipient make(String stationName)
  {
    BStationRecipient recip = new BStationRecipient();
    recip.setRemoteStation(stationName);
    
    return recip;
  }

  
//////////////////////////////////////////////////////////////////////////
// BEventRecipient
//////////////////////////////////////////////////////////////////////////

  /*!
  Event has been received.
  */
  @Override
  public void eventReceived(BEvent event)
  {
    try
    {
      BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
      BNiagaraStation station = (BNiagaraStation)network.getNiagaraStation(getRemoteStation());
      sendToStation(event, station);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void sendToStation(BEvent event, BNiagaraStation station)
  {
    BFoxClientConnection connection = station.getClientConnection();  
    BEventChannel channel = (BEventChannel)connection.getChannels().get("Event", BEventChannel.TYPE);
    channel.sendEvent(event);
  }

  /**
   * Default icon for this recipient.
   */
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.make(
    BOrdList.make(new BOrd[] { BOrd.make("module://icons/x16/device.png"), BOrd.make("module://event/icons/eventBadge.png") }));

}
