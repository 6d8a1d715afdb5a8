package com.tridium.platIEEE8021X.hx;

import com.tridium.platIEEE8021X.BIEEE8021XPlatformService;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.hx.util.HxButtonHelper;
import com.tridium.platform.hx.util.HxMessageHelper;
import com.tridium.platform.qnx.BSystemPlatformServiceQnx;

import java.util.HashMap;
import java.util.Map;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconModule;

@NiagaraType(
  agent = @AgentOn(
    types = { "platIEEE8021X:IEEE8021XPlatformServicePlugin" },
    requiredPermissions = "W"
  )
)
@NiagaraSingleton
public class BHxIEEE8021XPlatformServiceEditor
  extends BHxView
{
  /**
   * Singleton instance.
   */
  @Generated
  public static final BHxIEEE8021XPlatformServiceEditor INSTANCE = new BHxIEEE8021XPlatformServiceEditor();

  @Generated
  public static final Type TYPE = Sys.loadType(BHxIEEE8021XPlatformServiceEditor.class);

  /**
   * Default constructor.
   */
  protected BHxIEEE8021XPlatformServiceEditor()
  {
  }

  /**
   * @see javax.baja.hx.BHxView#write(HxOp)
   */
  @Override
  public void write(HxOp op)
    throws Exception
  {
    final BOrd styleMod = BOrd.make("module://platIEEE8021X/lib/BHxIEEE8021XPlatformServiceEditor.js");
    op.addJavaScript(styleMod);
    final BIEEE8021XPlatformService service = (BIEEE8021XPlatformService)op.get();

    // Ensure settings are in sync.
    service.poll();
    
    // Always force update to make sure QNX flag set correctly.
    final BSystemPlatformService sps = (BSystemPlatformService)Sys.getService(BSystemPlatformService.TYPE);
    sps.poll();
    BHxIEEE8021XHostSettingsEditor.INSTANCE.isTridiumQNX = sps instanceof BSystemPlatformServiceQnx;

    boolean readonly = true;
    final HtmlWriter out = op.getHtmlWriter();
    HxMessageHelper.writeMessage("BHxIEEE8021XPlatformServiceEditor", op);

    // Host settings of the service, written read-only.
    final HxOp settingsOp = op.make("settings", new OrdTarget(op, service.getSettings()));
    settingsOp.setReadonly(readonly);
    BHxIEEE8021XHostSettingsEditor.INSTANCE.write(settingsOp);

    // Buttons.
    out.println("<div style='padding:10px; text-align:center;'>");
    refreshButton.write(op);
    Map<String, ? super Object> m;
    m = new HashMap<>();
    saveButton.setReadonly(readonly);
    final String dialogMsg = LEXICON.getHtmlSafeText("IEEE8021XPlatformServicePlugin.reboot.hxConfirmMessage", op);
    m.put("onclick", "onIEEE8021XPlatformServiceSave(\"" + op.scope("submit") + "\",\"" + dialogMsg + "\")");
    saveButton.write(op, m);
    out.println("</div>");
  }

  /**
   * @see javax.baja.hx.BHxView#save(HxOp)
   */
  @Override
  public BObject save(HxOp op)
  {
    throw new UnsupportedOperationException("Save not supported");
  }

  // region Fields
  protected static final LexiconModule LEXICON = LexiconModule.make(TYPE);
  private final HxButtonHelper refreshButton = HxButtonHelper.makeRefresh();
  private final HxButtonHelper saveButton = HxButtonHelper.makeSave();
  // endregion

  /**
   * @see javax.baja.sys.Value#getType()
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }
}
