/*
 * Builds a smart tag dictionary from CSV text. importTags fills the dictionary's tag and relation
 * lists from a tags table. importEquip then builds tag groups whose tag columns are looked up in
 * those tag definitions, so tags must be imported first. Merge files read by importMergeCsv become
 * maps keyed by row name: a standard row whose name is in the map is replaced by the merge row, or
 * dropped when the merge row says "remove", and names left in the map are added afterwards. All
 * text comes through readLine, which skips lines starting with '#', while rows starting with "**"
 * are treated as comments.
 */
package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BAlways;
import com.tridium.tagdictionary.condition.BAnd;
import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BHasAncestor;
import com.tridium.tagdictionary.condition.BIsTypeCondition;
import com.tridium.tagdictionary.condition.BOr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.file.BIFile;
import javax.baja.file.types.text.BCsvFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.SortUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BMarker;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tagdictionary.BRelationInfo;
import javax.baja.tagdictionary.BRelationInfoList;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;
import javax.baja.tagdictionary.BTagRule;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.BTagRuleList;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

/**
 * Holds only static helpers; apart from the logger and lexicon, its one shared state is
 * tagTypeMap, which the static initializer fills once and every later use only reads.
 */
final class HsImportUtil
{
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  private HsImportUtil() {}  // static methods only
      
  /**
   * Copies sourceFile into importFile, keeping the first mtdLines lines as they are and prefixing
   * "## " to each later line that is neither empty nor a "**" comment.
   */
  static void makeImportFile(BIFile sourceFile, BIFile importFile, int mtdLines)
  {
    // Both streams are closed by try-with-resources even when a write fails; an IOException is
    // only logged, and whatever was already written stays in the import file.
    try( InputStream sourceIn = sourceFile.getInputStream(); 
         OutputStream importOut = importFile.getOutputStream())
    {
      // Lines starting with '#' are skipped inside readLine and do not count toward mtdLines; if
      // the source runs out first, readLine returns "" and nothing is written.
      for (int i=0; i<mtdLines; i++)
        importOut.write(readLine(sourceIn).getBytes());

      // Every reader in this class uses the same end test: stop once available() reports no bytes
      // left.
      while (sourceIn.available() > 0)
      {
        String line = readLine(sourceIn);
        // Blank lines and comments are copied as is, all other lines are commented out
        if ((line.isEmpty()) || line.startsWith("**"))
        {
          // readLine keeps each line's '\n', so writing the line as returned keeps the line breaks
          // without adding any.
          importOut.write(line.getBytes());
        }
        else
        {
          // The "## " prefix makes the line start with '#', which is the kind of line readLine
          // skips.
          importOut.write("## ".getBytes());
          importOut.write(line.getBytes());
        }
      }
      importOut.flush();
      
    }
    catch (IOException e)
    {
      LOGGER.log(Level.WARNING, "Error making import file", e);
    }

  }
 
////////////////////////////////////////////////////////////////
// Tag import operations
////////////////////////////////////////////////////////////////

  static void importEquip(BHsTagDictionary db, BCsvFile equipCsv, Map<String,String[]> equipMergeMap)
  {
    // Entries of equipMergeMap are removed as standard rows match them, so afterwards the map
    // holds only names absent from equipCsv. Any exception stops the rest of the import and is
    // logged, and groups added before it stay in db.
    try( InputStream in = equipCsv.getInputStream() )
    {
      
      // Read and ignore the first two lines
      readLine(in);
      // Two header lines are dropped; '#' lines before them are skipped by readLine and are not
      // counted among the two.
      readLine(in);

      while (in.available() > 0)
      {
        String line = readLine(in).trim();
        // Skip comments
        if ((line.isEmpty() || line.startsWith("**")))
          continue;

        String[] elems = TextUtil.splitAndTrim(line, ',');
        // A row must reach column 6, the tags column, before any of the column indexes below is
        // read.
        if (elems.length < 7)
        {
           LOGGER.warning("equip line skipped because it is less than 7 elements: " + line);
           continue;
        }
                
        // Skip lines made only of empty columns
        if(areAllElemsEmpty(elems))
        {
          continue;
        }
        
        String groupName = elems[INDX_E_NAME];
        // If not even a group name, then we are done
        if (groupName.isEmpty())
        {
          LOGGER.warning("equip line skipped because its name column is empty: " + line);        
          continue;
        }
                
        // The merge entry is removed even when it is not used, so the leftover loop cannot apply
        // it again. A merge row that is too short leaves the standard row in force, "remove" in
        // column 1 drops the group, and any other merge row replaces the standard row completely.
        if (equipMergeMap.containsKey(groupName))
        {
          String[] mergeElems = equipMergeMap.remove(groupName);
          if (mergeElems.length < 2)
          {
            LOGGER.warning("merge equip.csv line skipped because it has less than 2 elements: " + Arrays.toString(mergeElems));
          }
          else if ("remove".equalsIgnoreCase(mergeElems[INDX_E_REMOVE]))
          {
            if (LOGGER.isLoggable(Level.INFO))
              LOGGER.info("equip " + groupName + " removed by merged equip.csv");
            continue;
          }
          else if (mergeElems.length < 7)
          {
            LOGGER.warning("merge equip.csv line skipped because it is less than 7 elements: " + Arrays.toString(mergeElems));
          }
          else
          {
            elems = mergeElems;
          }
        }
        processTagGroupLine(groupName, elems, db);
      }

      // now process any remaining merge
      for (Map.Entry<String, String[]> entry: equipMergeMap.entrySet())
      {
        // These entries name groups absent from equipCsv and are added as new groups; a "remove"
        // here has nothing to remove. The order follows HashMap iteration and is not fixed.
        String[] mergeElems = entry.getValue();
        if (mergeElems.length < 7)
        {
          LOGGER.warning("merge equip.csv line skipped because it is less than 7 elements: " + Arrays.toString(mergeElems));
        }
        else if ("remove".equalsIgnoreCase(mergeElems[INDX_E_REMOVE]))
        {
          LOGGER.warning("merge equip.csv line requests remove for tag group named " + entry.getKey() + " that does not exist in the standard set: " + Arrays.toString(mergeElems));
        }
        else
        {
          processTagGroupLine(entry.getKey(), mergeElems, db);
        }
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.WARNING, "Error while importing a equip tag groups from equip.csv file", e);
    }    
  }
  
