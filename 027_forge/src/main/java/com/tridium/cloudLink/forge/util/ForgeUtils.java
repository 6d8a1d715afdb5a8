package com.tridium.cloudLink.forge.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;

/**
 * Utility class for Forge specific utilities
 */
public final class ForgeUtils
{
  private ForgeUtils()
  {
  }

  /**
   * Doubles and floats are encoded with their own encoders and enums yield their tag. Otherwise
   * fall back on Baja's toString method.
   *
   * @param value          The BValue to convert to string
   * @return BValue encoded as a String
   */
  public static String getStringValue(BValue value)
  {
    if (value instanceof BDouble)
    {
      BDouble doubleValue = (BDouble)value;
      try
      {
        return doubleValue.encodeToString();
      }
      catch (IOException ex)
      {
        log.warning("Unable to encode double value to string: " + ex.getMessage());
        // Encoding failure yields an empty string instead of propagating, so callers cannot tell
        // it from a real empty value.
        return "";
      }
    }
    if (value instanceof BFloat)
    {
      BFloat floatValue = (BFloat)value;
      try
      {
        return floatValue.encodeToString();
      }
      catch (IOException ex)
      {
        log.warning("Unable to encode float value to string: " + ex.getMessage());
        return "";
      }
    }
    if (value instanceof BEnum)
    {
      // Enums are rendered by tag rather than ordinal or display text.
      return ((BEnum)value).getTag();
    }
    return value.toString();
  }

  /**
   * Is {@code x} between {@code lower} and {@code upper}. Inclusive
   *
   * @param x     Value to test if between two other values
   * @param lower Lower bound of Range
   * @param upper Upper bound of Range
   * @return true if {@code x} is between {@code lower} and {@code upper}. Inclusive.
   */
  public static boolean isBetween(int x, int lower, int upper) {
    // Both bounds are inclusive; if lower exceeds upper the result is always false.
    return lower <= x && x <= upper;
  }

  /**
   * Encoding string for use in a url query parameter
   * @param value the value to URL encode
   * @return the encoded value
   */
  public static String urlEncode(String value)
  {
    try
    {
      // URLEncoder uses form encoding, so a space becomes "+", not "%20".
      return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
    catch (UnsupportedEncodingException e)
    {
      log.warning("URL encoding of \"" + value
        + "\" with \"" + StandardCharsets.UTF_8.name() + "\" not supported.");
      // On failure the raw, unencoded value is returned, so the caller still gets a usable string.
      return value;
    }
  }

  /**
   * Returns a basic string with all of the key value pairs from the given map enclosed in square brackets.
   * Do not use this with maps that have cyclical reference loops.
   *
   * @param messageHeaders to make into a string
   * @return a string of key value pairs from inside the given map.
   */
  public static String makeHeaderString(Map<String, Object> messageHeaders)
  {
    StringBuilder stringBuilder = new StringBuilder();

    for (Map.Entry<String, Object> entry : messageHeaders.entrySet())
    {
      // Each entry becomes "[key]=[value], ", e.g. {a=1} gives "[a]=[1], "; the trailing separator
      // is kept.
      stringBuilder
        .append('[')
        .append(entry.getKey())
        .append("]=[")
        .append(entry.getValue())
        .append("], ");
    }

    // With no entries the result is "Empty Map, ", so callers always get a non-empty string ending
    // in ", ".
    if (stringBuilder.length() == 0) stringBuilder.append("Empty Map, ");

    return stringBuilder.toString();
  }

  private static final Logger log = Logger.getLogger("cloudLink.forge");
}
