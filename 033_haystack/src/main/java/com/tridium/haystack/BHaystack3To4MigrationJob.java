/*
 * Migrates Haystack 3 tags, tag-group relations and relations on every station component to a
 * Haystack 4 tag dictionary, driven by a five-column CSV mapping file. A run first parses the
 * whole file into four lookup maps keyed by Haystack 3 name, checking every named Haystack 4 tag
 * and tag group against the dictionary, so configuration errors stop the job before any component
 * changes. It then walks all components, pointing shared fields at the current component, its tags
 * and its relations, and calls the direct-tag, tag-group and relation phases in that order. Each
 * phase only adds Haystack 4 entries that are absent, never removes Haystack 3 ones, and logs
 * per-component lists of what was added or skipped. Submission and execution both require a super
 * user, and only one such job may be alive at a time.
 */
package com.tridium.haystack;

import com.tridium.driver.file.util.CsvParser;
import com.tridium.sys.service.ServiceManager;
import com.tridium.sys.tag.ComponentRelations;
import com.tridium.sys.tag.ComponentTags;
import com.tridium.tagdictionary.BNiagaraTagDictionary;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.data.BIDataValue;
import javax.baja.file.BIFile;
import javax.baja.file.types.text.BCsvFile;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BMarker;
import javax.baja.sys.BRelation;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.Relations;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.user.BUser;

/**
 * This simple job is used for migrating Haystack 3 tags, tag groups and relations on station components
 * to Haystack 4.
 */
