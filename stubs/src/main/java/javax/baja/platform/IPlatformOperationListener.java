// Stand-in for the host framework: told the progress of a platform operation.
package javax.baja.platform;

public interface IPlatformOperationListener
{
  /** A step of the operation, as text. */
  void progress(String message);
}
