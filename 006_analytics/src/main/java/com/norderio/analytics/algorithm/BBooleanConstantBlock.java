/*
 * A concrete constant block whose value is a single BStatusBoolean property. getVal and setVal
 * expose that property to BConstantBlock, which builds the analytic value, the constant trend and
 * the set action's behaviour from it.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Supports boolean based constant values.
 *
 */
@NiagaraProperties({
  @NiagaraProperty(
                   name = "value",
                   type = "BStatusBoolean",
                   defaultValue = "new BStatusBoolean()",
                   flags = Flags.SUMMARY
                   )
    })
    @NiagaraType
    public class BBooleanConstantBlock extends BConstantBlock
{

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>value</code> property.
     * @see #getValue
     * @see #setValue
     */
    public static final Property value = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

    /**
     * Get the <code>value</code> property.
     * @see #value
     */
    public BStatusBoolean getValue() { return (BStatusBoolean)get(value); }

    /**
     * Set the <code>value</code> property.
     * @see #value
     */
    public void setValue(BStatusBoolean v) { set(value, v, null); }

    ////////////////////////////////////////////////////////////////
    // Overrides
    ////////////////////////////////////////////////////////////////

    @Override
    protected BStatusValue getVal() {
        // Returns the stored property object itself, and BConstantBlock's set handler copies it
        // before changing the value.
        return getValue();
    }

    @Override
    protected void setVal(BStatusValue val) {
        // The cast requires a BStatusBoolean. The base class's set handler passes a copy made from
        // getVal, which satisfies that requirement.
        setValue((BStatusBoolean)val);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    
    @SuppressWarnings("unused")
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBooleanConstantBlock.class);
    
}
