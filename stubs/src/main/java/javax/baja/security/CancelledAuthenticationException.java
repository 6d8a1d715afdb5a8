// Stand-in for the host framework: an authentication the user cancelled.
package javax.baja.security;

public class CancelledAuthenticationException
  extends AuthenticationException
{
  public CancelledAuthenticationException() { super("Cancelled"); }
  public CancelledAuthenticationException(String msg) { super(msg); }
}
