/*
 * Runs a serial driver network for N2 devices: it locks the serial port settings, makes sure a
 * matching slave tuning policy exists, and builds a SerialComm that hands received bytes to
 * JciN2CommReceiver. Devices and jobs send requests through sendSync, which wraps the base class
 * call with its own resend loop and logs through two cached loggers. A hidden action starts a
 * discovery job over an address range. isValidHexMessage lets callers check that a response buffer
 * holds only uppercase hex characters before a carriage return.
 */
package com.rennovio.jcin2;

import com.rennovio.jcin2.comm.JciN2CommReceiver;
import com.rennovio.jcin2.job.BDeviceDiscoveryConfig;
import com.rennovio.jcin2.job.BJciN2DiscoverDevicesJob;
import com.rennovio.jcin2.messages.JciN2Message;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2BReadMessage;
import com.rennovio.jcin2.ping.BJciN2PingMonitor;
import com.rennovio.jcin2.point.BJciN2SlaveTuningPolicy;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.basicdriver.serial.SerialComm;

import java.util.logging.Logger;

import javax.baja.agent.AgentList;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
  *@summary This class represents a Niagara driver network for Metasys N2 devices. 
  * Includes Ping Monitor & Polling Scheduler, as well as overrides for network error handling & retry.
 */
@NiagaraType
@NiagaraProperty
(
	name = "useMessageOverrideFlag",
	type = "boolean",
	defaultValue = "true",
	flags = Flags.HIDDEN
)
@NiagaraAction(
    name = "submitDeviceDiscoveryJob",
    parameterType = "BDeviceDiscoveryConfig" ,
    defaultValue = "new BDeviceDiscoveryConfig()" ,
    returnType = "BOrd" ,
    flags = Flags.HIDDEN 
)
public class BJciN2Network
    extends BSerialNetwork
{

  // ping monitor used by this network
  public static final Property monitor = newProperty(0, new BJciN2PingMonitor(), null);

  // response timeout, limited to the range 250 ms .. 12 s
  public static final Property responseTimeout = newProperty(0, BRelTime.make(500L),
      BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(250L), "max", BRelTime.makeSeconds(12)));

    // useMessageOverrideFlag
    public boolean getUseMessageOverrideFlag() { return getBoolean(useMessageOverrideFlag); }
    public void setUseMessageOverrideFlag(boolean v) { setBoolean(useMessageOverrideFlag, v, null); }

    // submitDeviceDiscoveryJob
    
    public BOrd submitDeviceDiscoveryJob(
        BDeviceDiscoveryConfig parameter )
    { 
        // Niagara dispatches this invoke to doSubmitDeviceDiscoveryJob and returns that method's
        // BOrd.
        return (BOrd)invoke(submitDeviceDiscoveryJob, parameter, null); 
    }

  public static final Property useMessageOverrideFlag = newProperty(Flags.HIDDEN, true, null);  

  public static final Action submitDeviceDiscoveryJob = newAction(Flags.HIDDEN, new BDeviceDiscoveryConfig(), null);

  /**
 * @summary Use this constructor to create the object in code
 */
