/*
 * Workbench wizard that collects a new station's name, admin password, secure ports, driver
 * networks and optional services over six pages. On finish it builds a BStation component tree in
 * memory, encodes it as a zipped config.bog under the user's stations folder, and copies standard
 * graphics, property and library files into the station's shared folder. The constructor builds
 * every page and its widgets up front. The NoDriver, OneDriver and TwoDrivers toggle commands make
 * each group's name and port fields editable only when their option is chosen, and
 * getSelectedDriverConfig turns the toggle states into integer codes that updateJarLabels and doit
 * act on. Separately, the static updateHomePageGraphic path rewrites a running station's
 * AdminHomePage.px and HomePage.px, adding one label per driver network and device and a weather
 * link, placed by static layout counters.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciSupport.ReflectUtils;
import com.tridium.authn.BAuthenticationService;
import com.tridium.bacnet.enums.BBacnetMstpBaudRate;
import com.tridium.fox.sys.BFoxService;
import com.tridium.tunnel.BSerialTunnel;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.auth.BCnxHandler;
import com.tridium.workbench.shell.BNiagaraWbShell;
import com.tridium.workbench.user.BUserPasswordFE;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.baja.authn.BPasswordAuthenticationScheme;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.category.BCategory;
import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.category.BOrdToCategoryMap;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.email.BOutgoingAccount;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.firewall.BServerPort;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Size;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.net.BInternetAddress;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.FileUtil;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.role.BRole;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPbkdf2HmacSha256PasswordEncoder;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.crypto.BSslTlsEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.TextModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizard;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.ui.wizard.WizardModel;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BNameMap;
import javax.baja.web.BWebService;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Class to display a new station wizard
 */
public class JciNewStationWizard
  extends WizardModel
{
  
  /**
   * Simple method to open the wizard front end from anywhere
   */
  public static void kickIt(BNiagaraWbShell shell)
  {
    // Every wizard page is built inside the constructor, so all widget fields exist before
    // BWizard.open shows the first page through init.
    JciNewStationWizard model = new JciNewStationWizard(shell);
    BWizard.open(shell, model);
  }
  
  /**
   * Update Home Page Graphic method
   */
  public static void updateHomePageGraphic(boolean newStation, BNiagaraWbShell shell)
  {

    // Fills the shared static indent table: entry i holds i copies of the two-space tab, so
    // indent[0] is empty and indent[3] is six spaces. cleanPxChildren indexes it by nesting level,
    // so a graphic nested 20 or more levels deep would run past the table.
    String tab = "  ";
    indent = new String[20];
    indent[0] = "";
    for (int i = 1; i < 20; i++) indent[i] = indent[i-1] + tab;

    // ordIp is the ord prefix that every later station, file and driver lookup is built on. If no
    // station gets chosen it stays empty and nothing else in this method runs.
    String ordIp = "";
    boolean stationChosen = false;
    // A station just built by this wizard is reached through the local host, so no selection
    // dialog is shown.
    if (newStation) {
      ordIp = "local:";
      stationChosen = true;
    }
    else {
      // Lists the nav children of the workbench root, which the code treats as the available
      // stations, in a drop-down padded on both sides by blank labels of indent[10], twenty spaces
      // wide; the first entry starts selected.
      BOrd rootOrd = BOrd.make("root:");
      BNavRoot navRoot = (BNavRoot)rootOrd.get();
      BINavNode[] stations = navRoot.getNavChildren();
      BGridPane gridPane = new BGridPane(3);
      BLabel labelLeft = new BLabel(indent[10]);
      BLabel labelRight = new BLabel(indent[10]);
      BListDropDown stationDropDown = new BListDropDown();
      for (int i = 0; i < stations.length; i++)
        stationDropDown.getList().addItem(stations[i].getNavName());
      stationDropDown.setSelectedIndex(0);
      gridPane.add(null, labelLeft);
      gridPane.add(null, stationDropDown);
      gridPane.add(null, labelRight);
      int reply = BDialog.open(null,
        "Choose the Station to Update", 
        gridPane, 12);
      // Only a reply of 4 from the dialog goes on; any other reply leaves stationChosen false and
      // the method ends without touching any file.
      if (reply == 4) {
        // The chosen node's nav ord becomes the prefix, and any ord that mentions localhost is
        // replaced by local: so it takes the same form as the new-station case.
        ordIp = stations[stationDropDown.getSelectedIndex()].getNavOrd().toString();
        if (ordIp.indexOf("localhost") >= 0) ordIp = "local:";
        stationChosen = true;
      }
    }    

    if (stationChosen) {
      try {
        // Both ords reach the station over fox, e.g. local:|fox:|station:|slot:/Drivers for a
        // station on this machine.
        BOrd stationOrd = BOrd.make(ordIp + "|fox:|station:|slot:");  
        BOrd driversOrd = BOrd.make(ordIp + "|fox:|station:|slot:/Drivers");
        
        // The station is opened in the shell before its ords are resolved; resolving needs a
        // running station, and an AuthenticationException from these steps is reported as a
        // station that must be started first.
        shell.hyperlink(stationOrd);
        BComponent stationComp = (BComponent)stationOrd.get();
        BComponent driversComp = (BComponent)driversOrd.get();
        // Loads the slots of the station, the Drivers container and each device network so that
        // the later getChildren calls in cleanPxChildren can see every network and its devices.
        stationComp.loadSlots();
        driversComp.loadSlots();
        BDeviceNetwork[] networks = (BDeviceNetwork[])driversComp.getChildren(BDeviceNetwork.class);
        for (int i = 0; i < networks.length; i++) networks[i].loadSlots();

        // Resolves the station's Graphics folder only to reach its file space, where the new files
        // are made and the originals found by path.
        BOrd sfo = BOrd.make(ordIp + "|fox:|file:^Graphics");
        BIFile bif = (BIFile)sfo.resolve().get();
        BFileSpace bfs = bif.getFileSpace();
        // Each rewritten graphic is written to a _NEW file first; writeToHomePageGraphic reads the
        // original, writes the copy, then deletes the original and moves the copy onto its path.
        BIFile updatedAdminHomePageFile = bfs.makeFile(new FilePath("^Graphics/AdminHomePage_NEW.px"));
        BIFile adminHomePageFile = bfs.findFile(new FilePath("^Graphics/AdminHomePage.px"));
        BIFile updatedHomePageFile = bfs.makeFile(new FilePath("^Graphics/HomePage_NEW.px"));
        BIFile homePageFile = bfs.findFile(new FilePath("^Graphics/HomePage.px"));
        // The true flag makes the admin page list device networks and the weather link as well as
        // devices; the false flag limits the plain home page to device labels.
        writeToHomePageGraphic(updatedAdminHomePageFile, adminHomePageFile, ordIp, bfs, true);
        writeToHomePageGraphic(updatedHomePageFile, homePageFile, ordIp, bfs, false);
      }
      catch (AuthenticationException e) {
        // Reached when resolving the station needs a login it cannot get, which the message treats
        // as a station that is not running.
        BDialog.error(null, "The station you selected must be started before you can update the home page.");
        e.printStackTrace();
      }
      catch (UnresolvedException e) {
        BDialog.error(null, "ERROR: Unresolved Exception");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Rewrites one px graphic: parses the original, streams a cleaned copy with regenerated labels
   * to updatedFile, then puts the copy in place of the original. A failure before the move leaves
   * the original untouched; errors are printed or shown and never rethrown to the caller.
   */
  private static void writeToHomePageGraphic(BIFile updatedFile, BIFile originalFile, 
                                             String ordIp, BFileSpace bfs, boolean admin) {
    try {
      XWriter writer = new XWriter(updatedFile.getOutputStream());      
      XParser parser = XParser.make(originalFile.getInputStream());
      XElem graphicRoot = parser.parse();

      // The layout cursors and counters are static and shared by both page writes, so they are
      // reset here; otherwise the second file would continue where the first stopped, e.g. device
      // labels would not restart at y = 60 and could stop early once 34 had been counted across
      // both files.
      systemsX = 745;
      systemsY = 60;
      systemsWidth = 120;
      systemsHeight = 20;
      systemsCount = 0;
      networksX = 482;
      networksY = 91;
      networksWidth = 115;
      networksHeight = 20;
      networksCount = 0;

      // Level 0 means the root's children are written with indent[0], no leading spaces, and each
      // deeper level adds two.
      cleanPx(ordIp, writer, graphicRoot, 0, admin);

      // Both streams are closed before the file operations so the original can be deleted and the
      // new file moved onto its path.
      writer.close();
      parser.close();     

      // Delete comes before move so the target path is free when the _NEW file takes the original
      // name.
      originalFile.delete();
      bfs.move(updatedFile.getFilePath(), originalFile.getFilePath());     
    }
    catch (UnresolvedException e) {
      BDialog.error(null, "ERROR: Unresolved Exception");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Constructor for add station wizard
   */
  public JciNewStationWizard(BNiagaraWbShell shell)
  {
    // stationDirBase ends with a separator, so appending a station name gives that station's
    // folder, e.g. the user home's stations folder plus Plant1.
    this.shell = shell;
    
    // establish stations base directory
    stationDirBase = Sys.getNiagaraUserHome() + File.separator + "stations" + File.separator;
    
    // build wizard pages
    buildStep0();
    // Pages are built in step order; the toggle commands made in buildStep2 and buildStep3 are
    // selected while some of the fields they touch do not exist yet, which the null checks in
    // their setSelected methods allow for.
    buildStep1();
    buildStep2();
    buildStep3();
    buildStep4();
    buildStep5();
  }

  /**
   * Build the step0 page - station name and directory
   */
  private void buildStep0()
  {
    // The name field's model drives StationNameModel.textModified, which enables Next and mirrors
    // the name into the read-only directory field.
    stationNameText = new BTextField("", 20);
    stationNameText.setModel(new StationNameModel());
    
    // Read-only display of the target folder; it starts at the bare base path and gains the
    // station name as it is typed.
    stationDir = new BTextField(stationDirBase, 50, false);
    // Reset here and set for real by next on step 0, after the folder check and the overwrite
    // prompt.
    stationAlreadyExists = false;    

    BGridPane content = new BGridPane(1);
    content.setHalign(BHalign.left);
    content.setValign(BValign.top);
    content.add(null, new BLabel(lex.getText("newStation.stationName")));
    content.add(null, stationNameText);
    content.add(null, new BLabel(lex.getText("newStation.stationDir")));
    content.add(null, stationDir);

    // mount into wizard
    BEdgePane edge = new BEdgePane();
    // Each page gets the same banner and title with its own step text, and its form centered
    // inside a 5-pixel border.
    edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step1")));
    edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));
    step0 = edge;
  }




  /** 
   * Model for text field callbacks
   */
  class StationNameModel
    extends TextModel
  {
    /**
     * Runs on every edit of the station name. getWizard is null while the constructor builds the
     * page, so Next is only enabled or disabled once the wizard is open; the directory text is
     * updated either way, e.g. typing Plant1 shows the base path plus Plant1.
     */
    protected void textModified()
    {
      // get the station name
      String text = stationNameText.getText();
      
      // enable next button when name is good
      if(getWizard() != null)
        getWizard().setNextEnabled(SlotPath.isValidName(text));
      
      // update the station dir
      stationDir.setText(stationDirBase + text);
      
    }
  }

  /**
   * Build the step1 page (passwords)
   */
  private void buildStep1()
  {
    // build main panel
    adminPass0 = new BUserPasswordFE();
    // Starts with an empty password; step 1's next handler only advances when the authentication
    // scheme accepts the typed one.
    adminPass0.loadValue(BPassword.make(""));
    // Default secure fox and https port texts; doit parses them with Integer.parseInt, so
    // non-numeric text fails the build with a NumberFormatException that finish reports.
    foxsPort = new BTextField("4911", 6);
    httpsPort = new BTextField("443", 6);

    BGridPane content = new BGridPane(1);
    content.setHalign(BHalign.left);
    content.setValign(BValign.top);
    content.add(null, new BLabel(lex.getText("newStation.adminPassword")));
    content.add(null, adminPass0);
    content.add(null, new BLabel(""));
    content.add(null, new BLabel(lex.getText("newStation.foxsPort")));
    content.add(null, foxsPort);
    content.add(null, new BLabel(lex.getText("newStation.httpsPort")));
    content.add(null, httpsPort);
    
    // mount into wizard
    BEdgePane edge = new BEdgePane();
    edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step2")));
    edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));
    step1 = edge;
  }

/**
 * Build the step2 page (drivers and services)
 */
private void buildStep2()
{
    // Two columns: each option pane on the left is followed by its name pane on the right, which
    // is why content.add is called in option and name pairs at the end of this method.
    BGridPane content = new BGridPane(2); // left and right panels
    content.setHalign(BHalign.left);
    content.setValign(BValign.top);

    // The three N2 commands share a toggle group so one choice is active at a time;
    // NoDriver(shell, 0) passes 0, the value of N2_CONFIG.
    ToggleCommandGroup n2Group = new ToggleCommandGroup();
    noN2DriverCmd = new NoDriver(shell, 0); 
    oneN2DriverCmd = new OneDriver(shell, N2_CONFIG);
    twoN2DriversCmd = new TwoDrivers(shell, N2_CONFIG);
    n2Group.add(noN2DriverCmd);
    n2Group.add(oneN2DriverCmd);
    n2Group.add(twoN2DriversCmd);
    // Selecting the default runs NoDriver.setSelected before N2DriverName1 and the port editors
    // exist, which is why that branch checks for null.
    noN2DriverCmd.setSelected(true);

    N2DriverName1 = new BTextField(lex.getText("JciApplianceApp.n2Network"),24,false);
    N2DriverName2 = new BTextField(lex.getText("JciApplianceApp.n2Network") + "2",24,false);
    // The port editors start read-only because no N2 driver is the default; the toggle commands
    // change their editability later.
    N2ComPort1 = new BJciComPortFE();
    N2ComPort1.doLoadValue("COM1");
    N2ComPort1.setEditable(false);
    N2ComPort2 = new BJciComPortFE();
    N2ComPort2.doLoadValue("COM2");
    N2ComPort2.setEditable(false);

    BGridPane n2Pane = new BGridPane(1);
    n2Pane.add(null, new BLabel(lex.getText("newStation.selectN2Driver")));
    n2Pane.add(null, new BRadioButton(noN2DriverCmd));
    n2Pane.add(null, new BRadioButton(oneN2DriverCmd));
    n2Pane.add(null, new BRadioButton(twoN2DriversCmd));
    n2Pane.add(null, new BLabel(""));

    BGridPane n2NamePane = new BGridPane(2);
    n2NamePane.add(null, new BLabel(""));
    n2NamePane.add(null, new BLabel(lex.getText("newStation.enterN2Names")));
    n2NamePane.add(null, new BLabel(lex.getText("newStation.DriverName1")));
    n2NamePane.add(null, N2DriverName1);
    n2NamePane.add(null, new BLabel(lex.getText("newStation.ComPort1")));
    n2NamePane.add(null, N2ComPort1);
    n2NamePane.add(null, new BLabel(lex.getText("newStation.DriverName2")));
    n2NamePane.add(null, N2DriverName2);
    n2NamePane.add(null, new BLabel(lex.getText("newStation.ComPort2")));
    n2NamePane.add(null, N2ComPort2);

    BGridPane bacnetTitlePane = new BGridPane(1);
    BGridPane bacnetSpacerPane = new BGridPane(1);
    bacnetTitlePane.add(null, new BLabel(lex.getText("newStation.BACnetConfiguration")));
    bacnetSpacerPane.add(null, new BLabel(""));
    
    // BACnet IP offers only none and one; choosing any MS/TP or SC option later turns the one
    // option on through OneDriver and TwoDrivers.
    ToggleCommandGroup bacnetIPGroup = new ToggleCommandGroup();
    noBACnetNetworkCmd = new NoDriver(shell, BACNET_CONFIG);
    oneBACnetNetworkCmd = new OneDriver(shell, BACNET_CONFIG, lex.getText("newStation.BACnetNetwork"));
    bacnetIPGroup.add(noBACnetNetworkCmd);
    bacnetIPGroup.add(oneBACnetNetworkCmd);
    // At this point the MS/TP and SC commands are still null, so NoDriver's BACnet branch skips
    // its cross-resets on this first call.
    noBACnetNetworkCmd.setSelected(true);

    BGridPane bacnetNewPane = new BGridPane(1);
    bacnetNewPane.add(null, new BLabel(lex.getText("newStation.BACnetNetwork")));
    bacnetNewPane.add(null, new BRadioButton(noBACnetNetworkCmd));
    bacnetNewPane.add(null, new BRadioButton(oneBACnetNetworkCmd));
    bacnetNewPane.add(null, new BLabel(""));
    bacnetNewPane.add(null, new BLabel(""));
    bacnetNewPane.add(null, new BLabel(""));
    
    // Default BACnet name, local device id, network number and IP come from the lexicon; doit
    // parses the device id and network number with BInteger.make, so they are expected to hold
    // numeric text.
    BACnetNetworkName = new BTextField(lex.getText("newStation.BACnetNetwork"),24,false);
    BACnetLocalDeviceId = new BTextField(lex.getText("newStation.LocalDevDefault"),24,false);
    BACnetNetworkNumber = new BTextField(lex.getText("newStation.NetworkNbr1001"),24,false);
    BACnetIpAddress = new BTextField(lex.getText("newStation.BACnetLocalhost"),24,false);

    BGridPane bacnetNetworkPane = new BGridPane(2);
    bacnetNetworkPane.add(null, new BLabel(lex.getText("newStation.NetworkName")));
    bacnetNetworkPane.add(null, BACnetNetworkName);
    bacnetNetworkPane.add(null, new BLabel(lex.getText("newStation.LocalDeviceId")));
    bacnetNetworkPane.add(null, BACnetLocalDeviceId);
    bacnetNetworkPane.add(null, new BLabel(lex.getText("newStation.NetworkNumber")));
    bacnetNetworkPane.add(null, BACnetNetworkNumber);
    bacnetNetworkPane.add(null, new BLabel(lex.getText("newStation.BACnetIP")));
    bacnetNetworkPane.add(null, BACnetIpAddress);

    BGridPane bacnetMstpTitlePane = new BGridPane(1);
    BGridPane bacnetMstpSpacerPane = new BGridPane(1);
    bacnetMstpTitlePane.add(null, new BLabel(lex.getText("newStation.BACnetMSTPConfig")));
    bacnetMstpSpacerPane.add(null, new BLabel(""));
    
    // MS/TP choices are none, one or two ports, each with a name, a network number and a COM port
    // shown below.
    ToggleCommandGroup bacnetMstpGroup = new ToggleCommandGroup();
    noMSTPNetworkCmd = new NoDriver(shell, BACNET_MSTP_CONFIG);
    oneMSTPNetworkCmd = new OneDriver(shell, BACNET_MSTP_CONFIG, lex.getText("newStation.OneMstpNetwork"));
    twoMSTPNetworksCmd = new TwoDrivers(shell, BACNET_MSTP_CONFIG, lex.getText("newStation.TwoMstpNetworks"));
    
    bacnetMstpGroup.add(noMSTPNetworkCmd);
    bacnetMstpGroup.add(oneMSTPNetworkCmd);
    bacnetMstpGroup.add(twoMSTPNetworksCmd);
    noMSTPNetworkCmd.setSelected(true);

    BGridPane bacnetMstpRadioPane = new BGridPane(1);
    bacnetMstpRadioPane.add(null, new BRadioButton(noMSTPNetworkCmd));
    bacnetMstpRadioPane.add(null, new BRadioButton(oneMSTPNetworkCmd));
    bacnetMstpRadioPane.add(null, new BRadioButton(twoMSTPNetworksCmd));

    BACnetMstp1NetworkName = new BTextField(lex.getText("newStation.MstpNetwork"),24,false);
    BACnetMstp1NetNumber = new BTextField(lex.getText("newStation.NetworkNbr1002"),24,false);
    BACnetMstp1ComPort = new BJciComPortFE();
    BACnetMstp1ComPort.setEditable(false);
    BACnetMstp1ComPort.doLoadValue("COM3");
    BACnetMstp2NetworkName = new BTextField(lex.getText("newStation.MstpNetwork2"),24,false);
    BACnetMstp2NetNumber = new BTextField(lex.getText("newStation.NetworkNbr1003"),24,false);
    BACnetMstp2ComPort = new BJciComPortFE();
    BACnetMstp2ComPort.setEditable(false);
    BACnetMstp2ComPort.doLoadValue("COM4");

    BGridPane bacnetMstpInfoPane = new BGridPane(2);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.MSPT1Name")));
    bacnetMstpInfoPane.add(null, BACnetMstp1NetworkName);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.NetworkNumber")));
    bacnetMstpInfoPane.add(null, BACnetMstp1NetNumber);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.COMPort")));
    bacnetMstpInfoPane.add(null, BACnetMstp1ComPort);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.MSPT2Name")));
    bacnetMstpInfoPane.add(null, BACnetMstp2NetworkName);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.NetworkNumber")));
    bacnetMstpInfoPane.add(null, BACnetMstp2NetNumber);
    bacnetMstpInfoPane.add(null, new BLabel(lex.getText("newStation.COMPort")));
    bacnetMstpInfoPane.add(null, BACnetMstp2ComPort);

    BACnetSCNetName = new BTextField(lex.getText("newStation.BACnetSCNetworkDefault"),24,false);
    BACnetSCNetNumber = new BTextField(lex.getText("newStation.NetworkNbr1004"),24,false);
    BACnetSCHubNetName = new BTextField(lex.getText("newStation.BACnetSCHubNetworkDefault"),24,false);
    BACnetSCHubNetNumber = new BTextField(lex.getText("newStation.NetworkNbr1005"),24,false);
    // SC and SC hub are independent check boxes, each a OneDriver with its own config code, so
    // either or both can be chosen and getSelectedDriverConfig reports each one separately.
    BACnetSCCmd = new OneDriver(shell, BACNET_SC_CONFIG, lex.getText("newStation.BACnetSCNetwork"));
    BACnetSCHubCmd = new OneDriver(shell, BACNET_SCHUB_CONFIG, lex.getText("newStation.BACnetSCHubNetwork"));

    BGridPane bacnetSCPane = new BGridPane(1);
    bacnetSCPane.add(null, new BLabel(lex.getText("newStation.BACnetSCHubConfig")));
    bacnetSCPane.add(null, new BCheckBox(BACnetSCCmd));
    bacnetSCPane.add(null, new BLabel(lex.getText("newStation.SCNetworkNumber")));
    bacnetSCPane.add(null, new BCheckBox(BACnetSCHubCmd));
    bacnetSCPane.add(null, new BLabel(lex.getText("newStation.SCHubNetworkNumber")));

    BGridPane bacnetSCNamePane = new BGridPane(1);
    bacnetSCNamePane.add(null, new BLabel(lex.getText("newStation.BACnetSCHubNetworkName")));
    bacnetSCNamePane.add(null, BACnetSCNetName);
    bacnetSCNamePane.add(null, BACnetSCNetNumber);
    bacnetSCNamePane.add(null, BACnetSCHubNetName);
    bacnetSCNamePane.add(null, BACnetSCHubNetNumber);

    nrioDriverName1 = new BTextField(lex.getText("JciApplianceApp.M2MNRIONetwork"),24,false);
    nrioDriverName2 = new BTextField(lex.getText("JciApplianceApp.NRIONetwork"),24,false);
    // The two NRIO check boxes are read together by getSelectedDriverConfig, which combines them
    // into none, M2M only, remote only or both.
    M2mnRioDriverCmd = new OneDriver(shell, M2M_NRIO_CONFIG, lex.getText("newStation.M2MNRIODriver"));
    NrioDriverCmd = new OneDriver(shell, REMOTE_NRIO_CONFIG, lex.getText("newStation.NRIODriver"));

    BGridPane nrioPane = new BGridPane(1);
    nrioPane.add(null, new BLabel(lex.getText("newStation.selectNrioDriver")));
    nrioPane.add(null, new BCheckBox(M2mnRioDriverCmd));
    nrioPane.add(null, new BCheckBox(NrioDriverCmd));

    BGridPane nrioNamePane = new BGridPane(1);
    nrioNamePane.add(null, new BLabel(lex.getText("newStation.enterNRIONames")));
    nrioNamePane.add(null, nrioDriverName1);
    nrioNamePane.add(null, nrioDriverName2);

    snmpDriverName = new BTextField(lex.getText("JciApplianceApp.snmpNetwork"),24,false);
    // The literal 4 equals SNMP_CONFIG, so this command's setSelected takes the SNMP branch and
    // getSelectedDriverConfig reads it under that code.
    snmpDriverCmd = new OneDriver(shell, 4, lex.getText("newStation.SNMPDriver"));

    BGridPane snmpPane = new BGridPane(1);
    snmpPane.add(null, new BLabel(lex.getText("newStation.selectSNMPDriver")));
    snmpPane.add(null, new BCheckBox(snmpDriverCmd));

    BGridPane snmpNamePane = new BGridPane(1);
    snmpNamePane.add(null, new BLabel(lex.getText("newStation.SNMPDriverName")));
    snmpNamePane.add(null, snmpDriverName);

    BEdgePane edge = new BEdgePane();
    edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step3")));

    // Children fill the two-column grid row by row, each option pane on the left beside its name
    // pane on the right.
    content.add(null, n2Pane);
    content.add(null, n2NamePane);
    content.add(null, bacnetTitlePane);
    content.add(null, bacnetSpacerPane);
    content.add(null, bacnetNewPane);
    content.add(null, bacnetNetworkPane);
    content.add(null, bacnetMstpTitlePane);
    content.add(null, bacnetMstpSpacerPane);
    content.add(null, bacnetMstpRadioPane);
    content.add(null, bacnetMstpInfoPane);
    content.add(null, bacnetSCPane);
    content.add(null, bacnetSCNamePane);
    content.add(null, nrioPane);
    content.add(null, nrioNamePane);
    content.add(null, snmpPane);
    content.add(null, snmpNamePane);
    
    edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));

    step2 = edge;
}

