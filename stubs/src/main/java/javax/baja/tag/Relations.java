// Stand-in for the host framework: the relations of an entity; a direction is INBOUND, OUTBOUND
// or ANY.
package javax.baja.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

public interface Relations
  extends Iterable<Relation>
{
  int INBOUND = 1;
  int OUTBOUND = 2;
  int ANY = 3;

  /** The relations in both directions. */
  Collection<Relation> getAll();

  /** Adds an outbound relation to the endpoint; returns it. */
  Relation add(Id id, Entity endpoint);

  /** Removes the outbound relations of the id to the endpoint; true if there was one. */
  boolean remove(Id id, Entity endpoint);

  /** Removes the outbound relations of the id; true if there was one. */
  boolean removeAll(Id id);

  default Collection<Relation> getAll(Id id) { return getAll(id, ANY); }

  default Collection<Relation> getAll(Id id, int direction)
  {
    Collection<Relation> list = new ArrayList<>();
    for (Relation r : getAll())
      if ((id == null || r.getId().equals(id)) && (direction & (r.isInbound() ? INBOUND : OUTBOUND)) != 0) list.add(r);
    return list;
  }

  default Optional<Relation> get(Id id) { return get(id, ANY); }

  default Optional<Relation> get(Id id, int direction) { return getAll(id, direction).stream().findFirst(); }

  /** The relation of the id to the endpoint in the direction, if there is one. */
  default Optional<Relation> get(Id id, Entity endpoint, int direction)
  {
    for (Relation r : getAll(id, direction)) if (r.getEndpoint() == endpoint) return Optional.of(r);
    return Optional.empty();
  }

  default Relation add(Relation relation) { return add(relation.getId(), relation.getEndpoint()); }

  default boolean remove(Relation relation) { return remove(relation.getId(), relation.getEndpoint()); }

  default boolean isEmpty() { return getAll().isEmpty(); }

  default Iterator<Relation> iterator() { return getAll().iterator(); }
}
