package com.tridium.bacnetOws;

import com.tridium.bacnet.stack.BBacnetMultiPoll;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.network.BNetworkPort;
import com.tridium.bacnetOws.datatypes.BGetESummConfig;
import com.tridium.bacnetOws.datatypes.BGetEventInfoConfig;
import com.tridium.bacnetOws.job.BGetEnrollmentSummaryJob;
import com.tridium.bacnetOws.job.BGetEventInformationJob;

import java.util.logging.Level;

import javax.baja.agent.AgentList;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBacnetOwsNetwork
 */
@Deprecated
@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty(
      name = "writeWorker",
      type = "BBacnetWorker",
      defaultValue = "new BBacnetThreadPoolWorker(\"BnWWkr\")",
      override = true,
      flags = Flags.HIDDEN
    ),
    @NiagaraProperty
    (
      name = "localDevice",
      type = "BLocalBacnetDevice",
      defaultValue = "new BLocalBacnetOwsDevice()",
      override = true
    )
  }
)
public class BBacnetOwsNetwork
  extends            BBacnetNetwork
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property writeWorker = newProperty(Flags.HIDDEN, new BBacnetThreadPoolWorker("BnWWkr"), null);
  @Generated
  public static final Property localDevice = newProperty(0, new BLocalBacnetOwsDevice(), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetOwsNetwork.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public void started() throws Exception
  {
    super.started();
    
    // Clear the flags of the multipoll numberOfThreads property in each port on this network
    BNetworkPort[] ports = (BNetworkPort[]) ((BBacnetStack)getBacnetComm()).getNetwork().getChildren(BNetworkPort.class);
    for (int i=0; i<ports.length; i++)
    {
      ports[i].getPollService().setFlags(BBacnetMultiPoll.numberOfThreads, 0); 
    }
    // Check the license status at Station start to catch the Unlicensed Error early if possible
    checkLicense();
  }

  @Override
  public void registerDevice(BBacnetDevice device)
  {
    super.registerDevice(device);
    setDeviceExt(device);
  }
  
  protected void setDeviceExt(BBacnetDevice device)
  {
    //Default noop
  }
 
  @Override
  public BOrd doSubmitDeviceManagerJob(BValue arg, Context cx)
  {
    checkLicense();
    if (isFatalFault()) 
    {
      return null;
    }
    
    Type t = arg.getType();
    if(t.is(BGetEventInfoConfig.TYPE))
    {
      return new BGetEventInformationJob(this, (BGetEventInfoConfig)arg).submit(cx);
    }
    else if(t.is(BGetESummConfig.TYPE))
    {
      return new BGetEnrollmentSummaryJob(this, (BGetESummConfig)arg).submit(cx);
    }
    else
    {
      // Handle common cases in BBacnetNetwork 
      return super.doSubmitDeviceManagerJob(arg, cx);
    }
  }

  @Override
  public Type getDeviceFolderType()
  {
    return BBacnetOwsDeviceFolder.TYPE;
  }

  /**
   * Call the licenseManager to get the OwsLicense Feature.
   * 
   * @return the feature
   */
  protected javax.baja.license.Feature getOwsLicenseFeature()
  {
    return Sys.getLicenseManager().getFeature("tridium", "bacnetOws");
  }

  /**
   * Check the Feature for license status, only once. If the check fails,
   * the failure is logged and the network is put into a fatal config fault.
   */
  private void checkLicense()
  {
    if (licenseChecked) return;
    try
    {
      javax.baja.license.Feature feature = getOwsLicenseFeature();

      if (feature == null) return;

      feature.check();
    } 
    catch (Exception e)
    {
      getLogger().log(Level.SEVERE, "Unlicensed: " + this.toPathString(), e);

      configFatal("Unlicensed: " + e);
    }
    finally
    {
      // Don't check this again
      licenseChecked = true;
    }
  }

  // Remove the generic BacnetDeviceManager agents
  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    agents.remove("bacnet:BacnetDeviceManager");
    agents.remove("bacnet:BacnetDeviceUxManager");
    return agents;
  }
  
  /**
   * This context can be used when invoking service calls that originate 
   * from jobs (so we know where they came from).
   */
  public static final Context jobContext = new BasicContext()
  {
    @Override
    public boolean equals(Object obj)
    {
      return (this == obj);
    }

    @Override
    public String toString()
    {
      return "BacnetOws:jobContext";
    }

    @Override
    public int hashCode()
    {
      return System.identityHashCode(this);
    }
  };
  
  private boolean licenseChecked = false;
}
