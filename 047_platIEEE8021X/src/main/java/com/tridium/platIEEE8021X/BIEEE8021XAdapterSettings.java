package com.tridium.platIEEE8021X;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIEEE8021XAdapterSettings contains settings for IEEE 802.1X network communication
 * on an associated network adapter. Note that IEEE 802.1X adapter settings are only
 * intended to be edited through this class via the BIEEE8021XHostSettings class. In
 * addition, BIEEE8021XAdapterSettings is strictly a data container with no associated
 * behavior or facilities for modifying the underlying OS IEEE 802.1X configuration.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "ieee8021XEnabled",
      type = "boolean",
      defaultValue = "false",
      flags = 3
    ),
    @NiagaraProperty(
      name = "ieee8021XReadonly",
      type = "boolean",
      defaultValue = "false",
      flags = 3
    ),
    @NiagaraProperty(
      name = "eapMethod",
      type = "BIEEE8021XEAPMethod",
      defaultValue = "BIEEE8021XEAPMethod.tls",
      flags = 3
    ),
    @NiagaraProperty(
      name = "useFastReauthentication",
      type = "boolean",
      defaultValue = "true",
      flags = 3
    ),
    @NiagaraProperty(
      name = "identity",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "20")
      }
    ),
    @NiagaraProperty(
      name = "passphrase",
      type = "BPassword",
      defaultValue = "BPassword.DEFAULT",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "20")
      }
    ),
    @NiagaraProperty(
      name = "anonymousIdentity",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "20")
      }
    ),
    @NiagaraProperty(
      name = "caCertificate",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "30")
      }
    ),
    @NiagaraProperty(
      name = "clientCertificate",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "30")
      }
    ),
    @NiagaraProperty(
      name = "privateKeyPassphrase",
      type = "BPassword",
      defaultValue = "BPassword.DEFAULT",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "20")
      }
    ),
    @NiagaraProperty(
      name = "tunnelPhase1",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3
    ),
    @NiagaraProperty(
      name = "tunnelPhase2",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3
    ),
    @NiagaraProperty(
      name = "caCertificate2",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "30")
      }
    ),
    @NiagaraProperty(
      name = "clientCertificate2",
      type = "String",
      defaultValue = "IEEE8021XUtil.BLANK",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "30")
      }
    ),
    @NiagaraProperty(
      name = "privateKey2Passphrase",
      type = "BPassword",
      defaultValue = "BPassword.DEFAULT",
      flags = 3,
      facets = {
        @Facet(name = "BFacets.FIELD_WIDTH", value = "20")
      }
    )
  }
)
public class BIEEE8021XAdapterSettings extends BComponent
{
	/*+ ------------------------------------------------------------
	    BEGIN AUTO-GENERATED

	    WARNING: DO NOT MODIFY OR DELETE THIS BLOCK
	  ------------------------------------------------------------ */

	//region 
	
	////////////////////////////////////////////////////////////////
	// Property "ieee8021XEnabled"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ieee8021XEnabled} property.
	 * @see #getIeee8021XEnabled
	 * @see #setIeee8021XEnabled
	 */
	@Generated
	public static final Property ieee8021XEnabled = newProperty(3, false, null);
	
	/**
	 * Get the {@code ieee8021XEnabled} property.
	 * @see #ieee8021XEnabled
	 */
	@Generated
	public boolean getIeee8021XEnabled() { return getBoolean(ieee8021XEnabled); }
	
