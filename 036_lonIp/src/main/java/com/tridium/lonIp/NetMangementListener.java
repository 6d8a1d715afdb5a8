package com.tridium.lonIp;

import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonworks.loncomm.NAppBuffer;
import com.tridium.lonworks.loncomm.NLonComm;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.enums.BLonServiceType;

/**
 * Answers the network management requests that reach the station's own LON node over the channel:
 * query status (0x51), query id (0x61) and set node mode (0x6c). Other messages are left to the
 * comm stack.
 */
public class NetMangementListener
{
  public NetMangementListener(LonIpLinkLayer link, NLonComm lonComm, BLonNetwork lonworks)
  {
    this.link = link;
    this.lonworks = lonworks;
  }

  /** True when the message was a network management request and has been handled. */
  public boolean receiveLonMessage(NAppBuffer appBuf)
  {
    // Responses are not network management requests, so they go on to the comm stack.
    if (appBuf.isResponse()) return false;
    BDeviceData dd = lonworks.getLocalLonDevice().getDeviceData();
    byte[] data = appBuf.getData();
    byte[] resp;
    switch (appBuf.getMessageCode())
    {
      case 0x51:  // query status: error counts (10 bytes), reset cause, node state, version, error log, model
        // All bytes are zero except the node state. The 10 error count bytes are at 0-9 and the
        // reset cause is at 10, which puts the state at 11.
        resp = new byte[15];
        resp[11] = (byte)dd.getNodeState().getOrdinal();
        break;

      case 0x61:  // query id: neuron id and program id
        resp = new byte[14];
        // 6 bytes of neuron id then 8 of program id make the 14-byte response.
        System.arraycopy(dd.getNeuronId().getByteArray(), 0, resp, 0, 6);
        System.arraycopy(dd.getProgramId().getByteArray(), 0, resp, 6, 8);
        break;

      case 0x6c:  // set node mode: 0 offline, 1 online, 3 change state to the next byte
        // Any other mode, or a state ordinal out of range, leaves the state unchanged but is still
        // answered with an empty response.
        if (data.length > 0 && data[0] == 0) dd.setNodeState(BLonNodeState.configOffline);
        else if (data.length > 0 && data[0] == 1) dd.setNodeState(BLonNodeState.configOnline);
        else if (data.length > 1 && data[0] == 3 && BLonNodeState.DEFAULT.getRange().isOrdinal(data[1]))
          dd.setNodeState((BLonNodeState)BLonNodeState.DEFAULT.getRange().get(data[1]));
        resp = new byte[0];
        break;

      default:
        return false;
    }
    // A request answers with the success code: the request code's low 5 bits (4 for 0x5x) plus 0x20 (0x30).
    if (appBuf.getServiceType() == BLonServiceType.request)
    {
      int code = appBuf.getMessageCode();
      // For example, 0x51 answers 0x31, 0x61 answers 0x21 and 0x6c answers 0x2c.
      link.sendResponse(appBuf, new LonMessage(code < 0x60 ? (code & 0x0f) | 0x30 : (code & 0x1f) | 0x20, resp));
    }
    return true;
  }

  private final LonIpLinkLayer link;
  private final BLonNetwork lonworks;
}
