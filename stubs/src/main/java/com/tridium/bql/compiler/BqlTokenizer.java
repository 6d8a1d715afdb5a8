// Stand-in for the host framework: splits query text into tokens: words (paths, type specs,
// numbers), quoted strings, parentheses, commas, '*' and comparison operators.
package com.tridium.bql.compiler;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SyntaxException;

public class BqlTokenizer
{
  public BqlTokenizer(String text)
  {
    this.text = text;
    tokens = tokenize(text);
  }

  public String getText() { return text; }

  public boolean hasNext() { return pos < tokens.size(); }

  public String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }

  public String next()
  {
    if (pos >= tokens.size()) throw new SyntaxException("Unexpected end of " + text);
    return tokens.get(pos++);
  }

  public void expect(String t)
  {
    String n = next();
    if (!n.equalsIgnoreCase(t)) throw new SyntaxException("Expected '" + t + "' but found '" + n + "' in " + text);
  }

  public boolean isWord(String w) { return pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(w); }

  public boolean accept(String w)
  {
    if (!isWord(w)) return false;
    pos++;
    return true;
  }

  private static List<String> tokenize(String s)
  {
    List<String> list = new ArrayList<>();
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      int start = i;
      if (c == '\'')
      {
        i = s.indexOf('\'', i + 1);
        if (i < 0) throw new SyntaxException("Unclosed string in " + s);
        i++;
      }
      else if ("()=,*".indexOf(c) >= 0) i++;
      else if ("!<>".indexOf(c) >= 0) i += (i + 1 < s.length() && "=>".indexOf(s.charAt(i + 1)) >= 0) ? 2 : 1;
      else
      {
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_.:$-/".indexOf(s.charAt(i)) >= 0)) i++;
        if (i == start) throw new SyntaxException("Unexpected '" + c + "' in " + s);
      }
      list.add(s.substring(start, i));
    }
    return list;
  }

  private final String text;
  private final List<String> tokens;
  private int pos;
}
