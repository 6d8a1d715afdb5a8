package com.tridium.platform.ui.tcpip;

import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;
import com.tridium.platform.tcpip.dhcpd.DhcpdUtil;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BIntegerFE;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

/**
 * Network TCP/IP adapter property sheet.
 */

@NiagaraType
@NiagaraAction(
  name = "setEnabledStates",
  flags = Flags.HIDDEN
)
public class BTcpIpAdapterEditor
  extends BWbView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Action "setEnabledStates"
  //////////////////////////////////////////////////////////////////    
  
  /**
   * Slot for the setEnabledStates action.
   */
  @Generated
  public static final Action setEnabledStates = newAction(Flags.HIDDEN, null);  
    
  @Generated
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterEditor.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// BWbView
////////////////////////////////////////////////////////////////

  @Override
  protected void doLoadValue(BObject value, Context cx) 
  {
    BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings)value ;
    BEdgePane mainPane = new BEdgePane();

    BGridPane genericPane = new BGridPane(2);
    genericPane.setColumnAlign(BHalign.left);
    genericPane.setHalign(BHalign.left);
    genericPane.setValign(BValign.top);
    genericPane.setRowAlign(BValign.top);
    genericPane.setColumnGap(10);
    genericPane.setRowGap(6);
    genericPane.setColorRows(false);

    adapter.getHostSettings().lease();

    isAdapterReadonly = adapter.getIsAdapterReadonly() || adapter.getHostSettings().getIsReadonly();
    canDisableAdapter = !isAdapterReadonly && adapter.getCanDisableAdapter();
    
    LabelUtil.addLabelWidgetPair(genericPane, LexiconText.make(TYPE, "TcpIpAdapterEditor.interfaceId"), interfaceIdLabel = new BLabel(adapter.getAdapterId()));
    
    LabelUtil.addLabelWidgetPair(genericPane, LexiconText.make(TYPE, "TcpIpAdapterEditor.interfaceDesc"), interfaceDescLabel = new BLabel(adapter.getDescription()));
    
    LabelUtil.addLabelWidgetPair(genericPane, LexiconText.make(TYPE, "TcpIpAdapterEditor.macAddress"), macAddressLabel = new BLabel(adapter.getMediaAccessControlAddress()));
    
    LabelUtil.addLabelWidgetPair(genericPane, LexiconText.make(TYPE, "TcpIpAdapterEditor.isAdapterEnabled"), adapterEnabledCheckBox = new BCheckBox(getLexicon().getText("TcpIpAdapterEditor.adapterEnabled.value")));
    adapterEnabledCheckBox.setSelected(adapter.getIsAdapterEnabled());
    this.linkTo(null, adapterEnabledCheckBox, BCheckBox.actionPerformed, setModified);
    this.linkTo(null, adapterEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);

    mainPane.setTop(genericPane);
    
    //===================  IPv4 settings
    BTabbedPane protocolsPane = new BTabbedPane();

    BGridPane IPv4pane = new BGridPane(2);
    IPv4pane.setHalign(BHalign.left);
    IPv4pane.setValign(BValign.top);
    IPv4pane.setRowAlign(BValign.top);
    IPv4pane.setColumnGap(10);
    IPv4pane.setRowGap(6);
    IPv4pane.setColorRows(false);

    usesAdapterLevelSettings = adapter.getUsesAdapterLevelSettings();
    canUseDhcp = adapter.getCanUseDhcp();
    
    if (canUseDhcp)
    {
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.isDhcpEnabled"), dhcpEnabledCheckBox = new BCheckBox(getLexicon().getText("TcpIpAdapterEditor.isDhcpEnabled.value")));
      dhcpEnabledCheckBox.setSelected(adapter.getIsDhcpEnabled());
      this.linkTo(null, dhcpEnabledCheckBox, BCheckBox.actionPerformed, setModified);
      this.linkTo(null, dhcpEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
    }
    else
    {
      dhcpEnabledCheckBox = null;
    }

    if (usesAdapterLevelSettings)
    {
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.domain"), domainTextField = new BTextField(adapter.getDomain(), 32));
      this.linkTo(null, domainTextField, BTextField.textModified, setModified);
    }
    else
    {
      domainTextField = null;
    }
    
    LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipAddress"), ipAddressFE = new BIpHostFE());
    ipAddressFE.loadValue(BString.make(adapter.getIpAddress()), cx);
    this.linkTo(null, ipAddressFE, BIpHostFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.subnetMask"), subnetMaskFE = new BIpHostFE());
    subnetMaskFE.loadValue(BString.make(adapter.getSubnetMask()), cx);
    this.linkTo(null, subnetMaskFE, BIpHostFE.pluginModified, setModified);
    
    if (usesAdapterLevelSettings)
    {
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.gateway"), gatewayFE = new BIpHostFE());
      gatewayFE.loadValue(BString.make(adapter.getDefaultGateway()), cx);
      this.linkTo(null, gatewayFE, BIpHostFE.pluginModified, setModified);
    }
    else
    {
      gatewayFE = null;
    }
    
    if (canUseDhcp)
    {
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.dhcpHost"), dhcpHostLabel = new BLabel(adapter.getDhcpHost().trim()));
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.dhcpLeaseGranted"), dhcpLeaseGrantedLabel = new BLabel(adapter.getDhcpLeaseGranted()));
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.dhcpLeaseExpires"), dhcpLeaseExpiresLabel = new BLabel(adapter.getDhcpLeaseExpires()));
    }
    else
    {
      dhcpHostLabel = null;
      dhcpLeaseGrantedLabel = null;
      dhcpLeaseExpiresLabel = null;
    }

    if (usesAdapterLevelSettings)
    {
      LabelUtil.addLabelWidgetPair(IPv4pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.dnsHost"), dnsHostEditor = new BIpHostVectorFE());
      dnsHostEditor.setUseMaxHostsForPreferredHeight(true);
            
      BasicContext feContext = new BasicContext(cx, BFacets.make("maxHosts", BInteger.make(adapter.getMaxDnsHosts())));
      dnsHostEditor.loadValue(adapter.getDnsHosts(), feContext);
      this.linkTo(null, dnsHostEditor, BIpHostVectorFE.pluginModified, setModified);
    }
    else
    {
      dnsHostEditor = null;
    }

    protocolsPane.addPane(new BLabel(BImage.make(BIcon.std("connection.png")), LexiconText.make(TYPE, "TcpIpAdapterEditor.IPv4Settings").getText(cx), BOLD_TEXT_FONT), new BBorderPane(IPv4pane));

    //===================  IPv6 settings
    BGridPane IPv6pane = new BGridPane(2);
    IPv6pane.setHalign(BHalign.left);
    IPv6pane.setValign(BValign.top);
    IPv6pane.setRowAlign(BValign.top);
    IPv6pane.setColumnGap(10);
    IPv6pane.setRowGap(6);
    IPv6pane.setColorRows(false);

    adapter.getHostSettings().lease();

    isIpv6Supported  = adapter.getIsIpv6Supported();
    final boolean isIpv6Enabled    = isIpv6Supported && adapter.getIsIpv6Enabled();

    canDisableIpv6   = !isAdapterReadonly && adapter.getCanDisableIpv6();
    canUseIpv6Dhcp   = adapter.getCanUseIpv6Dhcp();
    isIPv6Readonly   = isAdapterReadonly || adapter.getHostSettings().getIsIPv6Readonly();

    final String supportText = isIpv6Supported ? getLexicon().getText("TcpIpAdapterEditor.isIpv6Supported.true") : getLexicon().getText("TcpIpAdapterEditor.isIpv6Supported.false");


    LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.isIpv6Supported"), ipv6SupportedLabel = new BLabel(supportText));

    if (isIpv6Supported)
    {
      LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.isIpv6Enabled"), ipv6EnabledCheckBox = new BCheckBox(getLexicon().getText("TcpIpAdapterEditor.isIpv6Enabled.value")));
      ipv6EnabledCheckBox.setSelected(isIpv6Supported && (isIpv6Enabled));
      this.linkTo(null, ipv6EnabledCheckBox, BCheckBox.actionPerformed, setModified);
      this.linkTo(null, ipv6EnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
    }
    else
    {
      ipv6EnabledCheckBox = null;
    }

    if ((isIpv6Supported && !isIpv6Enabled && canDisableIpv6) || (isIpv6Supported && isIpv6Enabled))
    {
      if(canUseIpv6Dhcp)
      {
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.isIpv6DhcpEnabled"), ipv6DhcpEnabledCheckBox = new BCheckBox(getLexicon().getText("TcpIpAdapterEditor.isIpv6DhcpEnabled.value")));
        ipv6DhcpEnabledCheckBox.setSelected(adapter.getIsIpv6DhcpEnabled());
        this.linkTo(null, ipv6DhcpEnabledCheckBox, BCheckBox.actionPerformed, setModified);
        this.linkTo(null, ipv6DhcpEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
      }
      else
      {
        ipv6DhcpEnabledCheckBox = null;
      }
      
      LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6Address"), ipv6AddressFE = new BIpHostFE(true));
      ipv6AddressFE.loadValue(BString.make(adapter.getIpv6Address()), cx);
      this.linkTo(null, ipv6AddressFE, BIpHostFE.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6SubnetPrefixLength"), ipv6SubnetPrefixLengthFE = BWbFieldEditor.makeFor(BInteger.make(1), BTcpIpAdapterSettings.ipv6SubnetPrefixLength.getFacets()));
      final BasicContext feContext = new BasicContext(cx, BTcpIpAdapterSettings.ipv6SubnetPrefixLength.getFacets()) ;
      ipv6SubnetPrefixLengthFE.loadValue(BInteger.make(adapter.getIpv6SubnetPrefixLength()), feContext);
      this.linkTo(null, ipv6SubnetPrefixLengthFE, BWbPlugin.pluginModified, setModified);

      if (usesAdapterLevelSettings)
      {
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6Gateway"), ipv6GatewayFE = new BIpHostFE(true));
        ipv6GatewayFE.loadValue(BString.make(adapter.getIpv6DefaultGateway()), cx);
        this.linkTo(null, ipv6GatewayFE, BIpHostFE.pluginModified, setModified);
      }
      else
      {
        ipv6GatewayFE = null;
      }
    }
    else
    {
      ipv6DhcpEnabledCheckBox      = null;
      ipv6AddressFE                = null;
      ipv6GatewayFE                = null;
      ipv6SubnetPrefixLengthFE        = null;
    }


    if (((isIpv6Supported && !isIpv6Enabled && canDisableIpv6) || (isIpv6Supported && isIpv6Enabled)) && canUseIpv6Dhcp)
    {
      ipv6DhcpHostLabel = new BLabel(adapter.getIpv6DhcpHost().trim());
      ipv6DhcpLeaseGrantedLabel = new BLabel(adapter.getIpv6DhcpLeaseGranted());
      ipv6DhcpLeaseExpiresLabel = new BLabel(adapter.getIpv6DhcpLeaseExpires());

      if (!adapter.getIpv6DhcpHost().trim().equalsIgnoreCase("n/a") && !adapter.getIpv6DhcpHost().trim().equalsIgnoreCase(""))
      {
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6DhcpHost"), ipv6DhcpHostLabel);
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6DhcpLeaseGranted"), ipv6DhcpLeaseGrantedLabel);
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6DhcpLeaseExpires"), ipv6DhcpLeaseExpiresLabel);
      }
    }
    else
    {
      ipv6DhcpHostLabel = null;
      ipv6DhcpLeaseGrantedLabel = null;
      ipv6DhcpLeaseExpiresLabel = null;
    }


    if (usesAdapterLevelSettings)
    {
      if ((isIpv6Supported && !isIpv6Enabled && canDisableIpv6) || (isIpv6Supported && isIpv6Enabled))
      {
        LabelUtil.addLabelWidgetPair(IPv6pane, LexiconText.make(TYPE, "TcpIpAdapterEditor.ipv6DnsHost"), ipv6DnsHostEditor = new BIpHostVectorFE(true));
        ipv6DnsHostEditor.setUseMaxHostsForPreferredHeight(true);

        final BasicContext feContext = new BasicContext(cx, BFacets.make("maxHosts", BInteger.make(adapter.getMaxDnsHosts()))) ;
        ipv6DnsHostEditor.loadValue(adapter.getIpv6DnsHosts(), feContext);
        this.linkTo(null, ipv6DnsHostEditor, BIpHostVectorFE.pluginModified, setModified);
      }
      else
      {
        ipv6DnsHostEditor = null;
      }
    }
    else
    {
      ipv6DnsHostEditor = null;
    }


    protocolsPane.addPane(new BLabel(BImage.make(BIcon.std("connections.png")), LexiconText.make(TYPE, "TcpIpAdapterEditor.IPv6Settings").getText(cx), BOLD_TEXT_FONT), new BBorderPane(IPv6pane));

    //===================  Dhcpd4 settings
    BDhcpdAdapterSettings dhcpdAdapterSettings = (BDhcpdAdapterSettings)adapter.get("dhcpdAdapterSettings");
    if(dhcpdAdapterSettings != null)
    {
      BGridPane dhcpdSettingsPane = new BGridPane(2);
      dhcpdSettingsPane.setHalign(BHalign.left);
      dhcpdSettingsPane.setValign(BValign.top);
      dhcpdSettingsPane.setRowAlign(BValign.top);
      dhcpdSettingsPane.setColumnGap(10);
      dhcpdSettingsPane.setRowGap(6);
      dhcpdSettingsPane.setColorRows(false);

      dhcpdLoadValue(dhcpdSettingsPane, dhcpdAdapterSettings, cx);
      protocolsPane.addPane(new BLabel(BImage.make(BIcon.std("deviceData.png")), LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.label").getText(cx), BOLD_TEXT_FONT), new BBorderPane(dhcpdSettingsPane));
    }

    // spacer giving the tab pane an 8px top margin
    BBorderPane spacer = new BBorderPane(protocolsPane);
    spacer.setBorder(BBorder.none);
    spacer.setMargin(BInsets.make(8,0,0,0));
    spacer.setPadding(BInsets.make(0,0,0,0));

    mainPane.setCenter(spacer);
  
    boolean readonly = isReadonly() || isAdapterReadonly || adapter.getHostSettings().getIsReadonly();
    if(isReadonly() == readonly) 
      doSetReadonly(readonly) ;
    else 
      setReadonly(readonly);

    setContent(mainPane);
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    if (!isModified()) { return value ; }
    if (isAdapterReadonly) { return value ; }

    BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings)value ;
    final boolean adapterEnabled = adapterEnabledCheckBox.isSelected();
    if (canDisableAdapter)
      adapter.setIsAdapterEnabled(adapterEnabledCheckBox.isSelected());
    
    if (adapterEnabled)
    {
      String ipAddress = ((BString)ipAddressFE.saveValue(cx)).getString().trim();
      String subnetMask = ((BString)subnetMaskFE.saveValue(cx)).getString().trim();
      if (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected())
      {        
        if (ipAddress.isEmpty())
        {
          saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.nullIpAddress");
        }

        if (subnetMask.isEmpty())
        {
          saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.nullSubnetMask");
        }

        if (!IPAddressUtil.isIpv4Address(ipAddress))
        {
          saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.invalidIpAddressValue");
        }

        if (!IPAddressUtil.isIpv4SubnetMask(subnetMask))
        {
          saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.invalidSubnetMaskValue");
        }
      }

      //=========================================================
      if( isIpv6Supported && ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected())
      {
        String ipv6Address = ((BString)ipv6AddressFE.saveValue(cx)).getString().trim();

        if(ipv6DhcpEnabledCheckBox == null || !ipv6DhcpEnabledCheckBox.isSelected())
        {
          if (ipv6Address.isEmpty())
          {
            saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.nullIpv6Address");
          }

          if (!IPAddressUtil.isIpv6AddressFormat(ipv6Address))
          {
            saveError(adapter.getAdapterId(), "TcpIpAdapterEditor.invalidIpv6AddressValue");
          }
        }
      }

      //=========================================================
      if (usesAdapterLevelSettings)
      {
        adapter.setDefaultGateway(gatewayFE.saveValue(cx).toString().trim());
        adapter.setDomain(domainTextField.getText().trim());
        adapter.setDnsHosts((BVector)dnsHostEditor.saveValue(cx));

        if( isIpv6Supported && ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected())
        {
          adapter.setIpv6DefaultGateway(ipv6GatewayFE.saveValue(cx).toString().trim());
          adapter.setIpv6DnsHosts((BVector)ipv6DnsHostEditor.saveValue(cx));
        }
      }

      if (adapter.getCanUseDhcp())
        adapter.setIsDhcpEnabled(dhcpEnabledCheckBox != null && dhcpEnabledCheckBox.isSelected());
      else
        adapter.setIsDhcpEnabled(false);

      //=========================================================
      if (isIpv6Supported && ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected())
      {
        if (adapter.getCanUseIpv6Dhcp())
          adapter.setIsIpv6DhcpEnabled(ipv6DhcpEnabledCheckBox != null && ipv6DhcpEnabledCheckBox.isSelected());
        else
          adapter.setIsIpv6DhcpEnabled(false);
      }

      //=========================================================
      if (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected())
      {
        adapter.setIpAddress(ipAddressFE.saveValue(cx).toString().trim());
        adapter.setSubnetMask(subnetMaskFE.saveValue(cx).toString().trim());
      }

      //=========================================================
      if( isIpv6Supported)
      {
        if( adapter.getCanDisableIpv6())
          adapter.setIsIpv6Enabled(ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected());

        if( ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected()
           && (ipv6DhcpEnabledCheckBox == null || !ipv6DhcpEnabledCheckBox.isSelected()))
        {
          adapter.setIpv6Address(ipv6AddressFE.saveValue(cx).toString().trim());
          try {
            adapter.setIpv6SubnetPrefixLength(((BInteger)ipv6SubnetPrefixLengthFE.saveValue(cx)).getInt());         
          }
          catch(Exception e)
          {
            saveError(getAdapter().getAdapterId(), "TcpIpAdapterEditor.invalidIpv6SubnetPrefixLength");
          }
        }
      }

      BDhcpdAdapterSettings dhcpdAdapterSettings = (BDhcpdAdapterSettings)adapter.get("dhcpdAdapterSettings");
      if(dhcpdAdapterSettings != null)
      {
        doSaveValueDhcpd(adapter, cx);
      }
    }

    return adapter;
  }
  
  private void saveError(String interfaceId, String messageTag) throws CannotSaveException
  {
    if (!SUPPRESS_ERROR_DIALOG)
    {
      BDialog.error(this, getLexicon().getText("TcpIpAdapterEditor.invalidDataTitle"), "Interface ID " + interfaceId + ": " + getLexicon().getText(messageTag));
    }

    CannotSaveException cse = new CannotSaveException("Interface ID " + interfaceId + ": " + getLexicon().getText(messageTag));
    cse.setSilent(true);
    throw cse;
  }
  private static boolean SUPPRESS_ERROR_DIALOG = false;

  //---------------------------------------------
  // public methods
  //---------------------------------------------

  public BTcpIpAdapterSettings getAdapter()
  {
     return (BTcpIpAdapterSettings)getCurrentValue() ;
  }
  
  public boolean isAdapterEnabledSelected()
  {
    return adapterEnabledCheckBox.isSelected();
  }

  public boolean isIpv6EnabledSelected()
  {
    return ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected();
  }

  public boolean isDhcpEnabledSelected()
  {
    return dhcpEnabledCheckBox != null && dhcpEnabledCheckBox.isSelected();
  }
  
  public boolean isDhcpdv4EnabledSelected()
  {
    return dhcpdEnabledCheckBox != null && dhcpdEnabledCheckBox.isSelected();
  }

  public boolean isIpv6AutoconfigurationSelected()
  {
    return ipv6DhcpEnabledCheckBox != null && ipv6DhcpEnabledCheckBox.isSelected();
  }

  //---------------------------------------------
  // enabled states
  //---------------------------------------------
   
  protected void doSetReadonly(boolean readonly)
  {       
    doSetEnabledStates();
  }

  /**
   * Enforce editable rules where special cases take place.
   */  
  public void doSetEnabledStates()
  {
    boolean enabled;
    
    // Adapter selection has highest priority.
    enabled = !isReadonly() && !isAdapterReadonly && canDisableAdapter;
    adapterEnabledCheckBox.setEnabled(enabled);

    if (ipv6EnabledCheckBox != null)
    {
      enabled = adapterEnabledCheckBox.isSelected() && isIpv6Supported && !isReadonly()&& !isAdapterReadonly && canDisableIpv6 && !isIPv6Readonly;
      ipv6EnabledCheckBox.setEnabled(enabled);
    }

    if (dhcpEnabledCheckBox != null)
    {
      enabled = adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly && canUseDhcp;
      enabled = enabled && (dhcpdEnabledCheckBox == null || !isDhcpdEnabledSelected());
      dhcpEnabledCheckBox.setEnabled(enabled);
    }

    if (ipAddressFE != null)
    {
      enabled = (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly;
      ipAddressFE.setEnabled(enabled);
      ipAddressFE.setReadonly(!enabled);
    }

    if (subnetMaskFE != null)
    {
      enabled = (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly;
      subnetMaskFE.setEnabled(enabled);
      subnetMaskFE.setReadonly(!enabled);
    }

    if (gatewayFE != null)
    {
      enabled = (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly;
      gatewayFE.setEnabled(enabled);
      gatewayFE.setReadonly(!enabled);
    }

    if (dnsHostEditor != null)
    {
      enabled = (dhcpEnabledCheckBox == null || !dhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly;
      dnsHostEditor.setEnabled(enabled);
      dnsHostEditor.setReadonly(!enabled);
    }

    if(domainTextField != null)
    {
      enabled = (dhcpEnabledCheckBox==null || !dhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && !isReadonly() && !isAdapterReadonly;
      domainTextField.setEditable(enabled);
      domainTextField.setEnabled(enabled);
    }

    if(isIpv6Supported)
    {

      if( ipv6EnabledCheckBox != null )
      {
        enabled = adapterEnabledCheckBox.isSelected() && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly && canDisableIpv6;
        ipv6EnabledCheckBox.setEnabled(enabled);
      }

      if( ipv6DhcpEnabledCheckBox != null )
      {
        enabled = adapterEnabledCheckBox.isSelected() && (ipv6EnabledCheckBox != null) && ipv6EnabledCheckBox.isSelected() && canUseIpv6Dhcp && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly;
        ipv6DhcpEnabledCheckBox.setEnabled(enabled);
      }

      if( ipv6DnsHostEditor != null )
      {
        enabled = adapterEnabledCheckBox.isSelected() && ipv6EnabledCheckBox != null && ipv6EnabledCheckBox.isSelected() && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly;
        ipv6DnsHostEditor.setEnabled(enabled);
        ipv6DnsHostEditor.setReadonly(!enabled);
      }

      if (ipv6AddressFE != null)
      {
        enabled = (ipv6DhcpEnabledCheckBox == null || !ipv6DhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && (ipv6EnabledCheckBox != null) && ipv6EnabledCheckBox.isSelected() && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly;
        ipv6AddressFE.setEnabled(enabled);
        ipv6AddressFE.setReadonly(!enabled);
      }

      if (ipv6SubnetPrefixLengthFE != null)
      {
        enabled = (ipv6DhcpEnabledCheckBox == null || !ipv6DhcpEnabledCheckBox.isSelected()) && adapterEnabledCheckBox.isSelected() && (ipv6EnabledCheckBox != null) && ipv6EnabledCheckBox.isSelected() && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly;
        ipv6SubnetPrefixLengthFE.setEnabled(enabled);
        ipv6SubnetPrefixLengthFE.setReadonly(!enabled);
      }

      if (ipv6GatewayFE != null)
      {
        enabled = adapterEnabledCheckBox.isSelected() && (ipv6EnabledCheckBox != null) && ipv6EnabledCheckBox.isSelected() && !isReadonly() && !isIPv6Readonly && !isAdapterReadonly;
        ipv6GatewayFE.setEnabled(enabled);
        ipv6GatewayFE.setReadonly(!enabled);
      }
    }
    doSetDhcpdEnabledStates();
  }

  //---------------------------------------------
  //DHCPD methods
  //---------------------------------------------
  
  /**
   * Adds the editors for the DHCP server settings of the adapter
   * to the given pane, when DHCPD IPv4 is supported.
   */
  private void dhcpdLoadValue(BGridPane dhcpdPane, BDhcpdAdapterSettings dhcpdAdapterSettings, Context cx)
  {
    dhcpdSettingsReadonly = dhcpdAdapterSettings.getIsReadOnly();
    dhcpdEnabledCheckBox = null;
    dhcpdLeaseTimeFieldFE = null;    
    dhcpdMaxLeaseTimeFieldFE = null;    
    dhcpdSubnetFieldFE = null;
    dhcpdNetmaskFieldFE = null;
    dhcpdRangeStartFieldFE = null;
    dhcpdRangeSizeFE = null;

    canUseDhcpdv4 = dhcpdAdapterSettings.getIsDhcpdIpv4Supported();
    if (canUseDhcpdv4)
    {
      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.isDhcpdEnabled"),
                                   dhcpdEnabledCheckBox = new BCheckBox(getLexicon().getText("TcpIpAdapterEditorDhcpd.isDhcpdEnabled.value")));
      dhcpdEnabledCheckBox.setSelected(dhcpdAdapterSettings.getIsDhcpdIpv4Enabled());
      this.linkTo(null, dhcpdEnabledCheckBox, BCheckBox.actionPerformed, setModified);
      this.linkTo(null, dhcpdEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.defaultLeaseTime.label"),
                                         dhcpdLeaseTimeFieldFE = BWbFieldEditor.makeFor(BRelTime.DEFAULT, BDhcpdAdapterSettings.defaultLeaseTime.getFacets()));
      BasicContext feContext = new BasicContext(cx, BDhcpdAdapterSettings.defaultLeaseTime.getFacets()) ;
      dhcpdLeaseTimeFieldFE.loadValue(dhcpdAdapterSettings.getDefaultLeaseTime(), feContext);
      this.linkTo(null, dhcpdLeaseTimeFieldFE, BWbPlugin.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.maxLeaseTime.label"),
                                         dhcpdMaxLeaseTimeFieldFE = BWbFieldEditor.makeFor(BRelTime.DEFAULT, BDhcpdAdapterSettings.maxLeaseTime.getFacets()));
      feContext = new BasicContext(cx, BDhcpdAdapterSettings.maxLeaseTime.getFacets()) ;
      dhcpdMaxLeaseTimeFieldFE.loadValue(dhcpdAdapterSettings.getMaxLeaseTime(), feContext);
      this.linkTo(null, dhcpdMaxLeaseTimeFieldFE, BWbPlugin.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.subnet.label"), dhcpdSubnetFieldFE = new BIpHostFE());
      dhcpdSubnetFieldFE.loadValue(BString.make(dhcpdAdapterSettings.getSubnet()), cx);
      this.linkTo(null, dhcpdSubnetFieldFE, BIpHostFE.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.netmask.label"), dhcpdNetmaskFieldFE = new BIpHostFE());
      dhcpdNetmaskFieldFE.loadValue(BString.make(dhcpdAdapterSettings.getSubnetMask()), cx);
      this.linkTo(null, dhcpdNetmaskFieldFE, BIpHostFE.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.rangestart.label"), dhcpdRangeStartFieldFE = new BIpHostFE());
      dhcpdRangeStartFieldFE.loadValue(BString.make(dhcpdAdapterSettings.getStartClientAddress()), cx);
      this.linkTo(null, dhcpdRangeStartFieldFE, BIpHostFE.pluginModified, setModified);

      LabelUtil.addLabelWidgetPair(dhcpdPane, LexiconText.make(TYPE, "TcpIpAdapterEditorDhcpd.rangesize.label"), dhcpdRangeSizeFE = new BIntegerFE());
      this.linkTo(null, dhcpdRangeSizeFE, BIntegerFE.pluginModified, setModified);
      BasicContext rangeContext = new BasicContext(cx, BDhcpdAdapterSettings.range.getFacets());
      dhcpdRangeSizeFE.loadValue(BInteger.make(dhcpdAdapterSettings.getRange()),rangeContext);
    }
  }

  /**
   * Do save all the extended dhcpd adapter settings. First
   * it asserts adapter is not read only. It then checks if
   * the adapter is modified, if not no changes are needed.
   */
  private void doSaveValueDhcpd(BTcpIpAdapterSettings adapter, Context cx) throws Exception
  {
    if (adapter == null)
      return;
    if (isReadonly())
      return;

    if (!isModified())
      return;

    // only try to save read/writable settings that are supported
    // at the platform level.
    if (!canUseDhcpdv4)
      return;
    if (dhcpdSettingsReadonly)
      return;

    BDhcpdAdapterSettings dhcpdAdapterSettings = (BDhcpdAdapterSettings)adapter.get("dhcpdAdapterSettings");
    if(dhcpdAdapterSettings == null)
      return;

    dhcpdAdapterSettings.setIsDhcpdIpv4Enabled(dhcpdEnabledCheckBox.isSelected());
    try
    {
      dhcpdAdapterSettings.setDefaultLeaseTime((BRelTime)dhcpdLeaseTimeFieldFE.saveValue(cx));
      dhcpdAdapterSettings.setMaxLeaseTime((BRelTime)dhcpdMaxLeaseTimeFieldFE.saveValue(cx));
      dhcpdAdapterSettings.setSubnet((((BString)dhcpdSubnetFieldFE.saveValue(cx)).getString()).trim());
      String dhcpdMask = (((BString)dhcpdNetmaskFieldFE.saveValue(cx)).getString()).trim();
      dhcpdAdapterSettings.setSubnetMask(dhcpdMask);
      String startDhcpStr = (((BString)dhcpdRangeStartFieldFE.saveValue(cx)).getString()).trim();
      dhcpdAdapterSettings.setStartClientAddress(startDhcpStr);

      int range = ((BInteger)dhcpdRangeSizeFE.saveValue(cx)).getInt();
      dhcpdAdapterSettings.setRange(range);

      DhcpdUtil.validateDhcpdAdapterSettings(dhcpdAdapterSettings, adapter.getIpAddress(), adapter.getSubnetMask(),
                                             1, 240);
    }
    catch (Exception exception)
    {
      switch(exception.getMessage())
      {
        case "TcpIpAdapterEditorDhcpdError.rangeTooSmall":
          dhcpdAdapterSettings.setRange(1);
          break;
        case "TcpIpAdapterEditorDhcpdError.rangeTooBig":
          dhcpdAdapterSettings.setRange(240);
          break;
        default:
          break;
      }
      saveError(adapter.getAdapterId(), exception.getMessage());
    }
  }

  /**
   * Enabled states for only DHCPD settings.
   */
  private void doSetDhcpdEnabledStates()
  {
    final boolean dhcpdCheckBoxEnabled = !isReadonly() && !isAdapterReadonly
      && isAdapterEnabledSelected() && !dhcpdSettingsReadonly
      && canUseDhcpdv4 && !isDhcpEnabledSelected();
    
    if(dhcpdEnabledCheckBox != null)
    {
      dhcpdEnabledCheckBox.setEnabled(dhcpdCheckBoxEnabled);
    }

    final boolean dhcpdSettingsEnabled = dhcpdCheckBoxEnabled
                                         && dhcpdEnabledCheckBox != null
                                         && dhcpdEnabledCheckBox.isSelected();

    if (dhcpdLeaseTimeFieldFE != null)
    {
      dhcpdLeaseTimeFieldFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdLeaseTimeFieldFE.setEnabled(dhcpdSettingsEnabled);
    }

    if (dhcpdMaxLeaseTimeFieldFE != null)
    {
      dhcpdMaxLeaseTimeFieldFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdMaxLeaseTimeFieldFE.setEnabled(dhcpdSettingsEnabled);
    }

    if (dhcpdRangeStartFieldFE != null)
    {
      dhcpdRangeStartFieldFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdRangeStartFieldFE.setEnabled(dhcpdSettingsEnabled);
    }

    if (dhcpdRangeSizeFE != null)
    {
      dhcpdRangeSizeFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdRangeSizeFE.setEnabled(dhcpdSettingsEnabled);
    }

    if (dhcpdSubnetFieldFE != null)
    {
      dhcpdSubnetFieldFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdSubnetFieldFE.setEnabled(dhcpdSettingsEnabled);
    }

    if (dhcpdNetmaskFieldFE != null)
    {
      dhcpdNetmaskFieldFE.setReadonly(!dhcpdSettingsEnabled);
      dhcpdNetmaskFieldFE.setEnabled(dhcpdSettingsEnabled);
    }
  }

  /**
   * Convenience function for determining if DHCPD4 is enabled.
   */
  public boolean isDhcpdEnabledSelected()
  {
    return (dhcpdEnabledCheckBox != null && dhcpdEnabledCheckBox.isSelected());
  }

  //=========================================================
  // Handling changes from outside the editor
  //=========================================================
  
  @Override
  public void processComponentEvent(BComponentEvent evt) 
  {
    if(evt.getSourceComponent() instanceof BTcpIpAdapterSettings)
    {
      final BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings)evt.getSourceComponent();
            
      final Property property = evt.getSlot().asProperty();
      final Object propertyValue = adapter.get(property);
      
      if (property == BTcpIpAdapterSettings.isAdapterEnabled)
      {
        adapterEnabledCheckBox.setSelected(((BBoolean)propertyValue).getBoolean());
        doSetEnabledStates();
      }

      else if (property == BTcpIpAdapterSettings.adapterId)
        interfaceIdLabel.setText(propertyValue.toString().trim());

      else if (property == BTcpIpAdapterSettings.description)
        interfaceDescLabel.setText(propertyValue.toString().trim());

      else if (property == BTcpIpAdapterSettings.mediaAccessControlAddress)
        macAddressLabel.setText(propertyValue.toString().trim());

      //---------------------------------------------
      else if (canUseDhcp && property == BTcpIpAdapterSettings.isDhcpEnabled)
      {
        dhcpEnabledCheckBox.setSelected(((BBoolean)propertyValue).getBoolean());
        doSetEnabledStates();
      }
      
      else if (canUseDhcp && property == BTcpIpAdapterSettings.dhcpHost)
        dhcpHostLabel.setText(propertyValue.toString().trim());

      else if (canUseDhcp && property == BTcpIpAdapterSettings.dhcpLeaseGranted)
        dhcpLeaseGrantedLabel.setText(propertyValue.toString().trim());

      else if (canUseDhcp && property == BTcpIpAdapterSettings.dhcpLeaseExpires)
        dhcpLeaseExpiresLabel.setText(propertyValue.toString().trim());

      else if (usesAdapterLevelSettings && property == BTcpIpAdapterSettings.domain)
          domainTextField.setText(propertyValue.toString().trim());

      else if (property == BTcpIpAdapterSettings.ipAddress)
        ipAddressFE.loadValue((BString)propertyValue);

      else if (property == BTcpIpAdapterSettings.subnetMask)
        subnetMaskFE.loadValue((BString)propertyValue);      

      else if (usesAdapterLevelSettings && property == BTcpIpAdapterSettings.defaultGateway)
        gatewayFE.loadValue((BString)propertyValue);

      else if (usesAdapterLevelSettings && property == BTcpIpAdapterSettings.dnsHosts)
        dnsHostEditor.loadValue((BVector)propertyValue);

      //---------------------------------------------
      else if (property == BTcpIpAdapterSettings.isIpv6Supported)
      {
        if (ipv6SupportedLabel != null)
        {
          ipv6SupportedLabel.setText(propertyValue.toString().trim());
          doSetEnabledStates();
        }
      }

      else if (isIpv6Supported && property == BTcpIpAdapterSettings.isIpv6Enabled)
      {
        if (ipv6EnabledCheckBox != null)
        {
          ipv6EnabledCheckBox.setSelected(((BBoolean)propertyValue).getBoolean());
          doSetEnabledStates();
        }
      }

      else if (isIpv6Supported && property == BTcpIpAdapterSettings.ipv6Address)
      {
        if (ipv6AddressFE != null)
        {
          ipv6AddressFE.loadValue((BString)propertyValue);
        }
      }

      else if (isIpv6Supported && property == BTcpIpAdapterSettings.ipv6SubnetPrefixLength)
      {
        if (ipv6SubnetPrefixLengthFE != null)
        {
          ipv6SubnetPrefixLengthFE.loadValue((BInteger)propertyValue, BTcpIpAdapterSettings.ipv6SubnetPrefixLength.getFacets());
        }
      }


      else if (usesAdapterLevelSettings && isIpv6Supported && property == BTcpIpAdapterSettings.ipv6DefaultGateway)
      {
        if (ipv6GatewayFE != null)
        {
          ipv6GatewayFE.loadValue((BString)propertyValue);
        }
      }

      else if (usesAdapterLevelSettings && isIpv6Supported && property == BTcpIpAdapterSettings.ipv6DnsHosts)
      {
        if (ipv6DnsHostEditor != null)
        {
          ipv6DnsHostEditor.loadValue((BVector)propertyValue);
        }
      }

      //---------------------------------------------
      else if (isIpv6Supported && canUseIpv6Dhcp && property == BTcpIpAdapterSettings.isIpv6DhcpEnabled)
      {
        if (ipv6DhcpEnabledCheckBox != null)
        {
          ipv6DhcpEnabledCheckBox.setSelected(((BBoolean)propertyValue).getBoolean());
          doSetEnabledStates();
        }
      }
     
      else if (isIpv6Supported && canUseIpv6Dhcp && property == BTcpIpAdapterSettings.ipv6DhcpHost)
      {
        if (ipv6DhcpHostLabel != null)
          ipv6DhcpHostLabel.setText(propertyValue.toString().trim());
      }

      else if (isIpv6Supported && canUseIpv6Dhcp && property == BTcpIpAdapterSettings.ipv6DhcpLeaseExpires)
      {
        if (ipv6DhcpLeaseExpiresLabel != null)
          ipv6DhcpLeaseExpiresLabel.setText(propertyValue.toString().trim());
      }

      else if (isIpv6Supported && canUseIpv6Dhcp && property == BTcpIpAdapterSettings.ipv6DhcpLeaseGranted)
      {
        if (ipv6DhcpLeaseGrantedLabel != null)
          ipv6DhcpLeaseGrantedLabel.setText(propertyValue.toString().trim());
      }
      //---------------------------------------------
      else if (canUseDhcpdv4 && property == BDhcpdAdapterSettings.isDhcpdIpv4Enabled)
      {
        dhcpdEnabledCheckBox.setSelected(((BBoolean)propertyValue).getBoolean());
        doSetEnabledStates();
      }
      else if (canUseDhcpdv4 && property == BDhcpdAdapterSettings.defaultLeaseTime)
      {
        dhcpdLeaseTimeFieldFE.loadValue((BRelTime)propertyValue, BDhcpdAdapterSettings.defaultLeaseTime.getFacets());
      }
      else if (canUseDhcpdv4 && property == BDhcpdAdapterSettings.maxLeaseTime)
      {
        dhcpdMaxLeaseTimeFieldFE.loadValue((BRelTime)propertyValue, BDhcpdAdapterSettings.maxLeaseTime.getFacets());
      }
      else if (canUseDhcpdv4 && property == BDhcpdAdapterSettings.subnet)
      {
        dhcpdSubnetFieldFE.loadValue((BString)propertyValue);
      }
      else if (canUseDhcpdv4 && property == BDhcpdAdapterSettings.subnetMask)
      {
        dhcpdNetmaskFieldFE.loadValue((BString)propertyValue);
      }
      else if ((canUseDhcpdv4 && (property == BDhcpdAdapterSettings.startClientAddress)) ||
                (canUseDhcpdv4 && (property == BDhcpdAdapterSettings.range)))
      {
        BInteger currentRange = (BInteger)dhcpdRangeSizeFE.getCurrentValue();
        BString startAddress;

        if (property == BDhcpdAdapterSettings.startClientAddress)
        {
          startAddress = (BString)propertyValue;
        } else
        {
          startAddress = (BString)dhcpdRangeStartFieldFE.getCurrentValue();
          currentRange = (BInteger)propertyValue;
        }

        dhcpdRangeStartFieldFE.loadValue(startAddress);
        dhcpdRangeSizeFE.loadValue(currentRange, BDhcpdAdapterSettings.range.getFacets());
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////  
  private BLabel interfaceIdLabel = null;
  private BLabel interfaceDescLabel = null;
  private BLabel macAddressLabel = null;
  private boolean usesAdapterLevelSettings = false;
  boolean isAdapterReadonly = false;
  private boolean canDisableAdapter = false;
  private boolean canUseDhcp = false;
  BCheckBox dhcpdEnabledCheckBox = null;
  BCheckBox dhcpEnabledCheckBox = null;
  BCheckBox adapterEnabledCheckBox = null;
  private BTextField domainTextField = null;
  private BIpHostFE gatewayFE = null;
  private BIpHostVectorFE dnsHostEditor = null;
  private BIpHostFE ipAddressFE = null;
  private BIpHostFE subnetMaskFE = null;
  private BLabel dhcpHostLabel = null;
  private BLabel dhcpLeaseGrantedLabel = null;
  private BLabel dhcpLeaseExpiresLabel = null;
  private boolean isIPv6Readonly = true;
  private BLabel ipv6DhcpHostLabel = null;
  private BLabel ipv6DhcpLeaseGrantedLabel = null;
  private BLabel ipv6DhcpLeaseExpiresLabel = null;
  private BLabel ipv6SupportedLabel = null;
  private BWbFieldEditor ipv6SubnetPrefixLengthFE = null;
  private boolean canDisableIpv6 = false;
  private boolean isIpv6Supported = false;
  private boolean canUseIpv6Dhcp = false;
  private BCheckBox ipv6EnabledCheckBox = null;
  BCheckBox ipv6DhcpEnabledCheckBox = null;
  private BIpHostFE ipv6AddressFE = null;
  private BIpHostFE ipv6GatewayFE = null;
  private BIpHostVectorFE ipv6DnsHostEditor = null;
  private boolean canUseDhcpdv4 = false;
  private boolean dhcpdSettingsReadonly = false;
  private BWbFieldEditor dhcpdLeaseTimeFieldFE = null;
  private BWbFieldEditor dhcpdMaxLeaseTimeFieldFE = null;
  private BIpHostFE dhcpdSubnetFieldFE = null;
  private BIpHostFE dhcpdNetmaskFieldFE = null;
  private BIpHostFE dhcpdRangeStartFieldFE = null;
  private BIntegerFE dhcpdRangeSizeFE = null;


  public static BFont BOLD_TEXT_FONT = Theme.widget().getBoldText();
  
}
