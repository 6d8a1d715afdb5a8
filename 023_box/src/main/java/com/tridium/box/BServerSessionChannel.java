package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONObject;
import com.tridium.session.SessionManager;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BServerSessionChannel ("ssession") holds the server sessions of the BOX clients. "make" makes a
 * session and answers its id; a frame or message body names its session by that id ("ssid"):
 * "pollChanges" answers the session's waiting events, "makeHandler", "callHandler" and
 * "removeHandler" make, call and remove the session's handlers.
 */
@NiagaraType
public final class BServerSessionChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServerSessionChannel.class);

  @Override
  public String getChannelName() { return "ssession"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    // "make" is served before the body is read: it needs no body and no existing session.
    if ("make".equals(relPath))
    {
      boxOut.value(makeServerSession(boxOp).getId());
      return true;
    }
    // A body that is not a JSON object counts as none, so getServerSession then fails with "No
    // server session given".
    JSONObject body = msg instanceof JSONObject ? (JSONObject)msg : null;
    switch (relPath)
    {
      case "pollChanges":
        getServerSession(body, boxOp).pollChanges(boxOut, boxOp);
        return true;
      case "makeHandler":
        getServerSession(body, boxOp).makeServerSessionHandler(body, boxOut, boxOp);
        return true;
      case "callHandler":
        getServerSession(body, boxOp).service(body, boxOut, boxOp);
        return true;
      case "removeHandler":
        getServerSession(body, boxOp).removeServerSessionHandler(body, boxOp);
        // The client still gets a value, JSON null, for a removal.
        boxOut.value(JSONObject.NULL);
        return true;
      default:
        return false;
    }
  }

  /**
   * Make a server session (unless the licence's session limit is reached).
   */
  private BServerSession makeServerSession(BoxOp op) throws ServerSessionException
  {
    BBoxService service = getBoxService();
    int limit = service.getSessionLimit();
    // A negative limit means no limit, and a limit of 0 refuses every session. The count is taken
    // before this session is added.
    if (limit >= 0 && service.getSessionCount() >= limit)
      throw new ServerSessionException("BOX session limit reached: " + limit);

    BServerSession session = new BServerSession(SessionManager.generateSessionId(BServerSession.class, 20));
    session.init(op);
    // sessions live only as long as the station runs
    add(SlotPath.escape(session.getId()), session, Flags.TRANSIENT);
    return session;
  }

  /**
   * The server session that a frame or message body names by "ssid".
   */
  public BServerSession getServerSession(JSONObject boxObject, BoxOp op) throws ServerSessionException
  {
    // A body without "ssid" gives null here, never an empty id.
    String id = boxObject == null ? null : boxObject.optString(SESSION_ID, null);
    if (id == null) throw new ServerSessionException("No server session given");
    return getServerSession(id, op);
  }

  /**
   * The server session of an id.
   */
  public BServerSession getServerSession(String id, BoxOp op) throws ServerSessionException
  {
    // The lookup fails if no slot has this name or the slot holds something other than a server
    // session.
    BValue session = get(SlotPath.escape(id));
    if (!(session instanceof BServerSession))
      throw new ServerSessionException("No server session: " + id);
    return (BServerSession)session;
  }

  private static final String SESSION_ID = "ssid";
}
