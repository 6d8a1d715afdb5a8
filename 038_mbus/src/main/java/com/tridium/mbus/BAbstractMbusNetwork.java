package com.tridium.mbus;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.mbus.actionArgSets.BPrimaryDiscoverOptions;
import com.tridium.mbus.actionArgSets.BSecondaryDiscoverOptions;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.comm.MbusCommReceiver;
import com.tridium.mbus.comm.MbusCommTransmitter;
import com.tridium.mbus.comm.MbusSerialComm;
import com.tridium.mbus.db.BMbusNetworkDatabase;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusTestControl;
import com.tridium.mbus.jobs.BMbusAssignAddressJob;
import com.tridium.mbus.jobs.BMbusAssignBaudRateData;
import com.tridium.mbus.jobs.BMbusAssignBaudRateJob;
import com.tridium.mbus.jobs.BMbusPrimaryDeviceSearchJob;
import com.tridium.mbus.jobs.BMbusSecondaryAddressScanJob;
import com.tridium.mbus.jobs.BMbusSecondaryDeviceSearchJob;
import com.tridium.mbus.jobs.BMbusUpdateDevicesJob;
import com.tridium.mbus.learn.BMbusDeviceDiscoveryJob;
import com.tridium.mbus.learn.BMbusHistoryImportDiscoveryJob;
import com.tridium.mbus.learn.BMbusPointDiscoveryJob;
import com.tridium.mbus.types.BEncodableList;
import com.tridium.mbus.utils.MbusToolkit;
import com.tridium.sys.station.BStationSaveJob;

import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BSerialHelper;
import javax.baja.serial.BSerialParity;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base M-Bus network configuration - including search options, scheduling and discovery jobs.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "initialisationDelay",
        type = "BRelTime",
        defaultValue = "BRelTime.makeSeconds(3)",
        facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.make(100000))")
    ),
    @NiagaraProperty(
        name = "networkDatabase",
        type = "BMbusNetworkDatabase",
        defaultValue = "new BMbusNetworkDatabase()"
    ),
    @NiagaraProperty(
        name = "searchBaudRate",
        type = "BMbusBaudRate",
        defaultValue = "BMbusBaudRate.baud300",
        flags = Flags.READONLY | Flags.HIDDEN | Flags.OPERATOR
    ),
    @NiagaraProperty(
        name = "searchFcBitState",
        type = "boolean",
        defaultValue = "false"
    ),
    @NiagaraProperty(
        name = "searchFcBitInUse",
        type = "boolean",
        defaultValue = "true"
    ),
    @NiagaraProperty(
        name = "primarySearchAddress",
        type = "int",
        defaultValue = "0",
        flags = Flags.HIDDEN,
        facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(MbusConst.MIN_PRIMARY), BFacets.MAX, BInteger.make(MbusConst.MAX_PRIMARY))")
    ),
    @NiagaraProperty(
        name = "testMode",
        type = "BMbusTestControl",
        defaultValue = "BMbusTestControl.inactive",
        flags = Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "testString",
        type = "String",
        defaultValue = "",
        flags = Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "inhibitDatabaseUpdate",
        type = "boolean",
        defaultValue = "true",
        flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
        name = "retryCount",
        type = "int",
        defaultValue = "2",
        override = true
    ),
    @NiagaraProperty(
        name = "responseTimeout",
        type = "BRelTime",
        defaultValue = "BRelTime.make(BRelTime.SECOND.getMillis() * 3)",
        facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)"),
        override = true
    ),
    @NiagaraProperty(
        name = "interMessageDelay",
        type = "BRelTime",
        defaultValue = "BRelTime.make(300)",
        facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.SECOND)"),
        override = true
    ),
    @NiagaraProperty(
        name = "pollScheduler",
        type = "BPollScheduler",
        defaultValue = "makeDefaultPollScheduler()",
        override = true
    ),
    @NiagaraProperty(
        name = "serialPortConfig",
        type = "BSerialHelper",
        defaultValue = "makeDefaultSerialHelper()",
        override = true
    ),
    @NiagaraProperty(
        name = "monitor",
        type = "BPingMonitor",
        defaultValue = "makeDefaultPingMonitor()",
        override = true
    ),
    @NiagaraProperty(
        name = "collisionCsvBytes",
        type = "String",
        defaultValue = "A2",
        flags = Flags.HIDDEN | Flags.OPERATOR
    ),
    @NiagaraProperty(
        name = "receiverBufferResetTimeout",
        type = "BRelTime",
        defaultValue = "BRelTime.SECOND",
        flags = Flags.HIDDEN | Flags.OPERATOR,
        facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.FALSE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.makeSeconds(10))")
    )
})
@NiagaraActions({
    @NiagaraAction(
        name = "submitDeviceDiscoveryJob",
        parameterType = "BOrd",
        defaultValue = "BOrd.NULL",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitHistoryImportDiscoveryJob",
        parameterType = "BOrd",
        defaultValue = "BOrd.NULL",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitPointDiscoveryJob",
        parameterType = "BOrdList",
        defaultValue = "BOrdList.make(new BOrd[] { BOrd.NULL, BOrd.NULL })",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitSingleDeviceDiscoveryJob",
        parameterType = "BPrimaryDiscoverOptions",
        defaultValue = "new BPrimaryDiscoverOptions()",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitPrimaryDiscoverJob",
        parameterType = "BEncodableList",
        defaultValue = "BEncodableList.DEFAULT",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitPrimaryDiscoverRangeJob",
        parameterType = "BPrimaryDiscoverOptions",
        defaultValue = "new BPrimaryDiscoverOptions()",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitAssignBaudRateJob",
        parameterType = "BMbusAssignBaudRateData",
        defaultValue = "new BMbusAssignBaudRateData()",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitFullSecondaryDiscoverJob",
        parameterType = "BSecondaryDiscoverOptions",
        defaultValue = "new BSecondaryDiscoverOptions()",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "submitSecondaryAddressScanJob",
        parameterType = "BSecondaryDiscoverOptions",
        defaultValue = "new BSecondaryDiscoverOptions()",
        returnType = "BOrd",
        flags = Flags.HIDDEN
    ),
    @NiagaraAction(
        name = "assignAddress",
        parameterType = "BInteger",
        defaultValue = "BInteger.DEFAULT",
        flags = Flags.CONFIRM_REQUIRED,
        facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(MbusConst.MIN_PRIMARY), BFacets.MAX, BInteger.make(MbusConst.MAX_PRIMARY))")
    ),
    @NiagaraAction(
        name = "clearNetworkDatabase"
    ),
    @NiagaraAction(
        name = "updateReceiverResetTimeout",
        flags = Flags.HIDDEN | Flags.ASYNC | Flags.OPERATOR
    )
})
public abstract class BAbstractMbusNetwork extends BSerialNetwork {

//region Properties

