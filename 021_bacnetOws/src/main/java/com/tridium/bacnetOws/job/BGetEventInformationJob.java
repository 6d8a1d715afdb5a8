package com.tridium.bacnetOws.job;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnetOws.BBacnetOwsNetwork;
import com.tridium.bacnetOws.datatypes.BGetEventInfoConfig;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the event summaries of a device with the BACnet GetEventInformation
 * service: the objects whose event state is not normal or whose transitions
 * are not all acknowledged. Each summary becomes a child of the job. The device
 * is the one of the network whose object identifier the config names; requests
 * follow each other while the device answers that there are more events.
 */
@Deprecated
@NiagaraType
public class BGetEventInformationJob
  extends BSimpleJob
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGetEventInformationJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BGetEventInformationJob() {}

  public BGetEventInformationJob(BBacnetOwsNetwork network, BGetEventInfoConfig config)
  {
    this.network = network;
    this.config = config;
  }

  @Override
  public void run(Context cx)
    throws Exception
  {
    BBacnetDevice device = findDevice();
    log().message("GetEventInformation from " + device.getName() + " (" + config.getObjectId() + ")");
    BBacnetObjectIdentifier last = null;
    int count = 0;
    boolean more = true;
    while (more)
    {
      AsnOutputStream req = new AsnOutputStream();
      if (last != null) req.writeObjectIdentifier(0, last);
      AsnInputStream ack = new AsnInputStream(network.getBacnetComm().sendConfirmedRequest(
        device.getAddress(), BBacnetStack.GET_EVENT_INFORMATION, req.toByteArray()));
      int received = 0;
      ack.readOpeningTag(0);
      while (!ack.isClosingTag(0))
      {
        BComponent summary = readSummary(ack);
        last = (BBacnetObjectIdentifier)summary.get("objectId");
        add(last.encodeToString().replace(':', '_') + "?", summary);
        log().message(last + " " + summary.get("eventState") + ", acked " + summary.get("ackedTransitions"));
        received++;
      }
      ack.readClosingTag(0);
      count += received;
      more = ack.readBoolean(1) && received > 0;
    }
    log().message(count + " event summaries");
  }

  /** The device of the network with the config's object identifier. */
  private BBacnetDevice findDevice()
  {
    for (BBacnetDevice d : network.getDeviceList())
      if (d.getObjectId().equals(config.getObjectId())) return d;
    throw new BajaRuntimeException("No device " + config.getObjectId() + " in " + network.getName());
  }

  /**
   * objectIdentifier [0], eventState [1], acknowledgedTransitions [2],
   * eventTimeStamps [3], notifyType [4], eventEnable [5], eventPriorities [6].
   */
  private static BComponent readSummary(AsnInputStream in)
    throws AsnException
  {
    BComponent s = new BComponent();
    s.add("objectId", in.readObjectIdentifier(0));
    s.add("eventState", BString.make(eventState(in.readEnumerated(1))));
    s.add("ackedTransitions", BString.make(transitions(in.readBitString(2))));
    StringBuilder times = new StringBuilder();
    in.readOpeningTag(3);
    while (!in.isClosingTag(3)) times.append(times.length() > 0 ? ", " : "").append(timeStamp(in));
    in.readClosingTag(3);
    s.add("eventTimeStamps", BString.make(times.toString()));
    int notify = in.readEnumerated(4);
    s.add("notifyType", BString.make(notify < NOTIFY_TYPES.length ? NOTIFY_TYPES[notify] : String.valueOf(notify)));
    s.add("eventEnable", BString.make(transitions(in.readBitString(5))));
    StringBuilder priorities = new StringBuilder();
    in.readOpeningTag(6);
    while (!in.isClosingTag(6)) priorities.append(priorities.length() > 0 ? "," : "").append(in.readUnsigned());
    in.readClosingTag(6);
    s.add("eventPriorities", BString.make(priorities.toString()));
    return s;
  }

  /** A BACnetTimeStamp: time [0], sequenceNumber [1] or dateTime [2]. */
  private static String timeStamp(AsnInputStream in)
    throws AsnException
  {
    if (in.isContextTag(0)) return time(in.readTime(0));
    if (in.isContextTag(1)) return "#" + in.readUnsigned(1);
    in.readOpeningTag(2);
    int[] d = in.readDate();
    String t = time(in.readTime());
    in.readClosingTag(2);
    return (d[0] == 255 ? "*" : String.valueOf(1900 + d[0])) + "-" + two(d[1]) + "-" + two(d[2]) + " " + t;
  }

  private static String time(int[] t)
  {
    return two(t[0]) + ":" + two(t[1]) + ":" + two(t[2]) + "." + two(t[3]);
  }

  private static String two(int v)
  {
    return v == 255 ? "**" : v < 10 ? "0" + v : String.valueOf(v);
  }

  /** The names of the set bits of a BACnetEventTransitionBits. */
  static String transitions(boolean[] bits)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bits.length && i < TRANSITIONS.length; i++)
      if (bits[i]) sb.append(sb.length() > 0 ? "," : "").append(TRANSITIONS[i]);
    return sb.toString();
  }

  /** The name of a BACnetEventState. */
  static String eventState(int state)
  {
    return state < EVENT_STATES.length ? EVENT_STATES[state] : String.valueOf(state);
  }

  private static final String[] EVENT_STATES = { "normal", "fault", "offnormal", "highLimit", "lowLimit", "lifeSafetyAlarm" };
  private static final String[] NOTIFY_TYPES = { "alarm", "event", "ackNotification" };
  private static final String[] TRANSITIONS = { "toOffnormal", "toFault", "toNormal" };

  private BBacnetOwsNetwork network;
  private BGetEventInfoConfig config;
}
