/*
 * Shows a Workbench table of the devices of all driver networks, one row per device and one column
 * per configured name; fixed names show device, station, network or device status, and other names
 * show the like-named point under each device's points extension. Each load reads the column and
 * row-type lists from the summary component's folders into a fresh handler, filters devices into
 * Row objects and rebuilds the table. The nested Controller handles selection, keys, sorting and
 * popups that override points singly or in groups, and Save writes Enabled toggles to the devices.
 * The nested classes share the table, rows, networks and handler fields that loading sets.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.fieldeditors.BRelTimeFE;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;

import javax.baja.category.BCategoryMask;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.control.util.BEnumOverride;
import javax.baja.control.util.BNumericOverride;
import javax.baja.control.util.BOverride;
import javax.baja.control.util.BStringOverride;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sync.Transaction;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.commands.InvokeActionCommand;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.table.TableSubject;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The view is registered as an agent on the jciFxDriverAppliance:JciPointSummary type, so
 * Workbench offers it for components of that type to users holding read permission.
 */
@NiagaraType(
  agent =
    @AgentOn
    (
      types = { "jciFxDriverAppliance:JciPointSummary" },
      requiredPermissions = ("r")
    )
)


@NiagaraAction(
  name = "dropDownChanged",
  flags = Flags.HIDDEN
  )

public class BJciPointSummaryView
extends BWbComponentView
{

  // Hidden action that reaches doDropDownChanged through the Niagara action convention;
  // invokeActions links the override dialog's duration drop-down to it, so each new duration
  // choice updates the relative time editor.
  public static final Action dropDownChanged = newAction(Flags.HIDDEN, null);
  /**
   *  Callback     dropDownChanged
   */
  public void dropDownChanged() { invoke(dropDownChanged, null, null); }

 @Override
public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BJciPointSummaryView.class);
  // Appends a fixed label to the inherited path string.
  @Override
  public String toPathString()
  {
    return super.toPathString() + ", FX Point Manager toPathString";
  }

  // Static lookup of the display name in this view's lexicon, usable without an instance.
  public static String getDisplayNameInParent()
  {
    return lex.getText("JciPointSummary.DisplayNameInParent");
  }
  /*
   * Constructors
*/
public BJciPointSummaryView ()
  {
    // Lets the base view register for component events automatically; subscriptions to the points
    // shown in the columns are added explicitly in doLoadValue.
    autoRegisterForComponentEvents = true;
    // The first table uses a plain Model; buildTable swaps in a DynamicTableModel on each load,
    // and multicellPopup builds its group menu only when the model is a DynamicTableModel.
    table = new BTable(new Model(), new Controller(), new Selection());
    table.setCellRenderer(new CellRenderer());
    String tableTitle = lex.getText("jciPointSummaryView.pointSummaryTitle");
    titlePane = BTitlePane.makePane(tableTitle, table);
    BGridPane buttonPane = makeButtonPane();
    BEdgePane ep = new BEdgePane();
    ep.setCenter(titlePane);
    ep.setBottom(new BBorderPane(buttonPane, 5, 5, 5, 5));
    setContent(ep);
    setCategoryMask(BCategoryMask.make("1"), Context.commit);
  }

// Replaces the table, title pane and button pane with new instances, the table wrapped in a
// DynamicTableModel so display columns can be mapped back to root indexes. doLoadValue calls it
// only after saving the column configuration, because the new Model asks the handler for its
// column count. The commands and button fields are recreated as well, so their enabled state
// returns to the makeButtonPane defaults.
public void buildTable()
  { 
    TableModel m = new Model();
    DynamicTableModel dm = new DynamicTableModel(m);
    table = new BTable(dm, new Controller(), new Selection());
    table.setCellRenderer(new CellRenderer());
    String tableTitle = lex.getText("JciPointSummary.tableTitle")  + " ";
    titlePane = BTitlePane.makePane(tableTitle, table);
    BGridPane buttonPane = makeButtonPane();
    BEdgePane ep = new BEdgePane();
    ep.setCenter(titlePane);
    ep.setBottom(new BBorderPane(buttonPane, 5, 5, 0d, 5));
    setContent(ep);
  }



// Fixed text used as this view's string form whatever the context.
public String toString(Context cx)
  {
    return "JCI Point Summary";
  }
  
  /**
   * If the DynamicTableModel is being used on the table then return the
   * root column model number bases on the display number passed.  If no
   * dynamic model is being used, the supplied column number is returned.
 * @param displayColnum
 */
  protected int getRootColumnNumber(int displayColnum) {
   // getBackground, paintCell, cellPressed, multicellPopup and makePopup pass display indexes
   // through here before calling getColName, so the name matches the handler's column
   // configuration.
   int rootColnum = displayColnum;
   if(table.getModel() instanceof DynamicTableModel) {
      DynamicTableModel dm = (DynamicTableModel)table.getModel();
      rootColnum = dm.toRootColumnIndex(displayColnum);
    }
   return rootColnum;
  }

  
/*
 * Support methods
 */
  public String getColName(int col)
  {
   // The lexicon's unknown-column text is both the default and the fallback: any exception from
   // the lookup, such as an index past the configured list or a handler not yet created before the
   // first load, yields that text.
   String col_name = lex.getText("JciPointSummary.columnUnknown");
   try
   {
      // Names come from the handler's current column configuration, the BList saved by
      // doLoadValue, ColumnFilter or headerDragged; the item's text is the name.
      col_name = pointSummaryHandler.getCurrentColConfig().getItem(col).toString();
   }
   catch (Exception e) {
         col_name =  lex.getText("JciPointSummary.columnUnknown");
    }
   return col_name;
  }
// Maps a column name to the path appended to a row's navigation ord. The five listed names are
// answered by Model.getValueAt from the Row itself, so they get an empty path, which callers treat
// as no point to resolve. Any other name becomes a path under the points extension, for example
// "SupplyTemp" gives "/points/SupplyTemp".
public String getColPath(String colName)
{
  String ret_path;
  if (      colName.equals("Device")
       ||   colName.equals("Enabled")
       ||   colName.equals("Station")
       ||   colName.equals("Network")
       ||   colName.equals("Device Status"))
       {  // handled in the Model; return empty string
          return "";
  }

  else
  {
     ret_path = "/points/" + colName;
  }
  return ret_path;

}


  // Builds a menu with one InvokeActionCommand for each action on the point that lacks the HIDDEN
  // flag. It returns null for a null point and when no action remains, so callers treat a non-null
  // result as the test that the point can be commanded; multicellPopup fills editablePoints on
  // that basis.
  private BMenu getPointActionMenu(BControlPoint pt)
  {
      BMenu pointActionMenu = new BMenu();
      if (pt == null) return null;
      Action[] ptacts = pt.getActionsArray();
      for (int i = 0; i < ptacts.length; i++)
      {
          Action action = ptacts[i];
          int   flags = pt.getFlags(action);
          if ((flags & Flags.HIDDEN) ==0)
          {
          pointActionMenu.add(action.getName(), new InvokeActionCommand(getWbShell(), pt, action));
          }
      }

      if (pointActionMenu.getMenuItems().length == 0) return null;
      return pointActionMenu;
  }

  // Creates the four commands and their buttons and keeps both in fields. The two filter buttons
  // start enabled; Save and Cancel start disabled, are enabled by Controller.cellPressed and are
  // disabled again by doSave and doCancel. doLoadValue disables both filters for the non-normal
  // summary after this runs.
  private BGridPane makeButtonPane()
  {
      BInsets  insets = BInsets.make(5,5,5,5);
      BGridPane  buttonPane = new BGridPane();
      deviceFilterCmd = new DeviceFilter(this);
      columnFilterCmd = new ColumnFilter(this);
      cancelCmd = new Cancel(this);
      saveCmd = new Save(this);
      bDeviceFilter = BAbstractButton.make(deviceFilterCmd);
      bColumnFilter = BAbstractButton.make(columnFilterCmd);
      bSave = BAbstractButton.make(saveCmd);
      bCancel = BAbstractButton.make(cancelCmd);
      bDeviceFilter.setEnabled(true);
      bColumnFilter.setEnabled(true);
      bSave.setEnabled(false);
      bCancel.setEnabled(false);
      bDeviceFilter.setPadding(insets);
      bColumnFilter.setPadding(insets);
      bSave.setPadding(insets);
      bCancel.setPadding(insets);
      buttonPane.add("bDeviceFilter", bDeviceFilter);
      buttonPane.add("bColumnFilter", bColumnFilter);
      buttonPane.add("bCancel", bCancel);
      buttonPane.add("bSave", bSave);
      // Five columns for four buttons keeps all of them on one row.
      buttonPane.setColumnCount(5);
      return buttonPane;
  } // makeButtonPane

  // Command behind the Device Filter button. Its dialog and list live in fields because the nested
  // OK and Cancel commands and doDeviceFilterOK read them after doDeviceFilter has returned.
  class DeviceFilter extends  Command
  {
    DeviceFilter(BWidget owner) { super(owner, "Device Filter"); }
   
    public CommandArtifact doInvoke() throws Exception { return doDeviceFilter(); }

    private BList optionsList;
    private BDialog dialog;
   

    /**
     * Fills the dialog list with "All Devices" followed by each distinct system type found on the
     * devices. Devices without the mix-in, or with an empty override, are grouped under "No System
     * Type", which appears at most once. It relies on the networks array from the last
     * load.
     */
    public void getCurrentDeviceTypes()
    {
      BDevice device;
      Array devices = getDevicesFromAllNetworks();
      optionsList.addItem("All Devices");
      for (int i = 0; i < devices.size(); i++) 
      {
        device = (BDevice)devices.get(i);
        // The device and then its mix-in are leased so their properties are loaded before the
        // override is read.
        device.lease();
        BJciDeviceMixIn mixIn = (BJciDeviceMixIn)device.getMixIn(BJciDeviceMixIn.TYPE);          
        String deviceType = "";
        if(mixIn != null)
        {   
           mixIn.lease(); 
          deviceType = mixIn.getSystemTypeOverride();      
        } 
        // Example: devices with overrides "AHU", "" and "AHU" plus a device without the mix-in
        // give the list All Devices, AHU, No System Type, since repeated entries are skipped by
        // the indexOfItem checks.
        if(!deviceType.equals("") && optionsList.indexOfItem(deviceType) == -1)
        { 
          optionsList.addItem(deviceType);
        }
        else if(deviceType.equals("") && optionsList.indexOfItem("No System Type") == -1)
        { 
          optionsList.addItem("No System Type");
        } 
      }// for loop  
    }  
    /**
     * doDeviceFilter() Method. 
     * Show a dialog box that allows the user to pick
     * the type of device they wish displayed in the point summary.
     * @throws Exception
     */
    public CommandArtifact doDeviceFilter() throws Exception
    {
        // A new dialog and list are built on every invocation; only the saved row configuration
        // carries over, through the preselection below.
        dialog = new BDialog();
        optionsList = new BList();
        getCurrentDeviceTypes();
        BGridPane okCancelButtonPane = new BGridPane(2);
        BList selectedOptions = pointSummaryHandler.getCurrentRowConfig();
        BScrollPane optionsScroll = new BScrollPane(optionsList);
        ListSelection optionsSelection = (ListSelection) optionsList.getSelection();
        // Preselects each list item whose text equals an entry of the handler's current row
        // configuration, so reopening the dialog shows the filter in force.
        for (int i = 0; i < selectedOptions.getItemCount(); i++)
        {
            for (int j = 0; j < optionsList.getItemCount(); j++)
            {
                if (optionsList.getItem(j).toString().equals(selectedOptions.getItem(i).toString()))
                   optionsSelection.select(j);
            }
        }
        optionsList.setSelection(optionsSelection);
        DeviceFilterOK deviceFilterOKCmd = new DeviceFilterOK();
        DeviceFilterCancel deviceFilterCancelCmd = new DeviceFilterCancel();
        bDeviceFilterOK = BAbstractButton.make(deviceFilterOKCmd);
        bDeviceFilterCancel = BAbstractButton.make(deviceFilterCancelCmd);
        // The vertical split keeps the scrolling list above the OK and Cancel buttons, with the
        // divider fixed in place.
        BSplitPane splitPane = new BSplitPane(BOrientation.vertical, 85);
        splitPane.setWidget1(optionsScroll);
        splitPane.setWidget2(okCancelButtonPane);
        splitPane.setMoveableDivider(false);
        okCancelButtonPane.add("bDeviceFilterOK", bDeviceFilterOK);
        okCancelButtonPane.add("bDeviceFilterCancel", bDeviceFilterCancel);
        dialog.setContent(splitPane);
        // The later setScreenBounds call replaces these owner-centred bounds with a 400 by 300 box
        // centred on the screen; on a 1920 by 1080 screen it sits at x 760, y 390.
        dialog.setBoundsCenteredOnOwner();
        dialog.setResizable(false);
        dialog.setTitle("Select System Types to Display for Point Summary");
        dialog.setModal(true);
        //The fields below determine the size of the dialog.
        Toolkit toolkit =  Toolkit.getDefaultToolkit();
        Dimension scrnsize = toolkit.getScreenSize();
        dialog.setScreenBounds(scrnsize.width / 2 - 200, scrnsize.height / 2 - 150, 400d, 300d);
        dialog.open();
        return null;   
}
/**
 * OK command of the device filter dialog; the dialog is its owner, so it must be created after
 * doDeviceFilter assigns the dialog field.
 */
class DeviceFilterOK extends Command
{
     DeviceFilterOK() { super(dialog, "OK"); }
  
     public CommandArtifact doInvoke() throws Exception
     {    
          return doDeviceFilterOK();
     }  
}

     /**
      * Copies the text of the selected items into a new row list. With at least one selection,
      * that list becomes the handler's row configuration and replaces every entry of the summary
      * component's row folder, each a BString stored under its slot-escaped text. With nothing
      * selected the stored filter is left as it was. Either way the view reloads and the dialog
      * closes.
      */
     public CommandArtifact doDeviceFilterOK() throws Exception
{
        Object[] selectedDeviceTypes =  optionsList.getSelectedItems();
        BList rowTypes = new BList();
        for (int i = 0; i < selectedDeviceTypes.length; i++)
        {
            rowTypes.addItem(selectedDeviceTypes[i].toString());
        }

    // The shown component is cast to BJciPointSummary below, so this command expects the view to
    // be showing a point summary component.
    BComponent base = (BComponent)getWbShell().getActiveOrdTarget().get();
        if (rowTypes.getItemCount() > 0)
        {  
            pointSummaryHandler.saveCurrentRowConfig(rowTypes);
            BJciPointSummary currentPointSummary = (BJciPointSummary) base;
            BFolder rowFolder = (BFolder) currentPointSummary.getRowFolder();
            rowFolder.removeAll();
            for (int i = 0; i < selectedDeviceTypes.length; i++)
            {
              rowFolder.add(SlotPath.escape(selectedDeviceTypes[i].toString()),BString.make(selectedDeviceTypes[i].toString()));
            }
        } 
        // doLoadValue rebuilds the handler from the row folder, so the folder write above is what
        // makes the new filter take effect.
        doLoadValue(null,null);
        dialog.close();
  return null;
}
class DeviceFilterCancel extends Command
{
     DeviceFilterCancel() { super(dialog, "Cancel"); }
  
     public CommandArtifact doInvoke() throws Exception
     {  
          return doDeviceFilterCancel();
     }
}

   /**
    * Closes the device filter dialog without touching the row configuration or the folder.
    */
   public CommandArtifact doDeviceFilterCancel() throws Exception
   {
     dialog.close();
     return null;   
   }
 } // class DeviceFilter extends  Command

  class ColumnFilter extends Command
  {
     ColumnFilter(BWidget owner) { super(owner, "Column Filter"); }
    public CommandArtifact doInvoke() throws Exception { return doColumnFilter(); }
 /**
  * Resolves the device networks itself rather than reading the networks field, and passes them
  * with the current handler to BJciPointSummaryMaker. A non-empty returned list becomes the column
  * configuration, and the column folder is cleared and refilled with one BString per name under
  * its slot-escaped name. An empty list leaves the columns unchanged, but the view still reloads,
  * which is how doLoadValue picks up the new folder.
  */
 public CommandArtifact doColumnFilter() throws Exception
 {
     BComponent base = (BComponent)getWbShell().getActiveOrdTarget().get();
     // The Drivers container is found through an absolute station slot ord resolved from the shown
     // component, the same ord doLoadValue uses.
     BOrd driverContainerOrd = BOrd.make("station:|slot:/Drivers");
     BDriverContainer driverContainer =
        (BDriverContainer)driverContainerOrd.resolve(base).get();
     BDeviceNetwork[] networks = (BDeviceNetwork[])driverContainer.getChildren(BDeviceNetwork.class);
     BJciPointSummaryMaker pointSummaryMaker = new BJciPointSummaryMaker(networks, pointSummaryHandler);
     BList newPointSummaryList =  pointSummaryMaker.createNewPointSummary();
     if (newPointSummaryList.getItemCount() > 0)
     {  
         pointSummaryHandler.saveCurrentColConfig(newPointSummaryList);
         BJciPointSummary currentPointSummary = (BJciPointSummary) base;
         BFolder columnFolder = (BFolder) currentPointSummary.getColumnFolder();
         columnFolder.removeAll();
         for (int i = 0; i < newPointSummaryList.getItemCount(); i++)
         {
           columnFolder.add(SlotPath.escape(newPointSummaryList.getItem(i).toString()),BString.make(newPointSummaryList.getItem(i).toString()));
         }
     } // if count  > 0
    doLoadValue(null,null);
    return null;
 } // doColumnFilter()
} // Column Filter

  
  class Cancel extends Command
  {
     Cancel(BWidget owner) { super(owner, lex.getText("JciPointSummary.buttonCancel")); }
  
     public CommandArtifact doInvoke() throws Exception { return doCancel(); }
  }
  // Disables Save and Cancel, clears the modified flag and reloads the current value; the reload
  // rebuilds every Row from its device's enabled property, which discards Enabled toggles that
  // were not saved.
  public CommandArtifact doCancel() throws Exception { 
      bSave.setEnabled(false);
      bCancel.setEnabled(false);
      super.clearModified();
      super.loadValue(super.getCurrentValue());
      return null; 
  }

  
   class Save extends Command
  {
     Save(BWidget owner) { super(owner, lex.getText("JciPointSummary.buttonSave")); }
     @Override
     public CommandArtifact doInvoke() throws Exception { return doSave(); }
  }
  // The buttons are disabled first; saveValue then reaches doSaveValue, which writes each row's
  // enabled flag to its device.
  public CommandArtifact doSave() throws Exception
  {
      bSave.setEnabled(false);
      bCancel.setEnabled(false);
      super.saveValue();
      return null;
  }

