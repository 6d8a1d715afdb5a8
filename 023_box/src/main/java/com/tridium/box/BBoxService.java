package com.tridium.box;

import com.tridium.box.env.BBajaScriptClientEnv;
import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonDecoderPlugin;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONException;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONTokener;
import com.tridium.json.JSONUtil;
import com.tridium.json.JSONWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.box.BBoxClientEnv;
import javax.baja.license.Feature;
import javax.baja.naming.SlotPath;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.function.RunnableCanThrowException;
import javax.baja.registry.TypeInfo;
import javax.baja.security.PermissionException;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Localizable;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BIRestrictedComponent;
import javax.baja.util.LexiconModule;
import javax.baja.web.BWebService;
import javax.baja.xml.XWriter;

/**
 * BBoxService handles BOX protocol requests by dispatching their
 * messages to the box channels it contains.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "servlet",               type = "BBoxServlet",        defaultValue = "new BBoxServlet()",              flags = 4),
  @NiagaraProperty(name = "webSocketAcceptor",     type = "BBoxWebSocketAcceptor",  defaultValue = "new BBoxWebSocketAcceptor()"),
  @NiagaraProperty(name = "foxAcceptor",           type = "BFoxBoxAcceptor",        defaultValue = "new BFoxBoxAcceptor()"),
  @NiagaraProperty(name = "sys",            type = "BSysChannel",    defaultValue = "new BSysChannel()"),
  @NiagaraProperty(name = "reg",            type = "BRegistryChannel",    defaultValue = "new BRegistryChannel()"),
  @NiagaraProperty(name = "timeZone",            type = "BTimeZoneChannel",    defaultValue = "new BTimeZoneChannel()"),
  @NiagaraProperty(name = "unit",            type = "BUnitChannel",    defaultValue = "new BUnitChannel()"),
  @NiagaraProperty(name = "history",            type = "BHistoryChannel",    defaultValue = "new BHistoryChannel()"),
  @NiagaraProperty(name = "alarm",            type = "BAlarmChannel",    defaultValue = "new BAlarmChannel()"),
  @NiagaraProperty(name = "ssession",            type = "BServerSessionChannel",    defaultValue = "new BServerSessionChannel()"),
  @NiagaraProperty(name = "ord",            type = "BOrdChannel",    defaultValue = "new BOrdChannel()"),
  @NiagaraProperty(name = "transfer",            type = "BTransferChannel",    defaultValue = "new BTransferChannel()"),
  @NiagaraProperty(name = "serverCacheConfig",     type = "BServerCacheConfig",     defaultValue = "BServerCacheConfig.medium"),
  @NiagaraProperty(name = "enableWebStorage",      type = "boolean",                defaultValue = "true"),
  @NiagaraProperty(name = "logClientErrors",       type = "boolean",                defaultValue = "false")
})
public final class BBoxService extends BAbstractService implements BIRestrictedComponent
{

  @Override
  public Type[] getServiceTypes()
  {
    return new Type[]{ getType() };
  }

  @Override
  public void serviceStarted()
    throws Exception
  {
    setFlags(enabled, getFlags(enabled) | 4);

    // go through and add all channel types that are not yet present
    for (TypeInfo t : Sys.getRegistry().getConcreteTypes(BBoxChannel.TYPE.getTypeInfo())) {
      BBoxChannel channel = (BBoxChannel)t.getInstance();
      if (get(channel.getChannelName()) == null) {
        add(channel.getChannelName(), channel);
      }
    }
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  /**
   * Be informed when properties change.
   */
  public void changed(Property property, Context context)
  {
    if (property == serverCacheConfig && isRunning()) {
      getReg().clearBuilder(getServerCacheConfig());
    }
  }

  /**
   * When servicing a request, we auto-sense if the incoming stream is a
   * JSON frame or a fragment frame (starts with 'F').
   */
  public void handleRequest(InputStream in, Writer writer, BoxOp op)
    throws Exception
  {
    in = toMarkableInputStream(in);
    final int firstChar = peekFirst(in);
    if (firstChar == 'F') {
      handleBoxFragment(in, writer, op);
    }
    else {
      JSONObject obj = new JSONObject(new JSONTokener(new InputStreamReader(in)));
      handleBoxFrame(obj, writer, op);
    }
  }

  /**
   * BOX frame containing a fragmented response
   */
  private void handleBoxFragment(InputStream in, Writer writer, BoxOp op)
    throws Exception
  {
    try {
      Scanner s = new Scanner(in);
      s.useDelimiter(";");

      // skip the frame header and version
      s.next();
      s.next();
      final String sessionId = s.next();
      final long envelopeId = s.nextLong();
      final int fragmentCount = s.nextInt();
      final int fragmentIndex = s.nextInt();
      final boolean bsonCompressed = "u".equals(s.next());
      s.skip(";");

      s.useDelimiter("\\A");
      final byte[] payload = s.next().getBytes(StandardCharsets.UTF_8);

      BServerSession serverSession = validateFragmentServerSession(sessionId, op);
      serverSession.handleFragment(envelopeId, fragmentCount, fragmentIndex,
              payload, op);
    }
    catch (Exception e) {
      logAndThrowRequestError(e, op);
    }
  }

  /**
   * Potential BOX frame containing a message response or an xml string
   */
  public void handleBoxFrame(JSONObject frame, Writer writer, BoxOp op)
    throws Exception
  {
    try {
      validateBoxFrame(frame, op);
      // setup log and listeners
      boolean traceOn = log.isLoggable(Level.FINE);
      ByteArrayOutputStream baos = null;
      Writer writ;
      if (traceOn || hasListeners) {
        if (traceOn)
          log.fine(makeLogMsg("BOX Request - " + frame.toString(2), op));
        if (hasListeners)
          notifyListeners(op, BBoxRecordType.request, frame.toString());
        // setup a dual write pipe
        baos = new ByteArrayOutputStream();
        writ = new OutputStreamWriter(baos);
      }
      else {
        writ = writer;
      }

      // setup the response
      BoxWriter out = new BoxWriter(writ);
      out.object().key("v").value(BOX_VERSION).key("p").value("box"); // shared res props
      if (frame.has("n"))
        out.key("n").value(frame.getLong("n"));   // optional echo headers
      out.key("m").array();                       // setup messages array

      handleMessages(frame, out, op);

      // finish response message array, then object
      out.endArray();
      out.endObject();
      writ.flush();

      // write response
      if (traceOn || hasListeners) {
        byte[] respData = baos.toByteArray();
        String respStr = new String(respData, StandardCharsets.UTF_8);
        if (traceOn) {
          try {
            log.fine(makeLogMsg("Response - " + new JSONObject(respStr).toString(2), op));
          }
          catch (Exception e) {
            log.log(Level.SEVERE, makeLogMsg("Response - " + respStr, op), e);
          }
        }
        if (hasListeners)
          notifyListeners(op, BBoxRecordType.response, respData);
        writer.write(respStr);
        writer.flush();
      }
    }
    catch (Exception e) {
      logAndThrowRequestError(e, op);
    }
  }

  private void logAndThrowRequestError(Exception e, BoxOp op)
    throws Exception
  {
    // notify any listeners
    if (hasListeners)
      notifyListeners(op, e);
    // log the error
    log.log(Level.SEVERE, makeLogMsg("Processing Request", op), e);
    throw e;
  }

  private static String escapeXSS(String str)
  {
    // escape the unsafe string as XML text
    return str == null ? null : XWriter.safeToString(str, false);
  }

  private static void validateBoxFrame(JSONObject frame, BoxOp op)
    throws Exception
  {
    String protocol      = getProtocol(frame);
    String clientEnvTypeSpec = getClientEnvironment(frame);
    String version = getVersion(frame);

    // must be box protocol
    if (!"box".equals(protocol))
      throw new Exception("Unsupported JSON Protocol: " + escapeXSS(protocol));

    // setup Client Env (if not set default)
    if (clientEnvTypeSpec != null) {
      Type clientEnvType;
      try {
        clientEnvType = Sys.getType(clientEnvTypeSpec);
      }
      catch (Exception e) {
        throw new IllegalArgumentException("Invalid client env type: " + escapeXSS(clientEnvTypeSpec));
      }
      op.setClientEnv((BBoxClientEnv)clientEnvType.getInstance());
    }

    if (version != null) {
      op.setVersion(version);
    }
  }

  private void handleMessages(JSONObject frame, BoxWriter out, BoxOp op)
  {
    JSONArray messages = frame.getJSONArray("m");
    try {
      // ensure that all requests in this frame have a valid ServerSession.
      validateFrameServerSession(frame, op);
    } catch (Exception e) {
      int len = messages.length();

      // respond to all requests with this exception
      for (int i = 0; i < len; i++) {
        out.value(handleMessageError(op, e, messages.getJSONObject(i)));
      }
      return;
    }

    Map<BServerSession, List<JSONObject>> messagesForSessions = new HashMap<>();

    // all the messages have a valid ServerSession. Now we are going to guarantee that we
    // respect the synchronization of each session.
    for (int i = 0; i < messages.length(); i++) {
      JSONObject m = messages.getJSONObject(i);
      try {
        BServerSession serverSession = getServerSession(m.optJSONObject("b"), op);
        messagesForSessions.computeIfAbsent(serverSession, k -> new ArrayList<>())
                .add(m);
      } catch (ServerSessionException e) {
        // messages without a server session are handled here without any syncing
        handleMessage(m, out, op);
      }
    }

    // Now we invoke the messages for each ServerSession synchronized on that ServerSession's event broker
    messagesForSessions.forEach((session, msgList) -> {
      session.synchronizedOnEventBroker((RunnableCanThrowException)() -> {
        msgList.forEach(m -> handleMessage(m, out, op));
      });
    });
  }

  /**
   * Fetch the BServerSession for the given box object from the ssession channel.
   */
  private BServerSession getServerSession(JSONObject boxObject, BoxOp op)
    throws ServerSessionException
  {
    return getSsession().getServerSession(boxObject, op);
  }

  /**
   * Ensure that all requests in the frame that need a BServerSession have one
   * assigned.  If any of the requests require a BServerSession and one can't
   * be found, ServerSessionException is thrown.  This prevents partial processing
   * of requests in a single batch where some requests can be 'make/first' and others
   * require a valid BServerSession.
   */
  private void validateFrameServerSession(JSONObject frame, BoxOp op)
    throws ServerSessionException
  {
    try {
      // Load nominal session and renew
      getServerSession(frame, op).renew();
    }
    catch (ServerSessionException e) {
      // If remote session fails, then find out if
      // the session is required, if not carry on without one
      JSONArray messages = getMessages(frame);
      int len = messages.length();
      for (int i = 0; i < len; i++) {
        if (requiresServerSession(messages.getJSONObject(i)))
          throw e;  // requires session, but missing
      }
    }
  }

  /**
   * Obtain the correct session based on the passed session ID.  Any absences or errors
   * result in an exception.
   */
  private BServerSession validateFragmentServerSession(String sessionId, BoxOp op)
          throws ServerSessionException
  {
    BServerSession session = getSsession().getServerSession(sessionId, op);
    session.renew();
    return session;
  }

  /**
   * Check if a specific request requires a BServerSession
   */
  private static boolean requiresServerSession(JSONObject boxMessage)
  {
    String channelName = getChannelName(boxMessage);
    String key         = getKeyName(boxMessage);
    return !("ssession".equals(channelName) && "make".equals(key));  // everything except new session requires one
  }

  /**
   * Process an individual message and write a response.
   */
  private void handleMessage(JSONObject boxMessage, BoxWriter out, BoxOp op)
  {
    // read headers
    String messageType  = getMessageType(boxMessage);
    String channelName  = getChannelName(boxMessage);
    String keyName      = getKeyName(boxMessage);
    long requestNumber = getRequestNumber(boxMessage);

    // skip non-requests
    if (!MESSAGE_TYPE_REQUEST.equals(messageType))
      return;

    // write response message header
    // { "c": <string>, "k":<string>, "r":<long>, "t":<string>, "b": <object> }
    BoxWriter messageOut = makeMessageWriter(channelName, keyName, requestNumber);

    // service the message
    try {
      if (isFatalFault())
        throw new BoxServiceFatalFaultException(op);
      if (!isOperational())
        throw new BoxServiceNonOperationalException(op);

      BBoxChannel channel = (BBoxChannel)get(channelName);
      if (channel == null) throw new Exception("Could not find Box Channel to service request: " + channelName);
      messageOut.key("b");
      boolean handled = channel.service(keyName, boxMessage.get("b"), messageOut, op);
      if (!handled) throw new Exception("Unsupported Key: " + keyName + " for Box Channel: " + channelName);

      // type is response ok
      messageOut.key("t").value(MESSAGE_TYPE_RESPONSE_OK);
      messageOut.endObject();
    }
    catch (Throwable e) {
      //send a response with the error
      messageOut = handleMessageError(op, e, channelName, keyName, requestNumber);
    }

    // write message object to response frame
    out.value(messageOut);
  }

  private BoxWriter handleMessageError(BoxOp op, Throwable e, JSONObject boxMessage)
  {
    String channelName = getChannelName(boxMessage);
    String keyName     = getKeyName(boxMessage);
    long requestNumber = getRequestNumber(boxMessage);
    return handleMessageError(op, e, channelName, keyName, requestNumber);
  }

  private BoxWriter handleMessageError(BoxOp op, Throwable e,
                                       String channelName,
                                       String keyName, long requestNumber)
  {
    Level logLevel = Level.SEVERE;
    // write response message header
    // { "c": <string>, "k":<string>, "r":<long>, "t":<string>, "b": <object> }
    BoxWriter messageOut = makeMessageWriter(channelName, keyName, requestNumber);

    if (e instanceof BoxCommsFailed) {
      BoxCommsFailed commsErr = (BoxCommsFailed)e;
      messageOut.key(MESSAGE_ERROR_TYPE).value(commsErr.getBsonErrorType());
      messageOut.key(MESSAGE_COMMS_FAIL).value(true);
    }
    else {
      messageOut.key(MESSAGE_ERROR_TYPE).value("BoxError");
    }

    if (e instanceof PermissionException || e instanceof UnresolvedException
            || e instanceof SyntaxException)
      logLevel = Level.FINE;

    // log the message handling error if we need to
    if (log.isLoggable(logLevel))
      log.log(logLevel, makeLogMsg("Request", op), e);

    // see if we need to log the operation to listeners
    if (hasListeners)
      notifyListeners(op, e);

    // type is response error
    messageOut.key(MESSAGE_TYPE).value(MESSAGE_TYPE_RESPONSE_ERROR);

    // encode exception as body
    encodeException(messageOut.key(MESSAGE_BODY), e, op);

    // end message object
    messageOut.endObject();
    return messageOut;
  }

  /**
   * Helper to write a throwable/exception response
   */
  public static void encodeException(JSONWriter writer, Throwable e, Context cx)
  {
    StringWriter stackWriter = new StringWriter();

    boolean showStackTrace = shouldShowStackTrace();

    String errClass = showStackTrace ? e.getClass().getName() : "";
    String message;

    // Don't send stack trace on security exceptions regardless of showStackTrace property.
    if((e instanceof SecurityException) || (e.getCause() instanceof SecurityException))
    {
      message = bajaLex.getText("niagaraRpc.securityMessage", cx);
    }
    // write the stack trace only if enabled
    else
    {
      if (showStackTrace)
        e.printStackTrace(new PrintWriter(stackWriter));

      if (e instanceof BsonDecoderPlugin.BsonException)
        message = boxLex.getHtmlSafeText("decoder.bsonException.message", cx);
      else
        message = e instanceof Localizable ? ((Localizable)e).toString(cx) : e.getLocalizedMessage();
    }

    // Always written in safe mode
    writer.object()
            .key("isErr").value(true)
            .key("c").value(errClass)
            .key("m").value(escapeXSS(message))
            .key("s").value(escapeXSS(stackWriter.toString()))
            .endObject();
  }

  private static boolean shouldShowStackTrace()
  {
    try
    {
      BWebService webService = (BWebService) Sys.getService(BWebService.TYPE);
      return webService.getShowStackTrace();
    }
    catch(ServiceNotFoundException svcEx)
    {
      return true;
    }
  }

  private static BoxWriter makeMessageWriter(String channelName, String keyName, long requestNumber)
    throws JSONException
  {
    BoxWriter out = new BoxWriter();
    out.object();
    out.key(MESSAGE_CHANNEL_NAME).value(channelName);
    out.key(MESSAGE_KEY).value(escapeXSS(keyName));
    out.key(MESSAGE_REQUEST_NUMBER).value(requestNumber);
    return out;
  }

  private static InputStream toMarkableInputStream(InputStream in)
  {
    return in.markSupported() ? in : new BufferedInputStream(in);
  }

  private static int peekFirst(InputStream in)
    throws IOException
  {
    in.mark(1);
    int c = in.read();
    in.reset();
    return c;
  }

