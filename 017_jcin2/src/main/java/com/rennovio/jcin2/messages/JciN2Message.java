package com.rennovio.jcin2.messages;

import java.io.OutputStream;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * A request to the device at an address: its frame is the address, the command, the sub command
 * and the data that writeBytes adds (see JciN2MessageConst).
 */
public abstract class JciN2Message
  extends Message
  implements JciN2MessageConst
{
  /**
   * Command and sub command stay 0 unless the subclass sets them; toBytes always writes both.
   */
  public JciN2Message(int address)
  {
    this.address = address;
  }

  public JciN2Message(int address, int command, int subcommand)
  {
    this.address = address;
    this.command = command;
    this.subcommand = subcommand;
  }

  /** The request's frame. */
  public byte[] toBytes()
  {
    JciN2OutputStream out = new JciN2OutputStream();
    out.writeByte(address);
    out.writeByte(command);
    out.writeByte(subcommand);
    writeBytes(out);
    // write sends exactly these bytes; toString drops the last one.
    return out.sumcheck();
  }

  /** Writes the data after the sub command. */
  void writeBytes(JciN2OutputStream out) {}

  public void write(OutputStream out) throws Exception
  {
    out.write(toBytes());
  }

  public Message toResponse(ReceivedMessage received)
  {
    return getResponse((JciN2ReceivedMessage)received);
  }

  /** The reply of the type this request gets. */
  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    // Requests whose replies need a type of their own override this; toResponse always goes
    // through it.
    return new JciN2Response(rcvdMsg);
  }

  public String toString()
  {
    byte[] b = toBytes();
    // Without the last byte, the CR, so a log line does not end in a carriage return.
    return getClass().getSimpleName() + " " + new String(b, 0, b.length - 1);
  }

  protected int address;
  protected int command;
  protected int subcommand;
}
