package com.tridium.haystack;

import com.tridium.util.CompUtil;

import java.util.Collection;
import java.util.Optional;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

/**
 * {@code BEquipRelation} defines an {@code equipRef} relation from a control point to an equip. It is implied by
 * the nearest ancestor of the point that has the {@code equip} tag.
 */
@NiagaraType
public class BEquipRelation
  extends BContainmentRelation
{
  /**
   * Only points without a stored equipRef get an implied relation, so an explicit one is never
   * shadowed or duplicated.
   */
  @Override
  public Optional<Relation> getRelation(Entity source)
  {
    if (!(source instanceof BControlPoint))
    {
      return Optional.empty();
    }

    Id relationId = getEquipRefId();
    if (hasDirectRelation((BComponent)source, relationId))
    {
      return Optional.empty();
    }

    BComponent equip = getImpliedEquip((BControlPoint)source);
    if (equip == null)
    {
      return Optional.empty();
    }

    // The false flag marks this relation as outbound from the point to the equip.
    return Optional.of(new BasicRelation(relationId, equip, false));
  }

  @Override
  public void addRelations(Entity source, Collection<Relation> relations)
  {
    Optional<Relation> directRelation = getRelation(source);
    if (directRelation.isPresent())
    {
      relations.add(directRelation.get());
    }

    // For an equip, adds inbound relations from those descendant points whose nearest equip is
    // this one. Points under a nested equip are left to that equip.
    if (source instanceof BComponent && hasEquipTag(source))
    {
      Id relationId = getEquipRefId();
      for (BControlPoint point : CompUtil.getDescendants((BComponent)source, BControlPoint.class))
      {
        // Identity comparison works because the implied equip is the same component found in the
        // tree walk.
        if (!hasDirectRelation(point, relationId) && getImpliedEquip(point) == source)
        {
          relations.add(new BasicRelation(relationId, point, true));
        }
      }
    }
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEquipRelation.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
