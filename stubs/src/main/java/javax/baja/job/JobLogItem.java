// Stand-in for the host framework: one line of a job's log.
package javax.baja.job;

import javax.baja.sys.BAbsTime;

public class JobLogItem
{
  public static final int MESSAGE = 0;
  public static final int START = 1;
  public static final int WARNING = 2;
  public static final int SUCCESS = 3;
  public static final int FAILED = 4;

  public JobLogItem(int id, String message) { this(id, message, null); }

  public JobLogItem(int id, String message, Throwable cause)
  {
    this.id = id;
    this.message = message;
    this.cause = cause;
  }

  public String getMessage() { return message; }

  public String toString()
  {
    String[] kinds = { "message", "start", "warning", "success", "failed" };
    return timestamp + " [" + (id >= 0 && id < kinds.length ? kinds[id] : String.valueOf(id)) + "] " + message
      + (cause == null ? "" : " (" + cause + ")");
  }

  private final int id;
  private final String message;
  private final Throwable cause;
  private final BAbsTime timestamp = BAbsTime.now();
}
