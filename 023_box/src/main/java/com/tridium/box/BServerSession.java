package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.mux.BoxEnvelope;
import com.tridium.box.mux.BoxEnvelopeDemux;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONUtil;

import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.function.RunnableCanThrowException;
import javax.baja.nre.function.SupplierCanThrowException;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpSession;

/**
 * BServerSession maps to a Box ServerSession
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(
  name = "userName",
  type = "String",
  defaultValue = "",
  flags = 65
),
@NiagaraProperty(
  name = "created",
  type = "BAbsTime",
  defaultValue = "BAbsTime.NULL",
  flags = 65
),
@NiagaraProperty(
  name = "lastPollChanges",
  type = "BAbsTime",
  defaultValue = "BAbsTime.NULL",
  flags = 65
)
})
@NiagaraActions({
@NiagaraAction(
  name = "renew",
  flags = 20
),
@NiagaraAction(
  name = "expire",
  flags = 20
)
})
public final class BServerSession
  extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Properties

  /** Slot for the {@code userName} property. */
  public static final Property userName = newProperty(65, "", null);

  /**
   * Get the {@code userName} property.
   * @see #userName
   */
  public String getUserName() { return getString(userName); }

  /**
   * Set the {@code userName} property.
   * @see #userName
   */
  public void setUserName(String v) { setString(userName, v, null); }

  /** Slot for the {@code created} property. */
  public static final Property created = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code created} property.
   * @see #created
   */
  public BAbsTime getCreated() { return (BAbsTime)get(created); }

  /**
   * Set the {@code created} property.
   * @see #created
   */
  public void setCreated(BAbsTime v) { set(created, v, null); }

  /** Slot for the {@code lastPollChanges} property. */
  public static final Property lastPollChanges = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code lastPollChanges} property.
   * @see #lastPollChanges
   */
  public BAbsTime getLastPollChanges() { return (BAbsTime)get(lastPollChanges); }

  /**
   * Set the {@code lastPollChanges} property.
   * @see #lastPollChanges
   */
  public void setLastPollChanges(BAbsTime v) { set(lastPollChanges, v, null); }

  //endregion Properties

  //region Actions

  /** Slot for the {@code renew} action. */
  public static final Action renew = newAction(20, null);

  /** Invoke the {@code renew} action. */
  public void renew() { invoke(renew, null, null); }

  /** Slot for the {@code expire} action. */
  public static final Action expire = newAction(20, null);

  /** Invoke the {@code expire} action. */
  public void expire() { invoke(expire, null, null); }

  //endregion Actions

  //region Type

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BServerSession.class);

  //endregion Type
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BServerSession()
  {
    this("");
  }

  public BServerSession(String id)
  {
    this.id = id;
  }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  @Override public boolean isParentLegal(BComponent parent) { return parent instanceof BServerSessionChannel; }

  @Override
  public void started()
    throws Exception
  {
    //increment active session count
    getBoxService().incrementSessionCount();
    //initialize & set created time
    setCreated(BAbsTime.now());
    //start session clock
    this.renew();
    //log
    if (log.isLoggable(Level.FINE))
    {
      log.fine("Server Session Started: " + toPathString());
    }
  }

  @Override
  public void stopped()
    throws Exception
  {
    // Releases the HTTP session link first so the listener no longer points at this stopped
    // session.
    if (httpSession != null)
    {
      BoxWsHttpSessionListener.boxSessionExpired(httpSession);
      httpSession = null;
    }

    if (brokerPoller != null)
    {
      brokerPoller.stop();
      brokerPoller = null;
    }

    //decrement session count
    getBoxService().decrementSessionCount();
  }

  @Override
  public boolean isNavChild()
  {
    return false;
  }

  // Only renews that go through post are counted. A direct call to doRenew is not.
  @Override
  public IFuture post(Action action, BValue arg, Context cx)
  {
    //count renews
    if (action == renew)
    {
      // Not synchronized. The count is informational.
      renewCount++;
    }

    //pass through
    return super.post(action, arg, cx);
  }

