package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.actionArgSets.BPrimaryDiscoverOptions;
import com.tridium.mbus.enums.BMbusBaudRate;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BBaudRate;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Searches a range of primary addresses (or, as a single device scan, address 254, to which any
 * one meter answers) at each baud rate of the options: a BMbusDeviceSearchJob per baud rate puts
 * the meters that answer into the network database.
 */
@NiagaraType
public class BMbusPrimaryDeviceSearchJob
  extends BSimpleJob
{
  public BMbusPrimaryDeviceSearchJob()
  {
  }

  public BMbusPrimaryDeviceSearchJob(BAbstractMbusNetwork networkRef)
  {
    this.networkRef = networkRef;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusPrimaryDeviceSearchJob.class);

  public void setDiscoveryOptions(BPrimaryDiscoverOptions options)
  {
    this.options = options;
  }

  /** A single device scan reports a bus with more than one meter on it. */
  public void setSingleDeviceScan(boolean singleDeviceScan)
  {
    this.singleDeviceScan = singleDeviceScan;
  }

  @Override
  public void run(Context cx) throws Exception
  {
    BPrimaryDiscoverOptions opts = options == null ? new BPrimaryDiscoverOptions() : options;
    // The address list is taken once, so every baud rate scans the same addresses.
    addressesToScan = opts.getAddrRange().getRangeAsIntArray();
    BMbusBaudRate[] rates = baudRates(opts.getBaudRates(), networkRef);
    Object lock = "PrimarySearchJob" + getHandle();
    networkRef.lockSends(lock);
    // This clears every justDetected flag, so only this search's finds are marked.
    networkRef.getNetworkDatabase().setActiveDiscovery(this);
    try
    {
      // Each baud rate gets an equal share of progress; 4 rates give 25 each.
      progressPerScan = 100.0 / rates.length;
      for (int i = 0; i < rates.length && getJobState() == BJobState.running; i++)
      {
        currentScanBaudRate = rates[i];
        // The child job reads the network's search baud rate, so this is how it learns its rate.
        // The network keeps the last rate afterwards.
        networkRef.setSearchBaudRate(rates[i]);
        BMbusDeviceSearchJob child = new BMbusDeviceSearchJob(networkRef, addressesToScan, log());
        child.setOverrideTxTimings(opts.getTxRxProfile().getMBusTxTimings());
        // The child sends under this job's lock and leaves unlocking to this job.
        child.overrideCommLock(lock);
        child.setSingleDeviceScan(singleDeviceScan);
        activeChildJob = child;
        child.submit(cx);
        BJobState state = waitForFinalState(child);
        while (state == BJobState.running) state = waitForFinalState(child);
        baseProgress = progressPerScan * (i + 1);
        progress((int)baseProgress);
      }
    }
    finally
    {
      networkRef.getNetworkDatabase().cancelActiveDiscovery(this);
      networkRef.unlockSends(lock);
      activeChildJob = null;
    }
    // A cancel seen after cleanup ends the job as cancelled, not completed.
    if (getJobState() == BJobState.canceling) throw new JobCancelException();
  }

  /**
   * Waits a while for the child job to end, passing a cancel of this job on to it and its progress
   * into this job's; the child's state, still running if it has not ended yet.
   */
  protected BJobState waitForFinalState(BJob child) throws Exception
  {
    // A cancel of this job is passed on to a child that is still alive.
    if (getJobState() == BJobState.canceling && child.isAlive()) child.cancel();
    try
    {
      child.join(500);
    }
    catch (InterruptedException e)
    {
      // An interrupt cancels the child and gives it up to 5 s to end. This job then ends as
      // cancelled.
      child.cancel();
      child.join(5000);
      throw new JobCancelException();
    }
    // For example, with a share of 25, a base of 25 and the child at 40%, progress is 35.
    progress((int)(baseProgress + progressPerScan * child.getProgress() / 100.0));
    return child.getJobState();
  }

  /** The baud rates of the options, else the network's search baud rate. */
  static BMbusBaudRate[] baudRates(BVector rates, BAbstractMbusNetwork network)
  {
    List<BMbusBaudRate> list = new ArrayList<>();
    for (Property p : rates.getDynamicPropertiesArray())
    {
      BValue v = rates.get(p);
      // Only BBaudRate entries with an M-Bus counterpart count; any others are skipped.
      if (v instanceof BBaudRate && BMbusBaudRate.make(((BBaudRate)v).getOrdinal()) != null) list.add(BMbusBaudRate.make(((BBaudRate)v).getOrdinal()));
    }
    // With no usable rate, the network's current search baud rate is scanned, so there is always
    // at least one rate.
    if (list.isEmpty()) list.add(network.getSearchBaudRate());
    return list.toArray(new BMbusBaudRate[0]);
  }

  protected BAbstractMbusNetwork networkRef;
  protected BJob activeChildJob;
  protected double progressPerScan = 100;
  protected double baseProgress;
  protected BMbusBaudRate currentScanBaudRate;
  protected int[] addressesToScan;
  private BPrimaryDiscoverOptions options;
  private boolean singleDeviceScan;
}
