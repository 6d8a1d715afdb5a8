// Stand-in for the host framework: an open serial port (here a loopback TCP connection, see BSerialHelper).
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISerialPort
  extends BInterface
{
  InputStream getInputStream();

  OutputStream getOutputStream();

  void close() throws IOException;

  Type TYPE = Sys.loadType(BISerialPort.class);
}
