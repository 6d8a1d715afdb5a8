// Stand-in for a BACnet/IP device: on 127.0.0.1 it answers GetEventInformation and GetEnrollmentSummary from the event state of its own objects, and ReadProperty of its schedules' object property references.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.stack.BBacnetStack;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetRecipientProcess;
import javax.baja.bacnet.enums.BBacnetObjectType;

/**
 * Its objects: analog-input 1 (out of range, high limit, to-offnormal not acknowledged),
 * binary-input 2 (change of state, offnormal), analog-value 3 (out of range, fault, to-fault not
 * acknowledged) and binary-value 4 (normal, all acknowledged). Notification class 1 goes to
 * device 1001 process 1, class 2 to device 1001 process 2. GetEventInformation answers at most two
 * summaries at a time. Schedule 1 writes analog-value 3's present value, binary-value 4's priority
 * array [16] and device 1002's analog-output 7; schedule 2 writes binary-output 5.
 * usage: java standin.BacnetEventDevice [udpPort, 47808]
 */
public class BacnetEventDevice
{
  public static void main(String[] args) throws Exception
  {
    BacnetEventDevice d = new BacnetEventDevice(args.length > 0 ? Integer.parseInt(args[0]) : 47808);
    System.out.println("BACnet/IP device on 127.0.0.1:" + d.getPort() + " (MAC " + d.getMac() + ")");
    d.run();
  }

  /** Binds the UDP port on 127.0.0.1 (0: a free port). */
  public BacnetEventDevice(int port) throws IOException
  {
    socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
    //  object                                          eventType state acked (offnormal, fault, normal)  notify priorities          class
    add(BBacnetObjectType.analogInput.getOrdinal(), 1,  5, 3, new boolean[] { false, true, true }, 0, new int[] { 100, 60, 200 }, 1);
    add(BBacnetObjectType.binaryInput.getOrdinal(), 2,  1, 2, new boolean[] { true, true, true },  0, new int[] { 120, 60, 200 }, 2);
    add(BBacnetObjectType.analogValue.getOrdinal(), 3,  5, 1, new boolean[] { true, false, true }, 1, new int[] { 100, 60, 200 }, 1);
    add(BBacnetObjectType.binaryValue.getOrdinal(), 4,  1, 0, new boolean[] { true, true, true },  0, new int[] { 120, 60, 200 }, 2);
    recipients.put(1, recipient(1001, 1));
    recipients.put(2, recipient(1001, 2));
    int sched = BBacnetObjectType.schedule.getOrdinal();
    schedules.put(BBacnetObjectIdentifier.make(sched, 1), List.of(
      reference(BBacnetObjectType.analogValue.getOrdinal(), 3, 85, -1, -1),
      reference(BBacnetObjectType.binaryValue.getOrdinal(), 4, 87, 16, -1),
      reference(BBacnetObjectType.analogOutput.getOrdinal(), 7, 85, -1, 1002)));
    schedules.put(BBacnetObjectIdentifier.make(sched, 2), List.of(reference(BBacnetObjectType.binaryOutput.getOrdinal(), 5, 85, -1, -1)));
  }

  public int getPort() { return socket.getLocalPort(); }

  /** The 6-byte BACnet/IP MAC (IP address and port) in hex, as a device address holds it. */
  public String getMac() { return String.format("7f000001%04x", getPort()); }

  /** Answers requests until closed. */
  public void run()
  {
    byte[] buf = new byte[1500];
    while (!socket.isClosed())
    {
      DatagramPacket p = new DatagramPacket(buf, buf.length);
      try
      {
        socket.receive(p);
        byte[] reply = answer(Arrays.copyOf(p.getData(), p.getLength()));
        if (reply != null) socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
      }
      catch (IOException e)
      {
        if (!socket.isClosed()) e.printStackTrace();
      }
    }
  }

