// Stand-in for the host framework: a tag rule held in a smart tag dictionary.
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

import com.tridium.tagdictionary.condition.BAlways;

public class BTagRule
  extends BComponent
  implements TagRule
{
  public static final Property condition = newProperty(0, new BAlways(), null);
  public static final Property tagList = newProperty(0, new BTagInfoList(), null);
  public static final Property tagGroupList = newProperty(0, new BTagGroupInfoList(), null);
  public static final Property relationList = newProperty(0, new BRelationInfoList(), null);

  public BTagRuleCondition getCondition() { return (BTagRuleCondition)get(condition); }
  public void setCondition(BTagRuleCondition v) { set(condition, v, null); }
  public BTagInfoList getTagList() { return (BTagInfoList)get(tagList); }
  public BTagGroupInfoList getTagGroupList() { return (BTagGroupInfoList)get(tagGroupList); }
  public BRelationInfoList getRelationList() { return (BRelationInfoList)get(relationList); }

  public boolean isApplicable(Entity entity) { return getCondition().test(entity); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagRule.class);
}