/**
 * Build the step3 page (drivers and services)
 */
private void buildStep3()
{
  // Same two-column layout as step 2, used here for the Modbus groups and KNX.
  BGridPane content = new BGridPane(2); // left and right panels
  content.setHalign(BHalign.left);
  content.setValign(BValign.top);
  ToggleCommandGroup modbusAsyncGroup = new ToggleCommandGroup();
  ModbusAsyncDriverName1 = new BTextField(lex.getText("JciApplianceApp.ModbusAsyncNetwork"),24,false);
  ModbusAsyncDriverName2 = new BTextField(lex.getText("JciApplianceApp.ModbusAsyncNetwork") + "2",24,false);

  // The literal 5 equals MODBUS_ASYNC_CONFIG, so all three commands act on the async name and port
  // fields.
  noModbusAsyncDriverCmd = new NoDriver(shell, 5); 
  oneModbusAsyncDriverCmd = new OneDriver(shell, 5);
  twoModbusAsyncDriversCmd = new TwoDrivers(shell, 5);
  modbusAsyncGroup.add(noModbusAsyncDriverCmd);
  modbusAsyncGroup.add(oneModbusAsyncDriverCmd);
  modbusAsyncGroup.add(twoModbusAsyncDriversCmd);
  // Runs before AsyncComPort1 is built, hence the null check in every MODBUS_ASYNC_CONFIG branch.
  noModbusAsyncDriverCmd.setSelected(true);
  AsyncComPort1 = new BJciComPortFE();
  AsyncComPort1.setEditable(false);
  AsyncComPort1.doLoadValue("COM1");
  AsyncComPort2 = new BJciComPortFE();
  AsyncComPort2.setEditable(false);
  AsyncComPort2.doLoadValue("COM2");

  BGridPane modbusAsyncPane = new BGridPane(1);
  modbusAsyncPane.add(null, new BLabel(lex.getText("newStation.selectModbusAsyncDriver")));
  modbusAsyncPane.add(null, new BRadioButton(noModbusAsyncDriverCmd));
  modbusAsyncPane.add(null, new BRadioButton(oneModbusAsyncDriverCmd));
  modbusAsyncPane.add(null, new BRadioButton(twoModbusAsyncDriversCmd));

  BGridPane modbusAsyncNamePane = new BGridPane(2);
  modbusAsyncNamePane.add(null, new BLabel(""));
  modbusAsyncNamePane.add(null, new BLabel(lex.getText("newStation.enterModbusAsyncDriverNames")));  
  modbusAsyncNamePane.add(null, new BLabel(lex.getText("newStation.DriverName1")));
  modbusAsyncNamePane.add(null, ModbusAsyncDriverName1);
  modbusAsyncNamePane.add(null, new BLabel("COM Port1"));
  modbusAsyncNamePane.add(null, AsyncComPort1);
  modbusAsyncNamePane.add(null, new BLabel(lex.getText("newStation.DriverName2")));
  modbusAsyncNamePane.add(null, ModbusAsyncDriverName2);
  modbusAsyncNamePane.add(null, new BLabel("COM Port2"));
  modbusAsyncNamePane.add(null, AsyncComPort2);

  ToggleCommandGroup modbusAsyncSlaveGroup = new ToggleCommandGroup();
  ModbusAsyncSlaveDriverName1 = new BTextField(lex.getText("newStation.ModbusSlaveNetwork"),30,false);
  ModbusAsyncSlaveDriverName2 = new BTextField(lex.getText("newStation.ModbusSlaveNetwork") + "2",30,false);

  // The literal 8 equals MODBUS_ASYNC_SLAVE_CONFIG, so these commands act on the slave name and
  // port fields.
  noModbusAsyncSlaveDriverCmd = new NoDriver(shell, 8); 
  oneModbusAsyncSlaveDriverCmd = new OneDriver(shell, 8);
  twoModbusAsyncSlaveDriversCmd = new TwoDrivers(shell, 8);
  modbusAsyncSlaveGroup.add(noModbusAsyncSlaveDriverCmd);
  modbusAsyncSlaveGroup.add(oneModbusAsyncSlaveDriverCmd);
  modbusAsyncSlaveGroup.add(twoModbusAsyncSlaveDriversCmd);
  noModbusAsyncSlaveDriverCmd.setSelected(true);
  AsyncSlaveComPort1 = new BJciComPortFE();
  AsyncSlaveComPort1.setEditable(false);
  AsyncSlaveComPort1.doLoadValue("COM1");
  AsyncSlaveComPort2 = new BJciComPortFE();
  AsyncSlaveComPort2.setEditable(false);
  // Both slave port editors start on COM1; the second is only editable while two slave networks
  // are chosen.
  AsyncSlaveComPort2.doLoadValue("COM1");

  BGridPane modbusAsyncSlavePane = new BGridPane(1);
  modbusAsyncSlavePane.add(null, new BLabel(lex.getText("newStation.selectModbusAsyncSlaveDriver")));
  modbusAsyncSlavePane.add(null, new BRadioButton(noModbusAsyncSlaveDriverCmd));
  modbusAsyncSlavePane.add(null, new BRadioButton(oneModbusAsyncSlaveDriverCmd));
  modbusAsyncSlavePane.add(null, new BRadioButton(twoModbusAsyncSlaveDriversCmd));

  BGridPane modbusAsyncSlaveNamePane = new BGridPane(2);
  modbusAsyncSlaveNamePane.add(null, new BLabel(""));
  modbusAsyncSlaveNamePane.add(null, new BLabel(lex.getText("newStation.enterModbusAsyncSlaveDriverNames")));  
  modbusAsyncSlaveNamePane.add(null, new BLabel(lex.getText("newStation.DriverName1")));
  modbusAsyncSlaveNamePane.add(null, ModbusAsyncSlaveDriverName1);
  modbusAsyncSlaveNamePane.add(null, new BLabel("COM Port1"));
  modbusAsyncSlaveNamePane.add(null, AsyncSlaveComPort1);
  modbusAsyncSlaveNamePane.add(null, new BLabel(lex.getText("newStation.DriverName2")));
  modbusAsyncSlaveNamePane.add(null, ModbusAsyncSlaveDriverName2);
  modbusAsyncSlaveNamePane.add(null, new BLabel("COM Port2"));
  modbusAsyncSlaveNamePane.add(null, AsyncSlaveComPort2);

  ModbusTCPDriverName = new BTextField(lex.getText("JciApplianceApp.ModbusTCPNetwork"),26,false);
  // The literal 6 equals MODBUS_TCP_CONFIG, so this check box toggles ModbusTCPDriverName.
  ModbusTCPDriverCmd = new OneDriver(shell, 6, lex.getText("newStation.ModbusTCPNetwork"));

  BGridPane modbusTCPPane = new BGridPane(1);
  modbusTCPPane.add(null, new BLabel(lex.getText("newStation.selectModbusTCPNetworkDriver")));
  modbusTCPPane.add(null, new BCheckBox(ModbusTCPDriverCmd));

  BGridPane modbusTCPNamePane = new BGridPane(1);
  modbusTCPNamePane.add(null, new BLabel(lex.getText("newStation.ModbusTCPNetworkDriverName")));
  modbusTCPNamePane.add(null, ModbusTCPDriverName);

  ModbusTCPSlaveDriverName = new BTextField(lex.getText("newStation.ModbusTCPSlaveNetwork"),26,false);
  ModbusTCPSlavePortNumber = new BTextField(lex.getText("newStation.ModbusTCPSlaveNetworkPortNbr"),26,false);
  // The literal 9 equals MODBUS_TCP_SLAVE_CONFIG; doit parses the port text into the slave
  // network's public server port.
  ModbusTCPSlaveDriverCmd = new OneDriver(shell, 9, lex.getText("newStation.ModbusTCPSlaveNetwork"));

  BGridPane TCPSlavePane = new BGridPane(1);
  TCPSlavePane.add(null, new BLabel(lex.getText("newStation.selectModbusTCPSlaveNetworkDriver")));
  TCPSlavePane.add(null, new BCheckBox(ModbusTCPSlaveDriverCmd));
  TCPSlavePane.add(null, new BLabel(lex.getText("newStation.ModbusTCPSlaveNetworkPort")));

  BGridPane TCPSlaveNamePane = new BGridPane(1);
  TCPSlaveNamePane.add(null, new BLabel(lex.getText("newStation.ModbusTCPNetworkSlaveDriverName")));
  TCPSlaveNamePane.add(null, ModbusTCPSlaveDriverName);
  TCPSlaveNamePane.add(null, ModbusTCPSlavePortNumber);

  ModbusTCPGatewayDriverName = new BTextField(lex.getText("newStation.ModbusTCPGatewayNetwork"),26,false);
  ModbusTCPGatewayIpNumber = new BTextField(lex.getText("newStation.ModbusTCPGatewayIpDefault"),26,false);
  ModbusTCPGatewayPortNumber = new BTextField(lex.getText("newStation.ModbusTCPGatewayPortDefault"),26,false);
  // The literal 7 equals MODBUS_TCP_GATEWAY_CONFIG; doit applies the port text but takes the IP
  // address from the local host.
  ModbusTCPGatewayDriverCmd = new OneDriver(shell, 7, lex.getText("newStation.ModbusTCPGatewayNetwork"));

  BGridPane TCPGatewayPane = new BGridPane(1);
  TCPGatewayPane.add(null, new BLabel(lex.getText("newStation.selectModbusTCPGatewayDriver")));
  TCPGatewayPane.add(null, new BCheckBox(ModbusTCPGatewayDriverCmd));
  TCPGatewayPane.add(null, new BLabel(lex.getText("newStation.ModbusTCPGatewayIp")));
  TCPGatewayPane.add(null, new BLabel(lex.getText("newStation.ModbusTCPGatewayPort")));

  BGridPane TCPGatewayNamePane = new BGridPane(1);
  TCPGatewayNamePane.add(null, new BLabel(lex.getText("newStation.enterModbusTCPGatewayDriverNames")));
  TCPGatewayNamePane.add(null, ModbusTCPGatewayDriverName);
  TCPGatewayNamePane.add(null, ModbusTCPGatewayIpNumber);
  TCPGatewayNamePane.add(null, ModbusTCPGatewayPortNumber);

  knxDriverName = new BTextField(lex.getText("JciApplianceApp.knxNetwork"),24,false);
  // The literal 10 equals KNX_CONFIG, so this check box toggles knxDriverName.
  knxDriverCmd = new OneDriver(shell, 10, lex.getText("newStation.KNXDriver"));

  BGridPane knxPane = new BGridPane(1);
  knxPane.add(null, new BLabel(lex.getText("newStation.selectKNXDriver")));
  knxPane.add(null, new BCheckBox(knxDriverCmd));

  BGridPane knxNamePane = new BGridPane(1);
  knxNamePane.add(null, new BLabel(lex.getText("newStation.KNXDriverName")));
  knxNamePane.add(null, knxDriverName);


  BEdgePane edge = new BEdgePane();
  edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step4")));

  content.add(null, new BLabel(lex.getText("newStation.ModbusNetworkInfo")));
  content.add(null, new BLabel(""));
  content.add(null, modbusAsyncPane);
  content.add(null, modbusAsyncNamePane);
  content.add(null, modbusAsyncSlavePane);
  content.add(null, modbusAsyncSlaveNamePane);
  content.add(null, modbusTCPPane);
  content.add(null, modbusTCPNamePane);
  content.add(null, TCPSlavePane);
  content.add(null, TCPSlaveNamePane);
  content.add(null, TCPGatewayPane);
  content.add(null, TCPGatewayNamePane);
  content.add(null, new BLabel("Other Networks"));
  content.add(null, new BLabel("  "));
  content.add(null, knxPane);
  content.add(null, knxNamePane);

  edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));

  step3 = edge;
}

