package com.tridium.tunnel;

import java.io.IOException;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Information associated with a tunnel.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "connections",
    type = "int",
    defaultValue = "0",
    flags = 67
  ),
  @NiagaraProperty(
    name = "status",
    type = "BStatus",
    defaultValue = "BStatus.ok",
    flags = 67
  )
})
@NiagaraAction(
  name = "disconnectAll",
  flags = 16
)
public abstract class BTunnel
  extends BComponent
  implements BIStatus
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, null);
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //endregion Property "enabled"

  //region Property "connections"

  /**
   * Slot for the {@code connections} property.
   * @see #getConnections
   * @see #setConnections
   */
  @Generated
  public static final Property connections = newProperty(67, 0, null);
  
  /**
   * Get the {@code connections} property.
   * @see #connections
   */
  @Generated
  public int getConnections() { return getInt(connections); }
  
  /**
   * Set the {@code connections} property.
   * @see #connections
   */
  @Generated
  public void setConnections(int v) { setInt(connections, v, null); }

  //endregion Property "connections"

  //region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  @Generated
  public static final Property status = newProperty(67, BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see #status
   */
  @Generated
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see #status
   */
  @Generated
  public void setStatus(BStatus v) { set(status, v, null); }

  //endregion Property "status"

  //region Action "disconnectAll"

  /**
   * Slot for the {@code disconnectAll} action.
   * @see #disconnectAll()
   */
  @Generated
  public static final Action disconnectAll = newAction(16, null);
  
  /**
   * Invoke the {@code disconnectAll} action.
   * @see #disconnectAll
   */
  @Generated
  public void disconnectAll() { invoke(disconnectAll, null, null); }

  //endregion Action "disconnectAll"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTunnel.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /////////////////////////////////////////////////////////////////
  // BComponent overrides
  /////////////////////////////////////////////////////////////////
  @Override
  public void changed(Property property, Context context)
  {
    if(context != Context.decoding)
    {
      if( property == enabled)
        update();
    }
    
    super.changed(property, context);
  }

  public void doDisconnectAll()
  {
    BTunnelConnection[] kids = (BTunnelConnection[])getChildren(BTunnelConnection.class);
    for(int i=kids.length; --i>=0; ) kids[i].disconnect();
  }
    
  public BTunnelConnection[] getTunnelConnectionsArray()
  {
    BTunnelConnection[] kids = (BTunnelConnection[])getChildren(BTunnelConnection.class);

    return kids;
  }

  public BIcon getIcon()
  {
    return BTunnelService.icon;
  }
  public abstract String getIdentifier();

  public boolean isChildLegal(BComponent component)
  {
    return component instanceof BTunnelConnection;
  }
  public abstract void service(BTunnelConnection cx) throws IOException;
  public abstract void sessionClosed(BTunnelConnection cx);

  @Override
  public void started() throws Exception
  {
    super.started();

    update();
  }

  @Override
  public void stopped() throws Exception
  {
    super.stopped();
    unregister();
  }  

  public abstract boolean supportsConcurrentConnections();

  protected void update()
  {
    if (!getEnabled())
    {
      setStatus(BStatus.disabled);
      unregister();
      disconnectAll();
    }
    else
    {
      setStatus(BStatus.ok);
      register();
    }
  }

  protected void register()
  {
    if (engaged) return;  //if already engaged or not enabled then don't do anything
    if (!getEnabled()) return;
    try
    {
      BTunnelService service = (BTunnelService)Sys.getService(BTunnelService.TYPE);
      service.register(this);
      engaged = true;
    }
    catch(Exception x)
    {
      setStatus(BStatus.fault);
      Log log = Log.getLog(SlotPath.unescape(toPathString()));

      log.error(toPathString(), x);
    }
  }

  protected void unregister()
  {
    if (!engaged) return;
    try
    {
      BTunnelService service = (BTunnelService)Sys.getService(BTunnelService.TYPE);
      service.unregister(this);
      engaged = false;
    }
    catch (Exception ignore) {}
  }
    
  protected void addConnection(BTunnelConnection session)
  {
    // synchronize the count update so that another thread
    // calling removeConnection doesn't interleave with
    // the increment of the connections property.
    synchronized (this)
    {
      setConnections(getConnections() + 1);
    }
    add(SlotPath.escape(session.getRemoteHost() + "#1") + "?", session, 2);
  }
      
  protected void removeConnection(BTunnelConnection session)
  {
    // synchronize the count update so that another thread
    // calling addConnection doesn't interleave with
    // the decrement of the connections property.
    synchronized(this)
    {
      if(getConnections() > 0)
        setConnections(getConnections() - 1);
    }
    remove(session);
  }  

  private boolean engaged = false;
}
