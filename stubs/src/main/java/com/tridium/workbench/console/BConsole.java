// Stand-in for the host framework: the workbench console: it runs a command line as a process of
// this machine and shows its output, then tells a callback the exit code.
package com.tridium.workbench.console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

public class BConsole
  extends BTextEditor
{
  /** Told when a command run by exec ends. */
  public interface ExecCallback
  {
    void consoleExecDone(BConsole console, int exitCode);
  }

  public BConsole() { super("", false); }

  /** Runs a command line (words, or "quoted words") on a thread; its output goes to the console. */
  public void exec(String cmd, ExecCallback callback)
  {
    List<String> words = new ArrayList<>();
    Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(cmd);
    while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2));
    appendLine("> " + cmd);
    Thread t = new Thread(() ->
    {
      int code;
      try
      {
        Process p = new ProcessBuilder(words).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream())))
        {
          for (String line = r.readLine(); line != null; line = r.readLine()) appendLine(line);
        }
        code = p.waitFor();
      }
      catch (Exception e)
      {
        appendLine(e.toString());
        code = -1;
      }
      if (callback != null) callback.consoleExecDone(this, code);
    }, "BConsole");
    t.setDaemon(true);
    t.start();
  }

  public synchronized void appendLine(String line) { setText(getText() + line + "\n"); }

  /** Scrolls to the last line. */
  public void showLast() { setCaretPosition(getText().length()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsole.class);
}
