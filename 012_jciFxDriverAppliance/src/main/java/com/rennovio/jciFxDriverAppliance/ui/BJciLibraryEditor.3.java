package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.gx.BColor;
import javax.baja.ui.BBorder;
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
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor extends BDialog
{
  /**
   * Shared lexicon for every label, button text and message in this dialog, including the nested
   * commands.
   */
  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);

  // System library 
  BTextField localLibraryFileEdit;
  BTextField initialResourceLibFile;

  // WT4000 graphics support
  BTextField stdGraphicDescriptorEdit;
  BTextField stdGraphicDescriptionEdit;
  BListDropDown stdGraphicTypeDropDown;
      
  BToggleButton exportFile1Check;
  BToggleButton exportFile2Check;
  BToggleButton exportFile3Check;
  
  BTextField File1NameEdit;
  BTextField File2NameEdit;
  BTextField File3NameEdit;
  
  BTextField condition1File1Edit;
  BTextField condition2File1Edit;
  BTextField condition1File2Edit;
  BTextField condition2File2Edit;
  BTextField condition1File3Edit;
  BTextField condition2File3Edit;
  
  BTextField File1AssocFile1NameEdit;
  BTextField File1AssocFile2NameEdit;
  BTextField File2AssocFile1NameEdit;
  BTextField File2AssocFile2NameEdit;
  BTextField File3AssocFile1NameEdit;
  BTextField File3AssocFile2NameEdit;
  
  BTextField File1Condition1AssocFile1Edit;
  BTextField File1Condition2AssocFile1Edit;
  BTextField File1Condition1AssocFile2Edit;
  BTextField File1Condition2AssocFile2Edit;
  BTextField File2Condition1AssocFile1Edit;
  BTextField File2Condition2AssocFile1Edit;
  BTextField File2Condition1AssocFile2Edit;
  BTextField File2Condition2AssocFile2Edit;
  BTextField File3Condition1AssocFile1Edit;
  BTextField File3Condition2AssocFile1Edit;
  BTextField File3Condition1AssocFile2Edit;
  BTextField File3Condition2AssocFile2Edit;
  
  BTextField File1SubDeviceFile1NameEdit;
  BTextField File1Condition1SubDeviceFile1Edit;
  BTextField File1Condition2SubDeviceFile1Edit;

  BTextField File2SubDeviceFile1NameEdit;
  BTextField File2Condition1SubDeviceFile1Edit;
  BTextField File2Condition2SubDeviceFile1Edit;
  
  BTextField File3SubDeviceFile1NameEdit;
  BTextField File3Condition1SubDeviceFile1Edit;
  BTextField File3Condition2SubDeviceFile1Edit;

  BTable FxOrigtable;
  BTable FxFECtable;
  BTable FxWT4000table;
  BTable ElecMetertable;

  /**
   * Default name shown in table titles until something assigns a different one.
   */
  String libName = "System Library";

  /**
   * Command bound to a text field. It picks a library file, asks for confirmation, then loads it
   * into the editor.
   */
  class OpenFileCommand extends Command
  {
    OpenFileCommand(BWidget owner)
    {
      super(owner, "");
    }
    public CommandArtifact doInvoke()
    {
      // false asks for a library file, unlike the resource variant, which passes true.
      String sFile = getFileNameToOpen(false);
      if ((sFile != null) && (sFile.length() > 0)) 
      {
        // -1 here means no resource type applies, since this opens a library file rather than an
        // apd, caf or csv resource.
        boolean oktoload = checkIfOKToLoad(getOwner(), -1);
        if (oktoload)
        {
          // Clears the resource file path before loading, so the dialog never shows both sources
          // filled at once.
          BJciLibraryEditor.this.initialResourceLibFile.setText("");
          ((BTextField) getOwner()).setText(sFile);
          // Runs only after the user confirms. A null or empty name from the chooser returns
          // before the confirmation check.
          populateFromExistingLib(sFile);
        }
      }
      return null;
    }
  }

  /**
   * Command bound to a text field. It picks a resource file and chooses a parser from its suffix.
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
        // Suffix is matched case-insensitively and decides the parser: apd gives 0, caf gives 1,
        // csv gives 2. Any other name keeps -1, and no populate method below runs for -1.
        if (sFile.toLowerCase().endsWith("apd"))
          filetype = 0;
        else
        if (sFile.toLowerCase().endsWith("caf"))
          filetype = 1;
        else
        if (sFile.toLowerCase().endsWith("csv"))
          filetype = 2;
        
        // The detected type goes to the confirmation check, so it sees the same code (0, 1, 2 or
        // -1) that picks the parser below.
        boolean oktoload = checkIfOKToLoad(getOwner(), filetype);
        if (oktoload)
        {
          // Clears the local library path so only the resource file just chosen shows as the
          // source. OpenFileCommand does the reverse for initialResourceLibFile.
          BJciLibraryEditor.this.localLibraryFileEdit.setText("");
          ((BTextField) getOwner()).setText(sFile);
          // Only one branch runs. With filetype -1 the field still gets the path, but nothing is
          // loaded from it.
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
   * Saves to the current library path, or asks for one when no path is set.
   */
  class SaveFileCommand extends Command
  {
    SaveFileCommand(BWidget owner)
    {
      super(owner, BJciLibraryEditor.lex.getText("libraryEditor.buttonSave"));
    }
    public CommandArtifact doInvoke() throws Exception
    {
      String fname;
      boolean valid = false;
      // An existing library path is saved in place. The file chooser opens only when the field is
      // null or empty.
      fname = localLibraryFileEdit.getText();
      if ((fname != null) && (fname.length() > 0))
        fname = localLibraryFileEdit.getText();
      else
        fname = getFileNameToSave();
      // Extension check runs only on a non-null name. A cancelled chooser leaves valid false and
      // ends in the not-saved message.
      if (fname != null)
        valid = validateFileExtension(fname, false, getOwner(), BJciLibraryEditor.lex.getText("libraryEditor.needXMLtoSave"));
      // Empty names and names that fail the extension check both end in the same not-saved
      // message, so the user is always told the save did not happen.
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

  /**
   * Save As: always asks for a target file name.
   */
  class NewFileCommand extends Command
  {
    NewFileCommand(BWidget owner)
    {
      super(owner, BJciLibraryEditor.lex.getText("libraryEditor.buttonSaveAs"));
    }
    public CommandArtifact doInvoke()
    {
      // Unlike SaveFileCommand, this always asks for a new name and ignores the current library
      // path.
      String fname = getFileNameToSave();
      boolean valid = false;
      if (fname != null)
        valid = validateFileExtension(fname, false, getOwner(), BJciLibraryEditor.lex.getText("libraryEditor.needXMLtoSave"));
      if ((fname != null) && (fname.length() > 0) && valid)
      {
        updateLibraryInfo(fname);
      }
      else
      {
        BDialog.message(getOwner(), BJciLibraryEditor.lex.getText("libraryEditor.libraryFileNotSaved"));
      }
      return null;
    }
  }

  /**
   * Builds the WT4000 graphic editor: descriptor, description, type, then three file sections.
   * Each section has a name, two conditions, an export flag, two associated files with two
   * conditions each, and one sub-device file with two conditions.
   */
  public BWidget buildWT4000GraphicsFieldEditors()
  {
    // Two-column grid that fills row by row. Every add below must come in label/editor pairs, or
    // every later row shifts one cell.
    BGridPane pane = new BGridPane(2); // 2 columns
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    
    // Text field width 40, editable. All file, condition and sub-device fields below use the same
    // width, while the description field uses 20.
    stdGraphicDescriptorEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.graphicdescriptorlabel")));
    pane.add(null, stdGraphicDescriptorEdit);
    
    stdGraphicDescriptionEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.desclabel")));
    pane.add(null, stdGraphicDescriptionEdit);
    
    // Item order fixes the index, so index 0 is "WB". Code reading the selected index depends on
    // this order.
    stdGraphicTypeDropDown = new BListDropDown();
    stdGraphicTypeDropDown.getList().addItem("WB");
    stdGraphicTypeDropDown.getList().addItem("iPhone");
    stdGraphicTypeDropDown.getList().addItem("iPad");
    // Starts on the first type so an index is always selected.
    stdGraphicTypeDropDown.setSelectedIndex(0);
    pane.add(null, new BLabel(lex.getText("libraryEditor.typelabel")));
    pane.add(null, stdGraphicTypeDropDown);

    // The section heading takes one row; the empty label fills the second column.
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
    
    // The check box takes the label column. The empty label after it fills the editor column so
    // the next pair starts a new row.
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

    File1SubDeviceFile1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicelabel")));
    pane.add(null, File1SubDeviceFile1NameEdit);

    File1Condition1SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond1label")));
    pane.add(null, File1Condition1SubDeviceFile1Edit);

    File1Condition2SubDeviceFile1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.subdevicecond2label")));
    pane.add(null, File1Condition2SubDeviceFile1Edit);    
    
    // File 2 section repeats the File 1 layout field for field. Keep the three sections in step
    // when adding a field.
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
    
    // File 3 section, same layout as files 1 and 2.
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

    // Adds a 10-pixel inset on every side of the grid.
    return new BBorderPane(pane, 10.,10.,10.,10.);
  } 
  
  /**
   * Builds the main library pane: point table over a scrolling field editor, with the edit buttons
   * at the bottom.
   */
  public BWidget buildLibraryPointsPane()
  {
    // Loads library values before the table model is built, so the first updateTable and the title
    // see them. The other table panes below do not make this call.
    doLoadLibValue();
    FxOrigtable = new BTable(new FXOrigLibPointTableModel(), new OrigPtController());
    FxOrigtable.setCellRenderer(new CellRenderer());
    // Fills the table after the renderer is set, so the first paint already uses the custom cell
    // renderer.
    FxOrigtable.getModel().updateTable(true);
        
    // libName is read once here. Changing it later does not retitle this pane.
    String tableTitle = "Library Points for: " + this.libName;

    BWidget editFieldsPane = buildLibPointFieldEditors();
    // The editors sit in a scroll pane so the split pane can shrink them without clipping.
    BScrollPane editFieldsScrollPane = new BScrollPane(editFieldsPane);
    BColor c = BColor.lightGray;  
    editFieldsScrollPane.setViewportBackground(c.toBrush());

    BTitlePane titlePane = BTitlePane.makePane(tableTitle, FxOrigtable);
  
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane,5.0,5.0,5.0,5.0);
    btnBorderPane.setBorder(BBorder.solid);

    BEdgePane entireContent = new BEdgePane();
    // Table on top and editors below. Vertical orientation stacks the two panes.
    BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
    tableAndFieldsContent.setOrientation(BOrientation.vertical);
    entireContent.setCenter(tableAndFieldsContent);
    // Edit buttons stay at the bottom edge, outside the split pane, so resizing the split never
    // hides them.
    entireContent.setBottom(btnBorderPane);

    return entireContent;
  }
  //FXFEC Table
  public BWidget buildFXFECLibraryPointsPane()
  {       
    // FXFEC pane builds the same layout as buildLibraryPointsPane, with its own model, controller
    // and renderer.
    FxFECtable = new BTable(new FXFECLibPointTableModel(), new FXFECPtController());
    FxFECtable.setCellRenderer(new FXFECLibPtCellRenderer());
    FxFECtable.getModel().updateTable(true);
        
    // Title uses libName as it is at build time, without calling doLoadLibValue first.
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
    // Electric meter pane follows the same layout, with meter-specific model, controller and
    // renderer.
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
    // WT4000 pane follows the same layout, with WT4000-specific model, controller and renderer.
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
}
