/*
 * Customizes the workbench client for running as an appliance: it trims the inherited menu bar and
 * toolbar, adds its own commands, and filters which side bars, tools, option pages and views may
 * appear. The make methods start from the superclass result and edit it. The has methods accept or
 * reject each registered type or view agent purely by matching its type string. Menu actions are
 * inner Command subclasses; most cast the owning shell, pass it to a platform or appliance utility
 * that does the work, and show a dialog titled from the shared static lexicon when that work
 * throws.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.ui.BJciApplianceSideBar;
import com.rennovio.jciFxDriver.ui.JciPlatformUtils;
import com.rennovio.jciFxDriverAppliance.JciApplianceUtils;
import com.tridium.workbench.shell.BNiagaraWbLocatorBar;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.io.IOException;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.BPxView;
import javax.baja.driver.BDevice;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BSubMenuItem;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.menu.BIMenuBar;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.toolbar.BIToolBar;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BWbSideBar;

/**
 * BJciApplianceProfile is used to customize the rich client for
 * running as a JCI Appliance.
 */
public class BJciApplianceProfile
	extends BWbProfile
{
	public Type getType() { return TYPE; }
	/**
	 * Type handle the type system uses for this profile; getType returns it so the registry can
	 * match instances to it.
	 */
	public static final Type TYPE = Sys.loadType(BJciApplianceProfile.class);

/**
 * Reference to the most recent locator bar built by makeLocatorBar; each call replaces it.
 */
BWbLocatorBar savedjciLocator;
	
	/**
	 * Constructor.
	 */
	public BJciApplianceProfile(BWbShell shell)
	{
		// Lets the superclass bind the profile to the shell; getShell() calls in the make methods
		// rely on it.
		super(shell);
	}

	public BJciApplianceProfile()
	{
	}

	/**
	 *	make menubar
	 */
	public BIMenuBar makeMenuBar()
	{
		// Starts from the default menu bar so standard items can be kept or removed by name rather
		// than rebuilt.
		BIMenuBar bar = super.makeMenuBar();
		BMenu file = (BMenu)bar.getMenu("file");
				// Removes the default open entry from the file menu before the keep list below is
				// applied.
				file.removeSubMenu("open");		
		
		BMenu edit = (BMenu)bar.getMenu("edit");
		BMenu bookmarks = (BMenu)bar.getMenu("bookmarks");
		BMenu tools = (BMenu)bar.getMenu("tools");
		BMenu window = (BMenu)bar.getMenu("window");
		// Detaches the side bars submenu from the window menu so it can be re-added later as a
		// top-level menu; the window menu itself is never re-added.
		BMenu sidebars = (BMenu)window.removeSubMenu("sidebars");
		BMenu help = (BMenu)bar.getMenu("help");
		String description;

	
		// Removes every file entry not named here, so only these defaults remain under the
		// commands added next.
		file.keep(new String[]{
				"save", 
				"export",
				"back",
				"forward",
				"home",
				"refresh",
				"close",
				"exit"});
			
			//----add our stuff
				file.reorderToTop( file.add(null, new BSeparator()) );
			    // Each reorderToTop moves the item just added above everything else, so the last
			    // one added ends up first. After all five moves the file menu reads openSite,
			    // openRemoteSite, londiagnostic, installSite, separator, then the kept defaults.
			    file.reorderToTop( file.add("installSite", 
			   			new InstallSiteCommand(getShell()) ).getPropertyInParent() );
			  
			    file.reorderToTop( file.add("londiagnostic", 
			   			new LonDiagnosticCommand(getShell()) ).getPropertyInParent() );
			     
			     description = lex.getText("openOnline.description");
				// The remote-site entry uses the platform icon and Ctrl+Shift+R; its label and
				// tooltip come from lexicon keys.
				file.reorderToTop(file.add("openRemoteSite", 
					new OpenRemoteSiteCommand(getShell(),
					lex.getText("openOnline.label"),
					platIcon,				
					BAccelerator.make("Ctrl+Shift+R"),
					description) ).getPropertyInParent());
				
				description = lex.getText("file.openSiteDescription");
				// Added last, so it becomes the topmost file entry with the Ctrl+Shift+O
				// accelerator.
				file.reorderToTop(file.add("openSite", 
					new OpenSiteCommand(getShell(),
					lex.getText("file.openSite"),
					foxIcon,				
					BAccelerator.make("Ctrl+Shift+O"),
					description) ).getPropertyInParent());
			     

		// Only these editing actions survive; any other default edit entry is dropped.
		edit.keep(new String[]{
				"cut", 
				"copy",
				"paste",
				"duplicate",
				"delete",				
				"undo",
				"redo"});
			
			
			// The library editor entry appears only when the jciCoreParser module is present, so
			// installations without it get no dead menu item.
			if (JciApplianceUtils.isModuleLoaded("jciCoreParser"))
			{
				tools.add(null, new BSeparator());			
				description = lex.getText("tools.libraryEditorDescription");
				tools.add("libraryEditor", 
					new LibraryEditorCommand(getShell(),
                                             				lex.getText("tools.libraryEditor"),
                                             				fxDIcon,
						null,
				  		description));
			}

								
			//---add bog save and restore
			tools.add(null, new BSeparator());			
			// Bog restore and save are always added, each under its own lexicon label and
			// description, with no accelerator.
			description = lex.getText("tools.bogPkgRestoreDescription");
			tools.add("bogFileRestore", 
				new BogPkgRestoreCommand(getShell(),
                                         				lex.getText("tools.bogRestore"),
                                         				fxDIcon,
					null,
			  		description));

			description = lex.getText("tools.bogPkgSaveDescription");
			tools.add("bogFileSave", 
				new BogPkgSaveCommand(getShell(),
                                      				lex.getText("tools.bogSave"),
                                      				fxDIcon,
					null,
			  		description));
		
			// The LON diagnostic tool entry, including its separator, exists only when the
			// lonworks module is loaded.
			if (JciApplianceUtils.isModuleLoaded("lonworks"))
			{
			
				tools.add(null, new BSeparator());			
				description = lex.getText("tools.londiagnosticDescription");
				tools.add("londiagnostic", 
					new LonDiagnosticCommand(getShell(),
						lex.getText("tools.lonDiagnostic"),
                                             	 		fxDIcon,
						null,
			  			description));
			}
			
			tools.add(null, new BSeparator());			
			description = lex.getText("launchProjectFile.launchProjectFileDescription");
			// The description text is passed both as the label and as the description, so the menu
			// text and the tooltip match.
			tools.add("launchProjectFile", 
				new LaunchProjectFileCommand(getShell(),
                                             				description,
                                             				excelIcon,
					null,
			  		description));
			
			tools.add(null, new BSeparator());			
			// The accelerator variable is reused: Ctrl+Shift+N here, then reassigned to
			// Ctrl+Shift+B for the reboot entry.
			BAccelerator acc = BAccelerator.make("Ctrl+Shift+N");
			description = lex.getText("tools.newSiteDescription");
			tools.add("newSite", 
				new NewSiteCommand(getShell(),
                                   				lex.getText("tools.newSite"),
                                   				siteIcon,
				acc,
		  		description));

			tools.add(null, new BSeparator());			
			acc = BAccelerator.make("Ctrl+Shift+B");
			description = lex.getText("tools.rebootSiteDescription");
			tools.add("rebootSite", 
				new RebootSiteCommand(getShell(),
                                      				lex.getText("tools.rebootSite"),
                                      				hostIcon,
				acc,
		  		description));
	
	
			//---add invoke of migration tool
		    tools.addSeparator();			
			description = lex.getText("tools.migrateStationDescription");
			// Unlike its neighbours, the migration entry is inserted through addItem after
			// addSeparator.
			tools.addItem("migrateStation", 
				new MigrationCommand(getShell(),
					lex.getText("tools.migrateStation"),						
					wizardIcon,
					null,
			  		description));

			
			
			tools.add(null, new BSeparator());			
			description = lex.getText("tools.updateHomePageDescription");
			tools.add("updateHomePage", 
				new UpdateHomePageCommand(getShell(),
                                          				lex.getText("tools.updateHomePage"),
                                          				fxDIcon,
					null,
			  		description));
			
			description = lex.getText("tools.installHwScanDescription");
			tools.add("installHwScan", 
				new InstallHwScanCommand(getShell(),
                                         				lex.getText("tools.installHwScan"),
                                         				fxDIcon,
					null,
			  		description));
			
			
			

			//---fix help 
			help.keep(new String[] {});			
			// Help is emptied by the keep call with an empty array, then holds only this one
			// command.
			help.add("help", 
				new HelpCommand(getShell()));
			
			
			
	
		//rebuild the menubar	
		bar.removeAllMenus();
		// The bar is rebuilt in this order, so the visible menu order is file, edit, bookmarks,
		// tools, sidebars, help.
		bar.addMenu("file", file);
		bar.addMenu("edit", edit);
		bar.addMenu("bookmarks", bookmarks);
		bar.addMenu("tools", tools);
		// The side bars submenu detached from the window menu becomes its own top-level menu here.
		bar.addMenu("sidebars", sidebars);		
		bar.addMenu("help", help);
		
		return bar;
	}

	/**
	 * Make the toolbar, without the recent ords, save bog and open buttons.
	 */
	public BIToolBar makeToolBar() 
	{
		// Takes the default toolbar and removes three buttons by name.
		BIToolBar bar = super.makeToolBar();
		bar.removeButton("recentOrds");
		
		bar.removeButton("saveBog");
		bar.removeButton("open");

		return bar;
	}

	/**
	 * Make a locator bar.
	 */
	public BWbLocatorBar makeLocatorBar()
	{
		// The locator bar is built fresh rather than taken from the superclass, so the banner can
		// be placed above it.
		BWbLocatorBar jciLocator = new BNiagaraWbLocatorBar(getShell());
		BEdgePane bannerPane;
		BBorderPane banner;

		bannerPane = new BEdgePane();
		// The banner is an empty edge pane wrapped in a solid border; that pane is then wrapped in
		// an inset border and set as the locator bar's top.
		banner = new BBorderPane(bannerPane,
				BBorder.solid, BInsets.DEFAULT);
			
		// Sets a solid fill on the banner pane, made from the color constant.
		banner.setFill(BColor.make(0xffffffff).toBrush());
		jciLocator.setTop(new BBorderPane(banner, BBorder.inset, BInsets.DEFAULT));
				
		// Stored before returning so the instance remains reachable from the profile.
		savedjciLocator = jciLocator;

		return jciLocator;
	}
	
	/**
	 * Get the start page.  This is what gets loaded
	 * into the view when the workbench is initially
	 * opened.  It is the same as the home page.
	 */
	public BOrd getStartOrd() { return home; }

	/**
	 * Default is the home page.
	 */
	public BOrd getHomeOrd() { return home; }

	
        	
	/**
	 * Default side bars.
	 */
	public BWbSideBar[] getDefaultSideBars()
	{

		// Returns a new one-element array on every call, so callers never share the side bar
		// instance.
		return new BWbSideBar[] { new BJciApplianceSideBar()};
		
	}	

		
	/**
	 * whittle down the potential sidebars
	 */
	public boolean hasSideBar(TypeInfo typeInfo) 
	{
		// Admission is decided by the type's string form, so each match below must equal the
		// module-qualified type name exactly.
		String s = typeInfo.toString();
		if (s.equals("workbench:PaletteSideBar"))
		{
			return true;
		}		
		
		AgentInfo ainfo = typeInfo.getAgentInfo();
		if (ainfo != null)
		{
			ainfo.getRequiredPermissions();								
		}
		
		// Besides the palette, only the navigation side bar and any type whose name starts with
		// jci are admitted; every other type gets false.
		if (s.equals("workbench:NavSideBar"))
		{
			return true;
		}
		if (s.startsWith("jci"))
		{
			return true;			
		}
		
		return false;
	}
	
	/**
	 * whittle down the tools
	 */	
	public boolean hasTool(TypeInfo typeInfo) 
	{
		// Only these three tools are offered; a tool from any other module returns false.
		String s = typeInfo.toString();
		if (s.equals("workbench:ManageCredentialsTool"))
		{
			return true;
		}
		if (s.equals("devkit:LexiconTool"))
		{
			return true;
		}
		
		if (s.equals("lonworks:LonXmlTool"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * whittle down the user options
	 */	
	public boolean hasUserOptions(TypeInfo typeInfo) 
	{
		// Option pages are limited to general, text editor and the driver's own options; anything
		// else returns false.
		String s = typeInfo.toString();
		if (s.equals("workbench:GeneralOptions"))
		{
			return true;
		}
		if (s.equals("bajaui:TextEditorOptions"))
		{
			return true;
		}
		
		if (s.equals("jciFxDriver:JCIOptions"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * whittle down the views.
	 * Returns true by default for all views.
	 */
	public boolean hasView(BObject target, AgentInfo agentInfo)
	{
		
		// Decisions use the agent's type string; the agent id is needed only to tell the plain Px
		// editor apart from other agents of that type.
		String s = agentInfo.getAgentType().toString();
		String aid = agentInfo.getAgentId();
	
		// ============general
		if(s.equals("platDaemon:UserManager"))
		{
			// The platform management views listed in this block are all accepted outright.
			return true;
		}

		if(s.equals("platDaemon:TcpIpConfiguration"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:StationDirector"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:StationCopier"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:SoftwareManager"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:PlatformAdministration"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:LicenseManager"))
		{
			return true;
		}
		
		
		if(s.equals("platDaemon:LexiconInstaller"))
		{
			return true;
		}
		
		
		if(s.equals("platDaemon:FileTransferClient"))
		{
			return true;
		}
		
		if(s.equals("platDaemon:DistInstaller"))
		{
			return true;
		}
		
		if(s.equals("platDialup:ConfigureDialup"))
		{
			return true;
		}

		
		//--------editor views
		
		if(s.equals("workbench:NavContainerView"))
		{
			// no nav container view on the platform session itself
			String ts = target.getType().toString();
			// The nav container view is rejected only when the target is the platform daemon
			// session. Any other target falls through the remaining checks and is accepted further
			// down.
			if (ts.equals("platform:DaemonSession"))
			{
				return false;
			}
		}
		

					if(s.equals("workbench:PropertySheet"))
					{
						return true;
					}
					
					if(s.equals("workbench:SlotSheet"))
					{
						return true;
					}
					
					if(s.equals("workbench:LinkSheet"))
					{
						return true;
					}
					
					if(s.equals("wiresheet:WireSheet"))
					{
						return true;
					}
					
					if(s.equals("pxEditor:PxEditor"))
					{
						// An agent of type PxEditor whose id is also pxEditor:PxEditor is shown
						// only for Px files and devices. For example, on a plain component that is
						// not a BDevice it returns false, while on a file:PxFile target it returns
						// true.
						if (aid.equals("pxEditor:PxEditor"))
						{
							if (target.getType().toString().equals("file:PxFile") || target instanceof BDevice)
							{
								return true;
							}
							else
							{
								return false;
							}
						}
						else
						{
							// Any other agent id under the PxEditor type is accepted regardless of
							// target.
							return true;
						}
						

					}
					
					if(s.equals("workbench:TextFileEditor"))
					{
						return true;
					}
					
					if(s.equals("workbench:WbPxView"))
					{
						return true;
					}
				
					
					// ============category sheet
					if(s.equals("wbutil:CategorySheet"))
					{
						// Category sheet, user manager and station summary views are explicitly
						// hidden.
						return false;
					}
					
					if(s.equals("wbutil:UserManager"))
					{
						return false;
					}
					
					if(s.equals("workbench:StationSummary"))
					{
						return false;
					}
					
					
					if(s.equals("chart:ResourceManager"))
					{
						return true;
					}
			
					if(s.equals("workbench:TextFileEditor"))
					{
						return false;
					}
			
			
					if(s.equals("workbench:HexFileEditor"))
					{
						return false;
					}
					
			//--------misc views
					
					if(s.equals("workbench:NavContainerView"))
					{
						// Reached for every nav container view whose target is not the daemon
						// session.
						return true;
					}
					
					// Views from agents whose type begins with jci are always shown; those
					// beginning with demoAppliance are hidden.
					if(s.startsWith("jci"))
					{
						return true;
					}
					if(s.startsWith("demoAppliance"))
					{
						return false;
					}
					
				if(agentInfo instanceof BPxView)
				{
					return true;
				}
				
				// Any agent that matched none of the checks above is shown, so this filter only
				// hides what it names.
				return true;
	}
	
	//---------------------------------------------------------------------------
	// OpenSite Command
	//---------------------------------------------------------------------------
	class OpenSiteCommand
		extends Command
	{
	
		/**
		 * Reset at the start of each invoke and cleared when opening throws; it decides whether
		 * the failure dialog is shown.
		 */
		boolean bSucceeded = true;
		/**
		 * Constructor.
		 */
		OpenSiteCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}
		
		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			String errMsg = "";
			bSucceeded = true;
			// The owner is cast to the concrete shell class, so this command works only inside
			// that shell.
			JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
			try
	{
				util.openOffline();
			}	
			catch (Exception e) 
	{
				errMsg = e.toString();
				e.printStackTrace();
				bSucceeded = false;
			}
			// The dialog is shown after the catch block, with the exception text captured in
			// errMsg as its message.
			if (!bSucceeded)
	{
				BDialog.message(getOwner(), lex.getText("openOffline.openFailed"), errMsg);
			}
	
			// Returns null, so no artifact is handed back to the command framework.
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// OpenRemoteSite Command
	//---------------------------------------------------------------------------
	class OpenRemoteSiteCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		OpenRemoteSiteCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}
		
		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
			try
	{
				// Passes an empty string to the dialup open call; any exception is turned into a
				// dialog instead of propagating.
				util.openDialupOnline("");
			}	
			catch (Exception e) 
	{
				BDialog.message(getOwner(), lex.getText("updateSite.openRemoteSiteFailed"), e.toString());
			}
	
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// InstallSite Command
	//---------------------------------------------------------------------------
	class InstallSiteCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		InstallSiteCommand(BWbShell shell)
	{
			// Label and other presentation are resolved from the lexicon under the installSite
			// key.
			super(shell, lex, "installSite");
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke() throws Exception
	{
				
			// There is no catch here, so any failure of installSite propagates out of doInvoke,
			// which is declared to throw.
			JciPlatformUtils util = new JciPlatformUtils((BWbShell)getOwner());
			util.installSite("");
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// LonDiagnostic Command
	//---------------------------------------------------------------------------
	class LonDiagnosticCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		LonDiagnosticCommand(BWbShell shell)
	{
			// This constructor supplies only a label, used by the file menu entry; the tools entry
			// uses the five-argument form below.
			super(shell, lex.getText("londiagnostic.title"));
		}
		
		LonDiagnosticCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke() throws Exception
	{
			// Runs the LON diagnostic through the appliance utility; exceptions are not caught and
			// leave doInvoke.
			JciApplianceUtils util = new JciApplianceUtils((BWbShell)getOwner());
			util.lonDiagnostic();
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// Help Command
	//---------------------------------------------------------------------------
	class HelpCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		HelpCommand(BWbShell shell)
	{
			super(shell, lex.getText("menuitem.help"), helpIcon, null, null);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			// Builds the help file path from the home directory plus two lexicon entries. For
			// example, home C:\app, directory docs and file guide.pdf give C:\app/docs/guide.pdf,
			// which the replace below turns into C:/app/docs/guide.pdf.
			String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
			String helpdir = lex.get("menuitem.helpDirName");
			String helpfilename = lex.get("menuitem.helpFileName");
			
			String helpfile = homeDir + "/" + helpdir + "/" + helpfilename;
			helpfile = TextUtil.replace(helpfile, "\\", "/");
			boolean helpFound = false;
			String fname = "";
			String hfn = "";
			try
	{
				// Resolving the path as a file ord lets the file store supply the local file path.
				// If resolution or either cast fails, the exception is printed and helpFound stays
				// false.
				fname = "file:/" + helpfile;

				BIFile bif = ((BIFile) BOrd.make(fname).resolve().get());
				BLocalFileStore blf = (BLocalFileStore) bif.getStore();
				
				hfn = blf.getLocalFile().toString();
				
				
				helpFound = true;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			} 
			// Uses the store's local path when resolution succeeded; otherwise the hand-built
			// forward-slash path is kept.
			if (helpFound)
	{
				helpfile = hfn;			
			}
			try
	{
				// Hands the path to the Windows command interpreter so the system opens it with
				// its associated program; a launch failure is only printed.
				Runtime.getRuntime().exec("cmd.exe /C " + helpfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// LibraryEditor Command
	//---------------------------------------------------------------------------
	class LibraryEditorCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		LibraryEditorCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		* Fire the command to run it. 
		 */
		 public CommandArtifact doInvoke()
	{
			// Like the bog save, restore, project file and migration commands, this passes the
			// command's own icon to the utility and reports any exception in a dialog.
			JciApplianceUtils util = new JciApplianceUtils((BNiagaraWbShell)getOwner());
			try
	{
				util.invokeLibraryEditor(icon);
			}	
			catch (Exception e) 
	{
				BDialog.message(getOwner(), lex.getText("libraryEditor.invokeFailed"), e.toString());
			}
	
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// BogPkgRestore Command
	//---------------------------------------------------------------------------
	class BogPkgRestoreCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		BogPkgRestoreCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		* Fire the command to run it. 
		 */
		 public CommandArtifact doInvoke()
	{
			// Restore failures are reported under the bogRestore lexicon title.
			JciApplianceUtils util = new JciApplianceUtils((BNiagaraWbShell)getOwner());
			try
	{
				util.invokeBogRestore(icon);
			}	
			catch (Exception e) 
	{
				BDialog.message(getOwner(), lex.getText("bogRestore.invokeFailed"), e.toString());
			}
	
			return null;
		}
	
	}
	
	
	///-----------------------------------------
	// BogPkgSave Command
		//---------------------------------------------------------------------------
		class BogPkgSaveCommand
			extends Command
		{
			/**
			 * Constructor.
			 */
			BogPkgSaveCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
		{
				super(shell, label, icon, acc, description);
			}

			/**
			* Fire the command to run it. 
			 */
			 public CommandArtifact doInvoke()
		{
				// Save failures are reported under the bogSave lexicon title.
				JciApplianceUtils util = new JciApplianceUtils((BNiagaraWbShell)getOwner());
				try
		{
					util.invokeBogSave(icon);
				}	
				catch (Exception e) 
		{
					BDialog.message(getOwner(), lex.getText("bogSave.invokeFailed"), e.toString());
				}
		
				return null;
			}
		
		}
	
	
	
	
	
	//---------------------------------------------------------------------------
	// LaunchProjectFile Command
	//---------------------------------------------------------------------------
	class LaunchProjectFileCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		LaunchProjectFileCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			// Opens the project file through the appliance utility, reporting failures under the
			// launchProjectFile title.
			JciApplianceUtils util = new JciApplianceUtils((BNiagaraWbShell)getOwner());
			try
	{
				util.invokeProjectFile(icon);
			}	
			catch (Exception e) 
	{
				BDialog.message(getOwner(), lex.getText("launchProjectFile.invokeFailed"), e.toString());
			}
	
			return null;
		}
	
	}
	
	//---------------------------------------------------------------------------
	// NewSite Command
	//---------------------------------------------------------------------------
	class NewSiteCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		NewSiteCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			// Starts the new-station wizard on the owning shell; no exception handling is done
			// here.
			JciNewStationWizard.kickIt((BNiagaraWbShell)getOwner());
			
			return null;
		}
	
	}		
	
	//---------------------------------------------------------------------------
	// UpdateHomePage Command
	//---------------------------------------------------------------------------
	class UpdateHomePageCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		UpdateHomePageCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			// Passes false as the first argument when refreshing the home page graphic from the
			// menu.
			JciNewStationWizard.updateHomePageGraphic(false, (BNiagaraWbShell)getOwner());
			
			return null;
		}
	
	}		
	
	//---------------------------------------------------------------------------
	// InstallHwScan Command
	//---------------------------------------------------------------------------
	class InstallHwScanCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		InstallHwScanCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			try
	{
				// Wizard failures are printed to the console and also shown in a dialog.
				JciInstallHardwareScanServiceWizard.kickIt((BNiagaraWbShell)getOwner());
			}	
			catch  (Exception e) 
	{
				e.printStackTrace();
				BDialog.message(getOwner(), lex.getText("installHwScan.installHwScanFailed"), e.toString());
			}
	
			return null;
		}
	}		
	
	
	//---------------------------------------------------------------------------
		// UpdateSite Command
		//---------------------------------------------------------------------------
		class UpdateSiteCommand
			extends Command
		{
			/**
			 * Constructor.
			 */
			UpdateSiteCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
		{
				super(shell, label, icon, acc, description);
			}
	
			/**
			 * Fire the command to run it.
			 */
			public CommandArtifact doInvoke()
		{
					// Runs the remote site update through the platform utility and reports any
					// exception in a dialog.
					JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
					try
		{
						util.updateRemoteSite();
				}	
					catch (Exception e) 
		{
						BDialog.message(getOwner(), lex.getText("updateSite.updateSiteFailed"), e.toString());
					}
		
					return null;
				}
	
		} // end of UpdateSiteCommand
	
	
	
	
	//---------------------------------------------------------------------------
	// Reboot Site Command
	//---------------------------------------------------------------------------
	class RebootSiteCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		RebootSiteCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{
			JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
			try
	{
				// Rebooting is delegated to the platform utility; failures are shown under the
				// rebootRemoteSiteFailed lexicon text.
				util.rebootRemoteSite();
			}	
			catch (Exception e) 
	{
				BDialog.message(getOwner(), lex.getText("updateSite.rebootRemoteSiteFailed"), e.toString());
			}
	
			return null;
		}
	
	}
	
	//----------------------------------
	// ChangeCredentialsCommand
	//----------------------------------
	class ChangeRemoteCredentialsCommand
		extends Command
	{
	/**
	* Constructor.
	 */
	ChangeRemoteCredentialsCommand(BWbShell shell, String label, BImage icon, 
									BAccelerator acc, String description)
	{
		super(shell, label, icon, acc, description);
	}
	
	/**
	 * Runs the remote credential update through the platform utility and shows any exception in a
	 * dialog.
	 */
	public CommandArtifact doInvoke()
	{
		JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
		try 
		{
			util.updateRemoteCredentials();
		}	
		catch (Exception e) 
		{
			BDialog.message(getOwner(), lex.getText("updateSite.changeCredentialsFailed"), e.toString());
		}
	
		return null;
	}
	
} // end of ChangeRemoteCredentialsCommand  
	
	
	//----------------------------------------------------------
	// Migration Command
	//----------------------------------------------------------
	class MigrationCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		MigrationCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
	public CommandArtifact doInvoke()
	{
		JciApplianceUtils util = new JciApplianceUtils((BNiagaraWbShell)getOwner());
		try
	{
			// Migration failures are both printed and shown in a dialog.
			util.invokeMigrationTool(icon);
		}	
		catch(Exception e)
	{
			e.printStackTrace();
			BDialog.message(getOwner(), lex.getText("tools.invokeMigrationToolFailed"), e.toString());
		}

		return null;
	}
}

 /**
 * InstallBackedupStationCommand:
 */
	class InstallBackedupStationCommand
		extends Command
	{
		/**
		 * Constructor.
		 */
		InstallBackedupStationCommand(BWbShell shell, String label, BImage icon, 
									BAccelerator acc, String description)
	{
			super(shell, label, icon, acc, description);
		}

		/**
		 * Fire the command to run it.
		 */
		public CommandArtifact doInvoke()
	{	
			JciPlatformUtils util = new JciPlatformUtils((BNiagaraWbShell)getOwner());
			try
	{	
				// Backup installation failures are printed and shown under the installBackupFailed
				// lexicon text.
				util.installBackupStation();
			}	
			catch (Exception e) 
	{
				e.printStackTrace();
				BDialog.message(getOwner(), lex.getText("updateSite.installBackupFailed"), e.toString());
			}
    	    	
			return null;
		}
	
} //end of InstallBackedupStationCommand class


/**
 * FileTransferCommand:
 */
	class FileTransferCommand
		extends Command
	{
		/**
		* Constructor.
		 */
		FileTransferCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description) 
	{
			super(shell, label, icon, acc, description);
		}

		/**
		* Invoke View.
		 */
	public CommandArtifact doInvoke() throws Exception 
	{

			try 
	{
				// Ord of the file transfer view on the platform session of the active target.
				BOrd ftpOrd = BOrd.make("platform:|view:platDaemon:FileTransferClient");
				String actOrdTarget = ((BNiagaraWbShell)getOwner()).getActiveOrdTarget().toString();
				String targetStr = "ip:";

				// The hyperlink is followed only when the active ord target starts with ip:. For
				// example, ip:host|platform: qualifies, while a local: target shows the
				// notRemoteError message instead.
				if (actOrdTarget.startsWith(targetStr)) 
	{
					((BNiagaraWbShell)getOwner()).hyperlink(ftpOrd);
				}
				else
				{
					BDialog.message(getOwner(), lex.getText("updateSite.file"),
									lex.getText("updateSite.notRemoteError"));
				}
			}	
			catch (Exception e) 
	{
				// Logs the owner and message to standard output before also showing the error in a
				// dialog.
				System.out.println("FileTransferCommand ERROR, Owner = " + getOwner() +
				", msg = " + e.toString());
				BDialog.message(getOwner(), lex.getText("updateSite.file"), e.toString());	
			}
		return null;
		}
	
}


public static BMenu trim(BMenu menu)
{
	// A null menu is returned unchanged, so callers can pass the result of a lookup directly.
	if (menu == null)
	{
		return null;
	}
	// If present, the views submenu is kept but has the help and spy entries stripped.
	BSubMenuItem views = (BSubMenuItem)menu.get("views");
	if (views != null)
	{
		views.getMenu().strip(new String[] { "helpGuide", "helpRef",
						"spyLocal", "spyRemote" });
	}
	
	// Keeps only the views submenu and basic editing items. Consecutive separators are collapsed
	// afterwards, so gaps left by the removed items collapse.
	menu.keep(new String[] { "views", "cut", "copy", "paste", "duplicate",
     				"delete", "rename", "reorder" });
		// clean up separators
	menu.removeConsecutiveSeparators();
	return menu;
}

	/**
	 * Shared lexicon for every label, description and error title above. Commands read it when
	 * they are built and when they run.
	 */
	static Lexicon lex = Lexicon.make(BJciApplianceProfile.class);
	
	static BImage siteIcon = BImage.make("module://icons/x16/site.png");
	static BImage foxIcon = BImage.make("module://icons/x16/fox.png");
	static BImage platIcon = BImage.make("module://icons/x16/platform.png");
	static BImage dialupIcon = BImage.make("module://icons/x16/dialupHost.png");
	static BImage hostIcon = BImage.make("module://icons/x16/host.png");
	static BImage remoteIcon = BImage.make("module://icons/x16/remoteMgmt.png");
	static BImage keysIcon = BImage.make("module://icons/x16/keys.png");
	static BImage helpIcon = BImage.make("module://icons/x16/questionMark.png");
	static BImage wizardIcon = BImage.make("module://icons/x16/wizard.png");
	static BImage databaseIcon = BImage.make("module://icons/x16/database.png");
	/**
	 * Single ord returned as both the start page and the home page.
	 */
	static BOrd home = BOrd.make("local:|module://jciFxDriver/com/rennovio/jciFxDriver/ui/about.html");
	static BImage refreshIcon = BImage.make("module://icons/x16/refresh.png");
	/**
	 * Driver logo reused as the icon for most of the tools entries.
	 */
	static final BImage fxDIcon = BImage.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");
	static final BImage excelIcon = BImage.make("module://icons/x16/files/excel.png");
	
}
