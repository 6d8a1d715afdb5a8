// Stand-in for the host framework: the field editor of a color: a text field of its string form.
package com.tridium.workbench.fieldeditors.gx;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.workbench.fieldeditors.BSimpleFE;

public class BColorFE
  extends BSimpleFE
{
  public BColorFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColorFE.class);
}
