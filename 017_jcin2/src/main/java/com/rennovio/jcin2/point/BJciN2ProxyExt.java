/*
 * Binds a Niagara control point to one point on an N2 device, picked by a point type and an
 * address, and leaves the device-specific decoding and writing to subclasses through setValue,
 * write(BStatusValue) and setpoint(BValue). Reads are driven by subscribing the extension to the
 * network's poll scheduler, and a forced read posts poll() to the network's async queue. Writes
 * and setpoints are queued on the network as WriteRequest and SetpointRequest objects, and only
 * for a point whose type is configured and whose address is above zero. Changing the type or
 * address marks the value stale and, on writable points, asks the tuning policy for a rewrite; the
 * type also decides whether a "Setpoint" action child exists on the parent point. When
 * traceThisPoint is on, pointTrace keeps per-point timing statistics in the hidden-by-default long
 * properties.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.enums.BJciN2ObjectType;
import com.rennovio.jcin2.messages.JciN2Response;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The JciN2ProxyExt is a representation of a physical point on the N2 device.
 * <p>
 * </p>
 * For every point on the N2 physical devices there should be a ProxyPoint and one
 * of these ProxyExt that matches its point type attribute. Each specific type of proxy extension (ie, one for
 * unsigned analog as well another another for Binary values, etc) is represented
 * by a specific subclass of this abstract BJciN2ProxyExt class.
 * <p></p>
 * The ProxyExt knows about and can talk directly to its internal physical
 * network point.
 * <p>
 * All the interesting real work is done at this level. On every poll, the
 * correct network point is located by its point type and address and an
 * interaction is preformed with it.
 */
