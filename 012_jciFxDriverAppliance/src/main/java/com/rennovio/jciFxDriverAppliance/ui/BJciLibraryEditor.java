/*
 * Provides a Niagara dialog for editing system library files of points and graphics. It has an
 * information tab, a points tab and, for FEC and WT4000 libraries, a graphics tab. Loaders read
 * library XML, or APD, CAF and CSV resource files, into one of several row Arrays and set
 * libraryType, which picks the active Array, table, field editors and tabs. setuptabs and
 * populateFromExistingLib swap tabs using the added* flags. Controllers copy a clicked row into
 * shared edit fields, doSave and doCancel copy back or refill them, and updateLibraryInfo writes
 * the active rows as SysLibrary XML.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BObject;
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
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * This is the editor dialog that handles the contents of the library editor.
 *
 */
//desc:  This class builds the JCi library editor
public class BJciLibraryEditor
  extends BDialog
{

  /**
   * Create the frame
   */
  public BJciLibraryEditor()
  { // construct
    // Both constructors build in the same order: verComp first, then the tab container, then the
    // panes, because the pane builders add to tabs and later loaders compare versions. The points
    // tab built here is the original-format one; its content widget is kept in
    // OrigLibraryPointsPane so setuptabs and populateFromExistingLib can later take it out with
    // tabs.removePane.
    verComp = new VersionComparator();
    tabs = new BTabbedPane();
    tabs.addPane(lex.getText("tools.libinfotab"), buildLibraryInfoPane());
    BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
    tabs.addPane(p);
    // BLabelPane.getContent gives the inner pane, and that widget, not the label pane, is what is
    // later passed to removePane; the flag set next records that it is currently in tabs.
    OrigLibraryPointsPane =  p.getContent();
    addedOrigLibraryPointstab = true;
    // The tab container becomes the whole dialog body; later loads add and remove tabs inside it
    // rather than replacing the content.
    setContent(tabs);
  } // constructor

  /**
   * Create the frame
   */
  public BJciLibraryEditor(BWidget owner, String title, boolean model)
  { // construct
    // Hands owner, title and the modal flag to BDialog, then builds exactly as the no-argument
    // constructor does.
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
    // Standalone launch that opens the dialog at screen position 100,100 with a size of 950 by
    // 620.
    BJciLibraryEditor frame = new BJciLibraryEditor();
    // The title comes from the module lexicon, like every visible text in the dialog.
    frame.setTitle(lex.getText("tools.libraryEditor"));
    frame.open(100, 100, 950, 620);
  } // main

  ////////////////////////////////////////////////////////////////
  // Service Methods
  ////////////////////////////////////////////////////////////////
  private BGridPane makeEditButtonPane()
  {
    // Builds the New, Delete, Cancel, Save strip shown under every points table. The command and
    // button fields are reassigned on each call, so after a second points pane is built, bSave and
    // bCancel (which the controllers enable and doCancel disables) belong to the newest pane. Four
    // columns put the four buttons on one row.
    BGridPane buttonPane = new BGridPane();
    // Each command gets this dialog as owner, and its doInvoke forwards to the matching do* method
    // of the enclosing editor.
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
    // One 5-pixel inset on every side, shared by all four buttons.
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
   * Save writes to the file named in the library file field, or asks for a name when that field is
   * empty. The second button, labelled Save As, always asks. Two columns keep the buttons side by
   * side.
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
  private BGridPane makeGraphicEditButtonPane()
  {
    // Graphics counterpart of makeEditButtonPane. Its buttons drive doNewGraphic, doDeleteGraphic,
    // doCancelGraphic and doSaveGraphic, and the graphic command and button members are reassigned
    // each time a graphics pane is built.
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
    // Lays out the information tab: the field editors are pinned to the top of an edge pane and
    // the library file buttons sit in a solid-bordered strip at the bottom.
    BEdgePane libInfoContent = new BEdgePane();

    BGridPane fieldEditPane = new BGridPane(3);
    fieldEditPane.setValign(BValign.top);
    fieldEditPane.setHalign(BHalign.left);    
    // The field grid is wrapped in a 10-pixel border pane and placed as the only cell of a grid
    // aligned top-left, so it keeps its preferred size instead of stretching.
    fieldEditPane.add(null, new BBorderPane(buildLibInfoFieldEditors(), 10, 10, 10, 10));
    
    BGridPane buttonPane = makeLibraryButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    btnBorderPane.setBorder(BBorder.solid);

    libInfoContent.setTop(fieldEditPane);
    libInfoContent.setBottom(btnBorderPane);    
    
    return libInfoContent;
  }

  
  /**
   * Builds the graphics tab for the current libraryType. FX_FEC_LIBRARY gets the FEC table and
   * field editors; every other value gets the WT4000 ones, so libraryType must already have been
   * set by the loader. The new table replaces FECGraphicstable or WT4000Graphicstable and shows
   * whatever fxfecgraphicrows or WT4000graphicrows hold at that moment.
   */
  public BWidget buildLibraryGraphicPane()
  {
    
    // Callers build this pane only for FEC or WT4000 libraries, so the else branch stands for
    // WT4000.
    if (libraryType == FX_FEC_LIBRARY)
    {
      FECGraphicstable = new BTable(new FXFECGraphicTableModel(), new GraphicInfoController());
      FECGraphicstable.setCellRenderer(new FXFECGraphicsCellRenderer());
      // The table is refreshed from its model right after creation, as every loader here does
      // after changing a row Array, so rows already present appear at once.
      FECGraphicstable.getModel().updateTable(true);      
    }
    else
    {
      WT4000Graphicstable = new BTable(new FXWT4000GraphicTableModel(), new WT4000GraphicInfoController());
      WT4000Graphicstable.setCellRenderer(new FXWT4000GraphicsCellRenderer());
      WT4000Graphicstable.getModel().updateTable(true);      
    }
    

    // libName keeps its initial value in this class, so the title reads 'Library Graphic
    // Information for: System Library'.
    String tableTitle = "Library Graphic Information for: "+libName;

    BWidget editFieldsPane;
    if (libraryType == FX_FEC_LIBRARY)
      editFieldsPane = buildFECGraphicsFieldEditors();
    else
      editFieldsPane = buildWT4000GraphicsFieldEditors();

    // The editors sit in a scroll pane because the graphics grid has more than thirty label and
    // field rows; the light gray viewport fills any space the grid does not cover.
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane;
    if (libraryType == FX_FEC_LIBRARY)
      titlePane = BTitlePane.makePane(tableTitle, FECGraphicstable);
    else
      titlePane = BTitlePane.makePane(tableTitle, WT4000Graphicstable);
    
    // A fresh graphics button strip replaces the graphic command and button members.
    BGridPane buttonPane = makeGraphicEditButtonPane();    
    BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    btnBorderPane.setBorder(BBorder.solid);
    
    BEdgePane entireContent = new BEdgePane();
    // Table and scrolling editors share one split pane, so the divider between list and details
    // can be moved.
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
    // Three columns per row: label, field, then a folder button or an empty label. Every row must
    // add exactly three cells to stay aligned; the library type row comes last and adds only two.
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    // Read-only. Only OpenFileCommand fills it, and SaveFileCommand uses its text as the save
    // target whenever it is not empty.
    localLibraryFileEdit = new BTextField("", 80, true);   
    localLibraryFileEdit.setEditable(false);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, localLibraryFileEdit);
    btnLibOpen = new BButton();
    btnLibOpen.setImage(folderIcon);
    // The command is built with the text field as its owner, because its doInvoke casts getOwner
    // back to BTextField to show the chosen path.
    OpenFileCommand olCmd = new OpenFileCommand(localLibraryFileEdit);
    btnLibOpen.setCommand(olCmd, false, false);    
    pane.add(null, btnLibOpen);
    
    // Holds the APD, CAF or CSV file last imported. Opening a library clears it, and opening a
    // resource file clears localLibraryFileEdit, so at most one of the two shows a path.
    initialResourceLibFile = new BTextField("", 80, true);
    initialResourceLibFile.setEditable(false);
    pane.add(null, new BLabel(lex.getText("libraryEditor.Resourcefilenamelabel")));
    pane.add(null, initialResourceLibFile);
    btnResourceOpen = new BButton();
    btnResourceOpen.setImage(folderIcon);
    OpenResourceFileCommand oACmd = new OpenResourceFileCommand(initialResourceLibFile);
    btnResourceOpen.setCommand(oACmd, false, false); 
    pane.add(null, btnResourceOpen);
    
    // Starts out holding its own label text. A loaded library or resource file replaces it, and
    // updateLibraryInfo writes whatever it holds as the Description attribute.
    libraryDescEdit = new BTextField(lex.getText("libraryEditor.libdesclabel"), 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.libdesclabel")));
    pane.add(null, libraryDescEdit);
    pane.add(null, new BLabel(""));
    
    authorNameEdit = new BTextField(lex.getText("libraryEditor.authorlabel") , 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.authorlabel")));
    pane.add(null, authorNameEdit);
    pane.add(null, new BLabel(""));
    
    // Left empty so updateLibraryInfo stamps today's short-format date when saving; the loaders
    // fill it from the file or with today's date.
    versionDateEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.versiondatelabel")));
    pane.add(null, versionDateEdit);
    pane.add(null, new BLabel(""));
    
    // Default 2.0.0. updateLibraryInfo writes this text under the attribute name chosen by
    // libraryType: Version, PCTVersion, WT4000Version, TECVersion or ElecMeterVersion.
    versionNumberEdit = new BTextField("2.0.0", 10, true);
    libVersionLabel = new BLabel(lex.getText("libraryEditor.versionnumlabel"));
    pane.add(null, libVersionLabel);
    pane.add(null, versionNumberEdit);
    pane.add(null, new BLabel(""));
    
    // Items are added in the order of the FX_*_LIBRARY constants 0 to 4, because
    // populateHeaderInfo and the header loaders select the item by index with
    // setSelectedIndex(libraryType). The drop-down is disabled, so the shown type always follows
    // the loaded file.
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
    // Original-format point editor in two columns of label and field; a checkbox takes the first
    // cell and an empty label the second so rows stay aligned. It is the only builder that creates
    // the condition-name, third-condition and alternate-units fields, which doSave and
    // doFillPointEdit use for original-format points.
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    // internalNameEdit, stdNameEdit and the shared checkboxes and fields below are also assigned
    // by the other point builders, so whichever builder ran last owns these members.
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
    
    // A heading label for the trend settings; the empty label fills the second column.
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendlabel")));   
    pane.add(null, new BLabel(""));
    
    intvTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendintenablelabel"));
    pane.add(null, intvTrendCheck);
    pane.add(null, new BLabel(""));
    
    
    // Defaults 15 and 0 match the defaultInterval and defaultTolerance constants; doSave stores
    // the typed texts as they are.
    trendIntervalEdit = new BTextField("15", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendintlabel")));
    pane.add(null, trendIntervalEdit);
    
    
    covTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendcovenablelabel"));
    pane.add(null, covTrendCheck);
    pane.add(null, new BLabel(""));
    
    
    trendToleranceEdit = new BTextField("0", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendtollabel")));
    pane.add(null, trendToleranceEdit);
    
    
    // Three condition name and test pairs follow; doSave writes all six for original-format
    // points, and updatePointInfo writes them as Condition_Name1 to 3 and Condition1 to 3.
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
    
    // Alternate SI and US unit texts are stored as typed and written as Alternate_SI_Units and
    // Alternate_US_Units.
    alternateSIUnitsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.alternateSIUnitslabel")));
    pane.add(null, alternateSIUnitsEdit);
    
    alternateUSUnitsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.alternateUSUnitslabel")));
    pane.add(null, alternateUSUnitsEdit);
    
    // Point order is free text here; the point order comparators read it as a number when sorting.
    pointOrderEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointOrderlabel")));
    pane.add(null, pointOrderEdit);
    
    // Tags are stored as typed and written as the Tags attribute.
    pointTagsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointTagslabel")));
    pane.add(null, pointTagsEdit);
    // 10-pixel margin around the grid inside the scroll pane.
    return new BBorderPane(pane, 10, 10, 10, 10);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  /**
   * Shared lexicon for every label, button text and message in this dialog, including the nested
   * commands.
   */
  //helpers
  //module lexicon
  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
  /**
   * Graphics tables of the two families that have a graphics tab; each is replaced whenever
   * buildLibraryGraphicPane runs for its family.
   */
  BTable WT4000Graphicstable;
  BTable FECGraphicstable;
  /**
   * Tab container of the dialog; panes are added and removed here as libraryType changes.
   */
  BTabbedPane tabs;
  /**
   * Content widget of the original-format points tab, kept so it can be removed from tabs;
   * addedOrigLibraryPointstab tells whether it is showing now.
   */
  BWidget OrigLibraryPointsPane;
  boolean addedOrigLibraryPointstab = false;
  /**
   * Buttons of the most recently built edit strips; the controllers enable bSave and bCancel on
   * every cell press and doCancel disables them.
   */
  BAbstractButton bSave , bSaveFile, bCancel, bNew, bDelete;
  BAbstractButton bNewFile;
  BAbstractButton bGraphicSave , bGraphicCancel, bGraphicNew, bGraphicDelete;
  /**
   * Command objects behind those buttons, each owned by this dialog.
   */
  private Command newCmd , deleteCmd , saveCmd, cancelCmd, saveFileCmd, newFileCmd;
  private Command  newGraphicCmd , deleteGraphicCmd , saveGraphicCmd, cancelGraphicCmd;
  
  /**
   * Built in both constructors before any pane is created, so code reached from the panes can rely
   * on it being non-null.
   */
  //used to compare versions
  private Comparator<Object> verComp;
  // compares dotted version strings numerically, component by component
  class VersionComparator implements Comparator<Object>
  {
    /**
     * Casts both arguments to String, so it only suits version strings; TextUtil.split on '.'
     * gives the parts compared below.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
      int result =0;
      String version1 = (String)o1;
      String version2 = (String)o2;
      int verlength =0;
      // Example: '3.2.1' against '4.0.0' splits into [3,2,1] and [4,0,0]; the first parts give 3 <
      // 4, so the result is negative without looking further.
      String[] aVer1 = TextUtil.split(version1, '.');
      String[] aVer2 = TextUtil.split(version2, '.');
      // Only the common prefix is compared, so "2.0" and "2.0.1" compare equal (0); a longer
      // version is never ranked above its own prefix.
      // Only the parts both versions have are compared. "1.0" and "1.0.0" give 0, so a shorter
      // version counts as equal to any longer one that starts with it.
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
        // Parts are compared as numbers, so leading zeros do not matter: "05" equals "5".
        result = new Integer(aVer1[i]).compareTo(new Integer(aVer2[i]));
        // Returns at the first differing part; '4.0.7' against '4.0.6' decides on the third part,
        // 7 > 6, giving a positive value.
        if(result<0)
          return result;
        if(result>0)
          return result;
      }
      // Reached only when every compared component matched, so result is 0 here; with zero
      // components compared it stays at its initial 0.
      // The first differing part decides the result. If all compared parts match, the last
      // result, 0, is returned. Two versions with no parts also give 0.
      return result;
    }
  }

  
  /**
   * Niagara type hook; returns the TYPE registered for this class below.
   */
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Registers this class with the Niagara type system; getType returns it.
   */
  public static final Type TYPE = Sys.loadType(BJciLibraryEditor.class);

  /**
   * The command classes here are thin wrappers: each supplies a lexicon label and forwards
   * doInvoke to a method of the enclosing editor, so the work and its state live in the editor.
   */
  class NewPoint extends Command
  {
    NewPoint(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonNew"));
    }        
    /**
     * doNewPoint always returns null, so no artifact comes back from this command.
     */
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doNewPoint();
    }
  }

  /**
   * Delete acts on every selected row of the active points table; see doDeletePoint.
   */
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
  
  /**
   * Save copies the edit fields into the selected rows; nothing is written to disk.
   */
  class Save extends Command 
  {
    Save(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonSave"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      // Passes null to doSave.
      // The toolbar Save passes no object.
      return BJciLibraryEditor.this.doSave(null);
    }      
  }    
  
  /**
   * Cancel discards unsaved field edits by refilling the fields from the selected rows.
   */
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
  
  /**
   * Save As always asks for a new file name, unlike SaveFileCommand, which reuses the name in the
   * library file field.
   */
  class NewFileCommand extends Command
  {
    NewFileCommand(BWidget owner)
    {
      super(owner, lex.getText("libraryEditor.buttonSaveAs"));
    }
    public CommandArtifact doInvoke()
    {
      // getFileNameToSave gives an empty string when the chooser is cancelled and null only when
      // it throws.
      String fname = BJciLibraryEditor.this.getFileNameToSave();
      boolean valid = false;
      // validateFileExtension shows needXMLtoSave itself when the name does not end in xml, so a
      // rejected name shows that message and then libraryFileNotSaved. Example: a cancelled
      // chooser gives an empty string, which fails the check, so both messages appear.
      if (fname != null)
        valid = validateFileExtension(fname, false, this.getOwner(), lex.getText("libraryEditor.needXMLtoSave"));
      // Writes the whole library to the chosen file; updateLibraryInfo does not put the new name
      // into localLibraryFileEdit, so a later Save still targets the field's file or asks again.
      if(fname != null && fname.length() > 0 && valid)
        BJciLibraryEditor.this.updateLibraryInfo(fname);
      else
        BDialog.message(this.getOwner(), lex.getText("libraryEditor.libraryFileNotSaved"));
      return null;
    }
  }
  
  ////////////////////////////////////////////////////////////////
  //class CancelGraphic
  ////////////////////////////////////////////////////////////////
  class CancelGraphic extends Command 
  {
    /**
     * Shares the Cancel label with the points strip; doCancelGraphic refills the graphic fields
     * from the selected graphic rows.
     */
    CancelGraphic(BWidget owner) 
    {
      super(owner, lex.getText("libraryEditor.buttonCancel"));
    }        
    public CommandArtifact doInvoke() throws Exception
    {
      return BJciLibraryEditor.this.doCancelGraphic();
    }      
  }    


  //internal name at fx40 level
  BTextField internalNameEdit;            //Profile Name

  //the fx40 name of the point
  BTextField stdNameEdit;

  //the fx40 description of the point
  BTextField stdDescEdit;

  //the bacnet object id (type and number) of the point
  BTextField bacoidEdit;

  //modbus data address of the point
  BTextField modbusDataAddrEdit;

  //whether this point is enabled for import
  BToggleButton importCheck;              //Import Enabled
  //whether this point is enabled for alarms
  BToggleButton alarmCheck;               //Alarm Enabled
  //whether this point is enabled for totalization
  BToggleButton totalizationCheck;        //Totalization Enabled
  //whether this point is enabled for interval trends
  BToggleButton intvTrendCheck;           //Interval Trend Enabled
  //whether this point is enabled for COV trends
  BToggleButton covTrendCheck;            //COV Trend Enabled
  //whether this point is enabled for export
  BToggleButton exportCheck;              //Export Enabled
  //interval trend interval
  BTextField trendIntervalEdit;

  //interval trend tolerance
  BTextField trendToleranceEdit;

  //first condition test
  BTextField condition1TestEdit;

  //second condition test
  BTextField condition2TestEdit;

  //point order
  BTextField pointOrderEdit;

  //point tags
  BTextField pointTagsEdit;

  //bacnet property of the point, chosen from the names in bacnetpropnames
  BListDropDown bacnetPropertyDropDown;

  /**
   * Maps property names to numbers. Its keys fill the BACnet property drop-downs, and
   * convertNameToNum uses it when saving.
   */
  private BACnetPropNames bacnetpropnames = new BACnetPropNames();

  //modbus register of the point
  BTextField modbusRegisterEdit;

  /**
   * Items of the register byte drop-down. '' means no byte. processCSVPoint gives 'L' for byte 0
   * and 'H' for byte 1, and doFillPointEdit selects the stored text in this list.
   */
  String[] byteSelections = {"","H","L"};
  //byte of the modbus register, if applicable
  BListDropDown modbusRegisterByteDropDown;

  /**
   * Items of the register bit drop-down; they are the texts processCSVPoint can produce (00, 01,
   * 02, 06, 07, 10), plus '' for no bit.
   */
  String[] bitSelections = {"","00","01","02","06","07","10"};
  //individual bit from this register
  BListDropDown modbusRegisterBitDropDown;

  //descriptor of the main graphic
  // WT4000 graphics support
  BTextField stdGraphicDescriptorEdit;        //Graphic Descriptor

  //Description of Main Graphic
  BTextField stdGraphicDescriptionEdit;       //Picture Description
  
  //graphic type: WB, iPhone or iPad
  BListDropDown stdGraphicTypeDropDown;       //PICTURE TYPE

  //This field enables/disables the export of the first supplied graphic
  BToggleButton exportFile1Check;

  //This field enables/disables the export of the second supplied graphic
  BToggleButton exportFile2Check;

  //This field enables/disables the export of the third supplied graphic
  BToggleButton exportFile3Check;

  //First supplied graphic file name
  BTextField File1NameEdit;                   //Picture Name

  //Second supplied graphic file name
  BTextField File2NameEdit;                   //Picture Name

  //Third supplied graphic file name
  BTextField File3NameEdit;                   //Picture Name

  //Comparison test required for value displayed in first supplied graphic
  BTextField condition1File1Edit;             //Condition 1 TEST

  //Comparison test required for value displayed in first supplied graphic
  BTextField condition2File1Edit;             //Condition 2 TEST

  //Comparison test required for value displayed in second supplied graphic
  BTextField condition1File2Edit;             //Condition 1 TEST

  //Comparison test required for value displayed in second supplied graphic
  BTextField condition2File2Edit;             //Condition 2 TEST

  //Comparison test required for value displayed in Third supplied graphic
  BTextField condition1File3Edit;             //Condition 1 TEST

  //Comparison test required for value displayed in Third supplied graphic
  BTextField condition2File3Edit;             //Condition 2 TEST

  //First associated graphic to be shown in conjunction with the first supplied graphic
  BTextField File1AssocFile1NameEdit;         //File-1 Associated File 1 NAME

  //Second associated graphic to be shown in conjunction with the first supplied graphic
  BTextField File1AssocFile2NameEdit;         //File-1 Associated File 2 NAME

  //First associated graphic to be shown in conjunction with the second supplied graphic
  BTextField File2AssocFile1NameEdit;         //File-2 Associated File 1 NAME

  //Second associated graphic to be shown in conjunction with the second supplied graphic
  BTextField File2AssocFile2NameEdit;         //File-2 Associated File 2 NAME

  //First associated graphic to be shown in conjunction with the third supplied graphic
  BTextField File3AssocFile1NameEdit;         //File-3 Associated File 1 NAME

  //Second associated graphic to be shown in conjunction with the third supplied graphic
  BTextField File3AssocFile2NameEdit;         //File-3 Associated File 2 NAME

  //First and Second conditions required to show the first associated graphic with the first supplied graphic
  BTextField File1Condition1AssocFile1Edit;    //File-1 Assoc File-1 COND 1
  BTextField File1Condition2AssocFile1Edit;    //File-1 Assoc File-1 COND 2

  //First and Second conditions required to show the second associated graphic with the first supplied graphic
  BTextField File1Condition1AssocFile2Edit;    //File-1 Assoc File-2 COND 1
  BTextField File1Condition2AssocFile2Edit;    //File-1 Assoc File-2 COND 2

  //First and Second conditions required to show the first associated graphic with the second supplied graphic
  BTextField File2Condition1AssocFile1Edit;    //File-2 Assoc File-1 COND 1
  BTextField File2Condition2AssocFile1Edit;    //File-2 Assoc File-1 COND 2

  //First and Second conditions required to show the second associated graphic with the second supplied graphic
  BTextField File2Condition1AssocFile2Edit;    //File-2 Assoc File-2 COND 1
  BTextField File2Condition2AssocFile2Edit;    //File-2 Assoc File-2 COND 2

  //First and Second conditions required to show the first associated graphic with the third supplied graphic
  BTextField File3Condition1AssocFile1Edit;    //File-3 Assoc File-1 COND 1
  BTextField File3Condition2AssocFile1Edit;    //File-3 Assoc File-1 COND 2

  //First and Second conditions required to show the second associated graphic with the third supplied graphic
  BTextField File3Condition1AssocFile2Edit;    //File-3 Assoc File-2 COND 1
  BTextField File3Condition2AssocFile2Edit;    //File-3 Assoc File-2 COND 2

  /**
   * FEC and TEC point editor. Unlike the original-format builder it adds the BACoid field, an
   * export checkbox and the BACnet property drop-down, and it has no condition names, no third
   * condition and no alternate units. It reassigns the shared field members, so afterwards they
   * point at this pane's widgets.
   */
  public BWidget buildFXFECLibPointFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    // BACoid comes first because it is also the first column of the FEC points table.
    bacoidEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacoidlabel")));
    pane.add(null, bacoidEdit);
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
    trendIntervalEdit = new BTextField("15", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendintlabel")));
    pane.add(null, trendIntervalEdit);
    covTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendcovenablelabel"));
    pane.add(null, covTrendCheck);
    pane.add(null, new BLabel(""));
    trendToleranceEdit = new BTextField("0", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendtollabel")));
    pane.add(null, trendToleranceEdit);
    condition1TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1TestEdit);
    condition2TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2TestEdit);
    pointOrderEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointOrderlabel")));
    pane.add(null, pointOrderEdit);
    pointTagsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointTagslabel")));
    pane.add(null, pointTagsEdit);
    // Export flag; doSave and doFillPointEdit read and write it for FEC, WT4000 and electric meter
    // rows.
    exportCheck = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportCheck);
    pane.add(null, new BLabel(""));
    // The drop-down lists the keys of bacnetpropnames in HashMap order, not in the order they were
    // put. No item is selected here, and doSave stores an empty string when nothing is selected.
    Object[] propnames = bacnetpropnames.keySet().toArray();
    bacnetPropertyDropDown = new BListDropDown();
    for (int i = 0; i < propnames.length; i++) {
      bacnetPropertyDropDown.getList().addItem(propnames[i].toString());
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacnetproplabel")));
    pane.add(null, bacnetPropertyDropDown);
    return (new BBorderPane(pane, 10, 10, 10, 10));
  }

  /**
   * WT4000 point editor: the Modbus register text and byte and bit drop-downs come first, the
   * profile name field is labelled as the WT4000 configuration name, and there is no BACoid or
   * BACnet property.
   */
  public BWidget buildFXWT4000LibPointFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    modbusRegisterEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusRegisterlabel")));
    pane.add(null, modbusRegisterEdit);
    // Items come from byteSelections so the stored register byte can be found by text in
    // doFillPointEdit; doSave stores the selected item's text.
    modbusRegisterByteDropDown = new BListDropDown();
    for (int i = 0; i < byteSelections.length; i++) {
      modbusRegisterByteDropDown.getList().addItem(byteSelections[i]);
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusbytelabel")));
    pane.add(null, modbusRegisterByteDropDown);
    modbusRegisterBitDropDown = new BListDropDown();
    for (int i = 0; i < bitSelections.length; i++) {
      modbusRegisterBitDropDown.getList().addItem(bitSelections[i]);
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusbitlabel")));
    pane.add(null, modbusRegisterBitDropDown);
    internalNameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.WT4000confignamelabel")));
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
    trendIntervalEdit = new BTextField("15", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendintlabel")));
    pane.add(null, trendIntervalEdit);
    covTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendcovenablelabel"));
    pane.add(null, covTrendCheck);
    pane.add(null, new BLabel(""));
    trendToleranceEdit = new BTextField("0", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendtollabel")));
    pane.add(null, trendToleranceEdit);
    condition1TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1TestEdit);
    condition2TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2TestEdit);
    pointOrderEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointOrderlabel")));
    pane.add(null, pointOrderEdit);
    pointTagsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointTagslabel")));
    pane.add(null, pointTagsEdit);
    exportCheck = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportCheck);
    pane.add(null, new BLabel(""));
    return (new BBorderPane(pane, 10, 10, 10, 10));
  }

  /**
   * Electric meter point editor with BACoid and Modbus data address fields but no profile name
   * field, so internalNameEdit keeps whatever widget an earlier builder created; the electric
   * meter branch of doSave does not read it.
   */
  public BWidget buildElecMeterLibPointFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    bacoidEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacoidlabel")));
    pane.add(null, bacoidEdit);
    // Modbus data address; doSave writes it back only when exactly one row is selected.
    modbusDataAddrEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusdatalabel")));
    pane.add(null, modbusDataAddrEdit);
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
    trendIntervalEdit = new BTextField("15", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendintlabel")));
    pane.add(null, trendIntervalEdit);
    covTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendcovenablelabel"));
    pane.add(null, covTrendCheck);
    pane.add(null, new BLabel(""));
    trendToleranceEdit = new BTextField("0", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendtollabel")));
    pane.add(null, trendToleranceEdit);
    condition1TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1TestEdit);
    condition2TestEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2TestEdit);
    pointOrderEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointOrderlabel")));
    pane.add(null, pointOrderEdit);
    pointTagsEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.pointTagslabel")));
    pane.add(null, pointTagsEdit);
    exportCheck = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportCheck);
    pane.add(null, new BLabel(""));
    Object[] propnames = bacnetpropnames.keySet().toArray();
    bacnetPropertyDropDown = new BListDropDown();
    for (int i = 0; i < propnames.length; i++) {
      bacnetPropertyDropDown.getList().addItem(propnames[i].toString());
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacnetproplabel")));
    pane.add(null, bacnetPropertyDropDown);
    return (new BBorderPane(pane, 10, 10, 10, 10));
  }

  /**
   * FEC graphic editor: descriptor, description and type, then three blocks for files 1 to 3, each
   * with a file name, two condition tests, an export checkbox and two associated graphics with two
   * conditions each. The members it assigns are shared with buildWT4000GraphicsFieldEditors.
   */
  public BWidget buildFECGraphicsFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    stdGraphicDescriptorEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.graphicdescriptorlabel")));
    pane.add(null, stdGraphicDescriptorEdit);
    stdGraphicDescriptionEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.desclabel")));
    pane.add(null, stdGraphicDescriptionEdit);
    // Type items WB, iPhone and iPad. doSaveGraphic stores the selected text and doFillGraphicEdit
    // selects the row's type by text. Index 0, WB, is the default.
    stdGraphicTypeDropDown = new BListDropDown();
    stdGraphicTypeDropDown.getList().addItem("WB");
    stdGraphicTypeDropDown.getList().addItem("iPhone");
    stdGraphicTypeDropDown.getList().addItem("iPad");
    stdGraphicTypeDropDown.setSelectedIndex(0);   
    pane.add(null, new BLabel(lex.getText("libraryEditor.typelabel")));
    pane.add(null, stdGraphicTypeDropDown);
    // Heading for the file 1 block; the empty label fills the second column.
    pane.add(null, new BLabel(lex.getText("libraryEditor.file1label")));
    pane.add(null, new BLabel(""));
    File1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File1NameEdit);
    condition1File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File1Edit);
    condition2File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File1Edit);
    exportFile1Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile1Check);
    pane.add(null, new BLabel(""));
    File1AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File1AssocFile1NameEdit);
    File1Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File1Condition1AssocFile1Edit);
    File1Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File1Condition2AssocFile1Edit);
    File1AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File1AssocFile2NameEdit);
    File1Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File1Condition1AssocFile2Edit);
    File1Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File1Condition2AssocFile2Edit);
    pane.add(null, new BLabel(lex.getText("libraryEditor.file2label")));
    pane.add(null, new BLabel(""));
    File2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File2NameEdit);
    condition1File2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File2Edit);
    condition2File2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File2Edit);
    exportFile2Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile2Check);
    pane.add(null, new BLabel(""));
    File2AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File2AssocFile1NameEdit);
    File2Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File2Condition1AssocFile1Edit);
    File2Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File2Condition2AssocFile1Edit);
    File2AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File2AssocFile2NameEdit);
    File2Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File2Condition1AssocFile2Edit);
    File2Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File2Condition2AssocFile2Edit);
    pane.add(null, new BLabel(lex.getText("libraryEditor.file3label")));
    pane.add(null, new BLabel(""));
    File3NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File3NameEdit);
    condition1File3Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File3Edit);
    condition2File3Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File3Edit);
    exportFile3Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile3Check);
    pane.add(null, new BLabel(""));
    File3AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File3AssocFile1NameEdit);
    File3Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File3Condition1AssocFile1Edit);
    File3Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File3Condition2AssocFile1Edit);
    File3AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File3AssocFile2NameEdit);
    File3Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File3Condition1AssocFile2Edit);
    File3Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File3Condition2AssocFile2Edit);
    return (new BBorderPane(pane, 10, 10, 10, 10));
  }


  // System library 
  BTextField localLibraryFileEdit;
  BTextField initialResourceLibFile;
  
  /**
   * Sub-device fields are created only by the WT4000 graphics editor; doSaveGraphic and
   * doFillGraphicEdit touch them only for WT4000 rows.
   */
  BTextField File1SubDeviceFile1NameEdit;
  BTextField File1Condition1SubDeviceFile1Edit;
  BTextField File1Condition2SubDeviceFile1Edit;

  BTextField File2SubDeviceFile1NameEdit;
  BTextField File2Condition1SubDeviceFile1Edit;
  BTextField File2Condition2SubDeviceFile1Edit;
  
  BTextField File3SubDeviceFile1NameEdit;
  BTextField File3Condition1SubDeviceFile1Edit;
  BTextField File3Condition2SubDeviceFile1Edit;

  /**
   * Points tables, one per family. Each is created by its build*PointsPane method and is null
   * until then, which is why the clear* methods test for null before refreshing.
   */
  BTable FxOrigtable;
  BTable FxFECtable;
  BTable FxWT4000table;
  BTable ElecMetertable;

  /**
   * Used only in table titles; nothing in this class changes it.
   */
  String libName = "System Library";

  /**
   * Opens an existing library XML. The owner given at construction is the library file text field,
   * which doInvoke casts back to show the chosen path.
   */
  class OpenFileCommand extends Command
  {
    OpenFileCommand(BWidget owner)
    {
      // No label; the button shows only the folder icon.
      super(owner, "");
    }
    public CommandArtifact doInvoke()
    {
      // getFileNameToOpen returns null when the chooser is cancelled or the name does not end in
      // xml, and the user has then already been told why, so nothing more happens.
      String sFile = getFileNameToOpen(false);
      if ((sFile != null) && (sFile.length() > 0)) 
      {
        // -1 marks a library file: the user is asked before replacing when any family already
        // holds more than one row.
        boolean oktoload = checkIfOKToLoad(getOwner(), -1);
        if (oktoload)
        {
          // Blanks the resource file field so only the library source is displayed.
          BJciLibraryEditor.this.initialResourceLibFile.setText("");
          ((BTextField) getOwner()).setText(sFile);
          // Parses the file, sets libraryType, swaps tabs and fills the rows; failures are
          // reported inside.
          populateFromExistingLib(sFile);
        }
      }
      return null;
    }
  }

  /**
   * Imports an APD, CAF or CSV resource file and picks the parser from the file suffix.
   */
  class OpenResourceFileCommand extends Command
  {
    OpenResourceFileCommand(BWidget owner)
    {
      super(owner, "");
    }
    public CommandArtifact doInvoke()
    {
      String sFile = getFileNameToOpen(true);
      int filetype = -1;
      if ((sFile != null) && (sFile.length() > 0)) 
      {
        // The suffix test ignores case and has no dot: 'point.CSV' gives 2 and 'a.apd' gives 0.
        // The codes match APD_FILE, CAF_FILE and WT4000_FILE and tell checkIfOKToLoad which row
        // Array to check.
        if (sFile.toLowerCase().endsWith("apd"))
          filetype = 0;
        else
        if (sFile.toLowerCase().endsWith("caf"))
          filetype = 1;
        else
        if (sFile.toLowerCase().endsWith("csv"))
          filetype = 2;
        
        // getFileNameToOpen(true) has already rejected other suffixes, so filetype is 0, 1 or 2
        // here.
        boolean oktoload = checkIfOKToLoad(getOwner(), filetype);
        if (oktoload)
        {
          BJciLibraryEditor.this.localLibraryFileEdit.setText("");
          ((BTextField) getOwner()).setText(sFile);
          // APD files load original-format points, CAF files FEC points and graphics, CSV files
          // WT4000 points and graphics.
          if (filetype == 0)
            populateFromAPDFile(sFile);
          else
          if (filetype == 1)
            populateFromCAFFile(sFile);
          else
          if (filetype == 2)
            populatefromWT4000File(sFile);
        }
      }
      return null;
    }
  }

  /**
   * Save: reuses the path in the library file field, asks through the save chooser only when that
   * field is empty, checks for an xml suffix and writes through updateLibraryInfo.
   */
  class SaveFileCommand extends Command
  {
    SaveFileCommand(BWidget owner)
    {
      // Carries the same label as the points Save button, but this one writes the file.
      super(owner, BJciLibraryEditor.lex.getText("libraryEditor.buttonSave"));
    }
    public CommandArtifact doInvoke() throws Exception
    {
      String fname;
      boolean valid = false;
      // A path loaded through OpenFileCommand ends in xml, so a reused name passes the extension
      // check.
      fname = localLibraryFileEdit.getText();
      if ((fname != null) && (fname.length() > 0))
        fname = localLibraryFileEdit.getText();
      else
        fname = getFileNameToSave();
      if (fname != null)
        valid = validateFileExtension(fname, false, getOwner(), BJciLibraryEditor.lex.getText("libraryEditor.needXMLtoSave"));
      if ((fname != null) && (fname.length() > 0) && valid)
      {
        BJciLibraryEditor.this.updateLibraryInfo(fname);
      }
      else
      {
        BDialog.message(getOwner(), BJciLibraryEditor.lex.getText("libraryEditor.libraryFileNotSaved"));
      }
      return null;
    }
  }

  public BWidget buildWT4000GraphicsFieldEditors()
  {
    // Same layout as the FEC graphic editor plus one sub-device block (name and two conditions)
    // per file; the extra widgets are the File*SubDevice* members.
    BGridPane pane = new BGridPane(2); // 2 columns
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    
    stdGraphicDescriptorEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.graphicdescriptorlabel")));
    pane.add(null, stdGraphicDescriptorEdit);
    
    stdGraphicDescriptionEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.desclabel")));
    pane.add(null, stdGraphicDescriptionEdit);
    
    stdGraphicTypeDropDown = new BListDropDown();
    stdGraphicTypeDropDown.getList().addItem("WB");
    stdGraphicTypeDropDown.getList().addItem("iPhone");
    stdGraphicTypeDropDown.getList().addItem("iPad");
    stdGraphicTypeDropDown.setSelectedIndex(0);
    pane.add(null, new BLabel(lex.getText("libraryEditor.typelabel")));
    pane.add(null, stdGraphicTypeDropDown);

    pane.add(null, new BLabel(lex.getText("libraryEditor.file1label")));
    pane.add(null, new BLabel(""));    
    File1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File1NameEdit);
    
    condition1File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File1Edit);
    
    condition2File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File1Edit);
    
    exportFile1Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile1Check);  
    
    pane.add(null, new BLabel(""));
    
    File1AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File1AssocFile1NameEdit);
    
    File1Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File1Condition1AssocFile1Edit);
    
    File1Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File1Condition2AssocFile1Edit);
    
    File1AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File1AssocFile2NameEdit);
    
    File1Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File1Condition1AssocFile2Edit);
    
    File1Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File1Condition2AssocFile2Edit);

    // Sub-device block for file 1, saved through setFile1SubDeviceGraphic and its two condition
    // setters.
    File1SubDeviceFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicelabel")));
    pane.add(null, File1SubDeviceFile1NameEdit);

    File1Condition1SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond1label")));
    pane.add(null, File1Condition1SubDeviceFile1Edit);

    File1Condition2SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond2label")));
    pane.add(null, File1Condition2SubDeviceFile1Edit);    
    
    pane.add(null, new BLabel(lex.getText("libraryEditor.file2label")));
    pane.add(null, new BLabel(""));    
    File2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File2NameEdit);
    
    condition1File2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File2Edit);
    
    condition2File2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File2Edit);
    
    exportFile2Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile2Check);  
    
    pane.add(null, new BLabel(""));
    
    File2AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File2AssocFile1NameEdit);
    
    File2Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File2Condition1AssocFile1Edit);
    
    File2Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File2Condition2AssocFile1Edit);
    
    File2AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File2AssocFile2NameEdit);

    File2Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File2Condition1AssocFile2Edit);
    
    File2Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File2Condition2AssocFile2Edit);

    File2SubDeviceFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicelabel")));
    pane.add(null, File2SubDeviceFile1NameEdit);

    File2Condition1SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond1label")));
    pane.add(null, File2Condition1SubDeviceFile1Edit);

    File2Condition2SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond2label")));
    pane.add(null, File2Condition2SubDeviceFile1Edit);     
    
    pane.add(null, new BLabel(lex.getText("libraryEditor.file3label")));
    pane.add(null, new BLabel(""));    
    File3NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File3NameEdit);
    
    condition1File3Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File3Edit);
    
    condition2File3Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File3Edit);
    
    exportFile3Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile3Check);  
    
    pane.add(null, new BLabel(""));
    
    File3AssocFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename1label")));
    pane.add(null, File3AssocFile1NameEdit);
    
    File3Condition1AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File3Condition1AssocFile1Edit);
    
    File3Condition2AssocFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File3Condition2AssocFile1Edit);
    
    File3AssocFile2NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilename2label")));
    pane.add(null, File3AssocFile2NameEdit);

    File3Condition1AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond1label")));
    pane.add(null, File3Condition1AssocFile2Edit);
    
    File3Condition2AssocFile2Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.assocfilecond2label")));
    pane.add(null, File3Condition2AssocFile2Edit);

    File3SubDeviceFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicelabel")));
    pane.add(null, File3SubDeviceFile1NameEdit);

    File3Condition1SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond1label")));
    pane.add(null, File3Condition1SubDeviceFile1Edit);

    File3Condition2SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond2label")));
    pane.add(null, File3Condition2SubDeviceFile1Edit);     

    // Same 10-pixel margin as the other editors, given as doubles.
    return new BBorderPane(pane, 10.,10.,10.,10.);
  } 
  
  /**
   * Builds the original-format points tab. doLoadLibValue runs first and appends one placeholder
   * point to origptrows, so a newly built tab shows at least that row. The table replaces
   * FxOrigtable, and the field editors and button strip replace the shared members.
   */
  public BWidget buildLibraryPointsPane()
  {
    doLoadLibValue();
    FxOrigtable = new BTable(new FXOrigLibPointTableModel(), new OrigPtController());
    // CellRenderer shades rows by import flag and paints check icons in the flag columns.
    FxOrigtable.setCellRenderer(new CellRenderer());
    FxOrigtable.getModel().updateTable(true);
        
    // With libName unchanged the title reads 'Library Points for: System Library'.
    String tableTitle = "Library Points for: " + this.libName;

    BWidget editFieldsPane = buildLibPointFieldEditors();
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;  
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    // The title pane shows that text together with the table.
    BTitlePane titlePane = BTitlePane.makePane(tableTitle, FxOrigtable);
  
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane,5.0,5.0,5.0,5.0);
    btnBorderPane.setBorder(BBorder.solid);

    BEdgePane entireContent = new BEdgePane();
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);
    entireContent.setBottom(btnBorderPane);

    return entireContent;
  }
  //FXFEC Table
  public BWidget buildFXFECLibraryPointsPane()
  {       
    // FEC/TEC points tab with the same layout as the original one but with the FEC model,
    // renderer, controller and editors; it adds no placeholder row.
    FxFECtable = new BTable(new FXFECLibPointTableModel(), new FXFECPtController());
    FxFECtable.setCellRenderer(new FXFECLibPtCellRenderer());
    FxFECtable.getModel().updateTable(true);
        
    String tableTitle = "Library Points for: " + this.libName;

    BWidget editFieldsPane = buildFXFECLibPointFieldEditors();
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;  
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane = BTitlePane.makePane(tableTitle, FxFECtable);
  
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane,5.0,5.0,5.0,5.0);
    btnBorderPane.setBorder(BBorder.solid);

    BEdgePane entireContent = new BEdgePane();
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);
    entireContent.setBottom(btnBorderPane);

    return entireContent;
  }
  //Electric meter Table
  public BWidget buildElecMeterLibraryPointsPane()
  {       
    // Electric meter points tab built from its own model, renderer, controller and editors.
    ElecMetertable = new BTable(new FXElecMeterLibPointTableModel(), new FXElecMeterPtController());
    ElecMetertable.setCellRenderer(new FXElecMeterLibPtCellRenderer());
    ElecMetertable.getModel().updateTable(true);
        
    String tableTitle = "Library Points for: " + this.libName;

    BWidget editFieldsPane = buildElecMeterLibPointFieldEditors();
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;  
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane = BTitlePane.makePane(tableTitle, ElecMetertable);
  
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane,5.0,5.0,5.0,5.0);
    btnBorderPane.setBorder(BBorder.solid);

    BEdgePane entireContent = new BEdgePane();
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);
    entireContent.setBottom(btnBorderPane);

    return entireContent;
  }
  
  //WT4000 Table
  public BWidget buildFXWT4000LibraryPointsPane()
  {
    // WT4000 points tab built from its own model, renderer, controller and editors.
    FxWT4000table = new BTable(new FXWT4000LibPointTableModel(), new FXWT4000PtController());
    FxWT4000table.setCellRenderer(new FXWT4000LibPtCellRenderer());
    FxWT4000table.getModel().updateTable(true);
        
    String tableTitle = "Library Points for: " + this.libName;

    BWidget editFieldsPane = buildFXWT4000LibPointFieldEditors();
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;  
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane = BTitlePane.makePane(tableTitle, FxWT4000table);
  
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane,5.0,5.0,5.0,5.0);
    btnBorderPane.setBorder(BBorder.solid);

    BEdgePane entireContent = new BEdgePane();
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);
    entireContent.setBottom(btnBorderPane);

    return entireContent;
  }

 
    /**
     * These are the rows behind the table model, in display order. Sorting replaces this reference
     * rather than reordering in place, so nothing else should keep its own copy.
     */
    //Fields:  
    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
  
    //comparators
    static final Comparator<Object> intNameComparatorAscending= new Comparator<Object>()
    {
        // The comparators below order library points for FXOrigLibPointTableModel.sortByColumn,
        // one ascending and one descending per column. Each casts to the point type and calls
        // String.compareTo, so a null field throws NullPointerException, and ordering is by
        // character code, so 'b' sorts after 'Z'.
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getProfileName();
            String nameB = ((BJciLibraryPoint)pt_b).getProfileName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    /**
     * Descending variants swap the operands, nameB.compareTo(nameA), instead of negating the
     * result.
     */
    static final Comparator<Object> intNameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getProfileName();
            String nameB = ((BJciLibraryPoint)pt_b).getProfileName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 

    static final Comparator<Object> stdNameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getStandardName();
            String nameB = ((BJciLibraryPoint)pt_b).getStandardName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> stdNameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getStandardName();
            String nameB = ((BJciLibraryPoint)pt_b).getStandardName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> stdDescComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getDescription();
            String nameB = ((BJciLibraryPoint)pt_b).getDescription();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> stdDescComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getDescription();
            String nameB = ((BJciLibraryPoint)pt_b).getDescription();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> cond1NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            // The condition and alternate-unit comparators cast to BJciFXOrigLibraryPoint, so they
            // only suit rows from origptrows.
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond1NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond1TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond1TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond2TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> cond3NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> cond3NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> cond3TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond3TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> alternateSIUnitsComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateSIUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateSIUnits();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> alternateSIUnitsComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateSIUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateSIUnits();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 

    static final Comparator<Object> alternateUSUnitsComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateUSUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateUSUnits();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> alternateUSUnitsComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateUSUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateUSUnits();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> pointOrderComparatorAscending= new Comparator<Object>()
    {
        // Point order is compared as integers, so '9' sorts before '10', while as strings '10'
        // would come first. If either value fails Integer.valueOf, null and '' included, the pair
        // compares equal.
        public int compare(Object pt_a, Object pt_b) {       
            
            int comparevalue = 0;

            String nameA = ((BJciLibraryPoint)pt_a).getPointOrder();
            String nameB = ((BJciLibraryPoint)pt_b).getPointOrder();
            try {
                Integer intA = Integer.valueOf(nameA);
                Integer intB = Integer.valueOf(nameB);
                comparevalue = intA.compareTo(intB);
            }
            catch(Exception e){
                // unparsable point order: treat as equal
            }

            return comparevalue;            
        }        
    };
    
    static final Comparator<Object> pointOrderComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {       
            
            int comparevalue = 0;

            String nameA = ((BJciLibraryPoint)pt_a).getPointOrder();
            String nameB = ((BJciLibraryPoint)pt_b).getPointOrder();
            try {
                Integer intA = Integer.valueOf(nameA);
                Integer intB = Integer.valueOf(nameB);
                comparevalue = intB.compareTo(intA);
            }
            catch(Exception e){
                // unparsable point order: treat as equal
            }

            return comparevalue;         
        }        
    };
  
 /**
  * Table model over origptrows with 20 columns; the column numbers match the COL_* constants from
  * COL_PROFILE_NAME to COL_GENERAL_TAGS.
  */
 class FXOrigLibPointTableModel extends TableModel  
    {
        /**
         * Maps a column to its comparator pair, replaces origptrows with the sorted Array and
         * refreshes FxOrigtable. Columns without a comparator, the flags, trend values and tags,
         * fall to default and only refresh. Nothing happens unless isColumnSortable allows the
         * column.
         */
        public void sortByColumn( int col, boolean ascending ){
            if ( !isColumnSortable(col)){
                return;
            }
                        
            switch (col){
                case 0: 
                    if (ascending){
                        origptrows = origptrows.sort(intNameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(intNameComparatorDecending);
                    }
                    break;
                case 1: 
                    if (ascending){
                        origptrows = origptrows.sort(stdNameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(stdNameComparatorDecending);
                    }
                    break;
                case 2: 
                    if (ascending){
                        origptrows = origptrows.sort(stdDescComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(stdDescComparatorDecending);
                    }
                    break;
                case 10:
                    if (ascending){
                        origptrows = origptrows.sort(cond1NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond1NameComparatorDecending);
                    }
                    break;
                case 11:
                    if (ascending){
                        origptrows = origptrows.sort(cond1TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond1TestComparatorDecending);
                    }
                    break;
                case 12:
                    if (ascending){
                        origptrows = origptrows.sort(cond2NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond2NameComparatorDecending);
                    }
                    break;
                case 13:
                    if (ascending){
                        origptrows = origptrows.sort(cond2TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond2TestComparatorDecending);
                    }
                    break;    
                case 14:
                    if (ascending){
                        origptrows = origptrows.sort(cond3NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond3NameComparatorDecending);
                    }
                    break;
                case 15:
                    if (ascending){
                        origptrows = origptrows.sort(cond3TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond3TestComparatorDecending);
                    }
                    break;  
                case 16:
                    if (ascending){
                        origptrows = origptrows.sort(alternateSIUnitsComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(alternateSIUnitsComparatorDecending);
                    }
                    break;  
             case 17:
                    if (ascending){
                        origptrows = origptrows.sort(alternateUSUnitsComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(alternateUSUnitsComparatorDecending);
                    }
                    break;
             case 18:
                    if (ascending){
                        origptrows = origptrows.sort(pointOrderComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(pointOrderComparatorDecending);
                    }
                    break;  
                    
                default :
                    break;
            }
            
            FxOrigtable.getModel().updateTable(true);
            FxOrigtable.repaint();
        }
        
        public boolean isColumnSortable( int col ){
            return false;
        }
        
        public int getRowCount() 
        { 
            return origptrows.size(); 
        }
        public int getColumnCount() 
        { 
            // Must agree with the switches in getColumnName and getValueAt and with
            // origptscolumcount.
            return 20; 
        }
        
        public String getColumnName(int col) 
        {
            switch(col) 
            {
            case 0: 
                return lex.getText("libraryEditor.profilenamecol");
            case 1: 
                return lex.getText("libraryEditor.fx40namecol");
            case 2: 
                return lex.getText("libraryEditor.desccol");
            case 3: 
                return lex.getText("libraryEditor.importcol");
            case 4: 
                return lex.getText("libraryEditor.alarmcol");
            case 5: 
                return lex.getText("libraryEditor.totcol");
            case 6:
                return lex.getText("libraryEditor.trendcovenablelabel");
             case 7:
                return lex.getText("libraryEditor.trendtolcol");
            case 8:
                return lex.getText("libraryEditor.trendintenablecol");
            case 9:
                return lex.getText("libraryEditor.trendintcol");
            case 10: 
                return lex.getText("libraryEditor.condname1col");
            case 11: 
                return lex.getText("libraryEditor.condtest1col");
             case 12: 
                return lex.getText("libraryEditor.condname2col");
             case 13: 
                return lex.getText("libraryEditor.condtest2col");
             case 14:                 
                return lex.getText("libraryEditor.condname3col");
            case 15: 
                return lex.getText("libraryEditor.condtest3col");     
            case 16: 
                return lex.getText("libraryEditor.alternatesiunitscol");
            case 17: 
                return lex.getText("libraryEditor.alternateusunitscol");  
            case 18: 
                return lex.getText("libraryEditor.pointOrderCol");  
            case 19:
                return lex.getText("libraryEditor.tagsCol");     
            default: 
                // '???' stands for a column number outside 0 to 19.
                return "???";
            }
        }
                
        public Object getValueAt(int row, int col)
        {
            // Reads straight from origptrows, so any change to that Array shows after the next
            // refresh or repaint.
            BJciFXOrigLibraryPoint point = (BJciFXOrigLibraryPoint)origptrows.get(row);
            switch(col) 
            {
            case 0: 
                return point.getProfileName();
            case 1: 
                return point.getStandardName(); 
            case 2: 
                return point.getDescription(); 
            case 3: 
                // Flag columns return text, but CellRenderer paints columns 3 to 6 and 8 as check
                // icons, so this text is not what the user sees.
                return String.valueOf( point.getImportEnabled() ); 
            case 4: 
                return String.valueOf( point.getAlarmEnabled() ); 
            case 5: 
                return String.valueOf( point.getTotalizationEnabled() ); 
            case 6:
                return String.valueOf( point.getCovTrendEnabled() ); 
            case 7:
                return point.getTrendTolerance(); 
            // Column 8 has no case here; CellRenderer paints it from the interval-trend flag, so
            // no text is needed.
            case 9: 
                return point.getTrendInterval(); 
            case 10: 
                return point.getCondition1Name(); 
             case 11: 
                return point.getCondition1Test(); 
            case 12: 
                return point.getCondition2Name(); 
            case 13: 
                return point.getCondition2Test(); 
            case 14: 
                return point.getCondition3Name(); 
            case 15: 
                return point.getCondition3Test();   
            case 16: 
                return point.getAlternateSIUnits();  
             case 17: 
                return point.getAlternateUSUnits(); 
            case 18: 
                return point.getPointOrder(); 
            case 19: 
                return point.getTags();
            default: 
                return "???";
            }
        }        
    }//end orig table model


  /**
   * Row Arrays of the other families; the element class of each Array limits what it may hold.
   * fxfecptrows serves both FEC and TEC libraries.
   */
  Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
  Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);  
  Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
  /**
   * Holds one of the FX_*_LIBRARY values, and UNKNOWN_LIBRARY until a library is loaded.
   */
  private int libraryType = UNKNOWN_LIBRARY; //0=field controller, 1=fx/pct, 2=fx wt4000, 3=fx tec, 4=fx elec meter

/**
 * FEC graphics model with 33 columns (graphicscolumcount): three descriptor columns, then a block
 * of ten for each of files 1 to 3.
 */
class FXFECGraphicTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return fxfecgraphicrows.size(); }

    public int getColumnCount() { return 33; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.graphicfiledesccol");
      case 1: return lex.getText("libraryEditor.desccol");
      case 2: return lex.getText("libraryEditor.graphictypecol");
      case 3: return lex.getText("libraryEditor.filename1col");
      case 4: return lex.getText("libraryEditor.filecond1col");
      case 5: return lex.getText("libraryEditor.filecond2col");
      case 6: return lex.getText("libraryEditor.fileexportcol");
      case 7: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 8: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 9: return lex.getText("libraryEditor.assocfile1namecol");
      case 10: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 11: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 12: return lex.getText("libraryEditor.assocfile2namecol");
      case 13: return lex.getText("libraryEditor.filename2col");
      case 14: return lex.getText("libraryEditor.filecond1col");
      case 15: return lex.getText("libraryEditor.filecond2col");
      case 16: return lex.getText("libraryEditor.fileexportcol");
      case 17: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 18: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 19: return lex.getText("libraryEditor.assocfile1namecol");
      case 20: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 21: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 22: return lex.getText("libraryEditor.assocfile2namecol");
      case 23: return lex.getText("libraryEditor.filename3col");
      case 24: return lex.getText("libraryEditor.filecond1col");
      case 25: return lex.getText("libraryEditor.filecond2col");
      case 26: return lex.getText("libraryEditor.fileexportcol");
      case 27: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 28: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 29: return lex.getText("libraryEditor.assocfile1namecol");
      case 30: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 31: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 32: return lex.getText("libraryEditor.assocfile2namecol");
      default: return "???";
    }
    }
 
    public Object getValueAt(int row, int col)
    {
    // With no rows the guard returns 'N/A' instead of calling get on an empty Array.
    if(fxfecgraphicrows.size() > 0)
    {
      BJciLibraryGraphicInfo graphic = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(row);
      switch(col)
      {
        case 0: return graphic.getGraphicFileDescriptor();
        case 1: return graphic.getGraphicDescription();
        case 2: return graphic.getGraphicType();
        case 3: return graphic.getFile1Name();
        case 4: return graphic.getFile1condition1Test();
        case 5: return graphic.getFile1condition2Test();
        // Export flags at columns 6, 16 and 26 are painted as check icons by
        // FXFECGraphicsCellRenderer and toggled by GraphicInfoController.
        case 6: return String.valueOf(graphic.getFile1exportTag());
        // For each associated graphic the columns run condition 1, condition 2, then file name,
        // while the editor lists the name first.
        case 7: return graphic.getFile1AssoGraphic1Cond1();
        case 8: return graphic.getFile1AssoGraphic1Cond2();
        case 9: return graphic.getFile1AssoGraphic1FileName();
        case 10: return graphic.getFile1AssoGraphic2Cond1();
        case 11: return graphic.getFile1AssoGraphic2Cond2();
        case 12: return graphic.getFile1AssoGraphic2FileName();
        case 13: return graphic.getFile2Name();
        case 14: return graphic.getFile2condition1Test();
        case 15: return graphic.getFile2condition2Test();
        case 16: return String.valueOf(graphic.getFile2exportTag());
        case 17: return graphic.getFile2AssoGraphic1Cond1();
        case 18: return graphic.getFile2AssoGraphic1Cond2();
        case 19: return graphic.getFile2AssoGraphic1FileName();
        case 20: return graphic.getFile2AssoGraphic2Cond1();
        case 21: return graphic.getFile2AssoGraphic2Cond2();
        case 22: return graphic.getFile2AssoGraphic2FileName();
        case 23: return graphic.getFile3Name();
        case 24: return graphic.getFile3condition1Test();
        case 25: return graphic.getFile3condition2Test();
        case 26: return String.valueOf(graphic.getFile3exportTag());
        case 27: return graphic.getFile3AssoGraphic1Cond1();
        case 28: return graphic.getFile3AssoGraphic1Cond2();
        case 29: return graphic.getFile3AssoGraphic1FileName();
        case 30: return graphic.getFile3AssoGraphic2Cond1();
        case 31: return graphic.getFile3AssoGraphic2Cond2();
        case 32: return graphic.getFile3AssoGraphic2FileName();
        default: return "???";
      }
    }
    return "N/A";
    }

  }

  /**
   * WT4000 graphics model: the 33 FEC columns plus nine sub-device columns, 33 to 41, three per
   * file (name, condition 1, condition 2), 42 in all (wt4000graphicscolumncount).
   */
  class FXWT4000GraphicTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return WT4000graphicrows.size(); }

    public int getColumnCount() { return 42; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.graphicfiledesccol");
      case 1: return lex.getText("libraryEditor.desccol");
      case 2: return lex.getText("libraryEditor.graphictypecol");
      case 3: return lex.getText("libraryEditor.filename1col");
      case 4: return lex.getText("libraryEditor.filecond1col");
      case 5: return lex.getText("libraryEditor.filecond2col");
      case 6: return lex.getText("libraryEditor.fileexportcol");
      case 7: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 8: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 9: return lex.getText("libraryEditor.assocfile1namecol");
      case 10: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 11: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 12: return lex.getText("libraryEditor.assocfile2namecol");
      case 13: return lex.getText("libraryEditor.filename2col");
      case 14: return lex.getText("libraryEditor.filecond1col");
      case 15: return lex.getText("libraryEditor.filecond2col");
      case 16: return lex.getText("libraryEditor.fileexportcol");
      case 17: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 18: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 19: return lex.getText("libraryEditor.assocfile1namecol");
      case 20: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 21: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 22: return lex.getText("libraryEditor.assocfile2namecol");
      case 23: return lex.getText("libraryEditor.filename3col");
      case 24: return lex.getText("libraryEditor.filecond1col");
      case 25: return lex.getText("libraryEditor.filecond2col");
      case 26: return lex.getText("libraryEditor.fileexportcol");
      case 27: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 28: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 29: return lex.getText("libraryEditor.assocfile1namecol");
      case 30: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 31: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 32: return lex.getText("libraryEditor.assocfile2namecol");
      case 33: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 34: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 35: return lex.getText("libraryEditor.filesubdevicecond2col");
      case 36: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 37: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 38: return lex.getText("libraryEditor.filesubdevicecond2col");
      case 39: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 40: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 41: return lex.getText("libraryEditor.filesubdevicecond2col");
      default: return "???";
    }
    }
 
    public Object getValueAt(int row, int col)
    {
    if(WT4000graphicrows.size() > 0)
    {
      BJciLibraryWT4000GraphicInfo graphic = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(row);
      switch(col)
      {
        case 0: return graphic.getGraphicFileDescriptor();
        case 1: return graphic.getGraphicDescription();
        case 2: return graphic.getGraphicType();
        case 3: return graphic.getFile1Name();
        case 4: return graphic.getFile1condition1Test();
        case 5: return graphic.getFile1condition2Test();
        case 6: return String.valueOf(graphic.getFile1exportTag());
        case 7: return graphic.getFile1AssoGraphic1Cond1();
        case 8: return graphic.getFile1AssoGraphic1Cond2();
        case 9: return graphic.getFile1AssoGraphic1FileName();
        case 10: return graphic.getFile1AssoGraphic2Cond1();
        case 11: return graphic.getFile1AssoGraphic2Cond2();
        case 12: return graphic.getFile1AssoGraphic2FileName();
        case 13: return graphic.getFile2Name();
        case 14: return graphic.getFile2condition1Test();
        case 15: return graphic.getFile2condition2Test();
        case 16: return String.valueOf(graphic.getFile2exportTag());
        case 17: return graphic.getFile2AssoGraphic1Cond1();
        case 18: return graphic.getFile2AssoGraphic1Cond2();
        case 19: return graphic.getFile2AssoGraphic1FileName();
        case 20: return graphic.getFile2AssoGraphic2Cond1();
        case 21: return graphic.getFile2AssoGraphic2Cond2();
        case 22: return graphic.getFile2AssoGraphic2FileName();
        case 23: return graphic.getFile3Name();
        case 24: return graphic.getFile3condition1Test();
        case 25: return graphic.getFile3condition2Test();
        case 26: return String.valueOf(graphic.getFile3exportTag());
        case 27: return graphic.getFile3AssoGraphic1Cond1();
        case 28: return graphic.getFile3AssoGraphic1Cond2();
        case 29: return graphic.getFile3AssoGraphic1FileName();
        case 30: return graphic.getFile3AssoGraphic2Cond1();
        case 31: return graphic.getFile3AssoGraphic2Cond2();
        case 32: return graphic.getFile3AssoGraphic2FileName();
        case 33: return graphic.getFile1SubDeviceGraphic();
        case 34: return graphic.getFile1SubDeviceGraphicCond1();
        case 35: return graphic.getFile1SubDeviceGraphicCond2();
        case 36: return graphic.getFile2SubDeviceGraphic();
        case 37: return graphic.getFile2SubDeviceGraphicCond1();
        case 38: return graphic.getFile2SubDeviceGraphicCond2();
        case 39: return graphic.getFile3SubDeviceGraphic();
        case 40: return graphic.getFile3SubDeviceGraphicCond1();
        case 41: return graphic.getFile3SubDeviceGraphicCond2();
        default: return "???";
      }
    }
    return "N/A";
    }

  }

  /**
   * FEC/TEC points model with 17 columns; the BACoid leads, and the profile name, shown as the PCT
   * point name, sits at column 10.
   */
  class FXFECLibPointTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return fxfecptrows.size(); }

    public int getColumnCount() { return 17; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.bacoidcol");
      case 1: return lex.getText("libraryEditor.fx40namecol");
      case 2: return lex.getText("libraryEditor.desccol");
      case 3: return lex.getText("libraryEditor.importcol");
      case 4: return lex.getText("libraryEditor.alarmcol");
      case 5: return lex.getText("libraryEditor.totcol");
      case 6: return lex.getText("libraryEditor.trendcovenablelabel");
      case 7: return lex.getText("libraryEditor.trendtolcol");
      case 8: return lex.getText("libraryEditor.trendintenablecol");
      case 9: return lex.getText("libraryEditor.trendintcol");
      case 10: return lex.getText("libraryEditor.pctptnamecol");
      case 11: return lex.getText("libraryEditor.condtest1col");
      case 12: return lex.getText("libraryEditor.condtest2col");
      case 13: return lex.getText("libraryEditor.fileexportcol");
      case 14: return lex.getText("libraryEditor.pointOrderCol");
      case 15: return lex.getText("libraryEditor.bacnetPropcol");
      case 16: return lex.getText("libraryEditor.tagsCol");
      default: return "???";
    }
    }
 
    public Object getValueAt(int row, int col)
    {
      BJciFXFECLibraryPoint point = (BJciFXFECLibraryPoint)fxfecptrows.get(row);
      switch(col)
      {
        case 0: return point.getCAFBacoid();
        case 1: return point.getStandardName();
        case 2: return point.getDescription();
        case 3: return String.valueOf(point.getImportEnabled());
        case 4: return String.valueOf(point.getAlarmEnabled());
        case 5: return String.valueOf(point.getTotalizationEnabled());
        case 6: return String.valueOf(point.getCovTrendEnabled());
        case 7: return point.getTrendTolerance();
        // FXFECLibPtCellRenderer paints column 8 as a check icon, so this value is not drawn as
        // text.
        case 8: return point.getIntervalTrendEnabled();
        case 9: return point.getTrendInterval();
        case 10: return point.getProfileName();
        case 11: return point.getCondition1Test();
        case 12: return point.getCondition2Test();
        case 13: return String.valueOf(point.getExportTag());
        case 14: return point.getPointOrder();
        case 15: return point.getBacnetProperty();
        case 16: return point.getTags();
        default: return "???";
      }
    }

  }
  
  /**
   * Sorts array in place by insertion sort: each element is swapped left while the comparator puts
   * its left neighbour after it. Example with standard names C, A, B: pass 1 swaps A left giving A
   * C B, and pass 2 swaps B left giving A B C. Standard names are printed to standard output
   * before sorting, after each pass and at the end, so every element must be a BJciLibraryPoint.
   */
  public void columnSort(Array array, Comparator<Object> comparator)
  {
    for(int k=0; k<array.size(); k++)
    {
      BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
      System.out.print(libraryPoint.getStandardName() + " ");
    }
    
    // sort the Array using the Comparator passed in
    for (int i = 1; i < array.size(); i++) {
      // The inner loop stops at the first neighbour that does not compare greater, so equal
      // elements keep their order.
      for(int j = i; j > 0 && comparator.compare(array.get(j - 1), array.get(j)) > 0; j--) {
        Object temp = array.get(j);
        array.set(j, array.get(j - 1));
        array.set(j - 1, temp);
      }
      
      for(int k=0; k<array.size(); k++)
      {
        BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
        System.out.print(libraryPoint.getStandardName() + " ");
      }
    }

    //finished sorting

    for(int k=0; k<array.size(); k++)
    {
      BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
      System.out.print(libraryPoint.getStandardName() + " ");
    }
  }
  
  /**
   * Flips the import flag on the row object itself, so the change lives in the row Array and shows
   * when the table of the current libraryType repaints.
   */
  public void toggleImport(BJciLibraryPoint ptrow)
  {
    ptrow.setImportEnabled(!ptrow.getImportEnabled());
    if(libraryType == FX_ORIG_LIBRARY)
      FxOrigtable.repaint();
    else if(libraryType == FX_FEC_LIBRARY)
      FxFECtable.repaint();
    else if(libraryType == FX_WT4000_LIBRARY)
      FxWT4000table.repaint();
    else if(libraryType == FX_ELEC_METER_LIBRARY)
      ElecMetertable.repaint();
  }
  
  /**
   * Columns 6, 16 and 26 are the export columns of files 1, 2 and 3 (COL_FILE1_EXPORT and so on);
   * any other column changes nothing but still repaints.
   */
  public void toggleExport(BJciLibraryGraphicInfo graphicrow, int filecol)
  {
    if(filecol == 6)
      graphicrow.setFile1exportTag(!graphicrow.getFile1exportTag());
    
    if(filecol == 16)
      graphicrow.setFile2exportTag(!graphicrow.getFile2exportTag());
    
    if(filecol == 26)
      graphicrow.setFile3exportTag(!graphicrow.getFile3exportTag());
    
    FECGraphicstable.repaint();
  }
  
  public void toggleExport(BJciLibraryWT4000GraphicInfo graphicrow, int filecol)
  {
    if(filecol == 6)
      graphicrow.setFile1exportTag(!graphicrow.getFile1exportTag());
    
    if(filecol == 16)
      graphicrow.setFile2exportTag(!graphicrow.getFile2exportTag());
    
    if(filecol == 26)
      graphicrow.setFile3exportTag(!graphicrow.getFile3exportTag());
    
    WT4000Graphicstable.repaint();
  }
  
  /**
   * Export toggles for single points; each overload repaints the table of its own family.
   */
  public void toggleExport(BJciFXFECLibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    FxFECtable.repaint();
  }

  public void toggleExport(BJciElecMeterLibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    ElecMetertable.repaint();
  }
  
  public void toggleExport(BJciWT4000LibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    FxWT4000table.repaint();
  }
  
  /**
   * The trend, alarm and totalization toggles take any BJciLibraryPoint and repaint FxOrigtable.
   */
  public void toggleCovTrend(BJciLibraryPoint ptrow)
  {
    ptrow.setCovTrendEnabled(!ptrow.getCovTrendEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleIntervalTrend(BJciLibraryPoint ptrow)
  {
    ptrow.setIntervalTrendEnabled(!ptrow.getIntervalTrendEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleAlarm(BJciLibraryPoint ptrow)
  {
    ptrow.setAlarmEnabled(!ptrow.getAlarmEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleTot(BJciLibraryPoint ptrow)
  {
    ptrow.setTotalizationEnabled(!ptrow.getTotalizationEnabled());
    FxOrigtable.repaint();
  }

  /**
   * WT4000 and electric meter point rows.
   */
  Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);   
  Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class); 
                             
  
  
  
  /**
   * Check icon drawn in boolean cells by all the renderers.
   */
  static final BImage checkIcon = BImage.make("module://icons/x16/check.png");
  
  //Class to build WT4000 points table model
  class FXWT4000LibPointTableModel extends TableModel
  {
    /**
     * WT4000 points model with 18 columns (fxwt4000ptscolumcount); Modbus register, byte and bit
     * sit at 10 to 12 and export at 15.
     */
    public boolean isColumnSortable(int col) 
    {return false;}
    
    public int getRowCount()  
    {return fxwt4000ptrows.size();}

    /**
     * The count must match the switches below and fxwt4000ptscolumcount.
     */
    public int getColumnCount()
    //Wt4000 ECM and Ventilator table
    {return 18;} 
    
    public String getColumnName(int col) 
    {    
      switch (col)
      {
        case 0: return lex.getText("libraryEditor.wt400namecol"); 
        case 1: return lex.getText("libraryEditor.fx40namecol");
        case 2: return lex.getText("libraryEditor.desccol");  
        case 3: return lex.getText("libraryEditor.importcol");    
        case 4: return lex.getText("libraryEditor.alarmcol"); 
        case 5: return lex.getText("libraryEditor.totcol");        
        case 6: return lex.getText("libraryEditor.trendcovenablelabel");
        case 7: return lex.getText("libraryEditor.trendtolcol");
        case 8: return lex.getText("libraryEditor.trendintenablecol");
        case 9: return lex.getText("libraryEditor.trendintcol");    
        case 10: return lex.getText("libraryEditor.modbusregcol");   
        case 11: return lex.getText("libraryEditor.modbusregbytecol");    
        case 12: return lex.getText("libraryEditor.modbusregbitcol");   
        case 13: return lex.getText("libraryEditor.condtest1col");
        case 14: return lex.getText("libraryEditor.condtest2col");
        case 15: return lex.getText("libraryEditor.fileexportcol"); 
        case 16: return lex.getText("libraryEditor.pointOrderCol");
        case 17: return lex.getText("libraryEditor.tagsCol");
        
      }                                 
      // Reached for any column number without a case.
      return "???";
    }
     
    //cell values from WT4000 library points
    public Object getValueAt(int row, int col)
    {
      // Row object read straight from fxwt4000ptrows.
      BJciWT4000LibraryPoint point = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(row);
 
      switch (col)
      {
        case 0: 
          return (point.getProfileName());
        case 1: 
          return (point.getStandardName());
        case 2: 
          return (point.getDescription());
        case 3: 
          return (String.valueOf(point.getImportEnabled()));
        case 4: 
          return (String.valueOf(point.getAlarmEnabled()));  
        case 5: 
          return (String.valueOf(point.getTotalizationEnabled()));  
        case 6: 
          return (String.valueOf(point.getCovTrendEnabled()));  
        case 7: 
          return (point.getTrendTolerance()); 
        // No case for column 8; FXWT4000LibPtCellRenderer paints it as the interval-trend check
        // icon.
        case 9: 
          return (point.getTrendInterval());  
        case 10: 
          return (point.getModbusRegister());                     
        case 11: 
          return (point.getRegisterByte());          
        case 12: 
          return (point.getRegisterBit());  
        case 13: 
          return (point.getCondition1Test());
        case 14: 
          return (point.getCondition2Test());   
        case 15: 
          return (String.valueOf(point.getExportTag()));  
        case 16: 
          return (point.getPointOrder());                                
        case 17: 
          return (point.getTags());
      }                        
      return "???";
    }
  }   

  //Class to build electric meter points table model
  class FXElecMeterLibPointTableModel extends TableModel
  {
    /**
     * Electric meter points model with 17 columns (elecmeterptscolumcount); column 10 holds the
     * Modbus data address.
     */
    public boolean isColumnSortable(int col) 
    {return false;}

    public int getRowCount()  
    {return fxelecmeterptrows.size();}

    public int getColumnCount()
    {return 17;}

    public String getColumnName(int col) 
    {    
      switch (col)
      {
        case 0: return lex.getText("libraryEditor.bacoidcol"); 
        case 1: return lex.getText("libraryEditor.fx40namecol");
        case 2: return lex.getText("libraryEditor.desccol");  
        case 3: return lex.getText("libraryEditor.importcol");    
        case 4: return lex.getText("libraryEditor.alarmcol"); 
        case 5: return lex.getText("libraryEditor.totcol");        
        case 6: return lex.getText("libraryEditor.trendcovenablelabel");
        case 7: return lex.getText("libraryEditor.trendtolcol");
        case 8: return lex.getText("libraryEditor.trendintenablecol");
        case 9: return lex.getText("libraryEditor.trendintcol");    
        case 10: return lex.getText("libraryEditor.modbusdatacol");
        case 11: return lex.getText("libraryEditor.condtest1col");
        case 12: return lex.getText("libraryEditor.condtest2col");
        case 13: return lex.getText("libraryEditor.fileexportcol"); 
        case 14: return lex.getText("libraryEditor.pointOrderCol");
        case 15: return lex.getText("libraryEditor.bacnetPropcol");
        case 16: return lex.getText("libraryEditor.tagsCol");
        

      }                                 
      return "???";
    }

    //cell values from electric meter library points
    public Object getValueAt(int row, int col)
    {
      BJciElecMeterLibraryPoint point = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(row);

      switch (col)
      {
        case 0: 
          return (point.getCAFBacoid());
        case 1: 
          return (point.getStandardName());
        case 2: 
          return (point.getDescription());
        case 3: 
          return (String.valueOf(point.getImportEnabled()));
        case 4: 
          return (String.valueOf(point.getAlarmEnabled()));
        case 5: 
          return (String.valueOf(point.getTotalizationEnabled()));
        case 6: 
          return (String.valueOf(point.getCovTrendEnabled()));
        case 7: 
          return (point.getTrendTolerance());
        //column 8 is painted as a checkbox by the cell renderer
        case 9: 
          return (point.getTrendInterval());
        case 10: 
          return (point.getModbusDataAddress());
        case 11: 
          return (point.getCondition1Test());
        case 12: 
          return (point.getCondition2Test());
        case 13: 
          return (String.valueOf(point.getExportTag()));
        case 14: 
          return (point.getPointOrder());  
        case 15:                             
          return (point.getBacnetProperty());
        case 16: 
          return (point.getTags());
          
      }                        
      return "???";
    }
  }   

  
  //Cell renderer for the original point table
  class CellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      // Import-enabled rows get black text and the others dark gray, so excluded points look
      // dimmed. When the table asks for a row index that is out of range for origptrows, the catch
      // falls back to the default brush.
      BBrush fg = super.getForeground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)origptrows.get(cell.row);  
        
        BColor c = null;                                    
                                        
        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      // Background follows the same rule: white for imported rows, light gray for the rest.
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)origptrows.get(cell.row);  
                                       
        BColor c = null;                                    
                                      
        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}
        
      // Selected cells always use white text on light sky blue, whatever the import flag.
      BColor c = BColor.white;
          
      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      // Only the flag columns 3 (import), 4 (alarm), 5 (totalization), 6 (COV trend) and 8
      // (interval trend) are painted here; every other column goes to the default painter, which
      // draws the model's text.
      BJciLibraryPoint ptrow = (BJciLibraryPoint)origptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        default: super.paintCell(g, cell); return;
      }        

      // The background is painted in every flag cell so an unset flag shows as an empty cell, and
      // the icon is drawn at x 10, y 0 only when the flag is true.
      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  


  //Controller for the original point table
  class OrigPtController extends TableController
  {
    //fill the edit fields for the row selected by keyboard
    public void keyPressed(BKeyEvent event)
    {
      //enable keyboard navigation of rows       
      super.keyPressed(event);  

      event.getKeyCode();  

      // super.keyPressed runs first, so keyboard navigation has already moved the selection; the
      // row read here is the newly selected one, whose values are then copied into the edit
      // fields.
      BTable table =  getTable();
      TableSelection sel = table.getSelection();
      int row = sel.getRow();                        

      BJciFXOrigLibraryPoint ptrow = (BJciFXOrigLibraryPoint)origptrows.get(row);

      doFillPointEdit(ptrow);
    }

    //Mouse events: toggle checkbox columns and fill edit fields
    public void cellPressed(BMouseEvent event, int row, int col)
    {   
      // Any click makes Save and Cancel available again after doCancel disabled them.
      bSave.setEnabled(true);
      bCancel.setEnabled(true);

      // The base handler updates the selection before the flags are toggled and the fields
      // refilled.
      super.cellPressed(event, row, col);
      BJciFXOrigLibraryPoint ptrow = (BJciFXOrigLibraryPoint)origptrows.get(row);  

      // A click in a flag column toggles that flag directly on the row, without Save; the row is
      // then copied into the fields so they show the new value.
      if (col==3)
      {
        toggleImport(ptrow);
      }
      // mouse event to toggle checkboxes of alarm, tot and 
      // trending columns      
      if (col==6)
      {
        toggleCovTrend(ptrow); 
      }  
      if (col==8)
      {
        toggleIntervalTrend(ptrow); 
      }  
      if (col==4)
      {
        toggleAlarm(ptrow); 
      }

      if (col==5)
      {
        toggleTot(ptrow); 
      } 

      // Copies the pressed row into the edit fields, after any toggle, so the checkboxes match the
      // table.
      doFillPointEdit(ptrow);
    }

    //Mouse events: no popup menu
    public void cellPopup(BMouseEvent event, int row, int col)
    {  
    }

    //Mouse Events: double click does nothing
    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
    }

  }  

  //Class to render check boxes into cells for electric meter points table
  class FXElecMeterLibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      // Electric meter renderer with the same import-based coloring as CellRenderer, reading
      // fxelecmeterptrows.
      BBrush fg = super.getForeground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxelecmeterptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxelecmeterptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      // Column 13, export, is painted as a check icon as well as the five flag columns
      // CellRenderer handles.
      BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        case 13: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  } 
  

  //Class to render check boxes into cells
  class FXFECLibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      // FEC/TEC renderer with the same coloring rules, reading fxfecptrows.
      BBrush fg = super.getForeground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxfecptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxfecptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      // Export sits at column 13 in the FEC model.
      BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint)fxfecptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        case 13: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  

  
  //Class to render check boxes into cells for Wt4000_ECM Points table        
  class FXWT4000LibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      // WT4000 renderer with the same coloring rules, reading fxwt4000ptrows.
      BBrush fg = super.getForeground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxwt4000ptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        

      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxwt4000ptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      // Export sits at column 15 in the WT4000 model, so case 15 takes the place of the FEC
      // renderer's case 13.
      BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        case 15: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  


  //Class to render check boxes into cells for FEC Graphics points table
  class FXFECGraphicsCellRenderer extends TableCellRenderer
  {
    //builds checkboxes in export columns based on boolean status
    public void paintCell(Graphics g, Cell cell)
    {
      // Graphics renderer: only the export columns 6, 16 and 26 are drawn as check icons, and rows
      // get no import-based coloring.
      BJciLibraryGraphicInfo grrow = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(cell.row);
      boolean check = false;


      switch (cell.column)
      {
        case 6: check = grrow.getFile1exportTag();
        break;
        case 16: check = grrow.getFile2exportTag();
        break;
        case 26: check = grrow.getFile3exportTag();
        break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  

  //Class to render check boxes into cells for Wt4000 graphic points table
  class FXWT4000GraphicsCellRenderer extends TableCellRenderer
  {
    //builds checkboxes in export columns based on boolean status
    public void paintCell(Graphics g, Cell cell)
    {
      // WT4000 graphics renderer with the same export columns 6, 16 and 26; the sub-device columns
      // 33 to 41 are drawn as text.
      BJciLibraryWT4000GraphicInfo grrow = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(cell.row);
      boolean check = false;


      switch (cell.column)
      {
        case 6: check = grrow.getFile1exportTag();
        break;
        case 16: check = grrow.getFile2exportTag();
        break;
        case 26: check = grrow.getFile3exportTag();
        break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }



  /**
   * Fields created only by buildLibPointFieldEditors and used for original-format points.
   */
  BTextField condition1NameEdit;
  BTextField condition2NameEdit;
  BTextField condition3NameEdit;
  BTextField condition3TestEdit;
  BTextField alternateSIUnitsEdit;
  BTextField alternateUSUnitsEdit;

  class FXFECPtController extends TableController
  {
	/**
	 * FEC/TEC controller: the same flow as OrigPtController over fxfecptrows.
	 */
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
       
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   // Column 13 is the FEC export column; toggleExport(BJciFXFECLibraryPoint) repaints
 	   // FxFECtable.
 	   if(col == 13)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  class FXElecMeterPtController extends TableController
  {
	/**
	 * Electric meter controller with the same flow over fxelecmeterptrows; its export column is
	 * also 13.
	 */
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
       
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   if(col == 13)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  class FXWT4000PtController extends TableController
  {
	/**
	 * WT4000 controller with the same flow over fxwt4000ptrows; here export is column 15.
	 */
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
       
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   if(col == 15)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  
  class GraphicInfoController extends TableController
  {
	/**
	 * FEC graphics controller: keys and clicks copy the selected graphic row into the graphic
	 * fields.
	 */
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciLibraryGraphicInfo graphicrow = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(row);
		doFillGraphicEdit(graphicrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciLibraryGraphicInfo graphicrow = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(row);
       
 	   // Only the three export columns toggle; clicks elsewhere just select the row and fill the
 	   // fields.
 	   if(col == 6 ||col == 16 ||col == 26)
 	   {
 		   toggleExport(graphicrow,col);
 	   }       
 	  
 	   doFillGraphicEdit(graphicrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }
  
  /**
   * WT4000 graphics controller with the same flow over WT4000graphicrows.
   */
  class WT4000GraphicInfoController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciLibraryWT4000GraphicInfo graphicrow = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(row);
		doFillGraphicEdit(graphicrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciLibraryWT4000GraphicInfo graphicrow = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(row);
       
 	   if(col == 6 ||col == 16 ||col == 26)
 	   {
 		   toggleExport(graphicrow,col);
 	   }       
 	  
 	   doFillGraphicEdit(graphicrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  /**
   * Deletes every selected row of the active points table and refreshes it; TEC libraries share
   * the FEC rows and table. No confirmation is asked, and with nothing selected nothing changes.
   */
  public CommandArtifact doDeletePoint() throws Exception
  {
	  // rows are removed from the highest index down so earlier removals don't shift the remaining ones
	  if(libraryType==FX_ORIG_LIBRARY)
	  {
	      int row = 0;
	  	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      // Example: rows 2 and 5 selected. Removing 5 first leaves row 2 where it is; removing 2
	      // first would shift the old row 5 to index 4 and delete the wrong point.
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          origptrows.remove(row);
	      }
	      FxOrigtable.getModel().updateTable(true);
	  }
	  else if((libraryType==FX_FEC_LIBRARY) || (libraryType==FX_TEC_LIBRARY))
	  {
	      int row = 0;
	  	  int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxfecptrows.remove(row);
	      }
	      FxFECtable.getModel().updateTable(true);
	  }
	  else if((libraryType==FX_ELEC_METER_LIBRARY))
	  {
	      int row = 0;
	  	  int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxelecmeterptrows.remove(row);
	      }
	      ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==FX_WT4000_LIBRARY)
	  {
	      int row = 0;
	  	  int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxwt4000ptrows.remove(row);
	      }
	      FxWT4000table.getModel().updateTable(true);
	  }

	  return null;

  }

  
  /**
   * Appends a point with its class defaults to the active family's Array and refreshes; TEC shares
   * the FEC Array.
   */
  public CommandArtifact doNewPoint() throws Exception
  {
	  if(libraryType==FX_ORIG_LIBRARY)
	  {
		  origptrows.add(new BJciFXOrigLibraryPoint());
		  FxOrigtable.getModel().updateTable(true);
	  }
	  else if((libraryType==FX_FEC_LIBRARY) || (libraryType==FX_TEC_LIBRARY))
	  {
		  fxfecptrows.add(new BJciFXFECLibraryPoint());
		  FxFECtable.getModel().updateTable(true);
	  }
	  else if(libraryType==FX_ELEC_METER_LIBRARY)
	  {
		  fxelecmeterptrows.add(new BJciElecMeterLibraryPoint());
		  ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==FX_WT4000_LIBRARY)
	  {
		  fxwt4000ptrows.add(new BJciWT4000LibraryPoint());
		  FxWT4000table.getModel().updateTable(true);
	  }
	  return null;
  }

  /**
   * Discards unsaved field edits: disables Save and Cancel, then refills the shared fields from
   * each selected row in turn.
   */
  public CommandArtifact doCancel() throws Exception
  {
	  bSave.setEnabled(false);
	  bCancel.setEnabled(false);

      if(libraryType==FX_ORIG_LIBRARY)
      {
  	      int row = 0;
      	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      // Walks the selection upward, so with several rows selected the fields end up showing
	      // the last one.
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXOrigLibraryPoint r = (BJciFXOrigLibraryPoint) origptrows.get(row);
	          doFillPointEdit(r);
	      }
      }
      else if((libraryType==FX_FEC_LIBRARY) || (libraryType==FX_TEC_LIBRARY))
      {
  	      int row = 0;
  	      int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXFECLibraryPoint r = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
	          doFillPointEdit(r);
	      }
      }
	  else if(libraryType==FX_ELEC_METER_LIBRARY)
	  {
	      int row = 0;
	      int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciElecMeterLibraryPoint r = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
	          doFillPointEdit(r);
	      }
	  }
	  else if(libraryType==FX_WT4000_LIBRARY)
	  {
	      int row = 0;
	      int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciWT4000LibraryPoint r = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
	          doFillPointEdit(r);
	      }
	  }
      return null;
  }
  
  /**
   * Copies the shared edit fields into every selected row of the active points table and refreshes
   * it. With one row selected the identifying fields (names, description, BACoid, Modbus address
   * or register) are written too; with several only flags, trend values, conditions, order, tags
   * and export, so one edit can apply to many rows. Nothing goes to disk here, and obj is not
   * read.
   */
  public CommandArtifact doSave(BObject obj) throws Exception
  {
	  bCancel.setEnabled(false);
      
      if(libraryType==FX_ORIG_LIBRARY)
      {
  	      int row = 0;
      	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXOrigLibraryPoint r = (BJciFXOrigLibraryPoint) origptrows.get(row);
			  // Identity fields are written only for a single selection, so selecting several rows
			  // never gives them all the same name.
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
			  }
			  // Schedule is always cleared; no editor offers it.
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Name(condition1NameEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Name(condition2NameEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setCondition3Name(condition3NameEdit.getText());
			  r.setCondition3Test(condition3TestEdit.getText());
			  r.setAlternateSIUnits(alternateSIUnitsEdit.getText());
			  r.setAlternateUSUnits(alternateUSUnitsEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  // r was changed in place; setting it back at the same index keeps the Array entry
			  // explicit.
			  origptrows.set(row, r);
	      }
	      FxOrigtable.getModel().updateTable(true);
      }
      else if((libraryType==FX_FEC_LIBRARY) || (libraryType==FX_TEC_LIBRARY))
      {
  	      int row = 0;
		  int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXFECLibraryPoint r = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setCAFBacoid(bacoidEdit.getText());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  // getSelectedItem gives null when nothing is chosen; the empty string is stored
			  // instead, and convertNameToNum later turns it into an empty attribute.
			  String prop = (String) bacnetPropertyDropDown.getList().getSelectedItem();
			  if(prop == null) prop = "";
			  r.setBacnetProperty(prop);
			  fxfecptrows.set(row, r);
	      }
	      FxFECtable.getModel().updateTable(true);
      }
	  else if(libraryType==FX_ELEC_METER_LIBRARY)
	  {
	      int row = 0;
		  int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciElecMeterLibraryPoint r = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
			  // Electric meter rows have no profile name field; a single-row save writes names,
			  // description, BACoid and Modbus data address.
			  if(rowCount == 1)
			  {
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setCAFBacoid(bacoidEdit.getText());
				  r.setModbusDataAddress(modbusDataAddrEdit.getText());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  String prop = (String) bacnetPropertyDropDown.getList().getSelectedItem();
			  if(prop == null) prop = "";
			  r.setBacnetProperty(prop);
			  fxelecmeterptrows.set(row, r);
	      }
	      ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==FX_WT4000_LIBRARY)
	  {
	      int row = 0;
		  int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciWT4000LibraryPoint r = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setModbusRegister(modbusRegisterEdit.getText());
				  // Byte and bit are stored as the selected item's text, e.g. 'H' and '01'.
				  r.setRegisterByte(modbusRegisterByteDropDown.getSelectedItem().toString());
				  r.setRegisterBit(modbusRegisterBitDropDown.getSelectedItem().toString());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  fxwt4000ptrows.set(row, r);
	      }
	      FxWT4000table.getModel().updateTable(true);
	  }
      return null;
  }



  ////////////////////////////////////////////////////////////////
  //class DeleteGraphic
  ////////////////////////////////////////////////////////////////
    class DeleteGraphic extends Command
    {
        DeleteGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonDelete"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doDeleteGraphic();
        }
    }

    /**
     * Deletes the selected rows of the FEC or WT4000 graphics table; other library types have no
     * graphics tab and are ignored.
     */
    public CommandArtifact doDeleteGraphic() throws Exception
    {
        // Rows are removed from the end of the selection for the same reason as in doDeletePoint.
        if (libraryType == FX_FEC_LIBRARY)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            // remove from the highest index down so earlier removals don't shift later rows
            for (int i = rowCount - 1; i >= 0; i--)
            {
                fxfecgraphicrows.remove(rownums[i]);
            }
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == FX_WT4000_LIBRARY)
        {
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            for (int i = rowCount - 1; i >= 0; i--)
            {
                WT4000graphicrows.remove(rownums[i]);
            }
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

  ////////////////////////////////////////////////////////////////
  //class NewGraphic
  ////////////////////////////////////////////////////////////////
    class NewGraphic extends Command
    {
        NewGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonNew"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doNewGraphic();
        }
    }

    /**
     * Appends an empty graphic row to the active family's graphics Array and refreshes the table.
     */
    public CommandArtifact doNewGraphic() throws Exception
    {
        if (libraryType == FX_FEC_LIBRARY)
        {
            fxfecgraphicrows.add(new BJciLibraryGraphicInfo());
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == FX_WT4000_LIBRARY)
        {
            WT4000graphicrows.add(new BJciLibraryWT4000GraphicInfo());
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

    /**
     * Disables the graphic Save and Cancel buttons and refills the graphic fields from the
     * selected rows; with several selected, the last one stays in the fields.
     */
    public CommandArtifact doCancelGraphic() throws Exception
    {
        bGraphicSave.setEnabled(false);
        bGraphicCancel.setEnabled(false);

        if (libraryType == FX_FEC_LIBRARY)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryGraphicInfo r = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(rownums[i]);
                doFillGraphicEdit(r);
            }
        }
        else if (libraryType == FX_WT4000_LIBRARY)
        {
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryWT4000GraphicInfo r = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(rownums[i]);
                doFillGraphicEdit(r);
            }
        }


        return null;
    }

  ////////////////////////////////////////////////////////////////
  //class SaveGraphic
  ////////////////////////////////////////////////////////////////
    class SaveGraphic extends Command
    {
        SaveGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonSave"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doSaveGraphic(null);
        }
    }

    /**
     * Copies the graphic fields into every selected graphic row. Descriptor, description and type
     * are written again after the single-row block, so every selected row receives them whatever
     * the selection size, together with file names, export flags, conditions and associated
     * graphics. The WT4000 branch also writes the three sub-device blocks. obj is not read.
     */
    public CommandArtifact doSaveGraphic(BObject obj) throws Exception
    {
        bCancel.setEnabled(false);

        if (libraryType == FX_FEC_LIBRARY)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryGraphicInfo r = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(rownums[i]);

                if (rowCount == 1)
                {
                    r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                    r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());
                    r.setGraphicDescription(stdGraphicDescriptionEdit.getText());
                }

                r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                r.setGraphicDescription(stdGraphicDescriptionEdit.getText());

                r.setFile1Name(File1NameEdit.getText());
                r.setFile2Name(File2NameEdit.getText());
                r.setFile3Name(File3NameEdit.getText());

                r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());

                r.setFile1exportTag(exportFile1Check.getSelected());
                r.setFile2exportTag(exportFile2Check.getSelected());
                r.setFile3exportTag(exportFile3Check.getSelected());

                r.setFile1condition1Test(condition1File1Edit.getText());
                r.setFile1condition2Test(condition2File1Edit.getText());
                r.setFile2condition1Test(condition1File2Edit.getText());
                r.setFile2condition2Test(condition2File2Edit.getText());
                r.setFile3condition1Test(condition1File3Edit.getText());
                r.setFile3condition2Test(condition2File3Edit.getText());

                r.setFile1AssoGraphic1FileName(File1AssocFile1NameEdit.getText());
                r.setFile1AssoGraphic1Cond1(File1Condition1AssocFile1Edit.getText());
                r.setFile1AssoGraphic1Cond2(File1Condition2AssocFile1Edit.getText());

                r.setFile1AssoGraphic2FileName(File1AssocFile2NameEdit.getText());
                r.setFile1AssoGraphic2Cond1(File1Condition1AssocFile2Edit.getText());
                r.setFile1AssoGraphic2Cond2(File1Condition2AssocFile2Edit.getText());

                r.setFile2AssoGraphic1FileName(File2AssocFile1NameEdit.getText());
                r.setFile2AssoGraphic1Cond1(File2Condition1AssocFile1Edit.getText());
                r.setFile2AssoGraphic1Cond2(File2Condition2AssocFile1Edit.getText());

                r.setFile2AssoGraphic2FileName(File2AssocFile2NameEdit.getText());
                r.setFile2AssoGraphic2Cond1(File2Condition1AssocFile2Edit.getText());
                r.setFile2AssoGraphic2Cond2(File2Condition2AssocFile2Edit.getText());

                r.setFile3AssoGraphic1FileName(File3AssocFile1NameEdit.getText());
                r.setFile3AssoGraphic1Cond1(File3Condition1AssocFile1Edit.getText());
                r.setFile3AssoGraphic1Cond2(File3Condition2AssocFile1Edit.getText());

                r.setFile3AssoGraphic2FileName(File3AssocFile2NameEdit.getText());
                r.setFile3AssoGraphic2Cond1(File3Condition1AssocFile2Edit.getText());
                r.setFile3AssoGraphic2Cond2(File3Condition2AssocFile2Edit.getText());

                fxfecgraphicrows.set(rownums[i], r);
            }
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == FX_WT4000_LIBRARY)
        {
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryWT4000GraphicInfo r = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(rownums[i]);

                if (rowCount == 1)
                {
                    r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                    r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());
                    r.setGraphicDescription(stdGraphicDescriptionEdit.getText());
                }

                r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                r.setGraphicDescription(stdGraphicDescriptionEdit.getText());

                r.setFile1Name(File1NameEdit.getText());
                r.setFile2Name(File2NameEdit.getText());
                r.setFile3Name(File3NameEdit.getText());

                r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());

                r.setFile1exportTag(exportFile1Check.getSelected());
                r.setFile2exportTag(exportFile2Check.getSelected());
                r.setFile3exportTag(exportFile3Check.getSelected());

                r.setFile1condition1Test(condition1File1Edit.getText());
                r.setFile1condition2Test(condition2File1Edit.getText());
                r.setFile2condition1Test(condition1File2Edit.getText());
                r.setFile2condition2Test(condition2File2Edit.getText());
                r.setFile3condition1Test(condition1File3Edit.getText());
                r.setFile3condition2Test(condition2File3Edit.getText());

                r.setFile1AssoGraphic1FileName(File1AssocFile1NameEdit.getText());
                r.setFile1AssoGraphic1Cond1(File1Condition1AssocFile1Edit.getText());
                r.setFile1AssoGraphic1Cond2(File1Condition2AssocFile1Edit.getText());

                r.setFile1AssoGraphic2FileName(File1AssocFile2NameEdit.getText());
                r.setFile1AssoGraphic2Cond1(File1Condition1AssocFile2Edit.getText());
                r.setFile1AssoGraphic2Cond2(File1Condition2AssocFile2Edit.getText());

                r.setFile1SubDeviceGraphic(File1SubDeviceFile1NameEdit.getText());
                r.setFile1SubDeviceGraphicCond1(File1Condition1SubDeviceFile1Edit.getText());
                r.setFile1SubDeviceGraphicCond2(File1Condition2SubDeviceFile1Edit.getText());

                r.setFile2AssoGraphic1FileName(File2AssocFile1NameEdit.getText());
                r.setFile2AssoGraphic1Cond1(File2Condition1AssocFile1Edit.getText());
                r.setFile2AssoGraphic1Cond2(File2Condition2AssocFile1Edit.getText());

                r.setFile2AssoGraphic2FileName(File2AssocFile2NameEdit.getText());
                r.setFile2AssoGraphic2Cond1(File2Condition1AssocFile2Edit.getText());
                r.setFile2AssoGraphic2Cond2(File2Condition2AssocFile2Edit.getText());

                r.setFile2SubDeviceGraphic(File2SubDeviceFile1NameEdit.getText());
                r.setFile2SubDeviceGraphicCond1(File2Condition1SubDeviceFile1Edit.getText());
                r.setFile2SubDeviceGraphicCond2(File2Condition2SubDeviceFile1Edit.getText());

                r.setFile3AssoGraphic1FileName(File3AssocFile1NameEdit.getText());
                r.setFile3AssoGraphic1Cond1(File3Condition1AssocFile1Edit.getText());
                r.setFile3AssoGraphic1Cond2(File3Condition2AssocFile1Edit.getText());

                r.setFile3AssoGraphic2FileName(File3AssocFile2NameEdit.getText());
                r.setFile3AssoGraphic2Cond1(File3Condition1AssocFile2Edit.getText());
                r.setFile3AssoGraphic2Cond2(File3Condition2AssocFile2Edit.getText());

                r.setFile3SubDeviceGraphic(File3SubDeviceFile1NameEdit.getText());
                r.setFile3SubDeviceGraphicCond1(File3Condition1SubDeviceFile1Edit.getText());
                r.setFile3SubDeviceGraphicCond2(File3Condition2SubDeviceFile1Edit.getText());

                WT4000graphicrows.set(rownums[i], r);
            }
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

    /**
     * Closing the window closes the dialog at once, without checking for unsaved changes.
     */
    public void windowClosing(BWindowEvent event)
    {
        this.close();
    }

    /**
     * Copies an original-format point into the shared fields; the fields must come from
     * buildLibPointFieldEditors, the only builder that creates the condition-name and
     * alternate-unit fields.
     */
    public void doFillPointEdit(BJciFXOrigLibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1NameEdit.setText(ptrow.getCondition1Name());
        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2NameEdit.setText(ptrow.getCondition2Name());
        condition2TestEdit.setText(ptrow.getCondition2Test());
        condition3NameEdit.setText(ptrow.getCondition3Name());
        condition3TestEdit.setText(ptrow.getCondition3Test());

        alternateSIUnitsEdit.setText(ptrow.getAlternateSIUnits());
        alternateUSUnitsEdit.setText(ptrow.getAlternateUSUnits());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());
    }

    /**
     * FEC/TEC overload that also fills the BACoid, the export checkbox and the BACnet property.
     * The drop-down is selected by the stored property name, the same text doSave read from it.
     */
    public void doFillPointEdit(BJciFXFECLibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());
        bacoidEdit.setText(ptrow.getCAFBacoid());

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2TestEdit.setText(ptrow.getCondition2Test());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());

        exportCheck.setSelected(ptrow.getExportTag());
        bacnetPropertyDropDown.getList().setSelectedItem(ptrow.getBacnetProperty());
        bacnetPropertyDropDown.repaint();
    }

    /**
     * WT4000 overload that also fills the Modbus register and selects the byte and bit items by
     * text, e.g. 'L' and '06'; the repaints make the drop-downs show the new choice.
     */
    public void doFillPointEdit(BJciWT4000LibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());

        modbusRegisterEdit.setText(ptrow.getModbusRegister());
        modbusRegisterByteDropDown.getList().setSelectedItem(ptrow.getRegisterByte());
        modbusRegisterByteDropDown.repaint();
        modbusRegisterBitDropDown.getList().setSelectedItem(ptrow.getRegisterBit());
        modbusRegisterBitDropDown.repaint();

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2TestEdit.setText(ptrow.getCondition2Test());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());

        exportCheck.setSelected(ptrow.getExportTag());
    }

    /**
     * Adds one placeholder point to origptrows with '-0' appended to its default profile and
     * standard names; buildLibraryPointsPane calls it each time the original points tab is built.
     * The loop runs once.
     */
    public void doLoadLibValue()
    {
        for (int i = 0; i < 1; i++)
        {
            BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint();
            apoint.setProfileName(apoint.getProfileName() + "-" + i);
            apoint.setStandardName(apoint.getStandardName() + "-" + i);
            origptrows.add(apoint);
        }
    }

    /**
     * Adds one sample FEC graphic row: descriptor PX1File, description 'Main WB Graphic', type WB.
     */
    public void doLoadGraphicValue()
    {
        for (int i = 0; i < 1; i++)
        {
            BJciLibraryGraphicInfo agraphic = new BJciLibraryGraphicInfo();
            agraphic.setGraphicFileDescriptor("PX1File");
            agraphic.setGraphicDescription("Main WB Graphic");
            agraphic.setGraphicType("WB");
            fxfecgraphicrows.add(agraphic);
        }
    }

  
  BTextField libraryDescEdit;
  BTextField authorNameEdit;
  BTextField versionNumberEdit;
  BTextField versionDateEdit;
  
  /**
   * Chooser start locations: libstartdir is built once from the Niagara home and reused, and
   * lastResourcedir remembers the last resource file chosen.
   */
  String libstartdir = null;
  String lastResourcedir = null;
  
  /**
   * Copies a WT4000 graphic row into the graphic fields, including the three sub-device blocks
   * that the FEC overload leaves alone.
   */
  public void doFillGraphicEdit(BJciLibraryWT4000GraphicInfo graphicrow){
	  	  
	  stdGraphicDescriptorEdit.setText(graphicrow.getGraphicFileDescriptor());
	  stdGraphicDescriptionEdit.setText(graphicrow.getGraphicDescription());
	  File1NameEdit.setText(graphicrow.getFile1Name());
	  File2NameEdit.setText(graphicrow.getFile2Name());
	  File3NameEdit.setText(graphicrow.getFile3Name());
	  stdGraphicTypeDropDown.setSelectedItem(graphicrow.getGraphicType());
	  exportFile1Check.setSelected(graphicrow.getFile1exportTag());
	  exportFile2Check.setSelected(graphicrow.getFile2exportTag());
	  exportFile3Check.setSelected(graphicrow.getFile3exportTag());
	  condition1File1Edit.setText(graphicrow.getFile1condition1Test());
	  condition2File1Edit.setText(graphicrow.getFile1condition2Test());
	  condition1File2Edit.setText(graphicrow.getFile2condition1Test());
	  condition2File2Edit.setText(graphicrow.getFile2condition2Test());
	  condition1File3Edit.setText(graphicrow.getFile3condition1Test());
	  condition2File3Edit.setText(graphicrow.getFile3condition2Test());  
	  
	  File1AssocFile1NameEdit.setText(graphicrow.getFile1AssoGraphic1FileName());
	  File1Condition1AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond1());
	  File1Condition2AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond2());
	  File1AssocFile2NameEdit.setText(graphicrow.getFile1AssoGraphic2FileName());
	  File1Condition1AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond1());
	  File1Condition2AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond2()); 
		  
	  File1SubDeviceFile1NameEdit.setText(graphicrow.getFile1SubDeviceGraphic());
	  File1Condition1SubDeviceFile1Edit.setText(graphicrow.getFile1SubDeviceGraphicCond1());
	  File1Condition2SubDeviceFile1Edit.setText(graphicrow.getFile1SubDeviceGraphicCond2());
			  
	  File2AssocFile1NameEdit.setText(graphicrow.getFile2AssoGraphic1FileName());
	  File2Condition1AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond1());
	  File2Condition2AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond2());
	  File2AssocFile2NameEdit.setText(graphicrow.getFile2AssoGraphic2FileName());
	  File2Condition1AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond1());
	  File2Condition2AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond2());  
			  
	  File2SubDeviceFile1NameEdit.setText(graphicrow.getFile2SubDeviceGraphic());
	  File2Condition1SubDeviceFile1Edit.setText(graphicrow.getFile2SubDeviceGraphicCond1());
	  File2Condition2SubDeviceFile1Edit.setText(graphicrow.getFile2SubDeviceGraphicCond2());
			  
	  File3AssocFile1NameEdit.setText(graphicrow.getFile3AssoGraphic1FileName());
	  File3Condition1AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond1());
	  File3Condition2AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond2());
	  File3AssocFile2NameEdit.setText(graphicrow.getFile3AssoGraphic2FileName());
	  File3Condition1AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond1());
	  File3Condition2AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond2());
			  
	  File3SubDeviceFile1NameEdit.setText(graphicrow.getFile3SubDeviceGraphic());
	  File3Condition1SubDeviceFile1Edit.setText(graphicrow.getFile3SubDeviceGraphicCond1());
	  File3Condition2SubDeviceFile1Edit.setText(graphicrow.getFile3SubDeviceGraphicCond2());   
  }  
  
  /**
   * Copies an FEC graphic row into the graphic fields; the sub-device fields are not touched.
   */
  public void doFillGraphicEdit(BJciLibraryGraphicInfo graphicrow){
	  	  
	  stdGraphicDescriptorEdit.setText(graphicrow.getGraphicFileDescriptor());
	  stdGraphicDescriptionEdit.setText(graphicrow.getGraphicDescription());
	  File1NameEdit.setText(graphicrow.getFile1Name());
	  File2NameEdit.setText(graphicrow.getFile2Name());
	  File3NameEdit.setText(graphicrow.getFile3Name());
	  stdGraphicTypeDropDown.setSelectedItem(graphicrow.getGraphicType());
	  exportFile1Check.setSelected(graphicrow.getFile1exportTag());
	  exportFile2Check.setSelected(graphicrow.getFile2exportTag());
	  exportFile3Check.setSelected(graphicrow.getFile3exportTag());
	  condition1File1Edit.setText(graphicrow.getFile1condition1Test());
	  condition2File1Edit.setText(graphicrow.getFile1condition2Test());
	  condition1File2Edit.setText(graphicrow.getFile2condition1Test());
	  condition2File2Edit.setText(graphicrow.getFile2condition2Test());
	  condition1File3Edit.setText(graphicrow.getFile3condition1Test());
	  condition2File3Edit.setText(graphicrow.getFile3condition2Test());  
	  
	  File1AssocFile1NameEdit.setText(graphicrow.getFile1AssoGraphic1FileName());
	  File1Condition1AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond1());
	  File1Condition2AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond2());
	  File1AssocFile2NameEdit.setText(graphicrow.getFile1AssoGraphic2FileName());
	  File1Condition1AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond1());
	  File1Condition2AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond2());  
			  
	  File2AssocFile1NameEdit.setText(graphicrow.getFile2AssoGraphic1FileName());
	  File2Condition1AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond1());
	  File2Condition2AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond2());
	  File2AssocFile2NameEdit.setText(graphicrow.getFile2AssoGraphic2FileName());
	  File2Condition1AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond1());
	  File2Condition2AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond2());  
			  
	  File3AssocFile1NameEdit.setText(graphicrow.getFile3AssoGraphic1FileName());
	  File3Condition1AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond1());
	  File3Condition2AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond2());
	  File3AssocFile2NameEdit.setText(graphicrow.getFile3AssoGraphic2FileName());
	  File3Condition1AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond1());
	  File3Condition2AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond2());  
	  
  }
  
  /**
   * Asks for an xml file name with the save chooser, starting in jciStandards/sysLib under the
   * Niagara home. Returns the chosen ord as host-relative text with any '|zip:' tail cut off, an
   * empty string when the chooser is cancelled, or null when anything throws.
   */
  public String getFileNameToSave(){
	
	  String sFile = null;
		
	try{
	if(libstartdir == null){
		// Example: a home of C:\Niagara gives C:\Niagara/jciStandards/sysLib; the backslashes
		// become slashes and the stored ord text is 'file:/C:/Niagara/jciStandards/sysLib'.
		String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();		
		String sysLibdir = "jciStandards/sysLib";
		String libTemplatefile = homeDir+"/"+sysLibdir;
		libTemplatefile = TextUtil.replace(libTemplatefile, "\\", "/");
		libstartdir = "file:/"+libTemplatefile;		
	}
	  // The stored text is parsed into an ord on each call and the chooser opens in that
	  // directory.
	  BOrd startDir = BOrd.make(libstartdir);

	  BFileChooser saveChoose = BFileChooser.makeSave(this);
	  
	  saveChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.LibFileFilter"),
		 new String[] { "xml", "XML" }));
	  
	  saveChoose.setCurrentDirectory(startDir); 
	  
	  // show gives the chosen ord, or null, which is treated as a cancel.
	  BOrd myOrd = saveChoose.show();
	  
      sFile = (myOrd != null) ? myOrd.toString() : "";
     
      if (sFile.length() > 0)
      {
      		
    	  // relativizeToHost drops the host part so the stored text can be resolved again in this
    	  // station.
    	  BOrd rOrd = myOrd.relativizeToHost();
    	  sFile = rOrd.toString();
          	
    	  // Everything from '|zip:' on is cut, so a path inside an archive comes back as the
    	  // archive's own ord; a match at index 0 is left alone.
    	  int indx = sFile.toLowerCase().indexOf("|zip:");
          if(indx > 0){
        	  sFile = sFile.substring(0,indx); 
          }  
      }
	}catch(Exception e){
		e.printStackTrace();
	}
	return sFile;
  }  
  
  
  /**
   * Shows an open chooser and returns the chosen file as host-relative ord text, or null when the
   * name fails the extension check. Resource mode filters apd, caf and csv and starts where the
   * last resource came from; library mode filters xml and starts in jciStandards/sysLib. A
   * cancelled chooser gives an empty name, which fails the check, so the user sees the message and
   * null comes back.
   */
  public String getFileNameToOpen(boolean resourcefile){
	  
	  String sFile = null;
	  
	  if(resourcefile){
		  BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
		  
		  openChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.ResourceFileFilter"),
			 new String[] { "apd", "APD", "caf", "CAF", "csv", "CSV" }));
		  
		  // Before the first resource open there is no remembered location, so the chooser opens
		  // at its own default.
		  if(lastResourcedir != null){
			  BOrd startDir = BOrd.make(lastResourcedir);
			  openChoose.setCurrentDirectory(startDir);			  
		  }

		  BOrd myOrd = openChoose.show();
		  
	      sFile = (myOrd != null) ? myOrd.toString() : "";
	     
	      if (sFile.length() > 0)
	      {
	      	  
	    	  BOrd rOrd = myOrd.relativizeToHost();
	    	  sFile = rOrd.toString();
	          	
	    	  int indx = sFile.toLowerCase().indexOf("|zip:");
	          if(indx > 0){
	        	  sFile = sFile.substring(0,indx); 
	          }
	          
	          // Resolves the chosen file to remember its path for the next resource chooser; this
	          // runs only after a name was chosen.
	          BIFile slbif = (BIFile)BOrd.make(sFile).resolve().get();
	          lastResourcedir = slbif.getFilePath().toString(); 
	          
	      }
		  
	  }else{
		  if(libstartdir == null){
			  String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();		
			  String sysLibdir = "jciStandards/sysLib";
			  String libTemplatefile = homeDir+"/"+sysLibdir;
			  libTemplatefile = TextUtil.replace(libTemplatefile, "\\", "/");
			  libstartdir = "file:/"+libTemplatefile;		
		  }
		  
		  BOrd startDir = BOrd.make(libstartdir);
		  
		  BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
		  
		  openChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.LibFileFilter"),
			 new String[] { "xml", "XML" }));

		  openChoose.setCurrentDirectory(startDir); 
		  
		  BOrd myOrd = openChoose.show();	

	      sFile = (myOrd != null) ? myOrd.toString() : "";
	      
	      if (sFile.length() > 0)
	      {
	      		    	  
	    	  BOrd rOrd = myOrd.relativizeToHost();
	    	  sFile = rOrd.toString();
	          	
	    	  int indx = sFile.toLowerCase().indexOf("|zip:");
	          if(indx > 0){
	        	  sFile = sFile.substring(0,indx); 
	          }   
	      }
	  }
	  //now validate the file
	  boolean valid = false;
	  // The message names the kind of file expected: a resource file or an XML library.
	  if(resourcefile){	  
		  valid = validateFileExtension(sFile, resourcefile, getOwner(), lex.getText("libraryEditor.needResourcefile"));
	  }else{
		  valid = validateFileExtension(sFile, resourcefile, getOwner(), lex.getText("libraryEditor.needXMLLibfile")); 
	  }	  
   
      if(valid){
    	  return sFile;
      }
      return null;
  }
  
  /**
   * True when the name ends, ignoring case, in an expected suffix: apd, caf or csv for resource
   * files, xml otherwise. There is no dot in the test, so 'notes.txtxml' passes. On failure, a
   * null name included, msg is shown over parent before false is returned.
   */
  private boolean validateFileExtension(String sFile, boolean resourcefile, BWidget parent, String msg){
	  
	  boolean valid = false;
	  if(resourcefile){
		  if(sFile != null && (sFile.toLowerCase().endsWith("apd") || sFile.toLowerCase().endsWith("caf") || sFile.toLowerCase().endsWith("csv"))){
	    	  valid = true;
	      }else{
	    	  BDialog.message(parent, msg);  
	      } 
	  }else{
		  if(sFile != null && sFile.toLowerCase().endsWith("xml")){
	    	  valid = true;
	      }else{
	    	  BDialog.message(parent, msg);  
	      }			  
	  }
 
      return valid;
  }
  
  /**
   * Writes the whole library to dFile: a SysLibrary root with Description, Author, a version
   * attribute named after libraryType and a Date, followed by the graphics and points elements for
   * that type, written after the XML prolog. The version attribute name is what
   * determineLibraryType reads back. Any exception is only printed to the console, so a failed
   * write shows no dialog.
   */
  public void updateLibraryInfo(String dFile){
    
	  try{    
          
          // Backslashes are turned into slashes before the text is parsed as an ord.
          String libFilename = TextUtil.replace(dFile, "\\", "/");
          BIFile slbif = (BIFile)BOrd.make(libFilename).resolve().get();
          BLocalFileStore slblf = (BLocalFileStore)slbif.getStore();
          // The cast requires a local file store; any other store throws ClassCastException, which
          // the catch below prints.
          String fname = slblf.getLocalFile().toString();
          
          // XWriter writes straight to the resolved local file.
          XWriter out = new XWriter(new File(fname));
          out.prolog();
          
          // Root element; determineLibraryType and populateHeaderInfo read its attributes when the
          // file is loaded again.
          XElem libHeaderTemplate = new XElem("SysLibrary");	              		        		        
          
          libHeaderTemplate.addAttr("Description",libraryDescEdit.getText());
          libHeaderTemplate.addAttr("Author",authorNameEdit.getText());
          // Exactly one version attribute is written, so the file reloads as the same type:
          // PCTVersion means FEC, WT4000Version WT4000, TECVersion TEC, ElecMeterVersion electric
          // meter, and plain Version falls through to the original format.
          if(libraryType==FX_ORIG_LIBRARY){
        	  libHeaderTemplate.addAttr("Version",versionNumberEdit.getText()); 
          }else if(libraryType==FX_FEC_LIBRARY){
        	  libHeaderTemplate.addAttr("PCTVersion",versionNumberEdit.getText());  
          }else if(libraryType==FX_WT4000_LIBRARY){
        	  libHeaderTemplate.addAttr("WT4000Version",versionNumberEdit.getText());  
          }else if(libraryType==FX_TEC_LIBRARY){
        	  libHeaderTemplate.addAttr("TECVersion",versionNumberEdit.getText());  
          }else if(libraryType==FX_ELEC_METER_LIBRARY){
        	  libHeaderTemplate.addAttr("ElecMeterVersion",versionNumberEdit.getText());  
          }
           
          // An empty date field gets today's date in the default locale's short style.
          if(versionDateEdit.getText().length() == 0){
        	  libHeaderTemplate.addAttr("Date",DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
          }else{
        	  libHeaderTemplate.addAttr("Date",versionDateEdit.getText());
          }
          
          // TEC and electric meter libraries get three empty placeholder graphics; the original
          // format gets no Graphics element and writes its points directly under the root.
          if(libraryType==FX_FEC_LIBRARY){
        	  updateGraphicsInfo(libHeaderTemplate);
        	  updateFXFECPointInfo(libHeaderTemplate);
          }else if(libraryType==FX_WT4000_LIBRARY){
        	  updateWT4000GraphicsInfo(libHeaderTemplate);
        	  updateWT4000PointInfo(libHeaderTemplate);          
	      }else if(libraryType==FX_TEC_LIBRARY){
	    	  updateEmptyGraphicsInfo(libHeaderTemplate);
	    	  updateFXFECPointInfo(libHeaderTemplate);
	      }else if(libraryType==FX_ELEC_METER_LIBRARY){
        	  updateEmptyGraphicsInfo(libHeaderTemplate);
        	  updateElecMeterPointInfo(libHeaderTemplate);     	  
          }else{
        	  updatePointInfo(libHeaderTemplate);
          }                    

          // The finished tree is written after the prolog.
          libHeaderTemplate.write(out);

          out.close();
         }catch(Exception e){
        	 e.printStackTrace();
         }      
  }
  
  
  /**
   * Writes an Objects element with one Object per WT4000 row. Booleans become Y or N through
   * convertBooleanToString, the form processWT4000LibPoint and needExtension read back. Each
   * Object has an Extensions child with Schedule, Totalization and Alarm attributes, a Trend child
   * with interval and COV settings, and an Alarm template whose Binary, Numeric and Enum limits
   * are left empty.
   */
  private void updateWT4000PointInfo(XElem libHeaderTemplate){
	  XElem objectTemplate = new XElem("Objects");  
	  for (int i=0; i< fxwt4000ptrows.size(); i++){
       	BJciWT4000LibraryPoint lp = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(i);

       	XElem libPointTemplate = new XElem("Object");

           libPointTemplate.addAttr("ModbusRegister",lp.getModbusRegister());
           libPointTemplate.addAttr("Byte",lp.getRegisterByte());
           libPointTemplate.addAttr("Bit",lp.getRegisterBit());
           libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
           libPointTemplate.addAttr("ConfigToolName",lp.getProfileName());
           libPointTemplate.addAttr("FXName",lp.getStandardName());
           libPointTemplate.addAttr("FXDesc",lp.getDescription());
           libPointTemplate.addAttr("PointOrder",lp.getPointOrder());
           libPointTemplate.addAttr("Tags",lp.getTags()); 
           libPointTemplate.addAttr("ExportTag",convertBooleanToString(lp.getExportTag()));
           libPointTemplate.addAttr("Condition1",lp.getCondition1Test());
           libPointTemplate.addAttr("Condition2",lp.getCondition2Test());
           
           XElem extensionElem = new XElem("Extensions");
           // Schedule is written as N for every point.
           extensionElem.addAttr("Schedule", convertBooleanToString(false));
           extensionElem.addAttr("Totalization",convertBooleanToString(lp.getTotalizationEnabled()));
           extensionElem.addAttr("Alarm",convertBooleanToString(lp.getAlarmEnabled()));
           
           XElem trendElem = new XElem("Trend");
           // Trend booleans in Y/N form; Interval_Time and COV_Tolerence carry the texts from the
           // trend fields.
           trendElem.addAttr("Interval",convertBooleanToString(lp.getIntervalTrendEnabled()));
           trendElem.addAttr("Interval_Time", lp.getTrendInterval());
           trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
           // COV_Tolerence is the name setExtensionInfo reads, so the writer and the reader must
           // keep the same spelling.
           trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
           
           // The Alarm template holds only empty limit attributes; this editor does not set alarm
           // values.
           XElem alarmElem = new XElem("Alarm");
           XElem binElem = new XElem("Binary");
           XElem binON = new XElem("Off_Normal");
           binON.addAttr("Alarm","");
           XElem binFault = new XElem("Fault");
           binFault.addAttr("Alarm","");
           binElem.addContent(binON);
           binElem.addContent(binFault);
           alarmElem.addContent(binElem);
           
           XElem numElem = new XElem("Numeric");
           XElem numON = new XElem("Off_Normal");
           numON.addAttr("High","");
           numON.addAttr("Low","");
           numON.addAttr("Deadband","");
           XElem numFault = new XElem("Fault");
           numFault.addAttr("High","");
           numFault.addAttr("Low","");
           numFault.addAttr("Deadband","");
           numElem.addContent(numON);
           numElem.addContent(numFault);
           alarmElem.addContent(numElem);           
           
           XElem enumElem = new XElem("Enum");
           XElem enumON = new XElem("Off_Normal");
           enumON.addAttr("High",""); 
           enumON.addAttr("Low",""); 
           XElem enumFault = new XElem("Fault");
           enumFault.addAttr("High","");
           enumFault.addAttr("Low",""); 
           enumElem.addContent(enumON);
           enumElem.addContent(enumFault);
           alarmElem.addContent(enumElem);
               
           extensionElem.addContent(trendElem);
           extensionElem.addContent(alarmElem); 

           libPointTemplate.addContent(extensionElem);
	       objectTemplate.addContent(libPointTemplate);   
	  }

	  libHeaderTemplate.addContent(objectTemplate);  
  }
  

	/**
	 * Writes a Graphics element with one child per WT4000 graphic row. The child is named after
	 * the graphic's file descriptor, such as PX1File, so the descriptor must be a valid XML
	 * element name; processWT4000GraphicInfo reads the name back as the descriptor. Each child has
	 * FileName1 to FileName3, whose text is the file name and whose attributes hold conditions,
	 * export tag, associated graphics and the sub-device graphic.
	 */
	private void updateWT4000GraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<WT4000graphicrows.size();i++)	{
			BJciLibraryWT4000GraphicInfo lg = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(i);
			XElem graphicdesc = new XElem(lg.getGraphicFileDescriptor());
			graphicdesc.addAttr("Description", lg.getGraphicDescription());
			graphicdesc.addAttr("Type", lg.getGraphicType());
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1", lg.getFile1condition1Test());
			file1.addAttr("Condition2", lg.getFile1condition2Test());
			file1.addAttr("ExportTag", convertBooleanToString(lg.getFile1exportTag()));
			file1.addAttr("AssoGraphic1Cond1", lg.getFile1AssoGraphic1Cond1());		
			file1.addAttr("AssoGraphic1Cond2", lg.getFile1AssoGraphic1Cond2());		
			file1.addAttr("AssoGraphic1FileName", lg.getFile1AssoGraphic1FileName());		
			file1.addAttr("AssoGraphic2Cond1", lg.getFile1AssoGraphic2Cond1());		
			file1.addAttr("AssoGraphic2Cond2", lg.getFile1AssoGraphic2Cond2());		
			file1.addAttr("AssoGraphic2FileName", lg.getFile1AssoGraphic2FileName());		
			
			file1.addAttr("SubDeviceGraphic", lg.getFile1SubDeviceGraphic());		
			file1.addAttr("SubDeviceGraphicCond1", lg.getFile1SubDeviceGraphicCond1());		
			file1.addAttr("SubDeviceGraphicCond2", lg.getFile1SubDeviceGraphicCond2());		
			
			// The file name goes in as element text; the reader takes a FileNameN's attributes
			// only when the element has text.
			file1.addText(lg.getFile1Name());
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", lg.getFile2condition1Test());
			file2.addAttr("Condition2", lg.getFile2condition2Test());
			file2.addAttr("ExportTag", convertBooleanToString(lg.getFile2exportTag()));
			file2.addAttr("AssoGraphic1Cond1", lg.getFile2AssoGraphic1Cond1());		
			file2.addAttr("AssoGraphic1Cond2", lg.getFile2AssoGraphic1Cond2());		
			file2.addAttr("AssoGraphic1FileName", lg.getFile2AssoGraphic1FileName());		
			file2.addAttr("AssoGraphic2Cond1", lg.getFile2AssoGraphic2Cond1());		
			file2.addAttr("AssoGraphic2Cond2", lg.getFile2AssoGraphic2Cond2());		
			file2.addAttr("AssoGraphic2FileName", lg.getFile2AssoGraphic2FileName());		
			
			file2.addAttr("SubDeviceGraphic", lg.getFile2SubDeviceGraphic());		
			file2.addAttr("SubDeviceGraphicCond1", lg.getFile2SubDeviceGraphicCond1());		
			file2.addAttr("SubDeviceGraphicCond2", lg.getFile2SubDeviceGraphicCond2());		
			
			file2.addText(lg.getFile2Name());
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", lg.getFile3condition1Test());
			file3.addAttr("Condition2", lg.getFile3condition2Test());
			file3.addAttr("ExportTag", convertBooleanToString(lg.getFile3exportTag()));
			file3.addAttr("AssoGraphic1Cond1", lg.getFile3AssoGraphic1Cond1());		
			file3.addAttr("AssoGraphic1Cond2", lg.getFile3AssoGraphic1Cond2());		
			file3.addAttr("AssoGraphic1FileName", lg.getFile3AssoGraphic1FileName());		
			file3.addAttr("AssoGraphic2Cond1", lg.getFile3AssoGraphic2Cond1());		
			file3.addAttr("AssoGraphic2Cond2", lg.getFile3AssoGraphic2Cond2());		
			file3.addAttr("AssoGraphic2FileName", lg.getFile3AssoGraphic2FileName());		
			file3.addAttr("SubDeviceGraphic", lg.getFile3SubDeviceGraphic());		
			file3.addAttr("SubDeviceGraphicCond1", lg.getFile3SubDeviceGraphicCond1());		
			file3.addAttr("SubDeviceGraphicCond2", lg.getFile3SubDeviceGraphicCond2());		
			file3.addText(lg.getFile3Name());
			
			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		libHeaderTemplate.addContent(graphicTemplate);
		
	}
	
	/**
	 * FEC counterpart of updateWT4000GraphicsInfo without the sub-device attributes;
	 * processGraphicInfo reads it back.
	 */
	public void updateGraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<fxfecgraphicrows.size();i++)	{
			BJciLibraryGraphicInfo lg = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(i);
			XElem graphicdesc = new XElem(lg.getGraphicFileDescriptor());
			graphicdesc.addAttr("Description", lg.getGraphicDescription());
			graphicdesc.addAttr("Type", lg.getGraphicType());
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1", lg.getFile1condition1Test());
			file1.addAttr("Condition2", lg.getFile1condition2Test());
			file1.addAttr("ExportTag", convertBooleanToString(lg.getFile1exportTag()));
			file1.addAttr("AssoGraphic1Cond1", lg.getFile1AssoGraphic1Cond1());		
			file1.addAttr("AssoGraphic1Cond2", lg.getFile1AssoGraphic1Cond2());		
			file1.addAttr("AssoGraphic1FileName", lg.getFile1AssoGraphic1FileName());		
			file1.addAttr("AssoGraphic2Cond1", lg.getFile1AssoGraphic2Cond1());		
			file1.addAttr("AssoGraphic2Cond2", lg.getFile1AssoGraphic2Cond2());		
			file1.addAttr("AssoGraphic2FileName", lg.getFile1AssoGraphic2FileName());		
			
			file1.addText(lg.getFile1Name());
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", lg.getFile2condition1Test());
			file2.addAttr("Condition2", lg.getFile2condition2Test());
			file2.addAttr("ExportTag", convertBooleanToString(lg.getFile2exportTag()));
			file2.addAttr("AssoGraphic1Cond1", lg.getFile2AssoGraphic1Cond1());		
			file2.addAttr("AssoGraphic1Cond2", lg.getFile2AssoGraphic1Cond2());		
			file2.addAttr("AssoGraphic1FileName", lg.getFile2AssoGraphic1FileName());		
			file2.addAttr("AssoGraphic2Cond1", lg.getFile2AssoGraphic2Cond1());		
			file2.addAttr("AssoGraphic2Cond2", lg.getFile2AssoGraphic2Cond2());		
			file2.addAttr("AssoGraphic2FileName", lg.getFile2AssoGraphic2FileName());		
			
			file2.addText(lg.getFile2Name());
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", lg.getFile3condition1Test());
			file3.addAttr("Condition2", lg.getFile3condition2Test());
			file3.addAttr("ExportTag", convertBooleanToString(lg.getFile3exportTag()));
			file3.addAttr("AssoGraphic1Cond1", lg.getFile3AssoGraphic1Cond1());		
			file3.addAttr("AssoGraphic1Cond2", lg.getFile3AssoGraphic1Cond2());		
			file3.addAttr("AssoGraphic1FileName", lg.getFile3AssoGraphic1FileName());		
			file3.addAttr("AssoGraphic2Cond1", lg.getFile3AssoGraphic2Cond1());		
			file3.addAttr("AssoGraphic2Cond2", lg.getFile3AssoGraphic2Cond2());		
			file3.addAttr("AssoGraphic2FileName", lg.getFile3AssoGraphic2FileName());		
			
			file3.addText(lg.getFile3Name());
			
			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		libHeaderTemplate.addContent(graphicTemplate);
		
	}

	/**
	 * Writes a Graphics element with three placeholder children named File, each holding FileName1
	 * to FileName3 with all attributes empty and no file-name text; used for TEC and electric
	 * meter libraries, which have no graphics rows.
	 */
	public void updateEmptyGraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<3;i++)	{
			
			XElem graphicdesc = null;
			
			switch(i)	{
			case 0:
				graphicdesc = new XElem("PX1File");
			case 1:
				graphicdesc = new XElem("HX1File");
			case 2:
				graphicdesc = new XElem("HX2File");
			}
			
			graphicdesc = new XElem("File");
			graphicdesc.addAttr("Description", "");
			graphicdesc.addAttr("Type", "");
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1","");
			file1.addAttr("Condition2","");
			file1.addAttr("ExportTag","");
			file1.addAttr("AssoGraphic1Cond1", "");		
			file1.addAttr("AssoGraphic1Cond2", "");		
			file1.addAttr("AssoGraphic1FileName", "");		
			file1.addAttr("AssoGraphic2Cond1","");		
			file1.addAttr("AssoGraphic2Cond2","");		
			file1.addAttr("AssoGraphic2FileName", "");		
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", "");
			file2.addAttr("Condition2", "");
			file2.addAttr("ExportTag", "");
			file2.addAttr("AssoGraphic1Cond1", "");		
			file2.addAttr("AssoGraphic1Cond2", "");		
			file2.addAttr("AssoGraphic1FileName", "");		
			file2.addAttr("AssoGraphic2Cond1", "");		
			file2.addAttr("AssoGraphic2Cond2", "");		
			file2.addAttr("AssoGraphic2FileName", "");		
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", "");
			file3.addAttr("Condition2", "");
			file3.addAttr("ExportTag", "");
			file3.addAttr("AssoGraphic1Cond1", "");		
			file3.addAttr("AssoGraphic1Cond2", "");		
			file3.addAttr("AssoGraphic1FileName", "");		
			file3.addAttr("AssoGraphic2Cond1", "");		
			file3.addAttr("AssoGraphic2Cond2", "");		
			file3.addAttr("AssoGraphic2FileName", "");		
			

			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		libHeaderTemplate.addContent(graphicTemplate);	
	}

	/**
	 * Writes FEC/TEC points as Objects/Object elements. The BACnet property is stored by number
	 * through convertNameToNum, e.g. 'Present Value' becomes '85', and an unknown or empty name
	 * becomes an empty attribute. The rest follows the same Extensions, Trend and Alarm layout as
	 * the WT4000 writer.
	 */
	public void updateFXFECPointInfo(XElem libHeaderTemplate)	{
		
		XElem objectTemplate = new XElem("Objects");
		
		for (int i=0;i<fxfecptrows.size();i++)	{
			BJciFXFECLibraryPoint lp = (BJciFXFECLibraryPoint)fxfecptrows.get(i);
			XElem libPointTemplate = new XElem("Object");
			
			libPointTemplate.addAttr("BACoid", lp.getCAFBacoid());
			libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
			libPointTemplate.addAttr("PCTPointName", lp.getProfileName());
			libPointTemplate.addAttr("FXName", lp.getStandardName());
			libPointTemplate.addAttr("FXDesc", lp.getDescription());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("ExportTag", convertBooleanToString(lp.getExportTag()));
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			
			String prop = convertNameToNum(lp.getBacnetProperty());

			libPointTemplate.addAttr("bacnetProperty", prop);

			libPointTemplate.addAttr("Tags", lp.getTags());
			

			XElem extensionElem = new XElem("Extensions");
			extensionElem.addAttr("Schedule", convertBooleanToString(false));
			extensionElem.addAttr("Totalization", convertBooleanToString(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", convertBooleanToString(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", convertBooleanToString(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			objectTemplate.addContent(libPointTemplate);
		}

		libHeaderTemplate.addContent(objectTemplate);
		
	}
	
	/**
	 * Electric meter counterpart of updateFXFECPointInfo with an added ModbusDataAddress;
	 * bacnetProperty is omitted when the name maps to nothing.
	 */
	public void updateElecMeterPointInfo(XElem libHeaderTemplate)	{
		
		XElem objectTemplate = new XElem("Objects");
		
		for (int i=0;i<fxelecmeterptrows.size();i++)	{
			BJciElecMeterLibraryPoint lp = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(i);
			XElem libPointTemplate = new XElem("Object");
			
			libPointTemplate.addAttr("BACoid", lp.getCAFBacoid());
			libPointTemplate.addAttr("ModbusDataAddress", lp.getModbusDataAddress());
			libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
			libPointTemplate.addAttr("PCTPointName", lp.getProfileName());
			libPointTemplate.addAttr("FXName", lp.getStandardName());
			libPointTemplate.addAttr("FXDesc", lp.getDescription());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("ExportTag", convertBooleanToString(lp.getExportTag()));
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			
			String prop = convertNameToNum(lp.getBacnetProperty());

			// Leaving the attribute out lets the '' default of getAttribute stand in when
			// processElecMeterLibPoint reads the file back.
			if ( prop != null && prop.length() > 0 && !prop.equals("")) {
			libPointTemplate.addAttr("bacnetProperty", prop);
			}

			libPointTemplate.addAttr("Tags", lp.getTags());
			

			XElem extensionElem = new XElem("Extensions");
			extensionElem.addAttr("Schedule", convertBooleanToString(false));
			extensionElem.addAttr("Totalization", convertBooleanToString(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", convertBooleanToString(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", convertBooleanToString(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			objectTemplate.addContent(libPointTemplate);
		}

		libHeaderTemplate.addContent(objectTemplate);
		
	}
	
	/**
	 * Writes original-format points directly under the root, one element per row named after the
	 * profile name, so a profile name must be a valid XML element name. Booleans are written as
	 * True or False through stringifyBoolean, the form processLibPoint and needExtension expect
	 * for this type.
	 */
	public void updatePointInfo(XElem libHeaderTemplate)	{
		
		for (int i=0;i<origptrows.size();i++)	{
			BJciFXOrigLibraryPoint lp = (BJciFXOrigLibraryPoint)origptrows.get(i);
			XElem libPointTemplate = new XElem(lp.getProfileName());
			libPointTemplate.addAttr("Import", stringifyBoolean(lp.getImportEnabled()));
			libPointTemplate.addAttr("Name", lp.getStandardName());
			libPointTemplate.addAttr("Description", lp.getDescription());
			libPointTemplate.addAttr("Condition_Name1", lp.getCondition1Name());
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition_Name2", lp.getCondition2Name());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			libPointTemplate.addAttr("Condition_Name3", lp.getCondition3Name());
			libPointTemplate.addAttr("Condition3", lp.getCondition3Test());
			libPointTemplate.addAttr("Alternate_SI_Units", lp.getAlternateSIUnits());
			libPointTemplate.addAttr("Alternate_US_Units", lp.getAlternateUSUnits());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("Tags", lp.getTags());
			
			XElem extensionElem = new XElem("Extensions");
			extensionElem.addAttr("Schedule", stringifyBoolean(false));
			extensionElem.addAttr("Totalization", stringifyBoolean(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", stringifyBoolean(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", stringifyBoolean(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", stringifyBoolean(lp.getCovTrendEnabled()));
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			
			libHeaderTemplate.addContent(libPointTemplate);
		}

	}
	
	/**
	 * True or False for original-format files; convertBooleanToString's Y or N serves the other
	 * types.
	 */
	private String stringifyBoolean(boolean val)	{
		if (val)
			return "True";
		else
			return "False";

	}
	


    /**
     * Content widgets of the family-specific tabs, kept so they can be passed to removePane; null
     * until first built.
     */
    BWidget FXFECLibraryPointsPane;
    BWidget FXFECLibraryGraphicsPane;
    BWidget FXWT4000LibraryPointsPane;
    BWidget FXWT4000LibraryGraphicsPane;
    BWidget FXElecMeterLibraryPointsPane;
    
    /**
     * Whether each optional tab is in tabs right now. The loaders and setuptabs test these before
     * calling removePane and update them after each swap.
     */
    boolean addedgraphictab = false;
    boolean addedWT4000graphictab = false;
    boolean addedFXFECLibraryPointstab = false;
    boolean addedFXWT4000LibraryPointstab = false;
    boolean addedFXElecMeterLibraryPointstab = false;
    
    /**
     * Reader over the whole CSV text, created by populatefromWT4000File and shared by the CSV
     * header and point readers.
     */
    protected LineNumberReader        lineReader;
    /**
     * Instance numbers from the control sequence's block list, filled by getControlSeqBlockList
     * and consulted by checkIfCSChild.
     */
    private HashMap<String, String>   controlSeqBacoids;
    
    /**
     * Decides whether a load may replace current rows. For an APD (0), CAF (1) or CSV (2) import
     * it asks when the Array that import fills holds more than one row; for a library file (-1) it
     * asks when any family holds more than one. A single row, like the placeholder from
     * doLoadLibValue, never raises the question. Returns true on YES or when no question is
     * needed.
     */
    private boolean checkIfOKToLoad (BWidget owner, int filetype)
    {
        boolean result = false;
        int ans;
        if (filetype == 0 && origptrows.size() > 1)
        {
            // BDialog.confirm returns the button pressed; only YES allows the load.
            ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
            if (ans == BDialog.YES)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            if (filetype == 1 && fxfecptrows.size() > 1)
            {
                ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                if (ans == BDialog.YES)
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                if (filetype == 2 && fxwt4000ptrows.size()>1)
                {
                    ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                    if (ans == BDialog.YES)
                    {
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }                
                }
                else
                {
                    if (filetype == -1 && (origptrows.size() > 1 || fxfecptrows.size() > 1 || fxwt4000ptrows.size() > 1) || fxelecmeterptrows.size()>1)
                    {
                        ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                        if (ans == BDialog.YES)
                        {
                            result = true;
                        }
                        else
                        {
                            result = false;
                        }   
                    }
                    else
                    {
                        result = true;
                    }
                }
            }
        }
        return(result);
    }
      
    /**
     * Loads a library XML file. determineLibraryType sets libraryType before populateHeaderInfo
     * selects the type item and before any tab is built, because buildLibraryGraphicPane reads it.
     * Every row Array is then cleared, the graphics and points tabs of the new family are added
     * and the others removed, and the matching populate method fills the rows and refreshes the
     * table. Any failure is printed and reported with needValidLibfile.
     */
    public void populateFromExistingLib(String sFile)
    {
        BOrd ord;
        try
        {
            String libFilename = TextUtil.replace(sFile, "\\", "/");
            ord = BOrd.make(libFilename);
            // The ord must resolve to a BIFile in a local file store so the parser can read it as
            // a java.io.File.
            BIFile slbif = (BIFile)ord.resolve().get();
            BLocalFileStore slblf = (BLocalFileStore)slbif.getStore();
            String fname = slblf.getLocalFile().toString();
                       
            XParser libFile = XParser.make(new File(fname));
            XElem libroot = (XElem)libFile.parse();
            
            determineLibraryType(libroot);
            
            populateHeaderInfo(libroot);
            // All six Arrays are cleared, not only the new family's, so rows from an earlier
            // library never linger behind a hidden tab.
            clearExistingPoints();
            clearExistingGraphics();
            clearExistingFXFECPoints();
            clearExistingWT4000Graphics();
            clearExistingWT4000Points();
            clearExistingFXElecMeterPoints();
            
            if (libraryType == FX_FEC_LIBRARY)  //FX FEC file so populate tabs for FXFEC
            {
            	// Switching to FEC: the WT4000 graphics tab goes if it is showing, and the FEC
            	// graphics tab is built only when not already present; otherwise the existing
            	// table is refilled.
            	if(addedWT4000graphictab  && FXWT4000LibraryGraphicsPane != null)
                {
                    tabs.removePane(FXWT4000LibraryGraphicsPane);
                }
                if (addedgraphictab == false)
                {
                    if (FXFECLibraryGraphicsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXFECLibraryGraphicsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXFECLibraryGraphicsPane = p.getContent();
                    }
                    addedgraphictab = true;
                    addedWT4000graphictab = false;
                }     
                // Reads the Graphics element into fxfecgraphicrows and refreshes FECGraphicstable.
                populateGraphicInfo(libroot);     
            }
            else if (libraryType == FX_WT4000_LIBRARY)    //FX WT4000 file so populate the WT4000 graphics tab
            {
                if(addedgraphictab  && FXFECLibraryGraphicsPane != null)
                {
                    tabs.removePane(FXFECLibraryGraphicsPane);
                }
                if (addedWT4000graphictab == false)
                {
                    if (FXWT4000LibraryGraphicsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXWT4000LibraryGraphicsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXWT4000LibraryGraphicsPane = p.getContent();
                    }
                    addedWT4000graphictab = true;
                    addedgraphictab = false;
                }
                populateGraphicInfo(libroot);    
            }
            else  // other library types have no graphics tab, so remove the ones of the other families
            {
                if(addedgraphictab  && FXFECLibraryGraphicsPane != null)
                {
                    tabs.removePane(FXFECLibraryGraphicsPane);
                }
                else if(addedWT4000graphictab  && FXWT4000LibraryGraphicsPane != null)
                {
                	tabs.removePane(FXWT4000LibraryGraphicsPane);
                }
                addedgraphictab = false;
                addedWT4000graphictab = false;
            }
            
            // TEC shares the FEC points tab, table and reader. When that tab is added, the
            // original, WT4000 and electric meter points tabs are removed and their flags cleared;
            // when it is already present it is reused.
            if (libraryType == FX_FEC_LIBRARY || libraryType == FX_TEC_LIBRARY)  //populate the points tab for FXFEC
            {
                if (addedFXFECLibraryPointstab == false)
                {
                    if (FXFECLibraryPointsPane == null)
                    {
                        // buildFXFECLibraryPointsPane replaces FxFECtable and the shared editor
                        // fields, so table and fields belong to the new tab.
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
                        tabs.addPane(p);
                        FXFECLibraryPointsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
                        tabs.addPane(p);
                        FXFECLibraryPointsPane = p.getContent();
                    }
                    // Other tabs are removed only after the new one is added, so a points tab is
                    // always present.
                    if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
                    {
                        tabs.removePane(OrigLibraryPointsPane);
                    }
                    if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
                    {
                        tabs.removePane(FXWT4000LibraryPointsPane);
                    }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                    {
                        tabs.removePane(FXElecMeterLibraryPointsPane);
                    }
                    addedFXFECLibraryPointstab = true;
                    addedFXWT4000LibraryPointstab = false;
                    addedOrigLibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                    
                }    
                populateFXFECPointInfo(libroot);
            }
            else if(libraryType == FX_ELEC_METER_LIBRARY)
            	{
	            	// Electric meter: the same swap with its own tab and reader.
	            	if(addedFXElecMeterLibraryPointstab == false)
	                {
	                	if (FXElecMeterLibraryPointsPane == null)
		                {
			            	BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildElecMeterLibraryPointsPane());
			                tabs.addPane(p);
			                FXElecMeterLibraryPointsPane = p.getContent();    	
		                }
		                else
		                {
		                	BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildElecMeterLibraryPointsPane());
		                	tabs.addPane(p);
		                	FXElecMeterLibraryPointsPane = p.getContent();
		                }    
		                if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
		                {
		                	tabs.removePane(OrigLibraryPointsPane);
		                }
		                if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
		                {
		                	tabs.removePane(FXWT4000LibraryPointsPane);
		                }
		                if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
		                {
		                	tabs.removePane(FXFECLibraryPointsPane);
		                }
		                addedFXFECLibraryPointstab = false;
		                addedFXWT4000LibraryPointstab = false;
		                addedOrigLibraryPointstab = false;
		                addedFXElecMeterLibraryPointstab = true;
	                }
	                populateFXElecMeterPointInfo(libroot);
            	}
            else if (libraryType == FX_WT4000_LIBRARY) //FX WT4000 file so populate tabs for FXWT4000
            {
                // WT4000: the same swap with its own tab and reader.
                if (addedFXWT4000LibraryPointstab == false)
                {
                    if (FXWT4000LibraryPointsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
                        tabs.addPane(p);
                        FXWT4000LibraryPointsPane = p.getContent();    
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
                        tabs.addPane(p);
                        FXWT4000LibraryPointsPane = p.getContent();
                    }    
                    if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
                        {
                            tabs.removePane(OrigLibraryPointsPane);
                        }
                    if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
                        {
                            tabs.removePane(FXFECLibraryPointsPane);
                        }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                        {
                        	tabs.removePane(FXElecMeterLibraryPointsPane);
                        }
                    addedFXWT4000LibraryPointstab = true;
                    addedFXFECLibraryPointstab = false;
                    addedOrigLibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                }    
                populateWT4000PointInfo(libroot);
            }
            else
            {
                // Original format: the points tab is rebuilt only when another family's points tab
                // is showing; if the original tab is already up it is reused and refilled.
                if (addedFXFECLibraryPointstab || addedFXWT4000LibraryPointstab || addedFXElecMeterLibraryPointstab)
                {
                    BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
                    tabs.addPane(p);
                    OrigLibraryPointsPane = p.getContent();
                    if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
                    {
                        tabs.removePane(FXFECLibraryPointsPane);
                    }
                    if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
                    {
                        tabs.removePane(FXWT4000LibraryPointsPane);
                    }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                    {
                        tabs.removePane(FXElecMeterLibraryPointsPane);
                    }
                    addedFXFECLibraryPointstab = false;
                    addedFXWT4000LibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                    addedOrigLibraryPointstab = true;
                }
                populatePointInfo(libroot);
            }
                        
            libFile.close();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            BDialog.message(this,lex.getText("libraryEditor.needValidLibfile"));
        }
    }
    
    /**
     * Turns each child of the root's Objects element into a WT4000 row through
     * processWT4000LibPoint; other top-level elements such as Graphics are passed over.
     */
    private void populateWT4000PointInfo(XElem rt)
    {
        String cName;
        XElem cat;
        int ptCount;
        XElem curr;
        // Top-level children are scanned in document order and only those named Objects are read.
        int highLevelCount = rt.elems().length;
        for (int i=0; i<highLevelCount; i++)
        {
            cat = rt.elems()[i];
            cName = cat.name().toString();
            if (cName.equals("Objects"))
            {
                ptCount = cat.elems().length;
                for (int j=0; j<ptCount; j++) 
                {
                    curr = cat.elems()[j];
                    processWT4000LibPoint(curr,j);
                }
            }
        }
        FxWT4000table.getModel().updateTable(true);
    }
    
    // returns the first object whose classid is 575, or null if there is none
    protected XElem getSeqObj (XElem start)
    {
        XElem seqObj = null;
        int objcount = start.elems().length;
        // Only direct children of start are searched; 575 is CONTROL_SEQUENCE_CLASS_ID.
        for (int i=0; i < objcount; i++)
        {
            XElem currentobj = start.elems()[i];
            String classid = currentobj.get("classid");
            if (classid != null && classid.equals("575"))
            {
                seqObj = currentobj;
                break;
            }
        }
        return (seqObj);
    }
    
    /**
     * Rebuilds controlSeqBacoids from the control sequence object. Property 3375, the block list,
     * is read as an array of BACoids, giving text such as '4:17,4:18'; each comma-separated entry
     * keeps the part after its colon, so the map would hold 17 and 18, each as key and value. A
     * null seqObj or an absent property leaves the map empty.
     */
    protected void getControlSeqBlockList (XElem seqObj)
    {
        XElem currentprop;
        String res = null;
        String id;
        String[] blocks;
        controlSeqBacoids = new HashMap<String, String>();
        if (seqObj != null)
        {
            int propcount = seqObj.elems().length;
            for (int j=0; j < propcount; j++)
            {
                currentprop = seqObj.elems()[j];
                id = currentprop.get("id");
                if (id != null && id.equals("3375"))
                {
                    res = getPropertyData(currentprop,8,5,true);
                    break;
                }
            }
            if (res != null)
            {
                // splitAndTrim drops spaces around each entry, so ' 4:17' still splits cleanly.
                blocks = TextUtil.splitAndTrim(res, ',');
                for (int i=0; i<blocks.length; i++)
                {
                    id = getBacoidPieces(blocks[i],false);
                    controlSeqBacoids.put(id, id);
                }
            }
        }

    }
    
    // splits "a:b" at the first colon: returns the part before it if idOnly, else the part after it
    public String getBacoidPieces(String data, boolean idOnly)
    {
        String result = "";
        int colonLoc;
        if (data != null)
        {
            colonLoc = data.indexOf(":");
            // A colon at position 0, or none at all, gives an empty string. Example: '4:17' yields
            // '4' with idOnly and '17' without.
            if (colonLoc > 0)
            {
                if (idOnly)
                {
                    result = data.substring(0,colonLoc);
                }
                else
                {
                    result = data.substring(colonLoc+1);
                }
            }                   
        }
        return(result);
    }
    
    /**
     * Imports a WT4000 CSV export. The whole file is read into memory and wrapped in a
     * LineNumberReader marked at its start, so populateHeaderInfoCSV can reset to the first line.
     * libraryType is set before setuptabs so the WT4000 tabs and tables exist before the header,
     * two default graphics and the points are loaded. Only IOException is caught here.
     */
    public void populatefromWT4000File(String sFile)
    {
        try
        {
            BOrd ord = BOrd.make(sFile);
            BIFile bif = (BIFile)ord.resolve().get();
            BLocalFileStore blf = (BLocalFileStore)bif.getStore();
            String filename = blf.getLocalFile().toString();
            
            File fileIn = new File(filename);
            // The buffer is sized from the file length in bytes, cast to int.
            int size = (int)fileIn.length();
            int chars_read = 0;
            FileReader in = new FileReader(fileIn);
            char data[] = new char[size];

            // read may return fewer characters than asked for, so the loop keeps filling from
            // chars_read while the reader reports more input.
            while(in.ready())
            {
                chars_read += in.read(data, chars_read, size-chars_read);
            }
            in.close();

            StringReader reader = new StringReader(new String(data));
            lineReader = new LineNumberReader(reader);
            // The read-ahead limit is the whole text length, so reset stays valid however far the
            // reader has gone.
            lineReader.mark(data.length);
            
            libraryType = FX_WT4000_LIBRARY;
            
            clearExistingWT4000Graphics();
            clearExistingWT4000Points();
            setuptabs();
            populateHeaderInfoCSV();
            populateGenericGraphicInfoCSV();
            populatePointInfoFromCSV();
        }    
        catch (IOException e)
        {
        	BDialog.message(this,lex.getText("libraryEditor.needValidCSVFile"));
        	e.printStackTrace();
        }
    }
    
    /**
     * CSV files carry no graphics, so two default WT4000 graphic rows are added: PX1File of type
     * WB and HX1File of type iPhone.
     */
    private void populateGenericGraphicInfoCSV()
    {
        BJciLibraryWT4000GraphicInfo graphic = new BJciLibraryWT4000GraphicInfo();
        graphic.setGraphicFileDescriptor("PX1File");
        graphic.setGraphicDescription("Main WB Graphic");
        graphic.setGraphicType("WB");
        
        WT4000graphicrows.add(graphic);
        
        graphic = new BJciLibraryWT4000GraphicInfo();
        graphic.setGraphicFileDescriptor("HX1File");
        graphic.setGraphicDescription("Iphone Graphic");
        graphic.setGraphicType("iPhone");
        WT4000graphicrows.add(graphic);
        WT4000Graphicstable.getModel().updateTable(true);
    }
    
    /**
     * Imports a CAF file as an FEC library. After parsing, the control sequence object (classid
     * 575) supplies the block list and the header values; FEC graphics and points are cleared, the
     * FEC tabs set up, and then the header, two default graphics and the root's children as points
     * are loaded. Without a control sequence object seqObj is null, populateHeaderInfoCAF throws,
     * and the catch reports needValidCAFFile.
     */
    public void populateFromCAFFile(String filename)
    {
        XElem CafRoot;
        XParser xparCAFFile=null;
        XElem seqObj=null;
        try
        {
            BOrd temp = BOrd.make(filename);
            temp.resolve(); 
            BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
            BLocalFileStore blf = (BLocalFileStore)bif.getStore();
            String ifn = blf.getLocalFile().toString();
            
            xparCAFFile = XParser.make(new File(ifn));
            CafRoot = xparCAFFile.parse();
            if (CafRoot != null)
            {
                // libraryType is set before setuptabs so the FEC graphics and points tabs are the
                // ones built.
                libraryType = FX_FEC_LIBRARY;
                seqObj = getSeqObj(CafRoot);
                getControlSeqBlockList (seqObj);
                // Only FEC graphics and points are cleared; rows of other families stay in their
                // Arrays.
                clearExistingGraphics();
                clearExistingFXFECPoints();
                setuptabs();

                populateHeaderInfoCAF(seqObj);
                populateGenericGraphicInfoCAF();
                populatePointInfoFromCAF(CafRoot);
            }
            else
            {
                // A null root is only logged to the console and the current rows stay.
                System.out.println("cafroot is null");
            }
            
            xparCAFFile.close();
        }
        
        catch (Exception e)
        {
        	e.printStackTrace();
            BDialog.message(this,lex.getText("libraryEditor.needValidCAFFile"));
        }
    }
    
    /**
     * Default FEC graphics for a CAF import: PX1File of type WB and HX1File of type iPhone.
     */
    public void populateGenericGraphicInfoCAF()
    {
        BJciLibraryGraphicInfo graphic = new BJciLibraryGraphicInfo();
        graphic.setGraphicFileDescriptor("PX1File");
        graphic.setGraphicDescription("Main WB Graphic");
        graphic.setGraphicType("WB");
        
        fxfecgraphicrows.add(graphic);
        
        graphic = new BJciLibraryGraphicInfo();
        graphic.setGraphicFileDescriptor("HX1File");
        graphic.setGraphicDescription("Iphone Graphic");
        graphic.setGraphicType("iPhone");
        fxfecgraphicrows.add(graphic);
        FECGraphicstable.getModel().updateTable(true);
    }
    
   

  BListDropDown libraryTypeDropDown;
  BLabel libVersionLabel;

  /**
   * 0 selects the APD 3 reader and 1 the APD 4 reader; populateFromAPDFile sets it from the Tool
   * version.
   */
  private int apdVersion;

  /**
   * Brings the tabs in line with libraryType for resource imports. FEC gets the FEC graphics and
   * points tabs, WT4000 its own two, and any other value drops both graphics tabs and rebuilds the
   * original points tab, which also appends doLoadLibValue's placeholder row. Tabs already present
   * for FEC or WT4000 are kept with their tables.
   */
  public void setuptabs()
  {
    if (libraryType == FX_FEC_LIBRARY) //fecs
    {
      if (!addedgraphictab)
      {
        if (FXFECLibraryGraphicsPane == null)
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
          tabs.addPane(p);
          FXFECLibraryGraphicsPane = p.getContent();
        }
        else
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
          tabs.addPane(p);
          FXFECLibraryGraphicsPane = p.getContent();
        }
        addedgraphictab = true;
      }
      // The WT4000 graphics tab is removed even when the FEC tab was already present.
      if (addedWT4000graphictab && FXWT4000LibraryGraphicsPane != null)
      {
        tabs.removePane(FXWT4000LibraryGraphicsPane);
        addedWT4000graphictab = false;
      }
    }
    else if (libraryType == FX_WT4000_LIBRARY) //wt4000
    {
      if (!addedWT4000graphictab)
      {
        if (FXWT4000LibraryGraphicsPane == null)
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
          tabs.addPane(p);
          FXWT4000LibraryGraphicsPane = p.getContent();
        }
        else
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
          tabs.addPane(p);
          FXWT4000LibraryGraphicsPane = p.getContent();
        }
        addedWT4000graphictab = true;
      }
      if (addedgraphictab && FXFECLibraryGraphicsPane != null)
      {
        tabs.removePane(FXFECLibraryGraphicsPane);
        addedgraphictab = false;
      }
    }
    else
    {
      if (addedgraphictab && FXFECLibraryGraphicsPane != null)
      {
        tabs.removePane(FXFECLibraryGraphicsPane);
        addedgraphictab = false;
      }
      if (addedWT4000graphictab && FXWT4000LibraryGraphicsPane != null)
      {
        tabs.removePane(FXWT4000LibraryGraphicsPane);
        addedWT4000graphictab = false;
      }
    }

    // Points tab: the family's tab is added if missing, and only then are the other families'
    // points tabs removed.
    if (libraryType == FX_FEC_LIBRARY) //fecs
    {
      if (!addedFXFECLibraryPointstab)
      {
        if (FXFECLibraryPointsPane == null)
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
          tabs.addPane(p);
          FXFECLibraryPointsPane = p.getContent();
        }
        else
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
          tabs.addPane(p);
          FXFECLibraryPointsPane = p.getContent();
        }
        addedFXFECLibraryPointstab = true;
        if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
        {
          tabs.removePane(FXWT4000LibraryPointsPane);
          addedFXWT4000LibraryPointstab = false;
        }
        if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
        {
          tabs.removePane(FXElecMeterLibraryPointsPane);
          addedFXElecMeterLibraryPointstab = false;
        }
        if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
        {
          tabs.removePane(OrigLibraryPointsPane);
          addedOrigLibraryPointstab = false;
        }
      }
    }
    else if (libraryType == FX_WT4000_LIBRARY) //wt4000
    {
      if (!addedFXWT4000LibraryPointstab)
      {
        if (FXWT4000LibraryPointsPane == null)
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
          tabs.addPane(p);
          FXWT4000LibraryPointsPane = p.getContent();
        }
        else
        {
          BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
          tabs.addPane(p);
          FXWT4000LibraryPointsPane = p.getContent();
        }
        addedFXWT4000LibraryPointstab = true;
        if (addedFXFECLibraryPointstab)
        {
          if (FXFECLibraryPointsPane != null)
          {
            tabs.removePane(FXFECLibraryPointsPane);
          }
          addedFXFECLibraryPointstab = false;
        }
        if (addedFXElecMeterLibraryPointstab)
        {
          if (FXElecMeterLibraryPointsPane != null)
          {
            tabs.removePane(FXElecMeterLibraryPointsPane);
          }
          addedFXElecMeterLibraryPointstab = false;
        }
        if (addedOrigLibraryPointstab)
        {
          if (OrigLibraryPointsPane != null)
          {
            tabs.removePane(OrigLibraryPointsPane);
          }
          addedOrigLibraryPointstab = false;
        }
      }
    }
    else //all other library types
    {
      if (addedFXFECLibraryPointstab)
      {
        if (FXFECLibraryPointsPane != null)
        {
          tabs.removePane(FXFECLibraryPointsPane);
        }
        addedFXFECLibraryPointstab = false;
      }
      if (addedFXWT4000LibraryPointstab)
      {
        if (FXWT4000LibraryPointsPane != null)
        {
          tabs.removePane(FXWT4000LibraryPointsPane);
        }
        addedFXWT4000LibraryPointstab = false;
      }
      if (addedFXElecMeterLibraryPointstab)
      {
        if (FXElecMeterLibraryPointsPane != null)
        {
          tabs.removePane(FXElecMeterLibraryPointsPane);
        }
        addedFXElecMeterLibraryPointstab = false;
      }
      // In this branch the original points tab is always replaced, even when it was showing, so
      // its table and fields are new.
      if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
      {
        tabs.removePane(OrigLibraryPointsPane);
      }
      // buildLibraryPointsPane adds one placeholder row while building.
      BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
      tabs.addPane(p);
      OrigLibraryPointsPane = p.getContent();
      addedOrigLibraryPointstab = true;
    }
  }

  /**
   * Populate the FEC points table of the Library Editor Dialog from the
   * given CAF point elements.
   *
   * @param rt Points root
   */
  public void populatePointInfoFromCAF(XElem rt)
  {
    // Every direct child of the CAF root goes to processCAFPoint; only objects with an instance
    // property that are BACnet exposed or of a hardware class become rows.
    int objcount = rt.elems().length;
    for (int i = 0; i < objcount; i++)
    {
      XElem obj = rt.elems()[i];
      processCAFPoint(obj);
    }
    FxFECtable.getModel().updateTable(true);
  }

  /**
   * Loads the Library Editor Dialog box from the selected apd library file
   *
   * @param sFile ord of the apd file
   */
  public void populateFromAPDFile(String sFile)
  {
    // Imports an APD file as an original-format library. The Tool element's text gives the tool
    // version, and removeText drops everything up to the first space, so 'FX 4.1.0' becomes
    // '4.1.0'. A Tool element that is absent or a version part that is not a number throws and is
    // reported as needValidAPDFile.
    try
    {
      String libFilename = sFile;
      libFilename = TextUtil.replace(libFilename, "\\", "/");
      BIFile slbif = (BIFile) BOrd.make(libFilename).resolve().get();
      BLocalFileStore slblf = (BLocalFileStore) slbif.getStore();
      String fname = slblf.getLocalFile().toString();
      XParser xparAPDFile = XParser.make(new File(fname));
      XElem apdRoot = xparAPDFile.parse();
      // elem returns the Tool child, whose text holds the version.
      XElem tool = apdRoot.elem("Tool");
      String toolversion = tool.text().toString();
      toolversion = removeText(toolversion);

      // Set before setuptabs so the original points tab is the one shown.
      libraryType = FX_ORIG_LIBRARY;
      // verComp compares only the common prefix, so '4' equals both '4.0.0' and '4.0.6' and
      // selects the APD 4 reader, while '3.2.1' is at least '3.0.0' and below '4.0.0' and selects
      // the APD 3 reader.
      if (verComp.compare(toolversion, "3.0.0") >= 0 && verComp.compare(toolversion, "4.0.0") < 0)
      {
        apdVersion = 0;
      }
      if (verComp.compare(toolversion, "4.0.6") >= 0)
      {
        apdVersion = 1;
      }
      // setuptabs runs before clearExistingPoints, so the placeholder row added while rebuilding
      // the original points tab is removed again before loading.
      setuptabs();
      if (apdVersion == 0)
      {
        clearExistingPoints();
        populateHeaderInfoAPD(apdRoot);
        populatePointInfoFromAPD(apdRoot);
      }
      else if (apdVersion == 1)
      {
        clearExistingPoints();
        populateHeaderInfoAPD(apdRoot);
        populatePointInfoFromAPDVer4(apdRoot);
      }
      else
      {
        BDialog.message(this, (lex.getText("libraryEditor.illegalAPDVersion") + " " + "3.0.0" + " " + lex.getText("libraryEditor.illegalAPDVersion2") + " " + "4.0.0"));
      }
      xparAPDFile.close();
    }

    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.message(this, lex.getText("libraryEditor.needValidAPDFile"));
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the Applciation
   * profile apd file
   *
   * @param rt Points to process
   */
  public void populatePointInfoFromAPDVer4(XElem rt)
  {
    //apd version 4+
    XElem appProf = rt.elem("ApplicationProfile");
    // Each child of ApplicationProfile becomes one point named by its Name attribute.
    if (appProf != null)
    {
      int ptcount = appProf.elems().length;
      for (int i = 0; i < ptcount; i++)
      {
        XElem currentpt = appProf.elems()[i];
        processAPDVer4Point(currentpt);
      }
      FxOrigtable.getModel().updateTable(true);
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the apd file
   *
   * @param rt Points to process
   */
  public void populatePointInfoFromAPD(XElem rt)
  {
    //apd version must be 3
    XElem pointroot = rt.elem("Profile");
    // NVs children are added first, then CPs, each named after its element name. A Profile without
    // NVs or CPs makes elems be called on null, and the caller reports the file as invalid.
    if (pointroot != null)
    {
      XElem nvs = pointroot.elem("NVs");
      int nvcount = nvs.elems().length;
      for (int i = 0; i < nvcount; i++)
      {
        XElem currentpt = nvs.elems()[i];
        processAPDPoint(currentpt);
      }
      XElem cps = pointroot.elem("CPs");
      int cpcount = cps.elems().length;
      for (int j = 0; j < cpcount; j++)
      {
        XElem currentpt = cps.elems()[j];
        processAPDPoint(currentpt);
      }
      FxOrigtable.getModel().updateTable(true);
    }
  }

  /**
   * Keeps the text after the first space of the trimmed value; with no space indexOf gives -1 and
   * the whole text stays. Example: '  Builder 4.0.6 ' becomes '4.0.6'.
   */
  private String removeText(String v)
  {
    v = v.trim();
    int spaceLoc = v.indexOf(' ');
    String res = v.substring(spaceLoc + 1);
    return res;
  }

  /**
   * Find the top level Library item in the input file to determine that it is a
   * Field controller, FX controller, or PCT library
   *
   * @param rt root to examine
   */
  public void determineLibraryType(XElem rt)
  {
    // 'null' is a sentinel default for absent attributes, so an attribute whose text is 'null'
    // counts as absent. The first present attribute wins in the order PCT, WT4000, TEC, electric
    // meter; none of them means the original format.
    String PCTVersion = getAttribute(rt, "PCTVersion", "null");
    String WT4000Version = getAttribute(rt, "WT4000Version", "null");
    String TECVersion = getAttribute(rt, "TECVersion", "null");
    String EMeterVersion = getAttribute(rt, "ElecMeterVersion", "null");

    if (!PCTVersion.equals("null"))//pct library
    {
      libraryType = FX_FEC_LIBRARY;
    }
    else if (!WT4000Version.equals("null"))
    {
      libraryType = FX_WT4000_LIBRARY;
    }
    else if (!TECVersion.equals("null"))
    {
      libraryType = FX_TEC_LIBRARY;
    }
    else if (!EMeterVersion.equals("null"))
    {
      libraryType = FX_ELEC_METER_LIBRARY;
    }
    else
    {
      libraryType = FX_ORIG_LIBRARY;
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the option
   * attributes on the top-level Library item
   *
   * @param rt Points to process
   */
  public void populateHeaderInfo(XElem rt)
  {
    // Absent attributes default to the field's current text, so a file without Description or
    // Author leaves the previous values showing.
    String desctext = getAttribute(rt, "Description", libraryDescEdit.getText());
    libraryDescEdit.setText(desctext);
    String authortext = getAttribute(rt, "Author", authorNameEdit.getText());
    authorNameEdit.setText(authortext);
    // Selects the type by index, which works because the items were added in FX_*_LIBRARY order.
    libraryTypeDropDown.setSelectedIndex(libraryType);
    libraryTypeDropDown.setEnabled(false);
    if (libraryType == FX_ORIG_LIBRARY)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.versionnumlabel"));
      // Version defaults are 2.0.0 for original, 1.0 for WT4000 and electric meter, 2.0 for TEC
      // and 5.3 for FEC, the texts of libVersionNumberRel2 and the INITIAL_*_SUPPORTED_VERSION
      // constants.
      versionNumberEdit.setText(getAttribute(rt, "Version", "2.0.0"));
    }
    else if (libraryType == FX_WT4000_LIBRARY)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.versionnumlabel"));
      versionNumberEdit.setText(getAttribute(rt, "WT4000Version", "1.0"));
    }
    else if (libraryType == FX_TEC_LIBRARY)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.TECVersionlabel"));
      versionNumberEdit.setText(getAttribute(rt, "TECVersion", "2.0"));
    }
    else if (libraryType == FX_ELEC_METER_LIBRARY)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.MeterVersionLabel"));
      versionNumberEdit.setText(getAttribute(rt, "ElecMeterVersion", "1.0"));
    }
    else
    {
      // The else branch covers FEC libraries: PCT version label and PCTVersion with 5.3 as
      // default.
      libVersionLabel.setText(lex.getText("libraryEditor.PCTversionnumlabel"));
      versionNumberEdit.setText(getAttribute(rt, "PCTVersion", "5.3"));
    }
    versionDateEdit.setText(getAttribute(rt, "Date", versionDateEdit.getText()));
  }

  /**
   * Populate the Library Editor Dialog Graphics Tab with information
   * from the graphics xml element
   *
   * @param rt Points to process
   */
  public void populateGraphicInfo(XElem rt)
  {
    // Walks the root's Graphics element and turns each child into a graphics row, through
    // processGraphicInfo for FEC libraries and processWT4000GraphicInfo otherwise. The child index
    // only feeds default descriptions.
    int highLevelCount = rt.elems().length;
    for (int i = 0; i < highLevelCount; i++)
    {
      XElem cat = rt.elems()[i];
      String cName = cat.name().toString();
      if (cName.equals("Graphics"))
      {
        int graphicCount = cat.elems().length;
        for (int j = 0; j < graphicCount; j++)
        {
          XElem curr = cat.elems()[j];
          if (libraryType == FX_FEC_LIBRARY) //fecs
          {
            processGraphicInfo(curr, j);
          }
          else //wt4000
          {
            processWT4000GraphicInfo(curr, j);
          }
        }
      }
    }
    if (libraryType == FX_FEC_LIBRARY) //fecs
    {
      FECGraphicstable.getModel().updateTable(true);
    }
    else if (libraryType == FX_WT4000_LIBRARY) //wt4000
    {
      WT4000Graphicstable.getModel().updateTable(true);
    }
  }


   /**
    * Short names already added during a CSV import; processCSVPoint keeps only the first point per
    * name.
    */
   public HashMap<String, String> pointNamesAdded;

   /**
    * Current CSV line, shared by the header and point readers.
    */
   private String sCurLine;

   // maps the PCT system configuration type to its library description
   private PCTSystemTypeConfigToNameHashMap systemtypeconfigHashMap = new PCTSystemTypeConfigToNameHashMap();

   /**
    * Builds one WT4000 graphic row from a graphic element. The element name is the descriptor,
    * Description defaults to 'graphic desc' plus the index (e.g. 'graphic desc 2'), and an absent
    * or empty Type becomes WB. For each FileNameN with text, the text is the file name and the
    * attributes give conditions, export tag (N when absent), associated graphics and sub-device
    * graphic; otherwise that file's values stay empty and export false.
    */
   private void processWT4000GraphicInfo(XElem curr, int i)
   {
      String graphicDescriptor = curr.name( ).toString ( );
      String desc  = getAttribute(curr, "Description", "graphic desc " + i );
      String sType  = getAttribute(curr, "Type", "WB" );
      if (sType.isEmpty() )
      {
         sType = "WB";  // default to a WEB page
      }
      // Each FileNameN is looked up by name; an absent one leaves that file's values at their
      // defaults.
      XElem file1  = curr.elem ("FileName1");
      String file1name = "";
      String file1cond1 = "";
      String file1cond2 = "";
      String file1export = "N";

      String file2name = "";
      String file2cond1 = "";
      String file2cond2 = "";
      String file2export = "N";

      String file3name = "";
      String file3cond1 = "";
      String file3cond2 = "";
      String file3export = "N";

      // WT4000 -- BEGIN
      // File 1
      String file1assocfile1name = "";
      String file1assocfile1cond1 = "";
      String file1assocfile1cond2 = "";
      String file1assocfile2name = "";
      String file1assocfile2cond1 = "";
      String file1assocfile2cond2 = "";
      String file1subdevfile1name = "";
      String file1subdevfilecond1 = "";
      String file1subdevfilecond2 = "";
      // File 2
      String file2assocfile1name = "";
      String file2assocfile1cond1 = "";
      String file2assocfile1cond2 = "";
      String file2assocfile2name = "";
      String file2assocfile2cond1 = "";
      String file2assocfile2cond2 = "";
      String file2subdevfile1name = "";
      String file2subdevfilecond1 = "";
      String file2subdevfilecond2 = "";
      // File 3
      String file3assocfile1name = "";
      String file3assocfile1cond1 = "";
      String file3assocfile1cond2 = "";
      String file3assocfile2name = "";
      String file3assocfile2cond1 = "";
      String file3assocfile2cond2 = "";
      String file3subdevfile1name = "";
      String file3subdevfilecond1 = "";
      String file3subdevfilecond2 = "";

      // WT4000 -- END

      if (file1 != null && file1.text() != null)
      {
         file1name = file1.text( ).toString( );
         file1cond1  = getAttribute(file1, "Condition1", "");
         file1cond2  = getAttribute(file1, "Condition2", "");
         file1export  = getAttribute(file1, "ExportTag", "N");
         // WT4000 -- BEGIN
         file1assocfile1name  = getAttribute(file1, "AssoGraphic1FileName", "");
         file1assocfile1cond1 = getAttribute(file1, "AssoGraphic1Cond1", "");
         file1assocfile1cond2 = getAttribute(file1, "AssoGraphic1Cond2", "");
         file1assocfile2name = getAttribute(file1, "AssoGraphic2FileName", "");
         file1assocfile2cond1 = getAttribute(file1, "AssoGraphic2Cond1", "");
         file1assocfile2cond2 = getAttribute(file1, "AssoGraphic2Cond2", "");
         file1subdevfile1name = getAttribute(file1, "SubDeviceGraphic", "");
         file1subdevfilecond1 = getAttribute(file1, "SubDeviceGraphicCond1", "");
         file1subdevfilecond2 = getAttribute(file1, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      XElem file2  = curr.elem ("FileName2");
      if (file2 != null && file2.text() != null)
      {
         file2name = file2.text( ).toString( );
         file2cond1  = getAttribute(file2, "Condition1", "");
         file2cond2  = getAttribute(file2, "Condition2", "");
         file2export  = getAttribute(file2, "ExportTag", "N");
         // WT4000 -- BEGIN
         file2assocfile1name = getAttribute(file2, "AssoGraphic1FileName", "");
         file2assocfile1cond1 = getAttribute(file2, "AssoGraphic1Cond1", "");
         file2assocfile1cond2 = getAttribute(file2, "AssoGraphic1Cond2", "");
         file2assocfile2name = getAttribute(file2, "AssoGraphic2FileName", "");
         file2assocfile2cond1 = getAttribute(file2, "AssoGraphic2Cond1", "");
         file2assocfile2cond2 = getAttribute(file2, "AssoGraphic2Cond2", "");
         file2subdevfile1name = getAttribute(file2, "SubDeviceGraphic", "");
         file2subdevfilecond1 = getAttribute(file2, "SubDeviceGraphicCond1", "");
         file2subdevfilecond2 = getAttribute(file2, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      XElem file3  = curr.elem ("FileName3");
      if (file3 != null && file3.text() != null)
      {
         file3name = file3.text( ).toString( );
         file3cond1  = getAttribute(file3, "Condition1", "");
         file3cond2  = getAttribute(file3, "Condition2", "");
         file3export  = getAttribute(file3, "ExportTag", "N");
         // WT4000 -- BEGIN
         file3assocfile1name = getAttribute(file3, "AssoGraphic1FileName", "");
         file3assocfile1cond1 = getAttribute(file3, "AssoGraphic1Cond1", "");
         file3assocfile1cond2 = getAttribute(file3, "AssoGraphic1Cond2", "");
         file3assocfile2name = getAttribute(file3, "AssoGraphic2FileName", "");
         file3assocfile2cond1 = getAttribute(file3, "AssoGraphic2Cond1", "");
         file3assocfile2cond2 = getAttribute(file3, "AssoGraphic2Cond2", "");
         file3subdevfile1name = getAttribute(file3, "SubDeviceGraphic", "");
         file3subdevfilecond1 = getAttribute(file3, "SubDeviceGraphicCond1", "");
         file3subdevfilecond2 = getAttribute(file3, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      BJciLibraryWT4000GraphicInfo ginfo = new BJciLibraryWT4000GraphicInfo();
      ginfo.setGraphicFileDescriptor(graphicDescriptor);
      ginfo.setGraphicDescription(desc);
      ginfo.setGraphicType(sType);
      // file1
      ginfo.setFile1condition1Test(file1cond1);
      ginfo.setFile1condition2Test(file1cond2);
      // convertStringToBoolean treats any text containing y or Y as true, so 'Y' gives true and
      // 'N' false.
      ginfo.setFile1exportTag(this.convertStringToBoolean(file1export));
      ginfo.setFile1Name(file1name);
      // WT4000
      ginfo.setFile1AssoGraphic1FileName(file1assocfile1name);
      ginfo.setFile1AssoGraphic1Cond1(file1assocfile1cond1);
      ginfo.setFile1AssoGraphic1Cond2(file1assocfile1cond2);
      ginfo.setFile1AssoGraphic2FileName(file1assocfile2name);
      ginfo.setFile1AssoGraphic2Cond1(file1assocfile2cond1);
      ginfo.setFile1AssoGraphic2Cond2(file1assocfile2cond2);
      ginfo.setFile1SubDeviceGraphic(file1subdevfile1name);
      ginfo.setFile1SubDeviceGraphicCond1(file1subdevfilecond1);
      ginfo.setFile1SubDeviceGraphicCond2(file1subdevfilecond2);

      // file2
      ginfo.setFile2condition1Test(file2cond1);
      ginfo.setFile2condition2Test(file2cond2);
      ginfo.setFile2exportTag(this.convertStringToBoolean(file2export));
      ginfo.setFile2Name(file2name);
      // WT4000
      ginfo.setFile2AssoGraphic1FileName(file2assocfile1name);
      ginfo.setFile2AssoGraphic1Cond1(file2assocfile1cond1);
      ginfo.setFile2AssoGraphic1Cond2(file2assocfile1cond2);
      ginfo.setFile2AssoGraphic2FileName(file2assocfile2name);
      ginfo.setFile2AssoGraphic2Cond1(file2assocfile2cond1);
      ginfo.setFile2AssoGraphic2Cond2(file2assocfile2cond2);
      ginfo.setFile2SubDeviceGraphic(file2subdevfile1name);
      ginfo.setFile2SubDeviceGraphicCond1(file2subdevfilecond1);
      ginfo.setFile2SubDeviceGraphicCond2(file2subdevfilecond2);

      // file3
      ginfo.setFile3condition1Test(file3cond1);
      ginfo.setFile3condition2Test(file3cond2);
      ginfo.setFile3exportTag(this.convertStringToBoolean(file3export));
      ginfo.setFile3Name(file3name);
      // WT4000
      ginfo.setFile3AssoGraphic1FileName(file3assocfile1name);
      ginfo.setFile3AssoGraphic1Cond1(file3assocfile1cond1);
      ginfo.setFile3AssoGraphic1Cond2(file3assocfile1cond2);
      ginfo.setFile3AssoGraphic2FileName(file3assocfile2name);
      ginfo.setFile3AssoGraphic2Cond1(file3assocfile2cond1);
      ginfo.setFile3AssoGraphic2Cond2(file3assocfile2cond2);
      ginfo.setFile3SubDeviceGraphic(file3subdevfile1name);
      ginfo.setFile3SubDeviceGraphicCond1(file3subdevfilecond1);
      ginfo.setFile3SubDeviceGraphicCond2(file3subdevfilecond2);

      WT4000graphicrows.add(ginfo);
   }

   /**
    * FEC counterpart of processWT4000GraphicInfo without sub-device values; the row goes into
    * fxfecgraphicrows.
    */
   public void processGraphicInfo(XElem curr, int i)
   {
      String graphicDescriptor = curr.name( ).toString ( );
      String desc  = getAttribute(curr, "Description", "graphic desc " + i );
      String sType  = getAttribute(curr, "Type", "WB" );
      if (sType.isEmpty() )
      {
         sType = "WB";  // default to a WEB page
      }
      XElem file1  = curr.elem ("FileName1");
      String file1name = "";
      String file1cond1 = "";
      String file1cond2 = "";
      String file1export = "N";

      String file2name = "";
      String file2cond1 = "";
      String file2cond2 = "";
      String file2export = "N";

      String file3name = "";
      String file3cond1 = "";
      String file3cond2 = "";
      String file3export = "N";

      // File 1
      String file1assocfile1name = "";
      String file1assocfile1cond1 = "";
      String file1assocfile1cond2 = "";
      String file1assocfile2name = "";
      String file1assocfile2cond1 = "";
      String file1assocfile2cond2 = "";
      // File 2
      String file2assocfile1name = "";
      String file2assocfile1cond1 = "";
      String file2assocfile1cond2 = "";
      String file2assocfile2name = "";
      String file2assocfile2cond1 = "";
      String file2assocfile2cond2 = "";
      // File 3
      String file3assocfile1name = "";
      String file3assocfile1cond1 = "";
      String file3assocfile1cond2 = "";
      String file3assocfile2name = "";
      String file3assocfile2cond1 = "";
      String file3assocfile2cond2 = "";

      if (file1 != null && file1.text() != null)
      {
         file1name = file1.text( ).toString( );
         file1cond1  = getAttribute(file1, "Condition1", "");
         file1cond2  = getAttribute(file1, "Condition2", "");
         file1export  = getAttribute(file1, "ExportTag", "N");
         file1assocfile1name  = getAttribute(file1, "AssoGraphic1FileName", "");
         file1assocfile1cond1 = getAttribute(file1, "AssoGraphic1Cond1", "");
         file1assocfile1cond2 = getAttribute(file1, "AssoGraphic1Cond2", "");
         file1assocfile2name = getAttribute(file1, "AssoGraphic2FileName", "");
         file1assocfile2cond1 = getAttribute(file1, "AssoGraphic2Cond1", "");
         file1assocfile2cond2 = getAttribute(file1, "AssoGraphic2Cond2", "");
      }

      XElem file2  = curr.elem ("FileName2");
      if (file2 != null && file2.text() != null)
      {
         file2name = file2.text( ).toString( );
         file2cond1  = getAttribute(file2, "Condition1", "");
         file2cond2  = getAttribute(file2, "Condition2", "");
         file2export  = getAttribute(file2, "ExportTag", "N");
         file2assocfile1name = getAttribute(file2, "AssoGraphic1FileName", "");
         file2assocfile1cond1 = getAttribute(file2, "AssoGraphic1Cond1", "");
         file2assocfile1cond2 = getAttribute(file2, "AssoGraphic1Cond2", "");
         file2assocfile2name = getAttribute(file2, "AssoGraphic2FileName", "");
         file2assocfile2cond1 = getAttribute(file2, "AssoGraphic2Cond1", "");
         file2assocfile2cond2 = getAttribute(file2, "AssoGraphic2Cond2", "");
     }

      XElem file3  = curr.elem ("FileName3");
      if (file3 != null && file3.text() != null)
      {
         file3name = file3.text( ).toString( );
         file3cond1  = getAttribute(file3, "Condition1", "");
         file3cond2  = getAttribute(file3, "Condition2", "");
         file3export  = getAttribute(file3, "ExportTag", "N");
         file3assocfile1name = getAttribute(file3, "AssoGraphic1FileName", "");
         file3assocfile1cond1 = getAttribute(file3, "AssoGraphic1Cond1", "");
         file3assocfile1cond2 = getAttribute(file3, "AssoGraphic1Cond2", "");
         file3assocfile2name = getAttribute(file3, "AssoGraphic2FileName", "");
         file3assocfile2cond1 = getAttribute(file3, "AssoGraphic2Cond1", "");
         file3assocfile2cond2 = getAttribute(file3, "AssoGraphic2Cond2", "");
      }

      BJciLibraryGraphicInfo ginfo = new BJciLibraryGraphicInfo();
      ginfo.setGraphicFileDescriptor(graphicDescriptor);
      ginfo.setGraphicDescription(desc);
      ginfo.setGraphicType(sType);
      // file1
      ginfo.setFile1condition1Test(file1cond1);
      ginfo.setFile1condition2Test(file1cond2);
      ginfo.setFile1exportTag(this.convertStringToBoolean(file1export));
      ginfo.setFile1Name(file1name);
      ginfo.setFile1AssoGraphic1FileName(file1assocfile1name);
      ginfo.setFile1AssoGraphic1Cond1(file1assocfile1cond1);
      ginfo.setFile1AssoGraphic1Cond2(file1assocfile1cond2);
      ginfo.setFile1AssoGraphic2FileName(file1assocfile2name);
      ginfo.setFile1AssoGraphic2Cond1(file1assocfile2cond1);
      ginfo.setFile1AssoGraphic2Cond2(file1assocfile2cond2);
      // file2
      ginfo.setFile2condition1Test(file2cond1);
      ginfo.setFile2condition2Test(file2cond2);
      ginfo.setFile2exportTag(this.convertStringToBoolean(file2export));
      ginfo.setFile2Name(file2name);
      ginfo.setFile2AssoGraphic1FileName(file2assocfile1name);
      ginfo.setFile2AssoGraphic1Cond1(file2assocfile1cond1);
      ginfo.setFile2AssoGraphic1Cond2(file2assocfile1cond2);
      ginfo.setFile2AssoGraphic2FileName(file2assocfile2name);
      ginfo.setFile2AssoGraphic2Cond1(file2assocfile2cond1);
      ginfo.setFile2AssoGraphic2Cond2(file2assocfile2cond2);
      // file3
      ginfo.setFile3condition1Test(file3cond1);
      ginfo.setFile3condition2Test(file3cond2);
      ginfo.setFile3exportTag(this.convertStringToBoolean(file3export));
      ginfo.setFile3Name(file3name);
      ginfo.setFile3AssoGraphic1FileName(file3assocfile1name);
      ginfo.setFile3AssoGraphic1Cond1(file3assocfile1cond1);
      ginfo.setFile3AssoGraphic1Cond2(file3assocfile1cond2);
      ginfo.setFile3AssoGraphic2FileName(file3assocfile2name);
      ginfo.setFile3AssoGraphic2Cond1(file3assocfile2cond1);
      ginfo.setFile3AssoGraphic2Cond2(file3assocfile2cond2);

      fxfecgraphicrows.add(ginfo);
   }


   /**
    * Header from an APD root: Name and Description are joined with a space when both exist, e.g.
    * 'AHU' and 'Controller' give 'AHU Controller'. User becomes the author when present, and the
    * date is today's in style 3, DateFormat.SHORT.
    */
   public void populateHeaderInfoAPD(XElem rt)
   {
      String apdName = getAttribute(rt, "Name", ""  );
      String apdDesc = getAttribute(rt, "Description", "" ); 

      String libdesc = "";
      if (apdName.length() > 0 && apdDesc.length() > 0)
         libdesc = apdName + " " + apdDesc;
      else if (apdName.length() > 0)
         libdesc = apdName;
      else                               
         libdesc = apdDesc;
         
      libraryDescEdit.setText(libdesc);  
      authorNameEdit.setText(getAttribute(rt, "User", authorNameEdit.getText( ) ));
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }

   /**
    * CSV header: the description is fixed text, the author cleared and the date set to today. The
    * version is 1.0 only when the first line contains the release 1 column header text, the same
    * text as REL_1_COLUMN_HEADERS, and empty otherwise.
    */
   public void populateHeaderInfoCSV()
   {
      String toolversion = "";
      
      try
      {
         // Back to the mark at the start, so this reads the first line whatever was read before;
         // afterwards the reader sits at the second line.
         lineReader.reset();
         sCurLine = lineReader.readLine();
         if (sCurLine.indexOf("Type String,  Type, ID,  Descriptor, Dev_type, Units,  Modbus Addr, Modbus Register,  UTC register") != -1)
         {
            toolversion = "1.0";
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      libraryDescEdit.setText("Wireless Pneumatic Stat");  
      versionNumberEdit.setText(toolversion);
      authorNameEdit.setText("");    // CSV does not contain any Author info
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }


   /**
    * Header from a CAF control sequence object: the version is property 3671, and the description
    * is looked up by system type and configuration, e.g. '2005-1' gives 'AHU Mixed Air Single
    * Duct'.
    */
   public void populateHeaderInfoCAF(XElem rt)
   {
      String toolversion = getPCTVersion(rt);
      String systemtype  = getSystemConfigType (rt);
      libraryDescEdit.setText((String)systemtypeconfigHashMap.get(systemtype));
      versionNumberEdit.setText(toolversion);
      authorNameEdit.setText(getAttribute(rt, "User", authorNameEdit.getText( ) ));
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }


/*
<Property Name="PCTVersion" Prop="0" Value="3.7.0" ValueType="0" id="3671"/>
*/
   protected String getPCTVersion(XElem seqObj)
   {
      // Scans the direct children for the property with id 3671 and returns its string value, or
      // null when none has it.
      String result = null;

      int propcount = seqObj.elems().length;
      for (int j = 0; j < propcount; j++)
      {
        XElem currentprop = seqObj.elems()[j];
        String id = currentprop.get("id");
        if (id != null && id.equals("3671")) // PCT version Id
        {
           result = getPropertyData(currentprop, 0, -1, true);
           break;
        }
      }
      return result;
   }


/////////////// File IO Routines /////////////////////

   protected void populatePointInfoFromCSV()
   {
   	  // Reads point lines from where populateHeaderInfoCSV stopped, the second line, and skips
   	  // that line too if it is a column header. A new name map starts here, so duplicates are
   	  // judged within this file only. Any exception, such as a units field that is not a number,
   	  // ends the loop; rows added before it stay, and the table is refreshed either way.
   	  pointNamesAdded = new HashMap<String, String> ();
   	  
   	  try
   	  {
   		  sCurLine = lineReader.readLine();
   		  if (isHeader(sCurLine, 1))
   		  {
   			  sCurLine = lineReader.readLine();
   		  }
   		  while(sCurLine != null)
   		  {
   			  processCSVPoint(sCurLine);
   			  sCurLine = lineReader.readLine();
   		  }
   	  }
   	  catch (Exception e)
   	  {
   		  e.printStackTrace();
   	  }
   	  FxWT4000table.getModel().updateTable(true);
   }


   /******************* Post Processing Routines *************************************************/
   
   private void processCSVPoint(String line)
   {
      // Turns one CSV line into a WT4000 row. Field 3 is both descriptor and description, field 5
      // the units number, field 7 the Modbus register, and a non-empty field 9 marks the units
      // number as encoding a byte or bit. The indexes match the DESC, UNITS_OR_ADDR_DETAILS,
      // POINT_MODBUS_REG and SECONDARY_UNITS constants.
      BJciWT4000LibraryPoint pt  = null;
      boolean extraUnit = false;
      String originalname = null;
      String ptName = null;
      String description = "";
      String ModbusReg = "";
      // -1 stands for no byte and no bit until the units decode sets them.
      int ByteNum = -1;
      int BitNum = -1;
      boolean haveByte = false;
      boolean haveBit = false;
      int units = -1;

      // StringTokenizer skips empty fields, so the indexes only line up when fields 0 to 7 are
      // non-empty; tokens are not trimmed, so the units token must parse as an integer exactly as
      // written.
      String[] lineInfo = tocanizeString (line, ",", false);
      if ((lineInfo.length >= 10) && (lineInfo[9] != null) && (lineInfo[9].length() > 0))
      {
    	  extraUnit = true;
      }
      originalname    = lineInfo[3];			// Use descriptor for unique pt ID
      description     = lineInfo[3];
      ptName          = getPtName (originalname);                // text after the second underscore
      ModbusReg       = lineInfo[7];
      // parseInt throws NumberFormatException when field 5 is not a plain integer;
      // populatePointInfoFromCSV catches it and reads no further lines.
      units           = Integer.parseInt(lineInfo[5]);
      if (extraUnit)															// determine byte number and bit number from Units #
      {
    	  // A name with Bit found after its first character takes units modulo 1100 as the bit,
    	  // one with Byte units modulo 1000 as the byte; otherwise 1000 to 1099 is a byte and 1100
    	  // or more a bit. Example: units 1107 gives bit 7, stored as '07'; 1001 gives byte 1,
    	  // stored as 'H'; 1000 gives byte 0, 'L'.
    	  if (originalname.indexOf("Bit") > 0)
    	  {
    		  BitNum = units % 1100;
    		  haveBit = true;
    	  }
    	  else if (originalname.indexOf("Byte") > 0)
    	  {
    		  ByteNum = units % 1000;
    		  haveByte = true;    		  
    	  }
    	  else if (units >= 1000 && units < 1100)
    	  {
    		  ByteNum = units % 1000;
    		  haveByte = true;    		  
    	  }
    	  else if (units >= 1100)
    	  {
    		  BitNum = units % 1100;
    		  haveBit = true;
    	  }
      }    
	  // The new row has import enabled and empty condition tests.
	  pt = new BJciWT4000LibraryPoint (originalname, ptName, description, true);
	  pt.setCondition1Test("");
	  pt.setCondition2Test("");
	  pt.setModbusRegister(ModbusReg);
	  if (!haveBit)
	  {
		  pt.setRegisterBit("");
	  }
	  else
	  {
		  // Bit numbers other than 0, 1, 2, 6, 7 and 10 store an empty bit, matching the items of
		  // bitSelections.
		  switch (BitNum)
		  {
		  	case  0: 
		  		pt.setRegisterBit ("00");
		  		break;
		  	case  1:
		  		pt.setRegisterBit ("01");
		  		break;
		  	case  2:
		  		pt.setRegisterBit ("02");
		  		break;
		  	case  6:
		  		pt.setRegisterBit ("06");
		  		break;
		  	case  7:
		  		pt.setRegisterBit ("07");
		  		break;
		  	case  10:
		  		pt.setRegisterBit ("10");
		  		break;    			  
		  	default:  
		  		pt.setRegisterBit ("");
		  		break;
		  }
	  }
	  if (!haveByte)
	  {
		  pt.setRegisterByte ("");
	  }
	  else
	  {
		  // Byte 0 is stored as 'L' and byte 1 as 'H'; any other value stores an empty byte.
		  switch (ByteNum)
		  {
		  	case  -1:
		  		pt.setRegisterByte ("");
		  		break;
		  	case  0:
		  		pt.setRegisterByte ("L");
		  		break;
		  	case  1: 
		  		pt.setRegisterByte ("H");
		  		break;
		  	default:  
		  		pt.setRegisterByte ("");
		  		break;
		  }
	  }
	  // Keyed by the short name from getPtName, so of two descriptors that end in the same text
	  // after their second underscore only the first is kept.
	  if (pointNamesAdded.get(ptName) == null)
	  {
		  pointNamesAdded.put (ptName,ptName);
		  fxwt4000ptrows.add(pt);  
	  }
   }
   
   /**
    * Returns the text after the second underscore. Example: 'AI_3_ZoneTemp' gives 'ZoneTemp'. With
    * fewer than two underscores the second search returns -1, so the whole name comes back.
    */
   private String getPtName (String origName)
   {
	   int firstUnderscore = origName.indexOf("_");
	   int secondUnderscore = origName.indexOf("_", firstUnderscore + 1);
	   String res = origName.substring(secondUnderscore + 1);
	   return res;
   }   

   /**
    * Only version 1 is known; a line counts as its header when it contains the release 1 column
    * header text anywhere.
    */
   private boolean isHeader(String line, int version)
   {
	   boolean result = false;
	   
	   if (version == 1)				// version 1
	   {
			if (line.indexOf("Type String,  Type, ID,  Descriptor, Dev_type, Units,  Modbus Addr, Modbus Register,  UTC register") >= 0)
			{
				result = true;
			}
	    }
	    return result;
   }


/**
 * Maps property numbers to names; convertNumToName uses it when reading bacnetProperty attributes.
 */
private BACnetPropNumbers bacnetpropnums = new BACnetPropNumbers();


/*
 *  Routine to get a system descriptor for the FEC device from the rec file.
 */
protected String getSystemConfigType(XElem fecObj)
{
	// Reads system type (property 3900) and configuration (3899) as unsigned shorts and joins them
	// as 'type-config', e.g. '2095' and '2' give '2095-2'. Without a configuration only the type
	// is returned, matching keys like '2015'; without a type the result is null, or 'null-' plus
	// the configuration.
	String result = null;
	String systyp = null;
	String configtyp = null;
		
	int propcount = fecObj.elems().length;
	for (int j = 0; j < propcount; j++)
	{
		XElem currentprop = fecObj.elems()[j];
		String id = currentprop.get("id");

		if (id != null && id.equals("3900"))
		{
			systyp = getPropertyData(currentprop, 1, -1, true);
		}
		else if (id != null && id.equals("3899"))
		{
			configtyp = getPropertyData(currentprop, 1, -1, true);
		}
	}

	if (configtyp != null)
		result = systyp + "-" + configtyp;
	else
		result = systyp;

	return result;
}

/*
 * Routine to create the library points given the parsed xml REC file.
 */
public void populatePointInfo(XElem rt)
{
	// Original-format layout: every child of the root is a point named by its element name.
	int libPtCount = rt.elems().length;
	for (int i = 0; i < libPtCount; i++)
	{
		XElem currentpt = rt.elems()[i];
		processLibPoint(currentpt, i);
	}
	FxOrigtable.getModel().updateTable(true);
}

/*
 * Routine to get data out of the parsed xml document.  This method depends heavily on the
 * layout of the BACnet Object xml code and the attributes and elements of that format.
 */
public String getPropertyData(XElem currentprop, int type, int subtype, boolean usedata)
{
	// Reads a typed value from a property element. With usedata the value sits in its data child;
	// otherwise currentprop is itself the data. type picks the child element: 0 string, 1
	// unsignedShort, 2 boolean, 3 enum, 5 BACoid, 6 listof, 7 unsignedByte, 8 array, as in the
	// STRING to ARRAY constants. Plain types return their text, and any element not found gives an
	// empty string.
	String result = "";
	boolean isEnum = false;
	boolean isBacoid = false;
	boolean isBoolean = false;
	boolean isNotSpecial = true;
	boolean isList = false;

	if (currentprop != null)
	{
		XElem currentdata;
		
		if (usedata)
			currentdata = currentprop.elem("data");
		else
			currentdata = currentprop;
		
		if (currentdata != null)
		{
			switch (type)
			{

			case 0:
			{
				currentdata = currentdata.elem("string");
				break;
			}

			case 1:
			{
				currentdata = currentdata.elem("unsignedShort");
				break;
			}

			case 2:
			{
				isBoolean = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("boolean");
				break;
			}

			case 3:
			{
				isEnum = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("enum");
				break;
			}

			case 5:
			{
				isBacoid = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("BACoid");
				break;
			}

			case 6:
			{
				isNotSpecial = false;
				isList = true;
				currentdata = currentdata.elem("listof");
				break;
			}
			
			case 7:
			{
				currentdata = currentdata.elem("unsignedByte");
				break;
			}
			
			case 8:
			{
				isNotSpecial = false;
				isList = true;

				currentdata = currentdata.elem("array");
				break;
			}
			
			// Other type numbers, 4 (FLOAT) included, keep the data element itself, whose own text
			// is returned as a plain value.
			default:
				break;
			}


			if (currentdata != null)
			{
				if (isNotSpecial)
				{
					if (currentdata.text() != null)
						result = currentdata.text().string();
					else
						result = "";
				}
				else
				{
					if (isBoolean)
					{
						if (currentdata.text() != null)
						{
							result = currentdata.text().string();
							// Boolean 1 and 0 become 'true' and 'false'; any other text is
							// returned unchanged.
							if (result.equals("1"))
								result = "True".toLowerCase();
							else if (result.equals("0"))
								result = "False".toLowerCase();
						}
					}
					else if (isEnum)
					{
						// Enums read as 'set:value', e.g. set 5 with text 2 gives '5:2'; an
						// element without text gives value 0.
						if (currentdata.text() != null)
							result = currentdata.get("set") + ":" + currentdata.text().string();
						else
							result = currentdata.get("set") + ":" + "0";
					}
					else if (isBacoid)
					{
						// BACoids read as 'id:instance' the same way; getBacoidPieces splits them
						// later.
						if (currentdata.text() != null)
							result = currentdata.get("id") + ":" + currentdata.text().string();
						else
							result = currentdata.get("id") + ":" + "0";
					}
					else if (isList)
					{
						// Lists and arrays are flattened by parseListOf, with subtype as the
						// element type.
						result = parseListOf(currentdata, subtype);
					}
				}
			}
		}
	}
	return result;
}


/*
 * Joins the entries of a list or array element into one delimited string.
 */
public String parseListOf(XElem data, int datatype)
{
	// Joins list entries into one string. BACoid (5) and enum (3) entries are separated by commas,
	// the rest by colons. Strings are concatenated as text, BACoids built as 'id:text', and other
	// types read through getPropertyData with the entry itself as data. Example: two BACoid
	// entries with id 4 and texts 17 and 18 give '4:17,4:18'.
	String result = "";
	String delimiter = ":";
	XElem current;
	
	if (datatype == 5 ||
		datatype == 3)
		delimiter = ",";

	XElem[] listElements = data.elems();
	for (int i =0; i < listElements.length; i++)
	{
		if (datatype == 0)
		{
			if (listElements[i] != null && listElements[i].text() != null)
				result += listElements[i].text().string();
		}
		else if (datatype == 5)
		{
			current = listElements[i];
			if (current != null && current.text() != null)
				result += current.get("id") + ":" + current.text().string();
		}
		else
			result += getPropertyData(listElements[i], datatype, -1, false);

		// The delimiter follows every entry but the last, even one that gave no text, so entry
		// positions stay countable.
		if (i+1 < listElements.length)
			result += delimiter;
	}
	return result;
}


/*
 * Routine to create the FXFEC library points given the parsed xml REC file.
 */
public void populateFXFECPointInfo(XElem rt)
{
	// Reads the Objects element into FEC rows; used for FEC and TEC libraries alike.
	int highLevelCount = rt.elems().length;
	for (int i = 0; i < highLevelCount; i++)
	{
		XElem cat = rt.elems()[i];
		String cName = cat.name().toString();

		if (cName.equals("Objects"))
		{
			int ptCount = cat.elems().length;
			for (int j = 0; j < ptCount; j++)
			{
				XElem curr = cat.elems()[j];
				processFXFECLibPoint(curr, j);
			}
		}
	}
	FxFECtable.getModel().updateTable(true);
}

/*
 * Routine to create the FXElecMeter library points given the parsed xml REC file.
 */
public void populateFXElecMeterPointInfo(XElem rt)
{
	// Reads the Objects element into electric meter rows.
	int highLevelCount = rt.elems().length;
	for (int i = 0; i < highLevelCount; i++)
	{
		XElem cat = rt.elems()[i];
		String cName = cat.name().toString();

		if (cName.equals("Objects"))
		{
			int ptCount = cat.elems().length;
			for (int j = 0; j < ptCount; j++)
			{
				XElem curr = cat.elems()[j];
				processElecMeterLibPoint(curr, j);
			}
		}
	}
	ElecMetertable.getModel().updateTable(true);
}

/*
 * Routine to retrieve and save data about an APD point.
 */
public void processAPDPoint(XElem currentpt)
{
	// APD 3 points: the element name serves as profile name, standard name and description, with
	// import enabled.
	String currentname = currentpt.name().toString();
	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(currentname, currentname, currentname, true);
	origptrows.add(apoint);
}


/*
 * Routine to retrieve and save data about an APD point, taking its name from the Name attribute.
 */
public void processAPDVer4Point(XElem currentpt)
{
	// APD 4 points use the Name attribute the same way; an element without it passes null to the
	// point.
	String currentname = currentpt.get("Name");
	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(currentname, currentname, currentname, true);
	origptrows.add(apoint);
}

/*
 *  Routine that checks for a parent/child relationship between control programs.
 */
public boolean checkIfCSChild(String instnum)
{
	// True when the instance number is in the control sequence's block list;
	// getControlSeqBlockList must have built controlSeqBacoids first.
	boolean res = false;
	if (controlSeqBacoids.get(instnum) != null)
		res = true;

	return res;
}

/*
 * Routine to retrieve and save data about a CAF point.
 */
private void processCAFPoint(XElem obj)
{
	// Each property with id 75, the object instance, sends the whole object to
	// processDetailsCAFPoint along with that property's BACoid value, e.g. '0:12'.
	String value;
	int propcount;
	XElem currentprop;
	String id;

	propcount = obj.elems().length;
	for (int i = 0; i < propcount; i++)
	{
		currentprop = obj.elems()[i];
		// Only children named property are examined.
		if (currentprop.name() != null && currentprop.name().equals("property"))
		{
			id = currentprop.get("id");

			if (id != null && id.equals("75"))
			{
				value = getPropertyData(currentprop, 5, -1, true);
				processDetailsCAFPoint(obj, value);
			}
		}
	}
}

/*
 * Routine to retrieve and save all the data about a CAF point.
 */
public void processDetailsCAFPoint(XElem obj, String value)
{
	// Builds an FEC row from a CAF object. Property 2390 gives the name, 28 the description and
	// 3807 whether the object is BACnet exposed. No name gives classid, underscore and instance,
	// e.g. classid 163 and value '0:12' give '163_12'; no description copies the name. Only
	// exposed objects or hardware classes are added, with the instance part as BACoid.
	String originalname = null;
	String description = "";
	boolean bacnetexposed = false;
	String classid =  obj.get("classid");
	// isHardwareClass parses classid, so every CAF object reaching here needs a numeric classid.
	boolean isHardware = isHardwareClass(classid);
	
	int propcount = obj.elems().length;
	for (int i = 0; i < propcount; i++)
	{
		XElem currentprop = obj.elems()[i];
		String id = currentprop.get("id");

		if (id != null && id.equals("2390"))
			originalname = getPropertyData(currentprop, 0, -1, true);

		if (id != null && id.equals("28"))
			description = getPropertyData(currentprop, 0, -1, true);

		if (id != null && id.equals("3807"))
		{
			// Exposure is a boolean property, so getPropertyData gives 'true' for 1.
			String val = getPropertyData(currentprop, 2, -1, true);
			if (val.equals("true"))
				bacnetexposed = true;
		}
	}

	if (originalname == null || originalname.length() <= 0)
		originalname = classid + "_" + getBacoidPieces(value, false);
	if (description == null || description.length() <= 0)
		description = originalname;

	if (originalname != null && (bacnetexposed || isHardware))
	{
		BJciFXFECLibraryPoint pt = new BJciFXFECLibraryPoint(originalname, originalname, description, true);
		pt.setCAFBacoid(getBacoidPieces(value, false));
		fxfecptrows.add(pt);
	}
}

public boolean isHardwareClass(String classid)
{
	// Integer.parseInt throws NumberFormatException for an absent or non-numeric classid, which
	// ends the CAF import through its catch.
	int id = Integer.parseInt(classid);

	// The ranges are the hardware class constants: 239 to 243, 251, 259, 628, 141, 163 to 170 and
	// 671 to 674.
	if (((id <= 243 && id >= 239) ||
			id == 251 ||
			id == 259 ||
			id == 628 ||
			id == 141 ||
			(id <= 170 && id >= 163) ||
			(id <= 674 && id >= 671)))
		return true;
	else
		return false;
}

public void processLibPoint(XElem currentpt, int i)
{
	// Original-format point from its element: the element name is the profile name, and Name,
	// Description and Import default to 'PT-i', 'pt desc i' and True. Import counts only when it
	// reads 'true' ignoring case.
	String pName = currentpt.name().toString();
	String sName = getAttribute(currentpt, "Name", "PT-" + i);
	String desc = getAttribute(currentpt, "Description", "pt desc " + i);
	String imp = getAttribute(currentpt, "Import", "True").toLowerCase();
	boolean impenable = imp.equals("true");

	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(pName, sName, desc, impenable);


	String cond1name = getAttribute(currentpt, "Condition_Name1", "");
	String cond1 = getAttribute(currentpt, "Condition1", "");

	String cond2name = getAttribute(currentpt, "Condition_Name2", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");

	String cond3name = getAttribute(currentpt, "Condition_Name3", "");
	String cond3 = getAttribute(currentpt, "Condition3", "");

	apoint.setCondition1Name(cond1name);
	apoint.setCondition1Test(cond1);

	apoint.setCondition2Name(cond2name);
	apoint.setCondition2Test(cond2);

	apoint.setCondition3Name(cond3name);
	apoint.setCondition3Test(cond3);

	String altsiunits = getAttribute(currentpt, "Alternate_SI_Units", "");
	String altusunits = getAttribute(currentpt, "Alternate_US_Units", "");

	apoint.setAlternateSIUnits(altsiunits);
	apoint.setAlternateUSUnits(altusunits);

	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	apoint.setPointOrder(ptOrder);

	String ptTags = getAttribute(currentpt, "Tags", "");
	apoint.setTags(ptTags);

	// Extension flags and trend values come from the Extensions child; see setExtensionInfo.
	setExtensionInfo(currentpt, apoint);

	origptrows.add(apoint);
}


/**
 * FEC/TEC point from an Object element. Import defaults to Y and export to N, and a boolean is
 * true when its text contains y or Y. The stored BACnet property number is turned back into a
 * name, e.g. '85' into 'Present Value', and an unknown number into an empty string.
 */
public void processFXFECLibPoint(XElem currentpt, int i)
{
	String bacoid = getAttribute(currentpt, "BACoid", "");
	String imp = getAttribute(currentpt, "Import", "Y");

	String pName = getAttribute(currentpt, "PCTPointName", "" + i);
	String sName = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc = getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 = getAttribute(currentpt, "Condition1", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");
	String prop = getAttribute(currentpt, "bacnetProperty", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciFXFECLibraryPoint apoint = new BJciFXFECLibraryPoint(pName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setCAFBacoid(bacoid);
	apoint.setExportTag(shouldexp);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	apoint.setBacnetProperty(convertNumToName(prop));
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxfecptrows.add(apoint);
}

/**
 * Electric meter point: the FEC values plus the Modbus data address.
 */
public void processElecMeterLibPoint(XElem currentpt, int i)
{
	String bacoid = getAttribute(currentpt, "BACoid", "");
	String modbusAddr = getAttribute(currentpt, "ModbusDataAddress", "");
	String imp = getAttribute(currentpt, "Import", "Y");

	String pName = getAttribute(currentpt, "PCTPointName", "" + i);
	String sName = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc = getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 = getAttribute(currentpt, "Condition1", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");
	String prop = getAttribute(currentpt, "bacnetProperty", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciElecMeterLibraryPoint apoint = new BJciElecMeterLibraryPoint(pName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setCAFBacoid(bacoid);
	apoint.setExportTag(shouldexp);
	apoint.setModbusDataAddress(modbusAddr);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	apoint.setBacnetProperty(convertNumToName(prop));
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxelecmeterptrows.add(apoint);
}

/**
 * WT4000 point: ConfigToolName becomes the profile name, and register, byte and bit are copied as
 * text, e.g. 'H' and '01'.
 */
public void processWT4000LibPoint(XElem currentpt, int i)
{
	String modbusReg = getAttribute(currentpt, "ModbusRegister", "");
	String imp 		 = getAttribute(currentpt, "Import", "Y");
	String cName     = getAttribute(currentpt, "ConfigToolName", "");
	String sName     = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc 	 =  getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder	 = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 	= getAttribute(currentpt, "Condition1", "");
	String cond2 	= getAttribute(currentpt, "Condition2", "");
	String modbusByte = getAttribute(currentpt, "Byte", "");
	String modbusBit = getAttribute(currentpt, "Bit", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciWT4000LibraryPoint apoint = new BJciWT4000LibraryPoint(cName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setModbusRegister(modbusReg);
	apoint.setRegisterByte(modbusByte);
	apoint.setRegisterBit(modbusBit);
	apoint.setExportTag(shouldexp);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxwt4000ptrows.add(apoint);
}

/**
 * Each clear method empties its Array and refreshes the table only if it exists, because loaders
 * call them before the family's tab may have been built.
 */
public void clearExistingPoints()
{
	origptrows.clear();

	if (FxOrigtable != null && FxOrigtable.getModel() != null)
		FxOrigtable.getModel().updateTable(true);
}

public void clearExistingGraphics()
{
	fxfecgraphicrows.clear();
	if (FECGraphicstable != null && FECGraphicstable.getModel() != null)
		FECGraphicstable.getModel().updateTable(true);
}

public void clearExistingFXFECPoints()
{
	fxfecptrows.clear();

	if (FxFECtable != null && FxFECtable.getModel() != null)
		FxFECtable.getModel().updateTable(true);
}

public void clearExistingFXElecMeterPoints()
{
	fxelecmeterptrows.clear();

	if (ElecMetertable != null && ElecMetertable.getModel() != null)
		ElecMetertable.getModel().updateTable(true);
}


public void clearExistingWT4000Graphics()
{
	WT4000graphicrows.clear();
	if (WT4000Graphicstable != null && WT4000Graphicstable.getModel() != null)
		WT4000Graphicstable.getModel().updateTable(true);
}

public void clearExistingWT4000Points()
{
	fxwt4000ptrows.clear();

	if (FxWT4000table != null && FxWT4000table.getModel() != null)
		FxWT4000table.getModel().updateTable(true);
}

/**
 * Returns the attribute trimmed, or def when absent; def must not be null, since the value is read
 * again and trimmed. Example: Name=' AHU-1 ' gives 'AHU-1'.
 */
private String getAttribute(XElem libPt, String attrName, String def)
{
	String ele = libPt.get(attrName, def);
	if (ele == null)
		ele = "";

	String attrValue = libPt.get(attrName, def).trim();
	return attrValue;
}

/**
 * Y or N, the form convertStringToBoolean and needExtension read back for non-original libraries.
 */
private String convertBooleanToString(boolean val)
{
	if (val)
		return "Y";
	else
		return "N";
}

/**
 * True when the text contains y or Y anywhere. Example: 'Y' and 'yes' give true; 'N', '' and
 * 'True' give false, since 'True' has no y.
 */
private boolean convertStringToBoolean(String val)
{
	if (val.indexOf("y") < 0 && val.indexOf("Y") < 0)
		return false;
	else
		return true;
}


/**
 * Number to name through bacnetpropnums; an empty or unknown number gives ''.
 */
private String convertNumToName(String prop)
{
	String result = "";

	if (prop != null && !prop.equals("") && prop.length() > 0)
	{
		result = (String) bacnetpropnums.get(prop);
		if (result == null)
			result = "";
	}
	return result;
}

/**
 * Name to number through bacnetpropnames, e.g. 'Min Pres Value' to '69'; an empty or unknown name
 * gives ''.
 */
private String convertNameToNum(String prop)
{
	String result = "";

	if (prop != null && !prop.equals("") && prop.length() > 0)
	{
		result = (String) bacnetpropnames.get(prop);
		if (result == null)
			result = "";
	}
	return result;
}

/**
 * Original-format files mark extensions with True or False and the other types with Y or N; an
 * absent attribute counts as not needed, and case and surrounding spaces are ignored.
 */
private boolean needExtension(XElem libPt, String extName)
{
	String extensionNeeded;

	if (libraryType == FX_ORIG_LIBRARY)
	{
		extensionNeeded = libPt.get(extName, "False").toLowerCase().trim();
		return extensionNeeded.equals("true");
	}
	else
	{
		extensionNeeded = libPt.get(extName, "N").toLowerCase().trim();
		return extensionNeeded.equals("y");
	}
}

/**
 * Copies the Extensions element onto the point: the Schedule, Alarm and Totalization attributes,
 * then the Trend child's interval and COV settings. Without Extensions the point keeps its
 * constructor values.
 */
private void setExtensionInfo(XElem libPt, BJciLibraryPoint apoint)
{
	XElem extensionElem = libPt.elem("Extensions");
	if (extensionElem != null)
	{
		boolean extensionNeeded;

		extensionNeeded = needExtension(extensionElem, "Schedule");
		apoint.setScheduleEnabled(extensionNeeded);

		extensionNeeded = needExtension(extensionElem, "Alarm");
		apoint.setAlarmEnabled(extensionNeeded);

		extensionNeeded = needExtension(extensionElem, "Totalization");
		apoint.setTotalizationEnabled(extensionNeeded);

		XElem trendElem = extensionElem.elem("Trend");
		if (trendElem != null)
		{
			boolean intTrend = needExtension(trendElem, "Interval");
			boolean covTrend = needExtension(trendElem, "COV");

			// Absent Interval_Time or COV_Tolerence attributes give empty strings.
			String intervalTime = trendElem.get("Interval_Time", "");
			String covTol = trendElem.get("COV_Tolerence", "");

			apoint.setIntervalTrendEnabled(intTrend);
			apoint.setTrendInterval(intervalTime);

			apoint.setCovTrendEnabled(covTrend);
			apoint.setTrendTolerance(covTol);
		}
		else // no Trend element: enable the interval trend and set to the default of 15
		{
			// The Trend attribute is read in True/False or Y/N form like the other flags.
			boolean trendAttr = needExtension(extensionElem, "Trend");
			if (trendAttr)
			{
				apoint.setIntervalTrendEnabled(trendAttr);
				apoint.setTrendInterval("15");
			}
		}
	}
}

	/**
	 * Splits on any character of tokenDelimiter with StringTokenizer, or on whitespace when it is
	 * null. Consecutive delimiters give no empty token, so 'a,,b' yields two tokens.
	 */
	public String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims)
	{
		StringTokenizer tocanizer;
		if(tokenDelimiter == null)
			tocanizer = new StringTokenizer(stringIn);
		else
			tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
		String[] sArray = new String[tocanizer.countTokens()];
		for(int i=0; i<sArray.length; i++)
		{
			sArray[i] = tocanizer.nextToken();
		}
		return sArray;
	}

BLabel extProtoLabel;



    BDialog dialog = null;

    String lastcafdir = null;

    BButton btnLibOpen;
    BButton btnResourceOpen;

    /**
     * Folder icon on the two file buttons of the information tab.
     */
    static final BImage folderIcon = BImage.make("module://icons/x16/folder.png");

    /**
     * Column numbers of the original points model, matching the getColumnName and getValueAt
     * switches of FXOrigLibPointTableModel.
     */
    static final int COL_PROFILE_NAME = 0;
    static final int COL_NAME = 1;
    static final int COL_DESCR = 2;
    static final int COL_IMPORT = 3;
    static final int COL_ALARM = 4;
    static final int COL_TOT = 5;

    static final int COL_COV_TREND = 6;
    static final int COL_TREND_TOLERANCE = 7;
    static final int COL_INTERVAL_TREND = 8;

    static final int COL_TREND_INTERVAL = 9;

    static final int COL_COND1NAME = 10;
    static final int COL_COND1TEST = 11;

    static final int COL_COND2NAME = 12;
    static final int COL_COND2TEST = 13;

    static final int COL_COND3NAME = 14;
    static final int COL_COND3TEST = 15;

    static final int COL_ALTERNATESIUNITS = 16;
    static final int COL_ALTERNATEUSUNITS = 17;

    static final int COL_POINTORDER = 18;

    static final int COL_GENERAL_TAGS = 19;

    /**
     * Column count of that model, the value getColumnCount returns.
     */
    static final int origptscolumcount = 20;


    /**
     * Column numbers of both graphics models; 6, 16 and 26 are the export columns that the
     * graphics renderers, controllers and toggleExport test for.
     */
    static final int COL_GRAPHIC_FILE_DESC = 0;
    static final int COL_GRAPHIC_DESCR = 1;
    static final int COL_TYPE = 2;
    static final int COL_FILE1NAME = 3;
    static final int COL_FILE1_COND1 = 4;
    static final int COL_FILE1_COND2 = 5;
    static final int COL_FILE1_EXPORT = 6;

    static final int COL_FILE1_ASSOCGRAPHIC1_COND1 = 7;
    static final int COL_FILE1_ASSOCGRAPHIC1_COND2 = 8;
    static final int COL_FILE1_ASSOCGRAPHIC1_FILENAME = 9;

    static final int COL_FILE1_ASSOCGRAPHIC2_COND1 = 10;
    static final int COL_FILE1_ASSOCGRAPHIC2_COND2 = 11;
    static final int COL_FILE1_ASSOCGRAPHIC2_FILENAME = 12;

    static final int COL_FILE2NAME = 13;
    static final int COL_FILE2_COND1 = 14;
    static final int COL_FILE2_COND2 = 15;
    static final int COL_FILE2_EXPORT = 16;

    static final int COL_FILE2_ASSOCGRAPHIC1_COND1 = 17;
    static final int COL_FILE2_ASSOCGRAPHIC1_COND2 = 18;
    static final int COL_FILE2_ASSOCGRAPHIC1_FILENAME = 19;

    static final int COL_FILE2_ASSOCGRAPHIC2_COND1 = 20;
    static final int COL_FILE2_ASSOCGRAPHIC2_COND2 = 21;
    static final int COL_FILE2_ASSOCGRAPHIC2_FILENAME = 22;

    static final int COL_FILE3NAME = 23;
    static final int COL_FILE3_COND1 = 24;
    static final int COL_FILE3_COND2 = 25;
    static final int COL_FILE3_EXPORT = 26;

    static final int COL_FILE3_ASSOCGRAPHIC1_COND1 = 27;
    static final int COL_FILE3_ASSOCGRAPHIC1_COND2 = 28;
    static final int COL_FILE3_ASSOCGRAPHIC1_FILENAME = 29;

    static final int COL_FILE3_ASSOCGRAPHIC2_COND1 = 30;
    static final int COL_FILE3_ASSOCGRAPHIC2_COND2 = 31;
    static final int COL_FILE3_ASSOCGRAPHIC2_FILENAME = 32;

    /**
     * Sub-device columns exist only in the WT4000 graphics model.
     */
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_FILENAME = 33;
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_COND1= 34;
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_COND2 = 35;

    static final int COL_FILE2_SUBDEVICE_GRAPHIC_FILENAME = 36;
    static final int COL_FILE2_SUBDEVICE_GRAPHIC_COND1 = 37;
    static final int COL_FILE2_SUBDEVICE_GRAPHIC_COND2 = 38;

    static final int COL_FILE3_SUBDEVICE_GRAPHIC_FILENAME = 39;
    static final int COL_FILE3_SUBDEVICE_GRAPHIC_COND1 = 40;
    static final int COL_FILE3_SUBDEVICE_GRAPHIC_COND2 = 41;

    /**
     * 33 columns for the FEC graphics model and 42 for the WT4000 one.
     */
    static final int graphicscolumcount = 33;
    static final int wt4000graphicscolumncount = 42;

    /**
     * FEC/TEC point columns that differ from the original model; columns 2 to 9 are the same in
     * both.
     */
    static final int COL_BACOID = 0;
    static final int COL_FX_SUP_NAME = 1;

    static final int COL_PCT_PT_NAME = 10;
    static final int COL_FX_FEC_COND1 = 11;
    static final int COL_FX_FEC_COND2 = 12;
    static final int COL_EXPORT = 13;
    static final int COL_FX_FEC_POINTORDER = 14;
    static final int COL_BACNETPROP = 15;
    static final int COL_FX_FEC_TAGS = 16;

    static final int COL_WT400_NAME = 0;

    // fx_wt4000
    static final int COL_MODBUS_REGISTER = 10;
    static final int COL_MODBUS_REGISTER_BYTE = 11;
    static final int COL_MODBUS_REGISTER_BIT = 12;
    static final int COL_FX_WT4000_COND1 = 13;
    static final int COL_FX_WT4000_COND2 = 14;
    static final int COL_PT_EXPORT = 15;
    static final int COL_FX_WT4000_POINTORDER = 16;
    static final int COL_FX_WT4000_TAGS = 17;

    /**
     * Electric meter Modbus data address column, the same number as COL_MODBUS_REGISTER in the
     * WT4000 model.
     */
    static final int COL_MODBUS_DATA_ADDR = 10;
    static final int fxwt4000ptscolumcount = 18;

    static final int fxfecptscolumcount = 17;

    static final int elecmeterptscolumcount = 17;

    /**
     * File kind codes passed to checkIfOKToLoad; OpenResourceFileCommand derives 0 to 2 from the
     * suffix and OpenFileCommand passes -1.
     */
    static final int LIBRARY_FILE = -1;
    static final int APD_FILE = 0;
    static final int CAF_FILE = 1;
    static final int WT4000_FILE = 2;

    /**
     * CSV field indexes used by processCSVPoint.
     */
    private static final int DESC = 3;
    private static final int UNITS_OR_ADDR_DETAILS = 5;
    private static final int POINT_MODBUS_REG = 7;
    private static final int SECONDARY_UNITS = 9;

    /**
     * Bases for decoding CSV units: a byte is units modulo 1000 and a bit units modulo 1100.
     */
    private static final int BYTE_INDICATION = 1000;
    private static final int BIT_INDICATION = 1100;

    /**
     * The same texts the trend interval and tolerance fields start with; setExtensionInfo also
     * uses 15 as the interval when only a Trend attribute is present.
     */
    static final String defaultInterval = "15";
    static final String defaultTolerance = "0";

    /**
     * APD tool version limits: 3.0.0 up to 4.0.0 reads as APD 3, 4.0.6 and later as APD 4;
     * populateFromAPDFile compares with the same literals.
     */
    public static final String validInitialFXToolVersion1 = "3.0.0";
    public static final String validInitialFXToolVersion2 = "4.0.0";
    public static final String validInitialFXToolVersion3 = "4.0.6";


    /**
     * The same texts populateHeaderInfo uses as defaults when a library lacks its version
     * attribute.
     */
    public static final String INITIAL_PCT_SUPPORTED_VERSION = "5.3";
    public static final String INITIAL_WT4000_SUPPORTED_VERSION = "1.0";


    public static final String INITIAL_TEC_SUPPORTED_VERSION = "2.0";
    public static final String INITIAL_ELEC_METER_SUPPORTED_VERSION = "1.0";


    /**
     * Column header line of release 1 CSV files; the header checks compare with the same text.
     */
    private final static String REL_1_COLUMN_HEADERS =
                                "Type String, " +
                                " Type, " +
                                "ID, " +
                                " Descriptor, " +
                                "Dev_type, " +
                                "Units, " +
                                " Modbus Addr, " +
                                "Modbus Register, " +
                                " UTC register";


    /**
     * Values of apdVersion: 0 for the APD 3 layout and 1 for APD 4.
     */
    public static final int      InitialFXBuilderFormat = 0;
    public static final int      UpdatedFXBuilderFormatVer4 = 1;

    public static final String libVersionNumber                 = "1.0.0";
    public static final String libVersionNumberRel2beta           = "2.0.0Beta";
	 public static final String libVersionNumberRel2          = "2.0.0";


    /**
     * libraryType values; they also index the library type drop-down, which lists its items in
     * this order.
     */
    public static final int FX_ORIG_LIBRARY = 0;
    public static final int FX_FEC_LIBRARY = 1;
    public static final int FX_WT4000_LIBRARY = 2;
	 public static final int FX_TEC_LIBRARY = 3;
	 public static final int FX_ELEC_METER_LIBRARY = 4;

    /**
     * Value of libraryType before any library is loaded.
     */
    public static final int UNKNOWN_LIBRARY = -1;

    // RPOINT class numbers
    static final int BO_HW_CLASS = 239;
    /**
     * Hardware class ids; isHardwareClass tests the same numbers as literals.
     */
    static final int CI_HW_CLASS = 243;
    static final int JCI_AI_CLASS = 163;
    static final int JCI_MO_CLASS = 170;
    static final int JCI_MV_CLASS = 141;
    static final int NS_AI_CLASS = 628; // hvac variable
    static final int PAO_HW_CLASS = 251;
    static final int DAO_HW_CLASS = 259;
    static final int RAI_CLASS         =         671;
    static final int RAO_CLASS         =         672;
    static final int RBI_CLASS         =         673;
    static final int RBO_CLASS = 674;

    /**
     * CAF class and property ids that getSeqObj, getControlSeqBlockList, getPCTVersion,
     * getSystemConfigType, processCAFPoint and processDetailsCAFPoint use as literals.
     */
    static final String CONTROL_SEQUENCE_CLASS_ID = "575";
    static final String STANDARD_VERSION_PROPERTY = "3671";
    static final String SYSTEM_TYPE_PROPERTY = "3900";
    static final String SYSTEM_CONFIGURATION_PROPERTY = "3899";
    static final String BLOCK_LIST_PROPERTY = "3375";
    static final String USER_NAME_PROPERTY = "2390";
    private static final String DESCRIPTION = "28";
    static final String BACNET_EXPOSED_PROPERTY = "3807";
    static final int NOSUBTYPE = -1;

    // property types

    static final int STRING = 0;
    /**
     * Type codes for the type argument of getPropertyData, 0 to 8; FLOAT (4) has no case there and
     * is read as plain text.
     */
    static final int UNSIGNEDSHORT = 1;
    static final int BOOLEAN = 2;
    static final int ENUM = 3;
    static final int FLOAT = 4;
    static final int BACOID = 5;
    static final int LISTOF = 6;
    static final int UNSIGNEDBYTE = 7;
    static final int ARRAY = 8;

    /**
     * The types the CAF readers pass for each property they read.
     */
    static final int STANDARD_VERSION_PROPERTY_TYPE = STRING;
    static final int SYSTEM_TYPE_PROPERTY_TYPE = UNSIGNEDSHORT;
    static final int SYSTEM_CONFIGURATION_PROPERTY_TYPE = UNSIGNEDSHORT;
    static final int BLOCK_LIST_PROPERTY_TYPE = ARRAY;
    static final int BACNET_EXPOSED_PROPERTY_TYPE = BOOLEAN;


    /**
     * Element and attribute names of the CAF XML format, spelled as getPropertyData and the CAF
     * readers use them.
     */
    static final String STRING_STR = "string";
    static final String UNSIGNEDSHORT_STR = "unsignedShort";
    static final String BOOLEAN_STR = "boolean";
    static final String ENUM_STR = "enum";
    static final String FLOAT_STR = "float";
    static final String SET_STR = "set";
    static final String DATA_STR = "data";
    static final String BACOID_STR = "BACoid";
    static final String LISTOF_STR = "listof";
    static final String UNSIGNEDBYTE_STR = "unsignedByte";
    static final String ARRAY_STR = "array";

    static final String PROPERTY_STR = "property";
    static final String CLASS_ID_STR = "classid";
    static final String ID_STR = "id";
    private static final String OBJECTINSTANCENUM = "75";

    static final String COLON_STR = ":";
    static final String COMMA_STR = ",";

    /**
     * Boolean texts of the original format and the integer forms of CAF booleans.
     */
    protected static final String TRUE_STRING = "True";
    protected static final String FALSE_STRING = "False";

    protected static final String TRUE_INT_STRING = "1";
    protected static final String FALSE_INT_STRING = "0";


    // class uses to map PCT system type attributes and PCT configuration attributes to a string
    class PCTSystemTypeConfigToNameHashMap  extends HashMap<Object, Object>
    {
        /**
         * Keys are 'systemtype-configuration' or a bare system type, as getSystemConfigType builds
         * them; populateHeaderInfoCAF shows the value as the library description.
         */
        public PCTSystemTypeConfigToNameHashMap()
        {


            put(new String("2005-1"), new String("AHU Mixed Air Single Duct"));
            put(new String("2005-2"), new String("AHU Outdoor Air Single Duct"));
            put(new String("2005-3"), new String("AHU Mixed Air Dual Duct"));
            put(new String("2005-4"), new String("AHU Outdoor Air Dual Duct"));
            put(new String("2005-5"), new String("AHU Rooftop"));
            put(new String("2005-6"), new String("AHU Multizone"));
            put(new String("2005-7"), new String("UPG AHU Rooftop"));
            put(new String("2015"), new String("Fan Coil"));
            put(new String("2035"), new String("Unit Vent"));
            put(new String("2050"), new String("Central Cooling"));
            put(new String("2050-1"), new String("Central Cooling"));
            put(new String("2050-2"), new String("Central Cooling Optimized"));
            put(new String("2060"), new String("Central Heating"));
            put(new String("2070"), new String("Simple Central Plant"));
            put(new String("2075"), new String("Heat Pump"));
            put(new String("2095-1"), new String("VAV Single Duct"));
            put(new String("2095-2"), new String("VAV Dual Duct"));
            put(new String("2095-3"), new String("VAV Slave Single Duct"));
            put(new String("2095-4"), new String("VAV Slave Dual Duct"));
            put(new String("2205"), new String("Other"));
            put(new String("2225"), new String("Other"));
        }
    }

    class BACnetPropNames  extends HashMap<Object, Object>
    {
        /**
         * Three BACnet properties by name; BACnetPropNumbers holds the inverse mapping, so the two
         * must change together.
         */
        public BACnetPropNames()
        {


            put(new String("Present Value"), new String("85"));
            put(new String("Min Pres Value"), new String("69"));
            put(new String("Max Pres Value"), new String("65"));
        }
    }

    class BACnetPropNumbers  extends HashMap<Object, Object>
    {
        /**
         * Inverse of BACnetPropNames, used when reading files.
         */
        public BACnetPropNumbers()
        {


            put(new String("85"), new String("Present Value"));
            put(new String("69"), new String("Min Pres Value"));
            put(new String("65"), new String("Max Pres Value"));
        }
    }
} // end of BJciLibraryEditor