////////////////////////////////////////////////////////////////
// Listeners
////////////////////////////////////////////////////////////////

  public interface IBoxListener {
    void newRecord(BAbsTime timestamp, BBoxRecordType recordType, String userName, String host, int ipPort, byte[] data);
  }

  public void registerListener(IBoxListener listener)
  {
    synchronized(listeners) {
      listeners.add(listener);
      hasListeners = true;
    }
  }

  public void unregisterListener(IBoxListener listener) {
    synchronized(listeners) {
      listeners.remove(listener);
      hasListeners = !listeners.isEmpty();
    }
  }

  void notifyListeners(Context cx, Throwable th) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    th.printStackTrace(new PrintWriter(baos, true));
    notifyListeners(cx, BBoxRecordType.error, baos.toByteArray());
  }

  void notifyListeners(Context cx, BBoxRecordType recordType, String data) {
    notifyListeners(cx, recordType, data.getBytes(StandardCharsets.UTF_8));
  }

  void notifyListeners(Context cx, BBoxRecordType recordType, byte[] data) {
    synchronized(listeners) {
      if (!hasListeners)
        return;
      final String userName = cx.getUser() != null ? cx.getUser().getName() : "";
      final BAbsTime timestamp = BAbsTime.now();
      final String host = cx.getFacets().gets("remoteHost", "");
      final int port = cx.getFacets().geti("remotePort", -1);

      for (IBoxListener listener : listeners) {
        try {
          listener.newRecord(timestamp, recordType, userName, host, port, data);
        }
        catch (Throwable err) {
          BBoxService.log.log(Level.SEVERE, "Error notifying Listeners", err);
        }
      }
    }
  }

  boolean hasListeners() {
    return hasListeners;
  }
  
  static String makeLogMsg(String title, Context cx)
  {
    if (cx != null)
    {
      return String.format("%s: %s @ %s ( %s )", title, cx.getUser() != null ? cx.getUser().getName() : "",
              cx.getFacets().gets("remoteHost", ""), cx.getFacets().gets("remotePort", ""));
    }
    else
    {
      return String.format("%s: null Context", title);
    }
  }

