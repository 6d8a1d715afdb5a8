/*
 * Defines a frozen Niagara enum over eight ordinals read as three bits: 1 for Udp, 2 for Tcp and 4
 * for the multicast flag, so each combined tag's ordinal is the sum of its parts. Values come from
 * make by ordinal or tag, or from makeValid, which drops the bits above the third.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "none", ordinal = 0), @Range(value = "Udp", ordinal = 1),
        @Range(value = "Tcp", ordinal = 2), @Range(value = "Udp_Tcp", ordinal = 3),
        @Range(value = "MuliCast", ordinal = 4), @Range(value = "Udp_MuliCast", ordinal = 5),
        @Range(value = "Tcp_MuliCast", ordinal = 6), @Range(value = "Udp_Tcp_MultiCast", ordinal = 7)})
public final class BIpLonIpFlagsEnum extends BFrozenEnum
{
    // Int copies of the ordinals, also usable as bit masks: (ordinal & TCP) != 0 holds for 2, 3, 6
    // and 7.
    public final static int NONE = 0;
    public final static int UDP = 1;
    public final static int TCP = 2;
    public final static int UDP_TCP = 3;
    public final static int MULI_CAST = 4;
    public final static int UDP_MULI_CAST = 5;
    public final static int TCP_MULI_CAST = 6;
    public final static int UDP_TCP_MULTI_CAST = 7;

    public final static BIpLonIpFlagsEnum none = new BIpLonIpFlagsEnum(0);
    public final static BIpLonIpFlagsEnum Udp = new BIpLonIpFlagsEnum(1);
    public final static BIpLonIpFlagsEnum Tcp = new BIpLonIpFlagsEnum(2);
    public final static BIpLonIpFlagsEnum Udp_Tcp = new BIpLonIpFlagsEnum(3);
    public final static BIpLonIpFlagsEnum MuliCast = new BIpLonIpFlagsEnum(4);
    public final static BIpLonIpFlagsEnum Udp_MuliCast = new BIpLonIpFlagsEnum(5);
    public final static BIpLonIpFlagsEnum Tcp_MuliCast = new BIpLonIpFlagsEnum(6);
    public final static BIpLonIpFlagsEnum Udp_Tcp_MultiCast = new BIpLonIpFlagsEnum(7);

    public static BIpLonIpFlagsEnum make(int ordinal)
    {
        // The range is shared by every instance; none is used only to reach it.
        return (BIpLonIpFlagsEnum)none.getRange().get(ordinal, false);
    }

    public static BIpLonIpFlagsEnum make(String tag)
    {
        // The tag must match the annotation as spelled, so ordinals 4 to 6 use "MuliCast" while
        // ordinal 7 is "Udp_Tcp_MultiCast".
        return (BIpLonIpFlagsEnum)none.getRange().get(tag);
    }

    private BIpLonIpFlagsEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BIpLonIpFlagsEnum DEFAULT = none;

///////////////////////////////////////////////////////////////////////////
// BIpLonIpFlagsEnum
///////////////////////////////////////////////////////////////////////////

    /**
     * Masks the ordinal to the three defined flag bits
     */
    public static BIpLonIpFlagsEnum makeValid(int ordinal)
    {
        // Keeping the low three bits maps any int onto 0 to 7, all defined: 12 & 0x7 = 4 gives
        // MuliCast, and 13 & 0x7 = 5 gives Udp_MuliCast.
        return make(ordinal & 0x7);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  // getType returns this one Type, registered through Sys.loadType, for every instance.
  public static final Type TYPE = Sys.loadType(BIpLonIpFlagsEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
