package com.rennovio.jcin2.point;

import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciS91Device;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.BJciXt9100Device;
import com.rennovio.jcin2.messages.JciN2MessageConst;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.S91ReadBlockExtMessage;
import com.rennovio.jcin2.messages.S91ReadMessage;
import com.rennovio.jcin2.messages.S91ReadResponse;
import com.rennovio.jcin2.messages.S91ReadSingleItemExtMessage;
import com.rennovio.jcin2.messages.S91ReadSingleItemMessage;
import com.rennovio.jcin2.util.JciDx9100MapData;
import com.rennovio.jcin2.util.JciS91MapData;
import com.rennovio.jcin2.util.JciTc9100MapData;
import com.rennovio.jcin2.util.JciXt9100MapData;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class (BProxyExt) that models extension added to a proxyExt of the control
 * point. Contains all functionality that deals with the point information.
 */
@NiagaraType
public abstract class BJciS91ProxyExt
    extends BJciN2ProxyExt
    implements JciN2MessageConst {

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciS91ProxyExt.class);

    /**
     * Constructor.
     */
    public BJciS91ProxyExt() {
        super();
    }

    JciS91MapData mapData;
    boolean trace;
    int deviceType;

    public Type getDeviceExtType() {
        return BJciS91PointDeviceExt.TYPE;
    }

    public void started() {
        super.started();

        // Without a device there is no map data, so later calls that read mapData can fail with a
        // null reference.
        if (getN2Device() != null) {

            // this map data must be generated after the point is actually
            // running
            genMapData();

            // background polled points are registered as listeners of the device
            if (mapData.isBackgroundPolled()) {
                ((BJciS91Device) getN2Device()).registerListener(this);
            }

            // A point may be both background polled and group polled; each check registers it
            // independently.
            if (mapData.isGroupPolled()) {
                ((BJciS91Device) getN2Device()).registerToPollGroup(this);
            }
        }
    }

    /**
     * When the point type or address changes, the offsets into the device data are rebuilt. Any
     * old registrations are dropped first so the point is never held under stale map data.
     */
    public void changed(Property p, Context cx) {
        super.changed(p, cx);

        // Property changes before start or after stop are ignored; mapData is only built while
        // running.
        if (!isRunning()) {
            return;
        }

        // recalc the byte offsets from the current props
        if (p.equals(networkPointType) || p.equals(networkPointAddress)) {

            // unregister from background polled points
            ((BJciS91Device) getN2Device()).unregisterListener(this);
            // Unregistering from listeners happens every time, but the poll group is only left if
            // the old map data was group polled.
            if (mapData.isGroupPolled()) {
                ((BJciS91Device) getN2Device()).unregisterToPollGroup(this);
            }

            // regenerate map data and re-register the point
            genMapData();
            if (mapData.isBackgroundPolled()) {
                ((BJciS91Device) getN2Device()).registerListener(this);
            }

            // if a group polled point, re-register.  then 
            // resubscribe if appropriate 
            if (mapData.isGroupPolled()) {
                ((BJciS91Device) getN2Device()).registerToPollGroup(this);

                // A fresh poll group registration carries no subscription, so a subscribed point
                // must subscribe again or it would stop being polled.
                if (isSubscribedDesired()) {
                    try {
                        ((BJciS91Device) getN2Device()).subscribeToPollGroup(this);
                    }
                    catch (Exception e) {
                        // A failed resubscribe is only logged, and the point stays registered in
                        // the group.
                        getN2Log().fine("exception re-subscribing " + this + " after property change");
                    }
                }
            }
        }

        // for debugging
        if (p.equals(status)) {
            // This branch only logs, and only when the new status is a fault.
            BStatus st = getStatus();
            BStatusValue sv = getReadValue();
            if (st.isFault()) {
                String devname = "???";
                if (getN2Device() != null) {
                    devname = getN2Device().getName();
                }
                getN2Log().fine("S91 STATUS Changed for: " + devname + ": " + this + ", status: " + st + ", value: " + sv + ", cause: " + getFaultCause());
            }
        }
    }

    public void stopped() throws Exception {
        if (getN2Device() != null) {

            // for background polled points, unregister as listeners
            ((BJciS91Device) getN2Device()).unregisterListener(this);
            // This uses the map data from before the stop, so it must run before mapData is
            // cleared.
            if (mapData.isGroupPolled()) {
                ((BJciS91Device) getN2Device()).unregisterToPollGroup(this);
            }

            // nullify the map data object
            mapData = null;
        }

        // The parent stop runs last so the device can still be reached while unregistering.
        super.stopped();
    }

    public void readSubscribed(Context cx)
        throws Exception {
        getN2Log().fine("readSubscribed on " + this);

        // if background polled, dont do anything
        if (mapData.isBackgroundPolled()) {
            // Background polled points get their values from the device's poll thread, so no
            // subscribe is needed here.
            return;
        }

        if (mapData.isGroupPolled()) {
            ((BJciS91Device) getN2Device()).subscribeToPollGroup(this);
        }
        else {
            // Points that are neither background nor group polled are polled one at a time by the
            // network scheduler.
            getN2Network().getPollScheduler().subscribe(this);
        }
    }

    @Override
    public void readUnsubscribed(Context cx)
        throws Exception {
        getN2Log().fine("readUnsubscribed on " + this);

        // if background polled, dont do anything
        if (mapData.isBackgroundPolled()) {
            // This mirrors readSubscribed so that subscribe and unsubscribe always go through the
            // same path.
            return;
        }

        if (mapData.isGroupPolled()) {
            ((BJciS91Device) getN2Device()).unsubscribeToPollGroup(this);
        }
        else {
            getN2Network().getPollScheduler().unsubscribe(this);
        }
    }

    /**
     * Initialize the map data object that determines the byte offsets into
     * the device value array for this point.
     */
    private void genMapData() {
        // instantiate this point's particular map data object
        if (getN2Device().getType().is(BJciTc9100Device.TYPE)) {
            // The network point address is 1-based, and the map data takes a 0-based index, so
            // address 1 becomes 0.
            mapData =
                new JciTc9100MapData(getNetworkPointType().getOrdinal(),
                                  getNetworkPointAddress() - 1);
            getN2Log().fine("GENERATE TC9100 MAP DATA FOR " + this);
        }
        else if (getN2Device().getType().is(BJciDx9100Device.TYPE)) {
            mapData =
                new JciDx9100MapData(getNetworkPointType().getOrdinal(),
                                  getNetworkPointAddress() - 1);
            getN2Log().fine("GENERATE DX9100 MAP DATA FOR " + this);
        }
        else if (getN2Device().getType().is(BJciXt9100Device.TYPE)) {
            mapData =
                new JciXt9100MapData(getNetworkPointType().getOrdinal(),
                                  getNetworkPointAddress() - 1);
            getN2Log().fine("GENERATE XT9100 MAP DATA FOR " + this);
        }
        else {
            // For any other device type mapData keeps its old value, which may be null, and later
            // calls that read it can fail.
            getN2Log().fine("CANNOT GENERATE MAP DATA FOR POINT " + getName());
        }
    }

    /**
     * Reads the point's value from the device using the read command
     * given by the map data.
     */
    @Override
    public void poll() {
        // hereafter, only call this boolean to see if we log
        trace = getN2Log().isLoggable(Level.FINE);

        // The device code is cached here before the validity check, so it is updated even when
        // polling is skipped.
        deviceType = getN2Device().getDeviceCode();

        // test for any device that doesn't have a valid id for the device
        if (!((BJciS91Device) getN2Device()).isDeviceCodeValid()) {
            return;
        }

        // Points that are invalid for the device type are skipped silently, with no read fail.
        if (this.isValid() == false) {
            return;
        }

        // get current pointTrace start state
        pointTrace(this, true);

        // The read command held in the map data decides the message shape; only the block form
        // takes an item count.
        S91ReadMessage msg;
        if (mapData.getReadCmd() == 172) // 0xAC
        {
            msg = new S91ReadBlockExtMessage(getN2Device().getAddress(), mapData.getReadStartAddress(), mapData.getItemsToRead());
        }
        else if (mapData.getReadCmd() == 132) // 0x84
        {
            msg = new S91ReadSingleItemExtMessage(getN2Device().getAddress(), mapData.getReadStartAddress());
        }
        else if (mapData.getReadCmd() == 128) // 0x80
        {
            msg = new S91ReadSingleItemMessage(getN2Device().getAddress(), mapData.getReadStartAddress());
        }
        else {
            // An unknown read command marks the point as failed and sends nothing.
            readFail("cmd type not found");
            return;
        }

        // The response is cast straight to S91ReadResponse, so sendSync must return that type or
        // null.
        S91ReadResponse rsp = (S91ReadResponse) getN2Network().sendSync(msg, getN2Network().getResponseTimeout(), getN2Network().getRetryCount());

        if (rsp != null) {

            if (!rsp.isError()) {
                // set the device ping status as ok since we changed it inside the response msg
                getN2Device().pingOk();

                // Decoding is handed over to the device through the device-code switch in
                // setValue.
                setValue(rsp);
            }
            else {
                getN2Log().fine("Read Response is Error! " + rsp.getError());
                readFail(rsp.getError());
            }
        }
        else
        {
            getN2Log().fine("Read Failed S91 - null response!");
            // A null response fails the point and also marks the device ping as failed, whereas an
            // error response only fails the point.
            readFail("Null Response");

            // set the device ping status as failure; device should go down
            getN2Device().pingFail("null response to point poll of " + this);
        }

        // get current pointTrace end state
        pointTrace(this, false);
    }

    /**
     * Subclasses implement this to apply a new value to the point.
     * 
     * @param val The new status value of the point.
     */
    public abstract void setValue(BStatusValue val);

    /**
     * Process the response object by handing it to the device matching
     * this point's device code.
     * 
     * @param rsp
     */
    @Override
    public void setValue(JciN2Response rsp) {
        pointTrace(this, true);
        
        // Device codes not listed here are ignored without notice, and the point value is left
        // unchanged.
        switch (getN2Device().getDeviceCode()) {

            // tc devices
            case 0x0001:
            case 0x0006:
            case 0x0011:
            case 0x0016:
            case 0x0076:
                ((BJciTc9100Device) getN2Device()).setValue(rsp, this);
                break;

            // dx devices
            case 0x0005:
            case 0x0015:
            case 0x0075:
            case 0x0085:
                ((BJciDx9100Device) getN2Device()).setValue(rsp, this);
                break;

            // xt devices
            case 0x0008:
            case 0x0018:
            case 0x0028:
                ((BJciXt9100Device) getN2Device()).setValue(rsp, this);
                break;
        }

        pointTrace(this, false);        
    }

    /**
     * process the point value from the background poll thread of the device
     * @param value
     */
    public void setValueFromBackgroundPoll(int value) {
        // Only network point types 2, 7 and 8 are handled; any other type ignores background
        // values.
        switch (mapData.getNpt()) {
        
            // these are the boolean-valued points supported by this device.
            case 2:
            case 7:
            case 8: {
                // get the maskto use to isolate the value
                int valueMask = mapData.getItemValueMask();

                // now create the new point out stat value
                BStatusValue val = new BStatusBoolean((value & valueMask) != 0);

                // now call the generic setValue for our background polled object
                setValue(val);
                break;
            }
        }
    }

    /**
     * process the point value from the background poll thread of the device
     * @param value
     */
    public void setValueFromBackgroundPoll(int value, BStatus status) {
        switch (mapData.getNpt()) {
           
            // these are the boolean-valued points supported by this device.
            case 2:
            case 7:
            case 8: {
                // get the maskto use to isolate the value
                int valueMask = mapData.getItemValueMask();

                // now create the new point out stat value
                BStatusValue val = new BStatusBoolean((value & valueMask) != 0);
                // The status from the background poll replaces the default status on the new
                // value.
                val.setStatus(status);

                // now call the generic setValue for our background polled object
                setValue(val);
                break;
            }
        }
    }

    /**
     * write
     *
     * Writer request processing for this object
     */
    void write(BStatusValue out) {
        ((BJciS91Device) getN2Device()).write(out, this);
    }

    public boolean sendWrite(S91ReadMessage msg, BStatusValue out) {

        // Writes use the same timeout and retry count as reads.
        JciN2Response rsp = (JciN2Response) getN2Network().sendSync(msg, getN2Network().getResponseTimeout(), getN2Network().getRetryCount());

        //check the write response
        if (isResponseError(rsp, out))
        {
            // change status
            getN2Log().fine("S91 Set Value Failed!");
            writeFail("Error writing point");
            return false;
        }
        else
        {
            // force a readback to ensure
            doForceRead();
            if (trace) {
                getN2Log().fine("S91 doForceRead on: " + getN2Device().getName() + ": " + this);
            }
            
            return true;
        }
    }

    public boolean isResponseError(JciN2Response rsp, BStatusValue out) {

        if (rsp != null) {
            if (!rsp.isError()) {
                // set the device ping status as ok
                getN2Device().pingOk();

                // change status
                writeOk(out);
                return false;
            }
            else {
                getN2Log().fine("S91 Write Operation Error!");

                // error code 0x0000: re-identify the device and rewrite the point
                if (rsp.getErrorCode() == 0x0000) {
                    
                    getN2Device().setNeedsId(true);
                    getN2Device().ping();

                    // do a re-write of the point
                    try {
                        write(rewriteCx);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                writeFail(rsp.getError());

                return true;
            }
        }
        else {
            getN2Log().fine("S91 Write Operation Failed - null response!");
            writeFail("Null Response");

            // set the device ping status as failure; device should go down
            getN2Device().pingFail("null response to point poll of " + this);

            return true;
        }
    }

    /**
     * setpoint
     *
     * Setpoint request processing for this object
     */
    void setpoint(BValue out) {
        // The level check avoids building the message when FINE logging is off.
        if (getN2Log().isLoggable(Level.FINE)) {
            getN2Log().fine("S91 setpoint");
        }

        // The checks are separate ifs, so a value whose type matches more than one of them is
        // written once for each.
        Type t = out.getType();
        if (t.is(BDouble.TYPE)) {
            write(new BStatusNumeric(getReal(out)));
        }
        if (t.is(BBoolean.TYPE)) {
            write(new BStatusBoolean(getBinary(out)));
        }
        if (t.is(BEnum.TYPE)) {
            write(new BStatusEnum((BEnum)out));
        }
        if (t.is(BString.TYPE)) {
            write(new BStatusString(((BString)out).getString()));
        }
    }

    public static double getReal(BValue v) {
        Type t = v.getType();
        if (t.is(BStatusNumeric.TYPE)) {
            return ((BStatusNumeric) v).getValue();
        }
        if (t.is(BDouble.TYPE)) {
            return ((BDouble) v).getDouble();
        }
        if (t.is(BStatusBoolean.TYPE)) {
            return ((BStatusBoolean) v).getValue() ? 1. : 0;
        }
        if (t.is(BBoolean.TYPE)) {
            return ((BBoolean) v).getBoolean() ? 1. : 0;
        }
        if (t.is(BStatusEnum.TYPE)) {
            return ((BStatusEnum) v).getValue().getOrdinal();
        }
        if (t.is(BEnum.TYPE)) {
            return ((BEnum)v).getOrdinal();
        }
        if (t.is(BStatusString.TYPE)) {
            // A non-numeric string throws NumberFormatException to the caller.
            return Double.parseDouble(((BStatusString)v).getValue());
        }
        if (t.is(BString.TYPE)) {
            return Double.parseDouble(((BString)v).getString());
        }
        // Unsupported types give 0 instead of an error.
        return 0.;
    }
    
    public static boolean getBinary(BValue v) {
        Type t = v.getType();
        if(t.is(BStatusBoolean.TYPE))return ((BStatusBoolean)v).getValue();
        if(t.is(BBoolean.TYPE))return ((BBoolean)v).getBoolean();
        if(t.is(BStatusNumeric.TYPE))return ((BStatusNumeric)v).getValue()!=0.;
        if(t.is(BDouble.TYPE))return ((BDouble)v).getDouble()!=0.;
        if(t.is(BStatusEnum.TYPE))return ((BStatusEnum)v).getValue().getOrdinal()!=0;
        if(t.is(BEnum.TYPE))return ((BEnum)v).getOrdinal()!=0;
        // String input must be an integer, so "1.0" throws NumberFormatException.
        if(t.is(BStatusString.TYPE))return Integer.parseInt(((BStatusString)v).getValue())!=0;
        if(t.is(BString.TYPE))return Integer.parseInt(((BString)v).getString())!=0;
        return false;
    }

    public static long getLong(BValue v) {
        Type t = v.getType();
        if(t.is(BStatusBoolean.TYPE))return ((BStatusBoolean)v).getValue() ? 1L: 0L;
        if(t.is(BBoolean.TYPE))return ((BBoolean)v).getBoolean() ? 1L: 0L;
        // A cast from double cuts off the fraction, for example 2.9 becomes 2.
        if(t.is(BStatusNumeric.TYPE))return (long)((BStatusNumeric)v).getValue();
        if(t.is(BDouble.TYPE))return ((BDouble)v).getLong();
        if(t.is(BStatusEnum.TYPE))return ((BStatusEnum)v).getValue().getOrdinal();
        if(t.is(BEnum.TYPE))return ((BEnum)v).getOrdinal();
        if(t.is(BStatusString.TYPE))return Long.parseLong(((BStatusString)v).getValue());
        if(t.is(BString.TYPE))return Long.parseLong(((BString)v).getString());
        return 0L;
    }

    @Override
    public boolean isValid() {
        boolean validPoint = ((BJciS91Device)getN2Device()).isValidPointForDeviceType(getNetworkPointType().getOrdinal(), getNetworkPointAddress() - 1);
        boolean isConfigured = super.isValid();

        // Both checks are always evaluated, since the non-short-circuit & is used.
        return (isConfigured & validPoint);
    }

    public JciS91MapData getMapData() {
        return mapData;
    }
}
