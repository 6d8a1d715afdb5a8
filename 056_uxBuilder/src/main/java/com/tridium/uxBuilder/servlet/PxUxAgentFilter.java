/*
 * Picks which agents can render a Px type in a browser and looks up a user's web profile. The
 * include check first rejects agents whose app name is not among the profile app names, then
 * rejects null widgets, accepts bajaux widgets and BajaScript type extensions, and for widget
 * instances also accepts JavaScript views that have a form factor. getAgentList gathers agents for
 * widget types by walking up the supertype chain.
 */
package com.tridium.uxBuilder.servlet;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.bajascript.BIBajaScriptTypeExt;
import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.user.BUser;
import javax.baja.web.BIFormFactor;
import javax.baja.web.BIWebProfile;
import javax.baja.web.BWebProfileConfig;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.mobile.BMobileWebProfileConfig;

public class PxUxAgentFilter
  extends AgentFilter
{

  public PxUxAgentFilter(TypeInfo instanceTypeInfo)
  {
    this(instanceTypeInfo, null);
  }

  public PxUxAgentFilter(TypeInfo instanceTypeInfo, String[] profileAppNames)
  {
    this.instanceTypeInfo = instanceTypeInfo;
    this.profileAppNames = profileAppNames;
  }

  /**
   * The order of checks matters: the app name test runs first, so even a bajaux widget is rejected
   * when its app name does not match.
   */
  @Override
  public boolean include(AgentInfo agent)
  {
    if (!includeAppName(agent))
      return false;

    TypeInfo agentTypeInfo = agent.getAgentType();

    // do not include NullWidget agents
    if (agentTypeInfo.is(BNullWidget.TYPE))
      return false;

    // do not exclude any widget or bindable agents
    if (agentTypeInfo.is(BIBajaScriptTypeExt.TYPE) || agentTypeInfo.is(BIJavaScriptWidget.TYPE))
      return true;

    // for widget instances, allow JavaScript views
    if (instanceTypeInfo.is(BWidget.TYPE))
      if (agentTypeInfo.is(BIJavaScript.TYPE))
        if (agentTypeInfo.is(BIFormFactor.TYPE))
          return true;

    return false;
  }

  private boolean includeAppName(AgentInfo agent)
  {
    // Agents with no app name always pass; agents with one need an exact match, and a null
    // profileAppNames array rejects them all.
    if (agent.getAppName() != null)
    {
      if (profileAppNames == null)
        return false;

      for (String profileAppName : profileAppNames)
      {
        if (profileAppName.equals(agent.getAppName()))
        {
          return true;
        }
      }

      return false;
    }

    return true;
  }

  private static AgentList getNonWidgetAgents(TypeInfo typeInfo)
  {
    NAgentList list = new NAgentList();
    // getAgentList calls this only for BWidget subtypes, so the walk ends at BWidget and leaves
    // out agents registered on BWidget itself; for C extends B extends BWidget, agents of C come
    // before those of B.
    while (!typeInfo.equals(BWidget.TYPE.getTypeInfo()))
    {
      AgentList l = Sys.getRegistry().getSpecificAgents(typeInfo);
      for (AgentInfo agent : l)
      {
        list.add(list.size(), agent);
      }

      typeInfo = typeInfo.getSuperType();
    }
    return list;
  }

  public static AgentList getAgentList(TypeInfo info)
  {
    // Non-widget types use their full agent list unchanged.
    return info.is(BWidget.TYPE) ? getNonWidgetAgents(info)
      : info.getAgents();
  }

  public static BIWebProfile getProfile(Context cx)
  {
    BUser user = cx.getUser();
    if (user == null)
      return null;

    // The desktop profile config is tried before the mobile one, and a config whose made object is
    // not a BIWebProfile falls through to the next check.
    BWebProfileConfig config = (BWebProfileConfig)user.getMixIn(BWebProfileConfig.TYPE);
    if (config != null)
    {
      BObject o = config.make();
      if (o instanceof BIWebProfile)
      {
        return (BIWebProfile)o;
      }
    }
    config = (BWebProfileConfig)user.getMixIn(BMobileWebProfileConfig.TYPE);
    if (config != null)
    {
      BObject o = config.make();
      if (o instanceof BIWebProfile)
      {
        return (BIWebProfile)o;
      }
    }
    return null;
  }

  /**
   * The type of the object being viewed, not the type of the agent.
   */
  private TypeInfo instanceTypeInfo;
  private final String[] profileAppNames;
}
