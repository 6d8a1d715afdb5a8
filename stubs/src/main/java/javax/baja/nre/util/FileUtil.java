// Stand-in for the host framework: file helpers.
package javax.baja.nre.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtil
{
  /** Copies a file, or a folder with all it holds. */
  public static void copy(File from, File to) throws IOException
  {
    if (from.isDirectory()) copyDir(from, to);
    else copyFile(from, to);
  }

  public static void copyFile(File from, File to) throws IOException
  {
    if (to.getParentFile() != null) to.getParentFile().mkdirs();
    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  public static void copyDir(File from, File to) throws IOException
  {
    to.mkdirs();
    File[] kids = from.listFiles();
    if (kids == null) throw new IOException("Not a folder: " + from);
    for (File k : kids) copy(k, new File(to, k.getName()));
  }

  /** Deletes a file, or a folder with all it holds; true if it is gone. */
  public static boolean delete(File f)
    throws IOException
  {
    File[] kids = f.listFiles();
    if (kids != null) for (File k : kids) delete(k);
    return f.delete() || !f.exists();
  }

  public static String readString(File f) throws IOException { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }

  public static String readString(Reader in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[4096];
    for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
    in.close();
    return sb.toString();
  }

  public static byte[] read(File f) throws IOException { return Files.readAllBytes(f.toPath()); }

  /** Copies the input to the output until the input ends; the byte count. */
  public static long pipe(InputStream in, OutputStream out) throws IOException { return in.transferTo(out); }

  public static String getBase(String name) { int dot = name.lastIndexOf('.'); return dot < 0 ? name : name.substring(0, dot); }

  public static String getExtension(String name) { int dot = name.lastIndexOf('.'); return dot < 0 ? "" : name.substring(dot + 1); }

  private FileUtil() {}
}
