// Stand-in for the host framework: the input handling of a nav tree.
package javax.baja.workbench.nav.tree;

import javax.baja.ui.tree.TreeController;

public class NavTreeController
  extends TreeController
{
  public NavTreeController() {}
}
