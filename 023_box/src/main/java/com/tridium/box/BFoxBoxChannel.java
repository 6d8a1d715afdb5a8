package com.tridium.box;

import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.sys.BFoxChannel;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxBoxChannel is the fox channel "box": a BOX message from the peer (tuple "data") is handled
 * by the station's BOX service through its fox acceptor, and its answer goes back as "data".
 */
@NiagaraType
public final class BFoxBoxChannel
  extends BFoxChannel
{
  public BFoxBoxChannel()
  {
    super("box");
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxBoxChannel.class);

  @Override
  public FoxResponse process(FoxRequest request) throws Throwable
  {
    BBoxService service = (BBoxService)Sys.getService(BBoxService.TYPE);
    FoxResponse response = new FoxResponse();
    // The acceptor's answer goes back under the same "data" key that carried the request, handled
    // with this session's context.
    response.add("data", service.getFoxAcceptor().newMessage(request.getString("data"), "", -1,
      FoxConnectionTypeEnum.FOX, null, getSessionContext()));
    return response;
  }
}
