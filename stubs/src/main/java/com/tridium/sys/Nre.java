// Stand-in for the host framework: the host runtime environment.
package com.tridium.sys;

import java.io.File;

import javax.baja.nre.util.SystemFiles;
import javax.baja.sys.Sys;

import com.tridium.sys.module.ModuleManager;
import com.tridium.sys.service.ServiceManager;

public final class Nre
{
  public static File getNiagaraHome() { return SystemFiles.getNiagaraHomeDirectory(); }

  public static String getHostId() { return Sys.getHostId(); }

  public static ServiceManager getServiceManager() { return ServiceManager.INSTANCE; }

  public static ModuleManager getModuleManager() { return ModuleManager.INSTANCE; }

  private Nre() {}
}
