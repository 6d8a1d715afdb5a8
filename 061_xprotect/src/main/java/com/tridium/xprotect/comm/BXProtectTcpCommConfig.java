package com.tridium.xprotect.comm;

import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NLinkMessageFactory;
import com.tridium.ndriver.datatypes.BTcpCommConfig;
import com.tridium.xprotect.messages.XProtectMessageFactory;
import com.tridium.xprotect.messages.XProtectTcpLinkMessage;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * XProtect Comm Config.
 *
 */
@NiagaraType
public class BXProtectTcpCommConfig
    extends BTcpCommConfig
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectTcpCommConfig.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// TcpCommConfig overrides
///////////////////////////////////////////////////////////////

    /**
     * Override to support custom message factory.
     */
    protected NLinkMessageFactory makeLinkMessageFactory()
    {
        return new NLinkMessageFactory(10, 6000)
        {
            protected LinkMessage createLinkMessage()
            {
                return new XProtectTcpLinkMessage(6000);
            }
        };
    }

    /**
     * Returns message factory instance.
     */
    protected IMessageFactory makeMessageFactory()
    {
        return new XProtectMessageFactory();
    }
}
