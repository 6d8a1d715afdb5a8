// Stand-in for the host framework: a file filter by file extension.
package javax.baja.ui.file;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;

public class ExtFileFilter
  implements IFileFilter
{
  public ExtFileFilter(String description, String[] extensions)
  {
    this.description = description;
    this.extensions = extensions;
  }

  public String getDescription() { return description; }
  public String[] getExtensions() { return extensions; }

  /** A directory, or a file with one of the extensions (any case). */
  public boolean accept(BIFile file)
  {
    if (file.isDirectory()) return true;
    String ext = file.getExtension();
    for (String e : extensions) if (e.equalsIgnoreCase(ext)) return true;
    return false;
  }

  public String toString() { return description; }

  private final String description;
  private final String[] extensions;
}
