// Stand-in for the host framework: encoded BACnet data that does not decode as expected.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.BacnetException;

public class AsnException
  extends BacnetException
{
  public AsnException(String msg) { super(msg); }
}
