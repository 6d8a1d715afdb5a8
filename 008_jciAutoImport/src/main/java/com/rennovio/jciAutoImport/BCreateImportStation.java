/*
 * Builds a new station directory and its zipped config.bog from a modal form. createImportStation
 * shows fields for the station name and admin credentials and repeats until the password passes
 * the authentication scheme check and matches its verification, then calls buildNewImportStation.
 * That method copies standard folders and files from the home directory into the station's shared
 * folder, assembles a BStation in memory with services, user templates, categories and roles, and
 * encodes it to disk. The static stationName and the stationCredentials field carry the form's
 * input into the build step, so the form must complete before building. An existing station is
 * rebuilt under a temporary name and then swapped in.
 */
package com.rennovio.jciAutoImport;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.authn.BAuthenticationService;
import com.tridium.fox.sys.BFoxService;

import java.io.File;

import javax.baja.authn.BPasswordAuthenticationScheme;
import javax.baja.category.BCategory;
import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.category.BOrdToCategoryMap;
import javax.baja.control.BControlPoint;
import javax.baja.email.BOutgoingAccount;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.FileUtil;
import javax.baja.nre.util.SystemFiles;
import javax.baja.role.BIRoleService;
import javax.baja.role.BRole;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPbkdf2HmacSha256PasswordEncoder;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.PasswordRenderer;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;
import javax.baja.web.BWebService;
import javax.baja.workbench.BWbShell;

/**
 * A dialog whose constructors run the whole create flow at once, so constructing one opens the
 * form and, on success, writes the station before the constructor returns.
 */
