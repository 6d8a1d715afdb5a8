package com.tridium.videoDriver;

import com.tridium.videoDriver.alarm.BIVideoAlarmRecorder;
import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.videoDriver.dvr.BIVideoDvr;
import com.tridium.videoDriver.event.BIVideoEventDetection;
import com.tridium.videoDriver.event.BRetrieveActionParam;
import com.tridium.videoDriver.event.BRetrieveTopicEvent;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.videoDriver.event.BVideoEventRecall;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/** Components a video driver would supply, registered as videoDriverTest:* for the tests' stations. */
public final class VideoTestTypes
{
  /** A camera (an alarm recorder, so alarm extensions below it find it). */
  public static class BTestCamera extends BComponent implements BIVideoCamera, BIVideoAlarmRecorder
  {
    public void startRecordingAlarm(BAlarmRecord alarm) {}
    public String getCameraDescription() { return getName(); }
    public BIVideoDvr getDvr() { return null; }
    public BAbsTime getCameraTime() { return BAbsTime.now(); }
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestCamera.class);
  }

  /** An event point's proxy that notes each detection on/off it is told. */
  public static class BTestDetectionProxyExt extends BProxyExt implements BIVideoEventDetection
  {
    /**
     * Grows by "on;" or "off;" on each call, so tests compare the whole history in order.
     */
    public static final Property calls = newProperty(0, "", null);
    public String getCalls() { return getString(calls); }
    public void enableDetection() { setString(calls, getCalls() + "on;", null); }
    public void disableDetection() { setString(calls, getCalls() + "off;", null); }
    public Type getDeviceExtType() { return BPointDeviceExt.TYPE; }
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestDetectionProxyExt.class);
  }

  /** A server's event recall: numEvents motion events a second apart from timeIndex; keeps the last retrieveOk event. */
  public static class BTestEventRecall extends BVideoEventRecall
  {
    public static final Property lastRetrieved = newProperty(0, new BRetrieveTopicEvent(), null);
    public BRetrieveTopicEvent getLastRetrieved() { return (BRetrieveTopicEvent)get(lastRetrieved); }

    public void doRetrieveEvents(BRetrieveActionParam param)
    {
      // numEvents sets the array length. Zero retrieves an empty list, and a negative count throws
      // NegativeArraySizeException.
      BVideoEvent[] events = new BVideoEvent[param.getNumEvents()];
      for (int i = 0; i < events.length; i++)
      {
        events[i] = BVideoEvent.makeMotionStarted();
        // Event i is stamped timeIndex plus i seconds, so numEvents 2 gives +0 s and +1 s.
        events[i].setTimestamp(param.getTimeIndex().add(javax.baja.sys.BRelTime.makeSeconds(i)));
      }
      eventListRetrieved(events, param);
    }

    public void fired(Topic topic, BValue event, Context cx)
    {
      // Only retrieveOk events are kept. Other topics are ignored.
      if (topic == retrieveOk) set(lastRetrieved, event.newCopy());
    }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestEventRecall.class);
  }
}
