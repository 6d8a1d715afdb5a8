/*
 * Holds a constant enum status value whose allowed tags come from a separate enumRange property.
 * The facets of the value slot are built lazily from enumRange and cached in the facets field.
 * changed discards that cache whenever enumRange is set, so the next getSlotFacets call rebuilds
 * it. The default parameter of the set action is also derived from the current range. getVal and
 * setVal let the BConstantBlock base read and write the value as a generic status value.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "value",
    type = "BStatusEnum",
    defaultValue = "new BStatusEnum()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "enumRange",
    type = "BEnumRange",
    defaultValue = "BEnumRange.DEFAULT",
    flags = Flags.SUMMARY
  )
})
public class BEnumConstantBlock
  extends BConstantBlock
{
////////////////////////////////////////////////////////////////
// Property "value"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(Flags.SUMMARY, new BStatusEnum(), null);

  public BStatusEnum getValue() { return (BStatusEnum)get(value); }

  public void setValue(BStatusEnum v) { set(value,v,null); }

////////////////////////////////////////////////////////////////
// Property "enumRange"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enumRange} property.
   *
   * @see #getEnumRange
   * @see #setEnumRange
   */
  public static final Property enumRange = newProperty(Flags.SUMMARY, BEnumRange.DEFAULT, null);

  public BEnumRange getEnumRange() { return (BEnumRange)get(enumRange); }

  public void setEnumRange(BEnumRange val) { set(enumRange, val, null); }

  public void changed(Property p, Context cx)
  {
    if (p.equals(enumRange))
    {
      // Clearing the cache keeps the value slot's facets in step with a new range; without it the
      // facets built from the old range would keep being returned.
      facets = null;
    }
    super.changed(p, cx);
  }

  public BFacets getSlotFacets(Slot s)
  {
    if (s.equals(value))
    {
      if (facets == null)
      {
        // Built at most once per range and reused until changed clears it.
        facets = BFacets.makeEnum(getEnumRange());
      }
      return facets;
    }
    return super.getSlotFacets(s);
  }

  public BValue getActionParameterDefault(Action a)
  {
    if (a == set)
    {
      // The default offered for the set action is ordinal 0 paired with the current range, so its
      // tags match the value slot's facets.
      BEnum range = BDynamicEnum.make(0, getEnumRange());
      return range;
    }
    return super.getActionParameterDefault(a);
  }

  /**
   * Getter for constant 'value' property.
   *
   * @return StatusValue of the 'value' property
   */
  protected BStatusValue getVal()
  {
    return getValue();
  }

  /**
   * Setter for constant 'value' property.
   */
  protected void setVal(BStatusValue val)
  {
    // The cast throws ClassCastException if the base passes any status value that is not a
    // BStatusEnum.
    setValue((BStatusEnum) val);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumConstantBlock.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  private BFacets facets;
}
