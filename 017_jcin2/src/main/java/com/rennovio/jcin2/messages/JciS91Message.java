package com.rennovio.jcin2.messages;

/**
 * A request to a System 91 device; each kind builds its whole frame in toBytes.
 */
public abstract class JciS91Message
  extends JciN2Message
{
  public JciS91Message(int address)
  {
    super(address);
  }

  public abstract void writeChar(int c);

  public abstract void writeByte(int b);

  public abstract void writeInt(int i);

  public abstract void writeLong(int l);

  public abstract void writeFloat(double d);

  /**
   * System 91 replies are read as JciS91Response, which finds its items by byte offset.
   */
  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new JciS91Response(rcvdMsg);
  }
}
