package com.rennovio.jciFxDriverAppliance.ui;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * This is the editor dialog that handles the contents of the library editor.
 *
 */
public class BJciLibraryEditor extends BDialog {

  final static Lexicon lex = Lexicon.make(BJciLibraryEditor.class);

  //internal name at fx40 level
  BTextField internalNameEdit;

  //the fx40 name of the point
  BTextField stdNameEdit;

  //the fx40 description of the point
  BTextField stdDescEdit;

  //the bacnet object id (type and number) of the point
  BTextField bacoidEdit;

  //modbus data address of the point
  BTextField modbusDataAddrEdit;

  //whether this point is enabled for import
  BToggleButton importCheck;
  //whether this point is enabled for alarms
  BToggleButton alarmCheck;
  //whether this point is enabled for totalization
  BToggleButton totalizationCheck;
  //whether this point is enabled for interval trends
  BToggleButton intvTrendCheck;
  //whether this point is enabled for COV trends
  BToggleButton covTrendCheck;
  //whether this point is enabled for export
  BToggleButton exportCheck;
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

  private BACnetPropNames bacnetpropnames = new BACnetPropNames();

  //modbus register of the point
  BTextField modbusRegisterEdit;

  String[] byteSelections = {"","H","L"};
  //byte of the modbus register, if applicable
  BListDropDown modbusRegisterByteDropDown;

  String[] bitSelections = {"","00","01","02","06","07","10"};
  //individual bit from this register
  BListDropDown modbusRegisterBitDropDown;

  //descriptor of the main graphic
  BTextField stdGraphicDescriptorEdit;

  //Description of Main Graphic
  BTextField stdGraphicDescriptionEdit;
  
  //graphic type: WB, iPhone or iPad
  BListDropDown stdGraphicTypeDropDown;

  //This field enables/disables the export of the first supplied graphic
  BToggleButton exportFile1Check;

  //This field enables/disables the export of the second supplied graphic
  BToggleButton exportFile2Check;

  //This field enables/disables the export of the third supplied graphic
  BToggleButton exportFile3Check;

  //First supplied graphic file name
  BTextField File1NameEdit;

  //Second supplied graphic file name
  BTextField File2NameEdit;

  //Third supplied graphic file name
  BTextField File3NameEdit;

  //Comparison test required for value displayed in first supplied graphic
  BTextField condition1File1Edit;

  //Comparison test required for value displayed in first supplied graphic
  BTextField condition2File1Edit;

  //Comparison test required for value displayed in second supplied graphic
  BTextField condition1File2Edit;

  //Comparison test required for value displayed in second supplied graphic
  BTextField condition2File2Edit;

  //Comparison test required for value displayed in Third supplied graphic
  BTextField condition1File3Edit;

  //Comparison test required for value displayed in Third supplied graphic
  BTextField condition2File3Edit;

  //First associated graphic to be shown in conjunction with the first supplied graphic
  BTextField File1AssocFile1NameEdit;

  //Second associated graphic to be shown in conjunction with the first supplied graphic
  BTextField File1AssocFile2NameEdit;

  //First associated graphic to be shown in conjunction with the second supplied graphic
  BTextField File2AssocFile1NameEdit;

  //Second associated graphic to be shown in conjunction with the second supplied graphic
  BTextField File2AssocFile2NameEdit;

  //First associated graphic to be shown in conjunction with the third supplied graphic
  BTextField File3AssocFile1NameEdit;

  //Second associated graphic to be shown in conjunction with the third supplied graphic
  BTextField File3AssocFile2NameEdit;

  //First and Second conditions required to show the first associated graphic with the first supplied graphic
  BTextField File1Condition1AssocFile1Edit;
  BTextField File1Condition2AssocFile1Edit;

  //First and Second conditions required to show the second associated graphic with the first supplied graphic
  BTextField File1Condition1AssocFile2Edit;
  BTextField File1Condition2AssocFile2Edit;

  //First and Second conditions required to show the first associated graphic with the second supplied graphic
  BTextField File2Condition1AssocFile1Edit;
  BTextField File2Condition2AssocFile1Edit;

  //First and Second conditions required to show the second associated graphic with the second supplied graphic
  BTextField File2Condition1AssocFile2Edit;
  BTextField File2Condition2AssocFile2Edit;

  //First and Second conditions required to show the first associated graphic with the third supplied graphic
  BTextField File3Condition1AssocFile1Edit;
  BTextField File3Condition2AssocFile1Edit;

  //First and Second conditions required to show the second associated graphic with the third supplied graphic
  BTextField File3Condition1AssocFile2Edit;
  BTextField File3Condition2AssocFile2Edit;

