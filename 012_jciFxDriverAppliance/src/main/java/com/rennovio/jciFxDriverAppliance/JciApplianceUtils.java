/*
 * Opens the appliance's Workbench tool dialogs from one shell, checks whether a module can be
 * loaded, and runs a LON diagnostic. Every dialog method follows the same steps: build the dialog
 * with the stored shell and a title, centre it, then open it. Most titles come from the class
 * lexicon. The shell is given once at construction and shared by every instance method. The module
 * check is static and needs no shell.
 */
package com.rennovio.jciFxDriverAppliance;

import com.rennovio.jciAutoTagging.ui.BJciTaggingDialog;
import com.rennovio.jciFxDriver.ui.BJciInvokeMigrateTool;
import com.rennovio.jciFxDriver.ui.BJciInvokePCT;
import com.rennovio.jciFxDriver.ui.BJciInvokeProjectFile;
import com.rennovio.jciFxDriver.ui.BJciSaveToRestoreFromBog;
import com.rennovio.jciFxDriverAppliance.ui.BJciLibraryEditor;
import com.rennovio.jciFxDriverAppliance.ui.BJciPXFileTester;
import com.rennovio.jciFxDriverAppliance.ui.BJciPxBindingConversion;
import com.rennovio.jciFxDriverAppliance.ui.BLonTest;
import com.tridium.sys.Nre;
import com.tridium.sys.module.NModule;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class JciApplianceUtils 
{
	  /**
	   * The shell stored here becomes the owner of every dialog this instance opens later.
	   */
	  public JciApplianceUtils(BWbShell shell)
	  {
		  this.shell = shell;
	  }

      public void invokeLibraryEditor(BImage icon) throws Exception
      {
        BJciLibraryEditor  frame = new BJciLibraryEditor(shell, lex.getText("libraryEditor.label"), true);
        // Centring happens after construction and before open, so the dialog is placed before it
        // is shown.
        frame.setBoundsCenteredOnScreen();
        frame.open();
      }
      
      public void lonDiagnostic() throws Exception
      {
    	  // BLonTest is handed the shell and writes the diagnostic file itself; no dialog is
    	  // opened here.
    	  BLonTest lt = new BLonTest();
    	  lt.generateDiagnosticFile(shell);

      }
      
      
      public void invokeBogRestore(BImage icon) throws Exception
      {
          // Restore and save share one dialog class and differ only in the title key and the mode
          // constant: FROMBOG (1) here, TOBOG (0) in invokeBogSave.
          BJciSaveToRestoreFromBog frame =  new BJciSaveToRestoreFromBog(shell, lex.getText("bogRestore.label"), true, FROMBOG);
          frame.setBoundsCenteredOnScreen();
          frame.open();
      }
      
      public void invokeBogSave(BImage icon) throws Exception
      {
          BJciSaveToRestoreFromBog frame = new BJciSaveToRestoreFromBog(shell, lex.getText("bogSave.label"), true, TOBOG);
          frame.setBoundsCenteredOnScreen();
          frame.open();
      }
  
      
      public static boolean isModuleLoaded(String moduleName)
      {
      	try
      	{
    		// Loads the named module for the rt runtime profile; a non-null module counts as
    		// loaded.
    		NModule module = Nre.getModuleManager().loadModule(moduleName, RuntimeProfile.rt);
    		
    		if(module != null)
    		{
    			System.out.println("...JciApplianceUtils get Module Manager, module: " + moduleName + " EXISTS!  " + module);
    			return true;
    		}
    		else
    		{
    			System.out.println("...FJciApplianceUtils get Module Manager, module: " + moduleName + " Does not EXIST!");
    			return false;
    		}
      	}
      	catch(Exception e)
  		{
  			return false;
  		}
      	
      }
      
  	public void invokePCT(BImage icon) throws Exception
  	{
  		// Both catch branches create a BJciInvokePCT with the no-argument constructor and open
  		// nothing, so a failed lookup shows no dialog.
  		try
  		{
  			// Resolve the driver container first; the dialog is only opened if it exists
  			BOrd serv = BOrd.make(shell.getActiveOrd(), "service:driver:DriverContainer");
  			// The resolved value is discarded; this call matters only for whether it throws.
  			serv.get();

  			
  			BJciInvokePCT  frame = new BJciInvokePCT(shell, lex.getText("tools.invokePCT"), true);
      		frame.setBoundsCenteredOnScreen();
      		frame.open();
  		}
  		catch(UnresolvedException ue)
  		{
  			BJciInvokePCT  frame = new BJciInvokePCT();
  		}
  		catch(Exception e)
  		{
  			BJciInvokePCT  frame = new BJciInvokePCT();
  		}

  	}
      
      public void invokeProjectFile(BImage icon) throws Exception
      {
    	  BJciInvokeProjectFile  frame = new BJciInvokeProjectFile(shell, lex.getText("tools.invokeProjectFile"), true);
    	  frame.setBoundsCenteredOnScreen();
    	  frame.open();
      }

      public void invokeMigrationTool(BImage icon) throws Exception
      {
    	  BJciInvokeMigrateTool  frame = new BJciInvokeMigrateTool(shell, lex.getText("tools.invokeMigrationTool"), true);
    	  frame.setBoundsCenteredOnScreen();
    	  frame.open();
      }
  
      public void invokeAutoTagging(BImage icon) throws Exception
      {
    	  try
    	  {
    		  BJciTaggingDialog  frame = new BJciTaggingDialog(shell, lex.getText("tools.invokeAutoTagging"), true);
    		  frame.setBoundsCenteredOnScreen();	    	  
    		  frame.open();	    		  
    	  }
    	  catch(Exception e)
    	  {
    		 e.printStackTrace();
    	  }
      }
      
      public void invokePxFileBindingConversion(BImage icon) throws Exception
      {
    	  try
    	  {
			BJciPxBindingConversion  frame = new BJciPxBindingConversion(shell, lex.getText("tools.invokePXBindingConversion"), true);
			frame.setBoundsCenteredOnScreen();	    	  
			frame.open();	    		  
    	  }
    	  catch(Exception e)
    	  {
    		  e.printStackTrace();
    	  }

      }

      public void invokeTestPXFile(BImage icon) throws Exception
      {
    	  try
    	  {
			// Unlike the other dialogs, the title is a literal rather than a lexicon entry, and
			// the third argument is false.
			BJciPXFileTester  frame = new BJciPXFileTester(shell, "Text PX File", false);
			frame.setBoundsCenteredOnScreen();	    	  
			frame.open();
    	  }
    	  catch(Exception e)
    	  {
    		  e.printStackTrace();
    	  }

      }


	/**
	 * Package-visible and set only by the constructor.
	 */
	BWbShell shell;

	/**
	 * Supplies the dialog title keys used above, looked up through this class.
	 */
	static final Lexicon lex = Lexicon.make(JciApplianceUtils.class);
	
	/**
	 * Mode values passed to BJciSaveToRestoreFromBog to choose save or restore.
	 */
	public static final int TOBOG = 0;
	public static final int FROMBOG = 1;
}
