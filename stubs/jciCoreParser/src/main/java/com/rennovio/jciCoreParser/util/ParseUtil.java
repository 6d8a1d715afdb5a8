// Stand-in for the absent jciCoreParser module: the text helpers shared by the parsers.
package com.rennovio.jciCoreParser.util;

import java.util.StringTokenizer;

public class ParseUtil
{
  /**
   * The tokens of the text between any of the delimiter characters (whitespace when null); with
   * includeDelims the delimiters are tokens too. Empty tokens are never returned.
   */
  public static String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims)
  {
    StringTokenizer t = tokenDelimiter == null ? new StringTokenizer(stringIn) : new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
    String[] tokens = new String[t.countTokens()];
    for (int i = 0; i < tokens.length; i++) tokens[i] = t.nextToken();
    return tokens;
  }

  /**
   * The text without the characters an import file cannot hold: control characters, and the line
   * breaks too unless keepLineBreaks. Null stays null.
   */
  public static String removeInvalidChars(String text, boolean keepLineBreaks)
  {
    if (text == null) return null;
    StringBuilder s = new StringBuilder(text.length());
    for (char c : text.toCharArray())
    {
      if (c >= 0x20 && c != 0x7F && c != 0xFFFE && c != 0xFFFF) s.append(c);
      else if (keepLineBreaks && (c == '\n' || c == '\r')) s.append(c);
    }
    return s.toString();
  }
}
