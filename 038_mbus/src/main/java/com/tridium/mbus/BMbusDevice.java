package com.tridium.mbus;

import com.tridium.basicdriver.BBasicDevice;
import com.tridium.mbus.actionArgSets.BLivePointSearchDiscoverOptions;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusNetworkDatabase;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusAppReset;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusDeviceTypeId;
import com.tridium.mbus.enums.BMbusHeaderTypes;
import com.tridium.mbus.enums.BMbusTestControl;
import com.tridium.mbus.history.BMbusHistoryDeviceExt;
import com.tridium.mbus.jobs.BMbusAssignAddressJob;
import com.tridium.mbus.jobs.BMbusLivePointSearchDiscoveryJob;
import com.tridium.mbus.messages.MbusLongFrameMessage;
import com.tridium.mbus.messages.MbusReceivedLongFrame;
import com.tridium.mbus.messages.MbusReqSkeMessage;
import com.tridium.mbus.messages.MbusReqUd1Message;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndNkeMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.point.BMbusPointDeviceExt;
import com.tridium.mbus.types.BMbusCommand;
import com.tridium.mbus.utils.MbusLogInputOutput;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * The BMbusDevice type is used to represent an appliance (with a primary address) and/or a meter (with a secondary address).
 *
 * @see BMbusNetwork
 * @see BMbusAppReset
 * @see BMbusAddressing
 * @see BMbusDeviceTypeId
 * @see BMbusHistoryDeviceExt
 * @see BMbusPointDeviceExt
 * @see BMbusCommand
 * @see BMbusAssignAddressJob
 * @see BMbusLivePointSearchDiscoveryJob
 * @see #submitLivePointsDiscoveryJob
 */
@NiagaraType
@NiagaraProperty(name = "mbusConfig", type = "BMbusConfig", defaultValue = "new BMbusConfig()",
        flags = Flags.SUMMARY | Flags.OPERATOR
)
@NiagaraProperty(name = "modelName", type = "String", defaultValue = "")
@NiagaraProperty(name = "pollFrequency", type = "BPollFrequency", defaultValue = "BPollFrequency.normal")
@NiagaraProperty(name = "baudRate", type = "BMbusBaudRate", defaultValue = "BMbusBaudRate.baud300")
@NiagaraProperty(name = "primaryAddress", type = "int", defaultValue = "0",
        facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(MbusConst.MIN_PRIMARY), BFacets.MAX, BInteger.make(MbusConst.MAX_PRIMARY), BFacets.FIELD_WIDTH, BInteger.make(3))")
)
@NiagaraProperty(name = "secondaryAddress", type = "String", defaultValue = "",
        facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(16))")
)
@NiagaraProperty(name = "addressMode", type = "BMbusAddressing", defaultValue = "BMbusAddressing.primary")
@NiagaraProperty(name = "cycleQuantity", type = "int", defaultValue = "1",
        flags = Flags.READONLY | Flags.HIDDEN
)
@NiagaraProperty(name = "resetRequired", type = "boolean", defaultValue = "true",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "resetRequiredForPing", type = "boolean", defaultValue = "true",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "inhibitPing", type = "boolean", defaultValue = "false",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "fcBitState", type = "boolean", defaultValue = "false", flags = Flags.READONLY)
@NiagaraProperty(name = "fcBitInUse", type = "boolean", defaultValue = "true")
@NiagaraProperty(name = "reqSkeCapable", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "identNumber", type = "String", defaultValue = "",
        facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(8))"),
        flags = Flags.READONLY
)
@NiagaraProperty(name = "manufacturer", type = "String", defaultValue = "",
        facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(3))"),
        flags = Flags.READONLY
)
@NiagaraProperty(name = "manufString", type = "String", defaultValue = "",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "versionNumber", type = "int", defaultValue = "0",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "deviceTypeId", type = "BMbusDeviceTypeId", defaultValue = "BMbusDeviceTypeId.other")
@NiagaraProperty(name = "applicationResetType", type = "BMbusAppReset", defaultValue = "BMbusAppReset.all",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "subTelegramNumber", type = "int", defaultValue = "0",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "history", type = "BMbusHistoryDeviceExt", defaultValue = "new BMbusHistoryDeviceExt()")
@NiagaraProperty(name = "points", type = "BMbusPointDeviceExt", defaultValue = "new BMbusPointDeviceExt()")
@NiagaraProperty(name = "headerType", type = "BMbusHeaderTypes", defaultValue = "BMbusHeaderTypes.asMessage")
@NiagaraProperty(name = "maxInputsPerCycleCount", type = "int", defaultValue = "0",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "allowMultipleRecords", type = "boolean", defaultValue = "true",
        flags = Flags.READONLY | Flags.HIDDEN
)
@NiagaraProperty(name = "maxSpecialFunctionReads", type = "int", defaultValue = "1000",
        flags = Flags.READONLY | Flags.HIDDEN
)
@NiagaraProperty(name = "commandHidden", type = "BMbusCommand", defaultValue = "new BMbusCommand()",
        flags = Flags.HIDDEN
)
@NiagaraProperty(name = "fabricationNumber", type = "String", defaultValue = "",
        facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(8))"),
        flags = Flags.READONLY
)
@NiagaraProperty(name = "readoutModeNumber", type = "int", defaultValue = "0",
        facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))"),
        flags = Flags.READONLY
)
@NiagaraProperty(name = "mbusMeterStatusDescription", type = "String", defaultValue = "No status Input",
        flags = Flags.READONLY
)
@NiagaraProperty(name = "manufacturerStatusBit5", type = "boolean", defaultValue = "false",
        flags = Flags.READONLY | Flags.HIDDEN
)
@NiagaraProperty(name = "manufacturerStatusBit6", type = "boolean", defaultValue = "false",
        flags = Flags.READONLY | Flags.HIDDEN
)
@NiagaraProperty(name = "manufacturerStatusBit7", type = "boolean", defaultValue = "false",
        flags = Flags.READONLY | Flags.HIDDEN
)

