// Stand-in for the host framework: a LonTalk subnet/node address.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSubnetNode
  extends BSimple
  implements LonAddress
{
  public static final BSubnetNode DEFAULT = new BSubnetNode(0, 0);

  public static BSubnetNode make(int subnet, int node) { return new BSubnetNode(subnet & 0xff, node & 0x7f); }

  private BSubnetNode(int subnet, int node)
  {
    this.subnet = subnet;
    this.node = node;
  }

  public int getSubnetId() { return subnet; }
  public int getNodeId() { return node; }

  public int getAddressType() { return SUBNET_NODE; }
  public byte[] toAddressBytes() { return new byte[] { SUBNET_NODE, (byte)subnet, (byte)node }; }

  public boolean equals(Object o) { return o instanceof BSubnetNode && ((BSubnetNode)o).subnet == subnet && ((BSubnetNode)o).node == node; }
  public int hashCode() { return subnet * 128 + node; }

  /** subnet/node, e.g. 1/127. */
  public String encodeToString() { return subnet + "/" + node; }

  public BObject decodeFromString(String s)
  {
    String[] f = s.trim().split("/");
    return make(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubnetNode.class);

  private final int subnet;
  private final int node;
}
