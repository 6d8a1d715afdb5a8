package com.tridium.xprotect.datatypes;

import com.tridium.videoDriver.display.BIVideoDisplayLayout;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectDisplayLayoutTypesEnum
 *
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "full", ordinal = 1),
                @Range(value = "quad", ordinal = 4),
                @Range(value = "mult_9", ordinal = 9),
                @Range(value = "mult_16", ordinal = 16),
                @Range(value = "mult_8_plus_2", ordinal = 10), 
                @Range(value = "mult_12_plus_1", ordinal = 13),
                @Range(value = "mult_4_plus_3", ordinal = 7),
                @Range(value = "p_in_p_top_left", ordinal = 2)
})
public final class BXProtectDisplayLayoutTypesEnum extends BFrozenEnum
    implements BIVideoDisplayLayout
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Enum Range

    @Generated
    public static final int FULL = 1;
    @Generated
    public static final int QUAD = 4;
    @Generated
    public static final int MULT_9 = 9;
    @Generated
    public static final int MULT_16 = 16;
    @Generated
    public static final int MULT_8_PLUS_2 = 10;
    @Generated
    public static final int MULT_12_PLUS_1 = 13;
    @Generated
    public static final int MULT_4_PLUS_3 = 7;
    @Generated
    public static final int P_IN_P_TOP_LEFT = 2;

    @Generated
    public static final BXProtectDisplayLayoutTypesEnum full = new BXProtectDisplayLayoutTypesEnum(FULL);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum quad = new BXProtectDisplayLayoutTypesEnum(QUAD);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum mult_9 = new BXProtectDisplayLayoutTypesEnum(MULT_9);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum mult_16 = new BXProtectDisplayLayoutTypesEnum(MULT_16);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum mult_8_plus_2 = new BXProtectDisplayLayoutTypesEnum(MULT_8_PLUS_2);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum mult_12_plus_1 = new BXProtectDisplayLayoutTypesEnum(MULT_12_PLUS_1);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum mult_4_plus_3 = new BXProtectDisplayLayoutTypesEnum(MULT_4_PLUS_3);
    @Generated
    public static final BXProtectDisplayLayoutTypesEnum p_in_p_top_left = new BXProtectDisplayLayoutTypesEnum(P_IN_P_TOP_LEFT);

    @Generated
    public static BXProtectDisplayLayoutTypesEnum make(int ordinal)
    {
        return (BXProtectDisplayLayoutTypesEnum) full.getRange().get(ordinal, false);
    }

    @Generated
    public static BXProtectDisplayLayoutTypesEnum make(String tag)
    {
        return (BXProtectDisplayLayoutTypesEnum) full.getRange().get(tag);
    }

    @Generated
    private BXProtectDisplayLayoutTypesEnum(int ordinal)
    {
        super(ordinal);
    }

    @Generated
    public static final BXProtectDisplayLayoutTypesEnum DEFAULT = BXProtectDisplayLayoutTypesEnum.full;

    //endregion Enum Range

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectDisplayLayoutTypesEnum.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BIVideoDisplayLayout getSingleSegmentLayout()
    {
        return full;
    }

    public int getNumberOfSegments()
    {
        switch (getOrdinal())
        {
            case FULL:          return 1;
            case QUAD:          return 4;
            case MULT_9:        return 9;
            case MULT_16:       return 16;
            case MULT_4_PLUS_3:       return 7;
            case P_IN_P_TOP_LEFT:       return 2;
            case MULT_8_PLUS_2:       return 10;
            case MULT_12_PLUS_1:       return 13;
            default:            return 1;
        }
    }
}
