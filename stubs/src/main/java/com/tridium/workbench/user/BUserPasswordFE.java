// Stand-in for the host framework: the field editor of a user's password.
package com.tridium.workbench.user;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.workbench.fieldeditors.BPasswordFE;

public class BUserPasswordFE
  extends BPasswordFE
{
  public BUserPasswordFE() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPasswordFE.class);
}