/**
 * getDevicesFromAllNetworks method
 * @return
 * devices -- An Array of the Devices from all Driver Networks.
 */ 
private Array getDevicesFromAllNetworks()
{
     // Devices are collected network by network, in each network's device order; the networks
     // field must already have been set by doLoadValue.
     Array devices = new Array(BDevice.class);
     for (int i = 0; i < networks.length; i++)
     {
          BDevice[] networkDevices = (BDevice[])networks[i].getDevices();
          for (int j = 0; j < networkDevices.length; j++) 
          {
               devices.add(networkDevices[j]);
          }
     }
     return devices;
}

// Rebuilds the whole view from the station. After the brand check it resolves the fxApp component
// and all device networks, gathers devices, non-normal devices and non-normal point names, creates
// a new handler and fills its column and row configuration, rebuilds the table, chooses the rows,
// subscribes to the shown points, and finally lists point display names by type for sorting.
// Everything after the handler is created runs only when the shown component is a
// BJciPointSummary.
@Override
public void doLoadValue(BObject obj, Context cx)
{  
    // Without the brand the method returns before anything is loaded, leaving the table from the
    // constructor or from the previous load in place.
    if (!BFxService.isFacExpBrand(getWbShell().getActiveOrd()))
    {
      System.out.println("BJciPointSummaryView DID NOT find FacExp Brand!");
      return;
    }
    BComponent base = (BComponent)getWbShell().getActiveOrdTarget().get();
    BJciApplianceApp app = (BJciApplianceApp)fxAppOrd.resolve(base).get();
    BOrd driverContainerOrd = BOrd.make("station:|slot:/Drivers");
    BDriverContainer driverContainer =
            (BDriverContainer)driverContainerOrd.resolve(base).get();
    // The container is leased so its child networks are loaded before they are listed.
    driverContainer.lease();
    BDeviceNetwork[] networks = (BDeviceNetwork[])driverContainer.getChildren(BDeviceNetwork.class);
    // Stored in a field that getDevicesFromAllNetworks and doSaveValue read, so this
    // assignment must come before either of them runs.
    this.networks = networks;
    Array ndevices= new Array(BDevice.class);
    Array nFilteredDevices = new Array(BDevice.class);      
    ndevices = getDevicesFromAllNetworks();
    // Both non-normal scans run over every device on every load, whichever summary is shown, and
    // each one leases the devices and reads all their points.
    Array nonNormalDevices = getNonNormalDevices(ndevices); 
    Array nonNormalPoints =  getNonNormalPoints(ndevices);
    // A fresh handler is created on every load, and the field is replaced. Everything that
    // reads the column configuration (getColName, Model, headerDragged) sees the configuration set
    // below.
    pointSummaryHandler = new BJciPointSummaryHandler(app);
    if (base instanceof BJciPointSummary)
    {
      BJciPointSummary pointSummary = (BJciPointSummary)base;
      BFolder columnFolder = (BFolder) pointSummary.getColumnFolder();
      BString[] columns = (BString[]) columnFolder.getChildren(BString.class);
      BList columnList = new BList();
      // When the summary component's name equals the lexicon's non-normal summary name, the column
      // folder is ignored: the columns are the four fixed device columns followed by each
      // non-normal point name, unescaped from its slot form. Any other summary takes its columns
      // from the folder, in folder order.
      if (pointSummary.getName().equals(lex.getText("JciPointSummary.nonNormalSummaryName")))
      {
          columnList.addItem("Device");
          columnList.addItem("Station");
          columnList.addItem("Network");
          columnList.addItem("Device Status");
          for (int i = 0; i < nonNormalPoints.size(); i++) 
          {
             columnList.addItem(BString.make(SlotPath.unescape(nonNormalPoints.get(i).toString()))); 
          }
      }
      else  
      { 
        for (int i = 0; i < columns.length; i++) 
        {
           columnList.addItem(columns[i]); 
          }
       }
      // The handler gets its column configuration before buildTable, because the new Model's
      // getColumnCount reads it.
      pointSummaryHandler.saveCurrentColConfig(columnList);
      BList rowTypeList = new BList();
      BFolder rowFolder = (BFolder) pointSummary.getRowFolder();
      BString[] rowTypes = (BString[]) rowFolder.getChildren(BString.class);
      for (int i = 0; i < rowTypes.length; i++) {
      rowTypeList.addItem(rowTypes[i]);
      }
      pointSummaryHandler.saveCurrentRowConfig(rowTypeList);
      buildTable();  // Builds Table with new Column names 
      // The non-normal summary computes its own columns and rows, so both filter buttons are
      // disabled; this must follow buildTable, which has just recreated them enabled.
      if (pointSummary.getName().equals(lex.getText("JciPointSummary.nonNormalSummaryName")))
      {
        bDeviceFilter.setEnabled(false);
        bColumnFilter.setEnabled(false);
      }
      titlePane.setTitle(lex.getText("JciPointSummary.tableTitle"));
      Array rows = new Array(Row.class);
      // "All Devices" anywhere in the row list overrides every other entry.
      boolean allDevices = false;
      for (int i = 0; i < rowTypeList.getItemCount(); i++)
      {
        if (rowTypeList.getItem(i).toString().equals("All Devices"))
          allDevices = true;
      }

      // Rows are chosen in three ways: the non-normal summary takes each non-normal device, "All
      // Devices" takes every device, and otherwise a device is added for each row entry equal to
      // its system type override, or to "No System Type" when it has no mix-in or an empty
      // override. For example, entries AHU and No System Type keep a device typed AHU and one
      // without a mix-in, and drop one typed VAV. An empty row list yields no rows.
      if (pointSummary.getName().equals(lex.getText("JciPointSummary.nonNormalSummaryName")))
      {
        for (int i = 0; i < nonNormalDevices.size(); i++) 
        {
          nFilteredDevices.add(nonNormalDevices.get(i));
        }
      }
      else if(allDevices)
      {
           for (int i = 0; i < ndevices.size(); i++) 
           {
                  nFilteredDevices.add(ndevices.get(i));
           } 
      }
      else
      {
          for (int i = 0; i < ndevices.size(); i++)
            {
                BDevice device = (BDevice) ndevices.get(i);
                device.lease(1);
                BJciDeviceMixIn mixIn = (BJciDeviceMixIn) device.getMixIn(BJciDeviceMixIn.TYPE);
                String deviceType = "";
                if (mixIn != null)
                   deviceType = mixIn.getSystemTypeOverride();
                for (int j = 0; j < rowTypeList.getItemCount(); j++)
                {
                if (deviceType.equals(rowTypeList.getItem(j).toString()))
                   nFilteredDevices.add(device);
                else if (rowTypeList.getItem(j).toString().equals("No System Type") && deviceType.equals(""))
                   nFilteredDevices.add(device);
                  } // for rowTypeList
            } // for ndevices
      } 
      // One Row per kept device, in device order; the rows field is replaced in a single
      // assignment once the list is complete, and the table is then told to refresh.
      for (int i = 0; i < nFilteredDevices.size(); i++) 
      {
          Row arow = new Row((BDevice) nFilteredDevices.get(i));
          rows.add(arow);
      }
      this.rows = rows;
      table.getModel().updateTable(true);
      // register for point events
      String ordString;
      // Subscribes to each point that can be resolved: for every column with a point path and
      // every row, the ord is the row's navigation ord plus that path, resolved against the shown
      // component and registered at depth 0. Columns answered by the model have an empty path and
      // are skipped, and rows whose device lacks the point throw and are passed over. Events from
      // these points reach handleComponentEvent.
      for (int i = 0; i < columnList.getItemCount(); i++)
      {
          String colPath = getColPath(SlotPath.escape(columnList.getItem(i).toString()));
          if (!colPath.equals(""))
          {
              for (int j = 0; j < rows.size(); j++)
              {
                  ordString = ((Row)rows.get(j)).navOrd.toString() + colPath;
                  try
                  {
                      BControlPoint pt = (BControlPoint) BOrd.make(ordString).get(getWbShell().getActiveOrdTarget().get());
                      registerForComponentEvents(pt, 0);
                  }
                  catch (Exception e)
                  {}
              }
          }
      }
      BList allPoints = new BList();
      booleans = new BList();
      numerics = new BList();
      strings = new BList();
      enums = new BList();
      // Builds the per-type name lists read by isColumnSortable and sortByColumn, from every
      // device rather than only the shown rows. Each display name is recorded once, in the list
      // matching the type of the first point seen with it; a later point with the same name but
      // another type does not change that. Points of none of the four kinds are kept in allPoints
      // only.
      for (int i = 0; i < ndevices.size(); i++)
      {
          BControlPoint[] points = getPoints((BDevice)ndevices.get(i));
          for (int j = 0; j < points.length; j++)
          {
              if (allPoints.indexOfItem(points[j].getDisplayName(null)) == -1)
              {
                  allPoints.addItem(points[j].getDisplayName(null));
                  if (points[j] instanceof BBooleanPoint)
                     booleans.addItem(points[j].getDisplayName(null));
                  else if (points[j] instanceof BNumericPoint)
                  numerics.addItem(points[j].getDisplayName(null));
                  else if (points[j] instanceof BStringPoint)
                     strings.addItem(points[j].getDisplayName(null));
                  else if (points[j] instanceof BEnumPoint)
                       enums.addItem(points[j].getDisplayName(null));
              }
          }
      }
    }
  }

