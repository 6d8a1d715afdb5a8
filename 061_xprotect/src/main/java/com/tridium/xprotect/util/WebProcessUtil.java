package com.tridium.xprotect.util;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.xprotect.BMilestoneXProtectNetwork;
import com.tridium.xprotect.soap.IMIPService;
import com.tridium.xprotect.soap.MIPService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class WebProcessUtil extends ClientSideNativeLibraryLoader
{
  public static int getWebProcessPort()
  {
    // Holds -1 until readPort parses a "running: " line, and is reset to -1 at the start of each
    // launch.
    return webProcessPort;
  }

  public static String getAppGuid()
  {
    // Stays empty until the process prints an APP_GUID: line.
    return appGuid;
  }

  /**
   * Regenerated before each launch and passed to the process as XPBS_AUTH_KEY.
   */
  public static String getSessionId() { return sessionId; }

  public static String getWebProcessFault()
  {
    // Falls back to generic text when no failure has been recorded.
    if (webProcessFault == null)
    {
      return "Unknown native process error.";
    }
    return webProcessFault;
  }

  /**
   * The useTls flag only matters on the first call after a start; later calls return the cached
   * client whatever the flag, until endWebProcess clears it.
   */
  public static IMIPService getService(boolean useTls)
  {
    if (!webProcessStarted)
    {
      throw new IllegalStateException("Native process not running.");
    }
    // Covers the window in startWebProcess after webProcessStarted is set but before readPort has
    // found a port.
    if (webProcessPort == -1)
    {
      throw new IllegalStateException("Native process exception.");
    }
    // Double-checked locking.
    IMIPService localCopyMipService = mipService;
    if (localCopyMipService == null)
    {
      synchronized (SYNC_LOCK)
      {
        // Re-read under the lock so that two threads racing past the first null check build only
        // one client; mipService is volatile, so the unlocked read sees a fully published client.
        localCopyMipService = mipService;
        if (localCopyMipService == null)
        {
          try
          {
            URL url;
            if (useTls)
            {
              url = new URL("https://127.0.0.1:" + webProcessPort + "/?wsdl");
            }
            else
            {
              url = new URL("http://127.0.0.1:" + webProcessPort + "/?wsdl");
            }
            MIPService mipImpl = AccessController.doPrivileged((PrivilegedAction<MIPService>)
              () -> new MIPServiceClient(url));

            // STYLE: mipService should always match in value with localCopyMipService here
            mipService = localCopyMipService = AccessController.doPrivileged((PrivilegedAction<IMIPService>)
              mipImpl::getBasicHttpBindingIMIPService);
          }
          catch (MalformedURLException e)
          {
            throw new RuntimeException(e);
          }
        }
      }
    }
    return localCopyMipService;
  }

  /**
   * Only non-Windows hosts get an exception; launch failures are recorded in webProcessFault and
   * the method returns normally. nativeProcessPort is only a request, and the port used is the one
   * the process reports back.
   */
  public static void startWebProcess(int nativeProcessPort, boolean useTls)
  {
    // Synchronize on process start/stop
    synchronized (SYNC_LOCK)
    {
      // Do not run native process on non-windows based machines.
      if(!(OperatingSystemEnum.isOS(OperatingSystemEnum.windows))){
        throw new UnsupportedOperationException("XProtect web process only available in Windows Operating System");
      }

      // A second call while running is ignored, so the port and TLS choice of the first start stay
      // in effect.
      if (webProcessStarted)
      {
        return;
      }


      try
      {
        // Start the process with permission checks cleared
        AccessController.doPrivileged((PrivilegedAction<Boolean>) () ->
        {
          try
          {
            sessionId = generateSessionId();
            // Reset so that a port from an earlier run is not taken as success when readPort finds
            // none.
            webProcessPort = -1;
            ProcessBuilder processBuilder = new ProcessBuilder(NAME_WS_EXE);
            Map<String, String> processEnvironment = processBuilder.environment();
            processEnvironment.put("XPBS_WEB_PORT", String.valueOf(nativeProcessPort));
            processEnvironment.put("XPBS_USE_TLS", String.valueOf(useTls));
            processEnvironment.put("XPBS_AUTH_KEY", String.valueOf(sessionId));

            webProcess = processBuilder.start();
          }
          catch (Exception processException)
          {
            // A failed spawn leaves the privileged block, its message kept, for the fault handling below.
            throw new RuntimeException(processException.getMessage(), processException);
          }
          return Boolean.TRUE;
        });
      }
      catch (Exception exception)
      {
        // Windows error 2 means the file was not found; the wrapping RuntimeException keeps the
        // original message, so this text is still visible here.
        if (exception.getMessage().contains("CreateProcess error=2"))
        {
          webProcessFault = "Unable to find native executable: " + NAME_WS_EXE;
          LOGGER.log(Level.SEVERE, "Unable to find native executable: " + NAME_WS_EXE, exception);
        }
        else
        {
          webProcessFault = "Exception on process exec: " + exception.getMessage();
          LOGGER.log(Level.SEVERE, "Exception on process exec: " + exception.getMessage(), exception);
        }
        return;
      }

      // Set before the output is read; on failure, onWebProcessError calls endWebProcess, which
      // clears the flag again.
      webProcessStarted = true;

      // readPort blocks until a "running: " line or end of stdout, so SYNC_LOCK is held until
      // then; both streams are closed on every path, success included.
      try (BufferedReader input = new BufferedReader(new InputStreamReader(webProcess.getInputStream(), StandardCharsets.UTF_8));
           BufferedReader errInput = new BufferedReader(new InputStreamReader(webProcess.getErrorStream(), StandardCharsets.UTF_8)))
      {
        readPort(input);
        // Without a port, stderr is expected to hold two lines: the exception type, then its
        // message.
        if (webProcessPort == -1)
        {
          onWebProcessError(errInput);
        }
        else
        {
          LOGGER.info("Started " + NAME_WS_EXE + " (useTls=" + useTls + ") on port " + webProcessPort);
          // Monitoring starts only once a port is known; the daemon thread does not keep the JVM
          // alive.
          webProcessKeepAlive = new KeepAliveMonitor();
          Thread thread = new Thread(webProcessKeepAlive, "XProtect:KeepAliveMonitor");
          thread.setDaemon(true);
          thread.start();
          return;
        }
      }
      catch (IOException ioException)
      {
        LOGGER.log(Level.SEVERE, "Exception on process stream handling: " + ioException.getMessage());
      }

      // reset process if startup failed
      webProcess = null;
    }
  }

  public static void endWebProcess()
  {
    // Synchronize on process start/stop
    synchronized (SYNC_LOCK)
    {

      // Dropping the cached client makes getService build a new one against the next process's
      // port.
      mipService = null;

      webProcessStarted = false;
      if (webProcessKeepAlive != null)
      {
        // Sets processStopped so the monitor treats this deliberate exit as a stop, not a crash to
        // restart.
        webProcessKeepAlive.stop();
      }
      webProcessKeepAlive = null;

      if (webProcess == null)
      {
        return;
      }

      // Try to safely close the web process
      try (OutputStream out = webProcess.getOutputStream())
      {
        // Writing a '\n' to the WebProcess input stream asks it to stop.
        out.write(new byte[]{ 0x0A });
        out.flush();
      }
      catch (IOException ignore)
      {

      }

      // If the process has not exited within 2000 ms, the monitor interrupts this thread, waitFor
      // throws, and the process is destroyed below.
      TimeoutMonitor monitor = new TimeoutMonitor(2000, Thread.currentThread());
      Thread thread = new Thread(monitor, "XProtect:TimeoutMonitor");
      thread.setDaemon(true);
      thread.start();

      try
      {
        webProcess.waitFor();
        // Stop timeout monitor
        monitor.stop();
      }
      catch (InterruptedException interruptedException)
      {
        LOGGER.log(Level.WARNING, "Interrupted while waiting for WebProcess to close", interruptedException);

        // restore interrupted status
        XProtectVideoStreamUtil.interruptCurrentThread();

        webProcess.destroy();
      }

      webProcess = null;
    }
  }


  /**
   * 32 random bytes encode to a 44-character Base64 string (11 groups of 4, one '=' of padding).
   */
  private static String generateSessionId()
  {
    byte[] newKeyMaterial = new byte[32];
    secureRandom.nextBytes(newKeyMaterial);
    return Base64.getEncoder().encodeToString(newKeyMaterial);
  }

  /**
   * The URL line is checked first and ends the loop, so GUID or version lines after it are never
   * read. Any exception is logged, recorded as the fault and leaves the port at -1.
   */
  private static void readPort(BufferedReader input)
  {
    try
    {
      String line;
      while ((line = input.readLine()) != null)
      {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.fine("Read bridge service input line: " + line);
        }

        if (line.indexOf(URL_PREFIX) == 0)
        {
          URL url = new URL(line.substring(URL_PREFIX.length()));
          webProcessPort = url.getPort();
          break;
        }
        if (line.indexOf(APP_GUID_PREFIX) == 0)
        {
          appGuid = line.substring(APP_GUID_PREFIX.length());
        }
        else if (line.contains(VERSION_PREFIX))
        {
          String versionStr = line.substring(line.indexOf(VERSION_PREFIX) + VERSION_PREFIX.length() + 1);
          double version = Double.parseDouble(versionStr.substring(0, versionStr.indexOf('.', 2)));
          if (version < MIN_DLL_VERSION)
          {
            // Ends reading before any URL line, so startup fails with this text as the fault.
            throw new Exception("Invalid dll version (< " + MIN_DLL_VERSION + "): " + line);
          }
        }
      }
    }
    catch (Exception exception)
    {
      LOGGER.log(Level.SEVERE, "Exception occurred reading port information", exception);
      webProcessFault = "Exception occurred reading port information: " + exception.getMessage();
    }
  }

  /**
   * Gives null on an I/O error or at end of stream; getErrorMessage and the fault text both accept
   * null.
   */
  private static String readLineIgnoreException(BufferedReader reader)
  {
    try
    {
      return reader.readLine();
    }
    catch (IOException ignore)
    {
      return null;
    }
  }

  private static void onWebProcessError(BufferedReader errInput)
  {
    // The caller's try-with-resources keeps errInput open, so stderr can still be read after the
    // process is ended.
    endWebProcess(); // dead (or dying)

    // Specific handling if native process port/prereqs are unavailable

    // parse response string (exception type, exception message)
    String errorType = readLineIgnoreException(errInput);
    String errorMessage = getErrorMessage(errorType);
    String appErrorMsg = readLineIgnoreException(errInput);
    // For example, a type containing "AddressAlreadyInUseException" yields "TCP port already in
    // use [<type>: <message>]".
    webProcessFault = errorMessage + " [" + errorType + ": " + appErrorMsg + "]";
    LOGGER.severe("Received fatal response from web process '" + appErrorMsg + "'");
  }

  /**
   * Matches are tried in order and the first substring found wins.
   */
  private static String getErrorMessage(String errorType)
  {
    if (errorType == null || errorType.isEmpty())
    {
      return "Unknown process exception";
    }

    if (errorType.contains("FileNotFoundException"))
    {
      return "Unable to load VideoOS DLL's";
    }
    else if (errorType.contains("AddressAlreadyInUseException"))
    {
      return "TCP port already in use";
    }
    else if (errorType.contains("SocketException"))
    {
      return "Failed connect TCP port";
    }
    else if (errorType.contains("UriFormatException"))
    {
      return "Invalid TCP port";
    }
    else if (errorType.contains("AddressAccessDeniedException"))
    {
      return "Insufficient privileges to open TCP port.";
    }

    return "Unhandled process exception: " + errorType;
  }


  /**
   * Sleeps for the timeout, then interrupts the calling thread unless stop was called first.
   */
  private static class TimeoutMonitor implements Runnable
  {
    public TimeoutMonitor(long timeout, Thread callingThread)
    {
      this.timeout = timeout;
      this.callingThread = callingThread;
    }
    @Override
    public void run()
    {
      runThread = Thread.currentThread();
      try
      {
        Thread.sleep(timeout);
      }
      catch (InterruptedException interruptedException)
      {
        if (!processStopped)
        {
          LOGGER.log(Level.WARNING, "Interrupted while sleeping on TimeOutMonitor but not for process stop", interruptedException);
        }
        // restore interrupted status
        XProtectVideoStreamUtil.interruptCurrentThread();
        return;
      }

      // Calling thread did not finish waiting in time; interrupt it
      if (!processStopped)
        callingThread.interrupt();
    }

    public void stop()
    {
      processStopped = true;
      // If stop runs before run has started, the monitor sleeps the full timeout, but
      // processStopped still prevents the interrupt.
      if (runThread != null)
      {
        // cause sleep to interrupt
        runThread.interrupt();
      }
    }

    private volatile boolean processStopped = false;
    private final long timeout;
    private final Thread callingThread;
    private Thread runThread;
  }

  private static class KeepAliveMonitor implements Runnable
  {
    @Override
    public void run()
    {
      runThread = Thread.currentThread();
      try
      {
        // Reads the static webProcess, which startWebProcess assigns before starting this thread.
        webProcess.waitFor();// block until the process exits
      }
      catch (InterruptedException interruptedException)
      {
        if (!processStopped)
        {
          LOGGER.log(Level.WARNING, "Interrupted while waiting for KeepAliveMonitor but not for process stop", interruptedException);
        }
        // restore interrupted status
        XProtectVideoStreamUtil.interruptCurrentThread();
        return;
      }

      // Exits caused by endWebProcess are ignored, because it clears webProcessStarted and sets
      // processStopped first.
      if (!webProcessStarted || processStopped)
      {
        return;
      }

      // WebProcess unexpectedly exited; restart it through each network
      LOGGER.log(Level.WARNING, "Restarting native process: " + NAME_WS_EXE);

      BComponent[] components = Sys.getServices(BMilestoneXProtectNetwork.TYPE);
      for (BComponent component : components) {
        if (component instanceof BMilestoneXProtectNetwork) {
          BMilestoneXProtectNetwork network = ((BMilestoneXProtectNetwork) component);
          network.restartNativeProcess();
        }
      }
    }

    public void stop()
    {
      processStopped = true;
      if (runThread != null)
      {
        // cause process wait to interrupt
        runThread.interrupt();
      }
    }

    private volatile boolean processStopped = false;
    private Thread runThread;
  }

  private static final Logger LOGGER = Logger.getLogger(WebProcessUtil.class.getName());

  private static Process webProcess = null;
  /**
   * Volatile because getService reads it without the lock.
   */
  private static volatile boolean webProcessStarted = false;
  private static KeepAliveMonitor webProcessKeepAlive = null;
  private static String webProcessFault = null;
  private static int webProcessPort = -1;
  private static String appGuid = "";
  private static volatile IMIPService mipService = null;
  private static final Object SYNC_LOCK = new Object();

  /**
   * Built from niagaraHomeBinStr, which is inherited, as it is not declared here.
   */
  private static final String NAME_WS_EXE = niagaraHomeBinStr + File.separator + "XProtectBridgeService.exe";
  /**
   * Must begin the line, whereas VERSION_PREFIX may appear anywhere in it.
   */
  private static final String URL_PREFIX = "running: ";
  private static final String APP_GUID_PREFIX = "APP_GUID:";
  private static final String VERSION_PREFIX = ".dll:";
  private static final double MIN_DLL_VERSION = 13.0;

  private static final SecureRandom secureRandom = new SecureRandom();

  /**
   * Must follow secureRandom, because static initializers run in text order and generateSessionId
   * would otherwise find it null.
   */
  private static String sessionId = generateSessionId();
}
