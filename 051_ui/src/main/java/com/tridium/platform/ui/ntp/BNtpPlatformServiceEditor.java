package com.tridium.platform.ui.ntp;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.ntp.BNtpPlatformService;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platform.win32.BNtpPlatformServiceWin32;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BBooleanFE;

import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.LexiconText;
import javax.baja.util.Version;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BNtpPlatformServiceEditor is the abstract base class for all view editors of
 * BNtpPlatformService.
 */
@NiagaraType
@NiagaraAction(
  name = "onEnabledChanged"
)
public abstract class BNtpPlatformServiceEditor extends BWbComponentView
{
////////////////////////////////////////////////////////////////
// AUTOGEN START
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code onEnabledChanged} action.
   * @see #onEnabledChanged()
   */
  @Generated
  public static final Action onEnabledChanged = newAction(0, null);
  
  /**
   * Invoke the {@code onEnabledChanged} action.
   * @see #onEnabledChanged
   */
  @Generated
  public void onEnabledChanged() { invoke(onEnabledChanged, null, null); }

////////////////////////////////////////////////////////////////
// AUTOGEN END
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The Type
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceEditor.class);

  //////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////
  
  /**
   * The ledger pane.
   */
  protected BGridPane ledgerPane;

  /**
   * The time servers pane.
   */
  protected BNtpServerVectorFE serversFe;

  /**
   * The button pane.
   */
  protected BButtonPane buttonPane;

  /**
   * FieldEditor for whether the NTP service is enabled on this host
   */
  protected BBooleanFE enabledFe;

  /**
   * The Niagara version of the target host
   */
  protected Version remoteNiagaraVersion;

  //////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////
  
  /**
   * Constructor.
   */
  public BNtpPlatformServiceEditor()
  {
    autoRegisterForComponentEvents = false;
    
    ledgerPane = new BGridPane(2);
    ledgerPane.setHalign(BHalign.left);
    ledgerPane.setValign(BValign.top);
    ledgerPane.setColumnGap(10);
    ledgerPane.setRowGap(6);
    ledgerPane.setColorRows(true);
    
    LabelUtil.addLabelWidgetPair(ledgerPane, LexiconText.make(TYPE, "NtpPlatformService.enabled.label"),
        (enabledFe = new BBooleanFE()));
    linkTo(null, enabledFe, BWbFieldEditor.pluginModified, setModified);
    linkTo(null, enabledFe, BWbFieldEditor.pluginModified, onEnabledChanged);

    BGridPane serverGrid = new BGridPane(new BWidget[] { (serversFe = new BNtpServerVectorFE()) });
    linkTo(null, serversFe, BWbFieldEditor.pluginModified, setModified);
    serverGrid.setHalign(BHalign.left);
    serverGrid.setValign(BValign.top);
    
    BBorderPane ledgerBorder = new BBorderPane(ledgerPane);
    ledgerBorder.setBorder(BBorder.solid);
    ledgerBorder.setLabel(
        LabelUtil.makeLabel(
            LexiconText.make("platform", "NtpPlatformService.settings.label"), true));
    ledgerBorder.setMargin(BInsets.make(0.0, 0.0, 6.0, 0.0));

    BBorderPane serversBorder = new BBorderPane(serverGrid);
    serversBorder.setBorder(BBorder.solid);
    serversBorder.setLabel(
        LabelUtil.makeLabel(
            LexiconText.make("platform", "NtpPlatformService.timeServers.label"), true));

    BScrollPane scrollpane = 
      new BScrollPane(new BBorderPane(new BEdgePane(ledgerBorder, null, null, null, serversBorder)));
    
    buttonPane = new BButtonPane();
    setContent(
      new BTitlePane(getTypeDisplayName(null),
        new BEdgePane(
          null,
          new BBorderPane(buttonPane, 5.0, 5.0, 0.0, 5.0),
          null, 
          null, 
          new BBorderPane(scrollpane, BBorder.none, BInsets.DEFAULT))));
  }

  //////////////////////////////////////////////////////////////
  // PlatformServicePaneEditor
  //////////////////////////////////////////////////////////////

  @Override
  protected void doLoadValue(BObject value, Context contextIn)
    throws Exception
  {
    Context cx = contextIn == null ? new BasicContext() : contextIn;
    BNtpPlatformService ntpService = (BNtpPlatformService)value;

    // initialize the ntpService
    ntpService.lease(Integer.MAX_VALUE);
    ntpService.poll();
    
    buttonPane.removeAll();
    buttonPane.addWorkbenchButtons(this);

    serversFe.readonlyInitialized = true;

    // load the configuration
    enabledFe.loadValue(BBoolean.make(ntpService.getEnabled()), cx);
    serversFe.loadValue(ntpService.getTimeServers(), cx);

    // load the target host version
    BSystemPlatformService sys = (BSystemPlatformService)BOrd.make("service:platform:SystemPlatformService").get(ntpService);
    sys.lease();
    setReadonly(sys.getIsServiceReadonly());

    // set the platform Niagara version
    if (sys.getNiagaraVersion().equals(""))
      remoteNiagaraVersion = new Version("3.0");
    else
      remoteNiagaraVersion = new Version(sys.getNiagaraVersion());
    doOnEnabledChanged(contextIn);
  }
  
  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    BNtpPlatformService ntpService = (BNtpPlatformService)value;
    
    ntpService.lease(Integer.MAX_VALUE);
    
    doValidate(ntpService, cx);

    boolean requiresReboot = true;
    if (ntpService instanceof BNtpPlatformServiceWin32)
      requiresReboot = false;

    // save the configuration
    ntpService.setEnabled(((BBoolean)enabledFe.saveValue()).getBoolean());    
    serversFe.saveValue(cx);

    BSystemPlatformService system = 
      (BSystemPlatformService)BOrd.make("service:platform:SystemPlatformService").get(ntpService);
    system.poll(); // get the latest value before save of system is attempted
    system.lease(); // check if readonly property has changed

    if(!system.getIsServiceReadonly()) // service selected is not readonly
    {
      ntpService.savePlatformServiceProperties();

      if (requiresReboot)
        if (BDialog.confirm(this,
          getLexicon().getText("NtpPlatformService.rebootPrompt.dlgTitle"),
          getLexicon().getText("NtpPlatformService.rebootPrompt.dlgMessage"),
          BDialog.YES_NO) == BDialog.YES)
            system.reboot();
    }
    return ntpService;
  }

  protected void doValidate(BNtpPlatformService ntpService, Context cx)
    throws Exception
  {
    serversFe.doValidate(cx);
  }

  protected void doSetReadonly(boolean readonly)
  {
    enabledFe.setReadonly(readonly);
    serversFe.setReadonly(readonly);
  }
  
  /**
   * Invokes when onEnabledChanged action.
   *
   * @param cx The context
   */
  public void doOnEnabledChanged(Context cx)
    throws Exception
  { }
}
