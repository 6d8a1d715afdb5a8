// Stand-in for the host framework: the runtime's service manager, finding the running station's
// services by type spec.
package com.tridium.sys.service;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

public final class ServiceManager
{
  public static final ServiceManager INSTANCE = new ServiceManager();

  /** The most jobs of one type the job service keeps. */
  public static final int jobMaxCountPerType = 10;

  /** The service of a type spec; ServiceNotFoundException if there is none (or no such type). */
  public BIService getService(String spec) { return Sys.getService(type(spec)); }

  public BComponent[] getServices(String spec) { return Sys.getServices(type(spec)); }

  private static Type type(String spec)
  {
    try { return Sys.getType(spec); }
    catch (TypeNotFoundException e) { throw new ServiceNotFoundException(spec); }
  }

  private ServiceManager() {}
}
