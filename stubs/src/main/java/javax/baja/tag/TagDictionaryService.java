// Stand-in for the host framework: the station's tag dictionaries.
package javax.baja.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

public interface TagDictionaryService
{
  Collection<TagDictionary> getTagDictionaries();

  /** The namespace of the tags entered without one. */
  String getDefaultNamespace();

  default Optional<TagDictionary> getTagDictionary(String namespace)
  {
    for (TagDictionary d : getTagDictionaries()) if (d.getNamespace().equals(namespace)) return Optional.of(d);
    return Optional.empty();
  }

  default Collection<SmartTagDictionary> getSmartTagDictionaries()
  {
    Collection<SmartTagDictionary> list = new ArrayList<>();
    for (TagDictionary d : getTagDictionaries()) if (d instanceof SmartTagDictionary) list.add((SmartTagDictionary)d);
    return list;
  }

  default Optional<SmartTagDictionary> getSmartTagDictionary(String namespace)
  {
    for (SmartTagDictionary d : getSmartTagDictionaries()) if (d.getNamespace().equals(namespace)) return Optional.of(d);
    return Optional.empty();
  }

  /** The data policy of the tag: its definition, where that is one. */
  default Optional<DataPolicy> getDataPolicyForTag(Id id)
  {
    Optional<TagDictionary> d = getTagDictionary(id.getDictionary());
    if (!d.isPresent()) return Optional.empty();
    Optional<TagInfo> t = d.get().getTag(id);
    return t.isPresent() && t.get() instanceof DataPolicy ? Optional.of((DataPolicy)t.get()) : Optional.empty();
  }
}
