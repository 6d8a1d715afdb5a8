package com.rennovio.jcin2.messages;

/**
 * Reads an attribute of an object: its data is the object number (npa - 1, as N2OWriteMessage
 * sends it) and the attribute. The reply is the object's status byte, then for attribute 1 its
 * value (float for types 1, 3, 5, int for 6, byte for 7, none for the binaries 2 and 4), for any
 * other attribute the attribute byte and the attribute's value as an int.
 */
public class N2OReadMessage
  extends JciN2OMessage
{
  public N2OReadMessage(int address, int npt, int npa, int attribute)
  {
    super(address, N2O_READ, npt);
    this.npa = npa;
    this.attribute = attribute;
  }

  void writeBytes(JciN2OutputStream out)
  {
    // Objects are numbered from 0 on the wire, so npa 1 is object 0.
    out.writeByte(npa - 1);
    out.writeByte(attribute);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2OReadResponse(rcvdMsg);
  }

  /** The bytes of the value (attribute 1) of an object of the type. */
  static int valueBytes(int objectType)
  {
    switch (objectType)
    {
      // Unlike N2B, types 2 and 4 carry no value bytes for attribute 1.
      case 1: case 3: case 5: case 6: return 4;
      case 7: return 1;
      default: return 0;
    }
  }

  private final int npa;
  private final int attribute;
}
