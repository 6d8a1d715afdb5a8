// Stand-in for the licence vendor's entitlement service: its answers.
package com.tridium.nre.subscription;

import javax.baja.xml.XElem;

public final class EntitlementApi
{
  public enum EntitlementState { SUCCESS, FAILURE }

  /** The state of a request, its HTTP code, a message, and the certificates it brought. */
  public static class EntitlementStatus
  {
    public EntitlementStatus(EntitlementState state, int code, String message)
    {
      this.state = state;
      this.code = code;
      this.message = message;
    }

    public boolean isSuccess() { return state == EntitlementState.SUCCESS; }
    public EntitlementState getState() { return state; }
    public String getMessage() { return message; }

    /** The certificates of a successful request: none here. */
    public XElem getCertificates() { return new XElem("certificates"); }

    private final EntitlementState state;
    private final int code;
    private final String message;
  }

  private EntitlementApi() {}
}
