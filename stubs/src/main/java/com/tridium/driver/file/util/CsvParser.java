// Stand-in for the host framework: reads comma separated lines; quoted fields may hold commas, quotes ("") and line breaks.
package com.tridium.driver.file.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class CsvParser
{
  public CsvParser(Reader in) { this.in = in.markSupported() ? in : new BufferedReader(in); }

  /** The fields of the next line, or null at the end of the input. */
  public String[] readLine() throws IOException
  {
    int c = in.read();
    if (c < 0) return null;
    List<String> fields = new ArrayList<>();
    StringBuilder f = new StringBuilder();
    boolean quoted = false;
    for (; c >= 0; c = in.read())
    {
      if (quoted)
      {
        if (c != '"') f.append((char)c);
        else
        {
          in.mark(1);
          if (in.read() == '"') f.append('"');
          else
          {
            in.reset();
            quoted = false;
          }
        }
      }
      else if (c == '"') quoted = true;
      else if (c == ',')
      {
        fields.add(f.toString());
        f.setLength(0);
      }
      else if (c == '\n') break;
      else if (c != '\r') f.append((char)c);
    }
    fields.add(f.toString());
    return fields.toArray(new String[0]);
  }

  private final Reader in;
}
