package com.tridium.xprotect.datatypes;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * XProtectAuthConfig is a struct used for device authentication.
 * It has the authentication type together with all user related
 * parameters the user has to enter.
 *
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "authType", type = "BXProtectAuthType", defaultValue = "BXProtectAuthType.basic", facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")),
    @NiagaraProperty(name = "domain",   type = "String", defaultValue = "", facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")),
    @NiagaraProperty(name = "username", type = "String", defaultValue = "", facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")),
    @NiagaraProperty(name = "password", type = "BPassword", defaultValue = "BPassword.DEFAULT", facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")),
})
public class BXProtectAuthConfig extends BStruct
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "authType"

    /**
     * Slot for the {@code authType} property.
     * @see #getAuthType
     * @see #setAuthType
     */
    @Generated
    public static final Property authType = newProperty(0, BXProtectAuthType.basic, SfUtil.incl("ed.un"));

    /**
     * Get the {@code authType} property.
     * @see #authType
     */
    @Generated
    public BXProtectAuthType getAuthType() { return (BXProtectAuthType)get(authType); }

    /**
     * Set the {@code authType} property.
     * @see #authType
     */
    @Generated
    public void setAuthType(BXProtectAuthType v) { set(authType, v, null); }

    //endregion Property "authType"

    //region Property "domain"

    /**
     * Slot for the {@code domain} property.
     * @see #getDomain
     * @see #setDomain
     */
    @Generated
    public static final Property domain = newProperty(0, "", SfUtil.incl("ed.un"));

    /**
     * Get the {@code domain} property.
     * @see #domain
     */
    @Generated
    public String getDomain() { return getString(domain); }

    /**
     * Set the {@code domain} property.
     * @see #domain
     */
    @Generated
    public void setDomain(String v) { setString(domain, v, null); }

    //endregion Property "domain"

    //region Property "username"

    /**
     * Slot for the {@code username} property.
     * @see #getUsername
     * @see #setUsername
     */
    @Generated
    public static final Property username = newProperty(0, "", SfUtil.incl("ed.un"));

    /**
     * Get the {@code username} property.
     * @see #username
     */
    @Generated
    public String getUsername() { return getString(username); }

    /**
     * Set the {@code username} property.
     * @see #username
     */
    @Generated
    public void setUsername(String v) { setString(username, v, null); }

    //endregion Property "username"

    //region Property "password"

    /**
     * Slot for the {@code password} property.
     * @see #getPassword
     * @see #setPassword
     */
    @Generated
    public static final Property password = newProperty(0, BPassword.DEFAULT, SfUtil.incl("ed.un"));

    /**
     * Get the {@code password} property.
     * @see #password
     */
    @Generated
    public BPassword getPassword() { return (BPassword)get(password); }

    /**
     * Set the {@code password} property.
     * @see #password
     */
    @Generated
    public void setPassword(BPassword v) { set(password, v, null); }

    //endregion Property "password"

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectAuthConfig.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    //////////////////////////////////////////////////////////////////////////
    // Static Methods
    //////////////////////////////////////////////////////////////////////////


    public static BXProtectAuthConfig makeWindows(String domain, String username, String password)
    {
        BXProtectAuthConfig auth = makeBasic(username, password);
        auth.setAuthType(BXProtectAuthType.windows);
        auth.setDomain(domain);
        return auth;
    }

    public static BXProtectAuthConfig makeBasic(String username, String password)
    {
        BXProtectAuthConfig auth = new BXProtectAuthConfig();
        auth.setUsername(username);
        auth.setPassword(BPassword.make(password));
        return auth;
    }

}
