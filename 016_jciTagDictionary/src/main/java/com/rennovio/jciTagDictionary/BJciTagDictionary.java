package com.rennovio.jciTagDictionary;

import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BHasAncestor;
import com.tridium.tagdictionary.condition.BIsTypeCondition;
import com.tridium.tagdictionary.util.ImportUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.BajaFileUtil;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.tag.RelationInfo;
import javax.baja.tag.SmartTagDictionary;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BRelationInfoList;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagGroupInfoList;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;
import javax.baja.tagdictionary.BTagRule;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.TagRule;

/**
 * BJciTagDictionary is the smart TagDictionary for the fx namespace. On first
 * start it imports the TagGroups, Tags, Relations, and TagRules from the CSV
 * shipped in this module, then applies the TagGroup value tag defaults.
 * <p>
 */
@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "version",
                        type = "String",
                        defaultValue = "\"1.0\"",
                        flags = 1),
                @NiagaraProperty(
                        name = "trace",
                        type = "boolean",
                        defaultValue = "true",
                        flags = 4)
        }
)
@NiagaraActions(
        {
                @NiagaraAction(
                        name = "exportTagGroupValueTags"
                ),
                @NiagaraAction(
                        name = "importTagGroupValueTags"
                ),
                @NiagaraAction(
                        name = "exportTagDictionaryPlusHaystack",
                        flags = 4
                )
        }
)
public class BJciTagDictionary
        extends BSmartTagDictionary {

  ////////////////////////////////////////////////////////////////
  // Property "version"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code version} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#getVersion
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#setVersion
   */
  public static final Property version = newProperty(1, "1.0", null);
  
  /**
   * Get the {@code version} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#version
   */
  public String getVersion() { return getString(version); }
  
  /**
   * Set the {@code version} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#version
   */
  public void setVersion(String v) { setString(version, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "trace"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code trace} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#getTrace
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#setTrace
   */
  public static final Property trace = newProperty(4, true, null);
  
  /**
   * Get the {@code trace} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#trace
   */
  public boolean getTrace() { return getBoolean(trace); }
  
  /**
   * Set the {@code trace} property.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#trace
   */
  public void setTrace(boolean v) { setBoolean(trace, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Action "exportTagGroupValueTags"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code exportTagGroupValueTags} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#exportTagGroupValueTags()
   */
  public static final Action exportTagGroupValueTags = newAction(0, null);
  
  /**
   * Invoke the {@code exportTagGroupValueTags} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#exportTagGroupValueTags
   */
  public void exportTagGroupValueTags() { invoke(exportTagGroupValueTags, null, null); }
  
  ////////////////////////////////////////////////////////////////
  // Action "importTagGroupValueTags"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code importTagGroupValueTags} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#importTagGroupValueTags()
   */
  public static final Action importTagGroupValueTags = newAction(0, null);
  
  /**
   * Invoke the {@code importTagGroupValueTags} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#importTagGroupValueTags
   */
  public void importTagGroupValueTags() { invoke(importTagGroupValueTags, null, null); }
  
  ////////////////////////////////////////////////////////////////
  // Action "exportTagDictionaryPlusHaystack"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code exportTagDictionaryPlusHaystack} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#exportTagDictionaryPlusHaystack()
   */
  public static final Action exportTagDictionaryPlusHaystack = newAction(4, null);
  
  /**
   * Invoke the {@code exportTagDictionaryPlusHaystack} action.
   * @see com.rennovio.jciTagDictionary.BJciTagDictionary#exportTagDictionaryPlusHaystack
   */
  public void exportTagDictionaryPlusHaystack() { invoke(exportTagDictionaryPlusHaystack, null, null); }
  
  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciTagDictionary.class);

  ///////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////

    /**
     * The version of the Jci Tag Dictionary.
     */
    private static final String VERSION = "1.5";

  ///////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////

    String defaultValueExport = "";
    private static final String HAYSTACKNS = "h4";
    private static final String FXNamespace = "fx"; 
  
  // Lists to use for building the Tag Dictionary CSV export. 
    private List<Tag> tags;
    private List<TagGroup> taggroups; 
    private List<RelationDef> reldefs;
    private List<RuleDefinition> ruledefs;
  
    // This map is created before the static block at the end of the class fills it, because static
    // initializers run in source order.
    private static final Map<String, String> UNITS_DEFAULT = new HashMap<>(); 
  
  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////
  
  /**
   * Called when this Jci TagDictionary starts up. 
   * 
   */
  @Override
  public void started() throws Exception {
    traceMsg("JCI FX Tag Dictionary STARTED, Version = "+VERSION);
    // The stored version property is overwritten with the class constant on every start.
    setVersion(VERSION);
    setNamespace("fx");
    
    // -- LOAD THE JCI TAG DICTIONARY IF THE PROPERTY SETS ARE EMPTY 
   
    try {
      // The CSV import runs only when this dictionary has no tags yet, so a restart of a station
      // that already holds the imported definitions skips the whole load and the defaults import.
      if (this.getTags().hasNext()) {
        traceMsg("JCI FX Tag Dictionary, tags.hasNext is TRUE ");            
      }
      else {
        traceMsg("JCI FX Tag Dictionary, tags.hasNext is FALSE ");            
        // This is the same module file as tagsCsvFile; the two must be changed together.
        String ordString = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary.csv";
        BOrd csv = BOrd.make(ordString).resolve().getOrd();

        // Look up the dictionary registered for this namespace
        BSmartTagDictionary std = null;
        Optional<SmartTagDictionary> newTd = getTagDictionaryService().getSmartTagDictionary("fx");
        // Optional.get throws NoSuchElementException when no smart dictionary is registered for
        // "fx"; the outer catch absorbs it, so started still reaches super.started.
        std = (BSmartTagDictionary)newTd.get();
        traceMsg("JCI FX Tag Dictionary, Tag Dict = "+newTd+", std = "+std+", ns = "+std.getNamespace());

        setImportDictionaryOrd(csv);
        // The import is only started here. The fixed sleep and the polling loop below wait for
        // tags to appear before any defaults are applied.
        ImportUtil.ImportTagDictionary(this,csv);

        // WAIT FOR IMPORT TO FINISH 
        Thread.sleep(2000);

        // Import the jciTagDictionary TagGroup Value Defaults which updates the newly created fx TagDictionary
        boolean waiting=true;
        // With the fixed 2 second sleep and up to 10 one-second polls, the defaults import gives
        // up after about 12 seconds. When it gives up, no defaults are applied and the default
        // namespace is left unchanged.
        int maxSeconds = 10;
        int waitCount = 0;
        while (waiting) {
          // The service and the "fx" dictionary are looked up again on each pass rather than
          // cached. As at 254, an empty Optional throws and ends the wait through the outer catch.
          TagDictionaryService tds = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
          Optional<TagDictionary> fxtd = tds.getTagDictionary("fx");
          if (fxtd.get().getTags().hasNext()) {
            traceMsg("JCI FX Tag Dictionary, jciTagDictionary now has Tags");
            // Defaults can only be applied once the tag groups exist, because
            // setTagGroupDefaultValue silently skips groups it cannot find.
            doImportTagGroupValueTags();
            getTagDictionaryService().setDefaultNamespace("fx");
            traceMsg("JCI FX Tag Dictionary, Default Namespace set to: fx");
            // Tracing is switched off only after a successful first load. If the load times out,
            // trace stays on.
            setTrace(false);
            waiting = false;
          }
          else {
            waitCount += 1;
            if (waitCount > maxSeconds) {
              waiting = false;
              traceMsg("JCI FX Tag Dictionary, jciTagDictionary DOES NOT HAVE Tags ");
            }
            else {
              traceMsg("JCI FX Tag Dictionary, waiting for Tag Dictionary Import, seconds = "+waitCount);
              Thread.sleep(1000);
              newTd = getTagDictionaryService().getSmartTagDictionary("fx");
              std = (BSmartTagDictionary)newTd.get();
            }
          }
        }
        
      }
    }
    catch (Exception e) {
      System.out.println("JCI Tag Dictionary, ERROR Adding Smart Dictionary");
      e.printStackTrace();
    } 
    
    // super.started runs last, after the import attempt, whether or not the import succeeded,
    // since every exception above is caught.
    super.started();
  }

/*
 * traceMsg - used to print debug messages to the console.
 * <p>
 */
  private void traceMsg(String msg) {
    if (getTrace()) {
      System.out.println(msg);
    }
  }
  
  public void doExportTagGroupValueTags() {
    traceMsg("JCI FX Tag Dictionary, Export Tag Group Value Tags");
    defaultValueExport = "";
    if (this.getTagGroups().hasNext()) {
      traceMsg("JCI FX Tag Dictionary, tagGroups.hasNext is TRUE ");            
      Iterator<TagGroupInfo> tagit = this.getTagGroups();
      while (tagit.hasNext()) {
        TagGroupInfo taggrp = tagit.next();
        String tagGrpName = taggrp.getName();
        traceMsg("JCI FX Tag Dictionary, tagGroup = "+tagGrpName);
        Iterator<TagInfo> grptags = taggrp.getTags();
        while (grptags.hasNext()) {
          TagInfo atag = grptags.next();
          String tagname = atag.getName();
          Id tagid = atag.getTagId();
          String tagtype = atag.getTagType().getTypeName();
          String tagdflt = atag.getDefaultValue().toString();
          // Marker tags carry no value, so only value tags are written. Each line has the form
          // group,tag,type,default, which setTagGroupDefaultValue reads back.
          if (!tagtype.equalsIgnoreCase("Marker")) {
            String exportDefault = tagGrpName+","+tagname+","+tagtype+","+tagdflt;
            defaultValueExport += exportDefault+"\r\n";
            traceMsg("JCI FX Tag Dictionary, Export Default: "+exportDefault); 
          }
          traceMsg("JCI FX Tag Dictionary,     tags, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
        }
      }
      this.saveExportFile("",defaultValueExport);
    }
  }


  /**
  * saveExportFile - Save the exported TagGroup value tag defaults to a text file.
  * <p>
  */
  public void saveExportFile(String exportFile, String exportInfo) {
    String exportTxt = "";
    // The header lines start with "#", which setTagGroupDefaultValue skips, so an exported file
    // can be re-imported unchanged.
    exportTxt += "#\r\n";
    exportTxt += "# JCI Facility Explorer Tag Dictionary TagGroup Value Tag Defaults\r\n";
    exportTxt += "#\r\n";
    exportTxt += "# Use the Form: \r\n";
    exportTxt += "#\r\n";
    exportTxt += "#  <tagGroupName>,<tagName>,<valueType>,<defaultValue>\r\n"; 
    exportTxt += "#\r\n";
    exportTxt += "#  pwrCurrentLnA,phase,String,A\r\n";
    exportTxt += "#  pwrCurrentLnB,phase,String,B\r\n";
    exportTxt += "#  pwrCurrentLnC,phase,String,C\r\n";
    exportTxt += "#\r\n";
    exportTxt += "#\r\n";
    exportTxt += exportInfo;
    // An empty name writes to "^jciTagDictDefaults.csv", the file that loadImportFile reads first.
    // The "^" prefix is the station home directory.
    if ("".equals(exportFile)) {exportFile = "^jciTagDictDefaults.csv";}
    try {
      BFileSystem fs = BFileSystem.INSTANCE;
      BIFile expFile = fs.makeFile (new FilePath(exportFile), null);
      traceMsg("JCI FX Tag Dictionary, saveExportFile to: path: "+expFile.getFilePath()+", name: "+expFile.getFileName());
      PrintWriter out = new PrintWriter(expFile.getOutputStream());
      out.print(exportTxt);
      out.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


    public void setTagGroupDefaultValue(String importLine) {
      // Lines starting with # are comments. 
        if (importLine.startsWith("#")) {return;}
        String keys[] = new String[4];
        // Each data line must have at least four comma-separated fields (group, tag, type,
        // default); fewer fields throw on the index access below. Only the first four fields are
        // used.
        keys = TextUtil.split(importLine, ',');
        String tagGoupName = keys[0]; 
        String valueTagName = keys[1];
        String valuTagType = keys[2];
        String defaultValue = keys[3];
        // Group names are always looked up in the "fx" namespace, regardless of any namespace in
        // the line.
        Id grpid = Id.newId("fx",tagGoupName);
        Optional<TagGroupInfo> grp = this.getTagGroupDefinitions().getTagGroup(grpid);
        if (grp.isPresent()) {
          // Find the tag
          traceMsg("JCI FX Tag Dictionary, FOUND tagGroup = "+grpid);
          Iterator<TagInfo> grptags = grp.get().getTags();
          while (grptags.hasNext()) {
            TagInfo atag = grptags.next();
            String tagname = atag.getName();
            String tagtype = atag.getTagType().getTypeName();
            // A default is applied only when both the tag name and the value type match the
            // group's tag, ignoring case. A type mismatch leaves the tag untouched without any
            // message.
            if (valueTagName.equalsIgnoreCase(tagname) && valuTagType.equalsIgnoreCase(tagtype)) {
              // Each branch converts the text with that type's make method. A value that does not
              // parse, for example "abc" for Integer, throws out of this method and ends
              // loadImportFile with false.
              if (tagtype.equalsIgnoreCase("String")) {
                ((BSimpleTagInfo)atag).setDefValue(BString.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Integer")) {
                ((BSimpleTagInfo)atag).setDefValue(BInteger.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Long")) {
                ((BSimpleTagInfo)atag).setDefValue(BLong.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Double")) {
                ((BSimpleTagInfo)atag).setDefValue(BDouble.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Float")) {
                ((BSimpleTagInfo)atag).setDefValue(BFloat.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Boolean")) {
                ((BSimpleTagInfo)atag).setDefValue(BBoolean.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
              if (tagtype.equalsIgnoreCase("Ord")) {
                ((BSimpleTagInfo)atag).setDefValue(BOrd.make(defaultValue));
                Id tagid = atag.getTagId();
                String tagdflt = atag.getDefaultValue().toString();
                traceMsg("JCI FX Tag Dictionary, set tag, name: "+tagname+", Id = "+tagid+", type: "+tagtype+", def: "+tagdflt);            
              }
            }
          }
          
        }
        else {
          // Tag Group not found
          traceMsg("JCI FX Tag Dictionary, DID NOT FIND tagGroup = "+grpid);
        }
      
      
    }


  public boolean loadImportFile(String importFile) {
    // Use the local default file.
    if ("".equals(importFile)) {importFile = localDefaultCsv;}

    traceMsg("JCI FX Tag Dictionary, loadImportFile, input file = "+importFile);
      
    // The text up to and including the first "file:" is removed. localDefaultCsv
    // "file:^jciTagDictDefaults.csv" becomes "^jciTagDictDefaults.csv". When "file:" is absent,
    // indexOf gives -1 and the first four characters are dropped.
    int idx = importFile.indexOf("file:");
    importFile = importFile.substring(idx+5);
    traceMsg("JCI FX Tag Dictionary, loadImportFile, new fname = "+importFile);
      
    FilePath nfp = new FilePath(importFile);
    traceMsg("JCI FX Tag Dictionary, loadImportFile,   FilePath = "+nfp);
      
    // The file is looked up in the station file space. findFile returns null when it is absent,
    // which triggers the module fallback below.
    BFileSpace bfs = (BFileSpace)BOrd.make("file:").get(this);
    traceMsg("JCI FX Tag Dictionary, loadImportFile,  FileSpace = "+bfs);
      
    BIFile impFile = null;
    impFile = bfs.findFile(nfp);

    // Fall back to the module default file.
    if (impFile == null) {
      try {
        traceMsg("JCI FX Tag Dictionary, loadImportFile,  Local Default File Not found.");
        // The module copy is used only when the station has no local defaults file. Resolve
        // failures are printed and leave impFile null, so nothing is applied.
        BOrd defOrd = BOrd.make(defaultsCsvFile);
        impFile = (BIFile)defOrd.resolve().get();
        traceMsg("JCI FX Tag Dictionary, loadImportFile,  Default File = "+impFile);
      }
      catch (Exception e) {
        System.out.println("JCI FX Tag Dictionary, loadImportFile, Load Default File ERROR");
        e.printStackTrace();
      }
    }

    String sl[] = new String[0];
    if (impFile != null) {
      sl = new String[50];
      long sz = impFile.getSize();     
      traceMsg("JCI FX Tag Dictionary, loadImportFile,  File Size = "+sz);
      
      // The size is integer-divided by 40 before scaling. For example, 40000 bytes gives 1000 *
      // 0.1 = 100, and a file under 400 bytes gives 0.
      int lns = (int)Math.round(sz/40*.1);
      if (lns > 50) {
        sl = new String[lns];
        traceMsg("JCI FX Tag Dictionary, loadImportFile, Nbr Lines = "+lns);
      }
  
      try {
        // readLines returns its own array, which replaces whatever array was sized above.
        sl = BajaFileUtil.readLines(impFile);
        for (int i=0; i< sl.length; i++) {
          String impLine = sl[i];
          traceMsg("JCI FX Tag Dictionary, loadImportFile, idx: "+i+", "+impLine);
            
          this.setTagGroupDefaultValue(impLine);

        }
      } 
      catch (Exception e) {
        sl = new String[1];
        sl[0] = importFile+" NOT Found";
        traceMsg("JCI FX Tag Dictionary, loadImportFile FILE ERROR = "+e.getMessage());
        e.printStackTrace();
        // false is returned only when reading or applying the lines throws. A missing local file
        // and a missing module file both still return true.
        return false;
      }
    }
    return true;
  }  


  
  public void doImportTagGroupValueTags() {
    traceMsg("JCI FX Tag Dictionary, Import Tag Group Value Tags");
    this.loadImportFile("");
  }
  
    
  /**
   * doExportTagDictionaryPlusHaystack - Create a CSV file that contains both the JCI FX Smart Tag Dictionary
   * and the Standard Tag Dictionary (Haystack).
   * <p>
   */
    public void doExportTagDictionaryPlusHaystack() {
      traceMsg("JCI FX Export Tag Dictionary Plus Haystack");
      // get the haystack dictionary
      TagDictionaryService tagserv = this.getTagDictionaryService();
      // The first smart dictionary whose namespace is "h4" (ignoring case) is used. If there is
      // none, hsDict stays null and each collector returns without adding anything.
      Iterator<SmartTagDictionary> tagdictIt = tagserv.getSmartTagDictionaries().iterator();
      BSmartTagDictionary hsDict = null; 
      while (tagdictIt.hasNext()) {
        BSmartTagDictionary adict = (BSmartTagDictionary)tagdictIt.next();
        if (adict.getNamespace().equalsIgnoreCase(HAYSTACKNS)) {
          hsDict = adict; 
          traceMsg("JCI FX Export Tag Dictionary FOUND Haystack ");
          break;
        }
      }
      // create the summaries
      
      tags = new ArrayList<Tag>(); 
      // The fx dictionary is collected before h4. Collections.sort is stable, so when both define
      // the same name, the fx entry stays ahead of the h4 one and is the one the CSV keeps.
      getTagDictionaryTags(this);
      getTagDictionaryTags(hsDict);
      traceMsg("JCI FX Tags SORTED: count = "+tags.size()+"\n"+tags.toString());
      
      taggroups = new ArrayList<TagGroup>();
      getTagDictionaryGroups(this);
      getTagDictionaryGroups(hsDict);
      traceMsg("JCI FX Tag Groups SORTED: count = "+taggroups.size()+"\n"+taggroups.toString());

      reldefs = new ArrayList<RelationDef>();
      getTagDictionaryRelations(this);
      getTagDictionaryRelations(hsDict);
      traceMsg("JCI FX RelationDefs SORTED: count = "+reldefs.size()+"\n"+reldefs.toString());

      ruledefs = new ArrayList<RuleDefinition>();
      getTagDictionaryTagRules(this);
      getTagDictionaryTagRules(hsDict);
      traceMsg("JCI FX RuleDefs SORTED: count = "+ruledefs.size()+"\n"+ruledefs.toString());
   
      this.buildTagDictionaryCSV();
  }
  
  
  private void buildTagDictionaryCSV() {
    traceMsg("JCI FX Tag Dictionary Build CSV");
    String csvTxt = "";
    String exportFile = "^jciTagDictionary.csv";
    // Every row has 12 columns to match the header row below; the format helpers keep the same
    // column positions.
    csvTxt += "namespace,fx"+",,,,,,,,,,\r\n";    
    csvTxt += ",,,,,,Validity Rules,,,,,\r\n";
    csvTxt += "Section,Rule Name,Group Name,Tag name,Type,Smart Type,hasTags,hasAncestor,isType,hasRelation,hasRelationFilter,Units\r\n";

    // --------------------------------------------------------------- 
    //    TagDefinitions
    csvTxt += "TagDefinitions,,,,,,,,,,,\r\n";          
    String prevTag = "";
    int tagCnt = 0;
    for (Tag aTag : tags) {
      // The duplicate check only compares with the previous entry, so it relies on the list being
      // sorted by name. Comparison is case-sensitive, so "Temp" and "temp" are both written.
      if (!aTag.getTagName().equals(prevTag)) { 
        csvTxt += formatTagCSV(aTag.getTagName(),aTag.getTagType(),aTag.getSmartType(),aTag.getHasTags(),
                               aTag.getIsType(),aTag.getUnits(),aTag.getNs());
        tagCnt += 1;
      }
      prevTag = aTag.getTagName();
    }
    traceMsg("  Tags                writen to CSV, count =  "+tagCnt);
    
    // --------------------------------------------------------------- 
    //    TagGroupDefinitions
    csvTxt += "TagGroupDefinitions,,,,,,,,,,,\r\n";      
    String prevGroup = "";
    int groupCnt = 0;
    for (TagGroup aGrp : taggroups) {
      if (!aGrp.getGroupName().equals(prevGroup)) {
        // Tag ids are comma-joined in getTagDictionaryGroups. The first row carries the group name
        // and validity columns; the following rows carry only the tag.
        String[] alltags = aGrp.getTagIds().split(",");
        for (int i=0; i<alltags.length;i++) {
          String atag = alltags[i];
          if (i==0) {
            csvTxt += formatTagGroupCSV(aGrp.getGroupName(),atag,aGrp.getHasAncestor(),aGrp.getIsType(),aGrp.getNs());
          }
          else {
            csvTxt += formatTagGroupCSV("",atag,"","","");
          }
        }
        groupCnt += 1; 
      }
      prevGroup = aGrp.getGroupName();
    }
    traceMsg("  Tag Groups          writen to CSV, count =  "+groupCnt);
    
    // --------------------------------------------------------------- 
    //    RelationDefinitions
    csvTxt += "RelationDefinitions,,,,,,,,,,,\r\n";      
    String prevRel = "";
    int relCnt = 0;
    for (RelationDef aRel : reldefs) {
      if (!aRel.getReldefName().equals(prevRel)) {
        csvTxt += formatRelationDefCSV(aRel.getReldefName(), aRel.getReldefType(), aRel.getNs());
        relCnt += 1;
      }
      prevRel = aRel.getReldefName();
    }
    traceMsg("  RelationDefinitions writen to CSV, count =  "+relCnt);
    
    // --------------------------------------------------------------- 
    //    RuleDefinitions
    csvTxt += "RuleDefinitions,,,,,,,,,,,\r\n";      
    String prevRule = "";
    int ruleCnt = 0;
    for (RuleDefinition aRule : ruledefs) {
      if (!aRule.getRuleName().equals(prevRule)) {
        csvTxt += formatRuleDefCSV(aRule.getRuleName(),aRule.getGroupName(),aRule.getTagName(),
                                   aRule.getRuleTags(),aRule.getRuleTypes(),aRule.getRuleRelations(),aRule.getNs());
        ruleCnt += 1; 
      }
      prevRule = aRule.getRuleName();
    }
    traceMsg("  RuleDefinitions     writen to CSV, count =  "+ruleCnt);
    
    // ---------------------------------------------------------------  
    // SAVE THE FILE      
    try {
      BFileSystem fs = BFileSystem.INSTANCE;
      BIFile expFile = fs.makeFile (new FilePath(exportFile), null);
      traceMsg("JCI FX Tag Dictionary, saveExportFile to: path: "+expFile.getFilePath()+", name: "+expFile.getFileName());
      PrintWriter out = new PrintWriter(expFile.getOutputStream());
      out.print(csvTxt);
      out.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
      private String formatTagCSV(String tagName, String tagType, String smartType, String hasTags, 
                                  String isType, String units, String ns) {
        // Force all DynamicEnum tags to String.
        if (tagType.equalsIgnoreCase("DynamicEnum")) { tagType = "String"; }
        // Columns: 4 tag name, 5 type, 6 smart type, 7 hasTags, 9 isType, 12 units. The ns
        // argument is not written.
        return ",,,"+tagName+","+tagType+","+smartType
               +","+hasTags+",,"+isType+",,,"+units+"\r\n";
      }  
      
      private String formatTagGroupCSV(String groupName, String tagId, String hasAncestor, String isType, String ns) {
        // Columns: 3 group name, 4 tag id, 8 hasAncestor, 9 isType.
        return ",,"+groupName+","+tagId+",,,,"
               +hasAncestor+","+isType+",,,\r\n";
      }

      private String formatRelationDefCSV(String relName, String relType, String ns) {
        // Columns: 4 relation name, 5 type; the rest are empty.
        return ",,,"+relName+","+relType+",,,"
               +",,,,\r\n";        
      }

      private String formatRuleDefCSV(String ruleName, String grpName, String tagName, String ruleHasTags,
                                      String ruleIsType, String ruleHasRelations, String ns) {
        // Columns: 2 rule name, 3 groups, 4 tags, 7 hasTags, 9 isType, 10 relations. Groups, tags
        // and relations are space-separated lists.
        return ","+ruleName+","+grpName+","+tagName+",,,"
               +ruleHasTags+",,"+ruleIsType+","+ruleHasRelations+",,\r\n";
      }
      
    // -- Local class for Tag definition (sorting etc)
      public class Tag implements Comparable<Tag> {
        private String tagName;
        private String tagType;
        private String smartType;
        private String hasTags;
        private String isType;
        private String units;
        private String ns;
        
        public Tag(String tagName, String tagType, String smartType, String hasTags, String isType, String units, String ns) {
          this.tagName = tagName;
          this.tagType = tagType;
          this.smartType = smartType;
          this.hasTags = hasTags;
          this.isType = isType;
          this.units = units;
          this.ns = ns;
        }
        
        @Override
        public String toString() {
          return "  tagName: "+tagName+", tagType: "+tagType+", smartType: "+smartType+", hasTags: "+hasTags
                 +", isType: "+isType+", units: "+units+", ns: "+ns+"\n"; 
        }

        public String getTagName() {
          return tagName; 
        }
        public String getTagType() {
          return tagType; 
        }
        public String getSmartType() {
          return smartType; 
        }
        public String getHasTags() {
          return hasTags; 
        }
        public String getIsType() {
          return isType; 
        }
        public String getUnits() {
          return units; 
        }
        public String getNs() {
          return ns; 
        }

        @Override
        public int compareTo(Tag o) {
          // Ordering uses only the name and is case-sensitive. Entries that differ only in other
          // fields compare as equal.
          return tagName.compareTo(o.getTagName());
        }
      }        
    // End of Tag class definition
      
    // -- Local class for TagGroup definition (sorting etc)
      public class TagGroup implements Comparable<TagGroup> {
        private String groupName;
        private String tagIds;
        private String hasAncestor;
        private String isType;
        private String ns;
        
        public TagGroup(String groupName, String tagIds, String hasAncestor, String isType, String groupNs) {
          this.groupName = groupName;
          this.tagIds = tagIds; 
          this.hasAncestor = hasAncestor;
          this.isType = isType;
          this.ns = groupNs;
        }
        
        @Override
        public String toString() {
          return "groupName: "+groupName+", tagIds: "+tagIds+", hasAncestor: "+hasAncestor+", isType: "+isType+", ns: "+ns+"\n";
        }

        public String getGroupName() {
          return groupName;
        }
        public String getTagIds() {
          return tagIds;
        }
        public String getIsType() {
          return isType;
        }
        public String getHasAncestor() {
          return hasAncestor;
        }
        public String getNs() {
          return ns; 
        }
        
        @Override
        public int compareTo(TagGroup o) {
          return groupName.compareTo(o.getGroupName());
        }
      } // end of TagGroup class
      
    // -- Local class for Relation Definition definition (sorting etc)
      public class RelationDef implements Comparable<RelationDef> {
        private String reldefName;
        private String reldefType;
        private String ns;
        
        public RelationDef(String reldefName, String reldefType, String ns) {
          this.reldefName = reldefName;
          this.reldefType = reldefType; 
          this.ns = ns;
        }
        
        @Override
        public String toString() {
          return "  reldefName: "+reldefName+", reldefType: "+reldefType+", ns: "+ns+"\n";
        }

        public String getReldefName() {
          return reldefName;
        }
        public String getReldefType() {
          return reldefType;
        }
        public String getNs() {
          return ns; 
        }
        
        @Override
        public int compareTo(RelationDef o) {
          return reldefName.compareTo(o.getReldefName());
        }
      } // end of RelationDef class 
      
      public class RuleDefinition implements Comparable<RuleDefinition> {
        private String ruleName;
        private String groupName;
        private String tagName; 
        private String ruleTags;
        private String ruleTypes;
        private String ruleRelations;
        private String ns;
        
        public RuleDefinition(String ruleName, String groupName, String tagName, String ruleTags, String ruleTypes, String ruleRelations, String ns) {
          this.ruleName = ruleName;
          this.groupName = groupName;
          this.tagName = tagName;
          this.ruleTags = ruleTags; 
          this.ruleTypes = ruleTypes;
          this.ruleRelations = ruleRelations;
          this.ns = ns;
        }
        
        @Override
        public String toString() {
          return "  ruleName: "+ruleName+", tagName: "+tagName
                 +", grpName: "+groupName+", ruleTags: "+ruleTags
                 +", ruleTypes: "+ruleTypes+", ruleRels: "+ruleRelations+", ns: "+ns+"\n";
        }

        public String getRuleName() {
          return ruleName;
        }
        public String getTagName() {
          return tagName;
        }
        public String getGroupName() {
          return groupName;
        }
        public String getRuleTags() {
          return ruleTags;
        }
        public String getRuleTypes() {
          return ruleTypes;
        }
        public String getRuleRelations() {
          return ruleRelations;
        }
        public String getNs() {
          return ns; 
        }
        
        @Override
        public int compareTo(RuleDefinition o) {
          return ruleName.compareTo(o.getRuleName());
        }

      } // end of RuleDefinition class    
      
      
  private void getTagDictionaryTags(BSmartTagDictionary dict) {
      if (dict == null) {
        traceMsg("JCI FX Tags Export, Dictionary is NULL ");
        return; 
      }
      
      String nameSpace = dict.getNamespace();
      Iterator<TagInfo> tagsIt = dict.getTagDefinitions().iterator();
      traceMsg("JCI FX Tag Dictionary, tags.hasNext is "+tagsIt.hasNext()+" for Tag Dictionary: "+nameSpace );            
      while (tagsIt.hasNext()) {
        TagInfo tag = tagsIt.next();
        BComponent tagComp = (BComponent)tag;
        // The slots are loaded before reading child components and properties, which may otherwise
        // not be present yet.
        tagComp.loadSlots();       
        BComponent tagKids[] = tagComp.getChildComponents();
        Property props[] = tagComp.getPropertiesArray();
        
        String tagname = tag.getName(); 
        // The "baja:" prefix is removed, so for example "baja:String" is written as "String".
        String tagtype = tag.getTagType().toString().replace("baja:","");
        String smarttype = tagComp.getType().toString();
        // Plain SimpleTagInfo tags leave the Smart Type column empty; only smart tag types are
        // named.
        if (smarttype.equalsIgnoreCase("tagdictionary:SimpleTagInfo")) {
          smarttype = ""; 
        }
        String hastags = "";
        String istype = "";
        String units = "";
        String kids = "cl = "+tagKids.length;
        String pkids = "pl = "+props.length; 

        if (tagKids.length > 0) {
          for (int i=0; i < tagKids.length; i++) {
            kids += " "+tagKids[i].getName();
            if (tagKids[i].getName().equalsIgnoreCase("Validity")) {
              BComponent validity[] = tagKids[i].getChildComponents();
              // A Validity with no children is taken to be a single condition. Its toString text
              // ("Is x") gives the type, and a "baja:Component" or "Always" result is blanked.
              if (validity.length <=0) {
                // No child components are found so most likely this is a BTagRuleCondition
                BTagRuleCondition tc = (BTagRuleCondition)tagKids[i];
                if (tc.toString().indexOf("baja:Component") > 0) {
                  istype = "";
                }
                else {
                  istype = tc.toString().replace("Is ","");
                }                
                if (istype.equalsIgnoreCase("Always")) {
                  istype = "";
                }
                
              }
              else {
                // For each tag in the validity list
                for (int c=0; c < validity.length; c++) {
                  if (validity[c] instanceof BBooleanFilter) {   
                    BBooleanFilter has = (BBooleanFilter)validity[c];
                    hastags = has.getFilter();
                  }
                  String valtype = validity[c].getType().toString();
                  if (valtype.equalsIgnoreCase("tagdictionary:IsTypeCondition")) {
                    BIsTypeCondition tc = (BIsTypeCondition)validity[c];
                    // Further IsType conditions are appended, separated by spaces, once istype
                    // holds more than one character.
                    if (c > 0) {                      
                      String atype = tc.toString().replace("Is ","");
                      atype = atype.replace("baja:Component","");
                      if (istype.length() > 1) {
                        istype += " "+atype;                        
                      }
                      else {
                        istype = atype;
                      }
                    }
                    else {
                      istype = tc.toString().replace("Is ","");
                      istype = istype.replace("baja:Component","");
                    }
                  }
                }
                
              }
            }
          }
        } 
        props = tagComp.getPropertiesArray();
        if (props.length > 0) {
          for (int p=0; p < props.length; p++) {
            Property aprop = props[p];
            pkids += " "+aprop.getName()+":"+aprop.getType();
            
            // Look for the units in the defFacets
            if (aprop.getName().equalsIgnoreCase("defFacets")) {
               // Units come from the facets on the defFacets property. An absent "units" key
               // yields "".
               BFacets fac = aprop.getFacets();
               units = fac.gets("units", "");
            }
          }
        }

        if (units.length() == 0) {
          units = UNITS_DEFAULT.getOrDefault(tagname,"");        
        }
        
        tags.add(new Tag(tagname,tagtype,smarttype,hastags,istype,units,nameSpace));
      } // end of while Tag iterator  
      Collections.sort(tags);
      traceMsg("JCI FX Tags SORTED: count = "+tags.size());
  } // end of getTagDictionaryTags method 

 
  private void getTagDictionaryGroups(BSmartTagDictionary dict) {
    if (dict == null) {
      traceMsg("JCI FX Tag Group Export, Dictionary is NULL ");
      return; 
    }
      
    String nameSpace = dict.getNamespace();
    Iterator<TagGroupInfo> taggrpIt = dict.getTagGroups();
    traceMsg("JCI FX Tag Dictionary, tagGroups.hasNext is "+taggrpIt.hasNext()+" for Tag Dictionary: "+nameSpace );            
    while (taggrpIt.hasNext()) {
      TagGroupInfo taggrp = taggrpIt.next();
      BTagGroupInfo tgi = (BTagGroupInfo)taggrp;
      BComponent comps[] = tgi.getChildComponents();
      String tagGrpName = taggrp.getName();
      String hasancestor = "";
      String istype = "";
      for (int i=0; i < comps.length; i++) {
        if (comps[i].getName().equalsIgnoreCase("Validity")) {
          BComponent validity[] = comps[i].getChildComponents();
          if (validity.length <=0) { // Single Condition rule? 
                BTagRuleCondition tc = (BTagRuleCondition)comps[i];
                if (tc.toString().indexOf("baja:Component") > 0) {
                  istype = "";
                }
                else {
                  istype = tc.toString().replace("Is ","");
                }                
                if (istype.equalsIgnoreCase("Always")) {
                  istype = "";
                }
          }
          else {

            // For each tag in the validity (multi conditions)
            for (int c=0; c < validity.length; c++) {
              // Only the last BHasAncestor filter found is kept. The same applies to the IsType
              // condition below, which overwrites rather than appends.
              if (validity[c] instanceof BHasAncestor) {
                BHasAncestor has = (BHasAncestor)validity[c];
                hasancestor = has.getFilter();
              }
              String valtype = validity[c].getType().toString();
              if (valtype.equalsIgnoreCase("tagdictionary:IsTypeCondition")) {
                BIsTypeCondition tc = (BIsTypeCondition)validity[c];
                istype = tc.toString().replace("Is ","");
                istype = istype.replace("baja:Component","");
              }
            }
              
          }
        }
      }
      
        
      // Tag names are joined with commas here; buildTagDictionaryCSV splits them on commas again.
      Iterator<TagInfo> grptags = taggrp.getTags();
        String tagname = "";
        String alltags = "";
        int tagcnt = 0;
        while (grptags.hasNext()) {
          TagInfo atag = grptags.next();
          tagname = atag.getName();
          if (tagcnt > 0) {
            alltags += ","+tagname;
          }
          else {
            alltags = tagname;
          }
          tagcnt += 1;
        }
      taggroups.add(new TagGroup(tagGrpName,alltags,hasancestor,istype,nameSpace));
    } // end of while grpIt
    Collections.sort(taggroups);
    traceMsg("JCI FX Tag Groups SORTED: count = "+taggroups.size());
  } // end of getTagDictionaryGroups method 
  
  
  private void getTagDictionaryRelations(BSmartTagDictionary dict) {
    if (dict == null) {
      traceMsg("JCI FX Tag Relations Export, Dictionary is NULL ");
      return; 
    }
    
    String nameSpace = dict.getNamespace();
    Iterator<RelationInfo> relinfoIt = dict.getRelationDefinitions().iterator();
    traceMsg("JCI FX Tag Dictionary, tagRelations.hasNext is "+relinfoIt.hasNext()+" for Tag Dictionary: "+nameSpace );            
    while (relinfoIt.hasNext()) {
      RelationInfo relinfo = relinfoIt.next();
      String relinfoName = relinfo.getName();
      // Every relation is exported with the fixed type "Relation".
      String relinfoType = "Relation";
      reldefs.add(new RelationDef(relinfoName,relinfoType,nameSpace));
    } // end of while relinfoIt
    Collections.sort(reldefs);
    traceMsg("JCI FX Relations SORTED: count = "+reldefs.size());
  } // end of getTagDictionaryRelations method 
  
  
  private void getTagDictionaryTagRules(BSmartTagDictionary dict) {
    if (dict == null) {
      traceMsg("JCI FX Tag Rules Export, Dictionary is NULL ");
      return; 
    }
    
    String nameSpace = dict.getNamespace(); 
    Iterator<TagRule> ruleinfoIt = dict.getTagRules().iterator();
    traceMsg("JCI FX Tag Dictionary, Tag Rules hasNext is "+ruleinfoIt.hasNext()+" for Tag Dictionary: "+nameSpace );            
    while (ruleinfoIt.hasNext()) {
      BTagRule ruleDef = (BTagRule)ruleinfoIt.next();
      String ruleName = ruleDef.getName();
      String ruleTags = "";
      String ruleGroups = "";
      String ruleRelations = "";
      String ruleHasTags = "";
      String ruleIsType = "";
      BTagRuleCondition ruleCond = ruleDef.getCondition();
      BTagInfoList ruleTagList = ruleDef.getTagList();
      BTagGroupInfoList ruleGroupList = ruleDef.getTagGroupList();
      BRelationInfoList ruleRelation = ruleDef.getRelationList();
      
      BComponent conds[] = ((BComponent)ruleCond).getChildComponents();
      String ruleconds = "";
      // A rule whose condition has no children is a single condition. An "Is x" text gives the
      // type, and a boolean filter replaces the type with its filter text.
      if (conds.length <=0) { // Single Condition rule? 
          if (ruleCond.toString().indexOf("Is ") > -1) { 
              ruleIsType = ruleCond.toString().replace("Is ","");
              if (ruleIsType.equalsIgnoreCase("baja:Component")) {
                ruleIsType = "";
              }
          }          
          ruleconds = ruleCond.toString();
          if (ruleCond instanceof BBooleanFilter) {   
            BBooleanFilter has = (BBooleanFilter)ruleCond;
            ruleHasTags = has.getFilter();
            ruleIsType = "";
          }
      }
      else {
          for (int c=0; c < conds.length; c++) {
            ruleconds += conds[c].getType()+" ";
            if (conds[c] instanceof BBooleanFilter) {   
              BBooleanFilter has = (BBooleanFilter)conds[c];
              ruleHasTags = has.getFilter();
            }
            String ruletype = conds[c].getType().toString();
            if (ruletype.equalsIgnoreCase("tagdictionary:IsTypeCondition")) {
              BIsTypeCondition tc = (BIsTypeCondition)conds[c];
              String atype = tc.toString().replace("Is ","");
              if (atype.equalsIgnoreCase("baja:Component")) {
                atype = "";
              }  
              if (c > 0) {
                // The types of several IsType conditions are joined with spaces. Blank
                // ("baja:Component") types are skipped when something is already present.
                if (atype.length() > 0 && ruleIsType.length() > 0) {
                  ruleIsType += " "+atype;
                }
                else {
                  ruleIsType = atype; 
                }
              }
              else {
                ruleIsType = atype; 
              }
            }//end of if istype condition found
          } // end of for each condition  
      } // end of multiple condition
      
      
      Iterator<TagInfo> ruletagIt = ruleTagList.iterator();
      int cnt = 0;
      while (ruletagIt.hasNext()) {
        BTagInfo atag = (BTagInfo)ruletagIt.next();
        if (cnt > 0) {
          ruleTags += " "+atag.getName();          
        }
        else {
          ruleTags = atag.getName();
        }
        cnt += 1;
      }
      Iterator<TagGroupInfo> rulegrpIt = ruleGroupList.iterator();
      cnt = 0;
      while (rulegrpIt.hasNext()) {
        TagGroupInfo agrp = (TagGroupInfo)rulegrpIt.next();
        if (cnt > 0) { 
          ruleGroups += " "+agrp.getName();          
        }
        else {
          ruleGroups = agrp.getName();
        }
        cnt += 1;
      }
      Iterator<RelationInfo> rulerelIt = ruleRelation.iterator();
      cnt = 0; 
      while (rulerelIt.hasNext()) {
        RelationInfo arel = (RelationInfo)rulerelIt.next();
        if (cnt > 0) {
          ruleRelations += " "+arel.getName();          
        }
        else {
          ruleRelations = arel.getName();
        }
        cnt += 1;
      }
      
// Used to find/replace for JCI vs FX as Tag Dictionaries.  
      ruleHasTags = ruleHasTags.replaceAll("h4:", "fx:");
      
      // Rule groups go into the groupName field and rule tags into the tagName field, matching the
      // column order used by formatRuleDefCSV.
      ruledefs.add(new RuleDefinition(ruleName,ruleGroups,ruleTags,ruleHasTags,ruleIsType,ruleRelations,nameSpace));
    } // end of while ruleinfoIt
    Collections.sort(ruledefs);
    traceMsg("JCI FX RuleDefs SORTED: count = "+ruledefs.size());
  } // end of getTagDictionaryTagRules method 
  
  static final String tagsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary.csv";
  static final String fxtagsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary_fx_and_h4Tags.csv";
  static final String h4tagsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary_h4_sorted.csv";
  static final String defaultsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictDefaults.csv";
  // This has the same name as the default export path used in saveExportFile, so a file written by
  // exportTagGroupValueTags is what importTagGroupValueTags reads back first.
  static final String localDefaultCsv = "file:^jciTagDictDefaults.csv";
  
  // Units used for a tag when its defFacets give none
  static {
      // This map is the fallback used by getTagDictionaryTags when a tag's defFacets give no
      // units. Keys are matched exactly, case included, against the tag name.
      Map<String, String> m = UNITS_DEFAULT;
      m.put("area", "square foot");
      m.put("co", "parts per million");
      m.put("co2", "parts per million");
      m.put("coolingCapacity", "btus per hour");
      m.put("current", "ampere");
      m.put("damper", "percent");
      m.put("efficiency", "percent");
      m.put("flow", "cubic feet per minute");
      m.put("freq", "hertz");
      m.put("humidity", "percent");
      m.put("lightLevel", "lux");
      m.put("load", "percent");
      m.put("pressure", "inches of water");
      m.put("speed", "percent");
      m.put("temp", "fahrenheit");
      m.put("volt", "volt");
  }  
}
