// Stand-in for the host framework: an authenticator that holds nothing (the credentials are checked
// elsewhere, as with single sign-on).
package javax.baja.security;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBlankAuthenticator
  extends BAbstractAuthenticator
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlankAuthenticator.class);
}
