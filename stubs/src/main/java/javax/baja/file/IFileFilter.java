// Stand-in for the host framework: picks files, as a file chooser's filter does.
package javax.baja.file;

public interface IFileFilter
{
  boolean accept(BIFile file);
}
