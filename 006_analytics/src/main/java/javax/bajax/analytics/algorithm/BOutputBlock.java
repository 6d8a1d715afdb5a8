package javax.bajax.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A block with an out pin, which links wire into the inputs of other blocks.
 */
@NiagaraType
@NiagaraProperty(name = "out", type = "BBlockPin", defaultValue = "new BBlockPin()", flags = Flags.SUMMARY | Flags.READONLY)
public abstract class BOutputBlock
  extends BAlgorithmBlock
{
  public static final Property out = newProperty(Flags.SUMMARY | Flags.READONLY, new BBlockPin(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutputBlock.class);

  /**
   * The out pin is a BBlockPin as well. Without this exclusion it would count as an input and
   * shift the input indexes.
   */
  protected boolean isInputPin(Property p) { return !p.getName().equals(out.getName()); }
}
