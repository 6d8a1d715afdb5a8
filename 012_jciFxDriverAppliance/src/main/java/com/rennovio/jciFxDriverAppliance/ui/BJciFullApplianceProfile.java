/*
 * Extends the standard Workbench menu bar with appliance tools and sends the shell's start and
 * home navigation to a page bundled in the jciFxDriver module. makeMenuBar starts from the
 * superclass menu bar. It adds grouped commands to its "tools" menu and replaces the stock "about"
 * entry in "help" with one that hyperlinks to that same page. Each command is an inner class. On
 * invoke it casts its owner to a shell type and hands off to JciApplianceUtils or to a wizard's
 * static entry point. Most commands catch exceptions and show them in a message dialog. The
 * lexicon, home ord and icons are static fields shared by the profile and every command.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriverAppliance.JciApplianceUtils;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.menu.BIMenuBar;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * This is the Workbench profile for TRIDIUM's Niagara Workbench.
 * 
 */
@NiagaraType
public class BJciFullApplianceProfile  extends BWbProfile{ 

  /**
   * Returns the static TYPE, so every instance reports the type registered for this class.
   */
  public Type getType() { return TYPE; }
  

  /**
   * Registers the class with the Niagara type system; getType depends on this being loaded at
   * class initialisation.
   */
  public static final Type TYPE = Sys.loadType(BJciFullApplianceProfile.class);
  /**
   * no-arg constructor is used *
   */
  public BJciFullApplianceProfile()
  {
  }
  
  /**
   * Creates a profile for the given shell.
   */
  public BJciFullApplianceProfile(BWbShell shell)
  {
    // Keeps the shell in the base profile; makeMenuBar later reads it through getShell() and binds
    // every command to it.
    super(shell);
  }