public BJciN2Network()
{
    // Runs at construction, so every new network gets a policy with the expected write times
    // before it is used.
    BTuningPolicyMap tpm = getTuningPolicies();
    // instanceof is false for null, so this only skips the setup when no policy map exists.
    if ( tpm instanceof BTuningPolicyMap )
    {
        // A policy is reused only if its write times match; otherwise a second policy is added
        // under the fixed name "SlavePolicy".
        BTuningPolicy tp = findSlaveTuningPolicy(tpm);
        if ( tp == null )
        {
            tp = new BJciN2SlaveTuningPolicy();
            tpm.add("SlavePolicy", tp);
        }
    }

    // Each flag word below is OR-ed with READONLY, so existing flags on the slot are kept and only
    // read-only is added.
    BSerialHelper h = getSerialPortConfig();

    // serial port settings are read-only for this network
    h.setFlags(BSerialHelper.baudRate,h.getFlags(BSerialHelper.baudRate)|(Flags.READONLY ));
    h.setFlags(BSerialHelper.dataBits,h.getFlags(BSerialHelper.dataBits)|(Flags.READONLY ));
    h.setFlags(BSerialHelper.stopBits,h.getFlags(BSerialHelper.stopBits)|(Flags.READONLY ));
    h.setFlags(BSerialHelper.parity,h.getFlags(BSerialHelper.parity)|(Flags.READONLY ));
    h.setFlags(BSerialHelper.flowControlMode,h.getFlags(BSerialHelper.flowControlMode)|(Flags.READONLY ));
    
}

  public AgentList getAgents(Context cx) 
{ 
    AgentList agents = super.getAgents(cx);
    // Moves this agent to the head of the list, so it is listed before the inherited agents.
    agents.toTop( "jciFxDriver:FxDriverDeviceManager" );
    return agents; 
 }

  public static final Type TYPE = Sys.loadType( BJciN2Network.class );

  /**
   * @summary Get the type
   */
  public Type getType() { return TYPE; }

  /**
   * Network is started; also initializes the network logger.
   */
  public void started()
    throws Exception
  {
    super.started();
    // Called here so the per-network logger exists as soon as the network starts.
    getN2Log();
  }

  /**
   * Return the type of device to discover on this network.
   */
  public Type getDeviceType()
  {
    return BJciN2Device.TYPE;
  }

  /**
   * Get the type of device folder for this network.
   */
  public Type getDeviceFolderType()
  {
    return BJciN2DeviceFolder.TYPE;
  }

  /** 
   * Make the Comm object for this network.  This is called
   * from the network thread.
   */
  protected Comm makeComm()
  {
    // Called on the network thread; bytes received on the port are handled by JciN2CommReceiver.
    return new SerialComm(this, new JciN2CommReceiver());
  }

  /*************************************************************
  * DeviceDiscovery action
  *************************************************************/
  /**
   * Action to begin the device discovery job.
   */
  public BOrd doSubmitDeviceDiscoveryJob( BDeviceDiscoveryConfig params , Context cx )
  { 
    // Reads the address range from the action argument and returns the ord of the submitted job.
    return new BJciN2DiscoverDevicesJob(this, params.getStartAddress(), params.getStopAddress()).submit(cx); 
  }
  
  /*************************************************************
  * Logger
  *************************************************************/
  /**
   * Keep track of any logger objects
   */
  private Logger n2log;

  /**
   * Provide access to a general-use logger for messages/events associated
   * with this network.
   */
  public Logger getN2Log()
  {
      // The name includes the component name, so after a rename the cached logger no longer
      // matches and a new one is fetched.
      String logname = "jcin2." + getName();
      if (n2log != null && logname.equals(n2log.getName())) return n2log;
      n2log = Logger.getLogger(logname);
      return n2log;
   }

  
  /**
   * Provide access to a dedicated logger for messages/events associated
   * with tracking messages being sent to the field.
   */
  public Logger getN2SendLog()
  {
      // All networks share one send logger because this name does not include the network name.
      String logname = "jcin2.SendMessage";
      if (n2Sendlog != null && logname.equals(n2Sendlog.getName())) return n2Sendlog;
      n2Sendlog = Logger.getLogger(logname);
      return n2Sendlog;
  }

  private Logger n2Sendlog;
  
    /**  
     * Return the license manager feature for N2.
     */
    public Feature getLicenseFeature() 
    { 
      return Sys.getLicenseManager().getFeature("Johnson", "N2JCI");
    }

  /**
   * Overriden to implement network error handling & retry.
   */
  public Message sendSync(Message msg, BRelTime responseTimeout, int retryCount)
  {
    Message retMsg = null;
    
    
    // This first attempt runs even when retryCount is 0; then the loop below does not run and this
    // result is returned as is.
    retMsg = super.sendSync(msg, responseTimeout, retryCount);
    
    
    // The casts here and below require msg to be a JciN2Message and any reply to be a
    // JciN2Response, or a ClassCastException is thrown.
    getN2SendLog().fine("COMM ...Send Message = " + toSendDebugString((JciN2Message)msg));
    // Each pass resends at most once. Example with retryCount 2: a null first reply, then an error
    // on pass 0, then a good reply on pass 1 leaves the loop with the good reply. Each resend also
    // passes retryCount to the base class.
    for (int i=0; i<retryCount; i++)
    {
        if (retMsg == null)
        {
            getN2Log().fine("...retry after NULL Response, cnt = " + i + ": " + toSendDebugString((JciN2Message)msg));
            retMsg = super.sendSync(msg, responseTimeout, retryCount);
        }
        else
        {
            JciN2Response resp = (JciN2Response)retMsg;
            if (resp.isError())
            {
                // The full request is logged only on the first pass, so later error retries log
                // just the response.
                if (i == 0)
                {
                    getN2Log().fine("retry for sendSync error: " + resp.getError() 
                        + ", msg type = " + msg.getClass().getName() + ",\n...TX Msg = " + toSendDebugString((JciN2Message)msg));
                        
                }
                getN2Log().fine("...retry after error, cnt = " + i + ", resp msg = " + toMsgDebugString(resp));
                
                retMsg = super.sendSync(msg, responseTimeout, retryCount);
                if (retMsg != null && !((JciN2Response)retMsg).isError())
                {
                    getN2Log().fine("...successful retry after error, resp = " + toMsgDebugString((JciN2Response)retMsg));
                }

            } 
            else 
            {
                boolean msgOK = true;
                // A good reply to any message other than N2BReadMessage returns at once. For a
                // read message the loop keeps running with no further sends, and the reply is
                // returned after the loop.
                if (!(msg instanceof N2BReadMessage))
                {
                    if (msgOK)
                        return retMsg;
                    else
                    {
                        getN2Log().fine("...retry after INVALID reply msg content, cnt = " + i + ", original msg = " + msg.toDebugString());
                        retMsg = super.sendSync(msg, responseTimeout, retryCount);
                    }
                }
            }
        }
    }
        
        // After the passes run out, this can still be null or an error response. Callers must
        // check both cases.
        return retMsg;
    }
    
    public String toMsgDebugString(JciN2Response respMsg)
    {
        StringBuffer sb = new StringBuffer("BJciN2Network N2 Rx:");
        sb.append(respMsg.toDebugString());
        return sb.toString();
    }

    public String toSendDebugString(JciN2Message sendMsg)
    {
        return sendMsg.toDebugString();
    }


    // max address on a single N2 link
    public static final int MAX_N2_DEVICE_ADDRESS = 255;

    public BTuningPolicy findSlaveTuningPolicy( BTuningPolicyMap tpm )
    {
        BTuningPolicy tp = null;
        // Policies are checked in map order, and the first one with a 10 minute max write time and
        // a 1 minute min write time is returned.
        BTuningPolicy[] alltps = tpm.getPolicies();
        BRelTime max;
        BRelTime min;

        for ( int i = 0; i < alltps.length; i++ )
        {
            if ( alltps[i] instanceof BTuningPolicy )
            {
                tp = (BTuningPolicy)(alltps[i]);
                max = tp.getMaxWriteTime();
                min = tp.getMinWriteTime();
                // getMinutes is compared exactly, so a policy of 10 minutes 30 seconds does not
                // match.
                if ( (max.getMinutes() == 10) && (min.getMinutes() == 1) )
                {
                    return tp;
                }
                else 
                {
                    tp = null;
                }
            }
        }
        
        // Every non-matching policy resets tp, so this is null when no policy matches.
        return tp;
    }
    
    /**
     * isValidHexMessage checks that the response buffer holds only hex digits
     * (0-9, A-F) up to a \r character.
     */
    public boolean isValidHexMessage( JciN2Response resp )
    {
        boolean allOK = true;
        
        // Each exit path repeats this mark and reset pair, so every return leaves the stream in
        // the same state.
        resp.getIn().mark(0);
        resp.getIn().reset();
        // At most 256 bytes are checked. Anything after them is not read.
        byte[] b = new byte[256];
        int len = resp.getIn().read(b, 0, b.length);
        
        // charAt(i) matches b[i] only while the bytes are single-byte ASCII.
        String st = new String(b);
        char ch;
        byte c;
        
        for(int i = 0; i < len; i++)
        {
             c = b[i];

             ch = st.charAt(i);
             // Only uppercase hex passes. For example, "1A\r" returns true, while "1a\r" returns
             // false at index 1.
             if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F'))
             {
                 allOK = true;
             }
             else if (ch == '\r')
             {
                 // A carriage return before the last byte read still returns true, with the
                 // remaining bytes only logged.
                 if (i != len-1)
                     getN2Log().fine("Response LEN != buffer size! i= " + i + ", len = " + len);
                 allOK = true;
                 resp.getIn().mark(0);
                 resp.getIn().reset();
                 return true;
             }
             else
             {
                 getN2Log().fine("INVALID Character found in response: idx = " + i + ", len = " + len + ", ch = " + TextUtil.byteToHexString(c));
                 resp.getIn().mark(0);
                 resp.getIn().reset();
                 return false;
             }
        }
        resp.getIn().mark(0);
        resp.getIn().reset();
        // This is reached when no carriage return or bad character is found. That includes a read
        // that returns 0 or -1 bytes, which returns true.
        return allOK;
    }

}