  /*
   * Delay applied as part of the network transmit timings
   */
  /**
   * Slot for the {@code initialisationDelay} property.
   *
   * @see #getInitialisationDelay
   * @see #setInitialisationDelay
   */
  @Generated
  public static final Property initialisationDelay = newProperty(0, BRelTime.makeSeconds(3), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(0L), "max", BRelTime.make(100000L)));

  /**
   * Get the {@code initialisationDelay} property.
   *
   * @see #initialisationDelay
   */
  @Generated
  public BRelTime getInitialisationDelay() {
    return (BRelTime) get(initialisationDelay);
  }

  /**
   * Set the {@code initialisationDelay} property.
   *
   * @see #initialisationDelay
   */
  @Generated
  public void setInitialisationDelay(BRelTime v) {
    set(initialisationDelay, v, null);
  }

  /*
   * Holds the detected MBus devices database
   */
  /**
   * Slot for the {@code networkDatabase} property.
   *
   * @see #getNetworkDatabase
   * @see #setNetworkDatabase
   */
  @Generated
  public static final Property networkDatabase = newProperty(0, new BMbusNetworkDatabase(), null);

  /**
   * Get the {@code networkDatabase} property.
   *
   * @see #networkDatabase
   */
  @Generated
  public BMbusNetworkDatabase getNetworkDatabase() {
    return (BMbusNetworkDatabase) get(networkDatabase);
  }

  /**
   * Set the {@code networkDatabase} property.
   *
   * @see #networkDatabase
   */
  @Generated
  public void setNetworkDatabase(BMbusNetworkDatabase v) {
    set(networkDatabase, v, null);
  }

  /*
   * Sets Baud rate to be used for searching
   */
  /**
   * Slot for the {@code searchBaudRate} property.
   *
   * @see #getSearchBaudRate
   * @see #setSearchBaudRate
   */
  @Generated
  public static final Property searchBaudRate = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.OPERATOR, BMbusBaudRate.baud300, null);

  /**
   * Get the {@code searchBaudRate} property.
   *
   * @see #searchBaudRate
   */
  @Generated
  public BMbusBaudRate getSearchBaudRate() {
    return (BMbusBaudRate) get(searchBaudRate);
  }

  /**
   * Set the {@code searchBaudRate} property.
   *
   * @see #searchBaudRate
   */
  @Generated
  public void setSearchBaudRate(BMbusBaudRate v) {
    set(searchBaudRate, v, null);
  }

  /*
   * Sets FCB bit state to be used for searching
   */
  /**
   * Slot for the {@code searchFcBitState} property.
   *
   * @see #getSearchFcBitState
   * @see #setSearchFcBitState
   */
  @Generated
  public static final Property searchFcBitState = newProperty(0, false, null);

  /**
   * Get the {@code searchFcBitState} property.
   *
   * @see #searchFcBitState
   */
  @Generated
  public boolean getSearchFcBitState() {
    return getBoolean(searchFcBitState);
  }

  /**
   * Set the {@code searchFcBitState} property.
   *
   * @see #searchFcBitState
   */
  @Generated
  public void setSearchFcBitState(boolean v) {
    setBoolean(searchFcBitState, v, null);
  }

  /*
   * Whether the FCB bit is in use when searching
   */
  /**
   * Slot for the {@code searchFcBitInUse} property.
   *
   * @see #getSearchFcBitInUse
   * @see #setSearchFcBitInUse
   */
  @Generated
  public static final Property searchFcBitInUse = newProperty(0, true, null);

  /**
   * Get the {@code searchFcBitInUse} property.
   *
   * @see #searchFcBitInUse
   */
  @Generated
  public boolean getSearchFcBitInUse() {
    return getBoolean(searchFcBitInUse);
  }

  /**
   * Set the {@code searchFcBitInUse} property.
   *
   * @see #searchFcBitInUse
   */
  @Generated
  public void setSearchFcBitInUse(boolean v) {
    setBoolean(searchFcBitInUse, v, null);
  }

  /*
   * Sets address to be used while searching for primary address
   */
  /**
   * Slot for the {@code primarySearchAddress} property.
   *
   * @see #getPrimarySearchAddress
   * @see #setPrimarySearchAddress
   */
  @Generated
  public static final Property primarySearchAddress = newProperty(Flags.HIDDEN, 0, BFacets.make("min", BInteger.make(0), "max", BInteger.make(250)));

  /**
   * Get the {@code primarySearchAddress} property.
   *
   * @see #primarySearchAddress
   */
  @Generated
  public int getPrimarySearchAddress() {
    return getInt(primarySearchAddress);
  }

  /**
   * Set the {@code primarySearchAddress} property.
   *
   * @see #primarySearchAddress
   */
  @Generated
  public void setPrimarySearchAddress(int v) {
    setInt(primarySearchAddress, v, null);
  }

  /*
   * Network test mode enum selection
   */
  /**
   * Slot for the {@code testMode} property.
   *
   * @see #getTestMode
   * @see #setTestMode
   */
  @Generated
  public static final Property testMode = newProperty(Flags.HIDDEN, BMbusTestControl.inactive, null);

  /**
   * Get the {@code testMode} property.
   *
   * @see #testMode
   */
  @Generated
  public BMbusTestControl getTestMode() {
    return (BMbusTestControl) get(testMode);
  }

  /**
   * Set the {@code testMode} property.
   *
   * @see #testMode
   */
  @Generated
  public void setTestMode(BMbusTestControl v) {
    set(testMode, v, null);
  }

  /*
   * Test string used to hold description of test being conducted
   */
  /**
   * Slot for the {@code testString} property.
   *
   * @see #getTestString
   * @see #setTestString
   */
  @Generated
  public static final Property testString = newProperty(Flags.HIDDEN, "", null);

  /**
   * Get the {@code testString} property.
   *
   * @see #testString
   */
  @Generated
  public String getTestString() {
    return getString(testString);
  }

  /**
   * Set the {@code testString} property.
   *
   * @see #testString
   */
  @Generated
  public void setTestString(String v) {
    setString(testString, v, null);
  }

  /*
   * Used to prevent modifications to the device/values within the stations database if a search is active
   */
  /**
   * Slot for the {@code inhibitDatabaseUpdate} property.
   * Used to prevent modifications to the device/values within the stations database if a search is active
   *
   * @see #getInhibitDatabaseUpdate
   * @see #setInhibitDatabaseUpdate
   */
  @Generated
  public static final Property inhibitDatabaseUpdate = newProperty(Flags.SUMMARY, true, null);

  /**
   * Get the {@code inhibitDatabaseUpdate} property.
   * Used to prevent modifications to the device/values within the stations database if a search is active
   *
   * @see #inhibitDatabaseUpdate
   */
  @Generated
  public boolean getInhibitDatabaseUpdate() {
    return getBoolean(inhibitDatabaseUpdate);
  }

  /**
   * Set the {@code inhibitDatabaseUpdate} property.
   * Used to prevent modifications to the device/values within the stations database if a search is active
   *
   * @see #inhibitDatabaseUpdate
   */
  @Generated
  public void setInhibitDatabaseUpdate(boolean v) {
    setBoolean(inhibitDatabaseUpdate, v, null);
  }

  /*
   * Number of retries to send before message is considered to have timed out
   */
  /**
   * Slot for the {@code retryCount} property.
   *
   * @see #getRetryCount
   * @see #setRetryCount
   */
  @Generated
  public static final Property retryCount = newProperty(0, 2, null);

  /*
   * Time to wait for start of reply
   */
  /**
   * Slot for the {@code responseTimeout} property.
   *
   * @see #getResponseTimeout
   * @see #setResponseTimeout
   */
  @Generated
  public static final Property responseTimeout = newProperty(0, BRelTime.make(BRelTime.SECOND.getMillis() * 3L), BFacets.make("showMilliseconds", BBoolean.TRUE));

  /*
   * Sets the delay between the end of one message sent by the station and the beginning of the next
   */
  /**
   * Slot for the {@code interMessageDelay} property.
   *
   * @see #getInterMessageDelay
   * @see #setInterMessageDelay
   */
  @Generated
  public static final Property interMessageDelay = newProperty(0, BRelTime.make(300L), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(0L), "max", BRelTime.SECOND));

  /*
   * Default poll scheduler for the network
   */
  /**
   * Slot for the {@code pollScheduler} property.
   *
   * @see #getPollScheduler
   * @see #setPollScheduler
   */
  @Generated
  public static final Property pollScheduler = newProperty(0, makeDefaultPollScheduler(), null);

  /*
   * Serial port settings, defaulting to even parity at 300 baud
   */
  /**
   * Slot for the {@code serialPortConfig} property.
   *
   * @see #getSerialPortConfig
   * @see #setSerialPortConfig
   */
  @Generated
  public static final Property serialPortConfig = newProperty(0, makeDefaultSerialHelper(), null);

  /*
   * Ping monitor, pinging every 30 minutes by default
   */
  /**
   * Slot for the {@code monitor} property.
   *
   * @see #getMonitor
   * @see #setMonitor
   */
  @Generated
  public static final Property monitor = newProperty(0, makeDefaultPingMonitor(), null);

  /*
   * List of bytes that if detected will cause a receive buffer to be cleared. Only bytes that are
   * expected as individual responses to transmissions should be used.
   */
  /**
   * Slot for the {@code collisionCsvBytes} property.
   *
   * @see #getCollisionCsvBytes
   * @see #setCollisionCsvBytes
   */
  @Generated
  public static final Property collisionCsvBytes = newProperty(Flags.HIDDEN | Flags.OPERATOR, "A2", null);

  /**
   * Get the {@code collisionCsvBytes} property.
   *
   * @see #collisionCsvBytes
   */
  @Generated
  public String getCollisionCsvBytes() {
    return getString(collisionCsvBytes);
  }

  /**
   * Set the {@code collisionCsvBytes} property.
   *
   * @see #collisionCsvBytes
   */
  @Generated
  public void setCollisionCsvBytes(String v) {
    setString(collisionCsvBytes, v, null);
  }

  /*
   * Timeout applied to the receiver buffer
   */
  /**
   * Slot for the {@code receiverBufferResetTimeout} property.
   *
   * @see #getReceiverBufferResetTimeout
   * @see #setReceiverBufferResetTimeout
   */
  @Generated
  public static final Property receiverBufferResetTimeout = newProperty(Flags.HIDDEN | Flags.OPERATOR, BRelTime.SECOND, BFacets.make("showMilliseconds", BBoolean.FALSE, "min", BRelTime.make(0L), "max", BRelTime.makeSeconds(10)));

  /**
   * Get the {@code receiverBufferResetTimeout} property.
   *
   * @see #receiverBufferResetTimeout
   */
  @Generated
  public BRelTime getReceiverBufferResetTimeout() {
    return (BRelTime) get(receiverBufferResetTimeout);
  }

  /**
   * Set the {@code receiverBufferResetTimeout} property.
   *
   * @see #receiverBufferResetTimeout
   */
  @Generated
  public void setReceiverBufferResetTimeout(BRelTime v) {
    set(receiverBufferResetTimeout, v, null);
  }