  /**
   * Factory method to create the menu bar for the shell.  This
   * method IS meant to be overridden if a profile would like to
   * change the menu bar.
   */
  public BIMenuBar makeMenuBar()
  {
    // Starting from the superclass bar keeps the standard menus; the code below only appends to
    // "tools" and edits "help".
    BIMenuBar mb = super.makeMenuBar();
   
    // Relies on the base menu bar having a menu keyed "tools"; every addItem and separator below
    // goes into this one menu.
    BIMenu menu = mb.getMenu("tools");
    menu.addSeparator();
    // Reused for each item: it is reassigned from the lexicon just before each addItem, so every
    // item gets its own description.
    String desc;
    
    desc = lex.getText("tools.libraryEditorDescription");
    // Items are keyed by a short name; the label and description come from the lexicon, and null
    // means no accelerator.
    menu.addItem("libraryEditor", new LibraryEditorCommand(getShell(), lex.getText("tools.libraryEditor"), fxDIcon, null, desc));
    
    menu.addSeparator();
    
    desc = lex.getText("tools.bogPkgRestoreDescription");
    menu.addItem("bogFileRestore", new BogPkgRestoreCommand(getShell(), lex.getText("tools.bogRestore"), fxDIcon, null, desc));   
    desc = lex.getText("tools.bogPkgSaveDescription");
    menu.addItem("bogFileSave", new BogPkgSaveCommand(getShell(), lex.getText("tools.bogSave"), fxDIcon, null, desc));
    menu.addSeparator();
    
    desc = lex.getText("tools.londiagnosticDescription");
    menu.addItem("londiagnostic",new LonDiagnosticCommand  (getShell(), lex.getText("tools.lonDiagnostic"),fxDIcon, null, desc ));
    menu.addSeparator();
    
    desc = lex.getText("tools.launchProjectFileDescriptor");
    menu.addItem("launchProjectFile", new LaunchProjectFileCommand(getShell(), lex.getText("tools.launchProjectFile"), excelIcon, null, desc));
    
    
    menu.addSeparator();

    
    // The new-station item is the only one in the tools menu with a keyboard shortcut.
    BAccelerator acc = BAccelerator.make("Ctrl+Shift+N");
    desc = lex.getText("tools.newJCIStationDescription");
    BImage stationIcon = siteIcon;
    menu.addItem("newSite", new NewSiteCommand(getShell(), lex.getText("tools.newJCIStation"), stationIcon, acc, desc));

    menu.addSeparator();
    desc = lex.getText("tools.updateHomePageDescription");
    menu.addItem("updateHomePage", new UpdateHomePageCommand(getShell(), lex.getText("tools.updateHomePage"), fxDIcon, null, desc));
    
    desc = lex.getText("tools.installHwScanDescription");
    menu.addItem("installHwScan", new InstallHwScanCommand(getShell(), lex.getText("tools.installHwScan"), fxDIcon, null, desc));
    

    menu.addSeparator();
    desc = lex.getText("tools.migrateStationDescription");
    menu.addItem("migrateStation", new MigrationCommand(getShell(), lex.getText("tools.migrateStation"), wizardIcon, null, desc));
    
    BIMenu helpMenuBar = mb.getMenu("help");
    // The stock about entry is removed by key so the custom HelpAboutCommand below can take its
    // place in the help menu.
    helpMenuBar.removeItem("about");
    helpMenuBar.addItem("helpAbout", new HelpAboutCommand(getShell()));
    
    // `menu` still refers to the tools menu, so this separator and the later items go there, not
    // into help.
    menu.addSeparator();
    desc = lex.getText("tools.invokePCTDescription");
    menu.addItem("launchPCT", new LaunchPCTCommand(getShell(), lex.getText("tools.invokePCT"), fxDIcon, null, desc));
    
    // The description is read with the same key as the label, so both show the same text.
    desc = lex.getText("tools.invokeAutoTagging");
    menu.addItem("autoTagging", new AutoTaggingCommand(getShell(), lex.getText("tools.invokeAutoTagging"), fxDIcon, null, desc));
    
    // Two extra items appear only when this lexicon entry reads "show" in any letter case; any
    // other text hides them.
    String spxField=lex.getText("tools.showTestPXFile");
    boolean show=spxField.equalsIgnoreCase("show");
    if (show) {
    	// Unlike the other items, the label and description here are literal strings rather than
    	// lexicon entries.
    	menu.addItem("testPxFile", new TestPXFileCommand(getShell(), "Test PX File", fxDIcon, null, "Test PX File"));
        
	    desc = lex.getText("tools.invokePxConversion");
	    menu.addItem("pxConversion", new PxConversionCommand(getShell(), lex.getText("tools.invokePxConversion"), fxDIcon, null, desc));
    }
    
    return mb;
  }
  /**
   * Override in subclass to return where the frame
   * should navigate when it is first opened.  By default
   * this method returns the same ord as {@link #getHomeOrd}.
   */
  public BOrd getStartOrd()
  {
    // Start and home resolve to the same bundled page, so a new frame opens on it.
    return home;
  }
  
  /**
   * The home ord is where we hyperlink when the user
   * clicks the "Home" button in the navigation toolbar.
   */
  public BOrd getHomeOrd()
  {
    // The same ord is also the target of HelpAboutCommand.
    return home;
  }
 
  
  //////////////////////////////////////////////////////////////////////////
  // inner classes for commands
  //////////////////////////////////////////////////////////////////////////
  
  class HelpAboutCommand extends Command
  {
  /**
   * Takes its label from the lexicon and has no accelerator or description.
   */
  HelpAboutCommand (BWbShell shell) {
    super (shell, lex.getText("menuitem.helpAbout"), helpAboutIcon, null,null);
    // Kept so doInvoke can navigate this shell without casting getOwner().
    theShell = shell;
  }
  
  public CommandArtifact doInvoke()
  {
    // Navigates the kept shell to the shared home ord and returns no artifact.
    theShell.hyperlink(home);
    return null;
  }
  
    BWbShell theShell;
  }
  
  class LonDiagnosticCommand extends Command{
	  
	    /**
	     * A label-only form whose title comes from the lexicon.
	     */
	    LonDiagnosticCommand (BWbShell shell) {
		      super (shell, lex.getText("londiagnostic.title"));
	    }
	    
	    LonDiagnosticCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
		      super (shell, label, icon, acc,description);
	    }
	    
