// Stand-in for the host framework: a relation held in memory, as smart relations make them.
package javax.baja.tag;

import java.util.Objects;

public class BasicRelation
  implements Relation
{
  public BasicRelation(Id id, Entity endpoint, boolean inbound)
  {
    this.id = id;
    this.endpoint = endpoint;
    this.inbound = inbound;
  }

  public BasicRelation(Id id, Entity endpoint) { this(id, endpoint, false); }

  public Id getId() { return id; }
  public Entity getEndpoint() { return endpoint; }
  public boolean isInbound() { return inbound; }

  public boolean equals(Object o)
  {
    if (!(o instanceof Relation)) return false;
    Relation r = (Relation)o;
    return r.getId().equals(id) && r.getEndpoint() == endpoint && r.isInbound() == inbound;
  }

  public int hashCode() { return Objects.hash(id, System.identityHashCode(endpoint), inbound); }
  public String toString() { return (inbound ? "<-" : "->") + id + " " + endpoint; }

  private final Id id;
  private final Entity endpoint;
  private final boolean inbound;
}