/**
 * getDeviceStates(BDevice device) method.
 * @param device The BDevice containing the BStatus to check.
 * @return stateArray -- An Array of Strings containing the states.
 */
private Array getDeviceStates(BDevice device) 
{
     // Returns the non-ok parts of the device status text. The braces are removed, the text is
     // split at commas, " @ def" is removed from each part and parts equal to "ok" are dropped.
     // For example "{down,stale}" gives down and stale, while "{ok}" gives an empty array, which
     // both non-normal scans read as a normal device.
     Array states = new Array(String.class); 
     String statusStr = TextUtil.replace(device.getStatus().toString(),"{","");
     statusStr = TextUtil.replace(statusStr, "}", "");
     String[] statuses = TextUtil.split(statusStr, ',');
             
     for (int i = 0; i < statuses.length; i++)
     {
          statuses[i] = TextUtil.replace(statuses[i], " @ def", "");
          if (!statuses[i].equals("ok"))
          {
               states.add(statuses[i]);
          }
     }
     return states;
}

// A device counts as non-normal when getDeviceStates finds any non-ok state or, failing that, when
// any of its direct points has status bits in common with NONNORMAL. Each matching device is added
// once, in input order.
private Array getNonNormalDevices(Array devices) {
	Array nonNormalDevices = new Array(BDevice.class);
	for (int i = 0; i < devices.size(); i++) {
		boolean nonNormal = false;
		BDevice device = (BDevice) devices.get(i);
                device.lease(2);       	
		if (getDeviceStates(device).size() > 0) {
			nonNormal = true;
		} else {
			BControlPoint[] pts = getPoints(device);
			for (int j = 0; j < pts.length; j++) {
				if ((pts[j].getStatus().getBits() & NONNORMAL) > 0)
					nonNormal = true;
			}
		}
		if (nonNormal){
			nonNormalDevices.add(device);		
		}		
	}
	return nonNormalDevices;
}

// Gathers the distinct slot names of points whose status bits share a bit with NONNORMAL, looking
// only at devices whose own status has no non-ok part. The names become the non-normal summary's
// point columns, so a name shared by many devices appears once.
private Array getNonNormalPoints(Array devices) {
	Array nonNormalPoints = new Array(String.class);
	for (int i = 0; i < devices.size(); i++) {
		BDevice device = (BDevice) devices.get(i);
                    device.lease(2);
		if (getDeviceStates(device).size() == 0) {
			BControlPoint[] pts = getPoints(device);
			for (int j = 0; j < pts.length; j++) {
				if (((pts[j].getStatus().getBits() & NONNORMAL) > 0) && !nonNormalPoints.contains(pts[j].getName()))
					nonNormalPoints.add(pts[j].getName());
			}
		}
	}
	return nonNormalPoints;
}

// Walks up the parent chain to the nearest BDeviceNetwork. With none above, getParent eventually
// yields null, the instanceof test fails and the next getParent throws, which the catch turns into
// a null result.
public static BDeviceNetwork getNetwork(BComponent c)
 {
 try
      {       
               BComplex p = c.getParent();
               while(!(p instanceof BDeviceNetwork)) p = p.getParent();
               return (BDeviceNetwork)p;
          }
          catch(Exception e)
          {
               return null;
          }
 }

 // Same walk as getNetwork, stopping at the BStation, and null when there is none above.
 public static BStation getStation(BComponent c)
 {
 try
      {
          BComplex p = c.getParent();
          while (!(p instanceof BStation)) p = p.getParent();
     return (BStation)p;
     }
     catch (Exception e)
     {
     return null;
     }
 }

// Reads the slot named "points" as the device's point extension and returns its direct
// BControlPoint children; points inside sub-folders are not included.
public static BControlPoint[] getPoints(BDevice device)
{
BPointDeviceExt pointsFolder = (BPointDeviceExt)device.get("points");
BControlPoint[] points = (BControlPoint[])pointsFolder.getChildren(BControlPoint.class);
  return points;
}
  
// Returns the first point, in child order, whose slot name equals the slot-escaped pointName, or
// null when none does; the renderer uses the null to fall back to the device status colours.
public BControlPoint getPointFromDevice(BDevice device, String pointName)
{
	BControlPoint[] points = getPoints(device);
	for (int i = 0; i < points.length; i++){
		if (SlotPath.escape(pointName).equals(points[i].getName())){
			return points[i];		
		}		
	}
	return null;	
}

/**
 * saveValue
 */
@Override
public BObject doSaveValue(BObject obj, Context cx) throws Exception {

	// For each network a transaction is started against that network, every row's saveChecked
	// writes its pending enabled flag under that transaction's context, the transaction is ended
	// and the table repainted. The rows are those built by the last load, and the object passed in
	// is returned.
	for (int i = 0; i < networks.length; i++) {
		Context tx = Transaction.start(networks[i], cx);
		for (int j = 0; j < rows.size(); j++)
			((Row) rows.get(j)).saveChecked(tx);        		
		Transaction.end(networks[i], tx);
		table.repaint();
	}
	return obj;
}
  /*
   * Sorters
   */
static final Comparator<Object> deviceComparatorAscending =
        new Comparator<Object>() {
              // Orders rows by device slot name with String.compareTo, which is case-sensitive, so
              // every uppercase letter sorts before any lowercase one.
              public int compare(Object pt_a, Object pt_b)
              {
                String nameA = ((Row) pt_a).device.getName();
                String nameB = ((Row) pt_b).device.getName();
                int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
              }
        };

// Same key as the ascending comparator with the operands swapped.
static final Comparator<Object> deviceComparatorDescending =
      new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                String nameA = ((Row) pt_a).device.getName();
                String nameB = ((Row) pt_b).device.getName();
                int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
              }
        };
  
static final Comparator<Object> stationComparatorAscending =
        new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                // Orders rows by the name of the station found above each row's device.
                String nameA = getStation(((Row) pt_a).device).getStationName();
                String nameB = getStation(((Row) pt_b).device).getStationName();
                int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
              }
        };

static final Comparator<Object> stationComparatorDescending =
      new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                String nameA = getStation(((Row) pt_a).device).getStationName();
                String nameB = getStation(((Row) pt_b).device).getStationName();
                int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
              }
        };
  
static final Comparator<Object> networkComparatorAscending =
        new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                // Orders rows by the display name of the network found above each row's device,
                // using the default context.
                String nameA = getNetwork(((Row) pt_a).device).getDisplayName(null);
                String nameB = getNetwork(((Row) pt_b).device).getDisplayName(null);
                int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
              }
        };

static final Comparator<Object> networkComparatorDescending =
      new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                String nameA = getNetwork(((Row) pt_a).device).getDisplayName(null);
                String nameB = getNetwork(((Row) pt_b).device).getDisplayName(null);
                int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
              }
        };

static final Comparator<Object> deviceStatusComparatorAscending =
        new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                // Orders rows by the text form of the device status, so the order follows that
                // text alphabetically.
                String nameA = ((Row) pt_a).device.getStatus().toString();
                String nameB = ((Row) pt_b).device.getStatus().toString();
                int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
              }
        };

static final Comparator<Object> deviceStatusComparatorDescending =
      new Comparator<Object>() {
              public int compare(Object pt_a, Object pt_b)
              {
                String nameA = ((Row) pt_a).device.getStatus().toString();
                String nameB = ((Row) pt_b).device.getStatus().toString();
                int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
              }
        };

