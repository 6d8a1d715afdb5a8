// Stand-in for the host framework: a module that can be installed (its jar).
package com.tridium.install.installable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.install.part.BModulePart;

public class BModuleInstallable
  extends BInstallable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleInstallable.class);

  public BModuleInstallable() {}

  public BModuleInstallable(BModulePart part, String file)
  {
    super(part.getPartName(), part, file);
    part.setJarFile(file);
  }

  public BModulePart getModulePart() { return (BModulePart)getPart(); }
}
