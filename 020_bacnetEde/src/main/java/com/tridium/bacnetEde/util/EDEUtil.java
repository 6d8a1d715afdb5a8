package com.tridium.bacnetEde.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility methods for EDE Processing.
 */
public final class EDEUtil
{
  /**
   * Private constructor: only static helpers live here, so the class is never instantiated.
   */
  private EDEUtil() { }

  /**
   * Log a message; the throwable is included only when FINE logging is enabled.
   *
   * @param l        Logger.
   * @param level    Logging level.
   * @param msg      Log message.
   * @param thrown   Throwable.
   */
  public static void logThrowableIfFine(Logger l, Level level, String msg, Throwable thrown)
  {
    // The level checked is FINE, not the requested level, so a WARNING logged while FINE is off
    // drops the stack trace and keeps only the message.
    if (l.isLoggable(Level.FINE) && (thrown != null))
      l.log(level, msg, thrown);
    else
      l.log(level, msg);
  }
  
  /**
   * Returns true if the object type is a point type.
   *
   * @param objType  Object type as integer.
   */
  public static boolean isPoint(int objType)
  {
    // BACnet object type identifiers
    switch(objType)
    {
      // Every type in the boolean, multi-state and numeric checks is also listed here; the point
      // types 40 and 45 to 48 appear in none of the narrower checks except numeric.
      case 0:   // analog-input
      case 1:   // analog-output
      case 2:   // analog-value
      case 3:   // binary-input
      case 4:   // binary-output
      case 5:   // binary-value
      case 13:  // multi-state-input
      case 14:  // multi-state-output
      case 19:  // multi-state-value
      case 40:  // characterstring-value
      case 45:  // integer-value
      case 46:  // large-analog-value
      case 48:  // positive-integer-value
        return true;
    }
    // Any type code not listed, including negatives, is treated as a non-point.
    return false;
  }

  /**
   * Returns true if the object type is a primitive boolean point type.
   *
   * @param objType  Object type as integer.
   */
  public static boolean isBooleanPoint(int objType)
  {
    switch(objType)
    {
      case 3:   // binary-input
      case 4:   // binary-output
      case 5:   // binary-value
        return true;
    }
    return false;
  }
  
  /**
   * Returns true if the object type is a MultiState type.
   *
   * @param objType  Object type as integer.
   */
  public static boolean isMultiStatePoint(int objType)
  {
    switch(objType)
    {
      case 13:  // multi-state-input
      case 14:  // multi-state-output
      case 19:  // multi-state-value
        return true;
    }
    return false;
  }

  /**
   * Returns true if the object type is a primitive numeric point type.
   *
   * @param objType  Object type as integer.
   */
  public static boolean isNumericPoint(int objType)
  {
    switch(objType)
    {
      case 0:   // analog-input
      case 1:   // analog-output
      case 2:   // analog-value
      // Integer, large-analog and positive-integer values count as numeric alongside the analog
      // types.
      case 45:  // integer-value
      case 46:  // large-analog-value
      case 48:  // positive-integer-value
        return true;
    }
    return false;
  }
}