//endregion Properties

//region Actions

  /**
   * Slot for the {@code submitDeviceDiscoveryJob} action.
   *
   * @see #submitDeviceDiscoveryJob(BOrd parameter)
   */
  @Generated
  public static final Action submitDeviceDiscoveryJob = newAction(Flags.HIDDEN, BOrd.NULL, null);

  /**
   * Invoke the {@code submitDeviceDiscoveryJob} action.
   *
   * @see #submitDeviceDiscoveryJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitDeviceDiscoveryJob(BOrd parameter) {
    return (BOrd) invoke(submitDeviceDiscoveryJob, parameter, null);
  }

  /**
   * Slot for the {@code submitHistoryImportDiscoveryJob} action.
   *
   * @see #submitHistoryImportDiscoveryJob(BOrd parameter)
   */
  @Generated
  public static final Action submitHistoryImportDiscoveryJob = newAction(Flags.HIDDEN, BOrd.NULL, null);

  /**
   * Invoke the {@code submitHistoryImportDiscoveryJob} action.
   *
   * @see #submitHistoryImportDiscoveryJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitHistoryImportDiscoveryJob(BOrd parameter) {
    return (BOrd) invoke(submitHistoryImportDiscoveryJob, parameter, null);
  }

  /**
   * Slot for the {@code submitPointDiscoveryJob} action.
   *
   * @see #submitPointDiscoveryJob(BOrdList parameter)
   */
  @Generated
  public static final Action submitPointDiscoveryJob = newAction(Flags.HIDDEN, BOrdList.make(new BOrd[]{BOrd.NULL, BOrd.NULL}), null);

  /**
   * Invoke the {@code submitPointDiscoveryJob} action.
   *
   * @see #submitPointDiscoveryJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitPointDiscoveryJob(BOrdList parameter) {
    return (BOrd) invoke(submitPointDiscoveryJob, parameter, null);
  }

  /**
   * Slot for the {@code submitSingleDeviceDiscoveryJob} action.
   *
   * @see #submitSingleDeviceDiscoveryJob(BPrimaryDiscoverOptions parameter)
   */
  @Generated
  public static final Action submitSingleDeviceDiscoveryJob = newAction(Flags.HIDDEN, new BPrimaryDiscoverOptions(), null);

  /**
   * Invoke the {@code submitSingleDeviceDiscoveryJob} action.
   *
   * @see #submitSingleDeviceDiscoveryJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitSingleDeviceDiscoveryJob(BPrimaryDiscoverOptions parameter) {
    return (BOrd) invoke(submitSingleDeviceDiscoveryJob, parameter, null);
  }

  /**
   * Slot for the {@code submitPrimaryDiscoverJob} action.
   *
   * @see #submitPrimaryDiscoverJob(BEncodableList parameter)
   */
  @Generated
  public static final Action submitPrimaryDiscoverJob = newAction(Flags.HIDDEN, BEncodableList.DEFAULT, null);

  /**
   * Invoke the {@code submitPrimaryDiscoverJob} action.
   *
   * @see #submitPrimaryDiscoverJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitPrimaryDiscoverJob(BEncodableList parameter) {
    return (BOrd) invoke(submitPrimaryDiscoverJob, parameter, null);
  }

  /**
   * Slot for the {@code submitPrimaryDiscoverRangeJob} action.
   *
   * @see #submitPrimaryDiscoverRangeJob(BPrimaryDiscoverOptions parameter)
   */
  @Generated
  public static final Action submitPrimaryDiscoverRangeJob = newAction(Flags.HIDDEN, new BPrimaryDiscoverOptions(), null);

  /**
   * Invoke the {@code submitPrimaryDiscoverRangeJob} action.
   *
   * @see #submitPrimaryDiscoverRangeJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitPrimaryDiscoverRangeJob(BPrimaryDiscoverOptions parameter) {
    return (BOrd) invoke(submitPrimaryDiscoverRangeJob, parameter, null);
  }

  /**
   * Slot for the {@code submitAssignBaudRateJob} action.
   *
   * @see #submitAssignBaudRateJob(BMbusAssignBaudRateData parameter)
   */
  @Generated
  public static final Action submitAssignBaudRateJob = newAction(Flags.HIDDEN, new BMbusAssignBaudRateData(), null);

  /**
   * Invoke the {@code submitAssignBaudRateJob} action.
   *
   * @see #submitAssignBaudRateJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitAssignBaudRateJob(BMbusAssignBaudRateData parameter) {
    return (BOrd) invoke(submitAssignBaudRateJob, parameter, null);
  }

  /**
   * Slot for the {@code submitFullSecondaryDiscoverJob} action.
   *
   * @see #submitFullSecondaryDiscoverJob(BSecondaryDiscoverOptions parameter)
   */
  @Generated
  public static final Action submitFullSecondaryDiscoverJob = newAction(Flags.HIDDEN, new BSecondaryDiscoverOptions(), null);

  /**
   * Invoke the {@code submitFullSecondaryDiscoverJob} action.
   *
   * @see #submitFullSecondaryDiscoverJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitFullSecondaryDiscoverJob(BSecondaryDiscoverOptions parameter) {
    return (BOrd) invoke(submitFullSecondaryDiscoverJob, parameter, null);
  }

  /**
   * Slot for the {@code submitSecondaryAddressScanJob} action.
   *
   * @see #submitSecondaryAddressScanJob(BSecondaryDiscoverOptions parameter)
   */
  @Generated
  public static final Action submitSecondaryAddressScanJob = newAction(Flags.HIDDEN, new BSecondaryDiscoverOptions(), null);

  /**
   * Invoke the {@code submitSecondaryAddressScanJob} action.
   *
   * @see #submitSecondaryAddressScanJob
   * @return The {@code BOrd} returned from running the action.
   */
  @Generated
  public BOrd submitSecondaryAddressScanJob(BSecondaryDiscoverOptions parameter) {
    return (BOrd) invoke(submitSecondaryAddressScanJob, parameter, null);
  }

  /**
   * Slot for the {@code assignAddress} action.
   *
   * @see #assignAddress(BInteger parameter)
   */
  @Generated
  public static final Action assignAddress = newAction(Flags.CONFIRM_REQUIRED, BInteger.DEFAULT, BFacets.make("min", BInteger.make(0), "max", BInteger.make(250)));

  /**
   * Invoke the {@code assignAddress} action.
   *
   * @see #assignAddress
   */
  @Generated
  public void assignAddress(BInteger parameter) {
    invoke(assignAddress, parameter, null);
  }

  /**
   * Slot for the {@code clearNetworkDatabase} action.
   *
   * @see #clearNetworkDatabase()
   */
  @Generated
  public static final Action clearNetworkDatabase = newAction(0, null);

  /**
   * Invoke the {@code clearNetworkDatabase} action.
   *
   * @see #clearNetworkDatabase
   */
  @Generated
  public void clearNetworkDatabase() {
    invoke(clearNetworkDatabase, null, null);
  }

  /**
   * Slot for the {@code updateReceiverResetTimeout} action.
   *
   * @see #updateReceiverResetTimeout()
   */
  @Generated
  public static final Action updateReceiverResetTimeout = newAction(Flags.HIDDEN | Flags.ASYNC | Flags.OPERATOR, null);

  /**
   * Invoke the {@code updateReceiverResetTimeout} action.
   *
   * @see #updateReceiverResetTimeout
   */
  @Generated
  public void updateReceiverResetTimeout() {
    invoke(updateReceiverResetTimeout, null, null);
  }
