/*
 * Gives provisioning code checked access to a Niagara station's platform connection, its daemon
 * session and its Fox session. Most getters have a public form that defaults to THROW_ON_ERROR and
 * an overload taking a Behavior. Every failure goes through handleException, which wraps it in a
 * ProvisioningConnectionException carrying lexicon text and records it as lastException. Depending
 * on the Behavior, it then disengages and throws, posts a message to the step details, or marks
 * the step failed. The Fox session is engaged under an interest name owned by this instance, and
 * close() releases only that interest, so instances suit try-with-resources.
 */
package com.tridium.provisioningNiagara;

import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.install.BRemoteDaemonPlatform;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BStationSurrogate;
import com.tridium.platform.daemon.RemotePlatformStation;
import com.tridium.platform.daemon.message.AuthenticationInfoMessage;
import com.tridium.platform.daemon.message.DaemonMessage;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.util.RetryUtil;
import com.tridium.util.TimeFormat;

import java.io.InputStream;
import java.net.ConnectException;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.data.BIDataValue;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.naming.NullOrdException;
import javax.baja.nre.security.SharedSecretKey;
import javax.baja.platform.PlatformDaemon;
import javax.baja.platform.RemoteStation;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.net.ssl.SSLException;

import org.bouncycastle.tls.TlsException;

