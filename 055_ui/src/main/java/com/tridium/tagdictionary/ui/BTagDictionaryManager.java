package com.tridium.tagdictionary.ui;

import com.tridium.tagdictionary.BNiagaraTagDictionary;
import com.tridium.tagdictionary.util.ExportUtil;
import com.tridium.tagdictionary.util.ImportUtil;
import com.tridium.tagdictionary.util.TagDictionaryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.baja.file.BFileSystem;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTagDictionary;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BTagDictionaryManager
 * Manager for editing {@link BTagDictionary} resources.
 */
@NiagaraType(agent = @AgentOn(types = "tagdictionary:TagDictionaryService", requiredPermissions = "W"))
@NiagaraAction(name = "updateCommands", flags = Flags.HIDDEN)
public class BTagDictionaryManager extends BAbstractManager
{
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>updateCommands</code> action.
   */
  @Generated
  public static final Action updateCommands = newAction(Flags.HIDDEN,  null);

  /**
   * Invoke the <code>updateCommands</code> action.
   */
  @Generated
  public void updateCommands()
  {
    invoke(updateCommands, null, null);
  }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
                                 
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BTagDictionaryManager.class);

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /** 
   * Constructor.
   */
  public BTagDictionaryManager() 
  { 
  }

  /** 
   * Make the model. Specific managers may need to override.
   */
  protected MgrModel makeModel() { return new Model(this); }

  /** 
   * Make the controller. Specific managers may need to override.
   */
  protected MgrController makeController() 
  { 
    return new Controller(this); 
  }
  
