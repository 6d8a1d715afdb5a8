// Stand-in for the host framework: thrown when an editor cannot save what the user entered.
package javax.baja.workbench;

public class CannotSaveException
  extends Exception
{
  public CannotSaveException(String message) { super(message); }
  public CannotSaveException(String message, Throwable cause) { super(message, cause); }

  /** A silent failure is not reported to the user again (the editor already did). */
  public boolean isSilent() { return silent; }
  public void setSilent(boolean silent) { this.silent = silent; }

  private boolean silent;
}
