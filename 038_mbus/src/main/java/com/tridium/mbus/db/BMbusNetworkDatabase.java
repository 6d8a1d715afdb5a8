package com.tridium.mbus.db;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The devices the searches of a network found, each a BMbusDeviceData with its records. Devices
 * found while station saves run are held back until the saves end (startRestoration).
 */
@NiagaraType
public final class BMbusNetworkDatabase
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusNetworkDatabase.class);

  /**
   * These are only the BMbusDeviceData children; devices held back during saves are not among
   * them.
   */
  public BMbusDeviceData[] getDynamicDeviceData()
  {
    return getChildren(BMbusDeviceData.class);
  }

  /**
   * Stores a device a search found, flagged justDetected, in place of the entry with its secondary
   * address (or, having none, its primary address); the entry's model name stays.
   */
  public synchronized void addDetectedDevice(BMbusDeviceData data)
  {
    // The flag is set before the save check, so held devices still carry it when startRestoration
    // stores them.
    data.setJustDetected(true);
    BAbstractMbusNetwork network = getParent() instanceof BAbstractMbusNetwork ? (BAbstractMbusNetwork)getParent() : null;
    // While saves run, the children are left alone and the device waits in held. A database not
    // under an M-Bus network never holds devices back.
    if (network != null && network.savesActive())
    {
      held.add(data);
      return;
    }
    // A matching entry is replaced rather than updated, so the new records win; only its model
    // name carries over.
    BMbusDeviceData old = find(data.getPrimaryAddress(), data.getSecondaryAddress());
    if (old != null)
    {
      data.setModelName(old.getModelName());
      remove(old.getPropertyInParent());
    }
    // The trailing ? has the framework give the slot a unique name.
    add("device?", data);
  }

  /** Stores the devices held back while station saves ran. */
  public synchronized void startRestoration()
  {
    // The list is copied and cleared first because addDetectedDevice may add to held again if
    // saves are active. Iterating held while it grows would throw.
    List<BMbusDeviceData> list = new ArrayList<>(held);
    held.clear();
    for (BMbusDeviceData d : list) addDetectedDevice(d);
  }

  public synchronized void clearAllDetectedDevices()
  {
    held.clear();
    for (BMbusDeviceData d : getDynamicDeviceData()) remove(d.getPropertyInParent());
  }

  /** A discovery starts: what it finds is what counts as just detected. */
  public synchronized void setActiveDiscovery(BJob job)
  {
    activeDiscovery = job;
    // Every flag is cleared, so justDetected marks only what this discovery finds.
    for (BMbusDeviceData d : getDynamicDeviceData()) d.setJustDetected(false);
  }

  public synchronized void cancelActiveDiscovery(BJob job)
  {
    // Only the job that set itself clears itself, so an older job ending cannot clear a newer
    // discovery.
    if (activeDiscovery == job) activeDiscovery = null;
  }

  /** The entry of a device: by secondary address unless it is addressed by primary address. */
  public BMbusDeviceData getSpecificDeviceInformation(BMbusDevice device)
  {
    // A blank secondary address makes find match on the primary address.
    String secondary = device.getAddressMode() == BMbusAddressing.primary ? "" : device.getSecondaryAddress();
    return find(device.getPrimaryAddress(), secondary);
  }

  /** The device's model name goes to its entry. */
  public void rationalise(BMbusDevice device)
  {
    BMbusDeviceData data = getSpecificDeviceInformation(device);
    // An empty model name on the device leaves the entry's name unchanged.
    if (data != null && !device.getModelName().isEmpty() && !device.getModelName().equals(data.getModelName()))
      data.setModelName(device.getModelName());
  }

  /** The records of a device no longer hold (its header type changed): they are dropped. */
  public void removeDevicePointInformation(int primaryAddress, String secondaryAddress, String modelName)
  {
    BMbusDeviceData data = find(primaryAddress, secondaryAddress);
    if (data == null) return;
    for (BMbusPointData p : data.getDynamicPointData()) data.remove(p.getPropertyInParent());
    // The entry stays without records, with pointDataInvalid set.
    data.setPointDataInvalid(true);
  }

  public void removeDevice(int primaryAddress, String secondaryAddress)
  {
    BMbusDeviceData data = find(primaryAddress, secondaryAddress);
    if (data != null) remove(data.getPropertyInParent());
  }

  /** Waits while a meter initialises after a reset. */
  public void initialiseDelay(int seconds)
  {
    try
    {
      // The multiplication is done in long, so large values do not overflow int; 3 gives 3000 ms.
      Thread.sleep(seconds * 1000L);
    }
    catch (InterruptedException e)
    {
      // The interrupt flag is restored for the caller, and the delay simply ends early.
      Thread.currentThread().interrupt();
    }
  }

  private BMbusDeviceData find(int primaryAddress, String secondaryAddress)
  {
    // A null or blank secondary address means none, and the match is on the primary address.
    // Secondary addresses match ignoring case and surrounding spaces on this side.
    String secondary = secondaryAddress == null ? "" : secondaryAddress.trim();
    for (BMbusDeviceData d : getDynamicDeviceData())
    {
      // The first matching entry wins.
      if (secondary.isEmpty() ? d.getPrimaryAddress() == primaryAddress : secondary.equalsIgnoreCase(d.getSecondaryAddress()))
        return d;
    }
    return null;
  }

  /**
   * Guarded by this object's monitor, like every method that touches it.
   */
  private final List<BMbusDeviceData> held = new ArrayList<>();
  private volatile BJob activeDiscovery;
}
