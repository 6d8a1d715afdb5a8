// Stand-in for the host framework: a tag group definition; an entity related to it by n:tagGroup
// carries its tags.
package javax.baja.tagdictionary;

import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;

import com.tridium.tagdictionary.condition.BAlways;

public class BTagGroupInfo
  extends BComponent
  implements TagGroupInfo
{
  public static final Property validity = newProperty(0, new BAlways(), null);
  public static final Property tagList = newProperty(0, new BTagInfoList(), null);

  public BTagRuleCondition getValidity() { return (BTagRuleCondition)get(validity); }
  public void setValidity(BTagRuleCondition v) { set(validity, v, null); }
  public BTagInfoList getTagList() { return (BTagInfoList)get(tagList); }

  public Id getGroupId() { return Id.newId(BTagInfo.namespaceOf(this), getName()); }

  public Iterator<TagInfo> getTags() { return getTagList().iterator(); }

  public boolean isValidFor(Entity entity) { return getValidity().test(entity); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagGroupInfo.class);
}
