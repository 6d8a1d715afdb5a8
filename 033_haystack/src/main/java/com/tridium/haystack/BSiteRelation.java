package com.tridium.haystack;

import java.util.Collection;
import java.util.Optional;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.RelationKnob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

@NiagaraType
public class BSiteRelation extends BContainmentRelation
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BSiteRelation(BSiteRelation) CONSTRUCTOR */
  public BSiteRelation()
  {
  }

  //endregion /*+ BSiteRelation(BSiteRelation) CONSTRUCTOR */

  //region /*+ BSiteRelation(BSiteRelation) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BSiteRelation.class);

  //endregion /*+ BSiteRelation(BSiteRelation) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Optional<Relation> getRelation(Entity entity)
  {
    if (!(entity instanceof BControlPoint))
      return Optional.empty();
    
    Id equipRefId = getSiteRefId();
    BComponent source = (BComponent)entity;
    if (hasDirectRelation(source, equipRefId))
      return Optional.empty();

    BComponent equip = getPointEquip((BControlPoint)entity);
    if (equip == null)
      return Optional.empty();
    Entity equipSite = getSite(equip);
    if (equipSite == null)
      return Optional.empty();

    return Optional.of(new BasicRelation(equipRefId, equipSite, false));
  }
  

  public void addRelations(Entity entity, Collection<Relation> relations)
  {
    Optional<Relation> outbound = getRelation(entity);
    if (outbound.isPresent())
      relations.add(outbound.get());

    if (!(entity instanceof BComponent) || !hasSiteTag(entity))
      return;
    Id equipRefId = getEquipRefId();
    Id siteRefId = getSiteRefId();
    BComponent source = (BComponent)entity;
    // points of equips that refer to this site inherit the site ref
    for( RelationKnob relationKnob : source.getRelationKnobs())
    {
      if( siteRefId.getQName().equals(relationKnob.getRelationId()))
      {
        BComponent equip = relationKnob.getRelationComponent();
        if (!hasEquipTag(equip))
          continue;
        for (Relation relation : equip.relations().getAll(equipRefId, 1))
        {
          BComponent endpoint = (BComponent)relation.getEndpoint();
          if (endpoint instanceof BControlPoint && !BContainmentRelation.hasDirectRelation(endpoint, siteRefId))
            relations.add( new BasicRelation(siteRefId, endpoint, true));
        }
      }
    }
  }

}
