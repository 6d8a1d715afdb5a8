package com.tridium.haystack;

import com.tridium.sys.module.BModulePaletteNode;
import com.tridium.tagdictionary.BNiagaraTagDictionary;
import com.tridium.tagdictionary.neqlize.FilteredTagsMap;
import com.tridium.tagdictionary.util.ImportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.RelationKnob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagGroupInfoList;
import javax.baja.util.LexiconModule;

/**
 * A TagDictionary for the Haystack 4 tag data.
 */
@NiagaraType
@NiagaraProperties(
   {
      @NiagaraProperty(
         name     = "namespace",
         type     = "String",
         defaultValue = "h4",
         flags    = Flags.READONLY,
         override = true
      ),
      @NiagaraProperty(
         name     = "frozen",
         type     = "boolean",
         defaultValue = "true",
         flags    = Flags.READONLY,
         override = true
      ),
      @NiagaraProperty(
         name     = "neqlizeExcludedTags",
         type     = "String",
         defaultValue = "",
         flags    = Flags.READONLY,
         facets = @Facet(name = "BFacets.MULTI_LINE", value = "BBoolean.TRUE"),
         override = true
      ),
      @NiagaraProperty(
         name     = "neqlizeExcludedRelations",
         type     = "String",
         defaultValue = "",
         flags    = Flags.READONLY,
         facets = @Facet(name = "BFacets.MULTI_LINE", value = "BBoolean.TRUE"),
         override = true
      ),
      @NiagaraProperty(
         name     = "version",
         type     = "String",
         defaultValue = "Undefined",
         flags    = Flags.READONLY,
         override = true
      ),
   })
@NiagaraActions(
   {
      @NiagaraAction(
         name          = "importDictionary",
         parameterType = "BOrd",
         defaultValue  = "BOrd.make(\"module://haystack/com/tridium/haystack/data/haystack-4-defs\")",
         override      = true
      ),
      @NiagaraAction(
         name          = "migrateHaystack3Items",
         parameterType = "BHaystack3To4MigrationParams",
         defaultValue  = "new BHaystack3To4MigrationParams()",
         returnType    = "BOrd"
      )
   })
public class BHaystack4TagDictionary
   extends BSmartTagDictionary
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "namespace"

  /**
   * Slot for the {@code namespace} property.
   * @see #getNamespace
   * @see #setNamespace
   */
  @Generated
  public static final Property namespace = newProperty(Flags.READONLY, "h4", null);

  //endregion Property "namespace"

  //region Property "frozen"

  /**
   * Slot for the {@code frozen} property.
   * @see #getFrozen
   * @see #setFrozen
   */
  @Generated
  public static final Property frozen = newProperty(Flags.READONLY, true, null);

  //endregion Property "frozen"

  //region Property "neqlizeExcludedTags"

  /**
   * Slot for the {@code neqlizeExcludedTags} property.
   * @see #getNeqlizeExcludedTags
   * @see #setNeqlizeExcludedTags
   */
  @Generated
  public static final Property neqlizeExcludedTags = newProperty(Flags.READONLY, "", BFacets.make("multiLine",BBoolean.TRUE));

  //endregion Property "neqlizeExcludedTags"

  //region Property "neqlizeExcludedRelations"

  /**
   * Slot for the {@code neqlizeExcludedRelations} property.
   * @see #getNeqlizeExcludedRelations
   * @see #setNeqlizeExcludedRelations
   */
  @Generated
  public static final Property neqlizeExcludedRelations = newProperty(Flags.READONLY, "", BFacets.make("multiLine",BBoolean.TRUE));

  //endregion Property "neqlizeExcludedRelations"

  //region Property "version"

  /**
   * Slot for the {@code version} property.
   * @see #getVersion
   * @see #setVersion
   */
  @Generated
  public static final Property version = newProperty(Flags.READONLY, "Undefined", null);

  //endregion Property "version"

  //region Action "importDictionary"

  /**
   * Slot for the {@code importDictionary} action.
   */
  @Generated
  public static final Action importDictionary = newAction(0, BOrd.make("module://haystack/com/tridium/haystack/data/haystack-4-defs"), null);

  //endregion Action "importDictionary"

  //region Action "migrateHaystack3Items"

  /**
   * Slot for the {@code migrateHaystack3Items} action.
   * @see #migrateHaystack3Items(BHaystack3To4MigrationParams parameter)
   */
  @Generated
  public static final Action migrateHaystack3Items = newAction(0, new BHaystack3To4MigrationParams(), null);

  /**
   * Invoke the {@code migrateHaystack3Items} action.
   * @see #migrateHaystack3Items
   */
  @Generated
  public BOrd migrateHaystack3Items(BHaystack3To4MigrationParams parameter) { return (BOrd)invoke(migrateHaystack3Items, parameter, null); }

  //endregion Action "migrateHaystack3Items"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHaystack4TagDictionary.class);

  //endregion Type

