// Stand-in for the host framework: a named log, written through java.util.logging.
package javax.baja.log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log
{
  public static Log getLog(String name) { return logs.computeIfAbsent(name, Log::new); }

  private Log(String name)
  {
    this.name = name;
    this.logger = Logger.getLogger(name);
  }

  public String getLogName() { return name; }
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;

  public boolean isTraceOn() { return logger.isLoggable(Level.FINE); }

  /** Whether messages of the level (TRACE, MESSAGE, WARNING, ERROR) are written. */
  public boolean isLoggable(int level)
  {
    Level[] map = { Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE };
    return logger.isLoggable(map[Math.max(0, Math.min(3, level))]);
  }
  public void trace(String msg) { logger.fine(msg); }
  public void trace(String msg, Throwable t) { logger.log(Level.FINE, msg, t); }
  public void message(String msg) { logger.info(msg); }
  public void warning(String msg) { logger.warning(msg); }
  public void warning(String msg, Throwable t) { logger.log(Level.WARNING, msg, t); }
  public void error(String msg) { logger.severe(msg); }
  public void error(String msg, Throwable t) { logger.log(Level.SEVERE, msg, t); }

  private static final ConcurrentHashMap<String, Log> logs = new ConcurrentHashMap<>();
  private final String name;
  private final Logger logger;
}
