// Stand-in for the absent jciFxDriver module: the side bar of the appliance workbench profile.
package com.rennovio.jciFxDriver.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BJciApplianceSideBar
  extends BWbSideBar
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciApplianceSideBar.class);
}