@NiagaraActions({
        @NiagaraAction(name = "resetDatalink",
                flags = Flags.ASYNC
        ),
        @NiagaraAction(name = "resetApplication",
                flags = Flags.ASYNC
        ),
        @NiagaraAction(name = "removeFromDatabase",
                flags = Flags.ASYNC
        ),
        @NiagaraAction(name = "alarmProtocol",
                flags = Flags.ASYNC
        ),
        @NiagaraAction(name = "assignAddress",
                parameterType = "BInteger",
                defaultValue = "BInteger.DEFAULT",
                flags = Flags.CONFIRM_REQUIRED,
                facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(MbusConst.MIN_PRIMARY), BFacets.MAX, BInteger.make(MbusConst.MAX_PRIMARY))")
        ),
        @NiagaraAction(name = "calculateTimeForConcurrentReads",
                parameterType = "BInteger",
                defaultValue = "BInteger.make(0)",
                returnType = "BRelTime",
                flags = Flags.HIDDEN | Flags.COMPOSITE
        ),
        @NiagaraAction(name = "submitLivePointsDiscoveryJob",
                parameterType = "BLivePointSearchDiscoverOptions",
                defaultValue = "new BLivePointSearchDiscoverOptions()",
                returnType = "BOrd",
                flags = Flags.HIDDEN
        ),
        @NiagaraAction(name = "optimiseReads",
                flags = Flags.SUMMARY | Flags.ASYNC | Flags.OPERATOR
        )
})
public final class BMbusDevice extends BBasicDevice {
    @Generated
    public static final Property mbusConfig = newProperty(Flags.SUMMARY | Flags.OPERATOR, new BMbusConfig(), null);

    @Generated
    public BMbusConfig getMbusConfig()
    {
        return (BMbusConfig) get(mbusConfig);
    }

    @Generated
    public void setMbusConfig(BMbusConfig v)
    {
        set(mbusConfig, v, null);
    }

    @Generated
    public static final Property modelName = newProperty(0, "", null);

    @Generated
    public String getModelName()
    {
        return getString(modelName);
    }

    @Generated
    public void setModelName(String v)
    {
        setString(modelName, v, null);
    }

    @Generated
    public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

    @Generated
    public BPollFrequency getPollFrequency()
    {
        return (BPollFrequency) get(pollFrequency);
    }

    @Generated
    public void setPollFrequency(BPollFrequency v)
    {
        set(pollFrequency, v, null);
    }

    @Generated
    public static final Property baudRate = newProperty(0, BMbusBaudRate.baud300, null);

    @Generated
    public BMbusBaudRate getBaudRate()
    {
        return (BMbusBaudRate) get(baudRate);
    }

    @Generated
    public void setBaudRate(BMbusBaudRate v)
    {
        set(baudRate, v, null);
    }

