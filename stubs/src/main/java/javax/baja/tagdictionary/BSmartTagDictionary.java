// Stand-in for the host framework: a tag dictionary whose tag rules imply tags, tag groups and
// relations on the entities that meet their conditions.
package javax.baja.tagdictionary;

import java.util.Collection;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.RelationInfo;
import javax.baja.tag.SmartTagDictionary;
import javax.baja.tag.Tag;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;

public class BSmartTagDictionary
  extends BTagDictionary
  implements SmartTagDictionary
{
  public static final Property tagRules = newProperty(0, new BTagRuleList(), null);

  public BSmartTagDictionary() {}

  public BSmartTagDictionary(String namespace) { super(namespace); }

  public BTagRuleList getTagRules() { return (BTagRuleList)get(tagRules); }

  public void addImpliedTags(Entity entity, Id id, Collection<Tag> tags)
  {
    for (TagRule rule : getTagRules())
    {
      boolean applies = false, tested = false;
      for (TagInfo info : rule.getTagList())
      {
        if (id != null && !id.equals(info.getTagId())) continue;
        if (!tested) { applies = rule.isApplicable(entity); tested = true; }
        if (!applies) break;
        Tag tag = info.getTag(entity);
        if (tag != null) tags.add(tag);
      }
      for (TagGroupInfo group : rule.getTagGroupList())
      {
        for (java.util.Iterator<TagInfo> i = group.getTags(); i.hasNext(); )
        {
          TagInfo info = i.next();
          if (id != null && !id.equals(info.getTagId())) continue;
          if (!tested) { applies = rule.isApplicable(entity); tested = true; }
          if (!applies) break;
          tags.add(new Tag(info.getTagId(), info.getDefaultValue()));
        }
      }
    }
  }

  public void addImpliedRelations(Entity entity, Id id, Collection<Relation> relations)
  {
    for (TagRule rule : getTagRules())
    {
      boolean applies = false, tested = false;
      for (RelationInfo info : rule.getRelationList())
      {
        if (id != null && !id.equals(info.getRelationId())) continue;
        if (!tested) { applies = rule.isApplicable(entity); tested = true; }
        if (!applies) break;
        if (info instanceof BRelationInfo) ((BRelationInfo)info).addRelations(entity, relations);
      }
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartTagDictionary.class);
}
