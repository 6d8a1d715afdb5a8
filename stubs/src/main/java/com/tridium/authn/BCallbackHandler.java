// Stand-in for the host framework: the agent of an authentication scheme that answers the
// callbacks of its login module for one way of logging in (fox, web, tunnel).
package com.tridium.authn;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.callback.CallbackHandler;

public abstract class BCallbackHandler
  extends BObject
  implements CallbackHandler
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCallbackHandler.class);
}
