// Stand-in for the host framework: file helpers.
package javax.baja.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public final class BajaFileUtil
{
  /** Copies the bytes of one file into another. */
  public static void pipe(BIFile from, BIFile to) throws IOException
  {
    try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream())
    {
      in.transferTo(out);
    }
  }

  /** The lines of a text file (UTF-8). */
  public static String[] readLines(BIFile file) throws IOException
  {
    List<String> lines = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8)))
    {
      for (String line; (line = r.readLine()) != null; ) lines.add(line);
    }
    return lines.toArray(new String[0]);
  }

  /**
   * The file of a "file:" ord, made when it does not exist; the extension is added to its name
   * when it has another one (or none).
   */
  public static BIFile createFileToOverwrite(BOrd ord, String ext, BObject base, Context cx) throws IOException
  {
    String s = ord.toString();
    int i = s.lastIndexOf("file:");
    if (i < 0) throw new UnresolvedException("Not a file ord: " + ord);
    FilePath path = new FilePath(s.substring(i + 5));
    if (ext != null && !ext.isEmpty() && !path.getName().toLowerCase().endsWith("." + ext.toLowerCase()))
      path = new FilePath(path.getBody() + "." + ext);
    BIFile f = BFileSystem.INSTANCE.makeFile(path, cx);
    if (f.isDirectory()) throw new IOException("Is a directory: " + path);
    return f;
  }

  public static BIFile createFileToOverwrite(BOrd ord, Context cx) throws IOException { return createFileToOverwrite(ord, null, null, cx); }

  private BajaFileUtil() {}
}
