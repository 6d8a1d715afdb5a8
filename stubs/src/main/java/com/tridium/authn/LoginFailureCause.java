// Stand-in for the host framework: why a login failed.
package com.tridium.authn;

public enum LoginFailureCause
{
  INVALID_CREDENTIALS("Invalid username or password"),
  USER_CANNOT_LOGIN("The user is disabled or expired"),
  LOGIN_INTERFACE_NOT_SUPPORTED("The station does not support this login interface");

  LoginFailureCause(String message) { this.message = message; }

  public String getDefaultFailureMessage() { return message; }

  private final String message;
}
