// Stand-in for the host framework: the definition of a tag group, a named set of tags.
package javax.baja.tag;

import java.util.Iterator;

public interface TagGroupInfo
{
  Id getGroupId();

  String getName();

  Iterator<TagInfo> getTags();

  boolean isValidFor(Entity entity);
}