/**
 * Build the step4 page (services)
 */
private void buildStep4()
{
  BGridPane content = new BGridPane(1);
  content.setHalign(BHalign.left);
  content.setValign(BValign.top);
  // Default service choices are weather on, tunnel and SMS off; doit and updateJarLabels read
  // these check boxes directly.
  tunnelServiceWanted = new BCheckBox(lex.getText("newStation.tunnelService"), false);
  weatherServiceWanted = new BCheckBox(lex.getText("newStation.weatherService"), true);
  smsServiceWanted = new BCheckBox(lex.getText("newStation.smsService"), false);
  content.add(null, new BLabel(lex.getText("newStation.selectServices")));
  content.add(null, tunnelServiceWanted);
  content.add(null, weatherServiceWanted);
  content.add(null, smsServiceWanted);
  content.add(null, new BLabel(""));

  BEdgePane edge = new BEdgePane();
  edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step5")));

  edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));

  step4 = edge;
}

/**
 * Build the step5 page
 */
private void buildStep5()
{
  // create BGridPane widgets for this step
  BGridPane content = new BGridPane(1);
  BGridPane finishContent = new BGridPane(1);
  content.setHalign(BHalign.left);
  content.setValign(BValign.top);
  finishContent.setHalign(BHalign.left);
  finishContent.setValign(BValign.top);

  // create font styling for the widgets (style 1 = bold)
  BFont headerFont = BFont.make("sans-serif", 24, 1);
  BFont paragraphFont = BFont.make("sans-serif", 12, 1);
  BFont moduleFont = BFont.make("sans-serif", 12, 1);

  // add information from the wizard ending information
  content.add(null, new BLabel(lex.getText("newStation.informationHeader"), headerFont));
  content.add(null, new BLabel(""));
  content.add(null, new BLabel(lex.getText("newStation.informationDescription1"), paragraphFont));
  content.add(null, new BLabel(lex.getText("newStation.informationDescription2"), paragraphFont));
  content.add(null, new BLabel(""));

  // create grouping for radio buttons in the wizard upload open options
  ToggleCommandGroup toggle = new ToggleCommandGroup();
  // The three finish options share one toggle group with station copy as the default; doit checks
  // openInUserHome first, then stationCopyWanted, and does neither when closeWizard is chosen.
  openInUserHome = new BRadioButton(toggle, lex.getText("newStation.openInUserHome"), false);  
  stationCopyWanted = new BRadioButton(toggle, lex.getText("newStation.stationCopyWanted"), true);
  closeWizard = new BRadioButton(toggle, lex.getText("newStation.closeWizard"), false);
  finishContent.add(null, new BLabel(lex.getText("newStation.finishPressed")));
  finishContent.add(null, openInUserHome);
  finishContent.add(null, stationCopyWanted);
  finishContent.add(null, closeWizard);

  // maxJarCount, 23, blank labels are made once and reused; updateJarLabels clears and refills
  // them each time step 5 is shown.
  JarNameLabels = new Array(BLabel.class);
  for (int i = 0; i < maxJarCount; i++)
    JarNameLabels.add(new BLabel("", moduleFont));

  for (int j = 0; j < maxJarCount; j++)
    content.add(null, (BLabel)JarNameLabels.get(j));

  // add the created content to the wizard panel
  BEdgePane edge = new BEdgePane();
  edge.setTop(new BWizardHeader(banner, getTitle(), lex.getText("wizard.step6")));
  edge.setCenter(new BBorderPane(content, 5, 5, 5, 5));
  edge.setBottom(new BBorderPane(finishContent, 5, 5, 5, 5));

  step5 = edge;
}

/**
 * Maps a config code to the selection code for that group by testing its toggle commands in turn.
 * Most groups return a small none, one or two value, but the SC and SC hub cases return their own
 * config code when checked, which is what doit compares against. If no branch returns, e.g. an
 * unknown code or a radio group with nothing selected, it throws IllegalStateException.
 */
int getSelectedDriverConfig(int drivertype) {

  switch(drivertype) {
    case N2_CONFIG:
      if (noN2DriverCmd.isSelected()) return NO_N2_DRIVER;
      if (oneN2DriverCmd.isSelected()) return ONE_N2_DRIVER;
      if (twoN2DriversCmd.isSelected()) return TWO_N2_DRIVERS;
      break;

    case BACNET_CONFIG:
      if (noBACnetNetworkCmd.isSelected()) return NO_BACNET_DRIVER;
      if (oneBACnetNetworkCmd.isSelected()) return BACNET_IP_ONLY;
      break;

    case SNMP_CONFIG:
      if (snmpDriverCmd.isSelected()) return ONE_SNMP_DRIVER;
      if (!snmpDriverCmd.isSelected()) return NO_SNMP_DRIVER;
      break;

    case MODBUS_ASYNC_CONFIG:
      if (noModbusAsyncDriverCmd.isSelected()) return NO_MODBUS_ASYNC_DRIVER;
      if (oneModbusAsyncDriverCmd.isSelected()) return ONE_MODBUS_ASYNC_DRIVER;
      if (twoModbusAsyncDriversCmd.isSelected()) return TWO_MODBUS_ASYNC_DRIVERS;
      break;

    case MODBUS_ASYNC_SLAVE_CONFIG:
      if (noModbusAsyncSlaveDriverCmd.isSelected()) return NO_MODBUS_ASYNC_SLAVE_DRIVER;
      if (oneModbusAsyncSlaveDriverCmd.isSelected()) return ONE_MODBUS_ASYNC_SLAVE_DRIVER;
      if (twoModbusAsyncSlaveDriversCmd.isSelected()) return TWO_MODBUS_ASYNC_SLAVE_DRIVERS;
      break;

    case MODBUS_TCP_CONFIG:
      if (ModbusTCPDriverCmd.isSelected()) return ONE_MODBUS_TCP_DRIVER;
      if (!ModbusTCPDriverCmd.isSelected()) return NO_MODBUS_TCP_DRIVER;
      break;

    case MODBUS_TCP_SLAVE_CONFIG:
      if (ModbusTCPSlaveDriverCmd.isSelected()) return ONE_MODBUS_TCP_SLAVE_DRIVER;
      if (!ModbusTCPSlaveDriverCmd.isSelected()) return NO_MODBUS_TCP_SLAVE_DRIVER;
      break;

    case MODBUS_TCP_GATEWAY_CONFIG:
      if (!ModbusTCPGatewayDriverCmd.isSelected()) return NO_MODBUS_TCP_GATEWAY_DRIVER;
      if (ModbusTCPGatewayDriverCmd.isSelected()) return ONE_MODBUS_TCP_GATEWAY_DRIVER;
      break;

    case KNX_CONFIG:
      if (knxDriverCmd.isSelected()) return ONE_KNX_DRIVER;
      if (!knxDriverCmd.isSelected()) return NO_SNMP_DRIVER;
      break;

    // Both NRIO codes share one answer built from the two check boxes: both checked gives
    // BOTH_NRIO_DRIVERS (3), neither gives NO_NRIO_DRIVER (0), and one alone gives 1 or 2.
    case M2M_NRIO_CONFIG:
    case REMOTE_NRIO_CONFIG:
      if (M2mnRioDriverCmd.isSelected() && NrioDriverCmd.isSelected()) return BOTH_NRIO_DRIVERS;
      if (!M2mnRioDriverCmd.isSelected() && !NrioDriverCmd.isSelected()) return NO_NRIO_DRIVER;
      if (M2mnRioDriverCmd.isSelected() && !NrioDriverCmd.isSelected()) return M2M_NRIO_DRIVER;
      if (!M2mnRioDriverCmd.isSelected() && NrioDriverCmd.isSelected()) return REMOTE_NRIO_DRIVER;
      break;

    case BACNET_MSTP_CONFIG:
      if (noMSTPNetworkCmd.isSelected()) return BACNET_NO_MSTP;
      if (oneMSTPNetworkCmd.isSelected()) return BACNET_ONE_MSTP;
      if (twoMSTPNetworksCmd.isSelected()) return BACNET_TWO_MSTP;
      break;

    case BACNET_SC_CONFIG:
      // Returns 14 when checked and BACNET_NO_SC (5) when not; doit tests for 14.
      if (BACnetSCCmd.isSelected()) return BACNET_SC_CONFIG;
      return BACNET_NO_SC;

    case BACNET_SCHUB_CONFIG:
      if (BACnetSCHubCmd.isSelected()) return BACNET_SCHUB_CONFIG;
      return BACNET_NO_SCHUB;

  }

  throw new IllegalStateException();
}

/**
 * Driver pre-configuration
 */
class NoDriver extends ToggleCommand
{
  /**
   * Config code that picks which group's fields this command switches; 0 is also N2_CONFIG, so the
   * one-argument constructor acts like an N2 command.
   */
  int drivertype;
  NoDriver(BWidget owner) { 
    super(owner, lex.getText("newStation.NoDriver")); 
    drivertype = 0;
  }

  NoDriver(BWidget owner, int dtype) { 
    super(owner, lex.getText("newStation.NoDriver")); 
    drivertype = dtype;
  }

  /**
   * Stores the selection first so isSelected reports the new state, then makes the group's name
   * and port fields editable only while this none option is not selected.
   */
  public void setSelected(boolean sel) 
  {
    super.setSelected(sel); 
    System.out.println("NoDriver, isSelected: " + isSelected() + ", drivertype: " + drivertype);
    switch(drivertype) {
      case N2_CONFIG:
        if (N2DriverName1 != null) {
          N2DriverName1.setEditable(!isSelected());
          N2DriverName2.setEditable(!isSelected());
          N2ComPort1.setEditable(!isSelected());
          N2ComPort2.setEditable(!isSelected());
        }
        break;

      case BACNET_CONFIG:
        if (BACnetNetworkName != null) {
          BACnetNetworkName.setEditable(!isSelected());
          BACnetLocalDeviceId.setEditable(!isSelected());
          BACnetNetworkNumber.setEditable(!isSelected());
          BACnetIpAddress.setEditable(!isSelected());
        }
        System.out.println("NoDriver, BACNET_CONFIG isSelected: " + isSelected() + ", drivertype: " + drivertype);
        // Choosing no BACnet also clears every option that needs the BACnet network: MS/TP goes
        // back to none and both SC check boxes are unchecked. Together with OneDriver and
        // TwoDrivers, which turn BACnet on when those are chosen, this keeps the two sets of
        // controls consistent.
        if (isSelected()) {
          if (noMSTPNetworkCmd != null) {
            System.out.println("NoDriver, BACNET_CONFIG turn OFF other BACnet Ports "
              + "\n  no  Mstp: " + noMSTPNetworkCmd.isSelected()
                + "\n  one Mstp: " + oneMSTPNetworkCmd.isSelected()
                  + "\n  two Mstp: " + twoMSTPNetworksCmd.isSelected()
                    + "\n  SC sel  : " + BACnetSCCmd.isSelected()
                      + "\n  SC Hub  : " + BACnetSCHubCmd.isSelected());

          }
          if (noMSTPNetworkCmd != null) {
            // The none MS/TP command is only selected when one or two ports are on, so an
            // already-none group is left alone.
            if (oneMSTPNetworkCmd.isSelected() || twoMSTPNetworksCmd.isSelected()) noMSTPNetworkCmd.setSelected(true);
          }
          if (BACnetSCCmd != null) {
            if (BACnetSCCmd.isSelected()) BACnetSCCmd.setSelected(false);
          }
          if (BACnetSCHubCmd != null) {
            if (BACnetSCHubCmd.isSelected()) BACnetSCHubCmd.setSelected(false);
          }
        }
        break;

      case SNMP_CONFIG:
        snmpDriverName.setEditable(!isSelected());
        break;

      case MODBUS_ASYNC_CONFIG:
        if (AsyncComPort1 != null) {
          ModbusAsyncDriverName1.setEditable(!isSelected());
          ModbusAsyncDriverName2.setEditable(!isSelected());
          AsyncComPort1.setEditable(!isSelected());
          AsyncComPort2.setEditable(!isSelected());
        }
        break;

      case MODBUS_ASYNC_SLAVE_CONFIG:
        if (AsyncSlaveComPort1 != null) {
          ModbusAsyncSlaveDriverName1.setEditable(!isSelected());
          ModbusAsyncSlaveDriverName2.setEditable(!isSelected());
          AsyncSlaveComPort1.setEditable(!isSelected());
          AsyncSlaveComPort2.setEditable(!isSelected());
        }
        break;

      case MODBUS_TCP_CONFIG:
        ModbusTCPDriverName.setEditable(!isSelected());
        break;

      case MODBUS_TCP_SLAVE_CONFIG:
        ModbusTCPSlaveDriverName.setEditable(!isSelected());
        ModbusTCPSlavePortNumber.setEditable(!isSelected());
        break;

      case MODBUS_TCP_GATEWAY_CONFIG:
        ModbusTCPGatewayDriverName.setEditable(!isSelected());
        ModbusTCPGatewayIpNumber.setEditable(!isSelected());
        ModbusTCPGatewayPortNumber.setEditable(!isSelected());
        break;

      case KNX_CONFIG:
        knxDriverName.setEditable(!isSelected());
        break;

      // No MS/TP ports means both port field sets become read-only; the second set is guarded
      // separately from the first.
      case BACNET_MSTP_CONFIG:
        if (BACnetMstp1NetworkName != null) {
          BACnetMstp1NetworkName.setEditable(!isSelected());
          BACnetMstp1NetNumber.setEditable(!isSelected());
          BACnetMstp1ComPort.setEditable(!isSelected());
        }
        if (BACnetMstp2NetworkName != null) {
          BACnetMstp2NetworkName.setEditable(!isSelected());
          BACnetMstp2NetNumber.setEditable(!isSelected());
          BACnetMstp2ComPort.setEditable(!isSelected());
        }
        System.out.println("NoDriver, BACNET_MSTP_CONFIG isSelected: " 
          + isSelected() + ", drivertype: " + drivertype);
        break;

      case BACNET_SC_CONFIG:
        if (BACnetSCNetName != null) {
          BACnetSCNetName.setEditable(!isSelected());
          BACnetSCNetNumber.setEditable(!isSelected());
        }
        System.out.println("NoDriver, BACNET_SC_CONFIG isSelected: " 
          + isSelected() + ", drivertype: " + drivertype);
        break;

      case BACNET_SCHUB_CONFIG:
        if (BACnetSCHubNetName != null) {
          BACnetSCHubNetName.setEditable(!isSelected());
          BACnetSCHubNetNumber.setEditable(!isSelected());
        }
        System.out.println("NoDriver, BACNET_SCHUB_CONFIG isSelected: " 
          + isSelected() + ", drivertype: " + drivertype);
        break;
    }
  }
}

class OneDriver extends ToggleCommand
{
  int drivertype;
  OneDriver(BWidget owner) { 
    super(owner, lex.getText("newStation.OneDriver")); 
    drivertype = 0;
  }

  OneDriver(BWidget owner, int dtype) { 
    super(owner, lex.getText("newStation.OneDriver")); 
    drivertype = dtype;
  }

  OneDriver(BWidget owner, int dtype, String label) { 
    super(owner, label); 
    drivertype = dtype;
  }

