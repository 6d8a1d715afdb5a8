// Stand-in for the host framework: a message sent on a basic network; write() puts its bytes on the wire.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message
{
  /** Writes the message's bytes. */
  public void write(OutputStream out) throws Exception {}

  /** The response to this message made of the received message; by default the received message itself. */
  public Message toResponse(ReceivedMessage received) { return received; }

  public boolean getResponseExpected() { return responseExpected; }
  public void setResponseExpected(boolean v) { responseExpected = v; }

  public boolean getSuccessfulResponse() { return successfulResponse; }
  public void setSuccessfulResponse(boolean v) { successfulResponse = v; }

  public String toDebugString() { return toString(); }

  private boolean responseExpected = true;
  private boolean successfulResponse = true;
}