  /**
   * Builds the form for FX/FEC library points: BACnet object id first, then the fields shared by
   * every point editor, then the BACnet property list. Each call replaces the widgets held in the
   * shared fields, so callers must read values only from the fields set by the builder that was
   * called last. Fields this builder does not set, such as modbusRegisterEdit, keep whatever an
   * earlier call left there, or null.
   */
  public BWidget buildFXFECLibPointFieldEditors() {
    // The grid has two columns, so every row takes exactly two adds, a label then its editor. One
    // missing or extra add shifts every later label into the editor column.
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    // Text starts empty, with a width of 40 columns, and is editable. Name fields use 20 columns.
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
    // A check box fills the label column alone, so an empty label pads the row to keep the two
    // columns paired.
    pane.add(null, new BLabel(""));
    alarmCheck = new BCheckBox(lex.getText("libraryEditor.alarmlabel"));
    pane.add(null, alarmCheck);
    pane.add(null, new BLabel(""));
    totalizationCheck = new BCheckBox(lex.getText("libraryEditor.totlabel"));
    pane.add(null, totalizationCheck);
    pane.add(null, new BLabel(""));
    // A section heading row: the heading text sits in the first column and an empty label fills
    // the second.
    pane.add(null, new BLabel(lex.getText("libraryEditor.trendlabel")));
    pane.add(null, new BLabel(""));
    intvTrendCheck = new BCheckBox(lex.getText("libraryEditor.trendintenablelabel"));
    pane.add(null, intvTrendCheck);
    pane.add(null, new BLabel(""));
    // A new form starts with an interval of 15 and a tolerance of 0, not blank. Code that reads
    // these fields gets those values unless the user changes them.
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
    // The list entries follow the order that keySet() returns from bacnetpropnames. Match the
    // selection by its name, since a position may not line up with any fixed order. No item is
    // selected here.
    Object[] propnames = bacnetpropnames.keySet().toArray();
    bacnetPropertyDropDown = new BListDropDown();
    for (int i = 0; i < propnames.length; i++) {
      bacnetPropertyDropDown.getList().addItem(propnames[i].toString());
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacnetproplabel")));
    pane.add(null, bacnetPropertyDropDown);
    // Wraps the grid with a 10-pixel margin on each side.
    return (new BBorderPane(pane, 10, 10, 10, 10));
  }

  /**
   * Builds the form for WT4000 library points: Modbus register, byte and bit first, then the
   * shared point fields. It creates no BACnet object id or BACnet property widgets, so bacoidEdit
   * and bacnetPropertyDropDown keep the values from any earlier build.
   */
  public BWidget buildFXWT4000LibPointFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    modbusRegisterEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusRegisterlabel")));
    pane.add(null, modbusRegisterEdit);
    modbusRegisterByteDropDown = new BListDropDown();
    // The empty first entry stands for "no byte", so a whole register has a blank selection. Items
    // are added in array order, so list position i matches byteSelections[i].
    for (int i = 0; i < byteSelections.length; i++) {
      modbusRegisterByteDropDown.getList().addItem(byteSelections[i]);
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusbytelabel")));
    pane.add(null, modbusRegisterByteDropDown);
    modbusRegisterBitDropDown = new BListDropDown();
    // As with the byte list, the empty first entry stands for "no bit", and list position i
    // matches bitSelections[i]. Only the listed bit numbers can be picked.
    for (int i = 0; i < bitSelections.length; i++) {
      modbusRegisterBitDropDown.getList().addItem(bitSelections[i]);
    }
    pane.add(null, new BLabel(lex.getText("libraryEditor.modbusbitlabel")));
    pane.add(null, modbusRegisterBitDropDown);
    internalNameEdit = new BTextField("", 40, true);
    // This field is internalNameEdit, as in the FX/FEC form, but it takes a different label here.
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
   * Builds the form for electric meter points: BACnet object id and Modbus data address, then the
   * shared point fields and the BACnet property list. It does not create internalNameEdit, so that
   * field keeps the widget from any earlier build, or null.
   */
  public BWidget buildElecMeterLibPointFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    bacoidEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.bacoidlabel")));
    pane.add(null, bacoidEdit);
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
    // Built the same way as in the FX/FEC form, so the list entries follow keySet() order and no
    // item is selected.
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
   * Builds the graphics form: a descriptor, description and type, then three file sections. Each
   * file section has a name, two condition tests and an export check box, plus two associated
   * files. Each associated file has its own two conditions. The field names encode the file number
   * and the associated file number, for example File2Condition1AssocFile2Edit. Keep the label keys
   * and the fields in step when rows are moved.
   */
  public BWidget buildFECGraphicsFieldEditors() {
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);
    stdGraphicDescriptorEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.graphicdescriptorlabel")));
    pane.add(null, stdGraphicDescriptorEdit);
    // The description here is 20 columns wide, while the point forms use 40 columns for their
    // description.
    stdGraphicDescriptionEdit = new BTextField("", 20, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.desclabel")));
    pane.add(null, stdGraphicDescriptionEdit);
    stdGraphicTypeDropDown = new BListDropDown();
    // The three types are added in a fixed order, so index 0 is WB, 1 is iPhone and 2 is iPad.
    stdGraphicTypeDropDown.getList().addItem("WB");
    stdGraphicTypeDropDown.getList().addItem("iPhone");
    stdGraphicTypeDropDown.getList().addItem("iPad");
    // WB is preselected, so the type is never left unselected. The other drop-downs in this class
    // get no selection.
    stdGraphicTypeDropDown.setSelectedIndex(0);   
    pane.add(null, new BLabel(lex.getText("libraryEditor.typelabel")));
    pane.add(null, stdGraphicTypeDropDown);
    // Section heading row for the first file, padded to two columns.
    pane.add(null, new BLabel(lex.getText("libraryEditor.file1label")));
    pane.add(null, new BLabel(""));
    File1NameEdit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.filenamelabel")));
    pane.add(null, File1NameEdit);
    // The condtest1label and condtest2label keys are reused for each file, so rows that belong to
    // different files show identical labels.
    condition1File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest1label")));
    pane.add(null, condition1File1Edit);
    condition2File1Edit = new BTextField("", 40, true);
    pane.add(null, new BLabel(lex.getText("libraryEditor.condtest2label")));
    pane.add(null, condition2File1Edit);
    // One export check box per file, each held in its own field, so each file's export is enabled
    // separately.
    exportFile1Check = new BCheckBox(lex.getText("libraryEditor.exportlabel"));
    pane.add(null, exportFile1Check);
    pane.add(null, new BLabel(""));
    File1AssocFile1NameEdit = new BTextField("", 40, true);
    // The assocfilename and assocfilecond label keys are the same in all three file sections. Only
    // the section heading tells the sections apart.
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
    // Second file section, laid out the same way as the first.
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
    // Third file section, laid out the same way as the first.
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
}