  /**
   * For two-slot groups, one driver enables the first name and port and locks the second; e.g.
   * choosing one N2 driver makes N2DriverName1 and N2ComPort1 editable and N2DriverName2 and
   * N2ComPort2 read-only.
   */
  public void setSelected(boolean sel) 
  {
    super.setSelected(sel); 
    System.out.println("OneDriver, isSelected: " + isSelected() + ", drivertype: " + drivertype);
    switch(drivertype) {
      case N2_CONFIG:
        N2DriverName1.setEditable(isSelected());
        N2ComPort1.setEditable(isSelected());
        N2DriverName2.setEditable(!isSelected());
        N2ComPort2.setEditable(!isSelected());
        break;

      case BACNET_CONFIG:
        if (BACnetNetworkName != null) {
          BACnetNetworkName.setEditable(isSelected());
          BACnetLocalDeviceId.setEditable(isSelected());
          BACnetNetworkNumber.setEditable(isSelected());
          BACnetIpAddress.setEditable(isSelected());
        }
        System.out.println("OneDriver, BACNET_CONFIG isSelected: " 
          + isSelected() + ", drivertype: " + drivertype);
        break;

      // Each NRIO check box controls only its own name field, so the two can be on together.
      case M2M_NRIO_CONFIG:
        nrioDriverName1.setEditable(isSelected());
        break;

      case REMOTE_NRIO_CONFIG:
        nrioDriverName2.setEditable(isSelected());
        break;

      case SNMP_CONFIG:
        snmpDriverName.setEditable(isSelected());
        break;

      case MODBUS_ASYNC_CONFIG:
        if (AsyncComPort1 != null) {
          ModbusAsyncDriverName1.setEditable(isSelected());
          ModbusAsyncDriverName2.setEditable(!isSelected());
          AsyncComPort1.setEditable(isSelected());
          AsyncComPort2.setEditable(!isSelected());
        }
        break;

      case MODBUS_ASYNC_SLAVE_CONFIG:
        if (AsyncSlaveComPort1 != null) {
          ModbusAsyncSlaveDriverName1.setEditable(isSelected());
          ModbusAsyncSlaveDriverName2.setEditable(!isSelected());
          AsyncSlaveComPort1.setEditable(isSelected());
          AsyncSlaveComPort2.setEditable(!isSelected());
        }
        break;

      case MODBUS_TCP_CONFIG:
        ModbusTCPDriverName.setEditable(isSelected());
        break;

      case MODBUS_TCP_SLAVE_CONFIG:
        ModbusTCPSlaveDriverName.setEditable(isSelected());
        ModbusTCPSlavePortNumber.setEditable(isSelected());
        break;

      case MODBUS_TCP_GATEWAY_CONFIG:
        ModbusTCPGatewayDriverName.setEditable(isSelected());
        ModbusTCPGatewayIpNumber.setEditable(isSelected());
        ModbusTCPGatewayPortNumber.setEditable(isSelected());
        break;

      case KNX_CONFIG:
        knxDriverName.setEditable(isSelected());
        break;

      case BACNET_MSTP_CONFIG:
        if (BACnetMstp1NetworkName != null) {
          BACnetMstp1NetworkName.setEditable(isSelected());
          BACnetMstp1NetNumber.setEditable(isSelected());
          BACnetMstp1ComPort.setEditable(isSelected());
        }
        if (BACnetMstp2NetworkName != null) {
          BACnetMstp2NetworkName.setEditable(!isSelected());
          BACnetMstp2NetNumber.setEditable(!isSelected());
          BACnetMstp2ComPort.setEditable(!isSelected());
        }
        System.out.println("OneDriver, BACNET_MSTP_CONFIG isSelected: " 
          + isSelected() 
            + ", noBacnet  selected: " + noBACnetNetworkCmd.isSelected() 
              + ", oneBacnet selected: " + oneBACnetNetworkCmd.isSelected());
        // An MS/TP port needs the BACnet network, so selecting one while BACnet is set to none
        // switches BACnet on, which in turn makes the BACnet fields editable.
        if (isSelected() && noBACnetNetworkCmd.isSelected()) {
          System.out.println("OneDriver, BACNET_MSTP_CONFIG, oneBACnetNetworkCmd set to TRUE ");
          oneBACnetNetworkCmd.setSelected(true); 
        }
        break;

      case BACNET_SC_CONFIG:
        if (BACnetSCNetName != null) {
          BACnetSCNetName.setEditable(isSelected());
          BACnetSCNetNumber.setEditable(isSelected());
        }
        System.out.println("OneDriver, BACNET_SC_CONFIG isSelected: " 
          + isSelected() 
            + ", noBacnet  selected: " + noBACnetNetworkCmd.isSelected() 
              + ", oneBacnet selected: " + oneBACnetNetworkCmd.isSelected());
        // An SC port likewise needs the BACnet network and turns it on when BACnet is set to none.
        if (isSelected() && noBACnetNetworkCmd.isSelected()) {
          System.out.println("OneDriver, BACNET_SC_CONFIG, oneBACnetNetworkCmd set to TRUE ");
          oneBACnetNetworkCmd.setSelected(true); 
        }
        break;

      case BACNET_SCHUB_CONFIG:
        if (BACnetSCHubNetName != null) {
          BACnetSCHubNetName.setEditable(isSelected());
          BACnetSCHubNetNumber.setEditable(isSelected());
        }
        System.out.println("OneDriver, BACNET_SCHUB_CONFIG isSelected: " 
          + isSelected() 
            + ", noBacnet  selected: " + noBACnetNetworkCmd.isSelected() 
              + ", oneBacnet selected: " + oneBACnetNetworkCmd.isSelected());
        // An SC hub port likewise needs the BACnet network and turns it on when BACnet is set to
        // none.
        if (isSelected() && noBACnetNetworkCmd.isSelected()) {
          System.out.println("OneDriver, BACNET_SCHUB_CONFIG, oneBACnetNetworkCmd set to TRUE ");
          oneBACnetNetworkCmd.setSelected(true); 
        }
        break;

    }
  }
}

class TwoDrivers extends ToggleCommand
{
  int drivertype;
  TwoDrivers(BWidget owner) { 
    super(owner, lex.getText("newStation.TwoDrivers")); 
    drivertype = 0;
  }

  TwoDrivers(BWidget owner, int dtype) { 
    super(owner, lex.getText("newStation.TwoDrivers")); 
    drivertype = dtype;
  }

  TwoDrivers(BWidget owner, int dtype, String label) { 
    super(owner, label); 
    drivertype = dtype;
  }

  /**
   * While selected, both name and port field sets of the group are editable; deselecting locks
   * both.
   */
  public void setSelected(boolean sel) 
  {
    super.setSelected(sel); 
    System.out.println("TwoDrivers, isSelected: " + isSelected() + ", drivertype: " + drivertype);
    switch(drivertype) {
      case N2_CONFIG:
        N2DriverName1.setEditable(isSelected());
        N2ComPort1.setEditable(isSelected());
        N2DriverName2.setEditable(isSelected());
        N2ComPort2.setEditable(isSelected());
        break;

      case MODBUS_ASYNC_CONFIG:
        if (AsyncComPort1 != null) {
          ModbusAsyncDriverName1.setEditable(isSelected());
          ModbusAsyncDriverName2.setEditable(isSelected());
          AsyncComPort1.setEditable(isSelected());
          AsyncComPort2.setEditable(isSelected());
        }
        break;

      case MODBUS_ASYNC_SLAVE_CONFIG:
        if (AsyncSlaveComPort1 != null) {
          ModbusAsyncSlaveDriverName1.setEditable(isSelected());
          ModbusAsyncSlaveDriverName2.setEditable(isSelected());
          AsyncSlaveComPort1.setEditable(isSelected());
          AsyncSlaveComPort2.setEditable(isSelected());
        }
        break;

      case MODBUS_TCP_CONFIG:
        ModbusTCPDriverName.setEditable(isSelected());
        break;

      case MODBUS_TCP_SLAVE_CONFIG:
        ModbusTCPSlaveDriverName.setEditable(isSelected());
        ModbusTCPSlavePortNumber.setEditable(isSelected());
        break;

      case MODBUS_TCP_GATEWAY_CONFIG:
        ModbusTCPGatewayDriverName.setEditable(isSelected());
        ModbusTCPGatewayIpNumber.setEditable(isSelected());
        ModbusTCPGatewayPortNumber.setEditable(isSelected());
        break;

      case BACNET_MSTP_CONFIG:
        if (BACnetMstp1NetworkName != null) {
          BACnetMstp1NetworkName.setEditable(isSelected());
          BACnetMstp1NetNumber.setEditable(isSelected());
          BACnetMstp1ComPort.setEditable(isSelected());
          BACnetMstp2NetworkName.setEditable(isSelected());
          BACnetMstp2NetNumber.setEditable(isSelected());
          BACnetMstp2ComPort.setEditable(isSelected());
          System.out.println("TwoDrivers, BACNET_MSTP_CONFIG isSelected: " 
            + isSelected() 
              + ", noBacnet  selected: " + noBACnetNetworkCmd.isSelected() 
                + ", oneBacnet selected: " + oneBACnetNetworkCmd.isSelected());
          // Two MS/TP ports also need the BACnet network, so BACnet is switched on when it is set
          // to none.
          if (isSelected() && noBACnetNetworkCmd.isSelected()) {
            System.out.println("TwoDrivers, BACNET_MSTP_CONFIG, oneBACnetNetworkCmd set to TRUE ");
            oneBACnetNetworkCmd.setSelected(true); 
          }
        }
        break;
    }
  }
}



public String getTitle() { return lex.getText("newStation.title"); }

/* (non-Javadoc)
 * @see javax.baja.ui.wizard.WizardModel#getPreferredSizeOfSteps()
 */
public Size getPreferredSizeOfSteps()
{
  return new Size(450, 690);
}


/**
 * Init override to open at first step.
 */
public void init()
{
  // Starts on the name page, with Next enabled only for a valid name.
  updateTo0();
}

/**
 * Back override for steps.
 */
public void back()
{
  // Goes back exactly one page; on step 0 nothing happens.
  switch(currentStep)
  {
  case 1: updateTo0(); break;
  case 2: updateTo1(); break;
  case 3: updateTo2(); break;
  case 4: updateTo3(); break;
  case 5: updateTo4(); break;
  }
}

/**
 * Next override for steps.
 */
public void next()
{
  // Advances by currentStep; steps 0 and 1 validate first and can stay on their page, while steps
  // 2 to 4 always move on.
  switch(currentStep)
  {
  case 0:
    // Looks for config.bog in the folder for the typed name, e.g. stationDirBase plus Plant1 plus
    // config.bog; an existing file means the name is already used.
    File configFile = new File(stationDirBase + File.separator + 
                               stationNameText.getText() + File.separator + 
                               "config.bog");
    if (configFile.exists()) {
      int reply = BDialog.confirm(shell, 
                                  lex.getText("newStation.stationAlreadyExists"),
                                  lex.getText("newStation.deleteExistingStation") + " " + 
                                  stationNameText.getText() + "?", 12);
      // Only a reply of 4 accepts overwriting; any other reply leaves the wizard on step 0 with
      // stationAlreadyExists unchanged.
      if (reply == 4) {
        stationAlreadyExists = true;
        updateTo1();
      }
    }
    else {
      stationAlreadyExists = false;
      updateTo1();
    }
    break;
    
  case 1:
    // Validates the typed password against the scheme a new admin user gets, using throwaway user
    // and authentication service instances; doit builds its own fresh instances for the station.
    try
    {
      // check password typed
      BPassword password = (BPassword)adminPass0.saveValue();
      
      // create user service
      BUserService users = (BUserService)Sys.getType("baja:UserService").getInstance();
      
      // create user and admin user
      BComponent authenticationService = newInstance("baja:AuthenticationService");
      
      BUser admin = new BUser();
      admin.loadSlots();
      admin.addRole("admin", Context.commit); 
      admin.loadSlots();
      users.add("admin", admin);
      
      // check password
      BPasswordAuthenticationScheme auth = (BPasswordAuthenticationScheme)
        ((BAuthenticationService)authenticationService).getAuthenticationSchemes().get(users.getUser("admin").getAuthenticationSchemeName());
      // checkPassword throws when the scheme rejects the password, which lands in the catch below,
      // shows the error and keeps the wizard on step 1.
      auth.checkPassword(password.getValue());


      
      updateTo2();
    }
    catch(Exception e)
    {
      BDialog.error(shell,
                    lex.getText("newStation.error"),
                    lex.getText("newStation.adminPasswordError"),
                    e);
      updateTo1();
    }

    break;
    
  case 2: 
    updateTo3(); 
    break;

  case 3: 
    updateTo4(); 
    break;

  case 4: 
    updateTo5(); 
    break;
  }

}

/**
 * Finish button handler, do the import.
 */
public boolean finish()
{
  // Busy state covers the whole build; the finally block restores the shell on success or failure.
  shell.enterBusy();
  try
  {
    doit();
  }
  catch(Throwable e)
  {
    e.printStackTrace();
    BDialog.error(shell,
                  lex.getText("newStation.error"),
                  lex.getText("newStation.cannotBuildStation"),
                  e);
    // Returns true after reporting the error, the same value as on success.
    return true;
  }
  finally
  {
    shell.exitBusy();
  }
  return true;
}

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

private void updateTo0()  
{ 
  // Next gets mask 2 only when the current name is a valid slot name, e.g. after Back with a valid
  // name already typed; otherwise the mask is 0.
  int mask = (SlotPath.isValidName(stationNameText.getText())) ? 2 : 0;
  update(step0, mask);
  getWizard().setNextAsDefault();
  stationNameText.requestFocus();
  // currentStep records the shown page so back and next know where they are.
  currentStep = 0;
}

private void updateTo1() 
{
  update(step1, 3); 
  adminPass0.requestFocus();
  currentStep = 1;
}

private void updateTo2() 
{
  update(step2, 3); 
  currentStep = 2;
}

private void updateTo3() 
{
  update(step3, 3); 
  currentStep = 3;
}

private void updateTo4() 
{
  update(step4, 3); 
  currentStep = 4;
}

private void updateTo5() 
{
  // Step 5 uses update mask 5 and refreshes the module list from the current selections each time
  // it is shown, so going back and changing a driver changes the list.
  update(step5, 5); 
  updateJarLabels();
  currentStep = 5;
}

/**
 * Fills the step 5 labels with module names implied by the selections, in a fixed order.
 * lastUsedLabel starts at -1 so the first pre-increment writes label 0; every later write first
 * checks lastUsedLabel < 22, so the index never passes 22, the last of the 23 labels. For example
 * one N2 driver with the default weather service gives niagara, jcin2, weather.
 */
