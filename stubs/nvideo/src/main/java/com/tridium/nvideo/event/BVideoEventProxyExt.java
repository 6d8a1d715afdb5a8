// Stand-in for the host framework: the proxy of a camera event point. A video event read for it goes
// into the point's alarm extension and out of its videoEvent topic, and sets the point: a boolean
// point true while the event is off normal, a string point to the event's description, a numeric
// point to the event type's ordinal. Detection is switched on and off by the driver.
package com.tridium.nvideo.event;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.tridium.ndriver.BNProxyExt;
import com.tridium.nvideo.camera.BVideoCamera;
import com.tridium.videoDriver.event.BIVideoEventDetection;
import com.tridium.videoDriver.event.BIVideoEventSource;
import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public abstract class BVideoEventProxyExt
  extends BNProxyExt
  implements BIVideoEventDetection, BIVideoEventSource
{
  public static final Action enableDetection = newAction(0, null);
  public void enableDetection() { invoke(enableDetection, null, null); }

  public static final Action disableDetection = newAction(0, null);
  public void disableDetection() { invoke(disableDetection, null, null); }

  public static final Topic videoEvent = newTopic(0, null);
  public void fireVideoEvent(BVideoEvent event) { fire(videoEvent, event, null); }
  public Topic getVideoEventTopic() { return videoEvent; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventProxyExt.class);

  public void doEnableDetection() throws Exception { implEnableDetection(true); }
  public void doDisableDetection() throws Exception { implEnableDetection(false); }

  /** Switches the camera's detection of this point's events on or off. */
  protected abstract void implEnableDetection(boolean on) throws Exception;

  /** A proxy of a licensed network starts its driver's work in videoProxyExtStarted(). */
  public void started() throws Exception
  {
    super.started();
    if (getNetwork() != null && !getNetwork().isFatalFault()) videoProxyExtStarted();
  }

  public void videoProxyExtStarted() {}

  /** The camera above the point, or null. */
  public BVideoCamera getVideoCamera()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BVideoCamera) return (BVideoCamera)p;
    return null;
  }

  public void readOk(BStatusValue v)
  {
    if (!(v instanceof BVideoEventStatus) || getParentPoint() == null)
    {
      super.readOk(v);
      return;
    }
    BVideoEvent event = ((BVideoEventStatus)v).getValue();
    event.updateProxyAlarmExt(this, BOrd.NULL);
    fireVideoEvent((BVideoEvent)event.newCopy());
    BControlPoint point = getParentPoint();
    BStatusValue out = point.getOutStatusValue();
    BStatusValue read;
    if (out instanceof BStatusBoolean) read = new BStatusBoolean(!event.getIsNormal());
    else if (out instanceof BStatusString) read = new BStatusString(event.getDescription());
    else if (out instanceof BStatusNumeric) read = new BStatusNumeric(event.getEventType().getOrdinal());
    else
    {
      Logger.getLogger(getType().getModuleName()).log(Level.WARNING, point.getName() + ": a video event cannot set a " + point.getType());
      return;
    }
    read.setStatus(BStatus.ok);
    super.readOk(read);
  }
}
