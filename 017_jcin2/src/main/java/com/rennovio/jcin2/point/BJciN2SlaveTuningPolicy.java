package com.rennovio.jcin2.point;

import javax.baja.driver.point.BTuningPolicy;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *   JCI N2 TuningPolicy
 *
 *   Similar to the generic BTuningPoilicy but with different defaults
 *   for the minimum and maximum write times.
 */
@NiagaraType
public class BJciN2SlaveTuningPolicy
    extends BTuningPolicy
{

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return BJciN2SlaveTuningPolicy.TYPE; }
    public static final Type TYPE = Sys.loadType(BJciN2SlaveTuningPolicy.class);

///////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////

    public BJciN2SlaveTuningPolicy() {
        super();
        // Defaults of 10 minutes maximum and 1 minute minimum between writes replace the base
        // policy's defaults.
        BRelTime max = BRelTime.makeMinutes(10);
        BRelTime min = BRelTime.makeMinutes(1);
        setMaxWriteTime(max);
        setMinWriteTime(min);
    }



}