////////////////////////////////////////////////////////////////
// Limiting
////////////////////////////////////////////////////////////////

  public final Feature getLicenseFeature()
  {
    // get the feature vendor = tridium, moduleName = box
    Feature feature = Sys.getLicenseManager().getFeature("tridium", "box");

    // set our runtime limits from feature facets
    String limit = feature.get("session.limit", "none");
    sessionLimit = limit.equals("none") ? -1 : Integer.parseInt(limit);

    return feature;
  }

  final void incrementSessionCount()
  {
    synchronized(sessionMonitor) { sessionCount++; }
  }

  final void decrementSessionCount()
  {
    synchronized(sessionMonitor) { sessionCount--; }
  }

  final int getSessionCount()
  {
    return sessionCount;
  }

  final int getSessionLimit()
  {
    return sessionLimit;
  }

////////////////////////////////////////////////////////////////
// Exceptions
////////////////////////////////////////////////////////////////
  abstract static class BoxCommsFailed extends Exception
  {
    protected BoxCommsFailed(String msg)
    {
      super(msg);
    }
    
    abstract String getBsonErrorType();
  }
      
  private class BoxServiceFatalFaultException extends BoxCommsFailed
  {
    public BoxServiceFatalFaultException(Context cx)
    {
      super(boxLex.getText("service.fatalFault", cx, new Object[] { getFaultCause() }));
    }
    
    String getBsonErrorType()
    {
      return "BoxFatalFaultError";
    }
  }
      
  private class BoxServiceNonOperationalException extends BoxCommsFailed
  {
    public BoxServiceNonOperationalException(Context cx)
    {
      super(boxLex.getText("service.notOperational", cx));
    }
    
    String getBsonErrorType()
    {
      return "BoxNonOperationalError";
    }
  }
  
