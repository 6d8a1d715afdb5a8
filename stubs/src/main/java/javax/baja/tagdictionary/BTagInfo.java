// Stand-in for the host framework: a tag definition in a tag dictionary, named by its tag name; a
// smart tag overrides getTag to compute its value from the entity.
package javax.baja.tagdictionary;

import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMarker;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.DataPolicy;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagInfo;

import com.tridium.tagdictionary.condition.BAlways;

public class BTagInfo
  extends BComponent
  implements TagInfo, DataPolicy
{
  public static final Property validity = newProperty(0, new BAlways(), null);

  public BTagRuleCondition getValidity() { return (BTagRuleCondition)get(validity); }
  public void setValidity(BTagRuleCondition v) { set(validity, v, null); }

  public Optional<TagDictionary> getDictionary() { return Optional.ofNullable(dictionaryOf(this)); }

  public Id getTagId() { return Id.newId(namespaceOf(this), getName()); }

  public BIDataValue getDefaultValue() { return BMarker.MARKER; }

  public boolean isValidFor(Entity entity) { return getValidity().test(entity); }

  public Tag getTag(Entity entity) { return new Tag(getTagId(), getDefaultValue()); }

  /** The dictionary that holds the definition, or null. */
  static TagDictionary dictionaryOf(BComplex c)
  {
    for (BComplex p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof TagDictionary) return (TagDictionary)p;
    return null;
  }

  /** The namespace of the dictionary that holds the definition, or "". */
  static String namespaceOf(BComplex c)
  {
    TagDictionary d = dictionaryOf(c);
    return d == null ? "" : d.getNamespace();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagInfo.class);
}
