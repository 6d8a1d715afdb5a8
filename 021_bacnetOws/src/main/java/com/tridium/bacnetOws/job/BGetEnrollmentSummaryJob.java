package com.tridium.bacnetOws.job;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.datatypes.BPriorityFilter;
import com.tridium.bacnet.enums.BEventStateFilter;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnetOws.BBacnetOwsNetwork;
import com.tridium.bacnetOws.datatypes.BGetESummConfig;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetRecipientProcess;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the event enrollments of the device at the config's address with the
 * BACnet GetEnrollmentSummary service, sending the filters that the config sets.
 * Each enrollment becomes a child of the job.
 */
@Deprecated
@NiagaraType
public class BGetEnrollmentSummaryJob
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
  public static final Type TYPE = Sys.loadType(BGetEnrollmentSummaryJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BGetEnrollmentSummaryJob() {}

  public BGetEnrollmentSummaryJob(BBacnetOwsNetwork network, BGetESummConfig config)
  {
    this.network = network;
    this.config = config;
  }

  @Override
  public void run(Context cx)
    throws Exception
  {
    log().message("GetEnrollmentSummary from " + config.getDeviceAddress() + ": " + config.toString(BBacnetOwsNetwork.jobContext));
    AsnInputStream ack = new AsnInputStream(network.getBacnetComm().sendConfirmedRequest(
      config.getDeviceAddress(), BBacnetStack.GET_ENROLLMENT_SUMMARY, encodeRequest(config)));
    BEnumRange eventTypes = BEnumRange.make(BBacnetEventType.TYPE);
    int count = 0;
    while (ack.available() > 0)
    {
      BComponent e = new BComponent();
      BBacnetObjectIdentifier id = ack.readObjectIdentifier();
      e.add("objectId", id);
      e.add("eventType", eventTypes.get(ack.readEnumerated()));
      e.add("eventState", BString.make(BGetEventInformationJob.eventState(ack.readEnumerated())));
      e.add("priority", BInteger.make((int)ack.readUnsigned()));
      if (ack.peekApplicationTag() == 2) e.add("notificationClass", BLong.make(ack.readUnsigned()));
      add(id.encodeToString().replace(':', '_') + "?", e);
      log().message(id + " " + e.get("eventType") + " " + e.get("eventState") + ", priority " + e.get("priority"));
      count++;
    }
    log().message(count + " enrollments");
  }

  /**
   * acknowledgmentFilter [0], and those of enrollmentFilter [1], eventStateFilter [2],
   * eventTypeFilter [3], priorityFilter [4] and notificationClassFilter [5] that are set.
   */
  static byte[] encodeRequest(BGetESummConfig config)
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeEnumerated(0, config.getAcknowledgmentFilter().getOrdinal());
    BBacnetRecipientProcess enrollment = config.getEnrollmentFilter();
    if (enrollment != null)
    {
      out.writeOpeningTag(1);
      enrollment.writeAsn(out);
      out.writeClosingTag(1);
    }
    BEventStateFilter state = config.getEventStateFilter();
    if (state != null) out.writeEnumerated(2, state.getOrdinal());
    BEnum type = config.getEventTypeFilter();
    if (type != null) out.writeEnumerated(3, type.getOrdinal());
    BPriorityFilter priority = config.getPriorityFilter();
    if (priority != null)
    {
      out.writeOpeningTag(4);
      priority.writeAsn(out);
      out.writeClosingTag(4);
    }
    long notificationClass = config.getNotificationClassFilter();
    if (notificationClass != -1) out.writeUnsigned(5, notificationClass);
    return out.toByteArray();
  }

  private BBacnetOwsNetwork network;
  private BGetESummConfig config;
}