// Comparator built afresh for each sort, bound to one column's display name and direction.
class BooleanCustomComparator
implements Comparator<Object>
{
  String pointName;
  boolean ascending;

public BooleanCustomComparator(String pointName, boolean ascending)
  {
    this.pointName = pointName;
    this.ascending = ascending;
  }
  /**
   * Ranks each row by its device's boolean point with the given display name: 0 when no such
   * boolean point exists, 1 for false and 2 for true, so ascending puts missing points first and
   * true values last. When several points share the name, the last one in child order decides.
   */
  public int compare(Object pt_a, Object pt_b)
  {
    BControlPoint[] pointsA = getPoints(((Row) pt_a).device);
    BControlPoint[] pointsB = getPoints(((Row) pt_b).device);
    int  integerA = 0;
    int  integerB = 0;
    boolean boolA = false;
    boolean boolB = false;

    for (int i = 0; i < pointsA.length; i++) 
    {
      if (pointName.equals(pointsA[i].getDisplayName(null)))
         if (pointsA[i] instanceof BBooleanPoint)
         {
            boolA = ((BBooleanPoint) pointsA[i]).getBoolean();
            if (boolA)
                integerA = 2;
            else
                integerA = 1;

         }
    }

    for (int i = 0; i < pointsB.length; i++) 
    {
      if (pointName.equals(pointsB[i].getDisplayName(null)))
         if (pointsB[i] instanceof BBooleanPoint)
         {
            boolB = ((BBooleanPoint) pointsB[i]).getBoolean();
            if (boolB)
               integerB = 2;
            else
               integerB = 1;
         }
    }
    Integer compareA = new Integer(integerA);
    Integer compareB = new Integer(integerB);
    int comparevalue = 0;
    if (ascending)
      comparevalue = compareA.compareTo(compareB);
    else
      comparevalue = compareB.compareTo(compareA);
    return comparevalue;
  }
}
class NumericCustomComparator
implements Comparator<Object>
{
  String pointName;
  boolean ascending;

public NumericCustomComparator(String pointName, boolean ascending)
  {
    this.pointName = pointName;
    this.ascending = ascending;
  }
  /**
   * Uses the value of the last numeric point with the given display name; a device without one
   * gets POINT_NOT_FOUND_VAL, -9999.0, so ascending order puts it before every value above that.
   * Double.compareTo gives a total order, placing NaN after every other value.
   */
  public int compare(Object pt_a, Object pt_b)
  {
      BDevice deviceA = ((Row) pt_a).device;
      BDevice deviceB = ((Row) pt_b).device;
      BControlPoint[] pointsA = getPoints(deviceA);
      BControlPoint[] pointsB = getPoints(deviceB);      
      int pointIndexA = -1;
      int pointIndexB = -1;
      double doubleA = 0.0;
      double doubleB = 0.0;

      for (int i = 0; i < pointsA.length; i++) 
      {
        if (pointName.equals(pointsA[i].getDisplayName(null)))
           if (pointsA[i] instanceof BNumericPoint)
              pointIndexA = i;
      }

      for (int i = 0; i < pointsB.length; i++) 
      {
        if (pointName.equals(pointsB[i].getDisplayName(null)))
           if (pointsB[i] instanceof BNumericPoint)
              pointIndexB = i;
      }
      
      if (pointIndexA >= 0)
        doubleA = ((BNumericPoint) pointsA[pointIndexA]).getNumeric();
      else
        doubleA = POINT_NOT_FOUND_VAL;

    if (pointIndexB >= 0)
      doubleB = ((BNumericPoint) pointsB[pointIndexB]).getNumeric();
      else
      doubleB = POINT_NOT_FOUND_VAL;
      
    Double compareA = new Double(doubleA);
    Double compareB = new Double(doubleB);
    int comparevalue = 0;
    if (ascending)
      comparevalue = compareA.compareTo(compareB);
    else
      comparevalue = compareB.compareTo(compareA);
    return comparevalue;
  }
}

