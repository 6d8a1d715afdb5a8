package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * XProtectAuthAttributes is a struct combining the data required for
 * authenticating a device that only resides at runtime and does not
 * persist on the station.
 *
 * The user related parameters (username, password, domain) are contained
 * in the associated config object BXProtectAuthConfig.
 *
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "token", type = "String", defaultValue = "",           flags = Flags.READONLY | Flags.TRANSIENT),
    @NiagaraProperty(name = "tokenExpiration", type = "BAbsTime", defaultValue = "BAbsTime.NULL",   flags = Flags.READONLY | Flags.TRANSIENT),
    @NiagaraProperty(name = "uri", type = "String", defaultValue = "",    flags = Flags.READONLY | Flags.TRANSIENT),
    @NiagaraProperty(name = "serverId",  type = "String", defaultValue = "",     flags = Flags.READONLY | Flags.TRANSIENT)
})
public class BXProtectAuthAttributes extends BStruct
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "token"

    /**
     * Slot for the {@code token} property.
     * @see #getToken
     * @see #setToken
     */
    @Generated
    public static final Property token = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

    /**
     * Get the {@code token} property.
     * @see #token
     */
    @Generated
    public String getToken() { return getString(token); }

    /**
     * Set the {@code token} property.
     * @see #token
     */
    @Generated
    public void setToken(String v) { setString(token, v, null); }

    //endregion Property "token"

    //region Property "tokenExpiration"

    /**
     * Slot for the {@code tokenExpiration} property.
     * @see #getTokenExpiration
     * @see #setTokenExpiration
     */
    @Generated
    public static final Property tokenExpiration = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);

    /**
     * Get the {@code tokenExpiration} property.
     * @see #tokenExpiration
     */
    @Generated
    public BAbsTime getTokenExpiration() { return (BAbsTime)get(tokenExpiration); }

    /**
     * Set the {@code tokenExpiration} property.
     * @see #tokenExpiration
     */
    @Generated
    public void setTokenExpiration(BAbsTime v) { set(tokenExpiration, v, null); }

    //endregion Property "tokenExpiration"

    //region Property "uri"

    /**
     * Slot for the {@code uri} property.
     * @see #getUri
     * @see #setUri
     */
    @Generated
    public static final Property uri = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

    /**
     * Get the {@code uri} property.
     * @see #uri
     */
    @Generated
    public String getUri() { return getString(uri); }

    /**
     * Set the {@code uri} property.
     * @see #uri
     */
    @Generated
    public void setUri(String v) { setString(uri, v, null); }

    //endregion Property "uri"

    //region Property "serverId"

    /**
     * Slot for the {@code serverId} property.
     * @see #getServerId
     * @see #setServerId
     */
    @Generated
    public static final Property serverId = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

    /**
     * Get the {@code serverId} property.
     * @see #serverId
     */
    @Generated
    public String getServerId() { return getString(serverId); }

    /**
     * Set the {@code serverId} property.
     * @see #serverId
     */
    @Generated
    public void setServerId(String v) { setString(serverId, v, null); }

    //endregion Property "serverId"

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectAuthAttributes.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