private void updateJarLabels()
{
  int lastUsedLabel = -1;
  
  int n2config = getSelectedDriverConfig(N2_CONFIG);
  int bacnetconfig = getSelectedDriverConfig(BACNET_CONFIG);
  int nrioconfig = getSelectedDriverConfig(M2M_NRIO_CONFIG);
  int snmpconfig = getSelectedDriverConfig(SNMP_CONFIG);
  int modbusAsyncConfig = getSelectedDriverConfig(MODBUS_ASYNC_CONFIG);
  int modbusAsyncSlaveConfig = getSelectedDriverConfig(MODBUS_ASYNC_SLAVE_CONFIG);
  int modbusTcpConfig = getSelectedDriverConfig(MODBUS_TCP_CONFIG);
  int modbusTcpSlaveConfig = getSelectedDriverConfig(MODBUS_TCP_SLAVE_CONFIG);
  int modbusTcpGatewayConfig = getSelectedDriverConfig(MODBUS_TCP_GATEWAY_CONFIG);
  int knxconfig = getSelectedDriverConfig(KNX_CONFIG);

  boolean weatherServiceNeeded = weatherServiceWanted.getSelected();
  boolean tunnelServiceNeeded = tunnelServiceWanted.getSelected();
  boolean smsServiceNeeded = smsServiceWanted.getSelected();
    
  // Clears every label first so names from an earlier visit to step 5 do not linger.
  for (int i = 0; i < maxJarCount; i++)
    ((BLabel)JarNameLabels.get(i)).setText("");

  // This jar is always ON
  ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("niagara");
  
  if (n2config != NO_N2_DRIVER && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("jcin2");
  if (bacnetconfig != NO_BACNET_DRIVER && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("bacnet");
  if (nrioconfig != NO_NRIO_DRIVER && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("nrio");
  if (snmpconfig != NO_SNMP_DRIVER && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("snmp");
  // modbusCore is listed once when any of the five Modbus groups is selected.
  if ((modbusAsyncConfig != NO_MODBUS_ASYNC_DRIVER 
    || modbusAsyncSlaveConfig != NO_MODBUS_ASYNC_SLAVE_DRIVER
      || modbusTcpConfig != NO_MODBUS_TCP_DRIVER
        || modbusTcpSlaveConfig != NO_MODBUS_TCP_SLAVE_DRIVER
          || modbusTcpGatewayConfig != NO_MODBUS_TCP_GATEWAY_DRIVER)
      && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("modbusCore");            
  if (modbusAsyncConfig != NO_MODBUS_ASYNC_DRIVER 
    && lastUsedLabel < maxJarCount - 1)
    ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("modbusAsync");            
  if ((modbusTcpConfig != NO_MODBUS_TCP_DRIVER 
    || modbusTcpGatewayConfig != NO_MODBUS_TCP_GATEWAY_DRIVER) 
      && lastUsedLabel < maxJarCount - 1)
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("modbusTCP");            
    if (modbusAsyncSlaveConfig != NO_MODBUS_ASYNC_SLAVE_DRIVER 
      && lastUsedLabel < maxJarCount - 1)
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("modbusSlave");
    if (modbusAsyncSlaveConfig != NO_MODBUS_ASYNC_SLAVE_DRIVER 
      && lastUsedLabel < maxJarCount - 1)
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("modbusTcpSlave");
    if (knxconfig == ONE_KNX_DRIVER 
      && lastUsedLabel < maxJarCount - 1)
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("knx");
    if (smsServiceNeeded && lastUsedLabel < maxJarCount - 1)
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("sms");
    if (weatherServiceNeeded && lastUsedLabel < maxJarCount - 1) 
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("weather");
    if (tunnelServiceNeeded && lastUsedLabel < maxJarCount - 1) 
      ((BLabel)JarNameLabels.get(++lastUsedLabel)).setText("tunnel");

  }  



////////////////////////////////////////////////////////////////
// Do It
////////////////////////////////////////////////////////////////

private void doit() throws Exception
{
  // Builds and writes the station from the wizard's state; any exception propagates to finish,
  // which reports it. Inputs are read first, then every service and network component is created
  // and configured, assembled under a new BStation, given categories and roles, encoded to
  // config.bog, and supporting files are copied beside it.
  BPassword p = (BPassword)adminPass0.saveValue();
  String adminPassword = p.getValue();
  String baseStationName = stationNameText.getText();
  String stationName = "";

  BFileSystem fs = BFileSystem.INSTANCE;

  // Port texts are parsed here, so non-numeric text stops the build before any file is written.
  int foxsPort = Integer.parseInt(this.foxsPort.getText()); 
  int httpsPort = Integer.parseInt(this.httpsPort.getText()); 

  boolean weatherServiceNeeded = this.weatherServiceWanted.getSelected();
  boolean tunnelServiceNeeded = this.tunnelServiceWanted.getSelected();
  boolean smsServiceNeeded = this.smsServiceWanted.getSelected();
  boolean openInUserHomeSelected = this.openInUserHome.getSelected();
  boolean stationCopySelected = this.stationCopyWanted.getSelected();
  this.closeWizard.getSelected();

  int n2config = getSelectedDriverConfig(N2_CONFIG);
  int bacnetconfig = getSelectedDriverConfig(BACNET_CONFIG);
  int bacnetMstpConfig = getSelectedDriverConfig(BACNET_MSTP_CONFIG);
  int bacnetSCConfig = getSelectedDriverConfig(BACNET_SC_CONFIG);
  int bacnetSCHubConfig = getSelectedDriverConfig(BACNET_SCHUB_CONFIG);
  int nrioconfig = getSelectedDriverConfig(M2M_NRIO_CONFIG);
  int snmpconfig = getSelectedDriverConfig(SNMP_CONFIG);
  int modbusAsyncConfig = getSelectedDriverConfig(MODBUS_ASYNC_CONFIG);
  int modbusAsyncSlaveConfig = getSelectedDriverConfig(MODBUS_ASYNC_SLAVE_CONFIG);
  int modbusTcpConfig = getSelectedDriverConfig(MODBUS_TCP_CONFIG);
  int modbusTcpSlaveConfig = getSelectedDriverConfig(MODBUS_TCP_SLAVE_CONFIG);
  int modbusTcpGatewayConfig = getSelectedDriverConfig(MODBUS_TCP_GATEWAY_CONFIG);
  int knxconfig = getSelectedDriverConfig(KNX_CONFIG);

  // When overwriting, the station is first written under the name plus _temp, e.g. Plant1_temp,
  // and only replaces Plant1 after its config and files are written near the end.
  if (stationAlreadyExists) 
    stationName = baseStationName + "_temp";
  else stationName = baseStationName;


  // create all instances
  BUserService users = (BUserService)Sys.getType("baja:UserService").getInstance();
  // Each component is created by type spec through Sys.getType, so the named modules must be
  // installed; a missing type throws and aborts the build.
  BComponent jobs = newInstance("baja:JobService");
  BComponent alarm = newInstance("alarm:AlarmService");
  BComponent email = newInstance("email:EmailService");
  BComponent history = newInstance("history:HistoryService");
  BComponent auditHistory = newInstance("history:AuditHistoryService");
  BComponent logHistory = newInstance("history:LogHistoryService");
  BComponent program = newInstance("program:ProgramService");
  BComponent web = newInstance("web:WebService");
  BComponent categories = newInstance("baja:CategoryService");  
  BComponent fxService = newInstance("jciFxDriver:FxService");
  BComponent backupService = newInstance("backup:BackupService");
  BComponent authenticationService = newInstance("baja:AuthenticationService");
  BComponent jettyWebServer = newInstance("jetty:JettyWebServer");
  BComponent foxService = newInstance("fox:FoxService");
  BComponent roleService = newInstance("baja:RoleService");
  BComponent boxService = newInstance("box:BoxService");
  BComponent hierarchyService = newInstance("hierarchy:HierarchyService");
  BComponent searchService = newInstance("search:SearchService");
  BComponent tagDictionaryService = newInstance("tagdictionary:TagDictionaryService");
  BComponent templateService = newInstance("template:TemplateService");
  BComponent loggingService = newInstance("baja:LoggingService");
  BComponent securityService = newInstance("nss:SecurityService");
  BComponent tunnelService = null;
  BComponent serialTunnel = null;
  BComponent smsService = null;

  // Fox is set to accept only the secure FOXS protocol with TLS 1.3 as the minimum; plain fox is
  // disabled.
  BFoxService foxy = (BFoxService)foxService;
  foxy.setFoxsEnabled(true);
  foxy.setFoxEnabled(false);
  foxy.setFoxsOnly(true);
  foxy.setFoxsMinProtocol(BSslTlsEnum.tlsv1_3);

  // Web access is HTTPS only; the https port number is set near the end of doit.
  BWebService webby = (BWebService)web;
  webby.setHttpsEnabled(true);
  webby.setHttpEnabled(false);

  // The jciTagDictionary component is added to the tag dictionary service and fx is made the
  // default namespace.
  BComponent jciTagDict = (BComponent)newInstance("jciTagDictionary:JciTagDictionary");
  tagDictionaryService.add("jciTagDictionary", jciTagDict);
  ((BTagDictionaryService)tagDictionaryService).setDefaultNamespace("fx");  

  // add weather and tunnel services if needed
  if (tunnelServiceNeeded)
    tunnelService = newInstance("tunnel:TunnelService");
  if (smsServiceNeeded) {
    smsService = newInstance("sms:SmsService");
  }
  BComponent weatherService = null;
  if (weatherServiceNeeded) {
    weatherService = newInstance("weather:WeatherService");
    BComponent weatherReport = newInstance("weather:WeatherReport");
    weatherService.add("WeatherReport", weatherReport);    
  }

  // add alarm recipients - add an JciAlarmClass with no parameters
  BComponent alarmClass = newInstance("alarm:AlarmClass");
  // Alarm and email services each get their child components here; the outgoing mail account is
  // set to port 25.
  alarm.add("JCIAlarmClass", alarmClass);
  BComponent consoleRecipient = newInstance("alarm:ConsoleRecipient");
  alarm.add("AlarmConsole", consoleRecipient);
  BComponent emailRecipient = newInstance("email:EmailRecipient");
  email.add("EmailRecipient", emailRecipient);
  BComponent outgoingAccount = newInstance("email:OutgoingAccount");
  ((BOutgoingAccount)outgoingAccount).setPort(25);
  email.add("OutgoingAccount", outgoingAccount);
  if (tunnelServiceNeeded) {
    // The serial tunnel is fixed to COM2, separate from the COM ports chosen for drivers.
    serialTunnel = newInstance("tunnel:SerialTunnel");
    ((BSerialTunnel)serialTunnel).getSerialPortConfig().setPortName("COM2");
    tunnelService.add("SerialTunnel", serialTunnel);
  }

  // add the niagara network to always be there
  BComponent niagara = newInstance("niagaraDriver:NiagaraNetwork");
  BComponent n2Network = null;
  BComponent n2Network2 = null;

  if (n2config == ONE_N2_DRIVER || n2config == TWO_N2_DRIVERS) {
    n2Network = newInstance("jcin2:JciN2Network");
    // The N2 network's serial port and timing are set by property name through ReflectUtils, since
    // the component is only known by type spec. BRelTime.make takes milliseconds, so pingDelay
    // becomes 400 ms, responseTimeout 250 ms and interMessageDelay 2 ms, with 2 retries; timing is
    // applied only when a monitor property is found.
    String portname1 = N2ComPort1.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort = (BComponent)ReflectUtils.getPropertyValue(n2Network, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort, "portName", portname1);

    @SuppressWarnings("deprecation")
    BComponent pingMonitor = (BComponent)ReflectUtils.getPropertyValue(n2Network, "monitor");
    if (pingMonitor != null) {
      ReflectUtils.setPropertyValue(pingMonitor, "pingDelay", BRelTime.make(monitorDelay));
      ReflectUtils.setPropertyValue(n2Network, "responseTimeout", BRelTime.make(responseTimeout));
      ReflectUtils.setPropertyIntegerValue(n2Network, "retryCount", retryCount);
      ReflectUtils.setPropertyValue(n2Network, "interMessageDelay", BRelTime.make(interMsgDelay));
    }
  }

  // The second N2 network repeats the same setup with the second COM port.
  if (n2config == TWO_N2_DRIVERS) {
    n2Network2 = newInstance("jcin2:JciN2Network");
    String portname2 = N2ComPort2.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort2 = (BComponent)ReflectUtils.getPropertyValue(n2Network2, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort2, "portName", portname2);
    @SuppressWarnings("deprecation")
    BComponent pingMonitor = (BComponent)ReflectUtils.getPropertyValue(n2Network2, "monitor");
    if (pingMonitor != null) {
      ReflectUtils.setPropertyValue(pingMonitor, "pingDelay", BRelTime.make(monitorDelay));
      ReflectUtils.setPropertyValue(n2Network2, "responseTimeout", BRelTime.make(responseTimeout));
      ReflectUtils.setPropertyIntegerValue(n2Network2, "retryCount", retryCount);
      ReflectUtils.setPropertyValue(n2Network2, "interMessageDelay", BRelTime.make(interMsgDelay));
    }
  }

  BComponent bacNetWork = null;
  // One BACnet network holds the IP, MS/TP and SC ports, so it is created when any of them is
  // chosen, even if the IP option itself was left at none.
  if (bacnetconfig == BACNET_IP_ONLY || bacnetMstpConfig == BACNET_ONE_MSTP || bacnetMstpConfig == BACNET_TWO_MSTP
    || bacnetSCConfig == BACNET_SC_CONFIG || bacnetSCHubConfig == BACNET_SCHUB_CONFIG) {
    bacNetWork = newInstance("bacnet:BacnetNetwork");
    // Set Device ID
    int devid = BInteger.make(BACnetLocalDeviceId.getText()).getInt();
    // The typed device id is wrapped in an object identifier and written to the local device's
    // objectId when that property is present.
    BBacnetObjectIdentifier bid = BBacnetObjectIdentifier.make(8, devid);
    @SuppressWarnings("deprecation")
    BComponent localDevice = (BComponent)ReflectUtils.getPropertyValue(bacNetWork, "localDevice");
    if (localDevice != null)
      ReflectUtils.setPropertyValue(localDevice, "objectId", bid);
    // Set network No.
    String netnbrStr = BACnetNetworkNumber.getText();
    int ipNetworkNbr = BInteger.make(netnbrStr).getInt();
    // Initialize Adapter (hard-coded)
    BACnetIpAddress.getText();
    // The adapter enum is built locally from three names, and get(1) picks ordinal 1, the name
    // en0, for the IP link's adapter.
    String[] adNames = {"none", "en0", "en1"};
    BEnumRange adapter = BEnumRange.make(adNames);
    @SuppressWarnings("deprecation")
    BComponent bacComm = (BComponent)ReflectUtils.getPropertyValue(bacNetWork, "bacnetComm");
    if (bacComm != null) {
      // The IP port lives on the first BacnetNetworkLayer child of bacnetComm; it gets the typed
      // network number and is enabled.
      BComponent[] bcc = ReflectUtils.getChildrenOfType(bacComm, "BacnetNetworkLayer");
      System.out.println("Bacnet Network config ipPort , bacnetComm: " 
        + bacComm.getName()
          + ", type: " + bacComm.getType() 
            + ", bcc length: " + bcc.length);
      if (bcc.length > 0) {
        BComponent netLayer = bcc[0];
        if (netLayer != null) {
          @SuppressWarnings("deprecation")
          BComponent ipPort = (BComponent)ReflectUtils.getPropertyValue(netLayer, "ipPort");
          if (ipPort != null) {
            ReflectUtils.setPropertyIntegerValue(ipPort, "networkNumber", ipNetworkNbr);
            ReflectUtils.setPropertyBooleanValue(ipPort, "enabled", true);
            @SuppressWarnings("deprecation")
            BComponent ipLink = (BComponent)ReflectUtils.getPropertyValue(ipPort, "link");
            if (ipLink != null) {
              ReflectUtils.setPropertyValue(ipLink, "adapter", adapter.get(1));
            }
          }
        }
      }
    }
  }

  // A second lookup of the same network layer, used for the MS/TP and SC ports below; netNameMap
  // collects their display names.
  BComponent bacComm = null; 
  BComponent[] netLayers = null;
  BComponent netLayer = null;
  BValue netDisplayNames = null;
  BNameMap netNameMap = null;
  int flgs = 0;
  if (bacNetWork != null) {
    bacComm = (BComponent)ReflectUtils.getPropertyValue(bacNetWork, "bacnetComm");
    netLayers = ReflectUtils.getChildrenOfType(bacComm, "BacnetNetworkLayer");
    System.out.println("Bacnet Network adding MSTP1, bacnetMstpConfig: " 
      + bacnetMstpConfig + ", bacnetComm: " 
        + bacComm.getName()
          + ", type: " + bacComm.getType() 
            + ", layers length: " + netLayers.length);
    if (netLayers.length > 0) {
      netLayer = netLayers[0];
      if (netLayer != null) {
        netDisplayNames = netLayer.get("displayNames");
        System.out.println("Bacnet Network Layer 0: " 
          + netLayer.getName()
            + ", type: " + netLayer.getType() 
              + ", displayNames: " + netDisplayNames);
      }
    }
    // Uses the layer's existing displayNames map, or adds the default map with the given flags
    // when none exists.
    BValue displayNames = netLayer.get("displayNames");
    // Create BNameMap instance on-the-fly
    if (displayNames == null) 
    { 
      netNameMap = BNameMap.DEFAULT;
      // Add name map control flags
      flgs = 261;     

      netLayer.add("displayNames", netNameMap, flgs); 
    }
    else {
      netNameMap = (BNameMap)displayNames;
    }  
  }

  // Each MS/TP port is a new NetworkPort holding a BacnetMstpLinkLayer, added to the network layer
  // as MstpPort or MstpPort2. BNameMap.make returns a new map, so netNameMap is reassigned each
  // time and written to the layer once after all ports are added.
  if (bacnetMstpConfig == BACNET_ONE_MSTP || bacnetMstpConfig == BACNET_TWO_MSTP) {
    String mstp1Name = BACnetMstp1NetworkName.getText();
    String mstp1Com = BACnetMstp1ComPort.getSelectedValue();
    int netNbr = BInteger.make(BACnetMstp1NetNumber.getText()).getInt();
    if (netLayer != null) { 
      System.out.println("Bacnet Network adding MSTP1, name: " 
        + mstp1Name
          + ", COM Port: " + mstp1Com 
            + ", Network Number: " + netNbr);
      BComponent networkport = (BComponent)newInstance("bacnet:NetworkPort");
      ReflectUtils.setPropertyIntegerValue(networkport, "networkNumber", netNbr);
      ReflectUtils.setPropertyBooleanValue(networkport, "enabled", true);
      BComponent bacNetMstp = (BComponent)newInstance("bacnet:BacnetMstpLinkLayer");
      ReflectUtils.setPropertyValue(networkport, "link", bacNetMstp);
      netLayer.add("MstpPort", networkport);
      netNameMap = BNameMap.make(netNameMap, "MstpPort", mstp1Name);

      // Port.link to set properties: 38400 baud rate, 40 maxInfoFrames, and selected serial port
      @SuppressWarnings("deprecation")
      BComponent link = (BComponent)ReflectUtils.getPropertyValue(networkport, "link");
      if (link != null) {
        ReflectUtils.setPropertyStringValue(link, "portName", mstp1Com);
        // MS/TP link settings: the chosen COM port, 38400 baud and DEFAULT_MAX_INFO_FRAMES, 40.
        ReflectUtils.setPropertyValue(link, "baudRate", BBacnetMstpBaudRate.baud_38400);
        ReflectUtils.setPropertyIntegerValue(link, "maxInfoFrames", DEFAULT_MAX_INFO_FRAMES);
      }

      if (bacnetMstpConfig == BACNET_TWO_MSTP) {
        String mstp2Name = BACnetMstp2NetworkName.getText();
        String mstp2Com = BACnetMstp2ComPort.getSelectedValue();
        int netNbr2 = BInteger.make(BACnetMstp2NetNumber.getText()).getInt();        
        System.out.println("Bacnet Network adding MSTP2, name: " 
          + mstp2Name
            + ", COM Port: " + mstp2Com 
              + ", Network Number: " + netNbr2);
        BComponent networkport2 = (BComponent)newInstance("bacnet:NetworkPort");
        ReflectUtils.setPropertyIntegerValue(networkport2, "networkNumber", netNbr2);
        ReflectUtils.setPropertyBooleanValue(networkport2, "enabled", true);
        BComponent bacNetMstp2 = (BComponent)newInstance("bacnet:BacnetMstpLinkLayer");
        ReflectUtils.setPropertyValue(networkport2, "link", bacNetMstp2);
        netLayer.add("MstpPort2", networkport2);
        netNameMap = BNameMap.make(netNameMap, "MstpPort2", mstp2Name);

        // Port.link2 to set properties: 38400 baud rate, 40 maxInfoFrames, and selected serial port
        @SuppressWarnings("deprecation")
        BComponent	link2 = (BComponent)ReflectUtils.getPropertyValue(networkport2, "link");
        if (link2 != null) {
          ReflectUtils.setPropertyStringValue(link2, "portName", mstp2Com);
		  ReflectUtils.setPropertyValue(link2, "baudRate", BBacnetMstpBaudRate.baud_38400);
          ReflectUtils.setPropertyIntegerValue(link2, "maxInfoFrames", DEFAULT_MAX_INFO_FRAMES);
        }
      }
    }
  }

  // SC to set properties: default name, unique network number, and selected NetworkPort
  if (bacnetSCConfig == BACNET_SC_CONFIG) {
    if (netLayer != null) {
      // The SC port is a NetworkPort with an ScLinkLayer under slot ScPort, using its own typed
      // network number.
      BComponent networkport = (BComponent)newInstance("bacnet:NetworkPort");
      String scNetName = BACnetSCNetName.getText();
      int scnetNbr = BInteger.make(BACnetSCNetNumber.getText()).getInt();  
      ReflectUtils.setPropertyIntegerValue(networkport, "networkNumber", scnetNbr);
      ReflectUtils.setPropertyBooleanValue(networkport, "enabled", true);
      BComponent bacNetSc = (BComponent)newInstance("bacnet:ScLinkLayer");
      ReflectUtils.setPropertyValue(networkport, "link", bacNetSc);
      netLayer.add("ScPort", networkport);
      netNameMap = BNameMap.make(netNameMap, "ScPort", scNetName);
      // Port.link to set properties: 40 maxInfoFrames
      @SuppressWarnings("deprecation")
      BComponent	link = (BComponent)ReflectUtils.getPropertyValue(networkport, "link");
      if (link != null) {
        ReflectUtils.setPropertyIntegerValue(link, "maxInfoFrames", DEFAULT_MAX_INFO_FRAMES);
      }
    }
  }

  // SC Hub to set properties: default name, unique network number, and selected NetworkPort
  if (bacnetSCHubConfig == BACNET_SCHUB_CONFIG) {
    if (netLayer != null) {
      BComponent networkport = (BComponent)newInstance("bacnet:NetworkPort");
      // The SC hub port is an ScLinkLayer with an added HubFunction; the first HubConnector's
      // first HubInitiatingConnection is pointed at localhost with port -1 as passed, so both
      // children have to exist on a fresh ScLinkLayer.
      BComponent bacNetScHub = newInstance("bacnet:ScLinkLayer");
      BComponent hubFunction = newInstance("bacnet:HubFunction");
      bacNetScHub.add("HubFunction", hubFunction);

      // point the primary hub connection at localhost
      BInternetAddress localhost = new BInternetAddress("localhost", -1);
      BComponent[] hubConnector = ReflectUtils.getChildrenOfType(bacNetScHub,  "HubConnector");
      BComponent[] primaryConnection = ReflectUtils.getChildrenOfType(hubConnector[0],  "HubInitiatingConnection");
      ReflectUtils.setPropertyValue(primaryConnection[0], "hubUriAddress", localhost);

      String scHubName = BACnetSCHubNetName.getText();
      int schubnetNbr = BInteger.make(BACnetSCHubNetNumber.getText()).getInt();

      ReflectUtils.setPropertyIntegerValue(networkport, "networkNumber", schubnetNbr);
      ReflectUtils.setPropertyBooleanValue(networkport, "enabled", true);
      ReflectUtils.setPropertyValue(networkport, "link", bacNetScHub);
      netLayer.add("ScHubPort", networkport);
      netNameMap = BNameMap.make(netNameMap, "ScHubPort", scHubName);
      // Port.link to set properties: 40 maxInfoFrames
      @SuppressWarnings("deprecation")
      BComponent	link = (BComponent)ReflectUtils.getPropertyValue(networkport, "link");
      if (link != null) {
        ReflectUtils.setPropertyIntegerValue(link, "maxInfoFrames", DEFAULT_MAX_INFO_FRAMES);
      }
    }
  }
  // Writes the accumulated port display names back to the network layer; without this the names
  // added above would be lost, since each BNameMap.make produced a new map.
  if (bacNetWork != null) { 
    netLayer.set("displayNames", netNameMap); 
  }

  BComponent nrioNetWork = null;
  BComponent nrioNetWork2 = null;
  // NRIO networks follow the combined code: M2M for 1 or 3, remote for 2 or 3.
  if (nrioconfig == M2M_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS)
    nrioNetWork = newInstance("nrio:M2mIoNetwork");
  if (nrioconfig == REMOTE_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS)
    nrioNetWork2 = newInstance("nrio:NrioNetwork");

  BComponent snmpNetWork = null;
  if (snmpconfig == ONE_SNMP_DRIVER)
    snmpNetWork = newInstance("snmp:SnmpNetwork");

  BComponent modbusAsyncNetwork = null;
  BComponent modbusAsyncNetwork2 = null;
  if (modbusAsyncConfig == ONE_MODBUS_ASYNC_DRIVER 
    || modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS) {
    modbusAsyncNetwork = newInstance("modbusAsync:ModbusAsyncNetwork");
    // Each async Modbus network gets the COM port chosen for its slot through its
    // serialPortConfig.
    String portname1 = AsyncComPort1.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort = (BComponent)ReflectUtils.getPropertyValue(modbusAsyncNetwork, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort, "portName", portname1);
  }

  if (modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS) {
    modbusAsyncNetwork2 = newInstance("modbusAsync:ModbusAsyncNetwork");
    String portname2 = AsyncComPort2.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort2 = (BComponent)ReflectUtils.getPropertyValue(modbusAsyncNetwork2, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort2, "portName", portname2);
  }

  BComponent modbusAsyncSlaveNetwork = null;
  BComponent modbusAsyncSlaveNetwork2 = null;
  if (modbusAsyncSlaveConfig == ONE_MODBUS_ASYNC_SLAVE_DRIVER 
    || modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS) {
    modbusAsyncSlaveNetwork = newInstance("modbusSlave:ModbusSlaveNetwork");
    String portname1 = AsyncSlaveComPort1.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort = (BComponent)ReflectUtils.getPropertyValue(modbusAsyncSlaveNetwork, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort, "portName", portname1);
  }

  if (modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS) {
    modbusAsyncSlaveNetwork2 = newInstance("modbusSlave:ModbusSlaveNetwork");
    String portname2 = AsyncSlaveComPort2.getSelectedValue();
    @SuppressWarnings("deprecation")
    BComponent serialPort = (BComponent)ReflectUtils.getPropertyValue(modbusAsyncSlaveNetwork2, "serialPortConfig");
    ReflectUtils.setPropertyStringValue(serialPort, "portName", portname2);
  }

  BComponent modbusTcpNetwork = null;
  if (modbusTcpConfig == ONE_MODBUS_TCP_DRIVER) 
    modbusTcpNetwork = newInstance("modbusTcp:ModbusTcpNetwork");

  BComponent modbusTcpSlaveNetwork = null;
  // The slave network's public server port comes from the typed port number.
  if (modbusTcpSlaveConfig == ONE_MODBUS_TCP_SLAVE_DRIVER) { 
    modbusTcpSlaveNetwork = newInstance("modbusTcpSlave:ModbusTcpSlaveNetwork");
    String portname = ModbusTCPSlavePortNumber.getText();
    int portNbr = BInteger.make(portname).getInt();
    @SuppressWarnings("deprecation")
    BComponent slavePort = (BComponent)ReflectUtils.getPropertyValue(modbusTcpSlaveNetwork, "port");
    System.out.println("ModbusTcpSlave, set port to: " + portNbr + ", name: " 
      + slavePort.getName()
        + ", Type: " + slavePort.getType());
    if (slavePort != null)
      ReflectUtils.setPropertyIntegerValue(slavePort, "publicServerPort", portNbr);
  }

  BComponent modbusTcpGatewayNetwork = null;
  if (modbusTcpGatewayConfig == ONE_MODBUS_TCP_GATEWAY_DRIVER) {
    // The gateway's port comes from the typed text, while its IP address is set to this machine's
    // address from InetAddress.getLocalHost; the typed IP text appears only in the log line.
    modbusTcpGatewayNetwork = newInstance("modbusTcp:ModbusTcpGateway");
    String portname = ModbusTCPGatewayPortNumber.getText();
    int portNbr = BInteger.make(portname).getInt();
    String ipNumber = ModbusTCPGatewayIpNumber.getText();

    // dynamically set the ipAddress to localhost
    InetAddress localhost = InetAddress.getLocalHost();
    String ipAddress = localhost.getHostAddress();
    System.out.println("Localhost IP Address: " + ipAddress);

    int gwPort = ReflectUtils.getPropertyIntegerValue(modbusTcpGatewayNetwork, "port");
    String gwIp = ReflectUtils.getPropertyStringValue(modbusTcpGatewayNetwork, "ipAddress");

    System.out.println("ModbusTcpGateway, set port to: " + portname
      + ", ipAddress: " + ipNumber
        + ", gwPort: " + gwPort
          + ", gwIp: " + gwIp);

    ReflectUtils.setPropertyIntegerValue(modbusTcpGatewayNetwork, "port", portNbr);
    ReflectUtils.setPropertyStringValue(modbusTcpGatewayNetwork, "ipAddress", ipAddress);
  }

  BComponent knxNetwork = null;
  if (knxconfig == ONE_KNX_DRIVER)
    knxNetwork = newInstance("knxnetIp:KnxNetwork");

  // Containers for drivers, services and user templates; services is replaced below by the
  // station's own services container.
  BComponent drivers = newInstance("driver:DriverContainer");
  BComponent services = newInstance("baja:ServiceContainer");
  BComponent userTypes = newInstance("baja:Folder");

  // create admin users and user folder
  BUser admin = new BUser();
  // Admin user: admin role, password stored with the PBKDF2-HMAC-SHA256 encoding, the NavFile.nav
  // nav file and category mask 20, added to the user service.
  admin.loadSlots();
  admin.addRole("admin", Context.commit); 
  admin.loadSlots();
  users.add("admin", admin);
  users.getUser("admin").setAuthenticator(new BPasswordAuthenticator(BPassword.make(
                                                   adminPassword, BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE)));
  users.getUser("admin").setNavFile(BOrd.make("file:^NavFile.nav"));

  users.getUser("admin").asComponent().setCategoryMask(BCategoryMask.make("20"), Context.commit);

  // sysAdmin copies the configured admin as a template stored under userTypes as Administrator;
  // operator, maintenance and tenant templates follow, each with its own nav file.
  BUser sysAdmin = new BUser();
  sysAdmin.loadSlots();
  sysAdmin.copyFrom(users.getUser("admin").asComplex());
  sysAdmin.setCategoryMask(BCategoryMask.make("20"), Context.commit);
  sysAdmin.loadSlots();
  userTypes.add("Administrator", sysAdmin);

  BUser operator = null;
  operator = new BUser();
  operator.setNavFile(BOrd.make("file:^OperatorNavFile.nav"));
  operator.setEnabled(true);
  operator.loadSlots();
  userTypes.add("Operator", operator);

  BUser maintenance = null;
  maintenance = new BUser();
  maintenance.setNavFile(BOrd.make("file:^MaintenanceNavFile.nav"));
  maintenance.setEnabled(true);
  maintenance.loadSlots();
  userTypes.add("Maintenance", maintenance);

  BUser tenant = null;
  tenant = new BUser();
  tenant.setNavFile(BOrd.make("file:^TenantNavFile.nav"));
  tenant.setEnabled(true);
  tenant.loadSlots();
  userTypes.add("Tenant", tenant);


  users.add("userTypes", userTypes);

  // The app component is filled with point-extension defaults below and added to the station as
  // fxApp.
  BJciApplianceApp fxApp = (BJciApplianceApp)newInstance("jciFxDriver:JciApplianceApp");


  // This adds Property Extensions to the Property Extension defaults in the fxApp property.
  try {
    // Loads point-extension prototypes from jciStandards/Properties/PtExts.bog under the Niagara
    // home and adds a copy of each control point to the app's defaults under the same name. A
    // failure is printed and the build goes on without them.
    String protosPath = SystemFiles.getNiagaraHomeDirectory().getPath()
      + "\\jciStandards\\Properties\\PtExts.bog";
    File protosFile = new File(protosPath);
    ValueDocDecoder vdd = new ValueDocDecoder(protosFile);
    BComponent root = (BComponent)vdd.decodeDocument();
    vdd.close();

    BControlPoint[] kids = (BControlPoint[])root.getChildren(BControlPoint.class);
    for (int i = 0; i < kids.length; i++) { 
      kids[i].loadSlots();
      BControlPoint cp = (BControlPoint) kids[i].newCopy();
      fxApp.getPointExtensionDefaults().add(kids[i].getName(), cp);
    }

  } catch (Exception e) {
    System.out.println("couldn't open bog file");
    e.printStackTrace();
  }

  web.add("JettyWebServer", jettyWebServer);

  BStation station = new BStation();

  // The station takes the base name even when written to the _temp folder, so it keeps the right
  // name after the move.
  station.setStationName(baseStationName);

  // Create Services - Force order on Services
  services = station.getServices();
  // services now refers to the station's built-in services container, so the one made earlier is
  // not used; services are added in a fixed order, which sets their slot order.
  services.add("UserService", users);
  services.add("JobService", jobs);
  services.add("AlarmService", alarm);
  services.add("EmailService", email);
  services.add("HistoryService", history);
  services.add("AuditHistory", auditHistory);
  services.add("LogHistory", logHistory);
  services.add("ProgramService", program);
  services.add("WebService", webby);
  services.add("CategoryService", categories);
  services.add("FxService", fxService);
  services.add("BackupService", backupService);
  services.add("AuthenticationService", authenticationService);
  services.add("FoxService", foxy);
  services.add("RoleService", roleService);
  services.add("BoxService", boxService);
  services.add("HierarchyService", hierarchyService);
  services.add("SearchService", searchService);
  services.add("TagDictionaryService", tagDictionaryService);
  services.add("TemplateService", templateService);
  services.add("LoggingService", loggingService);
  services.add("SecurityService", securityService);

  if (tunnelServiceNeeded) services.add("TunnelService", tunnelService);
  if (weatherServiceNeeded) services.add("WeatherService", weatherService);
  if (smsServiceNeeded) services.add("SmsService", smsService);

  // Drivers is added to the station before its name map is read. Each network below is added under
  // a fixed slot name with a display name from its text field, or the lexicon default when blank,
  // e.g. a blank second N2 name becomes the N2 default plus 2.
  station.add("Drivers", drivers);
  BNameMap nameMap;
  BValue driversDisplayNames = drivers.get("displayNames");
  // Create BNameMap instance on-the-fly
  if (driversDisplayNames == null) { 
    nameMap = BNameMap.DEFAULT;
    // Add name map control flags
    flgs = 261;     
    drivers.add("displayNames", nameMap, flgs); 
  }
  else {
    nameMap = (BNameMap)driversDisplayNames;
  }  

  // The Niagara network is always added, whatever drivers were chosen.
  drivers.add("NiagaraNetwork", niagara);        
  nameMap = BNameMap.make(nameMap, "NiagaraNetwork", 
    lex.getText("JciApplianceApp.niagaraNetwork"));

  if (n2config == ONE_N2_DRIVER || n2config == TWO_N2_DRIVERS) {
    drivers.add("JciN2Network", n2Network);
    String driver1name = N2DriverName1.getText();
    if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.n2Network");
    nameMap = BNameMap.make(nameMap, "JciN2Network", driver1name);
  }        

  if (n2config == TWO_N2_DRIVERS) {
    drivers.add("JciN2Network2", n2Network2);
    String driver2name = N2DriverName2.getText();
    if (driver2name.length() <= 0) driver2name = lex.getText("JciApplianceApp.n2Network") + "2";
    nameMap = BNameMap.make(nameMap, "JciN2Network2", driver2name);
  }        

  if (bacnetconfig == BACNET_IP_ONLY || bacnetMstpConfig == BACNET_ONE_MSTP || bacnetMstpConfig == BACNET_TWO_MSTP
    || bacnetSCConfig == BACNET_SC_CONFIG || bacnetSCHubConfig == BACNET_SCHUB_CONFIG) {
    drivers.add("BacnetNetwork", bacNetWork);        
    String driver1name = BACnetNetworkName.getText();
    if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.bacnetNetwork");
    nameMap = BNameMap.make(nameMap, "BacnetNetwork", driver1name);
  }        

  if (nrioconfig == M2M_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS) {
    drivers.add("M2mIoNetwork", nrioNetWork);
    // NRIO and SNMP names pass through TextUtil.toFriendly before use; the other names are used as
    // typed.
    String driver1name = TextUtil.toFriendly(nrioDriverName1.getText());
    if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.m2mnrioNetwork");
    nameMap = BNameMap.make(nameMap, "M2mIoNetwork", driver1name);
  }

  if (nrioconfig == REMOTE_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS) {
    drivers.add("NrioNetwork", nrioNetWork2);
    String driver2name = TextUtil.toFriendly(nrioDriverName2.getText());
    if (driver2name.length() <= 0) driver2name = lex.getText("JciApplianceApp.nrioNetwork");
    nameMap = BNameMap.make(nameMap, "NrioNetwork", driver2name);
  }

  if (snmpconfig == ONE_SNMP_DRIVER) {
    drivers.add("SnmpNetwork", snmpNetWork);
    String driver1name = TextUtil.toFriendly(snmpDriverName.getText());
    if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.snmpNetwork");
    nameMap = BNameMap.make(nameMap, "SnmpNetwork", driver1name);
  }

  if (knxconfig == ONE_KNX_DRIVER) {
    drivers.add("KnxNetwork", knxNetwork);
    String driver1name = knxDriverName.getText();
    if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.knxNetwork");
    nameMap = BNameMap.make(nameMap, "KnxNetwork", driver1name);
  }

  if (modbusAsyncConfig != NO_MODBUS_ASYNC_DRIVER) {
    if (modbusAsyncConfig == ONE_MODBUS_ASYNC_DRIVER || modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS) {
      drivers.add("ModbusAsyncNetwork", modbusAsyncNetwork);
      String driver1name = ModbusAsyncDriverName1.getText();
      if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.ModbusAsyncNetwork");
      nameMap = BNameMap.make(nameMap, "ModbusAsyncNetwork", driver1name);
    }  
    if (modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS) {
      drivers.add("ModbusAsyncNetwork2", modbusAsyncNetwork2);
      String driver2name = ModbusAsyncDriverName2.getText();
      if (driver2name.length() <= 0) driver2name = lex.getText("JciApplianceApp.ModbusAsyncNetwork") + "2";
      nameMap = BNameMap.make(nameMap, "ModbusAsyncNetwork2", driver2name);
    }        
  }

  if (modbusAsyncSlaveConfig != NO_MODBUS_ASYNC_SLAVE_DRIVER) {
    if (modbusAsyncSlaveConfig == ONE_MODBUS_ASYNC_SLAVE_DRIVER 
      || modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS) {
      drivers.add("ModbusSlaveNetwork", modbusAsyncSlaveNetwork);
      String driver1name = ModbusAsyncSlaveDriverName1.getText();
      if (driver1name.length() <= 0) driver1name = lex.getText("newStation.ModbusSlaveNetwork");
      nameMap = BNameMap.make(nameMap, "ModbusSlaveNetwork", driver1name);
    }  
    if (modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS) {
      drivers.add("ModbusSlaveNetwork2", modbusAsyncSlaveNetwork2);
      String driver2name = ModbusAsyncSlaveDriverName2.getText();
      if (driver2name.length() <= 0) driver2name = lex.getText("newStation.ModbusSlaveNetwork") + "2";
      nameMap = BNameMap.make(nameMap, "ModbusSlaveNetwork2", driver2name);
    }        
  }

  if (modbusTcpConfig != NO_MODBUS_TCP_DRIVER) {
    if (modbusTcpConfig == ONE_MODBUS_TCP_DRIVER) {
      drivers.add("ModbusTCPNetwork", modbusTcpNetwork);
      String driver1name = ModbusTCPDriverName.getText();
      if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.ModbusTCPNetwork");
      nameMap = BNameMap.make(nameMap, "ModbusTCPNetwork", driver1name);
    }
  }

  if (modbusTcpSlaveConfig != NO_MODBUS_TCP_SLAVE_DRIVER) {
    if (modbusTcpSlaveConfig == ONE_MODBUS_TCP_SLAVE_DRIVER) {
      drivers.add("ModbusTCPSlaveNetwork", modbusTcpSlaveNetwork);
      String driver1name = ModbusTCPSlaveDriverName.getText();
      if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.ModbusTCPSlaveNetwork");
      nameMap = BNameMap.make(nameMap, "ModbusTCPSlaveNetwork", driver1name);
    }
  }

  if (modbusTcpGatewayConfig != NO_MODBUS_TCP_GATEWAY_DRIVER) {
    if (modbusTcpGatewayConfig == ONE_MODBUS_TCP_GATEWAY_DRIVER) {
      drivers.add("ModbusTCPGateway", modbusTcpGatewayNetwork);
      String driver1name = ModbusTCPGatewayDriverName.getText();
      if (driver1name.length() <= 0) driver1name = lex.getText("JciApplianceApp.ModbusTCPGatewayNetwork");
      nameMap = BNameMap.make(nameMap, "ModbusTCPGateway", driver1name);
    }
  }

  // Writes the accumulated driver display names back to Drivers, since each BNameMap.make produced
  // a new map.
  drivers.set("displayNames", nameMap);

  station.add("fxApp", fxApp);
  // This allows the Drivers and fxApp folders to display with user-friendly names
  BNameMap stnNameMap = BNameMap.DEFAULT;
  // Gives fxApp a friendly display name in the station's name map, adding the map when the station
  // has none.
  BValue dspNames = station.get("displayNames");
  // Create BNameMap instance on-the-fly
  if (dspNames == null) { 
    stnNameMap = BNameMap.make(stnNameMap, "fxApp", "Facility Explorer");
    // Add name map control flags
    int flags = 261;     
    station.add("displayNames", stnNameMap, flags); 
  }
  else {
    stnNameMap = (BNameMap)dspNames;
    stnNameMap = BNameMap.make(stnNameMap, "fxApp", "Facility Explorer");
  }


  // create categories
  BCategory viewCat = new BCategory();
  // Six categories with indexes 1 to 6; the permission arrays below line up with these indexes.
  viewCat.setIndex(1);
  categories.add("View", viewCat);
  BCategory operCat = new BCategory();
  operCat.setIndex(2);
  categories.add("Operate", operCat);
  BCategory modifyCat = new BCategory();
  modifyCat.setIndex(3);
  categories.add("Modify", modifyCat);
  BCategory configCat = new BCategory();
  configCat.setIndex(4);
  categories.add("Configure", configCat);
  BCategory editCat = new BCategory();
  editCat.setIndex(5);
  categories.add("Edit", editCat);
  BCategory userEditCat = new BCategory();
  userEditCat.setIndex(6);
  categories.add("UserEdit", userEditCat);

  // create roles with permissions and categories
  BPermissions allPerms = BPermissions.make(rwiRWIMask);
  BPermissions rPerms = BPermissions.make(rMask);
  BPermissions rwPerms = BPermissions.make(rwMask);
  BPermissions rRPerms = BPermissions.make(rRMask);
  BPermissions rwRPerms = BPermissions.make(rwRMask);
  BPermissions rwRWIPerms = BPermissions.make(rwRWIMask);
  BPermissions noPerms = BPermissions.none;
  BPermissions riRPerms = BPermissions.make(riRMask);

  // Each array holds one permission set per category index: position 0 is null because indexes
  // start at 1, so position 1 is View and position 6 is UserEdit, e.g. tenants get rPerms on
  // Modify and none on UserEdit.
  BPermissions[] operPermSet = { null, allPerms, allPerms, allPerms, rwPerms, allPerms, noPerms};
  BPermissions[] maintPermSet = { null, rwRPerms, rwRWIPerms, riRPerms, rwPerms, allPerms, noPerms};
  BPermissions[] tenantPermSet = { null, rRPerms, rRPerms, rPerms, rwPerms, allPerms, noPerms};

  BPermissionsMap operPermMap = BPermissionsMap.make(operPermSet);
  BPermissionsMap maintPermMap = BPermissionsMap.make(maintPermSet);
  BPermissionsMap tenantPermMap = BPermissionsMap.make(tenantPermSet);

  BRole operRole = new BRole();
  BRole maintRole = new BRole();
  BRole tenantRole = new BRole();

  operRole.setPermissions(operPermMap);
  maintRole.setPermissions(maintPermMap);
  tenantRole.setPermissions(tenantPermMap);

  roleService.add("oper", operRole);
  roleService.add("maint", maintRole);
  roleService.add("tenant", tenantRole);

  // Roles are attached to the user templates after oper, maint and tenant exist in the role
  // service.
  sysAdmin.addRole("admin", Context.commit); 
  operator.addRole("oper", Context.commit); 
  maintenance.addRole("maint", Context.commit); 
  tenant.addRole("tenant", Context.commit); 

  // Pairs each file ord in uiComponents with the mask at the same index in categoryMasks; both
  // hold nine entries.
  BOrdToCategoryMap ordCatMap = BOrdToCategoryMap.make(uiComponents, categoryMasks);
  ((BCategoryService)categories).setOrdMap(ordCatMap);

  // assign category values to all components
  station.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  // Masks from the hex strings: the station, services container and most services get 4, users and
  // categories 8, alarm and history 2, and the fx service, drivers, networks and the app 1.
  services.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  users.setCategoryMask(BCategoryMask.make("8"), Context.commit);
  jobs.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  alarm.setCategoryMask(BCategoryMask.make("2"), Context.commit);
  email.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  history.setCategoryMask(BCategoryMask.make("2"), Context.commit);
  auditHistory.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  logHistory.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  program.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  web.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  categories.setCategoryMask(BCategoryMask.make("8"), Context.commit);
  fxService.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  backupService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  authenticationService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  foxService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  roleService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  boxService.setCategoryMask(BCategoryMask.make("4"), Context.commit);

  if (tunnelServiceNeeded) {
    tunnelService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
    serialTunnel.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  }
  if (weatherServiceNeeded)
    weatherService.setCategoryMask(BCategoryMask.make("4"), Context.commit);
  if (smsServiceNeeded)
    smsService.setCategoryMask(BCategoryMask.make("4"), Context.commit);

  drivers.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  niagara.setCategoryMask(BCategoryMask.make("1"), Context.commit);

  if (n2config == ONE_N2_DRIVER || n2config == TWO_N2_DRIVERS) 
    n2Network.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (n2config == TWO_N2_DRIVERS)
    n2Network2.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (bacnetconfig == BACNET_IP_ONLY || bacnetMstpConfig == BACNET_ONE_MSTP || bacnetMstpConfig == BACNET_TWO_MSTP
    || bacnetSCConfig == BACNET_SC_CONFIG || bacnetSCHubConfig == BACNET_SCHUB_CONFIG)
    bacNetWork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (nrioconfig == M2M_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS)
    nrioNetWork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (nrioconfig == REMOTE_NRIO_DRIVER || nrioconfig == BOTH_NRIO_DRIVERS)
    nrioNetWork2.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (snmpconfig == ONE_SNMP_DRIVER)
    snmpNetWork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusAsyncConfig == ONE_MODBUS_ASYNC_DRIVER 
    || modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS)
    modbusAsyncNetwork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusAsyncConfig == TWO_MODBUS_ASYNC_DRIVERS)
    modbusAsyncNetwork2.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusAsyncSlaveConfig == ONE_MODBUS_ASYNC_SLAVE_DRIVER 
    || modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS)
    modbusAsyncSlaveNetwork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusAsyncSlaveConfig == TWO_MODBUS_ASYNC_SLAVE_DRIVERS)
    modbusAsyncSlaveNetwork2.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusTcpConfig == ONE_MODBUS_TCP_DRIVER)
    modbusTcpNetwork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusTcpSlaveConfig == ONE_MODBUS_TCP_SLAVE_DRIVER)
    modbusTcpSlaveNetwork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  if (modbusTcpGatewayConfig == ONE_MODBUS_TCP_GATEWAY_DRIVER)
    modbusTcpGatewayNetwork.setCategoryMask(BCategoryMask.make("1"), Context.commit);
  fxApp.setCategoryMask(BCategoryMask.make("1"), Context.commit);

  consoleRecipient.setCategoryMask(BCategoryMask.make("2"), Context.commit);

  // set the fox port and web ports for SW to the user entries
  BServerPort foxServerPort = (BServerPort)services.get("FoxService").asComplex().get("foxsPort");
  // The typed ports go to the fox service's foxsPort and the web service's httpsPort as their
  // public server ports.
  foxServerPort.set("publicServerPort", BInteger.make(foxsPort));
  BServerPort httpsServerPort = (BServerPort)web.get("httpsPort");
  httpsServerPort.set("publicServerPort", BInteger.make(httpsPort));

  // write out the file
  BIFile file = fs.makeFile(new FilePath("~stations/" + stationName + "/config.bog"), null);
  // Encodes the whole station tree, zipped, to config.bog under the stations folder for
  // stationName; for an overwrite this is the _temp folder.
  ValueDocEncoder encoder = new ValueDocEncoder(file.getOutputStream());
  encoder.setZipped(true);
  encoder.encodeDocument(station);
  encoder.close();

  // copy px files and properties files to shared folder in new station
  copySystemFolder("Graphics", stationName);
  // Each of these folder copies, Graphics included, brings a folder from jciStandards into the
  // station's shared folder; a failure shows a dialog and the build continues.
  copySystemFolder("Properties", stationName);
  copySystemFolder("px", stationName);
  copySystemFolder("sysPxFile", stationName);
  copySystemFolder("sysGraphicsFile", stationName);
  copySystemFolder("sysGraphicsFileV2", stationName);
  // make sure the ...\shared\resourceFiles sub-folder exists
  String dstDir = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + 
                  "\\shared\\resourceFiles";
  // Makes sure shared/resourceFiles exists; nothing is copied into it here.
  checkForDestDir(dstDir);

  // copy library files to the ...\shared\sysLib sub-folder
  copySystemFile("sysLib", "JCI-Elec-Meter.xml", stationName);
  copySystemFile("sysLib", "TEC-FanCoil.xml", stationName);
  copySystemFile("sysLib", "TEC-RoofTop.xml", stationName);
  copySystemFile("sysLib", "Other.xml", stationName);

  // replace the existing station with the newly built one
  if (stationAlreadyExists) {
    // Deletes the old station folder and moves the _temp folder onto its name, so the old station
    // stays intact until the new one is fully written.
    BIFile stationDirectory = fs.findFile(new FilePath("~stations/" + baseStationName));
    stationDirectory.delete();
    fs.move(new FilePath("~stations/" + stationName), new FilePath("~stations/" + baseStationName), null);
  }

  // Finish action: open the new config.bog in the shell, start a station copy, or do nothing when
  // closeWizard was chosen; a failure here is shown but the written station stays.
  try {
    if (openInUserHomeSelected) {
      shell.hyperlink(BOrd.make("local:|file:~stations/" + baseStationName + "/config.bog|bog:|slot:/"));
      shell.syncTree();
    } else if (stationCopySelected) {
      stationCopy(baseStationName);
    }

  }
  catch (Exception e) {
    e.printStackTrace();
    BDialog.message(shell, 
      lex.getText("startStation.startFailed"), e.toString());
  }
}

