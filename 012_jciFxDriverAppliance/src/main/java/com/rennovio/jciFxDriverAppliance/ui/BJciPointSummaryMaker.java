/*
 * Builds and runs a modal dialog in which the user picks the columns of a point summary, and
 * returns the picked column names as a BList. A drop-down chooses one of five option categories.
 * Its valueModified topic is linked to the hidden dropDownChanged action, which refills the
 * options list through populateColumnsList. The add commands copy options into the selected list,
 * splitting a template entry's parenthesised, pipe-separated names into single columns. The move,
 * remove and save commands edit that list or store it through the point summary handler.
 * createNewPointSummary must run first, because it creates the dialog, both lists and the static
 * buttons that the other methods read.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SortUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;

/**
 * Supports creation and filtering of columns for point summaries
 */
@NiagaraType
@NiagaraAction(
    name = "dropDownChanged",
    flags = 4
)
public class BJciPointSummaryMaker
	extends BComponent
{

////////////////////////////////////////////////////////////////
// Topic
////////////////////////////////////////////////////////////////
  
  // flags 4: hidden action
  public static final Action dropDownChanged = newAction(4,null);
  
  /**
   * Invoking the action goes through Niagara's action dispatch, which runs doDropDownChanged on
   * this component.
   */
  public void dropDownChanged() { invoke(dropDownChanged,null,null); }
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system. getType returns this value for every
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BJciPointSummaryMaker.class);

    /**
     * Holds the columns the user has chosen. populateSelectedColumnsList replaces it with the
     * handler's current configuration, and createNewPointSummary returns it.
     */
    private BList selectedColumnList;
    /**
     * The category drop-down. populateColumnsList reads its selected BString to decide which
     * options to list.
     */
    BListDropDown columnTypes;
    /**
     * Holds the options for the current category. It is cleared and refilled each time the
     * category changes, a template is saved or a template is removed.
     */
    private BList optionsList;
    /**
     * Each Command subclass passes this dialog as its owner when it is built, so the dialog must
     * be assigned before those commands are created.
     */
    private BDialog dialog;
    /**
     * The button fields are static, so all instances share them, and each call to
     * createNewPointSummary replaces them. populateColumnsList enables and disables two of them,
     * so it needs them to exist already.
     */
    private static BAbstractButton bColumnFilterSaveTemplate;
    private static BAbstractButton bColumnFilterOK;
    private static BAbstractButton bColumnFilterCancel;
    private static BAbstractButton bAddColumns;
    private static BAbstractButton bAddAllColumns;
    private static BAbstractButton bRemoveCustomTemplate;
    private static BAbstractButton bMoveUpColumns;
    private static BAbstractButton bMoveDownColumns;
    private static BAbstractButton bRemoveColumns;
    private static BAbstractButton bRemoveAllColumns;
    
    /**
     * Supplies the starting column configuration and stores, lists and removes custom templates by
     * index or name.
     */
    private BJciPointSummaryHandler pointSummaryHandler;
    
    /**
     * Only stores the networks and the handler; it builds no UI. Callers must use
     * createNewPointSummary before any method that touches the lists or the buttons.
     */
    BJciPointSummaryMaker(BDeviceNetwork[] networks, BJciPointSummaryHandler pointSummaryHandler){
        this.networks = networks;
        this.pointSummaryHandler = pointSummaryHandler;
    }
    
    /**
     * Flattens the devices of every network into a single Array, in network order and then device
     * order. A device that appears in more than one network is added once for each.
     */
    private Array getDevicesFromAllNetworks(){
        Array devices = new Array(BDevice.class);
        
        for(int i = 0; i < networks.length; i++){
            BDevice[] networkDevices = networks[i].getDevices();
            for(int j = 0; j < networkDevices.length; j++){
                devices.add(networkDevices[j]);
            }
        }
        return devices;
    }
    
    /**
     * Clears columnList and refills it for the selected category. Templates and Custom Templates
     * list whole summaries, one entry per line, and turn off multiple selection and Add All, so
     * only one summary is applied at a time. Hardware lists the three fixed columns, Points lists
     * the display names of control points, and any other category lists Enabled. The Remove Custom
     * Template button is disabled first and turned back on only for Custom Templates.
     */
    public void populateColumnsList(BListDropDown columnTypes, BList columnList){
            boolean fieldsEnabled = true;
            bRemoveCustomTemplate.setEnabled(false);
            
            columnList.removeAllItems();
            
            // The drop-down items are the BString constants added in createNewPointSummary, so
            // equals matches them exactly.
            BString selected = (BString)columnTypes.getSelectedItem();
            
                if(selected.equals(templates)){
                    fieldsEnabled = false;
                    columnList.addItem("Default Point Summary (Device|Station|Network|Enabled)");
                    columnList.addItem("RTU Point Summary 1 (Device|Station|Network|APP-MODE|AHU-STATE|EFF-OCC|ZN-T|ZNT-SP)");
                    columnList.addItem("RTU Point Summary 2 (Device|Station|Network|APP-MODE|EFF-OCC|SF-C|SF-S|SF-O)");
                    columnList.addItem("RTU Point Summary 3 (Device|Station|Network|APP-MODE|ECON-C|RA-T|MA-T|MAD-O|CLG-O)");
                    columnList.addItem("RTU Point Summary 4 (Device|Station|Network|APP-MODE|CLG-O|HTG-O|RH-O|HGBPV-C)");
                    columnList.addItem("VAV Point Summary 1 (Device|Station|Network|SA-AREA|SA-KFACTOR|SA-F|CLGOCC-MINFLOW|CLG-MAXFLOW|HTGOCC-MINFLOW)");
                    columnList.addItem("VAV Point Summary 2 (Device|Station|Network|ZNT-STATE|ZN-T|ZN-SP|SA-T|SA-F|SAFLOW-SP)");
                    columnList.addItem("VAV Point Summary 3 (Device|Station|Network|ZNT-STATE|ZN-T|ZN-SP|SA-T|DA-T|DPR-O)");
                    columnList.addItem("VAV Point Summary 4 (Device|Station|Network|ZNT-STATE|CLG-ABSERROR|SAFLOW-ABSERROR|HTG-ABSERROR|SUPHTG-ABSERROR)");
                    columnList.addItem("VAV Point Summary 5 (Device|Station|Network|ZNT-STATE|CLG-ABSEFFORT|SAFLOW-ABSEFFORT|HTG-ABSEFFORT|SUPHTG-ABSEFFORT)");
                    columnList.addItem("VAV Point Summary 6 (Device|Station|Network|ZNT-STATE|DPR-O|SA-F|SAFLOW-SP|EFF-OCC)");
                    columnList.addItem("AHU Point Summary 1 (Device|Station|Network|SF-S|RF-S|MA-T|DA-T|CLG-O|HTG-O)");
                    columnList.addItem("AHU Point Summary 2 (Device|Station|Network|APP-MODE|EFF-OCC|SF-C|SF-S|SF-O)");
                    columnList.addItem("AHU Point Summary 3 (Device|Station|Network|APP-MODE|AHU-State|CLG-O|HTG-O|PH-O|RH-O)");
                    columnList.addItem("AHU Point Summary 4 (Device|Station|Network|APP-MODE|EFF-OCC|HTG-O|DA-T|SA-T|RA-T)");
                    columnList.addItem("AHU Point Summary 5 (Device|Station|Network|APP-MODE|SF-S|PH-T|PH-O|PH-SP)");
                    columnList.addItem("AHU Point Summary 6 (Device|Station|Network|APP-MODE|SF-O|SF-S|DA1-P|DAP-SP)");
                    columnList.addItem("AHU Point Summary 7 (Device|Station|Network|APP-MODE|SF-O|SF-S|RF-C|RF-O)");
                    columnList.addItem("AHU Point Summary 8 (Device|Station|Network|APP-MODE|SF-S|DA-T|DAT-SP|CLG-O|HTG-O)");
                    columnList.addItem("Heat Pump Point Summary 1 (Device|Station|Network|EFF-OCC|APP-MODE|SF-C|SF-S|REV1-C|COMP1-C)");
                    columnList.addItem("Heat Pump Point Summary 2 (Device|Station|Network|COMP1-C|COMP2-C|REV1-C|REV2-C|DA-T|RA-T)");
                    columnList.addItem("Heat Pump Point Summary 3 (Device|Station|Network|COMP1-C|COMP2-C|REV1-C|REV2-C|HPRW-T|HPSW-T)");
                    columnList.addItem("General Point Summary 1 (Device|Station|Network|FILTER-S|DA-SD)");
                    columnList.addItem("Supply/Return Fan Point Summary 1 (Device|Station|Network|SF-C|SF-S|SF-O|EFF-OCC|HTG-CMD|CLG-CMD|APP-MODE)");
                    columnList.addItem("PC Controller Info Point Summary 1 (Device|EFF-OCC|OCC-SCHEDULE|OCC-OVERRIDE|SF-C|SF-S|SF-O)");
                    columnList.addItem("PC Controller Info Point Summary 2 (Device|EFF-OCC|OCC-SCHEDULE|OCC-OVERRIDE|CLG-O|HTG-O|SF-C|SF-S)");
                    
                } else if (selected.equals(custom)){
                    fieldsEnabled = false;
                    bRemoveCustomTemplate.setEnabled(true);
                    String pointSummaryText = "";
                    // Builds one entry per saved template in the form "Custom Point Summary
                    // <index>: <name> (<col>|<col>)". doRemoveCustomTemplate and addColumns later
                    // parse this text, so the format must stay in step with both.
                    for (int i = 0; i < pointSummaryHandler.getNumberOfSavedTemplates(); i++){
                        BList customTemplateColumns = pointSummaryHandler.getSavedTemplate(i);
                        // Resets the text for each template, so entries do not build up across
                        // loop passes.
                        pointSummaryText = "Custom Point Summary " + i + ": " + pointSummaryHandler.getSavedTemplateName(i) + " (";
                        for (int j = 0; j < customTemplateColumns.getItemCount(); j ++){
                            // The last column closes the parenthesis and every other column is
                            // followed by a pipe. For columns Device and ZN-T the tail becomes
                            // "(Device|ZN-T)".
                            if (j == customTemplateColumns.getItemCount() - 1){
                                pointSummaryText = pointSummaryText.concat(customTemplateColumns.getItem(j).toString() + ")");
                            } else {
                                pointSummaryText = pointSummaryText.concat(customTemplateColumns.getItem(j).toString() + "|");
                            }
                        }
                        columnList.addItem(pointSummaryText);
                    }
                    
                } else if (selected.equals(hardware)) {
                    columnList.addItem("Device");
                    columnList.addItem("Station");
                    columnList.addItem("Network");
                } else if (selected.equals(points)) {
                    // Visits every device on every network and lists each point display name once.
                    // A name shared by several devices, such as ZN-T on two controllers, appears a
                    // single time.
                    Array devices = getDevicesFromAllNetworks();
                    
                    for(int i = 0; i < devices.size(); i++){
                        BControlPoint[] points = getPoints((BDevice)devices.get(i));
                        
                        for(int j = 0; j < points.length; j++){
                            // Looks up the name already in the list to skip duplicates before
                            // adding it.
                            if(columnList.indexOfItem(points[j].getDisplayName(null)) == -1){
                                columnList.addItem(points[j].getDisplayName(null));
                            }
                        }
                    }
                    // Copies the items out, sorts them with SortUtil and writes them back, so the
                    // options show in sorted order instead of discovery order.
                    int itemCount = columnList.getItemCount();
                    Object[] allColumns = new Object[itemCount];
                    
                    for(int i = 0; i < columnList.getItemCount(); i++){
                        allColumns[i] = columnList.getItem(i);
                    }
                    SortUtil.sort(allColumns);
                    columnList.removeAllItems();
                    for(int i = 0; i < itemCount; i++){
                        columnList.addItem(allColumns[i]);
                    }	
                } else {
                    columnList.addItem("Enabled");
                }
            
        // Add All and multi-select are on only for the Hardware, Points and Other Columns
        // categories.
        bAddAllColumns.setEnabled(fieldsEnabled);
        columnList.setMultipleSelection(fieldsEnabled);
    }
    
    /**
     * Reads the device's child named "points" as a BPointDeviceExt and returns only the
     * BControlPoint children directly under it. Points placed in sub-folders of that extension are
     * not returned.
     */
    public static BControlPoint[] getPoints(BDevice device){
        BPointDeviceExt pointsFolder = (BPointDeviceExt)device.get("points");
        BControlPoint[] points = (BControlPoint[])pointsFolder.getChildren(BControlPoint.class);
        
        return points;
    }
    
    /**
     * Clears the selection first, so indices picked under the old category do not stay applied to
     * the newly loaded options.
     */
    public void doDropDownChanged(){
        optionsList.getSelection().deselectAll();
        populateColumnsList(columnTypes, optionsList);
    }
    
    //Create Dialog for the Column Filters
    public BList createNewPointSummary(){
        // These three objects must exist before the commands and the scroll panes below are built,
        // because those capture them.
        dialog = new BDialog();
        selectedColumnList = new BList();
        optionsList = new BList();
        
        //Start from the current column configuration
        populateSelectedColumnsList();
        
        // The column counts match the two, three and five buttons each pane holds, so each group
        // lies in a single row.
        BGridPane okCancelButtonPane = new BGridPane(2);
        BGridPane optionButtonPane = new BGridPane(3);
        BGridPane selectedButtonPane = new BGridPane(5);
        
        BScrollPane optionsScroll = new BScrollPane(optionsList);
        BScrollPane selectedScroll = new BScrollPane(selectedColumnList);
        
        ColumnFilterSaveTemplate columnFilterSaveTemplateCmd = new ColumnFilterSaveTemplate();
        ColumnFilterOK columnFilterOKCmd = new ColumnFilterOK();
        ColumnFilterCancel columnFilterCancelCmd = new ColumnFilterCancel();
        AddColumns addColumnsCmd = new AddColumns();
        AddAllColumns addAllColumnsCmd = new AddAllColumns();
        RemoveCustomTemplate removeCustomTemplateCmd = new RemoveCustomTemplate();
        MoveUpColumns moveUpColumnsCmd = new MoveUpColumns();
        MoveDownColumns moveDownColumnsCmd = new MoveDownColumns();
        RemoveColumns removeColumnsCmd = new RemoveColumns();
        RemoveAllColumns removeAllColumnsCmd = new RemoveAllColumns();
        
        // Stores the new buttons in the shared static fields that populateColumnsList later
        // enables or disables.
        bColumnFilterSaveTemplate = BAbstractButton.make(columnFilterSaveTemplateCmd);
        bColumnFilterOK = BAbstractButton.make(columnFilterOKCmd);
        bColumnFilterCancel = BAbstractButton.make(columnFilterCancelCmd);
        bAddColumns = BAbstractButton.make(addColumnsCmd);
        bAddAllColumns = BAbstractButton.make(addAllColumnsCmd);
        bRemoveCustomTemplate = BAbstractButton.make(removeCustomTemplateCmd);
        bMoveUpColumns = BAbstractButton.make(moveUpColumnsCmd);
        bMoveDownColumns = BAbstractButton.make(moveDownColumnsCmd);
        bRemoveColumns = BAbstractButton.make(removeColumnsCmd);
        bRemoveAllColumns = BAbstractButton.make(removeAllColumnsCmd);
        
        columnTypes = new BListDropDown();
        // Links the drop-down's valueModified topic to the dropDownChanged action, so changing the
        // category refills the options list.
        linkTo(columnTypes,BListDropDown.valueModified, dropDownChanged);
        
        // The split panes are nested so that, in widget1-then-widget2 order, the layout runs:
        // drop-down, options list, option buttons, selected-list buttons, selected list, and
        // OK/Cancel. Every divider is fixed.
        BSplitPane okCancelSplit = new BSplitPane(BOrientation.vertical, 95.0);
        BSplitPane selectedSplit = new BSplitPane(BOrientation.vertical, 68.0);
        BSplitPane selectedButtonsSplit = new BSplitPane(BOrientation.vertical, 92.0);
        BSplitPane optionButtonsSplit = new BSplitPane(BOrientation.vertical, 92.0);
        BSplitPane optionsSplit = new BSplitPane(BOrientation.vertical, 9.0);
        
        okCancelSplit.setWidget1(selectedSplit);
        okCancelSplit.setWidget2(okCancelButtonPane);
        okCancelSplit.setMoveableDivider(false);
        
        selectedSplit.setWidget1(selectedButtonsSplit);
        selectedSplit.setWidget2(selectedScroll);
        selectedSplit.setMoveableDivider(false);

        selectedButtonsSplit.setWidget1(optionButtonsSplit);
        selectedButtonsSplit.setWidget2(selectedButtonPane);
        selectedButtonsSplit.setMoveableDivider(false); 

        optionButtonsSplit.setWidget1(optionsSplit);
        optionButtonsSplit.setWidget2(optionButtonPane);
        optionButtonsSplit.setMoveableDivider(false); 

        optionsSplit.setWidget1(columnTypes);
        optionsSplit.setWidget2(optionsScroll);
        optionsSplit.setMoveableDivider(false);

        okCancelButtonPane.add("bColumnFilterOK", bColumnFilterOK);
        okCancelButtonPane.add("bColumnFilterCancel", bColumnFilterCancel);
        
        optionButtonPane.add("addColumns", bAddColumns);
        optionButtonPane.add("addAllColumns", bAddAllColumns);
        optionButtonPane.add("removeCustomTemplate", bRemoveCustomTemplate);
        
        selectedButtonPane.add("moveUp", bMoveUpColumns);
        selectedButtonPane.add("moveDown", bMoveDownColumns);
        selectedButtonPane.add("bColumnFilterSaveTemplate", bColumnFilterSaveTemplate);
        selectedButtonPane.add("removeColumns", bRemoveColumns);
        selectedButtonPane.add("removeAllColumns", bRemoveAllColumns);
        
        
        // The order here sets the drop-down order. Index 0 selects Templates as the starting
        // category.
        columnTypes.getList().addItem(templates);
        columnTypes.getList().addItem(hardware);
        columnTypes.getList().addItem(points);
        columnTypes.getList().addItem(otherCols);
        columnTypes.getList().addItem(custom);
        columnTypes.setSelectedIndex(0);
        
        // Fills the options for the starting Templates category. This also runs after the buttons
        // exist, so the enable calls inside have targets.
        populateColumnsList(columnTypes, optionsList);
        
        dialog.setContent(okCancelSplit);
        dialog.setBoundsCenteredOnOwner();
        dialog.setResizable(false);
        dialog.setTitle("Select Columns to Display for Point Summary");
        dialog.setModal(true);

        // determine screen bounds
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension scrnsize = toolkit.getScreenSize();        
        // Centres a 600 by 600 window on the screen. On a 1920 by 1080 screen the origin is 660,
        // 240.
        dialog.setScreenBounds(scrnsize.width / 2 - 300, scrnsize.height / 2 - 300, 600D, 600D);
        dialog.open();
        
        // After the dialog closes, the list holds the user's edits, or is empty when Cancel was
        // pressed.
        return selectedColumnList;
    }
    
    //On save Template - custom template
    class ColumnFilterSaveTemplate extends Command { 
    ColumnFilterSaveTemplate() { super(dialog, "Save Custom Template"); } 
    public CommandArtifact doInvoke() throws Exception { return doColumnFilterSaveTemplate(); } 
    }
    /**
     * Passes the current selection to the handler to be stored, then rebuilds the options. While
     * Custom Templates is showing, the new template therefore appears at once.
     */
    public CommandArtifact doColumnFilterSaveTemplate() throws Exception{
        pointSummaryHandler.saveTemplate(selectedColumnList);
        populateColumnsList(columnTypes, optionsList);
        return null;
    }
    //On OK - bColumnFilterOK
    class ColumnFilterOK extends Command { 
    ColumnFilterOK() { super(dialog, "OK"); } 
    public CommandArtifact doInvoke() throws Exception { return doColumnFilterOK(); } 
    }
    /**
     * Closes the dialog and leaves the selected list as edited, so createNewPointSummary returns
     * it unchanged.
     */
    public CommandArtifact doColumnFilterOK() throws Exception{
        dialog.close();
        return null;
    }
    //On Cancel - bColumnFilterCancel
    class ColumnFilterCancel extends Command { 
    ColumnFilterCancel() { super(dialog, "Cancel"); } 
    public CommandArtifact doInvoke() throws Exception { return doColumnFilterCancel(); } 
    }
    /**
     * Empties the selected list before closing, so the caller receives no columns.
     */
    public CommandArtifact doColumnFilterCancel() throws Exception{
        selectedColumnList.removeAllItems();
        dialog.close();
        return null;
    }
    
    //Add selected columns
    class AddColumns extends Command { 
    AddColumns() { super(dialog, "Add"); } 
    public CommandArtifact doInvoke() throws Exception { return doAddColumnsCmd(); } 
    }
    /**
     * Copies the highlighted options into a temporary list for addColumns.
     */
    public CommandArtifact doAddColumnsCmd() throws Exception{
        BList selectedOptionsList = new BList();
        Object[] selectedOptions = optionsList.getSelectedItems();
        for(int i = 0; i < selectedOptions.length; i++){
            selectedOptionsList.addItem(selectedOptions[i]);
        }
        // "Templates" also matches "Custom Templates". Applying either kind of template therefore
        // replaces the current columns instead of appending to them. The length check keeps the
        // columns when the user clicks Add with nothing selected.
        if(columnTypes.getSelectedItem().toString().indexOf("Templates") > -1 && selectedOptions.length > 0){
            selectedColumnList.removeAllItems();
        }
        addColumns(selectedOptionsList);
        return null;
    }
    
    //Add All Columns
    class AddAllColumns extends Command { 
    AddAllColumns() { super(dialog, "Add All"); } 
    public CommandArtifact doInvoke() throws Exception { return doAddAllColumnsCmd(); } 
    }
    /**
     * Passes the whole options list. Add All is disabled in the template categories, so it
     * normally adds single columns only.
     */
    public CommandArtifact doAddAllColumnsCmd() throws Exception{
        addColumns(optionsList);
        return null;
    }
    
    /**
     * Text containing "Point Summary" is treated as a whole summary and split into its columns.
     * Any other text is added as a single column. For "General Point Summary 1
     * (Device|Station|Network|FILTER-S|DA-SD)", splitting on the pipe gives five pieces. The first
     * keeps only "Device", after the parenthesis, and the last drops its closing parenthesis to
     * leave "DA-SD".
     */
    public void addColumns(BList columnsToAdd){
        for(int i = 0; i < columnsToAdd.getItemCount(); i++){
            if(columnsToAdd.getItem(i).toString().indexOf("Point Summary") > -1){
                String[] columns = TextUtil.split(columnsToAdd.getItem(i).toString(), '|');
                columns[0] = columns[0].substring(columns[0].indexOf("(") + 1, columns[0].length());
                columns[columns.length - 1] = columns[columns.length - 1].substring(0, columns[columns.length - 1].length() - 1);
                for(int j = 0; j < columns.length; j++){
                    addToSelectedList(BString.make(columns[j]));
                }
            } else {
                addToSelectedList(BString.make(columnsToAdd.getItem(i).toString()));
            }
        }
    }
    
    //Checks whether object already exists in list, if not adds to list
    public void addToSelectedList(BString columnToAdd) {
        // A column is added at most once. Duplicates from overlapping templates are skipped, and
        // so are the starting columns, which the handler holds as plain strings.
        if (selectedColumnList.indexOfItem(columnToAdd) == -1 && selectedColumnList.indexOfItem(columnToAdd.toString()) == -1){
            selectedColumnList.addItem(columnToAdd); 
        }
    }
    
    //Remove custom templates
    class RemoveCustomTemplate extends Command {
        RemoveCustomTemplate() { super(dialog, "Remove Custom Template"); }
        public CommandArtifact doInvoke() throws Exception { return doRemoveCustomTemplate(); }
    }
    
    /**
     * Works out the template name from the entry text built in populateColumnsList. It asks the
     * user to confirm, then removes the template by name and reloads the options. Nothing happens
     * when no entry is selected.
     */
    public CommandArtifact doRemoveCustomTemplate(){
        Object templateToRemove = optionsList.getSelectedItem();
        
        if(templateToRemove != null){
            String[] splitStrings = TextUtil.split(templateToRemove.toString(), ':');

            // For " MyTpl (Device|ZN-T)", which is the text after the colon, the parenthesis is at
            // index 7, so the substring runs from 1 to 6, which skips the leading and trailing
            // spaces and yields "MyTpl".
            String templateName = splitStrings[1].substring(1, splitStrings[1].indexOf("(") - 1);

            // 12: yes/no buttons, 4: yes was chosen
            int reply = BDialog.open(null, "Are you sure?",
                    "Are you sure you want to remove " + templateName + "?",
                    12);
            if(reply == 4){
                pointSummaryHandler.removeTemplate(templateName);
                populateColumnsList(columnTypes, optionsList);
            }
        }
        return null;
    }
    
    //Move up selected columns
    class MoveUpColumns extends Command { 
    MoveUpColumns() { super(dialog, "Move Up"); } 
    public CommandArtifact doInvoke() throws Exception { return doMoveUpColumnsCmd(); } 
    }
    /**
     * Moves each selected column up by one place. The counter tracks how many selected items
     * already sit at the top of the list, and those stay where they are. With items A,B,C,D and
     * indices 0 and 2 selected, A stays and C swaps with B, giving A,C,B,D. The indices must
     * arrive in ascending order.
     */
    public CommandArtifact doMoveUpColumnsCmd() throws Exception{
        int[] index;
        int i;
        int lowestUnselectedIndex = 0;
        ListSelection selection = new ListSelection();
        index = selectedColumnList.getSelectedIndices();
        Object[] items = selectedColumnList.getSelectedItems();
        
        for (i = 0; i < index.length; i++){
            if (index[i] == lowestUnselectedIndex++){
                selection.select(index[i]);
            } else {
                selectedColumnList.removeItem(index[i]);            
                // Re-inserts the item as a plain String. addToSelectedList checks for both the
                // String and the BString form, so duplicates are still caught.
                selectedColumnList.insertItem(index[i] - 1, items[i].toString()); 
                selection.select(index[i] - 1);
            }
        }   
        
        // Replaces the selection with the moved positions, so pressing the button again keeps
        // moving the same columns.
        selectedColumnList.setSelection(selection);
        
        return null;
    }
    
    //Move down selected columns
    class MoveDownColumns extends Command { 
    MoveDownColumns() { super(dialog, "Move Down"); } 
    public CommandArtifact doInvoke() throws Exception { return doMoveDownColumnsCmd(); } 
    }
    /**
     * Mirrors the move-up command, working from the last selected index backwards. Selected items
     * already packed at the bottom stay put. With A,B,C,D and indices 1 and 3 selected, D stays
     * and B swaps with C, giving A,C,B,D.
     */
    public CommandArtifact doMoveDownColumnsCmd() throws Exception{
        int[] index;
        int i;
        int highestUnselectedIndex = selectedColumnList.getItemCount() - 1;
            
        ListSelection selection = new ListSelection();
        index = selectedColumnList.getSelectedIndices();
        Object[] items = selectedColumnList.getSelectedItems();
        int highIndex = index.length;
        
        for (i = --highIndex; i >= 0; i--){
            if (index[i] == highestUnselectedIndex--){
                selection.select(index[i]);
            } else {
                selectedColumnList.removeItem(index[i]);            
                selectedColumnList.insertItem(index[i] + 1, items[i].toString()); 
                selection.select(index[i] + 1);
            }
        }
        
        selectedColumnList.setSelection(selection);

        return null;
    }

    //Remove selected columns
    class RemoveColumns extends Command { 
    RemoveColumns() { super(dialog, "Remove"); } 
    public CommandArtifact doInvoke() throws Exception { return doRemoveColumnsCmd(); } 
    }
    /**
     * Deletes only the highlighted columns and keeps the rest in their order.
     */
    public CommandArtifact doRemoveColumnsCmd() throws Exception{
        selectedColumnList.removeSelectedItems();
        return null;
    }
    
    //Remove All Columns
    class RemoveAllColumns extends Command { 
    RemoveAllColumns() { super(dialog, "Remove All"); } 
    public CommandArtifact doInvoke() throws Exception { return doRemoveAllColumnsCmd(); } 
    }
    public CommandArtifact doRemoveAllColumnsCmd() throws Exception{
        selectedColumnList.removeAllItems();
        return null;
    }
    
    /**
     * Starts the dialog from the handler's current configuration, replacing the empty list built
     * just before in createNewPointSummary.
     */
    public void populateSelectedColumnsList(){
        selectedColumnList = pointSummaryHandler.getCurrentColConfig();
    }

    //Possible options for PointSummary Populate Dialog
    static final BString hardware = BString.make("Hardware");
    /**
     * The drop-down holds these constants and populateColumnsList compares against them, so a
     * label must change in both places together. The text "Templates" is also matched by substring
     * when columns are added.
     */
    static final BString points = BString.make("Points");
    static final BString templates = BString.make("Templates");
    static final BString otherCols = BString.make("Other Columns");
    static final BString custom = BString.make("Custom Templates");
   
    /**
     * The networks whose devices supply the Points options.
     */
    private BDeviceNetwork[] networks;
    
}
