package com.tridium.ndriver.comm;

import com.tridium.ndriver.datatypes.BAddress;

import java.io.OutputStream;

/**
 * A driver message: a request it writes, or a response or unsolicited message a message factory
 * made from a received frame. A response answers the pending request with an equal tag from the
 * same address that accepts it in validateResponse.
 */
public class NMessage
{
  public BAddress getAddress()
  {
    return address;
  }

  public void setAddress(BAddress address)
  {
    this.address = address;
  }

  /** Writes one frame of the message; true when another frame follows. */
  public boolean toOutputStream(OutputStream out)
    throws Exception
  {
    // By default this writes nothing in one frame, and sendMessage still sends that empty frame.
    return false;
  }

  /** What pairs a request with its response. */
  public Object getTag()
  {
    // With the null default, every request matches every response from its address.
    return null;
  }

  /** Whether this message answers a request (else it goes to the default listener). */
  public boolean isResponse()
  {
    return false;
  }

  /** Above 0 when the response answers this request. */
  public int validateResponse(NMessage rsp)
    throws Exception
  {
    // By default any response with an equal tag and address is accepted.
    return 1;
  }

  /** Milliseconds to wait for the response to each try. */
  public int getResponseTimeOut()
  {
    return 3000;
  }

  /** Tries after the first one. */
  public int getRetryCount()
  {
    // The default of 1 means two tries in all.
    return 1;
  }

  private BAddress address;
}