public class BCreateImportStation
  extends BDialog
{
  public Type getType()
  {
    return TYPE;
  }
  public final static Type TYPE = Sys.loadType(BCreateImportStation.class);
  
  /**
   * Parent for every BDialog open, error and confirm call; it stays null when the no-argument
   * constructor is used, as main does.
   */
  BWbShell shell;
  /**
   * Set at the start of buildNewImportStation to the user home's stations folder, and used there
   * only to locate an existing config.bog.
   */
  String stationDirBase;
  
  /**
   * Main
   * @param args optional station name as the first argument
   */
  public static void main(String[] args)
    throws Exception
  {
    // The first argument prefills the station name field, because the form reads the static
    // stationName when it is built.
    if (args.length > 0)
    {
      stationName = args[0];
    }
    // The constructor has already shown the form and run any build by the time this returns, so
    // the window opened below comes after the work is done.
    BCreateImportStation frame = new BCreateImportStation();
    frame.setTitle(lex.getText("autoImport.createStation"));
    frame.open(100.0, 100.0, 800.0, 200.0);
    System.out.println("CreateImportStation, close from Main");
    frame.close();
    System.exit(0);
  }
  
  /**
   * Ends the JVM as soon as the window closes, so the process exits for both the command-line and
   * the shell-launched use.
   */
  public void windowClosing(BWindowEvent event) {
    System.out.println("CreateImportStation, Exit for station: "+stationName);
    System.exit(0);
    close();
  }
  
  /**
   * Exceptions from the flow are printed and swallowed, so a failed build still leaves a
   * constructed dialog for the caller.
   */
  public BCreateImportStation()
  {
    try {
    createImportStation();
    }
    catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Sets the shared static name before running the flow, so the form opens prefilled with
   * newStationName and parented to the given shell.
   */
  public BCreateImportStation(BWbShell spc, String newStationName)
  {
    this.shell = spc;
    stationName = newStationName;
    try {
    createImportStation();
    }
    catch (Exception e) { e.printStackTrace(); }
  }
  

  /**
   * Reruns the full create flow when invoked; it returns null, so there is nothing to undo
   * afterwards.
   */
  class CreateImportStationCommand
    extends Command
  {
    CreateImportStationCommand(BWidget owner)
    {
      super(owner, "Create Import Station");
    }
    
    public CommandArtifact doInvoke()
      throws Exception
    {
      createImportStation();
      
      return null;
    }
  }
  
  
  /**
   * Builds the form once, then loops over modal opens: Cancel returns with nothing written, a
   * rejected password shows an error and reopens, a mismatch shows an error and reopens, and a
   * valid pair stores the credentials and builds the station.
   */
  public void createImportStation() throws Exception {
    // The twelve cells fill three columns row by row: the name row, a header row (blank, username,
    // password), the credentials row with the user and password fields, and the verify row, whose
    // blank middle cell puts verifypass under the password column.
    BGridPane pane = new BGridPane(3);
    
    String newStationName = stationName;

    BTextField stnName = new BTextField(newStationName, 30, false);
    BTextField stationuser = new BTextField(new String("admin"), 30, false); 
    
    BTextField stationpass = new BTextField("", 30);
    // Masks typed characters in both password fields; getText still returns the real text for the
    // checks below.
    stationpass.setRenderer(new PasswordRenderer());
    BTextField verifypass = new BTextField("", 30);
    verifypass.setRenderer(new PasswordRenderer());
    BFont dialogFont = BFont.make("SansSerif", 12.0d, 1);
    pane.add("a", new BLabel(lex.getText("autoImport.newStationName"), dialogFont));
    pane.add("b", stnName);
    pane.add("c", new BLabel(""));
    pane.add("d", new BLabel(""));
    pane.add("e", new BLabel(lex.getText("autoImport.username"), dialogFont));
    pane.add("f", new BLabel(lex.getText("autoImport.password"), dialogFont));
    
    pane.add("g", new BLabel(lex.getText("autoImport.stationCredentials"), dialogFont));

    pane.add("h", stationuser);
    pane.add("i", stationpass);
    
    pane.add("j", new BLabel(lex.getText("autoImport.verifyPassword"), dialogFont));
    pane.add("k", new BLabel(""));
    pane.add("l", verifypass);
    
    BTextEditor noteText = new BTextEditor();
    noteText.setEditable(false);
    noteText.setPreferredSize(80.0D, 40.0D);
    String line1 = lex.getText("autoImport.noteLine1") + "\n";
    String line2 = lex.getText("autoImport.noteLine2") + "\n";
    String line3 = lex.getText("autoImport.noteLine3") + "\n";
    String line4 = lex.getText("autoImport.noteLine4") + "\n";
    
    noteText.setText(line1 + line2 + line3 + line4 + "\n");
    BGridPane notePane = new BGridPane(1);
    notePane.add("n", noteText);
    
    BEdgePane entireContent = new BEdgePane();
    entireContent.setTop(pane);
    entireContent.setBottom(notePane);
    
    // Each pass reuses the same content pane, so values typed before an error are still there when
    // the form reopens.
    boolean done = false;
    while (!done)
    {
      boolean passwordError = false;
      int ret = BDialog.open(shell, lex.getText("autoImport.createStation"), entireContent, BDialog.OK_CANCEL, BDialog.INFO_ICON);
      
      // Any reply other than OK leaves stationName and stationCredentials unchanged and builds
      // nothing.
      if (ret != BDialog.OK)
        return;
      String stnPass = stationpass.getText();
      String verPass = verifypass.getText();
      try
      {
        // These service instances exist only to test the password; they are discarded and never
        // placed in the station.
        BUserService users = (BUserService)Sys.getType("baja:UserService").getInstance();

        BComponent authenticationService = newInstance("baja:AuthenticationService");
        
        BUser admin = new BUser();
        admin.loadSlots();
        admin.addRole("admin", Context.commit);
        admin.loadSlots();
        users.add("admin", admin);

        // validate the password against the admin user's authentication scheme
        BPasswordAuthenticationScheme auth = (BPasswordAuthenticationScheme)((BAuthenticationService)authenticationService)
                .getAuthenticationSchemes()
                .get(users.getUser("admin").getAuthenticationSchemeName());
        // checkPassword throws when the scheme rejects the password; any exception in this block,
        // including a failed cast or lookup, is reported as an admin password error.
        auth.checkPassword(stnPass);
      }
      catch (Exception e)
      {
        BDialog.error(shell, lex.getText("autoImport.adminPasswordError"));
        passwordError = true;
      }
      
      if (!passwordError)
      {
        // Only a password that passed the scheme check is compared with the verification; a
        // mismatch shows an error and the loop reopens the form.
        if (stnPass.equals(verPass))
        {
          // Credentials and the final station name are taken from the fields only now, so
          // buildNewImportStation sees what was typed on this pass.
          stationCredentials = new BUsernameAndPassword(stationuser.getText(), stationpass.getText());
          stationName = stnName.getText();
          buildNewImportStation();
          
          done = true; 
          return;
        }
        BDialog.error(shell, lex.getText("autoImport.passwordDoesNotMatch"));
      }
    }
  }
  
  /**
   * Copies standard files into the station's shared folder, assembles the BStation tree, encodes
   * it as config.bog, and swaps out an existing station when the user agrees to replace it.
   */
  private void buildNewImportStation()
    throws Exception
  {
    stationDirBase = Sys.getNiagaraUserHome() + File.separator + "stations";
    File configFile = new File(stationDirBase + File.separator + stationName + File.separator + "config.bog");
    String stationNameTemp = stationName;
    boolean stationAlreadyExists = false;
    // A station counts as existing only when its config.bog is present; a directory without one is
    // written into directly.
    if (configFile.exists())
    {
      // Answering No returns before any file is copied or written.
      int reply = BDialog.confirm(shell, lex.getText("autoImport.stationAlreadyExists"), lex.getText("autoImport.deleteExistingStation") + " " + stationName + "?", BDialog.YES_NO);
      if (reply != BDialog.YES) {
        return;
      }

      // For example "Plant1" becomes "Plant1_temp"; every copy and the new config.bog go there
      // until the swap at the end, so the old station stays in place while the new one is built.
      stationNameTemp = stationName + "_temp";
      stationAlreadyExists = true;
    }
    

    // All copies target the working name, which is the temporary one when a station is being
    // replaced.
    copySystemFolder("Graphics", stationNameTemp);      
    copySystemFolder("Properties", stationNameTemp);      
    copySystemFolder("px", stationNameTemp);             
    // Makes sure shared/resourceFiles exists in the new station; nothing is copied into it here.
    String dstDir = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationNameTemp + "/shared/resourceFiles";
    checkForDestDir(dstDir);
    copySystemFolder("sysPxFile", stationNameTemp);               
    copySystemFolder("sysGraphicsFile", stationNameTemp);         
    copySystemFolder("sysGraphicsFileV2", stationNameTemp);       
    // Each call recreates shared/sysLib if needed, then copies one named file from the standards
    // sysLib folder.
    copySystemFile("sysLib", "JCI-Elec-Meter.xml", stationNameTemp);         
    copySystemFile("sysLib", "TEC-FanCoil.xml", stationNameTemp);            
    copySystemFile("sysLib", "TEC-RoofTop.xml", stationNameTemp);            
    copySystemFile("sysLib", "Other.xml", stationNameTemp);                  
    copyImportFile(stationNameTemp);
      
    // Each service is a new instance of its type; they are filled in below and placed into the
    // station's service container later, so their order of creation does not matter.
    BUserService users = (BUserService)Sys.getType("baja:UserService").getInstance();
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
    BComponent foxService = newInstance("fox:FoxService");
    BComponent roleService = newInstance("baja:RoleService");
    BComponent boxService = newInstance("box:BoxService");
    BComponent hierarchyService = newInstance("hierarchy:HierarchyService");
    BComponent searchService = newInstance("search:SearchService");
    BComponent tagDictionaryService = newInstance("tagdictionary:TagDictionaryService");
    BComponent templateService = newInstance("template:TemplateService");
    BComponent loggingService = newInstance("baja:LoggingService");
    BComponent securityService = newInstance("nss:SecurityService");
    
    // Leaves only the secure Fox connection enabled.
    BFoxService foxy = (BFoxService)foxService;       
    foxy.setFoxsEnabled(true);
    foxy.setFoxEnabled(false);
    foxy.setFoxsOnly(true);
    
    // Leaves only HTTPS enabled on the web service.
    BWebService webby = (BWebService)web;              
    webby.setHttpsEnabled(true);
    webby.setHttpEnabled(false);
    
    BComponent autoImport = newInstance("jciAutoImport:JciAutoImport");
    BComponent jciTagDict = newInstance("jciTagDictionary:JciTagDictionary");
    // Registers the extra tag dictionary and makes "fx" the default namespace for tags.
    tagDictionaryService.add("jciTagDictionary", jciTagDict);
    ((BTagDictionaryService)tagDictionaryService).setDefaultNamespace("fx");
    
    BComponent alarmClass = newInstance("alarm:AlarmClass");
    alarm.add("JCIAlarmClass", alarmClass);
    BComponent consoleRecipient = newInstance("alarm:ConsoleRecipient");
    alarm.add("AlarmConsole", consoleRecipient);
    BComponent emailRecipient = newInstance("email:EmailRecipient");
    email.add("EmailRecipient", emailRecipient);
    BComponent outgoingAccount = newInstance("email:OutgoingAccount");
    ((BOutgoingAccount)outgoingAccount).setPort(25);
    email.add("OutgoingAccount", outgoingAccount);
    
    BComponent niagara = newInstance("niagaraDriver:NiagaraNetwork");
    BComponent drivers = newInstance("driver:DriverContainer");
    BComponent services = newInstance("baja:ServiceContainer");
    BComponent userTypes = newInstance("baja:Folder");
    
    // The station's admin user gets the admin role, and its password is the one checked in the
    // form, stored with the PBKDF2-HMAC-SHA256 encoder; if that fails the trace is printed and the
    // user keeps its default authenticator.
    BUser admin = new BUser();
    admin.loadSlots();
    admin.addRole("admin", Context.commit);
    admin.loadSlots();
    users.add("admin", admin);
    try {
      users.getUser("admin").setAuthenticator(new BPasswordAuthenticator(BPassword.make(this.stationCredentials.getPassword().getValue(), BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    users.getUser("admin").setNavFile(BOrd.make("file:^NavFile.nav"));
    // The mask string "20" is the same as the uCat constant.
    users.getUser("admin").asComponent().setCategoryMask(BCategoryMask.make("20"), Context.commit);
    

    // The Administrator template is a copy of the configured admin, including its nav file and
    // mask, and is stored under userTypes, not as a login user.
    BUser sysAdmin = new BUser();
    sysAdmin.loadSlots();
    sysAdmin.copyFrom(users.getUser("admin").asComplex());
    sysAdmin.setCategoryMask(BCategoryMask.make("20"), Context.commit);
    sysAdmin.loadSlots();
    userTypes.add("Administrator", sysAdmin);
    
    // The Operator, Maintenance and Tenant templates differ only in nav file here; their roles are
    // set after the role service is filled in.
    BUser operator = null;
    {
      operator = new BUser();
      operator.setNavFile(BOrd.make("file:^OperatorNavFile.nav"));
      operator.setEnabled(true);
      operator.loadSlots();
      userTypes.add("Operator", operator);
    }
    
    BUser maintenance = null;
    {
      maintenance = new BUser();
      maintenance.setNavFile(BOrd.make("file:^MaintenanceNavFile.nav"));
      maintenance.setEnabled(true);
      maintenance.loadSlots();
      userTypes.add("Maintenance", maintenance);
    }
    
    BUser tenant = null;
    {
      tenant = new BUser();
      tenant.setNavFile(BOrd.make("file:^TenantNavFile.nav"));
      tenant.setEnabled(true);
      tenant.loadSlots();
      userTypes.add("Tenant", tenant);
    }
    
    // The template folder sits inside the UserService next to the admin user.
    users.add("userTypes", userTypes);
    
    BComponent fxApp = newInstance("jciFxDriver:JciApplianceApp");
    BComponent jettyWebServer = newInstance("jetty:JettyWebServer");
    web.add("JettyWebServer", jettyWebServer);
   
    BStation station = new BStation();
    station.setStationName(stationName);
    
    // From here on services is the station's own service container; every service is added to it
    // under a fixed slot name.
    services = station.getServices();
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
    
    station.add("Drivers", drivers);
    
    // The Drivers display-name map is reused if the slot exists, otherwise added with the default
    // map; make returns a new map, so the result has to be set back into the slot for the
    // NiagaraNetwork label to take effect.
    BValue displayNames = drivers.get("displayNames");
    BNameMap nameMap;
    if (displayNames == null)
    {
      nameMap = BNameMap.DEFAULT;
      int flgs = 261;
      drivers.add("displayNames", nameMap, flgs);
    }
    else
    {
      nameMap = (BNameMap)displayNames;
    }
    drivers.add("NiagaraNetwork", niagara);
    nameMap = BNameMap.make(nameMap, "NiagaraNetwork", lex.getText("autoImport.niagaraNetwork"));
    drivers.set("displayNames", nameMap);


    // The app's point extension defaults folder, filled below with copies of the control points
    // from PtExts.bog.
    BFolder ptexts = ((BJciApplianceApp)fxApp).getPointExtensionDefaults();
    
    // copy the point extension defaults from the PtExts.bog file into the app
    try
    {
      BFileSystem fs = BFileSystem.INSTANCE;
      // Reads the PtExts.bog copied into shared/Properties by the Properties folder copy above, so
      // that copy has to run first.
      BIFile protosFile = fs.makeFile(new FilePath("~stations/"+stationNameTemp+"/shared/Properties/PtExts.bog"), null);
      ValueDocDecoder vdd = new ValueDocDecoder(protosFile);
      BComponent root = (BComponent)vdd.decodeDocument();
      vdd.close();
      System.out.println("CreateImportStation, opened PtExts.bog file "+root.asComplex().toString());
      // Only BControlPoint children are taken; each is added as newCopy so the entries in the app
      // are independent of the decoded document, and keep their names from the file.
      BControlPoint[] kids = (BControlPoint[])root.getChildren(BControlPoint.class);
      
      for (int i=0; i<kids.length; i++) {
        kids[i].loadSlots();
        BControlPoint cp = (BControlPoint)kids[i].newCopy();
        ptexts.add(kids[i].getName(), cp);
      }
    }
    catch (Exception e) {
      System.out.println("CreateImportStation, couldnt open PtExts.bog file");
      e.printStackTrace();
    }
    

    
    fxApp.add("autoImport", autoImport);
    station.add("fxApp", fxApp);
    
    // The station-level display-name map labels the fxApp slot; a new slot is added only when the
    // station has none.
    BNameMap stnNameMap = BNameMap.DEFAULT;
    BValue dspNames = station.get("displayNames");
    if (dspNames == null)
    {
      stnNameMap = BNameMap.make(stnNameMap, "fxApp", "Facility Explorer");
      int flags = 261;
      station.add("displayNames", stnNameMap, flags);
    }
    else
    {
      stnNameMap = (BNameMap)dspNames;
      stnNameMap = BNameMap.make(stnNameMap, "fxApp", "Facility Explorer");
    }
    
    // The six categories get indexes 1 through 6, which the permission arrays and category mask
    // strings below depend on.
    BCategory viewCat = new BCategory();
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
    
    BPermissions allPerms = BPermissions.make(119);
    BPermissions rPerms = BPermissions.make(1);
    BPermissions rwPerms = BPermissions.make(3);
    BPermissions rRPerms = BPermissions.make(17);
    BPermissions rwRPerms = BPermissions.make(19);
    BPermissions rwRWIPerms = BPermissions.make(115);
    BPermissions noPerms = BPermissions.none;
    BPermissions riRPerms = BPermissions.make(21);
    // Position i in each array holds the permissions for the category with index i, so slot 0 is
    // null and, for example, position 4 (Configure) gets rwPerms in all three roles.
    BPermissions[] operPermSet = { null, allPerms, allPerms, allPerms, rwPerms, allPerms, noPerms };
    BPermissions[] maintPermSet = { null, rwRPerms, rwRWIPerms, riRPerms, rwPerms, allPerms, noPerms };
    BPermissions[] tenantPermSet = { null, rRPerms, rRPerms, rPerms, rwPerms, allPerms, noPerms };
    BPermissionsMap operPermMap = BPermissionsMap.make(operPermSet);
    BPermissionsMap maintPermMap = BPermissionsMap.make(maintPermSet);
    BPermissionsMap tenantPermMap = BPermissionsMap.make(tenantPermSet);
    
    BRole operRole = new BRole();
    BRole maintRole = new BRole();
    BRole tenantRole = new BRole();
    
    operRole.setPermissions(operPermMap);
    maintRole.setPermissions(maintPermMap);
    tenantRole.setPermissions(tenantPermMap);
    
    // The roles must be in the role service before the templates refer to them by name below.
    roleService.add("oper", operRole);
    roleService.add("maint", maintRole);
    roleService.add("tenant", tenantRole);
    
    sysAdmin.addRole("admin", Context.commit);
    // Each template has any admin role removed and its own role added, leaving one role per
    // template.
    operator.removeRole((BIRoleService)roleService, "admin", Context.commit);
    operator.addRole("oper", Context.commit);
    maintenance.removeRole((BIRoleService)roleService, "admin", Context.commit);
    maintenance.addRole("maint", Context.commit);
    tenant.removeRole((BIRoleService)roleService, "admin", Context.commit);
    tenant.addRole("tenant", Context.commit);
    
    // The two arrays are paired by position, ten ORDs with ten masks, so adding or removing an
    // entry in one needs the same change in the other.
    BOrdToCategoryMap ordCatMap = BOrdToCategoryMap.make(uiComponents, categoryMasks);
    ((BCategoryService)categories).setOrdMap(ordCatMap);
    
    // Category masks for the station, the service container, each service and the driver tree;
    // they are committed now so they are encoded with the station.
    station.setCategoryMask(BCategoryMask.make("4"), Context.commit);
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
    drivers.setCategoryMask(BCategoryMask.make("1"), Context.commit);
    niagara.setCategoryMask(BCategoryMask.make("1"), Context.commit);
    fxApp.setCategoryMask(BCategoryMask.make("1"), Context.commit);
    consoleRecipient.setCategoryMask(BCategoryMask.make("2"), Context.commit);
    
    // Writes the assembled station to config.bog under the working name, zipped; the station
    // exists on disk only after this write.
    BFileSystem fs = BFileSystem.INSTANCE;
    BIFile file = fs.makeFile(new FilePath("~stations/" + stationNameTemp + "/config.bog"), null);
    ValueDocEncoder encoder = new ValueDocEncoder(file.getOutputStream());
    encoder.setZipped(true);
    encoder.encodeDocument(station);
    encoder.close();
    
    // replace the existing station with the newly built temporary one
    if (stationAlreadyExists)
    {
      BIFile stationDirectory = fs.findFile(new FilePath("~stations/" + stationName));
      stationDirectory.delete();
      fs.move(new FilePath("~stations/" + stationNameTemp), new FilePath("~stations/" + stationName), null);
    }
  }
  
  /**
   * Copies importInfo.txt from the home directory into the station's shared folder; the parameter
   * shadows the static stationName and receives the working name, and a failure shows an error
   * without stopping the build.
   */
  private void copyImportFile(String stationName)
  {
    String srcFn = SystemFiles.getNiagaraHomeDirectory().getPath() + "/importInfo.txt";    
    String dstFn = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/importInfo.txt";    

    File srcFile = new File(srcFn);
    File dstFile = new File(dstFn);
    try {
      FileUtil.copyFile(srcFile, dstFile);
    }
    catch (Exception e) {
      e.printStackTrace();
      BDialog.error(this.shell, "Copy Import File Failed for file:" + srcFn, e);
    }
  }
  
  /**
   * Copies a whole standards folder, e.g. "px" for "Plant1_temp" goes from <home>/jciStandards/px
   * to <user home>/stations/Plant1_temp/shared/px; a failure shows an error naming the folder and
   * the build goes on.
   */
  private void copySystemFolder(String folderName, String stationName)
  {
    Object[] errArgs = { folderName };
    String srcFn = SystemFiles.getNiagaraHomeDirectory().getPath() + "/jciStandards/" + folderName;    
    String dstFn = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/" + folderName;    

    File srcFile = new File(srcFn);
    File dstFile = new File(dstFn);
    try {
      FileUtil.copyDir(srcFile, dstFile);
    }
    catch (Exception e) {
      e.printStackTrace();
      BDialog.error(this.shell, lex.getText("newStation.copySysFolderFailed"), lex.getText("newStation.copyFolderErrMsg", errArgs), e);
    }
  }
  
  /**
   * Copies one file from a standards subfolder into the same subfolder under the station's shared
   * folder, creating that subfolder first; a failure shows an error naming folder and file and the
   * build goes on.
   */
  private void copySystemFile(String folderName, String fileName, String stationName)
  {
    Object[] errArgs = { folderName, fileName };
    String dstDir = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/" + folderName;    
    checkForDestDir(dstDir);
    String srcFn = SystemFiles.getNiagaraHomeDirectory().getPath() + "/jciStandards/" + folderName + "/" + fileName;    
    String dstFn = dstDir + "/" + fileName;    

    File srcFile = new File(srcFn);
    File dstFile = new File(dstFn);
    try {
      FileUtil.copyFile(srcFile, dstFile);
    }
    catch (Exception e) {
      e.printStackTrace();
      BDialog.error(this.shell, lex.getText("newStation.copySysFileFailed"), lex.getText("newStation.copyFileErrMsg", errArgs), e);
    }
  }
  
  /**
   * Returns true when the directory already exists or mkdirs created it, and false when mkdirs
   * fails or an exception is caught and printed.
   */
  public boolean checkForDestDir(String dstD)
  {
    boolean result = false;
    try {
      File dstDir = new File(dstD);
      if (!dstDir.exists())
      {
        result = dstDir.mkdirs();
      }
      else
      {
        result = true;
      }
    }
    catch (Exception e)
    {
      System.out.println("checkForDestDir ERROR: Dest dir = " + dstD);
      e.printStackTrace();
    }
    return result;
  }
  

  /**
   * Creates a component of the given "module:Type" spec; a failed lookup or cast propagates and
   * ends buildNewImportStation before config.bog is written.
   */
  private BComponent newInstance(String type)
    throws Exception
  {
    return (BComponent)Sys.getType(type).getInstance();
  }
  

  /**
   * Closes the dialog through doCancel when invoked.
   */
  class CancelCommand
    extends Command
  {
    CancelCommand(BWidget owner)
    {
      super(owner, "Cancel");
    }
    
    public CommandArtifact doInvoke()
      throws Exception
    {
      return BCreateImportStation.this.doCancel();
    }
  }
  
  public CommandArtifact doCancel()
    throws Exception
  {
    close();
    
    return null;
  }
  
  /**
   * Static, so it is shared by every instance and by main; it prefills the form and names the
   * station being built.
   */
  static String stationName = "";
  int platPort;
  int foxsPort;
  int HttpsPort;
  /**
   * Set from the form only after the password checks pass, and read when the station's admin
   * authenticator is created.
   */
  BUsernameAndPassword stationCredentials;
  static final int rwiRWIMask = 119;
  static final int rwiRMask = 23;
  static final int rwiRWMask = 55;
  static final int rwiRIMask = 87;
  static final int rRMask = 17;
  static final int rwRMask = 19;
  static final int rwRWMask = 51;
  static final int rwRWIMask = 115;
  static final int rMask = 1;
  static final int riMask = 5;
  static final int riRMask = 21;
  static final int rwMask = 3;
  static final int rwiMask = 7;
  static final String vCat = "1";
  static final String oCat = "2";
  static final String mCat = "4";
  static final String cCat = "8";
  static final String mcCats = "c";
  static final String omcCats = "e";
  static final String vomcCats = "f";
  static final String eCat = "10";
  static final String uCat = "20";
  /**
   * Station file-space ORDs placed into the category service's ORD map, each paired with the mask
   * at the same position in categoryMasks.
   */
  static final BOrd[] uiComponents = { BOrd.make("file:"), BOrd.make("file:^alarm"), BOrd.make("file:^Graphics"), BOrd.make("file:^history"), BOrd.make("file:^px"), BOrd.make("file:^resourceFiles"), BOrd.make("file:^sysPxFile"), BOrd.make("file:^sysGraphicsFile"), BOrd.make("file:^sysGraphicsFileV2"), BOrd.make("file:^config.bog") };
  
  public static final BCategoryMask[] categoryMasks = { BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4"), BCategoryMask.make("4") };
  static String defaultFoxsPortTxt = "4911";
  static String defaultPlatPortTxt = "3011";
  static String defaultHttpsPortTxt = "443";
  
  static final BImage stationIcon = BImage.make("module://icons/x16/database.png");
  static final BImage wizardIcon = BImage.make("module://icons/x16/wizard.png");
  
  /**
   * Lexicon for this class's module; every text key in the form, errors and display names is
   * resolved through it.
   */
  static final Lexicon lex = Lexicon.make(BCreateImportStation.class);
}