@NiagaraType
public class BHaystack3To4MigrationJob
  extends BSimpleJob
{
  ///////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.haystack.BHaystack3To4MigrationJob(2626403935)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHaystack3To4MigrationJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BHaystack3To4MigrationJob()
  {
    // Without params the namespace and dictionary stay null, while run and the parsing code rely
    // on both being set.
    configFileOrd = BOrd.NULL;
    h3Namespace = null;
    h4Dict = null;
  }

  /**
   * h4Dict is both the namespace for every added tag and relation and the base object the config
   * file ord is resolved against.
   */
  public BHaystack3To4MigrationJob(BHaystack3To4MigrationParams params, BHaystack4TagDictionary h4Dict)
  {
    this.configFileOrd = params.getMigrationFilePath();
    this.h3Namespace = params.getHaystack3Namespace();
    this.h4Dict = h4Dict;
  }

  @Override
  public BOrd submit(Context cx)
  {
    // Checked before touching existing jobs, so a non-super user neither disposes old jobs nor
    // starts a new one.
    checkIsSuperUser(cx);
    BComponent jobService = BJobService.getService();
    BJob[] jobs = (BJob[]) jobService.getChildren(BHaystack3To4MigrationJob.class);
    if (jobs.length > 0)
    {
      // Jobs at or below this index exceed the per-type maximum count and get disposed.
      int disposeIndex = jobs.length - ServiceManager.jobMaxCountPerType;

      // Iterate backwards from the last job
      for (int i = jobs.length - 1; i >= 0; --i)
      {
        BJob job = jobs[i];
        // A job of this type that is still running blocks the new submission with an error.
        if (job.isAlive())
          throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.jobAlreadyRunning");

        // Dispose jobs beyond the maximum count
        if (i <= disposeIndex)
          job.dispose();
      }
    }

    return super.submit(cx);
  }

  ///////////////////////////////////////////////////////////////
  // Run
  ///////////////////////////////////////////////////////////////

  public void run(Context cx) throws Exception
  {
    // The context given to run is checked as well, so execution with a non-super-user context
    // fails before the config file is read.
    checkIsSuperUser(cx);

    log().start("haystack", "haystack3MigrationJob.startJob", new String[]{ configFileOrd.toString() });

    // The whole mapping file is parsed and validated before any component is visited, so a bad row
    // aborts the job with no component changed.
    processConfigFile();

    // Holds only the most recent per-component failure; earlier ones are logged but not rethrown.
    Exception lastFailure = null;

    Iterator<BComponent> components = Sys.getStation().getComponentSpace().iterateAllComponents();
    while (components.hasNext())
    {
      // These three fields are the shared state read by every migrate method and handler below, so
      // they must be set before the phases run.
      component = components.next();
      componentTags = new ComponentTags(component);
      componentRelations = new ComponentRelations(component);

      try
      {
        // Phases run in this order for each component; an exception in one skips the remaining
        // phases for that component only, and the loop moves on.
        migrateDirectTags();
        migrateTagGroups();
        migrateDirectRelations();
      }
      catch (Exception e)
      {
        lastFailure = e;
        log().failed("haystack", "haystack3MigrationJob.componentFailed", component.getSlotPath().toString(), e);
      }
    }

    log().message("haystack", "haystack3MigrationJob.endJob");

    // Rethrowing after the loop lets every component be attempted while still ending the job as
    // failed when any one failed; the end message is logged in both cases.
    if (lastFailure != null)
      throw lastFailure;

    log().endSuccess();
  }

  /**
   * Only superUsers can execute the migration.
   */
  private static void checkIsSuperUser(Context cx)
  {
    // A null context or a context without a user is rejected the same way as a non-super user.
    BUser user = (cx != null) ? cx.getUser() : null;
    if (user != null && user.getPermissions().isSuperUser())
      return;
    throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.mustBeSuperUser");
  }

  ///////////////////////////////////////////////////////////////
  // Process Config File
  ///////////////////////////////////////////////////////////////

  private void processConfigFile()
  {
    BIFile configFile = resolveConfigFile();

    // Counts CSV rows from 1, the header row; the value appears in every configuration error,
    // including those thrown while handlers parse a row.
    configLineNum = 1;

    try (BufferedReader reader = new BufferedReader(new InputStreamReader(configFile.getInputStream())))
    {
      CsvParser parser = new CsvParser(reader);
      String[] row;
      while ((row = parser.readLine()) != null)
      {
        if (configLineNum == 1)
          checkHeader(row);
        else
          processRow(row); // Throws a RuntimeException for invalid configuration
        ++configLineNum;
      }
    }
    catch (LocalizableRuntimeException e)
    {
      // Validation errors that are already localized pass through unchanged so their specific
      // message is kept; any other failure is wrapped with the current row number.
      throw e;
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.parsingError",
        new Object[]{ configLineNum, configFileOrd }, e);
    }
  }

  private BIFile resolveConfigFile()
  {
    BIFile configFile;
    try
    {
      // Any resolution failure, including a failed cast to BIFile, is reported as an unresolved
      // config file.
      configFile = (BIFile) configFileOrd.resolve(h4Dict).get();
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.unresolved", new Object[]{ configFileOrd }, e);
    }
    // A null result or a file of another type is rejected, since instanceof is false for both;
    // only CSV files are accepted.
    if (!(configFile instanceof BCsvFile))
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.notCsv", new Object[]{ configFileOrd });

    return configFile;
  }

  private void checkHeader(String[] headerRow)
  {
    // The header must read exactly h3Name,h3Type,h3Query,h4Names,h4Type, case-sensitive and
    // untrimmed, in the order given by the column constants at the end.
    if (headerRow.length != 5 ||
      !headerRow[H3_NAME ].equals("h3Name") ||
      !headerRow[H3_TYPE ].equals("h3Type") ||
      !headerRow[H3_QUERY].equals("h3Query") ||
      !headerRow[H4_NAMES].equals("h4Names") ||
      !headerRow[H4_TYPE ].equals("h4Type"))
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidHeader",
        new Object[]{ configFileOrd, String.join(",", headerRow) });
  }

  /**
   * Turns one data row into an entry stored under its trimmed Haystack 3 name; a later row with
   * the same name and kind replaces the earlier one. For example the row foo,tag,,bar baz,tag has
   * no query, so a TagHandler is stored under foo that adds bar and baz on every component.
   */
  private void processRow(String[] row)
  {
    if (row.length != 5)
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidRowLength",
        new Object[]{ configLineNum, configFileOrd, String.join(",", row) });

    String h3Name = row[H3_NAME].trim();
    String h4Names = row[H4_NAMES].trim();
    if (h3Name.isEmpty() || h4Names.isEmpty())
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidNameValue",
        new Object[]{ configLineNum, configFileOrd, String.join(",", row) });

    // Only the name and h4Names cells must be non-empty; an empty query means the mapping applies
    // to every component.
    String h3Type = row[H3_TYPE].trim();
    String h3Query = row[H3_QUERY].trim();
    String h4Type = row[H4_TYPE].trim();

    // The h3Type and h4Type pair picks the target map: tag to tag, tag to tagGroup, tagGroup
    // (whose h4Type cell is not consulted) and relation to relation; any other pair is an error.
    if (h3Type.equals("tag"))
    {
      if (h4Type.equals("tag"))
        tagToTagMap.put(h3Name, new TagHandler().parse(h3Query, h4Names));
      else if (h4Type.equals("tagGroup"))
        tagToTagGroupMap.put(h3Name, new TagGroupHandler().parse(h4Names));
      else
        throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidH4Type",
          new Object[]{ h4Type, h3Type, configLineNum, configFileOrd, String.join(",", row) });
    }
    else if (h3Type.equals("tagGroup"))
      tagGroupMap.put(h3Name, new TagGroupHandler().parse(h4Names));
    else if (h3Type.equals("relation"))
    {
      if (h4Type.equals("relation"))
      {
        relationMap.put(h3Name, h4Names);
        // A relation row also registers a tag mapping under the same name, so a Haystack 3 tag
        // with that name is converted through the same h4Names, which therefore must exist as
        // Haystack 4 tag definitions unless the cell is {removed}.
        tagToTagMap.put(h3Name, new TagHandler().parse(h3Query, h4Names));
      }
      else
        throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidH4Type",
          new Object[]{ h4Type, h3Type, configLineNum, configFileOrd, String.join(",", row) });
    }
    else
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.invalidH3Type",
        new Object[]{ h3Type, configLineNum, configFileOrd, String.join(",", row) });
  }

  ///////////////////////////////////////////////////////////////
  // Migrate Direct Tags
  ///////////////////////////////////////////////////////////////

  private void migrateDirectTags()
  {
    // The result lists are fields reused across components, so they are cleared before each
    // component's direct tags are processed.
    addedTagIds.clear();
    notAddedTagIds.clear();

    for (Tag tag : componentTags.getAll())
    {
      // Only tags from the configured Haystack 3 namespace are migrated; tags from other
      // dictionaries are left alone.
      if (tag.getId().getDictionary().equals(h3Namespace))
        addH4TagForH3Tag(tag.getId().getName(), tag.getValue());
    }

    // Logs only when something was added or skipped, listing the ids against the current
    // component's slot path.
    if (!addedTagIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.tagsAdded",
        new String[]{ component.getSlotPath().toString(), addedTagIds.toString() });
    if (!notAddedTagIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.tagsNotAdded",
        new String[]{ component.getSlotPath().toString(), notAddedTagIds.toString() });
  }

  /**
   * Resolution order: an explicit tag mapping wins, then a tag-to-tagGroup mapping, and otherwise
   * a Haystack 4 tag with the same name and value is added. A name present in both tag maps is
   * therefore handled only as a tag.
   */
  private void addH4TagForH3Tag(String h3Name, BIDataValue h3Value)
  {
    TagHandler tagHandler = tagToTagMap.get(h3Name);
    if (tagHandler != null)
    {
      tagHandler.handleTag(h3Name, h3Value);
      return;
    }

    TagGroupHandler tagGroupHandler = tagToTagGroupMap.get(h3Name);
    if (tagGroupHandler != null)
    {
      // A null group means the row named {removed}, so nothing is added and the Haystack 3 tag is
      // reported as not added.
      if (tagGroupHandler.h4TagGroup == null)
        notAddedTagIds.add(Id.newId(h3Namespace, h3Name));
      else
        tagGroupHandler.addTagGroup();
      return;
    }

    // An unmapped tag keeps its name and value, e.g. a Haystack 3 tag x with value 5 becomes the
    // Haystack 4 tag x with value 5, unless the component already has that tag.
    addH4Tag(h3Name, h3Value, addedTagIds);
  }

  private void addH4Tag(String tagName, BIDataValue tagValue, List<Id> tagIdList)
  {
    // An existing Haystack 4 tag with this id is never overwritten, so a rerun adds nothing new;
    // only newly set ids are recorded in the given list.
    Id id = Id.newId(h4Dict.getNamespace(), tagName);
    if (!componentTags.contains(id))
    {
      componentTags.set(new Tag(id, tagValue));
      tagIdList.add(id);
    }
  }

  ///////////////////////////////////////////////////////////////
  // Migrate Tag Groups
  ///////////////////////////////////////////////////////////////

  private void migrateTagGroups()
  {
    addedTagGroupIds.clear();
    addedTagGroupTagIds.clear();
    notAddedTagGroupIds.clear();

    // 2 selects outbound relations
    for (Relation relation : componentRelations.getAll(BNiagaraTagDictionary.TAG_GROUP_RELATION, 2))
    {
      Entity endpoint = relation.getEndpoint();
      // Only tag-group endpoints are considered, and below, groups from namespaces other than the
      // Haystack 3 one are skipped.
      if (!(endpoint instanceof TagGroupInfo))
        continue;

      TagGroupInfo tagGroup = (TagGroupInfo) endpoint;
      Id tagGroupId = tagGroup.getGroupId();
      if (!tagGroupId.getDictionary().equals(h3Namespace))
        continue;

      TagGroupHandler handler = tagGroupMap.get(tagGroupId.getName());
      if (handler != null)
      {
        // For a {removed} mapping the group's member tags are migrated one by one through the tag
        // maps, and the group itself is reported as not added.
        if (handler.h4TagGroup == null)
        {
          addTags(tagGroup.getTags());
          notAddedTagGroupIds.add(tagGroupId);
        }
        else
          handler.addTagGroup();
      }
      else
        addEquivalentH4TagGroup(tagGroup);
    }

    if (!addedTagGroupIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.tagGroupsAdded",
        new String[]{ component.getSlotPath().toString(), addedTagGroupIds.toString() });
    if (!addedTagGroupTagIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.tagGroupsTagsAdded",
        new String[]{ component.getSlotPath().toString(), addedTagGroupTagIds.toString() });
    if (!notAddedTagGroupIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.tagGroupsNotAdded",
        new String[]{ component.getSlotPath().toString(), notAddedTagGroupIds.toString() });
  }

  private void addTags(Iterator<TagInfo> tags)
  {
    while (tags.hasNext())
    {
      TagInfo tag = tags.next();
      addH4TagForH3Tag(tag.getName(), tag.getDefaultValue());
    }
  }

  /**
   * Links the component to the first Haystack 4 tag group, in the child order of the dictionary's
   * group definitions, whose tags match the Haystack 3 group's tags exactly or match them plus a
   * point marker. Without a match the member tags are migrated individually and the group is
   * reported as not added.
   */
  private void addEquivalentH4TagGroup(TagGroupInfo h3TagGroup)
  {
    Collection<TagInfo> h3Tags = getTags(h3TagGroup);
    Collection<TagInfo> h3TagsPlusPoint = new ArrayList<>(h3Tags);
    h3TagsPlusPoint.add(POINT_TAG_INFO);

    for (BTagGroupInfo h4TagGroup : h4Dict.getTagGroupDefinitions().getChildren(BTagGroupInfo.class))
    {
      Collection<TagInfo> h4Tags = getTags(h4TagGroup);
      if (isEquivalent(h3Tags, h4Tags) || isEquivalent(h3TagsPlusPoint, h4Tags))
      {
        addH4TagGroup(h4TagGroup);
        return;
      }
    }

    addTags(h3Tags.iterator());
    notAddedTagGroupIds.add(h3TagGroup.getGroupId());
  }

  private static Collection<TagInfo> getTags(TagGroupInfo tagGroup)
  {
    Collection<TagInfo> tags = new ArrayList<>();
    Iterator<TagInfo> iterator = tagGroup.getTags();
    while (iterator.hasNext())
      tags.add(iterator.next());
    return tags;
  }

  /**
   * Two lists match when they have the same size and every Haystack 3 tag has a Haystack 4 tag
   * with the same name and an equal default value; dictionaries are not compared. For example
   * Haystack 3 markers x and y fail against a group of x, y and point on size alone, but the list
   * with POINT_TAG_INFO added matches.
   */
  private static boolean isEquivalent(Collection<TagInfo> h3Tags, Collection<TagInfo> h4Tags)
  {
    if (h3Tags.size() != h4Tags.size())
      return false;

    for (TagInfo h3Tag : h3Tags)
    {
      boolean found = false;
      for (TagInfo h4Tag : h4Tags)
      {
        if (h4Tag.getName().equals(h3Tag.getName()) && h4Tag.getDefaultValue().equals(h3Tag.getDefaultValue()))
          found = true;
      }
      if (!found)
        return false;
    }

    return true;
  }

  private void addH4TagGroup(BTagGroupInfo tagGroup)
  {
    // Skips the group when an outbound tag-group relation to it already exists, so a group already
    // linked, directly or earlier in this run, is added once.
    if (!componentRelations.get(BNiagaraTagDictionary.TAG_GROUP_RELATION, tagGroup, 2).isPresent())
    {
      BRelation relation = new BRelation(BNiagaraTagDictionary.TAG_GROUP_RELATION, tagGroup.getSlotPathOrd());
      // The relation is stored as a dynamic slot whose unique name is generated from the r prefix,
      // then activated; the group id is logged only when a new relation was created.
      component.add("r?", relation, 1);
      relation.activateRelation();

      addedTagGroupIds.add(tagGroup.getGroupId());
    }
  }

  ///////////////////////////////////////////////////////////////
  // Migrate Direct Relations
  ///////////////////////////////////////////////////////////////

  private void migrateDirectRelations()
  {
    addedRelations.clear();
    notAddedRelationIds.clear();

    for (Relation relation : componentRelations.getAll())
    {
      // Only outbound relations are migrated here; inbound ones are skipped.
      if (relation.isInbound())
        continue;

      Id id = relation.getId();
      if (id.getDictionary().equals(h3Namespace))
      {
        // An unmapped relation keeps its name in the Haystack 4 namespace, and a mapping to
        // {removed} drops it and records the id; the set lists that id once even if several
        // relations share it.
        String h4Name = relationMap.get(id.getName());
        if (h4Name == null)
          h4Name = id.getName();

        if (!h4Name.equals("{removed}"))
          addH4Relation(h4Name, relation);
        else
          notAddedRelationIds.add(id);
      }
    }

    if (!addedRelations.isEmpty())
      log().message("haystack", "haystack3MigrationJob.relationsAdded",
        new String[]{ component.getSlotPath().toString(), String.join("; ", addedRelations) });
    if (!notAddedRelationIds.isEmpty())
      log().message("haystack", "haystack3MigrationJob.relationsNotAdded",
        new String[]{ component.getSlotPath().toString(), notAddedRelationIds.toString() });
  }

  private void addH4Relation(String h4Name, Relation h3Relation)
  {
    Id h4Id = Id.newId(h4Dict.getNamespace(), h4Name);
    // The endpoint is cast to BComponent; the new relation points at its handle ord rather than a
    // slot path, and an existing Haystack 4 relation with the same id to the same endpoint is left
    // as is.
    BComponent endpoint = (BComponent) h3Relation.getEndpoint();
    if (componentRelations.get(h4Id, endpoint, 2).isPresent())
      return;

    BRelation h4Relation = new BRelation(h4Id, endpoint.getHandleOrd());
    componentRelations.add(h4Relation);

    h4Relation.activateRelation();

    // Recorded as the id, an arrow and the quoted slot path, later joined with semicolons in the
    // log message.
    addedRelations.add(h4Id + " -> \"" + endpoint.getSlotPath() + '"');
  }

  ///////////////////////////////////////////////////////////////
  // TagHandler
  ///////////////////////////////////////////////////////////////

  private class TagHandler
  {
    /**
     * Null when the row has no query, which makes getTagActions always pick actionsIfFalse.
     */
    private Predicate<Entity> entityTester;
    private TagAction[] actionsIfTrue;
    private TagAction[] actionsIfFalse;

    /**
     * For a query row h4Names is split on the bar into names used when the query matches and names
     * used when it does not: a b|c gives a and b on a match and c otherwise, while a| yields one
     * group because Java drops trailing empty strings, so nothing is added on a miss. Without a
     * query every name goes to the false list, which is then always used.
     */
    public TagHandler parse(String h3Query, String h4Names) // Parse query
    {
      // Queries are written with "hs:"; rewrite them to the actual h3Namespace,
      // which is not required to be "hs".
      if (!h3Query.isEmpty())
      {
        if (!h3Namespace.equals("hs"))
          h3Query = QUERY_NAMESPACE_REPLACEMENT.matcher(h3Query).replaceAll(Matcher.quoteReplacement(h3Namespace + ':'));

        try
        {
          // Compiled once per row; the resulting predicate is tested against each component during
          // migration.
          entityTester = NeqlEntityEvaluator.makePredicate(h3Query);
        }
        catch (Exception e)
        {
          throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.neqlParseFail",
            new Object[]{ h3Query, configLineNum, configFileOrd });
        }

        String[] namesIfTrue;
        String[] namesIfFalse;

        // Process h4Names differently depending on if query is present or not
        String[] nameGroups = h4Names.split("\\|"); // Names if true, names if false
        switch (nameGroups.length)
        {
          case 1:
            namesIfTrue = nameGroups[0].trim().split(" ");
            namesIfFalse = EMPTY_STRING_ARRAY;
          break;

          case 2:
            namesIfTrue = nameGroups[0].trim().split(" ");
            namesIfFalse = nameGroups[1].trim().split(" ");
          break;

          default:
            throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.h4NameUnexpectedLength",
              new Object[]{ configLineNum, configFileOrd, h4Names });
        }

        actionsIfTrue = parseActions(namesIfTrue);
        actionsIfFalse = parseActions(namesIfFalse);
      }
      else // No query - all names are used as names if false
      {
        String[] namesIfTrue = EMPTY_STRING_ARRAY;
        String[] namesIfFalse = h4Names.split(" ");
        actionsIfTrue = parseActions(namesIfTrue);
        actionsIfFalse = parseActions(namesIfFalse);
      }

      return this;
    }

    private TagAction[] parseActions(String[] names)
    {
      if (names.length == 0)
        return EMPTY_ACTION_ARRAY;

      TagAction[] tagActions = new TagAction[names.length];

      for (int i = 0; i < names.length; ++i)
      {
        String name = names[i].trim();
        // {removed} anywhere in the list returns the shared sentinel array at once, discarding any
        // other names in the same group.
        if (name.equals("{removed}"))
          return tagRemovedArray;
        else if (name.contains("="))
          tagActions[i] = makeValueTagAction(name.split("="));
        else
          tagActions[i] = makeCopyValueTagAction(name);
      }

      return tagActions;
    }

    private TagAction[] getTagActions()
    {
      // The query is evaluated against the current component field, so this is meaningful only
      // while a component is being migrated.
      return (entityTester != null && entityTester.test(component)) ? actionsIfTrue : actionsIfFalse;
    }

    public void handleTag(String h3Name, BIDataValue h3Value)
    {
      for (TagAction tagAction : getTagActions())
      {
        // The sentinel is compared by identity; its empty name is never written as a tag.
        if (tagAction == tagRemoved)
        {
          notAddedTagIds.add(Id.newId(h3Namespace, h3Name));
          break;
        }

        tagAction.addH4Tag(h3Value, addedTagIds);
      }
    }
  }

  /**
   * Literal pattern so the text is matched as plain characters, and the replacement is quoted so a
   * namespace containing $ or a backslash is inserted verbatim.
   */
  private static final Pattern QUERY_NAMESPACE_REPLACEMENT = Pattern.compile("hs:", Pattern.LITERAL);
  private static final String[] EMPTY_STRING_ARRAY = new String[0];

  ///////////////////////////////////////////////////////////////
  // TagAction
  ///////////////////////////////////////////////////////////////

  // Null h4Value means use value from h3 tag instead of this static value
  private class TagAction
  {
    public final String h4Name;
    public final BIDataValue h4Value;

    private TagAction(String h4Name, BIDataValue h4Value)
    {
      this.h4Name = h4Name;
      this.h4Value = h4Value;
    }

    public void addH4Tag(BIDataValue h3Value, List<Id> tagIdList)
    {
      // A fixed value takes precedence; only copy actions use the Haystack 3 value passed in.
      BHaystack3To4MigrationJob.this.addH4Tag(h4Name, (h4Value != null) ? h4Value : h3Value, tagIdList);
    }
  }

  private TagAction makeCopyValueTagAction(String tagName)
  {
    getTagInfo(tagName); // Check that tag exists

    return new TagAction(tagName, null); // null means to use value of corresponding h3 tag
  }

  private TagAction makeMarkerTagAction(String tagName)
  {
    // Used only for a tag group's extra tag written without a value, which must be a marker since
    // there is no Haystack 3 value to copy.
    BTagInfo tagInfo = getTagInfo(tagName); // Check that tag exists, and is a marker
    if (!tagInfo.getDefaultValue().equals(BMarker.MARKER))
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.valueDecodingError",
        new Object[] { "null", tagName, configLineNum, configFileOrd });

    return new TagAction(tagName, BMarker.MARKER);
  }

  private TagAction makeValueTagAction(String[] tagNameValue)
  {
    // Exactly one equals sign is allowed: a=b=c splits into three parts and a= into one, since
    // Java drops the trailing empty string, and both are rejected.
    if (tagNameValue.length != 2)
    {
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.emptyNameOrValue",
        new Object[]{ configLineNum, configFileOrd });
    }

    String tagName = tagNameValue[0].trim();
    String tagValue = tagNameValue[1].trim();
    if (tagName.isEmpty() || tagValue.isEmpty())
    {
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.emptyNameOrValue",
        new Object[]{ configLineNum, configFileOrd });
    }

    BTagInfo tagInfo = getTagInfo(tagName);

    BIDataValue mappedValue;
    try
    {
      BIDataValue defaultValue = tagInfo.getDefaultValue();
      // A dynamic enum value is looked up by tag in the range of the definition's default and
      // rebuilt with that same range; any failure in lookup or decoding is reported as a decoding
      // error for this row.
      if (defaultValue instanceof BDynamicEnum)
      {
        BEnumRange range = ((BDynamicEnum) defaultValue).getRange();
        int ordinal = range.tagToOrdinal(tagValue);
        mappedValue = BDynamicEnum.make(ordinal, range);
      }
      else
      {
        // Decode the value using the type of the tag's default value
        mappedValue = (BIDataValue) defaultValue.decodeFromString(tagValue);
      }
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.valueDecodingError",
        new Object[] { tagValue, tagName, configLineNum, configFileOrd }, e);
    }

    return new TagAction(tagName, mappedValue);
  }

  private BTagInfo getTagInfo(String tagName)
  {
    // Looked up by plain name in the Haystack 4 dictionary's tag definitions; a missing definition
    // is a configuration error reported with the current row.
    BTagInfo tagInfo = (BTagInfo) h4Dict.getTagDefinitions().get(tagName);
    if (tagInfo == null)
      throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.tagMissing",
        new Object[] { tagName, configLineNum, configFileOrd });
    return tagInfo;
  }

  ///////////////////////////////////////////////////////////////
  // TagGroupHandler
  ///////////////////////////////////////////////////////////////

  private class TagGroupHandler
  {
    /**
     * Null when the mapping is {removed}; callers check this before calling addTagGroup.
     */
    public BTagGroupInfo h4TagGroup;
    public TagAction additionalTag; // Optional extra tag added along with the tag group

    public TagGroupHandler parse(String h4Names)
    {
      // Compared against the whole cell, already trimmed by processRow. For example grp x=5 gives
      // group grp plus tag x with the decoded value 5, grp x adds marker x, and a third name is
      // rejected.
      if (!h4Names.equals("{removed}"))
      {
        String[] names = h4Names.split(" ");

        h4TagGroup = (BTagGroupInfo) h4Dict.getTagGroupDefinitions().get(names[0]);
        if (h4TagGroup == null)
        {
          throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.tagGroupMissing",
            new Object[] { h4Names, configLineNum, configFileOrd });
        }

        if (names.length == 2)
        {
          String additionalTag = names[1];
          this.additionalTag = additionalTag.contains("=") ? makeValueTagAction(additionalTag.split("=")) : makeMarkerTagAction(additionalTag);
        }
        else if (names.length > 2)
        {
          throw new LocalizableRuntimeException("haystack", "haystack3MigrationJob.configFile.tagGroupTooManyNames",
            new Object[] { configLineNum, configFileOrd, h4Names });
        }
      }

      return this;
    }

    /**
     * The extra tag is added even when the group relation already existed, still only if absent;
     * passing null as the Haystack 3 value works because both ways of making additionalTag store a
     * non-null value.
     */
    public void addTagGroup()
    {
      addH4TagGroup(h4TagGroup);
      if (additionalTag != null)
        additionalTag.addH4Tag(null, addedTagGroupTagIds);
    }
  }

  private final String h3Namespace; // Null when created with the default constructor
  private final BHaystack4TagDictionary h4Dict; // Null when created with the default constructor
  private final BOrd configFileOrd;
  private int configLineNum;

  /**
   * Filled by processConfigFile and keyed by trimmed Haystack 3 name: tag to tag handlers, tag to
   * tag group handlers, tag group handlers, and relation renames.
   */
  private final Map<String, TagHandler> tagToTagMap = new HashMap<>();
  private final Map<String, TagGroupHandler> tagToTagGroupMap = new HashMap<>();
  private final Map<String, TagGroupHandler> tagGroupMap = new HashMap<>();
  private final Map<String, String> relationMap = new HashMap<>();

  /**
   * Current component and its tag and relation views, replaced for each component in run and read
   * by all migrate methods and handlers.
   */
  private BComponent component;
  private Tags componentTags;
  private Relations componentRelations;

  /**
   * Per-phase result lists, cleared at the start of each phase and used only to build log
   * messages.
   */
  private final List<Id> addedTagIds = new ArrayList<>();
  private final List<Id> notAddedTagIds = new ArrayList<>();

  private final List<Id> addedTagGroupIds = new ArrayList<>();
  private final List<Id> addedTagGroupTagIds = new ArrayList<>();
  private final List<Id> notAddedTagGroupIds = new ArrayList<>();

  private final List<String> addedRelations = new ArrayList<>();
  private final Set<Id> notAddedRelationIds = new HashSet<>();

  // Used when there are no names to parse
  private static final TagAction[] EMPTY_ACTION_ARRAY = new TagAction[0];

  // Used for {removed} configuration
  private final TagAction tagRemoved = new TagAction("", null);
  /**
   * Shared result of parsing {removed}; handleTag recognises it by the identity of its only
   * element.
   */
  private final TagAction[] tagRemovedArray = new TagAction[] { tagRemoved };

  // Used to also match H4 tag groups that contain an additional point tag
  private static final TagInfo POINT_TAG_INFO = new TagInfo()
  {
    // Has no dictionary, so only its name and marker default take part in isEquivalent.
    public Optional<TagDictionary> getDictionary() { return Optional.empty(); }

    @Override
    public String getName() { return "point"; }

    @Override
    public BIDataValue getDefaultValue() { return BMarker.MARKER; }
  };

  ///////////////////////////////////////////////////////////////
  // Config file columns
  ///////////////////////////////////////////////////////////////

  private static final int H3_NAME = 0;
  /**
   * Cell positions within each CSV row, with H3_NAME first; checkHeader and processRow both
   * require exactly five cells in this order.
   */
  private static final int H3_TYPE = 1;
  private static final int H3_QUERY = 2;
  private static final int H4_NAMES = 3;
  private static final int H4_TYPE = 4;
}
