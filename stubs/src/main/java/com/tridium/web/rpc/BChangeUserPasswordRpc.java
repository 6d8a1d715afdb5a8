// Stand-in for the host framework: the RPCs of the browser's change-password dialog.
package com.tridium.web.rpc;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BChangeUserPasswordRpc
  extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChangeUserPasswordRpc.class);

  private BChangeUserPasswordRpc() {}

  /** An RPC failure whose message the browser shows to the user. */
  public static class JSONParseableException
    extends Exception
  {
    public JSONParseableException(String message) { super(message); }
  }
}
