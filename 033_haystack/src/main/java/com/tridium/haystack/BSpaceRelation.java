package com.tridium.haystack;

import com.tridium.sys.tag.ComponentRelations;

import java.util.Collection;
import java.util.Optional;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

@NiagaraType
public class BSpaceRelation extends BContainmentRelation
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BSpaceRelation(BSpaceRelation) CONSTRUCTOR */
  public BSpaceRelation()
  {
  }

  //endregion /*+ BSpaceRelation(BSpaceRelation) CONSTRUCTOR */

  //region /*+ BSpaceRelation(BSpaceRelation) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BSpaceRelation.class);

  //endregion /*+ BSpaceRelation(BSpaceRelation) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Optional<Relation> getRelation(Entity entity)
  {
    Id spaceRefId = getSpaceRefId();
    if (!(entity instanceof BComponent))
      return Optional.empty();
    BComponent source = (BComponent)entity;
    if (hasDirectRelation(source, spaceRefId))
      return Optional.empty();

    Entity space = null;
    if (entity instanceof BControlPoint)
      space = getPointSpace((BControlPoint)entity);
    else if (hasEquipTag(entity))
      space = getEquipSpace(entity);

    if (space == null)
      return Optional.empty();

    return Optional.of(new BasicRelation(spaceRefId, space, false));
  }

  private Entity getPointSpace(BControlPoint source)
  {
    BComponent equip = getPointEquip(source);
    if (equip == null)
      return null;
    return getSpace(equip);
  }

  private Entity getEquipSpace(Entity source)
  {
    if (!(source instanceof BComponent))
      return null;

    Relation direct = getDirectRelation((BComponent)source, getSpaceRefId());
    if (direct != null)
    {
      Entity endpoint = direct.getEndpoint();
      if (hasSpaceTag(endpoint))
        return endpoint;
    }

    Entity parentEquip = getEquip(source);
    if (parentEquip == null)
      return null;
    return getSpace(parentEquip);
  }

  @Override
  public void addRelations(Entity entity, Collection<Relation> relations)
  {
    Optional<Relation> outbound = getRelation(entity);
    if (outbound.isPresent())
      relations.add(outbound.get());

    if (!(entity instanceof BComponent) || !hasSpaceTag(entity))
      return;

    BComponent space = (BComponent)entity;

    // now the inbound relations: look for equips that refer to this space,
    // and add the containment relations for them
    for (Relation spaceRef :
         new ComponentRelations(space).getAll(getSpaceRefId(), 1))
    {
      // NOTE: equips should not be nested,
      // but space refs should be added recursively on the children
      // of the equip holding the root relation
      Entity endpoint = spaceRef.getEndpoint();
      if (hasEquipTag(endpoint))
      {
        addEquipContainmentRelations(endpoint, getSpaceRefId(), relations);
      }
    }
  }
}
