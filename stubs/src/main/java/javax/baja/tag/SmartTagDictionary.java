// Stand-in for the host framework: a tag dictionary that implies tags and relations on entities.
package javax.baja.tag;

import java.util.Collection;

public interface SmartTagDictionary
  extends TagDictionary
{
  /** Adds the tags the dictionary implies on the entity; only those of the id unless it is null. */
  void addImpliedTags(Entity entity, Id id, Collection<Tag> tags);

  /** Adds the relations the dictionary implies on the entity; only those of the id unless null. */
  void addImpliedRelations(Entity entity, Id id, Collection<Relation> relations);
}
