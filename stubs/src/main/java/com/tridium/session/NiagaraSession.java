// Stand-in for the host framework: a login session (fox, web, tunnel) that the session manager
// keeps while it is authenticated.
package com.tridium.session;

import java.util.Map;

import javax.baja.user.BUser;

import com.tridium.authn.LoginFailureCause;

public interface NiagaraSession
{
  String getId();

  /** The id of the login the session belongs to; sessions of one login share it. */
  String getSuperId();

  void setSuperId(String superId);

  long getCreationTime();

  Map<String, String> getSessionInfo();

  /** Called once the user of the session is authenticated. */
  void doSetAuthenticated(BUser user);

  void invalidate();

  void invalidate(LoginFailureCause cause);

  /** The name audit records give the session's target. */
  String getAuditTarget();

  boolean isSecure();
}
