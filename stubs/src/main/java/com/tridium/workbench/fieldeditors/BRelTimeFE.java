// Stand-in for the host framework: the field editor of a relative time: a text field of its string form.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRelTimeFE
  extends BSimpleFE
{
  public BRelTimeFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTimeFE.class);
}
