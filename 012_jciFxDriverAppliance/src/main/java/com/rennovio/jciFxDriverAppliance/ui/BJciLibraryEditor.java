package com.rennovio.jciFxDriverAppliance.ui;

import java.util.Comparator;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor
  extends BDialog
{

  /**
   * Create the frame
   */
  public BJciLibraryEditor()
  { // construct
    verComp = new VersionComparator();
    // Tab order is fixed here: library info first, then library points; the graphics pane is not
    // added at construction.
    tabs = new BTabbedPane();
    tabs.addPane(lex.getText("tools.libinfotab"), buildLibraryInfoPane());
    BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
    tabs.addPane(p);
    // Keeps the points pane's content widget from the label pane so it can be found again later;
    // the flag below records that this original points tab is now in the tab set.
    OrigLibraryPointsPane =  p.getContent();
    addedOrigLibraryPointstab = true;
    setContent(tabs);
  } // constructor

  /**
   * Create the frame
   */
  public BJciLibraryEditor(BWidget owner, String title, boolean model)
  { // construct
    super(owner, title, model);
    verComp = new VersionComparator();
    tabs = new BTabbedPane();
    tabs.addPane(lex.getText("tools.libinfotab"), buildLibraryInfoPane());
    BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
    tabs.addPane(p);
    OrigLibraryPointsPane =  p.getContent();
    addedOrigLibraryPointstab = true;
    setContent(tabs);
  } // constructor

  /**
   * Main entry point.
   */
  public static void main(String[] args)
    throws Exception
  { // main
    BJciLibraryEditor frame = new BJciLibraryEditor();
    frame.setTitle(lex.getText("tools.libraryEditor"));
    frame.open(100, 100, 950, 620);
  } // main

  ////////////////////////////////////////////////////////////////
  // Service Methods
  ////////////////////////////////////////////////////////////////
  private BGridPane makeEditButtonPane()
  {
    BGridPane buttonPane = new BGridPane();
    newCmd = new NewPoint(this);
    deleteCmd = new DeletePoint(this);
    cancelCmd = new Cancel(this);
    saveCmd = new Save(this);
    bNew = BAbstractButton.make(newCmd);
    bDelete = BAbstractButton.make(deleteCmd);
    bSave = BAbstractButton.make(saveCmd);
    bCancel = BAbstractButton.make(cancelCmd);
    bNew.setEnabled(true);
    bDelete.setEnabled(true);
    bSave.setEnabled(true);
    bCancel.setEnabled(true);
    BInsets insets = BInsets.make(5, 5, 5, 5);
    bNew.setPadding(insets);
    bDelete.setPadding(insets);
    bSave.setPadding(insets);
    bCancel.setPadding(insets);
    buttonPane.add("bNew", bNew);
    buttonPane.add("bDelete", bDelete);
    buttonPane.add("bCancel", bCancel);
    buttonPane.add("bSave", bSave);
    buttonPane.setColumnCount(4);    
    return buttonPane;
  }
  
  /**
   * Two buttons in one row: save library file, then the save-as style new-file command.
   */
  private BGridPane makeLibraryButtonPane()  // creates a pane with the save library file buttons
  {
    BGridPane buttonPane = new BGridPane();
    saveFileCmd = new SaveFileCommand(this);
    bSaveFile = BAbstractButton.make(saveFileCmd);
    bSaveFile.setEnabled(true);
    buttonPane.add("bSaveFile", bSaveFile);
    
    newFileCmd = new NewFileCommand(this);
    bNewFile = BAbstractButton.make(newFileCmd);
    bNewFile.setEnabled(true);
    buttonPane.add("bNewFile", bNewFile);
    buttonPane.setColumnCount(2);    
    return buttonPane;
  }
  /**
   * Mirrors the point button row for graphics: New, Delete, Cancel, Save across four columns, each
   * with a 5-pixel inset.
   */
  private BGridPane makeGraphicEditButtonPane()
  {
    BGridPane buttonPane = new BGridPane();
    newGraphicCmd = new NewGraphic(this);
    deleteGraphicCmd = new DeleteGraphic(this);
    cancelGraphicCmd = new CancelGraphic(this);
    saveGraphicCmd = new SaveGraphic(this);
    bGraphicNew = BAbstractButton.make(newGraphicCmd);
    bGraphicDelete = BAbstractButton.make(deleteGraphicCmd);
    bGraphicSave = BAbstractButton.make(saveGraphicCmd);
    bGraphicCancel = BAbstractButton.make(cancelGraphicCmd);
    bGraphicNew.setEnabled(true);
    bGraphicDelete.setEnabled(true);
    bGraphicSave.setEnabled(true);
    bGraphicCancel.setEnabled(true);
    BInsets insets = BInsets.make(5, 5, 5, 5);
    bGraphicNew.setPadding(insets);
    bGraphicDelete.setPadding(insets);
    bGraphicSave.setPadding(insets);
    bGraphicCancel.setPadding(insets);
    buttonPane.add("bGraphicNew", bGraphicNew);
    buttonPane.add("bGraphicDelete", bGraphicDelete);
    buttonPane.add("bGraphicCancel", bGraphicCancel);
    buttonPane.add("bGraphicSave", bGraphicSave);
    buttonPane.setColumnCount(4); 
    return buttonPane;
  }

  /**
   * Build the library information pane
   */
  public BWidget buildLibraryInfoPane()
  {
    BEdgePane libInfoContent = new BEdgePane();

    BGridPane fieldEditPane = new BGridPane(3);
    fieldEditPane.setValign(BValign.top);
    fieldEditPane.setHalign(BHalign.left);    
    fieldEditPane.add(null, new BBorderPane(buildLibInfoFieldEditors(), 10, 10, 10, 10));
    
    BGridPane buttonPane = makeLibraryButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    btnBorderPane.setBorder(BBorder.solid);

    libInfoContent.setTop(fieldEditPane);
    libInfoContent.setBottom(btnBorderPane);    
    
    return libInfoContent;
  }

  
  /**
   * Only libraryType 1 uses the FEC table, model, controller and renderer; every other value falls
   * through to the WT4000 set. The same test is repeated below, so only the table built here is
   * non-null when it is wrapped in the title pane.
   */
  public BWidget buildLibraryGraphicPane()
  {
    
    if (libraryType == 1)
    {
      FECGraphicstable = new BTable(new FXFECGraphicTableModel(), new GraphicInfoController());
      FECGraphicstable.setCellRenderer(new FXFECGraphicsCellRenderer());
      // Loads the rows straight away so the table is filled when first shown.
      FECGraphicstable.getModel().updateTable(true);      
    }
    else
    {
      WT4000Graphicstable = new BTable(new FXWT4000GraphicTableModel(), new WT4000GraphicInfoController());
      WT4000Graphicstable.setCellRenderer(new FXWT4000GraphicsCellRenderer());
      WT4000Graphicstable.getModel().updateTable(true);      
    }
    

    String tableTitle = "Library Graphic Information for: "+libName;

    BWidget editFieldsPane;
    if (libraryType == 1)
      editFieldsPane = buildFECGraphicsFieldEditors();
    else
      editFieldsPane = buildWT4000GraphicsFieldEditors();

    // Edit fields scroll on a light-gray viewport below the table; the vertical split lets the
    // user trade table height for field height.
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane;
    if (libraryType == 1)
      titlePane = BTitlePane.makePane(tableTitle, FECGraphicstable);
    else
      titlePane = BTitlePane.makePane(tableTitle, WT4000Graphicstable);
    
    BGridPane buttonPane = makeGraphicEditButtonPane();    
    BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    btnBorderPane.setBorder(BBorder.solid);
    
    BEdgePane entireContent = new BEdgePane();
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);    
    entireContent.setBottom(btnBorderPane);
    return entireContent;
    
  }

  /**
   * Build the set of library field editors used to edit library component properties
   */
  public BWidget buildLibInfoFieldEditors()
  {
    // pane for library information
    BGridPane pane = new BGridPane(3);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    localLibraryFileEdit = new BTextField("", 80, true);   
    // File paths are read-only here and change only through the folder buttons beside them.
    localLibraryFileEdit.setEditable(false);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, localLibraryFileEdit);
    btnLibOpen = new BButton();
    btnLibOpen.setImage(folderIcon);
    OpenFileCommand olCmd = new OpenFileCommand(localLibraryFileEdit);
    btnLibOpen.setCommand(olCmd, false, false);    
    pane.add(null, btnLibOpen);
    
    initialResourceLibFile = new BTextField("", 80, true);
    initialResourceLibFile.setEditable(false);
    pane.add(null, new BLabel(lex.getText("libraryEditor.Resourcefilenamelabel")));
    pane.add(null, initialResourceLibFile);
    btnResourceOpen = new BButton();
    btnResourceOpen.setImage(folderIcon);
    OpenResourceFileCommand oACmd = new OpenResourceFileCommand(initialResourceLibFile);
    btnResourceOpen.setCommand(oACmd, false, false); 
    pane.add(null, btnResourceOpen);
    
    // The description and author fields start out holding their own label text as placeholder
    // content.
    libraryDescEdit = new BTextField(lex.getText("libraryEditor.libdesclabel"), 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.libdesclabel")));
    pane.add(null, libraryDescEdit);
    pane.add(null, new BLabel(""));
    
    authorNameEdit = new BTextField(lex.getText("libraryEditor.authorlabel") , 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.authorlabel")));
    pane.add(null, authorNameEdit);
    pane.add(null, new BLabel(""));
    
    versionDateEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.versiondatelabel")));
    pane.add(null, versionDateEdit);
    pane.add(null, new BLabel(""));
    
    // A new library defaults to version "2.0.0".
    versionNumberEdit = new BTextField("2.0.0", 10, true);
    libVersionLabel = new BLabel(lex.getText("libraryEditor.versionnumlabel"));
    pane.add(null, libVersionLabel);
    pane.add(null, versionNumberEdit);
    pane.add(null, new BLabel(""));
    
    // The list index gives the type in the order Original FX, FX PC, WT4000, TEC3000, EMeter. It
    // starts at 0 and is disabled, so the user cannot change the type from this control.
    libraryTypeDropDown = new BListDropDown();
    libraryTypeDropDown.getList().addItem(lex.getText("libraryEditor.OriginalFX"));
    libraryTypeDropDown.getList().addItem(lex.getText("libraryEditor.FXPC")); 
    libraryTypeDropDown.getList().addItem(lex.getText("libraryEditor.WT4000"));
    libraryTypeDropDown.getList().addItem(lex.getText("libraryEditor.TEC3000"));    
    libraryTypeDropDown.getList().addItem(lex.getText("libraryEditor.EMeter"));
    libraryTypeDropDown.setSelectedIndex(0);
    libraryTypeDropDown.setEnabled(false);  
    pane.add(null, new BLabel(lex.getText("libraryEditor.libtypelabel")));
    pane.add(null, libraryTypeDropDown);
    
    return pane;
  }
  
  /**
   * Build the set of field editors used to edit library point properties
   */
  public BWidget buildLibPointFieldEditors()
  {
    // pane for library point information
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    internalNameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.profilenamelabel")));
    pane.add(null, internalNameEdit);
    
    stdNameEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.fx40namelabel")));
    pane.add(null, stdNameEdit);
    
    stdDescEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.desclabel")));
    pane.add(null, stdDescEdit);
    
    importCheck = new BCheckBox(lex.getText("libraryEditor.importlabel"));
    pane.add(null, importCheck);
    pane.add(null, new BLabel(""));
    
    alarmCheck = new BCheckBox(lex.getText("libraryEditor.alarmlabel"));
    pane.add(null, alarmCheck);
    pane.add(null, new BLabel(""));
    
    totalizationCheck = new BCheckBox(lex.getText("libraryEditor.totlabel"));
    pane.add(null, totalizationCheck);
    pane.add(null, new BLabel(""));
    
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendlabel")));   
    pane.add(null, new BLabel(""));
    
    intvTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendintenablelabel"));
    pane.add(null, intvTrendCheck);
    pane.add(null, new BLabel(""));
    
    
    // Trend interval defaults to "15" and COV tolerance to "0"; both are free text, so nothing
    // here checks that they are numeric.
    trendIntervalEdit = new BTextField("15", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendintlabel")));
    pane.add(null, trendIntervalEdit);
    
    
    covTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendcovenablelabel"));
    pane.add(null, covTrendCheck);
    pane.add(null, new BLabel(""));
    
    
    trendToleranceEdit = new BTextField("0", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendtollabel")));
    pane.add(null, trendToleranceEdit);
    
    
    condition1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condname1label")));
    pane.add(null, condition1NameEdit);
    
    condition1TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1TestEdit);

    condition2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condname2label")));
    pane.add(null, condition2NameEdit);

    condition2TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2TestEdit);

    condition3NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condname3label")));
    pane.add(null, condition3NameEdit);

    condition3TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest3label")));
    pane.add(null, condition3TestEdit);
    
    alternateSIUnitsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.alternateSIUnitslabel")));
    pane.add(null, alternateSIUnitsEdit);
    
    alternateUSUnitsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.alternateUSUnitslabel")));
    pane.add(null, alternateUSUnitsEdit);
    
    pointOrderEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointOrderlabel")));
    pane.add(null, pointOrderEdit);
    
    pointTagsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointTagslabel")));
    pane.add(null, pointTagsEdit);
    return new BBorderPane(pane, 10, 10, 10, 10);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
  BTable WT4000Graphicstable;
  BTable FECGraphicstable;
  BTabbedPane tabs;
  BWidget OrigLibraryPointsPane;
  boolean addedOrigLibraryPointstab = false;
  BAbstractButton bSave , bSaveFile, bCancel, bNew, bDelete;
  BAbstractButton bNewFile;
  BAbstractButton bGraphicSave , bGraphicCancel, bGraphicNew, bGraphicDelete;
  private Command newCmd , deleteCmd , saveCmd, cancelCmd, saveFileCmd, newFileCmd;
  private Command  newGraphicCmd , deleteGraphicCmd , saveGraphicCmd, cancelGraphicCmd;
  
  /**
   * Built in both constructors before any pane is created, so code reached from the panes can rely
   * on it being non-null.
   */
  private Comparator<Object> verComp;
  // compares dotted version strings numerically, component by component
  class VersionComparator implements Comparator<Object>
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      int result =0;
      // The casts mean any non-String element throws ClassCastException, even though the
      // comparator is typed on Object.
      String version1 = (String)o1;
      String version2 = (String)o2;
      int verlength =0;
      String[] aVer1 = TextUtil.split(version1, '.');
      String[] aVer2 = TextUtil.split(version2, '.');
      // Only the common prefix is compared, so "2.0" and "2.0.1" compare equal (0); a longer
      // version is never ranked above its own prefix.
      if(aVer1.length == aVer2.length)  
        verlength = aVer1.length;
      else if(aVer1.length > aVer2.length)
        verlength = aVer2.length;
      else
        verlength = aVer1.length;
      for(int i=0; i< verlength;i++)
      {
        // Each component is parsed as a decimal int; a non-numeric part such as "2.0.beta" throws
        // NumberFormatException, and an empty part from "2..0" does too, so callers must pass
        // purely numeric dotted strings.
        result = new Integer(aVer1[i]).compareTo(new Integer(aVer2[i]));
        if(result<0)
          return result;
        if(result>0)
          return result;
      }
      // Reached only when every compared component matched, so result is 0 here; with zero
      // components compared it stays at its initial 0.
      return result;
    }
  }

  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BJciLibraryEditor.class);

  class NewPoint extends Command
  {
    NewPoint(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonNew"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doNewPoint();
    }
  }

  class DeletePoint extends Command
  {
    DeletePoint(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonDelete"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doDeletePoint();
    }      
  }
  
  class Save extends Command 
  {
    Save(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonSave"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      // Passes null to doSave.
      return BJciLibraryEditor.this.doSave(null);
    }      
  }    
  
  class Cancel extends Command 
  {
    Cancel(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonCancel"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doCancel();
    }      
  }    
  
  class NewFileCommand extends Command
  {
    NewFileCommand(BWidget owner)
    {
      super(owner, lex.getText("libraryEditor.buttonSaveAs"));
    }
    /**
     * Saves only when a name was returned, it is non-empty, and its extension passes validation.
     * Otherwise the user is told the file was not saved, including when the name chooser returns
     * null.
     */
    public CommandArtifact doInvoke()
    {
      String fname = BJciLibraryEditor.this.getFileNameToSave();
      boolean valid = false;
      if (fname != null)
        valid = validateFileExtension(fname, false, this.getOwner(), lex.getText("libraryEditor.needXMLtoSave"));
      if(fname != null && fname.length() > 0 && valid)
        BJciLibraryEditor.this.updateLibraryInfo(fname);
      else
        BDialog.message(this.getOwner(), lex.getText("libraryEditor.libraryFileNotSaved"));
      // Returns no artifact, so nothing is added for undo.
      return null;
    }
  }
  
  class NewGraphic extends Command
  {
    NewGraphic(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonNew"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doNewGraphic();
    }
  }

  class DeleteGraphic extends Command
  {
    DeleteGraphic(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonDelete"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doDeleteGraphic();
    }      
  }
  
  class CancelGraphic extends Command 
  {
    CancelGraphic(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonCancel"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doCancelGraphic();
    }      
  }    

}