private void stationCopy(String stationName) {
  // Runs the copy 2500 ms later on a new single-thread executor: connects to the local platform,
  // then opens the StationCopier view with transferRemote set to the station name. An error dialog
  // appears when either the connection or the view leaves no active target.
  Executors.newSingleThreadScheduledExecutor().schedule(() -> {
    AuthUtil.connect(shell, 
      BCnxHandler.getHandlersOnType(Sys.getType("workbench:PlatformCnxType").getTypeInfo(), BLocalHost.INSTANCE));
    if (shell.getActiveOrdTarget() == null) {
      BDialog.error(shell, 
        lex.getText("newStation.platformError.title"),
        lex.getText("newStation.platformError.message"));  
    }
    else {
      shell.hyperlink(BOrd.make(shell.getActiveOrd(), "view:platDaemon:StationCopier?transferRemote="+stationName));
      if (shell.getActiveOrdTarget() == null) {
        BDialog.error(shell, 
          lex.getText("newStation.platformError.title"),
          lex.getText("newStation.platformError.message"));  
      }
      else {
        shell.syncTree();
      }
    }  
  }, 2500, TimeUnit.MILLISECONDS);
}


// *****************************************
// Write New Station Homepage Graphic Code
// *****************************************

private static void writeWeather(XWriter writer) {
  // Emits a fixed Weather Setup label at 482,535 that links to the station's WeatherService; its
  // attributes are already double-quoted.
  String labelHeader = "      <Label layout=\"482,535,150,20\" " + 
       "text=\"Weather Setup\" font=\"bold 11.0pt Tahoma\" " + 
       "foreground=\"#ff8000\" halign=\"left\" valign=\"top\">";
  String valueBinding = "        <ValueBinding hyperlink=\"station:|slot:/Services/WeatherService\"/>";
  String labelFooter = "      </Label>";

  writeToXmlFile(writer, labelHeader);
  writeToXmlFile(writer, valueBinding);
  writeToXmlFile(writer, labelFooter);      
}

