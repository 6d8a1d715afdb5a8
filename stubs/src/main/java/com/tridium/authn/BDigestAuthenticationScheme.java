// Stand-in for the host framework: the station's default scheme, SCRAM-SHA-256 over the station
// user's own password (or the clear password where a handler only answers name and password).
package com.tridium.authn;

import javax.baja.authn.BPasswordAuthenticationScheme;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDigestAuthenticationScheme
  extends BPasswordAuthenticationScheme
{
  public static final String SCHEME_NAME = "DigestScheme";

  public String getSchemeName() { return SCHEME_NAME; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDigestAuthenticationScheme.class);
}
