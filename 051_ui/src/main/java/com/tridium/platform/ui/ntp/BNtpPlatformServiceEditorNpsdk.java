package com.tridium.platform.ui.ntp;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.npsdk.BNtpPlatformServiceNpsdk;
import com.tridium.platform.posix.BNtpHostMode;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconText;
import javax.baja.util.Version;

/**
 * BNtpPlatformServiceEditorNpsdk is the view editor for BNtpPlatformServiceNpsdk.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "platform:NtpPlatformServiceNpsdk" },
    requiredPermissions = { "W" }
  )
)
public class BNtpPlatformServiceEditorNpsdk
  extends BNtpPlatformServiceEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The Type
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceEditorNpsdk.class);
  
  //////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////
  
  /**
   * The ntp fe
   */
  protected BBooleanFE ntpFe;
  
  /**
   * The hostMode fe
   */
  protected BFrozenEnumFE hostModeFe;

  /**
   * The syncAtBoot fe
   */
  protected BBooleanFE syncAtBootFe;

  /**
   * The local backup fe
   */
  protected BBooleanFE localBackupFe;

  /**
   * The statistics fe
   */
  protected BBooleanFE statsFe;

  //////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////
  
  /**
   * Constructor.
   */
  public BNtpPlatformServiceEditorNpsdk()
  {
    autoRegisterForComponentEvents = false;
    
    LabelUtil.addLabelWidgetPair(ledgerPane, 
      LexiconText.make(TYPE, "NtpPlatformServicePosix.hostMode.label"),
        (hostModeFe= new BFrozenEnumFE()));
    linkTo(null, hostModeFe, BFrozenEnumFE.pluginModified, setModified);
    
    LabelUtil.addLabelWidgetPair(ledgerPane, 
        LexiconText.make(TYPE, "NtpPlatformServicePosix.ntp.label"),
          ntpFe= new BBooleanFE());
    linkTo(null, ntpFe, BBooleanFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(ledgerPane, 
      LexiconText.make(TYPE, "NtpPlatformService.syncAtBoot.label"),
      syncAtBootFe= new BBooleanFE());
    linkTo(null, syncAtBootFe, BBooleanFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(ledgerPane, 
        LexiconText.make(TYPE, "NtpPlatformServicePosix.localBackup.label"),
        localBackupFe= new BBooleanFE());
    linkTo(null, localBackupFe, BBooleanFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(ledgerPane, 
        LexiconText.make(TYPE, "NtpPlatformServicePosix.stats.label"),
        statsFe= new BBooleanFE());
    linkTo(null, statsFe, BBooleanFE.pluginModified, setModified);
  }

  //////////////////////////////////////////////////////////////
  // PlatformServicePaneEditor
  //////////////////////////////////////////////////////////////

  @Override
  protected void doLoadValue(BObject value, Context contextIn) throws Exception
  {
    Context cx = contextIn == null ? new BasicContext() : contextIn;
    BNtpPlatformServiceNpsdk ntpService = (BNtpPlatformServiceNpsdk)value;

    // initialize the ntpService
    ntpService.lease(Integer.MAX_VALUE);
    ntpService.poll();

    super.doLoadValue(value, cx);
    BasicContext feContext = new BasicContext(cx, BNtpPlatformServiceNpsdk.ntp.getFacets());
    ntpFe.loadValue(BBoolean.make(ntpService.getNtp()), feContext);
    
    feContext = new BasicContext(cx, BNtpPlatformServiceNpsdk.hostMode.getFacets());
    hostModeFe.loadValue(ntpService.getHostMode(), feContext);

    feContext = new BasicContext(cx, BNtpPlatformServiceNpsdk.syncAtBoot.getFacets());
    syncAtBootFe.loadValue(BBoolean.make(ntpService.getSyncAtBoot()), feContext);

    feContext = new BasicContext(cx, BNtpPlatformServiceNpsdk.localBackup.getFacets());
    localBackupFe.loadValue(BBoolean.make(ntpService.getLocalBackup()), feContext);

    feContext = new BasicContext(cx, BNtpPlatformServiceNpsdk.statistics.getFacets());
    statsFe.loadValue(BBoolean.make(ntpService.getStatistics()), feContext);
    
    BSystemPlatformService sys = (BSystemPlatformService)BOrd.make("service:platform:SystemPlatformService").get(ntpService);
    sys.lease( );
    setReadonly(sys.getIsServiceReadonly());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BNtpPlatformServiceNpsdk ntpService = (BNtpPlatformServiceNpsdk)value;
    
    doValidate(ntpService, cx);
    ntpService.setNtp(((BBoolean)ntpFe.saveValue()).getBoolean());
    ntpService.setHostMode((BNtpHostMode)hostModeFe.saveValue());
    ntpService.setSyncAtBoot(((BBoolean)syncAtBootFe.saveValue()).getBoolean());
    ntpService.setLocalBackup(((BBoolean)localBackupFe.saveValue()).getBoolean());
    ntpService.setStatistics(((BBoolean)statsFe.saveValue()).getBoolean());
    
    return super.doSaveValue(value, cx);
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    super.doSetReadonly(readonly);
    
    boolean hostModeReadonly = readonly || remoteNiagaraVersion.compareTo(HOST_MODE_VERSION) < 0;
    ntpFe.setReadonly(readonly);
    hostModeFe.setReadonly(hostModeReadonly);
    syncAtBootFe.setReadonly(readonly);
    localBackupFe.setReadonly(readonly);
    statsFe.setReadonly(readonly);
    
  }
  
  public BNtpPlatformServiceNpsdk service() 
  { 
    return (BNtpPlatformServiceNpsdk)getCurrentValue(); 
  }

  @Override
  public void doOnEnabledChanged(Context cx) throws Exception
  {
    boolean enabled = ((BBoolean)enabledFe.saveValue()).getBoolean() && !isReadonly();
    boolean hostModeEnabled = enabled && remoteNiagaraVersion.compareTo(HOST_MODE_VERSION) >= 0;
    ntpFe.setReadonly(!enabled);
    hostModeFe.setReadonly(!hostModeEnabled);
    statsFe.setReadonly(!enabled);
    localBackupFe.setReadonly(!enabled);
    syncAtBootFe.setReadonly(!enabled);
    serversFe.setReadonly(!enabled);
  }

  private static final Version HOST_MODE_VERSION = new Version("4.9");
}
