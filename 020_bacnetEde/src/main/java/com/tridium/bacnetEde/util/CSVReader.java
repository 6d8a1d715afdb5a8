package com.tridium.bacnetEde.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.baja.file.BIFile;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Reads the rows of a delimited text file (EDE and state text files), one array of cells a row.
 * The file is opened on the first read.
 */
public class CSVReader
  implements Closeable
{
  public CSVReader(BIFile file, char delimiter)
  {
    this.file = file;
    this.delimiter = delimiter;
  }

  /**
   * The cells of the next row (blank lines are skipped), or null at the end of the file.
   */
  public String[] readLine()
    throws IOException
  {
    // The file opens on the first read, so a reader closed before any read never opens it.
    if (rows == null)
    {
      // The default format quotes with ", so a quoted cell may hold the delimiter: "Supply; after
      // coil" stays one cell.
      CSVFormat format = CSVFormat.DEFAULT.builder().setDelimiter(delimiter).get();
      parser = format.parse(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8));
      rows = parser.iterator();
    }
    try
    {
      return rows.hasNext() ? rows.next().values() : null;
    }
    catch (UncheckedIOException e)
    {
      // The parser's iterator wraps read errors in UncheckedIOException. Unwrapping it gives
      // callers the IOException that readLine declares.
      throw e.getCause();
    }
  }

  public void close()
    throws IOException
  {
    if (parser != null) parser.close();
  }

  private final BIFile file;
  private final char delimiter;
  private CSVParser parser;
  private Iterator<CSVRecord> rows;
}