	/**
	 * Set the {@code ieee8021XEnabled} property.
	 * @see #ieee8021XEnabled
	 */
	@Generated
	public void setIeee8021XEnabled(boolean v) { setBoolean(ieee8021XEnabled, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "ieee8021XReadonly"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ieee8021XReadonly} property.
	 * @see #getIeee8021XReadonly
	 * @see #setIeee8021XReadonly
	 */
	@Generated
	public static final Property ieee8021XReadonly = newProperty(3, false, null);
	
	/**
	 * Get the {@code ieee8021XReadonly} property.
	 * @see #ieee8021XReadonly
	 */
	@Generated
	public boolean getIeee8021XReadonly() { return getBoolean(ieee8021XReadonly); }
	
	/**
	 * Set the {@code ieee8021XReadonly} property.
	 * @see #ieee8021XReadonly
	 */
	@Generated
	public void setIeee8021XReadonly(boolean v) { setBoolean(ieee8021XReadonly, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "eapMethod"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code eapMethod} property.
	 * @see #getEapMethod
	 * @see #setEapMethod
	 */
	@Generated
	public static final Property eapMethod = newProperty(3, BIEEE8021XEAPMethod.tls, null);
	
	/**
	 * Get the {@code eapMethod} property.
	 * @see #eapMethod
	 */
	@Generated
	public BIEEE8021XEAPMethod getEapMethod() { return (BIEEE8021XEAPMethod)get(eapMethod); }
	
	/**
	 * Set the {@code eapMethod} property.
	 * @see #eapMethod
	 */
	@Generated
	public void setEapMethod(BIEEE8021XEAPMethod v) { set(eapMethod, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "useFastReauthentication"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code useFastReauthentication} property.
	 * @see #getUseFastReauthentication
	 * @see #setUseFastReauthentication
	 */
	@Generated
	public static final Property useFastReauthentication = newProperty(3, true, null);
	
	/**
	 * Get the {@code useFastReauthentication} property.
	 * @see #useFastReauthentication
	 */
	@Generated
	public boolean getUseFastReauthentication() { return getBoolean(useFastReauthentication); }
	
	/**
	 * Set the {@code useFastReauthentication} property.
	 * @see #useFastReauthentication
	 */
	@Generated
	public void setUseFastReauthentication(boolean v) { setBoolean(useFastReauthentication, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "identity"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code identity} property.
	 * (User and/or machine identity)
	 * @see #getIdentity
	 * @see #setIdentity
	 */
	@Generated
	public static final Property identity = newProperty(3, "", BFacets.make("fieldWidth", 20));
	
	/**
	 * Get the {@code identity} property.
	 * (User and/or machine identity)
	 * @see #identity
	 */
	@Generated
	public String getIdentity() { return getString(identity); }
	
	/**
	 * Set the {@code identity} property.
	 * (User and/or machine identity)
	 * @see #identity
	 */
	@Generated
	public void setIdentity(String v) { setString(identity, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "passphrase"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code passphrase} property.
	 * (EAP passphrase for User and/or machine authentication)
	 * @see #getPassphrase
	 * @see #setPassphrase
	 */
	@Generated
	public static final Property passphrase = newProperty(3, BPassword.DEFAULT, BFacets.make("fieldWidth", 20));
	
	/**
	 * Get the {@code passphrase} property.
	 * (EAP passphrase for User and/or machine authentication)
	 * @see #passphrase
	 */
	@Generated
	public BPassword getPassphrase() { return (BPassword)get(passphrase); }
	
	/**
	 * Set the {@code passphrase} property.
	 * (EAP passphrase for User and/or machine authentication)
	 * @see #passphrase
	 */
	@Generated
	public void setPassphrase(BPassword v) { set(passphrase, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "anonymousIdentity"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code anonymousIdentity} property.
	 * (EAP anonymous identity)
	 * @see #getAnonymousIdentity
	 * @see #setAnonymousIdentity
	 */
	@Generated
	public static final Property anonymousIdentity = newProperty(3, "", BFacets.make("fieldWidth", 20));
	
	/**
	 * Get the {@code anonymousIdentity} property.
	 * (EAP anonymous identity)
	 * @see #anonymousIdentity
	 */
	@Generated
	public String getAnonymousIdentity() { return getString(anonymousIdentity); }
	
	/**
	 * Set the {@code anonymousIdentity} property.
	 * (EAP anonymous identity)
	 * @see #anonymousIdentity
	 */
	@Generated
	public void setAnonymousIdentity(String v) { setString(anonymousIdentity, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "caCertificate"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code caCertificate} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #getCaCertificate
	 * @see #setCaCertificate
	 */
	@Generated
	public static final Property caCertificate = newProperty(3, "", BFacets.make("fieldWidth", 30));
	
	/**
	 * Get the {@code caCertificate} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #caCertificate
	 */
	@Generated
	public String getCaCertificate() { return getString(caCertificate); }
	
	/**
	 * Set the {@code caCertificate} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #caCertificate
	 */
	@Generated
	public void setCaCertificate(String v) { setString(caCertificate, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "clientCertificate"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code clientCertificate} property.
	 * (Certificate to be used for authentication)
	 * @see #getClientCertificate
	 * @see #setClientCertificate
	 */
	@Generated
	public static final Property clientCertificate = newProperty(3, "", BFacets.make("fieldWidth", 30));
	
	/**
	 * Get the {@code clientCertificate} property.
	 * (Certificate to be used for authentication)
	 * @see #clientCertificate
	 */
	@Generated
	public String getClientCertificate() { return getString(clientCertificate); }
	
	/**
	 * Set the {@code clientCertificate} property.
	 * (Certificate to be used for authentication)
	 * @see #clientCertificate
	 */
	@Generated
	public void setClientCertificate(String v) { setString(clientCertificate, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "privateKeyPassphrase"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code privateKeyPassphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #getPrivateKeyPassphrase
	 * @see #setPrivateKeyPassphrase
	 */
	@Generated
	public static final Property privateKeyPassphrase = newProperty(3, BPassword.DEFAULT, BFacets.make("fieldWidth", 20));
	
	/**
	 * Get the {@code privateKeyPassphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #privateKeyPassphrase
	 */
	@Generated
	public BPassword getPrivateKeyPassphrase() { return (BPassword)get(privateKeyPassphrase); }
	
	/**
	 * Set the {@code privateKeyPassphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #privateKeyPassphrase
	 */
	@Generated
	public void setPrivateKeyPassphrase(BPassword v) { set(privateKeyPassphrase, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "tunnelPhase1"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code tunnelPhase1} property.
	 * @see #getTunnelPhase1
	 * @see #setTunnelPhase1
	 */
	@Generated
	public static final Property tunnelPhase1 = newProperty(3, "", null);
	
	/**
	 * Get the {@code tunnelPhase1} property.
	 * @see #tunnelPhase1
	 */
	@Generated
	public String getTunnelPhase1() { return getString(tunnelPhase1); }
	
	/**
	 * Set the {@code tunnelPhase1} property.
	 * @see #tunnelPhase1
	 */
	@Generated
	public void setTunnelPhase1(String v) { setString(tunnelPhase1, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "tunnelPhase2"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code tunnelPhase2} property.
	 * @see #getTunnelPhase2
	 * @see #setTunnelPhase2
	 */
	@Generated
	public static final Property tunnelPhase2 = newProperty(3, "", null);
	
	/**
	 * Get the {@code tunnelPhase2} property.
	 * @see #tunnelPhase2
	 */
	@Generated
	public String getTunnelPhase2() { return getString(tunnelPhase2); }
	
	/**
	 * Set the {@code tunnelPhase2} property.
	 * @see #tunnelPhase2
	 */
	@Generated
	public void setTunnelPhase2(String v) { setString(tunnelPhase2, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "caCertificate2"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code caCertificate2} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #getCaCertificate2
	 * @see #setCaCertificate2
	 */
	@Generated
	public static final Property caCertificate2 = newProperty(3, "", BFacets.make("fieldWidth", 30));
	
	/**
	 * Get the {@code caCertificate2} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #caCertificate2
	 */
	@Generated
	public String getCaCertificate2() { return getString(caCertificate2); }
	
	/**
	 * Set the {@code caCertificate2} property.
	 * (Certificate Authority certificate to be used for communication; may optionally be provided if using TTLS)
	 * @see #caCertificate2
	 */
	@Generated
	public void setCaCertificate2(String v) { setString(caCertificate2, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "clientCertificate2"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code clientCertificate2} property.
	 * (Certificate to be used for authentication)
	 * @see #getClientCertificate2
	 * @see #setClientCertificate2
	 */
	@Generated
	public static final Property clientCertificate2 = newProperty(3, "", BFacets.make("fieldWidth", 30));
	
	/**
	 * Get the {@code clientCertificate2} property.
	 * (Certificate to be used for authentication)
	 * @see #clientCertificate2
	 */
	@Generated
	public String getClientCertificate2() { return getString(clientCertificate2); }
	
	/**
	 * Set the {@code clientCertificate2} property.
	 * (Certificate to be used for authentication)
	 * @see #clientCertificate2
	 */
	@Generated
	public void setClientCertificate2(String v) { setString(clientCertificate2, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "privateKey2Passphrase"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code privateKey2Passphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #getPrivateKey2Passphrase
	 * @see #setPrivateKey2Passphrase
	 */
	@Generated
	public static final Property privateKey2Passphrase = newProperty(3, BPassword.DEFAULT, BFacets.make("fieldWidth", 20));
	
	/**
	 * Get the {@code privateKey2Passphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #privateKey2Passphrase
	 */
	@Generated
	public BPassword getPrivateKey2Passphrase() { return (BPassword)get(privateKey2Passphrase); }
	
	/**
	 * Set the {@code privateKey2Passphrase} property.
	 * (Passphrase for client certificate private key)
	 * @see #privateKey2Passphrase
	 */
	@Generated
	public void setPrivateKey2Passphrase(BPassword v) { set(privateKey2Passphrase, v, null); }

	//endregion Property "privateKey2Passphrase"

	//region 
	
	@Override
	@Generated
	public Type getType() { return TYPE; }

	@Generated
	public static final Type TYPE = Sys.loadType(BIEEE8021XAdapterSettings.class);
	
	/*+ ------------------------------------------------------------
	    END AUTO-GENERATED
	  ------------------------------------------------------------ */
	
	/**
	 * Returns parent host settings (used to reference shared certificate information).
	 */
	public BIEEE8021XHostSettings getHostSettings()
	{
		return (BIEEE8021XHostSettings)getParent().getParent();
	}

	//endregion
	
	@Override
	public BIcon getIcon() { return icon; }
	private static final BIcon icon = BIcon.std("keys.png");
}