//endregion Actions

//region Type

  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BAbstractMbusNetwork.class);
//endregion Type

//region Fields/Properties

  public void doUpdateReceiverResetTimeout() {
    final BComponent srcComp = this;
    getWriteWorker().post(new Runnable() {
      public void run() {
        try {          
          BRelTime timeout = getReceiverBufferResetTimeout();
          CommReceiver commReceiver = BAbstractMbusNetwork.this.getComm().getCommReceiver();

          if (commReceiver instanceof MbusCommReceiver) {
            ((MbusCommReceiver) commReceiver).setReceiveBufferTimeout(timeout);
          }
        } catch(Throwable t) {         
          // The receiverBufferResetTimeout prop failed to update, so reload it after a small interval (after comms may come back up)
          if(MbusToolkit.isTraceOn()) {
            MbusToolkit.trace("Re-attempting receiver timeout setup in 5 seconds due to " + t.getMessage());
          }

          Clock.schedule(srcComp, BRelTime.makeSeconds(5), updateReceiverResetTimeout, null);
        }
      }
    });
  }
  
  @Override
  public void descendantsStarted() throws Exception {
    super.descendantsStarted();
    doUpdateReceiverResetTimeout();
  }

  public static BBasicPollScheduler makeDefaultPollScheduler() {
    BBasicPollScheduler ps = new BBasicPollScheduler();
    ps.setFastRate(BRelTime.make(30000));
    ps.setNormalRate(BRelTime.make(45000));
    ps.setSlowRate(BRelTime.make(90000));
    return ps;
  }

  public static BSerialHelper makeDefaultSerialHelper() {
    BSerialHelper sh = new BSerialHelper();
    sh.setParity(BSerialParity.even);
    sh.setBaudRate(BMbusBaudRate.baud300);
    return sh;
  }

  public static BPingMonitor makeDefaultPingMonitor() {
    BPingMonitor pm = new BPingMonitor();
    pm.setPingFrequency(BRelTime.makeMinutes(30));
    return pm;
  }

