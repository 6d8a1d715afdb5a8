// Stand-in for the host framework: the field editor of a password: a text field of its clear text.
package com.tridium.workbench.fieldeditors;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordFE
  extends BSimpleFE
{
  public BPasswordFE() {}

  protected String toText(BObject value) { return ((BPassword)value).getValue(); }

  protected BObject fromText(BObject value, String text) { return BPassword.make(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordFE.class);
}
