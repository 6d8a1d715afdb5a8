package com.tridium.edgeIo.point;

import com.tridium.edgeIo.enums.BEdgeIoModeEnum;
import com.tridium.edgeIo.messages.BEdgeIoMessageTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.InitAnalog;
import com.tridium.edgeIo.messages.PointMessage;
import com.tridium.edgeIo.messages.UpdateAnalog;
import com.tridium.json.JSONObject;

import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFloat;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BEdgeIoAnalogProxyExt
        extends BEdgeIoProxyExt {

    //region Type

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }
    @Generated
    public static final Type TYPE = Sys.loadType(BEdgeIoAnalogProxyExt.class);

    //endregion Type

    @Override
    protected void sendInit() {
        int mode = BEdgeIoModeEnum.
                make(getPointMode().getTag()).getOrdinal();
        InitAnalog init = new InitAnalog(getPointId(), mode);
        getEdgeIoNetwork().sendMessage(init);

    }

    @Override
    protected void sendStop() {
        PointMessage stop = new PointMessage(BEdgeIoMessageTypeEnum.stopAnalog, getPointId());
        getEdgeIoNetwork().sendMessage(stop);
    }

    @Override
    public boolean write(Context cx)
            throws Exception {
        if (isWriteable() && getEnabled()) {
            BStatusValue sv = getWriteValue();
            writeAnalog((float) getValue((BStatusNumeric) sv));
            writeOk(sv);
            return true;
        }
        return false;
    }

    @Override
    public void receiveUpdate(EdgeIoMessage msg) {
        if (!(msg instanceof UpdateAnalog)) {
            log.severe("The Message received is not UpdateAnalog message");
            return;
        }

        UpdateAnalog update = (UpdateAnalog) msg;
        BStatusNumeric sval = (BStatusNumeric) getReadValue();
        sval.setValue(update.value);
        readOk(sval);

        if (isWriteable() && getWriteValue().getStatus().isValid()) {
            float wv = (float) getValue((BStatusNumeric) getWriteValue());
            if (!BFloat.equals(update.value, wv)) {
                log.info("Reported value " + update.value + " did not match written value " + wv + ". Rewrite value ");
                // Resync the point with the value we want
                try {
                    writeAnalog(wv);
                } catch (Exception err) {
                    log.severe("catch exception " + err.getMessage());
                }
            }
        }

        // Currently, only point type voltageInput support point alarm

        if (!getPointMode().getTag().equals(BEdgeIoModeEnum.voltageInput.getTag())) {
            return;
        }

        // Fault when the input goes over range, clear once it drops back below the lower threshold
        if (update.value >= OFF_NORMAL) {
            if (!overValueDetected && !getStatus().isFault()) {
                setFaultCause(getLexicon().getText("inputOutOfRange"));
                setStatus(BStatus.makeFault(getStatus(), true));
                overValueDetected = true;
            }
        } else if (overValueDetected && update.value < RETURN_TO_NORMAL) {
            // Return to normal
            setFaultCause("");
            setStatus(BStatus.makeFault(getStatus(), false));
            overValueDetected = false;
        }
    }

    boolean overValueDetected = false;

    private final static float OFF_NORMAL = 10.5f;
    private final static float RETURN_TO_NORMAL = 10.4f;

    @Override
    protected boolean updateDefault(JSONObject jsonObj) {
        double defVal = getValue(((BNumericWritable) getParent()).getFallback());
        double currDef = jsonObj.getDouble("DefaultValue");
        if (defVal == currDef) {
            return false; // no change
        }
        jsonObj.put("DefaultValue", defVal);

        return true;
    }

    @Override
    protected Slot getFallbackSlot() {
        return BNumericWritable.fallback;
    }

    @Override
    protected Slot getSetSlot() {
        return BNumericWritable.set;
    }

    protected double getValue(BStatusNumeric sn) {
        return sn.getStatus().isNull() ? 0 : sn.getValue();
    }

}
