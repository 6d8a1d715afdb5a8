// Stand-in for the host framework: a space of objects reached by ord (components, files...).
package javax.baja.space;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSpace
  extends BObject
  implements BINavNode
{
  protected BSpace(String spaceName) { this.spaceName = spaceName; }

  protected BSpace() { this(""); }

  public String getSpaceName() { return spaceName; }

  public String toString() { return spaceName; }

  /** The node the space is under (a session it is a proxy space of), or null. */
  public BINavNode getNavParent() { return navParent; }
  public void setNavParent(BINavNode navParent) { this.navParent = navParent; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSpace.class);

  private final String spaceName;
  private BINavNode navParent;
}
