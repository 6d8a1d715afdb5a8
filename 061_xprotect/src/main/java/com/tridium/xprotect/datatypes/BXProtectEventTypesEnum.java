package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectEventTypesEnum
 *
 */
@NiagaraType
@NiagaraEnum
(
        range =
                {
                        @Range("motionDetected"),
                        @Range("cameraFail"),
                        @Range("cameraRestored")
                }
)
public final class BXProtectEventTypesEnum extends BFrozenEnum
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Enum Range

    @Generated
    public static final int MOTION_DETECTED = 0;
    @Generated
    public static final int CAMERA_FAIL = 1;
    @Generated
    public static final int CAMERA_RESTORED = 2;

    @Generated
    public static final BXProtectEventTypesEnum motionDetected = new BXProtectEventTypesEnum(MOTION_DETECTED);
    @Generated
    public static final BXProtectEventTypesEnum cameraFail = new BXProtectEventTypesEnum(CAMERA_FAIL);
    @Generated
    public static final BXProtectEventTypesEnum cameraRestored = new BXProtectEventTypesEnum(CAMERA_RESTORED);

    @Generated
    public static BXProtectEventTypesEnum make(int ordinal)
    {
        return (BXProtectEventTypesEnum) motionDetected.getRange().get(ordinal, false);
    }

    @Generated
    public static BXProtectEventTypesEnum make(String tag)
    {
        return (BXProtectEventTypesEnum) motionDetected.getRange().get(tag);
    }

    @Generated
    private BXProtectEventTypesEnum(int ordinal)
    {
        super(ordinal);
    }

    @Generated
    public static final BXProtectEventTypesEnum DEFAULT = BXProtectEventTypesEnum.motionDetected;
    
    //endregion Enum Range

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectEventTypesEnum.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
