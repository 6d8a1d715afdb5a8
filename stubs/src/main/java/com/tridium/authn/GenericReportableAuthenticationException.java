// Stand-in for the host framework: a login failure reported to the user with its cause.
package com.tridium.authn;

import javax.baja.security.ReportCauseAuthenticationException;

public class GenericReportableAuthenticationException
  extends ReportCauseAuthenticationException
{
  public GenericReportableAuthenticationException(LoginFailureCause cause)
  {
    super(cause.getDefaultFailureMessage());
    setLoginFailureCause(cause);
  }
}
