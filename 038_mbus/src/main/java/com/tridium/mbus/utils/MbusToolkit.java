/*
 * Static logging and lexicon helper. One shared java.util.logging logger receives trace messages
 * at FINE and errors at SEVERE, and each method prints to standard error when that logger is null.
 * The lexicon looks up display text by key for this module.
 */
package com.tridium.mbus.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.util.Lexicon;

public final class MbusToolkit
{

  private MbusToolkit()
  {

  }

  public static Logger getLogger()
  {
    return logger;
  }

  public static void setLogger(Logger newLog)
  {
    // A logger named null_none is ignored and the current one is kept; a null newLog throws on
    // getName.
    if(!newLog.getName().equals("null_none"))
    {
      logger = newLog;
    }
  }

  public static boolean isTraceOn()
  {
    if(logger != null)
    {
      return logger.isLoggable(Level.FINE);
    }
    else
    {
      return false;
    }
  }

  public static void trace(String message)
  {
    trace(message, null);
  }

  public static void trace(String message, Exception exception)
  {
    if(logger != null)
    {
      logger.log(Level.FINE, message, exception);
    }
    else
    {
      System.err.println("Log is null when logging \"" + message + "\" with exception " + exception);
    }
  }

  public static void error(String message)
  {
    error(message, null);
  }

  public static void error(String message, Throwable throwable)
  {
    if(logger != null)
    {
      logger.log(Level.SEVERE, message, throwable);
    }
    else
    {
      System.err.println("Log is null when logging \"" + message + "\" with throwable " + throwable);
    }
  }

  public static String getText(String key)
  {
    return lex.getText(key);
  }

  public static final Lexicon lex = Lexicon.make(MbusToolkit.class);
  /**
   * Starts with a default logger, so logging works before setLogger is called.
   */
  private static Logger logger = Logger.getLogger("MBusNetwork_unknown");

}
