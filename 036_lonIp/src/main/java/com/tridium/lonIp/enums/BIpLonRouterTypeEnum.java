/*
 * Defines a frozen Niagara enum of four router kinds, Configured, Learning, Bridge and Repeater,
 * as ordinals 0 to 3, with Configured as the default. makeValid keeps only the two low bits, so
 * any integer lands on a defined kind.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "Configured", ordinal = 0), @Range(value = "Learning", ordinal = 1),
        @Range(value = "Bridge", ordinal = 2), @Range(value = "Repeater", ordinal = 3)})
public final class BIpLonRouterTypeEnum extends BFrozenEnum
{
    // Int copies of the ordinals for switch statements; these are exclusive kinds, not flags to
    // combine.
    public final static int CONFIGURED = 0;
    public final static int LEARNING = 1;
    public final static int BRIDGE = 2;
    public final static int REPEATER = 3;

    public final static BIpLonRouterTypeEnum Configured = new BIpLonRouterTypeEnum(0);
    public final static BIpLonRouterTypeEnum Learning = new BIpLonRouterTypeEnum(1);
    public final static BIpLonRouterTypeEnum Bridge = new BIpLonRouterTypeEnum(2);
    public final static BIpLonRouterTypeEnum Repeater = new BIpLonRouterTypeEnum(3);

    public static BIpLonRouterTypeEnum make(int ordinal)
    {
        // Configured is only the handle for reaching the range shared by all instances.
        return (BIpLonRouterTypeEnum)Configured.getRange().get(ordinal, false);
    }

    public static BIpLonRouterTypeEnum make(String tag)
    {
        return (BIpLonRouterTypeEnum)Configured.getRange().get(tag);
    }

    // Private, so the four constants above are the only instances this class creates.
    private BIpLonRouterTypeEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BIpLonRouterTypeEnum DEFAULT = Configured;

///////////////////////////////////////////////////////////////////////////
// BIpLonRouterTypeEnum
///////////////////////////////////////////////////////////////////////////

    /**
     * Masks the ordinal to the two low bits
     */
    public static BIpLonRouterTypeEnum makeValid(int ordinal)
    {
        // Two bits cover exactly the four kinds, so higher bits are dropped: 6 & 0x3 = 2 gives
        // Bridge, and 7 & 0x3 = 3 gives Repeater.
        return make(ordinal & 0x3);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpLonRouterTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
