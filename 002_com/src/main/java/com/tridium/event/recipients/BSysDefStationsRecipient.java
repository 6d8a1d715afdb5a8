package com.tridium.event.recipients;

import com.tridium.event.BEventChannel;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.sysdef.BProviderStation;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nd.SysDefSession;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "supervisors",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "subordinates",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BSysDefStationsRecipient
  extends BEventRecipient
{
  @Generated
  public static final Property supervisors = newProperty(0, false, null);

  @Generated
  public boolean getSupervisors()
  {
    return getBoolean(supervisors);
  }

  @Generated
  public void setSupervisors(boolean v)
  {
    setBoolean(supervisors, v, null);
  }

  @Generated
  public static final Property subordinates = newProperty(0, false, null);

  @Generated
  public boolean getSubordinates()
  {
    return getBoolean(subordinates);
  }

  @Generated
  public void setSubordinates(boolean v)
  {
    setBoolean(subordinates, v, null);
  }

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BSysDefStationsRecipient.class);

//////////////////////////////////////////////////////////////////////////
// BEventRecipient
//////////////////////////////////////////////////////////////////////////

  /*!
  Event has been received.
  */
  @Override
  public void eventReceived(BEvent event)
  {
    SysDefSession session = null;

    try
    {
      BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
      session = network.createSysDefSession(null);
      if (session != null && session.getLocalStation() != null)
      {
        if (getSubordinates())
        {
          BINiagaraStation[] stations = session.getSubordinates(session.getLocalStation());

          for (int i = 0; i < stations.length; i++)
          {
            BProviderStation station = (BProviderStation)stations[i];
            sendToStation(event, station.getFoxSession().getConnection());
          }
        }

        if (getSupervisors())
        {
          BINiagaraStation[] stations = session.getSupervisors(session.getLocalStation());

          for (int i = 0; i < stations.length; i++)
          {
            BProviderStation station = (BProviderStation)stations[i];
            sendToStation(event, station.getFoxSession().getConnection());
          }
        }
      }
    }
    finally
    {
      if (session != null && session.isOpen())
        session.close();
    }
  }

  private void sendToStation(BEvent event, BFoxClientConnection connection)
  {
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
