package com.tridium.edgeIo.point;

import com.tridium.edgeIo.enums.BEdgeIoModeEnum;
import com.tridium.edgeIo.messages.BEdgeIoMessageTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.InitDigital;
import com.tridium.edgeIo.messages.PointMessage;
import com.tridium.edgeIo.messages.UpdateDigital;
import com.tridium.json.JSONObject;

import javax.baja.control.BBooleanWritable;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BEdgeIoDigitalProxyExt
        extends BEdgeIoProxyExt
{
    //region Type

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BEdgeIoDigitalProxyExt.class);

    //endregion Type


    @Override
    protected void sendInit() {
        int mode = BEdgeIoModeEnum.
                make(getPointMode().getTag()).getOrdinal();
        InitDigital init = new InitDigital(getPointId(), mode);
        getEdgeIoNetwork().sendMessage(init);
    }

    @Override
    protected void sendStop() {
        PointMessage stop = new PointMessage(BEdgeIoMessageTypeEnum.stopDigital, getPointId());
        getEdgeIoNetwork().sendMessage(stop);
    }

    @Override
    public boolean write(Context cx)
            throws Exception {
        if (isWriteable() && getEnabled()) {
            BStatusValue sv = getWriteValue();
            writeDigital(getValue((BStatusBoolean) sv));
            writeOk(sv);
            return true;
        }
        return false;
    }

    @Override
    public void receiveUpdate(EdgeIoMessage msg) {
        if (!(msg instanceof UpdateDigital)) {
            log.severe("The message received is not UpdateDigital message");
            return;
        }

        BStatusBoolean sval = (BStatusBoolean) getReadValue();
        UpdateDigital update = (UpdateDigital) msg;
        sval.setValue(update.value);
        readOk(sval);

        if (isWriteable() && getWriteValue().getStatus().isValid()) {
            boolean bv = getValue((BStatusBoolean) getWriteValue());
            if (update.value != bv) {
                log.info("Reported value " + update.value + " did not match written value " + bv + ". Rewrite value ");
                // Resync the point with the value we want
                try {
                    writeDigital(bv);
                } catch (Exception err) {
                    log.severe("catch exception " + err.getMessage());
                }
            }
        }
    }

    @Override
    protected boolean updateDefault(JSONObject jsonObj) {
        boolean defVal = getValue(((BBooleanWritable) getParent()).getFallback());
        boolean currDef = jsonObj.getBoolean("DefaultValue");
        if (defVal == currDef) {
            return false; // no change
        }
        jsonObj.put("DefaultValue", defVal);

        return true;
    }

    @Override
    protected Slot getFallbackSlot() {
        return BBooleanWritable.fallback;
    }

    @Override
    protected Slot getSetSlot() {
        return BBooleanWritable.set;
    }

    protected boolean getValue(BStatusBoolean sn) {
        return sn.getStatus().isNull() ? false : sn.getValue();
    }

}
