package com.tridium.xprotect.ui;

import com.tridium.xprotect.datatypes.BXProtectAuthConfig;
import com.tridium.xprotect.server.management.BXProtectManagementConnection;
import com.tridium.xprotect.server.management.BXProtectManagementServer;
import com.tridium.xprotect.server.management.BXProtectManagementServerFolder;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType(agent = @AgentOn( types = { "xprotect:MilestoneXProtectNetwork" }))
public class BXProtectServerManager
  extends BDeviceManager
{
  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  class Model extends DeviceModel
  {
    public Model(BDeviceManager manager)
    {
      super(manager);
    }

    public int getSubscribeDepth()
    {
      return 2;
    }

    public MgrTypeInfo[] getNewTypes()
    {
      return new MgrTypeInfo[] { MgrTypeInfo.make(BXProtectManagementServer.TYPE) };
    }

    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[] { 
        new MgrColumn.Path(
        2), 
        new MgrColumn.Name(), 
        new MgrColumn.Prop(
        BXProtectManagementServer.status), 
        new DeviceExtsColumn(new BXProtectManagementServer()), 
        new MgrColumn.Prop(
        BXProtectManagementServer.faultCause, 2), 
        new MgrColumn.Prop(
        BXProtectManagementServer.enabled, 3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.hostName }, 
        1), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.webClientHttpPort }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.webClientHttpsPort }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.auth, 
        BXProtectAuthConfig.authType }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.auth, 
        BXProtectAuthConfig.domain }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.auth, 
        BXProtectAuthConfig.username }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.auth, 
        BXProtectAuthConfig.password }, 
        3), 
        new MgrColumn.PropPath(
        new Property[] { 
        BXProtectManagementServer.connection, 
        BXProtectManagementConnection.connectionState }) };
    }

    public Type[] getIncludeTypes()
    {
      return new Type[] { 
        BXProtectManagementServer.TYPE, 
        BXProtectManagementServerFolder.TYPE };
    }
  }

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectServerManager.class);
}
