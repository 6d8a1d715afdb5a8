// Stand-in for the host framework: writes messages to the comm's output stream.
package com.tridium.basicdriver.comm;

import java.io.OutputStream;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BasicException;

public class CommTransmitter
{
  public void writeMessage(Message msg)
  {
    OutputStream o = out;
    if (o == null) throw new BasicException("No output stream");
    try
    {
      msg.write(o);
      o.flush();
    }
    catch (Exception e)
    {
      throw new BasicException("Cannot write message: " + e, e);
    }
  }

  public Comm getComm() { return comm; }

  public OutputStream getOutputStream() { return out; }
  public void setOutputStream(OutputStream out) { this.out = out; }

  Comm comm;
  private volatile OutputStream out;
}
