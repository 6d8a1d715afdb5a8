// Stand-in for the host framework: the agent of a scheme that gives its web login page, a form
// posting j_username and j_password.
package com.tridium.web.authn;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicLoginHTMLForm
  extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicLoginHTMLForm.class);
}
