// Stand-in for the host framework: the fox channel that resolves ords in the remote station; the
// answer is the ord of what was found there, as the client resolves it through its session.
package com.tridium.fox.sys.data;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.session.InvalidCommandException;
import com.tridium.fox.sys.BFoxChannel;

public class BDataChannel
  extends BFoxChannel
{
  public BDataChannel() { super("data"); }

  /** Resolves an ord in the remote station; a component comes back as its "station:|slot:" ord. */
  public BObject resolve(BOrd ord, String[] options) throws Exception
  {
    FoxRequest req = makeRequest("resolve");
    req.add("ord", ord.encodeToString());
    FoxResponse resp = sendSync(req);
    String error = resp.getString("error", null);
    if (error != null) throw new Exception(error);
    return BOrd.make(resp.getString("ord"));
  }

  public FoxResponse process(FoxRequest request) throws Throwable
  {
    if (request.command != "resolve") throw new InvalidCommandException(request.command);
    FoxResponse resp = new FoxResponse();
    String ord = request.getString("ord");
    try
    {
      BStation station = (BStation)getConnection().getRootComponent();
      BObject target = BOrd.make(ord).get(station);
      resp.add("ord", target instanceof BComponent && ((BComponent)target).isMounted()
        ? "station:|" + ((BComponent)target).getSlotPath() : ord);
    }
    catch (Exception e)
    {
      resp.add("error", String.valueOf(e.getMessage()));
    }
    return resp;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataChannel.class);
}