////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
 
  /**
   * Update enabled state of commands.
   */
  public void doUpdateCommands()
  {
    boolean hasSelections = table.getSelection().getRow() != -1;
    importCmd.setEnabled(hasSelections);
    exportCmd.setEnabled(hasSelections);
  }
  
  protected MgrTagDictionary makeTagDictionary() { return null; }

  /**
   * MgrModel implementation for BTagDictionaryManager.
   */
  public static class Model extends MgrModel
  {
    public Model(BAbstractManager manager) { super(manager); }

    public Type[] getIncludeTypes() { return new Type[] { BTagDictionary.TYPE }; }
    public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[] { MgrTypeInfo.make(BSmartTagDictionary.TYPE) }; }

    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[]
      {
        new MgrColumn.Path(MgrColumn.UNSEEN),
        new MgrColumn.Name(),
        new MgrColumn.Type(0),
        new MgrColumn.Prop(BTagDictionary.status),
        new MgrColumn.Prop(BTagDictionary.version),
        new MgrColumn.Prop(BTagDictionary.enabled, 3),
        new Prop(BTagDictionary.namespace, MgrColumn.EDITABLE),
        new MgrColumn.Prop(BTagDictionary.faultCause)
      };
    }
    
  }     
    
  /** 
   * Private MgrController implementation for BTagDictionaryManager.
   */                                                                  
  private class Controller extends MgrController
  {
    public Controller(BAbstractManager manager)
    {
      super(manager);
      importCmd = new BTagDictionaryManager.ImportCmd(manager);
      importCmd.setFlags(7);
      exportCmd = new BTagDictionaryManager.ExportCmd(manager);
      exportCmd.setFlags(7);
      tagGroupReport = new BTagDictionaryManager.TagGroupReport(manager);
      tagGroupReport.setFlags(7);
    }
  
    protected IMgrCommand[] makeCommands() { return append(super.makeCommands(), makeMyCommands()); }
    
    private IMgrCommand[] makeMyCommands() 
    {
      return new IMgrCommand[] { importCmd, exportCmd, tagGroupReport };
    }
    
    public void updateCommands()
    {
      boolean hasSelections = getSelectedRows().length > 0;
      importCmd.setEnabled(hasSelections);
      exportCmd.setEnabled(hasSelections);
      tagGroupReport.setEnabled(true);
    }
    
  }   
  /// Private MgrColumn for Prop
  private static class Prop extends MgrColumn.Prop
  {
    public Prop(Property prop, int colFlags) { super(prop, colFlags); }
    
    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor current)
    {
      if (props.length == 1)  
        if (props[0].equals(BTagDictionary.namespace))
          //// no editor for a readonly namespace slot
          if ((rows[0].getTarget().getFlags(props[0]) & Flags.READONLY) != 0)
            return null;
      
      return toFieldEditor(rows, colIndex, current, props);
    }
  }

  public class TagGroupReport extends MgrController.MgrCommand
  {
    public TagGroupReport(BWidget owner)  { super(owner, BTagDictionary.TYPE.getModule().getLexicon(), "tagGroupReport"); }

    public CommandArtifact doInvoke() throws Exception { return doTagGroupReport(); }
  }
  
  public CommandArtifact doTagGroupReport()
  {
    BComponent target = (BComponent)getTarget();
    if (target instanceof BTagDictionaryService)
    {
      BTagDictionaryService tdService = (BTagDictionaryService)target;
      BComponent infoComp = tdService.tagsToTagGroup();
      try
      {
        List<TagDictionaryUtil.ComponentTagGroupChoices> ctgChoices = TagDictionaryUtil.ComponentTagGroupChoices.decodeFromComponent(infoComp, target);
        if (ctgChoices == null || (ctgChoices != null && ctgChoices.isEmpty()))
        {
          BDialog.info(this, lex.getText("tagGroupReport.nothingToDo"));
        }
        else
        {
          int results = TagDictionaryUiUtil.selectTagGroupChoicesFlat(this, ctgChoices, lex);
          if (results == BDialog.OK)
          {
            List<String> keepTags = new ArrayList<String>();
            List<BTagGroupInfo> addTagGroup = new ArrayList<BTagGroupInfo>();
            List<BTagGroupInfo> dontAddTagGroup = new ArrayList<BTagGroupInfo>();
            for (int i=0; i<ctgChoices.size(); i++)
            {
              TagDictionaryUtil.ComponentTagGroupChoices ctgChoice = ctgChoices.get(i);
              TagDictionaryUtil.ComponentTagGroupChoices nextCtgChoice = null;
              if ((i+1) < ctgChoices.size())
                nextCtgChoice = ctgChoices.get(i+1);
              BComponent thisComp = ctgChoice.getComponent();
              boolean isComplete = (i+1 == ctgChoices.size())? true : ((nextCtgChoice != null)? !thisComp.equals(nextCtgChoice.getComponent()) : false);
              
              if (ctgChoice.isSelected())
                addTagGroup.add(ctgChoice.getTagGroupInfo());
              else
              {
                dontAddTagGroup.add(ctgChoice.getTagGroupInfo());                
                if (!ctgChoice.isRemoveTags())
                  for (TagInfo tagInfo : ctgChoice.getTagGroupInfo().getTagList())
                    keepTags.add(tagInfo.getTagId().getQName());
              }
              
              if (isComplete)
              {
                BComponent currentComp = thisComp;
                currentComp.lease();
                currentComp.loadSlots();
                for (BTagGroupInfo tagGroupInfo : addTagGroup)
                {
                  if (tagGroupInfo instanceof Entity)
                  {
                    Optional<BOrd> ord = tagGroupInfo.getOrdToEntity();
                    if (ord.isPresent())
                    {
                      BOrd slotPathOrd = ord.get().get(currentComp).asComponent().getSlotPathOrd();
                      BRelation tgRelation = new BRelation(BNiagaraTagDictionary.TAG_GROUP_RELATION, slotPathOrd);
                      currentComp.add("r?", tgRelation);
                    }
                  }
                  currentComp.loadSlots();
                  for (TagInfo tagInfo : tagGroupInfo.getTagList())
                  {
                    String qName = tagInfo.getTagId().getQName();
                    if (!keepTags.contains(qName))
                    {
                      String removeName = SlotPath.escape(qName);
                      BValue tagValue = currentComp.get(removeName);
                      if (tagValue != null)
                        if (tagValue.equivalent(tagInfo.getDefaultValue()))
                          currentComp.remove(removeName);
                        else
                          keepTags.add(qName);
                    }
                  }
                }
                currentComp.loadSlots();
                for (BTagGroupInfo tagGroupInfo : dontAddTagGroup)
                {                  
                  for (TagInfo tagInfo : tagGroupInfo.getTagList())
                  {
                    String qName = tagInfo.getTagId().getQName();
                    if (!keepTags.contains(qName))
                    {
                      String removeName = SlotPath.escape(qName);
                      if (currentComp.get(removeName) != null)
                        currentComp.remove(removeName);
                    }
                  }
                }
                keepTags = new ArrayList<String>();
                addTagGroup = new ArrayList<BTagGroupInfo>();
                dontAddTagGroup = new ArrayList<BTagGroupInfo>();
              }
            }
          }
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    
    return null;
  }
   
  public class ImportCmd extends MgrController.MgrCommand
  {
    public ImportCmd(BWidget owner) { super(owner, BTagDictionary.TYPE.getModule().getLexicon(), "importDictionary"); }
    
    public CommandArtifact doInvoke() throws Exception { return doImport(getOwner(), BTagDictionary.importContext); }
  }
  
  public class ExportCmd extends MgrController.MgrCommand
  {
    public ExportCmd(BWidget owner) { super(owner, BTagDictionary.TYPE.getModule().getLexicon(), "exportDictionary"); }
    
    public CommandArtifact doInvoke() throws Exception { return doExport(getOwner(), null); }
  }
  
  public CommandArtifact doExport(BWidget owner, Context cx)
  {
    BComponent db = (BComponent)getModel().getTable().getSelectedComponent(); 
    return doExport(owner, (BTagDictionary)db, cx); 
  }
  
  public CommandArtifact doExport(BWidget owner, BTagDictionary dictionary, Context cx)
  {
    BFileChooser chooser = BFileChooser.makeSave(owner);
    exportFile = dictionary.getImportDictionaryOrd();
    exportDir = exportFile.getParent();
    chooser.setCurrentDirectory(exportDir);
    chooser.addFilters(new IFileFilter[] {
        new ExtFileFilter(lex.getText("export.fileFilter"), new String[] {"csv"}),
        new ExtFileFilter(lex.getText("export.jsonFileFilter"), new String[] {"json"}),
      });
    chooser.setCreateFileOnSave(false);
    chooser.setUpdateFilenameExtensionFromFilter(true);
    BFileSystem system = BFileSystem.INSTANCE;
    if (system != null)
    {
      chooser.setSpaces(new BSpace[] {system});
    }

    BOrd ord = chooser.show();
    if (ord == null)
    {
      return null;
    }
    exportDir = chooser.getCurrentDirectory();
    exportFile = ord;

    dictionary.lease(Integer.MAX_VALUE);
    dictionary.setImportDictionaryOrd(exportFile);
    List<ImportUtil.ResultInfo> results = ExportUtil.ExportTagDictionary(dictionary, exportFile, cx);
    displayResults(owner, results);
    return null;
  }
  
  public CommandArtifact doImport(BWidget owner, Context cx)
  {
    BComponent db = (BComponent)getModel().getTable().getSelectedComponent(); 
    if (db == null)
      throw new LocalizableRuntimeException("tagdictionary", "import.noFileSelected");
    return doImport(owner, (BTagDictionary)db, cx); 
  }
  
  public CommandArtifact doImport(BWidget owner, BTagDictionary dictionary, Context cx)
  {
    int confirm = BDialog.confirm(owner, lex.getText("import.overwrite.areYouSure", new Object[] { dictionary.getName() }));
    if (confirm != BDialog.YES)
      return null;

    BTagDictionary newDictionary = dictionary.getStandardDictionary();
    if (newDictionary != null)
    {     
      List<ImportUtil.ResultInfo> results = new ArrayList<ImportUtil.ResultInfo>();
      if (ImportUtil.equivalent(dictionary, newDictionary))
      {
        results.add(ImportUtil.ResultInfo.make(lex.getText("import.uptodate", new Object[] { dictionary.getName() }), BColor.black));
      }
      else
      {
        ArrayList<ImportUtil.DataPolicyInfo> savedDataPolicies = ImportUtil.saveDataPolicyInfo(dictionary, new ArrayList<ImportUtil.DataPolicyInfo>());
        ImportUtil.updateTagDictionary(newDictionary, dictionary, BTagDictionary.importContext);
        ImportUtil.restoreDataPolicies(savedDataPolicies, dictionary);
        results.add(ImportUtil.ResultInfo.make(lex.getText("import.reloaded", new Object[] { dictionary.getName() }), BColor.black));
      }
      displayResults(owner, results);
    }
    else
    {
      BFileChooser chooser = BFileChooser.makeOpen(owner);
      importFile = dictionary.getImportDictionaryOrd();
      importDir = importFile.getParent();
      chooser.setCurrentDirectory(importDir);
      chooser.addFilter(new ExtFileFilter(lex.getText("import.fileFilter"), new String[] {"json", "JSON", "csv", "CSV"}));
      BFileSystem system = BFileSystem.INSTANCE;
      if (system != null)
      {
        chooser.setSpaces(new BSpace[] {system});
      }

      BOrd ord = chooser.show();
      if (ord == null)
      {
        return null;
      }
      importDir = chooser.getCurrentDirectory();
      importFile = ord;
      
      dictionary.lease(Integer.MAX_VALUE);
      dictionary.setImportDictionaryOrd(importFile);
      dictionary.importDictionary(importFile);
    }

    return null;
  }
  
  public void displayResults(BWidget owner, List<ImportUtil.ResultInfo> results)
  {
    BGridPane pane = new BGridPane(1);
    boolean hasError = false;
    for (ImportUtil.ResultInfo result : results)
    {
      BLabel infoLabel = new BLabel(result.getInfo(), BHalign.left);
      infoLabel.setForeground(BBrush.makeSolid(result.getForeground()));
      pane.add(null, infoLabel);
      if (result.getForeground().equals(BColor.red))
          hasError = true;
    }
    pane.computePreferredSize();
    if (hasError)
      BDialog.error(owner, "Results", pane);
    else
      BDialog.info(owner, "Results", pane);
  }

////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////// 

  private static final Lexicon lex = Lexicon.make("tagdictionary");

  private BTable table;
  
  static BOrd exportDir;
  static BOrd exportFile;
  static BOrd importDir;
  static BOrd importFile;
  private ImportCmd importCmd;
  private ExportCmd exportCmd;
  private TagGroupReport tagGroupReport;
}
