package com.tridium.platIEEE8021X.ui;

import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.platIEEE8021X.BIEEE8021XAdapterSettings;
import com.tridium.platIEEE8021X.IEEE8021XUtil;
import com.tridium.platIEEE8021X.KeyStoreCertInfo;
import com.tridium.platIEEE8021X.TrustStoreCertInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Editor of the IEEE 802.1X settings of one network adapter: a field editor for each setting and,
 * for the certificates, drop downs of those of the host's stores that suit 802.1X (CA certificates
 * of the user trust store, client authentication certificates of the key store), blank first.
 */
@NiagaraType
public class BIEEE8021XAdapterSettingsEditor
  extends BWbComponentView
{
  @Generated
  @Override
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BIEEE8021XAdapterSettingsEditor.class);

  /**
   * @param cryptoManager the host's stores the certificates are chosen from (null: none listed).
   */
  public BIEEE8021XAdapterSettingsEditor(ICoreCryptoManager cryptoManager)
  {
    this.cryptoManager = cryptoManager;
  }

  /**
   * The adapter settings loaded in the editor.
   */
  public BIEEE8021XAdapterSettings getAdapterSettings()
  {
    return (BIEEE8021XAdapterSettings)getCurrentValue();
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    final BIEEE8021XAdapterSettings adapter = (BIEEE8021XAdapterSettings)value;
    editors.clear();
    certificateLists.clear();

    final BGridPane grid = new BGridPane(2);
    grid.setColumnAlign(BHalign.left);
    grid.setHalign(BHalign.left);
    for (Property p : FIELDS)
    {
      final BWidget widget;
      if (p == BIEEE8021XAdapterSettings.caCertificate || p == BIEEE8021XAdapterSettings.caCertificate2)
      {
        widget = certificateList(p, adapter.getString(p), trustStoreCertificates(), TrustStoreCertInfo.BLANK_CA_CERTIFICATE_INDEX);
      }
      else if (p == BIEEE8021XAdapterSettings.clientCertificate || p == BIEEE8021XAdapterSettings.clientCertificate2)
      {
        widget = certificateList(p, adapter.getString(p), keyStoreCertificates(), KeyStoreCertInfo.BLANK_KEY_CERTIFICATE_INDEX);
      }
      else
      {
        final BWbFieldEditor editor = BWbFieldEditor.makeFor(adapter.get(p), adapter.getSlotFacets(p));
        linkTo(null, editor, BWbFieldEditor.pluginModified, setModified);
        editors.put(p, editor);
        widget = editor;
      }
      grid.add(null, new BLabel(adapter.getDisplayName(p, cx)));
      grid.add(null, widget);
    }
    setContent(grid);
    doSetReadonly(isReadonly());
  }

  /**
   * Moves the edits into the adapter settings, unless the editor or the adapter is read-only. A
   * blank certificate choice is saved as IEEE8021XUtil.BLANK.
   */
  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    final BIEEE8021XAdapterSettings adapter = (BIEEE8021XAdapterSettings)value;
    if (isReadonly() || adapter.getIeee8021XReadonly())
    {
      return value;
    }

    for (Map.Entry<Property, BWbFieldEditor> e : editors.entrySet())
    {
      adapter.set(e.getKey(), (BValue)e.getValue().saveValue(cx));
    }
    for (Map.Entry<Property, BListDropDown> e : certificateLists.entrySet())
    {
      final Object item = e.getValue().getSelectedItem();
      final boolean blank = item == null || item == TrustStoreCertInfo.BLANK_CA_CERTIFICATE || item == KeyStoreCertInfo.BLANK_KEY_CERTIFICATE;
      adapter.setString(e.getKey(), blank ? IEEE8021XUtil.BLANK : item.toString(), null);
    }
    return value;
  }

  @Override
  protected void doSetReadonly(boolean isReadonly)
  {
    final boolean readonly = isReadonly || (getAdapterSettings() != null && getAdapterSettings().getIeee8021XReadonly());
    for (BWbFieldEditor editor : editors.values())
    {
      editor.setReadonly(readonly);
    }
    for (BListDropDown list : certificateLists.values())
    {
      list.setEnabled(!readonly);
    }
  }

  /**
   * A drop down of the blank choice and the certificates, the alias selected (an alias the stores
   * no longer hold is kept as a choice of its own).
   */
  private BListDropDown certificateList(Property p, String alias, List<Object> certificates, int blankIndex)
  {
    final BListDropDown list = new BListDropDown();
    for (Object certificate : certificates)
    {
      list.getList().addItem(certificate);
    }
    int selected = blankIndex;
    if (!alias.equals(IEEE8021XUtil.BLANK))
    {
      selected = -1;
      for (int i = 0; i < certificates.size(); i++)
      {
        if (i != blankIndex && alias.equals(certificates.get(i).toString()))
        {
          selected = i;
        }
      }
      if (selected < 0)
      {
        list.getList().addItem(alias);
        selected = list.getList().getItemCount() - 1;
      }
    }
    list.setSelectedIndex(selected);
    linkTo(null, list, BDropDown.valueModified, setModified);
    certificateLists.put(p, list);
    return list;
  }

  /** The blank choice, then the CA certificates of the user trust store by alias. */
  private List<Object> trustStoreCertificates()
  {
    final List<Object> items = new ArrayList<>();
    items.add(TrustStoreCertInfo.BLANK_CA_CERTIFICATE);
    try
    {
      if (cryptoManager != null)
      {
        final TrustStoreCertInfo[] certs = TrustStoreCertInfo.list(cryptoManager.getUserTrustStore());
        Arrays.sort(certs, TrustStoreCertInfo.TRUST_STORE_CERT_INFO_COMPARATOR);
        items.addAll(Arrays.asList(certs));
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "Cannot list the trust store certificates", e);
    }
    return items;
  }

  /** The blank choice, then the client authentication certificates of the key store by alias. */
  private List<Object> keyStoreCertificates()
  {
    final List<Object> items = new ArrayList<>();
    items.add(KeyStoreCertInfo.BLANK_KEY_CERTIFICATE);
    try
    {
      if (cryptoManager != null)
      {
        final KeyStoreCertInfo[] certs = KeyStoreCertInfo.list(cryptoManager.getKeyStore());
        Arrays.sort(certs, KeyStoreCertInfo.KEY_STORE_CERT_INFO_COMPARATOR);
        items.addAll(Arrays.asList(certs));
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "Cannot list the key store certificates", e);
    }
    return items;
  }

  //region Fields
  /** The settings edited, in the order shown. */
  private static final Property[] FIELDS = {
    BIEEE8021XAdapterSettings.ieee8021XEnabled,
    BIEEE8021XAdapterSettings.eapMethod,
    BIEEE8021XAdapterSettings.useFastReauthentication,
    BIEEE8021XAdapterSettings.identity,
    BIEEE8021XAdapterSettings.passphrase,
    BIEEE8021XAdapterSettings.anonymousIdentity,
    BIEEE8021XAdapterSettings.caCertificate,
    BIEEE8021XAdapterSettings.clientCertificate,
    BIEEE8021XAdapterSettings.privateKeyPassphrase,
    BIEEE8021XAdapterSettings.tunnelPhase1,
    BIEEE8021XAdapterSettings.tunnelPhase2,
    BIEEE8021XAdapterSettings.caCertificate2,
    BIEEE8021XAdapterSettings.clientCertificate2,
    BIEEE8021XAdapterSettings.privateKey2Passphrase
  };

  private final ICoreCryptoManager cryptoManager;
  private final Map<Property, BWbFieldEditor> editors = new LinkedHashMap<>();
  private final Map<Property, BListDropDown> certificateLists = new LinkedHashMap<>();
  private static final Logger LOG = Logger.getLogger("platIEEE8021X.editor");
  //endregion
}
