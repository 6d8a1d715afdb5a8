// Stand-in for the host framework: the tags of an entity, its direct tags and those that the
// smart tag dictionaries of the station imply on it (a direct tag wins over an implied one).
package javax.baja.tag.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.SmartTagDictionary;
import javax.baja.tag.SmartTags;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BTagDictionaryService;

public class SmartTagSet
  implements SmartTags
{
  public SmartTagSet(Entity entity, Tags direct)
  {
    this.entity = entity;
    this.direct = direct;
  }

  public Tags getDirectTags() { return direct; }

  public Tags getImpliedTags()
  {
    Collection<Tag> implied = implied(null);
    return new Tags()
    {
      public Collection<Tag> getAll() { return implied; }
      public boolean set(Tag tag) { throw new UnsupportedOperationException("Implied tags are read-only"); }
      public boolean removeAll(Id id) { throw new UnsupportedOperationException("Implied tags are read-only"); }
    };
  }

  public Collection<Tag> getAll()
  {
    Collection<Tag> all = new ArrayList<>(direct.getAll());
    for (Tag t : implied(null)) if (!direct.contains(t.getId())) all.add(t);
    return all;
  }

  public Optional<BIDataValue> get(Id id)
  {
    Optional<BIDataValue> v = direct.get(id);
    if (v.isPresent()) return v;
    Collection<Tag> implied = implied(id);
    return implied.isEmpty() ? Optional.empty() : Optional.of(implied.iterator().next().getValue());
  }

  public boolean set(Tag tag) { return direct.set(tag); }

  public boolean removeAll(Id id) { return direct.removeAll(id); }

  /** The tags the enabled smart dictionaries imply, one per id; only those of the id unless null. */
  private Collection<Tag> implied(Id id)
  {
    TagDictionaryService service = service();
    Set<Object> busy = BUSY.get().computeIfAbsent(entity, e -> new HashSet<>());
    Object key = id == null ? "*" : id;
    if (service == null || !busy.add(key)) return Collections.emptyList();
    try
    {
      Collection<Tag> list = new ArrayList<>();
      for (TagDictionary d : service.getTagDictionaries())
        if (d instanceof SmartTagDictionary && d.getEnabled()) ((SmartTagDictionary)d).addImpliedTags(entity, id, list);
      Map<Id, Tag> byId = new LinkedHashMap<>();
      for (Tag t : list) byId.putIfAbsent(t.getId(), t);
      return byId.values();
    }
    finally
    {
      busy.remove(key);
      if (busy.isEmpty()) BUSY.get().remove(entity);
    }
  }

  /** The station's tag dictionary service, or null. */
  public static TagDictionaryService service()
  {
    Object[] s = Sys.getServices(BTagDictionaryService.TYPE);
    return s.length == 0 ? null : (TagDictionaryService)s[0];
  }

  /** The entities, and tag ids, whose implied tags are being worked out on this thread, so no rule loops. */
  private static final ThreadLocal<Map<Entity, Set<Object>>> BUSY = ThreadLocal.withInitial(IdentityHashMap::new);

  private final Entity entity;
  private final Tags direct;
}
