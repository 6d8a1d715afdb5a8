package com.norderio.analytics.util;

import com.tridium.json.JSONObject;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
 * BAnalyticsRpc is just a BComponent with some useful rpc methods
 */
@NiagaraType
public final
class BAnalyticsRpc
    extends BComponent
{
    /*-----------------------------------------------------------
     *                Generated Boilerplate
     *-----------------------------------------------------------*/

    @Generated
    @Override
    public Type getType() { return TYPE; }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsRpc.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
    /*-----------------------------------------------------------
     *                      Methods
     *-----------------------------------------------------------*/

    /**
     * Returns a JSONObject that contains a "startTime" and an "endTime" 
     *    key/value pair which specify the BAbsTimes that the given 
     *    BAnalyticTimeRange encoding represents.  This rpc can be useful 
     *    if the caller wants to display the startTime/endTime of an 
     *    analytic time range in user readable form.
     * 
     * @param analyticTimeRangeEncoding must be the result of a call to 
     *    BAnalyticTimeRange.encodeToString
     * 
     * @return JSONObject filled with startTime/endTime keys and BAbsTime
     *    values represented by the given analyticTimeRangeEncoding. 
     **/
    @NiagaraRpc(permissions="unrestricted",
                transports = {@Transport(type=TransportType.box),
                              @Transport(type=TransportType.web)})
    public static JSONObject getStartEndTime( String analyticTimeRangeEncoding, Context cx )
    {
        JSONObject obj = new JSONObject();

        BAnalyticTimeRange tr = (BAnalyticTimeRange)BAnalyticTimeRange.DEFAULT.decodeFromString( analyticTimeRangeEncoding );
        obj.put( "startTime", tr.getStart() );
        obj.put( "endTime", tr.getEnd() );

        return obj;
    }

    /**
     * Returns the analyticTimeRangeEncoding string that represents the 
     *    startTime/endTime given as arguments.  This rpc can be useful 
     *    if the caller wants to construct an analyticTimeRangeEncoding 
     *    for a given startTime/endTime.
     * 
     * @param startTime double that contains the startTime in system time (in millis)
     * @param endtime double that contains the endTime in system time (in millis);
     *    0 means end of time
     * 
     * @return a new BAnalyticTimeRange encoding whose start/end times match 
     *    the given startTime and endTime. 
     **/
    @NiagaraRpc(permissions="unrestricted",
                transports = {@Transport(type=TransportType.box),
                              @Transport(type=TransportType.web)})
    public static String getAnalyticTimeRangeEncoding( double startTime, double endtime, Context cx )
    {
        BAbsTime start = BAbsTime.make( (long)startTime);
        BAbsTime end = BAbsTime.make( (long)endtime );

        if( Utils.isEqualTo( endtime , 0.0 ) )
            end = BAbsTime.END_OF_TIME;

        BAnalyticTimeRange tr = BAnalyticTimeRange.make( start, end );
        return tr.encodeToString();
    }

}
