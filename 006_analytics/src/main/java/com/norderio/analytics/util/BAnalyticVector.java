package com.norderio.analytics.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAnalyticVector is simply a variation of BVector that will
 *    indicate to its parent when has been modified via its 
 *    changed, added and removed callbacks.
 */
@NiagaraType
public
class BAnalyticVector
    extends BVector
{
    /*-----------------------------------------------------------
     *                Generated Boilerplate
     *-----------------------------------------------------------*/

    @Generated
    @Override
    public Type getType() { return TYPE; }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticVector.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
    /*-----------------------------------------------------------
     *                    Callbacks
     *-----------------------------------------------------------*/

    /**
     * Callback that happens when members are added.
     *
     * @param p             The property that was added.
     * @param cx            Context
     */
    @Override
    public
    void added( Property p, Context cx )
    {
        if( isRunning() )
            getParent().asComponent().changed( getPropertyInParent(), cx );
        super.added( p, cx );
    }

    /**
     * Callback that happens when members are changed.
     *
     * @param p             The property that was changed.
     * @param cx            Context
     */
    @Override
    public
    void changed( Property p, Context cx )
    {
        if( isRunning() )
            getParent().asComponent().changed( getPropertyInParent(), cx );
        super.changed( p, cx );
    }

    /**
     * Callback that happens when members are removed.
     *
     * @param p             The property that was removed.
     * @param oldValue      The removed value.
     * @param cx            Context
     */
    @Override
    public
    void removed( Property p, BValue oldValue, Context cx )
    {
        if( isRunning() )
            getParent().asComponent().changed( getPropertyInParent(), cx );
        super.removed( p, oldValue, cx );
    }

}