///////////////////////////////////////////////////////////////////////////////
// Spy
///////////////////////////////////////////////////////////////////////////////
  @Override
  public void spy(SpyWriter out)
    throws Exception
  {
    // limiting
    out.startProps("Session Limit");
    out.prop("Limit",        sessionLimit == -1 ? "none" : String.valueOf(sessionLimit));
    out.prop("Active Count", sessionCount);
    out.endProps();

    // done
    super.spy(out);
  }

  private static String getClientEnvironment(JSONObject boxFrame)
  {
    return boxFrame.has(FRAME_CLIENT_ENV) ? JSONUtil.getString(boxFrame, FRAME_CLIENT_ENV) : null;
  }

  private static String getChannelName(JSONObject boxMessage)
  {
    return SlotPath.escape(JSONUtil.getString(boxMessage, MESSAGE_CHANNEL_NAME));
  }
  private static String getKeyName(JSONObject boxMessage)
  {
    return JSONUtil.getString(boxMessage, MESSAGE_KEY).intern();  // intern key
  }

  private static JSONArray getMessages(JSONObject boxFrame)
  {
    return boxFrame.getJSONArray("m");
  }

  private static String getMessageType(JSONObject boxMessage)
  {
    return JSONUtil.getString(boxMessage, MESSAGE_TYPE);
  }

  private static String getProtocol(JSONObject boxFrame)
  {
    return JSONUtil.getString(boxFrame, "p");
  }

  private static long getRequestNumber(JSONObject boxMessage)
  {
    return boxMessage.getLong(MESSAGE_REQUEST_NUMBER);
  }

  private static String getVersion(JSONObject boxFrame)
  {
    return boxFrame.has(FRAME_VERSION) ? JSONUtil.getString(boxFrame, FRAME_VERSION) : null;
  }

  ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final String FRAME_CLIENT_ENV         = "c";
  private static final String FRAME_MESSAGES           = "m";
  private static final String FRAME_PROTOCOL           = "p";
  private static final String FRAME_SEQUENCE_NUMBER    = "n";
  private static final String FRAME_VERSION            = "v";
  private static final String MESSAGE_BODY             = "b";
  private static final String MESSAGE_CHANNEL_NAME     = "c";
  private static final String MESSAGE_COMMS_FAIL       = "cf";
  private static final String MESSAGE_ERROR_TYPE       = "et";
  private static final String MESSAGE_KEY              = "k";
  private static final String MESSAGE_REQUEST_NUMBER   = "r";
  private static final String MESSAGE_TYPE             = "t";
  private static final String MESSAGE_TYPE_REQUEST     = "rt";
  private static final String MESSAGE_TYPE_RESPONSE_ERROR = "e";
  private static final String MESSAGE_TYPE_RESPONSE_OK    = "rp";

  public final static String BOX_VERSION = "2.4";
  
  private static final LexiconModule bajaLex = LexiconModule.make("baja");
  private static final LexiconModule boxLex = LexiconModule.make("box");
  public static final Logger log = Logger.getLogger("box");
  private static final BIcon icon = BIcon.std("navOnly/boxService.png");

  private final Set<IBoxListener> listeners = new HashSet<>();
  private volatile boolean hasListeners;

  /* Session Limiting */
  private static final Object sessionMonitor = new Object();
  private volatile int sessionLimit = -1;
  private volatile int sessionCount;

  public static final BBoxClientEnv defaultClientEnv = BBajaScriptClientEnv.INSTANCE;
  ////////////////////////////////////////////////////////////////
