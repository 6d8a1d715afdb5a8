package com.tridium.haystack;

import com.tridium.file.util.FindUtil;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONTokener;
import com.tridium.tagdictionary.condition.BAlways;
import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BIsTypeCondition;
import com.tridium.tagdictionary.condition.BOr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.baja.data.BIDataValue;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.types.text.BJsonFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMarker;
import javax.baja.sys.BModuleDirectory;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Type;
import javax.baja.tagdictionary.BRelationInfo;
import javax.baja.tagdictionary.BRelationInfoList;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagGroupInfoList;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;
import javax.baja.tagdictionary.BTagRule;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.BTagRuleList;
import javax.baja.util.BTypeSpec;

public class Haystack4Importer
{
  private static final String DEFS_FILENAME = "defs.json";
  private static final String PROTOS_FILENAME = "protos.json";
  private static final String CUSTOM_CONFIG_FILENAME = "haystack4NiagaraConfig.json";
  private static final String TRANSLATION_CONFIG_FILE = "module://haystack/com/tridium/haystack/data/HS4toN4.json";

  public Haystack4Importer(BOrd defsFolderOrd, int maxImportFileSize)
  {
    this(defsFolderOrd);
    // The chained constructor has already created the dictionary, so the size limit is set on that
    // instance.
    this.dictionary.setMaxImportFileSize(maxImportFileSize);
  }

  public Haystack4Importer(BOrd defsFolderOrd)
  {
    this.defsFolderOrd = defsFolderOrd;

    dictionary = new BHaystack4TagDictionary();
    tagInfos = dictionary.getTagDefinitions();
    tagGroupInfos = dictionary.getTagGroupDefinitions();
    relationInfos = dictionary.getRelationDefinitions();
    tagRules = dictionary.getTagRules();
  }

  /*
   * Resolves the import files, loads the Niagara config file, then imports the defs.json and protos.json files.
   */
  public BHaystack4TagDictionary doImport()
  {
    // The order matters: the config must load before the defs are imported, and the protos need
    // the tag infos that importDefs builds.
    resolveImportArtifacts();
    loadHaystack4ToNiagaraConfigs();
    importDefs();
    // Proto tag groups are built by copying tag infos made from defs.json, so this step must run
    // after importDefs.
    addProtoTagGroups();

    return dictionary;
  }

