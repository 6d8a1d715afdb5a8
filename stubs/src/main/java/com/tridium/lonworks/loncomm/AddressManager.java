// Stand-in for the host framework: the LON devices a network has registered, found by neuron id.
package com.tridium.lonworks.loncomm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.datatypes.BNeuronId;

public class AddressManager
{
  public void registerLonDevice(BLonDevice device)
  {
    if (!devices.contains(device)) devices.add(device);
  }

  /** The registered device with the neuron id, or null. */
  public BLonDevice getDevice(BNeuronId id)
  {
    for (BLonDevice d : devices) if (d.getDeviceData().getNeuronId().equals(id)) return d;
    return null;
  }

  private final List<BLonDevice> devices = new CopyOnWriteArrayList<>();
}
