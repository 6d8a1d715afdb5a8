// Stand-in for the host framework: the "n" tag dictionary of the host itself; it implies n:type,
// n:name and n:history (the id of the history a component's history extension collects) and
// the tags of the tag groups a component is related to by n:tagGroup.
package com.tridium.tagdictionary;

import java.util.Collection;
import java.util.Iterator;

import javax.baja.history.ext.BHistoryExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;

public class BNiagaraTagDictionary
  extends BSmartTagDictionary
{
  public static final String NAMESPACE = "n";
  public static final Id TAG_GROUP_RELATION = Id.newId(NAMESPACE, "tagGroup");
  public static final Id TYPE_TAG = Id.newId(NAMESPACE, "type");
  public static final Id NAME_TAG = Id.newId(NAMESPACE, "name");
  public static final Id HISTORY_TAG = Id.newId(NAMESPACE, "history");

  public BNiagaraTagDictionary() { setNamespace(NAMESPACE); }

  public void addImpliedTags(Entity entity, Id id, Collection<Tag> tags)
  {
    super.addImpliedTags(entity, id, tags);
    if (!(entity instanceof BComponent)) return;
    BComponent c = (BComponent)entity;
    if (id == null || id.equals(TYPE_TAG)) tags.add(new Tag(TYPE_TAG, BString.make(c.getType().toString())));
    if ((id == null || id.equals(NAME_TAG)) && c.getName() != null) tags.add(new Tag(NAME_TAG, BString.make(c.getName())));
    if (id == null || id.equals(HISTORY_TAG))
    {
      for (BHistoryExt ext : c.getChildren(BHistoryExt.class))
      {
        if (!ext.getEnabled()) continue;
        tags.add(new Tag(HISTORY_TAG, BString.make(ext.getHistoryConfig().getId().toString())));
        break;
      }
    }
    for (BRelation r : c.getComponentRelations())
    {
      if (!r.getId().equals(TAG_GROUP_RELATION) || !(r.getEndpoint() instanceof TagGroupInfo)) continue;
      for (Iterator<TagInfo> i = ((TagGroupInfo)r.getEndpoint()).getTags(); i.hasNext(); )
      {
        TagInfo t = i.next();
        if (id == null || id.equals(t.getTagId())) tags.add(new Tag(t.getTagId(), t.getDefaultValue()));
      }
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraTagDictionary.class);
}