  private void resolveImportArtifacts()
  {
    // Make sure a name was provided by the user
    if (defsFolderOrd.equals(BOrd.NULL))
    {
      BHaystack4TagDictionary.LOGGER.log(Level.WARNING, "Tag import failed because dictionary property importDictionaryOrd is null.");
      throw new LocalizableRuntimeException("haystack", "importHaystack4.nullOrd");
    }

    try
    {
      // Resolve the provided folder ord
      BObject haystack4Defs = defsFolderOrd.resolve().get();

      // Verify that ord/file is a directory.
      if (!(haystack4Defs instanceof BDirectory))
      {
        BHaystack4TagDictionary.LOGGER.log(Level.WARNING, "Tag import failed because dictionary property importDictionaryOrd is not a directory.");
        throw new LocalizableRuntimeException("haystack", "importHaystack4.notDirectory", new Object[] {defsFolderOrd.toString(null)});
      }

      final BDirectory haystackArtifactDir = (BDirectory) haystack4Defs;

      // Find the Niagara configs file -- if nothing found, use the default that comes with the driver
      try
      {
        // The search is recursive, so the first haystack4NiagaraConfig.json found in any subfolder
        // is used.
        niagaraConfigsFile = findJsonFileInDirectory(haystackArtifactDir, CUSTOM_CONFIG_FILENAME);
        if (niagaraConfigsFile == null)
        {
          if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINE))
          {
            BHaystack4TagDictionary.LOGGER.log(Level.FINE, "Could not find user's import config file; falling back to default");
          }
          // Any failure to find or read the user's config falls back to the config bundled with
          // the module.
          niagaraConfigsFile = resolveJsonFile(TRANSLATION_CONFIG_FILE);
        }
      }
      catch (Exception e)
      {
        if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINE))
        {
          BHaystack4TagDictionary.LOGGER.log(Level.FINE, "Exception loading user's import config file; falling back to default", e);
        }
        niagaraConfigsFile = resolveJsonFile(TRANSLATION_CONFIG_FILE);
      }

      // Resolve the other two required files or provide exception upon not finding either
      defsFile = findJsonFileInDirectory(haystackArtifactDir, DEFS_FILENAME);
      protosFile = findJsonFileInDirectory(haystackArtifactDir, PROTOS_FILENAME);

      // The config file is checked first, so a missing config is reported before a missing defs or
      // protos file.
      checkResolvedFile(niagaraConfigsFile, TRANSLATION_CONFIG_FILE);
      checkResolvedFile(defsFile, DEFS_FILENAME);
      checkResolvedFile(protosFile, PROTOS_FILENAME);
    }
    catch (UnresolvedException e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.unresolvedFile", new Object[]{e.getLocalizedMessage()}, e);
    }

    // Sizes are checked only after both files are known to be non-null.
    dictionary.checkImportFileSize(defsFile);
    dictionary.checkImportFileSize(protosFile);
  }

  private void checkResolvedFile(BJsonFile jsonFile, String fileName)
  {
    if (jsonFile == null)
    {
      BHaystack4TagDictionary.LOGGER.warning("Tag import failed because the " + fileName + " file was not found.");
      throw new LocalizableRuntimeException("haystack", "importHaystack4.unresolvedFile", new Object[] {fileName});
    }
  }

  private static BJsonFile resolveJsonFile(String filePath)
  {
    final BIFile file = (BIFile)BOrd.make(filePath).resolve().get();
    if (!(file instanceof BJsonFile))
    {
      BHaystack4TagDictionary.LOGGER.warning("Tag import failed because the " + filePath + " file is not a JSON file.");
      throw new LocalizableRuntimeException("haystack", "importHaystack4.configNotJsonFile", new Object[] {filePath});
    }
    return (BJsonFile)file;
  }

  private static BJsonFile findJsonFileInDirectory(final BIDirectory artifactDir, String fileName)
  {
    List<BIFile> files = null;
    if (artifactDir instanceof BDirectory)
    {
      // Search is recursive, so a file with the wanted name in a nested folder also matches; the
      // first match is returned.
      files = FindUtil.files().recursively().ofType(BJsonFile.TYPE).from((BDirectory)artifactDir);
    }
    else if (artifactDir instanceof BModuleDirectory)
    {
      files = FindUtil.files().recursively().ofType(BJsonFile.TYPE).from(((BModuleDirectory)artifactDir).getFileSpace());
    }
    else if (artifactDir instanceof BFileSpace)
    {
      files = FindUtil.files().recursively().ofType(BJsonFile.TYPE).from((BFileSpace)artifactDir);
    }

    // Returns null rather than throwing; checkResolvedFile turns a null into the import error.
    if ((files == null) || (files.size() == 0))
    {
      return null;
    }

    for (BIFile file : files)
    {
      if (file.getFileName().equals(fileName))
      {
        // The cast holds because the search was limited to BJsonFile.TYPE.
        return (BJsonFile)file;
      }
    }
    return null;
  }

  /*
   * Loads the tag rules and the lib:ph includes from the Niagara config file.
   */

  private void loadHaystack4ToNiagaraConfigs()
  {
    // Load config file and process JSON file
    try (InputStream in = niagaraConfigsFile.getInputStream())
    {
      final JSONTokener jsonTokener = new JSONTokener(in);
      final JSONObject jsonObject = new JSONObject(jsonTokener);

      // tagRules is required and getJSONArray throws if it is absent; libPHIncludes is optional.
      loadConfigTagRules(jsonObject.getJSONArray(CONFIG_TAG_RULES));

      final JSONArray libPHIncludesArray = jsonObject.optJSONArray(LIB_PH_INCLUDES);
      if (libPHIncludesArray != null)
      {
        final int length = libPHIncludesArray.length();
        // If the key is absent, libPHIncludes stays null and only the built-in lib:ph inclusion
        // rules apply.
        libPHIncludes = new ArrayList<>(length);
        for (int i = 0; i < length; i++)
        {
          libPHIncludes.add(libPHIncludesArray.getString(i));
        }
      }
    }
    catch (Exception e)
    {
      BHaystack4TagDictionary.LOGGER.log(Level.WARNING, "Error importing haystack 4 to Niagara configurations.", e);
      throw new LocalizableRuntimeException("haystack", "importHaystack4.niagaraConfigurations", new Object[] {niagaraConfigsFile.getFilePath()}, e);
    }
  }

  private static class ConfigTagRule
  {
    public ConfigTagRule(String name, String condition, String isType, String tagType)
    {
      this.name = name;
      // Any condition string other than IS_TYPE or TAG_ON, including an empty or missing one,
      // becomes ALWAYS.
      if (ImpliedTagRuleCondition.IS_TYPE.name().equals(condition))
      {
        this.condition = ImpliedTagRuleCondition.IS_TYPE;
      }
      else if (ImpliedTagRuleCondition.TAG_ON.name().equals(condition))
      {
        this.condition = ImpliedTagRuleCondition.TAG_ON;
      }
      else
      {
        this.condition = ImpliedTagRuleCondition.ALWAYS;
      }
      try
      {
        // optString gives an empty string for a missing key, and an empty string here means "not
        // set" (null).
        this.isType = !isType.isEmpty() ? BTypeSpec.make(isType) : null;
        this.tagType = !tagType.isEmpty() ? BTypeSpec.make(tagType).getResolvedType() : null;
      }
      catch (Exception e)
      {
        // A bad isType or tagType spec is reported against the rule name and the tagType text.
        throw new LocalizableRuntimeException("haystack", "importHaystack4.tagRuleError", new Object[] {name, tagType}, e);
      }
    }

    public final String name;
    public final ImpliedTagRuleCondition condition;
    public final BTypeSpec isType;
    public final Type tagType;
  }

  private void loadConfigTagRules(JSONArray configTagRuleArray)
  {
    configTagRules = new ArrayList<>();
    for (int i = 0; i < configTagRuleArray.length(); ++i)
    {
      // Entries that are not JSON objects are skipped; a "name" key is required on those that are.
      JSONObject tagRuleEntry = configTagRuleArray.optJSONObject(i);
      if (tagRuleEntry != null)
      {
        String name = tagRuleEntry.getString(NAME);
        String condition = tagRuleEntry.optString(CONFIG_TAG_RULE_CONDITION);
        String isType = tagRuleEntry.optString(CONFIG_IS_TYPE_CONDITION);
        String tagType = tagRuleEntry.optString(CONFIG_TAG_RULE_TAG_TYPE);
        configTagRules.add(new ConfigTagRule(name, condition, isType, tagType));
      }
    }
  }

  /*
   * This is the primary "import" action for the addon.
   */
  private void importDefs()
  {
    // Open the defs.json file and parse the content.
    try (InputStream in = defsFile.getInputStream())
    {
      final JSONTokener jsonTokener = new JSONTokener(in);
      final JSONObject root = new JSONObject(jsonTokener);

      final JSONObject meta = root.getJSONObject(META);
      // The meta block and its version are required; their absence aborts the whole defs import.
      final String jsonVersion = meta.getString(VERSION);
      dictionary.setVersion(jsonVersion);

      checkColumns(root.getJSONArray(COLUMNS));

      // Each row must be a JSON object; any other row type fails the cast and aborts the import.
      for (Object row : root.getJSONArray(ROWS))
      {
        parseDefRow((JSONObject)row);
      }
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.parseDefJson", new Object[] {defsFolderOrd.toString(null)}, e);
    }

    // Typing must run before processChoices, because it builds the subtype lists and isChoice
    // flags that choices read.
    processDefTyping();

    processChoices();

    // The special defs must be found before createDictionaryItems, because isTagDefIncluded and
    // addRelation compare against them.
    findSpecialDefs();

    // Use the populated intermediate data structures to build up out tagInfos, tagGroupInfos, relationInfos, and tagRules
    try
    {
      createDictionaryItems();
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.tagRuleJson", new Object[] {defsFolderOrd.toString(null)}, e);
    }
  }

