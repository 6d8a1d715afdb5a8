// Stand-in for the host framework: the direct relations of a component: outbound, the BRelation
// slots it holds; inbound, the BRelations of the other components of its station that point at it.
package com.tridium.sys.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.RelationKnob;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.Relations;
import javax.baja.tag.SmartTagDictionary;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.util.SmartTagSet;

public class ComponentRelations
  implements Relations
{
  public ComponentRelations(BComponent component) { this.component = component; }

  public Collection<Relation> getAll()
  {
    List<Relation> list = new ArrayList<>();
    for (BRelation r : component.getComponentRelations()) if (r.getEndpoint() != null) list.add(r);
    for (RelationKnob k : component.getRelationKnobs())
      list.add(new BasicRelation(k.getRelation().getId(), k.getRelationComponent(), true));
    return list;
  }

  public Relation add(Id id, Entity endpoint)
  {
    return add(new BRelation(id, ((BComponent)endpoint).getHandleOrd()));
  }

  public Relation add(Relation relation)
  {
    if (!(relation instanceof BRelation) || ((BRelation)relation).getParent() != null) return add(relation.getId(), relation.getEndpoint());
    component.add(null, (BRelation)relation);
    return relation;
  }

  public boolean remove(Id id, Entity endpoint)
  {
    boolean removed = false;
    for (BRelation r : component.getComponentRelations())
    {
      if (r.getId().equals(id) && r.getEndpoint() == endpoint)
      {
        component.remove(r.getPropertyInParent());
        removed = true;
      }
    }
    return removed;
  }

  public boolean removeAll(Id id)
  {
    boolean removed = false;
    for (BRelation r : component.getComponentRelations())
    {
      if (r.getId().equals(id))
      {
        component.remove(r.getPropertyInParent());
        removed = true;
      }
    }
    return removed;
  }

  /** The relations made to the component by the components of its tree. */
  public static RelationKnob[] knobsTo(BComponent target)
  {
    List<RelationKnob> list = new ArrayList<>();
    collectKnobs(target.getRootComponent(), target, list);
    return list.toArray(new RelationKnob[0]);
  }

  private static void collectKnobs(BComponent c, BComponent target, List<RelationKnob> list)
  {
    for (BRelation r : c.getComponentRelations()) if (r.getEndpoint() == target) list.add(new RelationKnob(r));
    for (BComponent kid : c.getChildComponents()) collectKnobs(kid, target, list);
  }

  /** The relations of the component: its direct ones, and those the smart tag dictionaries imply. */
  public static Relations smart(BComponent component)
  {
    return new ComponentRelations(component)
    {
      public Collection<Relation> getAll() { return with(super.getAll(), null); }

      public Collection<Relation> getAll(Id id, int direction)
      {
        Collection<Relation> list = new ArrayList<>();
        for (Relation r : with(super.getAll(), id))
          if ((id == null || r.getId().equals(id)) && (direction & (r.isInbound() ? INBOUND : OUTBOUND)) != 0) list.add(r);
        return list;
      }

      private Collection<Relation> with(Collection<Relation> direct, Id id)
      {
        TagDictionaryService service = SmartTagSet.service();
        Set<Object> busy = BUSY.get().computeIfAbsent(component, c -> new HashSet<>());
        Object key = id == null ? "*" : id;
        if (service == null || !busy.add(key)) return direct;
        try
        {
          Collection<Relation> implied = new ArrayList<>();
          for (TagDictionary d : service.getTagDictionaries())
            if (d instanceof SmartTagDictionary && d.getEnabled()) ((SmartTagDictionary)d).addImpliedRelations(component, id, implied);
          Collection<Relation> all = new ArrayList<>(direct);
          for (Relation r : implied)
          {
            boolean dup = false;
            for (Relation a : all) dup |= a.getId().equals(r.getId()) && a.getEndpoint() == r.getEndpoint() && a.isInbound() == r.isInbound();
            if (!dup) all.add(r);
          }
          return all;
        }
        finally
        {
          busy.remove(key);
          if (busy.isEmpty()) BUSY.get().remove(component);
        }
      }
    };
  }

  /** The components, and relation ids, whose implied relations are being worked out on this thread. */
  private static final ThreadLocal<Map<BComponent, Set<Object>>> BUSY = ThreadLocal.withInitial(IdentityHashMap::new);

  final BComponent component;
}
