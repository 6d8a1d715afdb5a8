// Stand-in for the host framework: a widget with cut, copy, paste, duplicate and delete: each is
// enabled by the widget's state and runs its doXxx method.
package javax.baja.ui.transfer;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BWidgetEvent;

public class BTransferWidget
  extends BWidget
{
  public static final Topic transferWidgetFocusGained = newTopic(0, BWidgetEvent.TYPE, null);

  public BTransferWidget() {}

  public boolean isCutEnabled() { return cut; }
  public void setCutEnabled(boolean v) { cut = v; }
  public boolean isCopyEnabled() { return copy; }
  public void setCopyEnabled(boolean v) { copy = v; }
  public boolean isPasteEnabled() { return paste; }
  public void setPasteEnabled(boolean v) { paste = v; }
  public boolean isDuplicateEnabled() { return duplicate; }
  public void setDuplicateEnabled(boolean v) { duplicate = v; }
  public boolean isDeleteEnabled() { return delete; }
  public void setDeleteEnabled(boolean v) { delete = v; }

  public CommandArtifact doCut() throws Exception { return null; }
  public CommandArtifact doCopy() throws Exception { return null; }
  public CommandArtifact doPaste() throws Exception { return null; }
  public CommandArtifact doDuplicate() throws Exception { return null; }
  public CommandArtifact doDelete() throws Exception { return null; }

  public void focusGained(BFocusEvent event) { fire(transferWidgetFocusGained, event); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransferWidget.class);

  private boolean cut, copy, paste, duplicate, delete;
}
