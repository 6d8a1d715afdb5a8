// Stand-in for the absent jciFxDriver module: the driver's station service, and the brand check
// that its views make, read from the host's licence (which here refuses every feature).
package com.rennovio.jciFxDriver;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFxService
  extends BAbstractService
{
  /** True when the licence of the station at the ord carries the FacExp brand. */
  public static boolean isFacExpBrand(BOrd ord)
  {
    try
    {
      Sys.getLicenseManager().checkFeature(BRAND_VENDOR, BRAND_FEATURE);
      return true;
    }
    catch (FeatureNotLicensedException e)
    {
      return false;
    }
  }

  static final String BRAND_VENDOR = "Johnson";
  static final String BRAND_FEATURE = "FacExp";

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFxService.class);
}
