// Stand-in for the absent jciFxDriver module: the driver's app at /fxApp, offered as a service
// ("service:jciFxDriver:JciApplianceApp"); it holds the link folder (link sources and schedules),
// the point group home, the custom control folder, the point-extension defaults and the point
// summaries.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BJciApplianceApp
  extends BComponent
  implements BIService
{
  public static final Property linkFolder = newProperty(0, new BJciLinkFolder(), null);
  public static final Property pointGroupHome = newProperty(0, new BJciPointGroup(), null);
  public static final Property customControl = newProperty(0, new BFolder(), null);
  public static final Property pointExtensionDefaults = newProperty(0, new BJciGlobalPtExtFolder(), null);
  public static final Property pointSummaryFolder = newProperty(0, new BJciPointSummaryFolder(), null);

  public BJciLinkFolder getLinkFolder() { return (BJciLinkFolder)get(linkFolder); }
  public BJciPointGroup getPointGroupHome() { return (BJciPointGroup)get(pointGroupHome); }
  public BJciGlobalPtExtFolder getPointExtensionDefaults() { return (BJciGlobalPtExtFolder)get(pointExtensionDefaults); }
  public BFolder getPointSummaryFolder() { return (BFolder)get(pointSummaryFolder); }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciApplianceApp.class);
}
