// Stand-in for the host framework: whether a fox client uses a websocket (foxwss) connection.
package com.tridium.fox.sys;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxClientWebsocketBehavior
  extends BFrozenEnum
{
  public static final BFoxClientWebsocketBehavior websocketDisabled = new BFoxClientWebsocketBehavior(0);
  public static final BFoxClientWebsocketBehavior useWebsocketIfFoxOrFoxsFails = new BFoxClientWebsocketBehavior(1);
  public static final BFoxClientWebsocketBehavior useWebsocketOnly = new BFoxClientWebsocketBehavior(2);

  /** The connection type of a websocket behavior with or without TLS fox. */
  public static FoxConnectionTypeEnum getFoxConnectionType(BFoxClientWebsocketBehavior behavior, boolean useFoxs)
  {
    if (behavior == useWebsocketOnly) return FoxConnectionTypeEnum.FOXWSS;
    if (behavior == useWebsocketIfFoxOrFoxsFails) return useFoxs ? FoxConnectionTypeEnum.FOXS_OR_FOXWSS : FoxConnectionTypeEnum.FOX_OR_FOXWSS;
    return useFoxs ? FoxConnectionTypeEnum.FOXS : FoxConnectionTypeEnum.FOX;
  }

  private BFoxClientWebsocketBehavior(int ordinal) { super(ordinal); }

  public static final BFoxClientWebsocketBehavior DEFAULT = websocketDisabled;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientWebsocketBehavior.class);
}
