package com.tridium.bacnetEde.jobs;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.util.EDEUtil;
import com.tridium.bacnetEde.wb.BWbEdeService;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.collection.TableCursor;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Finds the points of one device in an EDE file (the config's device instance): a BEdeRecord
 * child for each point row of that device.
 */
@NiagaraType
public class BPointDiscoveryJob
  extends BSimpleJob
{
  public BPointDiscoveryJob() {}

  /**
   * device is used only in the log line. Rows are chosen by the config's device instance.
   */
  public BPointDiscoveryJob(BEdeConfig config, BBacnetDevice device)
  {
    this.config = config;
    this.device = device;
  }

  @Override
  public void run(Context cx)
    throws Exception
  {
    log().message("Reading EDE points of " + device.getName() + " from " + config.getEdePath());
    try (TableCursor<BEdeRecord> cursor = BWbEdeService.getService().getReader(config).cursor())
    {
      while (cursor.next())
      {
        BEdeRecord record = cursor.get();
        // Rows of other devices are left out. Which object types count as points is up to
        // EDEUtil.isPoint.
        if (record.getDeviceObjInstant() == config.getDeviceObjInstance() && EDEUtil.isPoint(record.getObjectType().getOrdinal()))
          add(null, record);
      }
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDiscoveryJob.class);

  private BEdeConfig config;
  private BBacnetDevice device;
}
