// Stand-in for the host framework: the field editor of a string: a text field of its string form.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringFE
  extends BSimpleFE
{
  public BStringFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringFE.class);
}
