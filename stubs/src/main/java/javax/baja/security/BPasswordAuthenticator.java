// Stand-in for the host framework: the authenticator of a station user with a password of its own;
// a password set in clear text is kept only as its PBKDF2 key (the form SCRAM logins work from).
package javax.baja.security;

import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordAuthenticator
  extends BPasswordCache
{
  public BPasswordAuthenticator() {}
  public BPasswordAuthenticator(BPassword password) { super(password); }

  public void set(Property p, BValue v, Context cx)
  {
    if (p == password && v instanceof BPassword && ((BPassword)v).isReversible() && !((BPassword)v).isDefault())
      v = BPassword.make(((BPassword)v).getValue(), BAes256Pbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE);
    super.set(p, v, cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticator.class);
}
