// Stand-in for the host framework: the tags of an entity.
package javax.baja.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import javax.baja.data.BIDataValue;

public interface Tags
  extends Iterable<Tag>
{
  Collection<Tag> getAll();

  /** Sets a tag on the entity; returns true if that changed it. */
  boolean set(Tag tag);

  /** Removes the tag of the id; returns true if there was one. */
  boolean removeAll(Id id);

  default Optional<BIDataValue> get(Id id)
  {
    for (Tag t : getAll()) if (t.getId().equals(id)) return Optional.of(t.getValue());
    return Optional.empty();
  }

  default boolean contains(Id id) { return get(id).isPresent(); }

  default boolean isEmpty() { return getAll().isEmpty(); }

  default boolean set(Id id, BIDataValue value) { return set(new Tag(id, value)); }

  default boolean remove(Tag tag) { return contains(tag.getId()) && removeAll(tag.getId()); }

  /** Sets each of the tags. */
  default void merge(Collection<Tag> tags) { for (Tag t : tags) set(t); }

  default Collection<Tag> getInDictionary(String dictionary)
  {
    Collection<Tag> list = new ArrayList<>();
    for (Tag t : getAll()) if (t.getId().getDictionary().equals(dictionary)) list.add(t);
    return list;
  }

  default Iterator<Tag> iterator() { return getAll().iterator(); }
}