/*+ ------------- END BAJA AUTO GENERATED CODE ------------- +*/

   static final Logger LOGGER = Logger.getLogger("tag.haystack4");
   static final LexiconModule LEXICON = LexiconModule.make("haystack");

   @Override
   public void started() throws Exception
   {
      super.started();
      if (!getTagDefinitions().iterator().hasNext())
      {
         // Import the default definitions on a separate thread when the dictionary is empty.
         new Thread(() ->
         {
            try
            {
               doImportDictionary((BOrd)importDictionary.getParameterDefault());
            }
            catch (Exception e)
            {
               setStatus(BStatus.fault);
               setFaultCause(e.getLocalizedMessage());
               setVersion("Undefined");
            }
         }).start();
      }
   }

   @Override
   public String toString(Context context)
   {
      final String name = getName();
      if ( name != null )
      {
         return LEXICON.getText("h4.tag.dictionary.shortName", context, new Object[]{ name });
      }
      return super.toString(context);
   }

   public BOrd doMigrateHaystack3Items(BHaystack3To4MigrationParams params, Context cx)
   {
      return new BHaystack3To4MigrationJob(params, this).submit(cx);
   }

   public void doImportDictionary(BOrd defsFolder, Context context)
   {
      if (getSpace() instanceof BModulePaletteNode)
      {
         throw new BajaRuntimeException("Haystack.importDictionary action does not function in a module palette.");
      }
      final BHaystack4TagDictionary newDictionary;
      try
      {
         newDictionary = new Haystack4Importer(defsFolder, getMaxImportFileSize()).doImport();
      }
      catch (RuntimeException e)
      {
         LOGGER.log(Level.WARNING, "Error importing Haystack 4 tag dictionary " + getName() + " from " + defsFolder, e);
         throw e;
      }

      List<TagGroupInfo> tagGroupsInUse = areAnyRemovedTagGroupsInUse(newDictionary);
      if (!tagGroupsInUse.isEmpty())
      {
         StringBuilder inUse = new StringBuilder();
         tagGroupsInUse.forEach((TagGroupInfo tagGroupInfo) -> inUse.append('\n').append(tagGroupInfo.getName()));
         throw new LocalizableRuntimeException("haystack", "importHaystack4.tagGroupsInUse", new Object[]{ getName(), defsFolder, inUse });
      }

      try
      {
         setFrozen(false);

         ImportUtil.updateTags(newDictionary.getTagDefinitions(), getTagDefinitions(), context);
         ImportUtil.updateTagGroups(newDictionary.getTagGroupDefinitions(), getTagGroupDefinitions(), context);
         ImportUtil.updateRelations(newDictionary.getRelationDefinitions(), getRelationDefinitions(), context);
         ImportUtil.updateTagRules(newDictionary.getTagRules(), getTagRules(), context);
         updateNeqlizeExcludedTags(newDictionary.getNeqlizeExcludedTags());

         setVersion(newDictionary.getVersion());
      }
      finally
      {
         setFrozen(true);
      }

      setStatus(BStatus.ok);
      setFaultCause("");

      if (LOGGER.isLoggable(Level.INFO))
      {
         LOGGER.info(getName() + " tag dictionary has been reloaded.");
      }
   }

   public void doImportDictionary(BOrd defsFolder)
   {
      doImportDictionary(defsFolder, null);
   }

   /**
    * Returns a list of tag groups that are marked as in use
    *
    * @param newDictionary - a locally imported dictionary, inspected to
    *                verify no in use tag groups have been removed
    *
    * @return A list of BTagGroupInfo elements that are marked as in use
    *         and would be removed during the import process
    */
   private List<TagGroupInfo> areAnyRemovedTagGroupsInUse(BHaystack4TagDictionary newDictionary)
   {
      List<TagGroupInfo> tagGroupsInUse = new ArrayList<>();
      BTagGroupInfoList newTagGroups = newDictionary.getTagGroupDefinitions();

      for (BTagGroupInfo tagGroup : getTagGroupDefinitions().getChildren(BTagGroupInfo.class))
      {
         if (!newTagGroups.containsTagId(tagGroup.getGroupId()))
         {
            for (RelationKnob knob : tagGroup.getRelationKnobs())
            {
               if (TAG_GROUP_RELATION_STR.equals(knob.getRelationId()))
               {
                  tagGroupsInUse.add(tagGroup);
               }
            }
         }
      }
      return tagGroupsInUse;
   }


   /**
    * Combine the default neqlize excludes with whatever Haystack 4 had for its exclude list,
    * sorted and wrapped into short lines to make such edits simpler.
    */
   private void updateNeqlizeExcludedTags(String importedExcludedTags)
   {
      if (importedExcludedTags.isEmpty())
      {
         setNeqlizeExcludedTags(DEFAULT_EXCLUDE_TAGS);
         return;
      }

      // Append imported exclude tags to the end of the default string
      final String combined = DEFAULT_EXCLUDE_TAGS + "," + importedExcludedTags;
      // Split at the delimiters into a text array
      final String[] sortedExcludedTags = FilteredTagsMap.EXCLUSION_STRING_SPLIT.split(combined);

      // Sort the results
      Arrays.sort(sortedExcludedTags, String.CASE_INSENSITIVE_ORDER);

      final int delimLength = EXCLUDED_TAG_DELIMITER.length();
      // Maximum length of a single line of excluded tags
      final int wrapLength = 35;

      // Create a temporary StringJoiner to collect non breaking sets of sorted tags that would wrap.
      StringJoiner lineJoiner = new StringJoiner(EXCLUDED_TAG_DELIMITER);
      // Create a StringJoiner for all the split sets to use a new-line char at every set border
      StringJoiner excludeMe = new StringJoiner(",\n");

      // Examine the length of each sorted string element compared to the wrap length, creating sets accordingly
      for (String excludedTag : sortedExcludedTags)
      {
         if (lineJoiner.length() + excludedTag.length() + delimLength > wrapLength)
         {
            excludeMe.add(lineJoiner.toString());
            lineJoiner = new StringJoiner(EXCLUDED_TAG_DELIMITER);
         }
         lineJoiner.add(excludedTag);
      }

      // Add the last set
      excludeMe.add(lineJoiner.toString());

      // Replace the previous exclusion property configurations on the dictionary
      setNeqlizeExcludedTags(excludeMe.toString());
   }

   @Override
   public BTagDictionary getStandardDictionary()
   {
      return new Haystack4Importer((BOrd)importDictionary.getParameterDefault()).doImport();
   }


   private static final String TAG_GROUP_RELATION_STR = BNiagaraTagDictionary.TAG_GROUP_RELATION.toString();
   private static final String DEFAULT_EXCLUDE_TAGS = "h4:area, h4:coolingCapacity,\n" +
      "h4:cur, h4:curErr, h4:curStatus, h4:curVal,\n" +
      "h4:dis, h4:ductArea, h4:enum,\n" +
      "h4:floorNum, h4:geo*, h4:his,\n" +
      "h4:hisErr, h4:hisMode, h4:hisStatus,\n" +
      "h4:hisTotalized, h4:hvacMode,\n" +
      "h4:kind, h4:maxVal, h4:minVal,\n" +
      "h4:primaryFunction, h4:tz,\n" +
      "h4:unit, h4:writable,\n" +
      "h4:writeErr, h4:writeLevel,\n" +
      "h4:writeStatus, h4:writeVal,\n" +
      "h4:yearBuilt";
   private static final String EXCLUDED_TAG_DELIMITER = ", ";
}
