// Stand-in for the host framework: tag dictionary helpers; the tag group report finds the
// components whose direct tags hold all the tags of a tag group they are not yet related to.
package com.tridium.tagdictionary.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.tag.TagInfo;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.tagdictionary.BTagGroupInfo;

import com.tridium.sys.tag.ComponentTags;
import com.tridium.tagdictionary.BNiagaraTagDictionary;

public final class TagDictionaryUtil
{
  private TagDictionaryUtil() {}

  /** The report of the tag group choices of the station: a child per choice, with the ords of the component and the group. */
  public static BComponent findTagGroupChoices(BTagDictionaryService service)
  {
    List<BTagGroupInfo> groups = new ArrayList<>();
    for (BTagDictionary d : service.getChildren(BTagDictionary.class))
      if (d.getEnabled()) groups.addAll(List.of(d.getTagGroupDefinitions().getChildren(BTagGroupInfo.class)));
    BComponent report = new BComponent();
    collect(service.getRootComponent(), service, groups, report);
    return report;
  }

  private static void collect(BComponent c, BTagDictionaryService service, List<BTagGroupInfo> groups, BComponent report)
  {
    if (c == service) return;
    Tags direct = new ComponentTags(c);
    for (BTagGroupInfo g : groups)
    {
      boolean all = g.getTags().hasNext();
      for (Iterator<TagInfo> i = g.getTags(); all && i.hasNext(); ) all = direct.contains(i.next().getTagId());
      if (!all || related(c, g) || !g.isValidFor(c)) continue;
      BComponent choice = new BComponent();
      choice.add("component", c.getHandleOrd());
      choice.add("tagGroup", g.getHandleOrd());
      report.add(null, choice);
    }
    for (BComponent kid : c.getChildComponents()) collect(kid, service, groups, report);
  }

  private static boolean related(BComponent c, BTagGroupInfo g)
  {
    for (BRelation r : c.getComponentRelations())
      if (r.getId().equals(BNiagaraTagDictionary.TAG_GROUP_RELATION) && r.getEndpoint() == g) return true;
    return false;
  }

  /** A tag group that a component could be given, chosen or not. */
  public static final class ComponentTagGroupChoices
  {
    public ComponentTagGroupChoices(BComponent component, BTagGroupInfo tagGroupInfo)
    {
      this.component = component;
      this.tagGroupInfo = tagGroupInfo;
    }

    /** The choices of a report of findTagGroupChoices, its ords resolved from the base. */
    public static List<ComponentTagGroupChoices> decodeFromComponent(BComponent report, BComponent base)
    {
      List<ComponentTagGroupChoices> list = new ArrayList<>();
      for (BComponent choice : report.getChildComponents())
      {
        BComponent c = (BComponent)((BOrd)choice.get("component")).get(base);
        BTagGroupInfo g = (BTagGroupInfo)((BOrd)choice.get("tagGroup")).get(base);
        list.add(new ComponentTagGroupChoices(c, g));
      }
      return list;
    }

    public BComponent getComponent() { return component; }
    public BTagGroupInfo getTagGroupInfo() { return tagGroupInfo; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isRemoveTags() { return removeTags; }
    public void setRemoveTags(boolean removeTags) { this.removeTags = removeTags; }

    private final BComponent component;
    private final BTagGroupInfo tagGroupInfo;
    private boolean selected = true;
    private boolean removeTags = true;
  }
}