// Generated Code
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN NIAGARA GENERATED CODE SECTION ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "servlet"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code servlet} property.
   * @see com.tridium.box.BBoxService#getServlet
   * @see com.tridium.box.BBoxService#setServlet
   */
  @Generated
  public static final Property servlet = newProperty(4, new BBoxServlet(), null);
  
  /**
   * Get the {@code servlet} property.
   * @see com.tridium.box.BBoxService#servlet
   */
  @Generated
  public BBoxServlet getServlet() { return (BBoxServlet)get(servlet); }
  
  /**
   * Set the {@code servlet} property.
   * @see com.tridium.box.BBoxService#servlet
   */
  @Generated
  public void setServlet(BBoxServlet v) { set(servlet, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "webSocketAcceptor"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code webSocketAcceptor} property.
   * @see com.tridium.box.BBoxService#getWebSocketAcceptor
   * @see com.tridium.box.BBoxService#setWebSocketAcceptor
   */
  @Generated
  public static final Property webSocketAcceptor = newProperty(0, new BBoxWebSocketAcceptor(), null);
  
  /**
   * Get the {@code webSocketAcceptor} property.
   * @see com.tridium.box.BBoxService#webSocketAcceptor
   */
  @Generated
  public BBoxWebSocketAcceptor getWebSocketAcceptor() { return (BBoxWebSocketAcceptor)get(webSocketAcceptor); }
  
  /**
   * Set the {@code webSocketAcceptor} property.
   * @see com.tridium.box.BBoxService#webSocketAcceptor
   */
  @Generated
  public void setWebSocketAcceptor(BBoxWebSocketAcceptor v) { set(webSocketAcceptor, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "foxAcceptor"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code foxAcceptor} property.
   * @see com.tridium.box.BBoxService#getFoxAcceptor
   * @see com.tridium.box.BBoxService#setFoxAcceptor
   */
  @Generated
  public static final Property foxAcceptor = newProperty(0, new BFoxBoxAcceptor(), null);
  
  /**
   * Get the {@code foxAcceptor} property.
   * @see com.tridium.box.BBoxService#foxAcceptor
   */
  @Generated
  public BFoxBoxAcceptor getFoxAcceptor() { return (BFoxBoxAcceptor)get(foxAcceptor); }
  
  /**
   * Set the {@code foxAcceptor} property.
   * @see com.tridium.box.BBoxService#foxAcceptor
   */
  @Generated
  public void setFoxAcceptor(BFoxBoxAcceptor v) { set(foxAcceptor, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sys"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sys} property.
   * @see com.tridium.box.BBoxService#getSys
   * @see com.tridium.box.BBoxService#setSys
   */
  @Generated
  public static final Property sys = newProperty(0, new BSysChannel(), null);
  
  /**
   * Get the {@code sys} property.
   * @see com.tridium.box.BBoxService#sys
   */
  @Generated
  public BSysChannel getSys() { return (BSysChannel)get(sys); }
  
  /**
   * Set the {@code sys} property.
   * @see com.tridium.box.BBoxService#sys
   */
  @Generated
  public void setSys(BSysChannel v) { set(sys, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "reg"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reg} property.
   * @see com.tridium.box.BBoxService#getReg
   * @see com.tridium.box.BBoxService#setReg
   */
  @Generated
  public static final Property reg = newProperty(0, new BRegistryChannel(), null);
  
  /**
   * Get the {@code reg} property.
   * @see com.tridium.box.BBoxService#reg
   */
  @Generated
  public BRegistryChannel getReg() { return (BRegistryChannel)get(reg); }
  
  /**
   * Set the {@code reg} property.
   * @see com.tridium.box.BBoxService#reg
   */
  @Generated
  public void setReg(BRegistryChannel v) { set(reg, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "timeZone"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code timeZone} property.
   * @see com.tridium.box.BBoxService#getTimeZone
   * @see com.tridium.box.BBoxService#setTimeZone
   */
  @Generated
  public static final Property timeZone = newProperty(0, new BTimeZoneChannel(), null);
  
  /**
   * Get the {@code timeZone} property.
   * @see com.tridium.box.BBoxService#timeZone
   */
  @Generated
  public BTimeZoneChannel getTimeZone() { return (BTimeZoneChannel)get(timeZone); }
  
  /**
   * Set the {@code timeZone} property.
   * @see com.tridium.box.BBoxService#timeZone
   */
  @Generated
  public void setTimeZone(BTimeZoneChannel v) { set(timeZone, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "unit"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code unit} property.
   * @see com.tridium.box.BBoxService#getUnit
   * @see com.tridium.box.BBoxService#setUnit
   */
  @Generated
  public static final Property unit = newProperty(0, new BUnitChannel(), null);
  
  /**
   * Get the {@code unit} property.
   * @see com.tridium.box.BBoxService#unit
   */
  @Generated
  public BUnitChannel getUnit() { return (BUnitChannel)get(unit); }
  
  /**
   * Set the {@code unit} property.
   * @see com.tridium.box.BBoxService#unit
   */
  @Generated
  public void setUnit(BUnitChannel v) { set(unit, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "history"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code history} property.
   * @see com.tridium.box.BBoxService#getHistory
   * @see com.tridium.box.BBoxService#setHistory
   */
  @Generated
  public static final Property history = newProperty(0, new BHistoryChannel(), null);
  
  /**
   * Get the {@code history} property.
   * @see com.tridium.box.BBoxService#history
   */
  @Generated
  public BHistoryChannel getHistory() { return (BHistoryChannel)get(history); }
  
  /**
   * Set the {@code history} property.
   * @see com.tridium.box.BBoxService#history
   */
  @Generated
  public void setHistory(BHistoryChannel v) { set(history, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "alarm"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code alarm} property.
   * @see com.tridium.box.BBoxService#getAlarm
   * @see com.tridium.box.BBoxService#setAlarm
   */
  @Generated
  public static final Property alarm = newProperty(0, new BAlarmChannel(), null);
  
  /**
   * Get the {@code alarm} property.
   * @see com.tridium.box.BBoxService#alarm
   */
  @Generated
  public BAlarmChannel getAlarm() { return (BAlarmChannel)get(alarm); }
  
  /**
   * Set the {@code alarm} property.
   * @see com.tridium.box.BBoxService#alarm
   */
  @Generated
  public void setAlarm(BAlarmChannel v) { set(alarm, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "ssession"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ssession} property.
   * @see com.tridium.box.BBoxService#getSsession
   * @see com.tridium.box.BBoxService#setSsession
   */
  @Generated
  public static final Property ssession = newProperty(0, new BServerSessionChannel(), null);

  /**
   * Get the {@code ssession} property.
   * @see com.tridium.box.BBoxService#ssession
   */
  @Generated
  public BServerSessionChannel getSsession() { return (BServerSessionChannel)get(ssession); }

  /**
   * Set the {@code ssession} property.
   * @see com.tridium.box.BBoxService#ssession
   */
  @Generated
  public void setSsession(BServerSessionChannel v) { set(ssession, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "ord"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ord} property.
   * @see com.tridium.box.BBoxService#getOrd
   * @see com.tridium.box.BBoxService#setOrd
   */
  @Generated
  public static final Property ord = newProperty(0, new BOrdChannel(), null);
  
  /**
   * Get the {@code ord} property.
   * @see com.tridium.box.BBoxService#ord
   */
  @Generated
  public BOrdChannel getOrd() { return (BOrdChannel)get(ord); }
  
  /**
   * Set the {@code ord} property.
   * @see com.tridium.box.BBoxService#ord
   */
  @Generated
  public void setOrd(BOrdChannel v) { set(ord, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "transfer"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code transfer} property.
   * @see com.tridium.box.BBoxService#getTransfer
   * @see com.tridium.box.BBoxService#setTransfer
   */
  @Generated
  public static final Property transfer = newProperty(0, new BTransferChannel(), null);
  
  /**
   * Get the {@code transfer} property.
   * @see com.tridium.box.BBoxService#transfer
   */
  @Generated
  public BTransferChannel getTransfer() { return (BTransferChannel)get(transfer); }
  
  /**
   * Set the {@code transfer} property.
   * @see com.tridium.box.BBoxService#transfer
   */
  @Generated
  public void setTransfer(BTransferChannel v) { set(transfer, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "serverCacheConfig"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code serverCacheConfig} property.
   * @see com.tridium.box.BBoxService#getServerCacheConfig
   * @see com.tridium.box.BBoxService#setServerCacheConfig
   */
  @Generated
  public static final Property serverCacheConfig = newProperty(0, BServerCacheConfig.medium, null);
  
  /**
   * Get the {@code serverCacheConfig} property.
   * @see com.tridium.box.BBoxService#serverCacheConfig
   */
  @Generated
  public BServerCacheConfig getServerCacheConfig() { return (BServerCacheConfig)get(serverCacheConfig); }
  
  /**
   * Set the {@code serverCacheConfig} property.
   * @see com.tridium.box.BBoxService#serverCacheConfig
   */
  @Generated
  public void setServerCacheConfig(BServerCacheConfig v) { set(serverCacheConfig, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "enableWebStorage"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enableWebStorage} property.
   * If true browser Web Storage is enabled.
   * @see com.tridium.box.BBoxService#getEnableWebStorage
   * @see com.tridium.box.BBoxService#setEnableWebStorage
   */
  @Generated
  public static final Property enableWebStorage = newProperty(0, true, null);
  
  /**
   * Get the {@code enableWebStorage} property.
   * If true browser Web Storage is enabled.
   * @see com.tridium.box.BBoxService#enableWebStorage
   */
  @Generated
  public boolean getEnableWebStorage() { return getBoolean(enableWebStorage); }
  
  /**
   * Set the {@code enableWebStorage} property.
   * If true browser Web Storage is enabled.
   * @see com.tridium.box.BBoxService#enableWebStorage
   */
  @Generated
  public void setEnableWebStorage(boolean v) { setBoolean(enableWebStorage, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "logClientErrors"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code logClientErrors} property.
   * @see com.tridium.box.BBoxService#getLogClientErrors
   * @see com.tridium.box.BBoxService#setLogClientErrors
   */
  @Generated
  public static final Property logClientErrors = newProperty(0, false, null);
  
  /**
   * Get the {@code logClientErrors} property.
   * @see com.tridium.box.BBoxService#logClientErrors
   */
  @Generated
  public boolean getLogClientErrors() { return getBoolean(logClientErrors); }
  
  /**
   * Set the {@code logClientErrors} property.
   * @see com.tridium.box.BBoxService#logClientErrors
   */
  @Generated
  public void setLogClientErrors(boolean v) { setBoolean(logClientErrors, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBoxService.class);

  //endregion Type

  /*+ ------------ END NIAGARA GENERATED CODE SECTION ------------ +*/
}
