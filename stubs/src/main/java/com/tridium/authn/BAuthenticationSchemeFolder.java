// Stand-in for the host framework: the authentication service's folder of schemes; the station's
// default scheme is always there, others (LDAP, Kerberos...) are added.
package com.tridium.authn;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BAuthenticationSchemeFolder
  extends BFolder
{
  public static final Property DigestScheme = newProperty(0, new BDigestAuthenticationScheme(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuthenticationSchemeFolder.class);
}
