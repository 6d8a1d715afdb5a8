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
public class BHaystack4SiteRelation extends BContainmentRelation
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHaystack4SiteRelation.class);

  //endregion Type

/*+ ------------- END BAJA AUTO GENERATED CODE ------------- +*/

   /**
    * Find a single relation for the reference to sites.
    * @param source the entity to find a relation for
    * @return the valid site relation, or empty on failures
    */
   @Override
   public Optional<Relation> getRelation(Entity source)
   {
      final Id siteRefId = getSiteRefId();
      // If the endpoint that was passed in already has a ref with a site Id, do nothing.
      if (hasDirectRelation((BComponent)source, siteRefId))
      {
         return Optional.empty();
      }

      Entity site = null;
      if (source instanceof BControlPoint)
      {
         site = getPointSite((BControlPoint)source);
      }
      else if (hasEquipTag(source))
      {
         site = getEquipSite(source);
      }
      else if (hasSpaceTag(source))
      {
         site = getSpaceSite(source);
      }

      if (site == null)
      {
         return Optional.empty();
      }
      return Optional.of(new BasicRelation(siteRefId, site, false));
   }

   private Entity getPointSite(BControlPoint source)
   {
      BComponent equip = getPointEquip(source);
      if (equip == null)
      {
         return null;
      }
      return getSite(equip);
   }

   private Entity getEquipSite(Entity equip)
   {
      Entity site = null;
      // Start with an equip ref aka parent equip.
      Entity parentEquip = getEquip(equip);
      if (parentEquip != null)
      {
         site = getSite(parentEquip);
      }
      // Fallback if parent equip does not have a site.
      if (site == null)
      {
         // Find a relevant space ref and look for a site there.
         Entity space = getSpace(equip);
         if (space != null)
         {
            site = getSite(space);
         }
      }
      return site;
   }

   private Entity getSpaceSite(Entity space)
   {
      Entity parentSpace = getSpace(space);
      if (parentSpace == null)
      {
         return null;
      }
      return getSite(parentSpace);
   }

   /**
    * Find all applicable relations for the reference to sites.
    * @param source the entity to find relations for
    * @param relations the target collection to add any found relations to
    */
   @Override
   public void addRelations(Entity source, Collection<Relation> relations)
   {
      final Optional<Relation> outbound = getRelation(source);

      if (outbound.isPresent())
      {
         relations.add(outbound.get());
      }

      // Find the forward relation further down the tree.
      if ((source instanceof BComponent) && hasSiteTag(source))
      {
         final BComponent site = (BComponent)source;
         for (Relation siteRef : new ComponentRelations(site).getAll(getSiteRefId(), 1))
         {
            addSiteRelations(siteRef, relations);
         }
      }
   }

   private void addSiteRelations(Relation refRelation, Collection<Relation> relations)
   {
      final BComponent endpoint = (BComponent)refRelation.getEndpoint();

      if (hasSpaceTag(endpoint))
      {
         relations.add(new BasicRelation(getSiteRefId(), endpoint, true));
         addSpaceSiteRelations(endpoint, relations);
      }

      if (hasEquipTag(endpoint))
      {
         final Id siteRefId = getSiteRefId();
         relations.add(new BasicRelation(siteRefId, endpoint, true));
         addEquipContainmentRelations(endpoint, siteRefId, relations);
      }
   }

   private void addSpaceSiteRelations(BComponent space, Collection<Relation> relations)
   {
      for (Relation spaceRef : new ComponentRelations(space).getAll(getSpaceRefId(), 1))
      {
         addSiteRelations(spaceRef, relations);
      }
   }
}
