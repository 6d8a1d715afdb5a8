package com.tridium.provisioningNiagara;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.sys.Nre;

import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BISession;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/**
 * Helper methods used to make remote proxy calls.
 */
public class RemoteComponentUtil
{
  public static boolean isInLocalNiagaraEnvironment(BObject niagaraObject) throws Exception
  {
    // A null session counts as not local instead of being an error.
    BISession session = BOrd.toSession(niagaraObject);
    if (session == null)
    {
      return false;
    }
    if (session instanceof BLocalHost)
    {
      return true;
    }
    else if (session instanceof BFoxProxySession)
    {
      BFoxProxySession foxSession = (BFoxProxySession)session;

      BOrd systemPlatformOrd = BOrd.make("service:platform:SystemPlatformService");
      BSystemPlatformService svc = (BSystemPlatformService)systemPlatformOrd.get(foxSession);
      // The lease makes sure the service's host ID and home reflect the remote values before they
      // are compared.
      svc.lease(1);

      /*
       * Local when the host IDs match and the remote Niagara home is unknown or the same path
       */
      return
        Sys.getHostId().equals(svc.getHostId()) &&
        ((svc.getBajaHome().equals("unknown")) || (svc.getBajaHome().equals(Nre.getNiagaraHome().getAbsolutePath())))
      ;
    }
    else
    {
      throw new IllegalArgumentException("Unsupported session type " + session.getType());
    }
  }
  
  /**
   * Add a property to a component that might be hosted on a remote Niagara proxy.
   *
   * If the propName ends with the "?" character, then an automated slot name
   * will be generated that has the same root name as propName with an
   * integer index being appended that is unique within the target component.
   *
   * @param propName the name of the slot; or a root name ending with a "?"
   *   character that will be used to generate a unique slot name
   * @return the value of the added property after synchronizing
   */
  public static BValue add(BComponent remoteComponent, String propName, BValue propValueLocal) throws Exception
  {
    // Leases the component so getProperty below sees its current slots while the unique name is
    // searched for.
    remoteComponent.lease(1);
    if (propName.endsWith("?"))
    {
      String root = propName.substring(0, propName.length() - 1);

      // Indexes start at 0 and the first unused one is taken, for example "point?" becomes
      // "point0", or "point2" if point0 and point1 exist.
      int index = 0;
      while (true)
      {
        Property property = remoteComponent.getProperty(root + index);
        if (property == null)
        {
          break;
        }
        else
        {
          index++;
        }
      }
      propName = root + index;
    }
    remoteComponent.add(propName, propValueLocal);

    /*
     * Do a specific synch to evaluate the results of the add operation
     */
    remoteComponent.getComponentSpace().sync();

    // Reads the value back after the sync, so the caller receives the remote value instead of the
    // local one passed in.
    BValue propValueRemote = remoteComponent.get(propName);

    return propValueRemote;
  }
  
}
