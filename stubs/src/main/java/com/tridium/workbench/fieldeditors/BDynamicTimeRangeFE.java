// Stand-in for the host framework: the field editor of a dynamic time range: a text field of its
// string form.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicTimeRangeFE
  extends BSimpleFE
{
  public BDynamicTimeRangeFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicTimeRangeFE.class);
}