  /**
   * The first group stored under a name wins: a later row with the same name is logged and
   * dropped. A row that addTagInfoForGroup cannot turn into a group is also dropped.
   */
  private static void processTagGroupLine(String groupName, String[] elems, BHsTagDictionary db)
  {
    BTagGroupInfo newGroup = addTagInfoForGroup(db, elems);
    if (newGroup == null)
    {
      LOGGER.warning("Importing equipment: invalid group on line: " + Arrays.toString(elems));
      return;
    }
    else
    {
      if (db.getTagGroupDefinitions().get(groupName) != null)
        LOGGER.warning("TagGroup with this name already exists: " + groupName);
      else
         db.getTagGroupDefinitions().add(groupName, newGroup, null);
    }
  }
  
  /**
   * Returns true both for an array with no elements and for one whose strings are all empty.
   */
  private static boolean areAllElemsEmpty(String[] elems)
  {
    for (String elem : elems)
    {
      if (!elem.isEmpty())
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Maps the name in column 0 to the row's columns. With hasVersion, the first line must start
   * with "version" and have a non-empty column 1; otherwise an empty map is returned. Three lines
   * are skipped with a version (version, headings, one more) and two without. A later row with the
   * same name replaces an earlier one. Rows are not length-checked here, because the importers
   * check them. After an exception, the rows read so far are returned.
   */
  static HashMap<String, String[]> importMergeCsv(BCsvFile file, boolean hasVersion)
  {
    HashMap<String, String[]> mergeTagsMap = new HashMap<>();
    String fileName = file.getFileName();
    try (InputStream mergeTagsIn = file.getInputStream())
    {

      // When hasVersion is false this first line is read only to be discarded.
      String versionLine = readLine(mergeTagsIn);
        
      if (hasVersion)
      {
        if (!versionLine.startsWith(VERSION_STR))
        {
          LOGGER.severe(LEX.get("tagImport.missingVersion"));
          return mergeTagsMap;
        }
        String[] elems = TextUtil.splitAndTrim(versionLine, ',');
        if ((elems.length >= NAME_AND_TYPE_MIN_LENGTH) && !elems[INDX_T_VERSION].isEmpty())
        {
          // For "version,3.0.1" the row becomes ["$$version","3.0.1"] and is stored under
          // "$$version", where getVersionFrom looks for it.
          elems[INDX_T_NAME] = MERGE_VERSION_STR;
          mergeTagsMap.put(elems[INDX_T_NAME], elems);
        }
        else
        {
          LOGGER.severe(LEX.get("tagImport.missingVersion"));
          return mergeTagsMap;
        }
        // skip the column headings
        readLine(mergeTagsIn);
      }
      
      // now ready to read all the tags
      
      readLine(mergeTagsIn); // skip the next line

      while (mergeTagsIn.available() > 0)
      {
        String line = readLine(mergeTagsIn).trim();
        // Skip comments
        if ((line.isEmpty() || line.startsWith("**")))
          continue;

        String[] elems = TextUtil.splitAndTrim(line, ',');
        
        if(areAllElemsEmpty(elems))
        {
          continue;
        }
        
        String tagName = elems[INDX_T_NAME];
        if (tagName.isEmpty())
        {
          // If not even a tag name, then we are done
          LOGGER.warning(fileName + " line skipped because its name column is empty: " + line);        
          continue;
        }
        mergeTagsMap.put(tagName, elems);   
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.WARNING, "Error while importing the merge tags for the haystack dictionary from: " + fileName, e);
    }
    return mergeTagsMap;
  }

  /**
   * Fills db's tag and relation lists from tagsFile, applying mergeTagsMap the same way
   * importEquip applies its map, and sets db's version from the first row.
   */
  static void importTags(BHsTagDictionary db, BCsvFile tagsFile, Map<String, String[]> mergeTagsMap)
  {
    String version;
    BTagInfoList tagInfoList = db.getTagDefinitions();
    BRelationInfoList relationInfoList = db.getRelationDefinitions();

    try (InputStream in = tagsFile.getInputStream())
    {
      
     String line = readLine(in);    
     // The first line must start with "version" (case-sensitive). Otherwise db is marked faulted
     // with a cause, nothing is imported, and the merge map is left untouched.
     if (!line.startsWith(VERSION_STR))
     {
       LOGGER.severe(LEX.get("missingVersion"));
       db.setStatus(BStatus.makeFault(db.getStatus(), true));
       db.setFaultCause(LEX.getText("importDictionary.missingVersion"));       
       return;
     }
     String[] elems = TextUtil.splitAndTrim(line, ',');
     // A null result leaves db's current version unchanged.
     version = getVersionFrom(elems, mergeTagsMap);
     if(version != null) 
       db.setVersion(version);
     // skip the column headings
     readLine(in);
     // skip the second line
     readLine(in);

      while (in.available() > 0)
      {
        line = readLine(in).trim();

        if (line.isEmpty())
        {
          continue;
        }
        
        // Process the line
        elems = TextUtil.splitAndTrim(line, ',');
        if (line.startsWith("**")) // Skip comments
        {
          continue;          
        }

        // Only the name and type (columns 0 and 1) are required; processTagLine checks the length
        // before it reads each optional column.
        if (elems.length < NAME_AND_TYPE_MIN_LENGTH)
        {
          LOGGER.warning("tag line skipped because it is less than 2 elements: " + line);
          continue;
        }
        // Skip lines made only of empty columns
        if(areAllElemsEmpty(elems))
        {
          continue;
        }
        String tagName = elems[INDX_T_NAME];
        // If not even a tag name, then we are done
        if (tagName.isEmpty())
        {
          LOGGER.warning("tag line skipped because its name column is empty: " + line);
          continue;          
        }
        
        // Unlike equip rows, "remove" is read from column 1, the type column. A merge row that is
        // too short leaves the standard row in force.
        if (mergeTagsMap.containsKey(tagName))
        {
          String[] mergeElems = mergeTagsMap.remove(tagName);
          if (mergeElems.length < NAME_AND_TYPE_MIN_LENGTH)
          {
            LOGGER.warning("merge tags.csv line skipped because it has less than 2 elements: " + Arrays.toString(mergeElems));
          }
          else if ("remove".equalsIgnoreCase(mergeElems[INDX_T_TYPE]))
          {
            if (LOGGER.isLoggable(Level.INFO))
              LOGGER.info("tag " + tagName + " removed by merged tags.csv");
            continue;
          }
          else
          {
            elems = mergeElems;
          }
        }
        processTagLine(elems, db, relationInfoList, tagInfoList);
      }

      // now process any remaining merge      
      for (Map.Entry<String, String[]> entry: mergeTagsMap.entrySet())
      {
        // Names left in the map are absent from tagsFile and are added as new tags or relations.
        String[] mergeElems = entry.getValue();
        if (mergeElems.length < NAME_AND_TYPE_MIN_LENGTH)
        {
          LOGGER.warning("merge tags.csv line skipped because it has less than 2 elements: " + Arrays.toString(mergeElems));
        }
        else if ("remove".equalsIgnoreCase(mergeElems[INDX_T_TYPE]))
        {
          LOGGER.warning("merge tags.csv line requests remove for tag named " + entry.getKey() + " that does not exist in the standard set: " + Arrays.toString(mergeElems));
        }
        else
        {
          processTagLine(mergeElems, db, relationInfoList, tagInfoList);
        }
      }

      // Sorting comes last so that merge-only entries, which were appended after the standard
      // ones, take their place in name order. If an exception stops the import, no sorting
      // happens.
      orderByName(tagInfoList);
      orderByName(relationInfoList);
    }
    catch (Exception e)
    {
      LOGGER.log(Level.WARNING, "Error while importing a haystack dictionary from tags.csv.", e);
    }

  }
  
  /**
   * Takes column 1 when column 0 equals "version", ignoring case. A merge version takes precedence
   * and gets the lexicon suffix, but only when this row matched. For tags "version,3.0" and merge
   * "3.0.1" the result is "3.0.1 " plus the suffix text. Removing the "$$version" entry keeps
   * importTags' leftover loop from treating it as a tag.
   */
  private static String getVersionFrom(String[] elems, Map<String, String[]> mergeTagsMap)
  {
    String version = null;
    if(elems.length > 1 && elems[0].equalsIgnoreCase(VERSION_STR))
    {
      if(!elems[1].isEmpty())
      {
        version = elems[1];
      }
      if (mergeTagsMap.containsKey(MERGE_VERSION_STR))
      {
        String[] mergeElems = mergeTagsMap.remove(MERGE_VERSION_STR);
        if ((mergeElems.length > 1) && !mergeElems[1].isEmpty()) 
        {
          version = mergeElems[1] + ' ' + LEX.getText("tagImport.versionSuffix");
        }
      }
    }
    return version;
  }
  
  /**
   * Column layout: 0 name, 1 type, 2 smart type, 3–6 implied-rule conditions, 7–10 validity
   * conditions, 11 units. The outer catch logs a failing row so the remaining rows are still
   * imported.
   */
  private static void processTagLine(String[] elems, BHsTagDictionary db, BRelationInfoList relationInfoList, BTagInfoList tagInfoList)
  {
    try
    {
      String type = elems[INDX_T_TYPE];
      String tagName = elems[INDX_T_NAME];
      // Every Ref row except "id" becomes a relation; "id" falls through and is built as a tag
      // from the "ref" entry of tagTypeMap.
      if (("Ref".equals(type)) && (!"id".equals(tagName)))
      {
        // It's a relation
        BRelationInfo newRelationInfo = new BRelationInfo();
        String smartTypeStr = (elems.length > INDX_T_SMART_TYPE) ? elems[INDX_T_SMART_TYPE] : null;
        boolean isSmartRelation = false;
        if ((smartTypeStr != null) && (!smartTypeStr.isEmpty()))
        {
          try
          {
            // If the type spec cannot be resolved or instantiated, or is not a BRelationInfo, the
            // exception occurs before the assignment, so the plain relation is kept and no implied
            // rule is made.
            newRelationInfo = (BRelationInfo)BTypeSpec.make(smartTypeStr).getResolvedType().getInstance();
            isSmartRelation = true;
          }
          catch (Exception e)
          {
            LOGGER.log(Level.WARNING, "Invalid smartTagType for: " + tagName, e);
          }
        }

        // The entry is read back from the list so that the rule below is built from the stored
        // relation.
        BRelationInfo addedRelInfo = (BRelationInfo)relationInfoList.get(relationInfoList.add(tagName, newRelationInfo));
        if (!isSmartRelation)
        {
          return;
        }
        BTagRuleCondition impliedRuleCondition = null;

        // Get implied validity
        // Handle case where some or all of the implied validity parameters may not be present
        if (elems.length > INDX_T_IMP_FILTER)
        {
          impliedRuleCondition = makeValidityRule(
             elems[INDX_T_IMP_HAS_TAGS], 
             elems[INDX_T_IMP_IS_TYPE], 
             elems[INDX_T_IMP_HAS_ANCESTORS], 
             elems[INDX_T_IMP_FILTER], 
             db.getNamespace()
            );
        } 
        
        // A smart relation always gets an implied rule: when columns 3–6 are missing or give no
        // condition, the rule's condition is BAlways.
        if (impliedRuleCondition != null)
        {
          addImpliedRule(db, addedRelInfo, impliedRuleCondition);
        }
        else
        {
          addImpliedRule(db, addedRelInfo, new BAlways());
        }
        
      } 
      else
      {
        // Not a relation
        BTagInfo newTag = createTagFromType(type);
        if (newTag == null)
        {
          LOGGER.warning("Type " + type + " not supported; skipping line: " + Arrays.toString(elems));
          return;
        }
        // Get the smart tag type
        String smartTypeStr = ((elems.length > INDX_T_SMART_TYPE)) ? elems[INDX_T_SMART_TYPE] : null;
     
        if ((smartTypeStr != null) && (!smartTypeStr.isEmpty()))
        {
          try
          {
            // A smart tag type replaces the simple tag built from the type column, so the default
            // value comes from the smart type. On failure the simple tag is kept, and the
            // exception itself is logged only at FINE.
            newTag = (BTagInfo)BTypeSpec.make(smartTypeStr).getResolvedType().getInstance();
          }
          catch (Exception e)
          {
            if (LOGGER.isLoggable(Level.FINE))
              LOGGER.log(Level.FINE, "Invalid smartTagType for: " + tagName, e);
            else if (LOGGER.isLoggable(Level.WARNING))
              LOGGER.warning("Invalid smartTagType for: " + tagName);
          }
        }

        // Validity needs the row to reach column 10; a shorter row keeps whatever validity newTag
        // already has.
        BTagRuleCondition tagValidityRule = null;
        // Handle case where some or all of the validity parameters may not be present
        if (elems.length > INDX_T_VR_FILTER)
        {
          tagValidityRule = makeValidityRule( 
             elems[INDX_T_VR_HAS_TAGS], 
             elems[INDX_T_VR_IS_TYPE], 
             elems[INDX_T_VR_HAS_ANCESTORS], 
             elems[INDX_T_VR_FILTER], 
             db.getNamespace()
             );
        }

        if (tagValidityRule != null)
        {
          newTag.setValidity(tagValidityRule);
        }

        // Read back from the list, as with relations, so that the implied rule and the facets go
        // to the stored tag.
        BTagInfo addedTag = (BTagInfo)tagInfoList.get(tagInfoList.add(tagName, newTag));
        BTagRuleCondition impliedRuleCondition = null;

        // Get implied validity
        // Handle case where some or all of the implied validity parameters may not be present
        if (elems.length > INDX_T_IMP_FILTER)
        {
          impliedRuleCondition = makeValidityRule(
             elems[INDX_T_IMP_HAS_TAGS], 
             elems[INDX_T_IMP_IS_TYPE], 
             elems[INDX_T_IMP_HAS_ANCESTORS], 
             elems[INDX_T_IMP_FILTER], 
             db.getNamespace()
            );
        } 
        
        // Unlike smart relations, tags get an implied rule only when columns 3–6 yield at least
        // one condition.
        if (impliedRuleCondition != null)
          addImpliedRule(db, addedTag, impliedRuleCondition);
        
        // A unit found by name is stored on the tag as numeric "defFacets" with 2 decimal places;
        // an unknown unit is logged at FINE and the tag is kept without facets.
        String units = (elems.length > INDX_T_UNITS) ? elems[INDX_T_UNITS] : null;                
        if ((units != null) && (!units.isEmpty()))
        {
          try
          {
            BUnit defUnit = UnitDatabase.getUnit(units);
            BFacets defFacets = BFacets.makeNumeric(defUnit, PRECISION_2);
            addedTag.add("defFacets", defFacets);
          }
          catch (UnitException ufe)
          {
            LOGGER.log(Level.FINE, "Unit " + units + " not found", ufe);
          }
        }
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.WARNING, "Error while importing a haystack dictionary from tags.csv.", e);
    }
    
  }
  
  /**
   * The lookup lowercases the type, so "Number" and "number" both map to BDouble; an unknown type
   * returns null and the row is skipped. For an abstract type, the first concrete type from the
   * registry is used.
   */
  private static BTagInfo createTagFromType(String type)
  {
    Type importType = tagTypeMap.get(type.toLowerCase());
    if (importType == null)
    {
      return null;
    }
    BIDataValue defaultValue;
    if (importType.isAbstract())
    {
      TypeInfo[] concreteTypes = Sys.getRegistry().getConcreteTypes(importType.getTypeInfo());
      defaultValue = (BIDataValue)concreteTypes[0];
    } else
    {
      defaultValue = (BIDataValue)importType.getInstance();
    }
    return new BSimpleTagInfo(defaultValue);
  }

 
  /**
   * Only dynamic properties are reordered. Names serve as sort keys and carry the parallel
   * property array with them, and an empty component returns early.
   */
  static void orderByName(BComponent comp)
  {    
    Property[] properties = comp.getDynamicPropertiesArray();
    if (properties.length <= 0)
      return;

    String[] keys = new String[properties.length];

    for (int i=0; i<properties.length; i++)
    {
      keys[i] = properties[i].getName();
    }
    SortUtil.sort(keys, properties, true );

    comp.reorder(properties);
    
  }

  
  /**
   * Rules are keyed by the tag's name, and an existing rule with that name is left unchanged, so
   * the first one added wins. The rule holds a copy, while the tag itself stays in the tag list.
   */
  private static void addImpliedRule(BSmartTagDictionary dict, BTagInfo tagInfo, BTagRuleCondition condition)
  {
    BTagRuleList ruleList = dict.getTagRules();
    if (ruleList.get(tagInfo.getName()) == null)
    {
      BTagRule impliedRule = new BTagRule();
      impliedRule.setCondition(condition);
      impliedRule.getTagList().add(tagInfo.getName(), tagInfo.newCopy());
      ruleList.add(tagInfo.getName(), impliedRule);
    }
  }

  /**
   * Relations share the same rule list and naming as tags, so a tag and a relation with one name
   * get only one implied rule.
   */
  private static void addImpliedRule(BSmartTagDictionary dict, BRelationInfo relationInfo, BTagRuleCondition condition)
  {
    BTagRuleList ruleList = dict.getTagRules();
    if (ruleList.get(relationInfo.getName()) == null)
    {
      BTagRule impliedRule = new BTagRule();
      impliedRule.setCondition(condition);
      impliedRule.getRelationList().add(relationInfo.getName(), relationInfo.newCopy());
      ruleList.add(relationInfo.getName(), impliedRule);
    }
  }

  /**
   * Reads byte by byte up to and including '\n', skipping whole lines that start with '#'. For
   * "#a\nb,c\n" it drops "#a\n" and returns "b,c\n"; once no bytes are left it returns "".
   */
  private static String readLine(InputStream in) throws IOException
  {
    String line = "";
    StringBuilder sb = new StringBuilder();
       
    while(in.available() > 0)
    {
      // Each byte becomes one char; no character decoding is applied.
      char data = (char)in.read();
      sb.append(data); 
      if (data == '\n')
      {
        line = sb.toString();
        // A '#' line is discarded and reading continues with a fresh builder.
        if (line.charAt(0) != '#') 
          break;
        sb = new StringBuilder();
      }
    }
    // After a break sb still holds the same line; if no break occurred, the stream ended, and sb
    // holds a last line without '\n' or is empty.
    if (sb.length() > 0)
      line = sb.toString();
      
    // If only '#' lines remained before the end, line still holds the last of them, so it is
    // returned as "" instead.
    if(!line.isEmpty() && line.charAt(0) == '#')
        line = "";    
    return line;
  }
  
  /**
   * Column 6 lists tags separated by spaces, each as "name" or "name(value)". For each name
   * defined in db, a copy of that tag goes into the group, with the value parsed as its new
   * default. Any exception logs the row and returns null.
   */
  private static BTagGroupInfo addTagInfoForGroup(BHsTagDictionary db, String[] elems)
  {
    if (elems.length >= 7)
    {
      try
      {
        BTagGroupInfo tagGroup = new BTagGroupInfo();
        String[] tagKeys = TextUtil.splitAndTrim(elems[INDX_E_TAGS], ' ');
        String[] defaultValues = parseDefaultValues(tagKeys);
        for (int i = 0; i < tagKeys.length; i++)
        {
          String key = tagKeys[i];
          BTagInfo tagInfo = (BTagInfo)db.getTagDefinitions().get(key);
          if (tagInfo != null)
          {
            // The group holds copies, so an overridden default affects only this group.
            BTagInfo addTagInfo = (BTagInfo)tagInfo.newCopy();
            BIDataValue defaultValue = tagInfo.getDefaultValue();
            // Marker defaults are not overridden, and neither is a default when no value is given.
            // Other overrides are left to stringToDataValue, and its result replaces the default
            // only when it is not null.
            if ((addTagInfo instanceof BSimpleTagInfo) && !(defaultValue instanceof BMarker) && !"".equals(defaultValues[i])) //DO NOT override values for non-data Markers
            {
              // If parsing the text throws, the catch below returns null and the whole group is
              // skipped.
              BIDataValue overrideValue = stringToDataValue(defaultValues[i], defaultValue.getType());
              if (overrideValue != null)
              {
                ((BSimpleTagInfo)addTagInfo).setDefaultValue(overrideValue);
              }
            }
  
            //We must remove the BAlways validity on tags inserted in to a tag group
            BTagRuleCondition validity = tagInfo.getValidity();
            if (validity instanceof BAlways)
              tagInfo.setValidity(new BIsTypeCondition(BControlPoint.TYPE));
            
            tagGroup.getTagList().add(key, addTagInfo);
          } else
          {
            LOGGER.log(Level.WARNING, "undefined tag for group: {0}", tagKeys[i]);
          }
        }

        // Group validity comes from columns 2–5; when they give no condition, no validity is set.
        BTagRuleCondition validityRule = null;
        // The condition information for the tag group is in the following relative elems positions: 2,3,4,5
        if (elems.length > INDX_E_FILTER)
        {
          validityRule = makeValidityRule(elems[INDX_E_HAS_TAGS], elems[INDX_E_IS_TYPE],
             elems[INDX_E_HAS_ANCESTOR], elems[INDX_E_FILTER], db.getNamespace());
        }
        if (validityRule != null)
        {
          tagGroup.setValidity(validityRule);
        }
        return tagGroup;
      }
      catch (Exception e)
      {
        LOGGER.log(Level.WARNING, "AddTagInfoForGroup: " + e + " for line: " + Arrays.toString(elems), e);
      }
    } else
    {
      LOGGER.warning("tag group elems are less than 7 elements: " + Arrays.toString(elems));
    }
    return null;
  }
  
  
  /**
   * Type.is also matches subtypes, and the checks run in the order shown. Other types, such as
   * BAbsTime for dates or BOrd, give null, so the tag's default stays.
   */
  private static BIDataValue stringToDataValue(String fromValue, Type toType)
  {
    // Parsing is left to the make(String) methods of the Baja simple types
    if (toType.is(BString.TYPE)) 
    {
      return BString.make(fromValue);
    }
    if (toType.is(BInteger.TYPE))
        return BInteger.make(fromValue);
    
    if (toType.is(BLong.TYPE))
      return BLong.make(fromValue);

    if (toType.is(BDouble.TYPE))
      return BDouble.make(fromValue);
      
    if (toType.is(BFloat.TYPE))
      return BFloat.make(fromValue);
      
    if (toType.is(BBoolean.TYPE))
      return BBoolean.make(fromValue);
      
    LOGGER.warning("stringToDataValue: unsupported type: " + fromValue + " to " + toType);
    return null;
    
  }
  
  /**
   * Rewrites tagKeys in place to bare names and returns the matching values.
   * ["kw(5.0)","ahu","(3)"] gives keys ["kw","ahu","(3)"] and values ["5.0","",null]: "(3)" has
   * '(' at index 0, so it is logged and left unparsed.
   */
  private static String[] parseDefaultValues(String[] tagKeys)
  {
    String[] defValues = new String[tagKeys.length];
    
    for (int i = 0; i < tagKeys.length; i++)
    {
      String thisTagKey = tagKeys[i];
      int c1 = thisTagKey.indexOf('(');
      int c2 = thisTagKey.indexOf(')');
      
      if ((c1 >= 0) || (c2 >= 0)) //Tag has a default value specified
      {
        if ((c1 <= 0) || (c2 <= c1)) // Cannot parse tag
        {
          if (LOGGER.isLoggable(Level.WARNING))
            LOGGER.warning("Invalid tagGroup tag formatting ( tag(value): " + tagKeys[i]);
        } else
        {
          defValues[i] = thisTagKey.substring(c1 + 1, c2);
          tagKeys[i] = thisTagKey.substring(0, c1);
        }
      } else
      {
        defValues[i] = "";
      }
    }
    return defValues;
  }
  
  /**
   * Builds up to four conditions: tag names and ancestor names (space-separated, namespaced and
   * joined with "or"), a filter used verbatim, and type specs. It returns null for none, the
   * condition itself for one, and otherwise a BAnd of them all.
   */
  static BTagRuleCondition makeValidityRule(String hasTags, String isTypes, String hasAncestors, String boolFilter, String namespace)
  {
    int condCount = 0;
    BBooleanFilter hasTagsRule = null;
    if (hasTags != null && !hasTags.isEmpty())
    {
      String inString = parseConditionString(hasTags, "or", namespace);
      if (inString != null)
      {
        hasTagsRule = new BBooleanFilter(inString);
        condCount++;
      }
    }
    BHasAncestor hasAncestorsRule = null;
    if ((hasAncestors != null && !hasAncestors.isEmpty()))
    {
      String inString = parseConditionString(hasAncestors, "or", namespace);
      if (inString != null)
      {
        hasAncestorsRule = new BHasAncestor(inString);
        condCount++;
      }
    }
    BBooleanFilter filterRule = null;
    if ((boolFilter != null) && (!boolFilter.isEmpty()))
    {
      filterRule = new BBooleanFilter(boolFilter);
      condCount++;
    }
    
    BTagRuleCondition isTypeRule = null;
    if ((isTypes != null) && (!isTypes.isEmpty()))
    {
      // "a:X b:Y" gives two BIsTypeCondition entries, which are joined in a BOr below; a single
      // type is used directly.
      String[] types = TextUtil.splitAndTrim(isTypes, ' ');
      if (types != null && types.length > 0)
      {
        List<BIsTypeCondition> conditions = new ArrayList<>(types.length);
        for (String type : types)
        {
          BTypeSpec typeSpec = BTypeSpec.make(type);
          if (typeSpec != null)
            conditions.add(new BIsTypeCondition(typeSpec.getResolvedType()));
        }
        
        if (!conditions.isEmpty())
        {
          condCount++;
          if (conditions.size() == 1)
          {
            isTypeRule = conditions.get(0);  
          }
          else
          {
            isTypeRule = new BOr();
            for (BIsTypeCondition cond : conditions)
              isTypeRule.add("t?", cond, 1, null);
          }  
        }        
      }
    } 
    
    // condCount counts the conditions that were built, so a null return means that every input was
    // missing or empty.
    switch (condCount)
    {
    case 0:
      return null;
     
    case 1:
      if (hasTagsRule != null)
        return hasTagsRule;
      else if (hasAncestorsRule != null)
        return hasAncestorsRule;
      else if (filterRule != null)
        return filterRule;
      else if (isTypeRule != null)
        return isTypeRule;
      else
        return null;
      
    default:
      BAnd andRule = new BAnd();
      if (hasTagsRule != null)
        andRule.add("a?", hasTagsRule, 1, null);
      
      if (isTypeRule != null)
        andRule.add("a?", isTypeRule, 1, null);
      
      // When both an ancestor rule and a filter are present, either one suffices: they are ORed
      // together, and that OR joins the AND. For hasTags "ahu", ancestors "site", filter F and
      // namespace "hs", the result is AND(hs:ahu, OR(hs:site, F)).
      BOr orRules = new BOr();
      if (hasAncestorsRule != null && filterRule != null)
      {
        orRules.add("o?", hasAncestorsRule, 1, null);
        orRules.add("o?", filterRule, 1, null);
        andRule.add("a?", orRules, 1, null);
      }
      else
      {
        if (hasAncestorsRule != null)
          andRule.add("a?", hasAncestorsRule, 1, null);
        
        if (filterRule != null)
          andRule.add("a?", filterRule, 1, null);
      }
      return andRule;
    } 
  }

  /**
   * "ahu  vav" with operator "or" and namespace "hs" gives "hs:ahu or hs:vav"; a single name gives
   * "hs:ahu", and no names gives null.
   */
  private static String parseConditionString(String str, String operator, String namespace)
  {
    String[] ancestors = TextUtil.splitAndTrim(str.trim(), ' ');
    if (ancestors.length == 1)
    {
      return namespace + ':' + ancestors[0];
    }
    else if (ancestors.length > 1)
    {
      StringBuilder condFilter = new StringBuilder(namespace + ':' + ancestors[0]);
      for (int i = 1; i < ancestors.length; i++)
      {
        condFilter.append(' ').append(operator).append(' ').append(namespace).append(':').append(ancestors[i]);
      }
      return condFilter.toString();
    }
    return null;
  }


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final HashMap<String, Type> tagTypeMap = new HashMap<>(11);

////////////////////////////////////////////////////////////////
// Static Initializers
////////////////////////////////////////////////////////////////

  static
  {
    // Keys are lowercase because createTagFromType lowercases before the lookup. str, uri, obj and
    // coord all map to BString, and date, time and datetime all map to BAbsTime.
    tagTypeMap.put("marker", BMarker.TYPE);
    tagTypeMap.put("bool", BBoolean.TYPE);
    tagTypeMap.put("number", BDouble.TYPE);
    tagTypeMap.put("str", BString.TYPE);
    tagTypeMap.put("uri", BString.TYPE);
    tagTypeMap.put("ref", BOrd.TYPE);
    tagTypeMap.put("date", BAbsTime.TYPE);
    tagTypeMap.put("time", BAbsTime.TYPE);
    tagTypeMap.put("datetime", BAbsTime.TYPE);
    tagTypeMap.put("obj", BString.TYPE);
    tagTypeMap.put("coord", BString.TYPE);
  }

 ////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  private static final Logger LOGGER = Logger.getLogger("tag.haystack");
  private static final Lexicon LEX = Lexicon.make("haystack");  
  
  /**
   * Number of decimal places in the "defFacets" that processTagLine adds for a unit.
   */
  private static final int PRECISION_2 = 2;
  
  /**
   * Column positions in equip rows: name, remove flag, the four validity columns, then the tag
   * list.
   */
  private static final int INDX_E_NAME             = 0;
  private static final int INDX_E_REMOVE           = 1;
  private static final int INDX_E_HAS_TAGS         = 2;
  private static final int INDX_E_IS_TYPE          = 3;
  private static final int INDX_E_HAS_ANCESTOR     = 4;
  private static final int INDX_E_FILTER           = 5;
  private static final int INDX_E_TAGS             = 6;
  private static final int INDX_E_MIN              = 7;
  private static final int NAME_AND_REMOVE_MIN_LENGTH   = 2;
  
  /**
   * Column positions in tags rows. INDX_T_VERSION shares column 1 with the type, because column 1
   * of the version row holds the version.
   */
  private static final int INDX_T_NAME             = 0;
  private static final int INDX_T_TYPE             = 1;
  private static final int INDX_T_VERSION          = 1;
  private static final int INDX_T_SMART_TYPE       = 2;
  private static final int INDX_T_IMP_HAS_TAGS     = 3;
  private static final int INDX_T_IMP_IS_TYPE      = 4;
  private static final int INDX_T_IMP_HAS_ANCESTORS = 5;
  private static final int INDX_T_IMP_FILTER       = 6;
  private static final int INDX_T_VR_HAS_TAGS      = 7;
  private static final int INDX_T_VR_IS_TYPE       = 8;
  private static final int INDX_T_VR_HAS_ANCESTORS = 9;
  private static final int INDX_T_VR_FILTER        = 10;
  private static final int INDX_T_UNITS            = 11;
  private static final int NAME_AND_TYPE_MIN_LENGTH     = 2;

  /**
   * Matched case-sensitively by startsWith when the first line is checked, but ignoring case in
   * getVersionFrom.
   */
  private static final String VERSION_STR       = "version";
  /**
   * Key under which importMergeCsv stores the merge version row and from which getVersionFrom
   * removes it.
   */
  private static final String MERGE_VERSION_STR = "$$version";

}
