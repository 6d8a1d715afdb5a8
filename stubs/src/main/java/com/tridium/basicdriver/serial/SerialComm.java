// Stand-in for the host framework: a Comm over its network's serial port, opened when the comm starts.
package com.tridium.basicdriver.serial;

import javax.baja.serial.BISerialPort;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransmitter;

public class SerialComm
  extends Comm
{
  public SerialComm(BSerialNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    super(network, receiver, transmitter);
    this.network = network;
  }

  public SerialComm(BSerialNetwork network, CommReceiver receiver)
  {
    super(network, receiver);
    this.network = network;
  }

  protected boolean started() throws Exception
  {
    port = network.getSerialPortConfig().open(network.getName());
    getCommReceiver().setInputStream(port.getInputStream());
    getCommTransmitter().setOutputStream(port.getOutputStream());
    return super.started();
  }

  protected void stopped() throws Exception
  {
    super.stopped();
    BISerialPort p = port;
    port = null;
    if (p != null) p.close();
  }

  private final BSerialNetwork network;
  private volatile BISerialPort port;
}
