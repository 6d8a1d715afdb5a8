// Stand-in for the host framework: a BACnet request that failed (timeout, error, reject or abort from the device).
package javax.baja.bacnet;

public class BacnetException
  extends Exception
{
  public BacnetException(String msg) { super(msg); }

  public BacnetException(String msg, Throwable cause) { super(msg, cause); }
}
