/*
 * Base for N2B proxy extensions. It keeps a point's read value current either by polling or by a
 * change-of-value signup on the device, and it carries writes and setpoints to the device. Each
 * exchange builds a message from the device address, network point type ordinal and point address,
 * then sends it through sendSync with four times the response timeout. A good reply calls pingOk,
 * a reply with error code 0 makes the device re-identify and ping, and no reply calls pingFail.
 * The cov flag records which read mode is active, and subclasses decode replies in setValue.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2BResponse;
import com.rennovio.jcin2.messages.N2BCancelSignupMessage;
import com.rennovio.jcin2.messages.N2BReadMessage;
import com.rennovio.jcin2.messages.N2BReadResponse;
import com.rennovio.jcin2.messages.N2BReadWithSignupMessage;
import com.rennovio.jcin2.messages.N2BReadWithSignupResponse;
import com.rennovio.jcin2.messages.N2BWriteMessage;
import com.rennovio.jcin2.messages.N2BWriteResponse;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * N2BProxyExt is the base class for various kinds of BControl proxy extensions.
 *
 */
@NiagaraType
public abstract class BJciN2BProxyExt
  extends BJciN2ProxyExt 
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

//////////////////////////////////////////////////////////////////
// Type 
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2BProxyExt.class);
/*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/

  // point type and address whose signup is cancelled when they change
  private int cancelNPT;
  private int cancelNPA;
  
/////////////////////////////////////////////////////////////////////////////
//  Lifecycle
/////////////////////////////////////////////////////////////////////////////

  @Override
  public void started() 
  { 
    super.started();
    // Snapshot of the configured type and address. It lets a later change still cancel a signup on
    // the point being replaced.
    oldNPT = getNetworkPointType().getOrdinal();
    oldNPA = getNetworkPointAddress();
  }
  
  @Override
  public void changed(Property p, javax.baja.sys.Context cx)
  {
    super.changed(p, cx);
    
    // Edits made while stopped only change the properties, and started takes the snapshot again.
    if (!isRunning()) return;
    if (p.equals(networkPointType) || p.equals(networkPointAddress))
    {
      // The old pair is saved before the snapshot is overwritten. The posted task runs later, when
      // the properties already hold the new values, so it cancels on the saved pair. For example,
      // an address change from 5 to 6 cancels at 5 and then signs up or polls at 6.
      cancelNPT = oldNPT;
      cancelNPA = oldNPA;
      getN2Network().post(new Runnable() { public void run() { updateSubscription(); }});
      oldNPT = getNetworkPointType().getOrdinal();
      oldNPA = getNetworkPointAddress();
    }
    
    // Logs at FINE whenever status changes to a fault status, with the device name, or ??? when no
    // device is found, plus the value and the fault cause.
    if (p.equals(status))
    {
      BStatus st = getStatus();
      BStatusValue sv = getReadValue();
      
      if (st.isFault())
      {
      	String devname = "???";
      	if (getN2Device() != null)
      		devname = getN2Device().getName();
      	
        getN2Log().fine("N2B STATUS Changed for: "+
        		devname+
        		": "+this
                        + ", status: " + st
                        + ", value: " + sv
                        + ", cause: " + getFaultCause()
                       );   
      }
    }
  }
  
  private void updateSubscription()
  {
    // Drops the old signup first and leaves the poll list, then chooses a mode afresh. The point
    // ends up either signed up or polled.
    if (cov)
      cancelSignup(cancelNPT, cancelNPA);

    getN2Network().getPollScheduler().unsubscribe(this);

    cov = false;

    if (isCOVPoint())
    {
      if (signup())
        cov = true;
    }

    // Polling is the fallback for a point that is not COV and for a signup that failed.
    if (!cov)
      getN2Network().getPollScheduler().subscribe(this);
  }
    
  public boolean signup()
  {
    if (!isValid()) return false;

    boolean trace = getN2Log().isLoggable(Level.FINE);

    N2BReadWithSignupMessage rds = new N2BReadWithSignupMessage(
      getN2Device().getAddress(), getNetworkPointType().getOrdinal(), getNetworkPointAddress());
    // The timeout is four times the network response timeout, e.g. 500 ms becomes 2000 ms, and the
    // network retry count goes to sendSync.
    BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

    N2BReadWithSignupResponse rsp = (N2BReadWithSignupResponse)getN2Network().sendSync(rds, timeout, getN2Network().getRetryCount());

    if (rsp != null)
    {
      if(!rsp.isError())
      {
        getN2Device().pingOk();
        if (trace)
          getN2Log().fine("Read With Signup Succeeded on " + this);
        // The signup reply carries the current value, so it is decoded at once instead of waiting
        // for a poll.
        setValue(rsp);
        return true;
      }
      else
      {
        if (trace)
          getN2Log().fine("Read With Signup on " + this + ": Response is Error!");

        // Error code 0 marks the device as needing identification and pings it before the failure
        // is recorded.
        if (rsp.getErrorCode() == 0)
        {
          getN2Device().setNeedsId(true);
          getN2Device().ping();
        }
        readFail(rsp.getError());
        // On either failure path the point is put on the poll scheduler so it is still read.
        getN2Network().getPollScheduler().subscribe(this);
        return false;
      }
    }
    else
    {
      if (trace)
        getN2Log().fine("Read With Signup Failed on " + this + ": null response!");
      readFail("Null Response");
      getN2Device().pingFail("null response to point poll of " + this);
      getN2Network().getPollScheduler().subscribe(this);
      return false;
    }
  }

  public boolean cancelSignup(int npt, int npa)
  {
    // No cancel is sent for a pair that fails the check: type 0, or an address outside 1..256.
    if (!isValid(npt, npa)) return false;
    
    boolean trace = getN2Log().isLoggable(Level.FINE);
    
    N2BCancelSignupMessage rds = new N2BCancelSignupMessage(
      getN2Device().getAddress(), npt, npa);
    BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

    JciN2BResponse rsp = (JciN2BResponse)getN2Network().sendSync(rds, timeout, getN2Network().getRetryCount());

    if (rsp != null)
    {
      if(!rsp.isError())
      {
        getN2Device().pingOk();
        if (trace)
          getN2Log().fine("Cancel Signup Succeeded on " + this);
        return true;
      }
      else
      {
        if (trace)
          getN2Log().fine("Cancel Signup(" + npt + "," + npa + ") on " + this + ": Response is Error!");

        if (rsp.getErrorCode() == 0)
        {
          getN2Device().setNeedsId(true);
          getN2Device().ping();
        }
        // A failed cancel leaves the point's read and write state alone and affects only device
        // health.
        return false;
      }
    }
    else
    {
      if (trace)
        getN2Log().fine("Cancel Signup(" + npt + "," + npa + ") Failed on " + this + ": null response!");
      getN2Device().pingFail("null response to point poll of " + this);
      return false;
    }
  }
  

  /////////////////////////////////////////////////////////////////////////////
  //  Device Ext
  /////////////////////////////////////////////////////////////////////////////

  public Type getDeviceExtType() { return BJciN2BPointDeviceExt.TYPE; }

/////////////////////////////////////////////////////////////////////////////
//  Subscribe
/////////////////////////////////////////////////////////////////////////////

  @Override
  public void readSubscribed(Context cx) throws Exception
  {
    getN2Log().fine("readSubscribed on " + this);
    if (isCOVPoint())
    {
      // The signup runs through postAsync, and cov takes its result when that task finishes.
      getN2Network().postAsync(new Runnable() { public void run() { cov = signup(); }});
    }
    else
    { 
      getN2Network().getPollScheduler().subscribe(this);
    }
  }

  @Override
  public void readUnsubscribed(Context cx) throws Exception
  {
    getN2Log().fine("readUnsubscribed on " + this);
    // Once the extension is no longer running, nothing is cancelled or unsubscribed.
    if (!isRunning()) return;

    // No cancel goes to a device that is down. Either way, cov is cleared and polling stops. The
    // task reads type and address when it runs, not at this point.
    if (cov && !getN2Device().getStatus().isDown())
    {
      getN2Network().postAsync(new Runnable() 
        { public void run() { cancelSignup(getNetworkPointType().getOrdinal(), getNetworkPointAddress()); }});
    }

    cov = false;
    
    getN2Network().getPollScheduler().unsubscribe(this);
  }

  
  /////////////////////////////////////////////////////////////////////////////
  //  Poll
  /////////////////////////////////////////////////////////////////////////////

  @Override
  public void poll()
  {
    boolean trace = getN2Log().isLoggable(Level.FINE);

    // An invalid point is neither traced nor sent a message.
    if (!isValid()) return;

    // Opened here and closed at the end of the method, around the whole exchange.
    pointTrace(this, true);

    N2BReadMessage rds = new N2BReadMessage(
      getN2Device().getAddress(), getNetworkPointType().getOrdinal(), getNetworkPointAddress());
    BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);
    
    N2BReadResponse rsp = (N2BReadResponse)getN2Network().sendSync(rds, timeout, getN2Network().getRetryCount());

    if (rsp != null)
    {
      if (!rsp.isError())
      {
        getN2Device().pingOk();
        // Decoding and the readOk or readFail call are left to the subclass's setValue.
        setValue(rsp);
      }
      else
      {
        if (rsp.getErrorCode() == 0)
        {
          getN2Device().setNeedsId(true);
          getN2Device().ping();
        }
        readFail(rsp.getError());
        getN2Log().fine("Read Response is Error!, msg = " + rsp.getError());
      }
    }
    else
    {
      if (trace)
        getN2Log().fine("Read Failed on " + this + ": null response!");

      readFail("Null Response");
      getN2Device().pingFail("null response to point poll of " + this);
    }
  
    pointTrace(this, false);
  }
  

/////////////////////////////////////////////////////////////////////////////
//  Write
/////////////////////////////////////////////////////////////////////////////

  @Override
  void write(BStatusValue out)
  {
    boolean trace = getN2Log().isLoggable(Level.FINE);

    if (trace)
      getN2Log().fine("Write(" + out + ") on " + this);

    N2BWriteMessage wrs =
      new N2BWriteMessage(
        getN2Device().getAddress(),
        getNetworkPointType().getOrdinal(),
        getNetworkPointAddress(),
        out);

    BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

    N2BWriteResponse rsp = (N2BWriteResponse)getN2Network().sendSync(wrs, timeout, getN2Network().getRetryCount());

    // overridden is set whether or not a reply arrives.
    overridden = true;

    if (rsp != null)
    {
      if(!rsp.isError())
      {
        getN2Device().pingOk();
        if (trace)
          getN2Log().fine("Write Succeeded on: " + getN2Device().getName() + ": " + this);

        writeOk(out);
        
        doForceRead();
        
        if (trace)
          getN2Log().fine("N2B doForceRead on: " + getN2Device().getName() + ": " + this);
      }
      else
      {
        if (trace)
          getN2Log().fine("Write on " + this + ": Response is Error!");

        if (rsp.getErrorCode() == 0)
        {
          getN2Device().setNeedsId(true);
          getN2Device().ping();
          
          // After re-identification the write is sent again through write(rewriteCx). Exceptions
          // from that call are only printed, and writeFail below still records this reply's error.
          try{write(rewriteCx);}catch(Exception e){e.printStackTrace();}
        }

        writeFail(rsp.getError());
      }
    }
    else
    {
      if (trace)
        getN2Log().fine("Write Failed on " + this + ": null response!");

      writeFail("Null Response");
      getN2Device().pingFail("null response to point poll of " + this);
    }
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //  Setpoint
  /////////////////////////////////////////////////////////////////////////////

  @Override
  void setpoint(BValue out)
  {
    boolean trace = getN2Log().isLoggable(Level.FINE);

    if (trace)
      getN2Log().fine("Setpoint(" + out + ") on " + this);

    N2BWriteMessage wrs =
      new N2BWriteMessage(
        getN2Device().getAddress(),
        getNetworkPointType().getOrdinal(),
        getNetworkPointAddress(),
        out,
        true);

    // The timeout and retries are the same as for a write.
    BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

    N2BWriteResponse rsp = (N2BWriteResponse)getN2Network().sendSync(wrs, timeout, getN2Network().getRetryCount());

    overridden = true;

    if (rsp != null)
    {
      if(!rsp.isError())
      {
        getN2Device().pingOk();
        if (trace)
          getN2Log().fine("Setpoint Succeeded on " + this);
        // The stored write value is rebuilt from a copy holding out, with its null status cleared,
        // then saved and passed to writeOk.
        BStatusValue writeValue = (BStatusValue)getWriteValue().newCopy();

          writeValue.setValueValue(out);
          writeValue.setStatusNull(false);
        setWriteValue(writeValue);
        writeOk(writeValue);
        
        doForceRead();
        
        getN2Log().fine("N2B Setpoint doForceRead on: " + getN2Device().getName() + ": " + this);
      }
      else
      {
        if (trace)
          getN2Log().fine("Setpoint on " + this + ": Response is Error!");

        if (rsp.getErrorCode() == 0)
        {
          getN2Device().setNeedsId(true);
          getN2Device().ping();
          
          // Sent again after re-identification as in write, this time through setpoint(out,
          // rewriteCx). writeFail still follows.
          try{setpoint(out, rewriteCx);}catch(Exception e){e.printStackTrace();}
        }

        writeFail(rsp.getError());
      }
    }
    else
    {
      if (trace)
        getN2Log().fine("Setpoint Failed on " + this + ": null response!");

      writeFail("Null Response");
      getN2Device().pingFail("null response to point poll of " + this);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  //  SPY
  /////////////////////////////////////////////////////////////////////////////

  @Override
  public void n2spy(SpyWriter out) throws Exception
  {
    // Spy output shows the mode flag and the last type and address seen.
    out.prop("cov", cov);
    out.prop("oldNPT", oldNPT);
    out.prop("oldNPA", oldNPA);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //  Utility
  /////////////////////////////////////////////////////////////////////////////

  private boolean isValid(int npt, int npa)
  {
    // For example, (3, 256) passes, while (3, 0), (3, 257) and any pair with type 0 fail.
    return (npt != 0) && (npa > 0) && (npa <= 256);
  }

  // true when the dynamic "useCov" slot is set
  private boolean isCOVPoint()
  {
    try
    {
      // get returns null when the dynamic slot is absent, which gives false. A slot of another
      // type throws ClassCastException, which is printed and also gives false.
      BBoolean b = (BBoolean)get("useCov");
      if (b == null) return false;
      return b.getBoolean();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
  
/////////////////////////////////////////////////////////////////////////////
//  Attributes & Members
/////////////////////////////////////////////////////////////////////////////
  
  private int oldNPT = 0;
  /**
   * Together with oldNPT, holds the last type ordinal and address seen, taken in started and after
   * each change; both are 0 before the first start.
   */
  private int oldNPA = 0;
  /**
   * True while the point is served by a device signup rather than the poll scheduler.
   */
  private boolean cov = false;
}
