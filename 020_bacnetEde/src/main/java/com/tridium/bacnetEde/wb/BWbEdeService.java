package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.jobs.BDeviceDiscoveryJob;
import com.tridium.bacnetEde.jobs.BHistoryImportDiscoveryJob;
import com.tridium.bacnetEde.jobs.BPointDiscoveryJob;
import com.tridium.workbench.util.BWbJobService;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbService;

/**
 * WbEdeService is the store for EDE definition files
 *    This exists so we have a common definition of the parsed file which can be used by the edeReader
 * and the edeImporter
 *
 */
@NiagaraType
@NiagaraProperty(
        name = "storeTime",
        type = "BRelTime",
        defaultValue = "BRelTime.makeMinutes(30)"
)
@NiagaraActions({
        @NiagaraAction(name = "cleanup"),
        @NiagaraAction(name ="forceClear")})
public class BWbEdeService
        extends BWbService
{

/*-<editor-fold desc="BWbEdeService 'slots'">-*/

  @Generated
  public static final Property storeTime = newProperty(0, BRelTime.makeMinutes(30), null);

  @Generated
  public BRelTime getStoreTime() { return (BRelTime)get(storeTime); }

  @Generated
  public void setStoreTime(BRelTime v) { set(storeTime, v, null); }

  @Generated
  public static final Action cleanup = newAction(0, null);

  @Generated
  public void cleanup() { invoke(cleanup, null, null); }

  @Generated
  public static final Action forceClear = newAction(0, null);

  @Generated
  public void forceClear() { invoke(forceClear, null, null); }

/*-</editor-fold>-*/

/*-<editor-fold desc="BWbEdeService 'icon'">-*/

  public BIcon getIcon() { return icon;  }
  private static final BIcon icon = BIcon.make("module://bacnetEDE/res/EDE.png");
  
/*-</editor-fold>-*/

/*-<editor-fold desc="BWbEdeService 'type'">-*/

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWbEdeService.class);
  
/*-</editor-fold>-*/

/*-<editor-fold desc="BWbEdeService 'lifecycle'">-*/

  public void started()
    throws Exception
    {
      Clock.schedule(this, getStoreTime(), cleanup, null);

    }

  public void stopped()
    throws Exception
    {
      store.clear();
    }
    
/*-</editor-fold>-*/

/*-<editor-fold desc="BWbEdeService 'methods'">-*/

  public BEdeReader getReader(BEdeConfig readerId)
    {
      BOrd edePath = readerId.getEdePath();
      BEdeReader reader = store.get(edePath);
      if (null == reader)
        {
          reader = new BEdeReader(readerId);
          store.put(edePath, reader);
        }
      return reader;
    }

  public void doCleanup()
    {
      try
      {
        // Run through the store and clean up the items
        BRelTime expirationTime = getStoreTime();
        List<BOrd> toRemove = new LinkedList<>();
        BAbsTime now = BAbsTime.now();
        for (BOrd keyPath : store.keySet())
        {
          BEdeReader reader = store.get(keyPath);
          BAbsTime timeLastUsed = reader.getTimeLastUsed();
          BRelTime lapsedTime = timeLastUsed.delta(now);
          if (lapsedTime.getMillis() > expirationTime.getMillis())
          {
            // Close the reader
            reader.close();
            // Remove from the store
            toRemove.add(keyPath);
          }
        }
        for (BOrd keyPath: toRemove)
        {
          store.remove(keyPath);
        }
      }
      finally
      {
        Clock.schedule(this, getStoreTime(), cleanup, null);
      }
    }

  public void doForceClear()
    {
      for (BEdeReader reader : store.values())
        {
          reader.close();
        }
      store.clear();
    }

  public BOrd submitDeviceDiscovery(BEdeConfig config, BBacnetNetwork network, Context cx)
    {
      BWbJobService service = getJobService();
      BDeviceDiscoveryJob job = new BDeviceDiscoveryJob(network, config);
      BOrd jobOrd = service.submit(job, cx);
      return jobOrd;
    }
  public BOrd submitPointDiscovery(BEdeConfig config, BBacnetDevice device, Context cx)
    {
      BWbJobService service = getJobService();
      device.lease();
      BBacnetConfigDeviceExt deviceConfig = device.getConfig();
      deviceConfig.lease();
      BBacnetDeviceObject deviceObject = deviceConfig.getDeviceObject();
      deviceObject.lease();
      int instance = deviceObject.getObjectId().getInstanceNumber();
      if (instance == config.getDeviceObjInstance())
        {
          BPointDiscoveryJob job = new BPointDiscoveryJob(config, device);
          BOrd jobOrd = service.submit(job, cx);
          return jobOrd;
        }
      throw new BajaRuntimeException("No device found with instance ID: " + config.getDeviceObjInstance());
    }

  public BOrd submitHistoryImportDiscovery(BEdeConfig config, BBacnetDevice device, Context cx)
  {
    BWbJobService jobService = getJobService();
    device.lease();
    BBacnetConfigDeviceExt deviceConfig = device.getConfig();
    deviceConfig.lease();
    BBacnetDeviceObject deviceObject = deviceConfig.getDeviceObject();
    deviceObject.lease();
    int instance = deviceObject.getObjectId().getInstanceNumber();
    if (instance == config.getDeviceObjInstance())
    {
      BHistoryImportDiscoveryJob job = new BHistoryImportDiscoveryJob(config, instance);
      BOrd jobOrd = jobService.submit(job, cx);
      return jobOrd;
    }
    throw new BajaRuntimeException("No device found with instance ID: " + config.getDeviceObjInstance());
  }

  public static BWbEdeService getService()
    {
      return (BWbEdeService)BOrd.make("tool:bacnetEDE:WbEdeService|slot:/").get();
    }

  private static BWbJobService getJobService()
    {
      BWbJobService service = (BWbJobService)BOrd.make("tool:workbench:WbJobService|slot:/").get();
      return service;
    }

    @Override
    public void changed(Property prop, Context cx) {
        BValue bValue = get(prop);
        if (bValue.getType().is(BEdeConfig.TYPE)) {
            BEdeConfig readerId = (BEdeConfig)bValue;
            BOrd edePath = readerId.getEdePath();
            BEdeReader reader = store.get(edePath);
            if (null != reader && null != edePath && edePath != BOrd.NULL) {
                // remove it as the config has changed
                store.remove(reader);
                reader = new BEdeReader(readerId);
                store.put(edePath, reader);
            }
        }
    }

/*-</editor-fold>-*/

/*-<editor-fold desc="BWbEdeService 'components'">-*/

                // to support the discovery, import and cleanup operations
                private Hashtable<BOrd, BEdeReader> store = new Hashtable<BOrd, BEdeReader>();
    
/*-</editor-fold>-*/
}
