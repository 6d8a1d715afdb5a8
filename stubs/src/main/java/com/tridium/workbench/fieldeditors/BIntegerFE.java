// Stand-in for the host framework: the field editor of an integer: a text field of its string form.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIntegerFE
  extends BSimpleFE
{
  public BIntegerFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntegerFE.class);
}
