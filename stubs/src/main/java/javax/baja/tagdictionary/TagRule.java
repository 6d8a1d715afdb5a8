// Stand-in for the host framework: a rule of a smart tag dictionary, the tags, tag groups and
// relations it implies on the entities that meet its condition.
package javax.baja.tagdictionary;

import javax.baja.tag.Entity;

public interface TagRule
{
  boolean isApplicable(Entity entity);

  BTagInfoList getTagList();

  BTagGroupInfoList getTagGroupList();

  BRelationInfoList getRelationList();
}
