// Stand-in for the absent jciFxDriver module: the user's import options of the driver.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.options.BUserOptions;

public class BJCIOptions
  extends BUserOptions
{
  public static final Property tagOnImport = newProperty(0, false, null);
  public static final Property reviewPointsOnImport = newProperty(0, false, null);

  public boolean getTagOnImport() { return getBoolean(tagOnImport); }
  public boolean getReviewPointsOnImport() { return getBoolean(reviewPointsOnImport); }

  /** The user's options (one instance for the run). */
  public static BJCIOptions make() { return (BJCIOptions)load(TYPE); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJCIOptions.class);
}
