package com.rennovio.jcin2.messages;

import com.tridium.basicdriver.message.Message;

/**
 * A reply: an ack with its data, a nak with its error code, or a frame whose checksum is wrong
 * (an error with code -1). getIn() is the one stream over the reply's data, after the 'A'.
 */
public class JciN2Response
  extends Message
  implements JciN2MessageConst
{
  public JciN2Response(JciN2ReceivedMessage rcvdMsg)
  {
    frame = rcvdMsg.getBytes();
    int len = frame.length;
    // A frame needs a lead byte, two checksum digits and CR, and must open with ACK or NAK.
    if (len < 4 || frame[len - 1] != CR || (frame[0] != ACK && frame[0] != NAK))
    {
      // An invalid frame is swapped for an empty ack, so the stream and the debug string still
      // work on a well-formed frame.
      frame = "A00\r".getBytes();
      error = "Invalid reply";
    }
    else
    {
      int sum = 0;
      // Sums the characters between the lead byte and the checksum digits; each digit must match
      // its half of the low byte, so a sum of 0x1A5 must end in "A5".
      for (int i = 1; i < len - 3; i++) sum += frame[i];
      if (Character.digit(frame[len - 3], 16) << 4 != (sum & 0xF0) || Character.digit(frame[len - 2], 16) != (sum & 0x0F))
        error = "Checksum error in reply";
    }
    in = new JciN2InputStream(frame, frame.length);
    // A nak whose checksum is wrong keeps the checksum error, and its code stays -1.
    if (error == null && frame[0] == NAK)
    {
      errorCode = in.readByte();
      // Codes beyond the named ones read as plain "error".
      error = "NAK " + errorCode + ": " + (errorCode < ERRORS.length ? ERRORS[errorCode] : "error");
    }
  }

  public boolean isError() { return error != null; }

  public String getError() { return error; }

  /** The nak's error code, -1 for a reply that is not a nak. */
  public int getErrorCode() { return errorCode; }

  public boolean isNakError() { return frame[0] == NAK && errorCode >= 0; }

  public JciN2InputStream getIn() { return in; }

  /** The byte at a data offset, counted from the start of the reply's data. */
  int dataByte(int offset)
  {
    // Data byte n sits at characters 1+2n and 2+2n, and two checksum digits and CR must still
    // follow, so the frame needs at least 2n+6 characters.
    if (offset < 0 || 2 * offset + 6 > frame.length) throw new IllegalStateException("Reply too short");
    int b = Character.digit(frame[1 + 2 * offset], 16) << 4 | Character.digit(frame[2 + 2 * offset], 16);
    // Character.digit gives -1 for a non-hex character, which makes the combined value negative.
    if (b < 0) throw new IllegalStateException("Reply is not hex");
    return b;
  }

  public String toDebugString()
  {
    // Leaves out the trailing CR.
    return getClass().getSimpleName() + " " + new String(frame, 0, frame.length - 1) + (isError() ? " (" + error + ")" : "");
  }

  public String toString() { return toDebugString(); }

  private static final String[] ERRORS = { "device reset", "unknown command", "invalid data", "checksum error" };

  private byte[] frame;
  private final JciN2InputStream in;
  private String error;
  private int errorCode = -1;
}
