// Stand-in for the host framework: the desktop application and its open shells.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class BApplication
{
  public BWidgetShell[] getShells() { return shells.toArray(new BWidgetShell[0]); }
  public void addShell(BWidgetShell shell) { shells.add(shell); }
  public void removeShell(BWidgetShell shell) { shells.remove(shell); }

  private final List<BWidgetShell> shells = new ArrayList<>();
}
