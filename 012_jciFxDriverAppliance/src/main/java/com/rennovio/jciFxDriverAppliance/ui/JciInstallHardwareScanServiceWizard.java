/*
 * Runs a one-page Workbench wizard that installs hardware-scan modules on a remote platform and
 * then reboots it. The page collects a host ord, user name, password and optional platform port.
 * On Finish, validRemoteAddress resolves the host, validCredentials opens a PlatformDaemon and
 * keeps the first station, and getHostId and getOSName read the license host id and an OS name.
 * doit then derives a model from the host id, picks the model-specific module pair, installs the
 * module list through JciPlatformUtils and reboots. The steps pass state through instance fields
 * (host, plat, station, hostId, osName), so they must run in that order.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BMyServlet;
import com.rennovio.jciFxDriver.ui.JciPlatformUtils;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.text.MessageFormat;

import javax.baja.gx.BImage;
import javax.baja.gx.Size;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.platform.InstallOperation;
import javax.baja.platform.PlatformDaemon;
import javax.baja.platform.RemoteStation;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BFacets;
import javax.baja.sys.LocalizableRuntimeException;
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
import javax.baja.util.Version;
import javax.baja.web.BWebServlet;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class JciInstallHardwareScanServiceWizard
  extends WizardModel
{
  /**
   * Each opening builds a fresh model, so credentials start empty and the port starts at its
   * default.
   */
  public static void kickIt(BNiagaraWbShell shell)
  {
    JciInstallHardwareScanServiceWizard model = new JciInstallHardwareScanServiceWizard(shell);

    BWizard.open(shell, model);
  }
  
  public JciInstallHardwareScanServiceWizard(BNiagaraWbShell shell)
  {
    this.shell  = shell;

    // The page must exist before init, which shows step0 and focuses hostFE.
    buildStep0();
  }

  private void buildStep0()
  {
    hostFE = BWbFieldEditor.makeFor(BOrd.DEFAULT, BFacets.make("fieldEditor", "workbench:FoxSessionOrdFE"));
   
    // Adjusts the editor's drop-downs and hides its trailing controls right after creation, before
    // it is placed in the grid.
    setDefaultsForFoxSessionHostFE(hostFE);
    
    EnableAltPlatformPortToggle enableAltPortCmd = new EnableAltPlatformPortToggle(shell);

    user    = new BTextField( "", 20 );
    pass    = new BTextField( "", 20 );
    pass.setRenderer(new PasswordRenderer());
    // The default text matches defaultPlatPort, and the field stays disabled until the checkbox is
    // ticked.
    altPort = new BTextField( "3011", 6 );
    
    useAltPort = new BCheckBox( lex.getText( "installHwScan.useAltPort" ));
    useAltPort.setCommand( enableAltPortCmd, false, false );
    // This must come after useAltPort and altPort are created, because the toggle's setSelected
    // reads the checkbox and enables or disables the port field.
    enableAltPortCmd.setSelected( false );
    altPort.setEnabled( false );
    
    BGridPane content = new BGridPane( 2 );
    content.setHalign( BHalign.left );
    content.setValign( BValign.top );
    content.add( null, new BLabel( lex.getText( "installHwScan.remote"    ) ) );
    content.add( null, hostFE );
    content.add( null, new BLabel( lex.getText( "installHwScan.user"      ) ) );
    content.add( null, user  );
    content.add( null, new BLabel( lex.getText( "installHwScan.password"  ) ) );
    content.add( null, pass );
    content.add( "i", useAltPort );
    content.add( "k", altPort );

    BEdgePane edge = new BEdgePane();
    edge.setTop( new BWizardHeader( banner, getBannerTitle(), lex.getText( "installHwScan.step1" ) ) );
    edge.setCenter(  new BBorderPane( content, 10, 10, 10, 10 ) );

    step0 = edge;
  }

  protected String getBannerTitle()
  {
    return lex.getText( "installHwScan.bannerTitle" );
  }

  protected boolean validRemoteAddress()
  {
    boolean valid = false;

    try
    {
      hostString = hostFE.saveValue().toString();
      // Every null: in the ord text becomes ip:, so BOrd can resolve the string to a BHost.
      hostString = TextUtil.replace(hostString,"null:","ip:");
    
      BOrd hostOrd = null;
      hostOrd = BOrd.make( hostString );
      // A failed cast or resolution falls into the generic catch, which reports it and leaves
      // valid false.
      host = (BHost) hostOrd.get();
    
      remoteAddr = host.getHostname();
   
      // An empty hostname returns false without showing any dialog.
      if ( remoteAddr.length() > 0 )
      {
        valid = true;
      }
    }
    catch( CannotSaveException e )
    {
      e.printStackTrace();
      BDialog.message( shell, lex.getText( "installHwScan.installHwScanFailed" ), e.toString() );
    }
    catch( Exception e)
    {
      e.printStackTrace();
      BDialog.message( shell, lex.getText( "installHwScan.installHwScanFailed" ), e.toString() );
    }

    return valid;
  }

  protected boolean validCredentials()
  {
    boolean valid = true;

    BUsernameAndPassword credentials = new BUsernameAndPassword( user.getText(), pass.getText() );

    try
    {
      // The port depends on whether the port field is enabled, which the checkbox controls.
      // Non-numeric text makes parseInt throw, and that is reported below as a failure.
      if ( !altPort.getEnabled() ) 
      {
        plat = PlatformDaemon.make( host, defaultPlatPort, credentials );
      }
      else
      {
        int platPort = Integer.parseInt( altPort.getText() );
        plat = PlatformDaemon.make( host, platPort, credentials );
      }
      RemoteStation[] stations = plat.getStationManager().getAllStations();

      // With no stations, station stays unset and the credentials still count as valid. getOSName
      // then returns an empty string.
      if (stations.length>0)
      {
    	  station = stations[0];
      }
    }
    catch( Exception e )
    {
      valid = false;
      BDialog.message( shell, lex.getText( "installHwScan.installHwScanFailed" ), e.toString() );
    }

    return valid;
  }
  
  protected String getHostId()
  {
    // Returns an empty string when there is no daemon or the license lookup throws. getJaceModel
    // cannot parse an empty id, so doit reports that as a failure.
    String hostId = "";

    if ( plat != null )
    {
      try
      {
        hostId = plat.getLicenseManager().getHostId();
      }
      catch( Exception e )
      {
      }
    }

    return hostId;
  }
  
  // Selects the first entry of each drop-down in the last cell of the
  // field editor's layout and hides the last two controls of that cell.
  public void setDefaultsForFoxSessionHostFE(BWbFieldEditor hostFE)
  {
  	BWidget[] few = hostFE.getChildWidgets();
  	for (int i=0;i<few.length;i++)
  	{
  		BWidget widget = few[i];
  		
  		BWidget[] gpw = widget.getChildWidgets();
  		
  		for (int j=0;j<gpw.length;j++)
  		{
  			BWidget cell = gpw[j];
  			
  			if (j==gpw.length-1) 
  			{
  				BWidget[] acw = cell.getChildWidgets();
  				
  				for (int k=0;k<acw.length;k++)
  				{
  					BWidget control = acw[k];
  					
  					
  					if (control instanceof BListDropDown)
  					{
  						((BListDropDown)control).setSelectedIndex(0);
  					}
  					
  					// A cell with fewer than two controls has all of its controls hidden.
  					if(k>=acw.length-2)
  					{
  						control.setVisible(false);
  					}
  				}
  			}
  		}
  		
  	}
  }
  
  protected String getOSName()
  {
    String osName = "";
    if ( station != null )
    {
      String foxLink = station.getFoxOrd().toString();
      // Every -1 is removed from the fox ord text before the station and slot paths are appended.
      foxLink = TextUtil.replace(foxLink,"-1","");
      
      BOrd lnk = BOrd.make(foxLink+"|station:|slot:/fxApp|");
      // The fxApp slot opens in the shell even if the servlet lookup below then fails.
      shell.hyperlink(lnk);
      
      try
      {
    	  BOrd servletOrd = BOrd.make(foxLink+"|station:|slot:/MyServlet");
    	  // A component that is not a BWebServlet makes this cast throw. That and any resolution
    	  // error are printed, and osName stays empty.
    	  BWebServlet servlet = (BWebServlet) servletOrd.get();
    	  if (servlet!=null && servlet instanceof BMyServlet)
    	  {
    		  ((BWebServlet)servlet).loadSlots();
    		  ((BWebServlet)servlet).lease();
    		  ((BMyServlet) servlet).setOsPartName("x");
    		  // The name is set to x and then read back, so the result is whatever getOsPartName
    		  // reports after that call.
    		  osName = ((BMyServlet) servlet).getOsPartName();
    	  }
    	  
      }
      catch (Exception e)
      {
    	System.out.println("...web service ERROR ");  
        e.printStackTrace();
      }
    }
    return osName;
  }
  
  protected String getConfigName()
  {
	  String jaceModel = getJaceModel();
	  
	  // Example: model npm2xx with file system eabc gives nre-config-npm2xx-j9-eabc, and with no
	  // file system it is just nre-config-npm2xx. Other models get the file system appended with
	  // no separator.
	  StringBuffer cName = new StringBuffer("nre-config-"+jaceModel);
	  
	  String fSys = getFileSystemType();
	  if (fSys.length()>0)
	  {
		  if (jaceModel.equalsIgnoreCase("npm2xx")) cName.append("-j9-");
		  if (jaceModel.equalsIgnoreCase("npm6xx") || getJaceModel().equalsIgnoreCase("javelina_booke")) cName.append("-jre-");
		  cName.append(fSys);
	  }
	  
	  return cName.toString();
  }
  
  protected String getFileSystemType()
  {
	  StringBuffer fileSys = new StringBuffer("");
	  // Returns the text after the last dash only when it starts with e, so abc-eabc gives eabc.
	  // With no dash, lastIndexOf gives -1 and the whole name is tested. A trailing dash makes
	  // charAt throw.
	  if (osName.length()>0)
	  {
		  int lastDashIndex = osName.lastIndexOf("-");
		  if (osName.charAt(lastDashIndex+1) == 'e')
		  {
			  fileSys = new StringBuffer(osName.substring(lastDashIndex+1));
		  }
		  
	  }
		  
	  return fileSys.toString();
  }
  
  // The model is the host id's second dash-separated field.
  protected String getJaceModel()
  {
	  // Example: abc-J403-def lowercases to abc-j403-def, and j403 drops its leading j to give
	  // 403. abc-jvln-def gives javelina_booke, abc-npm6-def gives npm6xx, and any other field is
	  // returned unchanged. Fewer than two dashes makes substring throw.
	  String lcHostId = hostId.toLowerCase();
	  
	  int dashIndex = lcHostId.indexOf("-");
	  
	  int nextDashIndex = lcHostId.indexOf("-",dashIndex+1);

	  StringBuffer jModel = new StringBuffer(lcHostId.substring(dashIndex+1,nextDashIndex));
	  
	  if (jModel.toString().indexOf("j")==0)
	  {
		  
		  if (jModel.toString().equalsIgnoreCase("JVLN"))
		  {
			  jModel = new StringBuffer("javelina_booke");
		  }else{
			  jModel = jModel.deleteCharAt(0);
		  }
	  }
	  else if (jModel.toString().indexOf("n")==0)
	  {
		  jModel.append("xx");
	  }
	  
	  return jModel.toString();
  }

  public String getTitle()
  {
    return lex.getText( "installHwScan.title1" );
  }

  public Size getPreferredSizeOfSteps()
  {
    return new Size( 430, 380 );
  }

  public void init()
  {
    updateTo0();
  }
 
  public void back()
  {
  }
    
  public void next()
  {
  }

  public boolean finish()
  {
    boolean done = false;
    // exitBusy in the finally block always balances this call.
    shell.enterBusy();
    
    try
    {
        // validCredentials needs the host set by validRemoteAddress, so the order matters; when
        // either fails nothing is installed and the wizard stays open.
        boolean valid = validRemoteAddress() && validCredentials();
        if ( valid )
        {
	         // Both values are stored in fields because getJaceModel and getFileSystemType read
	         // the fields instead of taking arguments.
	         hostId = getHostId();
	         osName   = getOSName();
	         doit();
        }
      
      // done is false only when the address or credentials are invalid, so the user can correct them.
      done = valid;
    }
    catch( Throwable e )
    {
      BDialog.message( shell, lex.getText( "installHwScan.installHwScanFailed" ), e.toString() );
      // Errors not handled inside doit, such as from constructing JciPlatformUtils, are reported
      // here and still close the wizard.
      done = true;
    }
    finally
    {
      shell.exitBusy();
    }
    

    return done;
  }

  private void updateTo0()
  {
    update( step0, 4 );
    // With only one page, Finish is made the default button.
    getWizard().setFinishAsDefault();
    hostFE.requestFocus();
    currentStep = 0;

    getWizard().setTitle( lex.getText( "installHwScan.title1" ) );
  }
 
  private void doit()
    throws Exception
  {
	// This is built outside the try, so a failure here reaches finish's Throwable handler rather
	// than the dialogs below.
	JciPlatformUtils util = new JciPlatformUtils(shell);
    
    try
    {
      Object[] configArgs =  { model };
      
      // The name comes from the fixed model field, so 403 gives nre-config-403, not the detected
      // model.
      configDistName= MessageFormat.format( configNameFmt, configArgs );
      InstallOperation installOp = InstallOperation.make();
      
      System.out.println("titan jace model = "+getJaceModel());
      // installModules is static, so the pair written into slots 2 and 3 stays in the shared array
      // for later runs. When no branch matches, those slots keep empty strings or whatever an
      // earlier run stored.
      if ((getJaceModel().equalsIgnoreCase("npm6xx")||getJaceModel().equalsIgnoreCase("npm6exx")||getJaceModel().equalsIgnoreCase("npm2xx")||getJaceModel().equalsIgnoreCase("npm3xx")))
      {
    	  installModules[2] = "platHwScanNpm-rt";
    	  installModules[3] = "platHwScanNpm-wb";
      }else if(getJaceModel().equalsIgnoreCase("javelina_booke"))
      {
    	  installModules[2] = "platHwScanJvln-rt";
    	  installModules[3] = "platHwScanJvln-wb";
      }else if(getJaceModel().equalsIgnoreCase("titan"))
      {
    	  installModules[2] = "platHwScanTitan-rt";
    	  installModules[3] = "platHwScanTitan-wb";
      }
      
      // Each module is requested at bajaVer, which this class never changes from Version.NULL.
      for(int i=0; i<installModules.length;i++) 
    	  installOp.installModule( installModules[i], bajaVer );

      util.installDistFile( installOp, plat);
      
      plat.getStationManager().rebootAsync();
    }
    catch( LocalizableRuntimeException e )
    {
      // A LocalizableRuntimeException is shown as an old-version message instead of a generic
      // failure. Neither case is rethrown, so finish still closes the wizard.
      BDialog.message( shell, lex.getText( "installHwScan.oldVersion" ), lex.getText( "installHwScan.oldVersionDesc" ) );
    }
    catch( Exception e )
    {
      e.printStackTrace();
      BDialog.message( shell, lex.getText( "installHwScan.installHwScanFailed" ), e.toString() );
    }

  }

  


