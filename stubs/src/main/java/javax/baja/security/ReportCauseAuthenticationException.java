// Stand-in for the host framework: an authentication failure whose cause is shown to the user.
package javax.baja.security;

public class ReportCauseAuthenticationException
  extends AuthenticationException
{
  public ReportCauseAuthenticationException(String causeMessage)
  {
    super(causeMessage);
    this.causeMessage = causeMessage;
  }

  /** The text that tells the user why the login failed. */
  public String getCauseMessage() { return causeMessage; }

  private final String causeMessage;
}
