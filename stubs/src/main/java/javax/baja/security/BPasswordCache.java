// Stand-in for the host framework: an authenticator keeping a password one-way encoded, as a cache
// of the password last checked by a remote server.
package javax.baja.security;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordCache
  extends BAbstractAuthenticator
{
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  public BPasswordCache() {}
  public BPasswordCache(BPassword password) { setPassword(password); }

  /** True when the clear text matches the kept password. */
  public boolean validate(String password) { return !getPassword().isDefault() && getPassword().validate(password); }

  /** The one-way encoder of the kept password, or null for a reversible one. */
  public BAbstractPasswordEncoder getPasswordEncoder() { return getPassword().getPasswordEncoder(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordCache.class);
}
