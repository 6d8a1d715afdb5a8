package com.tridium.platform.ui.ntp;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.linux.BNtpPlatformServiceLinux;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BBooleanFE;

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

/**
 * BNtpPlatformServiceEditorLinux is the view editor for BNtpPlatformServiceLinux.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "platform:NtpPlatformServiceLinux" },
    requiredPermissions = { "W" }
  )
)
public class BNtpPlatformServiceEditorLinux
  extends BNtpPlatformServiceEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * @return The Type
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceEditorLinux.class);
  
  //////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////
  
  /** 
   * Stats fe. 
   */
  protected BBooleanFE statsFe;
  
  /** 
   * Ntp fe. 
   */
  protected BBooleanFE ntpFe;
  
  /** 
   * Local backup fe. 
   */
  protected BBooleanFE localBackupFe;
  
  //////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////
  
  /**
   * Constructor.
   */
  public BNtpPlatformServiceEditorLinux()
  {
    autoRegisterForComponentEvents = false;
    
    LabelUtil.addLabelWidgetPair(ledgerPane, 
        LexiconText.make(TYPE, "NtpPlatformServicePosix.ntp.label"),
          ntpFe= new BBooleanFE());
    linkTo(null, ntpFe, BBooleanFE.pluginModified, setModified);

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
    BNtpPlatformServiceLinux ntpService = (BNtpPlatformServiceLinux)value;

    // initialize the ntpService
    ntpService.lease(Integer.MAX_VALUE);
    ntpService.poll();

    super.doLoadValue(value, cx);
    
    BasicContext feContext = new BasicContext(cx, BNtpPlatformServiceLinux.ntp.getFacets());
    ntpFe.loadValue(BBoolean.make(ntpService.getNtp()), feContext);
    
    feContext = new BasicContext(cx, BNtpPlatformServiceLinux.localBackup.getFacets());
    localBackupFe.loadValue(BBoolean.make(ntpService.getLocalBackup()), feContext);

    feContext = new BasicContext(cx, BNtpPlatformServiceLinux.statistics.getFacets());
    statsFe.loadValue(BBoolean.make(ntpService.getStatistics()), feContext);
    
    BSystemPlatformService sys = (BSystemPlatformService)BOrd.make("service:platform:SystemPlatformService").get(ntpService);
    sys.lease( );
    setReadonly(sys.getIsServiceReadonly());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BNtpPlatformServiceLinux ntpService = (BNtpPlatformServiceLinux)value;
    
    doValidate(ntpService, cx);
    ntpService.setNtp(((BBoolean)ntpFe.saveValue()).getBoolean());
    ntpService.setLocalBackup(((BBoolean)localBackupFe.saveValue()).getBoolean());
    ntpService.setStatistics(((BBoolean)statsFe.saveValue()).getBoolean());
    
    return super.doSaveValue(value, cx);
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    super.doSetReadonly(readonly);
    ntpFe.setReadonly(readonly);
    localBackupFe.setReadonly(readonly);
    statsFe.setReadonly(readonly);
  }
  
  public BNtpPlatformServiceLinux service() 
  { 
    return (BNtpPlatformServiceLinux)getCurrentValue(); 
  }

  @Override
  public void doOnEnabledChanged(Context cx) throws Exception
  {
    boolean enabled = ((BBoolean)enabledFe.saveValue()).getBoolean() && !isReadonly();
    ntpFe.setEnabled(enabled);
    statsFe.setEnabled(enabled);
    serversFe.setEnabled(enabled);
  }
}
