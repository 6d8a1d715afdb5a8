// Stand-in for the host framework: a BACnet datatype that writes and reads its own ASN.1 encoding.
package com.tridium.bacnet.asn;

public interface AsnValue
{
  void writeAsn(AsnOutputStream out);

  void readAsn(AsnInputStream in) throws AsnException;
}