// Check for the five required columns.
  private static void checkColumns(JSONArray columns)
  {
    // The slots are, in order: def, of, is, lib, tagOn. All five must appear, even though of and
    // tagOn are optional per row.
    boolean[] hasColumns = new boolean[5];

    // Walk the JSON to find the columns of interest.  There are five that we are interested in
    for (int i = 0; i < columns.length(); i++)
    {
      JSONObject column = columns.optJSONObject(i);
      if (column != null)
      {
        switch (column.getString(NAME))
        {
          case DEF:   hasColumns[0] = true; break;
          case OF:    hasColumns[1] = true; break;
          case IS:    hasColumns[2] = true; break;
          case LIBRARY: hasColumns[3] = true; break;
          case TAG_ON:hasColumns[4] = true; break;
        }
      }
    }

    // Make sure all columns of interest were found.

    for (boolean hasColumn : hasColumns)
    {
      if (!hasColumn)
      {
        BHaystack4TagDictionary.LOGGER.log(Level.WARNING, "Tag definition JSON file was not loaded because required column definitions were not found.");
        throw new LocalizableRuntimeException("haystack", "importHaystack4.missingColumn");
      }
    }
  }

  // This step pull out the information relevant to Niagara into a set of intermediate data structure.
  // Later steps can use this information to properly build the Niagara objects.

  private void parseDefRow(JSONObject row)
  {
    // Capture the def value.  This is the linking information down the line as this value tells all the type information structure along with its "of" value.
    final JSONObject def = row.optJSONObject(DEF);
    if (def == null)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.defsRowMissingDef", new Object[]{row.toString()});
    }
    final String defName = def.getString(VAL);
    if ((defName == null) || defName.isEmpty())
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.defsRowDefIsEmpty", new Object[]{def.toString()});
    }
    // Def names with a library prefix ("<typeLib>:<typeName>") are skipped; only names without a colon are processed.
    if (defName.contains(":"))
    {
      return;
    }

    // Capture the super-type (is) values.
    final JSONArray superTypes = row.optJSONArray(IS);
    List<String> superTypeNames;
    if ((superTypes != null) && (superTypes.length() >= 1))
    {
      superTypeNames = getSuperTypeNames(superTypes);
    }
    else
    {
      // Only these root defs may omit "is"; any other def without super-types aborts the import.
      if ("val".equals(defName) || FEATURE.equals(defName) || MARKER.equals(defName))
      {
        superTypeNames = Collections.emptyList();
      }
      else
      {
        throw new LocalizableRuntimeException("haystack", "importHaystack4.defsRowMissingSuperTypes", new Object[]{defName});
      }
    }


    // The optional "of" value, e.g. the type whose sub-types are the values of a choice.
    final JSONObject of = row.optJSONObject(OF);
    final String ofName = of == null ? null : of.getString(VAL);
    // Library is used for further segregation of the set of tags.
    final JSONObject lib = row.optJSONObject(LIBRARY);
    if (lib == null)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.defsRowMissingLib", new Object[]{defName});
    }
    final String libName = lib.getString(VAL);

    // select HS4 defs have potential for tagOn tag.
    List<String> tagOns = Collections.emptyList();
    final JSONArray tagOnArray = row.optJSONArray(TAG_ON);
    final int tagOnsLength = tagOnArray == null ? 0 : tagOnArray.length();
    if (tagOnsLength > 0)
    {
      tagOns = new ArrayList<>(tagOnsLength);
      for (Object tagOn : tagOnArray)
      {
        // Each tagOn entry must be an object with a "val" string.
        tagOns.add(((JSONObject)tagOn).getString("val"));
      }
    }

    // A dash in the name marks a conjunct, for example "hot-water". Later defs with the same name
    // replace earlier ones in the map.
    defMap.put(defName, new Def(defName, defName.contains("-"), superTypeNames, ofName, libName, tagOns));
  }

  private static List<String> getSuperTypeNames(JSONArray superTypes)
  {
    List<String> names = new ArrayList<>(superTypes.length());
    for (Object superType : superTypes)
    {
      names.add(((JSONObject)superType).getString("val"));
    }
    return names;
  }

  /*
   * In Haystack, the Haystack 4 defs.json is built on the concept of types.  Types can be defined as types themselves as well as
   * instances of subTypes.  Marker types provide no value at a instance level but provide type verification.  This and other
   * type information is set in this step.
   */
  private void processDefTyping()
  {
    // The outer for loop will get every def in the loaded defs.json file and inner loop will go through the super-types of the def being
    // analyzed.  This is not recursive itself as much as it is a matter of finding out if anywhere in the inheritance of a given type
    // is a Niagara compatible type exists.  This means this short chain of inheritance can be "walked" via the tagTypeMap set-up
    // to find the data type of the def.

    for (Def def : defMap.values())
    {
      // Skip relation definitions and defs without super-types
      if (def.isRelation() || def.superTypes.isEmpty())
      {
        continue;
      }

      Type tagType = null;
      // Mark this type as a subtype of its super type.
      for (String superType : def.superTypes)
      {
        Def superDef = defMap.get(superType);
        if (superDef == null)
        {
          // Super-types that are unknown, for example those skipped for holding a colon, are
          // ignored here.
          continue;
        }
        // Every super-type records this def, so a def with two parents appears under both.
        superDef.addSubtype(def);

        // Set the "isChoice" flag if we are a subtype of the "choice" Def.
        if (superDef.name.equals(CHOICE))
        {
          def.isChoice = true;
        }

        // If we are a conjunct (name contains minus "-"), no tag type is resolved
        if (!def.isConjunct)
        {
          // The following loop looks for which tag this new type definition resolves to.  This logic only travels up the chain of hierarchal types
          // until there is a match and then sets the tag for posterity in the linked def.
          while (tagType == null && superDef != null)
          {
            // Example: "temp" is "number" and so maps to BDouble; "ahu" is reached through "equip"
            // and then "entity" until "marker" maps to BMarker.
            tagType = tagTypeMap.get(superDef.name);
            if (tagType == null)
            {
              superDef = getSuperDef(superDef);
            }
          }
        }
      }

      def.tagType = tagType;
    }
  }

  private Def getSuperDef(Def def)
  {
    if (def.superTypes.isEmpty())
    {
      return null;
    }
    // Only the first super-type is followed, which keeps the upward walk a single chain.
    return defMap.get(def.superTypes.get(0));
  }

  private void findSpecialDefs()
  {
    entityDef = defMap.get("entity");
    idDef = defMap.get("id");
    geoPlaceDef = defMap.get("geoPlace");

    if ((entityDef == null) || (idDef == null) || (geoPlaceDef == null))
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.defsMissingEntries");
    }
  }

  private void processChoices()
  {
    for (Def def : defMap.values())
    {
      if (def.isChoice)
      {
        // For all defs that are subtypes for def "choice", the value of the def is the tag name itself.
        // The following code finds us those tags.
        if (def.of == null)
        {
          // Without an "of" value, the choices are all descendants of the def itself.
          def.choices = def.getDescendants();
        }
        else
        {
          // def has an "of" filter for the "choice" type.  Only the sub-types of "of" are valid choices.
          // Resolve the "of" "choice" and use its descendants as the choice list.
          final Def ofDef = defMap.get(def.of);
          if (ofDef == null)
          {
            throw new LocalizableRuntimeException("haystack", "importHaystack4.choiceDef.missingOfDef", new Object[]{def.of, def.name});
          }
          def.choices = ofDef.getDescendants();
        }

        // A choice must offer at least one value.
        if (def.choices.isEmpty())
        {
          throw new LocalizableRuntimeException("haystack", "importHaystack4.choiceDef.missingChoiceValues", new Object[]{def.name});
        }

        for (Def choice : def.choices)
        {
          // Names must be set before the sort below, which compares choiceName. A conjunct choice
          // gets its group name, for example "hot-water" becomes "hotWater".
          choice.choiceName = makeTagOrTagGroupName(choice);
        }

        // Order the choices.
        def.choices.sort(Def::byChoiceName);
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // haystack to Niagara Config files
  ////////////////////////////////////////////////////////////////

  // These constants identify top-level objects input the haystack 4 defs.json file.
  private static final String META = "meta";
  private static final String COLUMNS = "cols";
  private static final String ROWS = "rows";

  // These constants identify meta-data in the header.
  private static final String VERSION = "ver";

  // These constants identify the columns in the exported HS 4.0 def json.
  private static final String NAME = "name";
  private static final String DEF = "def";
  private static final String IS = "is";
  private static final String LIBRARY = "lib";
  private static final String OF = "of";

  private static final String ID = "id";

  private static final String TAG_ON = "tagOn";
  private static final String VAL = "val";

  // The following are types.
  private static final String FEATURE = "feature";
  private static final String MARKER = "marker";
  private static final String REF = "ref";
  private static final String CHOICE = "choice";
  private static final String PROTO = "proto";

  // These aid in mapping HS 4.0 types to N4 tags.
  private static final HashMap<String, Type> tagTypeMap;

  static
  {
    tagTypeMap = new HashMap<>();

    tagTypeMap.put(MARKER, BMarker.TYPE);
    tagTypeMap.put("bool", BBoolean.TYPE);
    tagTypeMap.put("number", BDouble.TYPE);
    tagTypeMap.put("int", BInteger.TYPE);
    tagTypeMap.put("str", BString.TYPE);
    tagTypeMap.put("uri", BString.TYPE);
    tagTypeMap.put("date", BAbsTime.TYPE);
    tagTypeMap.put("dateTime", BAbsTime.TYPE);
    tagTypeMap.put("time", BAbsTime.TYPE);
    tagTypeMap.put("coord", BString.TYPE);
    tagTypeMap.put("scalar", BString.TYPE);
  }

  // Keys of the Niagara config file.
  private static final String CONFIG_TAG_RULES = "tagRules";
  private static final String CONFIG_TAG_RULE_CONDITION = "condition";
  private static final String CONFIG_IS_TYPE_CONDITION = "isType";
  private static final String CONFIG_TAG_RULE_TAG_TYPE = "tagType";

  private static final String LIB_PROJECT_HAYSTACK = "lib:ph";

  private static final String LIB_PH_INCLUDES = "libPHIncludes";

  private enum ImpliedTagRuleCondition
  {
    ALWAYS, IS_TYPE, TAG_ON
  }

  /**
   * Utility class used while resolving linked type information from the haystack Defs.json files.
   *
   * Defs is a bit like an intermediate structure.
   */
  private static class Def
  {

    public Def(String name, boolean isConjunct, List<String> superTypes, String of, String lib, List<String> tagOns)
    {
      this.name = name;
      this.isConjunct = isConjunct;
      this.superTypes = superTypes;
      this.of = of;
      this.lib = lib;
      this.tagOns = tagOns;
    }

    public String getName()
    {
      return name;
    }

    public boolean isRelation()
    {
      // Only the first super-type decides whether a def is a relation.
      return !superTypes.isEmpty() && superTypes.get(0).equals(REF);
    }

    public boolean isTag()
    {
      return tagType != null;
    }

    public void addSubtype(Def def)
    {
      if (subtypes == null)
      {
        subtypes = new ArrayList<>();
      }

      subtypes.add(def);
    }

    public List<Def> getDescendants()
    {
      // The result is cached on first use, so it must not be called before processDefTyping has
      // finished adding subtypes.
      if (descendants == null)
      {
        descendants = findDescendants(this);
      }
      return descendants;
    }

    private static List<Def> findDescendants(Def def)
    {
      if (def.subtypes == null)
      {
        // A def with no subtypes returns a shared empty list, so callers must not add to it.
        return Collections.emptyList();
      }

      final List<Def> descendants = new ArrayList<>();
      for (final Def subtype : def.subtypes)
      {
        descendants.add(subtype);

        // This is a depth-first pre-order list. A def reachable through two parents appears once
        // per path.
        descendants.addAll(findDescendants(subtype));
      }
      return descendants;
    }

    public boolean isSameOrSupertype(Def def)
    {
      // Despite the name, true means def is this or lies beneath it.
      return (def == this) || getDescendants().contains(def);
    }

    public int byChoiceName(Def def)
    {
      return choiceName.compareTo(def.choiceName);
    }

    @Override
    public String toString()
    {
      return "Def{" +
          "name='" + name + '\'' +
          '}';
    }

    public final String name;
    public final boolean isConjunct;
    public boolean isChoice;
    public String choiceName;
    public final List<String> superTypes;
    public final String of;
    public final String lib;
    public final List<String> tagOns;
    public List<Def> subtypes;
    public List<Def> choices = Collections.emptyList();
    public Type tagType;
    private List<Def> descendants;
  }

  private final BHaystack4TagDictionary dictionary;

  private final BTagInfoList tagInfos;
  private final BTagGroupInfoList tagGroupInfos;
  private final BRelationInfoList relationInfos;
  private final BTagRuleList tagRules;

  // Import working data

  private List<ConfigTagRule> configTagRules;

  private List<String> libPHIncludes;

  private final BOrd defsFolderOrd;

  private BJsonFile defsFile;

  private BJsonFile protosFile;

  private BJsonFile niagaraConfigsFile;

  private final SortedMap<String, Def> defMap = new TreeMap<>();

  private Def entityDef;
  private Def idDef;
  private Def geoPlaceDef;

  /*
   * The possible values of a choice are expressed as a dynamic enum.
   */
  private static BDynamicEnum makeChoiceDefault(Def def)
  {
    String[] choiceNames = def.choices.stream().map(choice -> choice.choiceName).toArray(String[]::new);
    // The default is ordinal 0, the first choice in sorted order.
    return BDynamicEnum.make(0, BEnumRange.make(choiceNames));
  }

  private void addChoiceTagRules()
  {
    for (Def def : defMap.values())
    {
      if (def.isChoice)
      {
        for (Def choice : def.choices)
        {
          addChoiceTagRule(def, choice);
        }
      }
    }
  }

  private void addChoiceTagRule(Def def, Def choice)
  {
    try
    {
      BTagRule tagRule = new BTagRule();
      // Example, with namespace "hs": hs:ductSection = "ahu". The rule fires when the choice tag
      // holds this value.
      tagRule.setCondition(new BBooleanFilter(dictionary.getNamespace() + ':' + def.name + " = \"" + choice.choiceName + '"'));
      if (choice.isConjunct)
      {
        // Conjunct choices copy the tag group made earlier in createDictionaryItems, so groups
        // must exist before this runs.
        copyTagGroupInfo(choice.choiceName, tagRule.getTagGroupList());
      }
      else
      {
        copyTagInfo(choice.choiceName, tagRule.getTagList());
      }

      // Rule names join the choice def and the value, for example "ductSection_ahu".
      tagRules.add(def.name + '_' + choice.choiceName, tagRule);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.choiceDef.tagRuleError", new Object[] {choice.choiceName, def.name}, e);
    }
  }

  private void createDictionaryItems()
  {
    // Tags must come first: conjunct groups and all tag rules copy tag infos by name, and
    // copyTagInfo throws if one is missing.
    addTagsAndRelations();

    // Add conjunct tag groups
    for (Def def : defMap.values())
    {
      if (def.isConjunct)
      {
        addConjunctTagGroup(def);
      }
    }

    // Sub-type, choice, and explicitly defined tag rules
    addDeclaredTagRules();
    addChoiceTagRules();
    addSubTypeTagRules();
    addNeqlizeExcludedTags();
  }

  private void addTagsAndRelations()
  {
    for (Def def : defMap.values())
    {
      if (def.isConjunct)
      {
        // tag groups are handled elsewhere
        continue;
      }
      else if (def.isRelation())
      {
        addRelation(def);

        // Relation defs *do* get added as tags. Add an empty tag with the relation name.
        tagInfos.add(def.name, new BSimpleTagInfo(BString.DEFAULT));
        continue;
      }
      // A Def with the 'choice' supertype is a choice.
      // Choices turn into their own dynamic enum sub-type different from the parent tag only containing the choice
      else if (def.isChoice)
      {
        BDynamicEnum choiceDefault = makeChoiceDefault(def);
        // The tag value is an enum of the choice values, not the def's mapped tag type.
        tagInfos.add(def.name, new BSimpleTagInfo(choiceDefault));
        continue;
      }
      // If it has a mapped tag type, add it as a tag if applicable
      else if (def.tagType != null)
      {
        if (isTagDefIncluded(def))
        {
          // The tag value is the default instance of the mapped type, which must implement
          // BIDataValue.
          tagInfos.add(def.name, new BSimpleTagInfo((BIDataValue)def.tagType.getInstance()));
          continue;
        }
        else if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINER))
        {
          final String tagType = def.tagType == null ? "null" : def.tagType.getTypeName();
          BHaystack4TagDictionary.LOGGER.log(Level.FINER, "Excluding def \"" + def.name + "\" with tag type \"" + tagType + "\".");
        }
      }
    }
  }

  private void addSubTypeTagRules()
  {
    // For all Defs that have subtypes, if the Def is in the taglist, then add a tag rule for its subtypes
    for (Def def : defMap.values())
    {
      // Choices are handled elsewhere
      if (def.isChoice || def.subtypes == null || tagInfos.get(def.name) == null)
      {
        continue;
      }

      final List<String> subtypeNames = new ArrayList<>(def.subtypes.size());
      for (final Def subType : def.subtypes)
      {
        // Conjunct subtypes are referred to by their group name, for example "hotWater".
        subtypeNames.add(makeTagOrTagGroupName(subType));
      }

      if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINER))
      {
        BHaystack4TagDictionary.LOGGER.log(Level.FINER, "Creating subtype tag rule for \"" + def.name + "\" with subtypes \"" + Arrays.toString(subtypeNames.toArray()) + '"');
      }

      final BTagRule existing = (BTagRule)tagRules.get(def.name);
      if (existing != null)
      {
        final BTagRuleCondition existingCondition = existing.getCondition();
        if (existingCondition instanceof BAlways)
        {
          // A rule that always applies already covers the subtype case.
          continue;
        }
        final BTagRuleCondition newCondition = new BOr();
        // The existing condition is copied into an Or with the subtype filter, so the rule fires
        // on either one.
        newCondition.add("t?", existingCondition.newCopy());
        newCondition.add("t?", makeOrFilter(subtypeNames));
        existing.setCondition(newCondition);
        continue;
      }
      final BTagRule tagRule = new BTagRule();
      tagRule.setCondition(makeOrFilter(subtypeNames));
      copyTagInfo(def.name, tagRule.getTagList());
      tagRules.add(def.name, tagRule);
    }
  }

  private void addDeclaredTagRules()
  {
    for (ConfigTagRule configTagRule : configTagRules)
    {
      final Def def = defMap.get(configTagRule.name);
      if (def == null)
      {
        throw new LocalizableRuntimeException("haystack", "importHaystack4.configTagRule.missingDef", new Object[]{configTagRule.name});
      }
      try
      {
        final BTagRule tagRule = new BTagRule();

        BTagRuleCondition condition;
        switch (configTagRule.condition)
        {
          case ALWAYS:
            condition = new BAlways();
            break;
          case IS_TYPE:
            condition = new BIsTypeCondition(configTagRule.isType);
            break;
          case TAG_ON:
            // A TAG_ON rule needs the def to list at least one tagOn.
            if (def.tagOns.isEmpty())
            {
              throw new LocalizableRuntimeException("haystack", "importHaystack4.configTagRule.emptyTagOns", new Object[] {configTagRule.name});
            }
            condition = makeOrFilter(def.tagOns);
            break;
          default:
            throw new LocalizableRuntimeException("haystack", "importHaystack4.configTagRule.unsupportedCondition" , new Object[]{configTagRule.name});
        }

        tagRule.setCondition(condition);

        if (relationInfos.get(configTagRule.name) != null)
        {
          // For a relation, the config must give a tagType whose instance is a BRelationInfo.
          tagRule.getRelationList().add(configTagRule.name, (BRelationInfo)configTagRule.tagType.getInstance());
        }
        else
        {
          final BTagInfo tagDefTagInfo = (BTagInfo)tagInfos.get(configTagRule.name);
          if (tagDefTagInfo == null)
          {
            throw new LocalizableRuntimeException("haystack", "importHaystack4.configTagRule.missingTagInfo", new Object[]{configTagRule.name});
          }

          // An override tagType specified in the config file takes precedence
          final BTagInfo tagRuleTagInfo;
          if (configTagRule.tagType != null)
          {
            // The override replaces the def's tag info; it must be a BTagInfo type.
            tagRuleTagInfo = (BTagInfo)configTagRule.tagType.getInstance();
          }
          else
          {
            tagRuleTagInfo = (BTagInfo)tagDefTagInfo.newCopy();
          }
          tagRule.getTagList().add(configTagRule.name, tagRuleTagInfo);
        }

        tagRules.add(configTagRule.name, tagRule);
      }
      catch (Exception e)
      {
        throw new LocalizableRuntimeException("haystack", "importHaystack4.configTagRule.error", new Object[]{configTagRule.name, String.valueOf(configTagRule.tagType)}, e);
      }
    }
  }

  private BTagRuleCondition makeOrFilter(List<String> tagNames)
  {
    String namespace = dictionary.getNamespace();
    // Example, with namespace "hs" and tags [ahu, vav]: the result is "hs:ahu or hs:vav". An empty
    // list gives just "hs:".
    StringJoiner filter = new StringJoiner(" or " + namespace + ':', namespace + ':', "");
    for (String tagName : tagNames)
    {
      filter.add(tagName);
    }
    return new BBooleanFilter(filter.toString());
  }

  // Lists all choice and relation defs as the neqlize excluded tags.
  private void addNeqlizeExcludedTags()
  {
    String namespace = dictionary.getNamespace();
    // This counts the prefix, the colon, and the ", " separator. Example: namespace "hs" gives 2 +
    // 1 + 2 = 5 extra characters.
    int extraChars = namespace.length() + 1 + ", ".length(); // the number of characters added to the tag name

    StringJoiner excludeJoiner = new StringJoiner(", ");
    StringBuilder excludeBuilder = new StringBuilder();

    // wrap the text each line at or below 35 chars
    for (Def def : defMap.values())
    {
      if (def.isChoice || def.isRelation())
      {
        // limit the line length
        if ((excludeJoiner.length() + def.name.length() + extraChars) > 35)
        {
          excludeBuilder.append(excludeJoiner).append(",\n");
          excludeJoiner = new StringJoiner(", ");
        }
        excludeJoiner.add(namespace + ':' + def.name);
      }
    }

    excludeBuilder.append(excludeJoiner);

    dictionary.setNeqlizeExcludedTags(excludeBuilder.toString());
  }

  private void addRelation(Def def)
  {
    // A relation def may name only "ref" as its super-type.
    if (def.superTypes.size() > 1)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.relation.refHasTooManySuperTypes", new Object[]{def.name});
    }

    // The id def still becomes a tag, in addTagsAndRelations, but no relation info is made for it.
    if (def == idDef)
    {
      return;
    }

    relationInfos.add(def.name, new BRelationInfo());
  }

  private boolean isTagDefIncluded(Def def)
  {
    // Defs outside lib:ph are always included; only lib:ph defs are filtered.
    if (!def.lib.equals(LIB_PROJECT_HAYSTACK))
    {
      // Always include non-lib:ph Defs
      return true;
    }

    if ((def == entityDef) || (def == geoPlaceDef) || (libPHIncludes != null && libPHIncludes.contains(def.name)))
    {
      // Always include the entity and geoPlace defs and the configured lib:ph includes.
      return true;
    }

    // check entities that have entity as a super type
    if (entityDef.getDescendants().contains(def))
    {
      if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINER))
      {
        BHaystack4TagDictionary.LOGGER.log(Level.FINER, "  Including lib:ph def \"" + def.name + "\" because it is a sub-type of entity");
      }
      return true;
    }

    // check for geoPlace as tagOn or entity as tagOn
    for (String tagOnName : def.tagOns)
    {
      final Def tagOn = defMap.get(tagOnName);
      if (tagOn == null)
      {
        // Every tagOn must name a known def; an unknown one aborts the import.
        throw new LocalizableRuntimeException("haystack", "importHaystack4.missingTagOnDef", new Object[]{tagOnName, def.name});
      }
      if (entityDef.isSameOrSupertype(tagOn) || geoPlaceDef.isSameOrSupertype(tagOn))
      {
        if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINER))
        {
          BHaystack4TagDictionary.LOGGER.log(Level.FINER, "  Including lib:ph def \"" + def.name + "\"" + " because it is a tagOn " + tagOn.name + ", which is a sub-type of entity or geoPlace");
        }
        return true;
      }
    }
    return false;
  }

  private void addConjunctTagGroup(Def def)
  {
    List<String> conjunctNames = Arrays.asList(def.name.split("-"));
    // A name made only of dashes, such as "-", splits into an empty array.
    if (conjunctNames.isEmpty())
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.conjunctTagGroup.badFormat", new Object[] {def.name});
    }

    // Example: "hot-water-plant" gives the group "hotWaterPlant", holding the tags hot, water and
    // plant.
    String tagGroupName = makeTagGroupName(conjunctNames);
    try
    {
      BTagGroupInfo tagGroupInfo = new BTagGroupInfo();
      BTagInfoList tagGroupTagList = tagGroupInfo.getTagList();
      for (String tagName : conjunctNames)
      {
        // Each part must already be a tag, otherwise copyTagInfo throws and the whole import
        // fails.
        copyTagInfo(tagName, tagGroupTagList);
      }
      tagGroupInfos.add(tagGroupName, tagGroupInfo);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.conjunctTagGroup.error", new Object[] {def.name}, e);
    }
  }

  private static String makeTagOrTagGroupName(Def def)
  {
    if (def.isConjunct)
    {
      if (!def.name.contains("-"))
      {
        throw new BajaRuntimeException("Conjunct must contain a dash");
      }
      return makeTagGroupName(Arrays.asList(def.name.split("-")));
    }
    return def.name;
  }

  private static String makeTagGroupName(List<String> tagNames)
  {
    // The list must hold at least one name; only names after the first are capitalized.
    StringBuilder tagGroupName = new StringBuilder(tagNames.get(0));
    for (int i = 1; i < tagNames.size(); i++)
    {
      tagGroupName.append(TextUtil.capitalize(tagNames.get(i)));
    }
    return tagGroupName.toString();
  }

  private void copyTagInfo(String name, BTagInfoList tagList)
  {
    BTagInfo tagInfo = (BTagInfo)tagInfos.get(name);
    if (tagInfo == null)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.missingTagInfo", new Object[]{name});
    }
    // Rules and groups get their own copies, so the shared tag info stays unchanged.
    tagList.add(name, tagInfo.newCopy(true));
  }

  private void copyTagGroupInfo(String name, BTagGroupInfoList tagGroupList)
  {
    BTagGroupInfo tagGroupInfo = (BTagGroupInfo)tagGroupInfos.get(name);
    if (tagGroupInfo == null)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.missingTagGroupInfo", new Object[]{name});
    }
    tagGroupList.add(name, tagGroupInfo.newCopy(true));
  }

  private void parseProtoRow(JSONObject row, SortedMap<String, BTagGroupInfo> protoTagGroups)
  {
    String proto = row.optString(PROTO);
    if ((proto == null) || proto.isEmpty())
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.protosRowMissingProto", new Object[]{row.toString()});
    }

    // Proto rows are space-separated tag names, for example "hot water pipe".
    String[] protoNames = proto.split(" ");
    List<String> tagNames = new ArrayList<>(protoNames.length);
    for (String protoName : protoNames)
    {
      // Prefixed names are left out of the group, the same as prefixed defs are skipped in
      // parseDefRow.
      if (!protoName.contains(":"))
      {
        tagNames.add(protoName);
      }
    }
    if (tagNames.isEmpty())
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.protoTagGroup.badFormat", new Object[]{row.toString()});
    }

    String tagGroupName = makeTagGroupName(tagNames);
    // A proto whose group name matches an existing tag or tag group is skipped, and only logged at
    // FINE.
    if ((tagInfos.get(tagGroupName) != null) || tagGroupInfos.get(tagGroupName) != null)
    {
      if (BHaystack4TagDictionary.LOGGER.isLoggable(Level.FINE))
      {
        BHaystack4TagDictionary.LOGGER.log(Level.FINE, "Duplicate item for proto \"" + proto + "\" was found in the dictionary tags or tag groups.");
      }
      return;
    }

    try
    {
      BTagGroupInfo tagGroupInfo = new BTagGroupInfo();
      BTagInfoList tagGroupTagList = tagGroupInfo.getTagList();
      for (String tagName : tagNames)
      {
        copyTagInfo(tagName, tagGroupTagList);
      }
      // Protos within this file that give the same group name replace one another; the last one
      // wins.
      protoTagGroups.put(tagGroupName, tagGroupInfo);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.protoTagGroup.error", new Object[] {proto}, e);
    }
  }

  private void addProtoTagGroups()
  {
    try (InputStream in = protosFile.getInputStream())
    {
      JSONTokener jsonTokener = new JSONTokener(in);
      JSONObject root = new JSONObject(jsonTokener);

      // proto tag groups are added to the dictionary in case-sensitive sorted order
      SortedMap<String, BTagGroupInfo> protoTagGroups = new TreeMap<>();

      for (Object row : root.getJSONArray(ROWS))
      {
        parseProtoRow((JSONObject)row, protoTagGroups);
      }

      for (Map.Entry<String, BTagGroupInfo> entry : protoTagGroups.entrySet())
      {
        tagGroupInfos.add(entry.getKey(), entry.getValue());
      }
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException("haystack", "importHaystack4.parseProtosJson", new Object[] {defsFolderOrd.toString(null)}, e);
    }
  }
}