@NiagaraType
@NiagaraProperties({
    // The trailing long properties start with flags 4; changed() sets most of them to 0 while
    // traceThisPoint is true and back to 4 when it is turned off.
    @NiagaraProperty(name = "networkPointType", type = "BJciN2ObjectType", defaultValue = "BJciN2ObjectType.unconfigured"),
    @NiagaraProperty(name = "networkPointAddress", type = "int", defaultValue = "0", facets = @Facet("BFacets.makeInt(0,256)")),
    @NiagaraProperty(name = "shortName", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "longName", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "profileName", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "pollFrequency", type = "BPollFrequency", defaultValue = "BPollFrequency.normal"),
    @NiagaraProperty(name = "traceThisPoint", type = "boolean", defaultValue = "false"),
    @NiagaraProperty(name = "currentTime", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "lastTime", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "pointTime", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "roundTripTime", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "roundTripTimeAverage", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "roundTripTimeSum", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "elpasedDeviceTime", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "elpasedDeviceTimeAverage", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "elpasedDeviceTimeSum", type = "long", defaultValue = "0", flags=4),
    @NiagaraProperty(name = "traceCount", type = "long", defaultValue = "0", flags=4)
}
)
@NiagaraActions({
// N2 Block point Actions
    @NiagaraAction(name = "forceRead"),
    @NiagaraAction(name = "forceWrite")
})
public abstract class BJciN2ProxyExt
      extends BProxyExt
      implements BIBasicPollable
{
    /*-
     JciN2ProxyExt  ‑‑‑ The JciN2ProxyExt is a proxy of a phyical point on the N2 device.
     */
    public final static Property networkPointType = newProperty(0, BJciN2ObjectType.unconfigured, null);

    public BJciN2ObjectType getNetworkPointType() {
        return (BJciN2ObjectType) get(this.networkPointType);
    }

    public void setNetworkPointType(BJciN2ObjectType v) {
        set(this.networkPointType, v, null);
    }

    // The facets allow addresses from 0 to 256, but isValid() needs an address above 0, so the
    // default of 0 keeps the point from reading or writing.
    public final static Property networkPointAddress = newProperty(0, 0, BFacets.makeInt(0, 256));

    public int getNetworkPointAddress() {
        return getInt(this.networkPointAddress);
    }

    public void setNetworkPointAddress(int v) {
        setInt(this.networkPointAddress, v, null);
    }

    public final static Property shortName = newProperty(0, "", null);

    public String getShortName() {
        return getString(this.shortName);
    }

    public void setShortName(String v) {
        setString(this.shortName, v, null);
    }

    public final static Property longName = newProperty(0, "", null);

    public String getLongName() {
        return getString(this.longName);
    }

    public void setLongName(String v) {
        setString(this.longName, v, null);
    }

    public final static Property profileName = newProperty(0, "", null);

    public String getProfileName() {
        return getString(this.profileName);
    }

    public void setProfileName(String v) {
        setString(this.profileName, v, null);
    }

    public final static Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

    public BPollFrequency getPollFrequency() {
        return (BPollFrequency) get(this.pollFrequency);
    }

    public void setPollFrequency(BPollFrequency v) {
        set(this.pollFrequency, v, null);
    }

    // Turning this on resets the trace counters in changed() and makes pointTrace record timings
    // for this point.
    public final static Property traceThisPoint = newProperty(0, false, null);

    public boolean getTraceThisPoint() {
        return getBoolean(this.traceThisPoint);
    }

    public void setTraceThisPoint(boolean v) {
        setBoolean(this.traceThisPoint, v, null);
    }

    // Time in milliseconds at which the latest traced request started; pointTrace shifts it into
    // lastTime at each new start.
    public final static Property currentTime = newProperty(4, 0L, null);

    public long getCurrentTime() {
        return getLong(this.currentTime);
    }

    public void setCurrentTime(long v) {
        setLong(this.currentTime, v, null);
    }

    public final static Property lastTime = newProperty(4, 0L, null);

    public long getLastTime() {
        return getLong(this.lastTime);
    }

    public void setLastTime(long v) {
        setLong(this.lastTime, v, null);
    }

    // Milliseconds between this point's latest start and its matching end call in pointTrace.
    public final static Property pointTime = newProperty(4, 0L, null);

    public long getPointTime() {
        return getLong(this.pointTime);
    }

    public void setPointTime(long v) {
        setLong(this.pointTime, v, null);
    }

    // Gap between two successive starts of this point, so it measures the whole poll cycle and not
    // one request.
    public final static Property roundTripTime = newProperty(4, 0L, null);

    public long getRoundTripTime() {
        return getLong(this.roundTripTime);
    }

    public void setRoundTripTime(long v) {
        setLong(this.roundTripTime, v, null);
    }

    public final static Property roundTripTimeAverage = newProperty(4, 0L, null);

    public long getRoundTripTimeAverage() {
        return getLong(this.roundTripTimeAverage);
    }

    public void setRoundTripTimeAverage(long v) {
        setLong(this.roundTripTimeAverage, v, null);
    }

    // Running total of roundTripTime, divided by traceCount to give roundTripTimeAverage.
    public final static Property roundTripTimeSum = newProperty(4, 0L, null);

    public long getRoundTripTimeSum() {
        return getLong(this.roundTripTimeSum);
    }

    public void setRoundTripTimeSum(long v) {
        setLong(this.roundTripTimeSum, v, null);
    }

    // Filled in only on the device's last point: milliseconds from the first point's start to the
    // last point's end.
    public final static Property elpasedDeviceTime = newProperty(4, 0L, null);

    public long getElpasedDeviceTime() {
        return getLong(this.elpasedDeviceTime);
    }

    public void setElpasedDeviceTime(long v) {
        setLong(this.elpasedDeviceTime, v, null);
    }

    public final static Property elpasedDeviceTimeAverage = newProperty(4, 0L, null);

    public long getElpasedDeviceTimeAverage() {
        return getLong(this.elpasedDeviceTimeAverage);
    }

    public void setElpasedDeviceTimeAverage(long v) {
        setLong(this.elpasedDeviceTimeAverage, v, null);
    }

    public final static Property elpasedDeviceTimeSum = newProperty(4, 0L, null);

    public long getElpasedDeviceTimeSum() {
        return getLong(this.elpasedDeviceTimeSum);
    }

    public void setElpasedDeviceTimeSum(long v) {
        setLong(this.elpasedDeviceTimeSum, v, null);
    }

    // Counts starts after the first one, because the first start has no earlier time to measure
    // against.
    public final static Property traceCount = newProperty(4, 0L, null);

    public long getTraceCount() {
        return getLong(this.traceCount);
    }

    public void setTraceCount(long v) {
        setLong(this.traceCount, v, null);
    }

    /*-
     forceRead ‑‑‑ JciN2Point forceRead
     */
    public final static Action forceRead = newAction(0, null);

    // Invoking the action runs doForceRead through the Niagara action dispatch.
    public void forceRead() {
        invoke(this.forceRead, null, null);
    }

    /*-
     forceWrite ‑‑‑ JciN2Point forceWrite
     */
    public final static Action forceWrite = newAction(0, null);

    // Invoking the action runs doForceWrite through the Niagara action dispatch.
    public void forceWrite() {
        invoke(this.forceWrite, null, null);
    }

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
    @Override
    public Type getType() {
        return BJciN2ProxyExt.TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciN2ProxyExt.class);

    @Override
    public void started()
    {
        // Brings the parent's Setpoint action in line with the configured type as soon as the
        // component starts.
        checkSetpoint();
    }

    /**
     * Check for a device level property change.
     */
    @Override
    public void changed(Property p, Context cx)
    {
        // Changes made before the component is running are ignored, so loading a station does not
        // mark points stale, rewrite them or touch the Setpoint action.
        if (!isRunning())
        {
            return;
        }

        // The base proxy extension handles the change first; the N2-specific reactions follow.
        super.changed(p, cx);

        if (p.equals(networkPointType))
        {
            // The value held now belongs to the old point type, so it is marked stale until the
            // next poll.
            setStale(true, null);
            // Whether a Setpoint action may exist depends on the type, so it is checked again
            // here.
            checkSetpoint();
            if (getParentPoint().isWritablePoint())
            {
                // Only writable points get a rewrite, so the newly targeted device point receives
                // the current desired value.
                getTuning().writeDesired();
            }
        }

        // An address change does not affect the Setpoint check, which depends on the type alone.
        if (p.equals(networkPointAddress))
        {
            setStale(true, null);
            if (getParentPoint().isWritablePoint())
            {
                getTuning().writeDesired();
            }
            getN2Log().fine("Prop NPA Changed: " + getN2Device().getName() + ": " + this );
        }

        if (p.equals(status))
        {
            BStatus st = getStatus();
            BStatusValue sv = getReadValue();

            // getN2Device can return null, so "???" is logged when there is no N2 device.
            String devname = "???";
            if ( getN2Device() != null ) devname = getN2Device().getName();


            getN2Log().fine("STATUS Changed for: "+ devname +": " + this+", status: "+st+", value: "+sv+", cause: "+getFaultCause()+", cx: "+cx);
        }

        if (p.equals(traceThisPoint) ) {
           if ( getTraceThisPoint() ) {
        	   // Exposes eight of the timing slots and zeroes every counter, including both Sum
        	   // slots, so averages start from a fresh run.
        	   setFlags( getSlot("lastTime"), 0);
        	   setFlags( getSlot("currentTime"), 0);
         	   setFlags( getSlot("pointTime"), 0);
        	   setFlags( getSlot("roundTripTime"), 0);
        	   setFlags( getSlot("roundTripTimeAverage"), 0);
        	   setFlags( getSlot("elpasedDeviceTime"), 0);
        	   setFlags( getSlot("elpasedDeviceTimeAverage"), 0);
        	   setFlags( getSlot("traceCount"), 0);
        	   setLastTime(0);
        	   setCurrentTime(0);
         	   setPointTime(0);
        	   setRoundTripTime(0);
        	   setRoundTripTimeAverage(0);
        	   setRoundTripTimeSum(0);
        	   setElpasedDeviceTime(0);
        	   setElpasedDeviceTimeAverage(0);
        	   setElpasedDeviceTimeSum(0);
        	   setTraceCount(0);
           } else {
        	   // Puts flags 4 back on the same eight slots but keeps the collected values.
        	   setFlags( getSlot("lastTime"), 4);
        	   setFlags( getSlot("currentTime"), 4);
         	   setFlags( getSlot("pointTime"), 4);
        	   setFlags( getSlot("roundTripTime"), 4);
        	   setFlags( getSlot("roundTripTimeAverage"), 4);
        	   setFlags( getSlot("elpasedDeviceTime"), 4);
        	   setFlags( getSlot("elpasedDeviceTimeAverage"), 4);
        	   setFlags( getSlot("traceCount"), 4);
           }

        	getN2Log().fine("Prop traceThisPoint Changed: " + getN2Device().getName() + ": " + this );
        }
    }

///////////////////////////////////////////////////////////////
// Actions & Doers
///////////////////////////////////////////////////////////////

    /**
     * Force a read. Useful for tuning etc.
     */
    public void doForceRead()
    {
       // poll() runs later on the network's async thread, not on the thread that invoked the
       // action.
       getN2Network().postAsync(new Runnable()
       {
          public void run()
          {
             poll();
          }
       });
     }

    /**
     * Force a write. Useful for tuning and testing.
     */
    public void doForceWrite()
    {
        try
        {
            // A null context is passed, and any exception is printed and swallowed, so the action
            // itself never fails.
            write((Context)null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

///////////////////////////////////////////////////////////////
// Polling
///////////////////////////////////////////////////////////////
    public BReadWriteMode getMode()
    {
        // Follows the parent point: writable points are readWrite, all others readonly.
        return getParentPoint().isWritablePoint() ? BReadWriteMode.readWrite : BReadWriteMode.readonly;
    }

    public void readSubscribed(Context cx) throws Exception
    {
        getN2Log().fine("readSubscribed on "+this);
        // Polling starts only while the point is subscribed; readUnsubscribed removes it from the
        // same scheduler.
        getN2Network().getPollScheduler().subscribe(this);
    }

    public void readUnsubscribed(Context cx) throws Exception
    {
        getN2Log().fine("readUnsubscribed on "+this);
        getN2Network().getPollScheduler().unsubscribe(this);
    }

///////////////////////////////////////////////////////////////
// Off PollScheduler
///////////////////////////////////////////////////////////////
    public abstract void setValue(JciN2Response response);

///////////////////////////////////////////////////////////////
// ProxyExt
///////////////////////////////////////////////////////////////

    // write desired temp value for this point
    public final boolean write(Context cx) throws Exception
    {
        getN2Log().fine("...write on " + getN2Device().getName() + ": " + this + ", val: " + getWriteValue() + ", ovr: " + overridden );

        // An unconfigured type or an address of 0 or less returns false with nothing queued.
        if ( ! isValid() ) return false;

        BStatusValue writeValue = getWriteValue();
        // A write is queued when the write value has a non-null status, or whenever overridden is
        // set, even if the value is null or has null status.
        if ((writeValue != null && !writeValue.getStatus().isNull()) ||  overridden)
        {
            // True means the request was queued on the network, not that the device accepted it.
            getN2Network().postWrite(new WriteRequest(this, writeValue));
            return true;
        }

        return false;
    }

    // write desired temp value for this point
    abstract void write(BStatusValue value);

///////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////
    abstract void setpoint(BValue value);

    private void checkSetpoint() {
        // Collects every Setpoint action already on the parent point so it can be added or
        // removed.
        BSetpointAction setpts[] = (BSetpointAction[]) getParentPoint().getChildren(BSetpointAction.class);

        // A Setpoint action is kept only when the type supports setpoints and the parent point is
        // writable; in every other case all of them are removed.
        if ( BJciN2ObjectType.hasSetpoint(getNetworkPointType().getOrdinal()) &&
             getParentPoint().isWritablePoint() ) {
            // add setpoint if missing
            if ( setpts.length == 0 ) {
                BSetpointAction setpt = new BSetpointAction();
                // The action's parameter type is taken from the type of the parent's current
                // value, so the action accepts the same kind of value as the point.
                setpt.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
                // Added under the fixed name "Setpoint" with flags 4; only one is added because
                // this runs only when none exist.
                getParentPoint().add("Setpoint", setpt, 4);
            }
        } else {
            // remove existing setpoint
            for (int i=0; i<setpts.length; i++) {
                // Removes every Setpoint action found, duplicates included.
                getParentPoint().remove(setpts[i]);
            }
        }
    }

    // Queues the setpoint only for a valid point whose type supports setpoints; otherwise the call
    // only logs.
    public void setpoint(BValue arg, Context cx)
    {
        getN2Log().fine("Setpoint on " + getN2Device().getName() + ": " + this + ": value= " + arg );

        if ( ! isValid() ) return;

        if ( ! BJciN2ObjectType.hasSetpoint(getNetworkPointType().getOrdinal()) ) return;

        // The SP action allows for a single BSetPointAction child, named "Setpoint" for all the Numeric like datatypes
        getN2Network().postWrite(new SetpointRequest( this, arg) );
    }


    // Uses the N2 device name, but replaces it with the unescaped name of the component three
    // levels up when that lookup succeeds. Example: device "AHU1", short name "ZN-T", address 3
    // gives "N2Px:AHU1:ZN-T [<type>:3] ".
    public String toString(Context cx)
    {
        StringBuffer sb = new StringBuffer();
        String devname = "";
        if ( getN2Device() != null ) devname = getN2Device().getName();

        try {
           devname=SlotPath.unescape(getParent().getParent().getParent().getName());
        } catch (RuntimeException ex) {}
        sb.append("N2Px:").append(devname).append(":").append(getShortName()).append(" [").append(getNetworkPointType()).append(':').append(getNetworkPointAddress()).append("] ");

        return sb.toString();

    }

///////////////////////////////////////////////////////////////
//  N2 Accessors
///////////////////////////////////////////////////////////////
    public BJciN2Network getN2Network()
    {
        // Casts the base network lookup to the N2 network.
        return (BJciN2Network)getNetwork();
    }

    public BJciN2Device getN2Device()
    {
        // Returns null instead of throwing when the device lookup fails or the device is not an N2
        // device.
        BJciN2Device n2dev = null;
        try {
            n2dev = (BJciN2Device)getDevice();
        } catch (Exception ex) { }
        return n2dev;
    }

///////////////////////////////////////////////////////////////
// Spy
///////////////////////////////////////////////////////////////
    public final void spy(SpyWriter out) throws Exception
    {
        super.spy(out);
        // Adds a section with the override flag and validity, then lets subclasses append rows
        // through n2spy.
        out.startProps();
        out.trTitle("JciN2ProxyExt", 2);
        out.prop("overridden", overridden);
        out.prop("isValid", isValid());
        n2spy(out);
        out.endProps();
    }

    // Empty hook that subclasses override to add rows inside the open spy property table.
    public void n2spy(SpyWriter out) throws Exception { }

///////////////////////////////////////////////////////////////
// Utility
///////////////////////////////////////////////////////////////
    boolean isValid()
    {
        // Example: type configured and address 5 is valid; address 0 is not, whatever the type.
        return
            getNetworkPointType() != BJciN2ObjectType.unconfigured &&
            getNetworkPointAddress() > 0;
    }

    Logger getN2Log() {
        Logger ret_val = null;
        try {
            // Points on a traced device log to the network's N2 logger; the rest use "jcin2.x".
            if ( getN2Device().getTraceThisDevice() == true ) {
                ret_val = getN2Network().getN2Log();
            } else {
                ret_val = Logger.getLogger("jcin2.x");
            }
        } catch (Exception ex) {
            // Any exception here, such as a missing device, also falls back to "jcin2.x", so
            // callers always get a logger.
            ret_val = Logger.getLogger("jcin2.x");
        }

        return ret_val;
    }


     // Call with start=true when a request begins and false when it ends; this only acts on the
     // given point when that point has tracing on. Example: starts at 1000, 3000 and 6000 ms give
     // roundTripTime 2000 and then 3000, traceCount 2, sum 5000 and average 2500.
     public void pointTrace(BJciN2ProxyExt point, boolean start) {

        if ( point.getTraceThisPoint() ) {
           long timeValue = System.currentTimeMillis();

           if (start) {
              point.setLastTime(point.getCurrentTime());
              point.setCurrentTime(timeValue);
              if (point.getLastTime() > 0 ) {
                 point.setRoundTripTime(point.getCurrentTime() - point.getLastTime());
                 point.setTraceCount(point.getTraceCount() + 1);
                 point.setRoundTripTimeSum(point.getRoundTripTimeSum() + point.getRoundTripTime());
                 if (point.getTraceCount() > 0 ) {
                    point.setRoundTripTimeAverage(point.getRoundTripTimeSum() / point.getTraceCount());
                 }
              }
           } else {
              // On the end call, time since the matching start becomes pointTime.
              point.setPointTime(timeValue - point.getCurrentTime());
              BJciN2ProxyExt firstPt = null;
              BJciN2ProxyExt lastPt = null;
              BControlPoint[] pts = null;

                // The device list is read from this extension's device, while the times are
                // written to the point passed in.
                pts = getN2Device().getPoints().getPoints();


                firstPt = ((BJciN2ProxyExt)pts[0].getProxyExt());
                lastPt  = ((BJciN2ProxyExt)pts[pts.length - 1].getProxyExt());

              // Only the device's last point records elapsed device time, measured from the first
              // point's start, which covers one sweep through the device's points.
              if ( point == lastPt) {
                 long devTime = 0;
                 devTime = timeValue - firstPt.getCurrentTime();
                 point.setElpasedDeviceTime(devTime);
                 point.setElpasedDeviceTimeSum(point.getElpasedDeviceTimeSum() + devTime);
                 // The guard keeps a zero count from causing a division by zero; the average
                 // divides by the last point's own traceCount.
                 if (point.getTraceCount() > 0 ) {
                    point.setElpasedDeviceTimeAverage(point.getElpasedDeviceTimeSum() / point.getTraceCount());
                 }
              }
           }
        }
     }

///////////////////////////////////////////////////////////////
// Override
///////////////////////////////////////////////////////////////
     public boolean isOverridden() { return overridden; }
     public void setOverridden(boolean override) { overridden = override; }
     // When set, write() queues a request even without a usable write value; spy also reports it.
     boolean overridden = false;

     // equals is identity and hashCode is the inherited one, so a comparison with this context
     // matches only this one instance.
     static final Context rewriteCx = new BasicContext() {
        public int hashCode() { return super.hashCode(); }
        public boolean equals(Object o) { return this == o; }
        public String toString() { return "jcin2:rewrite"; }
     };

     // Prints straight to standard output and bypasses the N2 loggers.
     static final void d(String s) { System.out.println(s); }


     public void readFail(String cause)
     {
       // The base class records the failure first; the log line only adds detail.
       super.readFail(cause);

       // Checked first so the message is built only when FINE logging is enabled.
       boolean trace = getN2Log().isLoggable(Level.FINE);
       if ( trace ) {
          getN2Log().fine("READ FAILED for: "+getN2Device().getName()+": " + this+", "+ cause);
       }
     }

     public void writeFail(String cause)
     {
    	super.writeFail(cause);

       // Checked first so the message is built only when FINE logging is enabled.
       boolean trace = getN2Log().isLoggable(Level.FINE);
       if ( trace ) {
    	  getN2Log().fine("WRITE FAILED for: "+getN2Device().getName()+": " + this+", "+ cause);
       }
     }

}
