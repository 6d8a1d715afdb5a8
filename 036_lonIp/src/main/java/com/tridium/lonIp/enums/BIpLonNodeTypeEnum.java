/*
 * Defines a frozen Niagara enum of five node roles, ordinals 0 to 4, with uninitialized as the
 * default. Unlike the flag enums beside it, these ordinals are plain choices, not bits. So
 * makeValid replaces values above the range with uninitialized instead of masking them.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "uninitialized", ordinal = 0), @Range(value = "NonIpToIpRouter", ordinal = 1),
        @Range(value = "IpChannelNode", ordinal = 2), @Range(value = "IpChannelProxy", ordinal = 3),
        @Range(value = "IpToIpRouter", ordinal = 4)})
public final class BIpLonNodeTypeEnum extends BFrozenEnum
{
    // Int copies of the ordinals for switch statements; they are not bit flags, since 3 is a role
    // of its own and not 1 combined with 2.
    public final static int UNINITIALIZED = 0;
    public final static int NON_IP_TO_IP_ROUTER = 1;
    public final static int IP_CHANNEL_NODE = 2;
    public final static int IP_CHANNEL_PROXY = 3;
    public final static int IP_TO_IP_ROUTER = 4;

    public final static BIpLonNodeTypeEnum uninitialized = new BIpLonNodeTypeEnum(0);
    public final static BIpLonNodeTypeEnum NonIpToIpRouter = new BIpLonNodeTypeEnum(1);
    public final static BIpLonNodeTypeEnum IpChannelNode = new BIpLonNodeTypeEnum(2);
    public final static BIpLonNodeTypeEnum IpChannelProxy = new BIpLonNodeTypeEnum(3);
    public final static BIpLonNodeTypeEnum IpToIpRouter = new BIpLonNodeTypeEnum(4);

    public static BIpLonNodeTypeEnum make(int ordinal)
    {
        // uninitialized is only the handle used to reach the range shared by all instances.
        return (BIpLonNodeTypeEnum)uninitialized.getRange().get(ordinal, false);
    }

    public static BIpLonNodeTypeEnum make(String tag)
    {
        return (BIpLonNodeTypeEnum)uninitialized.getRange().get(tag);
    }

    private BIpLonNodeTypeEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BIpLonNodeTypeEnum DEFAULT = uninitialized;

///////////////////////////////////////////////////////////////////////////
// BIpLonNodeTypeEnum
///////////////////////////////////////////////////////////////////////////

    /**
     * Maps ordinals above the defined range to uninitialized
     */
    public static BIpLonNodeTypeEnum makeValid(int ordinal)
    {
        // Only values above 4 are remapped, so 9 gives uninitialized while 2 goes on to make and
        // gives IpChannelNode; a negative ordinal is not caught here and reaches make unchanged.
        if (ordinal > 4)
            return uninitialized;
        return make(ordinal);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  // getType returns this one Type, registered through Sys.loadType, for every instance.
  public static final Type TYPE = Sys.loadType(BIpLonNodeTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
