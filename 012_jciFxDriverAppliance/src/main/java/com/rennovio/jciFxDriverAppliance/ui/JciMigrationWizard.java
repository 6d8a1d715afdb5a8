/*
 * Runs a two-step Workbench wizard that connects to a remote Niagara platform, checks the login
 * and an installed nre version, backs up the platform's first station to a .dist file and then
 * launches n4mig.exe on that file. Step 0 collects the host, user, password and an optional
 * platform port, and next() runs validRemoteAddress, validCredentials and validNiagaraVersion
 * strictly in that order, because each uses state the previous one stored (host, then plat). Only
 * when all three pass is step 1 built and shown. finish() calls doit, which runs
 * backupRemoteStation (setting station, remoteStationName and backupFile) and starts n4mig only if
 * the backup succeeded.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciSupport.ReflectUtils;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.backup.BBackupService;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.gx.Size;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.platform.BackupManager;
import javax.baja.platform.IPlatformOperationListener;
import javax.baja.platform.PlatformDaemon;
import javax.baja.platform.RemoteStation;
import javax.baja.platform.install.PlatformPart;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.PasswordRenderer;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizard;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.ui.wizard.WizardModel;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class JciMigrationWizard extends WizardModel
{
	/**
	 * Builds the model, which already holds the step 0 page, and hands it to BWizard, which then
	 * drives init, next, back and finish.
	 */
	public static void kickIt(BNiagaraWbShell shell)
	{
		JciMigrationWizard model = new JciMigrationWizard(shell);
		BWizard.open(shell, model);
	}
	
	public JciMigrationWizard(BNiagaraWbShell shell)
	{
		this.shell = shell;
		System.out.println("JciMigrationWizard, shell = " + shell);
		buildStep0();
	}

	/**  STEP 1 - get target host, user/password and optional platform port  */
	private void buildStep0()
	{
		// The fox session ORD editor supplies the host selection; its default action widgets are
		// adjusted right after creation.
		hostFE = BWbFieldEditor.makeFor(BOrd.DEFAULT, BFacets.make("fieldEditor", "workbench:FoxSessionOrdFE"));
		setDefaultsForFoxSessionHostFE(hostFE);
		
		final EnableAltPlatformPortToggle enableAltPortCmd = new EnableAltPlatformPortToggle(shell);
		user = new BTextField("", 20);
		pass = new BTextField("", 20);
		pass.setRenderer(new PasswordRenderer());
		altPort = new BTextField("3011", 6);
		useAltPort = new BCheckBox(lex.getText("migrateStation.useAltPort"));
		// The toggle keeps altPort's enabled state in step with the checkbox; setSelected(false)
		// and the explicit disable make the port field start out disabled.
		useAltPort.setCommand(enableAltPortCmd, false, false);
		enableAltPortCmd.setSelected(false);
		altPort.setEnabled(false);
				
		BGridPane content = new BGridPane(2);
		content.setHalign(BHalign.left);
		content.setValign(BValign.top);
		content.add(null, new BLabel(lex.getText("migrateStation.remote")));
		content.add(null, hostFE);
		content.add(null, new BLabel(lex.getText("migrateStation.user")));
		content.add(null, user);
		content.add(null, new BLabel(lex.getText("migrateStation.password")));
		content.add(null, pass);
		// The "i" and "k" names put the checkbox and port field as the last row of the two-column
		// grid.
		content.add("i", useAltPort);
		content.add("k", altPort);
		
		BEdgePane edge = new BEdgePane();
		edge.setTop(new BWizardHeader(banner, getBannerTitle(), lex.getText("migrateStation.step1")));
		edge.setCenter(new BBorderPane(content, 10, 10, 10, 10));
		
		step0 = edge;
	}
		
	/**  STEP 2 - station backup instructions  */
	private void buildStep1()
	{
		BGridPane content = new BGridPane(2);
		content.setHalign(BHalign.left);
		content.setValign(BValign.top);
		content.add(null, new BLabel(lex.getText("migrateStation.stationBackup")));
		content.add(null, new BLabel(""));
				
		BEdgePane edge = new BEdgePane();
		edge.setTop(new BWizardHeader(banner, getBannerTitle(), lex.getText("migrateStation.step2")));
		edge.setCenter(new BBorderPane(content, 10, 10, 10, 10));
		
		step1 = edge;
	}
	
	protected String getBannerTitle() { return lex.getText("migrateStation.bannerTitle"); }
	
	
	protected boolean validRemoteAddress()
	{
		// Resolves the editor's ORD to a BHost and stores hostString, host and remoteAddr for the
		// later steps; any exception, or an empty hostname, yields false.
		boolean valid = false;
		try {
			hostString = hostFE.saveValue().toString();
			// Each "null:" in the saved ORD text is rewritten to "ip:" so the ORD resolves through
			// the ip scheme.
			hostString = TextUtil.replace(hostString, "null:", "ip:");
			System.out.println("validRemoteAddress, host = " + hostString);
				
			BOrd hostOrd = null;
			hostOrd = BOrd.make(hostString);
			host = (BHost)hostOrd.get();
			remoteAddr = host.getHostname();
			if (remoteAddr.length() > 0) valid = true;
		}
		catch (CannotSaveException e) { e.printStackTrace(); }
		catch (Exception e) { e.printStackTrace(); }
		return valid;
	}
		
	protected boolean validCredentials()
	{
		// Requires host from validRemoteAddress. The port comes from altPort only while that field
		// is enabled, otherwise defaultPlatPort; a non-numeric port makes parseInt throw, which is
		// caught and gives false. True means only that PlatformDaemon.make threw nothing.
		boolean valid = true;
		BUsernameAndPassword credentials = new BUsernameAndPassword(user.getText(), pass.getText());
		try {
			if (!(altPort.getEnabled())) {
				plat = PlatformDaemon.make(host, defaultPlatPort, credentials);
				System.out.println("opened platform with DEFAULT port for: "+host);
			}
			else {
				int platPort = Integer.parseInt(altPort.getText());
				plat = PlatformDaemon.make(host, platPort, credentials);
				System.out.println("opened platform with port "+ platPort);
			}
		}
		catch (Exception e) { 
			System.out.println("validCredentials EXCEPTION: "+e.getMessage());
			e.printStackTrace(); 
			valid = false;
		}
		return valid;
	}
		
	protected boolean validNiagaraVersion(String versionNbr)
	{
		// An empty version argument falls back to defaultNreVersion. Returns true on the first
		// part whose type is nre (case-insensitive) and whose version text equals the argument; a
		// part with no version is compared as "n/a", so it never matches. Any exception gives
		// false.
		if (versionNbr.length() == 0 ) versionNbr = defaultNreVersion;
		boolean valid = false;
		try {
			IPlatformOperationListener platListener = null;
			PlatformPart[] platParts = plat.getInstallManager().getPlatformParts(platListener);
			System.out.println("Inst Mgr: parts: "+plat.getInstallManager().toString()+", partCount = "+platParts.length);
					
			for (int i=0; i<platParts.length; i++) {
				String pname = platParts[i].getPartName();
				String ptype = platParts[i].getPartType().toString();
				String pver = "n/a";
				if (platParts[i].getPartVersion() != null) pver = platParts[i].getPartVersion().toString();
				if (ptype.equalsIgnoreCase("nre")) {
					if (versionNbr.equalsIgnoreCase(pver)) {
						System.out.println("Part: "+i+" = "+pname+" : "+ptype+" : "+pver);
						return true;
					}
				}
				System.out.println("Part: "+i+" = "+pname+" : "+ptype+" : "+pver);
			}
		}
		catch (Exception e) {
			System.out.println("validNiagaraVersion EXCEPTION: "+e.getMessage());
			e.printStackTrace();
			valid = false;
		}
		return valid;
	}
		
	protected boolean backupRemoteStation()
	{
		System.out.println(" Starting Station backup for: "+remoteAddr);
		// Only the first station reported by the platform is backed up. With no stations, remName
		// stays empty and the file becomes ~backups/_MigrateBackup.dist.
		boolean valid = true;
		try {
			String remName="", remStat="", remOrd="";
			RemoteStation[] stations = plat.getStationManager().getAllStations();
			if (stations.length > 0) {
				station = stations[0];
				remName = station.getName();
				// Rejects names that would add path parts to the backup file name; the exception
				// is caught below and the method returns false.
				if (!isPlainFileName(remName)) {
					throw new IllegalArgumentException("Invalid station name: " + remName);
				}
				remStat = station.getStatus().encodeToString();
				remOrd = station.getFoxOrd().encodeToString();
				remoteStationName = remName;
				System.out.println("Station: "+remName+" : "+remStat+" : "+remOrd);
				System.out.println(" HostID: "+plat.getLicenseManager().getHostId());
			}
			
			// Called even when no station was found; setBackupValues then does nothing.
			setBackupValues();
			BFileSystem fs = BFileSystem.INSTANCE;
			String userHome = Sys.getNiagaraUserHome().getPath();
			System.out.println("User Home: "+userHome);

			// backup target file in the user's backups directory
			BIFile file = fs.makeFile(new FilePath("~backups/" + remName + "_MigrateBackup.dist"), null);
			backupFile = file.getFilePath().toString();
			System.out.println(" Backup Name: "+file.getFilePath().toString()+", user Home: "+userHome);
			
			BackupManager mgr = plat.getOfflineBackupManager();
			mgr.backup(file, null);
		}
		catch (Exception e) { 
			System.out.println("backupRemoteStation EXCEPTION: "+e.getMessage());
			e.printStackTrace(); 
			valid = false;
		}
		return valid;
	}
		
	private static boolean isPlainFileName(String name)
	{
		// True only for a non-null name with no '/', '\\' or ':'; for example "Site1" passes and
		// "a/b" fails.
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(':') < 0;
	}

	protected String getHostId()
	{
		// Returns an empty string when plat is still null or the license call throws.
		String hostId = "";
		if (plat != null) {
			try {
				hostId = plat.getLicenseManager().getHostId();
				System.out.println("getHostId = "+hostId);
			}
			catch (Exception e) {}
		}
		return hostId;
	}
	
	public void setDefaultsForFoxSessionHostFE(BWbFieldEditor hostFE) 
	{
	    // Walks three levels of the editor's widgets. Only in the last group of each field widget,
	    // any dropdown is set to index 0, and the final two action widgets are hidden; with four
	    // action widgets, indexes 2 and 3 are hidden.
	    BWidget[] fieldWidgets = hostFE.getChildWidgets();
	    for (int i = 0; i < fieldWidgets.length; ++i) 
	    {
	        BWidget fieldWidget = fieldWidgets[i];
	        BWidget[] groupWidgets = fieldWidget.getChildWidgets();
	        for (int j = 0; j < groupWidgets.length; ++j) 
	        {
	            BWidget groupWidget = groupWidgets[j];
	            if (j == groupWidgets.length - 1) 
	            {
	                BWidget[] actionWidgets = groupWidget.getChildWidgets();
	                for (int k = 0; k < actionWidgets.length; ++k) 
	                {
	                    BWidget actionWidget = actionWidgets[k];
	                    if (actionWidget instanceof BListDropDown) 
	                    {
	                        ((BListDropDown)actionWidget).setSelectedIndex(0);
	                    }
	                    if (k >= actionWidgets.length-2)
	                    {
	                        actionWidget.setVisible(false);
	                    }
	                }
	            }
	        }
	    }
	}

	protected String setBackupValues()
	{
		// Returns an empty string on every path; its effect is the change to the remote
		// BackupService.
		String osName = "";
		if (station != null) {
			String foxLink = station.getFoxOrd().toString();
			System.out.println("setBackupValues, foxLink is: "+foxLink);
			BBackupService backsrv = null;
			// Every "-1" in the fox ORD text is removed before the station and slot path is
			// appended.
			foxLink = TextUtil.replace(foxLink, "-1", "");
			try {
				// ORD is: <fox ord>|station:|slot:/Services/BackupService
				BOrd serviceOrd = BOrd.make(foxLink +"|station:|slot:/Services/BackupService");
				System.out.println("setBackupValues backupService ord path is "+serviceOrd.toString());
				backsrv = (BBackupService)serviceOrd.get();
				if (backsrv == null) {
					System.out.println("setBackupValues - could not find BackupService");
				}
				else {
					// Clears the excluded directories and replaces the excluded file patterns, so
					// the backup leaves out lock, console and config backup files.
					backsrv.setExcludeDirectories(BOrdList.NULL);
					backsrv.setExcludeFiles("*.lock;console.*;config.bog.b*;config_backup*");
				}
			}
			catch (Exception e) {
				System.out.println("..setBackupValues ERROR ");
				e.printStackTrace();
			}
		}
		return osName;
	}
	
	////////////////////////////////////////////////////////////////
	// OnEnable Alt port selection
	////////////////////////////////////////////////////////////////

	class EnableAltPlatformPortToggle extends ToggleCommand
	{
		EnableAltPlatformPortToggle(BWidget owner)
		{
			super(owner, "Enable Alt Platform Port");
		}
		public void setSelected(boolean s)
		{
			// The checkbox's selected state is read after the base class updates it, and that
			// state decides whether the port field can be edited.
			super.setSelected(s);
			
			boolean enablePortEntry = useAltPort.getSelected();
			altPort.setEnabled(enablePortEntry);
		}
	}
	
	////////////////////////////////////////////////////////////////
	// WizardModel
	////////////////////////////////////////////////////////////////

	public String getTitle() { return lex.getText("migrateStation.title1"); }
		
	public Size getPreferredSizeOfSteps() { return new Size(430, 380); }

	////////////////////////////////////////////////////////////////
	// Callbacks
	////////////////////////////////////////////////////////////////
		
	public void init()
	{
		updateTo0();    
	}

	public void back()
	{
		switch (currentStep)
		{
		// Only step 1 has a previous page; back on step 0 does nothing.
		case 1:
			updateTo0();
			break;
		}
	}

	public void next()
	{
		switch (currentStep)
		{
		// Each failed check shows its own dialog and leaves the wizard on step 0. Step 1 is
		// rebuilt on every successful pass and records the address it was built for.
		case 0:
			if (validRemoteAddress()) {
				if (validCredentials()) {
					if (validNiagaraVersion(defaultNreVersion)) {
						buildStep1();
						step1BuiltForIP = remoteAddr;
						updateTo1();
					}
					else {
						BDialog.message(shell, lex.getText("updateSite.invalidVersion"), 
							lex.getText("migrateStation.invalidVersionDescription"));
					}
				}
				else {
					BDialog.message(shell, lex.getText("updateSite.loginFailed"),
							lex.getText("migrateStation.invalidCredentials"));					
				}
			}
			else {
				BDialog.message(shell, lex.getText("migrateStation.invalidRemoteAddr"), 
					lex.getText("migrateStation.invalidRemoteAddrMsg"));				
			}
			break;
		}
	}

	public boolean finish()
	{		
		// The shell stays busy for the whole backup and launch; exitBusy in finally restores it
		// even when doit throws. finish returns true in every case.
		shell.enterBusy();
		try
		{
			System.out.println("...finish... ");
			doit();
		}
		catch (Throwable e)
		{
			BDialog.message(shell, lex.getText("migrateStation.migrateFailed"), e.toString());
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
		// currentStep is set after the page swap, so back and next switch on the page now shown.
		update(step0, 2);
		getWizard().setNextAsDefault();
		hostFE.requestFocus(); // focus the host field
		currentStep = 0;
		getWizard().setTitle(lex.getText("migrateStation.title1"));
	}

	private void updateTo1()
	{
		currentStep = 1;
		// Passes a different button mask than step 0; setFinishAsDefault makes Finish the default
		// action on this page.
		int mask = 5;
		update(step1, mask);
		getWizard().setFinishAsDefault();
		// The remote address is the argument inserted into the step 2 title text.
		Object[] args = { remoteAddr };
		getWizard().setTitle(lex.getText("migrateStation.title2", args));
	}

	private void doit() throws Exception
	{
		try {
			System.out.println("doit, backing up station: "+remoteStationName);
			
			// n4mig is launched only when the backup succeeded; a failure is reported in a dialog.
			if (!backupRemoteStation()) {
				// A failed backup becomes an exception caught below, so n4mig is not started and
				// an upgrade failure dialog is shown.
				throw new Exception("Station backup failed: " + remoteStationName);
			}

			String exePath = SystemFiles.getNiagaraHomeDirectory() + "\\bin\\n4mig.exe";
			System.out.println("doit, exePath = "+exePath);
			// isJACEStation chooses "-t:1", otherwise "-t:2"; "-o" is passed in both cases.
			String params = "-o -t:2";
			String typeParam = "-t:2";
			if (isJACEStation) {
				params = "-o -t:1";
				typeParam = "-t:1";
			}
			// Built with backslashes from the user home and remoteStationName, in parallel with
			// the ~backups path used when the backup was written.
			String fullBackupFileName = Sys.getNiagaraUserHome().toString() + "\\backups\\" + remoteStationName +"_MigrateBackup.dist";
			// execCmdLine is only printed; the process gets the separate execArgs array, so each
			// argument reaches n4mig as its own element.
			String execCmdLine = exePath + " " + params + " " + fullBackupFileName;
			execCmdLine = ReflectUtils.trimSpecialCharacter(execCmdLine);
			System.out.println("doit, execCmdLine = "+execCmdLine);
			String[] execArgs = {
				ReflectUtils.trimSpecialCharacter(exePath),
				"-o",
				typeParam,
				ReflectUtils.trimSpecialCharacter(fullBackupFileName)
			};
			// Starts n4mig without waiting for it or reading its output, so finish returns while
			// the process may still be running.
			Runtime.getRuntime().exec(execArgs);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			BDialog.message(shell, lex.getText("migrateStation.upgradeFailed"), e.toString());
		}
	}

	////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////

	static UiLexicon lex = UiLexicon.makeUiLexicon(JciMigrationWizard.class);
	static BImage banner = BImage.make("module://icons/x32/modules.png");
	static BImage modulesIcon = BImage.make("module://icons/x16/modules.png");

	/**
	 * The static fields are shared by all wizard instances; remoteStationName and backupFile are
	 * overwritten by each backup.
	 */
	static String lastRemoteAddr = "";
	static boolean isJACEStation = true;
	static String backupFile = "";
	static String remoteStationName = "";
	
	
	BNiagaraWbShell shell;
	/**
	 * Set in next() whenever step 1 is rebuilt.
	 */
	String step1BuiltForIP = "";  // remote address step1 was built for
	int currentStep = 0;
	BWidget step0;
	BWidget step1;
	BTextField user;
	BTextField pass;
	String remoteAddr;
	BHost host;
	BWbFieldEditor hostFE;
	/**
	 * Null until validCredentials succeeds; validNiagaraVersion, backupRemoteStation and getHostId
	 * all use it.
	 */
	PlatformDaemon plat = null;
	/**
	 * Set to the first station found in backupRemoteStation; setBackupValues only acts when it is
	 * non-null.
	 */
	RemoteStation station = null;
	String hostString;
	static final int defaultPlatPort = 3011;
	/**
	 * Compared as text with the nre part version on the platform, so an exact match is needed.
	 */
	static final String defaultNreVersion = "3.8.38";
	BCheckBox useAltPort;
	BTextField altPort;

}
