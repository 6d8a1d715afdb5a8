/*
 * Defines a fixed Niagara enumeration of pan/tilt motion commands, plus two queries that tell
 * whether a value moves the pan axis, the tilt axis, or both. Ordinal 0 is none, and ordinals 1 to
 * 24 cover eight directions with three speeds each, in annotation order. The generated block
 * between the markers supplies the ordinals, shared instances, lookups and Type. isTilt and isPan
 * sit after it and work only from getOrdinal, so they depend on those ordinals staying as
 * generated.
 */
package com.tridium.videoDriver.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
  @Range("none"),
  @Range("panRightSlow"),
  @Range("panRightMedium"),
  @Range("panRightFast"),
  @Range("panRightTiltDownSlow"),
  @Range("panRightTiltDownMedium"),
  @Range("panRightTiltDownFast"),
  @Range("tiltDownSlow"),
  @Range("tiltDownMedium"),
  @Range("tiltDownFast"),
  @Range("panLeftTiltDownSlow"),
  @Range("panLeftTiltDownMedium"),
  @Range("panLeftTiltDownFast"),
  @Range("panLeftSlow"),
  @Range("panLeftMedium"),
  @Range("panLeftFast"),
  @Range("panLeftTiltUpSlow"),
  @Range("panLeftTiltUpMedium"),
  @Range("panLeftTiltUpFast"),
  @Range("tiltUpSlow"),
  @Range("tiltUpMedium"),
  @Range("tiltUpFast"),
  @Range("panRightTiltUpSlow"),
  @Range("panRightTiltUpMedium"),
  @Range("panRightTiltUpFast")
})
public final class BVideoPanTiltEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int NONE = 0;
  // Directions run right, right-down, down, left-down, left, left-up, up, right-up, each as slow,
  // medium, fast. So direction d (0 for right) at speed s (0 for slow) is 1 + 3d + s; for example,
  // tiltUpMedium is 1 + 3*6 + 1 = 20. The speed order here is the reverse of the iris and zoom
  // enums.
  public static final int PAN_RIGHT_SLOW = 1;
  public static final int PAN_RIGHT_MEDIUM = 2;
  public static final int PAN_RIGHT_FAST = 3;
  public static final int PAN_RIGHT_TILT_DOWN_SLOW = 4;
  public static final int PAN_RIGHT_TILT_DOWN_MEDIUM = 5;
  public static final int PAN_RIGHT_TILT_DOWN_FAST = 6;
  public static final int TILT_DOWN_SLOW = 7;
  public static final int TILT_DOWN_MEDIUM = 8;
  public static final int TILT_DOWN_FAST = 9;
  public static final int PAN_LEFT_TILT_DOWN_SLOW = 10;
  public static final int PAN_LEFT_TILT_DOWN_MEDIUM = 11;
  public static final int PAN_LEFT_TILT_DOWN_FAST = 12;
  public static final int PAN_LEFT_SLOW = 13;
  public static final int PAN_LEFT_MEDIUM = 14;
  public static final int PAN_LEFT_FAST = 15;
  public static final int PAN_LEFT_TILT_UP_SLOW = 16;
  public static final int PAN_LEFT_TILT_UP_MEDIUM = 17;
  public static final int PAN_LEFT_TILT_UP_FAST = 18;
  public static final int TILT_UP_SLOW = 19;
  public static final int TILT_UP_MEDIUM = 20;
  public static final int TILT_UP_FAST = 21;
  public static final int PAN_RIGHT_TILT_UP_SLOW = 22;
  public static final int PAN_RIGHT_TILT_UP_MEDIUM = 23;
  public static final int PAN_RIGHT_TILT_UP_FAST = 24;

  public static final BVideoPanTiltEnum none = new BVideoPanTiltEnum(NONE);
  public static final BVideoPanTiltEnum panRightSlow = new BVideoPanTiltEnum(PAN_RIGHT_SLOW);
  public static final BVideoPanTiltEnum panRightMedium = new BVideoPanTiltEnum(PAN_RIGHT_MEDIUM);
  public static final BVideoPanTiltEnum panRightFast = new BVideoPanTiltEnum(PAN_RIGHT_FAST);
  public static final BVideoPanTiltEnum panRightTiltDownSlow = new BVideoPanTiltEnum(PAN_RIGHT_TILT_DOWN_SLOW);
  public static final BVideoPanTiltEnum panRightTiltDownMedium = new BVideoPanTiltEnum(PAN_RIGHT_TILT_DOWN_MEDIUM);
  public static final BVideoPanTiltEnum panRightTiltDownFast = new BVideoPanTiltEnum(PAN_RIGHT_TILT_DOWN_FAST);
  public static final BVideoPanTiltEnum tiltDownSlow = new BVideoPanTiltEnum(TILT_DOWN_SLOW);
  public static final BVideoPanTiltEnum tiltDownMedium = new BVideoPanTiltEnum(TILT_DOWN_MEDIUM);
  public static final BVideoPanTiltEnum tiltDownFast = new BVideoPanTiltEnum(TILT_DOWN_FAST);
  public static final BVideoPanTiltEnum panLeftTiltDownSlow = new BVideoPanTiltEnum(PAN_LEFT_TILT_DOWN_SLOW);
  public static final BVideoPanTiltEnum panLeftTiltDownMedium = new BVideoPanTiltEnum(PAN_LEFT_TILT_DOWN_MEDIUM);
  public static final BVideoPanTiltEnum panLeftTiltDownFast = new BVideoPanTiltEnum(PAN_LEFT_TILT_DOWN_FAST);
  public static final BVideoPanTiltEnum panLeftSlow = new BVideoPanTiltEnum(PAN_LEFT_SLOW);
  public static final BVideoPanTiltEnum panLeftMedium = new BVideoPanTiltEnum(PAN_LEFT_MEDIUM);
  public static final BVideoPanTiltEnum panLeftFast = new BVideoPanTiltEnum(PAN_LEFT_FAST);
  public static final BVideoPanTiltEnum panLeftTiltUpSlow = new BVideoPanTiltEnum(PAN_LEFT_TILT_UP_SLOW);
  public static final BVideoPanTiltEnum panLeftTiltUpMedium = new BVideoPanTiltEnum(PAN_LEFT_TILT_UP_MEDIUM);
  public static final BVideoPanTiltEnum panLeftTiltUpFast = new BVideoPanTiltEnum(PAN_LEFT_TILT_UP_FAST);
  public static final BVideoPanTiltEnum tiltUpSlow = new BVideoPanTiltEnum(TILT_UP_SLOW);
  public static final BVideoPanTiltEnum tiltUpMedium = new BVideoPanTiltEnum(TILT_UP_MEDIUM);
  public static final BVideoPanTiltEnum tiltUpFast = new BVideoPanTiltEnum(TILT_UP_FAST);
  public static final BVideoPanTiltEnum panRightTiltUpSlow = new BVideoPanTiltEnum(PAN_RIGHT_TILT_UP_SLOW);
  public static final BVideoPanTiltEnum panRightTiltUpMedium = new BVideoPanTiltEnum(PAN_RIGHT_TILT_UP_MEDIUM);
  public static final BVideoPanTiltEnum panRightTiltUpFast = new BVideoPanTiltEnum(PAN_RIGHT_TILT_UP_FAST);

  public static BVideoPanTiltEnum make(int ordinal)
  {
    // Lookup goes through none's range, and the false argument is handed to the range, which alone
    // decides how an ordinal outside 0 to 24 is treated.
    return (BVideoPanTiltEnum)none.getRange().get(ordinal, false);
  }

  public static BVideoPanTiltEnum make(String tag)
  {
    return (BVideoPanTiltEnum)none.getRange().get(tag);
  }

  private BVideoPanTiltEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BVideoPanTiltEnum DEFAULT = none;

  public Type getType() { return TYPE; }

  // Registers the class with the type system, and getType returns this shared Type for all 25
  // instances.
  public static final Type TYPE = Sys.loadType(BVideoPanTiltEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public boolean isTilt()
  {
      // Returns false for none and the six pure pan values and true for every other ordinal, so
      // diagonals count as tilt: panLeftTiltUpSlow (16) gives true, while panRightFast (3) gives
      // false. A value added to the enum falls into the default branch and reports true unless it
      // is listed here.
      switch (getOrdinal())
      {
          case NONE:
          case PAN_LEFT_FAST:
          case PAN_LEFT_SLOW:
          case PAN_LEFT_MEDIUM:
          case PAN_RIGHT_FAST:
          case PAN_RIGHT_SLOW:
          case PAN_RIGHT_MEDIUM:
              return false;
          default:
              return true;
      }
  }

  // Mirrors isTilt: false for none and the six pure tilt values, true otherwise, so diagonals
  // count as pan as well. For tiltDownFast (9) isPan is false and isTilt is true, and for
  // panRightTiltDownSlow (4) both are true. For none both are false, so none reports no motion on
  // either axis.
  public boolean isPan()
  {
    switch (getOrdinal())
    {
      case NONE:
      case TILT_UP_FAST:
      case TILT_UP_SLOW:
      case TILT_UP_MEDIUM:
      case TILT_DOWN_FAST:
      case TILT_DOWN_SLOW:
      case TILT_DOWN_MEDIUM:
        return false;
      default:
        return true;
    }
  }
}
