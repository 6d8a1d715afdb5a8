package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * XProtectConnectionState defines the current connection state.
 *
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range("disconnected"),
    @Range("connecting"),
    @Range("connected")
  }
)
public final class BXProtectConnectionState extends BFrozenEnum 
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Enum Range

    @Generated
    public static final int DISCONNECTED = 0;
    @Generated
    public static final int CONNECTING = 1;
    @Generated
    public static final int CONNECTED = 2;

    @Generated
    public static final BXProtectConnectionState disconnected = new BXProtectConnectionState(DISCONNECTED);
    @Generated
    public static final BXProtectConnectionState connecting = new BXProtectConnectionState(CONNECTING);
    @Generated
    public static final BXProtectConnectionState connected = new BXProtectConnectionState(CONNECTED);

    @Generated
    public static BXProtectConnectionState make(int ordinal)
    {
        return (BXProtectConnectionState)disconnected.getRange().get(ordinal, false);
    }

    @Generated
    public static BXProtectConnectionState make(String tag)
    {
        return (BXProtectConnectionState)disconnected.getRange().get(tag);
    }

    @Generated
    private BXProtectConnectionState(int ordinal)
    {
        super(ordinal);
    }

    @Generated
    public static final BXProtectConnectionState DEFAULT = BXProtectConnectionState.disconnected;

    //endregion Enum Range

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectConnectionState.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