//endregion Fields/Properties

//region Constructor

  public BAbstractMbusNetwork() {
    MbusToolkit.setLogger(Logger.getLogger(getLog().getLogName()));
  }

//endregion Constructor

//region Facets

  public BFacets getSlotFacets(Slot slot) {
    if (slot == interMessageDelay) {
      String[] keys = {"showSeconds", "showMilliseconds", "min", "max"};
      BIDataValue[] values = {BBoolean.TRUE, BBoolean.TRUE, BRelTime.make(0L), BRelTime.MINUTE};
      return BFacets.make(keys, values);
    }
    return super.getSlotFacets(slot);
  }

  public Type getDeviceType() { return BMbusDevice.TYPE; }

  public Type getDeviceFolderType() { return BMbusDeviceFolder.TYPE; }

//endregion Facets

//region Start/Stop

  /**
   * Opens network (extends super)
   */
  public void started() throws Exception {
    super.started();
    // the transmit timings take the network's timing properties
    changed(initialisationDelay, null);
    MbusToolkit.setLogger(Logger.getLogger(getLog().getLogName()));
    startStationMonitorSaving();
    setFlags(ping, Flags.HIDDEN);
    setFlags(upload, Flags.HIDDEN);
    setFlags(download, Flags.HIDDEN);
    setSearchFcBitInUse(true);
    setSearchFcBitState(false);
    setTestMode(BMbusTestControl.inactive);

    if (getLog().isTraceOn()) {
      getLog().trace("*** Mbus Driver Started ***");
    }
  }

  /***
   * Stops network
   */
  public void stopped() throws Exception {
    super.stopped();
    stopStationMonitorSaving();
  }

