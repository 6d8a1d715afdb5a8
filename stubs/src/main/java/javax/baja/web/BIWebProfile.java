// Stand-in for the host framework: the profile (set of apps) a browser user works in.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWebProfile
  extends BInterface
{
  /** The names of the apps whose agents the profile shows. */
  String[] getAppNames();

  Type TYPE = Sys.loadType(BIWebProfile.class);
}
