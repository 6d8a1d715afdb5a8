// Stand-in for the host framework: the lines a job logs while it runs; texts given as a module and
// a lexicon key are looked up in that module's lexicon.
package javax.baja.job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.util.Lexicon;

public class JobLog
{
  public synchronized void add(JobLogItem item) { items.add(item); }

  public synchronized JobLogItem[] getItems() { return items.toArray(new JobLogItem[0]); }

  public void message(String text) { add(new JobLogItem(JobLogItem.MESSAGE, text)); }
  public void message(String module, String key, Object... args) { add(JobLogItem.MESSAGE, module, key, args); }

  public void start(String text) { add(new JobLogItem(JobLogItem.START, text)); }
  public void start(String module, String key, Object... args) { add(JobLogItem.START, module, key, args); }

  public void success(String text) { add(new JobLogItem(JobLogItem.SUCCESS, text)); }
  public void success(String module, String key, Object... args) { add(JobLogItem.SUCCESS, module, key, args); }

  public void failed(String text, Throwable cause) { add(new JobLogItem(JobLogItem.FAILED, text, cause)); }
  public void failed(String text) { add(new JobLogItem(JobLogItem.FAILED, text, null)); }
  public void failed(String module, String key, Object... args) { add(JobLogItem.FAILED, module, key, args); }

  public void endSuccess() { success("Success"); }

  /** A lexicon text; a Throwable given last is the item's cause, not a text argument. */
  private void add(int id, String module, String key, Object[] args)
  {
    Throwable cause = null;
    if (args.length > 0 && args[args.length - 1] instanceof Throwable)
    {
      cause = (Throwable)args[args.length - 1];
      args = Arrays.copyOf(args, args.length - 1);
    }
    if (args.length == 1 && args[0] instanceof Object[]) args = (Object[])args[0];
    add(new JobLogItem(id, Lexicon.make(module).getText(key, args), cause));
  }

  private final List<JobLogItem> items = new ArrayList<>();
}