private static void writeToSystems(XWriter writer, BDeviceNetwork network, BDevice device) {
  // Adds at most systemsCountMax, 34, device labels. After each label y grows by 30; when it
  // reaches 570, after 17 labels starting at 60, x jumps to 875 and y restarts at 60, giving two
  // columns of 17.
  if (systemsCount++ < systemsCountMax) {
    String deviceName = device.getName();
    String networkName = network.getName();
    // The display name is escaped, apostrophes included as &#39;, because writeToXmlFile turns
    // every single quote into a double quote and a raw apostrophe would end the attribute.
    String deviceDisplayName = escapeAttr(device.getDisplayName(null));
    String labelHeader = "      <Label layout=\"" + systemsX + "," + systemsY + "," + 
       systemsWidth + "," + systemsHeight + "\" text=\"" + deviceDisplayName + 
       "\" font=\"bold 11.0pt Tahoma\" " + 
       "foreground=\"#ff8000\" halign=\"left\" valign=\"top\">";
    String valueBinding = "        <ValueBinding hyperlink=\"station:|slot:/Drivers/" + 
       networkName + "/" +  deviceName + "\"/>";
    String labelFooter = "      </Label>";

    writeToXmlFile(writer, labelHeader);
    writeToXmlFile(writer, valueBinding);
    writeToXmlFile(writer, labelFooter);      
    
    if ((systemsY += 30) == 570) {
      systemsX = 875;
      systemsY = 60;
    }
  }
}

private static void writeToNetworks(XWriter writer, BDeviceNetwork network) {
  // Adds at most 4 network labels in rows of two: x starts at 482 and grows by 120, so the second
  // label is at 602 and the next step reaches 722, which resets x to 482 and moves y down 20, from
  // 91 to 111.
  if (networksCount++ < networksCountMax) {
    String networkName = network.getName();
    // Keeps only the first word of the display name, e.g. N2 Trunk 1 gives Devices - N2.
    String networkShortName = TextUtil.split(network.getDisplayName(null), ' ')[0];
    String networkDisplayName = "Devices - " + networkShortName;
    String labelHeader = "      <Label layout=\"" + networksX + "," + networksY + "," + 
       networksWidth + "," + networksHeight + "\" text=\"" + networkDisplayName + 
       "\" font=\"bold 11.0pt Tahoma\" " + 
       "foreground=\"#ff8000\" halign=\"left\" valign=\"top\">";
    String valueBinding = "        <ValueBinding hyperlink=\"station:|slot:/Drivers/" + networkName + "\"/>";
    String labelFooter = "      </Label>";

    writeToXmlFile(writer, labelHeader);
    writeToXmlFile(writer, valueBinding);
    writeToXmlFile(writer, labelFooter);      
    
    if ((networksX += 120) == 722) {
      networksX = 482;
      networksY += 20;
    }
  }
}