    @Generated
    public static final Property primaryAddress = newProperty(0, 0,
            BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(250), BFacets.FIELD_WIDTH, BInteger.make(3)));

    @Generated
    public int getPrimaryAddress()
    {
        return getInt(primaryAddress);
    }

    @Generated
    public void setPrimaryAddress(int v)
    {
        setInt(primaryAddress, v, null);
    }

    @Generated
    public static final Property secondaryAddress = newProperty(0, "", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(16)));

    @Generated
    public String getSecondaryAddress()
    {
        return getString(secondaryAddress);
    }

    @Generated
    public void setSecondaryAddress(String v)
    {
        setString(secondaryAddress, v, null);
    }

    @Generated
    public static final Property addressMode = newProperty(0, BMbusAddressing.primary, null);

    @Generated
    public BMbusAddressing getAddressMode()
    {
        return (BMbusAddressing) get(addressMode);
    }

    @Generated
    public void setAddressMode(BMbusAddressing v)
    {
        set(addressMode, v, null);
    }

    @Generated
    public static final Property cycleQuantity = newProperty(Flags.READONLY | Flags.HIDDEN, 1, null);

    @Generated
    public int getCycleQuantity()
    {
        return getInt(cycleQuantity);
    }

    @Generated
    public void setCycleQuantity(int v)
    {
        setInt(cycleQuantity, v, null);
    }

    @Generated
    public static final Property resetRequired = newProperty(Flags.HIDDEN, true, null);

    @Generated
    public boolean getResetRequired()
    {
        return getBoolean(resetRequired);
    }

    @Generated
    public void setResetRequired(boolean v)
    {
        setBoolean(resetRequired, v, null);
    }

    @Generated
    public static final Property resetRequiredForPing = newProperty(Flags.HIDDEN, true, null);

    @Generated
    public boolean getResetRequiredForPing()
    {
        return getBoolean(resetRequiredForPing);
    }

    @Generated
    public void setResetRequiredForPing(boolean v)
    {
        setBoolean(resetRequiredForPing, v, null);
    }

    @Generated
    public static final Property inhibitPing = newProperty(Flags.HIDDEN, false, null);

    @Generated
    public boolean getInhibitPing()
    {
        return getBoolean(inhibitPing);
    }

    @Generated
    public void setInhibitPing(boolean v)
    {
        setBoolean(inhibitPing, v, null);
    }

    @Generated
    public static final Property fcBitState = newProperty(Flags.READONLY, false, null);

    @Generated
    public boolean getFcBitState()
    {
        return getBoolean(fcBitState);
    }

    @Generated
    public void setFcBitState(boolean v)
    {
        setBoolean(fcBitState, v, null);
    }

    @Generated
    public static final Property fcBitInUse = newProperty(0, true, null);

    @Generated
    public boolean getFcBitInUse()
    {
        return getBoolean(fcBitInUse);
    }

    @Generated
    public void setFcBitInUse(boolean v)
    {
        setBoolean(fcBitInUse, v, null);
    }

    @Generated
    public static final Property reqSkeCapable = newProperty(0, false, null);

    @Generated
    public boolean getReqSkeCapable()
    {
        return getBoolean(reqSkeCapable);
    }

    @Generated
    public void setReqSkeCapable(boolean v)
    {
        setBoolean(reqSkeCapable, v, null);
    }

    @Generated
    public static final Property identNumber = newProperty(Flags.READONLY, "", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(8)));

    @Generated
    public String getIdentNumber()
    {
        return getString(identNumber);
    }

    @Generated
    public void setIdentNumber(String v)
    {
        setString(identNumber, v, null);
    }

    @Generated
    public static final Property manufacturer = newProperty(Flags.READONLY, "", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(3)));

    @Generated
    public String getManufacturer()
    {
        return getString(manufacturer);
    }

    @Generated
    public void setManufacturer(String v)
    {
        setString(manufacturer, v, null);
    }

    @Generated
    public static final Property manufString = newProperty(Flags.HIDDEN, "", null);

    @Generated
    public String getManufString()
    {
        return getString(manufString);
    }

    @Generated
    public void setManufString(String v)
    {
        setString(manufString, v, null);
    }

    @Generated
    public static final Property versionNumber = newProperty(Flags.HIDDEN, 0, null);

    @Generated
    public int getVersionNumber()
    {
        return getInt(versionNumber);
    }

    @Generated
    public void setVersionNumber(int v)
    {
        setInt(versionNumber, v, null);
    }

    @Generated
    public static final Property deviceTypeId = newProperty(0, BMbusDeviceTypeId.other, null);

    @Generated
    public BMbusDeviceTypeId getDeviceTypeId()
    {
        return (BMbusDeviceTypeId) get(deviceTypeId);
    }

    @Generated
    public void setDeviceTypeId(BMbusDeviceTypeId v)
    {
        set(deviceTypeId, v, null);
    }

    @Generated
    public static final Property applicationResetType = newProperty(Flags.HIDDEN, BMbusAppReset.all, null);

    @Generated
    public BMbusAppReset getApplicationResetType()
    {
        return (BMbusAppReset) get(applicationResetType);
    }

    @Generated
    public void setApplicationResetType(BMbusAppReset v)
    {
        set(applicationResetType, v, null);
    }

    @Generated
    public static final Property subTelegramNumber = newProperty(Flags.HIDDEN, 0, null);

    @Generated
    public int getSubTelegramNumber()
    {
        return getInt(subTelegramNumber);
    }

    @Generated
    public void setSubTelegramNumber(int v)
    {
        setInt(subTelegramNumber, v, null);
    }

    @Generated
    public static final Property history = newProperty(0, new BMbusHistoryDeviceExt(), null);

    @Generated
    public BMbusHistoryDeviceExt getHistory()
    {
        return (BMbusHistoryDeviceExt) get(history);
    }

    @Generated
    public void setHistory(BMbusHistoryDeviceExt v)
    {
        set(history, v, null);
    }

    @Generated
    public static final Property points = newProperty(0, new BMbusPointDeviceExt(), null);

    @Generated
    public BMbusPointDeviceExt getPoints()
    {
        return (BMbusPointDeviceExt) get(points);
    }

    @Generated
    public void setPoints(BMbusPointDeviceExt v)
    {
        set(points, v, null);
    }

    @Generated
    public static final Property headerType = newProperty(0, BMbusHeaderTypes.asMessage, null);

    @Generated
    public BMbusHeaderTypes getHeaderType()
    {
        return (BMbusHeaderTypes) get(headerType);
    }

    @Generated
    public void setHeaderType(BMbusHeaderTypes v)
    {
        set(headerType, v, null);
    }

    @Generated
    public static final Property maxInputsPerCycleCount = newProperty(Flags.HIDDEN, 0, null);

    @Generated
    public int getMaxInputsPerCycleCount()
    {
        return getInt(maxInputsPerCycleCount);
    }

    @Generated
    public void setMaxInputsPerCycleCount(int v)
    {
        setInt(maxInputsPerCycleCount, v, null);
    }

    @Generated
    public static final Property allowMultipleRecords = newProperty(Flags.READONLY | Flags.HIDDEN, true, null);

    @Generated
    public boolean getAllowMultipleRecords()
    {
        return getBoolean(allowMultipleRecords);
    }

    @Generated
    public void setAllowMultipleRecords(boolean v)
    {
        setBoolean(allowMultipleRecords, v, null);
    }

    @Generated
    public static final Property maxSpecialFunctionReads = newProperty(Flags.READONLY | Flags.HIDDEN, 1000, null);

    @Generated
    public int getMaxSpecialFunctionReads()
    {
        return getInt(maxSpecialFunctionReads);
    }

    @Generated
    public void setMaxSpecialFunctionReads(int v)
    {
        setInt(maxSpecialFunctionReads, v, null);
    }

    @Generated
    public static final Property commandHidden = newProperty(Flags.HIDDEN, new BMbusCommand(), null);

    @Generated
    public BMbusCommand getCommandHidden()
    {
        return (BMbusCommand) get(commandHidden);
    }

    @Generated
    public void setCommandHidden(BMbusCommand v)
    {
        set(commandHidden, v, null);
    }

    @Generated
    public static final Property fabricationNumber = newProperty(Flags.READONLY, "", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(8)));

    @Generated
    public String getFabricationNumber()
    {
        return getString(fabricationNumber);
    }

    @Generated
    public void setFabricationNumber(String v)
    {
        setString(fabricationNumber, v, null);
    }

    @Generated
    public static final Property readoutModeNumber = newProperty(Flags.READONLY, 0, BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2)));

    @Generated
    public int getReadoutModeNumber()
    {
        return getInt(readoutModeNumber);
    }

    @Generated
    public void setReadoutModeNumber(int v)
    {
        setInt(readoutModeNumber, v, null);
    }

    @Generated
    public static final Property mbusMeterStatusDescription = newProperty(Flags.READONLY, "No status Input", null);

    @Generated
    public String getMbusMeterStatusDescription()
    {
        return getString(mbusMeterStatusDescription);
    }

    @Generated
    public void setMbusMeterStatusDescription(String v)
    {
        setString(mbusMeterStatusDescription, v, null);
    }

    @Generated
    public static final Property manufacturerStatusBit5 = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

    @Generated
    public boolean getManufacturerStatusBit5()
    {
        return getBoolean(manufacturerStatusBit5);
    }

    @Generated
    public void setManufacturerStatusBit5(boolean v)
    {
        setBoolean(manufacturerStatusBit5, v, null);
    }

    @Generated
    public static final Property manufacturerStatusBit6 = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

    @Generated
    public boolean getManufacturerStatusBit6()
    {
        return getBoolean(manufacturerStatusBit6);
    }

    @Generated
    public void setManufacturerStatusBit6(boolean v)
    {
        setBoolean(manufacturerStatusBit6, v, null);
    }

    @Generated
    public static final Property manufacturerStatusBit7 = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

    @Generated
    public boolean getManufacturerStatusBit7()
    {
        return getBoolean(manufacturerStatusBit7);
    }

    @Generated
    public void setManufacturerStatusBit7(boolean v)
    {
        setBoolean(manufacturerStatusBit7, v, null);
    }

    @Generated
    public static final Action resetDatalink = newAction(Flags.ASYNC, null);

    @Generated
    public void resetDatalink()
    {
        invoke(resetDatalink, null, null);
    }

    @Generated
    public static final Action resetApplication = newAction(Flags.ASYNC, null);

    @Generated
    public void resetApplication()
    {
        invoke(resetApplication, null, null);
    }

    @Generated
    public static final Action removeFromDatabase = newAction(Flags.ASYNC, null);

    @Generated
    public void removeFromDatabase()
    {
        invoke(removeFromDatabase, null, null);
    }

    @Generated
    public static final Action alarmProtocol = newAction(Flags.ASYNC, null);

    @Generated
    public void alarmProtocol()
    {
        invoke(alarmProtocol, null, null);
    }

    @Generated
    public static final Action assignAddress = newAction(Flags.CONFIRM_REQUIRED, BInteger.DEFAULT,
            BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(250)));

    @Generated
    public void assignAddress(BInteger parameter)
    {
        invoke(assignAddress, parameter, null);
    }

    @Generated
    public static final Action calculateTimeForConcurrentReads = newAction(Flags.HIDDEN | Flags.COMPOSITE, BInteger.make(0), null);

    @Generated
    public BRelTime calculateTimeForConcurrentReads(BInteger parameter)
    {
        return (BRelTime) invoke(calculateTimeForConcurrentReads, parameter, null);
    }

    @Generated
    public static final Action submitLivePointsDiscoveryJob = newAction(Flags.HIDDEN, new BLivePointSearchDiscoverOptions(), null);

    @Generated
    public BOrd submitLivePointsDiscoveryJob(BLivePointSearchDiscoverOptions parameter)
    {
        return (BOrd) invoke(submitLivePointsDiscoveryJob, parameter, null);
    }

    @Generated
    public static final Action optimiseReads = newAction(Flags.SUMMARY | Flags.ASYNC | Flags.OPERATOR, null);

    @Generated
    public void optimiseReads()
    {
        invoke(optimiseReads, null, null);
    }

    @Override
    @Generated
    public Type getType()
    {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BMbusDevice.class);

    /**
     * Device commands are run on the M-Bus worker thread; queued optimise
     * requests are counted and limited.
     */
    @Override
    public IFuture post(Action action, BValue argument, Context cx)
    {
        if (action == ping
                || action == assignAddress
                || action == resetDatalink
                || action == resetApplication
                || action == removeFromDatabase
                || action == alarmProtocol)
        {
            getMbusNetwork().getWorker().post(new Invocation(this, action, argument, cx));
            return null;
        }
        if (action == optimiseReads)
        {
            synchronized (optimisedVarsSyncLock)
            {
                if (optimisesQueued > 1)
                {
                    if (MbusToolkit.isTraceOn())
                    {
                        String deviceSp = isRunning() ? getSlotPath().toString() : "UNKNOWN DEVICE";
                        MbusToolkit.trace("Maximum optimises already queued for "+deviceSp+" cancelling additional request");
                    }
                    return null;
                }
                optimisesQueued++;
                getMbusNetwork().getWorker().post(new Invocation(this, action, argument, cx));
                return null;
            }
        }

        // fall back on the default behaviour
        return super.post(action, argument, cx);
    }

    public boolean isParentLegal( BComponent parent )
    {
        return parent instanceof BMbusCommand
                || parent instanceof BMbusDeviceFolder
                || parent instanceof BMbusDevice
                || parent instanceof BMbusTcpIpNetwork
                || parent instanceof BMbusNetwork;
    }

    public BAbstractMbusNetwork getMbusNetwork()
    {
        return (BAbstractMbusNetwork) getNetwork();
    }

    /**
     * @return the generic network type which this will accept
     */
    public Type getNetworkType()
    {
        return BAbstractMbusNetwork.TYPE;
    }

    @Override
    public void started()
            throws Exception
    {
        super.started();
        setFlags(upload, Flags.HIDDEN);
        setFlags(download, Flags.HIDDEN);

        getMbusNetwork().getNetworkDatabase().rationalise(this);
        optimiseReads();
    }

    @Override
    public void changed(Property prop, Context cx)
    {
        super.changed(prop, cx);

        if (!isRunning())
        {
            return;
        }

        BAbstractMbusNetwork network = getMbusNetwork();

        if (prop == headerType)
        {
            //Need to reset the appliance type if changing the header type

            BMbusNetworkDatabase database = network.getNetworkDatabase();

            database.removeDevicePointInformation(getPrimaryAddress(),
                    getSecondaryAddress(), getModelName());

            setIdentNumber("");
            setManufacturer("");
            setVersionNumber(0);
            setDeviceTypeId(BMbusDeviceTypeId.other);
            if (getPrimaryAddress() != 253) {
                setSecondaryAddress("");
            }
        }
        if (prop == addressMode)
        {
            //Ping the device if changing between primary and secondary 
            //addressing.
            ping();
        }
        else if (prop == modelName)
        {
            getMbusNetwork().getNetworkDatabase().rationalise(this);
        }
    }

    public IFuture postPing()
    {

        doPing();
        return null;
    }

    public void doPing()
    {
        BAbstractMbusNetwork network = getMbusNetwork();

        String pingCommsLock = "ping" + getHandle();

        try
        {
            doCommsLockedPing(network, pingCommsLock);

            network.unlockSends(pingCommsLock);
        }
        catch (Exception e)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error pinging device", e);
            }

            network.unlockSends(pingCommsLock);
        }
    }

    /**
     * Does the actual ping, sending under the given comms lock
     */
    public void doCommsLockedPing(BAbstractMbusNetwork network, Object pingCommsLock)
    {
        if (!isRunning())
        {
            return;
        }

        if (network.getTestMode() != BMbusTestControl.inactive)
        {
            pingOk();
            return;
        }
        if (getInhibitPing())
        {
            pingOk();
            return;
        }

        MbusResponseMessage rsp = null;
        MBusTxTimings txTimingsRef = getTxTimingsReference();

        //Initial secondary address selection
        if (getAddressMode() != BMbusAddressing.primary)
        {
            MbusSndUdMessage udMessage = new MbusSndUdMessage(this, network);

            udMessage.setMessageBaudRate(getBaudRate());

            long minRxTxTimes;

            minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
            minRxTxTimes += MBusTxTimings.calculateTxRxTime(udMessage, getBaudRate());

            rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef, pingCommsLock, udMessage, minRxTxTimes);

            if ((rsp == null
                    || (rsp != null && !rsp.getSuccessfulResponse())
                    || (rsp != null && rsp.getCollisionDetected())) && isMounted())
            {
                MbusLogInputOutput.log.warning(getDisplayName(null)+": Failed to get response to initial secondary address selection "+((rsp != null && rsp.getCollisionDetected()) ? "(COLLISION)" : ""));
            }
        }

        if (getResetRequiredForPing())
        {
            if (MbusLogInputOutput.log.isTraceOn() )
            {
                MbusLogInputOutput.log.trace("Ping Reset to Meter:- "+getPrimaryAddress()+" Sec Add= "+getSecondaryAddress());
            }

            //This will ping the device with a reset.
            doSendNkeAndInitDelay(txTimingsRef, pingCommsLock);

            //Secondary device selection

            if (getAddressMode() != BMbusAddressing.primary)
            {
                MbusSndUdMessage udMessage = new MbusSndUdMessage(this, network);

                udMessage.setMessageBaudRate(getBaudRate());

                long minRxTxTimes;

                minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(udMessage, getBaudRate());
                rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef, pingCommsLock, udMessage, minRxTxTimes);

                if (rsp == null
                        || (rsp != null && !rsp.getSuccessfulResponse())
                        || (rsp != null && rsp.getCollisionDetected()))
                {
                    if (isMounted())
                    {
                        if (rsp != null && rsp.getCollisionDetected())
                        {
                            MbusLogInputOutput.log.warning(getDisplayName(null)+": Secondary address selection collision detected");
                        }
                        else
                        {
                            MbusLogInputOutput.log.warning(getDisplayName(null)+": Secondary address selection failure");
                        }
                    }

                    String pingFailText =
                            (rsp != null && rsp.getCollisionDetected()
                                    ? "collision - secondary address selection"
                                    : "timeout - secondary address selection");
                    pingFail(pingFailText);

                    network.unlockSends(pingCommsLock);
                    return;
                }
                setFcBitState(true);
            }
        }

        try
        {
            //Create and send a REQ_SKE or REQ_UD2
            if (MbusLogInputOutput.log.isTraceOn() )
            {
                MbusLogInputOutput.log.trace("Ping to Meter:- "+getPrimaryAddress()+"Sec Add= "+getSecondaryAddress());
            }

            if (getReqSkeCapable())
            {
                MbusReqSkeMessage message = new MbusReqSkeMessage(this, getMbusNetwork());

                message.setMessageBaudRate(getBaudRate());

                long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, getBaudRate());

                rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef, pingCommsLock, message, minRxTxTimes);
            }
            else
            {
                MbusReqUd2Message message = new MbusReqUd2Message(this, getMbusNetwork());

                message.setMessageBaudRate(getBaudRate());

                long minRxTxTimes = MBusTxTimings.calculateTxRxTime(261L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, getBaudRate());

                rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef, pingCommsLock, message, minRxTxTimes);
            }

            network.unlockSends(pingCommsLock);

            if (rsp != null)
            {
                if (MbusLogInputOutput.log.isTraceOn() )
                {
                    MbusLogInputOutput.log.trace("Input(Ping):- "+rsp.toDebugString());
                }

                pingOk();

                if (rsp.getBytes().length > 8)
                {
                    //Long frame response: take the meter status from it.
                    MbusReceivedLongFrame longFrameMessage = null;

                    longFrameMessage =
                            new MbusReceivedLongFrame(rsp,
                                    getMbusNetwork(),
                                    this,
                                    false,
                                    0);

                    setMbusMeterStatusDescription(longFrameMessage.getStatus());
                    setManufacturerStatusBit5(longFrameMessage.getStatusBit5());
                    setManufacturerStatusBit6(longFrameMessage.getStatusBit6());
                    setManufacturerStatusBit7(longFrameMessage.getStatusBit7());
                }
            }
            else
            {
                pingFail("timeout");
            }
        }
        catch (Exception e)
        {
            pingFail("caught exception");
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error pinging device", e);
            }
        }
    }

    public BRelTime doCalculateTimeForConcurrentReads(BInteger numberOfReadsInt)
    {

        //This gives an estimate of the time taken to read from this device.

        int numberOfReads = numberOfReadsInt.getInt();
        long millisecondsUsed = 0;

        MBusTxTimings txTimings = getTxTimingsReference();

        // 1) Secondary addressing.
        if (getAddressMode().equals(BMbusAddressing.secondary))
        {
            millisecondsUsed += MBusTxTimings.calculateTxRxTime(17L, getBaudRate());
            millisecondsUsed += txTimings.intermessageDelay;
        }

        // 2) SND_NKE
        if (getResetRequired())
        {
            millisecondsUsed += MBusTxTimings.calculateTxRxTime(5L, getBaudRate());
            millisecondsUsed += txTimings.intermessageDelay;
        }

        // 3-4) Request and response messages for each read

        millisecondsUsed += (MBusTxTimings.calculateTxRxTime(5L, getBaudRate()) * numberOfReads);
        millisecondsUsed += (MBusTxTimings.calculateTxRxTime(256L, getBaudRate()) * numberOfReads);

        if (numberOfReads > 1)
        {
            //5) Intermessage delay for reads
            millisecondsUsed += txTimings.intermessageDelay * (numberOfReads - 1);
        }

        return BRelTime.make(millisecondsUsed);
    }

    public void doSendNkeAndInitDelay(MBusTxTimings txTimingsRef, Object commsLock)
    {
        BAbstractMbusNetwork network = getMbusNetwork();

        if (network == null)
        {
            return;
        }

        MbusSndNkeMessage resetMessage = new MbusSndNkeMessage(this, network, 253);

        resetMessage.setMessageBaudRate(getBaudRate());

        long resetMinRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
        resetMinRxTxTimes += MBusTxTimings.calculateTxRxTime(resetMessage, getBaudRate());

        if (getAddressMode() != BMbusAddressing.primary)
        {

            MbusResponseMessage rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef, commsLock, resetMessage, resetMinRxTxTimes);
            if (
                    rsp == null
                            || (rsp != null && !rsp.getSuccessfulResponse())
            )
            {

                //If this failed, no knowledge as to whether it was sent or not, so this will assume data loss. 

                if (isMounted() &&  MbusLogInputOutput.log.isLoggable( 0 ))
                {
                    MbusLogInputOutput.log.trace(getDisplayName(null)+": SND_NKE unconfirmed - continuing assuming data loss");
                }

                setFcBitState(true);
            }
        }
        else
        {
            //Primary addressing: the SND_NKE is sent several times and a 
            //response is only expected on the last send.
            resetMessage.setResponseExpected(false);

            MBusTxTimings primarySendTimings = new MBusTxTimings();
            primarySendTimings.intermessageDelay = 300;
            primarySendTimings.responseTimeout = BRelTime.make(100);
            int numberRequired = Math.max((getAddressMode() == BMbusAddressing.primary ? 2 : 3), txTimingsRef.retryTransmission);

            primarySendTimings.retryTransmission = numberRequired;

            MbusResponseMessage rsp = null;

            for (int i = 0; i < numberRequired; i++)
            {
                if (isMounted() && ( MbusLogInputOutput.log.isLoggable( 0 ) ))
                {
                    MbusLogInputOutput.log.trace(getDisplayName(null)+": Sending SND_NKE");
                }

                //On the last loop wait for a response.

                if (i == (numberRequired - 1))
                {
                    resetMessage.setResponseExpected(true);
                }

                primarySendTimings.responseTimeout = txTimingsRef.responseTimeout;

                rsp = (MbusResponseMessage) network.sendMBusSync(primarySendTimings, commsLock, resetMessage, resetMinRxTxTimes);
                
                
                if (isMounted() &&  MbusLogInputOutput.log.isLoggable( 0 ))
                {
                    MbusLogInputOutput.log.trace(getDisplayName(null)+": Sent SND_NKE");
                }
            }
          if (
                    (rsp==null
                  || (rsp!=null  && !rsp.getSuccessfulResponse())
                  )
                 && isMounted() &&  MbusLogInputOutput.log.isLoggable( 0 ) )
          {
              MbusLogInputOutput.log.trace(getDisplayName(null)+": SND_NKE unconfirmed - continuing assuming data loss");
          }
              

        }

        try
        {
            //Initial delay
            if (MbusLogInputOutput.log.isTraceOn()  && isMounted())
            {
                MbusLogInputOutput.log.trace(getDisplayName(null)+" Initialisation delay");
            }
            txTimingsRef.applyInitialisationDelay();
            if (MbusLogInputOutput.log.isTraceOn() && isMounted())
            {
                MbusLogInputOutput.log.trace(getDisplayName(null)+" Initialisation delay complete");
            }
        }
        catch (InterruptedException e)
        {
            //An interruption just ends the delay early.
        }

        setFcBitState(true);
    }

    public void doResetDatalink()
    {
        //this method comprises a SND_NKE and secondary address selection. Used when resetting the meter

        BAbstractMbusNetwork network = getMbusNetwork();

        String resetDlCommsLock = "resetDl" + getHandle();

        MBusTxTimings txTimingsRef = getTxTimingsReference();

        try
        {

            //Secondary device selection
            if (getAddressMode() != BMbusAddressing.primary)
            {
                MbusSndUdMessage udMessage =
                        new MbusSndUdMessage(this, network);

                udMessage.setMessageBaudRate(getBaudRate());

                long minRxTxTimes;

                minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(udMessage, getBaudRate());

                MbusResponseMessage resp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef,
                        resetDlCommsLock,
                        udMessage,
                        minRxTxTimes);

                if (resp != null
                        && resp.getCollisionDetected())
                {
                    network.unlockSends(resetDlCommsLock);

                    throw new Exception("Secondary address selection collision detected");
                }
            }

            //Then SND_NKE to reset datalink
            MbusSndNkeMessage message = new MbusSndNkeMessage(this, network, 0);

            message.setMessageBaudRate(getBaudRate());

            long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
            minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, getBaudRate());

            network.sendMBusSync(txTimingsRef,
                    resetDlCommsLock,
                    message,
                    minRxTxTimes);

            //Reset the fcBit.
            setFcBitState(true);

            //Unlock before the initialisation delay.
            network.unlockSends(resetDlCommsLock);

            network.getNetworkDatabase().initialiseDelay(network.getActiveTxTimings().initialisationDelay.getSeconds());
        }
        catch (Exception e)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error resetting data link", e);
            }
        }
        catch (Throwable t)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error resetting data link " + t.getMessage());
            }
        }
        finally
        {
            network.unlockSends(resetDlCommsLock);
        }
    }

    public void doAlarmProtocol()
    {
        //this method comprises a SND_REQ_UD1 to the meter

        String resetAlProtocolCommsLock = "alarmProtocol" + getHandle();

        BAbstractMbusNetwork network = getMbusNetwork();

        MBusTxTimings txTimingsRef = getTxTimingsReference();

        try
        {
            //Secondary device selection
            if (getAddressMode() != BMbusAddressing.primary)
            {
                MbusSndUdMessage udMessage = new MbusSndUdMessage(this, network);

                udMessage.setMessageBaudRate(getBaudRate());

                long minRxTxTimes;

                minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(udMessage, getBaudRate());

                MbusResponseMessage rsp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef,
                        resetAlProtocolCommsLock,
                        udMessage,
                        minRxTxTimes);

                if (rsp != null
                        && rsp.getCollisionDetected())
                {
                    network.unlockSends(resetAlProtocolCommsLock);
                    throw new Exception("Secondary address selection collision detected");
                }
            }

            //Then SND_REQ_UD1 to trigger the start of the alarm protocol
            MbusReqUd1Message message = new MbusReqUd1Message(this, network);

            message.setMessageBaudRate(getBaudRate());

            long minRxTxTimes = MBusTxTimings.calculateTxRxTime(261L, getBaudRate());
            minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, getBaudRate());

            network.sendMBusSync(txTimingsRef,
                    resetAlProtocolCommsLock,
                    message,
                    minRxTxTimes);

            //No need to wait for next message, already waited in the sendMBusSync. 
            network.unlockSends(resetAlProtocolCommsLock);
        }
        catch (Exception e)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error alarm protocol", e);
            }
        }
        catch (Throwable t)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error alarm protocol " + t.getMessage());
            }
        }
        finally
        {
            network.unlockSends(resetAlProtocolCommsLock);
        }
    }

    public void doResetApplication()
    {

        // sends an APL_RESET to the meter . This is an MbusLongFrameMessage

        String resetApplCommsLock = "resetApp" + getHandle();

        MBusTxTimings txTimingsRef = getTxTimingsReference();
        BAbstractMbusNetwork network = getMbusNetwork();
        try
        {

            if (getAddressMode() != BMbusAddressing.primary)
            {
                //Secondary device selection

                MbusSndUdMessage udMessage = new MbusSndUdMessage(this, network);

                udMessage.setMessageBaudRate(getBaudRate());

                long minRxTxTimes = MBusTxTimings.calculateTxRxTime(261L, getBaudRate());
                minRxTxTimes += MBusTxTimings.calculateTxRxTime(udMessage, getBaudRate());
                MbusResponseMessage resp = (MbusResponseMessage) network.sendMBusSync(txTimingsRef,
                        resetApplCommsLock,
                        udMessage,
                        minRxTxTimes);

                if (resp != null
                        && resp.getCollisionDetected())
                {
                    network.unlockSends(resetApplCommsLock);

                    throw new Exception("Secondary address selection collision detected");
                }
            }

            MbusLongFrameMessage message = new MbusLongFrameMessage();

            message.setMessageBaudRate(getBaudRate());

            if (getAddressMode() == BMbusAddressing.primary)
            {
                message.setAField(getPrimaryAddress());
            }
            else
            {
                message.setAField(253);
            }

            message.setCFieldNoFcb(67);

            message.setCiField(80);

            byte[] data = new byte[1];
            data[0] = (byte) (getApplicationResetType().getOrdinal() | (getSubTelegramNumber() & 0x0f));

            message.setBytes(data);

            long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, getBaudRate());
            minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, getBaudRate());

            network.sendMBusSync(txTimingsRef,
                    resetApplCommsLock,
                    message,
                    minRxTxTimes);

            //No need to wait for next message, already waited in the sendMBusSync.
            network.unlockSends(resetApplCommsLock);
        }
        catch (Exception e)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error resetting appliance", e);
            }
        }
        catch (Throwable e)
        {
            if (MbusToolkit.isTraceOn())
            {
                MbusToolkit.trace("Error resetting appliance " + e.getMessage());
            }
        }
        finally
        {

            network.unlockSends(resetApplCommsLock);
        }
    }

    /**
            Submit a job that will search most possible types of data from
            the M-Bus device.
      
            Function is mainly for initial discovery of live values from device
            when auto discovery is unavailable or has failed and to assist
            user in building the point facets for each point.

            @param ptDiscoveryOpts Discovery options
            @return the ord for the job
     */
    public BOrd doSubmitLivePointsDiscoveryJob(BLivePointSearchDiscoverOptions ptDiscoveryOpts)
    {
        BMbusLivePointSearchDiscoveryJob livePointDiscoveryJob = new BMbusLivePointSearchDiscoveryJob(this);
        livePointDiscoveryJob.setDiscoveryOptions(ptDiscoveryOpts);
        return livePointDiscoveryJob.submit(null);
    }

    public void doRemoveFromDatabase()
    {
        BAbstractMbusNetwork network = getMbusNetwork();

        BMbusNetworkDatabase database = network.getNetworkDatabase();
        database.removeDevice(getPrimaryAddress(), getSecondaryAddress());
    }

    public void doAssignAddress(BInteger address)
    {
        BAbstractMbusNetwork network = getMbusNetwork();
        new BMbusAssignAddressJob(network, address.getInt(), this).submit(null);
    }

    MBusTxTimings networkTxTimings = null;

    public MBusTxTimings getTxTimingsReference()
    {
        if (networkTxTimings == null)
        {
            return getMbusNetwork().getTxTimingsReference();
        }
        return networkTxTimings;
    }

    @Override
    public void spy(SpyWriter out)
            throws Exception
    {
        super.spy(out);

        MBusTxTimings timings = getTxTimingsReference();

        out.startProps("Expected TX Timings");

        out.prop("IMD", BRelTime.make(timings.intermessageDelay));
        out.prop("Retry TX", timings.retryTransmission);
        out.prop("Response Timeout", timings.responseTimeout);
        out.prop("Initialisation Delay", timings.initialisationDelay);

        out.endProps();
    }

    public void doOptimiseReads()
    {
        synchronized (optimisedVarsSyncLock)
        {
            optimisesQueued--;
        }

        int additionalMessagesRequired = getPoints().getMaxMessageRequired();
        if (MbusToolkit.isTraceOn())
        {
            // The slot path is only used while the device is running.
            String deviceSp = isRunning() ? getSlotPath().toString() : "UNKNOWN DEVICE";

            MbusToolkit.trace("Maximum messages under device "+deviceSp+" required for currently setup points: "+additionalMessagesRequired);
        }

        if (additionalMessagesRequired > 0)
        {
            if (!getAllowMultipleRecords())
            {
                setAllowMultipleRecords(true);
            }
        }
        else
        {
            if (getAllowMultipleRecords())
            {
                setAllowMultipleRecords(false);
            }
        }

        if (getMaxSpecialFunctionReads() != additionalMessagesRequired)
        {
            setMaxSpecialFunctionReads(additionalMessagesRequired);
        }

        if (getCycleQuantity() != 1)
        {
            setCycleQuantity(1);
        }
    }

    private int optimisesQueued = 0;
    private final Object optimisedVarsSyncLock = new Object();
}