////////////////////////////////////////////////////////////////
// Action API
////////////////////////////////////////////////////////////////

  /**
   * Poll the server session for unsolicited events.
   */
  public void pollChanges(BoxWriter out, BoxOp op)
    throws Exception
  {
    // make sure we have an event handler
    initEventHandler(op);

    // Keep the session alive.
    renew();

    // record the current poll changes time
    setLastPollChanges(BAbsTime.now());

    // log
    if (log.isLoggable(Level.FINE))
    {
      log.fine("Server Session Poll Changes: " + toPathString());
    }

    // This is to support http polling for unsolicited events. We have to check
    // every child server session handler for new events
    JSONArray resp = detachEvents(op);

    // write response
    out.value(resp != null ? resp : new JSONArray());
  }

  /**
   * This method will detach any unsolicited events from its children
   * and compile a JSON response.
   */
  private JSONArray detachEvents(BoxOp op)
    throws Exception
  {
    // Runs under brokerMonitor, so the flag reset and the detach from every handler cannot
    // interleave with another detach.
    return synchronizedOnEventBroker(() -> {
      // reset state
      hasNewEvent = false;

      // iterate through every server session handler looking for unsolicited events
      BServerSessionHandler[] sessionComps = (BServerSessionHandler[]) getChildren(BServerSessionHandler.class);
      // Stays null when no handler has events, so callers can tell "nothing to send" apart from an
      // empty batch.
      JSONArray resp = null;
      for (BServerSessionHandler sessionComp : sessionComps)
      {
        // A null result means this handler has nothing pending and gets no entry in the response.
        Object events = sessionComp.detachEvents(op);
        if (events == null)
        {
          continue;
        }

        // init response object
        if (resp == null)
        {
          resp = new JSONArray();
        }

        // we found events, so they are required for the response
        JSONObject obj = new JSONObject();

        // scid
        obj.put("scid", SlotPath.unescape(sessionComp.getName()));

        // add events
        obj.put("evs", events);

        // add event to array
        resp.put(obj);
      }

      // return response payload
      return resp;
    });
  }

  /**
   * Run a runnable while synchronized on the event broker monitor.
   */
  <E extends Exception> void synchronizedOnEventBroker(RunnableCanThrowException<E> runnable)
          throws E
  {
    synchronized (brokerMonitor)
    {
      runnable.run();
    }
  }

  /**
   * Supply a value while synchronized on the event broker monitor.
   */
  <T, E extends Exception> T synchronizedOnEventBroker(SupplierCanThrowException<T, E> supplier)
          throws E
  {
    synchronized (brokerMonitor)
    {
      return supplier.get();
    }
  }

  /**
   * This method is invoked when new events are ready to be sent to the client.
   */
  private void sendUnsolicitedEventsToClient(BoxOp op)
  {
    // reset state
    hasNewEvent = false;

    // Read once so the opening and closing array brackets of the payload always match.
    final boolean muxEnabled = eventHandler.isMuxEnabled();

    // detach events from all handlers. This is going to return an array of events
    // that are grouped by server session handler id.
    JSONArray events;
    // A failure here drops this batch. The poller thread keeps running and will try again on the
    // next event.
    try
    {
      events = detachEvents(op);
    }
    catch (Exception e)
    {
      log.log(Level.SEVERE, "Error decoding events: " + toPathString(), e);
      return;
    }

    // if we don't have any events, exit
    if (events == null)
    {
      return;
    }

    // Create payload of unsolicited events
    byte[] data = BoxEnvelope.writeStrings(w -> {

      // output stream
      BoxWriter out = new BoxWriter(w);

      // If multiplexer is enabled, envelopes are arrays
      if (muxEnabled)
      {
        out.array();
      }

      // protocol
      out.object()
         .key("p")
         .value("box")
         .key("v")
         .value("2.4")
         .key("m")
         .array()
            .object()
              .key("t").value("u")
              .key("c").value("ssession")
              .key("k").value("evs")
              .key("b")
                .object()
                  .key("id").value(getId())
                  .key("d").value(events)
                .endObject()
            .endObject()
         .endArray()
        .endObject();

      // If multiplexer is enabled, envelopes are arrays
      if (muxEnabled)
      {
        out.endArray();
      }
    });

    // Notify BAX listeners if they're listening.
    BBoxService service = getBoxService();
    if (service.hasListeners())
    {
      service.notifyListeners(op, BBoxRecordType.unsolicited, data);
    }

    String serverSessionId = getId();

    // In mux mode the payload is split into numbered fragments. envelopeCounter is bumped per
    // envelope and only ever touched from the poller thread.
    if (muxEnabled)
    {
      // create unsolicited envelope
      BoxEnvelope env =
              BoxEnvelope.unsolicited(
                      serverSessionId,
                      envelopeCounter++,
                      BoxWebSocketServlet.isBinary() ? BoxWebSocketServlet.MAX_BINARY_MESSAGE_SIZE : BoxWebSocketServlet.MAX_TEXT_MESSAGE_SIZE,
                      BoxEnvelope.MAX_ENVELOPE_SIZE
              );

      // append the payload to the envelope
      env.append(data);

      // write fragments to client
      env.writeBoxFragments(eventHandler, op);
    }
    else
    {
      eventHandler.writeBoxEvents(serverSessionId, data, op);
    }
  }

  /**
   * Get the event handler from the op.
   */
  private static IBoxEventHandler getEventHandler(BoxOp op)
  {
    return (IBoxEventHandler) op.get("boxEventHandler");
  }

  /**
   * Initialize the event handler.
   */
  private void initEventHandler(BoxOp op)
  {
    // get event handler from op. This returns null if this is a regular old http request.
    IBoxEventHandler handler = getEventHandler(op);

    // if we have a handler, and no event handler, assume this is the first event
    // handler in
    if ((handler != null) && (eventHandler == null) && op.isVersion2OrGreater())
    {
      // Checked again under the monitor, so two requests arriving at once cannot both start a
      // poller.
      synchronizedOnEventBroker(() -> {
        if (eventHandler == null)
        {
          eventHandler = handler;
          brokerPoller = new BrokerPoller(op);
          brokerPoller.start();
        }

        return null;
      });
    }
  }

  /**
   * Submit task to thread pool.
   */
  private static void submitToThreadPool(Runnable r)
  {
    ThreadPoolHolder.threadPool.submit(r);
  }

  private interface ThreadPoolHolder
  {
    ExecutorService threadPool = makeThreadPool();

    static ExecutorService makeThreadPool()
    {
      // A SynchronousQueue holds no tasks, so every submit beyond the idle threads creates a new
      // thread, up to MAX_THREADS.
      return new ThreadPoolExecutor(
              CORE_POOL_SIZE,
              MAX_THREADS,
              KEEP_ALIVE_SECONDS,
              TimeUnit.SECONDS,
              new SynchronousQueue<>(),
              r -> {
                // threadCounter is not synchronized. Names may repeat, but threads are only
                // labelled by it.
                Thread t = new Thread(r, "BServerSession.BrokerPoller" + threadCounter++);
                t.setDaemon(true);
                return t;
              }
      );
    }
  }

