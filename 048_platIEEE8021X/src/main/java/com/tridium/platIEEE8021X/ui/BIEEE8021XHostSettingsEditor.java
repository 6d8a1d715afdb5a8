package com.tridium.platIEEE8021X.ui;

import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.platIEEE8021X.BIEEE8021XAdapterSettings;
import com.tridium.platIEEE8021X.BIEEE8021XHostSettings;
import com.tridium.platIEEE8021X.IEEE8021XUtil;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.util.WbViewEventWorker;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.baja.gx.BImage;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.util.LexiconModule;
import javax.baja.workbench.view.BWbComponentView;

/**
 * View for editing the IEEE 802.1X settings of each adapter of a host.
 */
@NiagaraType
public class BIEEE8021XHostSettingsEditor
  extends BWbComponentView
{
  @Generated
  @Override
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BIEEE8021XHostSettingsEditor.class);

  /**
   * Sets cryptoManager.
   */
  public void setCryptoManager(ICoreCryptoManager cryptoManager)
  {
    this.cryptoManager = cryptoManager;
  }

  /**
   * Builds an editor tab for each IEEE 802.1X adapter of the host settings.
   *
   * @param value {@link javax.baja.sys.BObject Object} specifying the host settings.
   * @param faceParam {@link Context Context} for the face.
   */
  @Override
  protected void doLoadValue(BObject value, Context faceParam)
  {
    if(tabbedPane != null)
    {
      tabbedPane.removeAll();
    }

    if(ieee8021XAdapterSettingsEditors != null)
    {
      ieee8021XAdapterSettingsEditors.clear();
    }

    if (cryptoManager == null)
    {
      LOG.warning("IEEE 802.1X Host Settings Editor was created without crypto manager interface, certificate enumeration unavailable");
    }

    tabbedPane = new BTabbedPane();
    ieee8021XAdapterSettingsEditors = new HashMap<>();

    boolean foundAtLeastOne = false;    
    final BIEEE8021XHostSettings hostSettings = (BIEEE8021XHostSettings)value;

    SlotCursor<Property> tsc = hostSettings.getAdapterSettings().loadSlots().getProperties();
    while(tsc.next())
    {
      foundAtLeastOne = true;

      final BIEEE8021XAdapterSettings adapterSettings = (BIEEE8021XAdapterSettings)tsc.get();
      final String adapterOsName = SlotPath.unescape(tsc.property().getName());

      BIEEE8021XAdapterSettingsEditor ieee8021XEditorPlugin = new BIEEE8021XAdapterSettingsEditor(cryptoManager);

      final BGridPane authPane = new BGridPane(1);
      authPane.setHalign(BHalign.left);
      authPane.setValign(BValign.top);
      authPane.setRowAlign(BValign.top);
      authPane.setColumnGap(DEFAULT_GRID_PANE_COLUMN_GAP);
      authPane.setRowGap(DEFAULT_GRID_PANE_ROW_GAP);
      authPane.setColorRows(false);

      ieee8021XEditorPlugin.loadValue(adapterSettings);
      ieee8021XAdapterSettingsEditors.put(adapterOsName, ieee8021XEditorPlugin);
      ieee8021XEditorPlugin.setReadonly(isReadonly());
      linkTo(null, ieee8021XEditorPlugin, BIEEE8021XAdapterSettingsEditor.pluginModified, setModified);

      authPane.add(null, ieee8021XEditorPlugin);

      tabbedPane.addPane(
              new BLabel(BImage.make(BIcon.std("connection.png")), LEXICON.getText("IEEE8021XAdapterSettingsEditor.adapter.label", faceParam)
                      + " " + IEEE8021XUtil.getAdapterIdFromOsName(adapterOsName, isTridiumQNX), Theme.widget().getBoldText()),
              new BBorderPane(authPane));
    }

    boolean readonly = (hostSettings.getIeee8021XReadonly() || isReadonly());
    if(this.isReadonly() == readonly)
    {
      doSetReadonly(readonly);
    }
    else
    {
      this.setReadonly(readonly);
    }
    this.setContent(new BBorderPane(foundAtLeastOne ? (BWidget)tabbedPane : (BWidget)new BLabel(LEXICON.getText("IEEE8021XAdapterSettingsEditor.ieee8021XEditor.noAdapters", faceParam)),
            new BLabel(LEXICON.getText("IEEE8021XAdapterSettingsEditor.ieee8021XEditor.border", faceParam), Theme.widget().getBoldText()), BBorder.inset));
  } // End doLoadValue().

  @Override
  protected void doSetReadonly(boolean isReadonly)
  {
    if(ieee8021XAdapterSettingsEditors != null)
    {
      for (BIEEE8021XAdapterSettingsEditor plugin : ieee8021XAdapterSettingsEditors.values())
      {
        plugin.setReadonly(isReadonly);
      }
    }
  }

  /**
   * Method for saving the IEEE 802.1X specific settings from this view.
   *
   * @param value {@link javax.baja.sys.BObject Object} specifying the host settings.
   * @param faceParam {@link Context Context} for the face.
   */
  @Override
  protected final BObject doSaveValue(BObject value, Context faceParam)
    throws Exception
  {
    final BIEEE8021XHostSettings hostSettings = (BIEEE8021XHostSettings)value;
    // Nothing is saved while the view or the host settings are readonly.
    if (isReadonly())
    {
      return value;
    }
    if (hostSettings.getIeee8021XReadonly())
    {
      return value;
    }


    if (!isModified())
    {
      return value;
    }

    if(ieee8021XAdapterSettingsEditors != null)
    {
      for (BIEEE8021XAdapterSettingsEditor plugin : ieee8021XAdapterSettingsEditors.values())
      {
        plugin.saveValue(faceParam);
      }
    }

    return value;
  }

  @Override
  public final void handleComponentEvent(BComponentEvent event)
  {
    if(event.getSourceComponent() instanceof BIEEE8021XAdapterSettings)
    {
      WbViewEventWorker.getInstance().invokeLater(() ->
      {

        BIEEE8021XAdapterSettings adapterSettings = (BIEEE8021XAdapterSettings)event.getSourceComponent();
        if(ieee8021XAdapterSettingsEditors != null)
        {
          for (BIEEE8021XAdapterSettingsEditor plugin : ieee8021XAdapterSettingsEditors.values())
          {
            if (adapterSettings.equals(plugin.getAdapterSettings()))
            {
              plugin.processComponentEvent(event);
              break;
            }
          }
        }
      });
    }
    else
    {
      super.handleComponentEvent(event);
    }
  }


  //region Fields
  protected static final LexiconModule LEXICON = LexiconModule.make(TYPE);
  private BTabbedPane tabbedPane;
  private HashMap<String, BIEEE8021XAdapterSettingsEditor> ieee8021XAdapterSettingsEditors;
  private static final int DEFAULT_GRID_PANE_COLUMN_GAP = 10;
  private static final int DEFAULT_GRID_PANE_ROW_GAP = 6;
  private ICoreCryptoManager cryptoManager;
  protected static final Logger LOG = Logger.getLogger("platIEEE8021X.editor");
  public boolean isTridiumQNX;
  //endregion
}
