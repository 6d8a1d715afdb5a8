/*
 * Defines a frozen Niagara enum of five command codes, StatusNoClear, StatusWithClear,
 * Registration, Membership and Route, as ordinals 0 to 4, with StatusNoClear as the default.
 * Values come from make by ordinal or tag. There is no makeValid, so callers must supply 0 to 4 or
 * a listed tag.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "StatusNoClear", ordinal = 0), @Range(value = "StatusWithClear", ordinal = 1),
        @Range(value = "Registration", ordinal = 2), @Range(value = "Membership", ordinal = 3),
        @Range(value = "Route", ordinal = 4)})
public final class BStatusAuxCommandEnum extends BFrozenEnum
{
    // Int copies of the ordinals for switch statements; the ordinals are consecutive choices, not
    // flags.
    public final static int STATUS_NO_CLEAR = 0;
    public final static int STATUS_WITH_CLEAR = 1;
    public final static int REGISTRATION = 2;
    public final static int MEMBERSHIP = 3;
    public final static int ROUTE = 4;

    public final static BStatusAuxCommandEnum StatusNoClear = new BStatusAuxCommandEnum(0);
    public final static BStatusAuxCommandEnum StatusWithClear = new BStatusAuxCommandEnum(1);
    public final static BStatusAuxCommandEnum Registration = new BStatusAuxCommandEnum(2);
    public final static BStatusAuxCommandEnum Membership = new BStatusAuxCommandEnum(3);
    public final static BStatusAuxCommandEnum Route = new BStatusAuxCommandEnum(4);

    public static BStatusAuxCommandEnum make(int ordinal)
    {
        // StatusNoClear serves only as the handle for the range shared by all instances.
        return (BStatusAuxCommandEnum)StatusNoClear.getRange().get(ordinal, false);
    }

    public static BStatusAuxCommandEnum make(String tag)
    {
        // The tag must be spelled as in the annotation, for example "StatusWithClear" for ordinal
        // 1.
        return (BStatusAuxCommandEnum)StatusNoClear.getRange().get(tag);
    }

    // Private, so the five constants above are the only instances this class creates.
    private BStatusAuxCommandEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BStatusAuxCommandEnum DEFAULT = StatusNoClear;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  // getType returns this one Type, registered through Sys.loadType, for every instance.
  public static final Type TYPE = Sys.loadType(BStatusAuxCommandEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