////////////////////////////////////////////////////////////////
// Event Handling
////////////////////////////////////////////////////////////////

  /**
   * Update hasNewEvent flag. This method is invoked by a server session handler
   * when new events are ready to be sent to the client.
   */
  public void newEvents(BServerSessionHandler handler)
  {
    // Events arriving before a poller exists are only flagged when a poller runs. Plain HTTP
    // sessions pick them up by calling pollChanges.
    if (brokerPoller != null)
    {
      hasNewEvent = true;
      brokerPoller.newEvent();
    }
  }

  /**
   * Waits for new events and ships them to the client.
   */
  private class BrokerPoller
    implements Runnable
  {
    /* Constructor */
    private BrokerPoller(BoxOp originatingOp)
    {
      this.originatingOp = originatingOp;
    }

    @Override
    public void run()
    {
      try
      {
        while (activelyPollingForEvents)
        {
          synchronized (newEventsMonitor)
          {
            // Waiting is skipped if an event was flagged before the lock was taken, so a notify
            // sent before wait() is not lost.
            if (!hasNewEvent)
            {
              newEventsMonitor.wait();
            }
          }

          // stop polling once the event handler has been closed
          if (eventHandler.isClosed())
          {
            // Clearing the handler lets the next websocket request install a new one through
            // initEventHandler.
            eventHandler = null;
            activelyPollingForEvents = false;
            continue;
          }

          // Dampen the events
          try
          {
            // A short pause lets a burst of events from several handlers go out in one message.
            Thread.sleep(20);
          }
          catch (InterruptedException ex)
          {
          }

          if (hasNewEvent)
          {
            // There are server session handlers with unsolicited events that need
            // to be shipped to the client.
            sendUnsolicitedEventsToClient(originatingOp);

            // slow down after getting events
            try
            {
              // Throttles sending to at most one batch per POLL_INTERVAL ms, 2000 by default. New
              // events are still flagged meanwhile and sent on the next pass.
              Thread.sleep(POLL_INTERVAL);
            }
            catch(InterruptedException ex)
            {
            }
          }
        }
      }
      catch (InterruptedException e)
      {
        // OK...
      }
      catch (Exception e)
      {
        log.log(Level.SEVERE, "Exception processing unsolicited BOX message", e);
      }
    }

    private void newEvent()
    {
      synchronized (newEventsMonitor)
      {
        newEventsMonitor.notifyAll();
      }
    }

    private void start()
    {
      submitToThreadPool(this);
    }

    /**
     * The flag is set before notifying, so a woken poller sees it and leaves its loop.
     */
    private void stop()
    {
      activelyPollingForEvents = false;
      synchronized (newEventsMonitor)
      {
        newEventsMonitor.notifyAll();
      }
    }

    private final Object newEventsMonitor = new Object();
    private volatile boolean activelyPollingForEvents = true;

    //the op that originated the session/broker poller
    private final BoxOp originatingOp;
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  public void init(BoxOp op)
  {
    // remember the http session, if any
    WebOp webOp = op.getWebOp();
    if (webOp != null)
    {
      httpSession = webOp.getRequest().getSession();
    }

    setUserName(op.getUsername());

    // make sure we have an event handler
    initEventHandler(op);

    //setup an envelope demux for this server session
    demux = new BoxEnvelopeDemux(
            this.getId(),
            BoxWebSocketServlet.isBinary() ? BoxWebSocketServlet.MAX_BINARY_MESSAGE_SIZE : BoxWebSocketServlet.MAX_TEXT_MESSAGE_SIZE,
            BoxEnvelope.MAX_ENVELOPE_SIZE,
            envelope  -> envelopeComplete(envelope));
  }

  String getId()
  {
    return id;
  }

  public void makeServerSessionHandler(JSONObject body, BoxWriter out, BoxOp op)
    throws Exception
  {
    // make sure we have an event handler
    initEventHandler(op);

    // required server session handler id
    String scid = SlotPath.escape(JSONUtil.getString(body, "scid"));

    // required server session handler type
    Type type = Sys.getType(JSONUtil.getString(body, "scts"));

    // argument passed to the handler's init() method
    Object arg = body.get("scarg");

    // make our annotated child
    BServerSessionHandler handler = (BServerSessionHandler)type.getInstance();

    // add to container
    Property prop = add(scid, handler, 3);

    // init and capture response
    Object resp;
    // If init fails, the child just added is removed again, so no half-built handler stays
    // registered under its scid.
    try
    {
      resp = handler.init(arg, op);
    }
    catch (Exception e)
    {
      // remove child if we failed to construct the handler
      remove(prop);
      // Rethrown so the caller reports the failure.
      throw e;
    }

    // write response
    out.value(resp);
  }

  public void removeServerSessionHandler(JSONObject body, BoxOp op)
    throws Exception
  {
    // make sure we have an event handler
    initEventHandler(op);

    // required server session handler id
    String scid = SlotPath.escape(JSONUtil.getString(body, "scid"));

    // remove server session handler
    remove(scid);
  }

  public void service(JSONObject body, BoxWriter out, BoxOp op)
    throws Exception
  {
    // make sure we have an event handler
    initEventHandler(op);

    // get server session channel id
    String scid = SlotPath.escape(JSONUtil.getString(body, "scid"));

    // get handler method key
    String sckey = JSONUtil.getString(body, "sck").intern();

    // get possibly null argument for handler method
    Object arg = null;
    // An absent scarg gives null here, not an error.
    if (body.has("scarg"))
    {
      arg = body.get("scarg");
    }

    // get our annotated child
    BServerSessionHandler handler = (BServerSessionHandler) get(scid);
    // Fails for an unknown scid or for a child that is not a handler.
    if (handler == null)
    {
      throw new Exception("Could not find Server Session Handler: " + scid);
    }

    // invoke handler method
    boolean handled = handler.service(sckey, arg, out, op);
    if (!handled)
    {
      throw new Exception("Unsupported Key: " + sckey + " for Server Session Handler: " + scid);
    }
  }

  /**
   * Passes envelope pieces to the associated demux
   */
  public void handleFragment(
      long envelopeId,
      int fragmentCount,
      int requestedIndex,
      byte[] data,
      BoxOp op)
  {
    // fill requested fragment into the associated demux
    demux.receiveFragment(envelopeId, fragmentCount, requestedIndex, data, op);
  }

  /**
   * Receive a completed envelope (its final re-unified form) from the associated demux.
   * @param envelope The envelope in its reassembled form.
   */
  private void envelopeComplete(BoxEnvelope envelope)
    throws Exception
  {
    // Process this (as the filled out op specifies)
    BoxOp op = envelope.getOp();

    // Get the event handler from the op
    IBoxEventHandler eventHandler = getEventHandler(op);
    // Uses the op's own handler, not the session field, because each reassembled envelope carries
    // the connection it arrived on.
    if (eventHandler == null)
    {
      throw new IllegalStateException("no event handler present");
    }
    //parse wrapped box commands AND execute, writing to the fragmented output stream
    envelope.respond(getBoxService(), eventHandler, op);
  }

  public void doRenew()
  {
    // Replaces any pending expiry, so the session lives serverSessionExpiryTime after the latest
    // renew, 90 s by default.
    expireTicket.cancel();
    // A stopped session is never rescheduled to expire.
    if (isRunning())
    {
      expireTicket = Clock.schedule(this, serverSessionExpiryTime, expire, null);
    }
    lastRenewTime = System.currentTimeMillis();
  }

  public void doExpire()
  {
    final boolean isFine = log.isLoggable(Level.FINE);

    // The path is captured now, because after removal the component no longer has its place in the
    // tree.
    final String pathString = isFine ? toPathString() : null;

    if (isFine)
    {
      log.fine("Server Session expired: " + pathString);
    }

    // cancel ticket
    expireTicket.cancel();

    // submit task to thread pool
    submitToThreadPool(() -> {
      // notify listeners if there are any
      BBoxService service = getBoxService();
      if (service.hasListeners())
      {
        String msg = "Server Session Expired: " + pathString;
        service.notifyListeners(BFacets.DEFAULT, BBoxRecordType.status, msg.getBytes(StandardCharsets.UTF_8));
      }

      // remove from parent container
      ((BComponent)getParent()).remove(this);

      if (isFine)
      {
        log.fine("Server Session removed: " + pathString);
      }
    });
  }

  public long getRenewCount()
  {
    return renewCount;
  }

  /**
   * Get an attribute from this session's own attribute map.
   */
  public Object getAttribute(String key)
  {
    synchronized (sessionMap)
    {
      return sessionMap.get(key);
    }
  }

  /**
   * Store an attribute in this session's own attribute map.
   */
  public synchronized void setAttribute(String key, Object value)
  {
    // Both this method and the map are locked. Readers lock only the map, which is enough for
    // them.
    synchronized (sessionMap)
    {
      sessionMap.put(key, value);
    }
  }

  private BBoxService getBoxService()
  {
    return ((BBoxChannel)getParent()).getBoxService();
  }

  /**
   * Spy handler
   */
  @Override
  public void spy(SpyWriter out)
    throws Exception
  {
    out.startProps("Server Session");
    // Zero means the session was never renewed since construction.
    out.prop("Last renew time", lastRenewTime <= 0 ? "n/a" : BAbsTime.make(lastRenewTime).toString(BFacets.make("showMilliseconds", BBoolean.TRUE)));
    out.endProps();

    super.spy(out);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private long lastRenewTime;
  private long renewCount;
  private Clock.Ticket expireTicket = Clock.expiredTicket;

  public static final String KEY = "serverSession";

  private static final Logger log = Logger.getLogger("box.serverSession");

  // Negative settings are clamped to 0, which means no pause after each batch.
  private static final int POLL_INTERVAL = Math.max((Integer)AccessController.doPrivileged((PrivilegedAction<Integer>) () -> Integer.getInteger("box.serverSessionPollInterval", 2000)), 0); //ms
  private static final BRelTime serverSessionExpiryTime = BRelTime.make((Integer)AccessController.doPrivileged((PrivilegedAction<Integer>) () -> Integer.getInteger("box.serverSessionExpiryTime", 1_000 * 90)));

  // Volatile because the poller thread clears it while request threads read it.
  private volatile IBoxEventHandler eventHandler;
  private BrokerPoller brokerPoller;
  private final Object brokerMonitor = new Object();
  // Volatile so the poller thread sees flags set by handler threads without holding a lock.
  private volatile boolean hasNewEvent;

  private BoxEnvelopeDemux demux;
  private long envelopeCounter;

  //used for caching generic HTTP session data
  private final Map<String, Object> sessionMap = new HashMap<>();
  private final String id;
  private HttpSession httpSession;

  private static final int CORE_POOL_SIZE = (Integer) AccessController.doPrivileged((PrivilegedAction<Integer>) () ->
          Integer.getInteger("box.serverSession.corePoolSize", 2));

  // The default is effectively unbounded, so each polling session can hold its own thread.
  private static final int MAX_THREADS = (Integer) AccessController.doPrivileged((PrivilegedAction<Integer>) () ->
          Integer.getInteger("box.serverSession.maxThreads", Integer.MAX_VALUE));

  private static final int KEEP_ALIVE_SECONDS = (Integer) AccessController.doPrivileged((PrivilegedAction<Integer>) () ->
          Integer.getInteger("box.serverSession.keepAliveSeconds", 60));

  private static int threadCounter = 0;

}
