package com.tridium.edgeIo.comm;

import com.tridium.edgeIo.BEdgeIoDevice;
import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.edgeIo.messages.BEdgeIoMessageTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.UpdateAnalog;
import com.tridium.edgeIo.messages.UpdateCount;
import com.tridium.edgeIo.messages.UpdateDigital;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * EdgeIoListener parses the frames read from the co-processor (see EdgeIoMessage) and hands
 * each message to the network's local device.
 */
public class EdgeIoListener
{
  public EdgeIoListener(BEdgeIoNetwork network)
  {
    net = network;
  }

  /**
   * Parse the bytes of one read; a frame that the read cut short is completed by the next read.
   */
  public void receiveIncoming(byte[] bytes, int len)
  {
    // Bytes left over from the previous read come first, so a frame split across reads is parsed
    // once whole.
    pending.write(bytes, 0, len);
    byte[] buf = pending.toByteArray();
    int pos = 0;
    // Loop only while a whole frame is buffered: 2 header bytes plus the unsigned payload length
    // (0..255).
    while (buf.length - pos >= 2 && buf.length - pos >= 2 + (buf[pos + 1] & 0xFF))
    {
      int size = buf[pos + 1] & 0xFF;
      try
      {
        // The stream is bounded to this frame's payload, so reading past it throws EOFException
        // instead of consuming the next frame.
        dispatch(buf[pos] & 0xFF, new DataInputStream(new ByteArrayInputStream(buf, pos + 2, size)));
      }
      catch (IOException e)
      {
        // A payload shorter than its type needs is only logged, and pos still advances by the
        // declared size, so later frames stay aligned.
        net.log().warning("Short EdgeIo message of type " + (buf[pos] & 0xFF));
      }
      pos += 2 + size;
    }
    // Only the incomplete tail is kept. Example: 5 bytes of heartbeat plus a split update leave 3
    // bytes pending.
    pending.reset();
    pending.write(buf, pos, buf.length - pos);
  }

  private void dispatch(int type, DataInputStream in)
    throws IOException
  {
    EdgeIoMessage msg;
    switch (type)
    {
      // The point id is read unsigned (0..65535), matching the 2 bytes written by PointMessage.
      case BEdgeIoMessageTypeEnum.UPDATE_ANALOG: msg = new UpdateAnalog(in.readUnsignedShort(), in.readFloat()); break;
      case BEdgeIoMessageTypeEnum.UPDATE_DIGITAL: msg = new UpdateDigital(in.readUnsignedShort(), in.readBoolean()); break;
      case BEdgeIoMessageTypeEnum.UPDATE_COUNT: msg = new UpdateCount(in.readUnsignedShort(), in.readLong()); break;
      case BEdgeIoMessageTypeEnum.HEART_BEAT: msg = new EdgeIoMessage(BEdgeIoMessageTypeEnum.heartBeat); break;
      default:
        // An unknown type is skipped. The caller has already advanced by its length byte, so
        // parsing continues.
        net.log().warning("Unexpected EdgeIo message type " + type);
        return;
    }
    // Logged before it is handed to the device.
    net.printMsgLog(msg, true);

    BEdgeIoDevice local = net.getLocal();
    if (msg instanceof UpdateAnalog) local.updateAnalog((UpdateAnalog)msg);
    else if (msg instanceof UpdateDigital) local.updateDigital((UpdateDigital)msg);
    else if (msg instanceof UpdateCount) local.updateCount((UpdateCount)msg);
    else local.receiveHeartBeat();
  }

  private final BEdgeIoNetwork net;
  private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
}
