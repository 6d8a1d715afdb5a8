package com.tridium.edgeIo.messages;

import com.tridium.edgeIo.datatypes.BEdgeIoDriverParams;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * SetDriverParam sets the co-processor's driver parameters: poll delay in ms (2 bytes), comm loss
 * defaults enabled (1 byte), comm loss timeout in seconds (2 bytes), debug level (1 byte).
 */
public class SetDriverParam
  extends EdgeIoMessage
{
  public SetDriverParam(BEdgeIoDriverParams params)
  {
    super(BEdgeIoMessageTypeEnum.setDriverParam);
    this.params = params;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // Payload 6 bytes, in this fixed order. Defaults pollDelay 200, true, commLossTimeout 20,
    // debugLevel 0 give 00 C8 01 00 14 00.
    out.writeShort(params.getPollDelay());
    out.writeBoolean(params.getEnableCommLossDefaults());
    // writeShort and writeByte drop higher bits, so timeout and poll delay must fit 16 bits and
    // the debug level 8.
    out.writeShort(params.getCommLossTimeout());
    out.writeByte(params.getDebugLevel());
  }

  public String toTraceString()
  {
    return super.toTraceString() + " pollDelay=" + params.getPollDelay()
      + " enableCommLossDefaults=" + params.getEnableCommLossDefaults()
      + " commLossTimeout=" + params.getCommLossTimeout() + " debugLevel=" + params.getDebugLevel();
  }

  private final BEdgeIoDriverParams params;
}
