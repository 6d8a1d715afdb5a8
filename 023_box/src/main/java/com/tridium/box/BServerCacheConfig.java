/*
 * Defines a frozen three-value enum of server cache levels (high, medium, low), with high as the
 * default, and lookups by ordinal or tag that return the shared constants.
 */
package com.tridium.box;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range={
  @Range("high"),
  @Range("medium"),
  @Range("low")
}) 
public final class BServerCacheConfig extends BFrozenEnum {

  // These ordinals follow the order of the @Range tags above: high is 0, medium is 1 and low is 2.
  public static final int HIGH    = 0;
  public static final int MEDIUM   = 1;
  public static final int LOW     = 2;

  public static final BServerCacheConfig high    = new BServerCacheConfig(HIGH);
  public static final BServerCacheConfig medium   = new BServerCacheConfig(MEDIUM);
  public static final BServerCacheConfig low     = new BServerCacheConfig(LOW);

  // Looks up the shared constant through the range of high, so make(1) returns medium.
  public static BServerCacheConfig make(int ordinal) {
    return (BServerCacheConfig)high.getRange().get(ordinal, false);
  }

  // Looks up by tag name, so make("low") returns low.
  public static BServerCacheConfig make(String tag) {
    return (BServerCacheConfig)high.getRange().get(tag);
  }

  private BServerCacheConfig(int ordinal) {
    super(ordinal);
  }

  // Identity comparison holds because the private constructor limits instances to the three
  // constants above.
  public boolean isHigh() { return this == high; }
  public boolean isMedium() { return this == medium; }
  public boolean isLow() { return this == low; }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final BServerCacheConfig DEFAULT = high;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BServerCacheConfig.class);

}
