/*
 * An abstract block that outputs a fixed value held in a subclass's status-value property, exposed
 * through getVal and setVal. getValue converts that property with Values.make on each call, and
 * getTrend wraps the same converted value in a ConstantTrend. hasTrend reports the makesTrends
 * property. The set action changes the held value through doSet.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.Values;
import com.norderio.analytics.trend.ConstantTrend;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Abstract implementation of a block that represents a constant value.
 *
 */
@NiagaraProperties({
        @NiagaraProperty(
                name = "makesTrends",
                type = "boolean",
                defaultValue = "false",
                flags = Flags.SUMMARY
        )
})
@NiagaraAction(
        name = "set",
        parameterType = "BValue",
        defaultValue = "BDouble.DEFAULT"
)
@NiagaraType
public abstract class BConstantBlock extends BOutputBlock
{

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>makesTrends</code> property.
     * @see #getMakesTrends
     * @see #setMakesTrends
     */
    public static final Property makesTrends = newProperty(Flags.SUMMARY, false, null);

    /**
     * Get the <code>makesTrends</code> property.
     * @see #makesTrends
     */
    public boolean getMakesTrends() { return getBoolean(makesTrends); }

    /**
     * Set the <code>makesTrends</code> property.
     * @see #makesTrends
     */
    public void setMakesTrends(boolean v) { setBoolean(makesTrends, v, null); }

    // doSet is reached through the set action. It changes the value on a copy of the current
    // status value and stores that copy with setVal, so everything other than the value comes from
    // the current one.
    public void doSet(BValue val) {
        BStatusValue sv = (BStatusValue)getVal().newCopy(true);
        sv.setValueValue(val);
        setVal(sv);
    }

    // Subclasses return their stored status value here, which doSet, getValue, getTrend and the
    // action default all read.
    protected abstract BStatusValue getVal();
    // This receives an object copied from getVal, so a subclass may cast it to its own status
    // type.
    protected abstract void setVal(BStatusValue val);

    ////////////////////////////////////////////////////////////////
    // Overrides
    ////////////////////////////////////////////////////////////////

    @Override 
    public BValue getActionParameterDefault(final Action action) {
        // Prefills the set action's editor with the current value instead of the declared BDouble
        // default, so the editor matches the subclass's value type.
        return action == set ? getVal().getValueValue() : super.getActionParameterDefault(action);
    }

    @Override
    public AnalyticTrend getTrend(AnalyticContext cx) {

        // A trend is built here whatever makesTrends says, because that property affects only what
        // hasTrend reports.
        return new ConstantTrend(Values.make(getVal()), cx);
    }

    @Override
    public AnalyticValue getValue(AnalyticContext cx) {
        return Values.make(getVal());
    }

    @Override
    public boolean hasTrend(AnalyticContext cx) {
        return getMakesTrends();
    }

    // Reports the block as available under any nav node.
    @Override
    public boolean isAvailable(BINavNode node) { return true; }

    ////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>set</code> action.
     * @see #set(BValue parameter)
     */
    public static final Action set = newAction(0, BDouble.DEFAULT, null);

    /**
     * Invoke the <code>set</code> action.
     * @see #set
     */
    public void set(BValue parameter) { invoke(set, parameter, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    @SuppressWarnings("unused")
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BConstantBlock.class);

}
