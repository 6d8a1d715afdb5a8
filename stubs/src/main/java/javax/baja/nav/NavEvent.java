// Stand-in for the host framework: a change in the navigation tree (a node added, removed,
// renamed or reordered under a parent).
package javax.baja.nav;

public class NavEvent
{
  public static final int ADDED = 0;
  public static final int REMOVED = 1;
  public static final int RENAMED = 2;
  public static final int REORDERED = 3;

  public NavEvent(int id, BINavNode parent, String childName)
  {
    this.id = id;
    this.parent = parent;
    this.childName = childName;
  }

  public int getId() { return id; }
  public BINavNode getParent() { return parent; }

  private final int id;
  private final BINavNode parent;
  private final String childName;
}
