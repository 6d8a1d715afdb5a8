// Stand-in for the host framework: one way to open a connection (fox, foxs, platform...): the
// editors of its address and login, registered as an agent on a connection type.
package com.tridium.workbench.auth;

import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BCnxHandler
  extends BObject
{
  /** The handlers registered on a connection type, for a host (null for any). */
  public static BCnxHandler[] getHandlersOnType(TypeInfo cnxType, BHost host)
  {
    List<BCnxHandler> list = new ArrayList<>();
    for (AgentInfo a : cnxType.getAgents())
    {
      BObject o;
      try { o = a.getInstance(); }
      catch (RuntimeException e) { continue; }
      if (o instanceof BCnxHandler) list.add((BCnxHandler)o);
    }
    return list.toArray(new BCnxHandler[0]);
  }

  /** The name the connection dialog shows. */
  public abstract String getLabel();

  /** The widget that edits the connection. */
  public abstract BWidget getPane();

  /** Moves what the user entered into the handler. */
  public abstract void saveCnx() throws Exception;

  /** The ord of the connection entered. */
  public abstract BOrd toHyperlink();

  public boolean isSecure() { return false; }

  public String toString() { return getLabel(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCnxHandler.class);
}
