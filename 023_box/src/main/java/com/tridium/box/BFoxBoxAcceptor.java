/*
 * Component under a BOX service that passes BOX messages received over Fox to that service.
 * Loading the class registers a BFoxBoxChannel named "box" in the Fox channel registry prototype,
 * unless one is already there. newMessage then gets each message as a string with the client's
 * address, port and connection type. It runs the message through the service's handleRequest and
 * returns the reply text, or reports, logs and rethrows any failure.
 */
package com.tridium.box;

import com.tridium.fox.sys.BFoxChannelRegistry;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FoxBoxAcceptor is a plugin component that handles BOX messages received over Fox.
 *
 */
@NiagaraType
public final class BFoxBoxAcceptor extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxBoxAcceptor.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  static {
    // Runs once when the class loads; the null check keeps an existing "box" channel in place.
    BFoxChannelRegistry prototype = BFoxChannelRegistry.getPrototype();
    if (prototype.get("box") == null) {
      prototype.add("box", new BFoxBoxChannel());
    }
  }

  public boolean isParentLegal(BComponent parent) { return parent instanceof BBoxService; }

  @Override
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("fox.png");

  @Override
  public boolean isNavChild() { return false; }

////////////////////////////////////////////////////////////////
// Fox BOX Acceptor API
////////////////////////////////////////////////////////////////

  /**
   * Handle a BOX message from a Fox client.
   */
  String newMessage(String data, String addr, int port, FoxConnectionTypeEnum foxConnectionType, IBoxEventHandler eventHandler, Context cx) throws Exception
  {
    BBoxService service = getBoxService();
    try
    {
      String hostPrefix;
      switch (foxConnectionType)
      {
        case FOX:
        case FOX_OR_FOXWSS:
          hostPrefix = "fox://";
          break;
        case FOXS:
        case FOXS_OR_FOXWSS:
          hostPrefix = "foxs://";
          break;
        case FOXWSS:
          hostPrefix = "foxwss://";
          break;
        default:
          hostPrefix =  "unknown";
      }
      // Fox requests are always marked with isWorkbench TRUE, unlike the servlet and WebSocket
      // contexts.
      BFacets facets = BFacets.make("remoteHost", BString.make(hostPrefix+addr), "remotePort", BInteger.make(port), "isWorkbench", BBoolean.TRUE);
      StringWriter writer = new StringWriter();
      // Only FOX and FOX_OR_FOXWSS count as insecure; every other value, including types that fall
      // to the "unknown" prefix, is passed as secure.
      BoxOp op = new BoxOp(new BasicContext(cx, facets),
        foxConnectionType != FoxConnectionTypeEnum.FOX && foxConnectionType != FoxConnectionTypeEnum.FOX_OR_FOXWSS, addr); // secure unless plain fox.
      op.put("boxEventHandler", eventHandler);
      // Unlike the HTTP and WebSocket paths, Fox requests also carry "requireHttps" set to true in
      // the BoxOp.
      op.put("requireHttps", true);
      // The message text is encoded as UTF-8, and the whole reply is collected in the StringWriter
      // before it is returned.
      service.handleRequest(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)), writer, op);
      writer.flush();
      return writer.toString();
    } catch (Exception e) {
      // Listeners and the log see the failure first; it is then rethrown so the Fox caller knows
      // the message failed.
      if (service.hasListeners())
      {
        service.notifyListeners(cx, e);
      }
      BBoxService.log.log(Level.SEVERE, BBoxService.makeLogMsg("Processing Fox BOX Message", cx), e);
      throw e;
    }
  }

  ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////

  private BBoxService getBoxService() { return (BBoxService)getParent(); }
}
