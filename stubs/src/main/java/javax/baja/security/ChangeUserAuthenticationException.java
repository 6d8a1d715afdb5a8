// Stand-in for the host framework: an authentication the user restarts under another name.
package javax.baja.security;

public class ChangeUserAuthenticationException
  extends AuthenticationException
{
  public ChangeUserAuthenticationException() { super("Change user"); }
  public ChangeUserAuthenticationException(String msg) { super(msg); }
}
