// Stand-in for the host framework: the definition of a tag: a name and a default value in a
// dictionary.
package javax.baja.tag;

import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.sys.Type;

public interface TagInfo
{
  String getName();

  BIDataValue getDefaultValue();

  /** The dictionary that defines the tag, if any. */
  default Optional<TagDictionary> getDictionary() { return Optional.empty(); }

  default Id getTagId() { return Id.newId(getDictionary().map(TagDictionary::getNamespace).orElse(""), getName()); }

  /** The type of the tag's values. */
  default Type getTagType() { return getDefaultValue().getType(); }

  /** True when the tag may be put on the entity. */
  default boolean isValidFor(Entity entity) { return true; }

  /** The tag this definition implies on the entity, or null. */
  default Tag getTag(Entity entity) { return new Tag(getTagId(), getDefaultValue()); }

  default void setTagOn(Entity entity) { setTagOn(entity, getDefaultValue()); }

  default void setTagOn(Entity entity, BIDataValue value) { entity.tags().set(new Tag(getTagId(), value)); }
}
