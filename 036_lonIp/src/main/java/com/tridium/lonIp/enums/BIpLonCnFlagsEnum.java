/*
 * Defines a frozen Niagara enum whose four ordinals read as two bits: bit 0 is AllBroadCasts, bit
 * 1 is Security, and ordinal 3 holds both. Callers get a value from make by ordinal or tag, or
 * from makeValid when an integer may carry higher bits.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "none", ordinal = 0), @Range(value = "AllBroadCasts", ordinal = 1),
        @Range(value = "Security", ordinal = 2), @Range(value = "AllBroadCasts_Security", ordinal = 3)})
public final class BIpLonCnFlagsEnum extends BFrozenEnum
{
    // Plain int copies of the ordinals, for switch statements and bit tests on an ordinal; each
    // equals the ordinal of the instance of the same name below.
    public final static int NONE = 0;
    public final static int ALL_BROAD_CASTS = 1;
    public final static int SECURITY = 2;
    public final static int ALL_BROAD_CASTS_SECURITY = 3;

    public final static BIpLonCnFlagsEnum none = new BIpLonCnFlagsEnum(0);
    public final static BIpLonCnFlagsEnum AllBroadCasts = new BIpLonCnFlagsEnum(1);
    public final static BIpLonCnFlagsEnum Security = new BIpLonCnFlagsEnum(2);
    public final static BIpLonCnFlagsEnum AllBroadCasts_Security = new BIpLonCnFlagsEnum(3);

    public static BIpLonCnFlagsEnum make(int ordinal)
    {
        // Every instance reaches the same range, so none serves only as the lookup handle.
        return (BIpLonCnFlagsEnum)none.getRange().get(ordinal, false);
    }

    public static BIpLonCnFlagsEnum make(String tag)
    {
        return (BIpLonCnFlagsEnum)none.getRange().get(tag);
    }

    private BIpLonCnFlagsEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BIpLonCnFlagsEnum DEFAULT = none;

///////////////////////////////////////////////////////////////////////////
// BIpLonCnFlagsEnum
///////////////////////////////////////////////////////////////////////////

    /**
     * Masks the ordinal to the two defined flag bits
     */
    public static BIpLonCnFlagsEnum makeValid(int ordinal)
    {
        // Clearing every bit above bit 1 leaves 0 to 3, all defined: 5 & 0x3 = 1 gives
        // AllBroadCasts, and 6 & 0x3 = 2 gives Security.
        return make(ordinal & 0x3);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  // getType returns this one Type, registered through Sys.loadType, for every instance.
  public static final Type TYPE = Sys.loadType(BIpLonCnFlagsEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
