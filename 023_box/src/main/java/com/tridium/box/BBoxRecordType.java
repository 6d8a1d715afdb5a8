/*
 * Frozen enum of the five kinds a BOX record can take (request, response, error, status and
 * unsolicited), each held as one shared constant with ordinals 0 to 4. The other BOX classes pass
 * these constants when notifying service listeners, such as status for socket lifecycle messages
 * and error for failed closes, and the make methods turn an ordinal or tag back into the constant.
 */
package com.tridium.box;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of personalities for a BoxRecord.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("request"),
    @Range("response"),
    @Range("error"),
    @Range("status"),
    @Range("unsolicited"),
  }
)
public final class BBoxRecordType extends BFrozenEnum {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int REQUEST = 0;
  public static final int RESPONSE = 1;
  public static final int ERROR = 2;
  public static final int STATUS = 3;
  public static final int UNSOLICITED = 4;

  public static final BBoxRecordType request = new BBoxRecordType(REQUEST);
  public static final BBoxRecordType response = new BBoxRecordType(RESPONSE);
  public static final BBoxRecordType error = new BBoxRecordType(ERROR);
  public static final BBoxRecordType status = new BBoxRecordType(STATUS);
  public static final BBoxRecordType unsolicited = new BBoxRecordType(UNSOLICITED);

  // Looks the ordinal up in the range shared by every constant, so make(2) returns error.
  public static BBoxRecordType make(int ordinal) {
    return (BBoxRecordType)request.getRange().get(ordinal, false);
  }

  // Looks the tag up in the same range, so make("status") returns the status constant.
  public static BBoxRecordType make(String tag) {
    return (BBoxRecordType)request.getRange().get(tag);
  }

  private BBoxRecordType(int ordinal) {
    super(ordinal);
  }

  // The default is request, the constant with ordinal 0.
  public static final BBoxRecordType DEFAULT = request;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoxRecordType.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