//endregion Start/Stop

//region Comm/Library

  @Override
  protected Comm makeComm() {
    MbusCommReceiver receiver = new MbusCommReceiver();
    receiver.setCollisionHexBytes(getCollisionCsvBytes());
    return new MbusSerialComm(this, receiver, new MbusCommTransmitter());
  }

//endregion Comm/Library

//region Search Actions

  /**
   * Start an async job that will start the device discovery - with optional previous job.
   */
  public BOrd doSubmitDeviceDiscoveryJob(BOrd prevJob) {
    BMbusDeviceDiscoveryJob newJob = new BMbusDeviceDiscoveryJob(this);
    newJob.setPrevJob(prevJob);
    return newJob.submit(null);
  }

  /**
   * Start an asynch job that checks for history / devices ready to import information from
   */
  public BOrd doSubmitHistoryImportDiscoveryJob(BOrd deviceOrd) {
    return (new BMbusHistoryImportDiscoveryJob(getSlotPathOrd(), deviceOrd)).submit(null);
  }

  /**
   * Start an asynch point discovery job that will launch point device discovery
   */
  public BOrd doSubmitPointDiscoveryJob(BOrdList relatedOrdRefs) {
    BMbusPointDiscoveryJob newJob;

    if (relatedOrdRefs.size() == 0) {
      throw new RuntimeException("Expected 1 or 2 ords to submitPointDiscoveryJob - [0] = Device BOrd, [1] = Previous job BOrd");
    } else {
      BOrd deviceOrd = relatedOrdRefs.get(0);
      BOrd prevJobOrd = relatedOrdRefs.size() > 1 ? relatedOrdRefs.get(1) : BOrd.NULL;
      newJob = new BMbusPointDiscoveryJob(getSlotPathOrd(), deviceOrd, prevJobOrd);
    }

    return newJob.submit(null);
  }

  /**
   * Checks the License supports the current configuration
   */
  public final Feature getLicenseFeature() {
    Feature f = Sys.getLicenseManager().checkFeature("tridium", "mbus");
    String[] keys = f.list();

    for (int i = 0; i < keys.length; i++) {
      if (keys[i].equals(getLicenseConnectTypeName())) {
        if (!f.getb(keys[i], true)) {
          throw new FeatureNotLicensedException("Not licensed for " + getLicenseConnectTypeName());
        }
      }
    }

    return f;
  }

  /**
   * Abstract method to obtain license comms type name for subclasses
   *
   * @return the license key name of the connection type
   */
  protected abstract String getLicenseConnectTypeName();

  /**
   * Searches only primary address 254
   *
   * @param discoveryOpts the primary discovery options
   * @return the ord of the submitted job
   */
  public BOrd doSubmitSingleDeviceDiscoveryJob(BPrimaryDiscoverOptions discoveryOpts) {
    // Hard-set the range to the single address 254 as this is a single device scan
    discoveryOpts.getAddrRange().setStart(254);
    discoveryOpts.getAddrRange().setEnd(254);
    BMbusPrimaryDeviceSearchJob job = new BMbusPrimaryDeviceSearchJob(this);
    job.setDiscoveryOptions(discoveryOpts); // Send Discovery Options to Search Job for now - leave it to Job to parse them and utilise
    job.setSingleDeviceScan(true);

    return job.submit(null);
  }

  /**
   * Searches for primary addresses within a given range, submitting the search as a job
   *
   * @param primaryDiscoveryOpts the primary discovery options
   * @return the ord of the submitted job
   */
  public BOrd doSubmitPrimaryDiscoverRangeJob(BPrimaryDiscoverOptions primaryDiscoveryOpts) {
    BMbusPrimaryDeviceSearchJob job = new BMbusPrimaryDeviceSearchJob(this);
    job.setDiscoveryOptions(primaryDiscoveryOpts); // Send Discovery Options to Search Job for now - leave it to Job to parse them and utilise
    return job.submit(null);
  }

  /**
   * Submits a secondary address device search
   *
   * @param secDiscoveryOpts the secondary discovery options
   * @return the ord of the submitted job
   */
  public BOrd doSubmitFullSecondaryDiscoverJob(BSecondaryDiscoverOptions secDiscoveryOpts) {
    BMbusSecondaryDeviceSearchJob secondarySearchJob = new BMbusSecondaryDeviceSearchJob(this);
    secondarySearchJob.setDiscoveryOptions(secDiscoveryOpts);

    return secondarySearchJob.submit(null);
  }

  /**
   * Action that submits a secondary address scan
   *
   * @param secDiscoveryOpts The SecondaryDiscoverOptions
   * @return the {@link BOrd} of the submitted BMbusSecondaryAddressScanJob
   */
  public BOrd doSubmitSecondaryAddressScanJob(BSecondaryDiscoverOptions secDiscoveryOpts) {
    BMbusSecondaryAddressScanJob secondarySearchJob = new BMbusSecondaryAddressScanJob(this);
    secondarySearchJob.setDiscoveryOptions(secDiscoveryOpts);
    return secondarySearchJob.submit(null);
  }

  /**
   * Submits an update job for the devices named by the given ords
   *
   * @param inputAddresses - the device ords
   * @return the job ord, or BOrd.NULL if the job could not be submitted
   */
  public BOrd doSubmitPrimaryDiscoverJob(BEncodableList inputAddresses) {
    BOrd ord = BOrd.NULL;
    try {
      String[] deviceOrds = inputAddresses.toStringArray();
      BMbusDevice[] devices = new BMbusDevice[deviceOrds.length];

      // Extract the devices from the array of ords
      for (int i = 0; i < deviceOrds.length; i++) {
        devices[i] = (BMbusDevice) BOrd.make(deviceOrds[i]).get(this);
      }

      // Drop all the extracted devices into the update job
      BMbusUpdateDevicesJob updateJob = new BMbusUpdateDevicesJob(this);
      updateJob.setDevicesToUpdate(devices);
      ord = updateJob.submit(null);
    } catch (Exception e) {
      MbusToolkit.error("Error in Device discovery Job, String part", e);
    }
    return ord;
  }

  /**
   * Submits the BMbusAssignBaudRateJob
   * Used to assign a new baud rate to a primary M-Bus device
   */
  public BOrd doSubmitAssignBaudRateJob(BMbusAssignBaudRateData data) {
    return new BMbusAssignBaudRateJob(this,data).submit(null);
  }

