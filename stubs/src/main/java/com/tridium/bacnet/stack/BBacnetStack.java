// Stand-in for the host framework: the BACnet communication stack of a network: it sends
// confirmed requests through the port of the device's address, waits the local device's APDU
// timeout for the answer (retrying the set number of times) and matches answers by invoke id.
package com.tridium.bacnet.stack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.stack.network.BBacnetNetworkLayer;
import com.tridium.bacnet.stack.network.BNetworkPort;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetStack
  extends BComponent
{
  /** Confirmed service choices. */
  public static final int GET_ENROLLMENT_SUMMARY = 4;
  public static final int READ_PROPERTY = 12;
  public static final int GET_EVENT_INFORMATION = 29;

  public static final Property network = newProperty(0, new BBacnetNetworkLayer(), null);

  public BBacnetNetworkLayer getNetwork() { return (BBacnetNetworkLayer)get(network); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetStack.class);

  /** Reads a property of an object in a device: the encoded value, as the ReadProperty-ACK holds it. */
  public byte[] readProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId)
    throws BacnetException
  {
    AsnOutputStream req = new AsnOutputStream();
    req.writeObjectIdentifier(0, objectId);
    req.writeEnumerated(1, propertyId);
    AsnInputStream ack = new AsnInputStream(sendConfirmedRequest(address, READ_PROPERTY, req.toByteArray()));
    ack.readObjectIdentifier(0);
    ack.readEnumerated(1);
    if (ack.isContextTag(2)) ack.readUnsigned(2);
    return ack.readEnclosed(3);
  }

  /**
   * Sends a confirmed service request (the service choice and its encoded parameters) to the
   * device at the address; returns the service data of its ComplexACK, or no bytes for a
   * SimpleACK; an Error, Reject, Abort or no answer throws.
   */
  public byte[] sendConfirmedRequest(BBacnetAddress address, int serviceChoice, byte[] request)
    throws BacnetException
  {
    BBacnetNetwork net = getParent() instanceof BBacnetNetwork ? (BBacnetNetwork)getParent() : null;
    if (net != null && net.isDisabled()) throw new BacnetException("BACnet network is disabled");
    if (net != null && net.isFatalFault()) throw new BacnetException("BACnet network fault: " + net.getFaultCause());
    BLocalBacnetDevice local = net == null ? new BLocalBacnetDevice() : net.getLocalDevice();
    BNetworkPort port = getNetwork().getPortFor(address);
    Request answer = new Request(address.getMacAddress());
    int invokeId = open(answer);
    try
    {
      byte[] apdu = new byte[4 + request.length];
      apdu[0] = 0x00;    // confirmed request, not segmented
      apdu[1] = 0x05;    // up to 1476 octets accepted
      apdu[2] = (byte)invokeId;
      apdu[3] = (byte)serviceChoice;
      System.arraycopy(request, 0, apdu, 4, request.length);
      long timeout = local.getApduTimeout().getMillis();
      for (int i = 0; i <= local.getNumberOfApduRetries(); i++)
      {
        port.sendApdu(apdu, address, true);
        try { return answer.get(timeout, TimeUnit.MILLISECONDS); }
        catch (TimeoutException e) { continue; }
        catch (ExecutionException e) { throw (BacnetException)e.getCause(); }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          throw new BacnetException("Interrupted");
        }
      }
      throw new BacnetException("No answer from " + address);
    }
    finally
    {
      close(invokeId);
    }
  }

  /** An APDU from a port: an answer completes the request of its invoke id; requests from others are not served. */
  public void receiveApdu(byte[] apdu, BBacnetAddress source)
  {
    if (apdu.length < 3) return;
    int pduType = (apdu[0] & 0xFF) >> 4;
    Request answer;
    synchronized (pending) { answer = pending.get(apdu[1] & 0xFF); }
    if (answer == null || !answer.mac.equals(source.getMacAddress())) return;
    // Only answers are matched here, and requests from other devices are dropped. The host stack
    // answers such requests for the local device.
    switch (pduType)
    {
      case 2: answer.complete(new byte[0]); break;
      case 3:
        // A segmented ComplexACK fails in this stub, whereas the host stack reassembles the
        // segments.
        if ((apdu[0] & 0x08) != 0) answer.completeExceptionally(new BacnetException("Segmented answers are not supported"));
        else answer.complete(Arrays.copyOfRange(apdu, 3, apdu.length));
        break;
      case 5: answer.completeExceptionally(error(apdu)); break;
      case 6: answer.completeExceptionally(new BacnetException("Request rejected, reason " + (apdu[2] & 0xFF))); break;
      case 7: answer.completeExceptionally(new BacnetException("Request aborted, reason " + (apdu[2] & 0xFF))); break;
      default: break;
    }
  }

  private static BacnetException error(byte[] apdu)
  {
    AsnInputStream in = new AsnInputStream(apdu, 3, apdu.length - 3);
    try
    {
      if (in.isOpeningTag(0)) in.readOpeningTag(0);
      return new BacnetException("BACnet error class " + in.readEnumerated() + " code " + in.readEnumerated());
    }
    catch (AsnException e)
    {
      return new BacnetException("BACnet error");
    }
  }

  private int open(Request answer) throws BacnetException
  {
    synchronized (pending)
    {
      for (int i = 0; i < 256; i++)
      {
        int id = (nextInvokeId + i) & 0xFF;
        if (!pending.containsKey(id))
        {
          pending.put(id, answer);
          nextInvokeId = id + 1;
          return id;
        }
      }
    }
    throw new BacnetException("Too many requests waiting");
  }

  private void close(int invokeId)
  {
    synchronized (pending) { pending.remove(invokeId); }
  }

  /** A request waiting for the answer of the device at the MAC address. */
  private static final class Request
    extends CompletableFuture<byte[]>
  {
    Request(BBacnetOctetString mac) { this.mac = mac; }

    final BBacnetOctetString mac;
  }

  private final Map<Integer, Request> pending = new HashMap<>();
  private int nextInvokeId;
}
