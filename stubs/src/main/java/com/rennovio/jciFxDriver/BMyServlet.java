// Stand-in for the absent jciFxDriver module: the station's servlet that reports the name of the
// operating system the station runs on (osPartName: any value set is replaced by that name).
package com.rennovio.jciFxDriver;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;

public class BMyServlet
  extends BWebServlet
{
  public static final Property osPartName = newProperty(0, "", null);

  public String getOsPartName() { return getString(osPartName); }
  public void setOsPartName(String v) { setString(osPartName, v, null); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    String os = System.getProperty("os.name");
    if (p == osPartName && !getOsPartName().equals(os)) setOsPartName(os);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMyServlet.class);
}
