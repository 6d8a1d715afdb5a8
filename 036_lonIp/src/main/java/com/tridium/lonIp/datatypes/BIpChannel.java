package com.tridium.lonIp.datatypes;

import com.tridium.lonIp.ChannelMonitor;
import com.tridium.lonIp.ConfigServer;
import com.tridium.lonIp.util.LonIpAddressManager;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "networkConfig",
    type = "BIpLonNetworkConfig",
    defaultValue = "new BIpLonNetworkConfig()"
  ),
  @NiagaraProperty(
    name = "memberTable",
    type = "BMemberTable",
    defaultValue = "new BMemberTable()"
  )
})
@NiagaraAction(
  name = "channelMonitorTimeout",
  flags = Flags.HIDDEN
)
@NiagaraTopic(
  name = "statusResponse",
  eventType = "BString"
)
public class BIpChannel
  extends BComponent
{

  
  @Generated
  public static final Property networkConfig = newProperty(0, new BIpLonNetworkConfig(), null);
  
  @Generated
  public BIpLonNetworkConfig getNetworkConfig() { return (BIpLonNetworkConfig)get(networkConfig); }
  
  @Generated
  public void setNetworkConfig(BIpLonNetworkConfig v) { set(networkConfig, v, null); }

  
  @Generated
  public static final Property memberTable = newProperty(0, new BMemberTable(), null);
  
  @Generated
  public BMemberTable getMemberTable() { return (BMemberTable)get(memberTable); }
  
  @Generated
  public void setMemberTable(BMemberTable v) { set(memberTable, v, null); }

  
  @Generated
  public static final Action channelMonitorTimeout = newAction(Flags.HIDDEN, null);
  
  @Generated
  public void channelMonitorTimeout() { invoke(channelMonitorTimeout, null, null); }

  
  @Generated
  public static final Topic statusResponse = newTopic(0, null);
  
  @Generated
  public void fireStatusResponse(BString event) { fire(statusResponse, event, null); }

  
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIpChannel.class);
  
  
  public void changed(Property p, Context cx)
  {
    if (!isRunning())
      return;
    
    if(p.equals(networkConfig) && (cx != BMemberTable.internalChange))
    {
      chanMon.networkConfigChanged(cx);
      cnfgSrv.networkConfigChanged(cx);
    }
  }
  
  
  public void registerChannelMonitor(ChannelMonitor channelMonitor) { chanMon = channelMonitor; }
  
  public void registerConfigServer(ConfigServer configServer) { cnfgSrv = configServer; }
  
  public void registerAddressManager(LonIpAddressManager addressManager) { adrMan = addressManager; }
  
  
  public ChannelMonitor getChannelMonitor() { return chanMon; }
  
  public ConfigServer getConfigServer() { return cnfgSrv; }
  
  public LonIpAddressManager getAddressManager() { return adrMan; }
  
  
  public void doChannelMonitorTimeout()
  {
    if (chanMon != null)
      chanMon.channelTimerCallback();
  }
  
  
  public BChannelMember getLocalMember()
  {
    BChannelMember mems[] = getMemberTable().getChannelMembers();
    BIpLonNetworkConfig netCfg = getNetworkConfig();
    
    for (int i = 0; i < mems.length; i++)
      if (netCfg.isLocal(mems[i]))
        return mems[i];
    
    return null;
  }
  
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.make(BIcon.std("cloud.png"), BIcon.std("badges/gear.png"));
   
  
  ChannelMonitor chanMon;
  ConfigServer cnfgSrv;
  LonIpAddressManager adrMan;

  
  public void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    chanMon.spy(out);
  }
}
