// Stand-in for the host framework: the direct tags of a component, each a dynamic property named
// by the escaped tag id ("hs$3asite") that holds the tag's value.
package com.tridium.sys.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tag.Tags;

public class ComponentTags
  implements Tags
{
  public ComponentTags(BComponent component) { this.component = component; }

  public Collection<Tag> getAll()
  {
    List<Tag> list = new ArrayList<>();
    for (Property p : component.getDynamicPropertiesArray())
    {
      Id id = idOf(p);
      if (id != null) list.add(new Tag(id, (BIDataValue)component.get(p)));
    }
    return list;
  }

  public Optional<BIDataValue> get(Id id)
  {
    BValue v = component.get(SlotPath.escape(id.getQName()));
    return v instanceof BIDataValue ? Optional.of((BIDataValue)v) : Optional.empty();
  }

  public boolean set(Tag tag)
  {
    String name = SlotPath.escape(tag.getId().getQName());
    BValue value = (BValue)tag.getValue();
    Property p = component.getProperty(name);
    if (p == null)
    {
      component.add(name, value, Flags.METADATA);
      return true;
    }
    if (value.equivalent(component.get(p))) return false;
    component.set(p, value);
    return true;
  }

  public boolean removeAll(Id id)
  {
    Property p = component.getProperty(SlotPath.escape(id.getQName()));
    if (p == null || idOf(p) == null) return false;
    component.remove(p);
    return true;
  }

  /** The tag id of a dynamic property that holds a tag: its unescaped name is "dictionary:name". */
  private Id idOf(Property p)
  {
    if (!p.isDynamic() || p.getName().indexOf('$') < 0) return null;
    String qname = SlotPath.unescape(p.getName());
    int colon = qname.indexOf(':');
    if (colon <= 0 || colon == qname.length() - 1 || !(component.get(p) instanceof BIDataValue)) return null;
    return Id.newId(qname);
  }

  private final BComponent component;
}