class EnumCustomComparator
implements Comparator<Object>
{
  String pointName;
  boolean ascending;

public EnumCustomComparator(String pointName, boolean ascending)
{
  this.pointName = pointName;
  this.ascending = ascending;
}

/**
 * Compares the encoded string form of each row's enum point value, using String order on that
 * text. A row without the point, or whose encoding throws, keeps the empty string and sorts first
 * when ascending.
 */
public int compare(Object pt_a, Object pt_b)
{
  BControlPoint[] pointsA = getPoints(((Row) pt_a).device);
  BControlPoint[] pointsB = getPoints(((Row) pt_b).device);
  String compareA = "";
  String compareB = "";

  for (int i = 0; i < pointsA.length; i++)
  {
    if (pointName.equals(pointsA[i].getDisplayName(null)))
       if (pointsA[i] instanceof BEnumPoint)
       {
          try
          {
             compareA = ((BEnumPoint) pointsA[i]).getEnum().encodeToString();
          }
          catch (IOException e)
          { 
            e.printStackTrace();
          } 
        }
  }

  for (int i = 0; i < pointsB.length; i++)
  {
    if (pointName.equals(pointsB[i].getDisplayName(null)))
       if (pointsB[i] instanceof BEnumPoint)
       {
          try
          {
             compareB = ((BEnumPoint) pointsB[i]).getEnum().encodeToString();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
  }
  int comparevalue = 0;
  if (ascending)
     comparevalue = compareA.compareTo(compareB);
  else
     comparevalue = compareB.compareTo(compareA);
     return comparevalue;
  }
}

class StringCustomComparator
  implements Comparator<Object>
{
  String pointName;
  boolean ascending;

public StringCustomComparator(String pointName, boolean ascending)
  {
    this.pointName = pointName;
    this.ascending = ascending;
  }
  /**
   * Compares each row's string point out value text; a row without the point counts as the empty
   * string and sorts first when ascending.
   */
  public int compare(Object pt_a, Object pt_b)
  {
    BControlPoint[] pointsA = getPoints(((Row) pt_a).device);
    BControlPoint[] pointsB = getPoints(((Row) pt_b).device);
    String compareA = "";
    String compareB = "";

    for (int i = 0; i < pointsA.length; i++) 
    {
      if (pointName.equals(pointsA[i].getDisplayName(null)))
         if (pointsA[i] instanceof BStringPoint)
         {
            compareA = ((BStringPoint) pointsA[i]).getOut().getValue();
         }
    }

    for (int i = 0; i < pointsB.length; i++) 
    {
      if (pointName.equals(pointsB[i].getDisplayName(null)))
         if (pointsB[i] instanceof BStringPoint)
         {
            compareB = ((BStringPoint) pointsB[i]).getOut().getValue();
         }
    }
    int comparevalue = 0;
    if (ascending)
      comparevalue = compareA.compareTo(compareB);
    else
      comparevalue = compareB.compareTo(compareA);
    return comparevalue;
  }
}

  //////////////////////////////////////////////////////////////////
// Event Handling
//////////////////////////////////////////////////////////////////

public void handleComponentEvent(BComponentEvent event)
{  
   // Any event from a subscribed component triggers a full repaint, and the values are pulled
   // again from the points through Model.getValueAt.
   table.repaint();
} // handle Component Event
  /**
  * CellRenderer
  */
 class CellRenderer
   extends TableCellRenderer
   {
     /**
      * Provide a Cell Foreground color from the row device's status.
      * If the status supplies no color, then supply the default color.
      */
     public BBrush getForeground(Cell cell)
     {
         // The default brush remains the result when the device status supplies no colour or when
         // the cell's row is past the end of rows.
         BBrush fg = super.getForeground(cell);
         
         try {
            BDevice device = ((Row) rows.get(cell.row)).device;
            // The device's status colour is used for the text of every cell in its row.
            BColor c = (BColor)device.getStatus().getForegroundColor(null);
         if (c == null) return fg;
            return c.toBrush();
         }
         catch(IndexOutOfBoundsException e) { return fg; }     
  } // getForeground

     /**
      * Provide a Cell Background color from the status of the column's
      * point, or from the device status when the device has no such point.
      * If the status supplies no color, then supply the default color.
      */
     public BBrush getBackground(Cell cell)
     {
         BBrush bg = super.getBackground(cell);
             
         try {
           // The display column is converted to its root index so the name matches the handler's
           // column configuration.
           int colnum = getRootColumnNumber(cell.column);
           String columnName = getColName(colnum);
           BDevice device = ((Row) rows.get(cell.row)).device;
           // A cell whose column names a point on this device takes that point's status
           // background; fixed columns and devices lacking the point take the device status
           // background.
           BControlPoint point = getPointFromDevice(device, columnName);
           BColor c;
           if (point != null)
             c = (BColor)point.getStatus().getBackgroundColor(null);
           else
             c = (BColor)device.getStatus().getBackgroundColor(null);
	  if (c == null) return bg;
          return c.toBrush();
         }
         catch(IndexOutOfBoundsException e) { return bg; }     
  } // getBackground

    public double getPreferredCellWidth(Cell cell)
      {        
        return super.getPreferredCellWidth(cell);
      }

      /* 
       * Return the color for a selected cell's text. 
       */
      public BBrush getSelectionForeground(Cell cell)
      {
        // Selected cells use white text whatever the status colours are.
        BColor c = BColor.white;
        if (c != null)
          return c.toBrush();
        else
          return getForeground(cell);
      }

      /**
       * Selected cells use a dark slate blue background, replacing any status colour.
       */
      public BBrush getSelectionBackground(Cell cell)
      {
        BColor c = BColor.darkSlateBlue;
        if (c != null)
          return c.toBrush();
        else
          return getBackground(cell);
      }

     /**
      * Three cases: the Enabled column paints its background and, when the row is enabled, a check
      * icon; cells whose value equals the lexicon's unknown text paint the background and the
      * unknown icon; every other cell is painted by the default renderer.
      */
     @Override
     public void paintCell(Graphics g, Cell cell)
     {
       Row row = (Row) rows.get(cell.row);

       int colnum = getRootColumnNumber(cell.column);
       String columnName = getColName(colnum);
       boolean check = false;
       boolean unknown = false;
       if (columnName.equals("Enabled")) check = row.enabled;
       else if (!cell.value.toString().equals(lex.getText("JciPointSummary.valueUnknown")))
       {
          super.paintCell(g, cell);
          return;
       }
       else unknown = true;
       paintCellBackground(g, cell);
       if (check)
       {
          // The icon is placed half its width in from the left and centred vertically; a 16 pixel
          // icon in a 20 pixel high cell lands at x 8, y 2.
          g.drawImage(checkIcon,
   // x position in cell
   checkIcon.getWidth()/2,
   // y position in cell
   (cell.height-checkIcon.getHeight())/2);

       }

       else if (unknown)
       {
          g.drawImage(unknownIcon,
   // x position in cell
   unknownIcon.getWidth()/2,
   // y position in cell
   (cell.height-unknownIcon.getHeight())/2);

       }

     } // paintCell
   } // Cell Renderer
  

 // Maps the chosen duration label to the Controller's relTime and loads it into the relative time
 // editor. "Custom" enables the editor and starts from zero for the user to type a duration; every
 // other label disables the editor, with "Permanent" giving zero. A zero duration later makes
 // invokeActions apply an override without a duration. The Controller fields used here exist only
 // after invokeActions has built the override dialog.
 public void doDropDownChanged()
 {
  // The Controller is reached through the table because the drop-down, editor and relTime are
  // Controller fields.
  Controller controller = (Controller)table.getController();
      String selectedItem = controller.durationDropDown.getSelectedItem().toString();
      
      if(selectedItem.equals("Custom")) {
          controller.relTimeFE.setEnabled(true);
          controller.relTime = BRelTime.make(0);
        } else {
            controller.relTimeFE.setEnabled(false);
            if(selectedItem.equals("Permanent"))
              controller.relTime = BRelTime.make(0);
            else if(selectedItem.equals("1 Minute"))
              controller.relTime = BRelTime.makeMinutes(1);
            else if(selectedItem.equals("15 Minutes"))
              controller.relTime = BRelTime.makeMinutes(15);
            else if(selectedItem.equals("30 Minutes"))
              controller.relTime = BRelTime.makeMinutes(30);
            else if(selectedItem.equals("1 Hour"))
              controller.relTime = BRelTime.makeHours(1);
            else if(selectedItem.equals("2 Hours"))
              controller.relTime = BRelTime.makeHours(2);
            else if(selectedItem.equals("3 Hours"))
              controller.relTime = BRelTime.makeHours(3);
          }
      controller.relTimeFE.loadValue(controller.relTime);
    }
  
 // Cell-level selection kept as one BitSet of selected columns per row, grown on demand by
 // getBitSet. The anchor is where a shift range starts and the lead where it ends; all four start
 // at -1, meaning nothing has been selected yet.
 class Selection
   extends TableSelection
 {

   public boolean isSelected(int row, int col)
   {
     BitSet colBits = getBitSet(row);
     return colBits.get(col);
   }

   /**
    * Clears every cell by dropping all BitSets; the anchor and lead keep their last values.
    */
   public void deselectAll()
   {
     bits = new ArrayList<BitSet>();
     updateTable();
   }

   public void deselectCell(int row, int col)
   {
     getBitSet(row).clear(col);
     rowLead = row;
     rowAnchor = row;
     colLead = col;
     colAnchor = col;
     updateTable();
   }

   /**
    * Selects the rectangle from (0,0) to the last row and column, adding to any existing
    * selection; an empty table selects nothing.
    */
   public void selectAll()
   {
     int rowCount = getModel().getRowCount();
     int colCount = getModel().getColumnCount();
     if (rowCount > 0 && colCount > 0)
       selectCell(0, 0, rowCount-1, colCount-1);
   }

   public void selectCell(int row, int col)
   {
     selectCell(row, col, false);
   }

   /**
    * Selects one cell, first clearing everything when clear is true; a negative row or column
    * clears the selection and selects nothing. The chosen cell becomes both anchor and lead.
    */
   public void selectCell(int row, int col, boolean clear)
   {
     if ( clear || row < 0 || col < 0)
       bits = new ArrayList<BitSet>();
     if ( row >= 0 && col >= 0)
     {
       getBitSet(row).set(col);
       rowLead = row;
       rowAnchor = row;
       colLead = col;
       colAnchor = col;
     }
     updateTable();
   }

   public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead)
   {
     selectCell(rowAnchor, colAnchor, rowLead, colLead, false);
   }

   /**
    * Selects every cell of the rectangle between anchor and lead, in either direction, while
    * keeping the given anchor and lead for later shift moves. For anchor (3,2) and lead (1,4) it
    * selects rows 1 to 3 and columns 2 to 4, nine cells.
    */
   public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead, boolean clear)
   {
     if (clear)
       bits = new ArrayList<BitSet>();
     this.rowAnchor = rowAnchor;
     this.colAnchor = colAnchor;
     this.rowLead = rowLead;
     this.colLead = colLead;
     int rowStart = rowAnchor;
     int colStart = colAnchor;
     int rowEnd = rowLead;
     int colEnd = colLead;
     if (rowEnd < rowStart)
     {
       int temp = rowStart;
       rowStart = rowEnd;
       rowEnd = temp;
     }
     if (colEnd < colStart)
     {
       int temp = colStart;
       colStart = colEnd;
       colEnd = temp;
     }
     for (int r = rowStart; r <= rowEnd; r++)
       for (int c = colStart; c <= colEnd; c++)
         getBitSet(r).set(c);

     updateTable();
   }

   public int getRowAnchor() { return rowAnchor; }

   public int getColAnchor() { return colAnchor; }

   public int getRowLead() { return rowLead; }

   public int getColLead() { return colLead; }

   public final TableSubject getRowSubject()
   {
     return getSubject(rowLead);
   }

   /**
    * Returns the row's BitSet, first appending empty sets when the list is shorter; asking for row
    * 5 with two stored rows appends four sets and returns the last.
    */
   public BitSet getBitSet(int row)
   {
     try { return bits.get(row); }
     catch(IndexOutOfBoundsException e)
     {
       for (int i = bits.size(); i <= row; i++)
         bits.add(new BitSet());

       return bits.get(row);
     }
   }

   public boolean isEmpty() { return getCellCount() == 0; }

   /**
    * Counts selected cells only inside the model's current bounds, so bits left beyond the last
    * row or column after the table shrinks are not counted.
    */
   public int getCellCount()
   {
     int rowCount = getTable().getModel().getRowCount();
     int colCount = getTable().getModel().getColumnCount();

     int n = 0;
     for (int r = 0; r < rowCount; r++)
       for (int c = 0; c < colCount; c++)
         if (getBitSet(r).get(c))
           n++;

     return n;
   }

   /**
    * Returns the first selected cell in row-major order, scanning every stored BitSet up to its
    * size regardless of the model's bounds, or {-1, -1} when nothing is set.
    */
   public int[] getCell()
   {
     for (int r = 0; r < bits.size(); r++)
       for (int c = 0; c < getBitSet(r).size(); c++)
         if (getBitSet(r).get(c))
           return new int[] { r, c };
     return new int[] { -1, -1 };
   }

   /**
    * Lists selected cells in row-major order within the model's bounds: a scratch array sized rows
    * times columns is filled, then its first n entries are copied into an exact-size result.
    * cellPopup reads the column of each pair and multicellPopup the row.
    */
   public int[][] getCells()
   {
     int rowCount = getTable().getModel().getRowCount();
     int colCount = getTable().getModel().getColumnCount();

     int[][] temp = new int[rowCount * colCount][];
     int n = 0;
     for (int r = 0; r < rowCount; r++)
       for (int c = 0; c < colCount; c++)
         if (getBitSet(r).get(c))
         {
           temp[n] = new int[2];
           temp[n  ][0] = r;
           temp[n++][1] = c;
         }

     int[][] result = new int[n][2];
     System.arraycopy(temp, 0, result, 0, n);
     return result;
   }

   ArrayList<BitSet> bits = new ArrayList<BitSet>();
   private int rowLead = -1;
   private int colLead = -1;
   private int rowAnchor = -1;
   private int colAnchor = -1;
 }
 
 // Mouse and keyboard handling for the table, also holding the state of the override dialog and
 // the group commands in the fields at its end, which invokeActions, the dialog commands,
 // doDropDownChanged and the drag handling share.
 class Controller
   extends TableController
 {

   /**
    * Any press on a cell enables Save and Cancel, even when nothing changes. A press on an already
    * selected cell defers selection handling to cellReleased so a popup can act on the current
    * multi-cell selection; otherwise the selection is updated at once. A double click opens the
    * row's device, and a press in the Enabled column flips that row's pending flag.
    */
   public void cellPressed(BMouseEvent event, int row, int col)
   {     
     bSave.setEnabled(true);
     bCancel.setEnabled(true);
     int colnum = getRootColumnNumber(col);
     if (getSelection().isSelected(row, col))
       checkSelectionOnRelease = true;
     else
     {
       checkSelectionOnRelease = false;
       checkSelection(event, row, col);
     }
     if (event.isPopupTrigger()) cellPopup(event, row, col);
     if (event.getClickCount() == 2)
     {
       checkSelectionOnRelease = false;
       cellDoubleClicked(event, row, col);
     }
     String columnName = getColName(colnum);
    Row r = (Row) rows.get(row);
     // The toggle marks the view modified; nothing reaches the device until Save runs doSaveValue.
     if (columnName.equals("Enabled")) r.toggleEnable();
    }

   /**
    * Applies the selection change deferred by cellPressed unless the release is itself a popup
    * trigger, then opens the popup when the trigger arrives on release.
    */
   protected void cellReleased(BMouseEvent event, int row, int column)
   {
   if (checkSelectionOnRelease)
    {
      checkSelectionOnRelease = false;
      if (!event.isPopupTrigger())
    checkSelection(event, row, column);
    }

   if (event.isPopupTrigger())
    cellPopup(event, row, column);
   }

   /**
    * Determine how a click on a cell affects the current selection.
    */
   public void checkSelection(BMouseEvent event, int row, int col)
   {
     BTable table = getTable();
     Selection sel = (Selection)table.getSelection();

     // With multiple selection on, shift extends the rectangle from the existing anchor, replacing
     // the rest of the selection unless control is also held; control alone toggles the cell; a
     // plain click selects only this cell and fires an action event. Without multiple selection
     // every click selects just the cell.
     if (table.getMultipleSelection())
     {
       if (event.isShiftDown() && sel.getRowAnchor() >= 0 && sel.getColAnchor() >= 0)
         sel.selectCell(sel.getRowAnchor(), sel.getColAnchor(), row, col, !event.isControlDown());

       else if (event.isControlDown())
       {
         if (sel.isSelected(row, col))
           sel.deselectCell(row, col);
         else
           sel.selectCell(row, col);
       }
       else
       {  // Click (deselects all and selects just this cell)
         sel.selectCell(row, col, true);
         getTable().fireActionPerformed(new BWidgetEvent(2, getTable()));
       }
      }
     else
     {
       // Click when multiple selection not permitted
       sel.selectCell(row, col, true);
       getTable().fireActionPerformed(new BWidgetEvent(2, getTable()));
     }
  }

   /**
    * A double click hyperlinks the shell to the row's device, whichever column was clicked.
    */
   public void cellDoubleClicked(BMouseEvent event, int row, int col)
   {
    Row r = (Row) rows.get(row);
    BComponent comp = r.device;
    BWbShell shell = getWbShell();
    if(comp != null && shell != null)
      shell.hyperlink(new HyperlinkInfo(comp.getNavOrd(), event));
   }
/**
 * Navigation keys move the lead cell and either replace the selection or, with shift, extend it
 * from the anchor; vertical moves also reset the type-ahead text. Any other key feeds the
 * type-ahead search when a text search column is set.
 */
public void keyPressed(BKeyEvent event)
    {
      // only plain keys or shift-modified keys are handled
      if (event.getModifiers() != 0 && event.getModifiers() != 1) return;
      
      int key = event.getKeyCode();
      
      BTable table = getTable();
      Selection sel = (Selection)table.getSelection();
      int rowAnchor = sel.getRowAnchor(), colAnchor = sel.getColAnchor();
      int rowLead = sel.getRowLead(), colLead = sel.getColLead();
      int visible = table.getVisibleRowCount();
      int top = table.getVscrollBar().getPosition();

      int moveToRow = -1, moveToCol = -1;

      switch(key) //Move Selection
      {
        case 36: // Home
          moveToRow = (0);
          searchText = "";
          break;
        case 35: // End
          moveToRow = (table.getModel().getRowCount()-1);
          searchText = "";
          break;
        // Example with top row 10, 20 visible rows and 100 rows: a lead of 15 lies strictly inside
        // the page, so it jumps to row 29, the last visible; a lead of 29 moves a page on, to row
        // 48. The result is clamped to the last row.
        case 34: // Page Down
          if (rowLead > top && rowLead < top + visible - 1) //One Less for the Title Column
            moveToRow = (Math.min(top + visible - 1, table.getModel().getRowCount()-1));
          else
            moveToRow = (Math.min(rowLead + visible - 1, table.getModel().getRowCount()-1));
          searchText = "";
          break;
        // Example with top row 10 and 20 visible rows: a lead of 15 jumps to row 10, the top
        // visible row; a lead of 40 moves to row 21. Math.max keeps the result at 0 or above.
        case 33: // Page Up
          if (rowLead > top && rowLead <= top + visible)
            moveToRow = (Math.max(top, 0));
          else
            moveToRow = (Math.max(rowLead - visible + 1, 0));
          searchText = "";
          break;
        case 38: // Up
          moveToRow = (Math.max(rowLead - 1, 0));
          searchText = "";
          break;
        case 40: // Down
          moveToRow = (Math.min(rowLead + 1, table.getModel().getRowCount()-1));
          searchText = "";
          break;
        case 37: // Left
          moveToCol = (Math.max(colLead - 1, 0));
          break;
        case 39: // Right
          moveToCol = (Math.min(colLead + 1, table.getModel().getColumnCount()-1));
          break;
      }
      // Row moves keep the lead column and column moves keep the lead row; the selection is
      // rebuilt with clear set and the target is scrolled into view.
      if (moveToRow != -1)
      {
        event.consume();
        if (event.isShiftDown())
          sel.selectCell(rowAnchor, colAnchor, moveToRow, colLead, true);
        else
          sel.selectCell(moveToRow, colLead, true);
        table.ensureRowIsVisible(moveToRow);
      }
      else if (moveToCol != -1)
      {
        event.consume();
        if (event.isShiftDown())
          sel.selectCell(rowAnchor, colAnchor, rowLead, moveToCol, true);
        else
          sel.selectCell(rowLead, moveToCol, true);
        ensureColumnIsVisible(moveToCol);
      }
      else if (getTextSearchColumn() != -1)
      {
        char ch = event.getKeyChar();

        // Only key codes 32 to 0x39 and 65 to 90 feed the search. A key within 750 clock ticks of
        // the previous search key is appended to searchText, while a later one starts a new text,
        // so typing a then b quickly searches for "ab".
        if (32 <= key && key <= 0x39 || 65 <= key && key <= 90)
        {
          if ( (Clock.ticks() - 750) < lastSearchTime)
            searchText = searchText + ch;
          else
            searchText = "" + ch;
          if (!search(searchText))
          {
          }
          lastSearchTime = Clock.ticks();
          event.consume();
        }
      }
    }

    //////////////////////////////////////////////////////////////////////
    // Helpers
    //////////////////////////////////////////////////////////////////////

    private double getVisibleWidth()
    {
      // The table width, less the theme's scroll bar width when the vertical bar is showing.
      double x = getTable().getWidth();
      if (getTable().getVscrollBarVisible()) x -= Theme.scrollBar().getFixedWidth();
      return x;
    }

    /**
     * Returns how far position lies into the column containing it. With widths 100, 80 and 120 and
     * position 150, the loop adds 100 and 80 to reach 180, steps back one column to 100 and
     * returns 50.
     */
    private double getColumnOffset(double position)
    {
      double columnsWidth = 0.0;
      int startColumn = 0;
      while (columnsWidth <= position && startColumn < getModel().getColumnCount())
      {
        columnsWidth += getTable().getCellWidth(startColumn++);

      }
      columnsWidth -= getTable().getCellWidth(--startColumn);
      return position - columnsWidth;
    }

    /**
     * Same walk as getColumnOffset, returning the column index: position 150 with widths 100, 80
     * and 120 gives column 1, and a position beyond all columns gives the last one.
     */
    private int getColumn(double position)
    {
      //A Position relative to the viewable width
      double columnsWidth = 0.0;
      int startColumn = 0;
      while (columnsWidth <= position && startColumn < getModel().getColumnCount())
      {
        columnsWidth += getTable().getCellWidth(startColumn++);
      }
      columnsWidth -= getTable().getCellWidth(--startColumn);
      return startColumn;
    }

    /**
     * Scrolls horizontally just enough to show col. With widths 100, 80, 120 and 90, position 0
     * and a 250 wide view, the right edge falls 70 into column 2. Column 3 needs 90 minus 70 plus
     * column 2's 120, so position 140 brings its right edge into view; column 2 needs 50. A column
     * at or left of the first visible one scrolls to that column's left edge.
     */
    private void ensureColumnIsVisible(int col)
    {
      BScrollBar hsb = getTable().getHscrollBar();
      double startPos = hsb.getPosition();
      double endPos = hsb.getPosition() + getVisibleWidth();

      int startColumn = getColumn(startPos);
      double endColumnOffset = getColumnOffset(endPos);
      int endColumn = getColumn(endPos);

      if (col >= endColumn)  //The end column will only be viewable with offset >= column width
      {
        //Calculate scroll size to beginning of desired column + size of visible
        double move = getTable().getCellWidth(col) - endColumnOffset;
        if (col > endColumn)
        {
          int colCounter = endColumn;
          while (colCounter < col)
          {
            move += getTable().getCellWidth(colCounter++);
          }
        }
        hsb.setPosition((int)startPos + (int)(move));
      }
      else if (col <= startColumn)
      {
        //Must find the beginning of the desired column and scroll to there
        int colCounter = 0;
        double pos = 0.0;
        while (colCounter < col)
        {
          pos += getTable().getCellWidth(colCounter++);
        }
        hsb.setPosition((int)(pos));
      }
    }

    /**
     * Selects the first model row whose text in the text search column starts with jumpText,
     * ignoring case, and scrolls it into view; returns false when no row matches.
     */
    @SuppressWarnings("deprecation")
	private boolean search(String jumpText)
    {
      TableModel model = table.getModel();
      TableSelection sel = getSelection();

      //Search using the model, not the table.  Due to non-sorted,
      //global search text.  Like a cell editor.
      int index = -1;
      for(int i = 0; i < model.getRowCount(); i++)
      {
        String text = model.getValueAt(i, getTextSearchColumn()).toString();
        if (text != null && text.length() > 0 && text.toLowerCase().startsWith(jumpText.toLowerCase()))
        {
          index = i;
          break;
        }
      }
      if (index >= 0) //index will not be in the visible range if found, scroll
      {
        sel.select(index, true);
        table.ensureRowIsVisible(index);
        return true;
      }
      return false;
    }
     private String searchText ="";
    private long lastSearchTime = 0;
    /**
     * With more than one selected cell a group menu opens only when every selected cell lies in
     * one column, and otherwise an error dialog appears. A single selected cell goes to the
     * inherited popup handling.
     */
    public void cellPopup(BMouseEvent event, int row, int column )
{
  Selection selection = (Selection) getSelection();

  if (selection.getCellCount() > 1)
  {
    boolean allColumnsMatch = true;
    int columnMatch = selection.getCells()[0][1];
    
    for (int i = 0; i < selection.getCells().length; i++)
     {
       int c = selection.getCells()[i][1];
       if (c != columnMatch) allColumnsMatch = false;
     }
    if (allColumnsMatch)
    {
      multicellPopup(event, row, column);
    }
    else BDialog.error(null,
        "Group override is only designed for use on multiple points with the same name.");
  }
else
  {
  popup(event, row, column);
  }
 } // cellPopup

/**
 * A header popup targets every row, which multicellPopup recognises by row -1.
 */
public void headerPopup(BMouseEvent event, int column )
{
  multicellPopup(event, -1, column);
} // headerPopup()

/**
 * Gathers into editablePoints the points named by the column, from every row for a header popup or
 * from the rows of the selected cells, keeping only points with at least one visible action. A
 * menu opens only when the model is dynamic, the column is showable and all gathered points share
 * one class. Boolean writables get Active, Inactive and Auto when their true and false texts
 * match; enum writables get Override and Auto when their ranges match; any other class gets
 * Override and Auto.
 */
public void multicellPopup(BMouseEvent event, int row, int column )
{
  BMenu bMenu;
  // The display column index is converted to the root index to look up the name.
  String columnName = getColName(getRootColumnNumber(column));

  editablePoints = new BList();
  if (row == -1)
  {
    for (int i = 0; i < rows.size(); i++)
    {
      Row r = (Row) rows.get(i);
      BControlPoint[] points = getPoints(r.device);
      for (int j = 0; j < points.length; j++)
      {
        if (SlotPath.escape(columnName).equals(points[j].getName()))
        {
          bMenu = getPointActionMenu(points[j]);
          if (bMenu != null) editablePoints.addItem(points[j]);
        }
      }
    }
  }//  if row == -1
  else
  {
    Selection selection = (Selection)getSelection();
    for (int i = 0; i <  selection.getCells().length; i++)
    {
      int rIndex =  selection.getCells()[i][0];
      Row r = (Row) rows.get(rIndex);
      BControlPoint[] points = getPoints(r.device);
      for (int j = 0; j < points.length; j++)
      {
        if (SlotPath.escape(columnName).equals(points[j].getName()))
        {
          bMenu = getPointActionMenu(points[j]);
          if (bMenu != null) editablePoints.addItem(points[j]);
        }
      }
    }
  }
  TableModel model = getModel();
  if (model instanceof DynamicTableModel)
  {
     DynamicTableModel dynamicModel = (DynamicTableModel) model;
      column = dynamicModel.toRootColumnIndex(column);
      if (dynamicModel.isColumnShowable(column))
          if(editablePoints.getItemCount()>0)
          {
           if (pointTypesMatch())
           {
                BMenu menu = new BMenu();
                // Exact class comparison: subclasses of the writable types fall through to the
                // final branch.
                Class<?> c = editablePoints.getItem(0).getClass();
                if (c == BBooleanWritable.class)
                {
                  if (pointEnumsMatch())
                  {
                      menu.add(null, new ActiveAllRows(dynamicModel, column));
                      menu.add(null, new InactiveAllRows(dynamicModel, column));
                      menu.add(null, new AutoAllRows(dynamicModel, column));
                      menu.open(getTable(), event.getX(), event.getY());
                 }
                else
                   BDialog.error(null, "True/False text must match for all booleans selected to do a group command.");
              } //  if c == BBooleanWritable
             else if (c == BEnumWritable.class)
             {
               if (pointEnumsMatch())
                  {
                    menu.add(null, new OverrideAllRows(dynamicModel, column));
                    menu.add(null, new AutoAllRows(dynamicModel, column));
                    menu.open(getTable(), event.getX(), event.getY());
             }
               else
                  BDialog.error(null, "All selected enum points must have the same Enum Range to do a group command.");
             } // c ==  BEnumWritable

            else
            {
               menu.add(null, new OverrideAllRows(dynamicModel, column));
               menu.add(null, new AutoAllRows(dynamicModel, column));
               menu.open(getTable(), event.getX(), event.getY());
            }
       } //  if (pointTypesMatch)
       else
     BDialog.error(null, "All selected points must have the same type to do a group command.");
      } // if EditablePting count > 0
    }// if {table is DynamicTableModel)
 } // multiCellPopup

/**
 * Each of the four group commands calls invokeActions with its action name; the model and column
 * arguments serve only to supply the owning table.
 */
class AutoAllRows extends Command
{
     AutoAllRows(DynamicTableModel model, int column)
     {
          super(model.getTable(), lex.getText("JciPointSummary.autoAllRows"));
     }
     public CommandArtifact doInvoke()
     {
          invokeActions("auto");  
          return null; 
     } // doInvoke
} // AutoAllRows

class OverrideAllRows extends Command
{
     OverrideAllRows(DynamicTableModel model, int column)
     {
          super(model.getTable(), lex.getText("JciPointSummary.overrideAllRows"));
     }
     public CommandArtifact doInvoke()
     {
          invokeActions("override");  
          return null; 
     } // doInvoke
} // OverrideAllRows
class ActiveAllRows extends Command
{
     ActiveAllRows(DynamicTableModel model, int column)
     {
          super(model.getTable(), lex.getText("JciPointSummary.activeAllRows"));
     }
     public CommandArtifact doInvoke()
     {
          invokeActions("active");  
          return null; 
     } // doInvoke
} // ActiveAllRows

class InactiveAllRows extends Command
{
     InactiveAllRows(DynamicTableModel model, int column)
     {
          super(model.getTable(), lex.getText("JciPointSummary.inactiveAllRows"));
     }
     public CommandArtifact doInvoke()
     {
          invokeActions("inactive");  
          return null; 
     } // doInvoke
} // InactiveAllRows

/**
 * "auto" calls auto on each gathered point that has an action named auto, cast to its writable
 * type. "active" and "inactive" call the matching action with a new BOverride on boolean
 * writables. "override" builds a dialog for value and duration, shows it for the first point and
 * applies the entered values to each point that has an override action. Points of a type no branch
 * handles are skipped.
 */
protected void invokeActions(String action)
{
     BControlPoint pt;
     if(action.equalsIgnoreCase("auto"))
     {
          // invoke the correct action for each point type.
          for(int i = 0; i < editablePoints.getItemCount(); i++)
          {
               pt = (BControlPoint)editablePoints.getItem(i);
               Action[] ptacts = pt.getActionsArray();
               for(int j = 0; j < ptacts.length; j++)
               {
                    if(ptacts[j].getName().equals(action))
     {
          if(pt instanceof BNumericWritable)
          {
               numPt = (BNumericWritable)pt;
               numPt.auto();
          }
          else if(pt instanceof BEnumWritable)
          {
               enumPt = (BEnumWritable)pt;
               enumPt.auto();
          }
          else if(pt instanceof BBooleanWritable)
          {
               boolPt = (BBooleanWritable)pt;
               boolPt.auto();
          }
          else if(pt instanceof BStringWritable)
          {
	            strPt = (BStringWritable)pt;
               strPt.auto();
          }
      }
    }
    }
   }
   else if(action.equalsIgnoreCase("active") || action.equalsIgnoreCase("inactive"))
    { 
      for(int i = 0; i < editablePoints.getItemCount(); i++)
   {
        pt = (BControlPoint)editablePoints.getItem(i);
        Action[] ptacts = pt.getActionsArray();
        for(int j = 0; j < ptacts.length; j++)
  {      
     if(ptacts[j].getName().equals(action))
      {
       if(pt instanceof BBooleanWritable)
       {       
          boolPt = (BBooleanWritable)pt;
          if(action.equalsIgnoreCase("active"))
            boolPt.active(new BOverride());
          else
            boolPt.inactive(new BOverride());
       }
      }
    }
    }
   }
  else if(action.equalsIgnoreCase("override"))
   {
        // The dialog is kept in the Controller's dialog field, which OKCmd and CancelCmd close; it
        // is rebuilt for every group override.
        dialog = new BDialog();
        BGridPane topGrid = new BGridPane(1);
        BGridPane valGrid = new BGridPane(2);
        BGridPane durationGrid = new BGridPane(3);
        BGridPane buttonGrid = new BGridPane(4); 
        OKCmd okCmd = new OKCmd(); 
        CancelCmd cancelCmd = new CancelCmd();
        BButton okBtn = new BButton(okCmd);
        BButton cancelBtn = new BButton(cancelCmd);
        durationDropDown = new BListDropDown();
        durationDropDown.getList().addItem("Permanent");
        durationDropDown.getList().addItem("1 Minute");
        durationDropDown.getList().addItem("15 Minutes");
        durationDropDown.getList().addItem("30 Minutes");
        durationDropDown.getList().addItem("1 Hour");
        durationDropDown.getList().addItem("2 Hours");
        durationDropDown.getList().addItem("3 Hours");
        durationDropDown.getList().addItem("Custom");
        durationDropDown.setSelectedIndex(0);
        
        // The drop-down's valueModified event invokes the view's hidden dropDownChanged action,
        // which sets relTime and the editor through doDropDownChanged.
        linkTo(durationDropDown, BListDropDown.valueModified, dropDownChanged);
	
        // Starts at zero with the editor disabled, matching the Permanent entry selected above.
        relTime = BRelTime.make(0);
        relTimeFE = new BRelTimeFE(); 
        relTimeFE.loadValue(relTime);
        relTimeFE.setEnabled(false);
       
        topGrid.add("valGrid", valGrid);
	topGrid.add("durationGrid", durationGrid);
	topGrid.add("buttonGrid", buttonGrid);
	
	valGrid.add("valLabel", new BLabel("Override Value       "));
	
	
	durationGrid.add("durationLabel", new BLabel("Override Duration "));
	durationGrid.add("durationDropDown", durationDropDown);
	durationGrid.add("durationRelTime", relTimeFE);

	buttonGrid.add("spacer", new BLabel("                                     "));
	buttonGrid.add("okBtn", okBtn);
	buttonGrid.add("cancelBtn", cancelBtn);
	buttonGrid.add("spacer2", new BLabel("                                    "));
	// The first point picks the value editor from its type, shows the dialog and applies the
	// override; each later point reuses okBtnPressed, relTime and the field texts left by the
	// first, with no dialog. Boolean writables get no value editor here.
	for (int i = 0; i < editablePoints.getItemCount(); i++)
	{
	  pt = (BControlPoint)editablePoints.getItem(i);
	  Action[] ptacts = pt.getActionsArray();
	  for (int j = 0; j < ptacts.length; j++)
	  {      
	    if (ptacts[j].getName().equals(action))
	    {
	      if (i == 0)
		try {
		    if (pt instanceof BNumericWritable)
		    {
			numPt = (BNumericWritable)pt;
			BStatusNumeric status = (BStatusNumeric)numPt.getOut();
			numPtValField = new BTextField(Double.toString(status.getValue()),10);	
			valGrid.add("valValue", numPtValField);
		    }
		    else if (pt instanceof BEnumWritable)
		    {
			enumPt = (BEnumWritable)pt;
			BStatusEnum status = (BStatusEnum)enumPt.getOut();
		        // The enum range facet supplies both the drop-down tags and, through
		        // getDynamicEnum, the ordinal for the entered text.
		        enumRange = ((BEnumRange)pt.getFacets().get(BFacets.RANGE));
			String enumCurrentVal = status.getValue().toString();
			enumPtValField = new BTextDropDown(enumCurrentVal, enumCurrentVal.length() + 2, true);
			for (int k = 0; k < enumRange.getOrdinals().length; k++)
			{
			    String enumVal = enumRange.getTag(enumRange.getOrdinals()[k]);
			    enumPtValField.getList().addItem(enumVal);	
			}
			valGrid.add("valValue", enumPtValField);
		    }
		    else if (pt instanceof BStringWritable)
		    {
	                strPt = (BStringWritable)pt;
	 	        BStatusString status = (BStatusString)strPt.getOut();
			strPtValField = new BTextField(status.getValue(), 20);
	                valGrid.add("valValue", strPtValField);
		    }
		
		    dialog.setContent(topGrid);
		    dialog.setDefaultButton(okBtn);
		    dialog.setBoundsCenteredOnOwner();
		    dialog.setResizable(false);
		    dialog.setTitle("Override");
		    dialog.setModal(true);
		    okBtnPressed = false;
		    dialog.open();
		    // The dialog reopens until a parseable number or a known enum tag is entered, or it
		    // is cancelled.
		    if (pt instanceof BNumericWritable)
        	        while (okBtnPressed && !isNumeric(numPtValField.getText()))
		        {
		         BDialog.error(null, "Please enter a numeric value.");
		         okBtnPressed = false;
		         dialog.open();
		        }
		    else if (pt instanceof BEnumWritable)
		         while (okBtnPressed && getDynamicEnum() == null)
                         {
			  BDialog.error(null, "Invalid argument.");
			  okBtnPressed = false;
			  dialog.open();
		         }
		    // okBtnPressed is read after open returns; OKCmd sets it true and CancelCmd false, and
		    // an exception below also resets it, so no later point is overridden.
		    if (okBtnPressed)
	            {
		        // The duration is read from the editor as an absolute value: a positive duration
		        // gives a timed override and zero gives one without a duration, so choosing 15
		        // Minutes overrides for fifteen minutes.
		        relTime = ((BRelTime)relTimeFE.saveValue()).abs();
		        if (relTime.getMillis() > 0)
		        {
		          if (pt instanceof BNumericWritable)
			      numPt.override(new BNumericOverride(relTime, Double.parseDouble(numPtValField.getText())));
		          else if(pt instanceof BEnumWritable)			
			      enumPt.override(new BEnumOverride(relTime,getDynamicEnum()));
		          else if (pt instanceof BStringWritable)
			      strPt.override(new BStringOverride(relTime,strPtValField.getText()));
		        }
		        else
		        {
		          if (pt instanceof BNumericWritable)
		      numPt.override(new BNumericOverride(Double.parseDouble(numPtValField.getText())));
		          else if(pt instanceof BEnumWritable)
			      enumPt.override(new BEnumOverride(getDynamicEnum()));
		          else if(pt instanceof BStringWritable)
			     strPt.override(new BStringOverride(strPtValField.getText()));
		        }
	            }
	          }     
	          catch(Exception e)
	          {
	            // The error is printed and reported in a dialog; clearing okBtnPressed makes the
	            // later points skip their overrides.
	            e.printStackTrace();
	            okBtnPressed = false;
	            BDialog.error(null, "Override failed: " + e.getMessage());
	          }
	  // the remaining points reuse the values entered for the first point
		else if(okBtnPressed) 
		{
		  // Later points parse the same text again; the numeric text has already passed isNumeric
		  // in the dialog loop.
		  if (pt instanceof BNumericWritable)
		  { 
		      numPt = (BNumericWritable)pt;
		      if (relTime.getMillis() > 0)
		        numPt.override(new BNumericOverride(relTime, Double.parseDouble(numPtValField.getText())));
		        else
		        numPt.override(new BNumericOverride(Double.parseDouble(numPtValField.getText())));
		   }
		   else if (pt instanceof BEnumWritable)
		   {
		      enumPt = (BEnumWritable)pt;
		      if(relTime.getMillis() > 0)
			  enumPt.override(new BEnumOverride(relTime,getDynamicEnum()));
		      else
			  enumPt.override(new BEnumOverride(getDynamicEnum()));
		   } 
		   else if (pt instanceof BStringWritable)
		   {
		     strPt = (BStringWritable)pt;
		     if(relTime.getMillis() > 0)
		        strPt.override(new BStringOverride(relTime , strPtValField.getText()));
		     else
		        strPt.override(new BStringOverride(strPtValField.getText()));
		   }
	       } // else if okBtnPressed
	    } 
         }
       }
     }
 }

 /**
  * Records acceptance for invokeActions and closes the override dialog; the dialog is its owner,
  * so it must be created after dialog is assigned.
  */
 class OKCmd extends Command
{
  
     OKCmd() { super(dialog, "    OK    "); }
  
    
     public CommandArtifact doInvoke() throws Exception
     {    
          okBtnPressed = true;
          dialog.close();
          return null;
     }
  
}
  /**
   * Clears the flag so invokeActions applies nothing, then closes the dialog.
   */
  class CancelCmd extends Command
{
  
     CancelCmd() { super(dialog, "Cancel"); }
  
     public CommandArtifact doInvoke() throws Exception
     {
          okBtnPressed = false;
          dialog.close();
          return null;
     }
}
    /**
     * True when every gathered point has exactly the class of the first, subclasses counting as
     * different; editablePoints must be non-empty, which multicellPopup checks first.
     */
    private boolean pointTypesMatch()
   {
        Class<?> c = editablePoints.getItem(0).getClass();
        for (int i = 0; i < editablePoints.getItemCount(); i++)
        {
            if (editablePoints.getItem(i).getClass() != c)
                 return false;
        }
        return true;
    }

/**
 * A single point passes. Otherwise enum writables must all have equal range facets, two null
 * ranges counting as equal, and boolean writables must share the same true and false texts
 * ignoring case, so "On" and "on" match. Points of other classes pass.
 */
private boolean pointEnumsMatch()
    {
        Class<?> c = (editablePoints.getItem(0)).getClass();
        if (editablePoints.getItemCount() <= 1) return true;
        if (c == BEnumWritable.class)
        {
            BEnumWritable firstEnumPt = ((BEnumWritable)editablePoints.getItem(0));
            BEnumRange firstEnumRange = ((BEnumRange)firstEnumPt.getFacets().get(BFacets.RANGE));
            for (int i = 0; i < editablePoints.getItemCount(); i++)
            {

              BEnumWritable enumPt = (BEnumWritable)editablePoints.getItem(i);
              BEnumRange enumRange = ((BEnumRange)enumPt.getFacets().get(BFacets.RANGE));
              if (enumRange == null ? firstEnumRange != null : !enumRange.equals(firstEnumRange))
                return false;
            }
        }
        else if (c == BBooleanWritable.class)
        {
            BBooleanWritable firstBoolPt = ((BBooleanWritable)editablePoints.getItem(0));
            String firstTrueText = ((BFacets)firstBoolPt.getFacets()).get(BFacets.TRUE_TEXT).toString();
            String firstFalseText = ((BFacets)firstBoolPt.getFacets()).get(BFacets.FALSE_TEXT).toString();
            for (int i = 0; i < editablePoints.getItemCount(); i++)
            {

                BBooleanWritable boolPt = (BBooleanWritable)editablePoints.getItem(i);
                String trueText = ((BFacets)boolPt.getFacets()).get(BFacets.TRUE_TEXT).toString();
                String falseText = ((BFacets)boolPt.getFacets()).get(BFacets.FALSE_TEXT).toString();
                if (!trueText.equalsIgnoreCase(firstTrueText)
                                || !falseText.equalsIgnoreCase(firstFalseText))
                    return false;
            }
        }
        return true;
}
     /**
      * Returns the dynamic enum for the range ordinal whose tag equals the entered text exactly,
      * case included, or null when no tag matches, which keeps the override dialog reopening.
      */
     private BDynamicEnum getDynamicEnum()
    {
    for(int i = 0; i < enumRange.getOrdinals().length; i++)
    {
        String tagVal = enumRange.getTag(enumRange.getOrdinals()[i]);
        if(tagVal.equals(enumPtValField.getText()))
            return BDynamicEnum.make(enumRange.getOrdinals()[i], enumRange);
    }
    return null;
    }
     /**
      * True when Double.parseDouble accepts the text, as for "72.5" or "1e3"; "72 F" is rejected.
      */
     private boolean isNumeric(String str)
    {
        try
        {  
          Double.parseDouble(str);  
        }
        catch(NumberFormatException nfe)  
        {  
          return false;  
        }
        return true;
    }

    /**
     * Index of the header being dragged, -1 when no drag is in progress; mouseReleased resets it.
     */
    int columnDragged = -1;
    /**
     * Points gathered by multicellPopup for the current group command and read afterwards by
     * invokeActions.
     */
    BList editablePoints;    
    BDialog dialog;
    BRelTime relTime;
    BRelTimeFE relTimeFE;
    BListDropDown durationDropDown;
    BTextField numPtValField;
    BTextDropDown enumPtValField;
    BTextField strPtValField;
    /**
     * Set by OKCmd, cleared by CancelCmd and by errors; invokeActions checks it after each opening
     * of the dialog.
     */
    boolean okBtnPressed;	
    BNumericWritable numPt;
    BEnumWritable enumPt;
    BStringWritable strPt;
    BBooleanWritable boolPt;
    BEnumRange enumRange;
    /**
     * True when a press landed on an already selected cell, leaving cellReleased to apply the
     * selection change.
     */
    boolean checkSelectionOnRelease;
 
  /**
   * Moves the dragged column's name within the handler's column list to the column now under the
   * mouse and rewrites the column folder in the new order, so the order survives a reload. Each
   * drag event moves on from the last position reached, kept in columnDragged. Example: A, B, C, D
   * with B dragged to index 3 gives A, C, D, B. The folder entries are added with a null name.
   */
  @Override
  public void headerDragged(BMouseEvent event, int column)
  {
    super.headerDragged(event, column);
    BComponent base = (BComponent)getWbShell().getActiveOrdTarget().get();
    BList selectedList = new BList();
    // Only the first event of a drag records the starting column.
    if (columnDragged == -1 ) columnDragged = column;
    double mx = event.getX();
    int col = table.getColumnAt(mx);
      selectedList = (BList) pointSummaryHandler.getCurrentColConfig();
      String columnDraggedName = selectedList.getItem(columnDragged).toString();
      selectedList.removeItem(columnDragged);
      selectedList.insertItem(col, columnDraggedName);
     columnDragged = col;
     pointSummaryHandler.saveCurrentColConfig(selectedList);
     BJciPointSummary currentPointSummary = (BJciPointSummary) base;
     BFolder columnFolder = (BFolder) currentPointSummary.getColumnFolder();
     columnFolder.removeAll();
     for (int i = 0; i < selectedList.getItemCount(); i++) 
     {
       columnFolder.add(null, BString.make(selectedList.getItem(i).toString()));
     }
    table.repaint();
  }

 @Override
public void mouseReleased(BMouseEvent event)
  {
    super.mouseReleased(event);
    // When a drag ends the view reloads, so rows, model and subscriptions follow the new column
    // order stored in the folder.
    if (columnDragged != -1)
    {
        columnDragged = -1;
        loadValue(null, null);
    }
  }

@Override
public void mousePressed( BMouseEvent event)
{
    super.mousePressed(event);
} // mousePressed

     /**
      * Builds the single-cell popup: records the active row, maps the column under the mouse to
      * its root index and returns the action menu of the first point on that row whose slot name
      * equals the escaped column name. Fixed columns, rows lacking the point, points whose actions
      * are all hidden and an ArrayIndexOutOfBoundsException from the row lookup give null.
      */
     protected BMenu makePopup(TableSubject subject)
  {
    activerow = subject.getActiveRow();
    int column = getRootColumnNumber(getMouseOverColumn()); 
    String columnName = getColName(column);
    BMenu bMenu;
    try
  {
    Row r = (Row) rows.get(activerow); 
    BControlPoint[] points = getPoints(r.device);
    for (int i = 0; i < points.length; i++)
    {
     if (SlotPath.escape(columnName).equals(points[i].getName()))     
     {
                    bMenu = getPointActionMenu(points[i]);
     return bMenu;     
                }// if (columnName
     } // for (i
             
   }// try
     catch( ArrayIndexOutOfBoundsException e)
     {
        return null;
     }
               return null;
   } // makePopup
 } // Controller

  static final BImage checkIcon = BImage.make("module://icons/x16/ok.png");
  static final BString hardware = BString.make("Hardware");
  static final BString points = BString.make("Points");
  static final BString templates = BString.make("Templates");
  static final BString otherCols = BString.make("Other Columns");
  static final BString custom = BString.make("Custom Templates");
  // Absolute station ord of the appliance application component, resolved in doLoadValue to
  // construct each new handler.
  final BOrd fxAppOrd = BOrd.make("station:|slot:/fxApp");
  BAbstractButton bDeviceFilter;
  BAbstractButton bColumnFilter;
  BAbstractButton bSave;
  BAbstractButton bCancel;
  private static BAbstractButton bDeviceFilterOK, bDeviceFilterCancel;   
  // Display names of boolean points found by the last load, deciding sortability and the
  // comparator; numerics, strings and enums follow the same rule.
  BList booleans;
  BList numerics;
  BList strings;
  BList enums;
  // Replaced by buildTable on each load; the nested classes read this field, so they act on the
  // current table.
  BTable table;
  BTitlePane titlePane;
  private BDeviceNetwork[] networks;
  private BJciPointSummaryHandler pointSummaryHandler;
  // Rows in display order; sortByColumn replaces it with the sorted result, and the model and
  // renderer index it by table row.
  Array rows = new Array(Row.class);
  private Command deviceFilterCmd;
  private Command columnFilterCmd;
  private Command saveCmd;
  private Command cancelCmd;
   // Distinct single bits summed equal their OR, 0xDE; bits 0x01 and 0x20 are not included. A
   // point is non-normal when its status bits share any bit with this mask.
   private final static int NONNORMAL = (0x02 + 0x04 + 0x08 + 0x10 + 0x40 + 0x80);
  // Row of the last single-cell popup, set by makePopup.
  int activerow;
  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointSummaryView.class);
  
  // Table model over the rows field and the handler's column list. Fixed columns are answered from
  // the Row, and other columns from the like-named point, resolved by ord again on every
  // getValueAt call.
  class Model
  extends TableModel
{
  /**
   * Rows with a device get the device icon, others a blank one.
   */
  public BImage getRowIcon(int row)
  {
    Row r = (Row) rows.get(row);
    BImage ico = BImage.make(BIcon.std("blank.png"));
    if (r.device != null) ico = BImage.make(BIcon.std("device.png"));

    return ico;
  }

  @Override
public int getRowCount() { return rows.size(); }

/**
 * The column count comes straight from the handler, which must hold a column configuration before
 * the table asks.
 */
@Override
public int getColumnCount() { return pointSummaryHandler.getCurrentColConfig().getItemCount(); } // define by List

public String getColumnName(int col) { 
     return getColName(col);
}

  /**
   * For a point column the ord is the row's navigation ord plus "/points/" and the escaped name,
   * resolved against the shown component; a failure leaves the point null and the cell shows the
   * lexicon's unknown text, which paintCell draws as an icon. "Device" and "Station Name" show the
   * device display name, "Station" the station name, "Network" the row's network and "Device
   * Status" the status object.
   */
  public Object getValueAt(int row, int col)
  {
    Row r = (Row) rows.get(row);
    String columnName = SlotPath.escape(getColumnName(col));
    String columnPath = getColPath(columnName);
    BControlPoint pt = null;
    if (!columnPath.equals(""))
    {
      String ordString = r.navOrd.toString() + columnPath;
      try
      {
        pt = (BControlPoint) BOrd.make(ordString).get(getWbShell().getActiveOrdTarget().get());
      }
      catch(Exception e) {}
    }   
    columnName = SlotPath.unescape(columnName); // un-escape it immediately for comparison
    if (columnName.equals("Device") || columnName.equals("Station Name")) return r.device.getDisplayName(null);
    else if (columnName.equals("Station")) return getStation(r.device).getStationName();
    else if (columnName.equals("Network")) return r.network.getDisplayName(null);
    else if (columnName.equals("Device Status")) return r.device.getStatus();
    else if (pt != null) 
    {
      pt.lease();         
      // Example: an out text of "72.5 {ok} @ def" becomes "72.5 {ok}" after the '@' split and
      // "72.5" after the '{' split; numeric points then get their units facet text appended after
      // a space.
      String outStatusValue = pt.getOutStatusValue().toString();      
      // strip the status text to show the actual value.      
      outStatusValue = TextUtil.splitAndTrim(outStatusValue, '@')[0]; 
      outStatusValue = TextUtil.splitAndTrim(outStatusValue, '{')[0];  // get rid of {****} XYZ {****}       
      if (pt instanceof BNumericPoint)
      {                                       
          BNumericPoint numPt = (BNumericPoint) pt;
          if(numPt.getOut().getStatusValueFacets().gets("units","") != "null") 
          outStatusValue = outStatusValue + " " + numPt.getOut().getStatusValueFacets().gets("units","");
      }   
    else if(pt instanceof BEnumPoint) {
        BEnumPoint enumPt = (BEnumPoint) pt;
        BEnumRange enumRange = ((BEnumRange)enumPt.getFacets().get(BFacets.RANGE));
         try { 
             // The out value text is parsed as an ordinal and shown as its range tag, unescaped,
             // so "2" shows the tag of ordinal 2; text that is not a number is shown as it stands.
             int ordinal = Integer.parseInt(enumPt.getOut().getValue().toString());
             String enumVal = enumRange.getTag(ordinal);
             return SlotPath.unescape(enumVal);
         } catch(NumberFormatException e) {
           return enumPt.getOut().getValue().toString();
         }
      }
     return outStatusValue;
    } // else if pt != null    
    else
    { return lex.getText("JciPointSummary.valueUnknown"); }    
} // getValueAt()
  
   /**
    * Fixed columns are sortable, and a point column is sortable when its name is in one of the
    * four type lists built by the last load.
    */
   public boolean isColumnSortable(int col)
  {
    String columnName = getColumnName(col);
    if (columnName.equals("Device") || columnName.equals("Station Name")) return true;
    else if (columnName.equals("Station")) return true;
    else if (columnName.equals("Network")) return true;
    else if (columnName.equals("Device Status")) return true;
    else
    {
    for (int i = 0; i < booleans.getItemCount(); i++)
    if (columnName.equals(booleans.getItem(i).toString()))
    return true;
    for (int i = 0; i < numerics.getItemCount(); i++)
    if (columnName.equals(numerics.getItem(i).toString()))
    return true;
    for (int i = 0; i < strings.getItemCount(); i++)
    if (columnName.equals(strings.getItem(i).toString()))
    return true;
    for (int i = 0; i < enums.getItemCount(); i++)
    if (columnName.equals(enums.getItem(i).toString()))
    return true;
    return false;
    }
  } // isColumnSortable

  /**
   * Sort by a target column. 
   * @param col the column to sort by.
   * @param ascending the sort direction.
   */

 public void sortByColumn(int col, boolean ascending)
  {     
      // Picks the comparator by column name: device name for Device and Station Name, dedicated
      // comparators for Station, Network and Device Status, and otherwise the comparator of the
      // type list holding the name. Unsortable columns return before anything changes. The table
      // then refreshes from the sorted rows.
      String columnName = getColumnName(col);
    if (!isColumnSortable(col)) return;
    if (!columnName.equals("Device") && !columnName.equals("Station Name"))
    {
    if (columnName.equals("Station"))
    {
      if (ascending)
      rows = rows.sort(stationComparatorAscending);
      else
      rows = rows.sort(stationComparatorDescending);
    }
    else if (columnName.equals("Network"))
    {
      if (ascending)
      rows = rows.sort(networkComparatorAscending);
      else
      rows = rows.sort(networkComparatorDescending);
    }

    else if (columnName.equals("Device Status"))
    {
      if (ascending)
      rows = rows.sort(deviceStatusComparatorAscending);
      else
      rows = rows.sort(deviceStatusComparatorDescending);
    }
    else
    {
      for (int i = 0; i < booleans.getItemCount(); i++)
      {
      if (columnName.equals(booleans.getItem(i).toString()))
      {
      BooleanCustomComparator comparator = new BooleanCustomComparator(columnName, ascending);
      rows = rows.sort(comparator);
      }
      }
      for (int i = 0; i < numerics.getItemCount(); i++)
      {
      if (columnName.equals(numerics.getItem(i).toString()))
      {
      NumericCustomComparator comparator = new NumericCustomComparator(columnName, ascending);
      rows = rows.sort(comparator);
      }
      }
      for (int i = 0; i < strings.getItemCount(); i++)
      {
      if (columnName.equals(strings.getItem(i).toString()))
      {
      StringCustomComparator comparator = new StringCustomComparator(columnName, ascending);
      rows = rows.sort(comparator);
      }
      }

      for (int i = 0; i < enums.getItemCount(); i++)
      {
      if (columnName.equals(enums.getItem(i).toString()))
      {
      EnumCustomComparator comparator = new EnumCustomComparator(columnName, ascending);
      rows = rows.sort(comparator);
      }
      }
    }
    }
    else
    {
      if (ascending)
      rows = rows.sort(deviceComparatorAscending);
      else
        rows = rows.sort(deviceComparatorDescending);
      }

    table.getModel().updateTable(true);
    table.repaint();
  }
}

  // One table row: the device plus its network, enabled flag and navigation ord, captured when the
  // row is built. enabled holds the pending checkbox value, which can differ from the device until
  // Save writes it.
  class Row
  {
    Row(BDevice device)
    {
      this.device = device;
      this.network = getNetwork(device);
      this.enabled = device.getEnabled();
      this.navOrd = device.getNavOrd();
    }

    /**
     * Flips the pending flag, marks the view modified and repaints so the check icon follows.
     */
    void toggleEnable()
    {
      enabled = !enabled;
      setModified();
      table.repaint();
    }

    /**
     * Leases the device, then writes the pending flag to its enabled property under the given
     * context, the transaction context supplied by doSaveValue.
     */
    void saveChecked(Context cx)
    {
      device.lease(2, 30000L);
      device.setBoolean(BDevice.enabled, enabled, cx);
    }

    BDevice device;
    BDeviceNetwork network;    
    boolean        enabled;
    BOrd       navOrd;
  }

static final BImage defaultIcon = BImage.make("module://icons/x16/object.png");
static final BImage unknownIcon = BImage.make("module://icons/x16/clear.png");
// Value NumericCustomComparator gives to rows whose device lacks the numeric point.
static final double POINT_NOT_FOUND_VAL = -9999.0;
int ctr = 0;
}