public class ProvisioningConnectionUtil 
  implements AutoCloseable
{
  //region Plumbing
  private static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private static final Logger logger = Logger.getLogger(ProvisioningConnectionUtil.class.getPackage().getName());
  //endregion

  //region Properties
  @Override
  public void close()
  {
    reset();
  }
  
  /**
   * Formats timestamps appended to generated interest names, so names from runs started at
   * different seconds differ.
   */
  private static final BFacets TIMESTAMP_FORMAT =
    BFacets.make(
      new String[] { "timeFormat", "showDate", "showTime", "showSeconds", "showMilliseconds" },
      new BIDataValue[] { BString.make("YYYYMMDD_HHmmss"), BBoolean.TRUE, BBoolean.TRUE, BBoolean.TRUE, BBoolean.TRUE }
    );
  private final BNiagaraStation niagaraStation;
  private final BDeviceStepDetails deviceStepDetails;
  /**
   * Key under which this instance engages and disengages the shared Fox session; other holders of
   * the same session are not affected.
   */
  private final String interestName;
  private final BFoxClientConnection.Interest stringInterest;
  /**
   * Overwritten by every handled error, including ones that are only logged, and never cleared by
   * reset().
   */
  private Exception lastException;
  //endregion

  public ProvisioningConnectionUtil(BDevice station, BDeviceStepDetails deviceStepDetails) throws Exception
  {
    this(station, deviceStepDetails, null);
  }

  public ProvisioningConnectionUtil(BDevice station, BDeviceStepDetails deviceStepDetails, String interestName) throws Exception
  {
    // A null station also fails this check, so the constructor rejects null as well as non-Niagara
    // devices.
    if (!(station instanceof BNiagaraStation))
    {
      throw new ProvisioningConnectionException(lex.getText("Provisioning.error.notNiagaraStation"));
    }
    this.niagaraStation = (BNiagaraStation)station;
    this.deviceStepDetails = deviceStepDetails;
    
    // Name choice: the caller's name if given; else, with no step details, a fixed prefix plus
    // this object's hash code and the current time, so two instances created in the same second
    // still differ; else the step name plus the step's start time, shared by all utilities of that
    // step.
    if (interestName != null)
    {
      this.interestName= interestName;
    }
    else if (this.deviceStepDetails == null)
    {
      this.interestName = "ProvisioningConnectionUtil-" + this.hashCode() + TimeFormat.format(BAbsTime.now(), TIMESTAMP_FORMAT);
    }
    else
    {
      this.interestName = this.deviceStepDetails.getStep().getName() + TimeFormat.format(deviceStepDetails.getStartTime(), TIMESTAMP_FORMAT);
    }
    this.stringInterest = new BFoxClientConnection.StringInterest(this.interestName);
  }

  public BPlatformConnection getPlatformConnection() throws Exception
  {
    return getPlatformConnection(Behavior.THROW_ON_ERROR);
  }
  
  public BPlatformConnection getPlatformConnection(Behavior option) throws Exception
  {
    try
    {
      // Checks run in order: mixin missing, then faulted or disabled, then not running; the first
      // failing check decides the message.
      BPlatformConnection platformConnection = (BPlatformConnection)niagaraStation.getMixIn(BPlatformConnection.TYPE);
      if (platformConnection == null)
      {
        throw new ProvisioningConnectionException(lex.getText("Provisioning.error.platformConnectionMissing"));
      }
      if (platformConnection.isFatalFault() || platformConnection.isDisabled())
      {
        throw new ProvisioningConnectionException(lex.getText("Provisioning.error.platformConnectionUnoperational"));
      }
      if (!platformConnection.isRunning())
      {
        throw new ProvisioningConnectionException(lex.getText("Provisioning.error.platformConnectionNotRunning"));
      }
      return platformConnection;
    }
    catch (Exception e)
    {
      // The specific ProvisioningConnectionExceptions thrown above keep their own text; only
      // unexpected exceptions get the generic platform connection text.
      handleException(e, "Provisioning.error.platformConnection", option);
    }
    return null;
  }

  public BDaemonSession getDaemonSession() throws Exception
  {
    return getDaemonSession(Behavior.THROW_ON_ERROR);
  }
  
  private BDaemonSession getDaemonSession(Behavior option) throws Exception
  {
    try
    {
      BPlatformConnection platformConnection = (BPlatformConnection)niagaraStation.getMixIn(BPlatformConnection.TYPE);
      if (platformConnection == null)
      {
        handleException("Provisioning.error.platformConnectionMissing", option);
      }
      // With a throwing Behavior, the handleException calls above never return, so this line is
      // only reached with a non-null connection.
      BDaemonSession daemonSession = platformConnection.getDaemonSession();
      if (daemonSession == null)
      {
        handleException("Provisioning.error.daemonSession", option);
      }
      return daemonSession;
    }
    catch (AuthenticationException ae)
    {
      handleException(ae, "Provisioning.error.daemonSessionAuthentication", option);
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.daemonSession", option);
    }
    return null;
  }

  public BFoxSession getEngagedFoxSession() throws Exception
  {
    return getEngagedFoxSession(Behavior.THROW_ON_ERROR);
  }
  
  public BFoxSession getEngagedFoxSession(Behavior option) throws Exception
  {
    try
    {
      BProvisioningNiagaraNetworkExt ext = (BProvisioningNiagaraNetworkExt) Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
      // Read from the network extension service and handed to RetryUtil together with
      // FOX_SESSION_RETRY_DECAY.
      int connectTimeoutMS = ext.getConnectTimeout();
      return (BFoxSession) RetryUtil.make(() -> {
        BFoxSession foxSession = (BFoxSession) BProvisioningNiagaraNetworkExt.getFoxProxySession(niagaraStation);

        // Engaging under this instance's interest lets disengageFoxSession later release exactly
        // this claim.
        foxSession.engageNoRetry(interestName);

        return foxSession;
      }, error -> {
        // Rethrowing stops the retries at once; returning the exception, at the end, lets
        // RetryUtil try again after the next delay.
        Exception exception = (Exception) error;
        if (exception instanceof FoxAuthenticationException || exception instanceof AuthenticationException)
        {
          /*
           * Fail fast on authentication failures
           */
          throw exception;
        }
        /*
         * Fail fast on SSL/TLS failures
         */
        if ((exception instanceof SSLException) || (exception instanceof TlsException))
        {
          throw exception;
        }
        /*
         * Fail fast when a SecurityException occurs
         */
        if ((exception instanceof SecurityException))
        {
          throw exception;
        }
        /*
         * Fail fast on a null ord
         */
        if (exception instanceof NullOrdException)
        {
          throw exception;
        }
        if (logger.isLoggable(Level.FINE))
        {
          logger.fine("ProvisioningConnectionUtil getEngagedFoxSession for '" + niagaraStation.getRemoteHost()
              + "' retrying on Exception '" + exception + "'...");
        }
        // Only failures not matched above reach here, for example a refused connection.
        return exception;
      }, FOX_SESSION_RETRY_DECAY, connectTimeoutMS).call();
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.foxSession", option);
    }
    return null;
  }
  
  /**
   * Retry delay in milliseconds, doubling per attempt: attempt 1 gives 5000, 2 gives 10000, 3
   * gives 20000; from attempt 20 on the product exceeds int range and the cast pins it at
   * Integer.MAX_VALUE.
   */
  public static final Function<Integer, Integer> FOX_SESSION_RETRY_DECAY = c -> (int)(5000 * Math.pow(2, c - 1.0));
  
  /**
   * Swallows every error, so it can run from close() and from the error path without masking the
   * original exception.
   */
  public void disengageFoxSession()
  {
    try
    {
      BFoxSession foxSession = (BFoxSession) BProvisioningNiagaraNetworkExt.getFoxProxySession(niagaraStation);
      // Skips the disengage when this interest was never engaged, for example when
      // getEngagedFoxSession failed or was never called.
      if (foxSession.isEngaged(this.interestName))
      {
        foxSession.disengage(this.interestName);
      }
    }
    catch (Exception e)
    {
      // can't disengage fox session
    }
  }
  
  public boolean sendDaemonMessage(DaemonMessage message) throws Exception
  {
    return sendDaemonMessage(message, Behavior.THROW_ON_ERROR);
  }
  
  private boolean sendDaemonMessage(DaemonMessage message, Behavior option) throws Exception
  {
    boolean result = false;
    try
    {
      // getDaemonSession() already throws its own ProvisioningConnectionException on failure,
      // which passes through handleException here without being wrapped again.
      result = getDaemonSession().sendMessage(message);
      // A false reply is turned into an exception so every Behavior handles it; under a
      // non-throwing Behavior the method then returns false.
      if (!result)
      {
        throw new ProvisioningConnectionException(lex.getText("Provisioning.error.daemonMessageUnsuccessful"));
      }
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.daemonMessage", option);
    }
    return result;
  }
  
  public XElem getDaemonResponse(DaemonMessage message) throws Exception
  {
    return getDaemonResponse(message, Behavior.THROW_ON_ERROR);
  }
  
  private XElem getDaemonResponse(DaemonMessage message, Behavior option) throws Exception
  {
    try
    {
      InputStream inputStream;
      // Authentication info requests use their own timeout constant; all other messages use the
      // session's default.
      if (message instanceof AuthenticationInfoMessage)
      {
        inputStream = getDaemonSession().getInputStream(message, AuthenticationInfoMessage.AUTH_INFO_MESSAGE_TIMEOUT, "text/xml");
      }
      else
      {
        inputStream = getDaemonSession().getInputStream(message, "text/xml");
      }
      XParser parser = XParser.make(inputStream);
      return parser.parse();
    }
    catch (ConnectException | AuthenticationException e)
    {
      // Connection and authentication failures get the send/receive text; anything else, including
      // malformed XML from the parser, gets the parse text.
      handleException(e, "Provisioning.error.daemonMessageSendReceive", option);
    }
    catch(Exception e)
    {
      handleException(e, "Provisioning.error.daemonMessageParse", option);
    }
    return null;
  }
  
  public SharedSecretKey generateDaemonSessionSharedSecretKey(String lsid) throws Exception
  {
    return generateDaemonSessionSharedSecretKey(lsid, Behavior.THROW_ON_ERROR);
  }
  
  private SharedSecretKey generateDaemonSessionSharedSecretKey(String lsid, Behavior option) throws Exception
  {
    try
    {
      return getDaemonSession().generateSharedSecretKey(lsid);
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.sharedSecret", option);
    }
    return null;
  }
  
  /**
   * Returns a boxed Boolean so the error path of the overload can return null instead of a made-up
   * false.
   */
  public Boolean hasRunningStation() throws Exception
  {
    return hasRunningStation(Behavior.THROW_ON_ERROR);
  }
  
  private Boolean hasRunningStation(Behavior option) throws Exception
  {
    try
    {
      return BStationSurrogate.isAnyStationRunning(getDaemonSession());
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.runningStation", option);
    }
    return null;
  }
  
  public RemoteStation getRemoteStation(String stationName) throws Exception
  {
    return getRemoteStation(stationName, Behavior.THROW_ON_ERROR);
  }
  
  private RemoteStation getRemoteStation(String stationName, Behavior option) throws Exception
  {
    try
    {
      // Goes through getPlatformConnection(), so a faulted, disabled or stopped connection fails
      // here before any station lookup.
      return getPlatformDaemon().getStationManager().getStation(stationName);
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.remoteStation", option);
    }
    return null;
  }
  
  public RemoteStation[] getRemoteStationList() throws Exception
  {
    return getRemoteStationList(Behavior.THROW_ON_ERROR);
  }
  
  private RemoteStation[] getRemoteStationList(Behavior option) throws Exception
  {
    try
    {
      // The list comes straight from the daemon session, unlike getRemoteStation, which goes
      // through the platform daemon's station manager.
      return RemotePlatformStation.getAllStations(getDaemonSession());
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.remoteStationList", option);
    }
    return null;
  }
  
  public PlatformDaemon getPlatformDaemon() throws Exception
  {
    return getPlatformDaemon(Behavior.THROW_ON_ERROR);
  }
  
  private PlatformDaemon getPlatformDaemon(Behavior option) throws Exception
  {
    try
    {
      return getPlatformConnection().getPlatformDaemon();
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.platformDaemon", option);
    }
    return null;
  }

  public BRemoteDaemonPlatform getRemoteDaemonPlatform() throws Exception
  {
    return getRemoteDaemonPlatform(Behavior.THROW_ON_ERROR);
  }
  
  private BRemoteDaemonPlatform getRemoteDaemonPlatform(Behavior option) throws Exception
  {
    try
    {
      // The null task listener means no progress is reported while the platform object is built.
      BRemoteDaemonPlatform remoteDaemonPlatform = BRemoteDaemonPlatform.make(getDaemonSession(), DaemonSessionTaskListener.NULL_TASK_LISTENER);
      if (remoteDaemonPlatform == null)
      {
        throw new ProvisioningConnectionException(lex.getText("Provisioning.error.remoteDaemonPlatform"));
      }
      return remoteDaemonPlatform;
    }
    catch (Exception e)
    {
      handleException(e, "Provisioning.error.remoteDaemonPlatform", option);
    }
    return null;
  }
  
  //region Helpers
  private Exception makeReadableException(Exception exception, String lexKey)
  {
    String message = lex.getText(lexKey);
    if (!(exception instanceof ProvisioningConnectionException) && message != null)
    {
      return new ProvisioningConnectionException(message, exception);
    }
    else
    {
      return exception;
    }
  }

  public Exception getLastException()
  {
    return this.lastException;
  }
  
  /**
   * Releases only this instance's Fox interest; the cached lastException and the platform
   * connection stay as they are.
   */
  public void reset()
  {
    disengageFoxSession();
  }
  
  /**
   * THROW_ON_ERROR disengages and rethrows; LOG_ON_ERROR only logs and posts a step message;
   * FAIL_ON_ERROR logs and fails the step. The last two make the calling getter return null or
   * false.
   */
  public enum Behavior
  {
    LOG_ON_ERROR, FAIL_ON_ERROR, THROW_ON_ERROR;
  }
  //endregion Helpers
  
  //region Exception
  public static class ProvisioningConnectionException extends Exception
  {
    /**
     * Package-private, so only code in this package creates these exceptions; callers outside can
     * still catch them by type.
     */
    ProvisioningConnectionException(String message)
    {
      super(message);
    }

    ProvisioningConnectionException(String message, Exception exception)
    {
      super(message, exception);
    }
  }
  /**
   * Used when no exception exists yet, such as a null result; the recorded exception then has the
   * key's text and no cause.
   */
  private void handleException(String lexKey, Behavior option) throws Exception
  {
    handleException(null, lexKey, option);
  }

  /**
   * Every handled error is logged at INFO whatever the Behavior, and the step branches are skipped
   * when no step details were given.
   */
  private void handleException(Exception e, String lexKey, Behavior option) throws Exception
  {
    this.lastException = makeReadableException(e, lexKey);
    logger.info(this.lastException.getMessage());
    if (option == Behavior.THROW_ON_ERROR)
    {
      //Reset connection
      reset();
      throw this.lastException;
    }
    else if (option == Behavior.LOG_ON_ERROR && this.deviceStepDetails != null)
    {
      this.deviceStepDetails.message(this.lastException.getMessage());
    }
    else if (this.deviceStepDetails != null)
    {
      // The failure detail is recorded first, then the step is completed in the failed state,
      // ending it.
      this.deviceStepDetails.failed( "provisioningNiagara", lexKey, this.lastException);
      this.deviceStepDetails.complete(BJobState.failed);
    }
  }
  //endregion
}
