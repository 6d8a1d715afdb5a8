// Stand-in for the host framework: a user command (label, icon, accelerator, enabled) that
// buttons and menu items run; invoke() runs doInvoke for real.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

public class Command
{
  public Command(BWidget cmdOwner, String cmdLabel)
  {
    this(cmdOwner, cmdLabel, null, null, null);
  }

  public Command(BWidget cmdOwner, String cmdLabel, BImage cmdIcon, BAccelerator cmdAccelerator, String cmdDescription)
  {
    this.cmdOwner = cmdOwner;
    this.cmdLabel = cmdLabel == null ? "" : cmdLabel;
    this.icon = cmdIcon == null ? BImage.NULL : cmdIcon;
    this.cmdAccelerator = cmdAccelerator == null ? BAccelerator.NULL : cmdAccelerator;
    this.cmdDescription = cmdDescription == null ? "" : cmdDescription;
  }

  /** Takes the label, icon, accelerator and description from keyBase.label/.icon/.accelerator/.description. */
  public Command(BWidget cmdOwner, Lexicon lex, String keyBase)
  {
    this(cmdOwner, lex.getText(keyBase + ".label"), image(lex.get(keyBase + ".icon")),
      lex.get(keyBase + ".accelerator") == null ? null : BAccelerator.make(lex.get(keyBase + ".accelerator")),
      lex.get(keyBase + ".description", ""));
  }

  public Command(BWidget cmdOwner, BModule module, String keyBase) { this(cmdOwner, Lexicon.make(module), keyBase); }

  private static BImage image(String ord) { return ord == null ? null : BImage.make(ord); }

  public BWidget getOwner() { return cmdOwner; }
  public String getLabel() { return cmdLabel; }
  public void setLabel(String cmdLabel) { this.cmdLabel = cmdLabel; }
  public BImage getIcon() { return icon; }
  public void setIcon(BImage cmdIcon) { this.icon = cmdIcon; }
  public BAccelerator getAccelerator() { return cmdAccelerator; }
  public void setAccelerator(BAccelerator cmdAccelerator) { this.cmdAccelerator = cmdAccelerator; }
  public String getDescription() { return cmdDescription; }
  public void setDescription(String cmdDescription) { this.cmdDescription = cmdDescription; }
  public int getFlags() { return cmdFlags; }
  public void setFlags(int cmdFlags) { this.cmdFlags = cmdFlags; }

  public boolean isEnabled() { return cmdEnabled; }
  public void setEnabled(boolean cmdEnabled) { this.cmdEnabled = cmdEnabled; }

  /** Runs the command if it is cmdEnabled; an error goes to an error dialog (a printed line). */
  public CommandArtifact invoke() { return invoke(null); }

  public CommandArtifact invoke(CommandEvent event)
  {
    if (!cmdEnabled) return null;
    try
    {
      CommandArtifact a = event == null ? doInvoke() : doInvoke(event);
      if (a != null) cmdArtifacts.add(a);
      return a;
    }
    catch (Exception e)
    {
      BDialog.error(cmdOwner, cmdLabel, e);
      return null;
    }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public CommandArtifact doInvoke(CommandEvent event) throws Exception { return doInvoke(); }

  /** The cmdArtifacts of the invocations so far, oldest first (what an undo would reverse). */
  public List<CommandArtifact> getArtifacts() { return cmdArtifacts; }

  public String toString() { return cmdLabel; }

  private final BWidget cmdOwner;
  private String cmdLabel;
  protected BImage icon;
  private BAccelerator cmdAccelerator;
  private String cmdDescription;
  private int cmdFlags;
  private boolean cmdEnabled = true;
  private final List<CommandArtifact> cmdArtifacts = new ArrayList<>();
}
