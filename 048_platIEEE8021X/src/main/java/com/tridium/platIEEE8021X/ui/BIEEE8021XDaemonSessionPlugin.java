package com.tridium.platIEEE8021X.ui;

import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.platIEEE8021X.BIEEE8021XHostSettings;
import com.tridium.platIEEE8021X.IEEE8021XUtil;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BHostProperties;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.ui.theme.Theme;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.LexiconModule;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view for IEEE 802.1X daemon session plugin.
 */
@NiagaraType (
  agent = @AgentOn ( types = { "platform:DaemonSession" })
)
public class BIEEE8021XDaemonSessionPlugin
  extends BWbComponentView
{
  @Generated
  @Override
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BIEEE8021XDaemonSessionPlugin.class);

  /**
   * Default constructor.
   */
  public BIEEE8021XDaemonSessionPlugin()
  {
    BBrush bgColor = Theme.scrollPane().getControlBackground();
    this.scrollPane = new BScrollPane(new BBorderPane(hostEditor, PARENT_BORDER_PANE_TOP, PARENT_BORDER_PANE_RIGHT,
      PARENT_BORDER_PANE_BOTTOM, PARENT_BORDER_PANE_LEFT));
    scrollPane.setViewportBackground(bgColor);
    linkTo(null, hostEditor, BIEEE8021XHostSettingsEditor.pluginModified, setModified);
  }

  /**
   * @see javax.baja.workbench.view.BWbComponentView#doLoadValue(javax.baja.sys.BObject, javax.baja.sys.Context)
   */
  @Override
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    this.session = (BDaemonSession)value;

    if(!IEEE8021XUtil.supportsIEEE8021x(session))
    {
      throw new UnsupportedOperationException("IEEE 802.1X is not supported on platform");
    }

    if(!session.isSecure())
    {
      int res = BDialog.open(this, LEXICON.getText("IEEE8021XHostSettingsEditor.warning.dialog.title", cx),
        LEXICON.getText("IEEE8021XHostSettingsEditor.warning.dialog.msg", cx),
        BDialog.YES_NO, BDialog.WARNING_ICON, (String)null);
      if(res == BDialog.NO)
      {
        LOG.log(Level.SEVERE, LEXICON.getText("IEEE8021XHostSettingsEditor.warning.terminated.msg", cx));
        throw new LocalizableException("platIEEE8021X", "IEEE8021XHostSettingsEditor.warning.terminated.msg");
      }
    }

    try
    {
      coreCryptoManager = new BPlatCryptoManager(session);
    }
    catch(Exception e)
    {
      LOG.log(Level.SEVERE, LEXICON.getText("IEEE8021XHostSettingsEditor.crypto.failure.msg", cx), e);
      throw new LocalizableException("platIEEE8021X", "IEEE8021XHostSettingsEditor.crypto.failure.msg", e);
    }

    hostEditor.setCryptoManager(coreCryptoManager);
    BHostProperties hostProperties = session.getHostProperties();
    hostEditor.isTridiumQNX = (!hostProperties.getIsNpsdk() && hostProperties.getOsName().toLowerCase().contains("qnx"));

    try
    {
      final BIEEE8021XHostSettings hostSettings = new BIEEE8021XHostSettings();
      IEEE8021XUtil.loadFromSession(hostSettings, session);
      BWbShell shell = getWbShell();
      if(shell != null)
      {
        BButtonPane btnPane = new BButtonPane();
        btnPane.addWorkbenchButtons(this);
        BEdgePane edgePane = new BEdgePane();
        edgePane.setCenter(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT));
        edgePane.setBottom(new BBorderPane(btnPane, SUB_BORDER_PANE_TOP, SUB_BORDER_PANE_RIGHT, SUB_BORDER_PANE_BOTTOM, SUB_BORDER_PANE_LEFT));
        setContent(new BTitlePane(getTypeDisplayName(cx), edgePane));
      }
      else
      {
        setContent(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT));
      }
      hostEditor.loadValue(hostSettings);
      boolean isReadonly = hostSettings.getIeee8021XReadonly();
      if(this.isReadonly() == isReadonly)
      {
        doSetReadonly(isReadonly);
      }
      else
      {
        this.setReadonly(isReadonly);
      }
    }
    catch(RuntimeException rte)
    {
      LOG.log(Level.SEVERE, "Failed to load IEEE8021X daemon session view", rte);
      throw new LocalizableRuntimeException("platIEEE8021X", "IEEE8021XDaemonSessionPlugin.parseError", rte);
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "Failed to load IEEE8021X daemon session view", e);
      throw new LocalizableException("platIEEE8021X", "IEEE8021XDaemonSessionPlugin.parseError", e);
    }
  }

  /**
   * @see javax.baja.workbench.view.BWbComponentView#doSaveValue(BObject, Context)   
   */
  @Override
  protected final BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    if (!isModified())
    {
      return value;
    }

    // Nothing is saved while readonly.
    if (isReadonly())
    {
      return value;
    }

    if (session == null         ||
        coreCryptoManager == null ||
        hostEditor == null       ||
        scrollPane == null)
    {
      return value;
    }

    final BIEEE8021XHostSettings hostSettings = (BIEEE8021XHostSettings)hostEditor.saveValue();

    try
    {
      IEEE8021XUtil.saveToSession(hostSettings, session, coreCryptoManager);

      // Users with full access may reboot now; others are told a reboot is required.
      if (session.getHostProperties().getAccessLevel().atLeast(BDaemonAccessLevel.full))
      {
        promptForReboot(true);
      }
      else
      {
        BDialog.message(this,
          LEXICON.getText("IEEE8021XDaemonSessionPlugin.rebootRequired.title", cx),
          LEXICON.getText("IEEE8021XDaemonSessionPlugin.rebootRequired.message", cx));
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "Failed to save IEEE8021X daemon session view", e);
      throw new CannotSaveException("Failed to save IEEE8021X daemon session view", e);
    }
    return value;
  }

  @Override
  protected void doSetReadonly(boolean isReadonly)
  {
    if(hostEditor != null)
    {
      hostEditor.setReadonly(isReadonly);
    }
  }

  /**
   * Prompts the user and then initiates a reboot.
   */
  private void promptForReboot(boolean showPrompt)
  {

    if (showPrompt && !session.usesLocalNiagaraHome())
    {
      int ans = BDialog.confirm(this,
        LEXICON.getText("IEEE8021XDaemonSessionPlugin.reboot.promptTitle", null, new Object[]{session.getRemoteAddressString()}),
        LEXICON.getText("IEEE8021XDaemonSessionPlugin.reboot.promptMessage", null, new Object[]{session.getRemoteAddressString()}),
        BDialog.YES_NO);
      if (ans != BDialog.YES)
      {
        return;
      }
    }

    if (session.usesLocalNiagaraHome())
    {
      BDialog.message(this,
        LEXICON.getText("IEEE8021XDaemonSessionPlugin.rebootLocal.title", null),
        LEXICON.getText("IEEE8021XDaemonSessionPlugin.rebootLocal.message", null));
      return;
    }

    try
    {
      BWidgetShell shell = this.getShell();
      session.sendRebootRequest();
      if (shell != null)
      {
        BDialog.message(shell,
          LEXICON.getText("IEEE8021XDaemonSessionPlugin.reboot.notifyTitle", null, new Object[] { session.getRemoteAddressString() }),
          LEXICON.getText("IEEE8021XDaemonSessionPlugin.reboot.notifyMessage", null, new Object[] { session.getRemoteAddressString() }));
      }
    }
    catch (AuthenticationException e)
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Authentication exception occurred while sending reboot request (" + e + ")");
      }
    }
  }
  // region Fields
  private BDaemonSession session;
  private ICoreCryptoManager coreCryptoManager;
  private final BIEEE8021XHostSettingsEditor hostEditor = new BIEEE8021XHostSettingsEditor();
  private final BScrollPane scrollPane;

  private static final LexiconModule LEXICON = LexiconModule.make(TYPE);
  private static final Logger LOG = Logger.getLogger("platIEEE8021X.daemon.plugin");

  // Insets of the border pane around the host editor.
  private static final int PARENT_BORDER_PANE_TOP = 10;
  private static final int PARENT_BORDER_PANE_RIGHT = 10;
  private static final int PARENT_BORDER_PANE_BOTTOM = 5;
  private static final int PARENT_BORDER_PANE_LEFT = 10;
  // Insets of the border pane around the buttons.
  private static final int SUB_BORDER_PANE_TOP = 5;
  private static final int SUB_BORDER_PANE_RIGHT = 10;
  private static final int SUB_BORDER_PANE_BOTTOM = 0;
  private static final int SUB_BORDER_PANE_LEFT = 10;

  // endregion
}