/**
 * Skips empty strings and converts single quotes to double quotes, since XElem.toString output
 * uses single-quoted attributes, as the searches in findLinksToClean show; each line ends with a
 * newline.
 */
private static void writeToXmlFile(XWriter writer, String s) {
  if (!s.equals("")) {
    s = TextUtil.replace(s, "'", "\"");
    writer.write(s + "\n");
  }
}

/**
 * Writes the XML prolog, the root start tag, the cleaned children and a closing px tag, so the
 * root is expected to be a px element.
 */
private static void cleanPx(String ordIp, XWriter writer, XElem elem, int level, boolean admin) {
  writer.prolog();
  writeToXmlFile(writer, elem.toString());
  cleanPxChildren(ordIp, writer, elem, level, admin);
  writeToXmlFile(writer, "</px>");
}
  
/**
 * Returns true for a label this code regenerates: one with text Air Handlers or Terminal Units, or
 * with a direct child ValueBinding linking into Drivers or to the WeatherService. cleanPxChildren
 * drops those labels so rerunning the update does not duplicate them.
 */
private static boolean findLinksToClean(XElem elem) {
  String currentLine = elem.toString();  
  if (currentLine.indexOf("text='Air Handlers'") < 0 && 
    currentLine.indexOf("text='Terminal Units'") < 0) {
      
    for (int i = 0; i < elem.elems().length; i++) {
      currentLine = elem.elems()[i].toString();

      if (currentLine.indexOf("<ValueBinding hyperlink='station:|slot:/Drivers/") >= 0 || 
          currentLine.indexOf("<ValueBinding hyperlink='station:|slot:/Services/WeatherService'") >= 0)
         return true;
    }    
    return false;
  }
  else return true;
}
  
/**
 * Walks the children recursively, writing each element that is not a label or not one
 * findLinksToClean flags. An element with children is written as its start tag, its children at
 * level + 1, then a closing tag from getFooter.
 */
private static void cleanPxChildren(String ordIp, XWriter writer, XElem elem, int level, boolean admin) {
  for (int i = 0; i < elem.elems().length; i++)
  {
    String currentLine = elem.elems()[i].toString();
    if (currentLine.indexOf("<Label") < 0 || !findLinksToClean(elem.elems()[i])) {
      if (elem.elems()[i].elems().length > 0)
      {
        writeToXmlFile(writer, indent[level] + currentLine);
        cleanPxChildren(ordIp, writer, elem.elems()[i], level + 1, admin);
        
        // Right after the content canvas pane's children, before its closing tag, the generated
        // labels are inserted: one per network on the admin page, one per device on both pages,
        // and the weather label on the admin page when the service resolves.
        if (currentLine.indexOf("<CanvasPane name='content'") >= 0) {
          BOrd networkOrd = BOrd.make(ordIp + "|fox:|station:|slot:/Drivers");
          BComponent networkComp = (BComponent)networkOrd.get();
          networkComp.loadSlots();          
          BDeviceNetwork networks[] = 
            (BDeviceNetwork[])networkComp.getChildren(BDeviceNetwork.class);
          
          for (int j = 0; j < networks.length; j++) {
            if (admin) writeToNetworks(writer, networks[j]);
            BDevice devices[] = 
              (BDevice[])networks[j].getChildren(BDevice.class);
            for (int k = 0; k < devices.length; k++) {
              writeToSystems(writer, networks[j], devices[k]);
            }
          }
          
          if (admin) {
            try {
              BOrd weatherOrd = BOrd.make(ordIp + "|fox:|station:|slot:/Services/WeatherService");
              // Resolving the ord throws when the station has no WeatherService, which skips the
              // label.
              weatherOrd.get();
              writeWeather(writer);
            }
            catch (Exception e) {
              // weather service is not present on the station
            }
          }
        }
        
        String footer = getFooter(currentLine);
        writeToXmlFile(writer, indent[level] + footer);
      }
      else
      {
        // A leaf element has its closing bracket replaced by a self-closing one so it needs no
        // footer.
        currentLine = TextUtil.replace(currentLine, ">", "/>");
        writeToXmlFile(writer, indent[level] + currentLine);
      }
    }
  }    
}

/**
 * Reads the tag name from just after the first opening bracket until a space or closing bracket,
 * e.g. a Label start tag with a layout attribute gives Label.
 */
private static String getTag(String line)
{
  String tag = "";
  int index = line.indexOf("<") + 1;
  while (line.charAt(index) != ' ' && line.charAt(index) != '>') tag += line.charAt(index++);

  return tag;
}

private static String getFooter(String line)
{ return("</" + getTag(line) + ">"); }

/**
 * Escapes ampersand, less-than, double and single quotes for use inside an attribute; the
 * ampersand goes first so the later entities are not escaped again.
 */
private static String escapeAttr(String s)
{
  s = TextUtil.replace(s, "&", "&amp;");
  s = TextUtil.replace(s, "<", "&lt;");
  s = TextUtil.replace(s, "\"", "&quot;");
  return TextUtil.replace(s, "'", "&#39;");
}

////////////////////////////////////////////////////////////////
// Helpers
////////////////////////////////////////////////////////////////

private BComponent newInstance(String type) throws Exception
{ return (BComponent)Sys.getType(type).getInstance(); }

/**
 * Copies the jciStandards folder under the Niagara home to the same-named folder under the
 * station's shared folder, using backslash-separated paths; a failure is shown and the build goes
 * on.
 */
private void copySystemFolder(String folderName, String stationName)
{
  Object[] errArgs = { folderName };
  String srcFn = SystemFiles.getNiagaraHomeDirectory().getPath() + "\\jciStandards\\" + folderName;
  String dstFn = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + "\\shared\\" + folderName;

  File srcFile = new File(srcFn);
  File dstFile = new File(dstFn);
  try{ FileUtil.copyDir(srcFile, dstFile); }
  catch(Exception e){ e.printStackTrace(); 
    BDialog.error(shell,
                  lex.getText("newStation.copySysFolderFailed"),
                  lex.getText("newStation.copyFolderErrMsg", errArgs),
                  e); }
}

/**
 * Copies one file from the jciStandards folder into the station's matching shared folder, creating
 * that folder first.
 */
private void copySystemFile(String folderName, String fileName, String stationName)
{
  Object[] errArgs = { folderName, fileName };
  String dstDir = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + "\\shared\\" + folderName;
  checkForDestDir(dstDir);
  String srcFn = SystemFiles.getNiagaraHomeDirectory().getPath() + "\\jciStandards\\" + folderName + "\\" + fileName;
  String dstFn = dstDir + "\\" + fileName;

  File srcFile = new File(srcFn);
  File dstFile = new File(dstFn);
  try{ FileUtil.copyFile(srcFile, dstFile); }
  catch(Exception e){ e.printStackTrace();
    BDialog.error(shell,
                  lex.getText("newStation.copySysFileFailed"),
                  lex.getText("newStation.copyFileErrMsg", errArgs),
                  e); }
}

/**
 * Returns true when the folder exists or was created, false when mkdirs fails or an exception is
 * printed.
 */
public boolean checkForDestDir(String dstD)
{
  boolean result = false;
  
  try {
    File dstDir = new File(dstD);
    if (!dstDir.exists()) result = dstDir.mkdirs();
    else result = true;
  }
  catch (Exception e) {
    System.out.println("checkForDestDir ERROR: Dest dir = " + dstD);
    e.printStackTrace();
  }
  
  return result;
}


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

static UiLexicon lex = UiLexicon.makeUiLexicon(JciNewStationWizard.class);
static BImage banner = BImage.make("module://icons/x32/newDatabase.png");

// monitor settings
static final long monitorDelay = 400L;
/**
 * Times in milliseconds, since doit passes them to BRelTime.make; retryCount is a plain count.
 */
static final long responseTimeout = 250L;
static final long interMsgDelay = 2L;
static final int retryCount = 2;

// permissions mask identifiers
static final int rwiRWIMask = 0x77;
static final int rwiRMask = 0x17;
static final int rwiRWMask = 0x37;
static final int rwiRIMask = 0x57;
static final int rRMask = 0x11;
static final int rwRMask = 0x13;
static final int rwRWMask = 0x33;
static final int rwRWIMask = 0x73;
static final int rMask = 0x01;
static final int riMask = 0x05;
static final int riRMask = 0x15;
static final int rwMask = 0x03;
static final int rwiMask = 0x07;


// category masks
static final String vCat = "1";
static final String oCat = "2";
static final String mCat = "4";
static final String cCat = "8";
static final String mcCats = "c";
static final String omcCats = "e";
static final String vomcCats = "f";
static final String eCat = "10";
static final String uCat = "20";



// components to assign categories
static final BOrd[] uiComponents = { BOrd.make("file:"), BOrd.make("file:^alarm"), 
                                     BOrd.make("file:^Graphics"), BOrd.make("file:^history"), 
                                     BOrd.make("file:^px"), BOrd.make("file:^sysPxFile"), 
                                     BOrd.make("file:^sysGraphicsFile"), BOrd.make("file:^sysGraphicsFileV2"), 
                                     BOrd.make("file:^config.bog") };  
/**
 * Must stay the same length as uiComponents, which BOrdToCategoryMap.make pairs with it by index.
 */
public static final BCategoryMask[] categoryMasks = { BCategoryMask.make(mCat),
                                                      BCategoryMask.make(mCat), BCategoryMask.make(mCat),
                                                      BCategoryMask.make(mCat), BCategoryMask.make(mCat),
                                                      BCategoryMask.make(mCat), BCategoryMask.make(mCat),
                                                      BCategoryMask.make(mCat), BCategoryMask.make(mCat)};
BNiagaraWbShell shell;
String stationDirBase;
/**
 * Index of the shown page, set by each updateTo method and read by back and next.
 */
int currentStep = 0;
BWidget step0;
BWidget step1;

/**
 * Static, so the name field is shared by every wizard instance.
 */
static BTextField stationNameText;
/**
 * Set by next on step 0; makes doit build under a _temp name and then replace the existing
 * station.
 */
boolean stationAlreadyExists;
BTextField stationDir;
BRadioButton supervisor;
BRadioButton jace;
BUserPasswordFE adminPass0;
BTextField foxsPort;
BTextField httpsPort;
BWidget step2;
BWidget step3;
BWidget step4;
BWidget step5;
BCheckBox tunnelServiceWanted;
BCheckBox weatherServiceWanted;
BCheckBox smsServiceWanted;
BRadioButton openInUserHome;
BRadioButton stationCopyWanted;
BRadioButton closeWizard;
BTextField N2DriverName1;
BTextField N2DriverName2;
BJciComPortFE N2ComPort1;
BJciComPortFE N2ComPort2;
ToggleCommand noN2DriverCmd;
ToggleCommand oneN2DriverCmd;
ToggleCommand twoN2DriversCmd;
ToggleCommand noBACnetNetworkCmd;
ToggleCommand oneBACnetNetworkCmd;
ToggleCommand noMSTPNetworkCmd;
ToggleCommand oneMSTPNetworkCmd;
ToggleCommand twoMSTPNetworksCmd;
BTextField BACnetNetworkName;
BTextField BACnetLocalDeviceId;
BTextField BACnetNetworkNumber;
BTextField BACnetIpAddress;
BTextField BACnetMstp1NetworkName;
BTextField BACnetMstp1NetNumber;
BJciComPortFE BACnetMstp1ComPort;
BTextField BACnetMstp2NetworkName;
BTextField BACnetMstp2NetNumber;
BJciComPortFE BACnetMstp2ComPort;
ToggleCommand BACnetSCCmd;
ToggleCommand BACnetSCHubCmd;
BTextField BACnetSCNetName;
BTextField BACnetSCNetNumber;
BTextField BACnetSCHubNetName;
BTextField BACnetSCHubNetNumber;
ToggleCommand M2mnRioDriverCmd;
ToggleCommand NrioDriverCmd;
BTextField nrioDriverName1;
BTextField nrioDriverName2;
ToggleCommand snmpDriverCmd;
ToggleCommand knxDriverCmd;
BTextField snmpDriverName;
BTextField knxDriverName;
BTextField ModbusAsyncDriverName1;
BTextField ModbusAsyncDriverName2;
ToggleCommand noModbusAsyncDriverCmd;
ToggleCommand oneModbusAsyncDriverCmd;
ToggleCommand twoModbusAsyncDriversCmd;
BJciComPortFE AsyncComPort1;
BJciComPortFE AsyncComPort2;
BTextField ModbusAsyncSlaveDriverName1;
BTextField ModbusAsyncSlaveDriverName2;
ToggleCommand noModbusAsyncSlaveDriverCmd;
ToggleCommand oneModbusAsyncSlaveDriverCmd;
ToggleCommand twoModbusAsyncSlaveDriversCmd;
BJciComPortFE AsyncSlaveComPort1;
BJciComPortFE AsyncSlaveComPort2;
BTextField ModbusTCPDriverName;
ToggleCommand ModbusTCPDriverCmd;
BTextField ModbusTCPSlaveDriverName;
ToggleCommand ModbusTCPSlaveDriverCmd;
BTextField ModbusTCPSlavePortNumber;
BTextField ModbusTCPGatewayDriverName;
ToggleCommand ModbusTCPGatewayDriverCmd;
BTextField ModbusTCPGatewayIpNumber;
BTextField ModbusTCPGatewayPortNumber;
/**
 * Labels listing the station's modules on step 5, created by buildStep5 and filled by
 * updateJarLabels.
 */
Array JarNameLabels;
/**
 * Indent strings by nesting level, built by updateHomePageGraphic before any px write.
 */
static String[] indent;

// Drivers and Devices
static final int NO_N2_DRIVER = 0;
static final int ONE_N2_DRIVER = 1;
static final int TWO_N2_DRIVERS = 2;

/**
 * BACnet codes share one range across the IP, MS/TP, SC and SC hub groups; SC and SC hub report
 * their config codes 14 and 15 when checked.
 */
static final int NO_BACNET_DRIVER = 0;
static final int BACNET_IP_ONLY = 1;
static final int BACNET_NO_MSTP = 2;
static final int BACNET_ONE_MSTP = 3;
static final int BACNET_TWO_MSTP = 4;
static final int BACNET_NO_SC = 5;
static final int BACNET_NO_SCHUB = 6;

static final int NO_NRIO_DRIVER = 0;
static final int M2M_NRIO_DRIVER = 1;
static final int REMOTE_NRIO_DRIVER = 2;
static final int BOTH_NRIO_DRIVERS = 3;

static final int NO_SNMP_DRIVER = 0;
static final int ONE_SNMP_DRIVER = 1;

static final int ONE_KNX_DRIVER = 1;

static final int NO_MODBUS_ASYNC_DRIVER = 0;
static final int ONE_MODBUS_ASYNC_DRIVER = 1;
static final int TWO_MODBUS_ASYNC_DRIVERS = 2;

static final int NO_MODBUS_ASYNC_SLAVE_DRIVER = 0;
static final int ONE_MODBUS_ASYNC_SLAVE_DRIVER = 1;
static final int TWO_MODBUS_ASYNC_SLAVE_DRIVERS = 2;

static final int NO_MODBUS_TCP_DRIVER = 0;
static final int ONE_MODBUS_TCP_DRIVER = 1;

static final int NO_MODBUS_TCP_SLAVE_DRIVER = 0;
static final int ONE_MODBUS_TCP_SLAVE_DRIVER = 1;

static final int NO_MODBUS_TCP_GATEWAY_DRIVER = 0;
static final int ONE_MODBUS_TCP_GATEWAY_DRIVER = 1;

/**
 * Config codes that pick a driver group in getSelectedDriverConfig and in the toggle commands;
 * some commands are built with the literal values 4 to 10 instead of these names.
 */
static final int N2_CONFIG = 0;
static final int BACNET_CONFIG = 2;
static final int SNMP_CONFIG = 4;
static final int MODBUS_ASYNC_CONFIG = 5;
static final int MODBUS_ASYNC_SLAVE_CONFIG = 8;
static final int MODBUS_TCP_CONFIG = 6;
static final int MODBUS_TCP_SLAVE_CONFIG = 9;
static final int MODBUS_TCP_GATEWAY_CONFIG = 7;
static final int KNX_CONFIG = 10;
static final int M2M_NRIO_CONFIG = 11;
static final int REMOTE_NRIO_CONFIG = 12;
static final int BACNET_MSTP_CONFIG = 13;
static final int BACNET_SC_CONFIG = 14;
static final int BACNET_SCHUB_CONFIG = 15;

/**
 * Number of module labels on step 5; updateJarLabels writes at most this many.
 */
static final int maxJarCount = 23;

/**
 * maxInfoFrames written to the MS/TP and SC links.
 */
static final int DEFAULT_MAX_INFO_FRAMES = 40;

// Home Page Access graphic limits
static int systemsX;
/**
 * Device label layout cursor, reset by writeToHomePageGraphic before each file and advanced by
 * writeToSystems.
 */
static int systemsY;
static int systemsWidth;
static int systemsHeight;
static int systemsCount;
/**
 * Two columns of 17 device labels fit this limit.
 */
static final int systemsCountMax = 34;

static int networksX;
static int networksY;
static int networksWidth;
static int networksHeight;
static int networksCount;
/**
 * Two rows of two network labels fit this limit.
 */
static final int networksCountMax = 4;
}