//endregion Search Actions

  /**
   * Action that submits a BMbusAssignAddressJob to the job service
   *
   * @param address the address to assign to the meter
   */
  public void doAssignAddress(BInteger address) {
    new BMbusAssignAddressJob(this, address.getInt(), null).submit(null);
  }

  /**
   * Action that clears the network database
   */
  public void doClearNetworkDatabase() {
    getNetworkDatabase().clearAllDetectedDevices();
  }

  public void changed(Property prop, Context cx) {
    super.changed(prop, cx);

    if (!prop.equals(retryCount) && !prop.equals(interMessageDelay) && !prop.equals(BAbstractMbusNetwork.responseTimeout) && !prop.equals(initialisationDelay)) {
      if (prop.equals(receiverBufferResetTimeout) && Sys.isStationStarted()) {
        doUpdateReceiverResetTimeout();
      }
    } else {
      MBusTxTimings newTxTimings = new MBusTxTimings();
      newTxTimings.initialisationDelay = (BRelTime) getInitialisationDelay().newCopy();
      newTxTimings.retryTransmission = getRetryCount();
      newTxTimings.responseTimeout = (BRelTime) getResponseTimeout().newCopy();
      newTxTimings.intermessageDelay = (getInterMessageDelay()).getMillis();
      networkTxTimings = newTxTimings;
    }
  }

  /**
   * Subscribes to the job service to track station save jobs
   */
  protected void startStationMonitorSaving() {
    BJobService jobService = (BJobService) Sys.getService(BJobService.TYPE);
    if (jobService != null) {
      if (!jobServiceMonitor.isSubscribed(jobService)) {
        if (getLog().isTraceOn()) {
          getLog().trace("*** MBus Driver -> Station Save Monitoring Started against " + jobService.getHandleOrd() + " ***");
        }

        jobServiceMonitor.setLog(getLog());
        jobServiceMonitor.subscribe(jobService);
      }
    }
  }

  protected void stopStationMonitorSaving() {
    jobServiceMonitor.unsubscribeAll();
    noStationSaves();
  }

  public final void stationSavesActive() {
    synchronized (savesActiveLock) {
      savesActive = true;
    }
  }

  public final void noStationSaves() {
    synchronized (savesActiveLock) {
      savesActive = false;
    }
    getNetworkDatabase().startRestoration();
  }

  private volatile boolean savesActive = false;
  private final Object savesActiveLock = new Object();

  public final boolean savesActive() {
    return savesActive;
  }

  protected final class StationSaveSubscriber extends Subscriber {
    /**
     * Ensures appropriate log is set
     *
     * @param log the log to use
     */
    public void setLog(Log log) {
      this.log = log;
    }

    /**
     * Tracks job state changes and station save jobs added to or removed from the job service
     */
    public void event(BComponentEvent compEvt) {
      if (compEvt.getValue().getType().is(BJobState.TYPE)) {
        switch (((BJobState) compEvt.getValue()).getOrdinal()) {
          case 1:
          case 2:
            break;

          case 3:
          case 4:
          case 5:
            // Event taken to mean that a save job has finished
            checkOutstandingSaveJobs(compEvt.getSourceComponent());
            break;

          default:
            log.error("StationSaveSubscriber - unknown event id state: " + ((BJobState) compEvt.getValue()).getOrdinal());
        }
      } else if (compEvt.getValue().getType().is(BStationSaveJob.TYPE)) {
        switch (compEvt.getId()) {
          case 0:
          case 2:
            checkOutstandingSaveJobs(compEvt.getSourceComponent());
            break;

          case 1:
            // A new save job: watch its state and treat saves as active
            jobServiceMonitor.subscribe((BComponent) compEvt.getValue(), 2);
            stationSavesActive();
            if (log != null && log.isTraceOn()) {
              log.trace("Awaiting station save state updates");
            }
            break;

          default:
            // Ignores any other activity
        }

      }
    }

    /**
     * If no save jobs are executing then alert network listeners
     */
    public void checkOutstandingSaveJobs(BComponent jobSrv) {
      if (log.isTraceOn()) {
        log.trace("Checking for save station job completions");
      }

      int totalExecuting = 0;
      BStationSaveJob saveJob;
      Object[] saveJobs = jobSrv.getChildren(BStationSaveJob.class);

      for (int i = 0; i < saveJobs.length; i++) {
        saveJob = (BStationSaveJob) saveJobs[i];

        // Jobs in states 1 and 2 still count as active saves
        switch (saveJob.getJobState().getOrdinal()) {
          case 1:
          case 2:
            totalExecuting++;
            break;

          default:
            break;
        }
      }

      if (totalExecuting == 0) {
        if (log.isTraceOn()) {
          log.trace("No station saves are active");
        }
        noStationSaves();
      } else {
        if (log.isTraceOn()) {
          log.trace(totalExecuting + " station saves are active");
        }
        stationSavesActive();
      }
    }

    Log log = Log.getLog("MBusStationSaveMonitor");
  }

  protected final StationSaveSubscriber jobServiceMonitor = new StationSaveSubscriber();

  /**
   * Grants exclusive comms to the given lock object, waiting while another object holds it
   */
  public final void lockSends(Object lockObject) {
    synchronized (sendLock) {
      if (sendActiveLock != lockObject) {
        while (true) {
          if (sendActiveLock == lockObject) {
            break;
          }
          if (getLog().isTraceOn()) {
            getLog().trace(BAbsTime.now().encodeToString() + ": Waiting for exclusive comms lock against " + lockObject);
          }
          if (sendActiveLock != null) {
            try {
              sendLock.wait();
            } catch (InterruptedException e) {
            }
          }

          if (sendActiveLock == null) {
            sendActiveLock = lockObject;
            if (getLog().isTraceOn()) {
              getLog().trace(BAbsTime.now().encodeToString() + ": Exclusive comms locked against " + lockObject);
            }
            break;
          }
        }
      }
    }
  }

  /**
   * unlocks the lock object for the active lock object
   */
  public final void unlockSends(Object lockObject) {
    synchronized (sendLock) {
      if (sendActiveLock == lockObject) {
        if (getLog().isTraceOn()) {
          getLog().trace(BAbsTime.now().encodeToString() + ": Exclusive comms released against " + lockObject);
        }
        sendActiveLock = null;
        sendLock.notifyAll();
      }
    }
  }

  /**
   * Synchronously sends a message with the currently active timings and lock object
   */
  public final Message sendMBusSyncActiveParams(Message msg, long minTxRxTime) {
    return sendMBusSync(activeTxTimings, sendActiveLock, msg, minTxRxTime);
  }

  /**
   * Sends a message under the given lock object and waits for the response. If the lock is not held by the
   * lock object a warning is logged and the message is sent anyway.
   */
  public final Message sendMBusSync(MBusTxTimings txTimings, Object lockObject, Message msg, long minTxRxTime) {
    lockSends(lockObject);

    long responseTimeout = minTxRxTime;
    responseTimeout += txTimings.responseTimeout.getMillis();

    if (getLog().isTraceOn()) {
      getLog().trace(BAbsTime.now().encodeToString() + ": DynamicResponseTimeout " + responseTimeout + "ms");
    }

    Message result;
    synchronized (sendLock) {
      if (sendActiveLock == lockObject) {

        if (getLog().isTraceOn()) {
          getLog().trace(BAbsTime.now().encodeToString() + ": Exclusive comms sending against " + lockObject);
        }

        activeTxTimings = txTimings;
        result = sendSync(msg, BRelTime.make(responseTimeout), activeTxTimings.retryTransmission);
      } else {
        getLog().warning(BAbsTime.now().encodeToString() + ": Exclusive comms sending (locking failed against " + lockObject + ")");

        activeTxTimings = txTimings;
        result = sendSync(msg, BRelTime.make(responseTimeout), activeTxTimings.retryTransmission);
      }
    }
    return result;
  }

  /**
   * Several sources may transmit on the network; sendLock controls which one holds the transmitter
   */
  private final Object sendLock = new Object();
  private volatile Object sendActiveLock = null;
  protected MBusTxTimings networkTxTimings = new MBusTxTimings();
  private MBusTxTimings activeTxTimings = getTxTimingsReference();

  public MBusTxTimings getActiveTxTimings() {
    return activeTxTimings;
  }

  public Object getSendLockActive() {
    return sendActiveLock;
  }

  public MBusTxTimings getTxTimingsReference() {
    return networkTxTimings;
  }

  public static int getCurrentTestMeterNumber() {
    return currentTestMeterNumber;
  }

  public static void setCurrentTestMeterNumber(int input) {
    currentTestMeterNumber = input;
  }

  static int currentTestMeterNumber = 0;
}
