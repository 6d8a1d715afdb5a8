package com.tridium.bacnetEde.jobs;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.wb.BWbEdeService;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.collection.TableCursor;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Finds the histories of one device in an EDE file: a BEdeRecord child for each trend log row
 * of the device instance.
 */
@NiagaraType
public class BHistoryImportDiscoveryJob
  extends BSimpleJob
{
  public BHistoryImportDiscoveryJob() {}

  /**
   * deviceInstance is matched against each row's device obj.-instance column, not against its
   * object instance.
   */
  public BHistoryImportDiscoveryJob(BEdeConfig config, int deviceInstance)
  {
    this.config = config;
    this.deviceInstance = deviceInstance;
  }

  @Override
  public void run(Context cx)
    throws Exception
  {
    log().message("Reading EDE trend logs of device " + deviceInstance + " from " + config.getEdePath());
    try (TableCursor<BEdeRecord> cursor = BWbEdeService.getService().getReader(config).cursor())
    {
      while (cursor.next())
      {
        BEdeRecord record = cursor.get();
        BBacnetObjectType type = record.getObjectType();
        // Both trendLog and trendLogMultiple rows count as histories.
        if (record.getDeviceObjInstant() == deviceInstance
            && (BBacnetObjectType.trendLog.equals(type) || BBacnetObjectType.trendLogMultiple.equals(type)))
          add(null, record);
      }
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryImportDiscoveryJob.class);

  private BEdeConfig config;
  private int deviceInstance;
}
