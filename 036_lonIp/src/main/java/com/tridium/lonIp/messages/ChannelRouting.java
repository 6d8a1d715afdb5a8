package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.enums.BIpLonCnFlagsEnum;
import com.tridium.lonIp.enums.BIpLonIpFlagsEnum;
import com.tridium.lonIp.enums.BIpLonNodeTypeEnum;
import com.tridium.lonIp.enums.BIpLonRouterTypeEnum;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BDomainId;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * What a member routes (type 8). Body: date/time (4), port (2), IP flags (1), router type (1),
 * IP address (4), channel flags (1), node type (1), counts of neuron ids, subnet/node records and
 * domain records (1 each), reserved (1); then the neuron ids (6 each), the subnet/node records
 * (subnet, node, domain index, neuron id index) and the domain records (domain length (1), domain
 * id (6), reserved (1), subnet mask (32), group mask (32)).
 */
public class ChannelRouting
  extends LonIpMessage
{
  public ChannelRouting() { packetType = 8; }

  public static class SubnetNodeRecord
  {
    public BSubnetNode sn = BSubnetNode.DEFAULT;
    public int domainNdx;
    public int nidNdx;
  }

  public static class DomainRecord
  {
    public BDomainId domainId = BDomainId.DEFAULT;
    public byte[] subnetMask = new byte[32];
    public byte[] groupMask = new byte[32];
  }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    ucIpPort = in.readUnsigned16();
    // The router type is masked to 0-3 and the channel flags below the same way. The node type is
    // capped at 4, so a byte of 9 reads as 4.
    ipFlags = BIpLonIpFlagsEnum.makeValid(in.readUnsigned8());
    routerType = BIpLonRouterTypeEnum.make(in.readUnsigned8() & 3);
    ucIpAdr = BIpAddress.fromInputStream(in);
    cnFlags = BIpLonCnFlagsEnum.make(in.readUnsigned8() & 3);
    nodeType = BIpLonNodeTypeEnum.make(Math.min(in.readUnsigned8(), 4));
    // All three counts are read before the reserved byte and the records. Each is one byte, so at
    // most 255 records of each kind.
    nids = new BNeuronId[in.readUnsigned8()];
    snRec = new SubnetNodeRecord[in.readUnsigned8()];
    domRec = new DomainRecord[in.readUnsigned8()];
    in.readUnsigned8();
    for (int i = 0; i < nids.length; i++) nids[i] = BNeuronId.make(in.readByteArray(6));
    for (int i = 0; i < snRec.length; i++)
    {
      snRec[i] = new SubnetNodeRecord();
      snRec[i].sn = BSubnetNode.make(in.readUnsigned8(), in.readUnsigned8());
      snRec[i].domainNdx = in.readUnsigned8();
      snRec[i].nidNdx = in.readUnsigned8();
    }
    for (int i = 0; i < domRec.length; i++)
    {
      domRec[i] = new DomainRecord();
      int len = in.readUnsigned8();
      byte[] id = in.readByteArray(6);
      // Only the first len bytes of the 6-byte field form the id. A len of 1 keeps one byte, and a
      // len above 6 pads the id with zeros.
      domRec[i].domainId = BDomainId.make(java.util.Arrays.copyOf(id, len));
      // Reserved byte between the domain id and the masks.
      in.readUnsigned8();
      domRec[i].subnetMask = in.readByteArray(32);
      domRec[i].groupMask = in.readByteArray(32);
    }
  }

  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);
    out.writeUnsigned16(ucIpPort);
    out.writeUnsigned8(ipFlags.getOrdinal());
    out.writeUnsigned8(routerType.getOrdinal());
    ucIpAdr.toOutputStream(out);
    out.writeUnsigned8(cnFlags.getOrdinal());
    out.writeUnsigned8(nodeType.getOrdinal());
    // The counts are written as one byte each, so an array over 255 records would not read back as
    // written.
    out.writeUnsigned8(nids.length);
    out.writeUnsigned8(snRec.length);
    out.writeUnsigned8(domRec.length);
    out.writeUnsigned8(0);
    for (BNeuronId nid : nids) out.writeByteArray(nid.getByteArray());
    for (SubnetNodeRecord r : snRec)
    {
      out.writeUnsigned8(r.sn.getSubnetId());
      out.writeUnsigned8(r.sn.getNodeId());
      out.writeUnsigned8(r.domainNdx);
      out.writeUnsigned8(r.nidNdx);
    }
    for (DomainRecord r : domRec)
    {
      byte[] id = r.domainId.getByteArray();
      // The length byte gives the real id length, while the field itself is always padded or cut
      // to 6 bytes.
      out.writeUnsigned8(id.length);
      out.writeByteArray(java.util.Arrays.copyOf(id, 6));
      out.writeUnsigned8(0);
      out.writeByteArray(r.subnetMask);
      out.writeByteArray(r.groupMask);
    }
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("routing of ").append(ucIpAdr).append(':').append(ucIpPort)
      .append(" at ").append(dateTime.toString(null)).append(' ').append(nodeType).append(' ').append(routerType);
    for (BNeuronId nid : nids) sb.append("\n  neuron id ").append(nid);
    for (SubnetNodeRecord r : snRec) sb.append("\n  subnet/node ").append(r.sn).append(" domain ").append(r.domainNdx).append(" nid ").append(r.nidNdx);
    for (DomainRecord r : domRec) sb.append("\n  domain ").append(r.domainId).append(" subnets ").append(bits(r.subnetMask)).append(" groups ").append(bits(r.groupMask));
    return sb.toString();
  }

  /** The indexes of the set bits of a mask. */
  private static String bits(byte[] mask)
  {
    StringBuilder sb = new StringBuilder("[");
    // Bits are taken low bit first within each byte. A first byte of 0x05 gives [0,2], and a
    // second byte of 0x01 adds 8.
    for (int i = 0; i < mask.length * 8; i++) if ((mask[i / 8] & (1 << (i % 8))) != 0) sb.append(sb.length() > 1 ? "," : "").append(i);
    return sb.append(']').toString();
  }

  public BDateTime dateTime = BDateTime.DEFAULT;
  public int ucIpPort;
  public BIpAddress ucIpAdr = BIpAddress.DEFAULT;
  public BIpLonIpFlagsEnum ipFlags = LonIp.NIAGARA_IP_FLAG;
  public BIpLonRouterTypeEnum routerType = LonIp.NIAGARA_ROUTER_TYPE;
  public BIpLonCnFlagsEnum cnFlags = LonIp.NIAGARA_FLAG;
  public BIpLonNodeTypeEnum nodeType = LonIp.NIAGARA_NODE_TYPE;
  public BNeuronId[] nids = new BNeuronId[0];
  public SubnetNodeRecord[] snRec = new SubnetNodeRecord[0];
  public DomainRecord[] domRec = new DomainRecord[0];
}
