/*
 * Defines a frozen Niagara enum of six member states, NewMember through Error, as ordinals 0 to 5,
 * with NewMember as the default. Lookups go only through make by ordinal or tag. Unlike the flag
 * and type enums beside it, there is no makeValid, so callers must pass one of 0 to 5 or a listed
 * tag.
 */
package com.tridium.lonIp.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range(value = "NewMember", ordinal = 0), @Range(value = "SentDRReq", ordinal = 1),
        @Range(value = "SentDR", ordinal = 2), @Range(value = "SentCRReq", ordinal = 3),
        @Range(value = "UpToDate", ordinal = 4), @Range(value = "Error", ordinal = 5)})
public final class BMemberStateEnum extends BFrozenEnum
{
    // Int copies of the ordinals for switch statements on a member state; each matches the
    // instance of the same name below.
    public final static int NEW_MEMBER = 0;
    public final static int SENT_DRREQ = 1;
    public final static int SENT_DR = 2;
    public final static int SENT_CRREQ = 3;
    public final static int UP_TO_DATE = 4;
    public final static int ERROR = 5;

    public final static BMemberStateEnum NewMember = new BMemberStateEnum(0);
    public final static BMemberStateEnum SentDRReq = new BMemberStateEnum(1);
    public final static BMemberStateEnum SentDR = new BMemberStateEnum(2);
    public final static BMemberStateEnum SentCRReq = new BMemberStateEnum(3);
    public final static BMemberStateEnum UpToDate = new BMemberStateEnum(4);
    public final static BMemberStateEnum Error = new BMemberStateEnum(5);

    public static BMemberStateEnum make(int ordinal)
    {
        // NewMember is only the handle for the range shared by every instance.
        return (BMemberStateEnum)NewMember.getRange().get(ordinal, false);
    }

    public static BMemberStateEnum make(String tag)
    {
        return (BMemberStateEnum)NewMember.getRange().get(tag);
    }

    // Private, so the six constants above are the only instances this class creates.
    private BMemberStateEnum(int ordinal)
    {
        super(ordinal);
    }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    public static final BMemberStateEnum DEFAULT = NewMember;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  // getType returns this one Type, registered through Sys.loadType, for every instance.
  public static final Type TYPE = Sys.loadType(BMemberStateEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
