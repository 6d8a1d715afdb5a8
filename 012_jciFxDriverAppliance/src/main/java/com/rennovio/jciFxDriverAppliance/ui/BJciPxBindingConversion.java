/*
 * Rewrites the ord attributes inside Niagara Px graphic files, turning point-slot ords into NEQL
 * query ords or back again. It looks each ord up in a two-column CSV that pairs point names with
 * NEQL ords. Picking a CSV, or converting a folder, fills two lookup maps: name to NEQL ord, and
 * query to name. Save and Convert Directory copy each graphic into a sibling folder ending in
 * -neql or -name, parse the copy as XML, walk it depth-first replacing mapped binding ords, and
 * write the tree back over the copy. The direction is a static flag set by the radio group and
 * read when saving.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.FileUtil;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.px.PxDecoder;
import javax.baja.ui.px.PxEncoder;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

public class BJciPxBindingConversion
  extends BDialog
{
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Sys.loadType registers this class with the Niagara type system; getType hands back this one
   * shared instance for every dialog.
   */
  public static final Type TYPE = Sys.loadType(BJciPxBindingConversion.class);

  public BJciPxBindingConversion()
  {
    BEdgePane ep = new BEdgePane();
    buildFieldPane(ep);
    setContent(ep);

    // The maps and the update list must exist before any command runs, because the open-mapping,
    // save and cancel commands read or clear them.
    pointNameQueryMapping = new HashMap();
    queryPointNameMapping = new HashMap();
    elemsToUpdate = new ArrayList();
  }

  /**
   * Keeps the owner shell so copyFile can attach its error dialog to it. The maps are created
   * before the widgets here, the reverse of the other constructor, with the same result because no
   * command runs during construction.
   */
  public BJciPxBindingConversion(BWbShell owner, String title, boolean model)
  {
    wbShell = owner;
    pointNameQueryMapping = new HashMap();
    queryPointNameMapping = new HashMap();
    elemsToUpdate = new ArrayList();
    setTitle(title);

    BEdgePane ep = new BEdgePane();
    buildFieldPane(ep);
    setContent(ep);
  }

  private void buildFieldPane(BEdgePane ep)
  {
    BGridPane mainPane;
    mainPane = new BGridPane(3);
    mainPane.setValign(BValign.top);
    mainPane.setHalign(BHalign.left);
    // The 10-pixel padding surrounds the whole field grid, not each field in it.
    mainPane.add(null, new BBorderPane(buildFileInfoFieldEditors(), 10.0D, 10.0D, 10.0D, 10.0D));
    BGridPane buttonGrid = makeFileButtonPane();

    BBorderPane borderButtonPane = new BBorderPane(buttonGrid, 5.0D, 5.0D, 5.0D, 5.0D);
    borderButtonPane.setBorder(BBorder.solid);

    ep.setTop(mainPane);
    ep.setBottom(borderButtonPane);
  }

  /**
   * Fills three columns row by row. The first row is the conversion-type picker and two blank
   * labels, then come label, text field and folder button for the Px file, then the same three for
   * the CSV. The blank labels complete the first row so the file rows line up under it; removing
   * them would shift every later cell.
   */
  public BWidget buildFileInfoFieldEditors() {
    BGridPane content = new BGridPane(3);
    content.setValign(BValign.top);
    content.setHalign(BHalign.left);

    BGridPane convpane;
    convpane = new BGridPane(3);
    // Both toggles belong to this dialog. RadioGroup compares their lexicon labels to decide the
    // direction, so the lexicon keys used here and there must stay the same.
    this.rSelectPtToNeql = new ToggleCommand(this, 
      lex.getText("pxFileConvert.selectPtToNeql"));
    this.rSelectNeqlToPt = new ToggleCommand(this, 
      lex.getText("pxFileConvert.selectNeqlToPt"));

    // Grouping the toggles makes them mutually exclusive; the group's selected hook writes the
    // static isPtToNeql flag.
    this.radioGroup = new RadioGroup();
    this.radioGroup.add(this.rSelectPtToNeql);
    this.radioGroup.add(this.rSelectNeqlToPt);

    this.rSelectPtToNeql.setEnabled(true);
    this.radios = new BGridPane(1);

    BRadioButton rbSelectPtToNeql = new BRadioButton(this.rSelectPtToNeql);
    BRadioButton rbSelectNeqlToPt = new BRadioButton(this.rSelectNeqlToPt);
 
    this.radios.add(null, rbSelectPtToNeql);
    this.radios.add(null, rbSelectNeqlToPt);

    this.radios.setEnabled(true);
    convpane.add("a", new BLabel(lex.getText("pxFileConvert.conversionType")));
    convpane.add("b", this.radios);

    // The save and directory commands read this text back as an ord string, so a hand-typed path
    // must have the same form the chooser produces.
    this.pxFileToConvertEdit = new BTextField("", 80, true);

    this.pxFileToConvertEdit.setEditable(true);
    content.add(null, convpane);
    content.add(null, new BLabel(" "));
    content.add(null, new BLabel(" "));

    content.add(null, new BLabel(lex.getText("pxFileConvert.filenamelabel")));
    content.add(null, this.pxFileToConvertEdit);

    this.btnPxOpen = new BButton();
    this.btnPxOpen.setImage(folderIcon);
    // The command gets the text field as its owner and writes the chosen path into it.
    BJciPxBindingConversion.OpenPxFileCommand olCmd = new BJciPxBindingConversion.OpenPxFileCommand(this.pxFileToConvertEdit);
    this.btnPxOpen.setCommand(olCmd, false, false);
    content.add(null, this.btnPxOpen);

    this.nameQueryMappingFile = new BTextField("", 80, true);

    this.nameQueryMappingFile.setEditable(true);

    content.add(null, new BLabel(lex.getText("pxFileConvert.nameQueryMappinglabel")));

    content.add(null, this.nameQueryMappingFile);

    // The field is reused for the second button, so from here on btnPxOpen refers to the
    // mapping-file button; btnMappingOpen is never assigned.
    this.btnPxOpen = new BButton();
    this.btnPxOpen.setImage(folderIcon);
    BJciPxBindingConversion.OpenMappingFileCommand oACmd = new BJciPxBindingConversion.OpenMappingFileCommand(this.nameQueryMappingFile);
    this.btnPxOpen.setCommand(oACmd, false, false);
    content.add(null, this.btnPxOpen);

    return content;
  }

  /**
   * Builds the Save, Convert Directory and Cancel buttons, each from its own command object, and
   * setColumnCount(3) puts the three on one row.
   */
  private BGridPane makeFileButtonPane()
  {
    BGridPane pane = new BGridPane();

    this.saveFileCmd = new BJciPxBindingConversion.SaveFileCommand(this);
    this.bSaveFile = BAbstractButton.make(this.saveFileCmd);
    this.bSaveFile.setEnabled(true);
    pane.add("bSaveFile", this.bSaveFile);

    this.convertDirectoryCmd = new BJciPxBindingConversion.ConvertDirectoryCommand(this);
    this.bConvertDirectory = BAbstractButton.make(this.convertDirectoryCmd);
    this.bConvertDirectory.setEnabled(true);
    pane.add("bConvertDirectory", this.bConvertDirectory);

    this.cancelCmd = new BJciPxBindingConversion.Cancel(this);
    this.bCancel = BAbstractButton.make(this.cancelCmd);
    this.bCancel.setEnabled(true);
    pane.add("bCancel", this.bCancel);
    pane.setColumnCount(3);

    return pane;
  }

  /**
   * Cancel button; doCancel does the teardown.
   */
  class Cancel extends Command
  {
    Cancel(BWidget owner)
    {
      super(owner, BJciPxBindingConversion.lex.getText("pxFileConvert.buttonCancel"));
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      return doCancel();
    }
  }

  /**
   * Disables all three buttons before closing so no further command can start on this instance,
   * and empties both maps. isPtToNeql is static and is left alone, so a later dialog starts with
   * the last direction chosen.
   */
  public CommandArtifact doCancel()
    throws Exception
  {
    this.bSaveFile.setEnabled(false);
    this.bConvertDirectory.setEnabled(false);
    this.bCancel.setEnabled(false);

    this.pointNameQueryMapping.clear();
    this.queryPointNameMapping.clear();
    close();
    return null;
  }

  /**
   * Folder button beside the Px field. An empty or invalid choice leaves the field as it was,
   * because getFileNameToOpen returns null for it.
   */
  class OpenPxFileCommand extends Command
  {
    OpenPxFileCommand(BWidget owner)
    {
      super(owner, "");
    }

    public CommandArtifact doInvoke() {
      String sFile = BJciPxBindingConversion.this.getFileNameToOpen(false);
      if ((sFile != null) && (sFile.length() > 0)) {
        // The owner passed in at construction is this same field, so both writes land on one
        // widget.
        BJciPxBindingConversion.this.pxFileToConvertEdit.setText(sFile);
        ((BTextField)getOwner()).setText(sFile);
      }

      return null;
    }
  }

  /**
   * Folder button beside the CSV field. A valid choice loads the mappings at once, so Save can use
   * them with no further step.
   */
  class OpenMappingFileCommand extends Command
  {
    OpenMappingFileCommand(BWidget owner)
    {
      super(owner, "");
    }

    public CommandArtifact doInvoke() {
      String sFile = BJciPxBindingConversion.this.getFileNameToOpen(true);
      if ((sFile != null) && (sFile.length() > 0)) {
        // The owner is this same field, so the field is cleared and then set.
        // populatefromMappingFile then replaces both maps with the rows of the new file.
        BJciPxBindingConversion.this.nameQueryMappingFile.setText("");
        ((BTextField)getOwner()).setText(sFile);
        BJciPxBindingConversion.this.populatefromMappingFile(sFile);
      }
      return null;
    }

  }

  /**
   * Converts the single file named in the Px field: it works out the destination, checks for the
   * px ending, copies the file and rewrites the copy. It uses whatever mappings were loaded last,
   * either from the chooser or from a previous directory run.
   */
  class SaveFileCommand extends Command
  {
    SaveFileCommand(BWidget owner)
    {
      super(owner, BJciPxBindingConversion.lex.getText("pxFileConvert.buttonSave"));
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      boolean valid = false;
      String fname = BJciPxBindingConversion.this.pxFileToConvertEdit.getText();
      if ((fname != null) && (fname.length() > 0)) {
        // getFileNameToSave also creates the destination folder, so that folder can appear even
        // when the extension check below fails.
        BJciPxBindingConversion.this.destname = BJciPxBindingConversion.this.getFileNameToSave(fname);
      }

      // An empty name still reaches the extension check, so it shows the need-Px message and then,
      // below, the not-saved message as well.
      if (fname != null) {
        valid = BJciPxBindingConversion.this.validateFileExtension(fname, false, 
          getOwner(), 
          BJciPxBindingConversion.lex.getText("pxFileConvert.needpxtoSave"));
      }

      if ((fname != null) && (fname.length() > 0) && (valid)) {
        System.out.println("fname to save is  " + fname + ", dest file copy to is: " + 
          BJciPxBindingConversion.this.destname);
        // The copy is made first and then rewritten in place, so the conversion works on the copy.
        // If the copy fails, copyFile reports it and updatePxFile still runs against the
        // destination path.
        BJciPxBindingConversion.this.copyFile(fname, BJciPxBindingConversion.this.destname);
        BJciPxBindingConversion.this.updatePxFile(BJciPxBindingConversion.this.destname);
      }
      else
      {
        BDialog.message(getOwner(), 
          BJciPxBindingConversion.lex.getText("pxFileConvert.pxFileNotSaved"));
      }

      return null;
    }
  }

  /**
   * Converts every graphic in the folder of the Px field. Each one uses the CSV with the same base
   * name from the folder of the CSV field. Both fields must hold paths that contain '/'; only
   * their folder parts are used.
   */
  class ConvertDirectoryCommand extends Command
  {
    ConvertDirectoryCommand(BWidget owner)
    {
      super(owner, BJciPxBindingConversion.lex.getText("pxFileConvert.buttonConvertDirectory"));
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      boolean valid = false;
      String fname = BJciPxBindingConversion.this.pxFileToConvertEdit.getText();
      String csvFile = BJciPxBindingConversion.this.nameQueryMappingFile.getText();
      String pxFileName = "";
      String pxFilePath = "";
      // Splits at the last '/': for 'file:/C:/g/AHU.px' the folder is 'file:/C:/g'. The name
      // parts, with their last three characters cut, are only printed.
      int lastSlash = fname.lastIndexOf("/");
      int convertFilesCnt = 0;
      String allConvertFiles = "";
      if (lastSlash > -1) {
        pxFileName = fname.substring(lastSlash + 1, fname.length() - 3);
        pxFilePath = fname.substring(0, lastSlash);
      }

      String csvFileName = "";
      String csvFilePath = "";

      lastSlash = csvFile.lastIndexOf("/");
      if (lastSlash > -1) {
        csvFileName = csvFile.substring(lastSlash + 1, csvFile.length() - 3);
        csvFilePath = csvFile.substring(0, lastSlash);
      }

      System.out.println("ConvertDir, PX  Path = " + pxFilePath + ", PX  File Name = " + pxFileName);
      System.out.println("ConvertDir, CSV Path = " + csvFilePath + ", CSV File Name = " + csvFileName);

      // The folder ord must resolve to a directory, because the result is cast to BDirectory and
      // then listed.
      BOrd pxFolderOrd = BOrd.make(pxFilePath);
      BDirectory pxFolderDir = (BDirectory)pxFolderOrd.resolve().get();
      BIFile[] pxFileList = pxFolderDir.listFiles();

      for (int i = 0; i < pxFileList.length; i++) {
        if (!pxFileList[i].isDirectory()) {
          String aFile = pxFileList[i].getFileName();
          // Files named ...OtherGraphic.px or ...-neql.px are left out; every other entry that is
          // not a directory is queued.
          if ((aFile.endsWith("OtherGraphic.px")) || (aFile.endsWith("-neql.px"))) {
            System.out.println("ConvertDir,    SKIP file = " + aFile);
          }
          else {
            System.out.println("ConvertDir, convert file = " + aFile);
            if (convertFilesCnt == 0) {
              // Names are joined with ';' and split back by splitAndTrim, which also trims each
              // name.
              allConvertFiles = aFile;
            } else
              allConvertFiles = allConvertFiles + ";" + aFile;
            convertFilesCnt++; } 
        }
      }

      String[] convertFilesList = TextUtil.splitAndTrim(allConvertFiles, ';');
      for (int i = 0; i < convertFilesList.length; i++) {
        String aPxFile = convertFilesList[i];
        // Pairs files by name: AHU.px is converted with AHU.csv from the CSV folder. replace
        // changes every '.px' in the name, not only the ending.
        String aCsvFile = aPxFile.replace(".px", ".csv");

        String destNeql = "";
        String fullPxName = pxFilePath + "/" + aPxFile;
        String fullCsvName = csvFilePath + "/" + aCsvFile;

        destNeql = BJciPxBindingConversion.this.getFileNameToSave(fullPxName);
        BJciPxBindingConversion.this.copyFile(fullPxName, destNeql);
        // The maps are reloaded for each file because each graphic has its own CSV and
        // populatefromMappingFile clears both maps first. A missing CSV shows the invalid-CSV
        // message and leaves the maps empty, so that copy keeps its ords.
        BJciPxBindingConversion.this.populatefromMappingFile(fullCsvName);
        BJciPxBindingConversion.this.updatePxFile(destNeql);

        System.out.println("  Convert  PX File: " + fullPxName + "\n    using CSV File: " + fullCsvName + "\n     saved to File: " + destNeql);
      }
      return null;
    }
  }

  /**
   * Rewrites one copied graphic in place. It strips the 'file:/' scheme to get a local path,
   * parses the XML, lets processElem change ord attributes in the tree, applies any queued
   * UpdateElement entries, and writes the tree back over the same file with an XML prolog. An
   * exception is printed, and the file stays as copied unless the failure happens while writing.
   */
  private void updatePxFile(String destname)
  {
    // For 'file:/C:/g-neql/AHU-neql.px' this gives 'C:/g-neql/AHU-neql.px'.
    String updFile = destname.replace("file:/", "");
    System.out.println("destname is " + destname + " upd name is " + updFile);
    try {
      XParser xparGraphicFile = XParser.make(new File(updFile));

      // graphicRoot is a field, so the tree of the last file processed stays reachable after the
      // call.
      this.graphicRoot = xparGraphicFile.parse();

      processElem(this.graphicRoot, 1);

      System.out.println("updatePxFile:  number of elements to update " + this.elemsToUpdate.size());
      for (int i = 0; i < this.elemsToUpdate.size(); i++)
      {
        processEachElem(this.elemsToUpdate.get(i));
      }
      XWriter out = new XWriter(new File(updFile));
      out.prolog();
      this.graphicRoot.write(out);
      out.close();
      // The parser is closed only after the writer has finished, and only when nothing has thrown.
      xparGraphicFile.close();
    }
    catch (Exception e) {
      System.out.println("exception on make of xparser for " + updFile);
      e.printStackTrace();
    }
  }

  // Destination goes into a sibling of the source directory suffixed "-neql" or "-name".
  public String getFileNameToSave(String fname)
  {
    // Worked case: for 'file:/C:/x/graphics/AHU.px' the split gives five parts and 'graphics'
    // becomes 'graphics-neql'. The rebuilt folder is 'file:/C:/x/graphics-neql' and the result is
    // 'file:/C:/x/graphics-neql/AHU-neql.px'. In the other direction the result is
    // 'file:/C:/x/graphics-name/AHU.px'.
    String res = fname;
    String dir = "";
    // The ord is resolved only to read the bare file name that is appended to the new folder.
    BIFile slbif = (BIFile)BOrd.make(fname).resolve().get();
    String filename = slbif.getFileName();

    String[] pathinfo = fname.split("/");
    int infolen = pathinfo.length;
    int lastdirindex = -1;
    // A path with no '/' skips the folder rename and keeps fname as the result.
    if (infolen >= 2) {
      res = "";
      lastdirindex = infolen - 2;
      dir = pathinfo[lastdirindex];
      System.out.println("whole name is " + fname + " file name is " + filename + 
        "\n  pathinfolen is " + infolen + "\n  dir is " + dir);
      if (isPtToNeql)
        dir = dir + "-neql";
      else {
        dir = dir + "-name";
      }
      pathinfo[lastdirindex] = dir;

      res = pathinfo[0];
      for (int i = 1; i < infolen - 1; i++) {
        res = res + "/" + pathinfo[i];
      }

      if (checkForDestDir(res)) {
        res = res + "/" + filename;
      }
      else {
        System.out.println("checkForDestDir is false");
        // If the folder cannot be created, the source path is kept and only the -neql name change
        // below is applied to it.
        res = fname;
      }
    }
    else {
      System.out.println("infolen is " + infolen);
    }

    // Only point-to-NEQL output gets the '-neql' file name. String.replace changes every '.px' in
    // the path, not only the ending.
    if ((isPtToNeql) && (res.endsWith(".px"))) {
      res = res.replace(".px", "-neql.px");
    }

    System.out.println("res is " + res);
    return res;
  }

  /**
   * Applies one queued change by setting the element's ord attribute to the stored text.
   */
  public void processEachElem(BJciPxBindingConversion.UpdateElement updateElement)
  {
    XElem element = updateElement.element;
    XElem parent = updateElement.parentElem;
    String updtext = updateElement.updateOrd;

    String eleStr = element.toString();
    System.out.println("element as string is " + eleStr);
    element.setAttr("ord", updtext);
    System.out.println("element afer update ord attr is " + element.toString());
  }

  /**
   * Shows an open dialog filtered to CSV or Px files. It returns the chosen ord as a host-relative
   * string, or null if the string lacks the expected ending. Cancelling the chooser gives an empty
   * string, which fails that check, so cancelling also shows the need-file message.
   */
  public String getFileNameToOpen(boolean mappingfile)
  {
    BOrd myOrd = null;
    String sFile = null;
    if (mappingfile) {
      BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
      openChoose.addFilter(new ExtFileFilter(lex.getText("pxFileConvert.MappingFileFilter"), new String[] { "csv", "CSV" }));

      // The CSV chooser reopens in the folder of the last CSV picked; the first time, it opens
      // wherever the chooser starts by default.
      if (this.lastMappingDir != null) {
        BOrd startDir = BOrd.make(this.lastMappingDir);
        openChoose.setCurrentDirectory(startDir);
      }
      myOrd = openChoose.show();
      sFile = myOrd != null ? myOrd.toString() : "";
      if (sFile.length() > 0) {
        // relativizeToHost drops the host part so the string can be resolved locally. Anything
        // from '|zip:' on is then cut; because the test needs an index above zero, a string that
        // starts with it is kept whole.
        BOrd rOrd = myOrd.relativizeToHost();
        sFile = rOrd.toString();

        int indx = sFile.toLowerCase().indexOf("|zip:");
        if (indx > 0)
        {
          sFile = sFile.substring(0, indx);
        }

        BIFile slbif = (BIFile)BOrd.make(sFile).resolve().get();
        // Stores the folder of the chosen CSV for the next time the CSV chooser opens.
        this.lastMappingDir = slbif.getFilePath().toString();
      }
    }
    else {
      // The Px chooser always starts in the sysGraphicsFileV2 folder under the Niagara home. That
      // folder is built once and cached in pxstartdir; unlike the CSV case, the folder the user
      // picks is not stored.
      if (this.pxstartdir == null) {
        String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
        String sysModernizeddir = "jciStandards/sysGraphicsFileV2";
        String libTemplatefile = homeDir + "/" + sysModernizeddir;
        // Backslashes from a Windows home path become '/' so the string forms a file ord.
        libTemplatefile = TextUtil.replace(libTemplatefile, "\\", "/");

        this.pxstartdir = ("file:/" + libTemplatefile);
      }
      BOrd startDir = BOrd.make(this.pxstartdir);

      BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
      openChoose.addFilter(new ExtFileFilter(lex.getText("pxFileConvert.PxFileFilter"), new String[] { "px", "PX" }));

      openChoose.setCurrentDirectory(startDir);
      myOrd = openChoose.show();
      sFile = myOrd != null ? myOrd.toString() : "";
      if (sFile.length() > 0) {
        BOrd rOrd = myOrd.relativizeToHost();
        sFile = rOrd.toString();

        int indx = sFile.toLowerCase().indexOf("|zip:");
        if (indx > 0) {
          sFile = sFile.substring(0, indx);
        }
      }

    }

    boolean valid = false;

    if (mappingfile) {
      valid = validateFileExtension(sFile, mappingfile, getOwner(), lex.getText("pxFileConvert.needMappingfile"));
    }
    else
    {
      valid = validateFileExtension(sFile, mappingfile, getOwner(), lex.getText("pxFileConvert.needPxfile"));
    }

    return valid ? sFile : null;
  }

  /**
   * Compares only the last characters, ignoring case and without the dot, so 'map.CSV' passes. On
   * failure it shows msg in a dialog over parent before returning false.
   */
  private boolean validateFileExtension(String sFile, boolean mappingfile, BWidget parent, String msg)
  {
    boolean valid = false;

    if (mappingfile) {
      if ((sFile != null) && (sFile.toLowerCase().endsWith("csv")))
        valid = true;
      else {
        BDialog.message(parent, msg);
      }
    }
    else if ((sFile != null) && (sFile.toLowerCase().endsWith("px")))
      valid = true;
    else {
      BDialog.message(parent, msg);
    }
    return valid;
  }

  /**
   * Collects the direct children whose element name contains 'Binding', 'GenericFieldEditor' or
   * 'SetpointFieldEditor', in document order. Grandchildren are not searched, and the list is
   * empty rather than null when nothing matches.
   */
  private ArrayList<XElem> findAllBindings(XElem boundLabel)
  {
    System.out.println("in findAllBindings with element " + boundLabel);

    ArrayList bindingArray = new ArrayList();
    XElem[] subelems = boundLabel.elems();
    XElem binding = null;

    for (int i = 0; i < subelems.length; i++) {
      System.out.println("sub elem " + i + " is " + subelems[i]);

      binding = subelems[i];
      if ((binding.name().indexOf("Binding") < 0) && 
        (binding.name().indexOf("GenericFieldEditor") < 0) && 
        (binding.name().indexOf("SetpointFieldEditor") < 0))
        continue;
      bindingArray.add(binding);
    }

    return bindingArray;
  }

  /**
   * Returns boundLabel itself when its name equals one of eleven binding or field-editor names,
   * ignoring case, and null otherwise. It does not look at child elements.
   */
  private XElem findBinding(XElem boundLabel)
  {
    XElem binding = null;

    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("ValueBinding")))
    {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("BoundLabelBinding")))
    {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("BoundLabel"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("SetPointBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("ActionBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("SpectrumBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("SpectrumSetpointBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("TableBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("PopupBinding"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("GenericFieldEditor"))) {
      binding = boundLabel;
    }
    if ((binding == null) && (boundLabel.name().equalsIgnoreCase("SetpointFieldEditor"))) {
      binding = boundLabel;
    }

    return binding;
  }

  /**
   * Looks a point name up in the name-to-NEQL map. SlotPath.unescape turns the escaped slot-name
   * form back into plain text, so an escaped slot name matches the plain name written in the CSV.
   * Returns null when there is no row for it.
   */
  private String findNameInDatabase(String shortName)
  {
    String returnValue = null;

    String temp = BString.make(SlotPath.unescape(shortName)).toString();
    System.out.println("findNameInDatabase, testing point " + temp + " entries in hashmap is " + 
      this.pointNameQueryMapping.size());
    if (this.pointNameQueryMapping.containsKey(temp)) {
      returnValue = this.pointNameQueryMapping.get(temp);
    }
    System.out.println("findNameInDatabase, is point in hash map? " + returnValue);

    return returnValue;
  }

  /**
   * Reverse lookup from the query text inside a NEQL ord to a point name, or null when unmapped.
   * The key must match exactly, including case and spacing.
   */
  private String findQueryInDatabase(String query) {
    String returnValue = null;
    if (this.queryPointNameMapping.containsKey(query)) {
      returnValue = this.queryPointNameMapping.get(query);
    }
    return returnValue;
  }

  /**
   * Gives the indentation for the trace output. n is clamped to 30, so a deep tree cannot run past
   * the end of the 30-space string.
   */
  public String padSpaces(int n) {
    String spaces = "                              ";
    if (n > 30) {
      n = 30;
    }
    return spaces.substring(0, n);
  }

  /**
   * Walks the tree depth-first from elem. Each element with one of the listed binding names and a
   * non-empty ord has its whole ord passed to updatePoint or updateQuery, and the ord is replaced
   * when a mapping exists. Each child is then visited with indent one deeper. Matching is by name
   * alone, so bindings are found at any depth and inside any container.
   */
  public void processElem(XElem elem, int indent)
  {
    System.out.println(padSpaces(indent) + "Depth: " + indent + ", line: " + elem.line() + ", Element: " + elem.toString());

    // SpectrumSetpointBinding is in this list, as findBinding accepts it, so it is rewritten
    // here too.
    if ((elem.name().equalsIgnoreCase("ValueBinding")) || 
      (elem.name().equalsIgnoreCase("BoundLabelBinding")) || 
      (elem.name().equalsIgnoreCase("BoundLabel")) || 
      (elem.name().equalsIgnoreCase("SetPointBinding")) || 
      (elem.name().equalsIgnoreCase("ActionBinding")) || 
      (elem.name().equalsIgnoreCase("SpectrumBinding")) || 
      (elem.name().equalsIgnoreCase("SpectrumSetpointBinding")) || 
      (elem.name().equalsIgnoreCase("TableBinding")) || 
      (elem.name().equalsIgnoreCase("PopupBinding")) || 
      (elem.name().equalsIgnoreCase("GenericFieldEditor")) || 
      (elem.name().equalsIgnoreCase("WbViewBinding")) || 
      (elem.name().equalsIgnoreCase("SetpointFieldEditor"))) {
      // Elements with no ord attribute get '' and are skipped. For 'slot:points/SAT/out|view:x'
      // with SAT mapped, the new ord is the NEQL ord followed by 'slot:out|view:x'.
      String testOrd = elem.get("ord", "");
      String newOrd = "";
      if (testOrd.length() > 0)
        try {
          // The radio picks the direction. Without a mapping null is returned and the ord is left
          // as it was; only matched points change.
          newOrd = isPtToNeql ? updatePoint(testOrd) : updateQuery(testOrd);
          if (newOrd != null) {
            elem.setAttr("ord", newOrd);
            System.out.println(padSpaces(indent) + "  element after update ord attr is: " + newOrd);
          }
        } catch (Exception e) {
          // A failure on one binding is printed, and the walk continues with its children and the
          // rest of the tree.
          e.printStackTrace();
        }
    }
    XElem[] children = elem.elems();

    for (int i = 0; i < children.length; i++)
      processElem(children[i], indent + 1);
  }

  /**
   * A second tree walk that only maps points to NEQL, with one case per element kind. A PxInclude
   * gets '-neql' added to its folder name; popup, value, label and view bindings get updatePoint's
   * result with any '|' tail kept; each binding child of a BoundLabel is updated. A case that
   * changes the element returns at once, so children are visited only when no case returned.
   */
  private boolean pxParse(XElem xmlElement, int depth)
    throws Exception
  {
    System.out.println("Depth: " + depth + ", line: " + xmlElement.line() + ", Element: " + xmlElement.toString());

    String newOrd = null;
    int innerIndex = -1;

    if (xmlElement.name().equalsIgnoreCase("PxInclude")) {
      String ordstr = xmlElement.get("ord", "");
      String[] patharray = ordstr.split("/");
      int arraylen = patharray.length;
      // For 'file:/C:/x/common/Hdr.px' the second-to-last part 'common' becomes 'common-neql'. The
      // ord needs at least two '/'-separated parts.
      patharray[(arraylen - 2)] = (patharray[(arraylen - 2)] + "-neql");

      ordstr = patharray[0];

      for (int i = 1; i < arraylen; i++) {
        ordstr = ordstr + "/" + patharray[i];
      }
      xmlElement.setAttr("ord", ordstr);
    }

    if (xmlElement.name().equalsIgnoreCase("PopupBinding"))
    {
      System.out.println("xmlElement is PopupBinding");
      String tOrd = xmlElement.get("ord", "");
      // Expects a '|' in the ord. The part before it is mapped as a point; the rest is appended
      // again after updatePoint's result is cut at its '|slot'.
      int postptind = tOrd.indexOf("|");
      String tempOrd = tOrd.substring(0, postptind);
      String viewinfo = tOrd.substring(postptind);

      newOrd = updatePoint(tempOrd);
      postptind = newOrd.indexOf("|slot");
      newOrd = newOrd.substring(0, postptind);
      newOrd = newOrd + viewinfo;

      if (newOrd != null)
      {
        System.out.println("   Update BdLbl Value ORD: " + xmlElement.get("ord", "ordNotFound") + " index is " + innerIndex);

        xmlElement.setAttr("ord", newOrd);

        System.out.println("element afer update ord attr is " + xmlElement.toString());

        return true;
      }
    }

    // A BoundLabel with binding children gets each of them updated and returns whether any
    // changed. If none of its children match, its own ord is tried instead and the later cases
    // still run.
    if ((xmlElement.name().equalsIgnoreCase("BoundLabel")) && (xmlElement.elems().length >= 1)) {
      boolean res = false;
      ArrayList innerElems = findAllBindings(xmlElement);
      System.out.println("number of bindings is " + innerElems.size());
      if ((innerElems != null) && (innerElems.size() > 0))
      {
        for (int i = 0; i < innerElems.size(); i++)
        {
          XElem innerElem = (XElem)innerElems.get(i);
          System.out.println("in loop inner elem is " + innerElem + " i is " + i);
          if (innerElem != null) {
            innerIndex = xmlElement.contentIndex(innerElem);
            System.out.println("inner element name is " + innerElem.name());
            if (innerElem.name().equalsIgnoreCase("PopupBinding"))
            {
              System.out.println("innerelment is PopupBinding");
              String tOrd = innerElem.get("ord", "");
              int postptind = tOrd.indexOf("|");
              String tempOrd = tOrd.substring(0, postptind);
              String viewinfo = tOrd.substring(postptind);

              newOrd = updatePoint(tempOrd);
              postptind = newOrd.indexOf("|slot");
              newOrd = newOrd.substring(0, postptind);
              newOrd = newOrd + viewinfo;
            }
            else
            {
              System.out.println("not popupbinding");
              newOrd = updatePoint(innerElem.get("ord", ""));
            }
            if (newOrd != null)
            {
              System.out.println("   Update BdLbl Value ORD: " + innerElem.get("ord", "ordNotFound") + " index is " + innerIndex);

              innerElem.setAttr("ord", newOrd);
              System.out.println("element afer update ord attr is " + innerElem.toString());

              res = true;
            }
            else {
              System.out.println("newOrd is null");
            }
          }
        }

        return res;
      }
      System.out.println("findAllBindings returned null");
      newOrd = updatePoint(xmlElement.get("ord", ""));
      if (newOrd != null) {
        System.out.println("   Update BdLbl Value ORD: " + xmlElement.get("ord", "ordNotFound") + " index is " + innerIndex);
        xmlElement.setAttr("ord", newOrd);
        System.out.println("element afer update ord attr is " + xmlElement.toString());
        res = true;
      }

    }

    if (xmlElement.name().equalsIgnoreCase("CanvasPane")) {
      XElem innerElem = findBinding(xmlElement);
      System.out.println("   CanvasPane, innerelement = " + innerElem);
      if (innerElem != null) {
        innerIndex = xmlElement.contentIndex(innerElem);
        newOrd = updatePoint(innerElem.get("ord", ""));
        if (newOrd != null)
        {
          System.out.println("   Update CanvasPane Value ORD: " + innerElem.get("ord", "ordNotFound") + " index is " + innerIndex);

          innerElem.setAttr("ord", newOrd);
          System.out.println("element afer update ord attr is " + innerElem.toString());
          if (xmlElement.elems().length >= 1) {
            System.out.println("   have canvaspane with binding and number of elems " + xmlElement.elems().length);
            for (int i = 0; i < xmlElement.elems().length; i++) {
              XElem ie = xmlElement.elems()[i];
              innerElem = findBinding(ie);
              System.out.println("    CanvasPane InnerElems name " + i + " = " + ie.name() + ", findBindings elem: " + innerElem);

              if (innerElem != null) {
                System.out.println("    CanvasPane Inner Elems ORD: " + innerElem.get("ord", "ordNotFound"));
                innerIndex = xmlElement.contentIndex(innerElem);
                newOrd = updatePoint(innerElem.get("ord", ""));
                if (newOrd != null)
                {
                  System.out.println("   Update CanvasPane Value ORD: " + innerElem.get("ord", "ordNotFound") + " index is " + innerIndex);

                  innerElem.setAttr("ord", newOrd);
                }
              }
            }
          }
          return true;
        }
      }
    }
    // A ValueBinding is changed only when its ord points into a points slot and is not already
    // NEQL. With a '|', the part before it is mapped and the tail, such as '|view:...', is kept.
    if (xmlElement.name().equalsIgnoreCase("ValueBinding")) {
      String tOrd = xmlElement.get("ord", "");
      int ptsind = tOrd.indexOf("slot:points");
      int capptsind = tOrd.indexOf("slot:Points");
      int neqlind = tOrd.indexOf("n:childPoint");
      if (((ptsind >= 0) || (capptsind >= 0)) && (neqlind < 0)) {
        int postptind = tOrd.indexOf("|");
        if (postptind > -1) {
          String tempOrd = tOrd.substring(0, postptind);
          String viewinfo = tOrd.substring(postptind);
          newOrd = updatePoint(tempOrd);
          if (newOrd != null) {
            newOrd = newOrd + viewinfo;
            if (newOrd != null)
            {
              System.out.println("   Update BoundLabelBinding Value ORD: " + xmlElement.get("ord", "ordNotFound"));

              xmlElement.setAttr("ord", newOrd);

              System.out.println("element after update ord attr is " + xmlElement.toString());

              return true;
            }
          }
        }
        else {
          newOrd = updatePoint(xmlElement.get("ord", ""));
          if (newOrd != null)
          {
            System.out.println("   Update ValueBinding Value ORD: " + xmlElement.get("ord", "ordNotFound"));

            xmlElement.setAttr("ord", newOrd);

            System.out.println("element afer update ord attr is " + xmlElement.toString());

            return true;
          }
        }
      }
    }

    if (xmlElement.name().equalsIgnoreCase("BoundLabelBinding")) {
      newOrd = updatePoint(xmlElement.get("ord", ""));
      if (newOrd != null) {
        System.out.println("   Update BoundLabelBinding Value ORD: " + xmlElement.get("ord", "ordNotFound"));

        xmlElement.setAttr("ord", newOrd);
        System.out.println("element after update ord attr is " + xmlElement.toString());

        return true;
      }
    }

    if (xmlElement.name().equalsIgnoreCase("Label")) {
      if (xmlElement.elems().length >= 1) {
        XElem innerElem = findBinding(xmlElement);
        if (innerElem != null) {
          innerIndex = xmlElement.contentIndex(innerElem);
          newOrd = updatePoint(innerElem.get("ord", ""));
          if (newOrd != null)
          {
            System.out.println("   Update Label Value ORD: " + innerElem.get("ord", "ordNotFound") + " index is " + innerIndex);

            innerElem.setAttr("ord", newOrd);
            System.out.println("element afer update ord attr is " + innerElem.toString());

            return true;
          }
        }
      }
      else
      {
        // A Label without child elements has its own ord mapped.
        System.out.println("findBinding returned null");
        newOrd = updatePoint(xmlElement.get("ord", ""));
        if (newOrd != null)
        {
          System.out.println("   Update Label Value ORD: " + xmlElement.get("ord", "ordNotFound") + " index is " + innerIndex);

          xmlElement.setAttr("ord", newOrd);
          System.out.println("element afer update ord attr is " + xmlElement.toString());

          return true;
        }
      }
    }

    // For a WbViewBinding the part before the first '|' is mapped and the rest is appended; with
    // no '|', the whole ord is mapped.
    if (xmlElement.name().equalsIgnoreCase("WbViewBinding")) {
      System.out.println("WbViewBinding");
      System.out.println("              ORD: " + xmlElement.get("ord", "ordNotFound"));

      String tOrd = xmlElement.get("ord", "");

      int postptind = tOrd.indexOf("|");
      String tempOrd;
      String viewinfo; 
      if (postptind > 0) {
        tempOrd = tOrd.substring(0, postptind);
        viewinfo = tOrd.substring(postptind);
      }
      else
      {
        tempOrd = tOrd;
        viewinfo = "";
      }
      System.out.println("tempOrd is " + tempOrd + " viewinfo is " + viewinfo);

      newOrd = updatePoint(tempOrd);
      newOrd = newOrd + viewinfo;
      if (newOrd != null)
      {
        System.out.println("   Update BoundLabelBinding Value ORD: " + xmlElement.get("ord", "ordNotFound"));

        xmlElement.setAttr("ord", newOrd);

        System.out.println("element after update ord attr is " + xmlElement.toString());

        return true;
      }
    }

    // Only reached when no case above returned. Each child's return value is used only for the
    // trace line.
    int nbrElems = xmlElement.elems().length;
    for (int i = 0; i < nbrElems; i++)
    {
      XElem nxtElem = xmlElement.elem(i);

      boolean updElem = false;
      updElem = pxParse(nxtElem, depth + 1);
      if (updElem)
      {
        System.out.println("      True Update Elem, line: " + nxtElem.line() + ", Element: " + nxtElem.name() + ", idx: " + i + " of " + nbrElems);
      }
    }

    return false;
  }

  /**
   * Maps a point ord to its NEQL ord. Only ords containing 'slot:points' or 'slot:Points' can give
   * a result, since only those are parsed for a short name. For 'slot:points/SAT/out' with SAT
   * mapped to Q the result is Q + 'slot:out'; for 'slot:points/SAT' it is Q. Returns null for an
   * empty, non-point or unmapped ord.
   */
  public String updatePoint(String ptNameOrd) throws Exception {
    String ret = null;
    if (ptNameOrd.length() > 0) {
      int ptsind = ptNameOrd.indexOf("slot:points");
      int capptsind = ptNameOrd.indexOf("slot:Points");
      int ptsorviewind = ptNameOrd.indexOf("slot:points|view:");
      int capptsorviewind = ptNameOrd.indexOf("slot:Points|view:");
      int neqlind = ptNameOrd.indexOf("n:childPoint");
      if ((ptsind < 0) && (capptsind < 0) && (neqlind < 0)) {
        System.out.println(" in updatePoint not a point");
        ret = null;
      }
      else {
        String shortName = getShortNameFromOrd(ptNameOrd);
        String slotSuffix = getPointSuffixFromOrd(ptNameOrd);
        System.out.println("in updatePoint short name is *" + shortName + "*");
        if (shortName.length() > 0) {
          String queryord = findNameInDatabase(shortName);
          if (queryord == null) {
            ret = null;
          }
          else
          {
            if (slotSuffix.length() > 0) {
              queryord = queryord + "slot:" + slotSuffix;
            }

            System.out.println("update point + " + shortName + " query is " + queryord);

            ret = queryord;
          }
        }
      }
    }
    return ret;
  }

  /**
   * Maps a NEQL ord back to a point ord. Only ords containing 'n:childPoint' give a query. A
   * 'slot:points' ord passes the first test, but getNEQLQueryFromOrd returns '' for it, so the
   * result is null.
   */
  private String updateQuery(String queryOrd) throws Exception {
    String ret = null;
    System.out.println("in updateQuery queryOrd is " + queryOrd);
    if (queryOrd.length() > 0) {
      int ptsind = queryOrd.indexOf("slot:points");
      int neqlind = queryOrd.indexOf("n:childPoint");
      if ((ptsind < 0) && (neqlind < 0)) {
        System.out.println(" in removePoint not a point");
        ret = null;
      }
      else {
        String query = getNEQLQueryFromOrd(queryOrd);
        System.out.println("in updateQuery query is *" + query + "*");
        if (query.length() > 0) {
          String shortname = findQueryInDatabase(query);
          if (shortname == null) {
            ret = null;
          }
          else
          {
            System.out.println("update query + " + shortname);

            // The reverse of updatePoint: the point's ord, with the slot path after "|slot:" kept.
            int slotind = queryOrd.indexOf("|slot:");
            ret = "slot:points/" + shortname + (slotind < 0 ? "" : "/" + queryOrd.substring(slotind + "|slot:".length()));
          }
        }
      }
    }
    return ret;
  }

  /**
   * Takes the text between the first '/' and the next one, or up to the end: 'slot:points/SAT/out'
   * gives 'SAT'. Returns '' for ords without a points slot or without any '/'.
   */
  private String getShortNameFromOrd(String ptOrd) {
    String shortName = "";
    String ordValue = ptOrd;
    if ((ordValue.length() > 0) && ((
      (ordValue.indexOf("slot:points") > -1) || 
      (ordValue.indexOf("slot:Points") > -1)))) {
      int start = ordValue.indexOf('/');
      if (start >= 0) {
        int end = ordValue.indexOf('/', start + 1);
        if (end != -1)
          shortName = ordValue.substring(start + 1, end);
        else {
          shortName = ordValue.substring(start + 1);
        }
      }
    }

    return shortName;
  }

  /**
   * Returns everything after the second '/', so 'slot:points/SAT/out/value' gives 'out/value'. Any
   * '|view:...' tail after it stays in the suffix. Returns '' when the ord has fewer than two '/'.
   */
  private String getPointSuffixFromOrd(String ptOrd) {
    String pointSuffix = "";
    String ordValue = ptOrd;

    if ((ordValue.length() > 0) && ((
      (ordValue.indexOf("slot:points") > -1) || 
      (ordValue.indexOf("slot:Points") > -1)))) {
      int start = ordValue.indexOf('/');
      if (start >= 0) {
        int end = ordValue.indexOf('/', start + 1);
        if (end != -1)
          pointSuffix = ordValue.substring(end + 1, ordValue.length());
      }
    }
    if (pointSuffix.length() > 0) {
      System.out.println("  ORD Suffix for: " + ordValue + " = " + pointSuffix);
    }
    return pointSuffix;
  }

  /**
   * Cuts the query out of a NEQL ord: the text after the first 'where ' up to '|single:', or to
   * the end when that marker is absent. 'neql:n:childPoint where a = 1|single:' gives 'a = 1'.
   * Ords without 'n:childPoint' or 'where ' give ''.
   */
  private String getNEQLQueryFromOrd(String ptOrd) {
    String query = "";
    String ordValue = ptOrd;

    if ((ordValue.length() > 0) && (ordValue.indexOf("n:childPoint") > -1)) {
      int start = ordValue.indexOf("where ");
      if (start >= 0) {
        int end = ordValue.indexOf("|single:");
        if (end != -1) {
          query = ordValue.substring(start + "where ".length(), end);
        }
        else {
          query = ordValue.substring(start + "where ".length());
        }

      }

    }

    return query;
  }

  /**
   * Replaces both maps with the rows of the CSV named by the ord. The ord must resolve to a file
   * in a local file store, because the text is read through java.io from the store's local path.
   * Any failure shows the invalid-CSV message and keeps only the rows read before it.
   */
  public void populatefromMappingFile(String sFile)
  {
    System.out.println("populatefromMappingFile, File = " + sFile);

    // Clearing first means rows from different CSV files never mix; a failed load leaves the maps
    // empty or partly filled.
    if (this.pointNameQueryMapping.size() > 0) {
      this.pointNameQueryMapping.clear();
    }

    if (this.queryPointNameMapping.size() > 0) {
      this.queryPointNameMapping.clear();
    }
    String filename = null;

    File fileIn = null;
    try
    {
      BIFile bif = (BIFile)BOrd.make(sFile).resolve().get();

      BLocalFileStore blf = (BLocalFileStore)bif.getStore();

      filename = blf.getLocalFile().toString();
      fileIn = new File(filename);
      // The buffer is sized from the file length and filled by reading until the reader reports
      // nothing more is ready.
      int size = (int)fileIn.length();
      char[] data = new char[size];
      int chars_read = 0;
      FileReader in = new FileReader(fileIn);
      while (in.ready()) {
        chars_read = chars_read + in.read(data, chars_read, size - chars_read);
      }
      in.close();

      StringReader reader = new StringReader(new String(data));

      this.lineReader = new LineNumberReader(reader);

      this.lineReader.mark(data.length);

      this.sCurLine = this.lineReader.readLine();
      // Only the first line can be a header, and only if it contains 'Point Name,NEQL,'; otherwise
      // it is read as data. An empty file gives a null first line, which makes isHeader throw into
      // the catch below.
      if (isHeader(this.sCurLine, 1)) {
        this.sCurLine = this.lineReader.readLine();
      }

      while (this.sCurLine != null) {
        // Each row fills both maps, so one loaded file serves either radio choice.
        processMappingPoint(this.sCurLine);
        processMappingNeql(this.sCurLine);

        this.sCurLine = this.lineReader.readLine();
      }
    }
    catch (Exception e)
    {
      BDialog.message(this, 
        lex.getText("pxFileConvert.needValidCSVFile"));
      e.printStackTrace();
    }
  }

  /**
   * Only version 1 is known; any other version answers false.
   */
  private boolean isHeader(String line, int version)
  {
    boolean result = false;
    if (version == 1) {
      System.out.println("in isHeader, line is " + line);
      System.out.println("in isHeader, hdr  is Point Name,NEQL,");
      if (line.indexOf("Point Name,NEQL,") >= 0)
        result = true;
    }
    return result;
  }

  /**
   * Maps column one to column two. StringTokenizer skips empty fields, so ',Q' puts Q in the name
   * column, and NEQL text is cut at its first comma. A row with fewer than two fields throws and
   * is dropped without a message. The first row for a name wins; later duplicates are ignored.
   */
  private void processMappingPoint(String line)
  {
    String query = "";
    String ptName = null;
    try
    {
      String[] lineInfo = tocanizeString(line, ",", false);
      ptName = lineInfo[0];
      query = lineInfo[1];

      String temp = this.pointNameQueryMapping.get(ptName);
      if (temp == null) {
        this.pointNameQueryMapping.put(ptName, query);
      }
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Uses the same tokenizing and dropping rules as processMappingPoint, but keys on the query
   * extracted from column two. The first row for a query wins.
   */
  private void processMappingNeql(String line)
  {
    String query = "";
    String ptName = null;
    try
    {
      String[] lineInfo = tocanizeString(line, ",", false);
      ptName = lineInfo[0];
      // Keyed by the query inside the NEQL ord, as updateQuery looks it up.
      query = getNEQLQueryFromOrd(lineInfo[1]);

      // This test cannot stop an empty query; a row whose NEQL holds no query is keyed "", which
      // updateQuery never looks up.
      if ((query == null) && (query.length() <= 0)) return;
      String temp = this.queryPointNameMapping.get(query);
      if (temp == null)
        this.queryPointNameMapping.put(query, ptName); 
    } catch (Exception exception) {
    }
  }

  /**
   * A null delimiter makes StringTokenizer split on whitespace. countTokens sizes the array before
   * any token is taken, so the loop fills it exactly; two adjacent delimiters produce no empty
   * entry.
   */
  public String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims)
  {
    StringTokenizer tocanizer;
    if (tokenDelimiter == null) {
      tocanizer = new StringTokenizer(stringIn);
    }

    else
      tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
    String[] sArray = new String[tocanizer.countTokens()];

    for (int i = 0; i < sArray.length; i++) {
      sArray[i] = tocanizer.nextToken();
    }

    return sArray;
  }

  /**
   * Strips the 'file:/' scheme from both names to get java.io paths: 'file:/C:/g/A.px' becomes
   * 'C:/g/A.px'. A failed copy is shown in an error dialog that names both paths, and the caller
   * still goes on to rewrite the destination.
   */
  private void copyFile(String srcFn, String dstFn)
  {
    String updSrc = srcFn.replace("file:/", "");
    String updDst = dstFn.replace("file:/", "");
    File srcFile = new File(updSrc);
    File dstFile = new File(updDst);
    Object[] errArgs = { updSrc, updDst };
    try
    {
      FileUtil.copyFile(srcFile, dstFile);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.error(this.wbShell, 
        lex.getText("pxFileConvert.copyFileFailed"), 
        lex.getText("pxFileConvert.copyFileErrMsg", errArgs), e);
    }
  }

  /**
   * Returns true when the folder already exists or mkdirs creates it, missing parents included.
   * Returns false when creation fails or throws. It strips 'file:/' the same way copyFile does.
   */
  public boolean checkForDestDir(String dstD) {
    boolean result = false;
    try
    {
      System.out.println("in check for dest dir dstD is " + dstD);
      String updDst = dstD.replace("file:/", "");
      System.out.println("updated dest dir dstD is " + updDst);
      File dstDir = new File(updDst);
      System.out.println("new file is " + dstDir.getAbsolutePath());
      if (!dstDir.exists()) {
        result = dstDir.mkdirs();
        System.out.println("created dir with value returned " + result);
      }
      else {
        System.out.println("dir exists return true");
        result = true;
      }
    }
    catch (Exception e) {
      System.out.println("checkForDestDir ERROR: Dest dir = " + dstD);
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Sets the static isPtToNeql flag, which getFileNameToSave and processElem read in every
   * instance. A selection is recognised by comparing the toggle's label with the two lexicon
   * texts, ignoring case.
   */
  class RadioGroup extends ToggleCommandGroup
  {
    RadioGroup()
    {
    }

    protected void selected(ToggleCommand command)
    {
      super.selected(command);
      String radioLabel = command.getLabel();
      if (radioLabel.equalsIgnoreCase(BJciPxBindingConversion.lex.getText("pxFileConvert.selectPtToNeql")))
        BJciPxBindingConversion.isPtToNeql = true;
      if (radioLabel.equalsIgnoreCase(BJciPxBindingConversion.lex.getText("pxFileConvert.selectNeqlToPt")))
        BJciPxBindingConversion.isPtToNeql = false;
    }
  }

  /**
   * Pairs an element with the ord it should receive and with its parent. updatePxFile applies
   * queued entries through processEachElem after the tree walk.
   */
  class UpdateElement
  {
    XElem element = null;
    String updateOrd = null;
    XElem parentElem = null;

    public UpdateElement()
    {
    }

    public UpdateElement(XElem elem, String ord, XElem parent)
    {
      this.element = elem;
      this.updateOrd = ord;
      this.parentElem = parent;
    }

    /**
     * Needs both element and parent set; the no-argument constructor leaves them null.
     */
    public String toString()
    {
      return "XElem is " + this.element.toString() + 
        " updateOrd is " + this.updateOrd + 
        " parent is " + this.parentElem.toString();
    }

  }

  /**
   * Supplies every label and message in this dialog, and RadioGroup depends on its texts to tell
   * the two toggles apart.
   */
  static final Lexicon lex = Lexicon.make(BJciPxBindingConversion.class);

  /**
   * Changes that updatePxFile applies after processElem has walked the tree.
   */
  ArrayList<UpdateElement> elemsToUpdate;
  BWbShell wbShell;
  BTextField pxFileToConvertEdit;
  BTextField nameQueryMappingFile;
  BTextField pxFileDescEdit;
  BTextField pxFileDestEdit;
  BAbstractButton bSaveFile;
  BAbstractButton bConvertDirectory;
  BAbstractButton bCancel;
  /**
   * Destination of the last single-file save, set by SaveFileCommand.
   */
  String destname;

  BButton btnPxOpen;

  BButton btnMappingOpen;

  BButton btnPxSave;
  protected LineNumberReader lineReader;
  private String sCurLine;
  private Command saveFileCmd;
  private Command convertDirectoryCmd;
  private Command cancelCmd;

  RadioGroup radioGroup;
  ToggleCommand rSelectPtToNeql;
  ToggleCommand rSelectNeqlToPt;
  /**
   * Static, so the direction chosen in one dialog applies to all instances and outlasts closing.
   * Defaults to point-to-NEQL.
   */
  static boolean isPtToNeql = true;

  BGridPane radios;

  /**
   * Start folder of the Px chooser, built on first use and then reused.
   */
  String pxstartdir = null;
  /**
   * Folder of the last CSV chosen; null until one is picked.
   */
  String lastMappingDir = null;

  /**
   * Root of the graphic being rewritten; each updatePxFile call replaces it.
   */
  XElem graphicRoot;
  BWidget widgetRoot;
  PxDecoder pxDec;
  PxEncoder pxEnc;

  /**
   * Point name to the full NEQL ord from the CSV's second column; read by updatePoint.
   */
  private HashMap<String, String> pointNameQueryMapping;
  /**
   * Query text inside a NEQL ord to point name; read by updateQuery.
   */
  private HashMap<String, String> queryPointNameMapping;

  static final BImage checkIcon = BImage.make("module://icons/x16/check.png");
  static final BImage folderIcon = BImage.make("module://icons/x16/folder.png");
  /**
   * Same markers as the literals that getNEQLQueryFromOrd searches for.
   */
  static final String BEGIN_NEQL_QUERY = "where ";
  static final String END_NEQL_QUERY = "|single:";
  static final String POINT_NEQL_QUERY = "n:childPoint";
  static final String NEQL_QUERY = "neql:";
  static final String COMMA_STR = ",";
  /**
   * The header text isHeader looks for on the first CSV line.
   */
  private static final String REL_1_COLUMN_HEADERS = "Point Name,NEQL,";
  static final int PT = 0;
  static final int NEQL = 1;
  static final String PATH_DELIMITER = "/";
}