  /** Runs the device on a daemon thread. */
  public BacnetEventDevice start()
  {
    Thread t = new Thread(this::run, "BacnetEventDevice:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() { socket.close(); }

////////////////////////////////////////////////////////////////
// Protocol
////////////////////////////////////////////////////////////////

  /** The BVLC frame that answers a BVLC frame holding a confirmed request, or null. */
  private byte[] answer(byte[] f)
  {
    // Only BVLC Original-Unicast-NPDU frames are answered here. A real BACnet/IP device also
    // handles other BVLC functions, such as Forwarded-NPDU.
    if (f.length < 6 || (f[0] & 0xFF) != 0x81 || f[1] != 0x0A || f[4] != 1) return null;
    int ctl = f[5] & 0xFF, p = 6;
    if ((ctl & 0x80) != 0) return null;    // network layer message
    if ((ctl & 0x20) != 0) p += 3 + (f[p + 2] & 0xFF);
    if ((ctl & 0x08) != 0) p += 3 + (f[p + 2] & 0xFF);
    if ((ctl & 0x20) != 0) p++;
    if (p + 4 > f.length || (f[p] & 0xF0) != 0) return null;
    int invokeId = f[p + 2] & 0xFF;
    byte[] apdu;
    // A segmented request is aborted here, where a device that supports segmentation would
    // reassemble it.
    if ((f[p] & 0x08) != 0) apdu = new byte[] { 0x70, (byte)invokeId, 4 };    // Abort: segmentation not supported
    else
    {
      int service = f[p + 3] & 0xFF;
      AsnInputStream in = new AsnInputStream(f, p + 4, f.length - p - 4);
      try
      {
        byte[] ack;
        if (service == BBacnetStack.GET_EVENT_INFORMATION) ack = getEventInformation(in);
        else if (service == BBacnetStack.GET_ENROLLMENT_SUMMARY) ack = getEnrollmentSummary(in);
        else if (service == BBacnetStack.READ_PROPERTY) ack = readProperty(in);
        else ack = null;
        if (ack == null) apdu = new byte[] { 0x60, (byte)invokeId, 9 };    // Reject: unrecognized service
        else
        {
          apdu = new byte[3 + ack.length];
          apdu[0] = 0x30;
          apdu[1] = (byte)invokeId;
          apdu[2] = (byte)service;
          System.arraycopy(ack, 0, apdu, 3, ack.length);
        }
      }
      catch (AsnException e)
      {
        apdu = new byte[] { 0x60, (byte)invokeId, 4 };    // Reject: invalid tag
      }
      catch (BacnetError e)
      {
        apdu = new byte[] { 0x50, (byte)invokeId, (byte)service, (byte)0x91, (byte)e.errorClass, (byte)0x91, (byte)e.errorCode };
      }
    }
    byte[] frame = new byte[6 + apdu.length];
    frame[0] = (byte)0x81;
    frame[1] = 0x0A;
    frame[2] = (byte)(frame.length >> 8);
    frame[3] = (byte)frame.length;
    // The reply NPDU carries no destination address, so a request routed from another network is
    // answered as if local. A real device addresses the reply to the request's source network and
    // address.
    frame[4] = 1;
    System.arraycopy(apdu, 0, frame, 6, apdu.length);
    return frame;
  }

  /** The objects not normal or not all acknowledged, after lastReceivedObjectIdentifier [0], two at a time. */
  private byte[] getEventInformation(AsnInputStream in) throws AsnException
  {
    BBacnetObjectIdentifier last = in.isContextTag(0) ? in.readObjectIdentifier(0) : null;
    AsnOutputStream out = new AsnOutputStream();
    out.writeOpeningTag(0);
    boolean after = last == null, more = false;
    int n = 0;
    for (EventObject o : objects)
    {
      if (!after) { after = o.id.equals(last); continue; }
      if (o.state == 0 && o.acked[0] && o.acked[1] && o.acked[2]) continue;
      if (n == 2) { more = true; break; }
      out.writeObjectIdentifier(0, o.id);
      out.writeEnumerated(1, o.state);
      out.writeBitString(2, o.acked);
      out.writeOpeningTag(3);
      for (int i = 0; i < 3; i++)
      {
        out.writeOpeningTag(2);    // dateTime
        // Every timestamp is a fixed date, with the instance number as the minute, instead of the
        // time each transition really happened.
        out.writeDate(new int[] { 124, 3, 5 + i, 255 });
        out.writeTime(new int[] { 8, 15, o.id.getInstanceNumber(), 0 });
        out.writeClosingTag(2);
      }
      out.writeClosingTag(3);
      out.writeEnumerated(4, o.notifyType);
      out.writeBitString(5, new boolean[] { true, true, true });    // every transition enabled
      out.writeOpeningTag(6);
      for (int pr : o.priorities) out.writeUnsigned(pr);
      out.writeClosingTag(6);
      n++;
    }
    out.writeClosingTag(0);
    out.writeBoolean(1, more);
    return out.toByteArray();
  }

  /** List_Of_Object_Property_References (54) of a schedule: the ack's object, property and value [3]. */
  private byte[] readProperty(AsnInputStream in) throws AsnException, BacnetError
  {
    BBacnetObjectIdentifier id = in.readObjectIdentifier(0);
    int property = in.readEnumerated(1);
    List<BBacnetDeviceObjectPropertyReference> refs = schedules.get(id);
    if (refs == null) throw new BacnetError(1, 31);    // object, unknown-object
    // Only List_Of_Object_Property_References is readable, and only on the schedules; a real
    // device answers its other required properties too.
    if (property != 54) throw new BacnetError(2, 32);    // property, unknown-property
    AsnOutputStream out = new AsnOutputStream();
    out.writeObjectIdentifier(0, id);
    out.writeEnumerated(1, property);
    out.writeOpeningTag(3);
    for (BBacnetDeviceObjectPropertyReference r : refs) r.writeAsn(out);
    out.writeClosingTag(3);
    return out.toByteArray();
  }

  /** The enrollments that pass the request's filters. */
  private byte[] getEnrollmentSummary(AsnInputStream in) throws AsnException
  {
    int ack = in.readEnumerated(0);
    byte[] enrollment = in.isOpeningTag(1) ? in.readEnclosed(1) : null;
    int state = in.isContextTag(2) ? in.readEnumerated(2) : 3;
    int type = in.isContextTag(3) ? in.readEnumerated(3) : -1;
    int min = 0, max = 255;
    if (in.isOpeningTag(4))
    {
      in.readOpeningTag(4);
      min = (int)in.readUnsigned(0);
      max = (int)in.readUnsigned(1);
      in.readClosingTag(4);
    }
    long nc = in.isContextTag(5) ? in.readUnsigned(5) : -1;
    AsnOutputStream out = new AsnOutputStream();
    for (EventObject o : objects)
    {
      boolean allAcked = o.acked[0] && o.acked[1] && o.acked[2];
      int priority = o.priorities[o.state == 0 ? 2 : o.state == 1 ? 1 : 0];
      if (ack == 1 && !allAcked || ack == 2 && allAcked) continue;
      if (enrollment != null && !Arrays.equals(enrollment, recipients.get(o.notificationClass))) continue;
      if (state == 0 && o.state < 2 || state == 1 && o.state != 1 || state == 2 && o.state != 0 || state == 4 && o.state == 0) continue;
      if (type >= 0 && type != o.eventType || priority < min || priority > max || nc >= 0 && nc != o.notificationClass) continue;
      out.writeObjectIdentifier(o.id);
      out.writeEnumerated(o.eventType);
      out.writeEnumerated(o.state);
      out.writeUnsigned(priority);
      out.writeUnsigned(o.notificationClass);
    }
    return out.toByteArray();
  }

////////////////////////////////////////////////////////////////
// Event state
////////////////////////////////////////////////////////////////

  private void add(int objectType, int instance, int eventType, int state, boolean[] acked, int notifyType, int[] priorities, int notificationClass)
  {
    EventObject o = new EventObject();
    o.id = BBacnetObjectIdentifier.make(objectType, instance);
    o.eventType = eventType;
    o.state = state;
    o.acked = acked;
    o.notifyType = notifyType;
    o.priorities = priorities;
    o.notificationClass = notificationClass;
    objects.add(o);
  }

  /** The encoded BACnetRecipientProcess of a device and a process. */
  private static byte[] recipient(int deviceInstance, long process)
  {
    BBacnetRecipientProcess r = new BBacnetRecipientProcess();
    r.getRecipient().setDevice(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, deviceInstance));
    r.setProcessIdentifier(process);
    AsnOutputStream out = new AsnOutputStream();
    r.writeAsn(out);
    return out.toByteArray();
  }

  private static BBacnetDeviceObjectPropertyReference reference(int objectType, int instance, int property, int index, int device)
  {
    BBacnetDeviceObjectPropertyReference r = new BBacnetDeviceObjectPropertyReference();
    r.setObjectId(BBacnetObjectIdentifier.make(objectType, instance));
    r.setPropertyId(property);
    r.setPropertyArrayIndex(index);
    if (device >= 0) r.setDeviceId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, device));
    return r;
  }

  /** A BACnet Error answer: its error class and code. */
  private static final class BacnetError extends Exception
  {
    BacnetError(int errorClass, int errorCode)
    {
      this.errorClass = errorClass;
      this.errorCode = errorCode;
    }

    final int errorClass, errorCode;
  }

  /** An event-initiating object: event type and state (BACnet numbering), acked transitions, ... */
  private static final class EventObject
  {
    BBacnetObjectIdentifier id;
    int eventType, state, notifyType, notificationClass;
    boolean[] acked;
    int[] priorities;
  }

  private final DatagramSocket socket;
  private final List<EventObject> objects = new ArrayList<>();
  private final Map<Integer, byte[]> recipients = new HashMap<>();
  private final Map<BBacnetObjectIdentifier, List<BBacnetDeviceObjectPropertyReference>> schedules = new HashMap<>();
}