	    /**
	     * Has no catch, so any exception from the diagnostic call propagates out of doInvoke to
	     * the command framework.
	     */
	    public CommandArtifact doInvoke() throws Exception{
	    	// Casts the owner to BWbShell, while the other tool commands cast to BNiagaraWbShell.
	    	JciApplianceUtils jciAppUtil = new JciApplianceUtils((BWbShell)getOwner());
	    	jciAppUtil.lonDiagnostic();
	    	return null;
	    }
  }
  
  class LibraryEditorCommand extends Command
  {
    
      LibraryEditorCommand(BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
    	    super (shell, label, icon, acc,description);
      }
      
      public CommandArtifact doInvoke()
      {  
    	  
    	  	// Each invoke builds a fresh JciApplianceUtils bound to the owning shell, so no state
    	  	// carries over between invocations.
    	  	JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
            try {
            	jciAppUtil.invokeLibraryEditor(icon);
    		} catch (Exception e) {
    			// A failure is reported with a lexicon title and the exception text, and the
    			// command still returns normally.
    			BDialog.message(getOwner(), lex.getText("libraryEditor.invokeFailed"), e.toString());
    		} 
             
    	  
        return null;
      }               
  }
  
 
  
  class BogPkgRestoreCommand extends Command
  { 
    
      BogPkgRestoreCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
    	    super (shell, label, icon, acc,description);
      }
    
      public CommandArtifact doInvoke()
      { 
    	  // Same pattern as the library editor command: fresh utility object, and any exception
    	  // becomes a message dialog.
    	  JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
          try {
        	  jciAppUtil.invokeBogRestore(icon);
  		} catch (Exception e) {
  			BDialog.message(getOwner(), lex.getText("bogRestore.invokeFailed"), e.toString());
  		}        
    	  
        return null;
      }               
      
    }
  
  
  
  class BogPkgSaveCommand extends Command
  {
    
    BogPkgSaveCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
    	    super (shell, label, icon, acc,description);
    }
    
      public CommandArtifact doInvoke()
      {  
    	  	// Mirrors the restore command, calling the save operation and using its own failure
    	  	// title.
    	  	JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
            try {
            	jciAppUtil.invokeBogSave(icon);
    		} catch (Exception e) {
    			BDialog.message(getOwner(), lex.getText("bogSave.invokeFailed"), e.toString());
    		}
            return null;
      }               
      
  }

  class NewSiteCommand extends Command
  {
    
      NewSiteCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
    	    super (shell, label, icon, acc,description);
      }
      
    public CommandArtifact doInvoke()
    {
    	// Hands the shell to the wizard's static entry point, with no exception handling here.
    	JciNewStationWizard.kickIt((BNiagaraWbShell)getOwner());
       return null;
    }
  }
    
    class LaunchPCTCommand extends Command
    {
        
        LaunchPCTCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
                super (shell, label, icon, acc,description);
        }
        
        public CommandArtifact doInvoke()
        { 
          // Same delegate-and-report pattern, with a lexicon failure title.
          JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
          try {
            jciAppUtil.invokePCT(icon);
          } catch (Exception e) {
                BDialog.message(getOwner(), lex.getText("tools.invokePCTFailed"), e.toString());
          }
          return null;
        }               
        
    }
  class TestPXFileCommand extends Command
  {
      
      TestPXFileCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
              super (shell, label, icon, acc,description);
      }
      
      public CommandArtifact doInvoke()
      { 
        JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
        try {
          jciAppUtil.invokeTestPXFile(icon);
        } catch (Exception e) {
              // The failure title is a literal string, matching this item's literal label.
              BDialog.message(getOwner(), "Invoke PX File Failed", e.toString());
        }
        return null;
      }               
      
  }
  
    class AutoTaggingCommand extends Command
    {
        
        AutoTaggingCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
                super (shell, label, icon, acc,description);
        }
        
        public CommandArtifact doInvoke()
        { 
          // Same delegate-and-report pattern as the other tool commands.
          JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
          try {
            jciAppUtil.invokeAutoTagging(icon);
          } catch (Exception e) {
                BDialog.message(getOwner(), lex.getText("tools.invokeAutoTaggingFailed"), e.toString());
          }
          return null;
        }               
        
    }
    class PxConversionCommand extends Command
    {
        
        PxConversionCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
                super (shell, label, icon, acc,description);
        }
        
        public CommandArtifact doInvoke()
        { 
          // Reached only when the "show" lexicon flag added this item to the menu.
          JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
          try {
            jciAppUtil.invokePxFileBindingConversion(icon);
          } catch (Exception e) {
                BDialog.message(getOwner(), lex.getText("tools.invokePXConversionFailed"), e.toString());
          }
          return null;
        }               
        
    }
    
    class LaunchProjectFileCommand extends Command
    {
        
        LaunchProjectFileCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
                super (shell, label, icon, acc,description);
        }
        
        public CommandArtifact doInvoke()
        { 
          JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
          try {
            jciAppUtil.invokeProjectFile(icon);
          } catch (Exception e) {
        	// Prints the stack trace before showing the dialog, so the details reach the console
        	// as well as the short message.
        	e.printStackTrace();
            BDialog.message(getOwner(), lex.getText("tools.invokeProjectFileFailed"), e.toString());
          }
          return null;
        }               
        
    }
  
	  class UpdateHomePageCommand extends Command
	  {
    
		  UpdateHomePageCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
	    	    super (shell, label, icon, acc,description);
		  }
      
		  public CommandArtifact doInvoke()
		  {
			  // Calls the wizard's static home-page update with no exception handling.
			  JciNewStationWizard.updateHomePageGraphic(false, (BNiagaraWbShell)getOwner());
			  return null;
		  }
	  }
	  
	  
	  
	  class InstallHwScanCommand extends Command
	  {
		  
		  InstallHwScanCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
			  super (shell, label, icon, acc,description);
		  }
		  
		  public CommandArtifact doInvoke()
		  { try{
			  		// Wrapped in a catch; the error is printed and also shown with a lexicon
			  		// title.
			  		JciInstallHardwareScanServiceWizard.kickIt((BNiagaraWbShell)getOwner());
				}
				catch(Exception e){
					e.printStackTrace();
		       		BDialog.message(getOwner(), lex.getText("installHwScan.installHwScanFailed"), e.toString());
		       		
		       	  }
				  
			  return null;
		  }
	  }
	  
	  class MigrationCommand extends Command
	  {
    
		  MigrationCommand (BWbShell shell, String label, BImage icon, BAccelerator acc, String description) {
	    	    super (shell, label, icon, acc,description);
		  }
      
		  public CommandArtifact doInvoke()
		  { 
			  // Same delegate-and-report pattern, also printing the stack trace.
			  JciApplianceUtils jciAppUtil = new JciApplianceUtils((BNiagaraWbShell)getOwner());
			  try {
				  jciAppUtil.invokeMigrationTool(icon);
			  } catch (Exception e) {
				  e.printStackTrace();
				  BDialog.message(getOwner(), lex.getText("tools.invokeMigrationToolFailed"), e.toString());
			  }
			  return null;
		  }
	  }
  
  /**
   * One lexicon for this class, shared by the profile and all inner commands for labels,
   * descriptions and failure titles.
   */
  static Lexicon lex=Lexicon.make(BJciFullApplianceProfile.class); 
  
  /**
   * A local ord to an HTML resource inside the jciFxDriver module; it is used for start, home and
   * help-about.
   */
  static BOrd home=BOrd.make("local:|module://jciFxDriver/com/rennovio/jciFxDriver/ui/aboutPro.html");

  /**
   * Points to the same image as fxDIcon; it is used only for the help-about entry.
   */
  static BImage helpAboutIcon =  BImage.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");
  /**
   * The default icon for most tool items.
   */
  static final BImage fxDIcon          = BImage.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");
  static BImage wizardIcon = BImage.make("module://icons/x16/wizard.png");
  static BImage siteIcon   = BImage.make("module://icons/x16/site.png");
  static BImage excelIcon   = BImage.make("module://icons/x16/files/excel.png");
 
 }
