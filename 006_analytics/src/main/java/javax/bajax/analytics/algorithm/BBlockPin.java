package javax.bajax.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A pin of an algorithm block: a link from a block's out pin to another's input pin wires the
 * first block into the second.
 */
@NiagaraType
public final class BBlockPin
  extends BStruct
{
  /**
   * The pin carries no value; it only marks a property as an end of a link.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlockPin.class);
}
