package com.tridium.edgeIo.discover;

import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.edgeIo.datatypes.BEdgeIoPointDiscoverParams;
import com.tridium.edgeIo.enums.BEdgeIoTypeEnum;
import com.tridium.edgeIo.point.BEdgeIoPointDeviceExt;
import com.tridium.platEdgeIo.BEdgeIoPlatformService;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import javax.baja.job.BJob;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUnrestrictedFolder;

/**
 * BEdgeIoPointDiscoverJob discovers points in the peripheral device.
 *
 */
@NiagaraType
public class BEdgeIoPointDiscoverJob
  extends BJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoPointDiscoverJob.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

///////////////////////////////////////////////////////////////////////////
// Constructor and initialization
///////////////////////////////////////////////////////////////////////////
  
  public BEdgeIoPointDiscoverJob() { }
  
  public BEdgeIoPointDiscoverJob(BEdgeIoNetwork n)
  {
    net = n;
  }

///////////////////////////////////////////////////////////////////////////
// Job Implemtation
///////////////////////////////////////////////////////////////////////////

  public void doRun(Context cx) throws Exception
  {
    BEdgeIoPointDeviceExt pntExt = net.getLocal().getPoints();  
  
    BUnrestrictedFolder fldr = new BUnrestrictedFolder();
    
    JPoints[] jpts = getJPointArray();
    for (int i=0; i<jpts.length; i++)
    {
      BEdgeIoTypeEnum typ = jpts[i].getIoType();
      int[] idx = jpts[i].idx;
      int[] ids = jpts[i].ids;
      String modes = jpts[i].modes;

      for (int n=0; n<ids.length; n++)
      {
        BEdgeIoPointDiscoverParams pdp = new BEdgeIoPointDiscoverParams(typ, idx[n], ids[n], modes);
        fldr.add("d?", pdp);
      }
    }
  
    pntExt.fireDiscoveredPoints(fldr);
  
    success();
  }
  
  public void doCancel(Context cx) throws Exception
  {
   
  }
  
  public JPoints[] getJPointArray() throws Exception
  {
    byte[] incoming;

    BEdgeIoPlatformService service 
      = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);
    
    try {
      incoming = service.pointDescriptionFileRead();
    }
      catch (Exception e) {
        e.printStackTrace();
        net.getLocal().getLogger().warning("Failed to open point description file, open default!");
        incoming = pointDescriptor.getBytes(Charset.forName("UTF-8"));
    }
    
    return JDescriptionFileReader.parse(new ByteArrayInputStream(incoming));
  } 
      
 
//////////////////////////////////////////////////////////////////////////
// constants
//////////////////////////////////////////////////////////////////////////
  
  BEdgeIoNetwork net = null;
    
  static final String pointDescriptor = 
    "{ \"points\" : [" +
    "    { \"type\" : \"UI\", \"idx\" : \"1-5\", \"ids\" : \"201-205\", \"modes\" : \"voltageInput, resistanceInput, pulseInput\" }," +
    "    { \"type\" : \"AO\", \"idx\" : \"1-2\", \"ids\" : \"301-302\", \"modes\" : \"voltageOutput\" }," +
    "    { \"type\" : \"DO\", \"idx\" : \"1-3\", \"ids\" : \"501-503\", \"modes\" : \"dryContactOutput\" }" +
    " ]}";

}
