package com.tridium.haystack;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tagdictionary.BRelationInfo;

/**
 * The base class for implicit containment relations based on tags.
 */
@NiagaraType
public abstract class BContainmentRelation
  extends BRelationInfo
{
  /**
   * Returns the first relation on the component itself whose id matches, or null if none does;
   * implied relations are not consulted, only those stored on the component.
   */
  protected static BRelation getDirectRelation(BComponent component, Id relationId)
  {
    for (BRelation relation : component.getComponentRelations())
    {
      if (relation.getId().equals(relationId))
      {
        return relation;
      }
    }
    return null;
  }

  protected static boolean hasDirectRelation(BComponent component, Id relationId)
  {
    return getDirectRelation(component, relationId) != null;
  }

  /**
   * Gets the implied equip for the specified point.
   */
  protected final BComponent getImpliedEquip(BControlPoint point)
  {
    // A point with a null proxy extension is never given an implied equip, even when an ancestor
    // carries the equip tag.
    BAbstractProxyExt proxy = point.getProxyExt();
    if (proxy instanceof BNullProxyExt)
    {
      return null;
    }

    BComponent parent = (BComponent)point.getParent();
    // Walks up from the immediate parent, so the nearest tagged ancestor wins; the point itself is
    // never tested. A parent that is not a BComponent would fail the cast.
    while (parent != null)
    {
      if (hasEquipTag(parent))
      {
        return parent.asComponent();
      }
      parent = (BComponent)parent.getParent();
    }
    return null;
  }

  /**
   * Checks for an equip tag.
   */
  protected final boolean hasEquipTag(Entity entity)
  {
    return entity.tags().contains(getEquipId());
  }

  private Id equipId;
  private Id equipRefId;

  /**
   * Gets the tag ID used for equip tags.
   */
  protected final Id getEquipId()
  {
    // The cached id is reused only while running; when stopped it is rebuilt on every call so it
    // follows the current dictionary of the relation id.
    if (isRunning() && equipId != null)
    {
      return equipId;
    }
    equipId = makeId("equip");
    return equipId;
  }

  /**
   * Gets the relation ID used for equipRef relations.
   */
  protected final Id getEquipRefId()
  {
    if (isRunning() && equipRefId != null)
    {
      return equipRefId;
    }
    equipRefId = makeId("equipRef");
    return equipRefId;
  }

  /**
   * Gets the equip for a source.
   */
  protected final Entity getEquip(Entity source)
  {
    // Direction 2 asks for outbound relations, from the source to its equip. Only the first match
    // is looked at.
    Optional<Relation> equipRel = source.relations().get(getEquipRefId(), 2); // outbound
    if (!equipRel.isPresent())
    {
      return null;
    }

    Entity equip = equipRel.get().getEndpoint();
    // A ref that points at something without the equip tag is treated as no equip at all.
    if (hasEquipTag(equip))
    {
      return equip;
    }
    return null;
  }

  /**
   * Gets the effective equip for a point.
   */
  protected final BComponent getPointEquip(BControlPoint point)
  {
    // An explicit equipRef stored on the point takes priority over the equip implied by the
    // component tree.
    BRelation directRelation = getDirectRelation(point, getEquipRefId());
    return directRelation != null
      ? (BComponent)directRelation.getEndpoint()
      : getImpliedEquip(point);
  }

  /**
   * Adds an inbound containment relation for each entity that refers to this equip, recursing into
   * child equips so nested points appear too. Each equip is visited once, so a cycle of equipRefs
   * ends.
   */
  protected final void addEquipContainmentRelations(Entity equip, Id inverseId, Collection<Relation> relations)
  {
    addEquipContainmentRelations(equip, inverseId, relations, new HashSet<>());
  }

  private void addEquipContainmentRelations(Entity equip, Id inverseId, Collection<Relation> relations, Set<Entity> visited)
  {
    if (!visited.add(equip))
      return;
    // Direction 1 asks for inbound relations, those whose equipRef points at this equip.
    for (Relation relation : equip.relations().getAll(getEquipRefId(), 1)) // inbound
    {
      Entity child = relation.getEndpoint();
      if (hasEquipTag(child))
      {
        relations.add(new BasicRelation(inverseId, child, true));
        addEquipContainmentRelations(child, inverseId, relations, visited);
      }
      else if (child instanceof BControlPoint)
      {
        relations.add(new BasicRelation(inverseId, child, true));
      }
    }
  }


  /**
   * Checks for a site tag.
   */
  protected final boolean hasSiteTag(Entity entity)
  {
    return entity.tags().contains(getSiteId());
  }

  private Id siteId;
  private Id siteRefId;

  /**
   * Gets the tag ID used for site tags.
   */
  protected final Id getSiteId()
  {
    if (isRunning() && siteId != null)
    {
      return siteId;
    }
    siteId = makeId("site");
    return siteId;
  }

  /**
   * Gets the relation ID used for siteRef relations.
   */
  protected final Id getSiteRefId()
  {
    if (isRunning() && siteRefId != null)
    {
      return siteRefId;
    }
    siteRefId = makeId("siteRef");
    return siteRefId;
  }

  /**
   * Gets the site for a source.
   */
  protected final Entity getSite(Entity source)
  {
    Optional<Relation> siteRefRel = source.relations().get(getSiteRefId(), 2); // outbound
    if (!siteRefRel.isPresent())
    {
      return null;
    }

    Entity site = siteRefRel.get().getEndpoint();
    if(hasSiteTag(site))
    {
      return site;
    }
    return null;
  }


  /**
   * Checks for a space tag.
   */
  protected final boolean hasSpaceTag(Entity entity)
  {
    return entity.tags().contains(getSpaceId());
  }

  private Id spaceId;
  private Id spaceRefId;

  /**
   * Gets the tag ID used for space tags.
   */
  protected final Id getSpaceId()
  {
    if (isRunning() && spaceId != null)
    {
      return spaceId;
    }
    spaceId = makeId("space");
    return spaceId;
  }

  /**
   * Gets the relation ID used for spaceRef relations.
   */
  protected final Id getSpaceRefId()
  {
    if (isRunning() && spaceRefId != null)
    {
      return spaceRefId;
    }
    spaceRefId = makeId("spaceRef");
    return spaceRefId;
  }

  /**
   * Gets the space for a source.
   */
  protected final Entity getSpace(Entity source)
  {
    Optional<Relation> siteRefRel = source.relations().get(getSpaceRefId(), 2); // outbound
    if (!siteRefRel.isPresent())
    {
      return null;
    }

    Entity site = siteRefRel.get().getEndpoint();
    if(hasSpaceTag(site))
    {
      return site;
    }
    return null;
  }

  /**
   * Checks for a system tag.
   */
  protected final boolean hasSystemTag(Entity entity)
  {
    return entity.tags().contains(getSystemId());
  }

  private Id systemId;
  private Id systemRefId;

  /**
   * Gets the tag ID used for system tags.
   */
  protected final Id getSystemId()
  {
    if (isRunning() && systemId != null)
    {
      return systemId;
    }
    systemId = makeId("system");
    return systemId;
  }

  /**
   * Gets the relation ID used for systemRef relations.
   */
  protected final Id getSystemRefId()
  {
    if (isRunning() && systemRefId != null)
    {
      return systemRefId;
    }
    systemRefId = makeId("systemRef");
    return systemRefId;
  }

  /**
   * Gets the system for a source.
   */
  protected final Entity getSystem(Entity source)
  {
    Optional<Relation> systemRefRel = source.relations().get(getSystemRefId(), 2); // outbound
    if (!systemRefRel.isPresent())
    {
      return null;
    }

    Entity system = systemRefRel.get().getEndpoint();
    if(hasSystemTag(system))
    {
      return system;
    }
    return null;
  }

  /**
   * All tag and relation ids share the dictionary namespace of this relation's own id.
   */
  protected final Id makeId(String tagName)
  {
    return Id.newId(getRelationId().getDictionary(), tagName);
  }

  /**
   * Renaming can change the dictionary namespace, so every cached id is rebuilt at once rather
   * than waiting for the next lookup.
   */
  @Override
  public final void relationRenamed()
  {
    super.relationRenamed();
    equipId = makeId("equip");
    equipRefId = makeId("equipRef");
    siteId = makeId("site");
    siteRefId = makeId("siteRef");
    spaceId = makeId("space");
    spaceRefId = makeId("spaceRef");
    systemId = makeId("system");
    systemRefId = makeId("systemRef");
  }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BContainmentRelation.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
