// Stand-in for the host framework: a LonTalk destination or source address.
package javax.baja.lonworks.datatypes;

public interface LonAddress
{
  int BROADCAST = 0;
  int SUBNET_NODE = 1;
  int NEURON_ID = 2;
  int GROUP = 3;
  int LOCAL = 126;

  /** One of the constants above. */
  int getAddressType();

  /** The type and up to 6 address bytes, as an application buffer holds them. */
  byte[] toAddressBytes();
}
