// Stand-in for the host framework: a namespace of tag, tag group and relation definitions.
package javax.baja.tag;

import java.util.Iterator;
import java.util.Optional;

import javax.baja.sys.Context;

public interface TagDictionary
{
  String getNamespace();

  String getDisplayName(Context cx);

  boolean getEnabled();

  Iterator<TagInfo> getTags();

  Iterator<TagGroupInfo> getTagGroups();

  Iterator<RelationInfo> getRelations();

  default Optional<TagInfo> getTag(Id id)
  {
    for (Iterator<TagInfo> i = getTags(); i.hasNext(); )
    {
      TagInfo t = i.next();
      if (t.getTagId().equals(id)) return Optional.of(t);
    }
    return Optional.empty();
  }

  default Optional<TagGroupInfo> getTagGroup(Id id)
  {
    for (Iterator<TagGroupInfo> i = getTagGroups(); i.hasNext(); )
    {
      TagGroupInfo g = i.next();
      if (g.getGroupId().equals(id)) return Optional.of(g);
    }
    return Optional.empty();
  }
}
