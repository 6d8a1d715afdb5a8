package com.tridium.haystack;

import com.tridium.sys.tag.ComponentRelations;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

@NiagaraType
public class BSystemRelation extends BContainmentRelation
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BSystemRelation(BSystemRelation) CONSTRUCTOR */
  public BSystemRelation()
  {
  }

  //endregion /*+ BSystemRelation(BSystemRelation) CONSTRUCTOR */

  //region /*+ BSystemRelation(BSystemRelation) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BSystemRelation.class);

  //endregion /*+ BSystemRelation(BSystemRelation) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void addRelations(Entity entity, Collection<Relation> relations)
  {
    if (!(entity instanceof BComponent) || !(hasEquipTag(entity) || hasSystemTag(entity)))
      return;

    if (hasEquipTag(entity))
    {
      // outbound: follow the equip's equipRef relations to find the system they refer to
      BComponent equip = (BComponent)entity;
      Collection<Relation> equipRelations = new ComponentRelations(equip).getAll(getEquipRefId(), 2);
      for(Relation equipRelation : equipRelations)
      {
        Entity endpoint = equipRelation.getEndpoint();
        if(hasEquipTag(endpoint))
          addOutgoingSystemRelations(endpoint, relations);
      }
    }

    if(hasSystemTag(entity))
    // inbound: every equip that refers to this system, and the equips
    // referring to those, recursively, get a systemRef to this system
    {
      BComponent system = (BComponent)entity;
      Collection<Relation> systemRelations = new ComponentRelations(system).getAll(getSystemRefId(), 1);

      for(Relation systemRelation : systemRelations)
      {
        Entity endpoint = systemRelation.getEndpoint();
        if(!hasEquipTag(endpoint))
          continue;

        addIncomingSystemRelations(endpoint, relations);
      }
    }
  }

  private void addIncomingSystemRelations(Entity entity, Collection<Relation> relations)
  {
    addIncomingSystemRelations(entity, relations, new HashSet<>());
  }

  private void addIncomingSystemRelations(Entity entity, Collection<Relation> relations, Set<Entity> visited)
  {
    if (!visited.add(entity))
      return;
    BComponent equip = (BComponent)entity;
    Collection<Relation> equipRelations = new ComponentRelations(equip).getAll(getEquipRefId(), 1);
    for(Relation equipRelation : equipRelations)
    {
      Entity endpoint = equipRelation.getEndpoint();
      if(!hasEquipTag(endpoint))
        continue;

      relations.add(new BasicRelation(getSystemRefId(), endpoint, true));
      addIncomingSystemRelations(endpoint, relations, visited);
    }
  }

  private void addOutgoingSystemRelations(Entity entity, Collection<Relation> relations)
  {
    addOutgoingSystemRelations(entity, relations, new HashSet<>());
  }

  private void addOutgoingSystemRelations(Entity entity, Collection<Relation> relations, Set<Entity> visited)
  {
    if (!visited.add(entity))
      return;
    BComponent equip = (BComponent)entity;
    Collection<Relation> systemRelations = new ComponentRelations(equip).getAll(getSystemRefId(), 2);
    for(Relation systemRelation : systemRelations)
    {
      Entity endpoint = systemRelation.getEndpoint();
      if(!hasSystemTag(endpoint))
        continue;
      relations.add(new BasicRelation(getSystemRefId(), endpoint, false));
      // only the first system found is used
      return;
    }

    Collection<Relation> equipRelations = new ComponentRelations(equip).getAll(getEquipRefId(), 2);
    for(Relation equipRelation : equipRelations)
    {
      Entity endpoint = equipRelation.getEndpoint();
      addOutgoingSystemRelations(endpoint, relations, visited);
    }
  }
}
