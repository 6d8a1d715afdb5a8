// Stand-in for the host framework: writes a table as comma separated values: a header row of the
// column display names, then a row per table row; values with the delimiter, a quote or a line
// break are quoted.
package com.tridium.file.exporters;

import java.io.PrintWriter;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.bql.expression.ExprEngine;

public class BITableToCsv
  extends BExporter
{
  public String getDelimiter() { return delimiter; }
  public void setDelimiter(String delimiter) { this.delimiter = delimiter; }

  public String getFileExtension() { return "csv"; }

  public TypeInfo getFileType() { return Sys.getType("file:CsvFile").getTypeInfo(); }

  public void export(ExportOp op) throws Exception
  {
    BITable<?> table = (BITable<?>)op.get();
    Column[] cols = table.getColumns().list();
    PrintWriter out = new PrintWriter(op.getOutputStream());
    for (int i = 0; i < cols.length; i++)
    {
      if (i > 0) out.print(delimiter);
      printValue(cols[i].getDisplayName(op.getContext()), out);
    }
    out.println();
    try (TableCursor<?> c = table.cursor())
    {
      while (c.next())
      {
        for (int i = 0; i < cols.length; i++)
        {
          if (i > 0) out.print(delimiter);
          BIObject v = c.cell(cols[i]);
          printValue(v == null ? "" : ExprEngine.text(v), out);
        }
        out.println();
      }
    }
    out.flush();
  }

  /** Prints one value, quoted when it holds the delimiter, a quote or a line break. */
  public void printValue(String value, PrintWriter out)
  {
    if (value == null) value = "";
    if (value.contains(delimiter) || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)
      out.print('"' + value.replace("\"", "\"\"") + '"');
    else out.print(value);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BITableToCsv.class);

  private String delimiter = ",";
}
