// Stand-in for the host framework: the field editor of an ord: a text field of its string form.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrdFE
  extends BSimpleFE
{
  public BOrdFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdFE.class);
}