class EnableAltPlatformPortToggle
  extends ToggleCommand
{
  /**
   * The label is a fixed string, not taken from the lexicon.
   */
  EnableAltPlatformPortToggle( BWidget owner ) { super( owner, "Enable Alt Platform Port" ); }

  public void setSelected( boolean s )
  {
    super.setSelected( s );
    // Port entry is enabled to match the checkbox state, which is read after the superclass call.
    boolean enablePortEntry = useAltPort.getSelected();
    altPort.setEnabled( enablePortEntry );
  }
}


  static UiLexicon lex = UiLexicon.makeUiLexicon( JciInstallHardwareScanServiceWizard.class );
  static BImage    banner       = BImage.make( "module://icons/x32/modules.png" );
  
  static final String configNameFmt = "nre-config-{0}";
  static final String configName = "nre-config-";
  /**
   * doit fills slots 2 and 3 with the model-specific pair.
   */
  static final String[] installModules = { "platHwScan-rt", "platHwScan-wb", "", "" };

  BNiagaraWbShell shell;
  String step1BuiltForIP = "";
  String configDistName = "";
  /**
   * This fixed value is used only to format configDistName.
   */
  String model = "403";

  Version bajaVer = Version.NULL;
  Version osVer   = Version.NULL;
  Version jvmVer  = Version.NULL;

  int currentStep      = 0;
  int numInstallFiles = 0;
  
  BWidget step0;
  BWidget step1;
  
  BTextField user;
  BTextField pass;

  String remoteAddr;
  BHost host;
  
  BWbFieldEditor hostFE;
  
  /**
   * Set by validCredentials and reused by getHostId and doit for the license lookup, install and
   * reboot.
   */
  PlatformDaemon plat = null;
  

  Version latestVer  = Version.NULL;
  String  hostId;
  String  osName;
  String conName;
  RemoteStation station = null;
  
  String hostString;
  
  /**
   * Used when the alternate port checkbox is off.
   */
  static final int defaultPlatPort = 3011;
  
  boolean assumePre32Release = false;

  BCheckBox useAltPort;
  BTextField  altPort;
}
