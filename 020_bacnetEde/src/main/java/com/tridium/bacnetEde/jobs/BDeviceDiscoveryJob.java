package com.tridium.bacnetEde.jobs;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.wb.BWbEdeService;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.collection.TableCursor;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Finds the devices of an EDE file: a BEdeDiscoveryDevice child for each device row.
 */
@NiagaraType
public class BDeviceDiscoveryJob
  extends BSimpleJob
{
  public BDeviceDiscoveryJob() {}

  /**
   * network is used only in the log line and may be null. config must not be null.
   */
  public BDeviceDiscoveryJob(BBacnetNetwork network, BEdeConfig config)
  {
    this.network = network;
    this.config = config;
  }

  @Override
  public void run(Context cx)
    throws Exception
  {
    log().message("Reading EDE devices for " + (network == null ? "" : network.getName()) + " from " + config.getEdePath());
    BEdeReader reader = BWbEdeService.getService().getReader(config);
    int count = 0;
    // The cursor is closed even when a row throws, which releases the file.
    try (TableCursor<BEdeRecord> cursor = reader.cursor())
    {
      while (cursor.next())
      {
        BEdeRecord record = cursor.get();
        if (!record.isDevice()) continue;
        BEdeDiscoveryDevice device = new BEdeDiscoveryDevice();
        device.setDeviceName(record.getObjectName());
        // The id is always of type device, numbered by the row's object instance, e.g. 1001 for
        // AHU-1.
        device.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, record.getObjInstance()));
        device.setEdeRecord(record);
        add(null, device);
        count++;
      }
    }
    log().message(count + " devices found");
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceDiscoveryJob.class);

  private BBacnetNetwork network;
  private BEdeConfig config;
}
